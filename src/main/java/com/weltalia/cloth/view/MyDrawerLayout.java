/*
 * A DrawerLayout that adds no behaviour of its own; each constructor passes its arguments straight
 * to DrawerLayout.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

//侧滑抽屉布局，页面用它承载右侧筛选面板
public class MyDrawerLayout extends DrawerLayout {
    public MyDrawerLayout(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the layout is inflated from XML, where attrs carries the
     * tag's attributes.
     */
    public MyDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
