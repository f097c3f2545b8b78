/*
 * Opens the confirmation step for a craft edit: a click closes the current dialog and opens a
 * confirm dialog that names the craft. Cancel there just closes it, and confirm hands off to
 * UpdateCraftClickListener, which sends the update. The fields are shared by that chain. craft
 * carries the values to send, while craftName, price and className hold the values
 * UpdateCraftCallback writes back into craft if the server rejects the update.
 */
package com.weltalia.cloth.ui.home.craftmanagement;

import com.weltalia.cloth.entity.Craft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class CraftEditListener implements QMUIDialogAction.ActionListener {

    public final CraftManagement management;
    /**
     * The earlier name, which is also the one shown in the confirmation message.
     */
    public final String craftName;
    public final Craft craft;
    public final double price;
    public final String className;

    public CraftEditListener(CraftManagement management, String craftName, Craft craft, double price, String className){
        this.management=management;
        this.craftName=craftName;
        this.craft=craft;
        this.price=price;
        this.className=className;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        new QMUIDialog.MessageDialogBuilder(management)
                .setTitle(R.string.sumbit_confirm)
                .setMessage("确认修改工序" + craftName +"吗")
                .setSkinManager(QMUISkinManager.defaultInstance(management.getContext()))
                .addAction("取消",new CancelClickListener(this))
                .addAction(0, "确定", 2, new UpdateCraftClickListener(this))
                .create(R.style.QMUI_Dialog).show();
    }
}
