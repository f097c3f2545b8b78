/*
 * Fills an ArchivesEdit screen's fields from its launching Intent, parsing the "model" string
 * extra into an Archives and reading the "allowChange" flag.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.weltalia.cloth.entity.Archives.Archives;

import com.alibaba.android.arouter.launcher.ARouter;

public class ArchivesEdit$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;
    @Override
    public void inject(Object target) {
        // Looked up on every inject call; when no service is registered, model keeps its current
        // value.
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        ArchivesEdit substitute = (ArchivesEdit)target;
        if (serializationService != null) {
            // The anonymous TypeWrapper subclass carries the Archives type to the parser.
            substitute.model = serializationService.parseObject(substitute.getIntent().getStringExtra("model"), new TypeWrapper<Archives>(){}.getType());
        }
        // The field's current value serves as the default when the extra is absent.
        substitute.allowChange = substitute.getIntent().getBooleanExtra("allowChange", substitute.allowChange);
    }
}
