/*
 * Fills CreateFlowDynamicFinishTimePage.finishTime by turning a string intent extra into an object
 * through ARouter's SerializationService.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class CreateFlowDynamicFinishTimePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreateFlowDynamicFinishTimePage substitute = (CreateFlowDynamicFinishTimePage)target;
    //deserialize 自定义对象转换方式
    if (null != serializationService) {
      // The extra is parsed as a FlowFinishTime, using the full type captured by the TypeWrapper.
      // If the service cannot be obtained, finishTime keeps its existing value.
      substitute.finishTime = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<FlowFinishTime>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
