/*
 * Second-level row of the by-craft view (item type 2, level 2): one order for a craft, with
 * client, task, classes, style, cut, quantity and amount, expanding into
 * SubmitQueryCraftSubmitByDan children. fillData copies supplied rows into details, and
 * autoLoadList adds them as sub-items. column2Span builds the styled label, and every getColumn
 * method returns null.
 */
package com.weltalia.cloth.entity.productionordersubmitquery;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class SubmitQueryDanByCraft extends AbstractExpandableItem<SubmitQueryCraftSubmitByDan>
        implements MultiItemEntity, Tablizable {
    public String clientName, taskNo, bigClassName, subClassName, styleNo, craftCode, cutNo;
    public int submitQty;
    public double amount;
    public ArrayList<SubmitQueryCraftSubmitByDan> details;

    /**
     * Null or empty input changes nothing; otherwise details becomes a fresh list of the given
     * references, which are then appended as sub-items.
     */
    public void fillData(ArrayList<SubmitQueryCraftSubmitByDan> craftByDans) {
        if (DataUtil.isListEmpty(craftByDans)) return;
        details = new ArrayList<>();
        details.addAll(craftByDans);
        autoLoadList();
    }

    /**
     * Does not clear existing sub-items, so repeated calls append duplicates of the same rows.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(details)) {
            for (int i = 0; i < details.size(); i++) {
                addSubItem(details.get(i));
            }
        }
    }

    public SpannableString column2Span() {
        ArrayList<Element> elementList = new ArrayList<>();
        Element elementBatchNo = Element.of(cutNo + StringFogRuntime.b(new byte[]{}), 14, CC.cutNoNofirstflag, CC.seBai, true);
        Element elementKh = Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false);
        // The string between them makes this concatenation: submitQty 10 and amount 25.0 yield 10,
        // the string, 25.0, not a numeric sum.
        Element elementQty = Element.of(submitQty + StringFogRuntime.b(new byte[]{}) + amount, 14, CC.black, CC.seBai, false);
        elementList.add(elementBatchNo);
        elementList.add(elementKh);
        elementList.add(elementQty);
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn1() {
        return null;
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

    @Override
    public int getItemType() {
        return 2;
    }

    @Override
    public int getLevel() {
        return 2;
    }
}
