/*
 * Confirm action of the dialog shown for a cut record. It first dismisses the dialog, then takes
 * one of two paths chosen by onlyShowRecordListMode. In one path it routes to another screen,
 * carrying the record, its id, cut number, fabric id, task number, page name and lock flag. In the
 * other it has flowDetail adjust the record and rebuilds the page's item list, input item and
 * adapter option from the resulting UiResult.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.entity.InputItemCut;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.util.FlowCutUiCreator;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CutInputImplPage$14$1 implements QMUIDialogAction.ActionListener {
  public final CutInputImplPage$14 outer;

  public CutInputImplPage$14$1(CutInputImplPage$14 clickListener) {
    outer = clickListener;
  }

  @Override
  public void onClick(QMUIDialog dialog, int index) {
    dialog.dismiss();
    // In record-list mode open the record page; otherwise rebuild the list in place
    if(outer.page.onlyShowRecordListMode) {
      // Passing request code 10 with the page starts the target for a result, so the reply comes
      // back to the page under code 10. The return skips the in-place rebuild.
      ARouter.getInstance().build(StringFogRuntime.decode(new byte[0])).withString(StringFogRuntime.decode(new byte[0]), String.valueOf(outer.record.id)).withString(StringFogRuntime.decode(new byte[0]), outer.page.callFabricId).withString(StringFogRuntime.decode(new byte[0]), outer.record.cutNoParam).withString(StringFogRuntime.decode(new byte[0]), outer.page.taskNo).withString(StringFogRuntime.decode(new byte[0]), StringFogRuntime.decode(new byte[0])).withString(StringFogRuntime.decode(new byte[0]), StringFogRuntime.decode(new byte[0])).withString(StringFogRuntime.decode(new byte[0]), ((ArouterActivity)outer.page).name).withBoolean(StringFogRuntime.decode(new byte[0]), outer.page.doNotAllowToChangeState).withObject(StringFogRuntime.decode(new byte[0]), outer.record).navigation(outer.page, 10);
      return;
    }
    // The returned record, not outer.record, drives the rebuilt list below.
    FlowCutRecord oneKeyAddRecord = outer.page.flowDetail.autoChangeCutRecordByOrder(outer.record);
    UiResult uiResult = FlowCutUiCreator.buildRecordUiList(outer.page.flowDetail, oneKeyAddRecord);
    // The same list instance is cleared and refilled, so every holder of this reference sees the
    // new rows.
    outer.page.items.clear();
    outer.page.items.addAll(uiResult.items);
    // The input item is replaced together with the rows so both describe the same adjusted record.
    CutInputImplPage.setInputItemCut(outer.page, (InputItemCut)uiResult.inputItem);
    CutInputImplPage.getCutInputAdapter(outer.page).setUiOption((Integer)uiResult.otherObjext.get(StringFogRuntime.decode(new byte[0])));
    // The UI option is set first so this redraw already uses it.
    CutInputImplPage.getCutInputAdapter(outer.page).notifyDataSetChanged();
  }
}
