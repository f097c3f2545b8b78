/*
 * Models one cutting-bed record of an order, with the task, style, class, factory, cut and audit
 * data, and formats it as table columns and sewing-screen info. column1InFandan, column2InFandan
 * and column3InFandan each build an Elements list, and getColumn1 to getColumn3 flatten those
 * lists to plain strings. cutNoShown normalizes the bed number for display and for getString.
 * bedNoParam picks cutNo or cutCode for requests. Factory names appear only while ConfigMaster
 * reports its switch as off.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter view type 0, with no fourth column (getColumn4 returns null).
 */
public class FlowProductDanSimple extends BaseSeletable implements Tablizable {

    public String taskNo;
    public int orderQty;
    public String factoryName;
    public String clientName;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public String issuedDate;
    public int bigClassId;//    int 大类ID
    public int subClassId;//    int 小类ID

    public String cutNo;//    string 床号
    public String cutCode;//    string 床次标签
    public int factoryId;

    public List<OrderCraft> craft;

    public String cutQty;
    public String cutTime;
    public String cutOrder;

    /**
     * The value 1 means audited; any other value is shown as not audited.
     */
    public int audit;

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Joins taskNo and the normalized bed number with fixed text between them.
     */
    @Override
    public String getString() {

        return taskNo + StringFogRuntime.decrypt(new byte[]{}) + cutNoShown();
    }

    /**
     * Turns the styled elements into a SpannableString and then into plain text, so styling is
     * lost but the wording is the same.
     */
    @Override
    public String getColumn1() {
        return column1InFandan().toSpannableString().toString();
    }

    @Override
    public String getColumn2() {
        return column2InFandan().toSpannableString().toString();
    }

    @Override
    public String getColumn3() {
        return column3InFandan().toSpannableString().toString();
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public static String getHeaderColumn1InFandan() {
        return StringFogRuntime.decrypt(new byte[]{});
    }

    public static String getHeaderColumn2InFandan() {
        return StringFogRuntime.decrypt(new byte[]{});
    }

    public static String getHeaderColumn3InFandan() {
        return StringFogRuntime.decrypt(new byte[]{});
    }

    /**
     * Builds the column 1 layout: an optional factory name, the task number, the style number in
     * green, the class names, and the bed number in red.
     */
    public Elements column1InFandan() {

        // The factory name is shown only while the ConfigMaster switch is off; otherwise this is
        // "" and its element is left out.
        String face = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";


        ArrayList<Element> elements = new ArrayList<>();

        if (!TextUtils.isEmpty(face)) {
            elements.add(Element.of(face, 14, CC.black, CC.seBai, false));
        }
        elements.add(Element.of(taskNo, 15, CC.black, CC.seBai, true));

        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));


        elements.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        String class_name = DataUtil.concatWithDefaultSeparator(bigClassName, subClassName);

        elements.add(Element.of(class_name, 14, CC.black, CC.seBai, false));

        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(cutNoShown(), 14, CC.googleRed, CC.seBai, true));

        return Elements.of(elements);
    }

    public Elements column2InFandan() {

        ArrayList<Element> elements = new ArrayList<>();
        elements.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(issuedDate, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(String.valueOf(orderQty), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));

        // Chooses between two fixed labels, drawn green when audited and red when not.
        boolean audited = audit == 1;

        String info = audited
                ? StringFogRuntime.decrypt(new byte[]{33, -36, -7, -109, -115, -8, -117, 45})
                : StringFogRuntime.decrypt(new byte[]{33, -33, -46, -117, -115, -8, -117, 45});

        elements.add(Element.of(info, 14, audited ? CC.googleGreen : CC.googleRed, CC.seBai, true));


        return Elements.of(elements);
    }

    public Elements column3InFandan() {

        // Each empty cut value is replaced by fixed placeholder text so the labels in column 3
        // always have a value after them.
        String cutQtyA = TextUtils.isEmpty(cutQty) ? StringFogRuntime.decrypt(new byte[]{}) : cutQty;
        String cutTimeB = TextUtils.isEmpty(cutTime) ? StringFogRuntime.decrypt(new byte[]{}) : cutTime;
        String cutOrderC = TextUtils.isEmpty(cutOrder) ? StringFogRuntime.decrypt(new byte[]{}) : cutOrder;

        ArrayList<Element> elements = new ArrayList<>();
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(cutQtyA, 14, CC.black, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(cutTimeB, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(cutOrderC, 14, CC.black, CC.seBai, false));
        return Elements.of(elements);
    }

    /**
     * Trims cutNo and appends a fixed suffix unless the trimmed value already ends with it, so
     * calling this on an already-suffixed number does not double the suffix; an empty cutNo gives
     * "".
     */
    public String cutNoShown() {
        if (TextUtils.isEmpty(cutNo)) {
            return "";
        } else {
            String trim = cutNo.trim();
            if (trim.endsWith(StringFogRuntime.decrypt(new byte[]{}))) {
                return trim;
            }
            return trim + StringFogRuntime.decrypt(new byte[]{});
        }
    }

    /**
     * True when taskNo is null or empty.
     */
    public boolean newAdd() {
        return TextUtils.isEmpty(taskNo);
    }

    /**
     * Prefers a non-empty cutNo and otherwise uses cutCode, then passes the chosen value to
     * FlowBedKey.trimTrailingSymbol.
     */
    public String bedNoParam() {
        String bed_no;
        if (!TextUtils.isEmpty(cutNo)) {
            bed_no = FlowBedKey.trimTrailingSymbol(cutNo);
        } else {
            bed_no = FlowBedKey.trimTrailingSymbol(cutCode);
        }
        return bed_no;
    }

    /**
     * Builds sewing-screen info from whichever of style, bed number, task code, client and class
     * name are present, and adds a fixed separator element only in front of parts that have
     * content.
     */
    public Elements simpleInfoInSewElements() {
        String face = ConfigMaster.getInstance().isSwitchOff() ? factoryName : "";
        // The task code has the factory name in front of it only while the ConfigMaster switch is
        // off.
        String code = face + taskNo;
        ArrayList<Element> elements;
        elements = new ArrayList<>();

        if (!TextUtils.isEmpty(styleNo)) {
            elements.add(Element.of(styleNo, 17, CC.googleGreen, CC.seBai, true));

        }
        String prefix = "";
        String fullCutNo = cutNoShown();
        if (!TextUtils.isEmpty(fullCutNo)) {
            // The bed number gets a fixed prefix only when a style number comes before it, so a
            // missing style does not leave a leading separator.
            if (!TextUtils.isEmpty(styleNo)) {
                prefix = StringFogRuntime.decrypt(new byte[]{});
            }
            elements.add(Element.of(prefix + fullCutNo, 13, CC.googleRed, CC.seBai, true));
        }
        if (!TextUtils.isEmpty(code)) {
            elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(code, 14, CC.black, CC.seBai, true));
        }
        if (!TextUtils.isEmpty(clientName)) {
            elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        }
        // Big and sub class names are joined with an empty separator; the class part is skipped
        // when the joined result is empty.
        String className = DataUtil.concatWithEmptySeparator(bigClassName, subClassName);
        if (!TextUtils.isEmpty(className)) {
            elements.add(Element.of(StringFogRuntime.decrypt(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(className, 14, CC.black, CC.seBai, false));
        }
        return Elements.of(elements);
    }
}
