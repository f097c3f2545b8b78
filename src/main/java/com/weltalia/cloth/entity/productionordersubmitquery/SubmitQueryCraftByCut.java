/*
 * Second-level row of the by-cut view (item type 2, level 2): one craft within a cut, expanding
 * into SubmitQueryCraftSubmitByDan children. fillData copies supplied submission rows into
 * details, and autoLoadList adds them as sub-items. fullCraftDescSpan builds the craft label
 * ending in the submitted quantity, and getColumn2 joins price and amount.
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

public class SubmitQueryCraftByCut extends AbstractExpandableItem<SubmitQueryCraftSubmitByDan>
        implements MultiItemEntity, Tablizable {
    /**
     * Filled from the parent cut row by SubmitQueryByCut.autoSyncCutNo, not set in this class.
     */
    public String cutNo;
    public String craftName, craftCode, craftDesc, taskNo, sn;
    public double amount, price;
    public int submitQty;
    public ArrayList<SubmitQueryCraftSubmitByDan> details;

    /**
     * Null or empty input returns, leaving details unchanged; otherwise details is replaced by a
     * new list of the same references, and those are appended as sub-items.
     */
    public void fillData(ArrayList<SubmitQueryCraftSubmitByDan> craftByDans) {
        if (DataUtil.isListEmpty(craftByDans)) return;
        details = new ArrayList<>();
        details.addAll(craftByDans);
        autoLoadList();
    }

    /**
     * Appends in list order and does not clear earlier sub-items.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(details)) {
            for (int i = 0; i < details.size(); i++) {
                addSubItem(details.get(i));
            }
        }
    }

    /**
     * Serial plus marker, name and the bracketed blue description are each skipped when empty. The
     * quantity is always last and gets the separator before it only when at least one group was
     * added, e.g. only craftName set with submitQty 4 gives the name, separator, 4.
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
        // With the string in the middle, both doubles are concatenated rather than summed: price
        // 1.5 and amount 30.0 give 1.5, separator, 30.0.
        return price + StringFogRuntime.b(new byte[]{112}) + amount;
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
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
