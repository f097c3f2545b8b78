/*
 * Save-button click handler for one craft row. After the check that the row may still be
 * submitted, it sends every eligible craft through the owner's submit. On success, ResyncRunnable
 * refreshes just this row's bean.
 */
package com.weltalia.cloth.ui.home.flow.flowscanordersubmit;

import android.view.View;

import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;

class CraftSaveClickListener implements View.OnClickListener
{
    final CraftListAdapter adapter;
    final CraftListBeanNew clbn;

    public CraftSaveClickListener(CraftListAdapter adapter, CraftListBeanNew clbn)
    {
        this.adapter = adapter;
        this.clbn = clbn;
    }

    @Override
    public void onClick(View v)
    {
        // Rechecked at click time, because the bean's state can change after the row was bound.
        if (!clbn.allowOperateOrSubmit()) return;
        FowScanorderSubmit.submitCraftsStatic(adapter.owner, new ResyncRunnable(this));
    }
}
