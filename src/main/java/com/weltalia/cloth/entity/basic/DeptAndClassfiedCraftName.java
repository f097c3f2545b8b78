/*
 * Groups classified craft entries by department. filterByDeptCode prepares each matching
 * department with preHandle and gathers the entries it exposes in classNameListShown.
 */
package com.weltalia.cloth.entity.basic;

import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class DeptAndClassfiedCraftName {
    public String deptcode;
    public List<ClassfiedStringIdTagListItem> classNameList;

    public List<ClassfiedStringIdTagListItem> classNameListShown ;

    /**
     * Entries from every matching department are concatenated in input order. They are the same
     * objects, not copies. An entry with a null deptcode throws NullPointerException.
     */
    public static List<ClassfiedStringIdTagListItem> filterByDeptCode(String deptcode, ArrayList<DeptAndClassfiedCraftName> arrayList) {
        List<ClassfiedStringIdTagListItem> classNameList =new ArrayList<>();
        for (DeptAndClassfiedCraftName deptAndClassfiedCraftName : arrayList) {
            if(deptAndClassfiedCraftName.deptcode.equals(deptcode)){
                deptAndClassfiedCraftName.preHandle();
                classNameList.addAll(deptAndClassfiedCraftName.classNameListShown);

            }
        }
        return classNameList;
    }

    /**
     * Each call syncs and re-splits the items in place, then rebuilds classNameListShown. That
     * list is empty when classNameList is null or empty.
     */
    private void preHandle() {
        classNameListShown =new ArrayList<>();
        if (!DataUtil.isListEmpty(classNameList)) {
            for (ClassfiedStringIdTagListItem classfiedStringIdTagListItem : classNameList) {
                classfiedStringIdTagListItem.autoSyncNameToId();
                classfiedStringIdTagListItem.autoFilterByCompareCraftNameAndClassName();
            }
            classNameListShown.addAll(classNameList);
        }
    }

}
