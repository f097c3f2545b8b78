/*
 * Order details for a scanned code: client, style, class names, quantity, task number and the
 * department records.
 */
package com.weltalia.cloth.entity;

import java.util.List;

public class DepartmentScanCodeData {

    public String clientName;
    public String deliveryDate;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public String taskNo;
    public List<DepartmentListBean> departmentList;
}
