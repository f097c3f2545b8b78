/*
 * Represents one day's fabric usage as a table row of item type 6, with cells for date, cut count
 * and usage amount. Each getColumnSpan method wraps one formatted value in a size 14 Element with
 * color CC.black and joins it with DataUtil.buildSpannable. formatDay trims the stored day text
 * for the first cell.
 */
package com.weltalia.cloth.entity.ffr;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 面料使用信息
 */
public class FFRUseInfo implements MultiItemEntity, Tablizable {

    /**
     * 日期
     */
    public String useFabricDay;
    /**
     * 裁数
     */
    public int cutCount;
    /**
     * 面料使用数
     */
    public double usefabricNum;

    @Override
    public int getItemType() {
        return 6;
    }

    public static String getHeaderColumn1() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getHeaderColumn2() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getHeaderColumn3() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Cuts the text at the first occurrence of a marker substring when that substring is present.
     * Otherwise a value of 10 or more characters keeps only its first 10, so a 16-character value
     * becomes 10. Null or empty input is returned unchanged.
     */
    public String formatDay() {
        String dayText = this.useFabricDay;
        if (!TextUtils.isEmpty(dayText)) {
            if (dayText.contains(StringFogRuntime.b(new byte[]{}))) {
                dayText = dayText.substring(0, dayText.indexOf(StringFogRuntime.b(new byte[]{})));
            } else if (dayText.length() >= 10) {
                dayText = dayText.substring(0, 10);
            }
        }
        return dayText;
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
        ArrayList<Element> spans = new ArrayList<>();
        int colorEmp = CC.black;
        // nullToEmpty covers a null day. The second 10-character cap applies because the marker
        // branch of formatDay can still leave a longer text.
        String dayText = DataUtil.nullToEmpty(formatDay());
        if (dayText.length() >= 10) {
            dayText = dayText.substring(0, 10);
        }
        spans.add(Element.of(dayText, 14, colorEmp, CC.seBai, false));
        return DataUtil.buildSpannable(spans);
    }

    public SpannableString getColumnSpan2() {
        ArrayList<Element> spans = new ArrayList<>();
        int colorEmp = CC.black;
        // cutCount is an int, so an unset value shows as 0.
        spans.add(Element.of(String.valueOf(cutCount), 14, colorEmp, CC.seBai, false));
        return DataUtil.buildSpannable(spans);
    }

    public SpannableString getColumnSpan3() {
        ArrayList<Element> spans = new ArrayList<>();
        int colorEmp = CC.black;
        spans.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(usefabricNum), 14, colorEmp, CC.seBai, false));
        return DataUtil.buildSpannable(spans);
    }
}
