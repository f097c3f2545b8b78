/*
 * A Serializable order-task record shown as a two-column table row. getColumn1 gives leftText, and
 * getColumn2 picks rightNotAvailText when latestFlowStatus is 1 and rightAvailText otherwise. The
 * static header methods give the labels for these left and right variants. leftTextSpan and
 * rightTextSpan build styled SpannableStrings through DataUtil, using firstFlag() to choose
 * colours or highlighting.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MakerItem implements Tablizable, Serializable {
    /**
     * Only the value 1 counts as true; 0, 2 or any other int gives false. The result chooses
     * between CC.googleRed and CC.black in leftTextSpan and is the flag passed to
     * DataUtil.highlightItem.
     */
    public boolean firstFlag() {
        return firstFlag == 1;
    }

    public int id;
    public String taskNo;
    public String issuedDate;
    public String deliveryDate;
    public String patternFinishDiff;
    public String bigClassName;
    public String subClassName;
    public String plateMarkerUserName;
    public String markerSingleNum;
    public int firstFlag;
    public String plateFabricNo;
    public String groups;
    public String platePatternFinishTime;
    public String plateMarkerFinishTime;
    public String orderNo;
    public String factoryName;
    public int factoryId;
    public String clientName;
    public String styleNo;
    public int orderQty;
    public int latestFlowStatus;
    public String latestFlowTime;
    public List<UploadedImage> imgs;

    /**
     * Has four entries, the same count as the items leftText joins, and combines them through the
     * same DataUtil.joinNonEmptyObjects call.
     */
    public static String headerLeftText() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    /**
     * Has four entries, matching the four items rightAvailText joins.
     */
    public static String headerRightAvailText() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    /**
     * Has four entries, matching the four items rightNotAvailText joins.
     */
    public static String headerRightNotAvailText() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        items.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return leftText();
    }

    @Override
    public String getColumn2() {
        // Only the value 1 selects the not-available text; 0 and every other value fall through to
        // rightAvailText.
        if (latestFlowStatus == 1) {
            return rightNotAvailText();
        } else {
            return rightAvailText();
        }
    }

    @Override
    public String getColumn3() {
        // Only two columns carry data. Columns 3 and 4 return null rather than an empty string, so
        // callers must handle null.
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    /**
     * Uses joinNonEmptyObjectList, a different DataUtil method from the joinNonEmptyObjects used
     * elsewhere here. factoryName is always included, whatever the ConfigMaster switch says.
     */
    public String infoInFinishAction() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(factoryName);
        items.add(taskNo);
        items.add(clientName);
        items.add(styleNo);
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), items);
    }

    public String leftText() {
        // factoryName is shown only when isSwitchOff() is true; otherwise the empty string leaves
        // the first entry as just taskNo.
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        ArrayList<Object> items = new ArrayList<>();
        // Factory and task number are joined with no string between them, so factory "A" and task
        // "T01" give "AT01".
        items.add(factoryText + taskNo);
        items.add(clientName + StringFogRuntime.b(new byte[]{}) + orderQty);
        items.add(styleNo);
        items.add(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    /**
     * Unlike leftText, this puts the factory text and the optional groups text in separate styled
     * elements, and it appends plateFabricNo to the class text.
     */
    public SpannableString leftTextSpan() {
        String factoryText = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        List<Element> elementList = new ArrayList<>();
        // The groups element uses CC.seJuse as its third Element.of argument, while every other
        // element uses firstFlagColor.
        int groupsSeBai = CC.seJuse;
        int firstFlagColor = firstFlag() ? CC.googleRed : CC.black;
        int seBai = CC.seBai;
        elementList.add(Element.of(factoryText, 14, firstFlagColor, seBai, false));

        // The groups element is added only when groups is non-null and non-empty, and it passes
        // true as the last argument where the others pass false.
        if (!TextUtils.isEmpty(groups)) {
            elementList.add(Element.of(groups, 14, groupsSeBai, seBai, true));
        }
        // The taskNo element passes 12 as its second argument; the other elements pass 14.
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, firstFlagColor, seBai, false));
        elementList.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, firstFlagColor, seBai, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, firstFlagColor, seBai, false));
        // plateFabricNo and the string before it are appended only when plateFabricNo is
        // non-empty, so an empty value adds nothing after the class text.
        String bigSubClass = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName)
                +  (TextUtils.isEmpty(plateFabricNo) ? "" : StringFogRuntime.b(new byte[]{}) + plateFabricNo);
        elementList.add(Element.of(bigSubClass, 14, firstFlagColor, seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    public String rightAvailText() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(issuedDate);
        items.add(deliveryDate);
        items.add(latestFlowTime);
        items.add(plateMarkerUserName);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    /**
     * Differs from rightAvailText only in its last two items: platePatternFinishTime and
     * markerSingleNum replace latestFlowTime and plateMarkerUserName.
     */
    public String rightNotAvailText() {
        ArrayList<Object> items = new ArrayList<>();
        items.add(issuedDate);
        items.add(deliveryDate);
        items.add(platePatternFinishTime);
        items.add(markerSingleNum);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), items);
    }

    /**
     * A type of 0 shows platePatternFinishTime with patternFinishDiff, and a type of 1 shows
     * plateMarkerFinishTime with markerSingleNum. Any other type leaves the list empty and passes
     * index -1 to DataUtil.highlightItem.
     */
    public SpannableString rightTextSpan(int type) {
        ArrayList<String> elementList = new ArrayList<>();
        int highLightIndex = -1;
        if (type == 0) {
            elementList.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            elementList.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            elementList.add(platePatternFinishTime + StringFogRuntime.b(new byte[]{}));
            elementList.add(patternFinishDiff);
            // Index 2 is the finish-time entry, the third item added.
            highLightIndex = 2;
        } else if (type == 1) {
            elementList.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            elementList.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            elementList.add(plateMarkerFinishTime + StringFogRuntime.b(new byte[]{}));
            // TextUtils.isEmpty treats null as empty, so the fourth entry is "" rather than null.
            elementList.add(TextUtils.isEmpty(markerSingleNum) ? "" : markerSingleNum);
            highLightIndex = 2;
        }
        return DataUtil.highlightItem(elementList, highLightIndex, firstFlag());
    }
}
