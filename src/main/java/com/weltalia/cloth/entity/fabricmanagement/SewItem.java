/*
 * Holds one sewing record, filled from JSON by Gson or copied from a production order, and turns
 * it into text and styled spans for a table row. The row has a fixed left pane and a right pane
 * whose content changes with the column position. In headerRightText and rightTextSpan, the
 * positions that get content both depend on ConfigMaster.isApproved, so the two methods must keep
 * the same index arithmetic or headers and cells will disagree. The other builders feed task,
 * client, style, quantity and cut data into DataUtil join helpers or Element lists for other
 * screens, and two static factories build a partial item from order objects.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.FlowSewDetailData;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
import com.weltalia.cloth.util.spanutil.Element;
import com.weltalia.cloth.util.spanutil.Elements;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class SewItem implements Tablizable {
    public int id;
    public int cutId;

    public String taskNo;
    public String cutNo;
    public String clientName;
    public String bigClassName;
    public String subClassName;
    public String styleName;
    public String styleNo;
    public int orderQty;
    public int sumCutQty;
    /**
     * Gson fills this from the key "sumSewQty" or, failing that, from "sewQty", so payloads using
     * either name land here.
     */
    @SerializedName(value = "sumSewQty",alternate = "sewQty") public int sumSewQty;
    public String cutTime;
    public String sewTime;
    public String sewGroups;
    public String sewFinishTime;
    public String deliveryDate;
    public int factoryId;
    public String factoryName;
    public String sewFactoryId;
    public String sewFactoryName;
    public String sewUserName;
    public String sewSpecTime;
    public String sewFinishDiff;
    public String cutFinishDiff;
    public String issuedDate;
    public String orderNo;
    public List<UploadedImage> imgs;

    /**
     * bedNoParam reads this first and uses cutNo only as a fallback.
     */
    public String cutNoParam;
    public ArrayList<FlowSewRecord> sewList;
    // 最后一条信息
    public int latestFlowStatus;
    public String latestFlowTime;
    /**
     * Only the value 1 counts as flagged, and a flagged row turns the cut number and text colours
     * to their flagged variants.
     */
    public int firstFlag;

    /**
     * A missing JSON value leaves the int at 0, so the row reads as not flagged.
     */
    public boolean firstFlag(){
        return firstFlag == 1;
    }

    /**
     * The three labelled positions shift with approval: approved gives firstIndex 1 and thirdIndex
     * 3+1=4, so positions 1, 2 and 4 get labels while 0 and 3 get none; unapproved gives 0, 1 and
     * 2. Any other position joins an empty array.
     */
    public static String headerRightText(int position){
        ArrayList<Object> readers = new ArrayList<>();
        int firstIndex = ConfigMaster.getInstance().isApproved()?1:0;
        int thirdIndex = (ConfigMaster.getInstance().isApproved()?3:2)+firstIndex;
        if(position==firstIndex){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }else if(position==firstIndex+1){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }else if(position==thirdIndex){
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
            readers.add(StringFogRuntime.b(new byte[]{}));
        }
        // Each branch adds four labels, which are joined with one constant separator.
        String head = DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}), readers.toArray());
        return head;
    }
    /**
     * The left header is the same for every position, four constant labels joined like the right
     * header.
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
    public SpannableString leftTextSpan(){
        // The factory name is shown only while the switch-off setting is on; otherwise an empty
        // element keeps the element order fixed.
        String sewFactory = ConfigMaster.getInstance().isSwitchOff()?factoryName:"";
        // All left-pane text except the cut number uses this colour, red for a flagged row and
        // black otherwise.
        int factoryColor = firstFlag()?CC.googleRed:CC.black;
        ArrayList<Element> list = new ArrayList<>();
        // The cut number is the only bold element, and its colour has its own flagged and
        // unflagged pair.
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
    /**
     * flashIndex is the list entry that DataUtil.highlightItem emphasises: 1 for the first
     * position, 2 for the second, 1 for the third and -1 when the position matches none. Positions
     * use the same mapping as headerRightText, so when approved, position 2 takes the second
     * branch.
     */
    public SpannableString rightTextSpan(int position){
        int flashIndex = 1;
        ArrayList<String> list = new ArrayList<>();
        int firstIndex = ConfigMaster.getInstance().isApproved()?1:0;
        int thirdIndex = (ConfigMaster.getInstance().isApproved()?3:2)+firstIndex;
        if(position==firstIndex){
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(sewSpecTime+StringFogRuntime.b(new byte[]{}));
            // The factory name, wrapped in constant text, is added only when it is non-empty, so a
            // missing name leaves just the difference and suffix.
            String flushDiff = sewFinishDiff + (TextUtils.isEmpty(sewFactoryName)?"":StringFogRuntime.b(new byte[]{})+sewFactoryName+StringFogRuntime.b(new byte[]{}))+StringFogRuntime.b(new byte[]{});
            list.add(flushDiff);
            // Sewn total followed by cut total, joined by constant text.
            String qty = sumSewQty+StringFogRuntime.b(new byte[]{})+sumCutQty;
            list.add(qty);
        }else if(position==firstIndex+1){
            flashIndex = 2;
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(cutTime+StringFogRuntime.b(new byte[]{}));
            list.add(sewFinishTime+StringFogRuntime.b(new byte[]{}));
            String qty = sumSewQty+StringFogRuntime.b(new byte[]{})+sumCutQty;
            list.add(qty);
        }else if(position==thirdIndex){
            list.add(deliveryDate+StringFogRuntime.b(new byte[]{}));
            list.add(sewTime+StringFogRuntime.b(new byte[]{}));
            // The sewing groups are appended the same way, only when present.
            String sewInfo = sewFactoryName + (TextUtils.isEmpty(sewGroups)?"":StringFogRuntime.b(new byte[]{})+sewGroups+StringFogRuntime.b(new byte[]{}))+StringFogRuntime.b(new byte[]{});
            list.add(sewInfo);
            // This position shows only the sewn total, with no cut total.
            String qty = "" + sumSewQty;
            list.add(qty);
        }else{
            // An unmatched position gives an empty list with no highlight.
            flashIndex = -1;
        }
        return DataUtil.highlightItem(list,flashIndex,firstFlag());
    }

    public String getInfoInSew(){
        // The non-empty parts of task, client, combined class names and style number form the
        // first line, and a constant suffix is added before the quantity and delivery line is
        // appended.
        String line1 = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),taskNo,clientName, DataUtil.concatWithDefaultSeparator(bigClassName,subClassName),styleNo)+StringFogRuntime.b(new byte[]{});
        String line2 = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),orderQty,deliveryDate);
        String info = line1+line2;
        return info;
    }

    /**
     * Eleven elements in fixed order: five values (plus orderQty as text) with constant text
     * between them, and no check for empty fields. The task number and style number are bold at
     * size 15.
     */
    public Elements elementsGetInfoInSewFlow(){
        ArrayList<Element> list = new ArrayList<>();
        list.add(Element.of(taskNo, 15, CC.black,CC.seBai,true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(clientName, 14, CC.black, CC.seBai,false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(styleName, 14, CC.black, CC.seBai,false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai,true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(String.valueOf(orderQty), 14, CC.black, CC.seBai,false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(deliveryDate, 14, CC.black,CC.seBai,false));
        Elements elements = Elements.of(list);
        return elements;
    }

    /**
     * data must not be null, since its cut fields are read. hasBefore adds a separator only
     * between present values, never before the first. For example, if the task is empty, the
     * client is "A", the style name is empty and the style number is "S", the result is A,
     * separator, S.
     */
    public Elements getInfoInSewFlowElements(FlowSewDetailData data){
        ArrayList<Element> list = new ArrayList<>();
        boolean hasBefore = false;
        if(!TextUtils.isEmpty(taskNo)){
            list.add(Element.of(taskNo, 15, CC.black,CC.seBai,true));
            hasBefore = true;
        }
        if(!TextUtils.isEmpty(clientName)){
            if(hasBefore) list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
            list.add(Element.of(clientName, 14, CC.black, CC.seBai,false));
            hasBefore = true;
        }
        if(!TextUtils.isEmpty(styleName)){
            if(hasBefore) list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
            list.add(Element.of(styleName, 14, CC.black, CC.seBai,false));
            hasBefore = true;
        }
        if(!TextUtils.isEmpty(styleNo)){
            if(hasBefore) list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
            list.add(Element.of(styleNo, 15, CC.googleGreen, CC.seBai,true));
        }
        // This constant element is added even when all four identity fields were empty.
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        String orderQty = String.valueOf(this.orderQty);
        // A quantity whose text equals this constant counts as absent and is dropped.
        if(StringFogRuntime.b(new byte[]{}).equals(orderQty))orderQty="";
        String delivery = deliveryDate;
        boolean noOrderQty = TextUtils.isEmpty(orderQty);
        boolean noDeliveryDate = TextUtils.isEmpty(delivery);
        // hasBefore is reset so the quantity and date group places its own inner separator. The
        // closing constant element appears only if at least one of the two is present.
        if((!noOrderQty)||(!noDeliveryDate)){
            hasBefore = false;
            if(!noOrderQty){
                list.add(Element.of(orderQty, 14, CC.black, CC.seBai,false));
                hasBefore = true;
            }
            if(!noDeliveryDate){
                if(hasBefore) list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
                list.add(Element.of(delivery, 14, CC.black, CC.seBai,false));
            }
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        }

        if(!TextUtils.isEmpty(data.cutNo)){
            String cutNo = data.cutNo.trim();
            // The trimmed cut number gets a constant suffix unless it already ends with it, so the
            // suffix is never doubled. It is shown red, bold and at size 16.
            cutNo = cutNo.endsWith(StringFogRuntime.b(new byte[]{}))?cutNo:cutNo+StringFogRuntime.b(new byte[]{});
            list.add(Element.of(cutNo, 16, CC.googleRed, CC.seBai,true));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        }

        // A missing cut quantity or cut time is replaced with constant text, so these elements are
        // always present.
        String cutQty = TextUtils.isEmpty(data.cutQty)?StringFogRuntime.b(new byte[]{}):data.cutQty;
        String cutTime = TextUtils.isEmpty(data.cutTime)?StringFogRuntime.b(new byte[]{}):data.cutTime;

        // Size-13 label elements come before the bold cut quantity and the cut time.
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai,false));
        list.add(Element.of(cutQty, 14, CC.black, CC.seBai,true));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai,false));
        list.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, CC.black, CC.seBai,false));
        list.add(Element.of(cutTime, 14, CC.black, CC.seBai,false));
        Elements elements = Elements.of(list);
        return elements;
    }

    public String infoInFinishAction(){
        ArrayList<Object> list = new ArrayList<>();
        list.add(factoryName);
        list.add(taskNo);
        list.add(clientName);
        list.add(styleNo);
        // Factory, task, client and style number are passed to DataUtil.joinNonEmptyObjects with
        // one constant separator.
        String info = DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
        return info;
    }



    @Override
    public int getItemType() {
        // Every instance reports item type 1.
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

    public String bedNoParam(){
        // The bed number comes from cutNoParam with its trailing symbol trimmed.
        String bedNo = FlowBedKey.trimTrailingSymbol(cutNoParam);
        // If that is empty or a special bed number, the trimmed cutNo is used instead.
        if(bedNo.length()<=0||FlowBedKey.isSpecialBedNo(bedNo))bedNo = FlowBedKey.trimTrailingSymbol(cutNo);
        // If the fallback is also empty or special, the result is an empty string rather than
        // either raw value.
        if(bedNo.length()==0||FlowBedKey.isSpecialBedNo(bedNo))return "";
        return bedNo;
    }

    /**
     * Copies only the fields that the display methods need, and takes cutNo from the order's
     * bedNoParam.
     */
    public static SewItem byDanBedItem(ProductBedDan productDan) {
        SewItem sewItem = new SewItem();
        sewItem.taskNo = productDan.taskNo;
        sewItem.clientName = productDan.clientName;
        sewItem.bigClassName = productDan.bigClassName;
        sewItem.subClassName = productDan.subClassName;
        // When both class names are empty and the style name contains the constant separator, the
        // style name is split: for example, X, separator, Y gives big class X and sub class Y.
        if(TextUtils.isEmpty(sewItem.bigClassName) && TextUtils.isEmpty(productDan.subClassName) && !TextUtils.isEmpty(productDan.stylName)
                && productDan.stylName.contains(StringFogRuntime.b(new byte[]{}))) {
            String[] parts = productDan.stylName.split(StringFogRuntime.b(new byte[]{}));
            sewItem.bigClassName = parts[0];
            sewItem.subClassName = parts[1];
        }
        // The full style name is kept even after it has been split into class names.
        sewItem.styleName = productDan.stylName;
        sewItem.styleNo = productDan.styleNo;
        sewItem.orderQty = productDan.orderQty;
        sewItem.deliveryDate = productDan.deliveryDate;
        sewItem.cutNo = productDan.bedNoParam();
        return sewItem;
    }

    /**
     * Works like byDanBedItem but leaves styleName and cutNo unset, so views that rely on them
     * show nothing there.
     */
    public static SewItem byDanItem(ProductDan productDan) {
        SewItem sewItem = new SewItem();
        sewItem.taskNo = productDan.taskNo;
        sewItem.clientName = productDan.clientName;
        sewItem.bigClassName = productDan.bigClassName;
        sewItem.subClassName = productDan.subClassName;
        if(TextUtils.isEmpty(sewItem.bigClassName) && TextUtils.isEmpty(productDan.subClassName) && !TextUtils.isEmpty(productDan.stylName)
                && productDan.stylName.contains(StringFogRuntime.b(new byte[]{}))) {
            // The style name is split once for each class field, with the same separator both
            // times.
            sewItem.bigClassName = productDan.stylName.split(StringFogRuntime.b(new byte[]{}))[0];
            sewItem.subClassName = productDan.stylName.split(StringFogRuntime.b(new byte[]{}))[1];
        }
        sewItem.styleNo = productDan.styleNo;
        sewItem.orderQty = productDan.orderQty;
        sewItem.deliveryDate = productDan.deliveryDate;
        return sewItem;
    }
}
