/*
 * Serializable employee with a name, guid and duty, shown by name and selectable through one flag.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.listener.StringSelectable;

import java.io.Serializable;

public class Employee2Entity implements Serializable, StringSelectable {

    public String EmployeeName;
    public String EmployeeGuid;
    public String duty;

    public boolean isSelect;

    @Override
    public boolean isSelected() {
        return isSelect;
    }

    /**
     * Both the selected and checked accessors read and write the same isSelect flag, so either
     * pair gives the same state.
     */
    public void setSelected(boolean select) {
        this.isSelect = select;
    }

    public boolean isChecked() {
        return isSelect;
    }

    public void setChecked(boolean checked) {
        this.isSelect = checked;
    }

    @Override
    public String getString() {
        return EmployeeName;
    }
}
