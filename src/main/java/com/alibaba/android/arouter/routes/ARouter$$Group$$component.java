package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.home.processmanagement.subpages.QuatatiaInputPage;

import java.util.Map;

public class ARouter$$Group$$component implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This route declares eight parameter names: all map to 8 except hiddenFlag, which maps to 3.
    // HashMap keeps no insertion order, so the order here has no meaning.
    atlas.put("/component/fullscreen/input", RouteMeta.build(RouteType.ACTIVITY, QuatatiaInputPage.class, "/component/fullscreen/input", "component", new java.util.HashMap<String, Integer>(){{put("hint2", 8); put("hiddenFlag", 3); put("namePrePage", 8); put("content2", 8); put("hint", 8); put("name", 8); put("title", 8); put("content", 8); }}, -1, Integer.MIN_VALUE));
  }
}
