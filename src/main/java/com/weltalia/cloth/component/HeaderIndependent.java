package com.weltalia.cloth.component;

import android.widget.FrameLayout;

/**
 * Both methods take the same header panel; only setHeaderPart also receives a Tablizable row.
 */
public interface HeaderIndependent {

    public void initHeaderPart(final FrameLayout headerPanel);

    public void setHeaderPart(Tablizable data, final FrameLayout headerPanel);
}
