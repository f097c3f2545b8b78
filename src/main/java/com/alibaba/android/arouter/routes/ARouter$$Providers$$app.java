/*
 * Maps the name of ARouter's SerializationService interface to the same JsonServiceImpl meta that
 * the service group registers under /service/gson. A lookup of the serialization service by its
 * type therefore finds this provider. ARouter fills its map by calling loadInto.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.weltalia.cloth.ui.base.route.JsonServiceImpl;

import java.util.Map;

/**
 * Providers of the app, by the service interface they serve.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonServiceImpl.class, "/service/gson", "service", null, -1, -2147483648));
  }
}
