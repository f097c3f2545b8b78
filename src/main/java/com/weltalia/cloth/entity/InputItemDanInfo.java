/*
 * A list row that pairs an order with a text of bed numbers and takes its info line from the
 * order's main info. Both factory methods build the same object, and the private constructor makes
 * callers go through them.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowOrderBean;

public class InputItemDanInfo implements MultiItemEntity{

    public static InputItemDanInfo flowItemByCutNoMaker(FlowOrderBean order, String cutNos) {
        return new InputItemDanInfo(order, cutNos);
    }

    public static InputItemDanInfo flowItemByDanMaker(FlowOrderBean order, String cutNos) {
        return new InputItemDanInfo(order, cutNos);
    }

    /**
     * 床次号
     */
    public String cutNosString;
    public FlowOrderBean order;



    @Override
    public int getItemType() {
        return 0;
    }

    public SpannableString info() {
        // Passes null as the first argument to getMainInfo, together with the stored numbers.
        return order.getMainInfo(null, cutNosString);
    }

    private InputItemDanInfo(FlowOrderBean order, String cutNos) {
        this.order = order;
        this.cutNosString = cutNos;
    }

}
