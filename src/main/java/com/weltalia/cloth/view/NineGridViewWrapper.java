/*
 * An image view with only the one-argument constructor, so it can be created in code but not
 * inflated from XML.
 */
package com.weltalia.cloth.view;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 九宫格中的一张图片
 */
public class NineGridViewWrapper extends AppCompatImageView {

    public NineGridViewWrapper(Context context) {
        super(context);
    }
}
