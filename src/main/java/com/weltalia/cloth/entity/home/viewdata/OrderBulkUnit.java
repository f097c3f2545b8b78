/*
 * Order row that can be shown as fixed plain text (`getColumn1`–`getColumn3`) or as
 * status-dependent styled text (the `ByStatus` methods). Each `ByStatus` method compares the
 * status to fixed strings from `StringFogRuntime.b`, picks which fields and quantities to show,
 * builds a list of `Element`s in display order and passes it to `DataUtil.buildSpannable`. All
 * three use black text on the same background. Every branch ends in a plain `else`, so an unknown
 * or null status still gets a basic layout.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class OrderBulkUnit implements MultiItemEntity, Tablizable {
    public int id;
    public String taskNo;
    public String styleNo;
    public String cutNo;
    public String bigClassName;
    public String subClassName;
    public int orderQty;
    public String issuedDate;
    public String deliveryDate;
    public String clientName;
    public int cutQty;
    public String cutTime;
    public String cutDate;
    public int washSendQty;
    public String washSendTime;
    public int washBackQty;
    public String washBackTime;
    public int packQty;
    public int noPackQty;
    public int washingQty;
    public String washFactoryName;
    public String sewState;
    public String diffTime;
    public String sewGroups;
    public String sewSpecFactoryName;

    @Override
    public String getColumn1() {
        return taskNo + StringFogRuntime.b(new byte[]{}) + styleNo;
    }

    /**
     * Always starts with the task number at size 12, then the style number at size 16, adding
     * cut-related parts only for the matched statuses.
     */
    public SpannableString getColumn1ByStatus(String status) {

        ArrayList<Element> contentItemElements = new ArrayList<>();
        int color = CC.black;
        int backgroundColor = CC.seBai;

        contentItemElements.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, color, backgroundColor, false));
        // The fixed string is the receiver of `equals`, so a null status does not throw and simply
        // reaches the final `else`.
        if (StringFogRuntime.b(new byte[]{}).equals(status) || StringFogRuntime.b(new byte[]{}).equals(status)) {
            // The first two statuses add the style number with a trailing piece and then the cut
            // number.
            contentItemElements.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 16, color, backgroundColor, false));
            contentItemElements.add(Element.of(cutNo, 15, color, backgroundColor, false));
        } else if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            contentItemElements.add(Element.of(styleNo, 16, color, backgroundColor, false));
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}), 15, color, backgroundColor, false));
            contentItemElements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 15, color, backgroundColor, false));
        } else {
            contentItemElements.add(Element.of(styleNo, 16, color, backgroundColor, false));
        }
        return DataUtil.buildSpannable(contentItemElements);
    }

    @Override
    public String getColumn2() {
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit;
    }

    /**
     * Builds the quantities column, where which quantities appear depends on the status; each
     * branch yields exactly one size-15 element.
     */
    public SpannableString getColumn2ByStatus(String status) {

        ArrayList<Element> contentItemElements = new ArrayList<>();
        int color = CC.black;
        int backgroundColor = CC.seBai;


        if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            // Shows the cut quantity and, only if set, the cut date; an empty or null date adds
            // nothing rather than "null".
            contentItemElements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + cutQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + (TextUtils.isEmpty(cutDate) ? "" : cutDate), 15, color, backgroundColor, false));
        } else if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            // Shows order, cut and wash-send quantities in that order, each followed by the piece
            // unit.
            contentItemElements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + cutQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + washSendQty + HomeUnit.qtyUnit, 15, color, backgroundColor, false));
        } else if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            // Leaves out the class names and shows cut, wash-back and not-yet-packed quantities.
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + cutQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + washBackQty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}) + noPackQty + HomeUnit.qtyUnit, 15, color, backgroundColor, false));
        } else {
            // Same text as `getColumn2`, wrapped as a single element.
            contentItemElements.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + orderQty + HomeUnit.qtyUnit, 15, color, backgroundColor, false));
        }
        return DataUtil.buildSpannable(contentItemElements);
    }

    @Override
    public String getColumn3() {
        return StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}) + deliveryDate;
    }

    /**
     * Builds the dates/progress column. Every branch except the first begins with the issued and
     * delivery dates, and only the delivery-date element is passed a true flag.
     */
    public SpannableString getColumn3ByStatus(String status) {

        ArrayList<Element> contentItemElements = new ArrayList<>();
        int color = CC.black;
        int backgroundColor = CC.seBai;


        if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            // Empty or null sewing fields become "" so they do not print as "null"; `sewState` and
            // `diffTime` are not guarded this way.
            String sewGroupsStr = TextUtils.isEmpty(sewGroups) ? "" : sewGroups;
            String sewSpecFactoryNameStr = TextUtils.isEmpty(sewSpecFactoryName) ? "" : sewSpecFactoryName;
            // The joining text goes in only when both parts are non-empty. For example, factory
            // "F1" with no groups gives "F1", and both present gives factory + joiner + groups.
            String sewInfo = sewSpecFactoryNameStr + (TextUtils.isEmpty(sewSpecFactoryNameStr) || TextUtils.isEmpty(sewGroupsStr) ? "" : StringFogRuntime.b(new byte[]{})) + sewGroupsStr;
            contentItemElements.add(Element.of(sewState + StringFogRuntime.b(new byte[]{}) + diffTime + StringFogRuntime.b(new byte[]{}) + sewInfo, 15, color, backgroundColor, false));
        } else if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 15, color, backgroundColor, false));
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate, 15, color, backgroundColor, true));
            // Cut date and wash-send time are guarded against null, but the issued and delivery
            // dates above are not.
            String cutDateStr = TextUtils.isEmpty(cutDate) ? "" : cutDate;
            String washSendTimeStr = TextUtils.isEmpty(washSendTime) ? "" : washSendTime;
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + cutDateStr + StringFogRuntime.b(new byte[]{}) + washSendTimeStr, 15, color, backgroundColor, false));
        } else if (StringFogRuntime.b(new byte[]{}).equals(status)) {
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 15, color, backgroundColor, false));
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate, 15, color, backgroundColor, true));
            // This status adds only the wash-back time as its third element.
            String washBackTimeStr = TextUtils.isEmpty(washBackTime) ? "" : washBackTime;
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + washBackTimeStr, 15, color, backgroundColor, false));
        } else {
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + issuedDate + StringFogRuntime.b(new byte[]{}), 15, color, backgroundColor, false));
            contentItemElements.add(Element.of(StringFogRuntime.b(new byte[]{}) + deliveryDate, 15, color, backgroundColor, true));
        }

        return DataUtil.buildSpannable(contentItemElements);
    }

    @Override
    public String getColumn4() {
        return "";
    }

    @Override
    public int getItemType() {
        return 6;
    }
}
