/*
 * Plain holder of summary totals for list screens: sums, counts and prices, with no logic.
 */
package com.weltalia.cloth.entity.basic;

//总计内容
public class Total {
    /**
     * Price and fabric totals are doubles; piece counts are ints.
     */
    public double sumPrice;
    public int sumInventory;
    public int sumInbound;
    public int sumOutbound;
    public int sumMove;
    public int sumShipmentQty;
    public double priceCount;
    public int outQtyCount;
    public int finishQtyCount;
    public double totalAllPrice;
    public double totalUseFabricNum;
    public double totalCallfabricNum;
    public double totalInputFabricNum;
    public double totallInputFabricNum;

    // 洗涤，打包
    public int washingQty;

    public int packQty;

    public int sumReceiveQty;
//  送洗，洗回
    public int sumSendWashQty;
    public int sumComeWashQty;

    public int sumWashingQty;
}
