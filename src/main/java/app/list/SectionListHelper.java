/*
 * Drives a RecyclerView of RowEntity rows for a paged list. bindRecycler, reached through setup or
 * setupWithHeader, creates the row list, hands it to the adapter, and attaches the layout manager
 * and pinned-header decoration; it must run before any method that touches entities. Loading is
 * delegated to the SectionLoadCallback, which receives this helper and fills it through addEntity
 * and addData. refresh empties both lists first, while load-more requests leave them intact. Raw
 * data items and display rows are kept in separate lists.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;

import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.adapter.ToggleDataCallback;
import app.callback.SectionLoadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于简化需要处理RecycleList逻辑的工具类
 * 功能点：
 * 1、支持添加header view
 * 2、支持添加Entity对象
 * 3、支持下拉刷新
 * 4、支持加载更多
 */
public class SectionListHelper<T> {

    public final BaseMultiItemQuickAdapter<RowEntity, BaseViewHolder> adapter;
    public final FrameLayout headerContainer;
    public final RecyclerView recyclerView;

    /**
     * Stays null until bindRecycler, so addEntity, getEntityCount and clearAll throw
     * NullPointerException if called earlier.
     */
    public ArrayList<RowEntity> entities;//实体对象(减少GC)
    public List<T> dataList= new ArrayList<>();//接口返回对象(减少GC)
    public PinnedHeaderItemDecoration pinnedDecoration;
    public final SectionLoadCallback callback;
    /**
     * Asks the callback for the next page with refresh false, so existing rows are kept.
     */
    public BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
        @Override
        public void onLoadMoreRequested() {
            requestLoadMore(false);
        }
    };
    public final boolean loadMoreEnabled = true;

    public SectionListHelper(FrameLayout headerContainer,
                             SectionLoadCallback callback,
                             BaseMultiItemQuickAdapter<RowEntity, BaseViewHolder> adapter,
                             RecyclerView recyclerView) {
        this.callback = callback;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
        this.headerContainer = headerContainer;

        // The header container starts hidden, and clearAll hides it again.
        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }
    }

    public void addEntity(RowEntity item) {
        // Rows implementing ToggleDataCallback are prepared before insertion. The adapter is not
        // notified here, so callers must refresh it after adding.
        if(item instanceof ToggleDataCallback) {
            ((ToggleDataCallback)item).preToggleData();
        }
        entities.add(item);
    }

    public void addData(T data){
        dataList.add(data);
    }

    public ArrayList<RowEntity> getEntities() {
        return entities;
    }

    /**
     * 默认初始化表头
     */
    public void setup(Context context) {
        setupWithHeader(context, true);
    }

    public void setupWithHeader(Context context, boolean requestHeader) {
        bindRecycler(context, requestHeader, new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    public void bindRecycler(Context context,boolean requestHeader, RecyclerView.LayoutManager layoutManager){
        // Reuses an existing list on repeated binding instead of discarding rows already added.
        if(entities == null)entities = new ArrayList<>();
        if(adapter instanceof TableHeader && headerContainer != null && requestHeader) ((TableHeader)adapter).initHeaderPart(headerContainer);

        adapter.setNewData(entities);
        //bind
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        // Runs after both the adapter and the layout manager are attached, since it inspects the
        // recycler.
        adapter.disableLoadMoreIfNotFullPage(recyclerView);

        pinnedDecoration = new PinnedHeaderItemDecoration.Builder(3).disableHeaderClick(true).build();
        recyclerView.addItemDecoration(pinnedDecoration);
        // The adapter's header-layout count is read only once, at bind time.
        pinnedDecoration.setHeaderLayoutCount(adapter.getHeaderLayoutCount());
    }

    public int getEntityCount() {
        return entities.size();
    }

    /**
     * Passing true here does not clear old rows; only refresh does that before loading.
     */
    public void requestLoadMore(boolean refresh) {
        if (callback != null) {
            callback.onLoad(refresh, SectionListHelper.this);
        }
    }

    public void refresh() {
        clearAll();

        //然后加载数据
        if (callback != null) {
            callback.onLoad(true, SectionListHelper.this);
        }
    }

    //干掉所有数据
    public void clearAll(){
        entities.clear();
        dataList.clear();

        // The callback is told after both lists are emptied and before the adapter redraws.
        if(callback != null) callback.onClear(this);

        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }
}
