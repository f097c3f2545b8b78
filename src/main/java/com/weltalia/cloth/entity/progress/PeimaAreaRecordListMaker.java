/*
 * Builds a table of styled tags for a record area: a header row of size codes, rows of order
 * quantities, then cut, pack and optional stock-out rows, each record group followed by a sum row.
 * Callers build an instance with the constructor or maker(), can attach client-order, split-order
 * and fallback-order data with the chaining with* setters, and then call makePeimaAreaRecordList.
 * fillCodeList fixes one list of codes in first-seen order, and every row builder looks up
 * quantities against that same list, so cell positions line up across rows. The rows are then
 * transposed so each outer entry holds one cell position across all rows, and the tags are
 * measured and aligned before being returned.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.basic.StyledStringTagType;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Holds the four flow sources plus three optional extras; the extras are only read by
 * makePeimaAreaRecordList, so the with* setters must be called before it.
 */
public class PeimaAreaRecordListMaker {

    /**
     * Main order source; only the first entry of its codeList is used as the order row.
     */
    public FlowOrderBean order;
    public FlowCutBean cut;
    public FlowPackBean pack;
    public FlowStockOut stockOut;
    /**
     * Child-order quantities; when non-empty they get their own row and contribute codes first.
     */
    private List<PeimaBasicItem> clientOrderCodeList;
    private List<SplitOrderModel> splitOrderList;
    /**
     * Used as the order data only when order is null or its codeList is empty.
     */
    private CutTypeInputData fallbackOrderData;


    public PeimaAreaRecordListMaker(FlowOrderBean order, FlowCutBean cut, FlowPackBean pack, FlowStockOut flowStockOut) {
        this.order = order;
        this.cut = cut;
        this.pack = pack;
        this.stockOut = flowStockOut;
    }

    /**
     * Stock-out rows appear only when stockOut is present and its own flag allows it; otherwise
     * the stock-out list is treated as absent.
     */
    public boolean showMatchInPeima() {
        return stockOut != null && stockOut.showMatchInPeima();
    }

    /**
     * Stores the list reference as given and returns this so setters can be chained after maker().
     */
    public PeimaAreaRecordListMaker withClientOrder(List<PeimaBasicItem> clientOrderList) {
        this.clientOrderCodeList = clientOrderList;
        return this;
    }

    public PeimaAreaRecordListMaker withSplitOrder(List<SplitOrderModel> splitOrderList) {
        this.splitOrderList = splitOrderList;
        return this;
    }

    public PeimaAreaRecordListMaker withFallbackOrderData(CutTypeInputData fallbackOrderData) {
        this.fallbackOrderData = fallbackOrderData;
        return this;
    }

