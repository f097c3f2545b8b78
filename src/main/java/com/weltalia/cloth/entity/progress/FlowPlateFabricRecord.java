/*
 * Holds one fabric line of a production flow record: it is filled from JSON by Gson, edited on
 * screen and sent back as key-value maps. Several fields accept either of two JSON key names. A
 * fabric id or factory id of 0 means nothing is chosen, and allowSubmit, allowUpload and the check
 * methods decide on that pair, the quantity and, when confirming, the time. The show, subInfo,
 * column and menu methods turn fields into display text, while each map builder sends its own
 * subset of fields. fillInventoryPriceInfo copies stock and last price from a FabricStockInfo, and
 * copy or clone make a field-by-field duplicate.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.fabricstock.FabricStockInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements MultiItemEntity so a multi-type list adapter can place this record as its own row
 * kind. Cloneable backs clone(). Every field is a primitive or a String, so a shallow copy already
 * gives an independent record.
 */
public class FlowPlateFabricRecord implements MultiItemEntity, Cloneable{
    /**
     * Server id of the record. 0 marks a line not yet saved, which is what newAdd tests and what
     * compareTo matches on.
     */
    public int id;

    /**
     * Gson reads this from either key name but writes it under the first one. 0 means no fabric is
     * chosen.
     */
    @SerializedName(value = "plateFabricId", alternate = "fabricId")
    public int plateFabricId;

    @SerializedName(value = "fabricNo", alternate = "plateFabricNo")
    public String plateFabricNo;

    public String plateFabricNum;

    public String realFabricBuyNum;

    public String inputStockRollNum;

    public String inputStockFabricNum;

    /**
     * Starts as "" rather than null, so the map builders put their fallback value until a price is
     * filled in.
     */
    public String fabricPrice = "";

    /**
     * 0 means no factory is chosen. Most checks require this id and plateFabricId to be both set
     * or both unset.
     */
    @SerializedName(value = "plateFabricFactoryId", alternate = "fabricFactoryId")
    public int plateFabricFactoryId;

    @SerializedName(value = "plateFabricFactoryName", alternate = "fabricFactoryName")
    public String plateFabricFactoryName;

    /**
     * Stock amount copied from FabricStockInfo. It is only displayed through showStockInfo and is
     * not put into any request map.
     */
    public double fabricStockNum;

    public String plateFabricDesc;


    @SerializedName(value = "rollNum", alternate = "fabricRollNum")
    public String fabricRollNum;


    public int plateFabricUserId;

    public String plateFabricTime;

    /**
     * 1 means received, as tested by stateRcv and set by mockReceived. resetStateRcv sets it back
     * to 0.
     */
    public int rcvFabricFlag;

    public String locationName;

    public String locationId;


    /**
     * Builds the three-column header whose cells line up with column1(), column2() and column3()
     * of each row.
     */
    public static FlowRecordHeader headerInConfirm() {
        FlowRecordHeader header = new FlowRecordHeader();
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        return header;
    }

    public static FlowRecordHeader header() {
        FlowRecordHeader header = new FlowRecordHeader();
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        return header;
    }

