/*
 * Holds one flow summary (piece count `qty`, `dan` count, `cut` count and amount `amt`) and
 * renders it as a styled `SpannableString` for a given id. `spanById` first trims a short prefix
 * from the name, then looks up a title with `getTitleById`. It then picks one of three layouts by
 * id and hands the `Element` list to `DataUtil.buildSpannable`. Units come from the shared
 * `HomeUnit` strings, so changing those changes every line built here.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;

public class FlowSum implements Serializable {
    public int qty;
    public int dan;
    public int cut;
    public double amt;
    public String title;

    /**
     * Maps ids to ten title groups, where each id from 38 to 47 shares a title with the id ten
     * higher (38/48 … 47/57). Ids 0 and 1 join the 38/48 group, and any other id falls through and
     * gets an empty title.
     */
    private String getTitleById(int id) {
        String str = "";
        switch (id) {
            case 38:
            case 48:
            case 0:
            case 1:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 39:
            case 49:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 40:
            case 50:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 41:
            case 51:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 42:
            case 52:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 43:
            case 53:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 44:
            case 54:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 45:
            case 55:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 46:
            case 56:
                str = StringFogRuntime.b(new byte[]{});
                break;
            case 47:
            case 57:
                str = StringFogRuntime.b(new byte[]{});
                break;
        }
        return str;
    }

    public SpannableString spanById(int id, String name) {
        ArrayList<Element> elementList = new ArrayList<>();
        int color = CC.black;
        // Only a non-empty name is searched, so a null name skips trimming and is later
        // concatenated as the text "null".
        if (!TextUtils.isEmpty(name)) {//去客户前缀
            if (name.contains(StringFogRuntime.b(new byte[]{}))) {
                int i = name.indexOf(StringFogRuntime.b(new byte[]{}));
                int lastI = name.lastIndexOf(StringFogRuntime.b(new byte[]{}));
                // Trims only when the marker sits within the first five characters. For example,
                // with the marker at index 3 the name becomes `name.substring(4)`; at index 7 the
                // name is kept whole.
                if (i != -1 && i < 5) {
                    name = name.substring(i + 1);
                }

            }
        }
        String colName = getTitleById(id);
        // Three layouts: ids 0, 1, 38, 39, 48 and 49 show `qty` then the `dan` count. Ids 47 and
        // 57 show only the amount. Every other id, including ones without a title, shows `qty`
        // then the `cut` count.
        switch (id) {
            case 38:
            case 48:
            case 39:
            case 49:
            case 0:
            case 1:
                // The count element is passed size 16 and a true flag, while the name line below
                // it uses 13 and false.
                elementList.add(Element.of(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, color, CC.seBai, true));
                elementList.add(Element.of(name + colName + StringFogRuntime.b(new byte[]{}) + dan + HomeUnit.danUnit + StringFogRuntime.b(new byte[]{}), 13, color, CC.seBai, false));

                break;
            case 47:
            case 57:
                // `amt` is used only by this branch, formatted without trailing zeros before the
                // amount unit is appended.
                String amtStr = DataUtil.formatDoubleNoTrailingZeros(amt) + HomeUnit.amtUnit;
                elementList.add(Element.of(name + colName + StringFogRuntime.b(new byte[]{}) + amtStr + StringFogRuntime.b(new byte[]{}), 13, color, CC.seBai, false));
                break;
            default:
                elementList.add(Element.of(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, color, CC.seBai, true));
                elementList.add(Element.of(name + colName + StringFogRuntime.b(new byte[]{}) + cut + HomeUnit.cutUnit + StringFogRuntime.b(new byte[]{}), 13, color, CC.seBai, false));
                break;
        }
        return DataUtil.buildSpannable(elementList);
    }
}
