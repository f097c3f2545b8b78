/*
 * Removes a craft on the server with the same editAuditCraftName call used for edits, sending the
 * craft's id and code, an empty name and a price of "0". The confirm dialog closes first, and
 * RemoveCraftCallback clears the local item to match when the reply succeeds.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class RemoveCraftConfirmListener implements QMUIDialogAction.ActionListener {

    public final RemoveCraftClickListener clickListener;

    public RemoveCraftConfirmListener(RemoveCraftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        RequestInfo.instance().method("editAuditCraftName")
                .context(clickListener.adapter.activity.getContext())
                .param("taskNo", clickListener.adapter.activity.priceModel.taskNo)
                .param("id", clickListener.craft.id)
                .param("craftCode", clickListener.craft.craftCode)
                .param("craftName", "")
                .param("price", "0")
                .type(BsResult.class)
                .callback(new RemoveCraftCallback(this))
                .execRawResult();
    }
}
