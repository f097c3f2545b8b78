/*
 * Holds a quantity with a cut count or order count, read by Gson, and turns it into styled
 * SpannableString labels or TapableText cells. Each builder joins the numbers with HomeUnit unit
 * suffixes and StringFogRuntime.b separators. It then either passes a list of Element pieces to
 * DataUtil.buildSpannable or stores plain text on a TapableText. The four tap builders all start
 * from TapableText.boldUnitWithSource with this object as the weakly held data source and a
 * minimum height of 30. Each then attaches the imei and adId as extra info.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QtyNumUnit {
    /**
     * Gson reads any one of these JSON keys into qty. If a payload carries several of them, the
     * one read last wins. Serialization writes "qty".
     */
    @SerializedName(alternate = {"orderQty","outQty","totalOrderQty","washingQty","storeNum"}, value = "qty")
    public int qty;
    public String title;
    @SerializedName(alternate = {"cutNum","sewNum"},value = "cut")
    public int cutNum;
    @SerializedName(alternate = {"orderNum","outNum"},value ="num")
    public int num; //单数

    /**
     * Builds a two-piece header. el1 holds the quantity with HomeUnit.qtyUnit, and el2 holds the
     * title and num with HomeUnit.danUnit. Both use size 16 and differ only in their last flag. A
     * null title is joined as the text "null".
     */
    public SpannableString detailQtyDanHeader() {
        Element el1 = new Element(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true);
        Element el2 = new Element(title + StringFogRuntime.b(new byte[]{}) + num + HomeUnit.danUnit, 16, CC.black, CC.seBai, false);
        SpannableString spannableString = DataUtil.buildSpannable(Arrays.asList(el1, el2));
        return spannableString;
    }

    /**
     * The first piece, quantity and cut count, is sized two below textSize; the imei piece uses
     * textSize itself. For example, textSize 16 gives 14 and 16.
     */
    public SpannableString qtyCutAttr(String imei,int textSize){
        List<Element> els = new ArrayList<>();
        els.add(Element.of(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{})+cutNum+HomeUnit.cutUnit +StringFogRuntime.b(new byte[]{}),textSize-2,CC.seBai,CC.seBai,true));
        els.add(Element.of(imei, textSize,CC.seBai,CC.seBai,true));
        SpannableString spannableString = DataUtil.buildSpannable(els);
        return spannableString;
    }

    public SpannableString qtyDanAttr(String imei,int textSize){
        List<Element> els = new ArrayList<>();
        els.add(Element.of(qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{})+ num +HomeUnit.danUnit +StringFogRuntime.b(new byte[]{}),textSize-2,CC.seBai,CC.seBai, true));
        els.add(Element.of(imei, textSize, CC.seBai,CC.seBai,true));
        SpannableString spannableString = DataUtil.buildSpannable(els);
        return spannableString;
    }

    /**
     * Wraps qtyCutAttr at size 16 in a cell with rounded corners and the given fill colour. The
     * extraInfoParam calls store imei, imei and adId under StringFogRuntime.b keys, so a tap
     * handler can read them back through bjectByKeyInExtraParam.
     */
    public TapableText toQtyCutAttrTap(String imei,int tappableFillColor,int adId){
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(tappableFillColor);
        tap.text = qtyCutAttr(imei,16);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }

    /**
     * Same steps as toQtyCutAttrTap, but the text comes from qtyDanAttr, which shows num with
     * HomeUnit.danUnit instead of the cut count.
     */
    public TapableText toQtyDanAttrTap(String imei,int tappableFillColor,int adId){
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(tappableFillColor);
        tap.text = qtyDanAttr(imei,16);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }

    /**
     * Sets textWithoutSpan rather than text, so this cell carries plain text with the imei
     * appended after the counts.
     */
    public TapableText toQtyDanThreeRowTap(String imei, int tappableFillColor,int adId){
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(tappableFillColor);
        tap.textWithoutSpan = qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{})+ num +HomeUnit.danUnit +StringFogRuntime.b(new byte[]{}) + imei;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }

    /**
     * Differs from toQtyDanThreeRowTap only in putting HomeUnit.timesUnit after num.
     */
    public TapableText toQtyTimesSimpleTap(String imei, int tappableFillColor,int adId){
        TapableText tap = TapableText.boldUnitWithSource(this, 30).normalCornerWithFillColor(tappableFillColor);
        tap.textWithoutSpan = qty + HomeUnit.qtyUnit + StringFogRuntime.b(new byte[]{})+ num +HomeUnit.timesUnit +StringFogRuntime.b(new byte[]{}) + imei;
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),imei);
        tap.extraInfoParam(StringFogRuntime.b(new byte[]{}),adId);
        return tap;
    }
}
