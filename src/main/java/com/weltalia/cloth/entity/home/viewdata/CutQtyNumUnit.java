/*
 * Quantity, order count and cut count read by Gson, with each field accepting several JSON key
 * names so that payloads from different stages map onto this one type.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.google.gson.annotations.SerializedName;

public class CutQtyNumUnit {

    @SerializedName(value = "qty",alternate = {"cutQty","sewQty","washQty","packQty"})
    public int qty;


    @SerializedName(value = "num",alternate = {"orderNum"})
    public int num;

    @SerializedName(value = "cut",alternate = {"cutNum"})
    public int cutNum;


}
