/*
 * Sends a confirmed craft edit to the server as the editAuditCraftName call. The call carries the
 * task number from the screen's price model and the id, code, new name and new price from the
 * edited craft. The confirm dialog closes before the request goes out, and EditCraftNameCallback
 * handles the reply by updating the list item.
 */
package com.weltalia.cloth.ui.home.approvedcraftprice;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class EditCraftNameConfirmListener implements QMUIDialogAction.ActionListener {

    public final EditCraftNameClickListener clickListener;

    public EditCraftNameConfirmListener(EditCraftNameClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        RequestInfo.instance().method("editAuditCraftName")
                .context(clickListener.activity.getContext())
                .param("taskNo", clickListener.activity.priceModel.taskNo)
                .param("id", clickListener.editedCraft.id)
                .param("craftCode", clickListener.editedCraft.craftCode)
                .param("craftName", clickListener.editedCraft.craftName)
                .param("price", clickListener.editedCraft.price)
                .type(BsResult.class)
                .callback(new EditCraftNameCallback(this))
                .execRawResult();
    }
}
