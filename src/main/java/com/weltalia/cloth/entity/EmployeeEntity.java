/*
 * Serializable, selectable and cloneable employee record with a duty, a quantity, ids and a
 * client.
 */
package com.weltalia.cloth.entity;

import java.io.Serializable;

public class EmployeeEntity extends BaseSeletable implements Serializable, Cloneable{

    public String duty;
    public int quantity;
    public String employeeName;
    public String employeeGuid;
    public String employeeId;
    public String clientGuid;
    public String clientName;

    /**
     * isChecked and setChecked read and write this flag.
     */
    public boolean isSelect;

    public boolean isChecked() {
        return isSelect;
    }

    public void setChecked(boolean checked) {
        this.isSelect = checked;
    }

    @Override
    public String getString() {
        return null;
    }

    /**
     * Shallow copy through Object.clone; since the class implements Cloneable the catch is not
     * reached, and fields are copied by value or reference.
     */
    @Override
    public EmployeeEntity clone() {
        EmployeeEntity obj = null;
        try {
            obj = (EmployeeEntity) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return obj;
    }
}
