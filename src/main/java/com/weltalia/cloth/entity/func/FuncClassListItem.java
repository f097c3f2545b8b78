/*
 * Groups function entries under one sub heading, identified by subID and subName.
 */
package com.weltalia.cloth.entity.func;

import java.util.ArrayList;

public class FuncClassListItem {
	public int subID;
	public String subName;
	public ArrayList<FuncSubListItem> sublist;
}
