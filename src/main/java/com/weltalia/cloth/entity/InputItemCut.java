/*
 * A list row for cut input that bundles an order, its cut task, one cut record and optional fabric
 * data. The item type given at construction is what getItemType reports to the adapter for
 * choosing a layout. toProductDan turns the row into a ProductDan carrying the record's cut number
 * and quantity.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.progress.FlowCutBean;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.entity.progress.FlowOrderBean;

import java.util.ArrayList;

public class InputItemCut implements MultiItemEntity {
    public FlowOrderBean order;
    public FlowCutBean cut;
    public FlowCutRecord cutRecord;
    public String taskNo;
    public int itemType;

    public CutFabricItem fabric;

    public ProductDan toProductDan() {
        // Starts from the order's own conversion, so order and cutRecord must be non-null. An
        // empty cutQty becomes 0, and non-numeric text throws NumberFormatException.
        ProductDan productDan = order.toProductDanInCutMockSewSpecify();
        productDan.cutCode = cutRecord.cutNo;
        productDan.cutQty = TextUtils.isEmpty(cutRecord.cutQty) ? 0 : Integer.parseInt(cutRecord.cutQty);
        return productDan;
    }

    public InputItemCut(FlowOrderBean cutOrder, FlowCutBean cutTask, FlowCutRecord cutRecord, String cutNo, int itemType) {
        this.order = cutOrder;
        this.cut = cutTask;
        this.cutRecord = cutRecord;
        // The cutNo argument is stored as taskNo.
        this.taskNo = cutNo;
        this.itemType = itemType;
    }

    public static InputItemCut itemMaker(FlowOrderBean cutOrder, FlowCutBean cutTask, FlowCutRecord cutRecord, String cutNo, int itemType) {
        return new InputItemCut(cutOrder, cutTask, cutRecord, cutNo, itemType);
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public void startDelete(final ArrayList<String> cutcodes) {
    }
}
