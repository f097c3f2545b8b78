/*
 * Fills the activity's routed fields from its launch Intent. When a SerializationService is
 * available, a string extra is parsed into a ProductDan and stored in dan; otherwise dan is not
 * assigned. cutCode, cutTime and cutQty are read with Bundle.getString, using each field's current
 * value as the default. When the Intent has no extras at all, the three fields keep the values
 * they already hold. Keys are produced by StringFogRuntime.b.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.ProductDan;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FowScanorderSubmit$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Fetched on each inject; it can be null, and the branch below handles that case.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FowScanorderSubmit substitute = (FowScanorderSubmit)target;
    if(null != serializationService) {
      substitute.dan = serializationService.parseObject(substitute.getIntent().getStringExtra(StringFogRuntime.b(new byte[]{})), new TypeWrapper<ProductDan>() {}.getType());
    } else {
      StringFogRuntime.b(new byte[]{});
      StringFogRuntime.b(new byte[]{});
    }
    // getString(key, default) returns the default when the key is missing, so an absent extra
    // leaves the field as it was.
    substitute.cutCode = substitute.getIntent().getExtras() == null ? substitute.cutCode : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutCode);
    substitute.cutTime = substitute.getIntent().getExtras() == null ? substitute.cutTime : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutTime);
    substitute.cutQty =  substitute.getIntent().getExtras() == null ? substitute.cutQty : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.cutQty);
  }
}
