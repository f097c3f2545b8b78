/*
 * Binds TestMsgEvent items into a text cell, putting each message's text in tv1. The default
 * layout is item_text_wrap, and any other layout must contain a tv1 TextView.
 */
package com.weltalia.cloth.adapter;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.TestMsgEvent;
import com.nzkapp.cloth.R;

import java.util.List;

@Deprecated
public class TestMsgAdapter extends BaseQuickAdapter<TestMsgEvent, BaseViewHolder> {

    public TestMsgAdapter(@Nullable List<TestMsgEvent> data) {
        super(R.layout.item_text_wrap,data);
    }

    public TestMsgAdapter(int layoutResId, @Nullable List<TestMsgEvent> data) {
        super(layoutResId, data);
    }

    /**
     * A null msg is passed straight to setText.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, TestMsgEvent item) {
        ((TextView) helper.getView(R.id.tv1)).setText(item.msg);
    }
}
