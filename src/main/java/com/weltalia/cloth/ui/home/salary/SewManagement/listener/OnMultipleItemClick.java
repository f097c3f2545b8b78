/*
 * Callback contract for list screens: build a bottom menu for a tapped entity, confirm a batch of
 * chosen items, or report refreshed items.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.listener;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.view.BottomMenuDialog;

import java.util.ArrayList;

public interface OnMultipleItemClick<T>{
    void onItemMenuBuild(MultiItemEntity entity, BottomMenuDialog.BottomMenuBuilder builder);
    void onConfirm(ArrayList<T> entities);
    void onItemsRefresh(ArrayList<T> entities);
}
