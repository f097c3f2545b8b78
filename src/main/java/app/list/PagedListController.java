/*
 * Pages rows into one RecyclerView through a PageLoadListener. rawList collects the source records
 * loaded so far, and dataList holds the RowEntity rows the adapter shows. Once the loader reports
 * totalQuantity, isAllLoaded uses it to stop load-more. Load-more requests call
 * loader.loadData(false, this), while refresh and refreshWith set the loading flag, clear state
 * through reset and call loadData(true, this). initRecycler or one of its variants must run before
 * addItem, getItemCount or reset, since dataList is only created there.
 */
package app.list;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.adapter.ToggleDataCallback;
import app.common.LogUtils;
import app.loader.PageLoadListener;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PagedListController<T> {
    public final boolean enabled = true;
    public final Map<String, RowEntity> itemMap = new HashMap<>();
    public final BaseQuickAdapter<RowEntity, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    public final FrameLayout headerLayout;
    public final PageLoadListener loader;

    public ArrayList<RowEntity> dataList;
    public PinnedHeaderItemDecoration headerDecoration;

    public int totalQuantity;

    /**
     * reset installs this in place of the listener set in initRecyclerWithLayout; unlike that
     * listener, it checks and loads right away instead of posting.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            if (isAllLoaded()) {
                adapter.loadMoreEnd();
            } else {
                loadPage(false);
            }
        }
    };

    /**
     * rawList drives isAllLoaded, while pageList is only cleared by reset within this class.
     */
    public List<T> rawList = new ArrayList<>();
    public List<T> pageList = new ArrayList<>();
    /**
     * Pages count from 1, and reset puts this back to 1.
     */
    public int pageNumber = 1;
    public PagingCallback callback;
    /**
     * This flag guards refresh and refreshWith. Nothing in this class sets it back to false, so a
     * later refresh waits for another caller to clear it.
     */
    public boolean loading = false;

    public PagedListController(FrameLayout headerHolder, PageLoadListener loader, BaseQuickAdapter<RowEntity, BaseViewHolder> adapter, RecyclerView mRecyclerView) {
        this.loader = loader;
        this.adapter = adapter;
        this.recyclerView = mRecyclerView;
        this.headerLayout = headerHolder;
        if (headerHolder != null) {
            headerHolder.setVisibility(View.GONE);
        }
    }

    public void updateHeader(RowEntity headerPart) {
        updateHeaderPart(headerPart, false);
    }

    /**
     * With byBlackList true, the header part is replaced but visibility is left alone; refresh
     * uses this with a null part before reset hides the holder.
     */
    public void updateHeaderPart(RowEntity headerPart, boolean byBlackList) {
        if (headerLayout == null) {
            return;
        }
        if (!byBlackList) {
            if (adapter instanceof TableHeader) {
                TableHeader tableHeader = (TableHeader) adapter;
                tableHeader.setHeaderPart(headerPart, headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                headerLayout.setVisibility(View.GONE);
            }
        } else {
            if (adapter instanceof TableHeader) {
                TableHeader tableHeader = (TableHeader) adapter;
                tableHeader.setHeaderPart(headerPart, headerLayout);
            }
        }

    }

    public void nextPage() {
        // Locks on the class object, which is shared by every instance, by setLoading and by
        // SimpleListController.nextPage.
        synchronized (PagedListController.class) {
            pageNumber++;
        }
    }

    public void addItem(RowEntity item) {
        // preToggleData runs even when the item turns out to be a duplicate.
        if (item instanceof ToggleDataCallback) {
            ToggleDataCallback callback = (ToggleDataCallback) item;
            callback.preToggleData();
        }
        // Duplicates are judged by equals, so an equal row is added only once; the adapter is not
        // notified here.
        if (!dataList.contains(item)) {
            dataList.add(item);
        }
    }

    public void addToRawList(List<T> list) {
        int sizeBefore = rawList.size();
        rawList.addAll(list);
        int sizeAfter = rawList.size();
        // Logs the sizes so page growth can be traced, for example 20 before and 40 after a second
        // page of 20.
        LogUtils.logVerboseSafe(PagedListController.class.getSimpleName(), "addTablizeIntoRawList sizeBefore:" + sizeBefore + "   sizeAfter: " + sizeAfter);
    }

    public ArrayList<RowEntity> getItems() {
        return dataList;
    }

    public void initRecycler(Context context) {
        initRecyclerWithHeader(context, true);
    }

    public void initRecyclerWithHeader(Context context, boolean withHeader) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        initRecyclerWithLayout(context, withHeader, linearLayoutManager);
    }

    public void initRecyclerWithLayout(Context context, boolean withHeader, RecyclerView.LayoutManager layoutManger) {
        // An existing list is kept, so calling this again reuses the same rows.
        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        RecyclerView.LayoutManager layoutManager = layoutManger;
        // With withHeader false, header setup is skipped even for a TableHeader adapter, and the
        // holder keeps the GONE state set in the constructor.
        if (withHeader) {
            if (adapter instanceof TableHeader) {
                if (headerLayout != null) {
                    TableHeader tableHeader = (TableHeader) adapter;
                    tableHeader.initHeaderPart(headerLayout);
                }
            }

        }
        adapter.setNewData(dataList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Posting moves the completeness check and the load out of the adapter's callback
                // to a later pass of the RecyclerView's message queue.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAllLoaded()) {
                            adapter.loadMoreEnd();
                        } else {
                            loader.loadData(false, PagedListController.this);
                        }
                    }
                });

            }
        }, recyclerView);
        // Runs after the layout manager is set, since the check reads it.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        headerDecoration = new PinnedHeaderItemDecoration.Builder(3)
                .disableHeaderClick(true)
                .build();
        recyclerView.addItemDecoration(headerDecoration);
        headerDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isAllLoaded() {
        // A total of 0 means no total is known yet, so loading never counts as finished. With a
        // total of 45, 40 raw items give false and 45 give true.
        boolean result = totalQuantity != 0 && rawList.size() >= totalQuantity;
        LogUtils.logVerboseSafe(PagedListController.class.getSimpleName(), "totalQuantity != 0" + (totalQuantity != 0) + "   rawList.size(): " + rawList.size() + "   totalQuantity:" + totalQuantity + " result:" + result);
        return result;
    }

    public int getItemCount() {
        return dataList.size();
    }

    public void loadPage(boolean forceRefresh) {
        if (this.loader != null) {
            this.loader.loadData(forceRefresh, this);
        }
    }

    public void refresh() {
        // While a load is flagged, further refresh calls are dropped.
        if (!isLoading()) {
            setLoading(true);
            updateHeaderPart(null, true);
            reset();
            if (this.loader != null) {
                this.loader.loadData(true, this);
            }
        }

    }

    public void refreshWith(Runnable runnable) {
        if (!isLoading()) {
            setLoading(true);
            updateHeaderPart(null, true);
            resetWith(runnable);
            if (this.loader != null) {
                this.loader.loadData(true, this);
            }
        }

    }

    /**
     * Returns the page number boxed as an Integer.
     */
    public Object getPageNumber() {
        return pageNumber;
    }

    /**
     * The lists are cleared before resetData, so the loader sees an empty controller. The
     * load-more listener is swapped for loadMoreListener, which ends load-more once everything is
     * loaded and otherwise calls loadPage.
     */
    public void reset() {
        // totalQuantity goes back to 0, so isAllLoaded stays false until the loader reports a new
        // total.
        pageNumber = 1;
        totalQuantity = 0;
        this.dataList.clear();
        this.rawList.clear();
        this.pageList.clear();
        if (this.loader != null) {
            this.loader.resetData(this);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        // Click-position adapters forget their selection along with the rows.
        if (adapter instanceof ClickPositionHolder) {
            ClickPositionHolder clickPositionHolder = (ClickPositionHolder) adapter;
            clickPositionHolder.reset();
        }
        adapter.notifyDataSetChanged();
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
        if (callback != null) {
            // The callback runs last, after the adapter has been notified and load-more has been
            // re-enabled.
            callback.onReset(this);
        }
    }

    public void resetWith(Runnable runnable) {
        // The runnable runs before any state is cleared.
        if (runnable != null) {
            runnable.run();
        }
        this.reset();
    }

    public void setCallback(PagingCallback callback) {
        this.callback = callback;
    }

    public void setLoading(boolean loading) {
        synchronized (PagedListController.class) {
            this.loading = loading;
        }
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
        LogUtils.logVerboseSafe(PagedListController.class.getSimpleName(), "setTotalQuantity totalQuantity:" + this.totalQuantity);
    }
}
