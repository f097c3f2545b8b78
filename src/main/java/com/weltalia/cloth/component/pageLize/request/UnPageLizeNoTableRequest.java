/*
 * Drives one or more unpaged lists that share a single loader. The lists adapters, recyclerViews,
 * headerLayouts and dataLists run in parallel, and entry i of each belongs to the same
 * RecyclerView. setup binds each data list to its adapter and view, while refresh and
 * refreshWithFlags tell the loader about the reset, empty every list and then ask it to load.
 * Items are pushed into the data lists by index, with index 0 as the default list. There is no
 * page index or page size; loading is left wholly to the NoTableUnPageLizable.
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
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.listener.ListBinder;
import com.weltalia.cloth.util.DataUtil;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import java.util.ArrayList;

public class UnPageLizeNoTableRequest<T extends BaseSeletable> {

    /**
     * Index i of adapters, recyclerViews, dataLists and headerLayouts describes the same list;
     * setup and refresh rely on the sizes matching.
     */
    public final ArrayList<BaseQuickAdapter<T, BaseViewHolder>> adapters = new ArrayList<>();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    public final ArrayList<ArrayList<T>> dataLists = new ArrayList<>();
    public final ArrayList<FrameLayout> headerLayouts = new ArrayList<>();
    public final NoTableUnPageLizable listener;
    public final boolean loadMoreEnabled = true;
    /**
     * Reassigned on each turn of the setup loop, so it ends up holding the decoration of the last
     * list.
     */
    public PinnedHeaderItemDecoration headerDecoration;
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {

        @Override
        public void onLoadMoreRequested() {
            loadPage(false);
        }
    };

    /**
     * Single-list form: index 0 of every list is filled, and a null header layout is stored as it
     * is.
     */
    public UnPageLizeNoTableRequest(FrameLayout headerLayout, NoTableUnPageLizable listener, BaseQuickAdapter<T, BaseViewHolder> adapter, RecyclerView recyclerView) {
        this.listener = listener;
        this.adapters.add(adapter);
        this.recyclerViews.add(recyclerView);
        this.dataLists.add(new ArrayList<T>());
        this.headerLayouts.add(headerLayout);
        if (headerLayout != null) {
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * One data list is created per header layout, so headerLayouts decides how many dataLists
     * exist. With an empty headerLayouts none are created and addItem would fail. The adapters and
     * views are added as given.
     */
    public UnPageLizeNoTableRequest(ArrayList<FrameLayout> headerLayouts,
                                    ArrayList<BaseQuickAdapter<T, BaseViewHolder>> adapters,
                                    ArrayList<RecyclerView> recyclerViews, NoTableUnPageLizable listener) {
        this.listener = listener;
        this.adapters.addAll(adapters);
        this.recyclerViews.addAll(recyclerViews);
        this.headerLayouts.addAll(headerLayouts);
        if (!DataUtil.isListEmpty(headerLayouts)) {
            for (FrameLayout headerLayout : headerLayouts) {
                if (headerLayout != null) {
                    headerLayout.setVisibility(View.GONE);
                }
                dataLists.add(new ArrayList<T>());
            }
        }
    }

    public void setHeader(Tablizable t) {
        if (DataUtil.isListEmpty(headerLayouts)) {
            return;
        }
        // Every header layout is drawn with the first adapter, so all headers follow
        // adapters.get(0) whether or not later adapters support headers.
        for (FrameLayout headerLayout : headerLayouts) {
            BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(0);
            if (adapter instanceof HeaderIndependent) {
                ((HeaderIndependent) adapter).setHeaderPart(t, headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                // 把整个都隐藏吧
                headerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pairs header i with adapter i and list entry i; list and adapters need at least as many
     * entries as headerLayouts, otherwise get throws.
     */
    public void setHeaders(ArrayList<Tablizable> list) {
        if (DataUtil.isListEmpty(headerLayouts)) {
            return;
        }
        for (int i = 0; i < headerLayouts.size(); i++) {
            FrameLayout headerLayout = headerLayouts.get(i);
            BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
            if (adapter instanceof HeaderIndependent) {
                ((HeaderIndependent) adapter).setHeaderPart(list.get(i), headerLayout);
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                // 把整个都隐藏吧
                headerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds to list 0; no adapter notification happens here.
     */
    public void addItem(T tablizable) {
        dataLists.get(0).add(tablizable);
    }

    /**
     * index picks the data list and must be below dataLists.size().
     */
    public void addItemAt(T tablizable, int index) {
        dataLists.get(index).add(tablizable);
    }

    public void addItems(ArrayList<T> list) {
        dataLists.get(0).addAll(list);
    }

    public ArrayList<T> getItems() {
        return dataLists.get(0);
    }

    public void setup(Context context) {
        // Nothing is wired when either list is empty. Otherwise the loop runs over adapters and
        // expects headerLayouts, dataLists and recyclerViews to be at least as long.
        if (DataUtil.isListEmpty(adapters) || DataUtil.isListEmpty(headerLayouts)) {
            return;
        }
        for (int i = 0; i < adapters.size(); i++) {
            BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
            FrameLayout headerLayout = headerLayouts.get(i);
            ArrayList<T> datas = dataLists.get(i);
            RecyclerView recyclerView = recyclerViews.get(i);
            if (adapter instanceof HeaderIndependent && headerLayout != null) {
                // 设置头部部分
                ((HeaderIndependent) adapter).initHeaderPart(headerLayout);
            }
            // A ListBinder adapter receives the list through bindList; any other adapter gets it
            // through setNewData.
            if (adapter instanceof ListBinder) {
                ((ListBinder) adapter).bindList(datas);
            } else {
                adapter.setNewData(datas);
            }
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context,
                    RecyclerView.VERTICAL, false));
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            // Each list gets its own pinned-header decoration, sized to its adapter's header view
            // count.
            headerDecoration = new PinnedHeaderItemDecoration.Builder(3).disableHeaderClick(true).build();
            recyclerView.addItemDecoration(headerDecoration);
            headerDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
        }
    }

    public void loadPage(boolean reset) {
        if (listener != null) {
            listener.loadPage(reset, this);
        }
    }

    /**
     * onReset runs before the lists are cleared, so the loader still sees the old contents. Each
     * list is then emptied, re-bound and has its header hidden before loadPage(true).
     */
    public void refresh() {
        if (DataUtil.isListEmpty(adapters) || DataUtil.isListEmpty(headerLayouts)) {
            return;
        }
        if (listener != null) {
            listener.onReset(this);
        }
        for (int i = 0; i < adapters.size(); i++) {
            BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
            FrameLayout headerLayout = headerLayouts.get(i);
            ArrayList<T> datas = dataLists.get(i);
            RecyclerView recyclerView = recyclerViews.get(i);
            datas.clear();
            adapter.setNewData(datas);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.loadPage(true, this);
        }
    }

    /**
     * Same clearing steps as refresh, but loadPage receives the caller's reset value instead of
     * true; clearing re-binds with setNewData even where setup used bindList.
     */
    public void refreshWithFlags(boolean noNeedClearHeader, boolean reset) {
        if (DataUtil.isListEmpty(adapters) || DataUtil.isListEmpty(headerLayouts)) {
            return;
        }
        if (listener != null) {
            listener.onReset(this);
        }
        for (int i = 0; i < adapters.size(); i++) {
            BaseQuickAdapter<T, BaseViewHolder> adapter = adapters.get(i);
            FrameLayout headerLayout = headerLayouts.get(i);
            ArrayList<T> datas = dataLists.get(i);
            RecyclerView recyclerView = recyclerViews.get(i);
            datas.clear();
            adapter.setNewData(datas);
            if (headerLayout != null) {
                headerLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.loadPage(reset, this);
        }
    }
}
