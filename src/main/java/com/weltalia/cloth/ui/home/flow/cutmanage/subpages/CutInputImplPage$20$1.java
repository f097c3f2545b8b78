/*
 * Handles the reply to the add or update request for a cut record. On success it flags the page as
 * changed and sets RESULT_OK. It then closes the page if the record is marked done, or otherwise
 * reloads the flow detail so the page stays open with fresh data.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import android.app.Activity;

import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CutInputImplPage$20$1 implements ObjectCallback<BsResult> {
  public final CutInputImplPage$20 outer;

  public CutInputImplPage$20$1(CutInputImplPage$20 actionListener) {
    outer = actionListener;
  }

  @Override
  public void onResult(BsResult result) {
    // The reply message is shown whether or not the call succeeded.
    outer.page.showMessage(result.msg);
    if (result.success()) {
      CutInputImplPage.setDataChanged(outer.page, true);
      outer.page.setResult(Activity.RESULT_OK);
      if (outer.record.statusDone) {
        outer.page.finish();
        return;
      }
      // Reached only for records not marked done.
      CutInputImplPage.reloadFlowDetail(outer.page, false, false);
    }
  }

  @Override
  public void onError(Throwable e) {
    // A null throwable falls back to a fixed text instead of throwing.
    outer.page.showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[0]));
  }
}
