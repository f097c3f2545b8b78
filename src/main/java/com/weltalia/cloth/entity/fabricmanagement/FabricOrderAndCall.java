/*
 * Groups order, style, image and fabric collection data for one entry in a multi-item list.
 * getItemType returns the mutable type field, which starts at 10, so code can reassign the view
 * type on each instance.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.UploadedImage;

import java.util.ArrayList;

public class FabricOrderAndCall implements MultiItemEntity {
    public String userName;
    public String styleNo;//款号
    public String bigClassName;
    public String subClassName;
    public String clientName;//客户名字
    public int type = 10;

    public double price;//单价

    public ArrayList<UploadedImage> images;
    public int orderQty; // 订单数量

    public int fabricFactoryId;
    public String fabricNo;
    public String fabricUnit;
    public int fabricId ;

    public String callTime;
    public double callFabricNum;
    public String taskNo;

    public String factoryName;  //供应厂


    @Override
    public int getItemType() {
        return type;
    }

}
