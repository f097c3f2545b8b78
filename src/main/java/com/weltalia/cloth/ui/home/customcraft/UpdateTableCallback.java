/*
 * Handles the template-update response. The server message is shown on every success callback, and
 * when the result is a success the order's tableName and tableId are updated, the template label
 * refreshed and the crafts reloaded from the server.
 */
package com.weltalia.cloth.ui.home.customcraft;

import app.callback.Callback2;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.BsResult;

public class UpdateTableCallback implements Callback2<BsResult> {
    public final UpdateTableAction action;

    public UpdateTableCallback(UpdateTableAction action) {
        this.action = action;
    }

    @Override
    public void onSuccess(BsResult result) {
        action.craft.showMessage(result.msg);
        if (result.success()) {
            action.craft.dan.tableName = action.tableName;
            action.craft.dan.tableId = action.tableId;
            // An empty template name shows an empty label.
            ProductionDanChangeCraft.getCurrentTemplateView(action.craft).setText(TextUtils.isEmpty(action.craft.dan.tableName) ? "" : action.craft.dan.tableName);
            action.craft.loadProduceOrderCraft();
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Errors show the exception message and leave the order's template fields unchanged.
        action.craft.showMessage(throwable.getMessage());
    }
}
