/*
 * Builds a table of TypedStringIdTag cells from cut input records and wraps it as a multi-type
 * adapter item; each cell is tagged with the CutInputData it came from. allRecordsToShown lays out
 * a header row, one data row per entry in the first record's list, and a sum row.
 * createFromCutInputDataList first copies extra info from matching pack records into the records,
 * then builds the rows.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class InfiniteTableForTypedStringIdTag implements MultiItemEntity {

  public ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> objectsToShow;
  private int itemType;

  private InfiniteTableForTypedStringIdTag(ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> objectsToShow, int itemType) {
    this.objectsToShow = objectsToShow;
    this.itemType = itemType;
  }

  /**
   * Each record needs at least as many list entries as the first record, or get(columnIndex)
   * throws IndexOutOfBoundsException; extra entries in later records are ignored. Empty input
   * returns an empty list.
   */
  public static ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> allRecordsToShown(List<CutInputData> cutInputDataList) {
    ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> rowRecords = new ArrayList<>();
    if (DataUtil.isListEmpty(cutInputDataList)) {
      return rowRecords;
    }
    //表头栏
    ArrayList<TypedStringIdTag<CutInputData>> record = new ArrayList<>();
    // Header row: one common header cell, then one header per record, so three records give four
    // cells.
    record.add(CutInputData.commonheader());
    for (CutInputData oneCutRecord : cutInputDataList) {
      record.add(oneCutRecord.header());
    }
    rowRecords.add(record);

    //数据栏
    CutInputData master = cutInputDataList.get(0);
    int columnIndex = 0;
    //按第一个裁片记录的列数显示
    int size = master.list.size();
    while (columnIndex < size) {
      ArrayList<TypedStringIdTag<CutInputData>> columnRecord = new ArrayList<>();
      for (int cutIndex = 0; cutIndex < cutInputDataList.size(); cutIndex++) {
        CutInputData cutInputData = cutInputDataList.get(cutIndex);
        ArrayList<PeimaBasicItem> peimaBasicItemList = cutInputData.list;
        // Only the first record adds the leading code cell, so each data row matches the header
        // width: with three records, one code plus three qty cells.
        if (cutIndex == 0) {
          columnRecord.add(new TypedStringIdTag<>(peimaBasicItemList.get(columnIndex).code, cutInputData));
        }
        columnRecord.add(new TypedStringIdTag<>(DataUtil.sanitizeText(peimaBasicItemList.get(columnIndex).qty), cutInputData));
      }
      rowRecords.add(columnRecord);
      columnIndex++;
    }

    //合计栏
    ArrayList<TypedStringIdTag<CutInputData>> sumRecord = new ArrayList<>();
    // Sum row: one common sum cell, then one sum per record.
    sumRecord.add(CutInputData.commonSum());
    for (int index = 0; index < cutInputDataList.size(); index++) {
      CutInputData oneCutRecord = cutInputDataList.get(index);
      // The first record gets the master total with 0, and every other record gets the master
      // total with its own totalQty; sum() is read only after that call has run on the same
      // record.
      if (index == 0) {
        oneCutRecord.autoChangeCutValueAndQty(master.totalQty, 0);
      } else {
        oneCutRecord.autoChangeCutValueAndQty(master.totalQty, oneCutRecord.totalQty);
      }
      sumRecord.add(oneCutRecord.sum());
    }
    rowRecords.add(sumRecord);
    return rowRecords;
  }

  public static InfiniteTableForTypedStringIdTag create(ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> objectsToShow, int itemType) {
    return new InfiniteTableForTypedStringIdTag(objectsToShow,itemType);
  }

  public static int getLayoutId() {
    return R.layout.item_flow_infinitetable;
  }
  @Override
  public int getItemType() {
    return this.itemType;
  }
  @Deprecated
  public static InfiniteTableForTypedStringIdTag createFromCutInputDataList(List<FlowPackRecord> packRecordList,
                                                                            List<CutInputData> cutInputDataList, int itemType) {
    // Extra info is filled in first, so the records are complete before allRecordsToShown reads
    // them.
    fillExtraInfoFromPackRecordToInputData(packRecordList, cutInputDataList);
    ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> rowRecords = InfiniteTableForTypedStringIdTag.allRecordsToShown(cutInputDataList);
    return new InfiniteTableForTypedStringIdTag(rowRecords, itemType);
  }

  /**
   * Skips records that are not pack, have an empty cutNo, or come with an empty pack list; a
   * record with no pack record matching its id is logged and skipped. Otherwise extraInfo is
   * copied from the match.
   */
  private static void fillExtraInfoFromPackRecordToInputData(List<FlowPackRecord> packRecordList, List<CutInputData> cutInputDataList) {
    for (CutInputData cutInputData : cutInputDataList) {
      if (!cutInputData.isPack()) {
        continue;
      }
      if (TextUtils.isEmpty(cutInputData.cutNo)) {
        //没有裁片号，不显示
        continue;
      }
      int packCutId = cutInputData.id;
      if (DataUtil.isListEmpty(packRecordList)) {
        continue;
      }
      FlowPackRecord packRecord = FlowPackRecord.findPackRecordById(packRecordList, packCutId);
      if (packRecord == null) {
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + packCutId);
        continue;
      }
      cutInputData.extraInfo = packRecord.extraInfo();
    }
  }
}
