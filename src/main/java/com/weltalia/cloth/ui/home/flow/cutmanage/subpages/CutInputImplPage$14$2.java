/*
 * Cancel action of the cut-record dialog. It only dismisses the dialog and leaves the page and
 * record untouched.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

class CutInputImplPage$14$2 implements QMUIDialogAction.ActionListener {
  public final CutInputImplPage$14 outer;

  public CutInputImplPage$14$2(CutInputImplPage$14 clickListener) {
    outer = clickListener;
  }

  @Override
  public void onClick(QMUIDialog qmUiDialog, int i) {
    qmUiDialog.dismiss();
  }
}
