/*
 * A selectable department entry built from a code and a name, readable from JSON under either the
 * dept or the craft keys, and shown by its name. deptMaker is a static factory that calls the same
 * constructor.
 */
package com.weltalia.cloth.entity.empdept;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;

public class NewEmpDept extends BaseSeletable {

    public int id;

    @SerializedName(value = "deptCode", alternate = {"craftCode"})
    public String deptCode;

    @SerializedName(value = "deptName", alternate = {"craftName"})
    public String deptName;

    public int craftQty;

    public NewEmpDept(String deptCode, String deptName) {
        this.deptCode = deptCode;
        this.deptName = deptName;
    }

    public static NewEmpDept deptMaker(String deptCode, String deptName) {
        return new NewEmpDept(deptCode, deptName);
    }

    @Override
    public String getString() {
        return deptName;
    }
}
