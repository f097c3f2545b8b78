/*
 * Callback that asks a screen to reload using string parameters.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.listener;

import java.util.HashMap;

public interface UIRefresh {
    void onRefresh(HashMap<String,String> params);
}
