/*
 * Confirm action that saves a cut record, as a new record when add is true or as an update
 * otherwise. After dismissing the dialog it logs the record, then sends one request whose method
 * and body both depend on add. The page is the request's lifecycle owner, and the reply goes to
 * the BsResult callback.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CutInputImplPage$20 implements QMUIDialogAction.ActionListener {
  public final CutInputImplPage page;

  public final boolean add;

  public final FlowCutRecord record;

  public CutInputImplPage$20(CutInputImplPage cutPage, boolean isAdd, FlowCutRecord cutRecord) {
    page = cutPage;
    add = isAdd;
    record = cutRecord;
  }

  @Override
  public void onClick(QMUIDialog qmUiDialog, int i) {
    qmUiDialog.dismiss();
    CutInputImplPage.logCutRecordFor(page, add ? StringFogRuntime.decode(new byte[0]) : StringFogRuntime.decode(new byte[0]), record);
    // Both body builders read the page's current InputItemCut fabric record, so that field has to
    // be set before this action runs. Adds also send callFabricId, and updates send the
    // doNotAllowToChangeState flag.
    RequestInfo.createWithHeaders().setMethod(add ? StringFogRuntime.decode(new byte[0]) : StringFogRuntime.decode(new byte[0])).putAllBody(add ? record.addMapWithId(page.callFabricId, CutInputImplPage.getInputItemCut(page).fabric.record) : record.toUpdateMap(page.doNotAllowToChangeState, CutInputImplPage.getInputItemCut(page).fabric.record)).setLifecycleOwner(page).setType(new CutInputImplPage$20$2(this).getType()).setCallback(new CutInputImplPage$20$1(this)).requestWithDialogOption(true);
  }
}
