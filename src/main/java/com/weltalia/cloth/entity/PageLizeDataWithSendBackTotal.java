/*
 * Paged result of T with wash-send, wash-back and plate-car sums added.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.PageLizeData;

public class PageLizeDataWithSendBackTotal<T> extends PageLizeData<T> {
    public int sumWashSendQty;
    public int sumWashBackQty;
    public int sumPlateCarNum;
}
