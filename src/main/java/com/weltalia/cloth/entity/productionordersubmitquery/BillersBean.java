/*
 * Expandable group row for one biller's work under a task: client, classes, style, cut number and
 * amount, with BillerCraft children. fillData copies the supplied crafts into details, then
 * autoLoadList pushes them as sub-items, so the adapter can expand this row (item type 2, level 2)
 * into its craft rows.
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

public class BillersBean extends AbstractExpandableItem<BillerCraft> implements MultiItemEntity, Tablizable {
    public String clientName;
    public String bigClassName;
    public String subClassName;
    public String styleNo;
    public String cutNo;
    public String taskNo;
    public int userId;
    public double amount;
    public ArrayList<BillerCraft> details;

    /**
     * A null or empty argument returns at once, leaving details and any existing sub-items
     * untouched; otherwise details becomes a new list holding the same BillerCraft references.
     */
    public void fillData(ArrayList<BillerCraft> billerCrafts) {
        if (DataUtil.isListEmpty(billerCrafts)) return;
        details = new ArrayList<>();
        details.addAll(billerCrafts);
        autoLoadList();
    }

    /**
     * Appends each entry of details as a sub-item in list order; nothing clears earlier sub-items,
     * so a second call adds them again.
     */
    public void autoLoadList() {
        if (!DataUtil.isListEmpty(details)) {
            for (int i = 0; i < details.size(); i++) {
                addSubItem(details.get(i));
            }
        }
    }

    /**
     * Builds three elements: cut number in CC.cutNoNofirstflag with the last flag true, then style
     * number and amount in black; a null cutNo or styleNo shows as the text null.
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
        return clientName + StringFogRuntime.b(new byte[]{}) + taskNo;
    }

    @Override
    public String getColumn2() {
        // The class names are joined by DataUtil.concatWithDefaultSeparator before the style
        // number is appended.
        return DataUtil.concatWithDefaultSeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}) + styleNo;
    }

    @Override
    public String getColumn3() {
        return amount + "";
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
