/*
 * Listener for the first action added to the submit confirmation dialog. It only dismisses the
 * dialog, so no request is sent and the activity stays open.
 */
package com.weltalia.cloth.ui.home.customcraft;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class ChangeTemplateMultiDanPreview$4$2 implements QMUIDialogAction.ActionListener {
    public final /* synthetic */ ChangeTemplateMultiDanPreview$4 clickListener;

    public ChangeTemplateMultiDanPreview$4$2(ChangeTemplateMultiDanPreview$4 changetemplatemultidanpreview$4) {
        this.clickListener = changetemplatemultidanpreview$4;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
