/*
 * Models one style row at the top of a three-level expandable list: the style holds its batches,
 * and each batch holds its crafts. fillData copies an incoming batch list and calls autoLoadList,
 * which expands every batch, lets each batch load its own crafts, and then registers it as a
 * sub-item, so the whole tree is built in one pass. Display text comes from the Tablizable column
 * getters and from column2Span, while descModel supplies a separate column-title row.
 */
package com.weltalia.cloth.entity.empsubmit;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class EmpSubmitByStyle extends AbstractExpandableItem<EmpSubmitByStyleBatch> implements Tablizable, MultiItemEntity {

    public String taskNo;
    public String clientName;
    public String styleName;
    public String cutNo;
    public String styleNo;
    public double amount;

    /**
     * Filled by fillData with a fresh copy of the list passed in, so later changes to the caller's
     * list do not reach it.
     */
    public ArrayList<EmpSubmitByStyleBatch> batchList;

    public EmpSubmitByStyle() {
        super();
    }

    @Override
    public int getLevel() {
        // Level 1 marks the outermost tier, and batches report level 2.
        return 1;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Returns an anonymous row whose first two columns are fixed strings from StringFogRuntime.b
     * and whose last two are null. It has the same item type 0 as a style row.
     */
    public static Tablizable descModel() {
        return new Tablizable() {
            @Override
            public String getColumn1() {
                return StringFogRuntime.b(new byte[]{});
            }

            @Override
            public String getColumn2() {
                return StringFogRuntime.b(new byte[]{});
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

    /**
     * Each batch is expanded and given its crafts before addSubItem, so it arrives already filled.
     * A list that DataUtil.isListEmpty reports as empty adds nothing.
     */
    public void autoLoadList() {
        if (DataUtil.isListEmpty(batchList)) {
            return;
        }
        for (int i = 0; i < batchList.size(); i++) {
            EmpSubmitByStyleBatch batch = batchList.get(i);
            batch.setExpanded(true);
            batch.autoLoadList();
            addSubItem(batch);
        }
    }

    /**
     * Builds three size-14 runs on a CC.seBai background. The first is cutNo plus a suffix in the
     * CC.cutNoNofirstflag color with the final flag set true; styleNo plus a suffix and the
     * formatted amount follow in black with the flag false.
     */
    public SpannableString column2Span() {
        ArrayList<Element> elements = new ArrayList<>();

        int blackFront = CC.black;
        int orangeFront = CC.cutNoNofirstflag;
        int whiteBg = CC.seBai;

        elements.add(Element.of(cutNo+ StringFogRuntime.b(new byte[]{}),14,orangeFront,whiteBg,true));
        elements.add(Element.of(styleNo+StringFogRuntime.b(new byte[]{}),14,blackFront,whiteBg,false));
        elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(amount),14,blackFront,whiteBg,false));

        return DataUtil.buildSpannable(elements);
    }

    /**
     * When DataUtil.isListEmpty reports the input as empty, this returns early and leaves any
     * earlier batchList and sub-items as they were.
     */
    public void fillData(ArrayList<EmpSubmitByStyleBatch> list) {
        if (DataUtil.isListEmpty(list)) {
            return;
        }

        batchList = new ArrayList<>();
        batchList.addAll(list);

        autoLoadList();
    }

    @Override
    public String getColumn1() {
        // This is plain concatenation, so a null taskNo, clientName or styleName appears as the
        // text null.
        return taskNo+ StringFogRuntime.b(new byte[]{})+clientName+ StringFogRuntime.b(new byte[]{})+styleName;
    }

    @Override
    public String getColumn2() {
        return cutNo+StringFogRuntime.b(new byte[]{})+styleNo+ StringFogRuntime.b(new byte[]{})+DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

}
