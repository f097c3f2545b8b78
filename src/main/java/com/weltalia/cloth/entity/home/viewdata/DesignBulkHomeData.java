/*
 * Turns the design-bulk home statistics held in its fields into the flat list of items that a
 * multi-type adapter renders. createManagerHomeUiResults clears the caller's list, then appends in
 * order: an order/pack bar, a today/yesterday grid, rows of status counts chunked by
 * getGroupsOfFour, and the part built by copyCodeFromBossHomeData. That last step asks
 * getSectionChangeUnits for a three-day section and a three-month section of striped tables. It
 * then adds a selector part and the tables of the first section. toThreeDayMores separately zips
 * the three-day lists index by index into per-day units, with summary entries placed first.
 */
package com.weltalia.cloth.entity.home.viewdata;

import android.text.TextUtils;
import android.util.Pair;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DateUtil;
import com.nzkapp.cloth.R;
import com.quatatia.base.entity.base.BaseSeletableWithTempSelectState;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DesignBulkHomeData {

    public DesignNumUnit noPlateFabric;//待排料面料
    public DesignNumUnit noPlateCar;//待排料裁片
    public DesignNumUnit noPlateShrink;//待排料缩
    public DesignNumUnit noPlatePattern;//待排料纸样
    public DesignNumUnit noPlateMarker;//待排料唛架

    public DesignNumUnit noCut;//未裁剪
    public DesignNumUnit noSew;//未缝制

    public DesignNumUnit wash;//水洗
    public DesignNumUnit pack;//后整

    public DesignNumUnit orderToday;//今日订单
    public DesignNumUnit orderYesterday;//昨日订单
    public DesignNumUnit packToday;//今日发货
    public DesignNumUnit packYesterday;//昨日发货


    /**
     * Serialized to JSON with the shared Gson instance and handed to HomeBarData.itemMaker; the
     * bar item is only added when this list is non-empty.
     */
    public ArrayList<RSDetailItem> orderAndPackBar;

    @Deprecated
    public ArrayList<ProductionTable> productionTable;

    /**
     * For toThreeDayMores, each of these lists is read by the index of orderThreeDay, so each must
     * have at least as many entries as orderThreeDay. Otherwise get(i) throws
     * IndexOutOfBoundsException.
     */
    public List<YearQtyNumUnit> orderThreeDay;//接单
    public List<YearQtyNumUnit> firstThreeDay;//首单
    public List<CutYearQtyNumUnit> cutThreeDay;//裁剪
    public List<CutYearQtyNumUnit> sewThreeDay;//缝制
    public List<CutYearQtyNumUnit>  sendWashThreeDay;//水洗
    public List<CutYearQtyNumUnit>  packThreeDay;//后整
    public List<CutYearQtyNumUnit>  errThreeDay;//次品
    public List<CutYearQtyNumUnit>  finishThreeDay;//成品
    public List<CutYearQtyNumUnit>  outThreeDay;//出货
    public List<YearDoubleValueUnit>  outValueThreeDay;//出货金额

    /**
     * The nine month lists from orderThreeMonth to outThreeMonth must all be non-null for the
     * month section to be built; outValueThreeMonth is not part of that check.
     */
    public List<YearQtyNumUnit> orderThreeMonth;//接单
    public List<YearQtyNumUnit> firstOrderThreeMonth;//首单
    public List<CutYearQtyNumUnit> cutThreeMonth;//裁剪
    public List<CutYearQtyNumUnit> sewThreeMonth;//缝制
    public List<CutYearQtyNumUnit> sendWashThreeMonth;//水洗
    public List<CutYearQtyNumUnit> packThreeMonth;//后整
    public List<CutYearQtyNumUnit> errThreeMonth;//次品
    public List<CutYearQtyNumUnit> finishThreeMonth;//成品
    public List<CutYearQtyNumUnit> outThreeMonth;//出货
    public List<YearDoubleValueUnit> outValueThreeMonth;//出货金额

    /**
     * Rebuilds mdatas from scratch, so anything the caller put in it beforehand is discarded. Each
     * block is skipped, not failed, when its source data is missing, so an empty response yields
     * only the time selector part.
     */
    public void createManagerHomeUiResults(ArrayList<MultiItemEntity> mdatas) {
        mdatas.clear();
        // The same dark red serves both as the grid's corner colour and as the colour passed into
        // each tapable cell.
        final int devideColor = CC.getColorById(R.color.hp_manager_red_dark);
        if (!DataUtil.isListEmpty(orderAndPackBar)) {
            mdatas.add(HomeBarData.itemMaker(true, GsonParser.getGson().toJson(orderAndPackBar), 0));
        }
        // All four counters must be present; if any one is null the whole 2x2 grid is left out
        // rather than drawn with a gap.
        if (orderToday != null && orderYesterday != null && packToday != null && packYesterday != null) {
            GroupTable gt = GroupTable.cornerTapable(devideColor, CC.seBai);
            gt.hGap = 5;
            gt.marginTop = 5;
            gt.marginRight = 5;
            gt.marginLeft = 5;
            Pair<String, String> todayPair = DateUtil.getTodayPair();
            Pair<String, String> yearterPair = DateUtil.getYesterdayPair();
            // laid out as a 2x2 grid: today's order/pack on top, yesterday's below
            gt.addTexts(Arrays.asList(
                    orderToday.toYearQtyNumUnitTapable(todayPair.first, todayPair.second, devideColor, 38),
                    packToday.toCutYearQtyNumUnitTapable(todayPair.first, todayPair.second, devideColor, 43),
                    orderYesterday.toYearQtyNumUnitTapable(yearterPair.first, yearterPair.second, devideColor, 38),
                    packYesterday.toCutYearQtyNumUnitTapable(yearterPair.first, yearterPair.second, devideColor, 43)));
            // Both the grid table and the status-count tables use item type 1, so the adapter lays
            // them out with the same view type.
            gt.itemType = 1;
            mdatas.add(gt);
        }
        final int warnColor = CC.getColorById(R.color.hp_manager_redjuse);
        // Only units flagged isShow == 1 arrive here, in the fixed order defined by
        // getShowNumUnits.
        ArrayList<DesignNumUnit> showNumUnites = getShowNumUnits();
        // Number of cells per row. Example: 7 visible units give rows of 3, 3 and 1, each becoming
        // its own GroupTable.
        int groupCellNum = 3;
        List<List<DesignNumUnit>> groupsOfFour = getGroupsOfFour(showNumUnites, groupCellNum);
        for (int i = 0; i < groupsOfFour.size(); i++) {
            List<DesignNumUnit> appG = groupsOfFour.get(i);
            List<TapableText> designNumTexts = new ArrayList<>();
            GroupTable gt = GroupTable.cornerTapable(CC.getColorById(R.color.hp_manager_redjuse), CC.seBai);
            gt.hGap = 5;
            gt.marginLeft = 5;
            gt.marginRight = 5;
            gt.marginTop = 5;
            for (int j = 0; j < appG.size(); j++) {
                DesignNumUnit presetUnit = appG.get(j);
                designNumTexts.add(presetUnit.toQtyDanAttrTapByStatus(warnColor, 35));
            }
            // Called with the row's texts and the row width, before the texts are handed to the
            // table.
            DesignNumUnit.fillTapableTextRow(designNumTexts, groupCellNum);
            gt.addTexts(designNumTexts);
            gt.itemType = 1;
            mdatas.add(gt);
        }
        // Runs last, so the selector and section tables always come after the bar, grid and status
        // rows.
        copyCodeFromBossHomeData(mdatas);
    }

    private void copyCodeFromBossHomeData(ArrayList<MultiItemEntity> results) {
        // The 9 is passed unchanged as the same int argument to every table builder in both
        // sections.
        ArrayList<SectionChangeUnit> sectionChangeUnits = getSectionChangeUnits(9);

        ArrayList<BaseSeletableWithTempSelectState> times = new ArrayList<>();
        // The first tag and its selected state exist only when at least one section was built;
        // otherwise the selector holds just the four following tags, with none of them selected
        // here.
        if (!DataUtil.isListEmpty(sectionChangeUnits)) {
            BaseSeletableWithTempSelectState weekSlectTag = StringIdTag.maker("",
                    StringFogRuntime.b(new byte[]{}));
            times.add(weekSlectTag);
            weekSlectTag.setSelected(true);
        }
        times.add(StringIdTag.maker(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})));
        times.add(StringIdTag.maker(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})));
        times.add(StringIdTag.maker(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})));
        times.add(StringIdTag.maker(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{})));
        // Added even when there are no sections, so the selector part is always present in the
        // results.
        results.add(new DetailPart(7, times));
        if (!DataUtil.isListEmpty(sectionChangeUnits)) {
            results.add(new DetailPart(8, sectionChangeUnits));
            if (!DataUtil.isListEmpty(sectionChangeUnits)) {
                // The first section, the three-day one when it exists, is marked selected and its
                // tables are appended directly, so they show before the user changes selection.
                sectionChangeUnits.get(0).setSelected(true);
                results.addAll(sectionChangeUnits.get(0).list);
            }
        }
    }

    /**
     * Builds up to two sections: the three-day one first and the three-month one second. Each
     * holds a header table followed by one table per list that passes its groupable check. A
     * section is skipped entirely if any of its nine required lists is null, and the result may be
     * empty.
     */
    private ArrayList<SectionChangeUnit> getSectionChangeUnits(int i) {
        ArrayList<SectionChangeUnit> sectionChanges = new ArrayList<SectionChangeUnit>();
        if (orderThreeDay != null && firstThreeDay != null && cutThreeDay != null
                && sewThreeDay != null && sendWashThreeDay != null && packThreeDay != null
                && errThreeDay != null && finishThreeDay != null && outThreeDay != null) {
            ArrayList<GroupTable> designChages = new ArrayList<>();
            // Starts at 0 for the header and is pre-incremented only when a table is actually
            // added. The stripes therefore keep alternating even when some lists are skipped, for
            // example header blue, then white, blue, white.
            int fillColorIndex = 0;
            // The header is added whenever the section exists, without a groupable check, and
            // takes its column layout from orderThreeDay.
            designChages.add(YearQtyNumUnit.getHeaderGroupTable(StringFogRuntime.b(new byte[]{}), getFillColor(fillColorIndex), i, orderThreeDay));
            // Each list gets its own distinct int as the last argument, 38 to 47 for the three-day
            // section.
            if (YearQtyNumUnit.groupable(orderThreeDay)) {
                designChages.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, orderThreeDay, 38));
            }
            if (YearQtyNumUnit.groupable(firstThreeDay)) {
                designChages.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, firstThreeDay, 39));
            }
            if (CutYearQtyNumUnit.groupable(cutThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, cutThreeDay, 40));
            }
            if (CutYearQtyNumUnit.groupable(sewThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, sewThreeDay, 41));
            }
            if (CutYearQtyNumUnit.groupable(sendWashThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, sendWashThreeDay, 42));
            }
            if (CutYearQtyNumUnit.groupable(packThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, packThreeDay, 43));
            }
            if (CutYearQtyNumUnit.groupable(errThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, errThreeDay, 44));
            }
            if (CutYearQtyNumUnit.groupable(finishThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, finishThreeDay, 45));
            }
            if (CutYearQtyNumUnit.groupable(outThreeDay)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, outThreeDay, 46));
            }
            if (YearDoubleValueUnit.groupable(outValueThreeDay)) {
                designChages.add(YearDoubleValueUnit.toGroupTableWithAmtItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, outValueThreeDay, 47));
            }
            // Wraps the tables with a title into the unit the selector switches to; this one is
            // added first, so it becomes index 0 when present.
            SectionChangeUnit weekSc = SectionChangeUnit.maker(StringFogRuntime.b(new byte[]{}), designChages);
            sectionChanges.add(weekSc);
        }
        if (orderThreeMonth != null && firstOrderThreeMonth != null && cutThreeMonth != null
                && sewThreeMonth != null && sendWashThreeMonth != null && packThreeMonth != null
                && errThreeMonth != null && finishThreeMonth != null && outThreeMonth != null) {
            ArrayList<GroupTable> designChages = new ArrayList<>();
            int fillColorIndex = 0;
            // Mirrors the three-day block, using the month lists and the arguments 48 to 57.
            designChages.add(YearQtyNumUnit.getHeaderGroupTable(StringFogRuntime.b(new byte[]{}), getFillColor(fillColorIndex), i, orderThreeMonth));
            if (YearQtyNumUnit.groupable(orderThreeMonth)) {
                designChages.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, orderThreeMonth, 48));
            }
            if (YearQtyNumUnit.groupable(firstOrderThreeMonth)) {
                designChages.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, firstOrderThreeMonth, 49));
            }
            if (CutYearQtyNumUnit.groupable(cutThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, cutThreeMonth, 50));
            }
            if (CutYearQtyNumUnit.groupable(sewThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, sewThreeMonth, 51));
            }
            if (CutYearQtyNumUnit.groupable(sendWashThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, sendWashThreeMonth, 52));
            }
            if (CutYearQtyNumUnit.groupable(packThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, packThreeMonth, 53));
            }
            if (CutYearQtyNumUnit.groupable(errThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, errThreeMonth, 54));
            }
            if (CutYearQtyNumUnit.groupable(finishThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, finishThreeMonth, 55));
            }
            if (CutYearQtyNumUnit.groupable(outThreeMonth)) {
                designChages.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, outThreeMonth, 56));
            }
            if (YearDoubleValueUnit.groupable(outValueThreeMonth)) {
                designChages.add(YearDoubleValueUnit.toGroupTableWithAmtItems(StringFogRuntime.b(new byte[]{}), getFillColor(++fillColorIndex), i, outValueThreeMonth, 57));
            }
            SectionChangeUnit monthSc = SectionChangeUnit.maker(StringFogRuntime.b(new byte[]{}), designChages);
            sectionChanges.add(monthSc);
        }
        // Restyles every cell after all tables are built. Black 14-size text and a background
        // shown even for empty strings override whatever the builders set.
        for (SectionChangeUnit<GroupTable> scu : sectionChanges) {
            for (GroupTable groupTable : scu.list) {
                for (TapableText tt : groupTable.getTexts()) {
                    tt.textColor = CC.black;
                    tt.textSize = 14;
                    tt.showBackgroundWhenEmptyString = true;
                }
            }
        }
        return sectionChanges;
    }

    /**
     * Even indexes give the light blue, odd ones CC.seBai. Example: indexes 0, 1 and 2 give blue,
     * white and blue.
     */
    private static int getFillColor(int i) {
        return i % 2 == 0 ? CC.getColorById(R.color.super_light_blue) : CC.seBai;
    }

    /**
     * Splits the list into consecutive chunks of fourCNum entries. The last chunk holds the
     * remainder. A null or empty input returns an empty list.
     */
    public static List<List<DesignNumUnit>> getGroupsOfFour(List<DesignNumUnit> appSums, int fourCNum) {
        List<List<DesignNumUnit>> groupedList = new ArrayList<>();
        if (appSums == null || appSums.isEmpty()) {
            return groupedList;
        }
        for (int i = 0; i < appSums.size(); i += fourCNum) {
            // Math.min caps the last chunk. Example: with size 7 and chunk 3, i = 6 gives
            // subList(6, 7).
            List<DesignNumUnit> group = appSums.subList(i, Math.min(i + fourCNum, appSums.size()));
            groupedList.add(new ArrayList<>(group)); // 避免直接引用原列表
        }
        return groupedList;
    }

    /**
     * Null units and units whose isShow is anything other than 1 are skipped. The order of the
     * checks fixes the on-screen order of the status cells.
     */
    private ArrayList<DesignNumUnit> getShowNumUnits() {
        ArrayList<DesignNumUnit> designs = new ArrayList<>();
        if (noPlateFabric != null && noPlateFabric.isShow == 1) designs.add(noPlateFabric);
        if (noPlateCar != null && noPlateCar.isShow == 1) designs.add(noPlateCar);
        if (noPlateShrink != null && noPlateShrink.isShow == 1) designs.add(noPlateShrink);
        if (noPlatePattern != null && noPlatePattern.isShow == 1) designs.add(noPlatePattern);
        if (noPlateMarker != null && noPlateMarker.isShow == 1) designs.add(noPlateMarker);
        if (noCut != null && noCut.isShow == 1) designs.add(noCut);
        if (noSew != null && noSew.isShow == 1) designs.add(noSew);
        if (wash != null && wash.isShow == 1) designs.add(wash);
        if (pack != null && pack.isShow == 1) designs.add(pack);
        return designs;
    }

    /**
     * Produces one unit per index of orderThreeDay, or an empty list if any of the nine required
     * lists is null. The outValueThreeDay list is optional and leaves outValueThreeDay null on
     * each unit when missing.
     */
    public ArrayList<DesignBuilkHomeUnit> toThreeDayMores() {
        ArrayList<DesignBuilkHomeUnit> datas = new ArrayList<>();
        if (orderThreeDay != null && firstThreeDay != null && cutThreeDay != null
                && sewThreeDay != null && sendWashThreeDay != null && packThreeDay != null
                && errThreeDay != null && finishThreeDay != null && outThreeDay != null) {
            for (int i = 0; i < orderThreeDay.size(); i++) {
                DesignBuilkHomeUnit shDw = new DesignBuilkHomeUnit();
                shDw.orderThreeDay = orderThreeDay.get(i);
                shDw.firstThreeDay = firstThreeDay.get(i);
                shDw.cutThreeDay = cutThreeDay.get(i);
                shDw.sewThreeDay = sewThreeDay.get(i);
                shDw.sendWashThreeDay = sendWashThreeDay.get(i);
                shDw.packThreeDay = packThreeDay.get(i);
                shDw.errThreeDay = errThreeDay.get(i);
                shDw.finishThreeDay = finishThreeDay.get(i);
                shDw.outThreeDay = outThreeDay.get(i);
                shDw.outValueThreeDay = outValueThreeDay == null ? null : outValueThreeDay.get(i);
                final String time = shDw.orderThreeDay.fullDay;
                // an entry without a time is the summary row and goes first
                shDw.typeSum = TextUtils.isEmpty(shDw.orderThreeDay.time);
                // Summary entries are inserted at index 0, so if several exist, later ones end up
                // ahead of earlier ones. Example: a summary at index 2 moves before the entries at
                // 0 and 1.
                if (shDw.typeSum) {
                    datas.add(0, shDw);
                    shDw.title = StringFogRuntime.b(new byte[]{});
                } else {
                    datas.add(shDw);
                    shDw.title = orderThreeDay.get(i).time;
                }
            }
        }
        return datas;
    }
}
