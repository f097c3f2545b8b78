/*
 * An immutable pair of an optional bed number and a tail quantity; bedLabel delegates to
 * FlowPackTailQty.bedLabel, so an item's label matches the static helper's output.
 */
package com.weltalia.cloth.entity.progress;

public class FlowPackTailQtyItem {
    public final String cutNo; // 床号，可为 null
    public final int qty;      // 尾数

    public FlowPackTailQtyItem(String cutNo, int qty) {
        this.cutNo = cutNo;
        this.qty = qty;
    }

    public static FlowPackTailQtyItem itemWithCutNo(String cutNo, int qty) {
        return new FlowPackTailQtyItem(cutNo, qty);
    }
    public String bedLabel() {
        return FlowPackTailQty.bedLabel(cutNo);
    }
}
