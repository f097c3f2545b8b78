/*
 * Keeps the same paged-list state as PageLizeRequest plus a second list, otherData, of another
 * type that is filled alongside the records and cleared with them. setup wires the adapter, a
 * vertical layout manager, a pinned-header decoration and a posting load-more listener. That
 * listener ends loading once data reaches pageSize, or else asks the
 * PageLizableWithOtherListSupport for the next page. refresh clears everything through reset3 and
 * requests page one with reset true. Unlike PageLizeRequest there is no loading flag and no
 * callback, so overlapping refreshes each reach the loader.
 */
package com.weltalia.cloth.component.pageLize.request;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.Toggleable;
import com.weltalia.cloth.component.pageLize.PageLizableWithOtherListSupport;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class PageLizeRequestWithOtherListSupport<T, K> {
    public final BaseQuickAdapter<Tablizable, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    public final PageLizableWithOtherListSupport pageLizable;
    public final FrameLayout headerLayout;
    public final boolean loadMoreEnabled = true;
    /**
     * Rows given to the adapter; created by setup, so addItem, getItemCount and reset3 need setup
     * to have run first.
     */
    public ArrayList<Tablizable> items;
    /**
     * 0 means unknown; isPageFull stays false while it is 0.
     */
    public int pageSize;
    public PinnedHeaderItemDecoration headerDecoration;
    /**
     * reset3 installs this in place of the posting listener from setup, so after a reset the check
     * and the load run straight away.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            if (isPageFull()) {
                adapter.loadMoreEnd();
            } else {
                loadPage(false);
            }
        }
    };
    public List<T> data = new ArrayList<>();
    public List<T> cachedData = new ArrayList<>();
    /**
     * Second list, filled by addOtherData; isPageFull does not count it.
     */
    public List<K> otherData = new ArrayList<>();
    public int pageIndex = 1;

    public PageLizeRequestWithOtherListSupport(FrameLayout headerLayout, PageLizableWithOtherListSupport pageLizable,
                                               BaseQuickAdapter<Tablizable, BaseViewHolder> adapter, RecyclerView recyclerView) {
        this.pageLizable = pageLizable;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        if (headerLayout != null) {
            this.headerLayout.setVisibility(View.GONE);
        }
    }

    public static BaseQuickAdapter getAdapter(PageLizeRequestWithOtherListSupport support) {
        return support.adapter;
    }

    public static PageLizableWithOtherListSupport getPageLizable(PageLizeRequestWithOtherListSupport support) {
        return support.pageLizable;
    }

    public static RecyclerView getRecyclerView(PageLizeRequestWithOtherListSupport support) {
        return support.recyclerView;
    }

    /**
     * Draws t into the header and shows it for a HeaderIndependent adapter, hides the header for
     * any other adapter, and does nothing without a header layout.
     */
    public void setHeader(Tablizable t) {
        if (headerLayout == null) {
            return;
        }
        if (adapter instanceof HeaderIndependent) {
            ((HeaderIndependent) adapter).setHeaderPart(t, headerLayout);
            this.headerLayout.setVisibility(View.VISIBLE);
        } else {
            // 把整个都隐藏吧
            this.headerLayout.setVisibility(View.GONE);
        }
    }

    public void nextPage() {
        // Locks PageLizeRequest.class, the same lock PageLizeRequest uses, so increments are
        // serialized across both request types.
        synchronized (PageLizeRequest.class) {
            ++this.pageIndex;
        }
    }


    /**
     * Unlike PageLizeRequest.addItem, a row already present is appended again.
     */
    public void addItem(Tablizable tablizable) {
        if (tablizable instanceof Toggleable) {
            ((Toggleable) tablizable).preToggleData();
        }
        this.items.add(tablizable);
    }

    public void addOtherData(List<K> data) {
        this.otherData.addAll(data);
    }

    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    public ArrayList<Tablizable> getItems() {
        return items;
    }

    public List<K> getOtherData() {
        return otherData;
    }

    public void setup(Context context) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // The header is always initialised here when the adapter supports it; there is no flag to
        // skip it.
        if (this.adapter instanceof HeaderIndependent && headerLayout != null) {
            // 设置头部部分
            ((HeaderIndependent) this.adapter).initHeaderPart(headerLayout);
        }
        this.adapter.setNewData(this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context,
                RecyclerView.VERTICAL, false));
        if (loadMoreEnabled) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Posted so the full-page check and the load run on the RecyclerView's next
                    // message, outside the adapter's callback.
                    getRecyclerView(PageLizeRequestWithOtherListSupport.this).post(new Runnable() {
                        @Override
                        public void run() {
                            if (isPageFull()) {
                                // 还没加载就结束了
                                // 啥都不用做, 界面上显示的就是加载结束的
                                // 外部该刷新就刷新
                                getAdapter(PageLizeRequestWithOtherListSupport.this).loadMoreEnd();
                            } else {
                                getPageLizable(PageLizeRequestWithOtherListSupport.this).loadPage(false, PageLizeRequestWithOtherListSupport.this);
                            }
                        }
                    });
                }
            }, recyclerView);
            // 此处就决定是否开启自动加载更多
        }
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        // Each setup call adds another decoration, which is given the adapter's header view count.
        headerDecoration = new PinnedHeaderItemDecoration.Builder(3).disableHeaderClick(true).build();
        recyclerView.addItemDecoration(headerDecoration);
        headerDecoration.setHeaderLayoutCount(this.adapter.getHeaderLayoutCount());
    }

    public boolean isPageFull() {
        // Example: pageSize 10 with 10 or more records ends load-more, 9 records requests the next
        // page, and pageSize 0 never counts as full.
        return pageSize != 0 && this.data.size() >= pageSize;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void loadPage(boolean reset) {
        if (pageLizable != null) {
            pageLizable.loadPage(reset, this);
        }
    }

    /**
     * There is no busy check: each call clears all state and asks for page one with reset true.
     */
    public void refresh() {
        reset3();
        if (pageLizable != null) {
            pageLizable.loadPage(true, this);
        }
    }

    public Object getPageIndex() {
        return pageIndex;
    }

    /**
     * All lists, otherData included, are cleared before onReset so the loader starts from empty.
     * The adapter is then redrawn and load-more is turned back on with loadMoreListener.
     */
    public void reset3() {
        this.pageIndex = 1;
        this.pageSize = 0;

        this.items.clear();
        this.data.clear();
        this.otherData.clear();
        this.cachedData.clear();
        if (pageLizable != null) {
            pageLizable.onReset(this);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).reset();
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.setEnableLoadMore(true);
        this.adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
