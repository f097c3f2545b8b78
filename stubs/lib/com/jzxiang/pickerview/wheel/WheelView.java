// Stand-in for the jzxiang TimePickerDialog library (not served by any registry): only what this app calls.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.widget.NumberPicker;

/** One wheel of the picker, built on the platform NumberPicker. */
public class WheelView extends NumberPicker {

    /** What the app reads from a wheel's adapter: how many items it holds. */
    public interface ViewAdapter {
        int getItemsCount();
    }

    private boolean cyclic;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public ViewAdapter getViewAdapter() {
        return () -> getMaxValue() - getMinValue() + 1;
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** Sets the range and keeps the value inside it; NumberPicker resets wrapping on a new range. */
    public void setRange(int min, int max, int value) {
        setMinValue(Math.min(min, getMaxValue()));
        setMaxValue(max);
        setMinValue(min);
        setValue(Math.max(min, Math.min(max, value)));
        setWrapSelectorWheel(cyclic);
    }
}
