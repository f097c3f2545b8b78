package com.weltalia.cloth.ui.home.SewManagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Passed as the handler for the confirm action in confirmTemplateChange.
 */
public class TemplateConfirmListener implements QMUIDialogAction.ActionListener {
    final String templateName;
    final int tableId;
    final SewManageUpdatePage page;

    public TemplateConfirmListener(SewManageUpdatePage page, String templateName,int tableId){
        this.page = page;
        this.templateName = templateName;
        this.tableId = tableId;
    }
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // dan is updated and the visible crafts cleared before the request, so crafts from the old
        // template are not shown while it is pending. UpdateTableCallback reloads them afterwards.
        page.dan.tableName = templateName;
        page.dan.tableId = tableId;

        page.selectedCrafts.clear();

        page.craftAdapter.notifyDataSetChanged();

        RequestInfo.instance()
                .method("updateSewTableId")
                .context(page.getContext())
                .param("taskNo", page.dan.taskNo)
                .param("tableId", tableId)
                .type(new BsResultTypeToken(this).getType())
                .callback(new UpdateTableCallback(this))
                .execRawResult();
    }
}
