/*
 * Confirm action of the submit dialog: it dismisses the dialog and sends the record to the server.
 * It holds the page, the new-or-existing flag, the record and its bean so the reply handler can
 * use them.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.progress.FlowPlateFabricBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SaveFlowPlateListener implements QMUIDialogAction.ActionListener {
    public final FabricManageInputImplPage page;
    public final boolean newAdd;
    public final FlowPlateFabricRecord record;
    public final FlowPlateFabricBean bean;

    public SaveFlowPlateListener(FabricManageInputImplPage page, boolean newAdd, FlowPlateFabricRecord record, FlowPlateFabricBean bean) {
        this.page = page;
        this.newAdd = newAdd;
        this.record = record;
        this.bean = bean;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RequestInfo.instance()
                .method(newAdd ? "saveFlowNewPlateFabric" : "updateFlowPlateFabric")
                .paramWithMap(newAdd ? record.addMapWithId(page.callFabricId, bean.statusDone) : record.toUpdateMap(bean.statusDone))
                .context(page.getContext())
                .type(new SaveResultType(this).getType())
                .callback(new SaveFlowPlateCallback(this))
                .execRawResult(true);
    }
}
