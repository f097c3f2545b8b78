/*
 * Registers the base group's two routes by putting one RouteMeta per path into the atlas map given
 * to loadInto. This lets the router find the StoreHouseManager or SupplierManager activity class
 * from its path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.basic.StoreHouseManager;
import com.weltalia.cloth.ui.basic.SupplierManager;

import java.util.Map;

public class ARouter$$Group$$base implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key, the path argument and the group name "base" must agree. A repeated key would
    // replace the earlier entry, as Map.put does.
    atlas.put("/base/storehouse", RouteMeta.build(RouteType.ACTIVITY, StoreHouseManager.class, "/base/storehouse", "base", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/base/supplier", RouteMeta.build(RouteType.ACTIVITY, SupplierManager.class, "/base/supplier", "base", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
  }
}
