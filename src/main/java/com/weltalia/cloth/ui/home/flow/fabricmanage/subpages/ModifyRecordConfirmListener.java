/*
 * Confirm action of the record edit dialog: it dismisses the dialog and rebuilds the page's form
 * for the chosen record through FlowItemBuilder.buildUiResultForRecord. It reaches the page and
 * the record through the RecordEditClickListener that created it. Because it clears items before
 * adding, the list is replaced, not appended to.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import com.weltalia.cloth.entity.InputItemFabric;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import builder.FlowItemBuilder;

public class ModifyRecordConfirmListener implements QMUIDialogAction.ActionListener {
    public final RecordEditClickListener recordEditClickListener;

    public ModifyRecordConfirmListener(RecordEditClickListener recordEditClickListener) {
        this.recordEditClickListener = recordEditClickListener;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        RecordEditClickListener listener = this.recordEditClickListener;
        final FlowPlateFabricRecord record = listener.record;
        UiResult uiResult = FlowItemBuilder.buildUiResultForRecord(listener.page.flowDetail, record);
        listener.page.items.clear();
        listener.page.items.addAll(uiResult.items);
        listener.page.inputItem = (InputItemFabric) uiResult.inputItem;
        listener.page.fabricAdapter.notifyDataSetChanged();
    }
}
