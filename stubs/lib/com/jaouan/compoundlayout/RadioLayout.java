// Stand-in for the CompoundLayout library (not served by any registry): only what this app calls.
package com.jaouan.compoundlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/** A layout that acts as a radio button inside a {@link RadioLayoutGroup}; checked state goes to its drawables. */
public class RadioLayout extends RelativeLayout implements Checkable {
    private static final int[] CHECKED = {android.R.attr.state_checked};
    private boolean checked;

    public RadioLayout(Context context) {
        this(context, null);
    }

    public RadioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        if (!checked) {
            for (ViewParent p = getParent(); p != null; p = p.getParent()) {
                if (p instanceof RadioLayoutGroup) {
                    ((RadioLayoutGroup) p).check(getId());
                    break;
                }
            }
            setChecked(true);
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(state, CHECKED);
        }
        return state;
    }
}
