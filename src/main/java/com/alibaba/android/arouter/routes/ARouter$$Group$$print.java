/*
 * Registers the single route of ARouter's "print" group, mapping the preview path to
 * PrintPreviewPage with two string extras.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.print.PrintPreviewPage;

import java.util.Map;

public class ARouter$$Group$$print implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path keeps its trailing slash, and lookup is by exact string, so "/print/preview"
    // without the slash matches nothing here.
    atlas.put("/print/preview/", RouteMeta.build(RouteType.ACTIVITY, PrintPreviewPage.class, "/print/preview/", "print", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
  }
}
