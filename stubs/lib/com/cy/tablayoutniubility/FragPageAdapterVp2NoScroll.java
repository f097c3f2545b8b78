// Stand-in for the TabLayoutNiubility library (not served by any registry): only what this app calls.
package com.cy.tablayoutniubility;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a ViewPager2, one fragment per item of the list; also tells the tab strip which layout each tab
 * uses and how to fill it.
 */
public abstract class FragPageAdapterVp2NoScroll<T> extends FragmentStateAdapter {

    private final List<T> list = new ArrayList<>();

    public FragPageAdapterVp2NoScroll(@NonNull FragmentActivity activity) {
        super(activity);
    }

    public FragPageAdapterVp2NoScroll(@NonNull Fragment fragment) {
        super(fragment);
    }

    /** The fragment shown for the page of the given item. */
    public abstract Fragment createFragment(T bean, int position);

    /** Layout resource of the tab for the given item. */
    public abstract int getTabLayoutID(int position, T bean);

    /** Fills the tab view of the given item; isSelected tells whether its page is the current one. */
    public abstract void bindDataToTab(TabNoScrollViewHolder holder, int position, T bean, boolean isSelected);

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return createFragment(list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
