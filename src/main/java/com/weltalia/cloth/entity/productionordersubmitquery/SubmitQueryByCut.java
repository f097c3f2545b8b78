/*
 * Top-level row of the by-cut view (item type 1, level 1): a cut with client, classes, style, task
 * number and amount, expanding into SubmitQueryCraftByCut children. autoSyncCutNo pushes this cut
 * number down to each craft, and autoLoadList adds the crafts as sub-items. column2Span builds the
 * styled cut, style and amount label, and every getColumn method returns null.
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
import java.util.Iterator;
import java.util.List;

public class SubmitQueryByCut extends AbstractExpandableItem<SubmitQueryCraftByCut> implements MultiItemEntity, Tablizable {
    public String clientName, bigClassName, subClassName, styleNo, cutNo, taskNo;
    public double amount;
    public int id;
    public List<SubmitQueryCraftByCut> craftList;

    /**
     * Overwrites cutNo on every craft in craftList with this row's value, null included; a null or
     * empty list returns without change.
     */
    public void autoSyncCutNo() {
        if (DataUtil.isListEmpty(craftList)) return;
        Iterator<SubmitQueryCraftByCut> iterator = craftList.iterator();
        while (iterator.hasNext()) {
            SubmitQueryCraftByCut craft = iterator.next();
            craft.cutNo = cutNo;
        }
    }

    /**
     * Appends each craft as a sub-item in list order; calling it again appends them again.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(craftList)) {
            for (int i = 0; i < craftList.size(); i++) {
                addSubItem(craftList.get(i));
            }
        }
    }

    /**
     * The cut number is styled apart, with CC.cutNoNofirstflag and a true last flag, while style
     * and amount use black with false.
     */
    public SpannableString column2Span() {
        ArrayList<Element> elementList = new ArrayList<>();
        Element elementBatchNo = Element.of(cutNo + StringFogRuntime.b(new byte[]{}), 14, CC.cutNoNofirstflag, CC.seBai, true);
        Element elementKh = Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false);
        Element elementQty = Element.of(amount + "", 14, CC.black, CC.seBai, false);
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
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
