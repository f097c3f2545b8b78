/*
 * Index-label tap handler that asks for confirmation before erasing a craft's name and price. It
 * keeps the craft and the row's name and price EditTexts, which the dialog actions read back
 * through this listener.
 */
package com.weltalia.cloth.ui.home.salary.CutManageMent;

import android.view.View;
import android.widget.EditText;

import com.weltalia.cloth.entity.OrderCraft;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class CraftEraseListener implements View.OnClickListener {
    final CraftAdapter adapter;
    final OrderCraft craft;

    final EditText nameInput;
    final EditText priceInput;
    public CraftEraseListener(CraftAdapter adapter, OrderCraft craft, EditText nameInput, EditText priceInput) {

        this.adapter = adapter;
        this.craft = craft;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
    }

    @Override
    public void onClick(View v) {
        // Crafts with a non-editable name get no dialog, matching the blank index label the
        // adapter shows for them.
        if (!craft.allowEditName())
            return;
        QMUIDialog.MessageDialogBuilder b = new QMUIDialog.MessageDialogBuilder(adapter.page)
                .setTitle("请确认执行下列操作:")
                .setMessage("清除工序" + craft.craftName + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(adapter.page.getContext()));
        final QMUIDialogAction.ActionListener b0 = new EraseCancelAction(this);
        // Cancel only closes the dialog; confirm hands the erase to EraseConfirmAction.
        b.addAction("取消", b0).addAction(0, "确定", 2, new EraseConfirmAction(this)).create(R.style.QMUI_Dialog)
                .show();
    }
}
