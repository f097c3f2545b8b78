/*
 * Models one outbound record for lists and tables. Gson fills outQty from either outQty or
 * totalQty in the JSON. The previewInOutState flag is false by default and set through
 * setPreviewInOutState. It chooses between two layouts for the Tablizable columns, so it must be
 * set before the columns are read. getErrors builds label-value rows from the per-code quantities
 * in outlist, followed by price, quantity and total.
 */
package com.weltalia.cloth.entity.finishedprocess;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class OutStoreModel implements MultiItemEntity, Tablizable {
    public int id, bigClassId, subClassId;
    @SerializedName(value = "outQty", alternate = {"totalQty"})
    public int outQty;
    public boolean previewInOutState = false;
    public String outStoreNo, taskNo, cutNo, inputStoreNo, outStoreMark,
            bigClassName, subClassName,
            styleNo, clientGuid, userName, clientName, comment,packDeptName,
            outStoreDate, storeName, imageguid;
    public double price;
    public double totalPrice;
    public ArrayList<UploadedImage> images;
    public ArrayList<CodeQtyPair> outlist;

    /**
     * TextUtils.isEmpty treats both a null and an empty outStoreNo as new.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(outStoreNo);
    }

    /**
     * Type 1 sets out rows apart from InStoreModel's type 0 in a shared multi-item list.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    /**
     * In preview the column starts with outStoreNo, otherwise with outStoreMark; both then add the
     * date and client name.
     */
    @Override
    public String getColumn1() {
        return previewInOutState ? outStoreNo + StringFogRuntime.b(new byte[]{}) + outStoreDate + StringFogRuntime.b(new byte[]{}) + clientName
                : outStoreMark + StringFogRuntime.b(new byte[]{}) + outStoreDate + StringFogRuntime.b(new byte[]{}) + clientName;
    }

    /**
     * Outside preview, outQty appears twice, followed by price and total passed through
     * DataUtil.formatDoubleNoTrailingZeros; in preview the money fields move to the third column.
     */
    @Override
    public String getColumn2() {
        return previewInOutState ? styleNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + storeName
                : outQty + StringFogRuntime.b(new byte[]{}) + outQty + StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(totalPrice);
    }

    /**
     * The third column has text only in preview; otherwise it returns an empty string, not null.
     */
    @Override
    public String getColumn3() {
        return previewInOutState ? DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.b(new byte[]{}) +outQty + StringFogRuntime.b(new byte[]{})+ DataUtil.formatDoubleNoTrailingZeros(totalPrice)
                : "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public void setPreviewInOutState(boolean previewInOutState) {
        this.previewInOutState = previewInOutState;
    }

    public ArrayList<StringIdTag> getErrors() {
        ArrayList<StringIdTag> lst = new ArrayList<>();
        // The label pair and per-code rows appear only when outlist is non-empty. For example, two
        // pairs give six rows, and an empty outlist still gives the final three.
        if (!DataUtil.isListEmpty(outlist)) {
            lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})));
            for (CodeQtyPair ordStyPair : outlist) {
                lst.add(ordStyPair.toStringIdTag());
            }
        }
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(price)));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), outQty+ ""));
        lst.add(StringIdTag.deptMaker(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(totalPrice)));
        return lst;
    }

    /**
     * Starts with a StringFogRuntime.b string, then the in-store, cut and task numbers, the store
     * and the packing department.
     */
    public String inStoreInfo() {
        return StringFogRuntime.b(new byte[]{}) + inputStoreNo + StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}) + taskNo + StringFogRuntime.b(new byte[]{}) + storeName + StringFogRuntime.b(new byte[]{}) + packDeptName;

    }

}
