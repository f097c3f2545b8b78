/*
 * Generic RecyclerView adapter over a list of StickyHeadEntity wrappers. Each entry's type field
 * serves as its view type. Subclasses map that type to a layout in getLayoutId and fill the
 * inflated view in bindItem, which receives the unwrapped data. Both attach hooks pass type 2 to
 * FullSpanUtil, which adjusts the span of items of that type when the RecyclerView uses a spanned
 * layout.
 */
package com.ixtaro.stickydemo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtaro.stickydemo.entity.StickyHeadEntity;
import com.ixtaro.stickydemo.holder.RecyclerViewHolder;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

/**
 * 通用的Adapter
 */
public abstract class RecyclerViewAdapter<T, V extends StickyHeadEntity<T>> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * May be null. getItemCount then reports 0, so the RecyclerView never asks for a position in
     * it.
     */
    public List<V> items;

    @Override
    public int getItemViewType(int position) {
        // The type stored in the entity becomes the view type, so the same int reaches both
        // getLayoutId and bindItem.
        return items.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The 2 here and in onViewAttachedToWindow names the same item type and should stay
        // identical in both calls.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerViewHolder holder) {
        FullSpanUtil.onViewAttachedToWindow(holder, this, 2);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The layout is inflated against parent so it gets parent's layout params, but
        // attachToRoot is false because RecyclerView adds the view itself.
        return new RecyclerViewHolder(context, LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The view type is read again from the item rather than taken from the holder, then passed
        // along with the unwrapped data.
        bindItem(holder, viewType, position, items.get(position).getData());
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * 根据类型返回布局资源
     */
    public abstract int getLayoutId(int type);

    /**
     * @param viewType 类型
     * @param position 索引
     * @param data     数据
     */
    public abstract void bindItem(RecyclerViewHolder holder, int viewType, int position, T data);

}
