/*
 * Top-level row of the by-craft view (item type 1, level 1): a craft with its serial, name,
 * description, quantity, price and amount, expanding into SubmitQueryDanByCraft children.
 * autoLoadList turns orderList into sub-items, and fullCraftDescSpan builds the styled label. Of
 * the table columns, only the second carries a value, the amount.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class SubmitQueryByCraft extends AbstractExpandableItem<SubmitQueryDanByCraft>
        implements MultiItemEntity, Tablizable {
    public String sn, craftCode, craftName, craftDesc;
    public double amount, price;
    public int submitQty;
    public List<SubmitQueryDanByCraft> orderList;
    public String cutNo;

    public void autoSyncCutNo() {
    }

    /**
     * A null or empty orderList adds nothing; otherwise each order is appended as a sub-item in
     * list order, with no check against earlier calls.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(orderList)) {
            for (int i = 0; i < orderList.size(); i++) {
                addSubItem(orderList.get(i));
            }
        }
    }

    /**
     * The leading groups match the leaf rows' description: serial with marker, name, then
     * description between blue markers, each dropped when empty. Unlike there, the submitted
     * quantity always ends the line, and the separator before it appears only if some group came
     * first. With every text field empty and submitQty 0, the span is just 0.
     */
    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        Element elementSN;
        Element elementCraft;
        Element elementCraftDesc;
        Element elementSubmitQty;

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

        if (!DataUtil.isListEmpty(elementList)) {
            Element elementSplit = Element.of(StringFogRuntime.b(new byte[]{112}), 13, blackcolor, CC.seBai, false);
            elementList.add(elementSplit);
        }

        // submitQty is a primitive int, so this element is never empty.
        elementSubmitQty = Element.of(submitQty + "", 13, blackcolor, CC.seBai, false);
        elementList.add(elementSubmitQty);
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn1() {
        return null;
    }

    @Override
    public String getColumn2() {
        // String.valueOf gives the Double.toString form, e.g. 12.5 or 3.0.
        return String.valueOf(amount);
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

    @Override
    public int getLevel() {
        return 1;
    }
}
