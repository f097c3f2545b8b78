/*
 * Click on a row's remaining label: fills in the craft's whole remaining allowance. inputQty is
 * set to allowQtyInUse, so the remaining count becomes 0. Other rows lose their pending focus
 * flags, and only this row is rebound, which writes the new value into its field.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;

class QtyFillClickListener implements View.OnClickListener
{
    final CraftListAdapter adapter;
    final CraftListBeanNew clbn;
    final BaseViewHolder holder;

    public QtyFillClickListener(CraftListAdapter adapter, CraftListBeanNew clbn, BaseViewHolder holder)
    {
        this.adapter = adapter;
        this.clbn = clbn;
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        clbn.inputQty = clbn.allowQtyInUse;
        FowScanorderSubmit.clearOtherFocusStatic(adapter.owner, clbn);
        // The rebind runs convert, which writes the value into the field while its watcher is
        // detached, so QtyInputCallback does not run for this change.
        adapter.notifyItemChanged(holder.getLayoutPosition());
    }
}
