/*
 * The same task detail screen, registered under a second route path.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/home/sub/createtaskment/hdetail")
public class HorizontalCreatTaskDetail extends CreateTaskDetail {}
