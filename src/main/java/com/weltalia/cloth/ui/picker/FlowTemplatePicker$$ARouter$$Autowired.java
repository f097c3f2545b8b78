/*
 * When ARouter injects a FlowTemplatePicker, this fills its public fields from the launching
 * Intent. Each lookup passes the field's current value as the default, so a field keeps its preset
 * value whenever the matching extra is absent. The SerializationService is fetched and stored on
 * every call.
 */
package com.weltalia.cloth.ui.picker;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FlowTemplatePicker$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast assumes the target is a FlowTemplatePicker; any other object makes the cast throw
    // ClassCastException.
    FlowTemplatePicker substitute = (FlowTemplatePicker)target;
        // A null extras bundle leaves the field as it was; otherwise Bundle.getString returns the
        // stored string, or the field's current value if the key is missing.
        substitute.deptCode = substitute.getIntent().getExtras() == null ? substitute.deptCode : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.deptCode);
        substitute.hint = substitute.getIntent().getExtras() == null ? substitute.hint : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.hint);
        substitute.factoryId = substitute.getIntent().getExtras() == null ? substitute.factoryId : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryId);
        substitute.sIds = substitute.getIntent().getExtras() == null ? substitute.sIds : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.sIds);
        substitute.tagFlowString = substitute.getIntent().getExtras() == null ? substitute.tagFlowString : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.tagFlowString);
    // No null check on extras is needed here, because getBooleanExtra already falls back to the
    // given default, the field's current value.
    substitute.notShowSureToChange = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.notShowSureToChange);
  }
}
