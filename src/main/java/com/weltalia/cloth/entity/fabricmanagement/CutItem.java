/*
 * Holds a cutting parent record together with its FlowCutRecord children in cutList, and formats
 * them for lists, dialogs and page headers. findParentByRecord finds the owning CutItem for a
 * child in a flat list where children follow their parent. leftText feeds getColumn1, while
 * leftTextSpan and rightTextSpan build styled text for each sub-tab, and the static header methods
 * build the matching header strings. sourceMaker adapts an item and its cutList to
 * GroupSelectDialog. firstFlag, defultSewSpecType, groups and markerFlag decide the colouring and
 * which extra elements appear.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.weltalia.cloth.view.GroupSelectDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁剪母项
 */
public class CutItem implements Tablizable {
    public List<UploadedImage> imgs;
    public int id;
    public int factoryId;
    public int sewFactoryId;
    public String factoryName;
    public String taskNo;
    public String clientName;
    public String styleNo;
    public String sewFactoryName;
    public String deliveryDate;
    public String issuedDate;
    public String bigClassName;
    public String subClassName;
    public String cutNo;//裁号
    public String plateFabricNo;
    public String groups;
    public int firstFlag;
    public String orderNo;
    public int orderQty;
    public String plateMarkerFinishTime;
    public String markerFinishDiff;
    public String cutTime;
    public String cutCommandFinishTime;
    public String cutCommandFinishDiff;
    /**
     * Gson reads this field from either the "sumCutQty" or the "cutQty" JSON key and writes it as
     * "sumCutQty".
     */
    @SerializedName( alternate={ "cutQty"},value = "sumCutQty")
    public int sumCutQty;
    // 标记, 如果未空, 不显示
    public String markerFlag;
    // 完裁时间
    public String cutFinishTime;

    public int latestFlowStatus;
    public String latestFlowTime;
    /**
     * A value of 1 makes outtie() return true, which adds an extra element in leftTextSpan on
     * sub-tabs 0 and 1.
     */
    public int defultSewSpecType;
    //CutItem 对多元素子项
    public ArrayList<FlowCutRecord> cutList;

    /**
     * Walks backward from the entry before currentPos and returns the nearest CutItem. For
     * example, with [CutItem A, record r1, record r2] and currentPos 2, it checks index 1 (a
     * record, so it steps back), then index 0, and returns A. It returns null when data is null,
     * currentPos is out of range or 0, the entry is not a FlowCutRecord, or no CutItem comes
     * before it.
     */
    public static CutItem findParentByRecord(List<?> data, int currentPos) {
        // Position 0 is rejected because nothing can precede it, which also keeps the first probe
        // at index 0 or above.
        if (null != data && currentPos >= 0 && currentPos < data.size() && currentPos != 0) {
            if (data.get(currentPos) instanceof FlowCutRecord) {
                CutItem parent = null;
                int searchPosition = currentPos - 1;
                // searchPosition is not decremented once a CutItem is found, and the non-null
                // parent ends the loop; if the walk passes index 0 without a match, parent stays
                // null.
                do {
                    if (data.get(searchPosition) instanceof CutItem) {
                        parent = (CutItem) data.get(searchPosition);
                    } else {
                        searchPosition--;
                    }
                } while (searchPosition >= 0 && null == parent);
                return parent;
            } else {
                return null;
            }
        } else {
            return null;
        }


    }

