/*
 * Pairs a row list with a count and a summary text, and presents itself as a single table row
 * through Tablizable.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.component.Tablizable;

import java.util.ArrayList;

public class TotalData<T> implements Tablizable {
    public int toal;
    public String totalInfo;
    public ArrayList<T> list;

    @Override
    public String getColumn1() {
        // Only the first column has content; columns two to four return null, and the item type is
        // always 0.
        return totalInfo;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
