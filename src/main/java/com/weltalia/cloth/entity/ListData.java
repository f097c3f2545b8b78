/*
 * Generic holder for one list of any element type.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

public class ListData<T> {
    public ArrayList<T> list;
}
