/*
 * Holds one sewing craft step, with its sequence number, craft and class names, unit price and
 * description, plus a factory method that sets every field in one call.
 */
package com.weltalia.cloth.entity;

import com.google.gson.annotations.SerializedName;

public class FlowSewCraftItem
{
    /**
     * Gson reads and writes this field under the JSON key "sn".
     */
    @SerializedName("sn")
    public int sn;    //    int 顺序

    public String craftName;    //    string 工序名
    public String className;    //    string 类名
    public double price;    //    float 工序单价
    public String craftDesc;    //    string 工序描述

    /**
     * Copies the arguments into a new item as they are, with no checks.
     */
    public static FlowSewCraftItem of(int sn, String craftName, String className, double price, String craftDesc)
    {
        FlowSewCraftItem item = new FlowSewCraftItem();
        item.sn = sn;
        item.craftName = craftName;
        item.className = className;
        item.price = price;
        item.craftDesc = craftDesc;
        return item;

    }
}
