/*
 * Turns a list of records into table rows for a multi-type list cell: a header row, one row per
 * record holding its code and quantity cells, and a closing row holding the summed quantity. The
 * rows are built once in the constructor and kept in a public field.
 */
package com.weltalia.cloth.entity.progress;

import app.common.TextSpanUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;

import java.util.ArrayList;
import java.util.List;

public class FlowPeimaCell implements MultiItemEntity {
    private final List<PeimaBasicItem> codeList;
    public ArrayList<ArrayList<TypedStringIdTag<PeimaBasicItem>>> arrayLists;

    public FlowPeimaCell(List<PeimaBasicItem> codeList) {
        this.codeList = codeList;
        // The rows are built only here, so changes made to the list afterwards do not show up in
        // them.
        arrayLists = allRecordsToShown(codeList);
    }

    @Override
    public int getItemType() {
        return 2;
    }

    private ArrayList<ArrayList<TypedStringIdTag<PeimaBasicItem>>> allRecordsToShown(List<PeimaBasicItem> allRecords) {
        ArrayList<ArrayList<TypedStringIdTag<PeimaBasicItem>>> allRecordList = new ArrayList<>();
        // An empty input gives no rows at all, not even the header or the total row.
        if (TextSpanUtils.isListEmpty(allRecords)) {
            return allRecordList;
        }

        ArrayList<TypedStringIdTag<PeimaBasicItem>> htx = new ArrayList<>();
        htx.add(PeimaBasicItem.codeHeader());
        htx.add(PeimaBasicItem.qtyHeader());
        allRecordList.add(htx);

        int sumQty=0;

        for (PeimaBasicItem record : allRecords) {
            ArrayList<TypedStringIdTag<PeimaBasicItem>> tx = new ArrayList<>();
            tx.add(record.codeUnit());
            tx.add(record.qtyUnit());
            allRecordList.add(tx);
            // Each qty must parse as an int or this throws NumberFormatException; for example,
            // quantities "3" and "5" give four rows, ending with a total of "8".
            sumQty+=Integer.parseInt(record.qty);
        }

        ArrayList<TypedStringIdTag<PeimaBasicItem>> sumtx = new ArrayList<>();
        sumtx.add(PeimaBasicItem.sumCodeHeader());
        sumtx.add(PeimaBasicItem.sumQtyHeader(sumQty+""));
        allRecordList.add(sumtx);

        return allRecordList;
    }
}
