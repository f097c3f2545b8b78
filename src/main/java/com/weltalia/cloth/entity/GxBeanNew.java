package com.weltalia.cloth.entity;

/**
 * A selectable craft entry tied to an employee id, displayed by its craft code-name list text.
 */
public class GxBeanNew extends BaseSeletable {
    public String craftTitle;
    public String craftCodeNameList;

    public String EmployeeID;

    public int colorFlag;

    @Override
    public String getString() {
        return craftCodeNameList;
    }
}
