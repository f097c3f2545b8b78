/*
 * Holds one quality-check record read by Gson. Each field accepts its plain JSON key or a
 * qc-prefixed alternate, and time accepts two alternates. subInfo and subInfoSimple build display
 * text from the inspector name, with subInfo also adding the description. legalSubItems filters
 * the nested sub-item list.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//质检清单item记录
public class QCRecord implements Serializable {
    //记录的Id
    public int id;
    //质检人员
    @SerializedName(
            alternate = {"qcUserId"},
            value = "userId"
    )
    public int userId;
    //质检人名字
    @SerializedName(
            alternate = {"qcUserName"},
            value = "userName"
    )
    public String userName;
    //质检描述
    @SerializedName(
            alternate = {"qcDesc"},
            value = "desc"
    )
    public String desc;
    //质检时间
    @SerializedName(
            alternate = {"qcTime", "qcFinishTime"},
            value = "time"
    )
    public String time;
    //质检列表
    @SerializedName(
            alternate = {"list"},
            value = "qcList"
    )
    public List<FlowQcSubListItem> list;

    public String subInfo() {
        // A fixed prefix from StringFogRuntime.b is added only when userName or desc is non-empty,
        // so a missing value is passed to joinNonEmptyVarargs as "" instead of a bare prefix. The
        // name part is joined first, and its result is then joined with the description part.
        String a_info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(userName) ? "" : StringFogRuntime.b(new byte[]{}) + userName);
        String b_info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), a_info, TextUtils.isEmpty(desc) ? "" : StringFogRuntime.b(new byte[]{}) + desc);
        return b_info;
    }

    public String subInfoSimple() {
        String a_info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(userName) ? "" : StringFogRuntime.b(new byte[]{}) + userName);
        // Same as subInfo but without the description: the name part is joined, and a_info is then
        // passed through joinNonEmptyVarargs again on its own.
        String b_info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), a_info);
        return b_info;
    }

    //将本条记录的List里面的，guid不为空的item取出来
    public ArrayList<FlowQcSubListItem> legalSubItems() {
        // Returns a new list, which is empty when list is null. Items with a null or empty guid
        // are dropped, and the others keep their order.
        ArrayList<FlowQcSubListItem> items = new ArrayList<>();
        if (list != null) {
            for (FlowQcSubListItem item : list) {
                if (!TextUtils.isEmpty(item.guid)) {
                    items.add(item);
                }
            }
        }
        return items;
    }
}
