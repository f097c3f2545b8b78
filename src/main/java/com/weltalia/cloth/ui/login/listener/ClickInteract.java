/*
 * Callback for a clicked view, carrying its position, data item, named views and tag.
 */
package com.weltalia.cloth.ui.login.listener;

import android.view.View;

import java.util.HashMap;

public interface ClickInteract<T> {
    public void onViewClick(int position, View view, T data, HashMap<String, View> views, String tag);
}
