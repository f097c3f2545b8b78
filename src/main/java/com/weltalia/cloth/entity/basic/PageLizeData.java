/*
 * Generic paged-list wrapper: Gson fills dt from either "dt" or "list", alongside the Page
 * counters and two integer fields.
 */
package com.weltalia.cloth.entity.basic;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PageLizeData<T> {
    public Page page;
    public int sumexcipientNum;
    public int isWarn;

    @SerializedName(value = "dt", alternate = "list")
    public ArrayList<T> dt;
}
