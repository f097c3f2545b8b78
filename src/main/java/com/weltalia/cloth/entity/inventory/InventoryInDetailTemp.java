/*
 * Collects one inbound, outbound or transfer entry and turns it into summary text and
 * string-to-string parameter maps. The map methods split sizeList into rows already in stock and
 * newly added color/size rows (newAdd). Each group is serialized with the matching InventorySize
 * method, inSubmitInfo or outSubmitInfo, and transfer uses transferSubmitInfo. Items are joined
 * with a fixed piece between them, and each group goes under its own key. sizeList must be filled
 * before these methods are called; when isListEmpty reports it empty, the size entries are empty
 * strings.
 */
package com.weltalia.cloth.entity.inventory;

import com.weltalia.cloth.entity.inventorymanagement.InventorySize;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

public class InventoryInDetailTemp {

    public int styleId;

    public int sourceId;
    public String styleNo;
    public int storeId;
    public String comment;
    public String optTime;
    public String storeName;

    public String taskNo;
    public String cutNo;
    public ArrayList<InventorySize> sizeList;

    public String price;
    public String clientGuid;



    public String getInInfo() {
        // styleNo, optTime and storeName go through joinWithEmptyPlaceholders, and comment is
        // appended afterwards by plain concatenation.
        return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}), styleNo, StringFogRuntime.b(new byte[]{}) + optTime, StringFogRuntime.b(new byte[]{}) + storeName)
                + StringFogRuntime.b(new byte[]{}) + comment;
    }

    /**
     * Inbound parameters: style id and number, store, source, time, comment, task number and cut
     * number, then two size strings.
     */
    public HashMap<String, String> getInMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(styleId));
        map.put(StringFogRuntime.b(new byte[]{}), styleNo);
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(storeId));

        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(sourceId));

        map.put(StringFogRuntime.b(new byte[]{}), optTime);
        map.put(StringFogRuntime.b(new byte[]{}), comment);
        map.put(StringFogRuntime.b(new byte[]{}), taskNo);
        map.put(StringFogRuntime.b(new byte[]{}), cutNo);


        // Every row lands in exactly one of the two lists, including rows with inputQty 0; this
        // differs from getOutMap and getTransferMap, which drop those rows.
        ArrayList<InventorySize> inputSizeList = new ArrayList<>();
        ArrayList<InventorySize> newSizeList = new ArrayList<>();

        if (!DataUtil.isListEmpty(sizeList)) {
            for (InventorySize size : sizeList) {
                if (size.newAdd()) {
                    newSizeList.add(size);
                } else {
                    inputSizeList.add(size);
                }
            }
        }

        /**
         * 新增尺码颜色
         */
        StringBuilder newSizeBuilder = new StringBuilder();

        /**
         * 现有尺码颜色
         */
        StringBuilder inputSizeBuilder = new StringBuilder();

        if (!DataUtil.isListEmpty(newSizeList)) {
            for (int i = 0; i < newSizeList.size(); i++) {
                newSizeBuilder.append(newSizeList.get(i).inSubmitInfo());
                // The joining piece goes only between items, so three rows give item, piece, item,
                // piece, item, with nothing trailing.
                if (i != newSizeList.size() - 1) {
                    newSizeBuilder.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }

        if (!DataUtil.isListEmpty(inputSizeList)) {
            for (int i = 0; i < inputSizeList.size(); i++) {
                inputSizeBuilder.append(inputSizeList.get(i).inSubmitInfo());
                if (i != inputSizeList.size() - 1) {
                    inputSizeBuilder.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }

        // Both size keys are always written, so an absent group is sent as an empty string rather
        // than left out of the map.
        map.put(StringFogRuntime.b(new byte[]{}), inputSizeBuilder.toString());
        map.put(StringFogRuntime.b(new byte[]{}), newSizeBuilder.toString());
        return map;
    }

    /**
     * Same text as getInInfo, but without the store name.
     */
    public String getOutInfo() {
        return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}), styleNo, StringFogRuntime.b(new byte[]{}) + optTime)
                + StringFogRuntime.b(new byte[]{}) + comment;
    }

    /**
     * Outbound parameters: clientGuid and price take the place of the store, source, task and cut
     * entries of the inbound map.
     */
    public HashMap<String, String> getOutMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(styleId));
        map.put(StringFogRuntime.b(new byte[]{}), styleNo);
        // This key is always sent with an empty value.
        map.put(StringFogRuntime.b(new byte[]{}), "");
        map.put(StringFogRuntime.b(new byte[]{}), clientGuid);

        map.put(StringFogRuntime.b(new byte[]{}), optTime);
        map.put(StringFogRuntime.b(new byte[]{}), comment);

        map.put(StringFogRuntime.b(new byte[]{}), price);


        ArrayList<InventorySize> inputSizeList = new ArrayList<>();
        ArrayList<InventorySize> newSizeList = new ArrayList<>();

        if (!DataUtil.isListEmpty(sizeList)) {
            for (InventorySize size : sizeList) {
                // Rows with inputQty 0 or below are skipped, so untouched sizes are never
                // submitted for outbound.
                if (size.inputQty > 0) {
                    if (size.newAdd()) {
                        newSizeList.add(size);
                    } else {
                        inputSizeList.add(size);
                    }
                }
            }
        }

        /**
         * 新增尺码颜色
         */
        StringBuilder newSizeBuilder = new StringBuilder();

        /**
         * 现有尺码颜色
         */
        StringBuilder inputSizeBuilder = new StringBuilder();

        if (!DataUtil.isListEmpty(newSizeList)) {
            for (int i = 0; i < newSizeList.size(); i++) {
                newSizeBuilder.append(newSizeList.get(i).outSubmitInfo());
                if (i != newSizeList.size() - 1) {
                    newSizeBuilder.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }

        if (!DataUtil.isListEmpty(inputSizeList)) {
            for (int i = 0; i < inputSizeList.size(); i++) {
                inputSizeBuilder.append(inputSizeList.get(i).outSubmitInfo());
                if (i != inputSizeList.size() - 1) {
                    inputSizeBuilder.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }


        map.put(StringFogRuntime.b(new byte[]{}), inputSizeBuilder.toString());
        map.put(StringFogRuntime.b(new byte[]{}), newSizeBuilder.toString());
        return map;
    }

    /**
     * Transfer parameters use a single size string with no new/existing split, because each row's
     * transferSubmitInfo already carries matchId, storeId, storeIdOut and inputQty.
     */
    public HashMap<String, String> getTransferMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(styleId));
        map.put(StringFogRuntime.b(new byte[]{}), styleNo);
        map.put(StringFogRuntime.b(new byte[]{}), optTime);
        map.put(StringFogRuntime.b(new byte[]{}), comment);


        StringBuilder sizeSbBuilder = new StringBuilder();
        ArrayList<InventorySize> list = new ArrayList<>();

        if (!DataUtil.isListEmpty(sizeList)) {
            for (InventorySize size : sizeList) {
                // Only rows with a positive quantity are sent; for example, inputs 0, 3 and 5 give
                // two items.
                if (size.inputQty > 0) {
                    list.add(size);
                }
            }
        }

        if (!DataUtil.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                sizeSbBuilder.append(list.get(i).transferSubmitInfo());
                if (i != list.size() - 1) {
                    sizeSbBuilder.append(StringFogRuntime.b(new byte[]{}));
                }
            }
        }

        // Written even when no row qualifies, in which case the value is an empty string.
        map.put(StringFogRuntime.b(new byte[]{}), sizeSbBuilder.toString());

        return map;
    }
}
