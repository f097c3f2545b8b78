/*
 * Craft entry that Gson parses, with selection state from BaseSeletable. Its label is craftName.
 */
package com.weltalia.cloth.entity;

import com.google.gson.annotations.SerializedName;

public class ApprovedOrderCraft extends BaseSeletable {
    public int id;
    public String craftCode;
    public String craftName;
    public double price;
    /**
     * 序号
     */
    @SerializedName(value = "sn", alternate = {"index"})
    public int index;
    public int cutQty;
    /**
     * 提交数
     */
    public int submitQty;
    public int audit;
    public String percentage;
    public boolean isHeader = false;
    private boolean isSubmit;

    /**
     * Counts as audited only for a positive audit value.
     */
    public boolean audit() {
        return audit > 0;
    }

    /**
     * Derived from submitQty alone, and true for any non-zero value, negatives included.
     */
    public boolean isSubmit() {
        return submitQty != 0;
    }

    @Override
    public String getString() {
        return craftName;
    }
}
