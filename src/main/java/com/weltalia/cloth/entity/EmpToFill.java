/*
 * Selectable employee with an id and a submitted quantity, shown by name.
 */
package com.weltalia.cloth.entity;

public class EmpToFill extends BaseSeletable {
    /**
     * employeeId : 0
     * employeeName : 姓名
     * submitQty : 0
     */
    public int employeeId;
    public String employeeName;
    public int submitQty;

    @Override
    public String getString() {
        return employeeName;
    }
}
