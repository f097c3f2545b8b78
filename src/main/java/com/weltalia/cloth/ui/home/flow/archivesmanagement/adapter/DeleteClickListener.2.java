package com.weltalia.cloth.ui.home.flow.archivesmanagement.adapter;

import android.view.View;

import com.weltalia.cloth.entity.Archives.Archives;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

/**
 * Row menu action that asks for confirmation before deleting one archive. The adapter and archive
 * are kept for the confirm and result handlers.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final ArchiveDanAdapter adapter;
    public final Archives archive;

    public DeleteClickListener(ArchiveDanAdapter adapter, Archives archive) {
        this.adapter = adapter;
        this.archive = archive;
    }

    @Override
    public void onClick(View v) {
        // The dialog names the archive by its styleNo, so the user can see which one will be
        // deleted.
        new QMUIDialog.MessageDialogBuilder(ArchiveDanAdapter.deleteDialogContext(adapter))
                .setTitle("请确认执行下列操作:")
                .setMessage("删除档案" + archive.styleNo + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(ArchiveDanAdapter.deleteDialogThemeContext(adapter)))
                .addAction("取消", new CancelDialogListener(this))
                .addAction(0, "确定", 2, new ConfirmDeleteListener(this))
                .create(R.style.QMUI_Dialog).show();
    }
}
