/*
 * Per-factory stock snapshot for one fabric; FabricStockCheckRecord matches factoryId against its
 * factory ids and copies fabricStockNum and rollStockNum.
 */
package com.weltalia.cloth.entity.fabricstock;

import java.io.Serializable;

public class FabricStockInfo implements Serializable
{
    public int fabricId;
    public String fabricNo;
    /**
     * Int id; it is turned into text before it is compared with the record's String ids.
     */
    public int factoryId;
    public String factoryName;
    public int fabricFactoryId;
    public String fabricFactoryName;
    public double fabricStockNum;
    public String fabricStockNumStr;
    public double rollStockNum;
    public double lastPrice;

}
