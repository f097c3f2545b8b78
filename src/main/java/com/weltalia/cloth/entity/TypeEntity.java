/*
 * Selectable type with an integer id, shown by its name, which defaults to an empty string.
 */
package com.weltalia.cloth.entity;

public class TypeEntity extends BaseSeletable {

    @Override
    public String getString() {
        return typeName;
    }

    public int typeId;
    public String typeName="";
}
