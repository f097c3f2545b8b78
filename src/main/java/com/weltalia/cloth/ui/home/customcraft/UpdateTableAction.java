/*
 * Confirm handler for the template-change dialog: it dismisses the dialog and asks the server to
 * set the order's template, sending taskNo and the chosen tableId, then hands the response to
 * UpdateTableCallback. It keeps the screen, id and name so the callback can apply them locally
 * once the server accepts.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class UpdateTableAction implements QMUIDialogAction.ActionListener {
    public final ProductionDanChangeCraft craft;
    public final int tableId;
    public final String tableName;

    public UpdateTableAction(ProductionDanChangeCraft craft, int tableId, String tableName) {
        this.craft = craft;
        this.tableId = tableId;
        this.tableName = tableName;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance()
                .method("updateTasktableId")
                .context(craft.getContext())
                .param("taskNo", craft.dan.taskNo)
                .param("tableId", tableId)
                .type(new BsResultTypeToken(this).getType())
                .callback(new UpdateTableCallback(this))
                .execRawResult();
    }
}
