/*
 * Fills a FabricManage's defaultIndex field from the int extra of the same key in its launching
 * Intent, keeping the field's current value when no such extra exists.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 自动注入辅助类，用于从Intent中获取数据并注入到组件的实例变量中。
 */
public class FabricManage$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again through ARouter on every inject call, overwriting the previous reference.
   */
  private SerializationService serializationService;

  /**
   * The target must be a FabricManage, or the cast throws ClassCastException.
   */
  @Override
  public void inject(Object target) {
    // 获取SerializationService实例，用于序列化和反序列化对象
    serializationService = ARouter.getInstance().navigation(SerializationService.class);

    // 将目标对象转换为预期的目标类型
    FabricManage substitute = (FabricManage) target;

    // 从Intent中获取名为"defaultIndex"的整型数据，并将其赋值给目标对象的defaultIndex字段
    substitute.defaultIndex = substitute.getIntent().getIntExtra("defaultIndex", substitute.defaultIndex);
  }
}
