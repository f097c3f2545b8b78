/*
 * Holds the state of one paged list on a RecyclerView: the rows the adapter shows (items), the raw
 * loaded records (data), the page index, the expected size and an optional header view. setup
 * wires the adapter, layout manager, pinned-header decoration and a load-more listener. When the
 * adapter asks for more, the request either ends loading once data reaches pageSize or asks its
 * PageLizable for the next page. refresh and refreshThen skip while the loading flag is set;
 * otherwise they clear everything through reset2 and request page one with reset true. The
 * PageLizable and the optional callback are both told about each reset.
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
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.util.Logger;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class PageLizeRequest<T> {
    public final BaseQuickAdapter<Tablizable, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    public final PageLizable pageLizable;
    public final FrameLayout headerLayout;
    public final boolean loadMoreEnabled = true;
    /**
     * Rows handed to the adapter; null until setup creates it, so addItem, getItemCount and reset2
     * need setup to have run first.
     */
    public ArrayList<Tablizable> items;
    /**
     * Expected record count; 0 means not yet known, and isPageFull never reports full while it is
     * 0.
     */
    public int pageSize;
    public PinnedHeaderItemDecoration headerDecoration;
    /**
     * Installed by reset2 in place of the posting listener from setup, so after a reset the
     * full-page check and the load run straight away instead of being posted.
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
    /**
     * Raw records accumulated across pages through addData; its size is what isPageFull compares
     * with pageSize.
     */
    public List<T> data = new ArrayList<>();
    public List<T> cachedData = new ArrayList<>();
    public PageListRequestCallback callback;
    /**
     * Page number starting at 1; nextPage increments it and reset2 puts it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Set by refresh and refreshThen and cleared only through setLoading(false), so the loader
     * must clear it or every later refresh is ignored.
     */
    public boolean loading = false;

    public PageLizeRequest(FrameLayout headerLayout, PageLizable pageLizable, BaseQuickAdapter<Tablizable, BaseViewHolder> adapter, RecyclerView recyclerView) {
        this.pageLizable = pageLizable;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.headerLayout = headerLayout;
        // The header stays hidden until setHeader supplies content.
        if (headerLayout != null) {
            this.headerLayout.setVisibility(View.GONE);
        }
    }

    public static BaseQuickAdapter getAdapter(PageLizeRequest request) {
        return request.adapter;
    }

    public static PageLizable getPageLizable(PageLizeRequest request) {
        return request.pageLizable;
    }

    public static RecyclerView getRecyclerView(PageLizeRequest request) {
        return request.recyclerView;
    }

    public void setHeader(Tablizable t) {
        updateHeader(t, false);
    }

    /**
     * With reset true the adapter redraws the header but its visibility is left as it is; with
     * reset false the header is shown for a HeaderIndependent adapter and hidden for any other
     * adapter. Without a header layout nothing happens.
     */
    public void updateHeader(Tablizable t, boolean reset) {
        if (headerLayout == null) {
            return;
        }
        if (reset) {
            if (adapter instanceof HeaderIndependent) {
                ((HeaderIndependent) adapter).setHeaderPart(t, headerLayout);
            }
        } else {
            if (adapter instanceof HeaderIndependent) {
                ((HeaderIndependent) adapter).setHeaderPart(t, headerLayout);
                this.headerLayout.setVisibility(View.VISIBLE);
            } else {
                // 把整个都隐藏吧
                this.headerLayout.setVisibility(View.GONE);
            }
        }
    }

    public void nextPage() {
        // Locks the class object, so increments from every request share one lock with setLoading.
        synchronized (PageLizeRequest.class) {
            ++this.pageIndex;
        }
    }


    /**
     * Toggleable rows prepare their toggle data first; a row already in items by equals is not
     * added a second time.
     */
    public void addItem(Tablizable tablizable) {
        if (tablizable instanceof Toggleable) {
            ((Toggleable) tablizable).preToggleData();
        }
        if (!items.contains(tablizable)) {
            items.add(tablizable);
        }
    }

    public void addData(List<T> data) {
        this.data.addAll(data);
    }

    public ArrayList<Tablizable> getItems() {
        return items;
    }

    public List<T> getData() {
        return data;
    }

    public void setupDefault(Context context) {
        setup(context, true);
    }

    public void setup(Context context, boolean needShowHeaderPart) {
        setupWithLayoutManager(context, needShowHeaderPart, new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
    }

    public void setupWithLayoutManager(Context context, boolean needShowHeaderPart,
                                       RecyclerView.LayoutManager layoutManager) {
        // The list is created only when missing, so setNewData and later addItem calls work on it
        // and a list assigned beforehand is kept.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (needShowHeaderPart && adapter instanceof HeaderIndependent && headerLayout != null) {
            // 设置头部部分
            ((HeaderIndependent) adapter).initHeaderPart(headerLayout);
        }
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        if (loadMoreEnabled) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The check and the load are posted to the RecyclerView so they run on its
                    // next message rather than inside the adapter's callback.
                    getRecyclerView(PageLizeRequest.this).post(new Runnable() {
                        @Override
                        public void run() {
                            // 通过页满判断吧
                            // 页满也不代表真的有更多, 要取决于加载的结果
                            if (isPageFull()) {
                                // 还没加载就结束了
                                // 啥都不用做, 界面上显示的就是加载结束的
                                // 外部该刷新就刷新
                                getAdapter(PageLizeRequest.this).loadMoreEnd();
                            } else {
                                getPageLizable(PageLizeRequest.this).loadPage(false, PageLizeRequest.this);
                            }
                        }
                    });
                }
            }, recyclerView);
            // 此处就决定是否开启自动加载更多
        }
        // Keeps load-more from triggering while the first page does not fill the view.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        // The pinned-header decoration is given the adapter's header view count; each setup call
        // adds one more decoration.
        headerDecoration = new PinnedHeaderItemDecoration.Builder(3).disableHeaderClick(true).build();
        recyclerView.addItemDecoration(headerDecoration);
        headerDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
    }

    public boolean isLoading() {
        return this.loading;
    }

    public boolean isPageFull() {
        // Example: pageSize 20 with 20 records gives true and load-more ends; 19 records gives
        // false and another page is requested; pageSize 0 always gives false.
        boolean full = pageSize != 0 && this.data.size() >= pageSize;
        // Logs whether pageSize is set, the record count, pageSize and the outcome.
        Logger.logInfo(PageLizeRequest.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + (pageSize != 0) + StringFogRuntime.b(new byte[]{}) + this.data.size() + StringFogRuntime.b(new byte[]{}) + pageSize + StringFogRuntime.b(new byte[]{}) + full);
        return full;
    }

    public int getItemCount() {
        return this.items.size();
    }

    public void loadPage(boolean reset) {
        if (pageLizable != null) {
            pageLizable.loadPage(reset, this);
        }
    }

    public void refresh() {
        // A refresh while loading is dropped; otherwise the header is redrawn empty, all state is
        // cleared and page one is requested with reset true.
        if (!isLoading()) {
            setLoading(true);
            updateHeader(null, true);
            reset2();
            if (pageLizable != null) {
                pageLizable.loadPage(true, this);
            }
        }
    }

    /**
     * Same as refresh, but the runnable runs before the lists are cleared, so it still sees the
     * old items and data.
     */
    public void refreshThen(Runnable runnable) {
        if (!isLoading()) {
            setLoading(true);
            updateHeader(null, true);
            resetThen(runnable);
            if (pageLizable != null) {
                pageLizable.loadPage(true, this);
            }
        }
    }

    /**
     * Returned boxed as an Object.
     */
    public Object getPageIndex() {
        return pageIndex;
    }

    /**
     * Counters and lists are cleared first so onReset sees an empty request. Then the header is
     * hidden, click highlighting is reset, the adapter is redrawn and load-more is turned back on
     * with loadMoreListener; the callback is told last.
     */
    public void reset2() {
        this.pageIndex = 1;
        this.pageSize = 0;

        this.items.clear();
        this.data.clear();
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
        if (callback != null) {
            callback.onReset(this);
        }
    }

    public void resetThen(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        reset2();
    }

    public void setCallback(PageListRequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Uses the same class lock as nextPage; isLoading reads the flag without taking it.
     */
    public void setLoading(boolean loading) {
        synchronized (PageLizeRequest.class) {
            this.loading = loading;
        }

    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
        Logger.logInfo(PageLizeRequest.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + this.pageSize);
    }
}
