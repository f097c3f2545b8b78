/*
 * Declares a fixed set of eight tag kinds as enum constants.
 */
package com.weltalia.cloth.entity.basic;

public enum StyledStringTagType {
    SIZE,
    PRODUCT_DAN,
    CUT,
    CUT_SUM,
    Pack,
    Pack_SUM,
    STOCK_OUT,
    STOCK_OUT_SUM;
}
