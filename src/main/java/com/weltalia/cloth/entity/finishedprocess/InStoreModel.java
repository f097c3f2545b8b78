/*
 * Models one in-store record for lists and tables. getItemType returns 0, apart from
 * OutStoreModel's 1, so both can share a multi-type list. The Tablizable columns join its fields
 * with strings from StringFogRuntime.b. getErrors lists the four error categories and errTotal as
 * StringIdTag pairs, and inStoreInfo and inStoreInfoRed build summary text.
 */
package com.weltalia.cloth.entity.finishedprocess;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class InStoreModel extends BaseSeletable implements MultiItemEntity, Tablizable {
    public int id, bigClassId, subClassId, storeId, errTotal;
    public int type;
    public String taskNo, cutNo, inputStoreNo, inputStoreDate, bigClassName, subClassName,
            styleNo, clientGuid, userName, clientName, comment, storeName,
            packDeptName;
    public int remainQty, finishQty, outQty, packDeptId, sewErrQty, washErrQty, fabricErrQty, otherErrQty;
    public ArrayList<UploadedImage> images;
    public List<OutStoreModel> outlist;

    /**
     * Type 0 marks in-store rows; OutStoreModel returns 1, which lets one multi-item adapter hold
     * both kinds.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    /**
     * The first column holds the record, cut, task and style numbers, then the big and sub class
     * names joined by DataUtil with an empty separator; a null field prints as "null" through
     * string concatenation.
     */
    @Override
    public String getColumn1() {
        return inputStoreNo + StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + styleNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName);
    }

    /**
     * The second column puts the date, packing department and store before the finish, out and
     * error quantities, which print as plain integers.
     */
    @Override
    public String getColumn2() {
        return inputStoreDate + StringFogRuntime.b(new byte[]{}) + packDeptName + StringFogRuntime.b(new byte[]{}) + storeName + StringFogRuntime.b(new byte[]{}) +
                finishQty + StringFogRuntime.b(new byte[]{}) + outQty + StringFogRuntime.b(new byte[]{}) + errTotal;
    }

    /**
     * Only the first two columns carry text; the third and fourth return null.
     */
    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Short summary of the record number, remaining and finished quantities and date, ending with
     * a trailing StringFogRuntime.b string.
     */
    public String inStoreInfoRed() {
        return inputStoreNo + StringFogRuntime.b(new byte[]{}) + remainQty + StringFogRuntime.b(new byte[]{}) + finishQty +
                StringFogRuntime.b(new byte[]{}) + inputStoreDate + StringFogRuntime.b(new byte[]{}) ;
    }

    public ArrayList<StringIdTag> getErrors() {
        // Builds six rows in a fixed order: a label pair first, then the sew, wash, fabric and
        // other counts, then errTotal; errTotal is read as stored and is not summed from the four
        // counts.
        ArrayList<StringIdTag> lst = new ArrayList<>();
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), "" + sewErrQty));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), "" + washErrQty));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), "" + fabricErrQty));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), "" + otherErrQty));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), "" + errTotal));
        return lst;
    }

    /**
     * Unlike getColumn1, the class names here are joined with DataUtil's default separator.
     */
    public String inStoreInfo() {
        return styleNo + StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(bigClassName, subClassName)
                + StringFogRuntime.b(new byte[]{}) + storeName + StringFogRuntime.b(new byte[]{}) + packDeptName;

    }
}
