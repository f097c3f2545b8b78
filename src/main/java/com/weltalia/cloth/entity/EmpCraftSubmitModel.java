/*
 * An employee name with the quantity submitted for a craft.
 */
package com.weltalia.cloth.entity;

public class EmpCraftSubmitModel {

    public String employeeName;
    public int submitQty;
}
