/*
 * Registers the single route of ARouter's "reg" group, mapping /reg/choosedept to
 * DeptChooseInRegPage.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.weltalia.cloth.ui.login.DeptChooseInRegPage;

import java.util.Map;

public class ARouter$$Group$$reg implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // empDepts is object-typed (code 11), while namePrePage and name are strings (code 8).
    atlas.put("/reg/choosedept", RouteMeta.build(RouteType.ACTIVITY, DeptChooseInRegPage.class, "/reg/choosedept", "reg", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); put("empDepts", 11); }}, -1, Integer.MIN_VALUE));
  }
}
