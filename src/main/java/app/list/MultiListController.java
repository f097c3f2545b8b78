/*
 * Drives several RecyclerViews at once, each fed from its own backing list and optionally topped
 * by a pinned table header. Four parallel lists hold, at the same index, an adapter, its
 * RecyclerView, its data list and its header holder. Every indexed loop reads all four lists, so
 * they must stay the same length. initRecyclers binds each index, and the MultiLoader fills the
 * lists through loadData(forceRefresh, this). reset and resetAndLoad clear the lists and ask the
 * loader for fresh data. Header holders start hidden and are shown only when a header part is set.
 */
package app.list;

import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.common.TextSpanUtils;
import app.loader.MultiLoader;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.BaseSeletable;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;

public class MultiListController<T extends BaseSeletable> {
    public final boolean enabled = true;
    public final MultiLoader loader;
    public final ArrayList<BaseQuickAdapter<T, BaseViewHolder>> adapters = new ArrayList<>();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    public final ArrayList<ArrayList<T>> dataLists = new ArrayList<>();
    public final ArrayList<FrameLayout> headerLayouts = new ArrayList<>();
    public PinnedHeaderItemDecoration headerDecoration;
    /**
     * Asks the loader for the next page without forcing a refresh.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            loadPage(false);
        }
    };

    /**
     * Single-list setup that fills index 0 of each list; a null header holder is still stored so
     * the indices line up.
     */
    public MultiListController(FrameLayout headerHolder, MultiLoader loader, BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView mRecyclerView) {
        this.loader = loader;
        adapters.add(adapter);
        recyclerViews.add(mRecyclerView);
        dataLists.add(new ArrayList<T>());
        headerLayouts.add(headerHolder);
        if (headerHolder != null) {
            headerHolder.setVisibility(View.GONE);
        }
    }

    /**
     * dataLists gets entries only when headerLayouts is non-empty, one per header layout including
     * null ones, so the header list sets how many data lists exist.
     */
    public MultiListController(ArrayList<FrameLayout> headerLayouts, ArrayList<BaseQuickAdapter<T, BaseViewHolder>> adapters, ArrayList<RecyclerView> mRecyclerViewS, MultiLoader loader) {
        this.loader = loader;
        this.adapters.addAll(adapters);
        this.recyclerViews.addAll(mRecyclerViewS);
        this.headerLayouts.addAll(headerLayouts);
        if (!TextSpanUtils.isListEmpty(headerLayouts)) {
            Iterator<FrameLayout> ipnIterator = headerLayouts.iterator();
            while (ipnIterator.hasNext()) {
                FrameLayout headerLayout = ipnIterator.next();
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
                dataLists.add(new ArrayList<T>());
            }
        }
    }

