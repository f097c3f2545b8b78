// Stand-in for the TabLayoutNiubility library (not served by any registry): only what this app calls.
package com.cy.tablayoutniubility;

import androidx.viewpager2.widget.ViewPager2;

/** Ties a TabLayoutNoScroll to a ViewPager2: clicking a tab shows its page, paging selects the tab. */
public class TabMediatorVp2NoScroll<T> {

    private final TabLayoutNoScroll tabLayout;
    private final ViewPager2 viewPager;

    public TabMediatorVp2NoScroll(TabLayoutNoScroll tabLayout, ViewPager2 viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public <E extends T> TabAdapterNoScroll<E> setAdapter(FragPageAdapterVp2NoScroll<E> pageAdapter) {
        final TabAdapterNoScroll<E> tabAdapter = new TabAdapterNoScroll<>(tabLayout, pageAdapter);
        viewPager.setAdapter(pageAdapter);
        tabAdapter.setOnTabClickListener(new TabAdapterNoScroll.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                if (position < viewPager.getAdapter().getItemCount()) {
                    viewPager.setCurrentItem(position, false);
                }
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                if (position != tabAdapter.getSelectedPosition() && position < tabAdapter.getList().size()) {
                    tabAdapter.setSelectedPosition(position);
                }
            }
        });
        return tabAdapter;
    }
}
