/*
 * Builds the ordered list of multi-type rows for a flow pack screen and returns it, through
 * UiResult, together with the InputItemPack entry that holds the pack record. Each of the three
 * builders first copies detail.pack.cutNo into detail.order.cutNo, so the header row built from
 * the order shows the pack's cut number. createPackItems makes a fresh record from the pack or
 * refreshes a passed-in entity, createRecordItems wraps a given record, and createUpdateItems
 * looks a record up by id in detail.pack.list. In every builder, ConfigMaster's enabled switch
 * picks the type of a copy of the pack item (8 when on, 7 when off), and that copy is placed just
 * ahead of the item itself.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.util;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.InputItemDanInfo;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.InputItemPack;
import com.weltalia.cloth.entity.InputItemSumInfo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowPackUiCreator {
    /**
     * True only for a non-sub view whose model does not match the entity's record by
     * FlowPackRecord.compareTo; a sub view never needs an update.
     */
    public static boolean needsRecordUpdate(InputItemPack entity, FlowPackRecord model, boolean isSub) {
        return !isSub && !model.compareTo(entity.record);
    }

    public static UiResult<? extends MultiItemEntity, InputItemPack> createPackItems(
            FlowDetail detail, boolean flushPackState, boolean forceRecordUpdate, InputItemPack entity, boolean isSub, String cutNo,
            List<CutInputData> sizeRecordsPack, boolean onlyLog) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        detail.order.cutNo = detail.pack.cutNo;
        boolean isArrayCut = ConfigMaster.getInstance().isEnabled();

        result.add(InputItemDanInfo.flowItemByCutNoMaker(detail.order, detail.cutNoString(cutNo)));
        // An empty or null cutNo maps to 0; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException, here and in the two parses below.
        result.add(InputItemSumInfo.itemMaker(detail.sumInfoInPack(TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo))));
        // A sub view gets only the header and sum rows plus the optional table below, and the
        // entity is returned exactly as passed in, which may be null.
        if (!isSub) {
            List<PeimaBasicItem> inputItemList = CutInputData.makeInputSizeListFromRecords(sizeRecordsPack, TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo));
            FlowPackRecord record = detail.pack.newPackRecord();
            record.cutId = TextUtils.isEmpty(cutNo) ? 0 : Integer.parseInt(cutNo);
            // forceRecordUpdate always builds a new item; otherwise an existing entity is kept and
            // only its pack image data refreshed when flushPackState is set, and in every other
            // case, a null entity included, a new item is built.
            if (forceRecordUpdate) {
                entity = InputItemPack.itemMaker(detail.pack, record, inputItemList, true, onlyLog);
            } else {
                if (flushPackState && entity != null) {
                    entity.pack.updateImg(detail.pack);
                } else {
                    entity = InputItemPack.itemMaker(detail.pack, record, inputItemList, true, onlyLog);
                }
            }

            // The same switch that sets the match-mode flag also picks the copy's type below.
            entity.setShowPackMatchMode(isArrayCut);

            if (isArrayCut) {
                result.add(entity.copy(8));
            } else {
                result.add(entity.copy(7));
            }

            // The copy goes in before the entity, so the pair always appears in that order.
            result.add(entity);
        }
        List<FlowPackRecord> list = detail.pack.list;
        // The description row and the area table appear only when size records exist; the red
        // second part of the description is empty when the pack has no records.
        if (!DataUtil.isListEmpty(sizeRecordsPack)) {
            String s = !DataUtil.isListEmpty(list) ? StringFogRuntime.b(new byte[]{}) : "";

            result.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(s, 14, CC.googleRed, CC.seBai, false)
            ))));
            result.add(InfiniteTable.create(detail.makePeimaAreaRecordList(true), 6));
        }

        return UiResult.create(result, entity);
    }

    public static UiResult<? extends MultiItemEntity, InputItemPack> createRecordItems(
            FlowDetail detail, List<CutInputData> sizeRecordsPack, FlowPackRecord model, int cutNo) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        detail.order.cutNo = detail.pack.cutNo;
        // No header or sum rows here: the list starts with an optional info part, and the size
        // list is built for this record's id at the given cut.
        List<PeimaBasicItem> inputItemList = CutInputData.makeUpdateSizeListFromRecords(sizeRecordsPack, model.id, cutNo, false);
        if (!TextUtils.isEmpty(model.info)) {
            result.add(new DetailPart(0, model.info));
        }
        boolean isArrayCut = ConfigMaster.getInstance().isEnabled();
        // The model is passed as it is, whereas createUpdateItems passes a clone of the stored
        // record.
        InputItemPack item = InputItemPack.itemMaker(detail.pack, model, inputItemList, true, true);
        item.setShowPackMatchMode(isArrayCut);
        if (isArrayCut) {
            result.add(item.copy(8));
        } else {
            result.add(item.copy(7));
        }
        result.add(item);
        return UiResult.create(result, item);
    }

    public static UiResult<? extends MultiItemEntity, InputItemPack> createUpdateItems(FlowDetail detail, CutInputData model, int cutNo, List<CutInputData> sizeRecordsPack, int modelId) {
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        boolean isArrayCut = ConfigMaster.getInstance().isEnabled();
        detail.order.cutNo = detail.pack.cutNo;
        List<FlowPackRecord> list = detail.pack.list;
        // With the switch off, model's id always replaces modelId; with it on, the passed modelId
        // is kept only when model is null.
        if (!isArrayCut || model != null) {
            modelId = model.id;
        }
        FlowPackRecord record = FlowPackRecord.findPackRecordById(list, modelId);
        List<PeimaBasicItem> inputItemList = CutInputData.makeUpdateSizeListFromRecords(sizeRecordsPack, modelId, cutNo, false);
        // cutNo + "" turns the int into the string form that cutNoString takes in createPackItems.
        result.add(InputItemDanInfo.flowItemByCutNoMaker(detail.order, detail.cutNoString(cutNo + "")));
        result.add(InputItemSumInfo.itemMaker(detail.sumInfoInPack(cutNo)));
        // The item is built on record.clone(), not on the record held in detail.pack.list.
        InputItemPack item = InputItemPack.itemMaker(detail.pack, record.clone(), inputItemList, true, false);
        item.setShowPackMatchMode(isArrayCut);
        if (isArrayCut) {
            result.add(item.copy(8));
        } else {
            result.add(item.copy(7));
        }
        result.add(item);
        if (!DataUtil.isListEmpty(sizeRecordsPack)) {
            String s = !DataUtil.isListEmpty(list) ? StringFogRuntime.b(new byte[]{}) : "";

            result.add(InputItemListDesc.itemMaker(DataUtil.buildSpannable(Arrays.asList(
                    Element.of(StringFogRuntime.b(new byte[]{}), 16, CC.black, CC.seBai, true),
                    Element.of(s, 14, CC.googleRed, CC.seBai, false)
            ))));
            result.add(InfiniteTable.create(detail.makePeimaAreaRecordList(true), 6));
        }

        return UiResult.create(result, item);
    }
}