    /**
     * The first adapter fills every header layout with the same part. Null entries are skipped,
     * as in initRecyclers.
     */
    public void updateHeader(RowEntity headerPart) {
        // When the first adapter is not a TableHeader, every non-null holder is hidden instead.
        if (!TextSpanUtils.isListEmpty(headerLayouts)) {
            for (FrameLayout headerLayout : headerLayouts) {
                if (headerLayout == null) {
                    continue;
                }
                BaseQuickAdapter<T, BaseViewHolder> adapter = this.adapters.get(0);
                if (adapter instanceof TableHeader) {
                    TableHeader tableHeader = (TableHeader) adapter;
                    tableHeader.setHeaderPart(headerPart, headerLayout);
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Pairs header holder i with adapter i and headerParts.get(i), so headerParts needs an entry
     * for each index up to the last non-null holder; null holders are skipped without reading
     * their part.
     */
    public void updateHeaders(ArrayList<RowEntity> headerParts) {
        if (!TextSpanUtils.isListEmpty(headerLayouts)) {
            for (int i = 0; i < headerLayouts.size(); i++) {
                FrameLayout headerLayout = headerLayouts.get(i);
                if (headerLayout == null) {
                    continue;
                }
                BaseQuickAdapter<T, BaseViewHolder> adapter = this.adapters.get(i);
                if (adapter instanceof TableHeader) {
                    TableHeader tableHeader = (TableHeader) adapter;
                    tableHeader.setHeaderPart(headerParts.get(i), headerLayout);
                    headerLayout.setVisibility(View.VISIBLE);
                } else {
                    headerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Works on list 0 only and does not notify the adapter, so the caller must refresh the view.
     */
    public void addItem(T item) {
        this.dataLists.get(0).add(item);
    }

    /**
     * position selects which data list receives the item, not a place inside a list.
     */
    public void addItemAt(T item, int position) {
        this.dataLists.get(position).add(item);
    }

    public void addItems(ArrayList<T> items) {
        this.dataLists.get(0).addAll(items);
    }

    public ArrayList<T> getItems() {
        return dataLists.get(0);
    }

    public void initRecyclers(Context context) {
        // Nothing is bound when either adapters or headerLayouts is empty.
        if (!TextSpanUtils.isListEmpty(adapters) && !TextSpanUtils.isListEmpty(headerLayouts)) {
            for (int i = 0; i < adapters.size(); i++) {
                BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
                FrameLayout headerLayout = headerLayouts.get(i);
                ArrayList<T> dataList = dataLists.get(i);
                RecyclerView recyclerView = recyclerViews.get(i);
                if (adapter instanceof TableHeader) {
                    if (headerLayout != null) {
                        TableHeader tableHeader = (TableHeader) adapter;
                        tableHeader.initHeaderPart(headerLayout);
                    }
                }
                adapter.setNewData(dataList);
                recyclerView.setAdapter(adapter);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The check reads the RecyclerView's layout manager, so it must come after
                // setLayoutManager.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
                // A new decoration is built for each index and the field is overwritten, so
                // headerDecoration ends up referring to the last list's decoration.
                headerDecoration = new PinnedHeaderItemDecoration.Builder(3)
                        .disableHeaderClick(true)
                        .build();
                recyclerView.addItemDecoration(headerDecoration);
                headerDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
            }

        }

    }

    /**
     * Does nothing without a loader; the loader receives this controller and fills its lists.
     */
    public void loadPage(boolean forceRefresh) {
        if (this.loader != null) {
            this.loader.loadData(forceRefresh, this);
        }
    }

    public void reset() {
        // The loader's resetData runs before the lists are cleared, so it still sees the old data.
        // Each list is then emptied and rebound, its header is hidden, and a forced load follows.
        if (!TextSpanUtils.isListEmpty(adapters) && !TextSpanUtils.isListEmpty(headerLayouts)) {
            if (this.loader != null) {
                this.loader.resetData(this);
            }
            for (int i = 0; i < adapters.size(); i++) {
                BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
                FrameLayout headerLayout = headerLayouts.get(i);
                ArrayList<T> dataList = dataLists.get(i);
                RecyclerView recyclerView = recyclerViews.get(i);
                dataList.clear();
                adapter.setNewData(dataList);
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            if (this.loader != null) {
                this.loader.loadData(true, this);
            }
        }

    }

    /**
     * Clears the lists in the same way as reset, but hands resetLayouts to the loader as its
     * forceRefresh flag.
     */
    public void resetAndLoad(boolean resetBaggies, boolean resetLayouts) {
        if (!TextSpanUtils.isListEmpty(adapters) && !TextSpanUtils.isListEmpty(headerLayouts)) {
            if (this.loader != null) {
                this.loader.resetData(this);
            }
            for (int i = 0; i < adapters.size(); i++) {
                BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
                FrameLayout headerLayout = headerLayouts.get(i);
                ArrayList<T> dataList = dataLists.get(i);
                RecyclerView recyclerView = recyclerViews.get(i);
                dataList.clear();
                adapter.setNewData(dataList);
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
            if (this.loader != null) {
                this.loader.loadData(resetLayouts, this);
            }
        }

    }
}
