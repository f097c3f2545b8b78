/*
 * Holds the editable state of one wash batch-send row, copied from a WashItem with null strings
 * replaced by empty ones. The quantity stays a string so the user can type freely. qtyForSubmit
 * trims it, and hasValidQty accepts only a positive whole number.
 */
package com.weltalia.cloth.entity.washmanage;

import com.weltalia.cloth.entity.fabricmanagement.WashItem;

import java.io.Serializable;

/**
 * Mutable row state for the wash batch-send list. Built from {@link WashItem}; edit {@link #washSendQty} here.
 */
public class WashBatchSendRowForm implements Serializable {

    public String cutId;
    /** 工序id（同 {@code WashItem.id}）. */
    public String flowId;

    public String taskNo;
    public String styleNo;
    public String cutNo;

    /** 裁数 */
    public int cutQty;

    public String cutColorId;
    public String cutColorName;

    /** 本次发货数量 */
    public String washSendQty;

    /** 发货时间 */
    public String washSendTime;

    public String etWashBackFinishTime;

    /** 描述 */
    public String washDesc;

    /**
     * washSendQty starts as the item's unsent wash quantity, so an item with noSendWashQty 0
     * starts as an invalid row. flowId is the text form of the item's numeric id, and send time
     * and description always start empty.
     */
    public static WashBatchSendRowForm fromWashItem(WashItem w) {
        WashBatchSendRowForm r = new WashBatchSendRowForm();
        r.cutId = w.cutId != null ? w.cutId : "";
        r.flowId = String.valueOf(w.id);
        r.taskNo = w.taskNo != null ? w.taskNo : "";
        r.styleNo = w.styleNo != null ? w.styleNo : "";
        r.cutNo = w.cutNo != null ? w.cutNo : "";
        r.cutQty = w.cutQty;
        r.cutColorId = w.cutColorId != null ? w.cutColorId : "";
        r.cutColorName = w.cutColorName != null ? w.cutColorName : "";
        r.washSendQty = String.valueOf(w.noSendWashQty);
        r.washSendTime = "";
        r.etWashBackFinishTime = w.etWashBackFinishTime != null ? w.etWashBackFinishTime : "";
        r.washDesc = "";
        return r;
    }

    /**
     * Parses the trimmed text: " 12 " is valid, while "0", "-3", "1.5" and a null or empty value
     * are not.
     */
    public boolean hasValidQty() {
        String q = qtyForSubmit();
        try {
            return Integer.parseInt(q) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public String qtyForSubmit() {
        if (washSendQty == null) {
            return "";
        }
        return washSendQty.trim();
    }
}
