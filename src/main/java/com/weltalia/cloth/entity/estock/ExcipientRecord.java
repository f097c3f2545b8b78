/*
 * Holds one auxiliary-material stock entry being entered for an inbound or outbound operation, and
 * turns it into list text, validation messages and request maps. Pickers and stock lookups fill it
 * through setFactory, fillCheckInInfo, fillInventoryPriceInfo or the two sync methods, which copy
 * class, specs, unit, location and price, while the entered amount lives in excipientNum.
 * Flag-based span builders and header getters render it for flags 0 to 3. checkInputInCheck or
 * checkInputInGood return the first error text or null, and toCheckSaveMap or toGoodSaveMap then
 * flatten the record for saving. The Check and Good paths differ in which fields they validate,
 * copy and send.
 */
package com.weltalia.cloth.entity.estock;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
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
 * 辅料入库或出库录入时候，用于展示的临时数据结构
 */
public class ExcipientRecord implements MultiItemEntity, Tablizable {
    /**
     * Cache of images in OrderImage form, filled lazily from images by getImages; reset replaces
     * it with a new empty list.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();

    /**
     * Numeric record id; reset sets it back to 0.
     */
    public int id;
    /**
     * Per-record unique key, sent as a value in both save maps; maker and getGuid fill it with a
     * random UUID string when needed.
     */
    public String recordGuid;
    //入库单号
    public String inputStockNo;
    //操作人
    public int optUserId;
    /**
     * Operator name shown in the column 2 spans; the separator before it is added only when
     * another part precedes it.
     */
    public String optUser;
    //操作时间
    public String optTime;
    //款式
    public String styleNo;
    //裁床单号
    public String cutNo;
    //数量文本
    public String optNumStr;
    //已上传的图片
    public ArrayList<UploadedImage> images;
    //变更库存
    public String changeStock;
    //备注
    public String comment;
    //本辅料种类的 ID
    public String excipientClassId;
    //辅料种类名称
    public String excipientClass;
    //辅料规格ID
    public String excipientSpecsId;
    //辅料规格名称
    public String excipientSpecs;
    //数量
    public double excipientNum;
    //价格
    public double price;
    //最后价格
    public double lastPrice;
    //库存数量
    public double excipientStockNum;
    //单位
    public String unitName;
    /**
     * Unit id sent nowhere in this class; the fill and sync methods set it from the unit name.
     */
    public String unitId;
    //库位
    public String stockLoc;
    //供应商
    public String supplierName;
    //供应商Id
    public String supplierId;

    /**
     * Flow name shown first after the factory in every column 1 span.
     */
    public String flowName;
    /**
     * Flow type required by both input checks and sent in both save maps without a null guard.
     */
    public String flowType;
    //工厂名称与Id
    public String factoryName;
    /**
     * Factory id that the save maps include only while ConfigMaster reports isSwitchOff(),
     * otherwise an empty string is sent.
     */
    public String factoryId;

