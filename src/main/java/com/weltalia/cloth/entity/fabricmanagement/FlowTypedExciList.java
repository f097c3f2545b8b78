/*
 * Pairs a StringIdTag with a list of ExciItem entries and shows the tag's text as its selectable
 * string.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;

public class FlowTypedExciList extends BaseSeletable {

    public StringIdTag tag;
    public ArrayList<ExciItem> items;

    public static FlowTypedExciList create(StringIdTag tag, ArrayList<ExciItem> items) {
        FlowTypedExciList tli = new FlowTypedExciList();
        tli.tag = tag;
        tli.items = items;
        return tli;
    }

    @Override
    public String getString() {
        // Delegates to tag, so a list created with a null tag throws NullPointerException here.
        return tag.getString();
    }
}
