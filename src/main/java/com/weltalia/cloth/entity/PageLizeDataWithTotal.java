/*
 * Paged result of T whose totals live in a separate PageLizeTotal object, which is null until
 * assigned.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.PageLizeData;

public class PageLizeDataWithTotal<T> extends PageLizeData<T> {
    public PageLizeTotal total;
}
