/*
 * Click handler for the edit item in a record's bottom menu. It shows a confirmation naming the
 * record; the cancel action only dismisses the dialog, and the confirm action reloads the page's
 * form for this record.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import android.view.View;

import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class RecordEditClickListener implements View.OnClickListener {
    /**
     * The dialog actions this listener creates receive the listener itself, not the page, and read
     * both fields from it.
     */
    public final FabricManageInputImplPage page;
    public final FlowPlateFabricRecord record;

    public RecordEditClickListener(FabricManageInputImplPage page, FlowPlateFabricRecord record) {
        this.page = page;
        this.record = record;
    }

    @Override
    public void onClick(View v) {
        new QMUIDialog.MessageDialogBuilder(page).setTitle("请确认执行下列操作:").setMessage("修改到布：" + record.infoInItemClick() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(page.getContext()))
                .addAction("取消", new CancelDialogListener(this))
                .addAction(0, "确定", 2,new ModifyRecordConfirmListener(this)).create(R.style.QMUI_Dialog).show();
    }
}
