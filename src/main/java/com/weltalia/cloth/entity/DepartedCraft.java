/*
 * Groups a department's code and name with its full craft list and a separate filtered list.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

/**
 * 已部门列表
 */
public class DepartedCraft {
    public String deptCode;
    public String deptName;

    public java.util.ArrayList<OrderCraft> craftList;

    public ArrayList<OrderCraft> filltered;
}
