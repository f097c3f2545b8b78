/*
 * Represents one color/size row of a style's stock, optionally tied to one store. It carries the
 * quantity the user types (inputQty) and, for transfers, a chosen source store (storeIdOut and
 * storeNameOut). A row with matchId 0 is a color/size not yet in stock, and the submit methods
 * then send colorId and code instead of matchId. toSizeStoreList expands a row into one copy per
 * store. handleInputListWithNewSelectedStores rewrites the adapter's list when out-stores are
 * picked: rows whose out-store is still picked stay, other rows take the remaining picks in order,
 * unpaired rows are removed, and leftover picks become new rows at this row's position.
 */
package com.weltalia.cloth.entity.inventorymanagement;

import android.text.TextUtils;

import com.weltalia.cloth.entity.BaseSeletable;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;

public class InventorySize extends BaseSeletable implements Serializable {
    //match_id  库存ID
    public int matchId;
    public String styleNo;
    public int colorId;
    public String colorName;
    public String code;
    /**
     * Quantity entered by the user; 0 means untouched, which turns off highlighting and keeps the
     * row out of the outbound and transfer maps.
     */
    public int inputQty;
    //当前仓库库存数量
    public int inventoryNum;

    public String remark;
    public int storeId;
    public String storeName;

    //转出 仓库ID
    //转出 仓库名称
    public int storeIdOut;
    public String storeNameOut;

    /**
     * Per-store stock for this color/size, read by toSizeStoreList and getInventoryText.
     */
    public ArrayList<InventoryStore> storeList;

    /**
     * Copies the identity fields from the source row and takes store and quantity from the store
     * entry; inputQty and storeIdOut start at 0 and storeNameOut at null.
     */
    public InventorySize(InventorySize inventorySize, InventoryStore inventoryStore) {
        this.matchId = inventorySize.matchId;
        this.styleNo = inventorySize.styleNo;
        this.colorId = inventorySize.colorId;
        this.colorName = inventorySize.colorName;
        this.code = inventorySize.code;
        this.remark = inventorySize.remark;

        int storeId = inventoryStore.storeId;
        String storeName = inventoryStore.storeName;
        int inventoryNum = inventoryStore.qty;

        this.inventoryNum = inventoryNum;
        this.storeId = storeId;
        this.storeName = storeName;
    }

