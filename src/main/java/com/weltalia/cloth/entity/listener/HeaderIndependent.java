/*
 * Contract for objects that first build a header inside a FrameLayout and then fill it from
 * Tablizable data.
 */
package com.weltalia.cloth.entity.listener;

import android.widget.FrameLayout;

import com.weltalia.cloth.component.Tablizable;

public interface HeaderIndependent {
    void initHeaderPart(FrameLayout headView);
    void setHeaderPart(Tablizable data, FrameLayout headView);
}
