/*
 * Represents a top-level function group that holds nested sub lists of leaf functions and a
 * display color. Static helpers filter, mark or prune such a tree in place. An ID matches when it
 * appears wrapped between two copies of the same delimiter constant inside a text, so callers pass
 * delimiter-joined ID strings. After filtering or marking, colors are blended from CC.googleRed
 * toward CC.btnGreenNormal by group position.
 */
package com.weltalia.cloth.entity.func;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.PercentCalculator;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FuncItem {
	public int classID;
	public String className;
	public ArrayList<FuncClassListItem> classList;
	public int color;

	/**
	 * Keeps only leaves whose delimited ID occurs in data. It first collects the matching leaves,
	 * then replaces each sublist and classList with filtered copies and drops groups left empty.
	 * classList and every sublist must be non-null.
	 */
	public static void actionHasClassfiedFunctions(String data,
			ArrayList<FuncItem> list) {
		ArrayList<FuncSubListItem> allFunctionIndexes = new ArrayList<FuncSubListItem>();
		for (int i = 0; i < list.size(); i++) {
			ArrayList<FuncClassListItem> typeList = list.get(i).classList;
			for (FuncClassListItem subList : typeList) {
				ArrayList<FuncSubListItem> sublist = subList.sublist;
				for (int j = 0; j < sublist.size(); j++) {
					FuncSubListItem item = sublist.get(j);
					int index = item.ID;
					if (data.contains(StringFogRuntime.b(new byte[]{86}) + index + StringFogRuntime.b(new byte[]{86}))) {
						allFunctionIndexes.add(item);
					}
				}
			}
		}

		ArrayList<FuncItem> filteredFunctions = new ArrayList<FuncItem>();
		for (int i = 0; i < list.size(); i++) {
			FuncItem funcItem = list.get(i);
			ArrayList<FuncClassListItem> typeList = funcItem.classList;
			ArrayList<FuncClassListItem> filteredSubLists = new ArrayList<FuncClassListItem>();
			for (FuncClassListItem subList : typeList) {
				ArrayList<FuncSubListItem> sublist = subList.sublist;
				ArrayList<FuncSubListItem> filteredList = new ArrayList<FuncSubListItem>();
				for (int j = 0; j < sublist.size(); j++) {
					FuncSubListItem item = sublist.get(j);
					if (allFunctionIndexes.contains(item)) {
						filteredList.add(item);
					}
				}
				subList.sublist = filteredList;
				if (!DataUtil.isListEmpty(filteredList)) {
					filteredSubLists.add(subList);
				}
			}
			funcItem.classList = filteredSubLists;
			if (!DataUtil.isListEmpty(filteredSubLists)) {
				filteredFunctions.add(funcItem);
			}
		}
		// Clearing and refilling keeps the caller's list instance, so existing references see the
		// filtered content.
		list.clear();
		list.addAll(filteredFunctions);
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			// The rate is position over size; for 4 groups it is 0, 0.25, 0.5 and 0.75, so it
			// never reaches 1.
			float rate = i / (listSize * 1.0f);
			list.get(i).color =PercentCalculator.blendColors(rate, CC.googleRed,
					CC.btnGreenNormal);
		}
	}

	/**
	 * Marks each leaf selected when its delimited ID is in data or in data2; nothing is removed.
	 * data [3, 7] becomes the ID string delimiter, 3, delimiter, 7, delimiter, so each ID is found
	 * whole.
	 */
	public static void checkSelected(List<Integer> data, String data2,
			ArrayList<FuncItem> list) {
		StringBuffer sb = new StringBuffer();
		sb.append(StringFogRuntime.b(new byte[]{86}));
		for (Integer fid : data) {
			sb.append(fid);
			sb.append(StringFogRuntime.b(new byte[]{86}));
		}
		String data1 = sb.toString();
		for (int i = 0; i < list.size(); i++) {
			ArrayList<FuncClassListItem> typeList = list.get(i).classList;
			for (FuncClassListItem subList : typeList) {
				ArrayList<FuncSubListItem> sublist = subList.sublist;
				for (int j = 0; j < sublist.size(); j++) {
					FuncSubListItem item = sublist.get(j);
					int index = item.ID;
					item.setSelected(data1.contains(StringFogRuntime.b(new byte[]{86}) + index
							+ StringFogRuntime.b(new byte[]{86}))
							|| data2.contains(StringFogRuntime.b(new byte[]{86}) + index + StringFogRuntime.b(new byte[]{86})));

				}
			}
		}
		int listSize = list.size();
		for (int i = 0; i < listSize; i++) {
			float rate = i / (listSize * 1.0f);
			list.get(i).color =PercentCalculator.blendColors(rate, CC.googleRed,
					CC.btnGreenNormal);
		}
	}

	/**
	 * Removes leaves whose ID is in data. A sub list whose leaves were all removed is dropped from
	 * its group, and a group whose sub lists were all dropped is removed from the list. Groups or
	 * sub lists that start empty are skipped, so they are kept.
	 */
	public static void remove(ArrayList<Integer> data,
			ArrayList<FuncItem> list) {
		ArrayList<FuncItem> needDelete = new ArrayList<FuncItem>();

		for (FuncItem funcItem : list) {
			ArrayList<FuncClassListItem> typeList = funcItem.classList;
			if (DataUtil.isListEmpty(typeList)) {
				continue;
			}
			ArrayList<FuncClassListItem> all = new ArrayList<FuncClassListItem>();

			for (FuncClassListItem subList : typeList) {
				ArrayList<FuncSubListItem> sublist = subList.sublist;
				if (DataUtil.isListEmpty(sublist)) {
					continue;
				}
				ArrayList<FuncSubListItem> all1 = new ArrayList<FuncSubListItem>();
				for (FuncSubListItem item : sublist) {
					int index = item.ID;
					for (Integer integer : data) {
						// The Integer is unboxed for the comparison, so data must not contain
						// null.
						if (integer == index) {
							all1.add(item);
							break;
						}
					}
				}
				// The sizes are compared before removeAll; once the matches are gone, the
				// full-match test would no longer work.
				if (sublist.size() == all1.size()) {
					all.add(subList);
				}
				if (!DataUtil.isListEmpty(all1)) {
					sublist.removeAll(all1);
				}
			}

			if (typeList.size() == all.size()) {
				needDelete.add(funcItem);
			}
			if (!DataUtil.isListEmpty(all)) {
				typeList.removeAll(all);
			}
		}
		if (!DataUtil.isListEmpty(needDelete)) {
			list.removeAll(needDelete);
		}
	}
}
