/*
 * Holds one row of cut or pack input for a task: a title, a cut number, a time, totals and a list
 * of per-size items. Instance predicates classify a row by fixed marker text in rowTitle and by
 * whether cutNo is set. Static finders then pick rows out of a list by those predicates and by id.
 * makeUpdateSizeListFromRecords ties them together: it locates the cut row and the pack row,
 * builds a synthetic pack-sum row from every pack row linked to the cut number, and merges the
 * three into one per-size list that ends in a total item. Size quantities are kept as strings and
 * parsed to int where they are summed.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CutInputData {
    public int id;
    /**
     * Private, so inside this class only copy and sumPeimaItem read it.
     */
    private int cutQty;
    public int qty;
    public String taskNo;

    public String rowTitle;
    public String cutNo; //裁号

    public int totalQty;
    /**
     * Per-size items; copy gives the copy a new empty list instead of sharing this one.
     */
    public ArrayList<PeimaBasicItem> list;
    public String cutTime; //录入时间 裁剪时间
    public int batch;

    public double cutUseFabricNum;
    public double markerUseNum;
    public String cutDesc; //基础描述
    public String extraInfo; //额外描述

    @Deprecated
    public static TypedStringIdTag<CutInputData> commonheader() {
        return new TypedStringIdTag<>(
                StringFogRuntime.b(new byte[]{}),
                null
        );
    }

    /**
     * Copies the header fields and totals but gives the copy a fresh empty list, so editing the
     * copy's sizes never touches this row; id, cutUseFabricNum, markerUseNum, cutDesc and
     * extraInfo keep their defaults in the copy.
     */
    public CutInputData copy() {
        CutInputData copy = new CutInputData();
        copy.taskNo = taskNo;
        copy.batch = batch;
        copy.rowTitle = rowTitle;
        copy.cutNo = cutNo;
        copy.cutTime = cutTime;
        copy.list = new ArrayList<>();
        copy.totalQty = totalQty;
        copy.qty = qty;
        copy.cutQty = cutQty;
        return copy;
    }

    public CutInputData() {

    }

    /**
     * True only when rowTitle is non-empty, contains a fixed marker and cutNo is set;
     * findCutInputData and makeUpdateSizeListFromRecords rely on this test.
     */
    public boolean isCut() {
        return !TextUtils.isEmpty(rowTitle) && rowTitle.contains(StringFogRuntime.b(new byte[]{})) && !TextUtils.isEmpty(cutNo);
    }

    /**
     * Uses the title marker test alone with no cutNo requirement, so a summary row with an empty
     * cutNo still matches.
     */
    public boolean isPackSum() {
        return !TextUtils.isEmpty(rowTitle) && rowTitle.contains(StringFogRuntime.b(new byte[]{}));
    }

    public boolean isPack() {
        return !TextUtils.isEmpty(rowTitle) && rowTitle.contains(StringFogRuntime.b(new byte[]{})) && !TextUtils.isEmpty(cutNo);
    }

    /**
     * True when rowTitle contains either of two fixed markers.
     */
    public boolean textBold() {
        return !TextUtils.isEmpty(rowTitle) && (rowTitle.contains(StringFogRuntime.b(new byte[]{})) || rowTitle.contains(StringFogRuntime.b(new byte[]{})));
    }


    @Deprecated
    public TypedStringIdTag<CutInputData> header() {
        // Extra info is added only when present, behind a fixed label, so an empty extraInfo
        // leaves no stray label in the header.
        String descOrigCutQty = TextUtils.isEmpty(extraInfo)
                ? ""
                : StringFogRuntime.b(new byte[]{}) + extraInfo;

        // Without a cut time only rowTitle is shown; otherwise the title, cutNo, the extra info
        // and the time are joined with fixed separators.
        return new TypedStringIdTag<>(
                TextUtils.isEmpty(cutTime) ?
                        rowTitle
                        :
                        rowTitle + StringFogRuntime.b(new byte[]{}) + cutNo + descOrigCutQty + StringFogRuntime.b(new byte[]{}) + cutTime
                ,
                this);
    }

    @Deprecated
    public static TypedStringIdTag<CutInputData> commonSum() {
        return new TypedStringIdTag<>(StringFogRuntime.b(new byte[]{}), null);
    }


    @Deprecated
    public TypedStringIdTag<CutInputData> sum() {
        // A zero total renders as an empty string so the cell shows blank rather than "0";
        // totalQty 12 gives "12".
        return new TypedStringIdTag<>(
                totalQty != 0 ? totalQty + "" : ""
                , this);
    }

    @Deprecated
    public TypedStringIdTag<CutInputData> styledSum() {
        return new TypedStringIdTag<>(
                totalQty != 0 ? totalQty + "" : ""
                , this);
    }

    /**
     * Builds the total item from this row's own qty and cutQty fields rather than by summing list;
     * the empty code marks it as the total.
     */
    public PeimaBasicItem sumPeimaItem() {
        PeimaBasicItem sumItem = new PeimaBasicItem();
        sumItem.code = "";
        sumItem.qty = qty + "";
        sumItem.cutQty = cutQty + "";
        return sumItem;
    }

    /**
     * 只更新 qty，cutQty 保持不变。
     *
     * @param qty
     * @param totalQty
     */
    public void autoChangeCutValueAndQty(int qty, int totalQty) {
        this.qty = qty;
        this.cutQty = this.cutQty;
    }


    public boolean equalPackCutNo(String origCutNo) {
        return equalPackCutNoImpl(origCutNo, true);
    }

    /**
     * With splicePackCutNo true, a fixed suffix is appended to the given number, so it matches
     * pack rows whose cutNo carries that suffix; with false the numbers must match exactly.
     * TextUtils.equals also treats two nulls as equal.
     */
    public boolean equalPackCutNoImpl(String origCutNo, boolean splicePackCutNo) {
        String criterion = splicePackCutNo ? origCutNo + StringFogRuntime.b(new byte[]{}) : origCutNo;
        //判断打包对应的裁号...
        return TextUtils.equals(cutNo, criterion);
    }

    @Override
    @NonNull
    public String toString() {
        return StringFogRuntime.b(new byte[]{}) + rowTitle + '\'' +
                StringFogRuntime.b(new byte[]{}) + list +
                '}';
    }

    /**
     * Scans the whole list and keeps the last cut row with this id, so duplicates resolve to the
     * later one; the result is null when none matches.
     */
    public static CutInputData findCutInputData(List<CutInputData> datas, int cutId) {
        CutInputData cutInputData = null;
        for (CutInputData data : datas) {
            if (data.isCut()) {
                if (data.id == cutId) {
                    cutInputData = data;
                }
            }
        }
        return cutInputData;
    }

    /**
     * Same scan as findCutInputData but over pack rows; the last match wins, and the result is
     * null if there is none.
     */
    public static CutInputData findPackInputData(List<CutInputData> datas, int cutId) {
        CutInputData packRecordTestedOk = null;
        for (CutInputData data : datas) {
            if (data.isPack()) {
                if (data.id == cutId) {
                    packRecordTestedOk = data;
                }
            }
        }
        return packRecordTestedOk;
    }


    /**
     * Has no id filter, so it returns the last summary row in the list, or null.
     */
    public static CutInputData findPackSumInputData(List<CutInputData> datas) {
        CutInputData packSumRecord = null;
        for (CutInputData data : datas) {
            if (data.isPackSum()) {
                packSumRecord = data;
            }
        }
        return packSumRecord;
    }

    /**
     * Collects the pack rows whose cutNo equals item's cutNo exactly, starts from a copy of item's
     * sizes, then replaces each size qty with the sum of the matching pack quantities.
     */
    public static CutInputData findMockPackSumInputData(List<CutInputData> datas, CutInputData item) {
        String cutNo = item.cutNo;
        ArrayList<CutInputData> peiPacks = new ArrayList<>();
        for (CutInputData data : datas) { //所以关联的...
            if (data.isPack()) {
                if (data.equalPackCutNoImpl(cutNo, false)) {
                    peiPacks.add(data);
                }
            }
        }
        CutInputData packSum = makeMockPackSumInputData(item);
        int mockPackSumNum = 0;
        // Example: two pack rows with size M qty "3" and "" give M a qty of "3". A size with no
        // packed quantity gets "" rather than "0", and totalQty becomes the sum over all sizes.
        for (PeimaBasicItem itemPack : packSum.list) {//汇总
            String code = itemPack.code;
            int eachSizePackSums = 0;
            for (CutInputData peiPack : peiPacks) {//分件

                for (PeimaBasicItem peiPackItem : peiPack.list) {
                    String qty = peiPackItem.qty;
                    //check code
                    if (TextUtils.equals(code, peiPackItem.code)) {
                        // An empty qty counts as zero instead of failing to parse.
                        eachSizePackSums += TextUtils.isEmpty(qty) ? 0 : Integer.parseInt(qty);
                    }
                }
            }
            mockPackSumNum += eachSizePackSums;

            itemPack.qty = eachSizePackSums == 0 ? "" : ("" + eachSizePackSums);
        }
        packSum.totalQty = mockPackSumNum;
        return packSum;
    }

    /**
     * rowTitle is the source cutNo plus a fixed suffix. Each size copies code and qty, and cutQty
     * is also taken from qty; a null or empty source list gives an empty list.
     */
    private static CutInputData makeMockPackSumInputData(CutInputData cutData) {
        CutInputData packSum = new CutInputData();

        packSum.taskNo = cutData.taskNo;

        packSum.rowTitle = cutData.cutNo + StringFogRuntime.b(new byte[]{});
        packSum.list = new ArrayList<>();

        List<PeimaBasicItem> list = cutData.list;
        if (!DataUtil.isListEmpty(list)) {
            for (PeimaBasicItem item : list) {

                PeimaBasicItem sumItem = new PeimaBasicItem();
                sumItem.code = item.code;
                sumItem.qty = item.qty;
                String cutQty = item.qty;
                sumItem.cutQty = cutQty;
                packSum.list.add(sumItem);

            }
        }

        return packSum;
    }


    /**
     * Passes -1 as the pack id and pei true, so the sizes come from the cut row alone, with pack
     * quantities only subtracted.
     */
    public static List<PeimaBasicItem> makeInputSizeListFromRecords(List<CutInputData> datas, int cutInputDataId) {
        return makeUpdateSizeListFromRecords(datas, -1, cutInputDataId, true);
    }


    public static List<PeimaBasicItem> makeUpdateSizeListFromRecords(List<CutInputData> datas, int packInputDataId, int cutInputDataId, boolean pei) {

        ArrayList<PeimaBasicItem> sizeList = new ArrayList<>();

        LinkedHashSet<String> codesSet = new LinkedHashSet<>();
        //搞出来相关的对应关系...
        CutInputData cutInputData = findCutInputData(datas, cutInputDataId);
        CutInputData peiPackInputData = findPackInputData(datas, packInputDataId);
        // The mock sum is based on the cut row if one is found, otherwise on the pack row,
        // otherwise on a blank row; a blank row has no sizes or cutNo, so its mock sum has no
        // sizes.
        CutInputData mockPackSum = findMockPackSumInputData(datas, cutInputData != null ? cutInputData : peiPackInputData != null ? peiPackInputData : new CutInputData());

        // Only sizes with a positive parsed qty are listed. LinkedHashSet drops duplicate codes
        // and keeps first-seen order, with cut sizes before pack sizes.
        if (cutInputData != null) {
            for (PeimaBasicItem item : cutInputData.list) {
                if (!TextUtils.isEmpty(item.code) &&
                        !TextUtils.isEmpty(item.qty) && Integer.parseInt(item.qty) > 0)
                    codesSet.add(item.code);
            }
        }
        if (peiPackInputData != null) {
            for (PeimaBasicItem item : peiPackInputData.list) {
                if (!TextUtils.isEmpty(item.code) &&
                        !TextUtils.isEmpty(item.qty) && Integer.parseInt(item.qty) > 0)
                    codesSet.add(item.code);
            }
        }

        // Each size starts with fixed placeholder qty and cutQty, which are overwritten below when
        // a matching row supplies values.
        for (String code : codesSet) {
            PeimaBasicItem item = new PeimaBasicItem();
            item.code = code;
            item.qty = StringFogRuntime.b(new byte[]{});
            item.cutQty = StringFogRuntime.b(new byte[]{});
            sizeList.add(item);
        }

        for (PeimaBasicItem item : sizeList) {


            // qty comes from the first matching size of the cut row, and cutQty from the first
            // matching size of the pack row.
            if (cutInputData != null) {
                for (PeimaBasicItem cutInputItem : cutInputData.list) {
                    if (TextUtils.equals(item.code, cutInputItem.code)) {
                        item.qty = cutInputItem.qty;
                        break;
                    }
                }
            }

            if (peiPackInputData != null) {
                for (PeimaBasicItem peiPackItem : peiPackInputData.list) {
                    if (TextUtils.equals(item.code, peiPackItem.code)) {
                        item.cutQty = peiPackItem.qty;
                        break;
                    }
                }
            }


            // remaining = max(cut qty − packed sum, 0); when pei is false the pack row's own
            // quantity is added back. Example: cut 10, packed sum 4, this pack 3 gives 6 with pei
            // and 9 without. A result of zero is shown as a fixed placeholder.
            for (PeimaBasicItem mockSumItem : mockPackSum.list) {
                if (TextUtils.equals(item.code, mockSumItem.code)) {
                    int sltSumQty = TextUtils.isEmpty(mockSumItem.qty) ? 0 : Integer.parseInt(mockSumItem.qty);
                    int cutQty = Integer.parseInt(item.cutQty);
                    int qty = Math.max(
                            (TextUtils.isEmpty(item.qty) ? 0 : Integer.parseInt(item.qty))
                                    - sltSumQty, 0
                    );
                    if (!pei) //not pei
                    {
                        qty += cutQty;
                    }
                    item.packQtyRaw = pei ? StringFogRuntime.b(new byte[]{}) : cutQty + "";
                    item.baoQty = qty == 0 ? StringFogRuntime.b(new byte[]{}) : qty + "";
                    break;
                }
            }

        }

        // A total item built from the sizes is appended last, and only when at least one size
        // exists.
        if (!DataUtil.isListEmpty(sizeList)) {
            sizeList.add(PeimaBasicItem.sumPeimaItem(sizeList));
        }

        return sizeList;
    }

}
