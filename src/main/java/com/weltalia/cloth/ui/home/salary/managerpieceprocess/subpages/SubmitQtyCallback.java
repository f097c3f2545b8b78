/*
 * Links one row's quantity box to its IdTag and to the owning screen through the adapter, tag,
 * holder and box captured when CraftSubmitAdapter bound that row. A stored 0 shows as an empty box
 * on rebind, because convert writes zero as an empty text.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import android.widget.EditText;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;

/**
 * 人员数量输入回调,超过裁剪数量时还原为0,并刷新表头的剩余数量
 */
class SubmitQtyCallback implements MultiInputCallback<String, IdTag> {
    public final CraftSubmitAdapter adapter;
    public final IdTag tag;
    public final BaseViewHolder holder;
    public final EditText editText;

    public SubmitQtyCallback(CraftSubmitAdapter adapter, IdTag tag, BaseViewHolder holder, EditText editText) {
        this.adapter = adapter;
        this.tag = tag;
        this.holder = holder;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(String str) {
        // Example with cutQty 100: typing 120 stores 0 and the row redraws blank, while typing 80
        // stores 80. The cap compares one person's entry with the whole cut quantity, not with
        // what remains.
        tag.submitQty = Integer.parseInt(str);
        if (tag.submitQty > adapter.craftActivity.craft.cutQty) {
            tag.submitQty = 0;
            adapter.notifyItemChanged(holder.getLayoutPosition());
        }
        adapter.craftActivity.setHeaderText();
        editText.setTextColor(tag.textColor());
    }

    @Override
    public void afterTextChangedNull() {
        // An empty box counts as 0, so the header's remaining count goes back up by whatever this
        // person had entered.
        tag.submitQty = 0;
        adapter.craftActivity.setHeaderText();
        editText.setTextColor(tag.textColor());
    }
}
