/*
 * Paged result of T that also carries per-client count rows as SumItemBulkView entries.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.fabricmanagement.SumItemBulkView;

import java.util.ArrayList;

public class PageLizeDataWithClientCounts<T> extends PageLizeData<T> {
    public ArrayList<SumItemBulkView> clientCounts;
}
