/*
 * Plain data holder for one excipient stock entry: class and spec with their ids, stock amount as
 * number and text, last price, location and unit.
 */
package com.weltalia.cloth.entity.fabricstock;

public class ExcipientStockInfo {

    public String excipientClass;
    public int excipientClassId;
    public String excipientSpecs;
    public int excipientSpecsId;
    public double excipientStockNum;
    public String excipientStockNumStr;
    public int flowType;
    public double lastPrice;
    public String stockLoc;
    public String unitId;
    public String unitName;
}
