/*
 * Holds one row of the quality-check list and renders it the way PlateCarItem does: static methods
 * build the headers, leftText and leftTextSpan build the left column, and rightTextSpan builds the
 * right. The same bigClassNameType value is expected by headerRightText and rightTextSpan. Only
 * types 0 and 1 are handled; type 0 shows the sewing time, sewing difference and sewing quantity,
 * and type 1 shows the QC finish time and user. The left span here starts with the cut number in
 * its own colour.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QCItem implements Serializable , Tablizable {


    public static String headerLeftText(){
        ArrayList list = new ArrayList<>() ;
        list.add(StringFogRuntime.b(new byte[]{}) ) ;
        list.add(StringFogRuntime.b(new byte[]{}) ) ;
        list.add(StringFogRuntime.b(new byte[]{})) ;
        list.add(StringFogRuntime.b(new byte[]{})) ;
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}),  list);
    }

    /**
     * Types 0 and 1 each add four labels; any other type joins an empty list, matching the empty
     * list rightTextSpan builds for it.
     */
    public static String headerRightText(int bigClassNameType){
        ArrayList list = new ArrayList<>() ;
        if(bigClassNameType==0){
            list.add(StringFogRuntime.b(new byte[]{}) ) ;
            list.add(StringFogRuntime.b(new byte[]{})) ;
            list.add(StringFogRuntime.b(new byte[]{})) ;
            list.add(StringFogRuntime.b(new byte[]{})) ;
        }
        else if (bigClassNameType==1){
            list.add(StringFogRuntime.b(new byte[]{}) );
            list.add(StringFogRuntime.b(new byte[]{})) ;
            list.add(StringFogRuntime.b(new byte[]{})) ;
            list.add(StringFogRuntime.b(new byte[]{})) ;
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}),  list);
    }



    public int id ;
    public int factoryId ;
    public String factoryName ;

    public String taskNo ;
    public String orderNo ;
    public int orderQty ;
    public String styleNo ;
    public String clientName ;
    public String bigClassName ;
    public String subClassName ;
    public String issuedDate ;
    public String deliveryDate ;
    public int latestFlowStatus ;
    public String latestFlowTime ;
    public String sewFinishDiff ;
    /**
     * Only the value 1 counts as set through firstFlag(); it drives both the cut-number colour and
     * the text colour in leftTextSpan.
     */
    public int firstFlag ;
    public String cutNo ;
    public int sewQty ;
    public String sewTime ;//车缝时间
    public String qcFinishTime ;//品质验收时间
    public String qcFinishUserName ;//品质验收员工

    /**上传的图片*/
    public List<UploadedImage> imgs;



    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public String getColumn1() {
        return leftText();
    }
    /**
     * Deprecated, yet it still returns the empty string, while columns 3 and 4 return null.
     */
    @Deprecated
    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }



    public boolean firstFlag(){ return firstFlag==1; }

    /** 左侧文字部分，用于 column1 */
    public String leftText(){
        ArrayList list = new ArrayList<>() ;
        String factoryNameForShow = "" ;
        // Same rule as the span: factoryName is shown only while the switch is off, and it is
        // concatenated directly before taskNo.
        if (ConfigMaster.getInstance().isSwitchOff()){
            factoryNameForShow = factoryName ;
        }
        list.add(factoryNameForShow  + taskNo) ;
        list.add(clientName + StringFogRuntime.b(new byte[]{}) + orderQty) ;
        list.add(styleNo) ;
        list.add(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}),  list);
    }



    /**
     * Always includes factoryName, unlike leftText and leftTextSpan, which hide it unless the
     * switch is off.
     */
    public String infoInFinishAction(){
        ArrayList list = new ArrayList<>() ;
        list.add(factoryName ) ;
        list.add(taskNo) ;
        list.add(clientName) ;
        list.add(styleNo) ;
        return DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}),  list);
    }

    /** 左侧信息部分*/
    public SpannableString leftTextSpan(){
        String factoryNameTmp = "" ;

        if (ConfigMaster.getInstance().isSwitchOff()){
            factoryNameTmp = factoryName ;
        }
        String factoryNameForShow = factoryNameTmp ;
        ArrayList<Element> elementList = new ArrayList<>() ;
        // cutNo gets its own colour pair, CC.cutNoFirstflag or CC.cutNoNofirstflag, while every
        // other element uses red or black by the same flag.
        int cutNoColor = firstFlag() ? CC.cutNoFirstflag : CC.cutNoNofirstflag ;
        int textColorToUse = firstFlag() ? CC.googleRed : CC.black ;
        String cutNoToUse = "" ;
        // TextUtils.isEmpty covers both null and "", so a missing cut number becomes an empty
        // first element instead of the text null.
        if(!TextUtils.isEmpty(cutNo)){
            cutNoToUse = cutNo ;
        }

        int bgColorToUse = CC.seBai ;
        // The cut number comes first, ahead of the factory name; all elements use size 14 except
        // taskNo at 12.
        elementList.add(Element.of(cutNoToUse, 14, cutNoColor, bgColorToUse, false)) ;
        elementList.add(Element.of(factoryNameForShow, 14, textColorToUse, bgColorToUse, false)) ;
        elementList.add(Element.of(taskNo + StringFogRuntime.b(new byte[]{}), 12, textColorToUse, bgColorToUse, false));

        elementList.add(Element.of(clientName + StringFogRuntime.b(new byte[]{}) + orderQty + StringFogRuntime.b(new byte[]{}), 14, textColorToUse, bgColorToUse, false));
        elementList.add(Element.of(styleNo + StringFogRuntime.b(new byte[]{}), 14, textColorToUse, bgColorToUse, false));
        elementList.add(Element.of(DataUtil.concatWithDefaultSeparator(bigClassName, subClassName), 14, textColorToUse, bgColorToUse, false));
        return DataUtil.buildSpannable(elementList) ;
    }


    /**
     * @return 右侧信息部分*/
    public SpannableString rightTextSpan(int bigClassNameType){
        ArrayList list = new ArrayList<>() ;
        // index stays -1 with an empty list for types other than 0 and 1.
        int index = -1 ;

        if (bigClassNameType==0){
            index = 2 ;
            list.add(issuedDate + StringFogRuntime.b(new byte[]{})) ;
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{})) ;
            // sewTime is skipped when empty, so the list can be shorter and position 2 then holds
            // the sewing-difference entry; e.g. sewTime "", sewFinishDiff "2", sewQty 30 gives
            // three entries, the third being "2", a fixed string and "30".
            if(!TextUtils.isEmpty(sewTime)){
                list.add(sewTime + StringFogRuntime.b(new byte[]{})) ;
            }
            // This entry appears if either part has a value; with sewFinishDiff null and sewQty 5
            // it starts with the text null, and with both empty it is left out, leaving two
            // entries while index is still 2.
            if(!TextUtils.isEmpty(sewFinishDiff) || sewQty != 0){
                list.add(sewFinishDiff + StringFogRuntime.b(new byte[]{}) + sewQty );
            }
        }
        else if(bigClassNameType==1){
            index = 2 ;
            list.add(issuedDate + StringFogRuntime.b(new byte[]{})) ;
            list.add(deliveryDate + StringFogRuntime.b(new byte[]{})) ;
            // Type 1 always adds all four entries, so position 2 is qcFinishTime; a null time
            // shows as the text null, while qcFinishUserName is added as is.
            list.add(qcFinishTime + StringFogRuntime.b(new byte[]{})) ;
            list.add(qcFinishUserName) ;
        }

        return DataUtil.highlightItem(list, index, firstFlag());
    }


}
