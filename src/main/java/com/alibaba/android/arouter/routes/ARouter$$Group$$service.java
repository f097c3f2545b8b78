/*
 * Fills ARouter's route map for the "service" group with one entry: the path /service/gson
 * resolves to JsonServiceImpl as a provider. ARouter calls loadInto through the group class that
 * the root table lists under "service".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.base.route.JsonServiceImpl;

import java.util.Map;

/**
 * Route table for the "service" group.
 */
public class ARouter$$Group$$service implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/service/gson", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/gson", "service", null, -1, -2147483648));
  }
}
