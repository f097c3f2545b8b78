/*
 * Holds one fabric input record and renders it as a styled span and as plain table columns, built
 * the same way as FabricCall but keyed on inputTime and inputFabricNum. Gson's SerializedName lets
 * the quantity arrive from JSON under either of two keys. Null String fields print as "null"
 * wherever they are concatenated.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FabricInput extends BaseSeletable implements MultiItemEntity, Tablizable {
    public int id;
    public String taskNo;
    public String fabricNoId;
    public String fabricFactoryId;
    public int isExistUseFabric;
    public String factoryName;
    public String bigClassName;
    public String subClassName;
    public String fabricUnit;
    public String styleNo;
    public String fabricNo;
    public String inputTime;//领取时间
    /**
     * Gson fills this field from the JSON key inputFabricNum or, as an alternate, fabricNum.
     */
    @SerializedName(value = "inputFabricNum",alternate = "fabricNum")
    public double inputFabricNum;//拿布料数量
    public double price;//单价
    public double totalPrice;// 总计
    public double rollNum;  //领取布料卷数




    @Override
    public int getItemType() { //前端为multiItem需要区分type
        // Fixed at 0, the same type that FabricCall and FabricSave report.
        return 0;
    }

    @Override
    public String getString() {
        return null;
    }

    public SpannableString leftTextSpan() {
        ArrayList<Element> elementList = new ArrayList<>();
        int color = CC.black;
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{112}), 14, color, CC.seBai, false));
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{112}), 12, color, CC.seBai, false));
        elementList.add(Element.of(factoryName + StringFogRuntime.b(new byte[]{112}), 14, color, CC.seBai, false));
        elementList.add(Element.of(fabricNo, 14, color, CC.seBai, false));
        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public String getColumn1() {
        // Style, task, factory and fabric number joined by the same separator piece, with nothing
        // after fabricNo.
        return styleNo + StringFogRuntime.b(new byte[]{112}) + taskNo + StringFogRuntime.b(new byte[]{112})
                + factoryName + StringFogRuntime.b(new byte[]{112}) + fabricNo;
    }

    @Override
    public String getColumn2() {
        // inputFabricNum and totalPrice go through formatDoubleNoTrailingZeros, but price is
        // appended as Java's default double text, so a price of 12 prints as 12.0 here.
        return  inputTime + StringFogRuntime.b(new byte[]{112}) +
                DataUtil.formatDoubleNoTrailingZeros(inputFabricNum) + StringFogRuntime.b(new byte[]{82}) +
                fabricUnit + StringFogRuntime.b(new byte[]{}) +
                price + StringFogRuntime.b(new byte[]{112}) +
                DataUtil.formatDoubleNoTrailingZeros(totalPrice);
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }


    public boolean isExistToFabric() {
        // Reads isExistUseFabric and is true only for code 1; any other value, including the
        // default 0, is false.
        return isExistUseFabric == 1;
    }
}
