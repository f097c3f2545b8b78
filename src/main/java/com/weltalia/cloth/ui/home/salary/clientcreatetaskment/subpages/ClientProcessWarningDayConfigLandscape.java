/*
 * Landscape variant under its own route, reusing ClientProcessWarningDayConfigPage without any
 * changes.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/sub/clientcreatetaskment/danmake/clientdayconfig/landscape")
public class ClientProcessWarningDayConfigLandscape extends ClientProcessWarningDayConfigPage {

}
