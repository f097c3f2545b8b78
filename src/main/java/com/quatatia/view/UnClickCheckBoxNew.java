/*
 * A CheckBox with an empty toggle, so clicks never flip its checked state. setChecked still
 * changes it, but unlike UnClickCheckBox there is no forceToggle.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class UnClickCheckBoxNew extends CheckBox {

    public UnClickCheckBoxNew(Context context) {
        super(context);
    }

    public UnClickCheckBoxNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickCheckBoxNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {

    }
}