    /**
     * Returns an empty list when no order, client-order or split-order quantities exist, or when
     * no codes survive collection; otherwise returns the transposed, aligned grid. packFirst only
     * swaps the pack and cut groups; stock-out rows always come last.
     */
    public List<List<StyledStringTag>> makePeimaAreaRecordList(boolean packFirst) {
        List<List<StyledStringTag>> array = new ArrayList<>();

        // Picks the first order entry when one exists, else the fallback data, which may itself be
        // null and then disables the main-order row.
        CutTypeInputData orderData = order != null && !DataUtil.isListEmpty(order.codeList) ? order.codeList.get(0) : (fallbackOrderData != null ? fallbackOrderData : null);
        List<PeimaBasicItem> dan = orderData != null ? orderData.list : null;
        List<FlowCutRecord> list_cut = cut != null ? cut.list : null;
        List<FlowPackRecord> list_pack = pack != null ? pack.list : null;
        // Goes through showMatchInPeima so a present stockOut with its flag off contributes
        // neither codes nor rows.
        List<CutTypeInputData> list_stockOut = showMatchInPeima() ? stockOut.list : null;
        boolean danHas = dan != null && !dan.isEmpty();
        boolean clientOrderHas = clientOrderCodeList != null && !clientOrderCodeList.isEmpty();
        boolean splitOrderHas = splitOrderList != null && !splitOrderList.isEmpty();

        // 如果三种都没有，直接返回空表格
        if (!danHas && !clientOrderHas && !splitOrderHas) {
            // Cut, pack and stock-out data alone never produce a table; at least one order-type
            // quantity list is required.
            return array;
        }

        // Passes false, so a code is kept even when its quantity is blank, and codes from cut,
        // pack and stock-out records widen the header too.
        ArrayList<String> codes = fillCodeList(dan, list_cut, list_pack, list_stockOut, clientOrderCodeList, splitOrderList, false);

        // Can still be empty when every item has an empty code.
        if (codes.isEmpty()) {
            return array;
        }

        {
            // With showExtraX true the header has codes.size() + 2 cells, matching the label and
            // total cells every other row adds because isWait is passed as true throughout.
            ArrayList<StyledStringTag> codeTags = makeSizeItems(codes, true, CC.getColor2(R.color.qmui_config_color_50_blue));
            array.add(codeTags);

            // The client-order row is added in addition to, not instead of, the split or main
            // order rows.
            if (clientOrderHas) {
                ArrayList<StyledStringTag> clientTags = makeClientOrderItems(codes, clientOrderCodeList, true);
                array.add(clientTags);
            }

            // Split orders take priority over the main order: when any exist, the main-order row
            // is skipped even if danHas is true.
            if (splitOrderHas) {
                for (SplitOrderModel model : splitOrderList) {
                    ArrayList<StyledStringTag> splitTags = makeSplitOrderItems(codes, model, true);
                    array.add(splitTags);
                }
                // A split-order sum row is added only for two or more split orders, since with one
                // it would repeat that row.
                if (splitOrderList.size() > 1) {
                    ArrayList<StyledStringTag> splitSumTags = makeSplitOrderSumItems(codes, splitOrderList, true);
                    array.add(splitSumTags);
                }
            } else if (danHas) {
                // Reached only when there are no split orders and the chosen order data has a
                // non-empty quantity list.
                ArrayList<StyledStringTag> danTags = makeDanItems(codes, orderData, dan, true);
                array.add(danTags);
            }

            ConfigMaster.getInstance().isEnabled();
            if (packFirst) {
                makePackPart(list_pack, codes, true, array);
                makeCutPart(list_cut, codes, true, array);
                makeStockOutPart(list_stockOut, codes, true, array);
            } else {
                makeCutPart(list_cut, codes, true, array);
                makePackPart(list_pack, codes, true, array);
                makeStockOutPart(list_stockOut, codes, true, array);
            }

            // Turns row-major data into one list per cell position; for example a header plus two
            // rows over codes [S, M] (4 cells each) becomes 4 lists of 3 tags.
            List<List<StyledStringTag>> array_mn = nmArrayToMnArray(array);
            // Alignment runs on the transposed lists, so it operates on each cell position across
            // all rows; the size arguments are converted from sp and dp to pixels for the current
            // device.
            DataUtil.measureAndAlignTags(array_mn, 15, DeviceUtil.spToPx(40.0F), DeviceUtil.dpToPx(20.0F), DeviceUtil.spToPx(5.0F));

            return array_mn;
        }
    }

    /**
     * Static factory equal to the constructor, letting the with* setters chain from a single
     * expression.
     */
    public static PeimaAreaRecordListMaker maker(FlowOrderBean order, FlowCutBean cut, FlowPackBean pack, FlowStockOut flowStockOut) {
        return new PeimaAreaRecordListMaker(order, cut, pack, flowStockOut);
    }

    /**
     * Shortcut for callers with only main-order, cut and pack data; the stock-out, client and
     * split sources are passed as null and skipped.
     */
    public static ArrayList<String> fillCodeList(
            List<PeimaBasicItem> dan,
            List<FlowCutRecord> cutRecords,
            List<FlowPackRecord> packRecords,
            boolean isNotEmpty) {
        return fillCodeList(
                dan,
                cutRecords,
                packRecords,
                null,
                null,
                null,
                isNotEmpty
        );
    }

