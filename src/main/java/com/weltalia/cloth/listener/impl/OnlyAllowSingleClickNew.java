/*
 * View click listener bound to one adapter item: a click makes that item the only selected one, or
 * deselects it if it already was the first selected item, then redraws the whole adapter.
 */
package com.weltalia.cloth.listener.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.BaseSeletable;

import java.util.List;

/**
 * desc：实现仅允许单选点击
 */
public class OnlyAllowSingleClickNew<T extends BaseSeletable> implements View.OnClickListener {

    public final BaseQuickAdapter<T, BaseViewHolder> adapter;
    public T selectedItem;


    public OnlyAllowSingleClickNew(BaseQuickAdapter<T, BaseViewHolder> adapter, T selectedItem) {
        this.adapter = adapter;
        this.selectedItem = selectedItem;
    }

    @Override
    public void onClick(View v) {
        //选中的那个原始item
        T originalSelectedItem = null;

        List<T> list = adapter.getData();

        for (int index = 0; index < list.size(); index++) {
            T seletableWithTempSelectState = list.get(index);
            if(seletableWithTempSelectState.isSelected()){
                originalSelectedItem = seletableWithTempSelectState;
                break;
            }
        }

        // Comparison is by reference, so selectedItem must be the same object held in the
        // adapter's data, not an equal copy; otherwise it is treated as a different item.
        if(selectedItem != originalSelectedItem) {
            if (originalSelectedItem != null) {
                originalSelectedItem.setSelected(false);
            }

            // No callback exists here; callers observe the change only through the redrawn rows.
            selectedItem.setSelected(true);
            adapter.notifyDataSetChanged();
        }else{
            //点击相同项
            T targetSeletable = selectedItem;
            targetSeletable.setSelected(!targetSeletable.isSelected());
            adapter.notifyDataSetChanged();
        }
    }
}
