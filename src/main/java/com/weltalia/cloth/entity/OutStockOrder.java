/*
 * Holds one outbound stock order and renders it as two styled text blocks for a list row.
 * leftTextSpan and rightTextSpan read the public fields and swap each null for a fixed fallback
 * string. They then pass four and three Element pieces to DataUtil.buildSpannable, all at size 14
 * in black on the seBai background. headerLeftText and headerRightText are static and build header
 * texts from fixed strings only, with four and three pieces, the same counts as the two spans. The
 * Tablizable column getters each return an empty string, and getItemType reports 6.
 */
package com.weltalia.cloth.entity;

import android.text.SpannableString;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class OutStockOrder implements Tablizable {
    /**
     * The Integer fields are boxed and can be null, so leftTextSpan checks outTotalQty before
     * formatting it.
     */
    public Integer outNoId;
    public String  packNo;
    public String  cutNo;
    public String  styleNo;
    public String  clientGuid;
    public String  clientName;
    public String  outStockNo;
    public Integer outFactoryId;
    public String  outFactoryName;
    public Integer outTotalQty;
    public String  outTime;
    public Integer outUserId;
    public String  outUserName;

    @Override
    public int getItemType() {
        // Fixed type code 6, given to callers through the Tablizable contract.
        return 6;
    }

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

    public static String headerLeftText(){
        // Four fixed strings are joined by DataUtil.joinNonEmptyObjects with a fixed first
        // argument, and the order they are added here sets their order in the header.
        ArrayList<Object> headerSource = new ArrayList<>();
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), headerSource);
    }

    public static String headerRightText(){
        ArrayList<Object> headerSource = new ArrayList<>();
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        headerSource.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), headerSource);
    }

    public SpannableString leftTextSpan(){
        ArrayList<Element> elements = new ArrayList<>();
        // All four pieces share this style: size 14, black text, seBai background and a final flag
        // of false.
        int textSize = 14;
        int them = CC.black;
        int background = CC.seBai;
        String factoryName = outFactoryName;
        // Null fields fall back to a fixed string, because Java string concatenation would
        // otherwise put the literal text "null" into the row.
        if(factoryName == null) factoryName = StringFogRuntime.b(new byte[]{});
        String clientName = this.clientName;
        if(clientName == null) clientName = StringFogRuntime.b(new byte[]{});
        String outStockNo = this.outStockNo;
        if(outStockNo == null) outStockNo = StringFogRuntime.b(new byte[]{});
        Integer outTotalQty = this.outTotalQty;
        // outCount keeps its fixed fallback unless outTotalQty is non-null; for example, 120
        // becomes "120".
        String outCount = StringFogRuntime.b(new byte[]{});
        if(outTotalQty != null)
            outCount = String.valueOf(outTotalQty);
        // Each of the first three pieces gets a fixed suffix, while the count piece has none and
        // ends the block.
        Element first = Element.of(factoryName + StringFogRuntime.b(new byte[]{}), textSize, them, background, false);
        Element second = Element.of(clientName + StringFogRuntime.b(new byte[]{}), textSize, them, background, false);
        Element third = Element.of(outStockNo + StringFogRuntime.b(new byte[]{}), textSize, them, background, false);
        Element fourth = Element.of(outCount, textSize, them, background, false);
        elements.add(first);
        elements.add(second);
        elements.add(third);
        elements.add(fourth);
        return DataUtil.buildSpannable(elements);
    }

    public SpannableString rightTextSpan(){
        ArrayList<Element> elements = new ArrayList<>();
        int textSize = 14;
        int them = CC.black;
        int background = CC.seBai;
        String cutNo = this.cutNo;
        // Uses the same null fallback as leftTextSpan, here for the cut and style numbers.
        if(cutNo == null) cutNo = StringFogRuntime.b(new byte[]{});
        String styleNo = this.styleNo;
        if(styleNo == null) styleNo = StringFogRuntime.b(new byte[]{});
        // outTime keeps this fixed fallback when the field is null or empty.
        String outTime = StringFogRuntime.b(new byte[]{});
        if(this.outTime != null && !this.outTime.isEmpty()){
            // only the date part (first 10 characters) is shown
            if(this.outTime.length() >= 10){
               // A 19-character timestamp keeps indexes 0 to 9. Shorter values take the else
               // branch because substring(0, 10) would throw StringIndexOutOfBoundsException on
               // them.
               outTime = this.outTime.substring(0, 10);
            }else{
                outTime = this.outTime;
            }
        }
        Element first = Element.of(cutNo + StringFogRuntime.b(new byte[]{}), textSize, them, background, false);
        Element second = Element.of(styleNo + StringFogRuntime.b(new byte[]{}), textSize, them, background, false);
        // Unlike the first two pieces, the time piece gets no suffix and closes the block.
        Element third = Element.of(outTime, textSize, them, background, false);
        elements.add(first);
        elements.add(second);
        elements.add(third);
        return DataUtil.buildSpannable(elements);
    }
}
