/*
 * Holds a sew flow bean, one sew record and a task number as an adapter row. Two flags go with it:
 * whether a final product check is offered and whether it was passed. The view type is fixed at 2,
 * and getLayoutId gives item_input_sew without needing an instance.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowSewBean;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.nzkapp.cloth.R;

public class InputItemSew implements MultiItemEntity {

    public boolean showCheckFinalProduct = false;//是否提供产品检查

    /**
     * Neither the constructor nor itemMaker sets this, so it stays false until the field is
     * written directly.
     */
    public boolean checkFinalProduct = false;//是否通过了产品检查
    public FlowSewBean sew;
    public FlowSewRecord record = new FlowSewRecord();
    public String taskNo;

    public InputItemSew(FlowSewBean sew, FlowSewRecord record, String taskNo, boolean showCheckFinalProduct) {
        this.sew = sew;
        this.record = record;
        this.taskNo = taskNo;
        this.showCheckFinalProduct = showCheckFinalProduct;
    }

    public static int getLayoutId() {
        return R.layout.item_input_sew;
    }

    public static InputItemSew itemMaker(FlowSewBean sew, FlowSewRecord record, String taskNo, boolean showCheckFinalProduct) {

        return new InputItemSew(sew, record, taskNo, showCheckFinalProduct);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