    @NonNull
    public Elements elementsSpanHeaderInUpdateCraftPage(FlowCutRecord record) {
        ArrayList<Element> elements = new ArrayList<>();
        elements.add(Element.of(taskNo, 15, CC.black, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        elements.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));


        elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));


        elements.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

        elements.add(Element.of(record.cutNo, 16, CC.googleRed, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));


        elements.add(Element.of(deliveryDate, 14, CC.black, CC.seBai, false));
        return Elements.of(elements);
    }

    public boolean outtie() {
        // True only when defultSewSpecType is exactly 1.
        return defultSewSpecType == 1;
    }

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    public String infoInFinishAction() {
        ArrayList<Object> infoList = new ArrayList<>();
        infoList.add(factoryName);
        infoList.add(taskNo);
        infoList.add(clientName);
        infoList.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), infoList);

    }

    public String getInfoInCut() {
        // Joins taskNo, clientName and the combined class names as one group, and styleNo with
        // deliveryDate as a second group, then puts a constant string between the two groups.
        return (DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), taskNo, clientName, DataUtil.concatWithDefaultSeparator(bigClassName, subClassName))
                + StringFogRuntime.b(new byte[]{}) + DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), styleNo, deliveryDate));
    }

    @Override
    public String getColumn1() {
        // The column text comes from leftText, so it depends on ConfigMaster's switch at the
        // moment of the call.
        return leftText();
    }

    @Deprecated
    @Override
    public String getColumn2() {
        // Always returns an empty string.
        return "";
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public boolean showMarkerFlag(int tab) {
        // For example, tab 2 returns false even when markerFlag is set; tabs 0 and 1 need a
        // non-empty markerFlag.
        boolean tabValid = tab == 0 || tab == 1;
        return tabValid && !TextUtils.isEmpty(markerFlag);
    }

    public SpannableString leftTextSpan(int subTab) {
        boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
        String facName = showFactory ? factoryName : "";
        List<Element> elements = new ArrayList<>();
        int primaryColor = firstFlag() ? CC.googleRed : CC.black;
        int groupColor = CC.seJuse;
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        // cutNo always goes first here, even when empty, with its colour taken from firstFlag.
        elements.add(Element.of(cutNo, 14, cutNoColor, CC.seBai, true));
        if ((subTab == 0 || subTab == 1) && outtie()) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, primaryColor, CC.seBai, false));
        }
        elements.add(Element.of(facName, 14, primaryColor, CC.seBai, false));
        // groups is shown only on sub-tabs 0 and 1 and only when non-empty, using CC.seJuse.
        if ((subTab == 1 || subTab == 0) && !TextUtils.isEmpty(groups)) {
            elements.add(Element.of(groups, 14, groupColor, CC.seBai, true));
        }
        // When cutNo is empty this element has empty text instead of being left out, so the
        // positions of the later elements do not change.
        elements.add(Element.of(TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{}), 12, primaryColor, CC.seBai, false));
        elements.add(Element.of(taskNo, 12, primaryColor, CC.seBai, false));
        if (showMarkerFlag(subTab)) {
            // markerFlag is wrapped in two constant strings and always uses CC.googleRed, whatever
            // firstFlag is.
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + markerFlag + StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false));
        }
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 12, primaryColor, CC.seBai, false));
        elements.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, primaryColor, CC.seBai, false));
        elements.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, primaryColor, CC.seBai, false));
        elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, primaryColor, CC.seBai, false));
        // plateFabricNo is added last, and only when it is non-empty.
        if (!TextUtils.isEmpty(plateFabricNo)) {
            elements.add(Element.of(plateFabricNo, 14, primaryColor, CC.seBai, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    public String leftText() {
        boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
        String facName = showFactory ? factoryName : "";
        ArrayList<Object> parts = new ArrayList<>();

        // With the switch returning false, facName is empty and this part is just taskNo.
        parts.add(facName + taskNo);
        parts.add(clientName + StringFogRuntime.b(new byte[]{}) + orderQty);
        // For example, cutNo "A3" gives styleNo followed by a constant and "A3"; an empty cutNo
        // leaves styleNo alone.
        String cutNoPart = TextUtils.isEmpty(cutNo) ? "" : (StringFogRuntime.b(new byte[]{}) + cutNo);
        parts.add(styleNo + cutNoPart);

        parts.add(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    public SpannableString rightTextSpan(int subTab) {


        ArrayList<String> format = new ArrayList<>();


        // Sub-tabs 0 to 4 are handled; any other value ends with an empty list and -1.
        int highlightIndex = -1;
        if (subTab == 0) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            // These values are concatenated without an empty check, unlike in
            // CutCommandItem.rightTextSpan.
            format.add(plateMarkerFinishTime + StringFogRuntime.b(new byte[]{}));
            format.add(markerFinishDiff);
        }
        else if (subTab == 1) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(cutCommandFinishTime + StringFogRuntime.b(new byte[]{}));
            format.add(cutCommandFinishDiff);
        }
        else if (subTab == 2) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(cutTime + StringFogRuntime.b(new byte[]{}));
            // sumCutQty is always printed, so 0 shows as "0".
            format.add("" + sumCutQty);
        }
        else if (subTab == 3) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(cutFinishTime + StringFogRuntime.b(new byte[]{}));
            format.add("" + sumCutQty);
        }
        else if (subTab == 4) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(cutTime + StringFogRuntime.b(new byte[]{}));
            // For example, sumCutQty 50 with a sewing factory name gives "50" followed by the name
            // wrapped in two constants; without a name it gives just "50".
            format.add(sumCutQty + (TextUtils.isEmpty(sewFactoryName) ? "" : StringFogRuntime.b(new byte[]{}) + sewFactoryName + StringFogRuntime.b(new byte[]{})));
        } else {
            highlightIndex = -1;
        }
        return DataUtil.highlightItem(format, highlightIndex, firstFlag());
    }


    public static String headerLeftText() {
        ArrayList<Object> info = new ArrayList<>();
        info.add(StringFogRuntime.b(new byte[]{}));
        info.add(StringFogRuntime.b(new byte[]{}));
        info.add(StringFogRuntime.b(new byte[]{}));
        info.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), info);
    }

    /**
     * Tables 0 to 4 each add four constant labels; other values give an empty list.
     */
    public static String headerRightText(int table) {
        ArrayList<Object> lineInfo = new ArrayList<>();
        if (table == 0) {
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
        } else if (table == 1) {
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
        } else if (table == 2) {
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
        } else if (table == 3) {
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
        } else if (table == 4) {
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
            lineInfo.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), lineInfo);
    }

    /**
     * Each call returns a new anonymous Source. Its methods read from the item argument rather
     * than from this instance.
     */
    public GroupSelectDialog.Source<CutItem, FlowCutRecord> sourceMaker() {
        return new GroupSelectDialog.Source<CutItem, FlowCutRecord>() {
            @Override
            public CharSequence groupTitle(CutItem item) {
                ArrayList<Element> info = new ArrayList<>();
                info.add(Element.of(item.taskNo, 15, CC.black, CC.seBai, true));
                info.add(Element.of(item.clientName, 14, CC.black, CC.seBai, false));
                info.add(Element.of(DataUtil.concatWithDefaultSeparator(item.bigClassName, item.subClassName), 14, CC.black, CC.seBai, false));
                ArrayList<Element> other = new ArrayList<>();
                other.add(Element.of(item.styleNo, 15, CC.googleGreen, CC.seBai, true));
                other.add(Element.of(item.deliveryDate, 14, CC.black, CC.seBai, false));
                // The two groups are built separately, each with its own constant separator, and
                // then joined with a third constant between them.
                SpannableString infoSpan = DataUtil.buildSpannableWithSeparator(StringFogRuntime.b(new byte[]{}), info);
                SpannableString otherSpan = DataUtil.buildSpannableWithSeparator(StringFogRuntime.b(new byte[]{}), other);
                return TextUtils.concat(infoSpan, StringFogRuntime.b(new byte[]{}), otherSpan);
            }

            @Override
            public CharSequence itemTitle(CutItem item, FlowCutRecord subItem) {
                ArrayList<Element> elements = new ArrayList<>();
                if (!TextUtils.isEmpty(subItem.cutNo)) {
                    elements.add(Element.of(subItem.cutNo, 16, CC.googleRed, CC.seBai, true));
                }
                // cutQty is a String here; it is skipped when empty or when it equals a fixed
                // constant value.
                if (!TextUtils.isEmpty(subItem.cutQty) && !TextUtils.equals(subItem.cutQty, StringFogRuntime.b(new byte[]{}))) {
                    elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + subItem.cutQty, 14, CC.black, CC.seBai, false));
                }
                if (!TextUtils.isEmpty(subItem.cutTime)) {
                    elements.add(Element.of(subItem.cutTime, 14, CC.black, CC.seBai, false));
                }
                if (!TextUtils.isEmpty(subItem.cutDesc)) {
                    elements.add(Element.of(subItem.cutDesc, 14, CC.black, CC.seBai, false));
                }
                // When the record has no cut number, quantity, time or description, the text falls
                // back to subItem.infoInItemClick().
                return elements.isEmpty() ? subItem.infoInItemClick() : DataUtil.buildSpannableWithSeparator(StringFogRuntime.b(new byte[]{}), elements);
            }

            @Override
            public List<FlowCutRecord> items(CutItem item) {
                // Returns the cutList field itself, not a copy; it is null if the field was never
                // assigned.
                return item.cutList;
            }
        };
    }
}
