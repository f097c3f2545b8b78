/*
 * Base for factory selection rows: convert fetches the row container, a state icon and a TextView
 * from item_factoryselect, and passes them with the item to the subclass's onBindView.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.nzkapp.cloth.R;

import java.util.List;

public abstract class FactorySelectAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Applies weights[i] to views[i] for LinearLayout children. weights must have at least as many
     * entries as views, or indexing throws ArrayIndexOutOfBoundsException. Unlike the base
     * setWeight, no view is hidden or shown.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            final View _view = views[i];
            final int _weight = weights[i];

            LinearLayout.LayoutParams _params = (LinearLayout.LayoutParams) _view.getLayoutParams();
            if (null != _params) {
                _params.weight = _weight;
                _view.setLayoutParams(_params);
            }
        }
    }

    public FactorySelectAdapter(List<T> data) {
        super(R.layout.item_factoryselect,data);
    }

    public abstract void onBindView(T item, View ll, ImageView ivState, TextView tv1);

    @Override
    public void convert(BaseViewHolder helper, T item) {

        final View _ll = helper.getView(R.id.ll);
        final ImageView _ivState = helper.getView(R.id.ivState);
        // Made visible on every bind before onBindView, so a subclass that hides it for one item
        // does not leave it hidden for the next item shown in that view.
        _ivState.setVisibility(View.VISIBLE);
        final TextView _tv1 = helper.getView(R.id.tv1);
        onBindView(item, _ll,_ivState, _tv1);
    }
}
