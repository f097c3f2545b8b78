/*
 * One submission record for the by-date view, read from JSON and shown as a table row of item type
 * 1. delFlag drives reactable, which switches the colors of the first column, and hasClicked keeps
 * a click state through the Clickable interface. fullCraftDescSpan builds a styled style, class
 * and craft line, and the two title methods build text from a prefix supplied by the caller.
 */
package com.weltalia.cloth.entity.empsubmit;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.listener.Clickable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class EmpSubmitByDate extends BaseSeletable implements Tablizable, MultiItemEntity, Clickable {

    public String startTime;
    public String className; //类名
    /**
     * Gson accepts either the cutCode or the cutNo key for this field.
     */
    @SerializedName(value = "cutCode", alternate = {"cutNo"})
    public String cutCode;
    public String taskNo;
    /**
     * Only the value 1 makes the record reactable; any other value, including the default 0, does
     * not.
     */
    public int delFlag;

    // 工艺信息
    public String craftCode;//工艺编码
    public String craftDesc;
    public String craftName;//工艺名称

    public String clientName;
    public int submitQty;
    public String styleNo;

    /**
     * A package-private flag; the constructor sets it to false explicitly, and the Clickable
     * methods read and write it.
     */
    boolean hasClicked;


    public double price;
    public double amount;

    public int id;
    public int pcsid;


    public EmpSubmitByDate() {
        this.hasClicked = false;
    }

    public boolean isHeader() {
        return false;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getString() {
        return null;
    }

    @Override
    public String getColumn1() {
        // Joins the cut code, client and task number; a null field prints as "null".
        return cutCode + StringFogRuntime.decode(new byte[]{}) + clientName + StringFogRuntime.decode(new byte[]{}) + taskNo;
    }

    @Override
    public String getColumn2() {
        return styleNo + StringFogRuntime.decode(new byte[]{}) + className + StringFogRuntime.decode(new byte[]{}) + craftName;
    }

    @Override
    public String getColumn3() {
        return submitQty + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public SpannableString column1Span() {
        ArrayList<Element> e = new ArrayList<>();
        // When reactable, the text uses CC.googleRed and the cut code uses CC.cutNoFirstflag;
        // otherwise black and CC.cutNoNofirstflag.
        int color1 = reactable() ? CC.googleRed : CC.black;
        int color23 = reactable() ? CC.cutNoFirstflag : CC.cutNoNofirstflag;
        // Only the cut code gets true as the last Element.of argument; the other parts pass false.
        e.add(Element.of(cutCode + StringFogRuntime.decode(new byte[]{}), 14, color23, CC.seBai, true));
        e.add(Element.of(StringFogRuntime.decode(new byte[]{}) + clientName + StringFogRuntime.decode(new byte[]{}) + taskNo, 14, color1, CC.seBai, false));
        return DataUtil.buildSpannable(e);
    }

    public SpannableString fullCraftDescSpan() {
        ArrayList<Element> e = new ArrayList<>();
        int color1 = CC.black;
        int color4 = CC.blueText;
        if (!TextUtils.isEmpty(styleNo)) {
            e.add(Element.of(styleNo, 16, color1, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(className)) {
            // A decoded piece goes before the class name or the craft name only when something
            // precedes it. With styleNo empty and className present, the text therefore starts
            // with the class name.
            if (!DataUtil.isListEmpty(e)) {
                e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 16, color1, CC.seBai, false));
            }
            e.add(Element.of(className, 16, color1, CC.seBai, false));
        }
        if (!TextUtils.isEmpty(craftName)) {
            if (!DataUtil.isListEmpty(e)) {
                e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 16, color1, CC.seBai, false));
            }
            e.add(Element.of(craftName, 16, color1, CC.seBai, false));
        }
        // The description always gets its two surrounding pieces in CC.blueText, even when nothing
        // comes before it.
        if (!TextUtils.isEmpty(craftDesc)) {
            e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 16, color4, CC.seBai, false));
            e.add(Element.of(craftDesc, 16, color4, CC.seBai, false));
            e.add(Element.of(StringFogRuntime.decode(new byte[]{}), 16, color4, CC.seBai, false));
        }


        // When all four fields are empty, an empty element list is passed to buildSpannable.
        return DataUtil.buildSpannable(e);
    }

    @Override
    public boolean hasClicked() {
        return hasClicked;
    }

    @Override
    public void setHasClick(boolean has) {
        hasClicked = has;
    }

    public String deleteSubmitTitle(String craftF) {
        // The description part, preceded by a decoded piece, is inserted only when craftDesc is
        // non-empty; otherwise nothing is inserted.
        String craftCodeStr = !TextUtils.isEmpty(craftDesc) ? StringFogRuntime.decode(new byte[]{}) + craftDesc : "";
        return craftF + StringFogRuntime.decode(new byte[]{}) + craftName + craftCodeStr + StringFogRuntime.decode(new byte[]{}) + submitQty + StringFogRuntime.decode(new byte[]{});
    }

    /**
     * Built the same way as deleteSubmitTitle from the same fields and prefix.
     */
    public String changeQtyTitle(String craftF) {
        String craftCodeStr = !TextUtils.isEmpty(craftDesc) ? StringFogRuntime.decode(new byte[]{}) + craftDesc : "";
        return craftF + StringFogRuntime.decode(new byte[]{}) + craftName + craftCodeStr + StringFogRuntime.decode(new byte[]{}) + submitQty + StringFogRuntime.decode(new byte[]{});
    }

    /**
     * column1Span reads this flag to choose between its two color sets.
     */
    public boolean reactable() {
        return delFlag == 1;
    }
}
