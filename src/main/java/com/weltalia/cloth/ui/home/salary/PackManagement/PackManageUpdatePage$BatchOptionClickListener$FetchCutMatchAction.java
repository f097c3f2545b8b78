/*
 * Confirm button handler for the batch dialog. It closes the dialog, records the chosen cut input
 * on the page, and then sends the GetPackCurrentCutMatch request. The reply is decoded through the
 * type token and passed to the cut-match callback.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction implements QMUIDialogAction.ActionListener {
    public final PackManageUpdatePage$BatchOptionClickListener listener;

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();

        // This is set before the request goes out, so it is already in place when the reply calls
        // back into the page.
        listener.outer.currentCutInput = listener.cutInput;
        // The request is keyed by the page's cut code and task number, plus the batch of the
        // chosen input.
        RequestInfo.instance()
                .method("GetPackCurrentCutMatch")
                .context(listener.outer.getContext())
                .param("cutNo", listener.outer.dan.cutCode)
                .param("taskNo", listener.outer.dan.taskNo)
                .param("batch", listener.cutInput.batch)
                .type(new PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$PackUpdateUnitTypeToken(this).getType())
                .callback(new PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$CutMatchCallback(this))
                .execRawResult();
    }

    public PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction(PackManageUpdatePage$BatchOptionClickListener clickListener){
        super();
        listener= clickListener;
    }
}
