/*
 * Holds one cut record read by Gson, where cutDate and cutQuantity also accept a second key, and
 * turns it into display text for a selectable list. flowScanOrderSubmitSpan puts the cut quantity
 * as a header in front of the text from flowScanOrderSubmitBody. That body text in turn uses
 * specSewFactoryGroupShowInfo. The selected state inherited from BaseSeletable picks the color of
 * both parts. getString builds a similar plain line without the factory and group part.
 */
package com.weltalia.cloth.entity.ProductionOrderSubmit;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class POSModel extends BaseSeletable {
    public int id;
    public String cloth;
    public String clientName;
    public String modelNo;
    public String styleNo;
    //裁床单号
    public String cutNo;
    public String taskNo;
    @SerializedName(value = "cutDate",alternate = "cutTime")
    public String cutDate;
    @SerializedName(value = "cutQuantity",alternate = "cutQty")
    public int cutQuantity;
    public int sewSpecFactoryId;
    public String sewSpecFactoryName;
    public String sewGroups;
    public String lineColor;
    public String styleName;


    public String flowScanOrderSubmitHeader(){
        return String.valueOf(cutQuantity);
    }

    /**
     * The result is two groups, each joined by DataUtil.joinNonEmptyVarargs with a separator from
     * StringFogRuntime.b, with another such string between them. The factory/group text from
     * specSewFactoryGroupShowInfo leads the second group.
     */
    public String flowScanOrderSubmitBody(){
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),styleName,styleNo) +
                StringFogRuntime.b(new byte[]{})+
                DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),specSewFactoryGroupShowInfo(),cutDate,clientName,taskNo);
    }

    public  String  flowScanOrderSubmitColumn1 (){
        // Java string concatenation turns a null cutNo into the text "null".
        return cutNo+StringFogRuntime.b(new byte[]{});

    }


    /**
     * The header span covers [0, header.length()) and the body span runs from there to the end, so
     * the separator takes the body style. For example, cutQuantity 120 gives header "120", which
     * is bold at indices 0 to 2. Both spans use 17dp and the same color and differ only in weight.
     */
    public SpannableString flowScanOrderSubmitSpan() {
        String header = flowScanOrderSubmitHeader();
        String body= flowScanOrderSubmitBody();
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(header);
        stringBuffer.append(StringFogRuntime.b(new byte[]{}));
        stringBuffer.append(body);



        SpannableString spannableString = new SpannableString(stringBuffer);

        TextAppearanceSpan cutNoFirstflag = new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(17), ColorStateList.valueOf(isSelected()?CC.seJuse:CC.black), null);
        spannableString.setSpan(cutNoFirstflag, 0, header.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextAppearanceSpan xlblackfl = new TextAppearanceSpan(null, Typeface.NORMAL, DeviceUtil.dpToPx(17), ColorStateList.valueOf(isSelected()?CC.seJuse:CC.black), null);
        spannableString.setSpan(xlblackfl, header.length(), stringBuffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }


    @Override
    public String getString() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),cutQuantity,styleName,styleNo) +
                StringFogRuntime.b(new byte[]{})+
                DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),cutDate,clientName,taskNo);
    }

    /**
     * Returns "" when both sewSpecFactoryName and sewGroups are empty. Otherwise the factory name
     * is wrapped between a leading and a trailing string, and the groups are added after it when
     * sewGroups is non-empty. Both branches append the factory name.
     */
    public String specSewFactoryGroupShowInfo(){
        StringBuffer stringBuffer=new StringBuffer();
        if(!TextUtils.isEmpty(sewSpecFactoryName) || !TextUtils.isEmpty(sewGroups)){
            stringBuffer.append(StringFogRuntime.b(new byte[]{}));
            if(!TextUtils.isEmpty(sewGroups)){
                stringBuffer.append(sewSpecFactoryName);
                stringBuffer.append(StringFogRuntime.b(new byte[]{}));
                stringBuffer.append(sewGroups);
            }else{
                stringBuffer.append(sewSpecFactoryName);
            }
            stringBuffer.append(StringFogRuntime.b(new byte[]{}));

        }
        return  stringBuffer.toString();
    }
}
