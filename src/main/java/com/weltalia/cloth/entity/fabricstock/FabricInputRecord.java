/*
 * Models one fabric stock change record and builds the text shown for it in input, stock and
 * transfer lists, chosen by viewType 1, 2 or 3. A record starts from maker() or reset() and gets
 * its fabric and factory from syncFactoryAndFabricFrom, setFactory or syncInputFactoryInfo.
 * fillInventoryPriceInfo adds current stock, checkInput validates it, and toSaveMap or toUpdateMap
 * sends it, picked by newAdd (id == 0). recordGuid and optTime are shared state that maker, reset
 * and syncInputFactoryInfo regenerate. toVerify turns a loaded transfer into a new record, which
 * changes what the save map and messageInConfirm produce.
 */
package com.weltalia.cloth.entity.fabricstock;

import android.text.SpannableString;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowRecordHeader;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Implements MultiItemEntity so the multi-type adapter places it with item type 6, and Tablizable,
 * whose four column getters all return an empty string; list columns come from the InStockList and
 * InLatestRecords getters instead.
 */
public class FabricInputRecord implements MultiItemEntity, Tablizable {

    public static String getColumn1HeaderInLatestRecordsOnInputPage() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getColumn2HeaderInLatestRecordsOnInputPage() {
        return StringFogRuntime.b(new byte[]{});
    }


