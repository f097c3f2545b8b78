/*
 * Registers the same detail page under a second route path, with all behaviour, fields and layout
 * taken unchanged from ClientCreateTaskDetail.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/sub/clientcreatetaskment/detail/horizontal")
public class ClientCreateTaskDetailHorizontal extends ClientCreateTaskDetail {
}
