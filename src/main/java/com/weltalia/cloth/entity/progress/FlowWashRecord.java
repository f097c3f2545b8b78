/*
 * Represents one wash-factory record of a cutting order, which is a send, a return or a back
 * record according to washState (1, 2 or 3). Gson fills it from any of several JSON field names,
 * so payloads for the three kinds can share one object. Callers read display strings, table
 * columns and menu text from it, and they get ordered request parameter maps for adding or
 * updating each kind of record. In the return flow, setWashBackRecordInReturn links a back record
 * first. The quantity setters and the quantity checks then divide that record's total between the
 * return quantity and the back quantity.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * MultiItemEntity lets one list adapter pick a layout from getItemType, and Tablizable supplies
 * the getColumn values. clone uses Object.clone, and every field declared here is a primitive or a
 * String, so a copy can be edited without affecting the source record.
 */
public class FlowWashRecord extends BaseSeletable implements MultiItemEntity, Tablizable, FlowWashRecordType, Cloneable {

    /**
     * With Gson, any of the listed names fills this field on read, and the value name is used when
     * writing. The other multi-name fields below work the same way.
     */
    @SerializedName(value = "id", alternate = {"washSendId", "washId"})
    public int id;
    public int cutId;
    public String cutNo;
    public String cutColorId;
    public String cutColorName;

    public int flowId;
    @SerializedName(value = "washSendDesc", alternate = {"washBackDesc", "washReturnDesc"})
    public String desc;
    public String info;
    @SerializedName(value = "washSendTime", alternate = {"washBackTime", "washReturnTime", "washTime"})
    public String time;
    /**
     * The primary name here is the back quantity, while the other multi-name fields take the send
     * name as primary. The field holds whichever quantity the payload carries. Validation and the
     * maps treat 0 or less as not entered.
     */
    @SerializedName(value = "washBackQty", alternate = {"washSendQty", "washReturnQty", "washQty"})
    public int qty;
    @SerializedName(value = "washSendUserId", alternate = {"washBackUserId", "washReturnUserId"})
    public int userId;
    @SerializedName(value = "washSendUserName", alternate = {"washBackUserName", "washReturnUserName"})
    public String userName;

    public String washFactoryName;
    public int washFactoryId;
    /**
     * This is changed only through syncHaveMakePackCraft. allowChooseCraft returns its negation,
     * so once it is set to true, the craft choice is locked for this record.
     */
    private boolean haveMakePackCraft = false;
    public int packTableId;
    public String packTableName;

    /**
     * A nonzero value marks a linked back record; haveRelatedBackWashRecord tests only this. It is
     * copied from the linked record's qty and is the upper bound for both quantity checks in the
     * return flow.
     */
    public  int washTotalReceiveQty;

    public String title;

    public String backWashRecordInfo; //回洗退回显示

    /**
     * The three toType methods are the only writers in this class, and the isWash predicates read
     * it. The default 0 makes all three predicates false until JSON or a toType call sets it.
     */
    public int washState; //洗厂状态 1-下单，2-退回，3-回洗

    /**
     * This picks between two fixed status values in the send, back and back-wash maps. The
     * deprecated toggleCutStatusDone flips it.
     */
    public boolean statusDone = false;

    /**
     * A linked back record whose qty is 0 leaves the total at 0, so it reads as not linked here.
     */
    private boolean haveRelatedBackWashRecord(){  //是否有关联回洗单
        return washTotalReceiveQty != 0;
    }

    /**
     * -1 is the sentinel for not set; getItemType maps it to layout type 4.
     */
    public int itemType = -1;

    public void toTypeBack() {
        washState = 3;
    }

    public void toTypeSend() {
        washState = 1;
    }

    public void toTypeReturn() {
        washState = 2;
    }

    /**
     * This goes into the send update map and the add-send map as an empty string when it is null.
     */
    public String etWashBackFinishTime; //回洗完成时间

    @Override
    public FlowWashRecord clone() {
        try {
            return (FlowWashRecord) super.clone();
        } catch (CloneNotSupportedException e) {
            // Object.clone throws this exception only for classes that do not implement Cloneable,
            // and this class does, so the catch branch reports a broken class contract.
            throw new AssertionError(StringFogRuntime.b(new byte[]{}) + getClass());
        }
    }

    @Override
    public boolean isWashSend() {
        return washState == 1;
    }