    public static String getColumn1HeaderInStockList() {
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getColumn2HeaderInStockList() {
        return StringFogRuntime.b(new byte[]{});
    }


    public static String getColumn3HeaderInStockList() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Picks three fixed labels for viewType 1, 2 or 3 and hands them to
     * DataUtil.joinNonEmptyObjects with a fixed separator; any other viewType passes an empty list
     * to the join. It pairs with the left spans from getLeftTextSpan.
     */
    public static String getHeaderLeftText(int viewType) {
        ArrayList<Object> list = new ArrayList<>();
        if (viewType == 1) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        } else if (viewType == 2) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        } else if (viewType == 3) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }

    /**
     * Same structure as getHeaderLeftText, giving the header for the right-hand text built by
     * getRightTextSpan for the same viewType.
     */
    public static String getHeaderRightText(int viewType) {
        ArrayList<Object> list = new ArrayList<>();
        if (viewType == 1) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        } else if (viewType == 2) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        } else if (viewType == 3) {
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
            list.add(StringFogRuntime.b(new byte[]{}));
        }
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);
    }


    /**
     * Only column1 and column2 are set, matching the two per-record getters used for the
     * latest-records list on the input page.
     */
    public static FlowRecordHeader headerLatestRecord(int optType) {
        FlowRecordHeader flowRecordHeader = new FlowRecordHeader(optType);
        flowRecordHeader.column1 = getColumn1HeaderInLatestRecordsOnInputPage();
        flowRecordHeader.column2 = getColumn2HeaderInLatestRecordsOnInputPage();
        return flowRecordHeader;
    }

    public static String getTransHeaderLeftText() {
        return StringFogRuntime.b(new byte[]{});
    }


    /**
     * Status 0 is the not-audited case, the same test transHasAudit uses; every other status value
     * shares the second label.
     */
    public static String getTransHeaderRightText(int transAuditStatus) {
        if (transAuditStatus == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else {
            return StringFogRuntime.b(new byte[]{});
        }
    }

    /**
     * Zero means the record has not been saved yet (newAdd); toUpdateMap sends it, and toVerify
     * moves it into transAuditId.
     */
    public int id;
    public String factoryId;
    public String factoryName;
    public String fabricFactoryId;
    public String fabricFactoryName;
    public String fabricId;
    public String fabricNo;
    /**
     * Quantity of this change; checkInput rejects zero or less, and changeStockInfo adds it to
     * fabricStockNum to preview the new stock.
     */
    public double fabricNum;
    public String fabricNumStr;
    /**
     * Roll count of this change; checkInput accepts zero but rejects negatives.
     */
    public double rollNum;
    public double price;
    public String stockChangeNumStr;
    /**
     * Current stock levels, filled by fillInventoryPriceInfo; they are the "before" values in
     * changeStockInfo.
     */
    public double fabricStockNum;
    public double rollStockNum;
    /**
     * Last price of a stock item; syncFactoryAndFabricFrom copies it into the target record's
     * price.
     */
    public double lastPrice;
    public String stockTypeName;

    public String stockType;
    //购入仓库号
    public String inputStockNo;
    //订单款号
    public String styleNo;
    //裁片号
    public String cutNo;
    //归宿仓库
    public String changeStock;

    public String optUser;
    public String optUserId;
    public String optTime;
    public String optNumStr;
    public String inputFactoryName;
    public String inputFactoryId;
    public String outFactoryName;
    public String outFactoryId;

    /**
     * Transfer values; syncInputFactoryInfo copies the quantities, price and transGuid into the
     * record's own fields before an input is saved.
     */
    public double transFabricNum;
    public double transRollNum;
    public double transPrice;
    public String transGuid;
    public String transUser;
    public String transUserId;
    public String transTime;
    public String transInfo;
    public String transDesc;
    public String auditUserName;
    public String auditUserId;
    public String auditTime;
    public String transAuditStatusName;


    /**
     * Nonzero only after toVerify has moved id here; toSaveMap sends it and messageInConfirm uses
     * it to pick its message.
     */
    public int transAuditId;
    /**
     * 0 means no audit yet; 1 and 2 make getTransRightTextSpan add the auditor and status name.
     */
    public int transAuditStatus;
    public String cancelMsg;


    /**
     * Client-made identifier sent with every save and update; maker, reset and
     * syncInputFactoryInfo each set it.
     */
    public String recordGuid;
    public String comment;

    public ArrayList<UploadedImage> images;
    /**
     * Cache filled from images by getImages; reset replaces it with a new empty list so the next
     * call converts again.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();


    @Override
    public int getItemType() {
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


    /**
     * Gives a new record a random guid and the current time, so optTime already passes
     * checkInput's null test.
     */
    public static FabricInputRecord maker() {
        FabricInputRecord instance = new FabricInputRecord();
        instance.recordGuid = UUID.randomUUID().toString();
        instance.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        return instance;
    }

    /**
     * True only when both the fabric and its fabric factory ids are non-empty; showDeleteButton
     * uses the same test.
     */
    public boolean canLoadFabricInfo() {
        return !TextUtils.isEmpty(fabricId) && !TextUtils.isEmpty(fabricFactoryId);
    }

    /**
     * The returned list is the cached field itself, so callers that change it change the record.
     */
    public List<OrderImage> getImages() {
        // convert uploaded images only once, when nothing has been converted yet
        if (DataUtil.isListEmpty(orderImages)) {
            if (images != null) {
                for (UploadedImage image : images) {
                    orderImages.add(image.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    /**
     * All three view types add the same eight elements: factory prefix and fabric factory name,
     * fabric number, bold fabricNumStr, fixed text, stockChangeNumStr at size 12, two fixed texts
     * and the bold formatted rollNum. Only types 1 and 3 then add transInfo, wrapped in fixed text
     * and only when non-empty; any other viewType yields an empty element list.
     */
    public SpannableString getLeftTextSpan(int viewType) {
        ArrayList<Element> elements = new ArrayList<>();
        if (viewType == 1) {
            // getComposeFactoryName returns "" when factoryName is empty, so the prefix just drops
            // out.
            elements.add(Element.of(getComposeFactoryName() + fabricFactoryName + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNumStr, 14, CC.black, CC.seBai, true));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(stockChangeNumStr, 12, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(rollNum), 14, CC.black, CC.seBai, true));

            if (!TextUtils.isEmpty(transInfo)) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + transInfo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

            }
        } else if (viewType == 2) {
            elements.add(Element.of(getComposeFactoryName() + fabricFactoryName + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNumStr, 14, CC.black, CC.seBai, true));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(stockChangeNumStr, 12, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(rollNum), 14, CC.black, CC.seBai, true));
        } else if (viewType == 3) {

            elements.add(Element.of(getComposeFactoryName() + fabricFactoryName + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(fabricNumStr, 14, CC.black, CC.seBai, true));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(stockChangeNumStr, 12, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(rollNum), 14, CC.black, CC.seBai, true));

            if (!TextUtils.isEmpty(transInfo)) {
                elements.add(Element.of(StringFogRuntime.b(new byte[]{}) + transInfo + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            }
        }
        return DataUtil.buildSpannable(elements);
    }

    public String getColumn1InLatestRecordsOnInputPage() {
        return fabricFactoryName + StringFogRuntime.b(new byte[]{}) + fabricNo;
    }

    public String getColumn2InLatestRecordsOnInputPage() {

        // When transInfo is empty the trailing part becomes "", so the line ends after optTime
        // plus its fixed suffix.
        String transInfoShow = TextUtils.isEmpty(this.transInfo) ? "" : StringFogRuntime.b(new byte[]{}) + transInfo + StringFogRuntime.b(new byte[]{});

        return optUser + StringFogRuntime.b(new byte[]{}) + optNumStr + StringFogRuntime.b(new byte[]{}) + optTime + StringFogRuntime.b(new byte[]{}) + transInfoShow;
    }

    public String getComposeFactoryName() {
        // Appends a fixed separator only when a factory name exists, so callers can put this
        // straight in front of fabricFactoryName.
        return TextUtils.isEmpty(factoryName) ? "" : (factoryName + StringFogRuntime.b(new byte[]{}));
    }

    public String getColumn1InStockList() {

        // Same factory-prefix rule as the spans, so the stock list and the left span show matching
        // names.
        return getComposeFactoryName() + fabricFactoryName + StringFogRuntime.b(new byte[]{}) + fabricNo;
    }

    public String getColumn2InStockList() {
        return DataUtil.formatDoubleNoTrailingZeros(fabricStockNum);
    }


    public String getColumn3InStockList() {
        return DataUtil.formatDoubleNoTrailingZeros(rollStockNum);
    }

    @NonNull
    private String getInputStockNoPlusStyleNo() {

        // Returns "" only when both fields are empty; if only one is empty both are still joined,
        // and a null field becomes the text "null" through Java string concatenation.
        return (TextUtils.isEmpty(inputStockNo) && TextUtils.isEmpty(styleNo)) ? "" : (inputStockNo + StringFogRuntime.b(new byte[]{}) + styleNo);
    }


    /**
     * Type 1 shows stock/style numbers, then type name with operator, then time. Type 2 shows
     * style and cut numbers only when present, with cutNo in its own color. Type 3 puts type name,
     * operator and time in separate elements. Any other viewType yields an empty span.
     */
    public SpannableString getRightTextSpan(int viewType) {
        ArrayList<Element> elements = new ArrayList<>();
        if (viewType == 1) {


            elements.add(Element.of(getInputStockNoPlusStyleNo() + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(stockTypeName + StringFogRuntime.b(new byte[]{}) + optUser + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(optTime, 14, CC.black, CC.seBai, false));


        } else if (viewType == 2) {


            if (!TextUtils.isEmpty(styleNo)) {
                elements.add(Element.of(styleNo, 14, CC.black, CC.seBai, false));
            }
            if (!TextUtils.isEmpty(cutNo)) {
                // The separator goes in only when both values exist; styleNo "A1" with cutNo "C7"
                // gives A1, separator, C7, while styleNo "A1" with an empty cutNo gives just A1.
                if (!TextUtils.isEmpty(styleNo)) {
                    elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
                }
                elements.add(Element.of(cutNo, 14, CC.cutNoFirstflag, CC.seBai, false));
            }
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));

            elements.add(Element.of(stockTypeName + StringFogRuntime.b(new byte[]{}) + optUser + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(optTime, 14, CC.black, CC.seBai, false));


        } else if (viewType == 3) {
            elements.add(Element.of(stockTypeName + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(optUser + StringFogRuntime.b(new byte[]{}), 14, CC.black, CC.seBai, false));
            elements.add(Element.of(optTime, 14, CC.black, CC.seBai, false));
        }
        return DataUtil.buildSpannable(elements);
    }

    /**
     * The size-0 elements carry only fixed text between the name, the quantities and the
     * description.
     */
    public SpannableString getTransLeftTextSpan() {

        List<Element> elements = new ArrayList<>();
        elements.add(Element.of(fabricFactoryName + StringFogRuntime.b(new byte[]{}) + fabricNo, 16, CC.black, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0, CC.black, CC.seBai, false));

        // The doubles are concatenated directly, so Java's Double.toString shows 5 as "5.0",
        // unlike the formatted numbers used elsewhere.
        elements.add(Element.of(transFabricNum + StringFogRuntime.b(new byte[]{}) + transRollNum, 16, CC.black, CC.seBai, false));


        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0, CC.black, CC.seBai, false));
        elements.add(Element.of(transDesc, 16, CC.black, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }


    /**
     * Shows the sending and receiving factory names, then the transfer user line, then the
     * transfer time, with size-0 fixed-text elements in between.
     */
    public SpannableString getTransRightTextSpan() {
        List<Element> elements = new ArrayList<>();
        elements.add(Element.of(outFactoryName + StringFogRuntime.b(new byte[]{}) + inputFactoryName, 16, CC.black, CC.seBai, true));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0, CC.black, CC.seBai, false));

        // audit statuses 1 and 2 also show the auditor and the status name
        String firstLine = transUser;
        // Status 0 or any value other than 1 or 2 leaves firstLine as transUser alone.
        switch (transAuditStatus) {
            case 1:
                firstLine = transUser + StringFogRuntime.b(new byte[]{}) + auditUserName + StringFogRuntime.b(new byte[]{}) + transAuditStatusName + StringFogRuntime.b(new byte[]{});
                break;
            case 2:
                firstLine = transUser + StringFogRuntime.b(new byte[]{}) + auditUserName + StringFogRuntime.b(new byte[]{}) + transAuditStatusName + StringFogRuntime.b(new byte[]{});
                break;
            default:
                break;
        }

        elements.add(Element.of(firstLine, 16, CC.black, CC.seBai, false));
        elements.add(Element.of(StringFogRuntime.b(new byte[]{}), 0, CC.black, CC.seBai, false));


        elements.add(Element.of(transTime, 16, CC.black, CC.seBai, false));

        return DataUtil.buildSpannable(elements);
    }

    /**
     * fabricNum goes in as a boxed double, so its text form comes from the join helper, not from
     * formatDoubleNoTrailingZeros.
     */
    public String infoInItemClick() {
        ArrayList<Object> list = new ArrayList<>();
        list.add(factoryName);
        list.add(fabricFactoryName);
        list.add(fabricNo);
        list.add(fabricNum);
        list.add(optTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), list);

    }

    /**
     * Creates a guid when the field is empty, for example after reset clears it; toSaveMap and
     * toUpdateMap read the field directly, not through this method.
     */
    public String getGuid() {
        if (TextUtils.isEmpty(recordGuid)) {
            recordGuid = UUID.randomUUID().toString();
        }
        return recordGuid;
    }


    public boolean transHasAudit() {
        return transAuditStatus != 0;
    }


    /**
     * Returns the message for the first rule that fails, or null when all pass. Rules run in
     * order: fabric factory id, fabric id, fabricNum > 0, rollNum >= 0, optTime not null. With
     * fabricNum 0 and rollNum -1 only the fabricNum message comes back; an empty optTime still
     * passes.
     */
    public String checkInput() {

        if (fabricFactoryId == null || fabricFactoryId.isEmpty()) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (fabricId == null || fabricId.isEmpty()) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (fabricNum <= 0) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (rollNum < 0) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (optTime == null) {
            return StringFogRuntime.b(new byte[]{});
        }

        return null;
    }

    public boolean showDeleteButton() {
        return !TextUtils.isEmpty(fabricId) && !TextUtils.isEmpty(fabricFactoryId);
    }

    /**
     * Copies fabric, fabric factory and factory identity from a stock row; price takes that row's
     * lastPrice, and rollStockNum is not copied.
     */
    public void syncFactoryAndFabricFrom(FabricInputRecord stockItem) {
        this.fabricFactoryId = stockItem.fabricFactoryId;
        this.fabricFactoryName = stockItem.fabricFactoryName;
        this.fabricId = stockItem.fabricId;
        this.fabricNo = stockItem.fabricNo;
        this.fabricStockNum = stockItem.fabricStockNum;
        this.price = stockItem.lastPrice;
        this.factoryName = stockItem.factoryName;
        this.factoryId = stockItem.factoryId;
    }

    /**
     * Turns a loaded transfer into input values: the receiving factory becomes the record's
     * factory, and the transfer quantities and price become its own. Reusing transGuid keeps the
     * saved record tied to that transfer, with a random guid only when none exists. The comment is
     * cleared and optTime set to now.
     */
    public void syncInputFactoryInfo() {
        this.factoryId = inputFactoryId;
        this.factoryName = inputFactoryName;
        this.fabricNum = transFabricNum;
        this.rollNum = transRollNum;
        this.price = transPrice;
        this.comment = "";
        this.recordGuid = this.transGuid;
        if (TextUtils.isEmpty(this.recordGuid)) {
            recordGuid = UUID.randomUUID().toString();
        }

        this.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
    }

    /**
     * Decides between toSaveMap and toUpdateMap and between the branches of messageInConfirm.
     */
    public boolean newAdd() {
        return this.id == 0;
    }

    /**
     * Numbers are sent as Double strings, so 12 becomes "12.0". transAuditId is sent only when
     * nonzero, otherwise "", and factoryId only when ConfigMaster's switch is off, otherwise "".
     * fabricFactoryId, fabricId, optTime and recordGuid are put as they are.
     */
    public HashMap<String, String> toSaveMap() {
        HashMap<String, String> saveMap = new HashMap<>();
        saveMap.put(StringFogRuntime.b(new byte[]{}), this.inputStockNo == null ? "" : this.inputStockNo);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricFactoryId);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricId);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricNum + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), rollNum + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), price + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), optTime);
        saveMap.put(StringFogRuntime.b(new byte[]{}), recordGuid);

        saveMap.put(StringFogRuntime.b(new byte[]{}), this.comment == null ? "" : this.comment);
        saveMap.put(StringFogRuntime.b(new byte[]{}), this.transAuditId != 0 ? (this.transAuditId + "") : "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "");
        return saveMap;
    }


    /**
     * Same entries as toSaveMap except transAuditId, plus the record id as text.
     */
    public HashMap<String, String> toUpdateMap() {
        HashMap<String, String> saveMap = new HashMap<>();
        saveMap.put(StringFogRuntime.b(new byte[]{}), this.inputStockNo == null ? "" : this.inputStockNo);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricFactoryId);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricId);
        saveMap.put(StringFogRuntime.b(new byte[]{}), fabricNum + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), rollNum + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), price + "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), optTime);
        saveMap.put(StringFogRuntime.b(new byte[]{}), recordGuid);

        saveMap.put(StringFogRuntime.b(new byte[]{}), this.comment == null ? "" : this.comment);
        saveMap.put(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "");
        saveMap.put(StringFogRuntime.b(new byte[]{}), "" + this.id);
        return saveMap;
    }


    /**
     * Changes this object in place: afterwards newAdd is true, toSaveMap sends the former id as
     * transAuditId, and messageInConfirm takes the transfer branch. A second call sets
     * transAuditId to 0, since id is 0 by then.
     */
    public FabricInputRecord toVerify() {
        this.transAuditId = this.id;
        this.id = 0;
        return this;
    }

    /**
     * Clears fabric, style, quantity, price, stock, image and operator fields and sets id to 0 so
     * the next save is a new add. factoryId, factoryName, rollStockNum, comment and transfer
     * fields are kept. It ends with recordGuid empty, which getGuid regenerates.
     */
    public void reset() {
        this.recordGuid = UUID.randomUUID().toString();
        this.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        this.styleNo = "";
        this.cutNo = "";
        this.changeStock = "";
        this.images = new ArrayList<>();
        this.orderImages = new ArrayList<>();
        this.optNumStr = "";
        this.fabricId = "";
        this.fabricNo = "";
        this.fabricNum = 0;
        this.rollNum = 0;
        this.price = 0;
        this.fabricStockNum = 0;
        this.inputStockNo = "";
        this.optUserId = "";
        this.optUser = "";

        this.recordGuid = "";
        this.id = 0;
        this.fabricFactoryId = "";

        this.fabricFactoryName = "";

    }

    /**
     * Takes the factory id from idString and its name from name.
     */
    public void setFactory(StringIdTag factory) {
        this.factoryId = factory.idString;
        this.factoryName = factory.name;
    }

    /**
     * Overwrites price with the response's lastPrice, along with both current stock levels.
     */
    public void fillInventoryPriceInfo(FabricStockInfo response) {

        this.fabricStockNum = response.fabricStockNum;
        this.rollStockNum = response.rollStockNum;
        this.price = response.lastPrice;
    }

    /**
     * The red line previews stock after the change, for example fabricNum 20 on fabricStockNum 100
     * with rollNum 2 on rollStockNum 5 gives 120 and 7.
     */
    public SpannableString changeStockInfo() {
        List<Element> elements = new ArrayList<>();
        int colorOfPeiseZengjian = CC.googleRed;
        double afterChangeFabricStock = fabricNum + fabricStockNum * 1;
        double afterChangeRollStock = rollNum + rollStockNum * 1;
        appendLine(elements, StringFogRuntime.b(new byte[]{}), fabricStockNum, afterChangeFabricStock, rollStockNum, afterChangeRollStock, 14, 16, colorOfPeiseZengjian);
        return DataUtil.buildSpannable(elements);
    }

    /**
     * Adds the title, then current fabric and roll stock; the fixed text and the "after" values
     * are added only when either number differs. With fabricNum and rollNum both 0, only the
     * current values show.
     */
    private void appendLine(List<Element> elements, String title, double fabricStockNum, double fabricStockNum1, double rollStockNum, double rollStockNum1, int sizeBuju, int sizeTitle, int colorOfPeiseZengjian) {
        elements.add(Element.of(title + StringFogRuntime.b(new byte[]{}), sizeTitle, colorOfPeiseZengjian, CC.seBai, false));
        elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(fabricStockNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(rollStockNum) + StringFogRuntime.b(new byte[]{}), sizeBuju, colorOfPeiseZengjian, CC.seBai, false));
        if (fabricStockNum != fabricStockNum1 || rollStockNum != rollStockNum1) {
            elements.add(Element.of(StringFogRuntime.b(new byte[]{}), sizeBuju, colorOfPeiseZengjian, CC.seBai, false));
            elements.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(fabricStockNum1) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(rollStockNum1) + StringFogRuntime.b(new byte[]{}), sizeBuju, colorOfPeiseZengjian, CC.seBai, false));
        }
    }

    /**
     * Three messages: a new record from a transfer (transAuditId nonzero), a plain new record, and
     * an update of a saved one.
     */
    public String messageInConfirm() {
        if (newAdd()) {
            if (transAuditId != 0) {
                return StringFogRuntime.b(new byte[]{});

            } else {
                return StringFogRuntime.b(new byte[]{});
            }
        } else {
            return StringFogRuntime.b(new byte[]{});
        }
    }

    /**
     * Clears fabric and fabric factory identity with their stock, price and rollNum; fabricNum,
     * rollStockNum and the record's own factory are left as they are.
     */
    public void resetFabricAndFactory() {
        fabricId = "";
        fabricNo = "";
        fabricFactoryId = "";
        fabricFactoryName = "";
        fabricStockNum = 0;
        price = 0;
        rollNum = 0;

    }
}
