/*
 * Dialog action for the cancel button of the record edit confirmation built by
 * RecordEditClickListener. Clicking it only dismisses the dialog and leaves the page's form as it
 * was.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class CancelDialogListener implements QMUIDialogAction.ActionListener {
    public final RecordEditClickListener recordEditClickListener;

    public CancelDialogListener(RecordEditClickListener recordEditClickListener) {
        this.recordEditClickListener = recordEditClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
