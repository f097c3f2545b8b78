/*
 * Copies intent extras into the matching fields of a ClassTagPicker when inject is called with
 * that activity. A field keeps its current value whenever its extra is absent. String fields are
 * read from the extras Bundle behind a null check. Int and boolean fields use getIntExtra and
 * getBooleanExtra, with the field's own value passed as the default.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ClassTagPicker$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException if target is not a ClassTagPicker.
        ClassTagPicker substitute = (ClassTagPicker) target;
        // getExtras() returns null when the intent carries no extras, so the ternary keeps the
        // field instead of dereferencing null. getString with a default also keeps the field when
        // only this key is missing.
        substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.title);
        // When the extra is missing, gridCol keeps its value, which is 0 for a fresh field;
        // bindViews later turns 0 into 3 columns.
        substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.decode(new byte[]{}), substitute.gridCol);
        substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hint);
        substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.sIds);
        substitute.sIdsBlocked = substitute.getIntent().getExtras() == null ? substitute.sIdsBlocked : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.sIdsBlocked);
        // Primitive getters need no Bundle null check, because the intent returns the default when
        // there are no extras.
        substitute.showManageBtn = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showManageBtn);
        substitute.showSearchBar = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showSearchBar);
        substitute.hintSearchBar = substitute.getIntent().getExtras() == null ? substitute.hintSearchBar : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hintSearchBar);
        substitute.showChooseBigClass = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showChooseBigClass);
        substitute.enableCRUD = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.enableCRUD);
    }
}
