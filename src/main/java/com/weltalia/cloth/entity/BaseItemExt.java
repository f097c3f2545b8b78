/*
 * Generic list node that is either an ITEM (0) or a SECTION (1). It holds Stringable text, a child
 * list, its index in the list and a parent link. The constructor leaves parent and taskNo null and
 * isShow false.
 */
package com.weltalia.cloth.entity;

import com.weltalia.cloth.listener.Stringable;

import java.util.ArrayList;

public class BaseItemExt<T> {

    public String taskNo;

    public static final int ITEM = 0;

    public static final int SECTION = 1;

    public Stringable text;
    public ArrayList<T> list;
    public boolean isShow;

    public int type;
    public int indexInList;
    public BaseItemExt parent;

    public BaseItemExt(int type, Stringable text, ArrayList<T> list, int index) {
        this.indexInList = index;
        this.type = type;
        this.text = text;
        this.list = list;
    }

}
