/*
 * Narrows the touch listener base to plain item taps: item clicks go to the single abstract
 * onClickItem, while long clicks and child-view clicks are accepted and ignored.
 */
package com.quatatia;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <p>描述：列表点击</p>
 */
public abstract class OnItemClickListenerNew extends SimpleClickListenerNew {

    /**
     * 点击事件
     */
    public abstract void onClickItem(RecyclerView.Adapter adapter, View view, int position);

    @Override
    public void onItemClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position) {
        // Gets the adapter, row view and layout position exactly as the base class resolved them,
        // so subclasses implement only this one callback.
        onClickItem(adapter, view , position);
    }

    @Override
    public void onItemChildLongClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position) {
        //不实现
    }

    @Override
    public void onItemLongClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position) {
        //不实现
    }

    @Override
    public void onItemChildClick(@NonNull RecyclerView.Adapter adapter, @NonNull View view, int position) {
        //不实现
    }
}
