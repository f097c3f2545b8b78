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
    final String oldTemplateName;
    final int oldTableId;

    public TemplateConfirmListener(SewManageUpdatePage page, String templateName,int tableId){
        this.page = page;
        this.templateName = templateName;
        this.tableId = tableId;
        this.oldTemplateName = page.dan.tableName;
        this.oldTableId = page.dan.tableId;
    }
    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // dan is updated and the visible crafts cleared before the request, so crafts from the old
        // template are not shown while it is pending. UpdateTableCallback reloads them afterwards,
        // or calls rollBack when the change fails.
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

    /**
     * The change failed: dan takes back the template it had, and the crafts cleared above are shown again.
     */
    public void rollBack() {
        page.dan.tableName = oldTemplateName;
        page.dan.tableId = oldTableId;
        page.refreshCraftList();
    }
}
