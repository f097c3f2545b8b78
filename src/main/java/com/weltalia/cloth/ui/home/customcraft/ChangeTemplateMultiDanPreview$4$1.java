/*
 * Runs when the user confirms the submit dialog. It dismisses the dialog and sends one request
 * carrying the joined task numbers, the selected id and a start flag, using the activity's
 * injected updateMethod as the request method.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.weltalia.cloth.http.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

class ChangeTemplateMultiDanPreview$4$1 implements QMUIDialogAction.ActionListener {
    public final /* synthetic */ ChangeTemplateMultiDanPreview$4 clickListener;
    /**
     * Task numbers joined by the button handler before the dialog was shown.
     */
    public final /* synthetic */ StringBuffer val$ids;
    /**
     * Captured when the button was pressed; the reply handler uses it to choose between navigating
     * onward and finishing.
     */
    public final /* synthetic */ boolean val$singleDan;

    public ChangeTemplateMultiDanPreview$4$1(ChangeTemplateMultiDanPreview$4 changetemplatemultidanpreview$4, StringBuffer stringBuffer, boolean z) {
        this.clickListener = changetemplatemultidanpreview$4;
        this.val$ids = stringBuffer;
        this.val$singleDan = z;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // The start flag takes the first value only when the checkbox is both shown and checked,
        // so a checked but hidden box still sends the second value. The reply is parsed as
        // BsResult and handled by ChangeTemplateMultiDanPreview$4$1$1.
        RequestInfo.createWithHeaders().setMethod(this.clickListener.preview.updateMethod).setLifecycleOwner(this.clickListener.preview).putBody(StringFogRuntime.b(new byte[]{}), this.val$ids.toString()).putBody(StringFogRuntime.b(new byte[]{}), this.clickListener.preview.selectedId).putBody(StringFogRuntime.b(new byte[]{}), this.clickListener.preview.showStartToWork && this.clickListener.box.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})).setType(new ChangeTemplateMultiDanPreview$4$1$2(this).getType()).setCallback(new ChangeTemplateMultiDanPreview$4$1$1(this)).requestWithDialog();
    }
}
