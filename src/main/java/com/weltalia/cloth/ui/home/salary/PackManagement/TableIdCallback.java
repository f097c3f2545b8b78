/*
 * Handles the reply to the template change request. It always shows the server message. On success
 * it stores the template name and id on the page's dan, updates the current-template label and
 * reloads the crafts.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import app.callback.Callback2;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.BsResult;

public class TableIdCallback implements Callback2<BsResult> {
	final TemplateConfirmListener listener;
	public TableIdCallback(TemplateConfirmListener listener) {
		this.listener = listener;
		
	}

	@Override
	public void onSuccess(BsResult t) {
		listener.page.showMessage(t.msg);
		if (t.success()) {
			listener.page.dan.tableName = listener.templateName;	
			listener.page.dan.tableId = listener.tableId;	
			// A null or empty name shows only the label prefix.
			listener.page.tvCurrentTemplate.setText("当前模板: " + (TextUtils.isEmpty(listener.page.dan.tableName) ?"" : listener.page.dan.tableName));
			listener.page.loadCutCraft(new ReloadCraftRunnable(this));
		}
	}

	@Override
	public void onError(Throwable e) {
		listener.page.showMessage(e.getMessage());
	}
}
