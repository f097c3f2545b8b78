/*
 * Selectable employee entry with an id, duty, name, craft, and counts of normal and rework pieces.
 */
package com.weltalia.cloth.entity;

public class Emp extends BaseSeletable {

    public int eId;
    public String duty;
    public String eName;
    public String craft;

    public int NormalQty;
    public int ReworkQty;

    public Emp() {

    }

    @Override
    public String getString() {
        return null;
    }
}
