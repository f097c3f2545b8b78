// Stand-in for the TabLayoutNiubility library (not served by any registry): only what this app calls.
package com.cy.tablayoutniubility;

import android.view.View;
import android.widget.ImageView;

/** Holds the view of one tab and finds its children. */
public class TabNoScrollViewHolder {

    private final View itemView;

    public TabNoScrollViewHolder(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return (V) itemView.findViewById(viewId);
    }

    public void setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
    }
}
