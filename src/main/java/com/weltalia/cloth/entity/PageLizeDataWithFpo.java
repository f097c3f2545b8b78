/*
 * Paged result of T with the outbound total quantity, a count and a total price added.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.PageLizeData;

public class PageLizeDataWithFpo<T> extends PageLizeData<T> {
    public int outTotalQty;
    public int countNum;
    public double totalPrice;
}
