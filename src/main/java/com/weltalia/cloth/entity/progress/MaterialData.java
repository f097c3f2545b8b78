/*
 * Pairs an order's record header with its material detail.
 */
package com.weltalia.cloth.entity.progress;

public class MaterialData {
    //记录
    public MaterialDetailDan order;
    //单详情
    public MaterialDetail material;
}
