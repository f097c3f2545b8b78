/*
 * Selectable row with a month or day label, a name and an integer value; Gson fills month from
 * either "month" or "day", and getString returns null.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;

public class RSDetailItem extends BaseSeletable {
    @SerializedName(alternate = "day",value = "month")
    public String month;
    public String name;
    public int value;
    @Override
    public String getString() {
        return null;
    }
}
