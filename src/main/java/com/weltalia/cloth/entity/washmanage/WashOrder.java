/*
 * Models one wash order with shipment, receipt and wash quantities, dates, images and descriptive
 * fields, and formats them for lists and headers. getColumn1 and getColumn2 feed a table row, and
 * the getHeaderInfo, getDetailInfo and getSimpleInfo methods build summary text. toProductDan
 * copies the product fields into a ProductDan. defaultIndex, set through setDefaultIndex, decides
 * which end date getColumn2 shows.
 */
package com.weltalia.cloth.entity.washmanage;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class WashOrder extends BaseSeletable implements MultiItemEntity, Tablizable {

    /**
     * 0 时第二列显示 endReceiveTime，否则显示 finishTime
     */
    private int defaultIndex = 0;

    public int receiveQty;

    public String startShipmentTime;

    public String endReceiveTime;

    public int id;

    public String finishTime;

    public int cutQty;

    public ArrayList<UploadedImage> imgs;

    public int qty;
    public int shipmentQty;

    public int washQty;

    public String washImgGuid;

    public String styleNo;

    public String subClassName;

    public String bigClassName;

    public String taskNo;

    public String clientName;

    public int washFactoryId;

    public String washFactoryName;

    public int washStatus;

    @Override
    public String getColumn1() {
        return new StringBuilder().append(styleNo).append(StringFogRuntime.b(new byte[]{})).append(taskNo).append(StringFogRuntime.b(new byte[]{})).append(washFactoryName).toString();
    }

    /**
     * Any nonzero value selects finishTime; the choice affects only later getColumn2 calls.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public String getColumn2() {
        // Both branches list start time, end time, shipment quantity, receive quantity and wash
        // quantity with fixed separators; only the end time differs.
        if (defaultIndex == 0) {
            return new StringBuilder().append(startShipmentTime).append(StringFogRuntime.b(new byte[]{})).append(endReceiveTime).append(StringFogRuntime.b(new byte[]{})).append(shipmentQty).append(StringFogRuntime.b(new byte[]{})).append(receiveQty).append(StringFogRuntime.b(new byte[]{})).append(washQty).toString();
        }
        return new StringBuilder().append(startShipmentTime).append(StringFogRuntime.b(new byte[]{})).append(finishTime).append(StringFogRuntime.b(new byte[]{})).append(shipmentQty).append(StringFogRuntime.b(new byte[]{})).append(receiveQty).append(StringFogRuntime.b(new byte[]{})).append(washQty).toString();
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * True only for washStatus 2; any other value, including 0, gives false.
     */
    public boolean over() {
        return washStatus == 2;
    }

    public String getDetailInfo() {
        // Task, style, big class, sub class and client names go in that order to
        // DataUtil.joinNonEmptyVarargs with a fixed separator; qty and cutQty follow, each after a
        // fixed string.
        return new StringBuilder().append(DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                taskNo, styleNo, bigClassName, subClassName, clientName)).append(StringFogRuntime.b(new byte[]{}))
                .append(qty).append(StringFogRuntime.b(new byte[]{})).append(cutQty).toString();
    }

    public String getHeaderInfo1() {
        // Same joined text as the start of getDetailInfo, so changes to the field list should be
        // made in both.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                taskNo, styleNo, bigClassName, subClassName, clientName);
    }

    public String getHeaderInfo2() {
        return new StringBuilder().append(StringFogRuntime.b(new byte[]{})).append(washFactoryName).append(StringFogRuntime.b(new byte[]{})).append(shipmentQty).toString();
    }

    public String getSimpleInfo() {
        return new StringBuilder().append(taskNo).append(StringFogRuntime.b(new byte[]{})).append(styleNo).append(StringFogRuntime.b(new byte[]{})).toString();
    }

    public ProductDan toProductDan() {
        // The imgs list is shared by reference, so changes to one object's list show in the other.
        // qty becomes orderQty, and factory, status, shipment and time fields are not carried
        // over.
        ProductDan productDan = new ProductDan();
        productDan.washImgGuid = washImgGuid;
        productDan.imgs = imgs;
        productDan.bigClassName = bigClassName;
        productDan.subClassName = subClassName;
        productDan.clientName = clientName;
        productDan.styleNo = styleNo;
        productDan.taskNo = taskNo;
        productDan.cutQty = cutQty;
        productDan.orderQty = qty;
        return productDan;
    }
}
