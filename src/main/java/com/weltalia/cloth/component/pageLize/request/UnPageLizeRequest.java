/*
 * Holds the state of one list screen that gets its rows from an UnPageLizable and shows them in a
 * RecyclerView through a BaseMultiItemQuickAdapter. setupRecyclerWithLayout has to run before the
 * other methods: it creates tablizableList when it is absent and hands that same list to the
 * adapter, so addItem, getItemCount and reset all work on the list the adapter shows. requestPage
 * and refresh pass this object to pageLizable.loadPage. reset clears both lists, calls
 * pageLizable.onReset, hides the header container and notifies the adapter.
 */
package com.weltalia.cloth.component.pageLize.request;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.Toggleable;
import com.weltalia.cloth.component.pageLize.UnPageLizable;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UnPageLizeRequest<T> {
    public final UnPageLizable pageLizable;
    public final BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> adapter;
    public final RecyclerView recyclerView;
    public final FrameLayout headerContainer;

    public final boolean loadMoreEnabled = true;
    public PinnedHeaderItemDecoration pinnedDecoration;
    /**
     * The adapter's load-more callback asks for the next page with isRefresh false and never calls
     * reset, so nothing is cleared here.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            UnPageLizeRequest.this.requestPage(false);
        }
    };
    /**
     * Raw data objects kept beside tablizableList; reset clears both together.
     */
    public List<T> dataList = new ArrayList<>();

    public UnPageLizeRequest(FrameLayout headerContainer, UnPageLizable pageLizable, BaseMultiItemQuickAdapter<Tablizable, BaseViewHolder> adapter, RecyclerView recyclerView) {
        this.pageLizable = pageLizable;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.headerContainer = headerContainer;
        // The header container starts hidden, and nothing in this class makes it visible.
        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    public void addItem(Tablizable item) {
        // A Toggleable item gets preToggleData before it joins the list the adapter displays.
        if (item instanceof Toggleable) {
            ((Toggleable) item).preToggleData();
        }
        // tablizableList stays null until setupRecyclerWithLayout runs, so calling this earlier
        // throws a NullPointerException. Adding an item does not notify the adapter.
        tablizableList.add(item);
    }

    public void addData(T data) {
        this.dataList.add(data);
    }

    /**
     * The same list object is given to adapter.setNewData, so items added here are the adapter's
     * items.
     */
    public ArrayList<Tablizable> tablizableList;

    public ArrayList<Tablizable> getItems() {
        return tablizableList;
    }

    public void setupRecycler(Context context) {
        setupRecyclerWithHeader(context, true);
    }

    public void setupRecyclerWithHeader(Context context, boolean needHeader) {

        // Uses a vertical, non-reversed linear layout.
        setupRecyclerWithLayout(context, needHeader, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void setupRecyclerWithLayout(Context context, boolean needHeader,
                                        RecyclerView.LayoutManager layoutManager) {
        // An existing list is kept, so a second setup call keeps the same list reference.
        if (tablizableList == null) {
            tablizableList = new ArrayList<>();
        }
        // The header part is set up only when the adapter implements HeaderIndependent, a
        // container was supplied and needHeader is true.
        if (adapter instanceof HeaderIndependent && headerContainer != null && needHeader) {
            ((HeaderIndependent) adapter).initHeaderPart(headerContainer);
        }
        adapter.setNewData(tablizableList);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        // Called after the adapter and layout manager are attached, because it inspects the
        // RecyclerView.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);

        pinnedDecoration = new PinnedHeaderItemDecoration.Builder(3)
                .disableHeaderClick(true)
                .build();
        recyclerView.addItemDecoration(pinnedDecoration);
        // The decoration is told how many header layouts the adapter has in front of the data
        // rows. The count is read once here, so a header added later is not reflected.
        int count = adapter.getHeaderLayoutCount();
        pinnedDecoration.setHeaderLayoutCount(count);

    }

    public int getItemCount() {
        // Throws when setup has not run, because the list is still null.
        return tablizableList.size();
    }

    public void requestPage(boolean isRefresh) {
        // Does nothing when no pageLizable was given.
        if (pageLizable != null) {
            pageLizable.loadPage(isRefresh, this);
        }
    }

    public void refresh() {
        // Clears everything before loading with isRefresh true. requestPage(true) loads the same
        // way but does not clear.
        reset();
        if (pageLizable != null) {
            pageLizable.loadPage(true, this);
        }
    }

    public void reset() {
        tablizableList.clear();
        dataList.clear();
        if (pageLizable != null) {
            pageLizable.onReset(this);
        }

        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }
        // Makes the adapter redraw the now-empty list.
        adapter.notifyDataSetChanged();
    }


}
