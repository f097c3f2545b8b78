/*
 * Row model for a fabric-purchase summary table, with one row per factory and fabric-factory pair
 * plus an optional total row. Each row carries the total, paid and unpaid amounts. The amounts
 * arrive as text, and formatMoney turns them into display strings, showing nothing for empty or
 * zero values. listHasSum appends a total row, built by
 * FFBPageLizeDataFabricBuySummary.TotalSummary, to the end of a page's rows. isTotalRow then
 * blanks the name column for that row.
 */
package com.weltalia.cloth.entity.ffb;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collection;

public class FFBFabricBuySummaryInfo implements MultiItemEntity, Tablizable {

    public String factoryName;


    public String fabricFactoryName;
    /**
     * The amount fields are text; on the total row they come from String.valueOf of doubles, e.g.
     * "1500.0".
     */
    public String amount;
    public String paidAmount;
    public String unpaidAmount;

    /**
     * Set only by TotalSummary.toFFBFabricBuySummaryInfo in the shown code; when it is true the
     * first column is left blank.
     */
    public boolean isTotalRow = false;

    public static String getHeaderColumn1() {
        return StringFogRuntime.decode(new byte[]{});
    }

    public static String getHeaderColumn2() {
        return StringFogRuntime.decode(new byte[]{});
    }

    public static String getHeaderColumn3() {
        return StringFogRuntime.decode(new byte[]{});
    }

    public static String getHeaderColumn4() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public int getItemType() {
        return 6;
    }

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
        ArrayList<Element> elementArrayList =new ArrayList<>();
        String line1;
        if (isTotalRow) {
            line1 = "";
        } else {
            // Either name may be null and is replaced by empty text, so the decoded separator
            // between them is kept.
            line1 = (factoryName != null ? factoryName : "")
                    + StringFogRuntime.decode(new byte[]{})
                    + (fabricFactoryName != null ? fabricFactoryName : "");
        }
        elementArrayList.add(Element.of(line1, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> elementArrayList =new ArrayList<>();
        String line1 = formatMoney(amount);
        elementArrayList.add(Element.of(line1, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan3() {
        ArrayList<Element> elementArrayList =new ArrayList<>();
        String line1 = formatMoney(paidAmount);
        elementArrayList.add(Element.of(line1, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan4() {
        ArrayList<Element> elementArrayList =new ArrayList<>();
        String line1 = formatMoney(unpaidAmount);
        elementArrayList.add(Element.of(line1, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    private String formatMoney(String v) {
        if (android.text.TextUtils.isEmpty(v)) return "";
        try {
            double d = Double.parseDouble(v);
            // A zero value, such as "0.0" from a total with nothing unpaid, shows as a blank cell
            // rather than 0.
            if (d == 0.0) return "";
            return DataUtil.formatDoubleNoTrailingZeros(d);
        } catch (Exception ignored) {
            // Text that parseDouble rejects is shown as received.
            return v;
        }
    }

    /**
     * Changes and returns the same list it is given, so calling it twice on one list appends two
     * total rows. With a null total the list comes back unchanged.
     */
    public static Collection<? extends MultiItemEntity> listHasSum(ArrayList<FFBFabricBuySummaryInfo> models, FFBPageLizeDataFabricBuySummary.TotalSummary total) {
        if(total!=null){
            FFBFabricBuySummaryInfo totalSummaryInfo=total.toFFBFabricBuySummaryInfo();
            models.add(totalSummaryInfo);
        }
        return models;
    }
}
