/*
 * Holds one cut-command record as public fields and turns it into display text for a tabbed list.
 * leftTextSpan and rightTextSpan build styled text for each sub-tab through DataUtil. The static
 * headerLeftText and headerRightText build matching header strings from constant parts. firstFlag
 * picks the colouring in both span builders, and ConfigMaster's switch decides whether the factory
 * name is included.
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

public class CutCommandItem implements Tablizable, Serializable {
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
    public String cutTime;
    public String cutCommandFinishTime;
    public String cutCommandFinishDiff;
    public String bigClassName;
    public String subClassName;
    public String cutNo;
    public String orderNo;
    public int orderQty;
    public int cutQty;
    /**
     * Only the value 1 counts as set (see firstFlag()); 0 and every other value are treated as not
     * set.
     */
    public int firstFlag;
    public String plateMarkerFinishTime;
    public String markerFinishDiff;

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    public String infoInFinishAction() {
        ArrayList<Object> infoList = new ArrayList<>();
        infoList.add(factoryName);
        infoList.add(taskNo);
        infoList.add(clientName);
        infoList.add(styleNo);
        // Joins factoryName, taskNo, clientName and styleNo in that order, with a constant string
        // from StringFogRuntime.b between parts.
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), infoList);

    }

    /**
     * getColumn1 and getColumn2 return an empty string while getColumn3 and getColumn4 return
     * null, so the Tablizable columns carry no record data here; the content comes from the span
     * methods.
     */
    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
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
        // Every instance reports item type 1.
        return 1;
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
     * Tables 0, 1 and 2 each add four constant labels; any other value leaves the list empty, so
     * the join gets no parts.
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
        }

        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), lineInfo);
    }

    public SpannableString leftTextSpan(int subTab) {
        // The factory name is included only when isSwitchOff() returns true; otherwise an
        // empty-text element still takes its place in the list.
        boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
        String facName = showFactory ? factoryName : "";
        List<Element> elements = new ArrayList<>();
        int primaryColor = firstFlag() ? CC.googleRed : CC.black;
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;

        // cutNo and the constant after it are added only when cutNo is non-empty, so a missing cut
        // number moves every later element forward.
        if (!TextUtils.isEmpty(cutNo)) {
            //裁号
            elements.add(Element.of(cutNo, 14, cutNoColor, CC.seBai, true));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 12, primaryColor, CC.seBai, false));
        }

        //工厂
        elements.add(Element.of(facName, 14, primaryColor, CC.seBai, false));
        //任务号
        elements.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, primaryColor, CC.seBai, false));
        //客户&数量
        elements.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, primaryColor, CC.seBai, false));
        //款号
        elements.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, primaryColor, CC.seBai, false));
        //类别
        elements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, primaryColor, CC.seBai, false));
        return DataUtil.buildSpannable(elements);
    }

    public SpannableString rightTextSpan(int subTab) {


        ArrayList<String> format = new ArrayList<>();


        // Stays -1 for any subTab outside 0 to 2, and then the format list is also empty.
        int highlightIndex = -1;
        if (subTab == 0) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            // Index 2 is the third entry, the finish or cut time of that sub-tab; it is set here
            // but read only at the final call.
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            // An empty finish time becomes a constant placeholder, otherwise the time gets a
            // constant suffix; an empty diff becomes an empty string.
            format.add(TextUtils.isEmpty(plateMarkerFinishTime) ? StringFogRuntime.b(new byte[]{}) : plateMarkerFinishTime + StringFogRuntime.b(new byte[]{}));
            format.add(TextUtils.isEmpty(markerFinishDiff) ? "" : markerFinishDiff);
        }
        else if (subTab == 1) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(TextUtils.isEmpty(cutCommandFinishTime) ? StringFogRuntime.b(new byte[]{}) : cutCommandFinishTime + StringFogRuntime.b(new byte[]{}));
            format.add(TextUtils.isEmpty(cutCommandFinishDiff) ? "" : cutCommandFinishDiff);
        }
        else if (subTab == 2) {
            format.add(issuedDate + StringFogRuntime.b(new byte[]{}));
            highlightIndex = 2;
            format.add(deliveryDate + StringFogRuntime.b(new byte[]{}));
            format.add(TextUtils.isEmpty(cutTime) ? StringFogRuntime.b(new byte[]{}) : cutTime + StringFogRuntime.b(new byte[]{}));
            // cutQty 0 gives an empty quantity and an empty sewFactoryName adds nothing, so both
            // missing yields ""; cutQty 120 with a sewing factory name gives "120" followed by the
            // name wrapped in two constants.
            format.add((cutQty == 0 ? "" : cutQty) + (TextUtils.isEmpty(sewFactoryName) ? "" : StringFogRuntime.b(new byte[]{}) + sewFactoryName + StringFogRuntime.b(new byte[]{})));
        }
        // firstFlag() is passed so the highlight can follow the same flag as the left side.
        return DataUtil.highlightItem(format, highlightIndex, firstFlag());
    }
}
