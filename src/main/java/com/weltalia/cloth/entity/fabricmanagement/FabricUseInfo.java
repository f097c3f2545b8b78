/*
 * Plain data holder for the quantities, unit consumption and time of one fabric use; it has no
 * methods.
 */
package com.weltalia.cloth.entity.fabricmanagement;

// 布料使用信息
public class FabricUseInfo {
    public int orderQty;    //订单数量
    public int finishProductNum;//完成产品数量
    public double singleFabricNum;//使用单耗
    public double InputFabricNum; //接收布料数量 , 但是显示为使用布
    public double useFabricNum;
    public double useRollNum; //使用布卷数
    public double remainFabricNum;
    public String useTime;
}
