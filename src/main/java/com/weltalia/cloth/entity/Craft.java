/*
 * Production craft record that is filtered by code prefix, converted into numbered OrderCraft rows
 * and rendered as styled descriptive text. filterCraftsByDeptCode keeps crafts whose craftCode
 * starts with a given prefix and whose craftName is non-empty. toOrderCrafts copies fields into
 * OrderCraft, turning null strings into empty ones. fullCraftDescSpan composes an optional serial
 * number, the name, and the description set between two fixed strings.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 生产工艺
 */
public class Craft extends BaseSeletable {

	public int ID;

	/**
	 * 工艺编号
	 */
	public String craftCode;
	/**
	 * 工艺名称
	 */
	public String craftName;
	public double price;
	/**
	 * 工艺描述
	 */
	public String craftDesc;

	public int isValid;

	public String tempCode;

	public String column2() {
		return className;
	}

	/**
	 * String concatenation renders price in Java's double form: 12.5 gives "12.5" and 12 gives
	 * "12.0".
	 */
	public String column3() {
		return "" + price;
	}

	public static String deptCodeCut() {
		return StringFogRuntime.b(new byte[]{});
	}

	public static String deptCodeSew() {
		return StringFogRuntime.b(new byte[]{});
	}

	public static String deptCodePack() {
		return StringFogRuntime.b(new byte[]{});
	}

	public String sn;//序号
	public String className;

	public boolean isDept;

	/**
	 * Throws NullPointerException if craftCode is null.
	 */
	public boolean belongToDept(String startsWithString) {
		return craftCode.startsWith(startsWithString);
	}

	public boolean isAvailable() {
		return isValid == 1;
	}

	/**
	 * Returns a new list, empty when craftList is null or empty, with kept crafts in input order.
	 * The prefix test runs before the name test, so a null craftCode throws even for a craft that
	 * the name check would drop.
	 */
	public static ArrayList<Craft> filterCraftsByDeptCode(ArrayList<Craft> craftList, String startsWithString) {
		ArrayList<Craft> newArrayList = new ArrayList<>();
		if (!DataUtil.isListEmpty(craftList)) {
			for (Craft craft : craftList) {
				if (craft.belongToDept(startsWithString)) {
					if (craft.isNotEmptyName()){
						newArrayList.add(craft);
					}
				}
			}
		}
		return newArrayList;
	}

	/**
	 * Returns a new list, empty when craftList is null; null entries are skipped.
	 */
	public static ArrayList<OrderCraft> toOrderCrafts(List<Craft> craftList) {
		ArrayList<OrderCraft> orderCrafts = new ArrayList<>();
		if (craftList != null) {
			for (int i = 0; i < craftList.size(); i++) {
				Craft craft = craftList.get(i);
				if (craft != null) {
					OrderCraft orderCraft = new OrderCraft();
					// index is the 1-based position in the input list, so skipped nulls leave
					// gaps: for [A, null, B] the two results get index 1 and 3.
					orderCraft.index = i + 1;
					orderCraft.craftCode = DataUtil.nullToEmpty(craft.craftCode);
					orderCraft.craftName = DataUtil.nullToEmpty(craft.craftName);
					orderCraft.craftDesc = DataUtil.nullToEmpty(craft.craftDesc);
					orderCraft.className = DataUtil.nullToEmpty(craft.className);
					orderCraft.price = craft.price;
					orderCrafts.add(orderCraft);
				}
			}
		}
		return orderCrafts;
	}

	public boolean isNotEmptyName() {
		return !TextUtils.isEmpty(craftName);
	}

	public boolean isDepartment() {
		return isDept;
	}

	public SpannableString fullCraftDescSpan(boolean englishShow_flag) {
		List<Element> list = new ArrayList<>();
		int bigTextSize = 15;
		int black = CC.black;
		int blueText = CC.blueText;

		// The serial number and a fixed separator are added only when sn is non-empty and
		// englishShow_flag is true.
		if (!TextUtils.isEmpty(sn) && englishShow_flag==true) {
			list.add(Element.of(sn, bigTextSize, black, CC.seBai, false));
			list.add(Element.of(StringFogRuntime.b(new byte[]{84}), bigTextSize, black, CC.seBai, false));
		}
		if (!TextUtils.isEmpty(craftName)) {
			list.add(Element.of(craftName, bigTextSize, black, CC.seBai, false));
		}
		// The description is drawn in CC.blueText between two fixed strings after the name. If sn,
		// craftName and craftDesc all contribute nothing, an empty list is passed to
		// buildSpannable.
		if (!TextUtils.isEmpty(craftDesc)) {
			list.add(Element.of(StringFogRuntime.b(new byte[]{82}), bigTextSize, blueText, CC.seBai, false));
			list.add(Element.of(craftDesc, bigTextSize, blueText, CC.seBai, false));
			list.add(Element.of(StringFogRuntime.b(new byte[]{83}), bigTextSize, blueText, CC.seBai, false));
		}
		return DataUtil.buildSpannable(list);
	}

	@Override
	public String getString() {
		return craftName;
	}

	/**
	 * Blocks submission when either craftName or className is null or empty.
	 */
	public boolean disallowSubmit() {
		return TextUtils.isEmpty(craftName) || TextUtils.isEmpty(className);
	}
}
