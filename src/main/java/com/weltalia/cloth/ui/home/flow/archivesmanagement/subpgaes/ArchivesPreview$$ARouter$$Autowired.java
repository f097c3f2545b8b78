/*
 * Fills the model field of an ArchivesPreview activity from the intent that launched it. On each
 * inject call, ARouter's SerializationService is looked up; when present, it parses a string extra
 * into an Archives object.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.Archives.Archives;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ArchivesPreview$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ArchivesPreview substitute = (ArchivesPreview)target;
    // Without the service, model is left unchanged, and ArchivesPreview.bindViews dereferences
    // model, so the service must be registered.
    if (serializationService != null){
        substitute.model = (Archives) serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.decode(new byte[]{})), new TypeWrapper<Archives>(){}.getType());    }else {
      StringFogRuntime.decode(new byte[]{});
      StringFogRuntime.decode(new byte[]{});
    }
  }
}
