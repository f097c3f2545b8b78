/*
 * Holds one sewing-output record for the same two-pane table as SewItem and also supports Java
 * serialization. Right-pane positions are fixed at 0, 1 and 2 with no dependence on configuration,
 * and headerRightText and rightTextSpan must keep those numbers in step. Gson fills the record
 * list from the JSON key "sewList" into the field named list.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SewOutItem  implements Tablizable, Serializable {
    public int id;
    public int cutId;
    public String taskNo;
    public String cutNo;
    public String clientName;
    public String bigClassName;
    public String subClassName;
    public String styleNo;
    public int orderQty;
    public int sumCutQty;
    public int sumSewQty;
    public String cutFinishTime;
    public String sewTime;
    public String sewFinishTime;
    public String deliveryDate;
    public int factoryId;
    public String factoryName;
    public int sewQty;
    public String sewSpecTime;
    public String sewSpecDiff;
    public String issuedDate;
    public String orderNo;
    public List<UploadedImage> imgs;
    public int sewSpecFactoryId;
    public String sewSpecFactoryName;
    /**
     * Gson maps the JSON key "sewList" to this field.
     */
    @SerializedName("sewList") public ArrayList<FlowSewRecord> list;
    // 最后一条信息
    public int latestFlowStatus;
    public String latestFlowTime;
    public int firstFlag;
    /**
     * Only the value 1 counts as flagged, and the default 0 does not.
     */
    public boolean firstFlag(){
        return firstFlag == 1;
    }

    public static String headerRightText(int position){
        ArrayList<Object> readers = new ArrayList<>();
        // Positions 0 to 2 each get four constant labels, and any other position joins an empty
        // array.
        if(position==0){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }else if(position==1){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }else if(position==2){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }
        String head = DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}), readers.toArray());
        return head;
    }

    /**
     * The left header is the same for every position.
     */
    public static String headerLeftText(){
        ArrayList<Object> readers = new ArrayList<>();
        readers.add(StringFogRuntime.b(new byte[]{}));
        readers.add(StringFogRuntime.b(new byte[]{}));
        readers.add(StringFogRuntime.b(new byte[]{}));
        readers.add(StringFogRuntime.b(new byte[]{}));
        String head = DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}), readers.toArray());
        return head;
    }

    public SpannableString leftTextSpan(boolean isSewSpec){
        // The factory name is shown only while the switch-off setting is on, with an empty element
        // otherwise.
        String sewFactory = ConfigMaster.getInstance().isSwitchOff()?factoryName:"";
        int factoryColor = firstFlag()?CC.googleRed:CC.black;
        ArrayList<Element> list = new ArrayList<>();
        // The cut number is bold with its own flagged and unflagged colours, while other text
        // turns red when flagged.
        list.add(Element.of(cutNo,14,firstFlag()?CC.cutNoFirstflag:CC.cutNoNofirstflag, CC.seBai,true));
        list.add(Element.of(sewFactory,14,factoryColor, CC.seBai,false));
        list.add(Element.of(taskNo+StringFogRuntime.b(new byte[]{}),12,factoryColor, CC.seBai,false));
        String line2 = clientName+StringFogRuntime.b(new byte[]{})+orderQty+StringFogRuntime.b(new byte[]{});
        list.add(Element.of(line2,14,factoryColor, CC.seBai,false));
        String line3 = styleNo+StringFogRuntime.b(new byte[]{});
        list.add(Element.of(line3,14,factoryColor, CC.seBai,false));
        String line4 = DataUtil.concatWithDefaultSeparator(bigClassName,subClassName);
        list.add(Element.of(line4,14,factoryColor, CC.seBai,false));
        return DataUtil.buildSpannable(list);
    }

    public SpannableString rightTextSpan(int position){
        // flashIndex picks the entry that highlightItem emphasises: 1 at positions 0 and 2, 2 at
        // position 1 and -1 with an empty list elsewhere.
        int flashIndex = 1;
        ArrayList<String> list = new ArrayList<>();
        if(position==0){
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(sewSpecTime+StringFogRuntime.b(new byte[]{}));
            // The specified-sewing factory name, wrapped in constant text, is appended only when
            // it is non-empty.
            String diff = sewSpecDiff + (TextUtils.isEmpty(sewSpecFactoryName)?"":StringFogRuntime.b(new byte[]{})+sewSpecFactoryName+StringFogRuntime.b(new byte[]{}))+StringFogRuntime.b(new byte[]{});
            list.add(diff);
            // Sewn total followed by cut total, joined by constant text.
            String qty = sumSewQty+StringFogRuntime.b(new byte[]{})+sumCutQty;
            list.add(qty);
        }else if(position==1){
            flashIndex = 2;
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(cutFinishTime+StringFogRuntime.b(new byte[]{}));
            list.add(sewFinishTime+StringFogRuntime.b(new byte[]{}));
            String qty = sumSewQty+StringFogRuntime.b(new byte[]{})+sumCutQty;
            list.add(qty);
        }else if(position==2){
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(sewTime+StringFogRuntime.b(new byte[]{}));
            // Unlike the first position, the factory name gets its suffix even when empty.
            String name  = sewSpecFactoryName+StringFogRuntime.b(new byte[]{});
            list.add(name);
            // This position uses the per-record sewQty rather than the summed sewn total.
            String qty = ""+sewQty;
            list.add(qty);
        }else{
            flashIndex = -1;
        }
        return DataUtil.highlightItem(list,flashIndex,firstFlag());
    }

    public String infoInFinishAction(){
        ArrayList<Object> list = new ArrayList<>();
        list.add(factoryName);
        list.add(taskNo);
        list.add(clientName);
        list.add(styleNo);
        // Factory, task, client and style number are joined through DataUtil.joinNonEmptyObjects
        // with one constant separator.
        String info = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
        return info;
    }



    @Override
    public int getItemType() {
        // Every instance reports item type 1, the same as SewItem.
        return 1;
    }

    @Override
    public String getColumn1() {
        return "";
    }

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

}
