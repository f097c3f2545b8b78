package com.weltalia.cloth.ui.home.salary.PackManagement;

import android.view.View;

import com.weltalia.cloth.entity.CutInputData;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import dialogs.DialogUtils;

/**
 * Asks for confirmation before filling in (batch 0) or editing a pack batch. Confirming loads that
 * batch's matches through FetchCutMatchAction.
 */
public class PackManageUpdatePage$BatchOptionClickListener implements View.OnClickListener {
    public final CutInputData cutInput;
    public final PackManageUpdatePage outer;

    @Override
    public void onClick(View view) {
        new QMUIDialog.c_2(this.outer).y("请确认执行下列操作:").F((cutInput.batch == 0 ? "填写后整" : "修改后整：".concat(cutInput.cutNo + "-" + cutInput.batch + "-" + cutInput.cutTime)) + "?").w(DialogUtils.getDefault(this.outer.getContext())).c("取消", new PackManageUpdatePage$BatchOptionClickListener$CancelAction(this)).b(0, "确定", 2, new PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction(this)).g(R.style.QMUI_Dialog).show();
    }

    public PackManageUpdatePage$BatchOptionClickListener(PackManageUpdatePage page, CutInputData data){
        super();
        outer= page;
        cutInput= data;
    }
}
