/*
 * Holds a size label and its quantity, both as strings.
 */
package com.weltalia.cloth.entity.progress;

public class SizeGroup {
    public String size;
    public String danQty;

    public SizeGroup() {

    }

}
