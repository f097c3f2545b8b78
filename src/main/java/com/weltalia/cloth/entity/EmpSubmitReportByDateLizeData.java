/*
 * One page of report data for a date that also serves as a list item of view type 3 and as a table
 * row. Column 1 shows the start time, column 2 the submitted quantity and amount, column 3 is
 * empty and column 4 is null.
 */
package com.weltalia.cloth.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class EmpSubmitReportByDateLizeData<T> extends PageLizeData<T> implements MultiItemEntity, Tablizable {

    public String startTime;
    public int submitQty;
    public double amount;

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public String getColumn1() {
        return startTime;
    }

    @Override
    public String getColumn2() {
        // The two numbers are joined with a fixed separator; quantity 5 and amount 12.5 put "5"
        // and "12.5" on either side of it.
        return submitQty + StringFogRuntime.b(new byte[]{}) + amount;
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return null;
    }
}
