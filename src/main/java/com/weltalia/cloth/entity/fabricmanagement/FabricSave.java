/*
 * Holds one fabric usage record and renders it as a styled span plus three plain-text table
 * columns: identification, order and product counts with unit consumption, and input, used and
 * remaining fabric amounts. Null String fields print as "null" in every piece.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FabricSave extends BaseSeletable implements MultiItemEntity, Tablizable {
    public int id;
    public int qty; //订单数量
    public String taskNo;
    public String styleNo;
    public String bigClassName;
    public String subClassName;
    public String fabricNo;
    public String useTime;

    public String fabricUnit;
    public double remainFabricNum;//剩余布料数量
    public double useFabricNum;
    public double inputFabricNum;     //拿布料数量 , 但是显示为使用布
    public int finishProductNum; //完成产品数量
    public double  singleFabricNum;//使用单耗

    @Override
    public int getItemType() {
        // Fixed at 0; getString and getColumn4 return null.
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    public SpannableString leftTextSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        int color = CC.black;
        elementList.add(Element.of(styleNo, 14, color, CC.seBai, false));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{112}), 12, color, CC.seBai, false));
        elementList.add(Element.of(useTime + StringFogRuntime.b(new byte[]{112}), 14, color, CC.seBai, false));
        elementList.add(Element.of(fabricNo, 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn1() {

        // Unlike the separator between the later fields, a different StringFog piece follows
        // styleNo here.
        return styleNo + StringFogRuntime.b(new byte[]{87}) + taskNo + StringFogRuntime.b(new byte[]{112}) + useTime
                + StringFogRuntime.b(new byte[]{112}) + fabricNo;
    }

    @Override
    public String getColumn2() {
        // qty and finishProductNum are ints and print as digits; singleFabricNum is a double
        // appended as Java's default text, so 1.5 stays 1.5 and 2 becomes 2.0.
        return  qty + StringFogRuntime.b(new byte[]{112}) + finishProductNum + StringFogRuntime.b(new byte[]{112})
                +  singleFabricNum;
    }

    @Override
    public String getColumn3() {
        // The three fabric amounts go through formatDoubleNoTrailingZeros; inputFabricNum and
        // useFabricNum are each followed by a piece and fabricUnit, and remainFabricNum ends the
        // string with no unit.
        return   DataUtil.formatDoubleNoTrailingZeros(inputFabricNum) + StringFogRuntime.b(new byte[]{82}) + fabricUnit
                + StringFogRuntime.b(new byte[]{}) +
                DataUtil.formatDoubleNoTrailingZeros(useFabricNum) + StringFogRuntime.b(new byte[]{82}) +  fabricUnit
                + StringFogRuntime.b(new byte[]{}) +
                DataUtil.formatDoubleNoTrailingZeros(remainFabricNum) ;
    }

    @Override
    public String getColumn4() {
        return null;
    }

}
