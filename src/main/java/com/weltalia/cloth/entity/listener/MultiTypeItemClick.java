/*
 * Deprecated generic callback for a click on a whole item and a click on one sub-view of that
 * item.
 */
package com.weltalia.cloth.entity.listener;

import android.view.View;

import com.weltalia.cloth.component.Tablizable;

@Deprecated
public interface MultiTypeItemClick<K extends Tablizable> {
    void click(K bean);
    void subViewClickClick(K data, View view);
}
