/*
 * Holds a cut record with per-size items as read from JSON, where the id may arrive under either
 * of two keys. It offers a detached copy of the sizes, the size totals, a check on the sew type
 * and a one-line summary for detail lists.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class CutTypeInputData {
    public int flowId;
    /**
     * Gson fills this field from the "id" key or from the "cutId" key.
     */
    @SerializedName(value = "id", alternate = {"cutId"})
    public int id;
    public String cutDesc;
    public String cutNo;
    public String cutTime;
    public String cutUserName;
    public int totalQty;
    public List<PeimaBasicItem> list;
    public String rowTitle;
    public String sewFactoryId;//对应外发的发往工厂
    public String sewFactoryName;

    public int sewSpecType = 0; //自裁内制、内制内发、内制外发

    public String cutQty;
    public String markerSingleNum;
    public String cutSingleNum;
    public String cutUseFabricNum;
    public String cutUseFabricLoss;

    public String cutNoParam;

    /**
     * Returns a new list that is never null, so callers can change it without touching this.list.
     */
    public List<PeimaBasicItem> getPeimaBasicItemList() {
        ArrayList<PeimaBasicItem> list = new ArrayList<>();
        if (!DataUtil.isListEmpty(this.list)) {
            list.addAll(this.list);
        }
        return list;
    }

    /**
     * Sums the qty and cutQty strings over all sizes, counting an empty string as zero; qty values
     * "3", "" and "5" give "8".
     */
    public PeimaBasicItem sumPeimaItem() {
        PeimaBasicItem sumItem = new PeimaBasicItem();
        sumItem.code = "";
        int qty = 0;
        int cutQty = 0;
        if (!DataUtil.isListEmpty(list)) {
            for (PeimaBasicItem item : list) {
                qty += TextUtils.isEmpty(item.qty) ? 0 : Integer.valueOf(item.qty);
                cutQty += TextUtils.isEmpty(item.cutQty) ? 0 : Integer.valueOf(item.cutQty);
            }
        }
        sumItem.qty = qty + "";
        sumItem.cutQty = cutQty + "";
        return sumItem;
    }

    /**
     * True only when sewSpecType is 1.
     */
    public boolean outtie() {
        return sewSpecType == 1;
    }


    /**
     * Joins, with a fixed separator, the title (a fixed default if rowTitle is empty) with cutNo,
     * then the part of cutTime before a fixed separator, then the user name wrapped in fixed text.
     * Missing parts are skipped.
     */
    public String stockOutInfoInDetailList() {
        List<String> tipsList = new ArrayList<>();
        String rowTitle = StringFogRuntime.b(new byte[]{});
        if (!TextUtils.isEmpty(this.rowTitle)) {
            rowTitle = this.rowTitle;
        }
        if (!TextUtils.isEmpty(cutNo)) {
            tipsList.add(rowTitle + StringFogRuntime.b(new byte[]{}) + cutNo);
        } else if (!TextUtils.isEmpty(rowTitle)) {
            tipsList.add(rowTitle);
        }
        if (!TextUtils.isEmpty(cutTime)) {
            String cutTimeSplit = cutTime.split(StringFogRuntime.b(new byte[]{}))[0];
            if (!TextUtils.isEmpty(cutTimeSplit)) {
                tipsList.add(cutTimeSplit);
            }
        }
        if (!TextUtils.isEmpty(cutUserName)) {
            tipsList.add(StringFogRuntime.b(new byte[]{}) + cutUserName + StringFogRuntime.b(new byte[]{}));
        }
        return TextUtils.join(StringFogRuntime.b(new byte[]{}), tipsList);
    }


}
