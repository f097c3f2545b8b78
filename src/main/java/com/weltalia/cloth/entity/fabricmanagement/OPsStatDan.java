/*
 * A child row under OPsStatClient, with item type 1. getColumn1Flow, getColumn2 and getColumn3
 * build the cells from order fields, joined with short strings from StringFogRuntime.b. getColumn1
 * is a deprecated plain-text form of getColumn1Flow that leaves out the cutNo element and ends
 * with taskNo.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class OPsStatDan implements com.weltalia.cloth.component.Tablizable {
    public int id;
    public int factoryId;
    public String factoryName;
    public String taskNo;
    public String cutNo;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public String flowDate;
    public int flowState;
    public String orderDiffTime;
    public int qty;
    public String taskStatus;
    public String clientName;

    @Override
    public int getItemType() {
        return 1;
    }

    @Deprecated
    @Override
    public String getColumn1() {
        // The factory part, wrapped between two StringFogRuntime.b strings, is added only when
        // factoryName is non-empty. Otherwise styleNo is followed directly by the next string and
        // taskNo.
        String factory = TextUtils.isEmpty(factoryName) ? "" : StringFogRuntime.b(new byte[]{82}) + factoryName + StringFogRuntime.b(new byte[]{83});
        return styleNo + factory + StringFogRuntime.b(new byte[]{112}) + taskNo;
    }

    public SpannableString getColumn1Flow() {
        int black = CC.black;
        int cutNoColor = CC.cutNoNofirstflag;
        int seBai = CC.seBai;
        List<Element> elementList = new ArrayList<>();
        // cutNo comes first, coloured with CC.cutNoNofirstflag and passing true as the last
        // argument, unlike the two black elements after it.
        elementList.add(Element.of(cutNo, 14, cutNoColor, seBai, true));
        String factory = TextUtils.isEmpty(factoryName) ? "" : StringFogRuntime.b(new byte[]{82}) + factoryName + StringFogRuntime.b(new byte[]{83});
        // This is the same style-plus-factory text that getColumn1 builds.
        String column1 = styleNo + factory;
        elementList.add(Element.of(column1, 14, black, seBai, false));
        elementList.add(Element.of(StringFogRuntime.b(new byte[]{112}) + taskNo, 14, black, seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn2() {
        // A null flowDate is appended as the text "null", since Java string concatenation converts
        // null that way.
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{112}) + flowDate;
    }

    @Override
    public String getColumn3() {
        // qty is an int, so a missing quantity shows as 0. A null taskStatus or orderDiffTime
        // prints as "null".
        return qty + StringFogRuntime.b(new byte[]{112}) + taskStatus + StringFogRuntime.b(new byte[]{87}) + orderDiffTime;
    }

    @Override
    public String getColumn4() {
        // Column 4 is always empty for these rows.
        return "";
    }
}
