/*
 * Holds the form state for creating or editing a flow order: the order bean, its excipients,
 * finish time, code/quantity tags and fabric input. create builds an instance from an order, and
 * applyArchives can later copy archive data into it. buildSubmitMap turns the whole state into one
 * string parameter map, stored under the key from keyFor. getSubmitParams reads that map back out.
 * order must be non-null for create, applyArchives and buildSubmitMap, and fabricInput must be set
 * before buildSubmitMap.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.Archives.Archives;
import com.weltalia.cloth.entity.Archives.ArchivesExcipientsBean;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.entity.progress.FlowPlateFabricRecord;
import com.weltalia.cloth.ui.home.flow.createfloworder.model.FowFabricInputData;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateFlowInputItem {
    public FlowOrderBean order;
    public List<ExciItem> excipients = new ArrayList<>();
    public FlowFinishTime finishTime;
    public List<Number> numbers = new ArrayList<>();
    public List<StringIdTag> tags = new ArrayList<>();
    /**
     * Unlike tags, this list starts as null.
     */
    public List<StringIdTag> extraTags;
    public boolean isCopy;
    public boolean isNewOrder;
    public boolean locked;
    public boolean prepared;
    public boolean ready;

    public FowFabricInputData fabricInput;


    /**
     * Calls provideCodeList on order, so order must not be null. Each code/quantity pair becomes
     * one entry in tags, and both prepared and ready are set to true on the result.
     */
    public static CreateFlowInputItem create(FlowOrderBean order, FlowFinishTime finishTime, boolean isCopy, boolean isNewOrder) {
        CreateFlowInputItem ret = new CreateFlowInputItem();
        ret.order = order;
        ret.finishTime = finishTime;
        ret.isCopy = isCopy;
        ret.isNewOrder = isNewOrder;
        List<? extends CodeQtyPair> codeQtyPairs = order.provideCodeList();
        if (codeQtyPairs != null && !codeQtyPairs.isEmpty()) {
            for (CodeQtyPair codeQtyPair : codeQtyPairs) {
                ret.tags.add(codeQtyPair.toStringIdTag());
            }
        }
        ret.prepared = true;
        ret.ready = true;
        ret.order.imagesToOrderImagesImpl();
        return ret;
    }

    public String orEmpty(String txt) {
        return txt != null ? txt : "";
    }

    /**
     * A null excipients list is replaced with a new one first. Null or empty input adds nothing,
     * and items are appended, not replaced.
     */
    public void addExcipients(ArrayList<ExciItem> exciItemArrayList) {
        if (this.excipients == null) {
            this.excipients = new ArrayList<>();
        }
        if (!DataUtil.isListEmpty(exciItemArrayList)) {
            excipients.addAll(exciItemArrayList);
        }
    }

    /**
     * finishTime's pack finish time takes precedence over order.deliveryDate. The result is ""
     * only when both finishTime and order are null, and it may still be null if deliveryDate is
     * null.
     */
    public String getDeliveryDate() {
        if (this.finishTime == null) {
            if (this.order == null) {
                return "";
            }
            return this.order.deliveryDate;
        }
        return this.finishTime.etPackFinishTime;
    }

    public boolean isEditable() {
        return !this.locked;
    }

    @NonNull
    public String keyFor(boolean isNew) {
        if (isNew) {
            return StringFogRuntime.b(new byte[]{25, 75, 43, 64, 31, 61, 117, 28, 36, 54, 29, 28, 62, 20, 26});
        } else {
            return StringFogRuntime.b(new byte[]{15, 73, 42, 64, 31, 61, 117, 28, 36, 54, 29, 28, 62, 20, 26});
        }
    }


    /**
     * Overwrites the order's class, style, fabric and image fields with the archive's values,
     * while archive excipients are appended to the existing list, so applying twice adds them
     * twice.
     */
    public void applyArchives(Archives archives) {
        if (archives == null) {
            return;
        }
        this.order.bigClassId = archives.bigClassId;
        this.order.bigClassName = archives.bigClassName;
        this.order.subClassName = archives.subClassName;
        this.order.subClassId = archives.subClassId;
        this.order.styleNo = archives.styleNo;
        this.order.orderFabric = archives.fabric;
        if (archives.excipients != null && !archives.excipients.isEmpty()) {
            for (ArchivesExcipientsBean excipients : archives.excipients) {
                this.excipients.add(excipients.toExciItem());
            }
        }
        this.order.images = archives.provideOldImages();
    }
    /**
     * Walks tags to build the code string and total quantity, stores that total in order.orderQty,
     * then builds the parameter map. Each tag's name is parsed as an int, so a non-numeric name
     * throws NumberFormatException, while an empty name is skipped in the sum but still appended.
     * Example: names "10", "5" and "" give totalQty 15.
     */
    public Map<String, Map<String, String>> buildSubmitMap(int engineeringNumber) {
        StringBuilder codeBuilder = new StringBuilder();
        int totalQty = 0;
        for (int i = 0; i < this.tags.size(); i++) {
            StringIdTag tag = this.tags.get(i);
            codeBuilder.append(tag.idString);
            codeBuilder.append(StringFogRuntime.b(new byte[]{}));
            codeBuilder.append(tag.name);
            if (!TextUtils.isEmpty(tag.name)) {
                totalQty += Integer.parseInt(tag.name);
            }
            // The separator goes only between entries, so none follows the last tag.
            if (i < this.tags.size() - 1) {
                codeBuilder.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        this.order.orderQty = totalQty;
        boolean newAdd = order.newAdd();
        Map<String, String> map = this.order.salaryPart();
        Map<String, String> paramMap = new HashMap();
        paramMap.put(StringFogRuntime.b(new byte[]{}), this.order.clientGuid);
        paramMap.put(StringFogRuntime.b(new byte[]{}), "" + this.order.orderQty);
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.bigClassId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.subClassId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.firstFlag));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.styleNo));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.issuedDate));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(getDeliveryDate()));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.orderNo));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.orderDesc));
        paramMap.put(StringFogRuntime.b(new byte[]{}), codeBuilder.toString());
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.colorId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.factoryId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), this.finishTime != null ? this.finishTime.encodedSubmitInfo() : "");
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.fileGuid));
        paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.orderType));
        // fabricInput is read here, so it must be assigned before this method runs.
        paramMap.put(StringFogRuntime.b(new byte[]{}), FlowPlateFabricRecord.toEncodedSubmitInfo(fabricInput.plateRecord));
        paramMap.put(StringFogRuntime.b(new byte[]{}), this.order.checkIsSendWash() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.defultWashFactoryId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), this.order.checkSewSpecValue());
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.defultSewSpecFactoryId));
        paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.defultSewGroups));
        // salaryPart entries are added after the base fields, so any key they share replaces the
        // value set above.
        if (map != null) {
            paramMap.putAll(map);
        }
        // A new order gets the creation fields (guid, excipients, image names, archive,
        // engineering number, old flow id), while an existing order sends only its id.
        if (newAdd) {
            paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.orderGuid));
            paramMap.put(StringFogRuntime.b(new byte[]{}), ExciItem.encodedSubmitInfoSimple(this.excipients));
            paramMap.put(StringFogRuntime.b(new byte[]{}), OrderImage.encodedSubmitInfoOnlyNameByOrderImages(this.order.getImages()));
            paramMap.put(StringFogRuntime.b(new byte[]{}), orEmpty(this.order.archivesId));
            paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(engineeringNumber));
            paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.oldFlowId));
        } else {
            paramMap.put(StringFogRuntime.b(new byte[]{}), String.valueOf(this.order.id));
        }
        Map<String, Map<String, String>> resultMap = new HashMap();
        resultMap.put(keyFor(newAdd), paramMap);
        return resultMap;
    }

    /**
     * Keys 0 to 4 map to themselves, and keys 5 to 11 map to one more than the key, so 5 is never
     * a value.
     */
    public static final Map<Integer, Integer> pairMap = new HashMap<>();
    static {
        pairMap.put(0, 0);
        pairMap.put(1, 1);
        pairMap.put(2, 2);
        pairMap.put(3, 3);
        pairMap.put(4, 4);
        pairMap.put(5, 6);
        pairMap.put(6, 7);
        pairMap.put(7, 8);
        pairMap.put(8, 9);
        pairMap.put(9, 10);
        pairMap.put(10, 11);
        pairMap.put(11, 12);
    }

    /**
     * Builds the full map and then reads it with keyFor(isNewOrderItem). It returns null when that
     * key differs from keyFor(order.newAdd()), the key the map was stored under.
     */
    public Map<String, String> getSubmitParams(int engineeringNumber, boolean isNewOrderItem) {
        Map<String, Map<String, String>> map = buildSubmitMap(engineeringNumber);
        return map.get(keyFor(isNewOrderItem));
    }

}
