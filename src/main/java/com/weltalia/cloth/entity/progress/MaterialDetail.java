/*
 * Material sheet detail together with its material list. Both list methods serialize the given
 * list to JSON with the shared Gson instance and hex-encode the result through
 * clsCryptographic.StringToHex.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.network.listener.GsonParser;

import java.util.ArrayList;
import java.util.List;

public class MaterialDetail {

    public String materialGuid; //主表guid 无作用 - 提交订单时候 给别人用的

    public String processName; //当前工序名称

    public int materialStatus;
    @SerializedName(alternate = "id", value = "eid")
    public int eid; //物料单id
    public ArrayList<UploadedImage> images;

    public ArrayList<MaterialListBean> materialList;

    /**
     * materialListBuyInfo and materialListPlanInfo run the same conversion and differ only in
     * name.
     */
    public String materialListBuyInfo(List<MaterialListBean> list) {
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(list));
    }

    public String materialListPlanInfo(List<MaterialListBean> list) {
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(list));
    }
}
