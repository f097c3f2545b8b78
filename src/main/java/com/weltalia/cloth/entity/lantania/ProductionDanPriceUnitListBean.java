/*
 * Leaf price row under a class name, with item type 2. Its table columns give the name n and the
 * price p as text. fullCraftDescSpan renders n, then craftDesc between two fixed one-character
 * strings. Every element uses 13 and CC.seBai, with black for the name and CC.blueText for the
 * description part.
 */
package com.weltalia.cloth.entity.lantania;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProductionDanPriceUnitListBean implements MultiItemEntity, Tablizable {
    public String craftDesc;
    public double p;
    public String n;

    @Override
    public int getItemType() {
        return 2;
    }

    /**
     * Only the parts that are present are added. With only n set, the span holds just the name.
     * With only craftDesc set, it holds the two fixed strings around the description, all in blue.
     */
    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> ele = new ArrayList<>();
        final int black = CC.black;
        final int blue = CC.blueText;
        if (!TextUtils.isEmpty(n)) {
            ele.add(Element.of(n,13,black,CC.seBai,false));
        }
        if (!TextUtils.isEmpty(craftDesc)) {
            ele.add(Element.of(StringFogRuntime.b(new byte[]{82}),13,blue,CC.seBai,false));
            ele.add(Element.of(craftDesc,13,blue,CC.seBai,false));
            ele.add(Element.of(StringFogRuntime.b(new byte[]{83}),13,blue,CC.seBai,false));
        }
        return DataUtil.buildSpannable(ele);
    }

    @Override
    public String getColumn1() {
        return n;
    }

    @Override
    public String getColumn2() {
        // Double.toString always gives a decimal form. For example, 12 prints as "12.0", and
        // values of 10^7 or more use E notation.
        return Double.toString(p);
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }


}
