package com.weltalia.cloth.entity.fabricmanagement;

//布料汇总 合计
public class FabricSumItem {

    //布料
    public double rollNum; //卷数
    public double fabricNum; //数量
    public double totalPrice; //总合
}
