/*
 * One row of the design-progress table, exposed as a list of cell texts rather than per-column
 * getters. getTextList and the static getHeaderTextList each return eight entries in the same
 * order, so an index in one names the same column in the other. The Tablizable getters return
 * empty text and getItemType returns 1. currentColor and getSpannable cache their results on the
 * instance.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.graphics.Color;
import android.text.SpannableString;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.PercentCalculator;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ItemViewDesignProgress extends BaseSeletable implements Tablizable {

    public int id;
    public int rowIndex;
    public String styleNo;
    public String downVersionTime;
    public int designQty;
    public String designFabricNo;
    public String qcFinishTime;
    public String washReDeliveryTime;
    public String developDiffTime;

    public List<ColorTextUnit> developTextLabelList;

    /**
     * Blends the two colours once at ratio 0.9 and caches the result, with 0 meaning not yet
     * computed, so arguments passed to later calls are ignored.
     */
    public int currentColor(int color4, int color5) {
        if (currentColor == 0) {
            min = Math.min(1.0F, 75.0F);
            currentColor = PercentCalculator.blendColors((float) 0.9, color4, color5);
        }
        return currentColor;
    }

    private int currentColor;
    private float min;
    private SpannableString spannable;

    @Override
    public String getColumn1() {
        return "";
    }

    /**
     * Arrays.asList returns a fixed-size list. Null string fields stay null entries, while
     * rowIndex and designQty are converted to text, e.g. 12 gives "12".
     */
    public List<String> getTextList() {
        return Arrays.asList(
                rowIndex + "",
                styleNo,
                designQty + "",
                designFabricNo, downVersionTime, qcFinishTime,
                washReDeliveryTime,
                developDiffTime);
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

    @Override
    public String getString() {
        return "";
    }


    @Override
    public int getItemType() {
        return 1;
    }

    public float getMin() {
        return min;
    }

    public SpannableString getSpannable() {
        // Uses the same guard as the other row types: the spannable is built only for a non-empty
        // list when no non-empty cache exists. Text is always seWhite here, instead of a parsed
        // cf.
        if (!DataUtil.isListEmpty(developTextLabelList) && (spannable == null || spannable.length() <= 0)) {
            String splitDot = StringFogRuntime.b(new byte[]{});
            ArrayList<Element> elementList = new ArrayList<>();
            Element element;
            for (int i = 0; i < developTextLabelList.size(); i++) {
                ColorTextUnit oneItem = developTextLabelList.get(i);
                // A cb equal to the constant gives seOrange; anything else goes to
                // Color.parseColor, which throws on invalid text.
                int backColor = Objects.equals(oneItem.cb, StringFogRuntime.b(new byte[]{})) ?
                        CC.seOrange : Color.parseColor(oneItem.cb);
                element = Element.of(oneItem.text,
                        14,
                        CC.seWhite,
                        backColor,
                        false);
                elementList.add(element);
            }
            spannable = DataUtil.buildSpannableWithSeparator(splitDot, elementList);
        }
        return spannable;
    }

    public static List<String> getHeaderTextList() {
        // Entries 0, 1 and 7 are resource strings and entries 2 to 6 are constants; keep this list
        // in step with getTextList's order.
        List<String> headerItems = Arrays.asList(
                ContextKeeper.getAppContext().getString(R.string.xu),
                ContextKeeper.getAppContext().getString(R.string.kuanhao),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}),
                ContextKeeper.getAppContext().getString(R.string.haoshi)

        );
        return headerItems;

    }

}
