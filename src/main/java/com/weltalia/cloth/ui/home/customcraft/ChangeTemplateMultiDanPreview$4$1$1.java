/*
 * Handles the server's reply to the request sent by ChangeTemplateMultiDanPreview$4$1, reaching
 * the activity through actionListener.clickListener.preview. The reply message is shown whether or
 * not the request succeeded. On success, a single dan is forwarded to the next page, while several
 * dans end the activity with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.pellavex.vae.stringfog.StringFogRuntime;

class ChangeTemplateMultiDanPreview$4$1$1 implements ObjectCallback<BsResult> {
    public final /* synthetic */ ChangeTemplateMultiDanPreview$4$1 actionListener;

    public ChangeTemplateMultiDanPreview$4$1$1(ChangeTemplateMultiDanPreview$4$1 changetemplatemultidanpreview$4$1) {
        this.actionListener = changetemplatemultidanpreview$4$1;
    }

    @Override
    public void onResult(BsResult o) {
        this.actionListener.clickListener.preview.showMessage(o.msg);
        if (o.success()) {
            // With one dan, its table name and id are overwritten by the selection before it is
            // passed on. selectedId must parse as an int, or parseInt throws
            // NumberFormatException.
            if (this.actionListener.val$singleDan) {
                ProductDan danm = this.actionListener.clickListener.preview.dansIn.get(0);
                danm.tableName = this.actionListener.clickListener.preview.selectedName;
                danm.tableId = Integer.parseInt(this.actionListener.clickListener.preview.selectedId);
                // Opened for result with request code 15. The activity's onActivityResult matches
                // that code and finishes itself when the page returns RESULT_OK.
                ARouter.getInstance().build(this.actionListener.clickListener.preview.nextPath).withObject(StringFogRuntime.b(new byte[]{}), danm).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(this.actionListener.clickListener.preview, 15);
                return;
            }
            this.actionListener.clickListener.preview.setResult(Activity.RESULT_OK);
            this.actionListener.clickListener.preview.finish();
        }
    }

    @Override
    public void onError(Throwable e) {
        // A null Throwable shows no message.
        if (e != null) {
            this.actionListener.clickListener.preview.showMessage(e.getMessage());
        }
    }
}
