/*
 * Selectable group pairing a duty name with the employees to fill under it.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

public class DutifyEmps extends BaseSeletable {

    public String duty;
    public java.util.ArrayList<Emp> empsToFill;

    @Override
    public String getString() {
        return null;
    }
}
