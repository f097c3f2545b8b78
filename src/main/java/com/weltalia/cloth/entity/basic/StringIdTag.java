/*
 * A selectable id and name pair that Gson fills from many alternate JSON keys, with static helpers
 * that build, select and filter lists of such pairs. Lists move through the helpers:
 * makeFullShowListFrom frames a list with a leading tag and a trailing sum tag, preHandleTemplate
 * marks items whose ids occur in a key string, and chainSelectedIds joins the selected ids back
 * into one string. Each tag carries the selection flag from BaseSeletable, an allowOperateSelect
 * gate, a default selection flag and an otherList map of extra values that autoSyncMapdata and
 * containsZero read and write.
 */
package com.weltalia.cloth.entity.basic;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.StringIdTagable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringIdTag extends BaseSeletable implements StringIdTagable {
    /**
     * Compiled once from a decoded constant; isNumeric uses matches(), so the whole string must
     * fit the pattern, not just part of it.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile(StringFogRuntime.decode(new byte[]{}));

    public boolean allowOperateSelect = true;
    public boolean bFactoryShow = false;
    public int defultSelectFlag;//引用时候作为默认规则使用的选中标记

    /**
     * True for null, for an empty string, or for a value equal to one decoded constant. It does
     * not check that other values are digits, so callers that go on to parse them can still fail.
     */
    private static boolean isNullOrZeroWithoutCheckNumeric(String value) {
        return TextUtils.isEmpty(value) ||
                TextUtils.equals(value, StringFogRuntime.decode(new byte[]{}));
    }

    public static StringIdTag maker(String id, String name) {
        return new StringIdTag(id, name);
    }

    /**
     * Builds the same plain tag as maker and tagMaker; all three just call the two-argument
     * constructor.
     */
    public static StringIdTag deptMaker(String id, String name) {
        return new StringIdTag(id, name);
    }

    /**
     * Returns an empty list when DataUtil reports the input empty. Otherwise the result is a
     * header tag, then every input item, then a tag whose name is the sum of the items' names. For
     * example, names "3", "" and "5" give a trailing name of "8", because the empty name is
     * skipped.
     */
    public static ArrayList<StringIdTag> makeFullShowListFrom(List<StringIdTag> i) {
        ArrayList<StringIdTag> defaultTags = new ArrayList<StringIdTag>();
        if (!DataUtil.isListEmpty(i)) {
            //处理数量使用到
            int sum = 0;
            String name;
            for (StringIdTag stringIdTag : i) {
                name = stringIdTag.name;
                if (!isNullOrZeroWithoutCheckNumeric(name)) {
                    // Any remaining name that is not an integer throws NumberFormatException and
                    // aborts the whole list. The int sum wraps silently on overflow.
                    sum = sum + Integer.parseInt(name);
                }
            }

            defaultTags.add(deptMaker(StringFogRuntime.decode(new byte[]{}),
                    StringFogRuntime.decode(new byte[]{})
            ));
            // Items are added by reference, so later selection changes also affect the caller's
            // objects.
            defaultTags.addAll(i);
            defaultTags.add(deptMaker(StringFogRuntime.decode(new byte[]{}),
                    "" + sum
            ));
        }
        return defaultTags;
    }

    public static StringIdTag tagMaker(String id, String name) {
        return new StringIdTag(id, name);
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMBER_PATTERN.matcher(str).matches();
    }

    /**
     * Always 31 tags, with ids "1" to "31" and names made of the number plus a decoded suffix,
     * whatever the month's length.
     */
    public static ArrayList<StringIdTag> makeDayListForOnemonth() {
        String darName = StringFogRuntime.decode(new byte[]{});
        StringIdTag tag = null;
        ArrayList<StringIdTag> tags = new ArrayList<>();
        for (int i = 1; i <= 31; i++) {
            tag = new StringIdTag(String.valueOf(i), i + darName);
            tags.add(tag);
        }
        return tags;
    }

    /**
     * Keeps list order and skips unselected items. TextUtils.join returns an empty string when
     * nothing is selected.
     */
    public static String chainSelectedIds(List<StringIdTag> list, String keyLinker) {
        List<String> ids = new ArrayList<>();
        for (StringIdTag stringIdTag : list) {
            if (stringIdTag.isSelected()) {
                ids.add(stringIdTag.idString);
            }
        }
        return TextUtils.join(keyLinker, ids);
    }

    /**
     * Sets each item's selection flag and returns the last selected item in list order, or null.
     * Both sides of the test are wrapped in the same decoded affixes, and an item is selected when
     * its wrapped id is a substring of the wrapped key. One key can therefore select several
     * items. An empty key, or a key equal to the decoded constant, falls back to the id of
     * defaultValueSignificiant; when that default is null, the flags are left untouched.
     */
    public static StringIdTag preHandleTemplate(ArrayList<StringIdTag> bindData, String keyStringGet, StringIdTag defaultValueSignificiant) {
        StringIdTag selectedItem = null;
        if (TextUtils.isEmpty(keyStringGet)
                || StringFogRuntime.decode(new byte[]{}).equals(keyStringGet)) {
            //01除空以外,无数据时,或者存在一个数据时候默认给出一套数据
            //02没有获取过
            if (defaultValueSignificiant != null) {
                String defaultValue = defaultValueSignificiant.idString;
                for (StringIdTag item :
                        bindData) {
                    item.setSelected((StringFogRuntime.decode(new byte[]{}) + defaultValue + StringFogRuntime.decode(new byte[]{}))
                            .contains(StringFogRuntime.decode(new byte[]{}) + item.idString + StringFogRuntime.decode(new byte[]{})));
                    if (item.isSelected()) {
                        selectedItem = item;
                    }
                }
            }
            // Only in the empty-key branch: if nothing matched and the list holds exactly one
            // item, that item is selected and returned. The else branch has no such fallback and
            // can return null.
            if (selectedItem == null && bindData.size() == 1) {
                selectedItem = bindData.get(0);
                selectedItem.setSelected(true);
            }
        } else {
            for (StringIdTag item :
                    bindData) {
                item.setSelected((StringFogRuntime.decode(new byte[]{}) + keyStringGet + StringFogRuntime.decode(new byte[]{}))
                        .contains(StringFogRuntime.decode(new byte[]{}) + item.idString + StringFogRuntime.decode(new byte[]{})));
                if (item.isSelected()) {
                    selectedItem = item;
                }
            }
        }
        return selectedItem;
    }

    /**
     * Builds a new list of three tags on each call, with all three preselected.
     */
    public static List<StringIdTag> warnStatusTags() {
        List<StringIdTag> result = new ArrayList<>();
        result.add(StringIdTag.tagMaker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})));
        result.add(StringIdTag.tagMaker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})));
        result.add(StringIdTag.tagMaker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})));
        for (StringIdTag option : result) {
            option.setSelected(true);
        }
        return result;
    }

    /**
     * Only the middle option's selection follows havePrice; the other two keep their default
     * state.
     */
    public static ArrayList<StringIdTag> selectOptionsInAuditPrice(boolean havePrice) {
        ArrayList<StringIdTag> selects = new ArrayList<>();
        selects.add(StringIdTag.maker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})));
        StringIdTag hasPrice = StringIdTag.maker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        if (havePrice) {
            hasPrice.setSelected(true);
        }
        selects.add(hasPrice);
        selects.add(StringIdTag.maker(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})));
        return selects;
    }

    /**
     * True while idString is null or empty, meaning the tag has no id assigned yet.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(idString);
    }

    public boolean newSelected() {
        return isSelected() && allowOperateSelect();
    }

    @Override
    public boolean allowOperateSelect() {
        return allowOperateSelect;
    }

    /**
     * Returns capture group 1 of the first match of a decoded pattern in name, or the whole name
     * when there is no match, or "" for a null name. The pattern is compiled again on every call.
     */
    public String urlToFileName() {
        if (name == null) {
            return "";
        } else {
            Pattern pattern = Pattern.compile(StringFogRuntime.decode(new byte[]{}));
            Matcher matcher = pattern.matcher(name);
            if (matcher.find()) {
                return matcher.group(1);
            } else {
                return name;
            }
        }
    }

    public boolean autoSyncMapdata(String keyTo) {
        // otherList must already be non-null here, or this throws NullPointerException.
        String value = otherList.get(keyTo);

        if (isNullOrZeroWithoutCheckNumeric(value)) {
            return false;
        }

        String[] toKeys = null;
        if (TextUtils.equals(keyTo, StringFogRuntime.decode(new byte[]{}))) {
            toKeys = new String[]{};
        } else if (TextUtils.equals(keyTo, StringFogRuntime.decode(new byte[]{}))) {
            toKeys = new String[]{};
        }
        if (DataUtil.isObjectArrayEmpty(toKeys)) {
            return false;
        }
        // Set once any target key was filled; existing non-empty values are never overwritten.
        boolean mmm = false;
        String string;
        for (
                String k : toKeys) {
            string = otherList.get(k);
            if (isNullOrZeroWithoutCheckNumeric(string)) {
                otherList.put(k, value);
                mmm = true;
            }
        }
        return mmm;
    }

    /**
     * With no keys given, only name is tested. Otherwise each key's otherList value is tested,
     * stopping at the first empty or zero one. For example, keys {"a","b"} with a="7" and b absent
     * return true, because get yields null for b.
     */
    public boolean containsZero(String[] ids) {
        boolean paramContains = false;
        if (DataUtil.isObjectArrayEmpty(ids)) {
            paramContains = TextUtils.isEmpty(name)
                    || TextUtils.equals(name, StringFogRuntime.decode(new byte[]{}));
        } else {
            for (String key :
                    ids) {
                paramContains = isNullOrZeroWithoutCheckNumeric(otherList.get(key));
                if (paramContains) {
                    break;
                }
            }
        }
        return paramContains;
    }

    /**
     * Extra key and value pairs used by autoSyncMapdata and containsZero; newCopy does not carry
     * them over.
     */
    public HashMap<String, String> otherList;
    @Deprecated
    public Object other;

    /**
     * Gson fills this from "craftCode" or any listed alternate key; if several are present, the
     * last one read wins.
     */
    @SerializedName(alternate = {"ClientGuid", "trackUserId", "orderNo", "washResultStatus", "tableId", "id", "optType", "packFactoryId", "type", "excipientClassId", "washFactoryId", "", "processNo", "warnType", "mId", "flowType", "fabricId", "fabricFactoryId", "returnTabType", "stockType"}, value = "craftCode")
    public String idString;
    /**
     * Besides display text, this also holds numeric quantities that makeFullShowListFrom parses
     * and qty returns.
     */
    @SerializedName(alternate = {"craftName", "trackUserName", "ClientName", "tempName", "washResultName", "statusName", "title", "optName", "storeName", "packDeptName", "fabricNo", "packFactoryName", "styleNo", "factoryName", "excipientClass", "colorName", "sourceName", "washFactoryName", "handlerName", "sewFactoryName", "processName", "warnName", "materialName", "flowName", "supplierName", "unitName", "pdfurl", "stockTypeName"}, value = "name")
    public String name;

    @SerializedName(alternate = {"fabricUnit", "imageGuid"}, value = "extraField")
    public String extraField;//用来暂存其他可能需要的字段
    @SerializedName(alternate = "num", value = "extraField1")
    public String extraField1;//用来暂存其他可能需要的字段

    public String focusFlag;//暂存用来缓存特殊原因

    /**
     * A flag of 1 selects the tag; any other value deselects it.
     */
    public void syncSelectedState() {
        setSelected(defultSelectFlag == 1);
    }

    /**
     * Copies only name, idString and defultSelectFlag. Selection, allowOperateSelect (back to
     * true), the extra fields and otherList are not carried over.
     */
    public StringIdTag newCopy() {
        StringIdTag stringIdTag = new StringIdTag();
        stringIdTag.name = name;
        stringIdTag.idString = idString;
        stringIdTag.defultSelectFlag = defultSelectFlag;
        return stringIdTag;
    }

    public StringIdTag() {
    }

    public StringIdTag(String idString, String name) {
        this.idString = idString;
        this.name = name;
    }

    public void autoSyncNameToId() {
        idString = name;
    }

    /**
     * Removes, in place, the entries whose id and name are both empty. They are collected first
     * and removed afterwards, because removing during the for-each loop would throw
     * ConcurrentModificationException.
     */
    public static void autoRemoveEmptyItemWhenReturn(List<StringIdTag> datas) {
        ArrayList<StringIdTag> removeds = new ArrayList<>();
        for (StringIdTag stringIdTag : datas) {
            if (TextUtils.isEmpty(stringIdTag.idString) && TextUtils.isEmpty(stringIdTag.name)) {
                removeds.add(stringIdTag);
            }
        }
        datas.removeAll(removeds);
    }

    @Override
    public String getString() {
        return name;
    }

    @Override
    public String getId() {
        return idString;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setAllowOperateSelect(boolean allowOperateEnabled) {
        this.allowOperateSelect = allowOperateEnabled;
    }

    /**
     * Position 0 yields an empty span. Otherwise there are three elements: a decoded prefix at
     * size 14, the name at size 16, and the position wrapped in decoded affixes at size 14.
     */
    public SpannableString spanInTemplatePicker(int position) {
        int red = CC.blueNew;
        int black = CC.googleGreen;
        ArrayList<Element> Elements = new ArrayList<>();
        if (position != 0) {
            Elements.add(Element.of(StringFogRuntime.decode(new byte[]{}), 14, black, CC.seJuse, false));
            Elements.add(Element.of(name, 16, red, CC.seJuse, false));
            Elements.add(Element.of(StringFogRuntime.decode(new byte[]{}) + position + StringFogRuntime.decode(new byte[]{}), 14, black, CC.seJuse, false));
        }

        return DataUtil.buildSpannable(Elements);
    }

    public String idString() {
        return idString;
    }

    /**
     * sizeString and sizeInPeima both return idString, so the id field doubles as a size value.
     */
    public String sizeString() {
        return idString;
    }

    public String sizeInPeima() {
        return idString;
    }

    /**
     * qtyInPeima and qty both return name, the same field that makeFullShowListFrom sums.
     */
    public String qtyInPeima() {
        return name;
    }

    public String qty() {
        return name;
    }
}
