/*
 * A selectable named group holding items of any type for grouped display, with a static helper
 * that reports which group is selected.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.IdTag;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

/**
 * 通用的组项目
 */
public class GroupedItems<T> extends BaseSeletable implements GroupedItemable {

    public String name;
    public ArrayList<T> emps;

    public GroupedItems(String name, ArrayList<T> emps) {
        this.name = name;
        this.emps = emps;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ArrayList<T> getSubItems() {
        return emps;
    }

    public static String findSelectedDutyItem(ArrayList<GroupedItems<IdTag>> groups) {
        // Returns the name of the first group kept by DataUtil.filterSelected, or null when none
        // is selected.
        ArrayList<GroupedItems<IdTag>> selectedItems = DataUtil.filterSelected(groups);
        if (DataUtil.isListEmpty(selectedItems)) {
            return null;
        }
        return selectedItems.get(0).name;
    }

    public boolean containsSelectedEmp(int id) {
        // Matches only members that are IdTag instances with the given id and skips other item
        // types; emps must be non-null.
        for (T emp : emps) {
            if (emp instanceof IdTag && ((IdTag) emp).id == id) {
                return true;
            }
        }
        return false;
    }


    @Override
    public String getString() {
        return name;
    }
}
