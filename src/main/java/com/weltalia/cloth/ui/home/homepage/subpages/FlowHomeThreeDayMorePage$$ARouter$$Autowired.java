/*
 * Copies values from the launch intent into the page's autowired fields. If an extra is absent,
 * the field keeps the value it already held. inject casts the target to the page, reads four
 * strings from the extras bundle and two booleans from the intent itself. It has to run before the
 * page reads these fields, since bindViews uses them to prefill the dates, show or hide the search
 * bar, and build the query.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * Arouter auto inject of FlowHomeThreeDayMorePage
 */
public class FlowHomeThreeDayMorePage$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FlowHomeThreeDayMorePage substitute = (FlowHomeThreeDayMorePage)target;
    // If the intent has no extras bundle, the field is left as it is. Otherwise getString returns
    // the current value when the key is missing, so a field set by default survives.
    substitute.tag = substitute.getIntent().getExtras() == null ? substitute.tag : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.tag);
    substitute.factoryIds = substitute.getIntent().getExtras() == null ? substitute.factoryIds : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.factoryIds);
    substitute.startDate = substitute.getIntent().getExtras() == null ? substitute.startDate : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.startDate);
    substitute.endDate = substitute.getIntent().getExtras() == null ? substitute.endDate : substitute.getIntent().getExtras().getString(StringFogRuntime.decode(new byte[]{}), substitute.endDate);
    // getBooleanExtra returns the given default when either the extra or the whole bundle is
    // absent, so the boolean fields need no null check.
    substitute.booleanFixFirstColumn = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.booleanFixFirstColumn);
    substitute.booleanShowSearchArea = substitute.getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), substitute.booleanShowSearchArea);
  }
}
