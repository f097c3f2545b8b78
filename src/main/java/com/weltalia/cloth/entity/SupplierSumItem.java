/*
 * Selectable supplier summary row shown by supplier name; fee, payment, unpaid and discount
 * amounts are all kept as strings.
 */
package com.weltalia.cloth.entity;

public class SupplierSumItem extends BaseSeletable {
    public String  SupplierName;//供货商名称
    public String  fee;//金额
    public String  PayMent;//付款
    public String  NoPay;//未付
    public String  Discount;//折扣

    @Override
    public String getString() {
        return SupplierName;
    }
}
