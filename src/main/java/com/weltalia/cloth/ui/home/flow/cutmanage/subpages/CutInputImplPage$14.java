/*
 * Click handler bound to one cut record that asks for confirmation before acting. onClick builds a
 * QMUI message dialog whose message embeds record.infoInItemClick(). The dialog has a dismiss-only
 * action and a second action that runs the confirm handler. Both handlers receive this listener so
 * they can reach page and record.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import android.view.View;

import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CutInputImplPage$14 implements View.OnClickListener {
  public final CutInputImplPage page;

  public final FlowCutRecord record;

  public CutInputImplPage$14(CutInputImplPage cutPage, FlowCutRecord cutRecord) {
    page = cutPage;
    record = cutRecord;
  }

  @Override
  public void onClick(View v) {
    // The actions are added in order, so the dismiss-only button comes before the confirm button.
    new QMUIDialog.MessageDialogBuilder(page).setTitle(StringFogRuntime.decode(new byte[0])).setMessage(StringFogRuntime.decode(new byte[0]) + record.infoInItemClick() + StringFogRuntime.decode(new byte[0])).setSkinManager(QMUISkinManager.defaultInstance(page.getContext())).addAction(StringFogRuntime.decode(new byte[0]), new CutInputImplPage$14$2(this)).addAction(0, StringFogRuntime.decode(new byte[0]), 2, new CutInputImplPage$14$1(this)).create(R.style.QMUI_Dialog).show();
  }
}
