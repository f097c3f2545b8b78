// Stand-in for the TabLayoutNiubility library (not served by any registry): only what this app calls.
package com.cy.tablayoutniubility;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/** Builds one tab view per item in a TabLayoutNoScroll and keeps the selected one marked. */
public class TabAdapterNoScroll<T> {

    /** Told when a tab is clicked. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    private final TabLayoutNoScroll tabLayout;
    private final FragPageAdapterVp2NoScroll<T> binder;
    private final List<T> list = new ArrayList<>();
    private final List<TabNoScrollViewHolder> holders = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private int selectedPosition;

    public TabAdapterNoScroll(TabLayoutNoScroll tabLayout, FragPageAdapterVp2NoScroll<T> binder) {
        this.tabLayout = tabLayout;
        this.binder = binder;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public List<T> getList() {
        return list;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setList(List<T> items) {
        list.clear();
        if (items != null) {
            list.addAll(items);
        }
        tabLayout.removeAllViews();
        holders.clear();
        LayoutInflater inflater = LayoutInflater.from(tabLayout.getContext());
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            View view = inflater.inflate(binder.getTabLayoutID(i, list.get(i)), tabLayout, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedPosition(position);
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabClick(position);
                    }
                }
            });
            tabLayout.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
            holders.add(new TabNoScrollViewHolder(view));
        }
        if (selectedPosition >= list.size()) {
            selectedPosition = 0;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Binds every tab again with its selected state. */
    public void notifyDataSetChanged() {
        for (int i = 0; i < holders.size(); i++) {
            binder.bindDataToTab(holders.get(i), i, list.get(i), i == selectedPosition);
        }
    }
}
