/*
 * Extends BaseEntity with a list of StringableExt2 items that starts empty rather than null.
 */
package com.weltalia.cloth.entity;

import java.util.ArrayList;

import org.angmarch.views.Stringext.StringableExt2;

public class CommonPacket extends BaseEntity {

    public ArrayList<StringableExt2> list=new ArrayList<>();
}
