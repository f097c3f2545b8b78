/*
 * Employee with a numeric id and a name that can be picked in selection lists and is shown by
 * name.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.listener.StringSelectable;

import org.angmarch.views.Stringext.StringableExt2;

public class Employee3Entity extends BaseEntity implements StringSelectable, StringableExt2 {


    /**
     * Starts unselected, and setSelected is the only method that changes it.
     */
    private boolean isSelect = false;


    public int employeeID;
    public String EmployeeName;

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    public void setSelected(boolean select) {
        this.isSelect = select;
    }

    @Override
    public String getString() {
        return EmployeeName;
    }

    /**
     * These getters and setters reach the same public fields that other code may also set
     * directly.
     */
    public int getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(int employeeID) {
        this.employeeID = employeeID;
    }

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }
}
