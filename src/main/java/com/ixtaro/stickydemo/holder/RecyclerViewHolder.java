/*
 * ViewHolder that keeps the Context it was created with and an int-keyed SparseArray of views.
 */
package com.ixtaro.stickydemo.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public Context context;
    public SparseArray<View> views;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Each holder gets its own array, and it starts empty.
        views = new SparseArray<>();
    }

}