    /**
     * Collects unique codes in the order they are first met: client codes, then each split order,
     * then the main order, then cut records, pack records and stock-out records. For example
     * client [M, L] followed by main [S, M] gives [M, L, S].
     */
    public static ArrayList<String> fillCodeList(
            List<PeimaBasicItem> dan,
            List<FlowCutRecord> cutRecords,
            List<FlowPackRecord> packRecords,
            List<CutTypeInputData> stockOutRecords,
            List<PeimaBasicItem> clientOrderCodes,
            List<SplitOrderModel> splitOrderModels,
            boolean isNotEmpty) {
        ArrayList<String> codes = new ArrayList<>();
        // Shared by every source so the empty-code skip, duplicate skip and quantity filter are
        // applied identically; null or empty lists are ignored.
        Consumer<List<PeimaBasicItem>> consumer = codeQtyList -> {
            if (!DataUtil.isListEmpty(codeQtyList)) {
                for (PeimaBasicItem item : codeQtyList) {
                    String code = item.code;
                    String qty = item.qty;

                    if (TextUtils.isEmpty(code)) {
                        continue;
                    }
                    // Linear contains check keeps the first occurrence, so earlier sources decide
                    // a code's column position.
                    if (codes.contains(code)) {
                        continue;
                    }

                    // With isNotEmpty true a code is added only when its quantity is non-empty and
                    // differs from the decoded constant; a skipped code can still be added later
                    // by another source that has a quantity.
                    if (isNotEmpty) {
                        if (!TextUtils.equals(qty, StringFogRuntime.decode(new byte[]{}))
                                && !TextUtils.isEmpty(qty)) {
                            codes.add(code);
                        }
                    } else {
                        codes.add(code);
                    }
                }
            }
        };

        // 先加子单 codeList
        consumer.accept(clientOrderCodes);

        // 再加分单
        if (!DataUtil.isListEmpty(splitOrderModels)) {
            for (SplitOrderModel model : splitOrderModels) {
                consumer.accept(model.codelist);
            }
        }

        // 再加主单
        consumer.accept(dan);

        // Pack records contribute their sizeListShown list, while cut and stock-out records
        // contribute their list field.
        if (!DataUtil.isListEmpty(cutRecords)) {
            for (FlowCutRecord record : cutRecords) {
                consumer.accept(record.list);
            }
        }

        if (!DataUtil.isListEmpty(packRecords)) {
            for (FlowPackRecord record : packRecords) {
                consumer.accept(record.sizeListShown);
            }
        }

        if (!DataUtil.isListEmpty(stockOutRecords)) {
            for (CutTypeInputData record : stockOutRecords) {
                consumer.accept(record.list);
            }
        }

        // The returned list is the shared column order for every row builder.
        return codes;
    }

