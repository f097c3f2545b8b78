/*
 * A selectable named group of IdTag entries; its display string is the group name.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.IdTag;

import java.util.ArrayList;

public class GroupedIdTag extends BaseSeletable {

    @Override
    public String getString() {
        return name;
    }

    public String name;
    public ArrayList<IdTag> emps;
}
