/*
 * When a template choice is confirmed, applies the template name and id on the page, empties the
 * displayed crafts, then sends updatePackTableId for the task. TableIdCallback handles the reply
 * and reloads the crafts.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class TemplateConfirmListener implements QMUIDialogAction.ActionListener {
	final  PackChangePricePage page;
	final String templateName;
	final int tableId;
	public TemplateConfirmListener(PackChangePricePage page, String templateName,int tableId) {
		this.page = page;
		this.templateName = templateName;	
		this.tableId = tableId;
	}

	@Override
	public void onClick(QMUIDialog dialog, int index) {
		dialog.dismiss();
		page.dan.tableName= templateName;
		page.dan.tableId= tableId;
		// The list is emptied and redrawn before the request returns, so the old template's crafts
		// stop showing right away.
		page.displayedCrafts.clear();
		page.craftAdapter.notifyDataSetChanged();
		RequestInfo
		.instance()
		.method("updatePackTableId")
		.context(page.getContext())
		.param("taskNo", page.dan.taskNo)
		.param("tableId", tableId)
		.type(new BsResultTypeToken(this).getType())
		.callback(new TableIdCallback(this))
		.execRawResult();
	}
}
