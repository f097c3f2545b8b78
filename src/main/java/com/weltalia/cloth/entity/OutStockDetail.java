/*
 * Outbound stock record shown as a table row. The plain columns are empty, and two span builders
 * compose a factory, cut, pack, style and color line and a time, quantity and price line. The
 * size-code list outCodelist is converted into display rows by FlowDetail on first request and
 * cached. A pack-info panel starts expanded and is flipped by toggleShowPackWrapInfo.
 * toMockFlowPackRecord wraps the record as a FlowPackRecord so it can go through pack-record code.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class OutStockDetail implements Tablizable {
    public String outStockNo;
    public String outComment;
    public int outFactoryId;
    public String outFactoryName;
    public String packNo;
    public String cutNo;
    public String styleNo;
    public String colorName;
    public int outQty;
    public double price;
    public String outTime;
    public String clientName;

    /**
     * Gson reads this list from the "outCodelist" key.
     */
    @SerializedName("outCodelist")
    public List<PeimaBasicItem> outCodelist;
    /**
     * Filled on the first getShowPackPeimaList call and never reset, so later changes to
     * outCodelist do not reach it.
     */
    List<List<StyledStringTag>> sizeListShown;
    private boolean showPackWrapInfo = true; //默认展开

    @Override
    public String getColumn1() {
        return "";
    }

    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return "";
    }

    @Override
    public String getColumn4() {
        return "";
    }

    public SpannableString getColumnSpan1() {
        ArrayList<Element> elements = new ArrayList<>();

        int strColor = CC.black;
        // Null fields become "" so the text "null" never appears. The pack number is wrapped in
        // decoded strings only when non-empty. A non-null color, even an empty one, still gets its
        // decoded prefix.
        String packText = TextUtils.isEmpty(packNo) ? "" : StringFogRuntime.b(new byte[]{82}) + packNo + StringFogRuntime.b(new byte[]{83});
        String cutNoStr = cutNo == null ? "" : cutNo;
        String styleNoStr = styleNo == null ? "" : styleNo;
        String colorNameStr = colorName == null ? "" : StringFogRuntime.b(new byte[]{90}) + colorName;
        String outFactoryNameStr = outFactoryName == null ? "" : outFactoryName;
        // Three 14-size black elements on seBai; each but the last ends in a decoded separator.
        elements.add(Element.of(outFactoryNameStr + StringFogRuntime.b(new byte[]{112}), 14, strColor, CC.seBai, false));
        elements.add(Element.of(cutNoStr + packText + StringFogRuntime.b(new byte[]{112}), 14, strColor, CC.seBai, false));
        elements.add(Element.of(styleNoStr + colorNameStr, 14, strColor, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> elements = new ArrayList<>();

        int strColor = CC.black;
        String s2 = outQty + "";
        // A null or empty time shows as ""; a zero price shows as "", and other prices go through
        // DataUtil's no-trailing-zeros format.
        String outTimeStr = outTime == null || outTime.isEmpty() ? "" : outTime;
        String priceStr = price == 0 ? "" : DataUtil.formatDoubleNoTrailingZeros(price);
        elements.add(Element.of(outTimeStr + StringFogRuntime.b(new byte[]{112}), 14, strColor, CC.seBai, false));
        elements.add(Element.of(s2 + StringFogRuntime.b(new byte[]{112}), 14, strColor, CC.seBai, false));
        elements.add(Element.of(priceStr, 14, strColor, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    public List<List<StyledStringTag>> getShowPackPeimaList() {
        if (sizeListShown == null) {
            sizeListShown = FlowDetail.makePeimaAreaRecordListFromOutStockDetail(this);
        }

        return sizeListShown;
    }

    public boolean isShowPackWrapInfo() {
        return showPackWrapInfo;
    }

    /**
     * The pack panel can show only when outCodelist has at least one entry.
     */
    public boolean canShowPackWrapInfo() {
        return !DataUtil.isListEmpty(outCodelist);
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public void toggleShowPackWrapInfo() {
        showPackWrapInfo = !showPackWrapInfo;
    }

    /**
     * The mock record shares the outCodelist reference as its sizeListShown and sets both pack
     * quantities to 0.
     */
    public FlowPackRecord toMockFlowPackRecord() {
        FlowPackRecord rec = new FlowPackRecord();
        rec.sizeListShown = outCodelist;
        rec.packQty = 0;
        rec.packErrQty = 0;
        rec.cutNo = cutNo;
        return rec;
    }
}
