/*
 * Copies launch extras from the target activity's Intent into the picker's public fields. Whenever
 * the matching extra is absent, each field keeps its current value. Strings are read from the
 * extras Bundle behind a null check, because getExtras() can return null. Booleans and the int use
 * the Intent's typed getters, with the field itself as the default. The tag list arrives as a JSON
 * string and is rebuilt into a List<StringIdTag> through ARouter's SerializationService, so that
 * list is filled only when such a service is registered.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class StringIdTagPicker$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every inject call and null when ARouter has no SerializationService
   * registered; the null case decides whether sizes is filled below.
   */
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a StringIdTagPicker; any other object fails this cast with
    // ClassCastException before any field is touched.
    StringIdTagPicker substitute = (StringIdTagPicker)target;
    // Bundle.getString with a default returns the field's current value when the key is missing,
    // so an unset extra leaves title unchanged rather than nulling it.
    substitute.title = substitute.getIntent().getExtras() == null ? substitute.title : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.title);
    // Defaults to the current gridCol, which stays 0 unless the caller passed a value; bindViews
    // then turns 0 into 3 columns.
    substitute.gridCol = substitute.getIntent().getIntExtra(StringFogRuntime.decode(new byte[]{}), substitute.gridCol);
    substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hint);
    // Intent.getBooleanExtra needs no Bundle null check; it returns the supplied default, here the
    // field's current value, when the extra is absent.
    substitute.notneedAutoAesHandle = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.notneedAutoAesHandle);
    substitute.queryWithParamName = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.queryWithParamName);
    substitute.queryWithParamId = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.queryWithParamId);
    substitute.notUseCacheRequest = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.notUseCacheRequest);
    substitute.autoSyncIdAndName = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.autoSyncIdAndName);
    substitute.multiChoose = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.multiChoose);
    substitute.cacheRequestUrl = substitute.getIntent().getExtras() == null ? substitute.cacheRequestUrl : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.cacheRequestUrl);
    substitute.showCheckBox = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showCheckBox);
    substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.sIds);
    substitute.sIdsBlocked = substitute.getIntent().getExtras() == null ? substitute.sIdsBlocked : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.sIdsBlocked);

    // Without the service, sizes keeps its prior value, which is null unless already set; initData
    // later replaces a null list with an empty one.
    if (null != this.serializationService) {
      // The anonymous TypeWrapper subclass captures the full generic type List<StringIdTag>, so
      // the service is told the element type and not just List.
      substitute.sizes = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<List<StringIdTag>>(){}.getType());
    } else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
    // These three request method names are forwarded to the editor route; the picker itself calls
    // only deleteMethod, from the long-press delete.
    substitute.addMethod = substitute.getIntent().getExtras() == null ? substitute.addMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.addMethod);
    substitute.updateMethod = substitute.getIntent().getExtras() == null ? substitute.updateMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.updateMethod);
    substitute.deleteMethod = substitute.getIntent().getExtras() == null ? substitute.deleteMethod : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.deleteMethod);
    substitute.paramNameForId = substitute.getIntent().getExtras() == null ? substitute.paramNameForId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.paramNameForId);
    substitute.valueForId = substitute.getIntent().getExtras() == null ? substitute.valueForId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.valueForId);
    substitute.valueForName = substitute.getIntent().getExtras() == null ? substitute.valueForName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.valueForName);
    substitute.paramNameForName = substitute.getIntent().getExtras() == null ? substitute.paramNameForName : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.paramNameForName);
    substitute.enableCRUD = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.enableCRUD);
    substitute.showSearchBar = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showSearchBar);
    substitute.hintSearchBar = substitute.getIntent().getExtras() == null ? substitute.hintSearchBar : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hintSearchBar);
    substitute.showCancelSureBtnWhenSingleClick = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.showCancelSureBtnWhenSingleClick);
    // The injected trace id is passed through FabricPickTrace.traceOnce in initData before any
    // logging uses it.
    substitute.traceSid = substitute.getIntent().getExtras() == null ? substitute.traceSid : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.traceSid);
  }
}
