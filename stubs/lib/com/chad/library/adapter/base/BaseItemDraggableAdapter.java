// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any registry): only what this app calls.
package com.chad.library.adapter.base;

import java.util.List;

/** The app only uses this as a plain single-layout adapter (no drag or swipe is switched on). */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Unlike the library class, this one adds nothing to BaseQuickAdapter, so enableDragItem and
     * enableSwipeItem are not defined.
     */
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
