/*
 * Row model for a four-column fabric-purchase table, filled from data and drawn by a multi-item
 * adapter. The static header methods give the column titles. The fourth title gains a location
 * part only while FTPManager reports fabric locations as enabled. Cell content comes from the
 * getColumnSpan methods, and the plain getColumn methods return empty strings. Each getColumnSpan
 * method collects Element pieces (size 14, black or red text) and hands them to
 * DataUtil.buildSpannable. Numeric text fields pass through safeTrimZero before display, so values
 * that don't parse are shown as received.
 */
package com.weltalia.cloth.entity.ffb;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.ui.home.flow.flowfabricreport.util.FTPManager;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FFBFabricBuyInfo implements MultiItemEntity, Tablizable {

    public int id;
    public String optTime;
    public String factoryName;
    public String fabricNo;
    /**
     * Price, quantity, roll and amount are kept as text, and safeTrimZero parses them only at
     * display time.
     */
    public String price;

    public String fabricNum;
    public String rollNum;

    public String locationId;
    public String locationName;

    public String fabricFactoryName;
    public String amount;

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
        String locationPrefix = "";
        // The setting is checked on every call, so the header follows its current value.
        if (FTPManager.isFabricLocationEnabled()) {
            locationPrefix = StringFogRuntime.decode(new byte[]{});
        }
        return StringFogRuntime.decode(new byte[]{})
                + locationPrefix
                + StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public int getItemType() {
        // Shares view type 6 with the other row classes shown here.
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

        int black = CC.black;
        // A null factory name or fabric number becomes empty text, so the line still carries its
        // decoded separators.
        String line1 = (factoryName != null ? factoryName : "")
                + StringFogRuntime.decode(new byte[]{})
                + (fabricNo != null ? fabricNo : "")
                + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(line1, 14, black, CC.seBai,false));

        // The price is added as its own element after the factory and fabric line.
        String priceSafe = safeTrimZero(price);
        elementArrayList.add(Element.of(priceSafe, 14, black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> elementArrayList =new ArrayList<>();
        // Quantity and roll count each go through safeTrimZero; for example, fabricNum "120.0" is
        // parsed to 120.0 before formatting.
        String fabricNumSafe = safeTrimZero(fabricNum);
        String line1 = fabricNumSafe + StringFogRuntime.decode(new byte[]{});
        int black = CC.black;
        elementArrayList.add(Element.of(line1, 14, black, CC.seBai,false));

        elementArrayList.add(Element.of(safeTrimZero(rollNum), 14, black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan3() {
        ArrayList<Element> elementArrayList =new ArrayList<>();
        String amoust = safeTrimZero(amount);
        elementArrayList.add(Element.of(amoust, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    public SpannableString getColumnSpan4() {
        String locationStr = "";
        // Location text needs both the setting enabled and a non-empty locationName; otherwise
        // locationStr stays empty.
        if (FTPManager.isFabricLocationEnabled() && !android.text.TextUtils.isEmpty(locationName)) {
            locationStr = StringFogRuntime.decode(new byte[]{}) + locationName + StringFogRuntime.decode(new byte[]{});
        }
        // 第一行：布厂 第二行：仓位（加粗） 第三行：日期
        ArrayList<Element> elementArrayList = new ArrayList<>();
        String date = optTime;
        // Keeps only the first 10 characters, so a 19-character time string is cut to 10; shorter
        // or null values pass through unchanged.
        if (date != null && date.length() >= 10) {
            date = date.substring(0, 10);
        }
        String line1 = fabricFactoryName != null ? fabricFactoryName : "";
        elementArrayList.add(Element.of(line1, 14, CC.black, CC.seBai,false));
        // This line is added even when locationStr is empty, so the cell always has three
        // elements; this one uses CC.googleRed and the true flag.
        String line2 = locationStr + StringFogRuntime.decode(new byte[]{});
        elementArrayList.add(Element.of(line2, 14, CC.googleRed, CC.seBai,true));
        elementArrayList.add(Element.of(date, 14, CC.black, CC.seBai,false));
        return DataUtil.buildSpannable(elementArrayList);
    }

    private String safeTrimZero(String v) {
        // Empty or null input yields the decoded fallback text instead of a formatted number.
        if (android.text.TextUtils.isEmpty(v)) return StringFogRuntime.decode(new byte[]{});
        try {
            // Text such as "abc" makes parseDouble throw, and the catch then returns the input
            // unchanged.
            return DataUtil.formatDoubleNoTrailingZeros(Double.parseDouble(v));
        } catch (Exception ignored) {
            return v;
        }
    }
}
