/*
 * Holds one sewing-record detail with its cut (bed) data, images and craft list, and works out
 * which sewing-table id applies to it.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FlowSewDetailData implements Serializable {

    public String sewQty;
    /**
     * 缝制工序记录id
     */
    public String sewTableId;
    public String sewTableName;
    public String sewMemo;
    /**
     * 缝制记录的一些图片id数据
     */
    public String sewImgGuid;
    public String cutTime;
    public String cutId;
    public String cutNo;
    public String cutCode;
    public String className;
    public ArrayList<UploadedImage> imgs;
    public ArrayList<CustomCraftClass> craftList;
    /**
     * 床次sewTableId
     */
    public String bedSewTableId;

    /**
     * 床次对应的SewTableId
     */
    public String effectiveSewTableId() {
        // Falls back to sewTableId when bedSewTableId is null or empty; for example, bedSewTableId
        // "" with sewTableId "7" gives "7".
        return TextUtils.isEmpty(bedSewTableId) ? sewTableId : bedSewTableId;
    }

    public String cutQty;  //裁数

    public String getDanInfo() {
        return null;
    }
}
