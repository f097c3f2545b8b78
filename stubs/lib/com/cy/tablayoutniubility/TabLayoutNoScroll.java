// Stand-in for the TabLayoutNiubility library (not served by any registry): only what this app calls.
package com.cy.tablayoutniubility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A fixed (non-scrolling) strip of tab views sharing the width equally. */
public class TabLayoutNoScroll extends LinearLayout {

    public TabLayoutNoScroll(Context context) {
        this(context, null);
    }

    public TabLayoutNoScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
