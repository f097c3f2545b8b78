/*
 * Item-click listener that toggles the clicked item's selection without touching other items, so
 * any number can be selected. The row refresh happens at once, or, when a handler is set, is
 * delayed by 300 ms and coalesced per item; the optional callback runs right after the toggle,
 * before any delayed refresh.
 */
package com.weltalia.cloth.listener.impl;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.weltalia.cloth.entity.BaseSeletable;

public class MultiClick<T extends BaseSeletable> extends OnItemClickListener {
    public OnClickCallBack callback;
    public Handler handler;

    public MultiClick(){}

    public MultiClick(OnClickCallBack callback) {
        this.callback = callback;
    }

    @Override
    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

        T item = (T) adapter.getData().get(position);
        // Items that refuse selection changes are ignored entirely: no toggle, refresh or
        // callback.
        if(item.allowOperateSelect() ){
            //选中状态反转
            item.setSelected(!item.isSelected());
            if(handler == null) {
                adapter.notifyItemChanged(position);
            }else{
                //延迟刷新
                handler.removeCallbacksAndMessages(item);
                // Removing earlier posts tokened with this item first means rapid repeated clicks
                // on one row yield a single refresh 300 ms after the last click.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyItemChanged(position);
                    }
                }, item, SystemClock.uptimeMillis() + 300);
            }
            if(callback != null){
                callback.onItemSelected(adapter, view, position, item);
            }
        }
    }

    public interface OnClickCallBack<T> {
        public abstract void onItemSelected(BaseQuickAdapter adapter, View view, int position, T target);
    }
}
