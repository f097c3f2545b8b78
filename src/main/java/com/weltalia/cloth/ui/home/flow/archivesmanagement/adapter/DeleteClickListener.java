package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.view.View;

import com.weltalia.cloth.entity.Archives.Archives;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Holds the adapter and the archive for the whole delete chain. The confirm and cancel actions
 * reach both through this listener.
 */
class DeleteClickListener implements View.OnClickListener {
    final ArchiveAdapter adapter;
    final Archives archives;

    DeleteClickListener(ArchiveAdapter archiveAdapter , Archives archives){
        this.adapter = archiveAdapter;
        this.archives = archives;
    }
    @Override
    public void onClick(View v) {
        // The dialog is built on the adapter's own context through its static accessors.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(ArchiveAdapter.confirmDeleteDialogContext(adapter));
        builder.setTitle("请确认执行下列操作:")
                .setMessage("删除档案" + archives.styleNo + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(ArchiveAdapter.deleteDialogContext(adapter)))
                .addAction("取消", new DeleteCancelAction(this))
                .addAction(0, "确定", 2,new DeleteConfirmAction(this))
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
