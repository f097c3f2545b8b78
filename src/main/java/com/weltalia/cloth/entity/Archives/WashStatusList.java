/*
 * Wash result option with a static helper that turns a list of them into StringIdTag entries. The
 * status number becomes idString as decimal text, and the name is copied unchanged.
 */
package com.weltalia.cloth.entity.Archives;

import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;
import java.util.List;

public class WashStatusList {

    public String washResultName;
    public int washResultStatus;

    public static ArrayList<StringIdTag> toStringIdTag(List<WashStatusList> data) {
        ArrayList<StringIdTag> list = new ArrayList<>();

        for (WashStatusList datum : data) {
            StringIdTag tag = new StringIdTag();
            tag.idString = datum.washResultStatus + "";
            tag.name = datum.washResultName;
            list.add(tag);
        }
        return list;
    }


}
