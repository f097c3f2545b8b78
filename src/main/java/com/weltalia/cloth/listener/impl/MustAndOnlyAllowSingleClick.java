/*
 * Item-click listener enforcing exactly one selected item: every item is marked selected only if
 * it sits at the clicked position, so clicking the selected item leaves it selected. Both
 * callbacks, if set, run before the adapter is told to redraw everything.
 */
package com.weltalia.cloth.listener.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltalia.cloth.entity.BaseSeletable;

import java.util.List;

public class MustAndOnlyAllowSingleClick<T extends BaseSeletable> extends OnItemClickListener {
    public OnClickCallBack callback;
    public OnClickCallBackV2 callbackV2;

    public MustAndOnlyAllowSingleClick(){}

    public MustAndOnlyAllowSingleClick(OnClickCallBack callback) {
        this.callback = callback;
    }

    public MustAndOnlyAllowSingleClick(OnClickCallBackV2 callbackV2) {
        this.callbackV2 = callbackV2;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        List<T> list = adapter.getData();
        T originalSelectedItem = null;
        T clickedItem = null;
        // One pass both rewrites selection and remembers a previously selected other item; if
        // several were selected, the last in list order is reported. If the clicked item was the
        // only selected one, originalSelectedItem stays null.
        for (int i=0; i<list.size(); ++i){
            T item = list.get(i);
            boolean isClicked = (i == position) ? true:false;
            if(isClicked){
                clickedItem = item;
            }else{
                boolean isSelectedOrg = item.isSelected();
                if(isSelectedOrg){
                    originalSelectedItem = item;
                }
            }
            item.setSelected(isClicked);
        }
        // If position is outside the list, clickedItem is null and every item ends unselected.
        if(callback != null){
            callback.onItemSelected(adapter, view, position, clickedItem);
        }

        if(callbackV2 != null){
            callbackV2.onItemSelected(adapter, view, position, clickedItem, originalSelectedItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Deprecated
    public interface OnClickCallBack<T> {
        public abstract void onItemSelected(BaseQuickAdapter adapter, View view, int position, T target);
    }

    public interface OnClickCallBackV2<T> {
        public abstract void onItemSelected(BaseQuickAdapter adapter, View view, int position, T target, T centerSelectedItem);
    }

}
