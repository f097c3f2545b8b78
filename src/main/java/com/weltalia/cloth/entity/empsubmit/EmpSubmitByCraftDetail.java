/*
 * One submission row under a craft summary, giving the time, cut and task numbers, style,
 * quantity, price and amount as table columns, plus a styled first column. getItemType returns 1
 * to separate it from the type-0 summary rows. isHeader returns false, which sets it apart from
 * the EmpSubmitByCraftDetailDesc header that descModel returns.
 */
package com.weltalia.cloth.entity.empsubmit;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class EmpSubmitByCraftDetail extends BaseSeletable implements Tablizable, MultiItemEntity {

    public int id;


    public String time;
    public String cutNo; //厂单号
    public String taskNo;//单号


    public String clientName; // 客户名称
    public String styleName;
    public String styleNo;
    public int submitQty;


    public double amount;

    public double price;

    @Override
    public String getString() {
        return null;
    }

    public boolean isHeader() {
        return false;
    }

    @Override
    public String getColumn1() {
        // Fields are concatenated directly, so a null one prints as "null".
        return time + StringFogRuntime.decode(new byte[]{}) + cutNo + StringFogRuntime.decode(new byte[]{}) + taskNo;
    }

    @Override
    public String getColumn2() {
        return styleName + StringFogRuntime.decode(new byte[]{}) + styleNo + StringFogRuntime.decode(new byte[]{}) + submitQty + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public String getColumn3() {
        // The quantity, formatted price and formatted amount are joined by decoded pieces.
        return submitQty + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price) + StringFogRuntime.decode(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(amount);
    }

    @Override
    public String getColumn4() {
        return null;
    }


    @Override
    public int getItemType() {
        return 1;
    }


    /**
     * Returns the header subclass, which has item type 1 like the real detail rows but answers
     * true to isHeader.
     */
    public static EmpSubmitByCraftDetail descModel() {
        return new EmpSubmitByCraftDetailDesc();
    }

    public SpannableString column1Span() {
        ArrayList<Element> e = new ArrayList<>();
        int color1 = CC.black;
        int color23 = CC.cutNoNofirstflag;
        // All three parts use size 14; the cut number alone gets CC.cutNoNofirstflag and true as
        // the last Element.of argument.
        e.add(Element.of(time + StringFogRuntime.decode(new byte[]{}), 14, color1, CC.seBai, false));
        e.add(Element.of(cutNo + StringFogRuntime.decode(new byte[]{}), 14, color23, CC.seBai, true));
        e.add(Element.of(taskNo, 14, color1, CC.seBai, false));
        return DataUtil.buildSpannable(e);
    }


}
