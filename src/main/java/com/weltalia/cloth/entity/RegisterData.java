/*
 * Holds a registration form's option lists (groups, duties, departments, department craft names,
 * factories) and the user's current selections. reset empties each list in place, sets each
 * selection string to an empty string and sets departmentModel to null.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.StringIdTag;

import java.util.ArrayList;

public class RegisterData {
    public String selectedDuty = "";                //选取的职务
    public String selectedGroup = "";                //选取的组别
    public String selectedCraft = "";                //选取的工艺
    public ArrayList<StringIdTag> groups = new ArrayList<>();    //组别数据
    public ArrayList<StringIdTag> duties = new ArrayList<>();    //职务数据
    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();    //部门数据
    public StringIdTag departmentModel;//组成的部门信息
    public ArrayList<DeptAndClassfiedCraftName> deptCraftNameList = new ArrayList<>();//分类部门工序数据
    public ArrayList<StringIdTag> factoryListUsedInSelect = new ArrayList<>();//所选的工厂信息集合
    public String fromId;//选取的工序id
    /**
     * Comma-joined, e.g. ids 3 and 7 give 3,7.
     */
    public String selectedFactoryIds;//所选的工厂id,用“,”拼接起来
    public String selectedFactoryNames;//所选的工厂名,用“,”拼接起来

    /**
     * After reset, selectedFactoryIds, selectedFactoryNames and fromId are empty strings instead
     * of their starting null, and the list objects stay the same instances.
     */
    public void reset() {
        factoryListUsedInSelect.clear();
        departments.clear();
        departmentModel = null;
        duties.clear();
        groups.clear();
        deptCraftNameList.clear();
        selectedDuty = "";
        selectedGroup = "";
        selectedCraft = "";
        selectedFactoryIds = "";
        selectedFactoryNames = "";
        fromId = "";
    }
}
