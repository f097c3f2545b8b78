/*
 * Turns a WashBatchSendRowForm into display strings for one row of a batch wash send. makeRowText
 * styles taskNo, styleNo and cutNo as three elements in fixed colors and sizes, and the getters
 * give each other field as plain text.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.util;

import com.weltalia.cloth.entity.washmanage.WashBatchSendRowForm;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public final class WashBatchSendRowFormTextMaker {
    public static Elements makeRowText(WashBatchSendRowForm form) {
        ArrayList<Element> elements = new ArrayList<>();

        // Element order is reading order: taskNo in black bold at 14, then a prefixed styleNo in
        // green bold at 15, then a prefixed cutNo in red regular at 15.
        elements.add(Element.of(emptyIfNull(form.taskNo), 14, CC.black, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + emptyIfNull(form.styleNo), 15, CC.googleGreen, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + emptyIfNull(form.cutNo), 15, CC.googleRed, CC.seBai, false));

        return Elements.of(elements);
    }

    /**
     * Keeps a null field out of string concatenation, where Java would write it as the text null.
     */
    public static String emptyIfNull(String input) {
        return input == null ? "" : input;
    }

    public static String getCutColorName(WashBatchSendRowForm form) {
        // A null or empty color name falls back to a fixed string instead of showing nothing.
        if (form.cutColorName == null || form.cutColorName.length() == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else {
            return form.cutColorName;
        }
    }

    public static String getCutQtyText(WashBatchSendRowForm form) {
        return StringFogRuntime.b(new byte[]{}) + form.cutQty;
    }

    public static String getEtWashBackFinishTime(WashBatchSendRowForm form) {
        return emptyIfNull(form.etWashBackFinishTime);
    }

    public static String getWashDesc(WashBatchSendRowForm form) {
        return emptyIfNull(form.washDesc);
    }

    /**
     * Passes form.qtyForSubmit() through unchanged, with no null handling here.
     */
    public static String getQtyForSubmit(WashBatchSendRowForm form) {
        return form.qtyForSubmit();
    }

    public static String getWashSendTime(WashBatchSendRowForm form) {
        return emptyIfNull(form.washSendTime);
    }
}
