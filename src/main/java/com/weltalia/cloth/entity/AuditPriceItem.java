/*
 * Selectable row model for a list. It implements Tablizable, but its getColumn methods all return
 * null; the display text comes instead from getColumnSpan1 and getColumnSpan2, which build Element
 * lists and turn them into a SpannableString through DataUtil.buildSpannable. getDisplayInfo
 * builds one long plain string from most fields. The status checks compare auditStatusName with
 * fixed strings, and newAdd marks rows whose id is 0.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class AuditPriceItem extends BaseSeletable implements Tablizable {

    public int id;
    public int cutOrder;
    public String cutNo;
    public String styleNo;
    public String taskNo;
    public String clientName;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public int cutQty;
    public String issuedDate;
    public String cutTime;
    public String auditStatusName;
    public String auditDate;
    public double sumPrice;
    public String factoryName;
    public String sewSpecFactoryId;
    public String sewSpecFactoryName;
    public int cutId;
    public String cutNoShow;
    public String sgroups;

    /**
     * Static, so the header strings can be read without an instance.
     */
    public static String getColumnHeader1() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * The four column getters return null; the span methods supply the column text.
     */
    @Override
    public String getColumn1() {
        return null;
    }

    public static String getColumnHeader2() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public String getColumn2() {
        return null;
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public boolean newAdd() {
        // 0 is the default for an int, so an item built without an id counts as new.
        return id == 0;
    }

    public boolean audited() {
        // TextUtils.equals accepts null, so a null auditStatusName gives a result instead of
        // throwing.
        return TextUtils.equals(auditStatusName, StringFogRuntime.b(new byte[]{}));
    }

    public boolean toAudit() {
        // Compares the same field with a different string, so audited and toAudit are both false
        // for any other status.
        return TextUtils.equals(auditStatusName, StringFogRuntime.b(new byte[]{}));
    }

    /**
     * A null field shows as "null". sumPrice uses Double formatting, so 12.5 gives "12.5" and 12
     * gives "12.0".
     */
    public String getDisplayInfo() {
        return StringFogRuntime.b(new byte[]{}) + taskNo +
                StringFogRuntime.b(new byte[]{}) + StringFogRuntime.b(new byte[]{}) + clientName +
                StringFogRuntime.b(new byte[]{}) + StringFogRuntime.b(new byte[]{}) + styleNo +
                StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + orderQty +
                StringFogRuntime.b(new byte[]{}) + cutQty +
                StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + issuedDate +
                StringFogRuntime.b(new byte[]{}) + cutTime +
                StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + auditDate +
                StringFogRuntime.b(new byte[]{}) + sumPrice +
                StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + auditStatusName +
                StringFogRuntime.b(new byte[]{}) +
                StringFogRuntime.b(new byte[]{}) + factoryName +
                StringFogRuntime.b(new byte[]{}) + sewSpecFactoryName +
                StringFogRuntime.b(new byte[]{}) + sgroups;
    }

    public SpannableString getColumnSpan1() {
        ArrayList<Element> list = new ArrayList<>();
        list.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        // A null sgroups becomes "", so "A" with null sgroups gives "A". A null sewSpecFactoryName
        // still shows as "null".
        list.add(Element.of(sewSpecFactoryName + (sgroups == null ? "" : sgroups), 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        list.add(Element.of(styleNo, 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        // The cut number is shown in green, unlike the black pieces around it.
        list.add(Element.of(cutNoShow, 14, CC.googleGreen, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        list.add(Element.of(cutQty + "", 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        // The status is wrapped in fixed strings and drawn in red at size 12, smaller than the
        // other pieces.
        list.add(Element.of(StringFogRuntime.b(new byte[]{}) + auditStatusName + StringFogRuntime.b(new byte[]{}), 12, CC.googleRed, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> list = new ArrayList<>();
        list.add(Element.of(taskNo, 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 12, CC.black, CC.seBai, false));
        list.add(Element.of(cutTime, 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 12, CC.black, CC.seBai, false));
        // Formatted the same way as in getDisplayInfo, so 12 shows as "12.0".
        list.add(Element.of(sumPrice + "", 14, CC.black, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }

    @Override
    public String getString() {
        // Returns an empty label rather than null.
        return "";
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public ArrayList<UploadedImage> imgs;
}
