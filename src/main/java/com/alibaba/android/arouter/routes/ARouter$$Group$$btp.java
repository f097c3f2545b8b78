package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.qr.demo.DeviceListActivity;
import com.qr.demo.HorizontalDeviceListActivity;

import java.util.Map;

public class ARouter$$Group$$btp implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/btp/devicelist", RouteMeta.build(RouteType.ACTIVITY, DeviceListActivity.class, "/btp/devicelist", "btp", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
    // Double-brace initialisation makes a new anonymous HashMap subclass for each entry, so the
    // two routes never share one parameter map.
    atlas.put("/btp/horizontal/devicelist", RouteMeta.build(RouteType.ACTIVITY, HorizontalDeviceListActivity.class, "/btp/horizontal/devicelist", "btp", new java.util.HashMap<String, Integer>(){{put("namePrePage", 8); put("name", 8); }}, -1, Integer.MIN_VALUE));
  }
}
