/*
 * Regroups a flat list of manager-employee items into one selectable bucket per group name, sorted
 * by that name. An item can land in several buckets, since each group it provides gets a bucket
 * and membership is decided by matchGroup.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class GroupedManagerEmpItems extends BaseSeletable {

    public String group;

    public ArrayList<ManagerEmpItem> items;

    public static ArrayList<GroupedManagerEmpItems> itemsToGroupedItems(ArrayList<ManagerEmpItem> items) {
        ArrayList<GroupedManagerEmpItems> groupedManagerEmpItems = new ArrayList<>();

        ArrayList<String> allGroups = new ArrayList<>();
        // Collects the distinct group names in first-seen order, so each bucket is created only
        // once.
        for (int i = 0; i < items.size(); i++) {
            for (String group : items.get(i).provideAllGroups()) {
                if (!allGroups.contains(group)) {
                    allGroups.add(group);
                }
            }
        }

        for (String group : allGroups) {
            GroupedManagerEmpItems items2 = GroupedManagerEmpItems.maker(group);
            // Each bucket scans all items, so an item is added to every bucket whose group it
            // matches.
            for (ManagerEmpItem managerEmpItem : items) {
                items2.addIfGroupMatch(managerEmpItem);
            }
            groupedManagerEmpItems.add(items2);
        }

        Collections.sort(groupedManagerEmpItems, new Comparator<GroupedManagerEmpItems>() {
            @Override
            public int compare(GroupedManagerEmpItems o1, GroupedManagerEmpItems o2) {
                // Orders buckets by group name using String.compareTo, which compares character
                // codes, so "B" sorts before "a".
                return o1.group.compareTo(o2.group);
            }
        });
        return groupedManagerEmpItems;
    }


    public static GroupedManagerEmpItems maker(String group) {
        // Creates an empty bucket with its list already allocated, which addIfGroupMatch relies
        // on.
        GroupedManagerEmpItems groupedManagerEmpItems = new GroupedManagerEmpItems();
        groupedManagerEmpItems.group = group;
        groupedManagerEmpItems.items = new ArrayList<>();
        return groupedManagerEmpItems;
    }

    public GroupedManagerEmpItems addIfGroupMatch(ManagerEmpItem item) {
        if (item.matchGroup(group)) {
            items.add(item);
        }
        // Returns this so calls can be chained.
        return this;
    }

    @Override
    public String getString() {
        return group;
    }
}
