/*
 * Selectable employee piece-count entry, shown by name, that can be cloned so it can be edited
 * separately.
 */
package com.weltalia.cloth.entity;

public class EmpJijianItem extends BaseSeletable implements Cloneable {

    public String employeeName;
    public String pieceGuid;
    public int quantity;

    @Override
    public String getString() {
        return employeeName;
    }

    /**
     * Shallow copy through Object.clone. Because the class implements Cloneable the call succeeds,
     * and its fields are copied by value or reference.
     */
    @Override
    public EmpJijianItem clone() {
        EmpJijianItem obj = null;
        try {
            obj = (EmpJijianItem) super.clone();
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace();
        }
        return obj;
    }
}
