/*
 * Generic list node that is either an ITEM (0) or a SECTION (1). It holds Processable text, a
 * child list, its index in the list and an optional parent; isShow starts false.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.Processable;

import java.util.ArrayList;

public class BaseItemProcessableExt<T> {

    public static final int ITEM = 0;

    public static final int SECTION = 1;


    public Processable text;
    public ArrayList<T> list;
    public boolean isShow;

    public int type;
    public int indexInList;
    public BaseItemProcessableExt parent;


    /**
     * Sets the parent link in addition to the fields the other constructor sets.
     */
    public BaseItemProcessableExt(int type, Processable text, ArrayList<T> list, BaseItemProcessableExt parent, int index) {
        this.indexInList = index;
        this.type = type;
        this.text = text;
        this.list = list;
        this.parent = parent;
    }

    /**
     * The parent stays null, so this node reads as top-level.
     */
    public BaseItemProcessableExt(int type, Processable text, ArrayList<T> list, int index) {
        this.indexInList = index;
        this.type = type;
        this.text = text;
        this.list = list;
    }



}
