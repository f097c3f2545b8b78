/*
 * Holds a wash flow bean and one of its records as an adapter row of fixed view type 2, with
 * getLayoutId giving item_input_wash.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.nzkapp.cloth.R;

public class InputItemWash implements MultiItemEntity {
    public FlowWashBean bean;
    public FlowWashRecord record;
    /**
     * Neither the constructor nor itemMaker sets this, so it stays null until assigned directly.
     */
    public String taskNo;

    public InputItemWash(FlowWashBean bean, FlowWashRecord record) {
        this.bean = bean;
        this.record = record;
    }

    public static int getLayoutId() {
        return R.layout.item_input_wash;
    }

    public static InputItemWash itemMaker(FlowWashBean bean, FlowWashRecord record) {
        return new InputItemWash(bean, record);
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
