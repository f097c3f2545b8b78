/*
 * Copies launch values from the page's Intent into its route-annotated fields so they are set
 * before the page reads them. Each string field is read from the extras Bundle only when that
 * Bundle exists and otherwise keeps its current value. The int and boolean fields use Intent
 * getters that take the current value as their default.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class HomeFullDayContainerPage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeFullDayContainerPage substitute = (HomeFullDayContainerPage)target;
    // String reads check getExtras() for null first and fall back to the field's current value, so
    // a launch with no extras leaves the existing value in place.
    substitute.fullDay = substitute.getIntent().getExtras() == null ? substitute.fullDay : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.fullDay);
    // getIntExtra returns the given default when the key or the whole extras Bundle is absent, so
    // this line needs no null check and keeps uniqueId unchanged on a missing key.
    substitute.uniqueId = substitute.getIntent().getIntExtra(StringFogRuntime.b(new byte[]{}), substitute.uniqueId);
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.tag);
    substitute.factoryIds = substitute.getIntent().getExtras() == null ? substitute.factoryIds : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.factoryIds);
    substitute.styleNo = substitute.getIntent().getExtras() == null ? substitute.styleNo : substitute.getIntent().getExtras().getString(StringFogRuntime.b(new byte[]{}), substitute.styleNo);
    substitute.booleanShowSearchArea = substitute.getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), substitute.booleanShowSearchArea);
  }
}
