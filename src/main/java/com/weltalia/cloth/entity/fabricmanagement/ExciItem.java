/*
 * Holds one accessory (辅料) line of a flow order as a mutable bean that Gson fills from server JSON
 * and that list screens render through the Tablizable column methods. Edit screens change it
 * through the string setters, the stock-info fillers and the reset and copy helpers, then build a
 * request body with submitMapInAddOrUpdate, which picks addMap or editMap by whether id is still
 * 0. Batch submission goes through encodedSubmitInfo or encodedSubmitInfoSimple: each first
 * narrows images to entries passing provideOldState, then turns every item into a map, serializes
 * the list with Gson and hex-encodes the JSON. Images are kept twice, in the UploadedImage list
 * and in an OrderImage list that getImages fills lazily and addImage appends to.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricstock.ExcipientStockInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ExciItem implements Tablizable {
    // 辅料
    public int id;
    /**
     * 关联订单的流转单ID
     */
    @SerializedName(value = "flowId", alternate = "salaryOrderId")
    public int flowId;
    /**
     * 辅料规格id
     */
    public String excipientSpecsId;
    /**
     * 辅料名称
     */
    @SerializedName(value = "excipientSpecs", alternate = "excipientName")
    public String excipientName;
    /**
     * 辅料描述
     */
    public String excipientDesc;
    /**
     * 辅料用量
     */
    public String excipientNum;

    /**
     * Quantity actually bought; copyFieldValuesFrom and copyNewInstace carry it, and saveMap and
     * updateMap replace null with a fixed default before sending it.
     */
    public String realExcipientBuyNum;
    //单耗输入框
    public String etExcipientUseNum;
    /**
     * Stock quantity typed on the confirm screen; confirmMap sends a fixed default when it is
     * null.
     */
    public String inputStockExcipientNum;
    /**
     * 辅料图片guid
     */
    public String imageguid;
    /**
     * 辅料价格
     */
    public double price;
    /**
     * 辅料分类ID
     */
    public int excipientClassId;
    /**
     * 辅料分类名称
     */
    public String excipientClass;
    /**
     * 供应商ID
     */
    public int supplierId;
    /**
     * 供应商名称
     */
    public String supplierName;
    /**
     * 辅料状态，0为下单，1为到货
     */
    public int excipientFlag;

    /**
     * Per-piece consumption as a double; the add, edit, confirm and submit maps send it through
     * DataUtil.formatDoubleNoTrailingZeros rather than plain string concatenation.
     */
    public double singleExcipientNum;

    /**
     * Stock location taken from ExcipientStockInfo by the fill methods and sent in confirmMap
     * without a null check.
     */
    public String stockLoc;

    /**
     * 送货时间
     */
    public String excipientTime;

    /**
     * Only copyNewInstace reads this and userName in this class; no request map sends them.
     */
    public int userId;

    public String userName;

    /**
     * Arrival time; maker sets it from its arriveTime argument, and addMap and editMap turn null
     * into "" and store that back in the field.
     */
    public String etExcipientBackTime;

    // 单位名称
    public String unitName;
    // 单位ID
    public String unitId;
    /**
     * Gson reads this from either "imgs" or "images". It may be null; addImage and copyNewInstace
     * create an empty list in that case, and encodedSubmitInfo replaces it with a filtered list.
     */
    @SerializedName(value = "imgs", alternate = "images")
    public List<UploadedImage> images;

    /**
     * 0 means unset: checkInput and checkInputConfirm reject 0, haveFlowType needs a value above
     * 0, and getFlowTypeIdString maps 0 to "".
     */
    public int flowType; //下单类型
    public String flowName;

    /**
     * Row type for Tablizable; 0 falls back to 3 in getItemType, and maker sets 6.
     */
    public int itemType;
    // 库存量
    public double excipientStockNum;

    @Deprecated
    public int index;

    /**
     * Cache of OrderImage copies of images, built by getImages and extended by addImage;
     * copyNewInstace does not carry it, so a copy rebuilds it on its first getImages call.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();

    /**
     * Builds a row of type 6 for one flow-type group. An empty or null flow id string gives flowId
     * 0 (for example "" gives 0 and "42" gives 42), while the tag's idString is parsed with no
     * guard, so a non-numeric or empty tag id throws NumberFormatException.
     */
    public static ExciItem maker(FlowTypedExciList flowTypedExciList, String frowIdString, String arriveTime) {
        ExciItem exciItem = new ExciItem();
        exciItem.itemType = 6;
        exciItem.flowId = TextUtils.isEmpty(frowIdString) ? 0 : Integer.parseInt(frowIdString);
        exciItem.flowType = Integer.parseInt(flowTypedExciList.tag.idString);
        exciItem.flowName = flowTypedExciList.tag.name;
        exciItem.etExcipientBackTime = arriveTime;
        return exciItem;
    }

    /**
     * Static header of three fixed labels joined by DataUtil.joinNonEmptyObjects with a fixed
     * separator; it reads no instance state.
     */
    public static String headerRightTextPreview() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Null or empty input stores 0, which checkInput and checkInputSalary treat as no class
     * chosen; any other text must parse as an int or parseInt throws.
     */
    public void setExcipientClassIdImpl(String excipientClassIdString) {
        this.excipientClassId = TextUtils.isEmpty(excipientClassIdString) ? 0 : Integer.parseInt(excipientClassIdString);
    }

    /**
     * Same empty-to-0 rule as the class setter; 0 is sent as "0" in every request map.
     */
    public void setSupplierIdImpl(String supplierIdString) {
        this.supplierId = TextUtils.isEmpty(supplierIdString) ? 0 : Integer.parseInt(supplierIdString);
    }

    /**
     * Empty or null input stores 0, which makes haveFlowType false and makes the checkInput
     * methods reject the item.
     */
    public void setFlowTypeImpl(String flowTypeString) {
        this.flowType = TextUtils.isEmpty(flowTypeString) ? 0 : Integer.parseInt(flowTypeString);
    }

    /**
     * Random key for rows not yet saved, created once and reused so repeated getKey calls on an
     * unsaved item match.
     */
    private String tempKey;
    /**
     * A saved row keys by its id, an unsaved one by tempKey. Example: with id 0 two calls return
     * the same UUID; once id becomes 17 the result is "17" and tempKey is no longer read.
     */
    public String getKey() {
        if (id != 0) return String.valueOf(id);
        if (tempKey == null || tempKey.isEmpty()) tempKey = UUID.randomUUID().toString();
        return tempKey;
    }

    /**
     * flowName and excipientClass are concatenated into one part with a fixed separator, so a null
     * in either shows as "null" by Java string concatenation; the name is the second part.
     */
    public String leftTextNoConfirmFlow() {
        ArrayList<Object> parts = new ArrayList<>();
        parts.add(flowName + StringFogRuntime.b(new byte[]{}) + excipientClass);
        parts.add(excipientName);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    /**
     * Returns the message for the first failed check and null when both pass, so with neither
     * class nor name set only the class message is returned.
     */
    public String checkInputSalary() {
        if (excipientClassId == 0)
            return StringFogRuntime.b(new byte[]{});
        if (excipientName == null || excipientName.isEmpty())
            return StringFogRuntime.b(new byte[]{});
        return null;
    }

    /**
     * Fills null description, time and quantity into the fields themselves before building the
     * map, so calling it changes the item. Unlike salaryUpdateMap it is keyed by flowId and also
     * sends imageguid.
     */
    public HashMap salarySaveMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (excipientTime == null) excipientTime = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientFlag);
        params.put(StringFogRuntime.b(new byte[]{}), excipientName);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        params.put(StringFogRuntime.b(new byte[]{}), imageguid);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientTime);
        return params;
    }

    /**
     * Update counterpart of salarySaveMap: keyed by the row id and without imageguid; it fills the
     * same null fields in place.
     */
    public HashMap salaryUpdateMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (excipientTime == null) excipientTime = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + id);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientFlag);
        params.put(StringFogRuntime.b(new byte[]{}), excipientName);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientTime);
        return params;
    }

    /**
     * Extends the salary update map with unit name (null-safe via DataUtil.sanitizeOrEmpty), flow
     * type, arrival time and bought quantity; a null bought quantity is replaced in the field.
     */
    @Deprecated
    public HashMap updateMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (excipientTime == null) excipientTime = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        if (realExcipientBuyNum == null) realExcipientBuyNum = StringFogRuntime.b(new byte[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + id);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientFlag);
        params.put(StringFogRuntime.b(new byte[]{}), excipientName);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientTime);
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.unitName));
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowType);
        params.put(StringFogRuntime.b(new byte[]{}), etExcipientBackTime);
        params.put(StringFogRuntime.b(new byte[]{}), realExcipientBuyNum);
        return params;
    }

    /**
     * Clears everything that depends on the chosen class and spec, so a new choice does not keep
     * the old price, stock figure or unit; supplier, flow, time and images are left untouched.
     */
    public void resetExcipientClassSpecs() {
        this.excipientClassId = 0;
        this.excipientClass = "";
        this.excipientSpecsId = "";
        this.excipientName = "";
        this.excipientNum = StringFogRuntime.b(new byte[]{});
        this.excipientStockNum = 0.0d;
        this.price = 0.0d;
        this.unitId = "";
        this.unitName = "";
    }

    /**
     * Changes this item in place and returns it for chaining; it does not make a copy.
     */
    public ExciItem noQtyItem() {
        this.excipientNum = StringFogRuntime.b(new byte[]{});
        return this;
    }

    /**
     * Copies the editable content and the flow fields, but not id, flowId, excipientSpecsId,
     * supplier, arrival flag or excipientTime. The images list is assigned, so both items then
     * share one list object.
     */
    public void syncDataFrom(ExciItem other) {
        this.excipientName = other.excipientName;
        this.excipientDesc = other.excipientDesc;
        this.excipientNum = other.excipientNum;
        this.price = other.price;

        this.images = other.images;
        this.imageguid = other.imageguid;
        this.excipientClass = other.excipientClass;
        this.flowType = other.flowType;
        this.flowName = other.flowName;
        this.unitId = other.unitId;
        this.unitName = other.unitName;
        this.excipientClassId = other.excipientClassId;

        this.etExcipientBackTime = other.etExcipientBackTime;
        this.singleExcipientNum = other.singleExcipientNum;
    }

    /**
     * Unlike syncDataFrom this copies supplier, arrival flag, excipientTime and the bought and
     * per-piece input strings, but not flowType, flowName, singleExcipientNum or excipientSpecsId;
     * images is shared by reference here too.
     */
    public void copyFieldValuesFrom(ExciItem other) {
        this.excipientName = other.excipientName;
        this.excipientDesc = other.excipientDesc;
        this.imageguid = other.imageguid;
        this.excipientNum = other.excipientNum;
        this.price = other.price;
        this.excipientClassId = other.excipientClassId;
        this.excipientClass = other.excipientClass;
        this.supplierId = other.supplierId;
        this.supplierName = other.supplierName;
        this.excipientFlag = other.excipientFlag;
        this.excipientTime = other.excipientTime;
        this.unitName = other.unitName;
        this.unitId = other.unitId;
        this.images = other.images;

        this.etExcipientBackTime = other.etExcipientBackTime;
        this.realExcipientBuyNum = other.realExcipientBuyNum;
        this.etExcipientUseNum = other.etExcipientUseNum;
    }

    @NonNull
    public ExciItem copyNewInstace() {
        ExciItem instance = new ExciItem();
        instance.id = this.id;
        instance.flowId = this.flowId;
        instance.excipientSpecsId = this.excipientSpecsId;
        instance.excipientName = this.excipientName;
        instance.excipientDesc = this.excipientDesc;
        instance.imageguid = this.imageguid;
        instance.excipientNum = this.excipientNum;
        instance.singleExcipientNum = this.singleExcipientNum;
        instance.price = this.price;
        instance.excipientClassId = this.excipientClassId;
        instance.excipientClass = this.excipientClass;
        instance.supplierId = this.supplierId;
        instance.supplierName = this.supplierName;
        instance.excipientFlag = this.excipientFlag;
        instance.excipientTime = this.excipientTime;
        instance.userId = this.userId;
        instance.userName = this.userName;
        instance.etExcipientBackTime = this.etExcipientBackTime;
        instance.unitName = this.unitName;
        instance.unitId = this.unitId;
        instance.flowType = this.flowType;
        instance.flowName = this.flowName;
        instance.itemType = this.itemType;
        instance.excipientStockNum = this.excipientStockNum;
        instance.etExcipientUseNum = this.etExcipientUseNum;
        instance.realExcipientBuyNum = this.realExcipientBuyNum;
        instance.inputStockExcipientNum = this.inputStockExcipientNum;
        instance.stockLoc = this.stockLoc;
        if (images == null)
            instance.images = new ArrayList<>();
        else
            instance.images = this.images;
        return instance;
    }

    public boolean newAdd() {
        // id 0 marks a row the server has not stored yet; submitMapInAddOrUpdate, method and
        // titleInAddOrUpdate all branch on this.
        return this.id == 0;
    }

    /**
     * Returns one of two fixed strings by the same test submitMapInAddOrUpdate uses, so the value
     * returned here matches the map that method builds.
     */
    public String method() {
        if (newAdd())
            return StringFogRuntime.b(new byte[]{});
        else
            return StringFogRuntime.b(new byte[]{});
    }

    /**
     * Keeps only images whose provideOldState is true; a null or empty list yields an empty list,
     * never null, so the encoders can serialize the result directly.
     */
    private ArrayList<UploadedImage> provideOldArchiveImagesFromImages() {
        ArrayList<UploadedImage> newImages = new ArrayList<>();
        if (!DataUtil.isListEmpty(images))
            for (UploadedImage image : images) {
                if (image.provideOldState())
                    newImages.add(image);
            }
        return newImages;
    }

    /**
     * Edit body keyed by the row id, with no image data. Null description, arrival time and unit
     * name become "" in the fields themselves. Price goes through plain concatenation, so 12.0 is
     * sent as "12.0", while singleExcipientNum is formatted by DataUtil.
     */
    public HashMap<String, String> editMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (etExcipientBackTime == null) etExcipientBackTime = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        if (realExcipientBuyNum == null) realExcipientBuyNum = StringFogRuntime.b(new byte[]{});
        if (unitName == null) unitName = "";
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + id);
        params.put(StringFogRuntime.b(new byte[]{}), excipientSpecsId == null ? "" : excipientSpecsId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum == null ? StringFogRuntime.b(new byte[]{}) : excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), unitName);
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowType);

        params.put(StringFogRuntime.b(new byte[]{}), etExcipientBackTime);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        return params;
    }

    /**
     * Add body keyed by flowId. Besides the edit fields it sends imageguid and the encoded info of
     * images passing provideOldState; unlike encodedSubmitInfo it leaves the images field
     * unchanged.
     */
    public HashMap<String, String> addMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (etExcipientBackTime == null) etExcipientBackTime = "";
        if (unitName == null) unitName = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        if (realExcipientBuyNum == null) realExcipientBuyNum = StringFogRuntime.b(new byte[]{});

        HashMap<String, String> params = new HashMap<>();

        params.put(StringFogRuntime.b(new byte[]{}), "" + flowId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientSpecsId == null ? "" : excipientSpecsId);

        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), imageguid);

        params.put(StringFogRuntime.b(new byte[]{}), excipientNum == null ? StringFogRuntime.b(new byte[]{}) : excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), unitName);
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowType);

        params.put(StringFogRuntime.b(new byte[]{}), etExcipientBackTime);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);

        params.put(StringFogRuntime.b(new byte[]{}), UploadedImage.encodedSubmitInfo(provideOldArchiveImagesFromImages()));
        return params;
    }

    public HashMap submitMapInAddOrUpdate() {
        // Example: an item with id 0 gets addMap keyed by flowId; after the server assigns id 5
        // the same call returns editMap with "5".
        if (newAdd())
            return addMap();
        else
            return editMap();
    }

    /**
     * Stock count and location are always taken from the stock record; price and unit are
     * overwritten only when hideInputPrice is true, so with the price input hidden the values come
     * from the last recorded price instead of user input. Both unitName and unitId receive the
     * record's unitName.
     */
    public void fillInfoInToExcipientAdd(ExcipientStockInfo excipientStockInfo, boolean hideInputPrice) {
        excipientStockNum = excipientStockInfo.excipientStockNum;
        stockLoc = excipientStockInfo.stockLoc;
        if (hideInputPrice) {
            this.price = excipientStockInfo.lastPrice;
            this.unitName = this.unitId = excipientStockInfo.unitName;
        }
    }

    /**
     * Confirm-screen variant: only stock count and location change, so price and unit keep what
     * the user entered.
     */
    public void fillInfoInToExcipientConfirm(ExcipientStockInfo excipientStockInfo) {
        excipientStockNum = excipientStockInfo.excipientStockNum;
        stockLoc = excipientStockInfo.stockLoc;
    }

    /**
     * Takes price, stock count and unit from the stock record, but leaves stockLoc as it was,
     * unlike the two fill methods above.
     */
    public void fillInventoryPriceInfo(ExcipientStockInfo excipientStockInfo) {
        this.price = excipientStockInfo.lastPrice;
        this.excipientStockNum = excipientStockInfo.excipientStockNum;
        this.unitName = this.unitId = excipientStockInfo.unitName;
    }

    /**
     * Sets the arrived state locally only; provideChecked and showArriveChecked read the same flag
     * and will then return true.
     */
    public void mockToReceived() {
        this.excipientFlag = 1;
    }

    // 是否已到货
    public boolean provideChecked() {
        return this.excipientFlag == 1;
    }

    @Deprecated
    public HashMap saveMap() {
        if (excipientDesc == null) excipientDesc = "";
        if (excipientTime == null) excipientTime = "";
        if (excipientNum == null) excipientNum = StringFogRuntime.b(new byte[]{});
        if (realExcipientBuyNum == null) realExcipientBuyNum = StringFogRuntime.b(new byte[]{});
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientFlag);
        params.put(StringFogRuntime.b(new byte[]{}), excipientName);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        params.put(StringFogRuntime.b(new byte[]{}), imageguid);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), "" + price);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientTime);
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.sanitizeOrEmpty(this.unitName));
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowType);

        params.put(StringFogRuntime.b(new byte[]{}), etExcipientBackTime);
        params.put(StringFogRuntime.b(new byte[]{}), realExcipientBuyNum);
        return params;
    }

    // -----------------------菜单按钮是否要显示------------------
    public boolean showDeleteButton() {
        // Needs both a non-empty spec id and a non-zero class id, the same test as
        // canLoadFabricInfo.
        return !TextUtils.isEmpty(excipientSpecsId) && excipientClassId != 0;
    }

    public boolean showArriveChecked() {
        return this.excipientFlag == 1;
    }

    // 获取辅料总库存
    public String showStockInfo() {
        // Fixed prefix followed by the stock count formatted by
        // DataUtil.formatDoubleNoTrailingZeros.
        return StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(this.excipientStockNum);
    }

    public String titleInAddOrUpdate() {
        // The prefix is one of two fixed strings chosen by newAdd; a fixed suffix follows the
        // name, and a null name appears as "null".
        String prefix = newAdd()
                ? StringFogRuntime.b(new byte[]{-100, -114, -11, -60, -31, -8, -37, -50, -50, -89, -60, -9})
                : StringFogRuntime.b(new byte[]{-99, -123, -40, -55, -43, -55, -37, -50, -50, -89, -60, -9});
        return prefix + excipientName + StringFogRuntime.b(new byte[]{});
    }

    @NonNull
    public ExciItem toNewAddState() {
        this.id = 0;
        this.flowId = 0;
        this.excipientNum = "";
        this.imageguid = UUID.randomUUID().toString();
        if (!DataUtil.isListEmpty(this.images))
            for (UploadedImage image : this.images) {
                image.syncImageGuidFromParent(this.imageguid);
            }
        return this;
    }

    /**
     * Unlike addMap and editMap, this does not touch the fields and passes null spec id, unit
     * name, time, description or stock location straight into the map; only quantity and stock
     * input get a fixed default. Price is formatted by DataUtil here instead of plain
     * concatenation.
     */
    public HashMap confirmMap() {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringFogRuntime.b(new byte[]{}), "" + id);
        params.put(StringFogRuntime.b(new byte[]{}), excipientSpecsId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        params.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        params.put(StringFogRuntime.b(new byte[]{}), excipientNum == null ? StringFogRuntime.b(new byte[]{}) : excipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        params.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(price));
        params.put(StringFogRuntime.b(new byte[]{}), unitName);
        params.put(StringFogRuntime.b(new byte[]{}), "" + flowType);
        params.put(StringFogRuntime.b(new byte[]{}), inputStockExcipientNum == null ? StringFogRuntime.b(new byte[]{}) : inputStockExcipientNum);
        params.put(StringFogRuntime.b(new byte[]{}), excipientTime);
        params.put(StringFogRuntime.b(new byte[]{}), "" + excipientFlag);
        params.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        params.put(StringFogRuntime.b(new byte[]{}), stockLoc);

        return params;
    }

    /**
     * Parts in order name, class, quantity, joined by DataUtil.joinNonEmptyObjects with a fixed
     * separator.
     */
    public String infoInItemClick() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(excipientName);
        objects.add(excipientClass);
        objects.add(excipientNum);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Add-screen variant: flow name first, no quantity.
     */
    public String infoInItemClickInAdd() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(flowName);
        objects.add(excipientName);
        objects.add(excipientClass);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    public boolean canLoadFabricInfo() {
        // Stock info can only be looked up once both a spec and a class are chosen;
        // fillInventoryPriceInfo and the fill methods take the result.
        return !TextUtils.isEmpty(this.excipientSpecsId) && this.excipientClassId != 0;
    }

    public boolean haveFlowType() {
        // Strictly positive, so both 0 and negative values count as no flow type.
        return this.flowType > 0;
    }

    public String getFlowTypeIdString() {
        // 0 gives "", any other value its decimal text, e.g. 5 gives "5"; getClassIdString follows
        // the same rule.
        return this.flowType == 0 ? "" : "" + this.flowType;
    }

    public String getClassIdString() {
        return this.excipientClassId == 0 ? "" : "" + excipientClassId;
    }

    /**
     * Returns "" instead of null, so callers can pass the result straight to text fields.
     */
    public String getSpecsIdString() {
        return this.excipientSpecsId == null ? "" : excipientSpecsId;
    }

    /**
     * Third part is quantity plus unit, then a fixed separator and the formatted price; with an
     * empty quantity it is only the separator and the price.
     */
    public String leftTextImpl() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(excipientClass);
        objects.add(excipientName);
        objects.add((TextUtils.isEmpty(excipientNum) ? "" : (excipientNum + DataUtil.sanitizeOrEmpty(unitName))) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(price));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Three fixed header labels, one for each of the three parts leftTextImpl produces.
     */
    public static String headerLeftImplText() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Header for leftText, which is also what getColumn1 shows.
     */
    public static String headerLeftText() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Header for leftTextPreview; the right-side headers follow the same three-label pattern.
     */
    public static String headerLeftTextPreview() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    public static String headerRightImplText() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    public static String headerRightText() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * An empty quantity gives "" for the third part, so no unit is shown without a quantity.
     */
    public String leftText() {
        ArrayList<Object> parts = new ArrayList<>();
        parts.add(excipientClass);
        parts.add(excipientName);
        parts.add(TextUtils.isEmpty(excipientNum) ? "" : (excipientNum + DataUtil.sanitizeOrEmpty(unitName)));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    public String leftTextPreview() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(excipientClass);
        objects.add(excipientName);
        // With an empty quantity the third part is just the price by plain concatenation, e.g. 8.0
        // becomes "8.0"; otherwise quantity, unit, a fixed separator and the price.
        objects.add(TextUtils.isEmpty(excipientNum) ? price + "" : (excipientNum + DataUtil.sanitizeOrEmpty(unitName) + StringFogRuntime.b(new byte[]{}) + price));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }


    /**
     * Name before class, the reverse of leftText, and no quantity.
     */
    public String leftTextNoConfirm() {
        ArrayList<Object> parts = new ArrayList<>();
        parts.add(excipientName);
        parts.add(excipientClass);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    /**
     * Checks flow type, class, spec and quantity in that order and returns the message of the
     * first that fails, or null when all pass.
     */
    public String checkInputConfirm() {
        if (flowType == 0)
            return StringFogRuntime.b(new byte[]{});
        if (excipientClassId == 0)
            return StringFogRuntime.b(new byte[]{});
        if (excipientSpecsId == null || excipientSpecsId.isEmpty())
            return StringFogRuntime.b(new byte[]{});
        if (excipientNum == null || excipientNum.isEmpty())
            return StringFogRuntime.b(new byte[]{});
        return null;
    }

    /**
     * Same checks as checkInputConfirm without the quantity, so an item may pass here with an
     * empty quantity.
     */
    public String checkInput() {
        if (flowType == 0)
            return StringFogRuntime.b(new byte[]{});
        if (excipientClassId == 0)
            return StringFogRuntime.b(new byte[]{});
        if (excipientSpecsId == null || excipientSpecsId.isEmpty())
            return StringFogRuntime.b(new byte[]{});
        return null;
    }

    /**
     * An empty supplier name or time is replaced by a fixed string; the price part uses plain
     * concatenation.
     */
    public String rightText() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(price + "");
        objects.add(TextUtils.isEmpty(supplierName) ? StringFogRuntime.b(new byte[]{}) : supplierName);
        objects.add(TextUtils.isEmpty(excipientTime) ? StringFogRuntime.b(new byte[]{}) : excipientTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Same as rightText with the formatted per-piece consumption in place of the price.
     */
    public String rightTextImpl() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        objects.add(TextUtils.isEmpty(supplierName) ? StringFogRuntime.b(new byte[]{}) : supplierName);
        objects.add(TextUtils.isEmpty(excipientTime) ? StringFogRuntime.b(new byte[]{}) : excipientTime);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Two fixed labels, matching the two parts of the NoConfirm row texts.
     */
    public static String headerLeftTextNoConfirm() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    public static String headerRightTextNoConfirm() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    public static String headerRightTextNoConfirmFlow() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(StringFogRuntime.b(new byte[]{}));
        objects.add(StringFogRuntime.b(new byte[]{}));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Quantity without unit, then a fixed separator and price; a null description is passed as the
     * second part.
     */
    public String rightTextNoConfirm() {
        ArrayList<Object> parts = new ArrayList<>();
        parts.add((TextUtils.isEmpty(excipientNum) ? "" : excipientNum) + (StringFogRuntime.b(new byte[]{}) + price));
        parts.add(excipientDesc);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    /**
     * Flow variant: quantity carries the unit, and the second part is the formatted per-piece
     * consumption instead of the description.
     */
    public String rightTextNoConfirmFlow() {
        ArrayList<Object> parts = new ArrayList<>();
        parts.add((TextUtils.isEmpty(excipientNum) ? "" : (excipientNum + DataUtil.sanitizeOrEmpty(unitName))) + (StringFogRuntime.b(new byte[]{}) + price));
        parts.add(DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), parts);
    }

    /**
     * Each empty field is replaced by a fixed string, so the preview has supplier, time and
     * description parts.
     */
    public String rightTextPreview() {
        ArrayList<Object> objects = new ArrayList<>();
        objects.add(TextUtils.isEmpty(supplierName) ? StringFogRuntime.b(new byte[]{}) : supplierName);
        objects.add(TextUtils.isEmpty(excipientTime) ? StringFogRuntime.b(new byte[]{}) : excipientTime);
        objects.add(TextUtils.isEmpty(excipientDesc) ? StringFogRuntime.b(new byte[]{}) : excipientDesc);
        return DataUtil.joinNonEmptyObjects(StringFogRuntime.b(new byte[]{}), objects);
    }

    /**
     * Overwrites each item's images with the filtered list, so items are changed by the call. The
     * list must not be null, since the for-each would throw NullPointerException; an empty list
     * encodes the JSON "[]".
     */
    public static String encodedSubmitInfo(List<ExciItem> exciItems) {
        ArrayList<HashMap<String, String>> maps = new ArrayList<>();
        for (ExciItem exciItem : exciItems) {
            exciItem.images = exciItem.provideOldArchiveImagesFromImages();
            maps.add(exciItem.toSubmitObjectMap());
        }
        // JSON from the shared Gson instance is hex-encoded with clsCryptographic.StringToHex
        // before being returned.
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(maps));
    }

    /**
     * No null guards here, unlike toSimpleExciItemMap; prices and per-piece amounts are formatted
     * by DataUtil and no image data is included.
     */
    public HashMap<String, String> toSubmitObjectMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), excipientSpecsId);
        map.put(StringFogRuntime.b(new byte[]{}), excipientName);
        map.put(StringFogRuntime.b(new byte[]{}), excipientDesc);
        map.put(StringFogRuntime.b(new byte[]{}), imageguid);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(price));
        map.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        map.put(StringFogRuntime.b(new byte[]{}), excipientClass);
        map.put(StringFogRuntime.b(new byte[]{}), excipientNum);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        return map;
    }

    /**
     * Same flow as encodedSubmitInfo, including replacing each item's images, but each element
     * also carries supplier, arrival time, unit, flow type and image data.
     */
    public static String encodedSubmitInfoSimple(List<ExciItem> exciItems) {
        ArrayList<HashMap<String, Object>> maps = new ArrayList<>();
        for (ExciItem exciItem : exciItems) {
            exciItem.images = exciItem.provideOldArchiveImagesFromImages();
            maps.add(exciItem.toSimpleExciItemMap());
        }
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(maps));
    }

    /**
     * Every string field is null-guarded to "", and the image entry is built from the already
     * filtered images list set by the caller.
     */
    private HashMap<String, Object> toSimpleExciItemMap() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), "" + supplierId);
        map.put(StringFogRuntime.b(new byte[]{}), etExcipientBackTime == null ? "" : etExcipientBackTime);

        map.put(StringFogRuntime.b(new byte[]{}), excipientSpecsId == null ? "" : excipientSpecsId);
        map.put(StringFogRuntime.b(new byte[]{}), excipientName == null ? "" : excipientName);
        map.put(StringFogRuntime.b(new byte[]{}), excipientDesc == null ? "" : excipientDesc);
        map.put(StringFogRuntime.b(new byte[]{}), imageguid == null ? "" : imageguid);

        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(price));
        map.put(StringFogRuntime.b(new byte[]{}), "" + excipientClassId);
        map.put(StringFogRuntime.b(new byte[]{}), excipientClass == null ? "" : excipientClass);
        map.put(StringFogRuntime.b(new byte[]{}), excipientNum == null ? "" : excipientNum);
        map.put(StringFogRuntime.b(new byte[]{}), DataUtil.formatDoubleNoTrailingZeros(singleExcipientNum));
        map.put(StringFogRuntime.b(new byte[]{}), unitName == null ? "" : unitName);
        map.put(StringFogRuntime.b(new byte[]{}), "" + flowType);
        map.put(StringFogRuntime.b(new byte[]{}), OrderImage.provideOldArchiveImagesFromImagesUploadedImage(this.images));

        return map;
    }

    /**
     * Returns the cache without filling it from images, so addImage can append without triggering
     * the fill in getImages.
     */
    public List<OrderImage> getEmptyImages() {
        return orderImages;
    }

    /**
     * The cache is built only when empty and images is not null; the live list is returned, so
     * callers' changes affect this item.
     */
    public List<OrderImage> getImages() {
        if (DataUtil.isListEmpty(orderImages) && this.images != null) {
            for (UploadedImage uploadedImage : this.images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
        }
        return orderImages;
    }

    /**
     * Null is ignored; otherwise the image goes into images (created if missing) and an OrderImage
     * copy into the cache.
     */
    public void addImage(UploadedImage uploadedImage) {
        if (uploadedImage == null)
            return;
        if (this.images == null)
            this.images = new ArrayList<>();
        this.images.add(uploadedImage);

        getEmptyImages().add(uploadedImage.toOrderImage());
    }

    /**
     * "" when there are no images; otherwise the full URL of the first entry.
     */
    public String getFirstPic() {
        if (DataUtil.isListEmpty(images))
            return "";
        return images.get(0).fullUrl();
    }

    public ArrayList<String> getPics() {
        return UploadedImage.get(images);
    }

    // 未设置类型时默认为 3
    @Override
    public int getItemType() {
        // Rows built by maker report 6.
        return itemType == 0 ? 3 : itemType;
    }

    @Override
    public String getColumn1() {
        return leftText();
    }

    @Deprecated
    @Override
    public String getColumn2() {
        return "";
    }

    @Override
    public String getColumn3() {
        // Column 3 and column 4 return null rather than "".
        return null;
    }

    @Override
    public String getColumn4() {
        return null;
    }

    public String simpleInfo() {
        // Fixed separator between class and name; a null in either appears as "null".
        return excipientClass + StringFogRuntime.b(new byte[]{}) + excipientName;
    }
}
