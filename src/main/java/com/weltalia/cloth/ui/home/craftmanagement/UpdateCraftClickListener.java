/*
 * Confirm action of the update dialog: it closes the dialog and sends an updateCraft request with
 * the craft's current code, name, class name and price. The raw result is parsed as BsResult, the
 * type given by UpdateCraftResultType, and is passed to UpdateCraftCallback.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class UpdateCraftClickListener implements QMUIDialogAction.ActionListener {

    public final CraftEditListener editListener;

    public UpdateCraftClickListener(CraftEditListener editListener){
        this.editListener=editListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance().method("updateCraft").
                context(editListener.management.getContext()).
                param("craftCode", editListener.craft.craftCode).
                param("craftName", editListener.craft.craftName).
                param("className", editListener.craft.className).
                param("price", editListener.craft.price).
                param("tableId",editListener.management.selectedTag == null ? "" : editListener.management.selectedTag.id+"").
                type(new UpdateCraftResultType(this).getType()).
                callback(new UpdateCraftCallback(this)).execRawResult();
    }
}
