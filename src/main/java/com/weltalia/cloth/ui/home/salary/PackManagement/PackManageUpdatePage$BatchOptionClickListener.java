/*
 * Click handler bound to one cut input on the pack update page. A click opens a confirmation
 * dialog with a cancel action and a confirm action, and only the confirm action fetches cut
 * matches.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import android.view.View;

import com.weltalia.cloth.entity.CutInputData;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class PackManageUpdatePage$BatchOptionClickListener implements View.OnClickListener {
    public final CutInputData cutInput;
    public final PackManageUpdatePage outer;

    @Override
    public void onClick(View view) {
        // Batch 0 gets the fill-in message. Any other batch gets the modify message, naming
        // cutNo-batch-cutTime; for example, cut 12 with batch 3 reads "12-3-" followed by the cut
        // time.
        new QMUIDialog.MessageDialogBuilder(this.outer).setTitle("请确认执行下列操作:").setMessage((cutInput.batch == 0 ? "填写后整" : "修改后整：".concat(cutInput.cutNo + "-" + cutInput.batch + "-" + cutInput.cutTime)) + "?").setSkinManager(QMUISkinManager.defaultInstance(this.outer.getContext())).addAction("取消", new PackManageUpdatePage$BatchOptionClickListener$CancelAction(this)).addAction(0, "确定", 2, new PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction(this)).create(R.style.QMUI_Dialog).show();
    }

    public PackManageUpdatePage$BatchOptionClickListener(PackManageUpdatePage page, CutInputData data){
        super();
        outer= page;
        cutInput= data;
    }
}
