/*
 * Serializable order detail. getDanInfoElements builds styled text pieces: factory and cut number
 * in red, style number in green, then fixed strings alternating with task number, category,
 * client, cut quantity, delivery date and issued date. Each Element gets text, size, colour,
 * background and a flag that is true for the first four pieces only.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuditDetailOrder implements Serializable {
    public int id;
    public String taskNo;
    public String styleNo;
    public String issuedDate;
    public String deliveryDate;
    public String clientName;
    public String cutNo;
    public String factoryName;
    public int cutCodeSumQty;
    public int orderQty;
    public int cutQty;
    public String bigClassName;
    public String subClassName;
    public double masterPrice;
    public double takePrice;
    public double checkPrice;

    public int auditSew;
    public int auditPack;
    public boolean audit;

    public List<UploadedImage> imgs;

    public Elements getDanInfoElements() {

        ArrayList<Element> elements = new ArrayList<>();
        // Works on a local copy so the field stays unchanged: null or empty becomes "", anything
        // else is trimmed.
        String cutNo = this.cutNo;
        if (TextUtils.isEmpty(cutNo)) {
            cutNo = "";
        } else {
            cutNo = cutNo.trim();
        }
        // The fixed ending is added only to a non-empty cutNo that lacks it, so it never appears
        // twice. An empty cutNo stays empty.
        if (!TextUtils.isEmpty(cutNo) && !cutNo.endsWith(StringFogRuntime.b(new byte[]{}))) {
            cutNo = cutNo + StringFogRuntime.b(new byte[]{});
        }
        // factoryName and the adjusted cutNo are combined through DataUtil.joinNonEmptyVarargs
        // into one red, size-18 piece.
        String s = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), factoryName, cutNo);
        elements.add(Element.of(s, 18, CC.googleRed, CC.seBai, true));
        elements.add(Element.of(styleNo, 18, CC.googleGreen, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, true));
        elements.add(Element.of(taskNo, 14, CC.black, CC.seBai, true));
        // The category is bigClassName and subClassName joined by concatWithEmptySeparator, then
        // wrapped in fixed strings.
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(bigClassName, subClassName) + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        // From here on, each value comes after a size-14 fixed string and a size-13 fixed string.
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(clientName, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
        // The int is turned into text because Element takes a string.
        elements.add(Element.of(cutQty + "", 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(deliveryDate, 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai, false));
        elements.add(Element.of(issuedDate, 14, CC.black, CC.seBai, false));
        return Elements.of(elements);

    }
}
