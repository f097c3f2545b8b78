/*
 * Receives function taps; HomePage implements it and turns each tap into a route.
 */
package com.weltalia.cloth.ui.home.homepage;

import com.weltalia.cloth.entity.func.FuncSubListItem;

public interface OnFunctionClickCallback {
    void onFunctionClick(int funCode, String funName, String funEnName, FuncSubListItem subListItem);
}
