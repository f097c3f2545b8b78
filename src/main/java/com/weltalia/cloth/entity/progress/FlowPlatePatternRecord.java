/*
 * Describes one pattern record read by Gson, whose alternate keys let it accept either naming of
 * the pattern fields. It is Serializable, so it can pass through Java serialization. It builds
 * short summary lines from its number and description, and filters its sub-items down to those
 * that have a guid.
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

public class FlowPlatePatternRecord implements Serializable {

    public int patternBigPreStatus;

    public int patternBigAfterStatus;

    public int shrinkPreAfterStatus;

    /**
     * Together with their alternates, these fields accept the same keys as
     * FlowPlatePatternInfoBean, with primary and alternate swapped for several of them.
     */
    @SerializedName(value = "platePatternStatus", alternate = {"status"})
    public int status;
    @SerializedName(value = "platePatternList", alternate = {"list"})
    public List<FlowPlatePatternSubBean> list;

    public String platePatternNo;
    @SerializedName(value = "desc", alternate = {"platePatternDesc"})
    public String desc;

    @SerializedName(value = "platePatternTime", alternate = {"platePatternFinishTime"})
    public String platePatternTime;
    @SerializedName(alternate = {"patternFinishUserName"}, value = "platePatternUserName")
    public String userName;
    @SerializedName(alternate = {"patternFinishUserId"}, value = "platePatternUserId")
    public int userId;

    public int id;
    @SerializedName(alternate = {"guid"}, value = "platePatternGuid")
    public String guid;

    @SerializedName(alternate = {"images"}, value = "platPatternImages")
    public List<UploadedImage> images;

    public int flowId;


    /**
     * Builds a prefixed number part and a prefixed description part, using "" for each empty
     * field, and joins them with DataUtil.joinNonEmptyVarargs; e.g. with no number, only "" and
     * the description part reach the joiner.
     */
    public String subInfo() {

        String code = TextUtils.isEmpty(platePatternNo) ? "" : StringFogRuntime.b(new byte[]{}) + platePatternNo;
        String desc_txt = TextUtils.isEmpty(desc) ? "" : StringFogRuntime.b(new byte[]{}) + desc;

        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), code,desc_txt);
    }

    /**
     * Same as subInfo, but passes only the number part, for the compact form.
     */
    public String subInfoSimple() {

        String code = TextUtils.isEmpty(platePatternNo) ? "" : StringFogRuntime.b(new byte[]{}) + platePatternNo;

        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), code);
    }

    /**
     * Returns a new list, never null, of the sub-items whose guid is non-empty, in their original
     * order. A null list gives an empty result, while a null element would throw
     * NullPointerException.
     */
    public ArrayList<FlowPlatePatternSubBean> legalSubItems() {
        ArrayList<FlowPlatePatternSubBean> array = new ArrayList<>(  );
        if (list != null) {
            for (FlowPlatePatternSubBean subBean : list) {
                if (!TextUtils.isEmpty(subBean.guid)) {
                    array.add(subBean);
                }
            }
        }
        return array;
    }
}
