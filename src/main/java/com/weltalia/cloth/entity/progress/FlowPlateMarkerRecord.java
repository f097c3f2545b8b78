/*
 * Formats one marker record's single number, fabric width and description for a preview node. It
 * gives them both as plain strings (subInfo, subInfoSimple) and as a colored span (subInfoSpan),
 * and treats a width of null or 0 as absent throughout.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.math.BigDecimal;
import java.util.ArrayList;

public class FlowPlateMarkerRecord {
    public int id;
    public int plateMarkerUserId;
    public String plateMarkerUserName;
    public String plateMarkerTime;
    public String plateMarkerDesc;
    public String markerSingleNum;
    public Double markerFabricWidth;

    /**
     * Null or zero gives an empty string. Otherwise trailing zeros are dropped without exponent
     * notation, so 150.0 becomes 150 and 1.50 becomes 1.5.
     */
    public static String fabricWidthText(Double w) {
        if (w == null || w == 0) return "";
        return BigDecimal.valueOf(w).stripTrailingZeros().toPlainString();
    }

    /**
     * Each part gets its own fixed prefix, and a separator goes between them only when both exist.
     */
    private String singleNumWithFabricWidth() {
        String numPart = TextUtils.isEmpty(markerSingleNum)
                ? ""
                : StringFogRuntime.b(new byte[]{}) + markerSingleNum;
        if (!hasFabricWidth()) return numPart;
        String fw = StringFogRuntime.b(new byte[]{}) + fabricWidthText(markerFabricWidth);
        if (TextUtils.isEmpty(numPart)) {
            return fw;
        }
        return numPart + StringFogRuntime.b(new byte[]{}) + fw;
    }

    public boolean hasFabricWidth() {
        return markerFabricWidth != null && markerFabricWidth != 0;
    }

    /**
     * Number elements use CC.blueText and width elements use CC.googleRed, with the values in
     * bold. A separator element comes before the width only when a number precedes it. The
     * description is left out in the vertical style, and its connector gets a leading part only
     * when other elements came first.
     */
    public CharSequence subInfoSpan(boolean isVerticalStyle) {
        final ArrayList<Element> list = new ArrayList<>();
        if(!TextUtils.isEmpty(markerSingleNum)) {
            list.add( Element.of(StringFogRuntime.b(new byte[]{}), -1, CC.blueText, -1, false));
            list.add(Element.of(markerSingleNum, -1, CC.blueText, -1, true));
        }
        if(hasFabricWidth()) {
            if(!DataUtil.isListEmpty(list)) {
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), -1, CC.googleRed, -1, true));
            }
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), -1, CC.googleRed, -1, false));
            list.add(Element.of(fabricWidthText(markerFabricWidth), -1, CC.googleRed, -1, true));
        }
        if(!isVerticalStyle && !TextUtils.isEmpty(plateMarkerDesc)) {
            String connect = list.isEmpty() ? "" : StringFogRuntime.b(new byte[]{});
            connect += StringFogRuntime.b(new byte[]{});
            connect += plateMarkerDesc;
            list.add(Element.of(connect, -1, CC.blueText, -1, false));
        }
        return DataUtil.buildSpannable(list);
    }


    public String subInfo() {
        String numPart = singleNumWithFabricWidth();
        String descPart = TextUtils.isEmpty(plateMarkerDesc) ? "" : StringFogRuntime.b(new byte[]{}) + plateMarkerDesc;
        String result = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), numPart, descPart);
        return result;
    }

    /**
     * The same number and width text as subInfo, but without the description.
     */
    public String subInfoSimple() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), singleNumWithFabricWidth());
    }
}
