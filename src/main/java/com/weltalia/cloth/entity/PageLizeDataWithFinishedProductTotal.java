/*
 * Paged result of T extended with finished-product sums and a Total object. sumInPack and
 * sumInWashBack each build a three-piece span at size 15 on the seBai background. The first two
 * pieces are black and come from the inherited page field's t and q values, each followed by the
 * same fixed unit string. The last piece is sumResponsibleQty in blueText.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.Total;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class PageLizeDataWithFinishedProductTotal<T> extends PageLizeData<T> {
    public double sumPlateCarNum;
    public double sumFabricNum;
    public int sumResponsibleQty;
    public Total total;

    public SpannableString sumInPack(int byWhat){
        SpannableString spannableString;
        ArrayList<Element> elements = new ArrayList<>();
        int them = CC.black;
        int value = CC.blueText;
        int background = CC.seBai;
        int textSize = 15;
        // The same unit string is appended to both page.t and page.q, so the two pieces differ
        // only in their value.
        String unit = StringFogRuntime.b(new byte[]{85});
        String tUnit = page.t  + unit;
        String qUnit = page.q  + unit;

        elements.add(Element.of(tUnit, textSize, them, background,false));
        elements.add(Element.of(qUnit, textSize, them, background,false));
        // Prefixing with an empty string turns the int into text, so 7 becomes "7"; this is the
        // only piece that uses the blueText colour.
        elements.add(Element.of(""+ sumResponsibleQty, textSize, value, background,false));
        spannableString = DataUtil.buildSpannable(elements);
        return spannableString;
    }

    public SpannableString sumInWashBack(int byWhat){
        SpannableString spannableString;
        int background = CC.seBai;
        int them = CC.black;
        int value = CC.blueText;
        int textSize = 15;
        ArrayList<Element> elements = new ArrayList<>();
        // Same unit and piece layout as sumInPack, so both methods give identical spans for the
        // same data.
        String unit = StringFogRuntime.b(new byte[]{85});
        String tUnit = page.t  + unit;
        String qUnit = page.q  + unit;

        elements.add(Element.of(tUnit, textSize, them, background,false));
        elements.add(Element.of(qUnit, textSize, them, background,false));
        elements.add(Element.of(""+ sumResponsibleQty, textSize, value, background,false));
        spannableString = DataUtil.buildSpannable(elements);
        return spannableString;
    }
}
