/*
 * Reacts to user edits of a row's quantity field. A parsed value above allowQtyInUse is rejected
 * by setting inputQty to 0 and rebinding the row, which leaves the field empty. A value within the
 * limit, or a cleared field, updates the row's colours and remaining count in place through
 * refreshCraftRow.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.pellavex.vae.stringfog.StringFogRuntime;

class QtyInputCallback implements MultiInputCallback<String, CraftListBeanNew>
{
    final CraftListAdapter adapter;
    final CraftListBeanNew clbn;
    final BaseViewHolder holder;
    final TextView craftView;
    final EditText qtyEdit;
    final TextView restView;

    public QtyInputCallback(CraftListAdapter adapter, CraftListBeanNew clbn, BaseViewHolder holder, TextView craftView, EditText qtyEdit, TextView restView)
    {
        this.adapter = adapter;
        this.clbn = clbn;
        this.holder = holder;
        this.craftView = craftView;
        this.qtyEdit = qtyEdit;
        this.restView = restView;
    }

    @Override
    public void afterTextChanged(String result)
    {
        // For example, with allowQtyInUse 50, typing 60 sets inputQty to 0 and rebinds the row;
        // typing 40 shows 10 remaining.
        clbn.inputQty = Integer.parseInt(result);
        if (clbn.inputQty > clbn.allowQtyInUse)
        {
            clbn.inputQty = 0;
            adapter.notifyItemChanged(holder.getLayoutPosition());
        } else
        {
            // Refreshing in place, instead of rebinding, leaves the field and its text as the user
            // is typing them.
            FowScanorderSubmit.refreshCraftRowStatic(adapter.owner, clbn, craftView, qtyEdit, restView);
        }
        Logger.logInfo(clbn.craftName, StringFogRuntime.b(new byte[]{}) + clbn.changeFromLastInput());
    }

    @Override
    public void afterTextChangedNull()
    {
        // An empty field counts as 0, so the remaining count goes back to the full allowQtyInUse.
        clbn.inputQty = 0;
        FowScanorderSubmit.refreshCraftRowStatic(adapter.owner, clbn, craftView, qtyEdit, restView);
    }
}
