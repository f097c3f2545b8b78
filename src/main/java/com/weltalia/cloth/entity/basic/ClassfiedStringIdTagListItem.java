/*
 * A class of craft tags whose tags are split into a first grade, where the tag text equals
 * className, and a second grade for the rest. autoMakeAllItem prepares a list and inserts a
 * combined entry at index 0. autoSelectedBySIds marks tags from an id string and loads the grade
 * lists of entry 0 into lists the caller owns. submitInfo reads from index 1 on, so it expects
 * that combined entry at index 0.
 */
package com.weltalia.cloth.entity.basic;

import android.text.TextUtils;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ClassfiedStringIdTagListItem extends BaseSeletable {
    public String className;
    public List<StringIdTag> craftNameList;
    public List<StringIdTag> craftNameFirstGradeList;
    public List<StringIdTag> craftNameSecondGradeList;

    @Override
    public String getString() {
        return className;
    }

    public static void autoSelectedBySIds(String sIds, List<ClassfiedStringIdTagListItem> classfiedStringIdTagListItems, ArrayList<StringIdTag> craftNameFirstGradeList, ArrayList<StringIdTag> craftNameSecondGradeList) {
        if (!TextUtils.isEmpty(sIds)) {
            // The two replace calls remove strings from sIds before matching.
            sIds = sIds.replace(StringFogRuntime.b(new byte[]{}), "");
            sIds = sIds.replace(StringFogRuntime.b(new byte[]{}), "");
        }
        ArrayList<StringIdTag> selected = new ArrayList<>();
        ClassfiedStringIdTagListItem first = null;
        for (int i = 0; i < classfiedStringIdTagListItems.size(); i++) {
            ClassfiedStringIdTagListItem classfiedStringIdTagListItem = classfiedStringIdTagListItems.get(i);
            // Syncs each tag so idString is set before the id comparison below.
            classfiedStringIdTagListItem.autoSyncNameToId();
            for (StringIdTag stringIdTag : classfiedStringIdTagListItem.craftNameList) {
                // The same string wraps both sIds and the tag id, so the contains test looks for
                // the id as a whole delimited entry rather than inside a longer id.
                stringIdTag.setSelected((StringFogRuntime.b(new byte[]{})+sIds+StringFogRuntime.b(new byte[]{})).contains(StringFogRuntime.b(new byte[]{})+stringIdTag.idString+StringFogRuntime.b(new byte[]{})));
                if (stringIdTag.isSelected()) {
                    selected.add(stringIdTag);
                }
            }
            if (i == 0) {
                first = classfiedStringIdTagListItem;
            }
        }
        // Only entry 0 is selected and has its grade lists copied. With an empty input, first
        // stays null and the caller's lists are left untouched. The selected tags are collected
        // only for the log line.
        if (first != null) {
            first.setSelected(true);
            craftNameFirstGradeList.clear();
            craftNameFirstGradeList.addAll( first.craftNameFirstGradeList);
            craftNameSecondGradeList.clear();
            craftNameSecondGradeList.addAll( first.craftNameSecondGradeList);
        }
        String joinNameFields = DataUtil.joinNameFields(selected,  StringFogRuntime.b(new byte[]{}));

        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + joinNameFields + selected);
    }

    /**
     * Replaces the contents of the caller's lists with this item's tags. The tag objects are
     * shared, not copied.
     */
    public static void resetSelectedGroupByItem(ClassfiedStringIdTagListItem classfiedStringIdTagListItem, ArrayList<StringIdTag> craftNameFirstGradeList, ArrayList<StringIdTag> craftNameSecondGradeList) {

        craftNameFirstGradeList.clear();
        craftNameFirstGradeList.addAll( classfiedStringIdTagListItem.craftNameFirstGradeList);
        craftNameSecondGradeList.clear();
        craftNameSecondGradeList.addAll( classfiedStringIdTagListItem.craftNameSecondGradeList);
    }

    public static String submitInfo(List<ClassfiedStringIdTagListItem> classfiedStringIdTagListItems) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!DataUtil.isListEmpty(classfiedStringIdTagListItems)) {
            // Starts at 1 to skip the combined entry from autoMakeAllItem, which holds every tag
            // again and would repeat them.
            for (int i = 1; i < classfiedStringIdTagListItems.size(); i++) {
                ClassfiedStringIdTagListItem classfiedStringIdTagListItem = classfiedStringIdTagListItems.get(i);

                List<StringIdTag> craftNameFirstGradeList = classfiedStringIdTagListItem.craftNameFirstGradeList;
                List<StringIdTag> craftNameSecondGradeList = classfiedStringIdTagListItem.craftNameSecondGradeList;

                List<StringIdTag> selected = DataUtil.filterSelected(craftNameFirstGradeList);
                List<StringIdTag> selected1 = DataUtil.filterSelected(craftNameSecondGradeList);


                // Each selected first-grade tag is wrapped and then followed by a separator.
                // Second-grade tags below get only the separator.
                if (selected.size() > 0) {
                    for (int m = 0; m < selected.size(); m++) {
                        StringIdTag stringIdTag = selected.get(m);
                        stringBuffer.append(StringFogRuntime.b(new byte[]{}) + stringIdTag.getString() + StringFogRuntime.b(new byte[]{}));
                        stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                    }

                }
                if (selected1.size() > 0) {
                    for (int m = 0; m < selected1.size(); m++) {
                        StringIdTag stringIdTag = selected1.get(m);
                        stringBuffer.append(stringIdTag.getString());
                        stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                    }

                }
            }
            // Drops the last character, which ends the string appended after the final tag. An
            // empty list, or one with only index 0, gives "".
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Requires craftNameList to be non-null.
     */
    public void autoSyncNameToId() {
        for (StringIdTag stringIdTag : craftNameList) {
            stringIdTag.autoSyncNameToId();
        }
    }

    /**
     * Each item is synced and split before the combined entry is built, because splitting replaces
     * the grade lists. The combined entry concatenates the grade lists of the items and does not
     * re-split by its own className. The list must be mutable, since an entry is inserted at index
     * 0.
     */
    public static void autoMakeAllItem(List<ClassfiedStringIdTagListItem> classfiedStringIdTagListItems) {
        for (ClassfiedStringIdTagListItem classfiedStringIdTagListItem : classfiedStringIdTagListItems) {
            classfiedStringIdTagListItem.autoSyncNameToId();
            classfiedStringIdTagListItem.autoFilterByCompareCraftNameAndClassName();
        }
        ClassfiedStringIdTagListItem classfiedStringIdTagListItem = new ClassfiedStringIdTagListItem();
        classfiedStringIdTagListItem.className=StringFogRuntime.b(new byte[]{});
        classfiedStringIdTagListItem.craftNameList=new ArrayList<>();

        classfiedStringIdTagListItem.craftNameFirstGradeList=new ArrayList<>();

        classfiedStringIdTagListItem.craftNameSecondGradeList=new ArrayList<>();
        for (ClassfiedStringIdTagListItem listItem : classfiedStringIdTagListItems) {
            classfiedStringIdTagListItem.craftNameList.addAll(listItem.craftNameList);
            classfiedStringIdTagListItem.craftNameFirstGradeList.addAll(listItem.craftNameFirstGradeList);
            classfiedStringIdTagListItem.craftNameSecondGradeList.addAll(listItem.craftNameSecondGradeList);

        }
        classfiedStringIdTagListItems.add(0,classfiedStringIdTagListItem);

    }
    /**
     * Fresh lists are created on every call, so repeated calls do not add tags twice. A null
     * className matches no tag, which sends every tag to the second grade.
     */
    public void autoFilterByCompareCraftNameAndClassName() {
        craftNameFirstGradeList =new ArrayList<>();
        craftNameSecondGradeList =new ArrayList<>();

        for (StringIdTag stringIdTag : craftNameList) {
            if(stringIdTag.getString().equals(className)){
                craftNameFirstGradeList.add(stringIdTag);
            }else{
                craftNameSecondGradeList.add(stringIdTag);
            }
        }
    }
}
