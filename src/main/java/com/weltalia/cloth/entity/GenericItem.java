/*
 * Carries a versioned list of items together with a maximum id and a count.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

public class GenericItem<T> {
    public int version;
    public int maxId;
    public int count;

    public ArrayList<T> generic;

}