    // 只提交可上传的记录，转为 JSON 后以十六进制编码
    public static String toEncodedSubmitInfo(FlowPlateFabricRecord record) {
        // The list holds at most one map. A record that fails allowUpload therefore still produces
        // an encoded empty JSON array instead of null.
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        if (record.allowUpload()) {
            list.add(record.toFlowFabricMap());
        }
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(list));
    }

    private HashMap<String, String> toFlowFabricMap() {
        HashMap<String, String> map = new HashMap<>();
        // The numeric ids are turned into text with + "". Null strings are replaced by "" or by a
        // fixed fallback, so the JSON never carries a null value.
        map.put(StringFogRuntime.b(new byte[]{}), id + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricNo == null ? "" : plateFabricNo);
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricFactoryId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricFactoryName != null ? plateFabricFactoryName : "");
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(plateFabricNum) ? StringFogRuntime.b(new byte[]{}) : plateFabricNum);
        return map;
    }


    // 布料和厂家要么都已选择，要么都未选择
    public boolean allowSubmit(){
        // Example: fabric 12 with factory 0 returns false. Fabric 0 with factory 0 returns true,
        // so an untouched line does not block submitting, and allowUpload then leaves it out.
        return plateFabricId != 0 && plateFabricFactoryId != 0
                || (
                plateFabricId == 0 && plateFabricFactoryId == 0
        );
    }

    public static boolean allowSubmit(FlowPlateFabricRecord recordTemplate){
        return recordTemplate.allowSubmit();
    }

    /**
     * Unlike allowSubmit, this needs both ids set. It decides whether toEncodedSubmitInfo includes
     * the record.
     */
    public boolean allowUpload(){
        return plateFabricId != 0 && plateFabricFactoryId != 0;
    }

    /**
     * Checks factory, then fabric, then quantity, and returns the fixed string for the first check
     * that fails. An empty result means every check passed.
     */
    public String checkFabrcInput() {
        if (plateFabricFactoryId == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (plateFabricId == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(plateFabricNum)){
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }


    /**
     * Same order as checkFabrcInput, plus a final check that a time is set, which confirming
     * needs.
     */
    public String checkFabrcConfirm() {
        if (plateFabricFactoryId == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (plateFabricId == 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(plateFabricNum)){
            return StringFogRuntime.b(new byte[]{});
        }

        if (TextUtils.isEmpty(plateFabricTime)){
            return StringFogRuntime.b(new byte[]{});
        }

        return "";
    }

    public String subInfoSimple(){
        // The received marker is added right after factory and number. If the factory name is
        // empty it becomes the first part on its own.
        String rcvState = stateRcv() ? StringFogRuntime.b(new byte[]{}) : "";
        String factoryAndNo = composeFactoryAndName() + rcvState;

        // Empty fields are passed as "" rather than as their label followed by null text.
        String info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                factoryAndNo,
                TextUtils.isEmpty(plateFabricNum) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricNum),
                TextUtils.isEmpty(fabricRollNum) ? "" : (StringFogRuntime.b(new byte[]{}) + fabricRollNum)
        );

        return info;
    }

    public String subInfo(){
        String rcvState = stateRcv() ? StringFogRuntime.b(new byte[]{}) : "";
        String factoryAndNo = composeFactoryAndName() + rcvState;

        // Same parts as subInfoSimple, with the description added at the end.
        String info = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                factoryAndNo,
                TextUtils.isEmpty(plateFabricNum) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricNum),
                TextUtils.isEmpty(fabricRollNum) ? "" : (StringFogRuntime.b(new byte[]{}) + fabricRollNum),
                TextUtils.isEmpty(plateFabricDesc) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricDesc)
        );

        return info;
    }

    public boolean showDeleteButton() {
        return plateFabricId != 0 && plateFabricFactoryId != 0;
    }

    public boolean canLoadFabricInfo() {
        return plateFabricId != 0 && plateFabricFactoryId != 0;
    }

    /**
     * Gives the time with no label, unlike the other three parts.
     */
    public String infoInItemClick() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                TextUtils.isEmpty(plateFabricFactoryName) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricFactoryName),
                TextUtils.isEmpty(plateFabricNum) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricNum),
                TextUtils.isEmpty(plateFabricNo) ? "" : (StringFogRuntime.b(new byte[]{}) + plateFabricNo),
                TextUtils.isEmpty(plateFabricTime) ? "" : plateFabricTime
        );
    }

    public SpannableString menuInfoInItemClick(String title) {
        ArrayList<Element> elementList = new ArrayList<>();
        int textSizeTitle = 16;
        int seBaiColor = CC.seBai;
        // The title is added first, in the same size and colours as the rows below.
        elementList.add(Element.of(title + StringFogRuntime.b(new byte[]{}), textSizeTitle, CC.black, seBaiColor, true));

        int textSize = 16;

        if (!TextUtils.isEmpty(plateFabricFactoryName)) {
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            elementList.add(Element.of(plateFabricFactoryName, textSize, CC.black, seBaiColor, false));
        }

        if (!TextUtils.isEmpty(plateFabricNum)) {
            if (!elementList.isEmpty()) {
                elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            }

            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            elementList.add(Element.of(plateFabricNum, textSize, CC.black, seBaiColor, false));
        }

        if (!TextUtils.isEmpty(plateFabricNo)) {
            if (!elementList.isEmpty()) {
                elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            }
            elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            elementList.add(Element.of(plateFabricNo, textSize, CC.black, seBaiColor, false));
        }

        if (!TextUtils.isEmpty(plateFabricTime)) {
            if (!elementList.isEmpty()) {
                elementList.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, CC.black, seBaiColor, false));
            }
            // The time is drawn 3 points smaller, at 13.
            elementList.add(Element.of(plateFabricTime, textSize - 3, CC.black, seBaiColor, false));
        }

        return DataUtil.buildSpannable(elementList);
    }

    @Override
    public int getItemType() {
        // Row type 4 tells the multi-item adapter which layout to use for this record.
        return 4;
    }

    /**
     * Returns a match flag, not an ordering. Two unsaved records, both with id 0, also match.
     */
    public boolean compareTo(FlowPlateFabricRecord oldOne) {
        return oldOne != null && this.id == oldOne.id;
    }

    public boolean newAdd() {
        return id == 0;
    }

    public boolean stateRcv() {
        return rcvFabricFlag == 1;
    }

    public String showInputStockFabricNum() {
        return inputStockFabricNum == null ? "" : inputStockFabricNum;
    }

    public String showInputStockRollNum() {
        return inputStockRollNum == null ? "" : inputStockRollNum;
    }

    /**
     * null, "" and any text that parses to zero, such as "0" or "0.00", show as "". "12.5" comes
     * back unchanged, and text that is not a number, such as "abc", is also returned as it is.
     */
    public String showFabricPrice() {
        try {
            if (TextUtils.isEmpty(fabricPrice) || Double.parseDouble(fabricPrice) == 0) {
                return "";
            }
        } catch (NumberFormatException e) {
            return fabricPrice;
        }

        return fabricPrice;
    }


    /**
     * Same rule as showFabricPrice, applied to the roll count.
     */
    public String showFabricRollNum() {
        try {
            if (TextUtils.isEmpty(fabricRollNum) || Double.parseDouble(fabricRollNum) == 0) {
                return "";
            }
        } catch (NumberFormatException e) {
            return fabricRollNum;
        }

        return fabricRollNum;
    }


    /**
     * Same rule as showFabricPrice, applied to the plate fabric quantity.
     */
    public String showPlateFabricNum() {

        try {
            if (TextUtils.isEmpty(plateFabricNum) || Double.parseDouble(plateFabricNum) == 0) {
                return "";
            }
        } catch (NumberFormatException e) {
            return plateFabricNum;
        }

        return plateFabricNum;
    }


    /**
     * Clears the selection and the stock values that depend on it. Both ids become 0, so
     * allowSubmit holds and allowUpload fails. Quantity, roll count, time and received flag are
     * kept.
     */
    public void resetFabricAndFactory() {
        plateFabricId = 0;
        plateFabricNo = "";
        plateFabricFactoryId = 0;
        plateFabricFactoryName = "";
        fabricStockNum = 0;
        fabricPrice = StringFogRuntime.b(new byte[]{});
    }

    /**
     * Sets the time to the current moment, formatted with the picker's Type.ALL pattern, as a new
     * line needs before checkFabrcConfirm passes.
     */
    public void defaultInit() {
        long sysDate = DateUtils2.now();
        plateFabricTime = DateUtils2.formatDate(sysDate, Type.ALL);
    }


    /**
     * The LinkedHashMap keeps keys in insertion order, though the declared return type is a raw
     * HashMap. The time, quantity and real buy quantity are put in as they are and can be null.
     */
    public HashMap addMapWithId(String id, boolean allowAdmin) {
        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put(StringFogRuntime.b(new byte[]{}), id);
        // allowAdmin only chooses between two fixed values for this key.
        map.put(StringFogRuntime.b(new byte[]{}), allowAdmin ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));

        map.put(StringFogRuntime.b(new byte[]{}), plateFabricTime);

        map.put(StringFogRuntime.b(new byte[]{}), "" + plateFabricId);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricNum);
        map.put(StringFogRuntime.b(new byte[]{}), realFabricBuyNum);
        map.put(StringFogRuntime.b(new byte[]{}), "" + plateFabricFactoryId);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricDesc != null ? plateFabricDesc : "");
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricRollNum) ? StringFogRuntime.b(new byte[]{}) : fabricRollNum);

        return map;
    }

    /**
     * Sends the record's own id and leaves out time, real buy quantity and received state.
     */
    public LinkedHashMap<String, String> toFabricUpdateMap() {
        LinkedHashMap<String, String> map = new LinkedHashMap();
        map.put(StringFogRuntime.b(new byte[]{}), id + "");

        map.put(StringFogRuntime.b(new byte[]{}), plateFabricId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricNum == null ? StringFogRuntime.b(new byte[]{}) : plateFabricNum);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricFactoryId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricDesc != null ? plateFabricDesc : "");
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricRollNum) ? StringFogRuntime.b(new byte[]{}) : fabricRollNum);

        return map;
    }

    /**
     * Has the same keys as toFabricUpdateMap, but takes its id from the argument. It is a plain
     * HashMap, so key order is not kept.
     */
    public HashMap<String, String> addFabricMapWithId(String id)  {
        HashMap<String, String> fbMapItem = new HashMap();
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), id);
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), plateFabricId + "");
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), plateFabricNum == null ? StringFogRuntime.b(new byte[]{}) : plateFabricNum);
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), "" + plateFabricFactoryId);
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), plateFabricDesc != null ? plateFabricDesc : "");
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        fbMapItem.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricRollNum) ? StringFogRuntime.b(new byte[]{}) : fabricRollNum);
        return fbMapItem;
    }


    /**
     * Carries the most fields of the builders, including received flag, stock-in amounts and
     * location. Null values are replaced by fixed fallbacks, except the time, which is put in as
     * it is.
     */
    public HashMap<String, String> toFabricConfirmMap() {
        HashMap<String, String> map = new HashMap<>();

        map.put(StringFogRuntime.b(new byte[]{}), id + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricTime);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricNum == null ? StringFogRuntime.b(new byte[]{}) : plateFabricNum);
        map.put(StringFogRuntime.b(new byte[]{}), realFabricBuyNum == null ? StringFogRuntime.b(new byte[]{}) : realFabricBuyNum);


        map.put(StringFogRuntime.b(new byte[]{}), "" + plateFabricFactoryId);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricDesc == null ? "" : plateFabricDesc);
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(rcvFabricFlag));

        map.put(StringFogRuntime.b(new byte[]{}), inputStockFabricNum == null ? StringFogRuntime.b(new byte[]{}) : inputStockFabricNum);
        map.put(StringFogRuntime.b(new byte[]{}), inputStockRollNum == null ? StringFogRuntime.b(new byte[]{}) : inputStockRollNum);

        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricRollNum) ? StringFogRuntime.b(new byte[]{}) : fabricRollNum);
        map.put(StringFogRuntime.b(new byte[]{}), getLocationIdString());

        return map;
    }

    /**
     * Uses a LinkedHashMap, so the keys keep the order they are put in.
     */
    public LinkedHashMap<String, String> toUpdateMap(boolean firstEnter, boolean adminAndReceive) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), id + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricTime);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricId + "");
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricNum);
        map.put(StringFogRuntime.b(new byte[]{}), realFabricBuyNum);


        map.put(StringFogRuntime.b(new byte[]{}), "" + plateFabricFactoryId);
        map.put(StringFogRuntime.b(new byte[]{}), plateFabricDesc != null ? plateFabricDesc : "");

        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricPrice) ? StringFogRuntime.b(new byte[]{}) : fabricPrice);
        map.put(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(fabricRollNum) ? StringFogRuntime.b(new byte[]{}) : fabricRollNum);

        // adminAndReceive is checked first. When it is true, firstEnter is ignored, and only when
        // it is false does firstEnter choose between the other two values.
        map.put(StringFogRuntime.b(new byte[]{}), adminAndReceive ? StringFogRuntime.b(new byte[]{}) : (firstEnter ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})));

        return map;
    }


    @NonNull
    @Override
    public FlowPlateFabricRecord clone() {

        try {

            // Object.clone copies every field. The AssertionError below cannot be reached because
            // this class implements Cloneable.
            return (FlowPlateFabricRecord) super.clone();

        } catch (CloneNotSupportedException e) {

            throw new AssertionError(StringFogRuntime.b(new byte[]{}) + getClass());

        }
    }


    /**
     * Copies each of the 18 declared fields one by one, giving the same result as clone without
     * going through Cloneable.
     */
    public FlowPlateFabricRecord copy() {
        FlowPlateFabricRecord destination = new FlowPlateFabricRecord();

        destination.id = this.id;
        destination.plateFabricId = this.plateFabricId;
        destination.plateFabricNo = this.plateFabricNo;
        destination.plateFabricNum = this.plateFabricNum;
        destination.inputStockRollNum = this.inputStockRollNum;
        destination.inputStockFabricNum = this.inputStockFabricNum;
        destination.realFabricBuyNum = this.realFabricBuyNum;
        destination.fabricPrice = this.fabricPrice;
        destination.fabricRollNum = this.fabricRollNum;
        destination.plateFabricFactoryId = this.plateFabricFactoryId;
        destination.plateFabricFactoryName = this.plateFabricFactoryName;
        destination.plateFabricDesc = this.plateFabricDesc;
        destination.plateFabricUserId = this.plateFabricUserId;
        destination.rcvFabricFlag = this.rcvFabricFlag;
        destination.fabricStockNum = this.fabricStockNum;
        destination.plateFabricTime = this.plateFabricTime;
        destination.locationName = this.locationName;
        destination.locationId = this.locationId;

        return destination;
    }


    public void resetStateRcv() {
        rcvFabricFlag = 0;
    }

    /**
     * Text for the first column. column1TextColor shows the received case in red and any other
     * case in black.
     */
    public String stateRcvString() {
        if (stateRcv()){
            return StringFogRuntime.b(new byte[]{});
        }
        return StringFogRuntime.b(new byte[]{});
    }

    public String column1() {
        return stateRcvString();
    }

    public int column1TextColor() {
        if (stateRcv()) {
            return CC.googleRed;
        }
        return CC.black;
    }

    /**
     * Takes factory and number from the first element only. An empty list gives "", and a null
     * list throws when size() is called.
     */
    public static String findFabricFactoryAndNameFromFirstRecord(List<FlowPlateFabricRecord> valueList) {
        if (valueList.size() > 0) {
            return valueList.get(0).composeFactoryAndName();
        }

        return "";
    }

    public String composeFactoryAndName() {
        // With no factory name the result is "", even if a fabric number is set. A null
        // plateFabricNo after a name is printed as "null" by string concatenation.
        if (TextUtils.isEmpty(plateFabricFactoryName)) {
            return "";
        }
        return plateFabricFactoryName + StringFogRuntime.b(new byte[]{}) + plateFabricNo;
    }

    /**
     * Unlike composeFactoryAndName, this does not check for an empty factory name before joining.
     */
    public String column2() {
        return plateFabricFactoryName + StringFogRuntime.b(new byte[]{}) + plateFabricNo;
    }

    public String column3() {
        // Roll count and price are each left blank when they equal a fixed string. The separators
        // between the three parts are always kept.
        return plateFabricNum + StringFogRuntime.b(new byte[]{}) + (StringFogRuntime.b(new byte[]{}).equals(fabricRollNum) ? "" : fabricRollNum) + StringFogRuntime.b(new byte[]{}) + (StringFogRuntime.b(new byte[]{}).equals(fabricPrice) ? "" : fabricPrice);
    }

    public void mockReceived() {
        rcvFabricFlag = 1;
    }

    /**
     * Always replaces the price with the stock's last price, formatted without trailing zeros.
     */
    public void fillInventoryPriceInfo(FabricStockInfo item) {
        fabricStockNum = item.fabricStockNum;
        fabricPrice = DataUtil.formatDoubleNoTrailingZeros(item.lastPrice);
    }

    /**
     * Stock is always updated, but the price is only replaced when fillBuyPrice is true.
     */
    public void fillInventoryPriceInfo(FabricStockInfo item, boolean fillBuyPrice) {
        fabricStockNum = item.fabricStockNum;
        if (fillBuyPrice) {
            fabricPrice = DataUtil.formatDoubleNoTrailingZeros(item.lastPrice);
        }
    }

    public String showStockInfo() {
        return StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(fabricStockNum);
    }

    public void setFabricId(String fabricId) {
        // An empty or null argument gives 0. Any other text must be an integer, or
        // Integer.parseInt throws NumberFormatException.
        this.plateFabricId = TextUtils.isEmpty(fabricId) ? 0 : Integer.parseInt(fabricId);
    }

    /**
     * The reverse of setFabricId: 0 becomes "", so "" and "0" passed in both come back as "".
     */
    public String getFabricIdString() {
        return this.plateFabricId == 0 ? "" : this.plateFabricId + "";
    }

    public void setFabricFactoryId(String fabricFactoryId) {
        this.plateFabricFactoryId = TextUtils.isEmpty(fabricFactoryId) ? 0 : Integer.parseInt(fabricFactoryId);
    }

    public String getFabricFactoryIdString() {
        return this.plateFabricFactoryId == 0 ? "" : this.plateFabricFactoryId + "";
    }

    /**
     * Returns "" for a null or empty location, so toFabricConfirmMap never puts in null here.
     */
    public String getLocationIdString() {
        return TextUtils.isEmpty(locationId) ? "" : locationId;
    }
}
