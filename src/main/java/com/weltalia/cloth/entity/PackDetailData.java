/*
 * Serializable record of one pack's details: mostly quantities and memos, all held as strings,
 * plus lists of uploaded images, PeimaBasicItem matches and CustomCraftClass craft entries.
 * Because the quantities are text, callers must parse them before doing arithmetic. The three list
 * fields stay null until they are assigned.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.printrece.PeimaBasicItem;

import java.io.Serializable;
import java.util.ArrayList;

public class PackDetailData implements Serializable {
    public String className;
    public String packTableId;
    public String cutCode;
    public String packTableName;
    public String packQty;
    public String packMemo;
    public String packImgGuid;
    public String sewErrMemo;// 车缝次责备注
    public String washErrMemo;
    public String materielErrMemo;// 辅料次责备注
    public String materielErrQty;// 辅料次责数量
    public String fabricErrQty;//布次责
    public String cutQty;// 裁剪数量
    public String packInQty;// 收货数量
    public String sewErrQty;// 车缝次责
    public String washErrQty;// 洗水次责数量
    public String cutTime;
    public String washShortQty;// 洗水走货数量
    public String washShortMemo;// 洗水走货备注
    public String banQty;// 剪线版次责数量
    public String fabricErrMemo;// 布次责备注
    public String banMemo;// 剪线版次责备注
    public String baoMemo;// 剪线包次责备注
    public ArrayList<UploadedImage> imgs;
    public ArrayList<PeimaBasicItem> matches;
    public ArrayList<CustomCraftClass> craftList;

    /**
     * Returns an empty string and reads no field.
     */
    public String getDanInfo(){
        return "";
    }
}
