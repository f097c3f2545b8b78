/*
 * Item-click listener for single selection that also lets the selected item be cleared. It finds
 * the first selected item, moves selection to the clicked position when that differs, and toggles
 * the clicked item when it was the selected one, then redraws the adapter and calls the callback
 * in both cases.
 */
package com.weltalia.cloth.listener.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltalia.cloth.entity.BaseSeletable;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;

import java.util.List;

public class OnlyAllowSingleClick<T extends BaseSeletable> extends OnItemClickListener {
    public OnClickCallBack callback;

    public OnlyAllowSingleClick(){}

    public OnlyAllowSingleClick(OnClickCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<BaseSeletableWithTempSelectState> list = adapter.getData();
        //选中的那个原始position
        int originalSelectedIndex = -1;
        // The loop stops at the first selected item; later selected items are left as they are, so
        // single selection holds only if the list started with at most one.
        for (int index = 0; index < list.size(); index++) {
            BaseSeletableWithTempSelectState seletableWithTempSelectState = list.get(index);
            if(seletableWithTempSelectState.isSelected()){
                originalSelectedIndex = index;
                break;
            }
        }


        // Example: items 0..3 with item 1 selected; clicking 3 clears 1 and selects 3, while
        // clicking 1 deselects it, leaving none selected. With none selected,
        // originalSelectedIndex is -1 and any click selects.
        if(position != originalSelectedIndex) {
            if (originalSelectedIndex != -1) {
                BaseSeletableWithTempSelectState seletableWithTempSelectState = list.get(originalSelectedIndex);
                seletableWithTempSelectState.setSelected(false);
            }

            BaseSeletableWithTempSelectState targetSeletable = list.get(position);
            targetSeletable.setSelected(true);
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onItemSelected(adapter, view, position, targetSeletable);
            }
        }else{
            //点击相同项
            BaseSeletableWithTempSelectState targetSeletable = list.get(position);
            targetSeletable.setSelected(!targetSeletable.isSelected());
            adapter.notifyDataSetChanged();
            if (callback != null) {
                callback.onItemSelected(adapter, view, position, targetSeletable);
            }
        }
    }

    public interface OnClickCallBack<T> {
        public abstract void onItemSelected(BaseQuickAdapter adapter, View view, int position, T target);
    }
}
