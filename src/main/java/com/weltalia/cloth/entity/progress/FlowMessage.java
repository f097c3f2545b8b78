/*
 * Holds one order's progress data across its production stages, and flattens it into the row list
 * a multi-type list adapter shows. `detailItems` reads the current user's sew-department flag to
 * choose a row order. For sew users, order images and craft prices come first, then cut-loss, wash
 * send, wash return, wash-back defect and wash-back sections, then tail quantities. Other users
 * see those stage sections first and images and prices last. Each stage section is a description
 * row, a header row, the stage's own records retyped in place, and usually a sum row. The craft
 * price section is built once from `craftList` and cached.
 */
package com.weltalia.cloth.entity.progress;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.FlowBedCraftPrice;
import com.weltalia.cloth.entity.FlowBedCraftPriceSection;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.lantania.ProductionCutLosss;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowMessage {

    /**
     * Cache built on first call to `craftPriceSection`. It is transient, so it is not serialized
     * along with the other fields.
     */
    public transient FlowBedCraftPriceSection craftSection;
    public FlowOrderBean order;
    public FlowArchiveBean archives;
    public FlowCutBean cut;
    public FlowSewBean sew;
    public FlowWashBean washSend;
    public FlowWashBean washReturn;
    public FlowWashBean washBack;
    public FlowPackBean pack;
    public FlowStockOut stockOut;

    /**
     * Source beds for the cached craft price section; only read the first time `craftPriceSection`
     * runs.
     */
    public ArrayList<FlowBedCraftPrice> craftList;

    public clientPlaceOrderDetailModel clientOrder;
    public ArrayList<SplitOrderModel> splitOrder;
    /**
     * Input to `FlowPackTailQty.collectWithBeds`, which turns these branches into the
     * tail-quantity row.
     */
    public ArrayList<CutBranchListItem> cutBranchList;

    /**
     * Scans `cut.list` in order and returns the first record whose numeric id equals `cutId`, or
     * null if nothing matches. `cutId` is parsed inside the loop, so a non-numeric id throws
     * `NumberFormatException` only when the list holds at least one record.
     */
    private FlowCutRecord findCutRecordFromCutByCutId(String cutId) {
        if (cut != null && cut.list != null) {
            for (FlowCutRecord record : cut.list) {
                if (record.id == Integer.parseInt(cutId)) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Lazily builds the section from `craftList` and reuses it afterwards. Reassigning `craftList`
     * after the first call is not reflected unless `craftSection` is set back to null.
     */
    public FlowBedCraftPriceSection craftPriceSection() {
        if (craftSection == null) {
            craftSection = new FlowBedCraftPriceSection();
            craftSection.setBeds(craftList);
        }
        return craftSection;
    }

    /**
     * Joins cut numbers into one string. A null or empty `cutId` takes every record in `cut.list`,
     * while a given id takes only the matching record. With no cut data or no match, the result is
     * empty.
     */
    public String cutNoString(String cutId) {
        ArrayList<FlowCutRecord> cutRecords = new ArrayList<>();
        if (TextUtils.isEmpty(cutId)) {
            if (cut != null && cut.list != null) {
                cutRecords.addAll(cut.list);
            }
        } else {
            if (cut != null && cut.list != null) {
                FlowCutRecord cutRecord = findCutRecordFromCutByCutId(cutId);
                if (cutRecord != null) {
                    cutRecords.add(cutRecord);
                }
            }
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (FlowCutRecord flowCutRecord : cutRecords) {
            // Each cut number is followed by the separator string; the last character of the whole
            // text is trimmed afterwards.
            stringBuilder.append(flowCutRecord.cutNo).append(StringFogRuntime.b(new byte[]{}));
        }
        // The guard keeps `deleteCharAt` from being called on an empty builder, which would throw.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * Appends at most one description row (type 9) listing tail quantities, and nothing when no
     * tails are collected. The spannable starts with a bold label. Each tail after the first is
     * preceded by a separator element, then shows its bed label in red when present, followed by
     * its quantity in black.
     */
    private void appendTailQtyItems(List<MultiItemEntity> items) {
        List<FlowPackTailQtyItem> tails = FlowPackTailQty.collectWithBeds(cutBranchList);
        if (FlowPackTailQty.isEmpty(tails)) {
            return;
        }
        List<Element> tailElements = new ArrayList<>();
        tailElements.add(new Element(StringFogRuntime.b(new byte[]{}), 15, CC.black, Color.WHITE, true));
        for (int i = 0; i < tails.size(); i++) {
            FlowPackTailQtyItem tail = tails.get(i);
            // Separators go only between tails, so two tails give label, tail one, separator, tail
            // two.
            if (i > 0) {
                tailElements.add(new Element(StringFogRuntime.b(new byte[]{}), 15, CC.black, Color.WHITE, true));
            }
            String bedLabel = tail.bedLabel();
            if (!TextUtils.isEmpty(bedLabel)) {
                tailElements.add(new Element(bedLabel + StringFogRuntime.b(new byte[]{}), 15, CC.googleRed, Color.WHITE, true));
            }
            tailElements.add(new Element(String.valueOf(tail.qty), 15, CC.black, Color.WHITE, true));
        }
        items.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(tailElements), 9));
    }

    /**
     * Returns an empty list when `order` is null. Passing `shouldHideCutLoss` as true omits the
     * cut-loss section in both branches. The item type of the cut, wash and defect records is set
     * in place, so every call rewrites the types on the shared record objects.
     */
    public List<? extends MultiItemEntity> detailItems(boolean shouldHideCutLoss) {
        UserInfo userInfo = UserInfo.userInfo();
        boolean sewFlag = userInfo.deptSew();
        List<Element> elements = new ArrayList<Element>();
        List<MultiItemEntity> list = new ArrayList<MultiItemEntity>();
        ArrayList<MultiItemEntity> result = new ArrayList<MultiItemEntity>();
        if (order != null) {
            // Two order summary parts (types 3 and 6) open the list, followed by the peima table
            // built in non-reversed order.
            result.add(new DetailPart(3, order));
            result.add(new DetailPart(6, order));
            elements.clear();
            list.clear();
            List<List<StyledStringTag>> peimaList = makePeimaAreaRecordList();
            result.add(InfiniteTable.create(peimaList));
            if (sewFlag) {
                ///设置订单图片
                List images = UploadedImage.toOrderImageList(order.images);
                if (!DataUtil.isListEmpty(images)) {
                    result.add(new DetailPart(7, images));
                }

                // Price rows are added whatever their count here; adding an empty list leaves the
                // result unchanged.
                List<? extends MultiItemEntity> priceItems = craftPriceSection().sectionItems();
                result.addAll(priceItems);

                if (cut != null && !DataUtil.isListEmpty(cut.list) && !shouldHideCutLoss) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(ProductionCutLosss.header(0));

                    // Retyping to 0 makes the adapter render cut records with the same layout as
                    // the header row just added.
                    for (FlowCutRecord type : cut.list) {
                        type.setType(0);
                    }

                    result.addAll(cut.list);
                }

                // Wash send section: description row, send header, records retyped to 0, then a
                // sum row of type 0.
                if (!DataUtil.isListEmpty(washSend.list)) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(FlowWashRecord.headerSend(0));

                    for (FlowWashRecord type : washSend.list) {
                        type.setItemType(0);
                    }

                    result.addAll(washSend.list);
                    result.add(washSend.sumMaker(0));
                }

                if (!DataUtil.isListEmpty(washReturn.list)) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(FlowWashRecord.headerReturn(0));

                    for (FlowWashRecord type : washReturn.list) {
                        type.setItemType(0);
                    }

                    result.addAll(washReturn.list);
                    result.add(washReturn.sumMaker(0));
                }

                // Defect rows use type 10 and their header and sum use type 11, so they render
                // apart from the type-0 wash rows. The description row combines a bold 16sp
                // element and a red 14sp element.
                if (!DataUtil.isListEmpty(washBack.defectList)) {
                    Element[] elements2 = new Element[]{
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                    };
                    result.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(elements2)), 9));
                    result.add(FlowWashRecord.headerBackDft(11));
                    for (FlowDefectiveRecord washBackDft : washBack.defectList) {
                        washBackDft.setItemType(10);
                    }

                    result.addAll(washBack.defectList);
                    result.add(washBack.sumDefectMaker(11));
                }

                // The wash-back section uses `washBackAttr` as its description instead of a plain
                // spannable.
                if (!DataUtil.isListEmpty(washBack.list)) {
                    result.add(InputItemListDesc.itemMaker(washBackAttr(), 9));
                    result.add(FlowWashRecord.headerBack(0));
                    for (FlowWashRecord type2 : washBack.list) {
                        type2.setItemType(0);
                    }
                    result.addAll(washBack.list);
                    result.add(washBack.sumMaker(0));
                }
                // Tail quantities close the sew-user list, after every wash section.
                appendTailQtyItems(result);
            } else {
                //缝纫之外的从裁开始


                if (cut != null && !DataUtil.isListEmpty(cut.list) && !shouldHideCutLoss) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(ProductionCutLosss.header(0));

                    for (FlowCutRecord type : cut.list) {
                        type.setType(0);
                    }

                    result.addAll(cut.list);
                }

                if (!DataUtil.isListEmpty(washSend.list)) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(FlowWashRecord.headerSend(0));

                    for (FlowWashRecord type : washSend.list) {
                        type.setItemType(0);
                    }

                    result.addAll(washSend.list);
                    result.add(washSend.sumMaker(0));
                }

                if (!DataUtil.isListEmpty(washReturn.list)) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(FlowWashRecord.headerReturn(0));

                    for (FlowWashRecord type : washReturn.list) {
                        type.setItemType(0);
                    }

                    result.addAll(washReturn.list);
                    result.add(washReturn.sumMaker(0));
                }

                if (!DataUtil.isListEmpty(washBack.defectList)) {
                    Element[] elements2 = new Element[]{
                            Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                            Element.of(StringFogRuntime.b(new byte[]{}), 14, CC.googleRed, CC.seBai, false)
                    };
                    result.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(elements2)), 9));
                    result.add(FlowWashRecord.headerBackDft(11));
                    for (FlowDefectiveRecord washBackDft : washBack.defectList) {
                        washBackDft.setItemType(10);
                    }

                    result.addAll(washBack.defectList);
                    result.add(washBack.sumDefectMaker(11));
                }

                if (!DataUtil.isListEmpty(washBack.list)) {
                    result.add(InputItemListDesc.itemMaker(washBackAttr(), 9));
                    result.add(FlowWashRecord.headerBack(0));
                    for (FlowWashRecord type2 : washBack.list) {
                        type2.setItemType(0);
                    }
                    result.addAll(washBack.list);
                    result.add(washBack.sumMaker(0));

                }
                appendTailQtyItems(result);

                // In this branch, order images and craft prices follow the tail quantities and end
                // the list.
                List images = UploadedImage.toOrderImageList(order.images);
                if (!DataUtil.isListEmpty(images)) {
                    result.add(new DetailPart(7, images));
                }

                List<? extends MultiItemEntity> priceItems = craftPriceSection().sectionItems();
                // Unlike the sew branch, price rows are added only when the section yields any.
                if (!DataUtil.isListEmpty(priceItems)) {
                    result.addAll(priceItems);
                }
            }
        }
        return result;
    }

    /**
     * Copies `cutNo` and the shown size list from the input data onto each pack record whose id it
     * matches. Pack records with no matching input are left untouched. The method returns without
     * change when `pack` is null or either list is empty.
     */
    public void fillSizeListShownFromInputDatasToPackRecord(ArrayList<CutInputData> inputDatas) {

        if (pack == null) return;
        if (DataUtil.isListEmpty(inputDatas)) return;
        if (DataUtil.isListEmpty(pack.list)) return;

        for (FlowPackRecord packRecord : pack.list) {
            CutInputData cutInputData = CutInputData.findPackInputData(inputDatas, packRecord.id);
            if (cutInputData == null) {
                continue;
            }

            packRecord.cutNo = cutInputData.cutNo;
            packRecord.sizeListShown = cutInputData.list;
        }
    }

    /**
     * Shorthand for the non-reversed peima table used by `detailItems`.
     */
    public List<List<StyledStringTag>> makePeimaAreaRecordList() {
        return makePeimaAreaRecordList(false);
    }

    /**
     * Builds the wash-back description as a single bold 15sp black element on white.
     */
    public SpannableString washBackAttr() {
        List<Element> elements = new ArrayList<>();
        elements.add(new Element(StringFogRuntime.b(new byte[]{}), 15, CC.black, Color.WHITE, true));
        return DataUtil.buildSpannable(elements);
    }

    /**
     * Passes the order, cut, pack and stock-out data, plus the client order's `codeList` as remark
     * tags (null without a client order) and the split orders, to `PeimaAreaRecordListMaker`.
     * `reversed` is forwarded unchanged.
     */
    public List<List<StyledStringTag>> makePeimaAreaRecordList(boolean reversed) {
        ArrayList remarkTagList = null;
        if (clientOrder != null) {
            remarkTagList = clientOrder.codeList;
        }

        PeimaAreaRecordListMaker peimaMaker = PeimaAreaRecordListMaker.maker(order, cut, pack, stockOut)
                .withClientOrder(remarkTagList)
                .withSplitOrder(splitOrder);
        return peimaMaker.makePeimaAreaRecordList(reversed);
    }
}
