/*
 * Fills the fields of a CreateTaskDanMakePage from its launching Intent when ARouter injects it.
 * It looks up the SerializationService through ARouter and uses it to parse two string extras into
 * a ProductDan and an Archives. It also reads one boolean extra. The two object fields are set
 * only when the service is found. The boolean keeps its current value when its extra is absent.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreateTaskDanMakePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up again on every inject call, so the field holds the result of the latest lookup.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateTaskDanMakePage substitute = (CreateTaskDanMakePage)target;
    if (null != serializationService) {
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ProductDan>(){}.getType());
    } else {
      // No serialization service: object extras cannot be injected
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (null != this.serializationService) {
      substitute.archive = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<Archives>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    substitute.allowChangePeima = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.allowChangePeima);
  }
}
