/*
 * Builds the styled summary text for a batch wash send from five size-15 elements. Fixed black,
 * non-bold pieces surround two red, bold numbers: the form's bedCount and then its
 * totalWashSendQty. The elements keep their list order, which is the order the text reads in.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.util;

import com.weltalia.cloth.entity.washmanage.WashBatchSendForm;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public final class WashBatchSendFormTextMaker {
    public static Elements makeFormText(WashBatchSendForm form) {
        ArrayList<Element> elements = new ArrayList<>();

        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
        elements.add(Element.of(String.valueOf(form.bedCount()), 15, CC.googleRed, CC.seBai, true));

        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));
        elements.add(Element.of(String.valueOf(form.totalWashSendQty()), 15, CC.googleRed, CC.seBai, true));

        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 15, CC.black, CC.seBai, false));

        return Elements.of(elements);
    }
}
