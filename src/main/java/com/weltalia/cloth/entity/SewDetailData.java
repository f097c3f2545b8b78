/*
 * Serializable record of one hanging-workshop process entry: ids, names, quantities and cut
 * details as strings, with its craft list and uploaded images.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 吊挂车间工序
 */
public class SewDetailData implements Serializable {
    public String sewTableId;// 吊挂车间工序id
    public String sewTableName;// 吊挂车间工序
    /**
     * Quantities are kept as String, so they must be parsed before arithmetic.
     */
    public String sewQty;// 投入数量
    public String cutQty;//裁床数量
    public String sewMemo;//备注
    public String cutCode;//裁床号
    public String cutTime;//裁床时间
    public String className;// 品类
    public String sewImgGuid;
    public ArrayList<CustomCraftClass> craftList;
    public ArrayList<UploadedImage> imgs;
    public String getDanInfo() {
        return null;
    }
}
