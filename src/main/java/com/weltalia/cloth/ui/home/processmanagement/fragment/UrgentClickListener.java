/*
 * Click handler for an order row that asks the user to confirm setting or clearing the order's
 * first flag before any request is made. Each instance holds the fragment, the order, the action
 * label and the flag value to apply, and both dialog actions read these back through it.
 */
package com.weltalia.cloth.ui.home.processmanagement.fragment;

import android.view.View;

import com.weltalia.cloth.entity.progress.ProgressDan;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class UrgentClickListener implements View.OnClickListener {
    public final PMListFagment fragment;
    public final ProgressDan dan;
    public final String actionName;
    /**
     * Value to write: true sends 1 and false sends 0.
     */
    public final boolean targetFlag;

    public UrgentClickListener(PMListFagment fragment, ProgressDan dan, String actionName, boolean targetFlag) {
        this.fragment = fragment;
        this.dan = dan;
        this.actionName = actionName;
        this.targetFlag = targetFlag;
    }

    @Override
    public void onClick(View v) {
        // The message joins the task number, the action name and a question mark, e.g. T1 with
        // label X gives "T1X?".
        new QMUIDialog.MessageDialogBuilder(fragment.hostContext)
                .setTitle("请确认执行下列操作:")
                .setMessage(dan.taskNo + actionName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                .addAction("取消", new CancelAction(this))
                .addAction(0, "确定", 2, new FirstFlagConfirmAction(this))

                .create(R.style.QMUI_Dialog).show();
    }
}
