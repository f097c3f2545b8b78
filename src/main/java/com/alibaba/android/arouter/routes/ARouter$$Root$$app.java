/*
 * ARouter's top-level index for the app. loadInto maps each group name to the class whose own
 * loadInto fills that group's routes. A key must equal the group name recorded in that group's
 * route metas, as "service" does for /service/gson, or the group's table is not found for its
 * paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Route groups of the app, by group name; each group's table is loaded on its first navigation.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("base", ARouter$$Group$$base.class);
    routes.put("btp", ARouter$$Group$$btp.class);
    routes.put("component", ARouter$$Group$$component.class);
    routes.put("home", ARouter$$Group$$home.class);
    routes.put("picker", ARouter$$Group$$picker.class);
    routes.put("print", ARouter$$Group$$print.class);
    routes.put("reg", ARouter$$Group$$reg.class);
    routes.put("service", ARouter$$Group$$service.class);
  }
}