    //库存ID, 仓库ID, 转出仓库ID, 数量
    public String transferSubmitInfo() {
        // storeIdOut stays 0 unless the row was updated by updateSameColorSizeStoreList or built
        // from a tag by toSizeStoreWithNewOutStore.
        return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}),
                matchId,
                storeId,
                storeIdOut,
                inputQty);
    }

    public int getTextSize() {
        // Size 13 when inputQty is non-zero, else 12; getTextColor uses the same needHighlight
        // test.
        return needHighlight() ? 13 : 12;
    }

    public int getTextColor() {
        return needHighlight() ? CC.googleRed : CC.black;
    }

    public boolean checkSizeListHaveInputHaveNoInventory() {
        // True when the row has no stock or asks for more than it has; for example, stock 5 with
        // input 6 gives true, and input 5 gives false.
        return inventoryNum <= 0 || inputQty > inventoryNum;
    }

    public boolean checkInputIllegal(ArrayList<InventorySize> sizeList) {
        // Sums inputQty over the whole given list and compares the sum with this row's stock; for
        // example, inputs 2 and 4 against stock 5 give 6 > 5, which is true.
        int sum = 0;
        for (InventorySize size : sizeList) {
            sum += size.inputQty;
        }
        return sum > inventoryNum;
    }

    public String checkSizeListHaveInputHaveNoInventoryWithMsg() {
        // A new color/size (matchId 0) always gets the message whatever its quantity. Other rows
        // get it when a quantity is entered against zero or negative stock, or when the quantity
        // exceeds stock. An empty string means the row passes.
        if (matchId == 0) {
            return getColorSizePairString() + StringFogRuntime.b(new byte[]{});
        } else {
            return (inventoryNum <= 0 && inputQty != 0) || inputQty > inventoryNum
                    ? getColorSizePairString() + StringFogRuntime.b(new byte[]{}) : "";
        }
    }

    public boolean needHighlight() {
        return inputQty != 0;
    }

    public boolean itemEllegal() {
        return !TextUtils.isEmpty(code);
    }


    public boolean newAdd() {
        // matchId 0 marks a color/size with no stock record yet; inSubmitInfo and outSubmitInfo
        // then send colorId and code in place of matchId.
        return matchId == 0;
    }

    public String inSubmitInfo() {
        //新增颜色
        if (newAdd()) {
            //color_id,code,inQty,remark
            return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}),
                    colorId,
                    code,
                    inputQty,
                    remarkToEllegalFormat());
        } else {
            //match_id,inQty,remark
            return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}),
                    matchId,
                    inputQty,
                    remarkToEllegalFormat());
        }
    }

    /**
     * 如果是新增尺码颜色的话，当前库存内没有仓库的概念
     */
    public String outSubmitInfo() {
        if (!newAdd()) {
            //match_id (库存ID) , store_id ( 仓库ID ) ,outQty ( 出库数量 )
            return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}),
                    matchId,
                    storeId,
                    inputQty);
        } else {
            //color_id,code,outQty,
            return DataUtil.joinWithEmptyPlaceholders(StringFogRuntime.b(new byte[]{}),
                    colorId,
                    code,
                    inputQty);
        }
    }

    /**
     * 编码转换
     */
    public String remarkToEllegalFormat() {
        // Returns an empty string for a null or empty remark; otherwise it applies two regex
        // replacements in turn, so the second one runs on the output of the first.
        return TextUtils.isEmpty(remark) ? "" : remark
                .replaceAll(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .replaceAll(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
    }

    public String getColorSizePairString() {
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), colorName, code);
    }

    public String getInventoryText(String storeName) {
        // With no store argument or no per-store data, only the total is formatted.
        if (TextUtils.isEmpty(storeName) || DataUtil.isListEmpty(storeList)) {
            return String.format(StringFogRuntime.b(new byte[]{}), inventoryNum);
        }

        // The argument is parsed as an integer store id; a non-numeric string throws
        // NumberFormatException, and id 0 falls back to the total.
        int storeId = Integer.parseInt(storeName);

        if (storeId == 0) {
            return String.format(StringFogRuntime.b(new byte[]{}), inventoryNum);
        }

        int storeInventoryNum = 0;

        // The first store with a matching id wins; if none matches, the per-store count stays 0
        // and is shown next to the total.
        for (InventoryStore inventoryStore : storeList) {
            if (inventoryStore.storeId == storeId) {
                storeInventoryNum = inventoryStore.qty;
                break;
            }
        }
        return String.format(StringFogRuntime.b(new byte[]{}), storeInventoryNum, inventoryNum);
    }

    /**
     * 处理input List本身 （Recyclerview本身的数据集合）
     *
     * @param inputStringTags 多选集合
     */
    public void handleInputListWithNewSelectedStores(ArrayList<StringIdTag> inputStringTags, ArrayList<InventorySize> inputList) {
        //如果是未处理的过的List中的position,list会变化
        int position = inputList.indexOf(this);
        //提前先拿出 和待处理的有相同“颜色”“尺码”“仓库”的数据
        ArrayList<InventorySize> sameColorSizeStoreList = findSameColorSizeStoreList(inputList, false);

        /**
         * 因为rv中的至少有一条数据
         * 有可能原来有多条数据 而本次多选没有包含这些数据
         * 需要补充上一个空的StringIdTag;
         */
        if (DataUtil.isListEmpty(inputStringTags) && !DataUtil.isListEmpty(sameColorSizeStoreList)) {
            // When nothing is picked but matching rows exist, one placeholder tag is added so the
            // following steps have a tag to match or assign.
            inputStringTags.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), ""));
        }

        //从两个集合中都移除相同的数据
        removeSameColorSizeStoreList(sameColorSizeStoreList, inputStringTags);

        //更新相同的数据
        updateSameColorSizeStoreList(sameColorSizeStoreList, inputStringTags);

        //把以上2中都没有涉及到的数据添加进去
        /**
         *  position >= (inputList.size() - 1) ? inputList.size() - 1 : position
         *
         *  如果position 就是inputList.size() - 1 ，就说明原来就是最后一个，那么 inputList.add(position, inventoryScize); 其实添加到
         *  position之后了
         */
        handleRestItems(sameColorSizeStoreList, inputStringTags, inputList, position >= (inputList.size() - 1) ? inputList.size() - 1 : position);
    }

    /**
     * 更新相同的长度的数据
     */
    private void updateSameColorSizeStoreList(ArrayList<InventorySize> sameSizeStoreList, ArrayList<StringIdTag> inputStringTags) {
        //更新数量一致的数据
        int inputSize = sameSizeStoreList.size();
        // Counts the rows and tags that are still unmatched after removeSameColorSizeStoreList.
        int newStoreIdSize = inputStringTags.size();
        // Rows and tags are paired by index up to the shorter list; for example, 3 rows and 2 tags
        // reassign the first two rows and leave one row for handleRestItems to remove.
        int commonSize = Math.min(inputSize, newStoreIdSize);

        ArrayList<InventorySize> updateFinishSizeList = new ArrayList<>();
        ArrayList<StringIdTag> updateFinishIdList = new ArrayList<>();

        for (int i = 0; i < commonSize; i++) {
            InventorySize inventoryNumberSize = sameSizeStoreList.get(i);
            StringIdTag selectedStringIdTag = inputStringTags.get(i);
            inventoryNumberSize.storeNameOut = selectedStringIdTag.name;
            // idString must parse as an integer, or NumberFormatException is thrown.
            inventoryNumberSize.storeIdOut = Integer.parseInt(selectedStringIdTag.idString);

            updateFinishSizeList.add(inventoryNumberSize);
            updateFinishIdList.add(selectedStringIdTag);
        }

        // Taking the reassigned rows out of sameSizeStoreList is what keeps them in inputList,
        // because handleRestItems deletes whatever is left there.
        sameSizeStoreList.removeAll(updateFinishSizeList);
        inputStringTags.removeAll(updateFinishIdList);
    }

    /**
     * 把剩下的没有处理过的数据添加进去
     */
    private void handleRestItems(ArrayList<InventorySize> sameSizeStoreList,
                                 ArrayList<StringIdTag> inputStringTags,
                                 ArrayList<InventorySize> inputList, int position) {
        //两边都处理过的数据从总集合中移除
        inputList.removeAll(sameSizeStoreList);

        /**
         * 上一步已经处理过 原list 中的重复的数据，或者多余的数据，剩下是不一致的数据，这些数据用
         *  inputList.add(position, inventoryScize);;在相应的position add进去
         *
         *  如果inputStringTags还有剩余，那就是还有没有选中的数据；每次先从inputStringTags中取出数据，如果取出的不为空就添加到inputList，如果为空就跳出循环
         */
        for (StringIdTag inputStringTag : inputStringTags) {
            // Each leftover tag becomes a copy of this row with that out-store, inserted at the
            // same index, so later tags end up before earlier ones; for example, tags A then B
            // give B, A.
            InventorySize inventoryNumberSize = toSizeStoreWithNewOutStore(inputStringTag);
            if (inventoryNumberSize != null) {
                inputList.add(position, inventoryNumberSize);
            } else {
                break;
            }
        }

    }

    /**
     * 去重 删除 需要处理过
     */
    private void removeSameColorSizeStoreList(ArrayList<InventorySize> sameSizeStoreList, ArrayList<StringIdTag> inputStringTags) {
        // Matching is by out-store name, not by id.
        ArrayList<String> storeListOut = new ArrayList<>();
        for (InventorySize style : sameSizeStoreList) {
            storeListOut.add(style.storeNameOut);
        }

        ArrayList<String> storeNames = new ArrayList<>();
        for (StringIdTag i : inputStringTags) {
            storeNames.add(i.name);
        }

        // CollectionUtils.intersection keeps each common name. Every row and tag carrying such a
        // name is then dropped from both working lists, so rows already set to a picked store stay
        // untouched in inputList.
        Collection<String> intersection = CollectionUtils.intersection(storeListOut, storeNames);
        ArrayList<String> tempIntersectionList = new ArrayList<>(intersection);

        /**
         * 选中的 跟上一条位置转出一致的 需要 过滤掉
         */
        if (!DataUtil.isListEmpty(tempIntersectionList)) {
            ArrayList<InventorySize> cssList = new ArrayList<>();
            for (InventorySize s : sameSizeStoreList) {
                if (tempIntersectionList.contains(s.storeNameOut)) {
                    cssList.add(s);
                }
            }

            ArrayList<StringIdTag> tags = new ArrayList<>();
            for (StringIdTag i : inputStringTags) {
                if (tempIntersectionList.contains(i.name)) {
                    tags.add(i);
                }
            }

            //把需要排除的
            sameSizeStoreList.removeAll(cssList);
            inputStringTags.removeAll(tags);
        }

    }

    /**
     * 相同颜色、尺码、仓库的InventorySize
     *
     * @param fromOut   是否同时要求转出仓库相同
     */
    public ArrayList<InventorySize> findSameColorSizeStoreList(ArrayList<InventorySize> inputList, boolean fromOut) {
        ArrayList<InventorySize> result = new ArrayList<>();
        for (InventorySize size : inputList) {
            // Matches by colorId, code and storeName; each compared row's code and storeName, and
            // its storeNameOut when fromOut is set, must be non-null or equals throws.
            if (size.colorId == this.colorId && size.code.equals(this.code) && size.storeName.equals(this.storeName)) {
                if (fromOut) {
                    if (size.storeNameOut.equals(this.storeNameOut)) {
                        result.add(size);
                    }
                } else {
                    result.add(size);
                }
            }
        }

        return result;
    }

    /**
     * Leaves every field at its default; toSizeStoreWithNewOutStore fills it in afterwards.
     */
    public InventorySize() {

    }

    public InventorySize toSizeStoreWithNewOutStore(StringIdTag selectStore) {
        // Copies identity, store and stock but resets remark to empty and leaves inputQty at 0 and
        // storeList at null; a null tag gives out-store id 0 and an empty name.
        InventorySize size = new InventorySize();
        size.matchId = this.matchId;
        size.styleNo = this.styleNo;
        size.colorId = this.colorId;
        size.colorName = this.colorName;
        size.code = this.code;
        size.remark = "";
        size.storeId = this.storeId;
        size.storeName = this.storeName;
        size.inventoryNum = this.inventoryNum;

        size.storeIdOut = selectStore == null ? 0 : Integer.parseInt(selectStore.idString);
        size.storeNameOut = selectStore == null ? "" : selectStore.name;
        return size;
    }

    public ArrayList<InventorySize> toSizeStoreList() {
        ArrayList<InventorySize> result = new ArrayList<>();
        // One row per store entry, each with inputQty 0; when isListEmpty reports storeList empty,
        // the result is an empty list.
        if (!DataUtil.isListEmpty(storeList)) {
            for (InventoryStore store : storeList) {
                result.add(new InventorySize(this, store));
            }
        }
        return result;
    }

    @Override
    public String getString() {
        // The display text is the color/size pair from getColorSizePairString.
        return getColorSizePairString();
    }

}
