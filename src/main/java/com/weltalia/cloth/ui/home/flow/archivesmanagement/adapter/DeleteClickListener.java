package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.Archives.Archives;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Holds the adapter (ArchiveAdapter or ArchiveDanAdapter) and the archive for the whole delete
 * chain. ArchiveAdapter gets DeleteCancelAction/DeleteConfirmAction, ArchiveDanAdapter gets
 * CancelDialogListener/ConfirmDeleteListener; both reach adapter and archive through this listener.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final BaseQuickAdapter<Archives, BaseViewHolder> adapter;
    // The same archive under the name each chain reads.
    public final Archives archives;
    public final Archives archive;

    public DeleteClickListener(BaseQuickAdapter<Archives, BaseViewHolder> adapter, Archives archive) {
        this.adapter = adapter;
        this.archives = archive;
        this.archive = archive;
    }

    @Override
    public void onClick(View v) {
        // The dialog is built on the context of the clicked view, which belongs to the adapter's page.
        boolean plain = adapter instanceof ArchiveAdapter;
        new QMUIDialog.MessageDialogBuilder(v.getContext())
                .setTitle("请确认执行下列操作:")
                .setMessage("删除档案" + archive.styleNo + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(v.getContext()))
                .addAction("取消", plain ? new DeleteCancelAction(this) : new CancelDialogListener(this))
                .addAction(0, "确定", 2, plain ? new DeleteConfirmAction(this) : new ConfirmDeleteListener(this))
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Removes the archive through the owning adapter's own removeArchive.
     */
    void removeArchive() {
        if (adapter instanceof ArchiveAdapter) {
            ((ArchiveAdapter) adapter).removeArchive(archive);
        } else {
            ((ArchiveDanAdapter) adapter).removeArchive(archive);
        }
    }
}
