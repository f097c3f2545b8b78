/*
 * Helpers for walking and watching a view tree. One collects all descendants of a view into a flat
 * list. The other re-applies double-click handling whenever a child is added to a ViewGroup, by
 * rescanning the whole parent through DoubleClickManager.
 */
package doubleclick;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 视图层级变化工具类
 */
public class ViewHierarchyUtils {
    /**
     * 为视图层级变化监听设置
     *
     * @param clickInterval 点击间隔
     */
    public static void attachHierarchyListener(View view, final long clickInterval) {
        // Views that are not ViewGroups get no listener. On a ViewGroup this replaces any
        // hierarchy listener set earlier, since a ViewGroup holds only one.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {

                @Override
                public void onChildViewAdded(View parent, View child) {
                        // Rescans the parent, not just the new child, and does nothing if
                        // DoubleClickManager has not been initialized.
                        DoubleClickManager.applyDoubleClick(parent, clickInterval);
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
        }
    }

    /**
     * 收集所有子视图
     */
    public static List<View> collectChildViews(View view) {
        List<View> tempChildViews = new ArrayList<>();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // Walks the tree depth-first in pre-order and leaves out the view itself. A root with
            // children A (holding A1) and B gives [A, A1, B]; a leaf view gives an empty list.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                tempChildViews.add(child);
                tempChildViews.addAll(collectChildViews(child));
            }
        }
        return tempChildViews;
    }

}
