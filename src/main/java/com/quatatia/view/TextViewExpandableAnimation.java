/*
 * A TextView subclass that adds no behaviour and only passes the XML constructor arguments
 * through.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewExpandableAnimation extends TextView {

    public TextViewExpandableAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
