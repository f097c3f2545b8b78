/*
 * Top-level function payload holding a version number and the function groups.
 */
package com.weltalia.cloth.entity.func;

import java.util.ArrayList;

public class FuncData {
	public int ver;
	public ArrayList<FuncItem> func;
}
