/*
 * A CheckBox whose toggle does nothing, so clicks, which go through toggle, leave its state alone.
 * Code can still flip the state with forceToggle, which calls the CheckBox toggle, or set it with
 * setChecked.
 */
package com.quatatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class UnClickCheckBox extends CheckBox {

    public UnClickCheckBox(Context context) {
        super(context);
    }

    public UnClickCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnClickCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void toggle() {}

    public void forceToggle() {
        super.toggle();
    }

}
