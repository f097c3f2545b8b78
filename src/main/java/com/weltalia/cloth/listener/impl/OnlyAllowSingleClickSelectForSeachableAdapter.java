/*
 * Single-selection click handling for a searchable adapter whose visible data may be a filtered
 * subset of a raw list. The clicked visible item is located in the raw list by equals, and
 * selection is changed on raw-list items, so it survives filtering; other adapters are ignored.
 * The callback receives both the raw-list index and the visible position.
 */
package com.weltalia.cloth.listener.impl;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltalia.cloth.adapter.BaseSearchableOriginalAdapter;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;

import java.util.List;

public class OnlyAllowSingleClickSelectForSeachableAdapter<T extends BaseSeletableWithTempSelectState> extends OnItemClickListener {
    public OnClickCallBackForSelect callback;

    public OnlyAllowSingleClickSelectForSeachableAdapter(){}

    public OnlyAllowSingleClickSelectForSeachableAdapter(OnClickCallBackForSelect callback) {
        this.callback = callback;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Any other adapter type makes the click do nothing, with no callback.
        if (adapter instanceof BaseSearchableOriginalAdapter) {

            BaseSearchableOriginalAdapter searchableOriginalAdapter = (BaseSearchableOriginalAdapter) adapter;
            List<BaseSeletableWithTempSelectState> dataSourceList = searchableOriginalAdapter.getRawList();


            //选中的那个原始position
            int originalSelectedIndex = -1;
            // Only the first selected raw item is found; this is the one that gets cleared.
            for (int index = 0; index < dataSourceList.size(); index++) {
                BaseSeletableWithTempSelectState seletableWithTempSelectState = dataSourceList.get(index);
                if(seletableWithTempSelectState.isSelected()){
                    originalSelectedIndex = index;
                    break;
                }
            }

            //选中目标item
            BaseSeletableWithTempSelectState checkedItem = (BaseSeletableWithTempSelectState) adapter.getData().get(position);

            //选中的目标item，在RAW列表中的position
            int checkedItemRawIndex = -1;
            // equals decides the match, so two equal raw items resolve to the first of them.
            for (int index = 0; index < dataSourceList.size(); index++) {
                BaseSeletableWithTempSelectState dataSourceItem = dataSourceList.get(index);
                if(dataSourceItem.equals(checkedItem)){
                    checkedItemRawIndex = index;
                    break;
                }
            }


            // Example: raw list A,B,C,D filtered to show B,D with A selected; tapping visible
            // position 1 maps D to raw index 3, so A is cleared, D selected, and the callback gets
            // 3 and 1.
            if(checkedItemRawIndex != originalSelectedIndex) {
                if (originalSelectedIndex != -1) {
                    BaseSeletableWithTempSelectState seletableWithTempSelectState = dataSourceList.get(originalSelectedIndex);
                    seletableWithTempSelectState.setSelected(false);
                }

                BaseSeletableWithTempSelectState targetSeletable = dataSourceList.get(checkedItemRawIndex);
                targetSeletable.setSelected(true);
                searchableOriginalAdapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onItemSelected(searchableOriginalAdapter, view, checkedItemRawIndex, position, targetSeletable);
                }
            }else{
                //点击相同项
                BaseSeletableWithTempSelectState targetSeletable = dataSourceList.get(checkedItemRawIndex != -1 ? checkedItemRawIndex : position);
                // Reached when the clicked item is the selected one, which is toggled, or when
                // neither the item nor a selection was found, in which case the visible position
                // is used as the raw index.
                targetSeletable.setSelected(!targetSeletable.isSelected());
                searchableOriginalAdapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onItemSelected(searchableOriginalAdapter, view, checkedItemRawIndex, position, targetSeletable);
                }
            }

        }

    }






    public interface OnClickCallBackForSelect<T> {
        public abstract void onItemSelected(BaseQuickAdapter adapter, View view, int rawListFinalIndex, int positionInCurrentList, T target);
    }
}
