/*
 * Shows one RecyclerView of RowEntity rows fed by a SimpleLoader. The loaded source records go in
 * dataList, their keys in keyList and a further list in extraList, alongside the rows in items.
 * isAllLoaded compares dataList against totalQuantity to end load-more, and refresh clears
 * everything through reset before a forced loadData(true, this). initRecycler must run before
 * addItem, getItems, getItemCount or reset, since items is only created there. Unlike the paged
 * controller, this one has no loading flag and addItem does not skip duplicates.
 */
package app.list;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.adapter.ToggleDataCallback;
import app.loader.SimpleLoader;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SimpleListController<T, K> {
    public final boolean enabled = true;
    public final BaseQuickAdapter<RowEntity, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    public final FrameLayout headerLayout;
    public final SimpleLoader loader;
    public List<T> dataList = new ArrayList<>();
    public List<T> extraList = new ArrayList<>();
    public List<K> keyList = new ArrayList<>();
    public ArrayList<RowEntity> items;
    public PinnedHeaderItemDecoration headerDecoration;

    public int totalQuantity;
    /**
     * reset installs this listener; it loads the next page straight away, without the completeness
     * check.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadPage(false);
        }
    };
    /**
     * Counts from 1; nextPage increments it and reset restores it.
     */
    public int pageNumber = 1;

    public SimpleListController(FrameLayout headerHolder, SimpleLoader loader, BaseQuickAdapter<RowEntity, BaseViewHolder> adapter, RecyclerView mRecyclerView) {
        this.loader = loader;
        this.adapter = adapter;
        this.recyclerView = mRecyclerView;
        this.headerLayout = headerHolder;
        if (headerHolder != null) {
            headerHolder.setVisibility(View.GONE);
        }
    }

    public void updateHeader(RowEntity headerPart) {
        if (headerLayout == null) {
            return;
        }
        if (adapter instanceof TableHeader) {
            TableHeader tableHeader = (TableHeader) adapter;
            tableHeader.setHeaderPart(headerPart, headerLayout);
            headerLayout.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
        }
    }

    public void nextPage() {
        // Locks on PagedListController.class, the same lock the paged controller uses
        synchronized (PagedListController.class) {
            pageNumber++;
        }
    }

    /**
     * preToggleData runs before the row is added, and the adapter is not notified here.
     */
    public void addItem(RowEntity item) {
        if (item instanceof ToggleDataCallback) {
            ToggleDataCallback callback = (ToggleDataCallback) item;
            callback.preToggleData();
        }
        items.add(item);
    }

    public void addKeys(List<K> keys) {
        keyList.addAll(keys);
    }

    public void addData(List<T> data) {
        dataList.addAll(data);
    }

    public ArrayList<RowEntity> getItems() {
        return items;
    }

    public List<K> getKeys() {
        return keyList;
    }

    public void initRecycler(Context context) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        if (adapter instanceof TableHeader) {
            if (headerLayout != null) {
                TableHeader tableHeader = (TableHeader) adapter;
                tableHeader.initHeaderPart(headerLayout);
            }
        }
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Posting defers the check and the load to a later pass of the RecyclerView's queue; once
        // everything is loaded, load-more is ended instead.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAllLoaded()) {
                            adapter.loadMoreEnd();
                        } else {
                            loader.loadData(false, SimpleListController.this);
                        }
                    }
                });

            }
        }, recyclerView);
        // Needs the layout manager set above.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        headerDecoration = new PinnedHeaderItemDecoration.Builder(3)
                .disableHeaderClick(true)
                .build();
        recyclerView.addItemDecoration(headerDecoration);
        headerDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
    }

    public boolean isAllLoaded() {
        // A total of 0 means unknown, so this stays false until setTotalQuantity gives a positive
        // total; a total of 30 with 30 records loaded gives true.
        return totalQuantity != 0 && dataList.size() >= totalQuantity;
    }

    public int getItemCount() {
        return items.size();
    }

    public void loadPage(boolean forceRefresh) {
        if (this.loader != null) {
            this.loader.loadData(forceRefresh, this);
        }
    }

    public void refresh() {
        // Loads after reset so the first page lands in empty lists with pageNumber 1.
        this.reset();
        if (this.loader != null) {
            this.loader.loadData(true, this);
        }
    }

    public Object getPageNumber() {
        return pageNumber;
    }

    public void reset() {
        pageNumber = 1;
        totalQuantity = 0;
        this.items.clear();
        this.dataList.clear();
        this.keyList.clear();
        this.extraList.clear();
        // The lists are emptied before resetData, so the loader sees an empty controller.
        if (this.loader != null) {
            this.loader.resetData(this);
        }
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
        if (adapter instanceof ClickPositionHolder) {
            ClickPositionHolder clickPositionHolder = (ClickPositionHolder) adapter;
            clickPositionHolder.reset();
        }
        adapter.notifyDataSetChanged();
        // Load-more is re-enabled, and loadMoreListener replaces the posting listener set in
        // initRecycler.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(loadMoreListener, recyclerView);
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
