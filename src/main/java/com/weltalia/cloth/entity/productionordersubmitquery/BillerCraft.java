/*
 * Leaf row of a submission query: one craft entry with its serial, name, description, time,
 * quantity, price and amount. fullCraftDescSpan builds a styled one-line description from
 * whichever text fields are non-empty, while the getColumn methods give plain strings for tabular
 * display. It reports item type 3 to the multi-item adapter, and its Clickable methods only store
 * and return a click flag.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class BillerCraft implements MultiItemEntity, Tablizable, Clickable {
    public String sn, craftCode, craftName, craftDesc, time;
    public boolean isHeader = false;
    public double amount;
    public double price;
    public int submitQty;//生产单内,工序提交数量

    /**
     * Elements come in a fixed order: serial plus a marker, craft name, description between two
     * blue markers, then time. Each group is skipped when its field is null or empty. The
     * separator before time is added only when something already precedes it, so with sn,
     * craftName and craftDesc all empty the result is the time alone, with no leading separator.
     */
    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        Element elementSN;
        Element elementCraft;
        Element elementCraftDesc;
        Element elementTime;

        int blackcolor = CC.black;
        int bluecolor = CC.blueText;
        if (!TextUtils.isEmpty(sn)) {
            elementSN = Element.of(sn, 13, blackcolor, CC.seBai, false);
            Element elementSign = Element.of(StringFogRuntime.b(new byte[]{84}), 13, blackcolor, CC.seBai, false);
            elementList.add(elementSN);
            elementList.add(elementSign);
        }
        if (!TextUtils.isEmpty(craftName)) {
            elementCraft = Element.of(craftName, 13, blackcolor, CC.seBai, false);
            elementList.add(elementCraft);
        }
        if (!TextUtils.isEmpty(craftDesc)) {
            elementCraftDesc = Element.of(StringFogRuntime.b(new byte[]{82}), 13, bluecolor, CC.seBai, false);
            Element elementCraftDesc2 = Element.of(craftDesc, 13, bluecolor, CC.seBai, false);
            Element elementCraftDesc3 = Element.of(StringFogRuntime.b(new byte[]{83}), 13, bluecolor, CC.seBai, false);
            elementList.add(elementCraftDesc);
            elementList.add(elementCraftDesc2);
            elementList.add(elementCraftDesc3);
        }
        if (!TextUtils.isEmpty(time)) {
            // Checks the list built so far, not the fields, so any earlier group triggers the
            // separator.
            if (!DataUtil.isListEmpty(elementList)) {
                Element elementSplit = Element.of(StringFogRuntime.b(new byte[]{112}), 13, blackcolor, CC.seBai, false);
                elementList.add(elementSplit);
            }
            elementTime = Element.of(time, 13, blackcolor, CC.seBai, false);
            elementList.add(elementTime);
        }
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn1() {
        // Java string concatenation renders a null sn, craftName or time as the text null rather
        // than skipping it.
        return sn + StringFogRuntime.b(new byte[]{84}) + craftName + StringFogRuntime.b(new byte[]{112}) + time;
    }

    @Override
    public String getColumn2() {
        // Joining the int with a string first makes this concatenation, not addition: submitQty 5
        // and price 2.5 join as 5, the separator, then 2.5.
        return submitQty + StringFogRuntime.b(new byte[]{112}) + price;
    }

    @Override
    public String getColumn3() {
        // Yields the Double.toString form, e.g. 3.0 for a whole amount.
        return amount + "";
    }

    @Override
    public String getColumn4() {
        return null;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * Starts false on every new instance; only setHasClick changes it.
     */
    private boolean hasClicked = false;

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean hasClick) {
        hasClicked = hasClick;
    }
}
