/*
 * Leaf row under a craft-step node: one person's submission record, shown as time, employee name
 * and quantity across three columns. It carries copies of the parent step's craft, task and cut
 * fields, filled from a ManagePieceCompleteBean or a ProductionScheduleCraftModel. Because of
 * these copies, the titles for the delete and change dialogs can be built from this row alone.
 */
package com.weltalia.cloth.entity.managepieceprocess;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductionScheduleCraftModel;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class ManagePieceCompleteDetail implements MultiItemEntity, Tablizable, Clickable {
    public int pcsid;
    public String craftCode;
    public String craftName;
    public String craftDesc;

    public boolean audit;
    public int submitQty;

    public String taskNo;
    public String cutNo;

    public boolean hasClicked = false;  // 是否是点击过的

    public int id;
    public String time;
    public String employeeName;

    @Override
    public int getItemType() {
        // Type 6 sets this leaf apart from the header type 1 and the step type 2.
        return 6;
    }

    @Override
    public String getColumn1() {
        return time;
    }

    @Override
    public String getColumn2() {
        return employeeName;
    }

    @Override
    public String getColumn3() {
        // Concatenating with an empty string turns the int into text; for example, 15 becomes
        // "15".
        return submitQty + "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Deprecated
    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean b) {
        hasClicked = b;
    }

    /**
     * Copies six shared fields from the step, including craftDesc and audit.
     */
    public void syncDataFromDetail(ManagePieceCompleteBean bean) {
        craftCode = bean.craftCode;
        craftName = bean.craftName;
        craftDesc = bean.craftDesc;
        taskNo = bean.taskNo;
        cutNo = bean.cutNo;
        audit = bean.audit;
    }

    /**
     * Copies the same craft, task and cut fields as syncDataFromDetail but leaves audit unchanged.
     */
    public void syncDataFromParent(ProductionScheduleCraftModel bean) {
        craftCode = bean.craftCode;
        craftName = bean.craftName;
        craftDesc = bean.craftDesc;
        taskNo = bean.taskNo;
        cutNo = bean.cutNo;
    }

    /**
     * Built from the same parts as changeQtyTitle, plus one more fixed piece after the quantity. A
     * time piece is added only when time is non-empty.
     */
    public String deleteSubmitTitle(String title) {
        return title + StringFogRuntime.b(new byte[]{}) + craftName +
                (TextUtils.isEmpty(craftDesc) ? "" : StringFogRuntime.b(new byte[]{}) + craftDesc) +
                StringFogRuntime.b(new byte[]{}) + employeeName +
                StringFogRuntime.b(new byte[]{}) + submitQty + StringFogRuntime.b(new byte[]{}) +
                (!TextUtils.isEmpty(time) ? StringFogRuntime.b(new byte[]{}) + time : "") +
                StringFogRuntime.b(new byte[]{});
    }

    public String changeQtyTitle(String title) {
        return title + StringFogRuntime.b(new byte[]{}) + craftName +
                (TextUtils.isEmpty(craftDesc) ? "" : StringFogRuntime.b(new byte[]{}) + craftDesc) +
                StringFogRuntime.b(new byte[]{}) + employeeName +
                StringFogRuntime.b(new byte[]{}) + submitQty +
                StringFogRuntime.b(new byte[]{});
    }
}
