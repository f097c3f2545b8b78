/*
 * Selectable craft entry with a code, a name and a numeric id; getString returns null.
 */
package com.weltalia.cloth.entity;

public class DepartmentModel extends BaseSeletable {
    public String craftCode;
    public String craftName;
    public int ID;

    @Override
    public String getString() {
        return null;
    }
}