    @Override
    public boolean isWashReturn() {
        return washState == 2;
    }

    @Override
    public boolean isWashBack() {
        return washState == 3;
    }

    public boolean newAdd(){
        // An id of 0 marks a record that the caller is adding; showBackFactoryAreaInReturn depends
        // on this test.
        return id == 0;
    }

    public boolean compareTo(FlowWashRecord record) {
        // This returns an equality test on id, not an ordering. Two records that both have id 0
        // count as equal, and a null argument gives false.
        return record != null && id == record.id;
    }

    /**
     * item显示信息
     *
     * @return
     */

    public String infoInItemClick(){
        // An empty factory name, a qty of 0 or an empty time is passed as an empty string rather
        // than null or "0". A nonzero qty is prefixed with its own label.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(washFactoryName) ? "" : washFactoryName,
                qty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + qty), TextUtils.isEmpty(time) ? "" : time);
    }

    //菜单中显示的富文本信息
    public SpannableString menuInfoInItemClick(String prefix) {
        // Each Element carries text, a size, two colors and a flag. Only the head segment passes
        // true, and the time segments use size 13 instead of 16.
        ArrayList elements = new ArrayList<>();
        int textColor = CC.black;
        String head = prefix + StringFogRuntime.b(new byte[]{});
        int accentColor = CC.seBai;
        elements.add(Element.of(head, 16, textColor, accentColor, true));
        if (!TextUtils.isEmpty(washFactoryName)) {
            elements.add(Element.of(washFactoryName, 16, textColor, accentColor, false));
        }
        // Example: with a factory name, qty 5 and a time, the list becomes head, factory,
        // separator, label, "5", separator, time. With qty 0 the quantity pieces are left out
        // entirely.
        if (qty != 0) {
            if (!elements.isEmpty()) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, textColor, accentColor, false));
            }
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 16, textColor, accentColor, false));
            elements.add(Element.of("" + qty, 16, textColor, accentColor, false));
        }
        if (!TextUtils.isEmpty(time)) {
            if (!elements.isEmpty()) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 13, textColor, accentColor, false));
            }
            elements.add(Element.of(time, 13, textColor, accentColor, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * 补充默认
     * @return
     */
    @Override
    public int getItemType() {
        // A record that was never given a type falls back to layout 4, so deserialized records
        // without setItemType still get a layout.
        if (itemType == -1){
            return  4;
        }
        return itemType;
    }

    @Override
    public String getString() {
        return "";
    }

    /**
     * LinkedHashMap keeps the keys in insertion order. time is put as-is and may be null, while
     * desc, cutColorId and the finish time become empty strings when null.
     */
    public LinkedHashMap<String,String> toUpdateSendMap(boolean typeBack) {

        LinkedHashMap<String,String> resultMap = new LinkedHashMap<>();

        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
        resultMap.put(StringFogRuntime.b(new byte[]{}), time);
        resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc : "");

        // When typeBack is true, one fixed status value is used whatever statusDone holds.
        // Otherwise statusDone chooses between the other two values.
        String statusStr = typeBack ? StringFogRuntime.b(new byte[]{}) :
                (statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));

        resultMap.put( StringFogRuntime.b(new byte[]{}), statusStr);


        resultMap.put(StringFogRuntime.b(new byte[]{}),cutColorId != null ? cutColorId : "");
        resultMap.put(StringFogRuntime.b(new byte[]{}),etWashBackFinishTime != null ? etWashBackFinishTime : "");

        return resultMap;
    }

    /**
     * This puts the same five entries as the no-argument overload. getUpdateMap(type, haveChoose)
     * uses it for every type that is not one of the two return types.
     */
    public LinkedHashMap<String,String> toUpdateBackMap(boolean typeBack) {
        LinkedHashMap<String,String> resultMap = new LinkedHashMap<>();

            resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
            resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
            resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
            resultMap.put(StringFogRuntime.b(new byte[]{}), time);
            resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc : "");


        return resultMap;
    }

    public LinkedHashMap<String,String> toUpdateBackMap() {
        LinkedHashMap<String,String> resultMap = new LinkedHashMap<>();

        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
        resultMap.put(StringFogRuntime.b(new byte[]{}), time);
        resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc : "");

        return resultMap;
    }

    /**
     * This puts id, factory, qty, time and desc in that order. getUpdateMap picks it when type
     * matches either of its two compared values.
     */
    public LinkedHashMap<String,String> toUpdateFlowReturnMap(boolean typeBack) {
        LinkedHashMap<String, String> resultMap = new LinkedHashMap<>();

        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
        resultMap.put(StringFogRuntime.b(new byte[]{}), time);
        resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc : "");


        return resultMap;
    }

    public LinkedHashMap<String, String> toUpdateFlowReturnMap() {
        LinkedHashMap<String, String> resultMap = new LinkedHashMap<>();

        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
        resultMap.put(StringFogRuntime.b(new byte[]{}), time);
        resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc : "");


        return resultMap;
    }
    /**
     * The salary update map has the same five entries in the same order, built independently.
     */
    public LinkedHashMap<String,String> toUpdateSendSalaryMap() {
        LinkedHashMap<String,String> resultMap = new LinkedHashMap<>();

        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(id));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(washFactoryId));
        resultMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(qty));
        resultMap.put(StringFogRuntime.b(new byte[]{}), time);
        resultMap.put(StringFogRuntime.b(new byte[]{}), desc != null ? desc: "");

        return resultMap;
    }


    /**
     * 添加送洗单
     * @param cutId
     * @return
     */
    public HashMap addSendMapWithId(String cutId){
        LinkedHashMap<String,String> parms = new LinkedHashMap();
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),statusDone ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(washFactoryId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(qty));
        parms.put(StringFogRuntime.b(new byte[]{}),time);
        parms.put(StringFogRuntime.b(new byte[]{}),desc!= null ? desc : "");

        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(this.cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),cutColorId != null ? cutColorId : "");
        parms.put(StringFogRuntime.b(new byte[]{}),etWashBackFinishTime!= null ? etWashBackFinishTime : "");

        return parms;
    }

    /**
     * The ternary reads order.packTableId only when ConfigMaster reports approval. Without
     * approval a fixed value is stored and order is not touched, so it may be null then.
     */
    public HashMap addBackMapWithId(String cutId, FlowOrderBean order){
        LinkedHashMap<String,String> parms = new LinkedHashMap();
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(washFactoryId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(qty));
        parms.put(StringFogRuntime.b(new byte[]{}),time);
        parms.put(StringFogRuntime.b(new byte[]{}),desc != null ? desc : "");
        parms.put(StringFogRuntime.b(new byte[]{}),ConfigMaster.getInstance().isApproved() ? "" + order.packTableId : StringFogRuntime.b(new byte[]{}));
        parms.put(StringFogRuntime.b(new byte[]{}),"" + this.cutId);
        return parms;
    }


    /**
     * 添加退回单
     * @param cutId
     * @return
     */
    public  HashMap addFlowReturnMapWithId(String cutId){
        LinkedHashMap<String,String> parms = new LinkedHashMap();
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(washFactoryId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(qty));
        parms.put(StringFogRuntime.b(new byte[]{}),time);
        parms.put(StringFogRuntime.b(new byte[]{}),desc!= null ? desc : "");
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(this.cutId));
        return parms;
    }

    /**
     * The linked back quantity and back record id are sent only for a new record (id 0). Existing
     * records get a fixed value for both keys instead. Example: a new record linked to back id 42
     * with back quantity 6 sends "6" and "42".
     */
    public  HashMap addFlowReturnUpdateBackMapWithId(String cutId){
        LinkedHashMap<String,String> parms = new LinkedHashMap();
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(washFactoryId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(qty));
        parms.put(StringFogRuntime.b(new byte[]{}),time);
        parms.put(StringFogRuntime.b(new byte[]{}),desc!= null ? desc : "");
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(this.cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),showBackFactoryAreaInReturn() ? "" + washBackQtyImpl : StringFogRuntime.b(new byte[]{}));
        parms.put(StringFogRuntime.b(new byte[]{}),showBackFactoryAreaInReturn() ? "" + washBackIdImpl : StringFogRuntime.b(new byte[]{}));
        return parms;
    }


    /**
     * 添加回洗单
     * @param cutId
     * @return
     */
    public  HashMap addFlowBackMapWithId(String cutId, ProductionLantaNiaModel productionLantaNiaModel){
        LinkedHashMap<String,String> parms = new LinkedHashMap();
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(cutId));
        parms.put(StringFogRuntime.b(new byte[]{}),statusDone ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(washFactoryId));
        parms.put(StringFogRuntime.b(new byte[]{}),String.valueOf(qty));
        parms.put(StringFogRuntime.b(new byte[]{}),time);
        parms.put(StringFogRuntime.b(new byte[]{}),desc != null ? desc : "");
        parms.put(StringFogRuntime.b(new byte[]{}),productionLantaNiaModel.taskNo);
        parms.put(StringFogRuntime.b(new byte[]{}),productionLantaNiaModel.haveMakeCraft() ? StringFogRuntime.b(new byte[]{}) : (productionLantaNiaModel.checkMakeCraftStatus() ?  productionLantaNiaModel.templateId: StringFogRuntime.b(new byte[]{})) );
        parms.put(StringFogRuntime.b(new byte[]{}),productionLantaNiaModel.haveStartPack() ? StringFogRuntime.b(new byte[]{})  : (productionLantaNiaModel.checkStartPackStatus() ? StringFogRuntime.b(new byte[]{}): StringFogRuntime.b(new byte[]{})));
        return parms;
    }

    //问题必填项校验
    public String checkInput(){
        if (TextUtils.isEmpty(washFactoryName)){
            return StringFogRuntime.b(new byte[]{});
        }else if (qty <= 0){
            return StringFogRuntime.b(new byte[]{});
        }else if (TextUtils.isEmpty(time)){
            return StringFogRuntime.b(new byte[]{});
        }

        return "";
    }


    /**
     * 以下为回洗单列内容
     */
    public String getBackColumn1(){
        // Plain string concatenation: title "A" with qty 3 gives "A3", and a null title gives
        // "null3".
        return  title + qty;
    }
 public String getBackColumn2(){
     return washFactoryName;
 }
 public String getBackColumn3(){
     return time;
 }



    /**
     * This is a static header with four fixed labels. The position argument is only passed to the
     * FlowRecordHeader constructor.
     */
    public static FlowRecordHeader headerSend(int wash_layout_position){
        FlowRecordHeader header = new FlowRecordHeader(wash_layout_position);
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return  header;
    }

    public String  column1InMsg(){
        // Without a cut number, only the factory name is returned, and it may be null.
        if (TextUtils.isEmpty(cutNo)){
            return  washFactoryName;
        }
        return cutNo + StringFogRuntime.b(new byte[]{})+ washFactoryName + StringFogRuntime.b(new byte[]{});
    }

    public String column2InMsg(){
        // Unlike the other display helpers, a qty of 0 is shown here as "0".
        return (qty+ "");
    }

    public String column3InMsg(){
        return time;
    }

    public String column4InMsg(){
        return userName;
    }

    //表头
    public static FlowRecordHeader headerReturn(int wash_layout_position){
        FlowRecordHeader header = new FlowRecordHeader(wash_layout_position);
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return  header;
    }

    //表头
    public static FlowRecordHeader headerBack(int wash_layout_position){
        FlowRecordHeader header = new FlowRecordHeader(wash_layout_position);
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return  header;
    }

    //表头
    public static FlowRecordHeader headerBackDft(int wash_layout_position){
        FlowRecordHeader header = new FlowRecordHeader(wash_layout_position);
        header.column1 = StringFogRuntime.b(new byte[]{});
        header.column2 = StringFogRuntime.b(new byte[]{});
        header.column3 = StringFogRuntime.b(new byte[]{});
        header.column4 = StringFogRuntime.b(new byte[]{});
        return  header;
    }

    @Override
    public String getColumn1() {
        return washFactoryName;
    }

    @Override
    public String getColumn2() {
        return qty + "";
    }

    @Override
    public String getColumn3() {
        return time;
    }

    @Override
    public String getColumn4() {
        return "";
    }

   /**
    * This copies the pack table id and name from the order, so order must not be null.
    */
   public void    syncPackTableFromOrderToRecord(FlowOrderBean order){
           this.packTableId = order.packTableId;
           this.packTableName = order.packTableName;
   }

    @Deprecated
    public void toggleCutStatusDone(){
        statusDone = !statusDone;
    }

    public void  syncHaveMakePackCraft(boolean havMakePackCraft){
        haveMakePackCraft = havMakePackCraft;
    }

    public boolean showHaveMaveMakePackCraft(){
        return haveMakePackCraft;
    }

    /**
     * Crafts can be chosen only while no pack craft is recorded as made.
     */
    public  boolean  allowChooseCraft(){
        return !haveMakePackCraft;  //没有制作过包工艺才能修改
    }

    public String   showCraftName(){
        return  TextUtils.isEmpty(packTableName) ? "" : packTableName;
    }

    public HashMap<String, String> getUpdateMap(String type, boolean haveChoose) {
        // A null or empty type, or any value other than the two compared ones, falls to the back
        // map. The LinkedHashMap is returned through the HashMap type, so key order survives.
        if (!TextUtils.isEmpty(type) && (type.equals(StringFogRuntime.b(new byte[]{})) || type.equals(StringFogRuntime.b(new byte[]{})))) {
            return this.toUpdateFlowReturnMap(haveChoose);
        } else {
            return this.toUpdateBackMap(haveChoose);
        }
    }

    public HashMap<String, String> getUpdateMap(String type) {
        if (!TextUtils.isEmpty(type) && (type.equals(StringFogRuntime.b(new byte[]{})) || type.equals(StringFogRuntime.b(new byte[]{})))) {
            return this.toUpdateFlowReturnMap();
        } else {
            return this.toUpdateBackMap();
        }
    }

    /**
     * 状态类型
     */
    public boolean typeSend(){
        return  isWashSend();
    }

    public boolean typeReturn(){
        return  isWashReturn();
    }

    public boolean typeBack(){
        return  isWashBack();
    }



    /**
     * The outer join takes the prefix, optional cut tag, factory, quantity and time as one piece,
     * plus an optional description piece. An empty desc adds an empty piece.
     */
    public String subInfo(String prefix){
        String tag = TextUtils.isEmpty(cutNo) ? "" : (StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),prefix + tag + StringFogRuntime.b(new byte[]{}) + DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),TextUtils.isEmpty(washFactoryName) ? "" : washFactoryName,qty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + qty),TextUtils.isEmpty(time) ? "" : time),TextUtils.isEmpty(desc) ? "" : (StringFogRuntime.b(new byte[]{}) + desc));
    }

    /**
     * This checks the same three fields as checkInput but tests time before qty. A record missing
     * both reports the time message here and the qty message there.
     */
    public String checkWashBackInput() {
        if (TextUtils.isEmpty(washFactoryName)){
            return StringFogRuntime.b(new byte[]{});
        }else if (TextUtils.isEmpty(time)){
            return  StringFogRuntime.b(new byte[]{});
        }else if (qty <= 0){
            return StringFogRuntime.b(new byte[]{});
        }

        return "";
    }

    /**
     * 以下为回洗选单：
     */
    public String chooseRecordColumn1(){
        return washFactoryName;
    }
    /**
     * A label follows the number, so a qty of 0 still shows as "0" plus the label.
     */
    public String chooseRecordColumn2(){
        return qty + StringFogRuntime.b(new byte[]{});
    }
    public String chooseRecordColumn3(){
        return time;
    }

    public static String titleInChooseRecrodPage () {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * backRecord must not be null. Its qty becomes the total, and the back quantity starts at that
     * full total. Example: linking a record with qty 10 sets the total and back quantity to 10 and
     * leaves this record's qty unchanged.
     */
    public void setWashBackRecordInReturn(FlowWashRecord backRecord) {
        this.backWashRecordInfo = backRecord.recordInfoInReturn();
        this.washTotalReceiveQty = backRecord.qty;
        this.washBackIdImpl = backRecord.id; //关联洗单的id
        this.washBackQtyImpl = this.washTotalReceiveQty;
    }

    private String recordInfoInReturn() {
        // This is called on the linked record, so it describes that record's own factory, quantity
        // and time, not this one's.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(washFactoryName) ? "" : washFactoryName, qty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + qty), TextUtils.isEmpty(time) ? "" : time);
    }



    /**
     * The back area shows only for a new record that also has a linked back record with a nonzero
     * total.
     */
    public  boolean  showBackAreaInReturn() {
        return  showBackFactoryAreaInReturn() && haveRelatedBackWashRecord();
    }

    public boolean showBackFactoryAreaInReturn() {
        return newAdd();
    }

    public String   subInfoSimple(String prefix) {
        String tag = TextUtils.isEmpty(cutNo) ? "" : ( StringFogRuntime.b(new byte[]{}) + cutNo + StringFogRuntime.b(new byte[]{}));
        return  DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                prefix + tag + StringFogRuntime.b(new byte[]{}) + DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                        TextUtils.isEmpty(washFactoryName) ? "" : washFactoryName,
                        qty == 0 ? "" : (StringFogRuntime.b(new byte[]{}) + qty),
                        TextUtils.isEmpty(time) ? "" : time));
    }
    /**
     * These hold the linked back record's id and the back quantity currently split off. Both are
     * sent by addFlowReturnUpdateBackMapWithId for new records.
     */
    public  int  washBackIdImpl;
    public int      washBackQtyImpl;
    public String   returnShowTextInReturn(){
        return returnShowTextInReturnImpl(qty);
    }

    public String   returnShowTextInReturnImpl(int qty){
        // Zero is shown as an empty string so the input starts blank rather than showing "0".
        if (qty == 0) return "";
        return qty + "";
    }

    public String  backShowTextInReturn() {
        return  backShowTextInReturnImpl(washBackQtyImpl);
    }

    public String  backShowTextInReturnImpl(int washBackQty) {
        // As in the return text, a back quantity of 0 becomes an empty string.
        if (washBackQty == 0) {
            return "";
        }
        return washBackQty + "";
    }

    /**
     * The value is stored without checking it against the total; checkBackQtyInutInReturn is where
     * clamping happens.
     */
    public void setWashBackQtyInReturn(int washBackQty) {
        this.washBackQtyImpl = washBackQty;
    }

    /**
     * When a record is linked, the back quantity is the remainder. Example: total 10 and return
     * qty 4 give back qty 6. The result is not clamped, so qty 12 gives -2, and without a link
     * only qty changes.
     */
    public void  setWashReturnQtyInReturn( int qty) {
        this.qty = qty;
        if (haveRelatedBackWashRecord()) {
            this.washBackQtyImpl = washTotalReceiveQty - this.qty;
        }
    }



    public FwrQtyCheck checkBackQtyInutInReturn(String inputText) {
        FwrQtyCheck validResult = FwrQtyCheck.maker(false, 0);
        // Integer.parseInt throws NumberFormatException for empty or non-numeric text, so callers
        // must pass digits.
        int inputInt = Integer.parseInt(inputText);
        // The input is clamped to the range from 0 to the total, and resetInputText signals that
        // the field should show the clamped value. Example: with a total of 10, input 15 gives 10
        // and input -3 gives 0. With no link the total is 0, so any positive input becomes 0.
        boolean  v1 = inputInt >= 0 && inputInt <= washTotalReceiveQty;
        if (!v1) {
            inputInt = inputInt >= 0 ? inputInt : 0;
            inputInt = inputInt <= washTotalReceiveQty ? inputInt : washTotalReceiveQty;
            validResult.resetInputText = true;
        }
        validResult.qtyCanApply = inputInt;
        return validResult;
    }


    /**
     * This returns two results in a fixed order: the return quantity first, then the remaining
     * back quantity. Example: a linked total of 10 and input 4 give 4 without reset, then 6 with
     * reset.
     */
    public ArrayList<FwrQtyCheck> checkReturnQtyInutInReturn(String inputText) {
        ArrayList<FwrQtyCheck> checkList = new ArrayList<>();
        FwrQtyCheck validResult1 = FwrQtyCheck.maker(false, 0);
        FwrQtyCheck validResult2 = FwrQtyCheck.maker(false, 0);
        int  inputInt = Integer.parseInt(inputText);
        // Clamping applies only when a back record is linked. Unlinked input such as 25 passes
        // through unchanged, and the second result stays as built by FwrQtyCheck.maker(false, 0).
        if (haveRelatedBackWashRecord()) {
            boolean  v1 = inputInt >= 0 && inputInt <= washTotalReceiveQty;
            if (! v1) {
                inputInt = inputInt >= 0 ? inputInt : 0;
                inputInt = inputInt <= washTotalReceiveQty ? inputInt : washTotalReceiveQty;
                validResult1.resetInputText = true;
            }
        }

        validResult1.qtyCanApply = inputInt;
        if (haveRelatedBackWashRecord()) {
            // The remainder is always marked for reset so the back field follows every
            // return-quantity edit. It is never negative here because the input was already
            // clamped to the total.
            int restQty = this.washTotalReceiveQty - inputInt;
            validResult2.qtyCanApply = restQty;
            validResult2.resetInputText = true;
        }
        checkList.add(validResult1);
        checkList.add(validResult2);
        return checkList;
    }





}
