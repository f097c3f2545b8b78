/*
 * A bare FrameLayout with only the XML-inflation constructor, so it can be declared in layouts but
 * not created with a context alone.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 九宫格图片控件：NineGridViewAdapter 为它生成图片并接收图片点击
 */
public class NineGridView extends FrameLayout {

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
