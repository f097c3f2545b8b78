/*
 * A per-craft summary row of an employee's submissions that expands into EmpSubmitByCraftDetail
 * children. The list field holds the details, and autoLoadList adds them as sub-items of this
 * expandable item. The column getters format the row for a Tablizable table, fullCraftDescSpan
 * builds styled text for it, and descModel supplies a matching header row of the same item type.
 */
package com.weltalia.cloth.entity.empsubmit;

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

/**
 * 员工提交按工艺汇总，子项为明细
 */
public class EmpSubmitByCraft extends AbstractExpandableItem<EmpSubmitByCraftDetail> implements Tablizable, MultiItemEntity {

    public String sn;

    public String craftCode; //工艺编号
    public String craftDesc;
    public String craftName;

    /**
     * The amount is read as given; nothing here derives it from price and quantity.
     */
    public double price;
    public int submitQty;
    public double amount;

    public ArrayList<EmpSubmitByCraftDetail> list;

    @Override
    public String getColumn1() {
        // Joins the serial, the craft name and the quantity with decoded pieces between them; a
        // null sn or craftName prints as "null" through string concatenation.
        return sn + StringFogRuntime.decode(new byte[]{}) + craftName + StringFogRuntime.decode(new byte[]{}) + submitQty;
    }

    @Override
    public String getColumn2() {
        // Both values pass through DataUtil.formatDoubleNoTrailingZeros before being joined.
        return DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(amount);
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
        // Type 0 marks summary rows in the multi-type adapter, as opposed to type 1 returned by
        // the detail rows.
        return 0;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public void fillData(ArrayList<EmpSubmitByCraftDetail> details) {
        // Returns without loading anything when details is null or empty; otherwise the children
        // are taken from the list field.
        if (DataUtil.isListEmpty(details)) {
            return;
        }
        autoLoadList();
    }


    public void autoLoadList() {
        // A null or empty list adds no children, and each element is added in list order.
        if (!DataUtil.isListEmpty(list))
            for (int i = 0; i < list.size(); i++) {
                EmpSubmitByCraftDetail item = list.get(i);
                addSubItem(item);
            }
    }


    public static Tablizable descModel() {

        // An anonymous header row: columns 1 and 2 return decoded labels, columns 3 and 4 return
        // null, and its type is 0 like the summary rows.
        return new Tablizable() {
            @Override
            public String getColumn1() {
                return StringFogRuntime.decode(new byte[]{});
            }

            @Override
            public String getColumn2() {
                return StringFogRuntime.decode(new byte[]{});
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
                return 0;
            }
        };
    }

    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> e = new ArrayList<>();
        int color1 = CC.black;
        int color4 = CC.blueText;
        // The serial and the decoded piece after it are added only when sn is non-empty; every
        // element shares font size 15 and the same CC.seBai argument.
        if (!TextUtils.isEmpty(sn)) {
            e.add(Element.of(sn, 15, color1, CC.seBai, false));
            e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 15, color1, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftName)) {
            e.add(Element.of(craftName, 15, color1, CC.seBai, false));
        }

        // When present, the description sits between two decoded pieces in CC.blueText, set apart
        // from the black name.
        if (!TextUtils.isEmpty(craftDesc)) {
            e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 15, color4, CC.seBai, false));
            e.add(Element.of(craftDesc, 15, color4, CC.seBai, false));
            e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 15, color4, CC.seBai, false));
        }

        // The quantity always ends the text, even when every other field is empty.
        e.add(Element.of(StringFogRuntime.decode(new byte[]{}) + submitQty, 15, color1, CC.seBai, false));


        return DataUtil.buildSpannable(e);
    }

}
