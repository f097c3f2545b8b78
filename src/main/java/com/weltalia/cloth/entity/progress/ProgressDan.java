/*
 * Holds one progress-list row decoded by Gson and turns it into display text: plain strings for
 * the Tablizable table columns and SpannableStrings for styled cells. Integer flags are read
 * through boolean helpers (firstFlag, delFlag, end), and those flag values decide colour and
 * emphasis in the span builders. Only columns 1 and 2 carry text; columns 3 and 4 return null.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.ColorTextUnit;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProgressDan implements Tablizable{
    public int id;
    public String taskNo;
    public String orderNo;
    public String styleNo;
    public String clientName;
    public String bigClassName;
    public String subClassName;
    public String bigClassId;
    public String subClassId;
    public int orderQty;
    public int currProcess;
    public String currProcessName;
    public String currProcessTime;
    public String issuedDate;
    public String deliveryDate;
    public int orderStatus;
    public int delFlag;
    public int firstFlag;
    /**
     * Gson fills this list from either the imgs or the images key, so both response shapes land in
     * the same field.
     */
    @SerializedName(value = "imgs", alternate = "images")
    public ArrayList<UploadedImage> imgs;
    public String shaftTime;

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * True only when firstFlag is exactly 1; any other value, such as 0 or 2, counts as false.
     * leftTextSpan uses it to pick the text colour.
     */
    public boolean firstFlag(){
        return firstFlag == 1;
    }

    @NonNull
    public String getMainInfo(){
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                styleNo, taskNo, orderNo, clientName, orderQty);
    }

    public String getString(){
        return getMainInfo();
    }

    public boolean delFlag(){
        return delFlag == 1;
    }


    public String deleteInfo(){
        return StringFogRuntime.b(new byte[]{})+getMainInfo()+StringFogRuntime.b(new byte[]{});
    }

    /**
     * orderStatus 2 is the finished state. getColumn2SpannableString repeats this check inline to
     * decide whether the delivery date is emphasized.
     */
    public boolean end(){
        return orderStatus == 2;
    }

    /**
     * Builds four elements in order: styleNo at size 14, taskNo with a suffix at 12, orderNo with
     * orderQty at 14, and currProcessName at 14. All four share one colour, CC.googleRed for a
     * first-flag row and CC.black otherwise. A null field inside a concatenation shows as the text
     * null.
     */
    public SpannableString leftTextSpan(){
        ArrayList<Element> list = new ArrayList<>();
        int textColor = firstFlag()? CC.googleRed : CC.black;
        list.add(Element.of(styleNo, 14, textColor, CC.seBai, false));
        list.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}), 12, textColor, CC.seBai, false));

        list.add(Element.of(orderNo+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{}), 14, textColor, CC.seBai, false));

        list.add(Element.of(currProcessName, 14, textColor, CC.seBai, false));

        return DataUtil.buildSpannable(list);
    }

    @Override
    public String getColumn1() {
        // Five fields are joined by plain string concatenation with StringFogRuntime strings
        // between them, so a null field appears as the literal text null.
        return styleNo +StringFogRuntime.b(new byte[]{})+ taskNo +StringFogRuntime.b(new byte[]{})+ orderNo +StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{})+currProcessName;
    }

    @Override
    public String getColumn2() {
        return issuedDate+StringFogRuntime.b(new byte[]{})+deliveryDate+StringFogRuntime.b(new byte[]{})+currProcessTime;
    }

    /**
     * Three units share mainTextColor, the white colour resource and size 15: issued date,
     * delivery date and currProcessTime. The delivery-date unit gets emphasize() only while
     * orderStatus is not 2. For example, status 1 emphasizes it, while status 2 renders it like
     * the other units.
     */
    public SpannableString getColumn2SpannableString(int mainTextColor){
        //发单日、交货日、进度
        List<ColorTextUnit> units = Arrays.asList(
                ColorTextUnit.ofColors(mainTextColor, CC.getColorById(R.color.white), issuedDate+StringFogRuntime.b(new byte[]{})).setTextSize(15),
                orderStatus != 2? ColorTextUnit.ofColors(mainTextColor, CC.getColorById(R.color.white), deliveryDate+StringFogRuntime.b(new byte[]{})).emphasize().setTextSize(15) :
                        ColorTextUnit.ofColors(mainTextColor, CC.getColorById(R.color.white), deliveryDate+StringFogRuntime.b(new byte[]{})).setTextSize(15),
                ColorTextUnit.ofColors(mainTextColor, CC.getColorById(R.color.white), currProcessTime).setTextSize(15));
        return DataUtil.applyColorUnits("", units);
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