    /**
     * Builds the header row; each code tag gets the given fill colour, while the two optional edge
     * cells keep default styling and line up with the label and total columns of the other rows.
     */
    public static ArrayList<StyledStringTag> makeSizeItems(
            ArrayList<String> codes,
            boolean showExtraX,
            int fillColor) {
        ArrayList<StyledStringTag> items = new ArrayList<>();

        if (showExtraX) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.SIZE, null));
        }

        for (String code : codes) {
            items.add(StyledStringTag.create(code, StyledStringTagType.SIZE, null).provideFillColor(fillColor));
        }

        // The trailing edge cell mirrors the leading one so the header length equals codes.size()
        // + 2.
        if (showExtraX) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.SIZE, null));
        }

        return items;
    }

    /**
     * Emits one cell per code using the first matching item in dan, blank when the code is absent,
     * and wraps the cells with a label and a total when isWait is true. Quantities are parsed with
     * Integer.parseInt without a catch, so a non-numeric quantity throws NumberFormatException
     * here.
     */
    public static ArrayList<StyledStringTag> makeDanItems(
            ArrayList<String> codes,
            CutTypeInputData danBean,
            List<PeimaBasicItem> dan,
            boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int dan_count = 0;

        if (isWait) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.PRODUCT_DAN, danBean));
        }

        for (String size : codes) {
            String qty_temp = "";
            // dan must be non-null; makePeimaAreaRecordList only calls this when danHas is true.
            for (PeimaBasicItem codeQty : dan) {
                if (codeQty.code.equals(size)) {
                    qty_temp = codeQty.qty;
                    break;
                }
            }

            if (!TextUtils.isEmpty(qty_temp)) {
                dan_count += Integer.parseInt(qty_temp);
            }
            // isWait selects the blue fill, otherwise the light gray one.
            items.add(StyledStringTag.create(qty_temp, StyledStringTagType.PRODUCT_DAN, danBean).provideFillColor(CC.getColor2(isWait ? R.color.qmui_config_color_50_blue : R.color.super_light_gray)));
        }

        if (isWait) {
            // The total is written even when zero, e.g. cells "3", "", "2" give "5", and no
            // quantities give "0", unlike the other rows which blank a zero total.
            items.add(StyledStringTag.create(dan_count + "", StyledStringTagType.PRODUCT_DAN, danBean));
        }
        return items;
    }

    /**
     * Pack row for one record; the leading cell comes from the record's own detail info and the
     * trailing cell shows packQty, not the sum of the cells.
     */
    public static ArrayList<StyledStringTag> makePackItems(ArrayList<String> codes, FlowPackRecord packRecord, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();

        if (isWait) {
            items.add(StyledStringTag.create(packRecord.infoInDetailList(), StyledStringTagType.Pack, packRecord));
        }

        for (String size : codes) {
            String qty_temp = "";
            if (!DataUtil.isListEmpty(packRecord.sizeListShown)) {
                for (PeimaBasicItem codeQty : packRecord.sizeListShown) {
                    if (codeQty.code.equals(size)) {
                        qty_temp = codeQty.qty;
                        break;
                    }
                }
            }
            String shown = "";
            // A quantity equal to the decoded constant is shown as a blank cell; no sum is kept
            // here because the total uses packQty.
            if (!TextUtils.equals(qty_temp, StringFogRuntime.decode(new byte[]{}))) {
                shown = qty_temp;
            }

            items.add(StyledStringTag.create(shown, StyledStringTagType.Pack, packRecord).provideFillColor(CC.getColor2(isWait ? R.color.qmui_config_color_50_blue : R.color.super_light_gray)));
        }

        if (isWait) {
            // packQty of zero is shown as blank.
            items.add(StyledStringTag.create(packRecord.packQty != 0 ? packRecord.packQty + "" : "", StyledStringTagType.Pack, packRecord));
        }

        return items;
    }

    /**
     * Stock-out row for one record; unlike the pack row, the total is the sum of the parsed cell
     * quantities, blank when it is zero.
     */
    private ArrayList<StyledStringTag> makeStockOutItems(ArrayList<String> codes, CutTypeInputData stockOutRecord, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int count = 0;

        if (isWait) {
            // The label comes from the record's stock-out detail info, and the record is attached
            // to every cell of the row.
            items.add(StyledStringTag.create(stockOutRecord.stockOutInfoInDetailList(), StyledStringTagType.STOCK_OUT, stockOutRecord));
        }

        for (String size : codes) {
            String qty_temp = "";
            List<PeimaBasicItem> sizeList = stockOutRecord.list;

            if (!DataUtil.isListEmpty(sizeList)) {
                for (PeimaBasicItem codeQty : sizeList) {
                    if (codeQty.code.equals(size)) {
                        qty_temp = codeQty.qty;
                        break;
                    }
                }
            }

            // The sum uses the raw quantity, so a value that is hidden by the check below is still
            // added when it parses.
            if (!TextUtils.isEmpty(qty_temp)) {
                count += Integer.parseInt(qty_temp);
            }
            String shown = "";
            if (!TextUtils.equals(qty_temp, StringFogRuntime.decode(new byte[]{}))) {
                shown = qty_temp;
            }

            items.add(StyledStringTag.create(shown, StyledStringTagType.STOCK_OUT, stockOutRecord).provideFillColor(CC.getColor2(isWait ? R.color.qmui_config_color_50_blue : R.color.super_light_gray)));
        }

        if (isWait) {
            items.add(StyledStringTag.create(count != 0 ? count + "" : "", StyledStringTagType.STOCK_OUT, stockOutRecord));
        }

        return items;
    }

    /**
     * Cut row for one record, built like the stock-out row: one cell per code, then a parsed sum
     * that is blank when zero. cutRecord.list is iterated without a null check, so each record
     * must carry a list.
     */
    private ArrayList<StyledStringTag> makeCutItems(ArrayList<String> codes, FlowCutRecord cutRecord, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int count = 0;

        if (isWait) {
            items.add(StyledStringTag.create(cutRecord.infoInDetailList(), StyledStringTagType.CUT, cutRecord));
        }

        for (String size : codes) {
            String qty_temp = "";
            for (PeimaBasicItem codeQty : cutRecord.list) {
                if (codeQty.code.equals(size)) {
                    qty_temp = codeQty.qty;
                    break;
                }
            }

            if (!TextUtils.isEmpty(qty_temp)) {
                count += Integer.parseInt(qty_temp);
            }

            // Both branches add exactly one cell, keeping the row length fixed at codes.size()
            // plus the optional label and total.
            if (!TextUtils.equals(StringFogRuntime.decode(new byte[]{}), qty_temp)) {
                items.add(StyledStringTag.create(qty_temp, StyledStringTagType.CUT, cutRecord).provideFillColor(CC.getColor2(isWait ? R.color.qmui_config_color_50_blue : R.color.super_light_gray)));
            } else {
                items.add(StyledStringTag.create("", StyledStringTagType.CUT, cutRecord).provideFillColor(CC.getColor2(isWait ? R.color.qmui_config_color_50_blue : R.color.super_light_gray)));
            }
        }

        if (isWait) {
            items.add(StyledStringTag.create(count == 0 ? "" : count + "", StyledStringTagType.CUT, cutRecord));
        }

        return items;
    }

    /**
     * Sum row across all pack records: each code cell adds the first matching quantity from every
     * record, e.g. M at 3 and 4 in two records gives "7".
     */
    private ArrayList<StyledStringTag> makePackSumItems(ArrayList<String> codes, List<FlowPackRecord> packRecordList, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();

        if (isWait) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.Pack_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        for (String size : codes) {
            String qty_temp = "";
            int split_count = 0;

            // The break below stops at the first match within one record only; the loop still
            // moves on to every other record.
            for (FlowPackRecord packRecord : packRecordList) {
                if (!DataUtil.isListEmpty(packRecord.sizeListShown)) {
                    for (PeimaBasicItem codeQty : packRecord.sizeListShown) {
                        if (codeQty.code.equals(size)) {
                            qty_temp = codeQty.qty;
                            if (!TextUtils.isEmpty(qty_temp)) {
                                split_count += Integer.parseInt(qty_temp);
                            }
                            break;
                        }
                    }
                }
            }

            items.add(StyledStringTag.create(split_count != 0 ? split_count + "" : "", StyledStringTagType.Pack_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        if (isWait) {
            // The total adds packQty of every record rather than the cell sums, matching what the
            // single pack rows show in their last cell.
            int packSum = 0;
            for (FlowPackRecord packRecord : packRecordList) {
                packSum += packRecord.packQty;
            }

            items.add(StyledStringTag.create(packSum == 0 ? "" : packSum + "", StyledStringTagType.Pack_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        return items;
    }

    /**
     * Sum row across stock-out records; per-code sums are added into count, so the total equals
     * the sum of the shown cells.
     */
    private ArrayList<StyledStringTag> makeStockOutSumItems(ArrayList<String> codes, List<CutTypeInputData> stockOutRecordList, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int count = 0;

        if (isWait) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.STOCK_OUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        for (String size : codes) {
            String qty_temp = "";
            int split_count = 0;
            for (CutTypeInputData record : stockOutRecordList) {
                List<PeimaBasicItem> sizeList = record.list;
                if (!DataUtil.isListEmpty(sizeList)) {
                    for (PeimaBasicItem codeQty : sizeList) {
                        if (codeQty.code.equals(size)) {
                            qty_temp = codeQty.qty;

                            if (!TextUtils.isEmpty(qty_temp)) {
                                split_count += Integer.parseInt(qty_temp);
                            }
                            break;
                        }
                    }
                }
            }

            // Zero sums add nothing, so the guard changes no result; a total of zero is shown
            // blank.
            if (split_count != 0) {
                count += split_count;
            }

            items.add(StyledStringTag.create(split_count != 0 ? split_count + "" : "", StyledStringTagType.STOCK_OUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        if (isWait) {
            items.add(StyledStringTag.create(count == 0 ? "" : count + "", StyledStringTagType.STOCK_OUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        return items;
    }

    /**
     * Sum row across cut records, computed the same way as the stock-out sum: per-code sums of
     * first matches per record, then a total of those sums, each blank when zero.
     */
    private ArrayList<StyledStringTag> makeCutSumItems(ArrayList<String> codes, List<FlowCutRecord> cutRecords, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int count = 0;

        if (isWait) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.CUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        for (String size : codes) {
            String qty_temp = "";
            int split_count = 0;
            // Every record must have a non-null list, as in makeCutItems.
            for (FlowCutRecord cutRecord : cutRecords) {
                for (PeimaBasicItem codeQty : cutRecord.list) {
                    if (codeQty.code.equals(size)) {
                        qty_temp = codeQty.qty;

                        if (!TextUtils.isEmpty(qty_temp)) {
                            split_count += Integer.parseInt(qty_temp);
                        }
                        break;
                    }
                }
            }

            if (split_count != 0) {
                count += split_count;
            }

            items.add(StyledStringTag.create(split_count != 0 ? split_count + "" : "", StyledStringTagType.CUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        if (isWait) {
            items.add(StyledStringTag.create(count == 0 ? "" : count + "", StyledStringTagType.CUT_SUM, null).provideFillColor(CC.getColor2(R.color.middle_blue)));
        }

        return items;
    }

    /**
     * Transposes rows to columns: entry j of the result collects cell j of every row in row order.
     * n is taken from the first row, so no row may be longer than the first or get() fails;
     * shorter rows leave later columns missing their cells. Null or empty input gives an empty
     * list.
     */
    public static List<List<StyledStringTag>> nmArrayToMnArray(List<List<StyledStringTag>> nmArray) {
        if (nmArray == null || nmArray.isEmpty()) {
            return new ArrayList<>();
        }
        // The first row is the header, whose length defines the number of output lists.
        int n = nmArray.get(0).size();
        int m = nmArray.size();
        List<List<StyledStringTag>> mnArray = new ArrayList<>();

        for (int i = 0; i < n; i++) {
            mnArray.add(new ArrayList<>());
        }

        for (int i = 0; i < m; i++) {
            List<StyledStringTag> nList = nmArray.get(i);
            for (int j = 0; j < nList.size(); j++) {
                mnArray.get(j).add(nList.get(j));
            }
        }

        return mnArray;
    }

    /**
     * Adds one row per stock-out record and then a sum row; the sum row is added even when there
     * is a single record. Nothing is added for a null or empty list.
     */
    private void makeStockOutPart(List<CutTypeInputData> list_stockOut, ArrayList<String> thCode, boolean isWait, List<List<StyledStringTag>> list) {
        if (!DataUtil.isListEmpty(list_stockOut)) {
            for (CutTypeInputData stockOut : list_stockOut) {
                    ArrayList<StyledStringTag> array_stockOutSplit = makeStockOutItems(thCode, stockOut, isWait);
                    list.add(array_stockOutSplit);
            }

            ArrayList<StyledStringTag> array_stockOutSum = makeStockOutSumItems(thCode, list_stockOut, isWait);
            list.add(array_stockOutSum);
        }
    }

    /**
     * Same layout as the stock-out part for cut records: one row each, then a sum row.
     */
    private void makeCutPart(List<FlowCutRecord> cutRecords, ArrayList<String> thCode, boolean isWait, List<List<StyledStringTag>> list) {
        if (!DataUtil.isListEmpty(cutRecords)) {
            for (FlowCutRecord cutRecord : cutRecords) {
                ArrayList<StyledStringTag> arraySplit = makeCutItems(thCode, cutRecord, isWait);
                list.add(arraySplit);
            }

            ArrayList<StyledStringTag> arraySum = makeCutSumItems(thCode, cutRecords, isWait);
            list.add(arraySum);
        }
    }

    /**
     * Same layout for pack records; the pack sum row totals packQty values in its last cell.
     */
    private void makePackPart(List<FlowPackRecord> packRecords, ArrayList<String> thCode, boolean isWait, List<List<StyledStringTag>> list) {
        if (!DataUtil.isListEmpty(packRecords)) {
            for (FlowPackRecord packRecord : packRecords) {
                ArrayList<StyledStringTag> arraySplit = makePackItems(thCode, packRecord, isWait);
                list.add(arraySplit);
            }

            ArrayList<StyledStringTag> arraySum = makePackSumItems(thCode, packRecords, isWait);
            list.add(arraySum);
        }
    }

    // ==================== 多订单 Tag 方法 ====================

    private ArrayList<StyledStringTag> makeClientOrderItems(ArrayList<String> codes, List<PeimaBasicItem> childCodeList, boolean isWait) {
        // Client-order row: one cell per code from the first item whose code matches, with a
        // parsed total. Unlike makeDanItems, a quantity that fails to parse is skipped instead of
        // thrown, and a zero total is blank.
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int fillColor = CC.getColor2(R.color.qmui_config_color_50_blue);
        int dan_count = 0;
        if (isWait) {
            // The label and total cells share the same fill colour as the quantity cells and carry
            // no attached data object.
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        for (String size : codes) {
            String qty_temp = "";
            for (PeimaBasicItem cq : childCodeList) {
                if (TextUtils.equals(cq.code, size)) {
                    qty_temp = cq.qty;
                    break;
                }
            }
            if (!TextUtils.isEmpty(qty_temp)) {
                try { dan_count += Integer.parseInt(qty_temp); } catch (Exception e) {}
            }
            items.add(StyledStringTag.create(qty_temp, StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        if (isWait) {
            items.add(StyledStringTag.create(dan_count != 0 ? String.valueOf(dan_count) : "", StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        return items;
    }

    /**
     * One row per split order; the model is attached to every cell, and colours depend on whether
     * the model reports itself as the current order, so that order stands out from the others.
     */
    private ArrayList<StyledStringTag> makeSplitOrderItems(ArrayList<String> codes, SplitOrderModel model, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int dan_count = 0;
        int fillColor = CC.getColor2(model.checkCurrentOrder() ? R.color.qmui_config_color_15_blue : R.color.qmui_config_color_10_blue);
        int textColor = CC.getColor2(model.checkCurrentOrder() ? R.color.qmui_config_color_blue : R.color.qmui_config_color_black);

        if (isWait) {
            // The label falls back to a decoded default when the factory name is empty, and the
            // task number is appended after a decoded separator only when present.
            String label = TextUtils.isEmpty(model.factoryName) ? StringFogRuntime.decode(new byte[]{}) : model.factoryName;
            if (!TextUtils.isEmpty(model.taskNo)) label = label + StringFogRuntime.decode(new byte[]{}) + model.taskNo;
            StyledStringTag tag = StyledStringTag.create(label, StyledStringTagType.PRODUCT_DAN, model);
            // Colours are assigned to the tag fields directly, so textColor is set here as well as
            // fillColor.
            tag.fillColor = fillColor;
            tag.textColor = textColor;
            items.add(tag);
        }
        for (String size : codes) {
            String qty_temp = "";
            // A split order without a codelist still gets blank cells, keeping the row the same
            // length as the others.
            if (model.codelist != null) {
                for (PeimaBasicItem cq : model.codelist) {
                    if (TextUtils.equals(cq.code, size)) { qty_temp = cq.qty; break; }
                }
            }
            if (!TextUtils.isEmpty(qty_temp)) {
                try { dan_count += Integer.parseInt(qty_temp); } catch (Exception e) {}
            }
            StyledStringTag qtyTag = StyledStringTag.create(qty_temp, StyledStringTagType.PRODUCT_DAN, model);
            qtyTag.fillColor = fillColor;
            qtyTag.textColor = textColor;
            items.add(qtyTag);
        }
        if (isWait) {
            StyledStringTag sumTag = StyledStringTag.create(dan_count != 0 ? String.valueOf(dan_count) : "", StyledStringTagType.PRODUCT_DAN, model);
            sumTag.fillColor = fillColor;
            sumTag.textColor = textColor;
            items.add(sumTag);
        }
        return items;
    }

    /**
     * Sum row over all split orders: each code adds the first parsable match from each model, e.g.
     * M at 2 and 5 gives "7"; models without a codelist are skipped and values that fail to parse
     * add nothing.
     */
    private ArrayList<StyledStringTag> makeSplitOrderSumItems(ArrayList<String> codes, List<SplitOrderModel> models, boolean isWait) {
        ArrayList<StyledStringTag> items = new ArrayList<>();
        int fillColor = CC.getColor2(R.color.qmui_config_color_50_blue);
        if (isWait) {
            items.add(StyledStringTag.create(StringFogRuntime.decode(new byte[]{}), StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        int total = 0;
        for (String size : codes) {
            int qtySum = 0;
            for (SplitOrderModel model : models) {
                if (model.codelist == null) continue;
                for (PeimaBasicItem cq : model.codelist) {
                    // Items with an empty quantity are passed over, so a later item with the same
                    // code in that model can still be counted.
                    if (TextUtils.equals(cq.code, size) && !TextUtils.isEmpty(cq.qty)) {
                        try { qtySum += Integer.parseInt(cq.qty); } catch (Exception e) {}
                        break;
                    }
                }
            }
            // The total is accumulated from the per-code sums, so it equals the sum of the shown
            // cells.
            total += qtySum;
            items.add(StyledStringTag.create(qtySum != 0 ? String.valueOf(qtySum) : "", StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        if (isWait) {
            items.add(StyledStringTag.create(total != 0 ? String.valueOf(total) : "", StyledStringTagType.PRODUCT_DAN, null).provideFillColor(fillColor));
        }
        return items;
    }

}
