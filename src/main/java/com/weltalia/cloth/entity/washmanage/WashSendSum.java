/*
 * Carries a single summed send-for-wash quantity in a public field.
 */
package com.weltalia.cloth.entity.washmanage;

public class WashSendSum {
    /**
     * 送洗数量合计
     */
    public int sumOptQty;
}