    /**
     * Returns the column 1 header label for flags 0 to 3; any other flag yields an empty string.
     */
    public static String getColumn1Header(int flag) {
        if (flag == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 1) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 2) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 3) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }

    /**
     * Returns the column 2 header label for flags 0 to 3, matching the flags of getColumn2Span;
     * other flags yield an empty string.
     */
    public static String getColumn2Header(int flag) {
        if (flag == 0) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 1) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 2) {
            return StringFogRuntime.b(new byte[]{});
        } else if (flag == 3) {
            return StringFogRuntime.b(new byte[]{});
        }
        return "";
    }


    /**
     * Fixed column 1 header text for the latest-records list in the Check flow, used by
     * headerLatestRecordInCheck.
     */
    public static String getColumn1HeaderInLatestRecordsOnInputPageInCheck() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Fixed column 2 header text for the latest-records list in the Check flow.
     */
    public static String getColumn2HeaderInLatestRecordsOnInputPageInCheck() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Fixed column 1 header text for the latest-records list in the Good flow, used by
     * headerLatestRecordInGood.
     */
    public static String getColumn1HeaderInLatestRecordsOnInputPageInGood() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Fixed column 2 header text for the latest-records list in the Good flow.
     */
    public static String getColumn2HeaderInLatestRecordsOnInputPageInGood() {
        return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Builds a header row for the Check latest-records list, passing flag to FlowRecordHeader and
     * filling both columns from the Check header getters.
     */
    public static FlowRecordHeader headerLatestRecordInCheck(int flag) {
        FlowRecordHeader flowRecordHeader = new FlowRecordHeader(flag);
        flowRecordHeader.column1 = getColumn1HeaderInLatestRecordsOnInputPageInCheck();
        flowRecordHeader.column2 = getColumn2HeaderInLatestRecordsOnInputPageInCheck();
        return flowRecordHeader;
    }

    /**
     * Builds a header row for the Good latest-records list in the same way, using the Good header
     * getters.
     */
    public static FlowRecordHeader headerLatestRecordInGood(int flag) {
        FlowRecordHeader flowRecordHeader = new FlowRecordHeader(flag);
        flowRecordHeader.column1 = getColumn1HeaderInLatestRecordsOnInputPageInGood();
        flowRecordHeader.column2 = getColumn2HeaderInLatestRecordsOnInputPageInGood();
        return flowRecordHeader;
    }

    /**
     * Factory name plus a fixed suffix, or an empty string when factoryName is null or empty, so
     * the spans never show a suffix without a name.
     */
    public String getComposeFactoryName() {
        if (TextUtils.isEmpty(factoryName)) return "";
        return factoryName + StringFogRuntime.b(new byte[]{});
    }

    /**
     * Builds the rich text for column 1 from the flag: all four flags show factory, flow, class
     * and specs; flags 1 and 2 add quantity text and price, flag 3 adds quantity text only, and
     * other flags give an empty span.
     */
    public SpannableString getColumn1Span(int flag) {
        ArrayList<Element> list = new ArrayList<>();
        // Every element in this span uses the same size 14, CC.black text and CC.seBai, so only
        // the content differs between flags.
        int color = CC.black;
        // This local shadows the field so the suffixed name, or an empty string, is what gets
        // displayed.
        String factoryName = getComposeFactoryName();
        if (flag == 0) {
            list.add(Element.of(factoryName, 14, color, CC.seBai, false));
            list.add(Element.of(flowName == null ? "" : flowName, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientClass == null ? "" : excipientClass, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientSpecs == null ? "" : excipientSpecs, 14, color, CC.seBai, false));
        } else if (flag == 1) {
            list.add(Element.of(factoryName, 14, color, CC.seBai, false));
            list.add(Element.of(flowName == null ? "" : flowName, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientClass == null ? "" : excipientClass, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientSpecs == null ? "" : excipientSpecs, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(optNumStr == null ? "" : optNumStr, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            // Price is a double, so it is formatted through DataUtil rather than placed as raw
            // text.
            list.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(price), 14, color, CC.seBai, false));
        } else if (flag == 2) {
            list.add(Element.of(factoryName, 14, color, CC.seBai, false));
            list.add(Element.of(flowName == null ? "" : flowName, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientClass == null ? "" : excipientClass, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientSpecs == null ? "" : excipientSpecs, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(optNumStr == null ? "" : optNumStr, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(price), 14, color, CC.seBai, false));
        } else if (flag == 3) {
            list.add(Element.of(factoryName, 14, color, CC.seBai, false));
            list.add(Element.of(flowName == null ? "" : flowName, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientClass == null ? "" : excipientClass, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(excipientSpecs == null ? "" : excipientSpecs, 14, color, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            list.add(Element.of(optNumStr == null ? "" : optNumStr, 14, color, CC.seBai, false));
        }

        // DataUtil.buildSpannable joins the elements in list order.
        return DataUtil.buildSpannable(list);
    }

    /**
     * Plain text column 1 for the Check latest-records list: flow, class, specs, quantity text and
     * price joined with fixed separators. Fields are concatenated without null checks, so a null
     * field appears as the text null.
     */
    public String getColumn1InLatestRecordsOnInputPageInCheck() {
        return flowName + StringFogRuntime.b(new byte[]{}) + excipientClass + StringFogRuntime.b(new byte[]{}) + excipientSpecs + StringFogRuntime.b(new byte[]{}) + optNumStr + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price);
    }

    /**
     * Plain text column 1 for the Good latest-records list; its content and order match the Check
     * version.
     */
    public String getColumn1InLatestRecordsOnInputPageInGood() {
        return flowName + StringFogRuntime.b(new byte[]{}) + excipientClass + StringFogRuntime.b(new byte[]{}) + excipientSpecs + StringFogRuntime.b(new byte[]{}) + optNumStr + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price);
    }

    /**
     * Builds the rich text for column 2 from the flag, skipping empty parts along with their
     * separators; flag 0 shows stock, unit and location, while flags 1 to 3 show history details.
     * Other flags give an empty span.
     */
    public SpannableString getColumn2Span(int flag) {
        ArrayList<Element> list = new ArrayList<>();
        int normalColor = CC.black;
        // Colour used only for the cut number in flag 2.
        int hint = CC.cutNoFirstflag;
        if (flag == 0) {
            list.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(excipientStockNum), 14, normalColor, CC.seBai, false));
            list.add(Element.of(unitName == null ? "" : unitName, 14, normalColor, CC.seBai, false));
            list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
            list.add(Element.of(stockLoc == null ? "" : stockLoc, 14, normalColor, CC.seBai, false));
        } else if (flag == 1) {
            // Style number with its separator only when present, then supplier name; for example
            // styleNo empty and supplierName set gives just the supplier name.
            String supplierInfo = (TextUtils.isEmpty(styleNo) ? "" : styleNo + StringFogRuntime.b(new byte[]{})) + (TextUtils.isEmpty(supplierName) ? "" : supplierName);
            String stockNoInfo = TextUtils.isEmpty(inputStockNo) ? "" : inputStockNo;
            String inputInfo = "";
            // When both supplier and stock-number parts are empty, inputInfo stays empty and
            // neither it nor its trailing separator is added.
            if (TextUtils.isEmpty(supplierInfo) && TextUtils.isEmpty(stockNoInfo)) {

            } else {
                inputInfo = supplierInfo + StringFogRuntime.b(new byte[]{}) + stockNoInfo;
            }
            if (!TextUtils.isEmpty(inputInfo)) {
                list.add(Element.of(inputInfo, 14, normalColor, CC.seBai, false));
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
            }

            // Joins location and operator with a separator only when both exist; stockLoc "A1"
            // with no operator gives "A1".
            String storeInfo = (TextUtils.isEmpty(stockLoc) ? "" : stockLoc) +
                    ((TextUtils.isEmpty(stockLoc) || TextUtils.isEmpty(optUser)) ? "" : StringFogRuntime.b(new byte[]{})) +
                    (TextUtils.isEmpty(optUser) ? "" : optUser);
            if (!TextUtils.isEmpty(storeInfo))
                list.add(Element.of(storeInfo, 14, normalColor, CC.seBai, false));
            if (!TextUtils.isEmpty(optTime)) {
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
                list.add(Element.of(optTime, 14, normalColor, CC.seBai, false));
            }

        } else if (flag == 2) {
            // Style number, cut number, operator and time, each added only when non-empty.
            if (!TextUtils.isEmpty(styleNo)) {
                list.add(Element.of(styleNo, 14, normalColor, CC.seBai, false));
            }
            if (!TextUtils.isEmpty(cutNo)) {
                // The separator before the cut number is added only when a style number precedes
                // it.
                if (!TextUtils.isEmpty(styleNo))
                    list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
                // The cut number carries a fixed suffix and is drawn in the hint colour instead of
                // the normal colour.
                list.add(Element.of(cutNo + StringFogRuntime.b(new byte[]{}), 14, hint, CC.seBai, false));
            }
            if (!TextUtils.isEmpty(optUser)) {
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
                list.add(Element.of(optUser, 14, normalColor, CC.seBai, false));
            }
            if (!TextUtils.isEmpty(optTime)) {
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
                list.add(Element.of(optTime, 14, normalColor, CC.seBai, false));
            }
        } else if (flag == 3) {
            // Stock change text comes first, followed by the same location and operator join as
            // flag 1, then the time.
            if (!TextUtils.isEmpty(changeStock)) {
                list.add(Element.of(changeStock, 14, normalColor, CC.seBai, false));
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
            }
            String storeInfo = (TextUtils.isEmpty(stockLoc) ? "" : stockLoc) +
                    ((TextUtils.isEmpty(stockLoc) || TextUtils.isEmpty(optUser)) ? "" : StringFogRuntime.b(new byte[]{})) +
                    (TextUtils.isEmpty(optUser) ? "" : optUser);
            if (!TextUtils.isEmpty(storeInfo))
                list.add(Element.of(storeInfo, 14, normalColor, CC.seBai, false));
            if (!TextUtils.isEmpty(optTime)) {
                list.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, normalColor, CC.seBai, false));
                list.add(Element.of(optTime, 14, normalColor, CC.seBai, false));
            }
        }
        return DataUtil.buildSpannable(list);
    }

    /**
     * Plain text column 2 for the Check list: stock change, operator and time joined with
     * separators, without null checks.
     */
    public String getColumn2InLatestRecordsOnInputPageInCheck() {
        return changeStock + StringFogRuntime.b(new byte[]{}) + optUser + StringFogRuntime.b(new byte[]{}) + optTime;
    }

    /**
     * Plain text column 2 for the Good list, which shows the stock-in number in place of the stock
     * change.
     */
    public String getColumn2InLatestRecordsOnInputPageInGood() {
        return inputStockNo + StringFogRuntime.b(new byte[]{}) + optUser + StringFogRuntime.b(new byte[]{}) + optTime;
    }

    /**
     * Factory for a new entry: a fresh random GUID and the current time formatted by DateUtils2
     * with picker Type.ALL, so optTime already passes the empty-time checks.
     */
    public static ExcipientRecord maker() {
        ExcipientRecord record = new ExcipientRecord();
        record.recordGuid = UUID.randomUUID().toString();
        record.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        return record;
    }

    // 临时的图片
    public List<OrderImage> getImages() {
        // Converts only while the cache is empty; once filled, later changes to images are not
        // reflected until reset replaces both lists.
        if (DataUtil.isListEmpty(orderImages)) {
            // With images null or empty, the empty cache is returned and conversion is tried again
            // on the next call.
            if (images != null) {
                for (UploadedImage img : images) {
                    orderImages.add(img.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    /**
     * Each Tablizable column getter returns an empty string regardless of the record's fields.
     */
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
     * Fixed view type reported to the multi-item adapter for every record of this class.
     */
    @Override
    public int getItemType() {
        return 6;
    }


    /**
     * Copies id and name from the picked tag; a null factory throws NullPointerException.
     */
    public void setFactory(StringIdTag factory) {
        this.factoryId = factory.idString;
        this.factoryName = factory.name;
    }

    /**
     * Validates a Check entry and returns the message of the first failing rule, or null when all
     * pass; checks run in the order flow type, class, amount, specs, time.
     */
    public String checkInputInCheck() {
        if (TextUtils.isEmpty(flowType)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(excipientClassId)) {
            return StringFogRuntime.b(new byte[]{});
        }
        // Zero is accepted here, only a negative amount is rejected; fillCheckInInfo and
        // syncCheckFactoryAndFabricFrom preset the amount to the stock.
        if (excipientNum < 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(this.excipientSpecsId)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(optTime)) {
            return StringFogRuntime.b(new byte[]{});
        }

        return null;
    }

    /**
     * Validates a Good entry in the order flow type, class, specs, time, amount, returning the
     * first message or null.
     */
    public String checkInputInGood() {
        if (TextUtils.isEmpty(this.flowType)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(this.excipientClassId)) {
            return StringFogRuntime.b(new byte[]{});
        }

        if (TextUtils.isEmpty(this.excipientSpecsId)) {
            return StringFogRuntime.b(new byte[]{});
        }
        if (TextUtils.isEmpty(this.optTime)) {
            return StringFogRuntime.b(new byte[]{});
        }

        // Unlike the Check rule, zero is rejected here, so an entry after
        // syncGoodFactoryAndFabricFrom, which sets the amount to 0, fails until one is entered.
        if (excipientNum <= 0) {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }

    /**
     * Clears the class and specs selection with its amount, stock and price while keeping unit,
     * location, supplier and factory; the zeroed stock makes needLoadStockInfo true.
     */
    public void resetExcipientClassSpecs() {
        this.excipientClassId = "";
        this.excipientClass = "";
        this.excipientSpecsId = "";
        this.excipientSpecs = "";
        this.excipientNum = 0;
        this.excipientStockNum = 0;
        this.price = 0;
    }

    /**
     * Exact comparison with 0: a record whose loaded stock really is zero also reports that stock
     * still needs loading.
     */
    public boolean needLoadStockInfo() {
        return this.excipientStockNum == 0;
    }

    /**
     * @param excipientStockInfo 检验时候使用
     */
    public void fillCheckInInfo(ExcipientStockInfo excipientStockInfo) {
        price = excipientStockInfo.lastPrice;
        excipientNum = excipientStockInfo.excipientStockNum;
        excipientStockNum = excipientStockInfo.excipientStockNum;
        stockLoc = excipientStockInfo.stockLoc;
        unitName = excipientStockInfo.unitName;
        unitId = excipientStockInfo.unitName;
    }

    /**
     * Same copy as fillCheckInInfo but leaves excipientNum untouched, for entries where the user
     * types the amount.
     */
    public void fillInventoryPriceInfo(ExcipientStockInfo excipientStockInfo) {
        price = excipientStockInfo.lastPrice;
        excipientStockNum = excipientStockInfo.excipientStockNum;
        stockLoc = excipientStockInfo.stockLoc;
        unitName = excipientStockInfo.unitName;
        unitId = excipientStockInfo.unitName;
    }

    /**
     * Delete is offered only once both a class id and a specs id are set.
     */
    public boolean showDeleteButton() {
        return !TextUtils.isEmpty(this.excipientSpecsId) && !TextUtils.isEmpty(this.excipientClassId);
    }

    /**
     * Uses the same condition as showDeleteButton: both ids must be non-empty before stock info is
     * requested.
     */
    public boolean canLoadFabricInfo() {
        return !TextUtils.isEmpty(this.excipientSpecsId) && !TextUtils.isEmpty(this.excipientClassId);
    }

    /**
     * Hint label followed by the current stock, drawn at size 15 in CC.cutNoNofirstflag.
     */
    public SpannableString hintInfo() {
        String hint = StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(excipientStockNum);
        ArrayList<Element> list = new ArrayList<>();
        list.add(Element.of(hint, 15, CC.cutNoNofirstflag, CC.seBai, false));
        return DataUtil.buildSpannable(list);
    }

    /**
     * Fills recordGuid with a random UUID when it is null or empty, so callers always get a
     * non-empty key.
     */
    public String getGuid() {
        if (TextUtils.isEmpty(this.recordGuid)) {
            this.recordGuid = UUID.randomUUID().toString();
        }
        return recordGuid;
    }

    /**
     * Clears the entry for the next input, setting a new current time and new empty image lists;
     * flow, factory and comment fields are kept.
     */
    public void reset() {
        this.recordGuid = UUID.randomUUID().toString();
        this.optTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        this.styleNo = "";
        this.cutNo = "";
        this.changeStock = null;
        this.images = new ArrayList<>();
        this.orderImages = new ArrayList<>();
        this.optNumStr = "";
        excipientSpecsId = "";
        price = 0;
        inputStockNo = "";
        optUserId = 0;
        optUser = "";
        recordGuid = "";
        id = 0;
        excipientClassId = "";
        excipientSpecs = "";
        excipientClass = "";
        excipientNum = 0;
        excipientStockNum = 0;
        unitName = "";
        unitId = "";
        stockLoc = "";
        supplierId = "";
        supplierName = "";
    }

    /**
     * Copies selection, flow, supplier, stock, location, unit and factory from another record for
     * the Check flow; the amount is set to the source's stock, matching fillCheckInInfo.
     */
    public void syncCheckFactoryAndFabricFrom(ExcipientRecord source) {
        this.excipientClassId = source.excipientClassId;
        this.excipientClass = source.excipientClass;
        this.excipientSpecsId = source.excipientSpecsId;
        this.excipientSpecs = source.excipientSpecs;

        this.flowName = source.flowName;
        this.flowType = source.flowType;
        this.supplierName = source.supplierName;
        this.supplierId = source.supplierId;
        this.excipientStockNum = source.excipientStockNum;
        this.excipientNum = source.excipientStockNum;
        // Price comes from the source's lastPrice, not its price.
        this.price = source.lastPrice;
        this.stockLoc = source.stockLoc;
        this.unitName = source.unitName;
        this.unitId = source.unitName;

        this.factoryName = source.factoryName;
        this.factoryId = source.factoryId;
    }

    /**
     * Same copy for the Good flow, except the amount is set to 0 so the user must enter a new
     * quantity.
     */
    public void syncGoodFactoryAndFabricFrom(ExcipientRecord source) {
        this.excipientClassId = source.excipientClassId;
        this.excipientClass = source.excipientClass;
        this.excipientSpecsId = source.excipientSpecsId;
        this.excipientSpecs = source.excipientSpecs;
        this.unitName = source.unitName;
        this.unitId = source.unitName;

        this.flowName = source.flowName;
        this.flowType = source.flowType;
        this.supplierName = source.supplierName;
        this.supplierId = source.supplierId;
        this.excipientStockNum = source.excipientStockNum;
        this.excipientNum = 0;
        this.price = source.lastPrice;
        this.stockLoc = source.stockLoc;
        this.factoryName = source.factoryName;
        this.factoryId = source.factoryId;
    }

    /**
     * Shows the difference between the entered amount and the stock: amount 12 with stock 10 gives
     * change 2 and the first label, amount 8 gives -2 and the second, equal values give an empty
     * span.
     */
    public SpannableString changeInfo() {
        double change = excipientNum - excipientStockNum;
        //额外展示变更库存
        ArrayList<Element> spans = new ArrayList<>();
        int color = CC.googleRed;
        if (change != 0) {
            spans.add(Element.of(StringFogRuntime.b(new byte[]{}), 14, color, CC.seBai, false));
            // The sign label is drawn at size 16, larger than the size 14 text beside it.
            spans.add(Element.of(change > 0 ? StringFogRuntime.b(new byte[]{-97, -77, -18, -59, -48, -53, 9}) : StringFogRuntime.b(new byte[]{-97, -66, -63, -59, -48, -53, 9}), 16, color, CC.seBai, false));
            spans.add(Element.of(DataUtil.formatDoubleNoTrailingZeros(change), 14, color, CC.seBai, false));
        }
        return DataUtil.buildSpannable(spans);
    }

    /**
     * Builds the Check save request as a raw HashMap; null strings become empty strings, except
     * flowType and recordGuid, which go in as they are.
     */
    public HashMap toCheckSaveMap() {
        HashMap excipientItemMap = new HashMap();
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.flowType
        );
        excipientItemMap.put(StringFogRuntime.b(new byte[]{})
                , this.excipientClassId == null ? "" : this.excipientClassId);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.excipientSpecsId == null ? "" : this.excipientSpecsId);
        // The amount goes through formatDoubleNoTrailingZeros, unlike toGoodSaveMap, which
        // concatenates the raw double.
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                DataUtil.formatDoubleNoTrailingZeros(this.excipientNum));
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.unitName == null ? "" : this.unitName);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.stockLoc == null ? "" : this.stockLoc);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.optTime == null ? "" : this.optTime);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.recordGuid
        );
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.comment == null ? "" : this.comment);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                ConfigMaster.getInstance().isSwitchOff() ? this.factoryId : "");
        return excipientItemMap;
    }

    /**
     * Builds the Good save request, which also carries the stock-in number, supplier id and price;
     * null strings become empty strings except flowType and recordGuid.
     */
    public HashMap toGoodSaveMap() {
        HashMap excipientItemMap = new HashMap();
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.inputStockNo == null ? "" : this.inputStockNo
        );
        excipientItemMap.put(StringFogRuntime.b(new byte[]{})
                , this.flowType);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.supplierId == null ? "" : this.supplierId);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.excipientClassId == null ? "" : this.excipientClassId);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.excipientSpecsId == null ? "" : this.excipientSpecsId);
        // String concatenation of a double, so an amount of 5 is sent as "5.0", while price below
        // is formatted by DataUtil.
        excipientItemMap.put(StringFogRuntime.b(new byte[]{})
                , "" + this.excipientNum);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.unitName == null ? "" : this.unitName);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                DataUtil.formatDoubleNoTrailingZeros(this.price));
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.stockLoc == null ? "" : this.stockLoc);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.optTime == null ? "" : this.optTime);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.recordGuid);
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                this.comment == null ? "" : this.comment);
        // As in toCheckSaveMap, the factory id is sent only while ConfigMaster reports
        // isSwitchOff().
        excipientItemMap.put(StringFogRuntime.b(new byte[]{}),
                ConfigMaster.getInstance().isSwitchOff() ? this.factoryId : "");
        return excipientItemMap;
    }


}
