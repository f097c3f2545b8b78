/*
 * Holds one pack-warning row with wash-back, cut and time-difference data, and builds two styled
 * column texts plus their fixed header strings. The Tablizable getters return empty strings and
 * item type 0, so the text comes from column1TextSpan and column2TextSpan. provideFirstFlag always
 * returns false, so both spans use CC.black for their text. The diffTime piece is meant to sit on
 * the background color from getDiffTimeBackgroundColor.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class PackWarnItem implements Tablizable {

    public int factoryId;

    public String factoryName;
    public String taskNo;
    public String styleNo;
    public String clientName;
    public String colorName;
    public String washBackTime;
    public int washBackQty;
    public int cutQty;
    public String cutNo;
    public String diffTime;
    /**
     * Must be a value that Color.parseColor accepts, such as "#FF0000"; an unknown color string
     * makes getDiffTimeBackgroundColor throw IllegalArgumentException.
     */
    public String diffTimeColor;
    public int rowIndex;
    public int id;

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

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Always false, so firsFlagColor in both spans always resolves to CC.black.
     */
    public boolean provideFirstFlag() { return false; }

    /**
     * Three pieces: styleNo with colorName added only when non-empty, factoryName with clientName,
     * and cutNo with cutQty.
     */
    public SpannableString column1TextSpan() {
        ArrayList itis = new ArrayList<>();


        int firsFlagColor = (provideFirstFlag()) ? CC.googleRed: CC.black;

        itis.add(Element.of(styleNo+(TextUtils.isEmpty(colorName)?"":StringFogRuntime.b(new byte[]{})+colorName)+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        itis.add(Element.of(factoryName+StringFogRuntime.b(new byte[]{})+clientName+StringFogRuntime.b(new byte[]{}),14,firsFlagColor, CC.seBai,false));
        itis.add(Element.of(cutNo+StringFogRuntime.b(new byte[]{})+cutQty,14,firsFlagColor, CC.seBai,false));

        return DataUtil.buildSpannable(itis);
    }


    public SpannableString column2TextSpan() {
        ArrayList itis = new ArrayList<>();


        int firsFlagColor = (provideFirstFlag()) ? CC.googleRed: CC.black;


        itis.add(Element.of(washBackQty+StringFogRuntime.b(new byte[]{}),14,firsFlagColor,CC.seBai ,false));
        itis.add(Element.of(washBackTime+StringFogRuntime.b(new byte[]{}),14,firsFlagColor,CC.seBai ,false));
        // Unlike the other pieces, this one passes Color.WHITE instead of CC.seBai, so it can be
        // drawn over the diffTimeColor background.
        itis.add(Element.of(diffTime,14,firsFlagColor,Color.WHITE ,false));

        return DataUtil.buildSpannable(itis);
    }

    public int getDiffTimeBackgroundColor(){
        return Color.parseColor(diffTimeColor);
    }




    /**
     * Three fixed pieces joined in the same way as headerColumn2Text.
     */
    public static String headerColumn1Text() {
        ArrayList<Object> pi = new ArrayList<>();
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));


        String friends = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), pi);
        return friends;
    }

    public static String headerColumn2Text() {
        ArrayList<Object> pi = new ArrayList<>();
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));
        pi.add(StringFogRuntime.b(new byte[]{}));


        String friends = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), pi);
        return friends;
    }

}
