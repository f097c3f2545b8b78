package com.weltalia.cloth.ui.home.SewManagement;

import app.callback.Callback2;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.BsResult;

/**
 * Handles the reply to "updateSewTableId". The server message is always shown. On success it
 * reapplies the template to dan, updates the label and reloads the crafts from the server; on a
 * rejection or an error dan and the crafts go back to the old template.
 */
public class UpdateTableCallback implements Callback2<BsResult> {
    final TemplateConfirmListener confirmListener;

    public UpdateTableCallback(TemplateConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onSuccess(BsResult result) {
        confirmListener.page.showMessage(result.msg);
        if (result.success()) {
            confirmListener.page.dan.tableName = confirmListener.templateName;
            confirmListener.page.dan.tableId = confirmListener.tableId;

            confirmListener.page.templateText.setText("当前模板: " +
                    ((TextUtils.isEmpty(confirmListener.page.dan.tableName)) ? "" : confirmListener.page.dan.tableName)
            );

            confirmListener.page.loadCutCraft(new RefreshCraftsRunnable(this));
        } else {
            confirmListener.rollBack();
        }
    }

    @Override
    public void onError(Throwable th) {
        confirmListener.page.showMessage(th.getMessage());
        confirmListener.rollBack();
    }
}
