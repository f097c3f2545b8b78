/*
 * Fills the `@Autowired` fields of `FlowChooseEmpOrderSubmitByEmp` from the Intent that started
 * it, as an ARouter `ISyringe`. `inject` first looks up ARouter's `SerializationService`, because
 * the employee group list and the craft bean arrive as JSON string extras and can only be parsed
 * through it. `taskNo` and `selectedEmpId` are read directly. Every read falls back to the field's
 * current value.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class FlowChooseEmpOrderSubmitByEmp$$ARouter$$Autowired implements ISyringe {
  /**
   * Looked up again on every `inject` call; it stays null when no serialization service is
   * registered with ARouter.
   */
  private SerializationService serializationService;

  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowChooseEmpOrderSubmitByEmp substitute = (FlowChooseEmpOrderSubmitByEmp)target;
    // `getExtras()` is checked because it returns null when the Intent carries no extras, and the
    // string read then keeps the existing `taskNo`.
    substitute.taskNo = substitute.getIntent().getExtras() == null ? substitute.taskNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.taskNo);
    // `getIntExtra` needs no null check; when the extra is missing, `selectedEmpId` keeps its
    // current value, which is 0 by default.
    substitute.selectedEmpId = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.selectedEmpId);
    // The list is parsed only when the service exists; otherwise `groupedEmps` is left as it was.
    if (null != serializationService) {
      substitute.groupedEmps = (List<GroupedIdTag>)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<List<GroupedIdTag>>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    if (null != serializationService) {
      // Same pattern as the list above: the craft bean is parsed from a JSON string extra into its
      // declared type.
      substitute.craft = (ManagePieceCompleteBean)serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ManagePieceCompleteBean>(){}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
  }
}
