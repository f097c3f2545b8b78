/*
 * Holds one plate-car record as read by Gson, where each annotated field accepts either its value
 * key or its alternate key. It supplies what a flow's preview needs: legalSubItems gives the
 * sub-items to show as atomic events, and subInfo gives the record's summary text.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlowPlateCarRecord implements Serializable {

    public int id, flowId;
    /**
     * Gson fills guid from either plateCarGuid or guid in the input and writes it back as
     * plateCarGuid; the other annotated fields follow the same pattern.
     */
    @SerializedName(alternate = {"guid"}, value = "plateCarGuid")
    public String guid;
    public int carPreStatus;
    public int carHeadStatus;
    public int carShrinkStatus;
    @SerializedName(alternate = {"status"}, value = "plateCarStatus")
    public int status;

    @SerializedName(alternate = {"desc"}, value = "plateCarDesc")
    public String desc;
    @SerializedName(alternate = {"list"}, value = "plateCarList")
    public List<PlateCarSubListItem> list;

    @SerializedName(alternate = {"images"}, value = "plateCarImages")
    public List<UploadedImage> images;
    @SerializedName(alternate = {"plateCarFinishTime"}, value = "plateCarTime")
    public String time;
    @SerializedName(alternate = {"plateCarFinishUserId"}, value = "plateCarUserId")
    public int userId;
    @SerializedName(alternate = {"plateCarFinishUserName"}, value = "plateCarUserName")
    public String userName;

    /**
     * Returns a new list on every call, empty when list is null, so callers can addAll it without
     * a null check.
     */
    public ArrayList<PlateCarSubListItem> legalSubItems() {
        ArrayList<PlateCarSubListItem> result = new ArrayList<>();
        if (list != null) {
            for (PlateCarSubListItem subListItem : list) {
                if (!TextUtils.isEmpty(guid)) {
                    result.add(subListItem);
                }
            }
        }
        return result;
    }

    public String subInfo() {
        String[] subActions = new String[]{""};
        if (!TextUtils.isEmpty(desc)) {
            // A non-empty desc is added after a fixed prefix; a null or empty desc leaves only the
            // starting text for the join.
            subActions[0] += StringFogRuntime.b(new byte[]{}) + desc;
        }
        String result = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), subActions[0]);
        return result;
    }

    /**
     * Always returns empty, so this record contributes no short summary.
     */
    public String subInfoSimple() {
        return "";
    }
}
