/*
 * Holds one department, read through Gson (which also accepts the alternate department field
 * names), together with its employees. It shows the department name as the first table column and
 * as the display string. It turns itself into a StringIdTag whose other field carries one tag per
 * employee.
 */
package com.weltalia.cloth.entity.emp;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.DataUtil;

import java.util.ArrayList;

public class EmpManage extends BaseSeletable implements Tablizable{

    @SerializedName(value = "deptCode", alternate = "departmentCode")
    public String deptCode;

    @SerializedName(value = "deptName", alternate = "departmentName")
    public String deptName;
    public ArrayList<EmployeesBean> employees;

    /**
     * Always returns a new list: it is empty when DataUtil.isListEmpty reports no employees, and
     * otherwise holds one tag per employee in list order.
     */
    public ArrayList<StringIdTag> empToIdTags(){
        ArrayList<StringIdTag> tags = new ArrayList<>();
        if (!DataUtil.isListEmpty(employees)){
            for (EmployeesBean emp : employees){
                tags.add(emp.toStringIdTag());
            }
        }
        return tags;
    }

    @Override
    public String getColumn1() {
        return deptName;
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        // Item type 3 marks department rows, while EmployeesBean returns 2.
        return 3;
    }

    @Override
    public String getString() {
        return deptName;
    }

    public StringIdTag toStringIdTag(){
        final StringIdTag tag = new StringIdTag();
        tag.idString = deptCode;
        tag.name = deptName;
        // The nested employee tags go into other, so one department tag also carries all of its
        // members.
        tag.other = empToIdTags();
        return tag;
    }
}
