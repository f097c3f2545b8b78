package com.weltalia.cloth.entity;

public class EmployeeListBean {
    public int endQuantity;
    public String startTime;
    /**
     * styleName : 女装短袖Tshirt
     * clientName : 测试客户A
     * taskNo : T0268951
     * clientNo :
     */

    public String styleName;
    public String clientName;
    public String taskNo;
    public String clientNo;
}
