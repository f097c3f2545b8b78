/*
 * Wraps a typed list payload with a string tag.
 */
package com.weltalia.cloth.entity.printrece;

import java.util.ArrayList;

public class PrintReceArrayEvent<T> {
    public String tag;
    public ArrayList<T> data;
}
