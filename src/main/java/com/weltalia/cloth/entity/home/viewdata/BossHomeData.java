/*
 * Holds the figures for the boss home screen and turns them into the ordered list of adapter items
 * the screen shows. createManagerHomeUiResults adds, in order, an optional bar chart item, an
 * optional four-cell today/yesterday table, an optional three-cell stock table, a DetailPart
 * holding the switchable sections, and the rows of the first section. getSectionChangeUnits builds
 * those sections, one from the three-day lists and one from the three-month lists, each only when
 * its lists are present. Each cell is tagged with a BossHomeUniqueId constant that identifies the
 * figure it shows.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BossHomeData {
    /**
     * Bar chart series; it is passed to the bar item as a JSON string and skipped when
     * DataUtil.isListEmpty reports it empty.
     */
    public ArrayList<RSDetailItem> orderAndOutStoreBar;
    /**
     * Order and out-store totals for today and yesterday; the summary table is added only when all
     * four are non-null.
     */
    public QtyNumUnit orderToday;
    public QtyNumUnit orderYesterday;
    public QtyNumUnit outStoreToday;
    public QtyNumUnit outStoreYesterday;

    /**
     * Stock-stage totals for the second table; each cell is labelled with the unit's own title
     * field, and the table needs all three to be non-null.
     */
    public QtyNumUnit noCut;
    public QtyNumUnit washing;
    public QtyNumUnit store;

    //一 日数据

    public List<YearQtyNumUnit> orderThreeDay;
    /**
     * Day lists, one per stage; orderThreeDay also feeds the header row of the day section.
     */
    public List<YearQtyNumUnit> firstThreeDay;
    public List<CutYearQtyNumUnit> cutThreeDay;

    public List<CutYearQtyNumUnit> sewThreeDay;

    public List<CutYearQtyNumUnit> sendWashThreeDay;
    public List<CutYearQtyNumUnit> packThreeDay;
    public List<CutYearQtyNumUnit> errThreeDay;

    public List<CutYearQtyNumUnit> finishThreeDay;

    public List<CutYearQtyNumUnit> outThreeDay;



    // 月数据
    public List<YearQtyNumUnit> orderThreeMonth;
    /**
     * Month lists, mirroring the day lists; orderThreeMonth feeds the header row of the month
     * section.
     */
    public  List<YearQtyNumUnit> firstOrderThreeMonth;
    public List<CutYearQtyNumUnit> cutThreeMonth;

    public List<CutYearQtyNumUnit> sewThreeMonth;
    public List<CutYearQtyNumUnit> sendWashThreeMonth;

    public List<CutYearQtyNumUnit> packThreeMonth;
    public List<CutYearQtyNumUnit> errThreeMonth;
    public List<CutYearQtyNumUnit> finishThreeMonth;

    public List<CutYearQtyNumUnit> outThreeMonth;
    /**
     * Output values as doubles, shown as the last row of each section through
     * YearDoubleValueUnit.toGroupTableWithAmtItems.
     */
    public List<YearDoubleValueUnit> outValueThreeDay;
    public List<YearDoubleValueUnit> outValueThreeMonth;

    /**
     * Builds up to two sections, days first and months second, so index 0 is the day section
     * whenever the day lists are complete. Each section is a header row followed by one row per
     * stage, built with item type 3, with background colors alternating between two color values.
     * Returns an empty list if neither group of lists is complete.
     */
    private ArrayList<SectionChangeUnit> getSectionChangeUnits() {
        ArrayList<SectionChangeUnit> urls = new ArrayList<>();
        // The check covers the nine listed day lists; if any of them is null the whole day section
        // is skipped, never shown in part.
        if (orderThreeDay != null && firstThreeDay != null && cutThreeDay != null && sewThreeDay != null && sendWashThreeDay != null
                && packThreeDay != null && errThreeDay != null && finishThreeDay != null && outThreeDay != null) {
            ArrayList<GroupTable> tables = new ArrayList<>();
            int headerColor = CC.getColorById(R.color.super_light_blue);
            String headerTitle = StringFogRuntime.b(new byte[]{});
            // The header row is built from orderThreeDay and is added before any stage row, so it
            // stays first in the section.
            tables.add(YearQtyNumUnit.getHeaderGroupTable(headerTitle,
                    headerColor, 3, orderThreeDay));

            int dayColor = CC.seBai;
            String dayTitle = StringFogRuntime.b(new byte[]{});
            // Order and first-order rows use the YearQtyNumUnit builder, and the stage rows below
            // use the CutYearQtyNumUnit builder. That builder writes the row title into each unit
            // it receives.
            tables.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(dayTitle, dayColor, 3, orderThreeDay, BossHomeUniqueId.orderThreeDay));

            int dayFirstColor = CC.getColorById(R.color.super_light_blue);
            String dayFirstTitle = StringFogRuntime.b(new byte[]{});
            tables.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(dayFirstTitle, dayFirstColor, 3, firstThreeDay, BossHomeUniqueId.firstThreeDay));

            int dayCutColor = CC.getColorById(R.color.se_bai);
            String dayCutTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(dayCutTitle, dayCutColor, 3, cutThreeDay, BossHomeUniqueId.cutThreeDay));

            int daySewColor = CC.getColorById(R.color.super_light_blue);
            String daySewTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(daySewTitle, daySewColor, 3, sewThreeDay, BossHomeUniqueId.sewThreeDay));

            int daySendWashColor = CC.getColorById(R.color.se_bai);
            String daySendWashTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(daySendWashTitle, daySendWashColor, 3, sendWashThreeDay, BossHomeUniqueId.sendWashThreeDay));


            int dayPackColor = CC.getColorById(R.color.super_light_blue);
            String dayPackTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(dayPackTitle, dayPackColor, 3, packThreeDay, BossHomeUniqueId.packThreeDay));

            int dayErrColor = CC.getColorById(R.color.se_bai);
            String dayErrTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(dayErrTitle, dayErrColor, 3, errThreeDay, BossHomeUniqueId.errThreeDay));

            int dayFinishColor = CC.getColorById(R.color.super_light_blue);
            String dayFinishTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(dayFinishTitle, dayFinishColor, 3, finishThreeDay, BossHomeUniqueId.finishThreeDay));

            int dayOutColor = CC.getColorById(R.color.se_bai);
            String dayOutTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(dayOutTitle, dayOutColor, 3, outThreeDay, BossHomeUniqueId.outThreeDay));

            int dayOutValueColor = CC.getColorById(R.color.se_bai);
            String dayOutValueTitle =StringFogRuntime.b(new byte[]{});
            // The output-value row closes the section and carries the amount-formatted cells.
            tables.add(YearDoubleValueUnit.toGroupTableWithAmtItems(dayOutValueTitle, dayOutValueColor, 3, outValueThreeDay, BossHomeUniqueId.outValueThreeDay));


            urls.add(SectionChangeUnit.maker(StringFogRuntime.b(new byte[]{}), tables));

        }

        // The month section follows the same pattern and is gated on the nine listed month lists.
        if (orderThreeMonth != null && firstOrderThreeMonth != null && cutThreeMonth != null && sewThreeMonth != null && sendWashThreeMonth != null
                && packThreeMonth != null && errThreeMonth != null && finishThreeMonth != null && outThreeMonth != null) {
            ArrayList<GroupTable> tables = new ArrayList<>();
            int headerColor = CC.getColorById(R.color.super_light_blue);
            String headerTitle = StringFogRuntime.b(new byte[]{});
            tables.add(YearQtyNumUnit.getHeaderGroupTable(headerTitle,
                    headerColor, 3, orderThreeMonth));

            int monthColor= CC.seBai;
            String monthTitle = StringFogRuntime.b(new byte[]{});
            tables.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(monthTitle, monthColor, 3, orderThreeMonth, BossHomeUniqueId.orderThreeMonth));

            int monthFirstColor = CC.getColorById(R.color.super_light_blue);
            String monthFirstTitle = StringFogRuntime.b(new byte[]{});
            tables.add(YearQtyNumUnit.toGroupTableWithQtyDanItems(monthFirstTitle, monthFirstColor, 3, firstOrderThreeMonth, BossHomeUniqueId.firstOrderThreeMonth));

            int monthCutColor = CC.getColorById(R.color.se_bai);
            String monthCutTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthCutTitle, monthCutColor, 3, cutThreeMonth, BossHomeUniqueId.cutThreeMonth));

            int monthSewColor = CC.getColorById(R.color.super_light_blue);
            String monthSewTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthSewTitle, monthSewColor, 3, sewThreeMonth, BossHomeUniqueId.sewThreeMonth));

            int monthSendWashColor = CC.getColorById(R.color.se_bai);
            String monthSendWashTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthSendWashTitle, monthSendWashColor, 3, sendWashThreeMonth, BossHomeUniqueId.sendWashThreeMonth));

            int monthPackColor = CC.getColorById(R.color.super_light_blue);
            String monthPackTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthPackTitle, monthPackColor, 3, packThreeMonth, BossHomeUniqueId.packThreeMonth));

            int monthErrColor = CC.getColorById(R.color.se_bai);
            String monthErrTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthErrTitle, monthErrColor, 3, errThreeMonth, BossHomeUniqueId.errThreeMonth));

            int monthFinishColor = CC.getColorById(R.color.super_light_blue);
            String monthFinishTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthFinishTitle, monthFinishColor, 3, finishThreeMonth, BossHomeUniqueId.finishThreeMonth));

            int monthOutColor = CC.getColorById(R.color.se_bai);
            String monthOutTitle =StringFogRuntime.b(new byte[]{});
            tables.add(CutYearQtyNumUnit.toGroupTableWithCutQtyItems(monthOutTitle, monthOutColor, 3, outThreeMonth, BossHomeUniqueId.outThreeMonth));

            int monthOutValueColor = CC.getColorById(R.color.se_bai);
            String monthOutValueTitle =StringFogRuntime.b(new byte[]{});
            tables.add(YearDoubleValueUnit.toGroupTableWithAmtItems(monthOutValueTitle, monthOutValueColor, 3, outValueThreeMonth, BossHomeUniqueId.outValueThreeMonth));


            urls.add(SectionChangeUnit.maker(StringFogRuntime.b(new byte[]{}), tables));

        }

        // Runs after every row is built, so it overrides any text color or size the row builders
        // set, including the black set in toCutQtyTap. It gives all cells in both sections black
        // text at size 14. It also sets showBackgroundWhenEmptyString, so cells with empty text,
        // such as those from getCutQtyString when cut and quantity are both zero, are still
        // flagged for a background.
        for (SectionChangeUnit<GroupTable> unit : urls) {
            for (GroupTable table : unit.list) {
                for (TapableText text :
                        table.getTexts()) {

                    text.textColor = CC.black;
                    text.textSize = 14;
                    text.showBackgroundWhenEmptyString = true;

                }
            }
        }
        return urls;
    }


    /**
     * Assembles the adapter items in display order and wraps them with this object in a UiResult.
     * Each block without data is skipped, but the DetailPart is added even when no section could
     * be built.
     */
    public UiResult<MultiItemEntity, BossHomeData> createManagerHomeUiResults() {

        ArrayList<MultiItemEntity> results = new ArrayList<>();

        // The bar and summary cells share the hp_manager_red_dark color, which is also used as the
        // summary table's stroke color.
        int seriesColor = CC.getColorById(R.color.hp_manager_red_dark);
        if (!DataUtil.isListEmpty(orderAndOutStoreBar)) {
            HomeBarData barData = HomeBarData.itemMaker(true, GsonParser.getGson().toJson(orderAndOutStoreBar), 0);
            results.add(barData);
        }

        int strokeColor = CC.getColorById(R.color.hp_manager_red_dark);
        if (orderToday != null && orderYesterday != null && outStoreToday != null && outStoreYesterday != null) {
            // Order cells use toQtyDanAttrTap and out-store cells use toQtyCutAttrTap. They are
            // added today first, then yesterday, in the order of the list.
            GroupTable grouper = GroupTable.cornerTapable(strokeColor, CC.seBai);
            grouper.hGap = 5;
            grouper.marginLeft = 5;
            grouper.marginRight = 5;
            grouper.marginTop = 5;
            grouper.addTexts(Arrays.asList(

                    orderToday.toQtyDanAttrTap(StringFogRuntime.b(new byte[]{}), seriesColor, BossHomeUniqueId.orderToday),

                    outStoreToday.toQtyCutAttrTap(StringFogRuntime.b(new byte[]{}), seriesColor, BossHomeUniqueId.outStoreToday),

                    orderYesterday.toQtyDanAttrTap(StringFogRuntime.b(new byte[]{}), seriesColor, BossHomeUniqueId.orderYesterday),


                    outStoreYesterday.toQtyCutAttrTap(StringFogRuntime.b(new byte[]{}), seriesColor, BossHomeUniqueId.outStoreYesterday)
            ));


            // These two summary tables use item type 1 and section rows use 3; MultiItemEntity
            // adapters pick a layout from this value.
            grouper.itemType = 1;

            results.add(grouper);
        }
        int seriesColor2 = CC.getColorById(R.color.hp_manager_redjuse);
        if (noCut != null && washing != null && store != null) {
            // The stock table is stroked and tinted with the hp_manager_redjuse color instead of
            // the red used above.
            GroupTable grouper = GroupTable.cornerTapable(seriesColor2, CC.seBai);
            grouper.hGap = 5;
            grouper.marginLeft = 5;
            grouper.marginRight = 5;
            grouper.marginTop = 5;
            grouper.addTexts(Arrays.asList(

                    noCut.toQtyDanThreeRowTap(noCut.title, seriesColor2, BossHomeUniqueId.noCut)
                    ,
                    washing.toQtyDanThreeRowTap(washing.title, seriesColor2, BossHomeUniqueId.washing),
                    store.toQtyDanThreeRowTap(store.title, seriesColor2, BossHomeUniqueId.store)
            ));

            grouper.itemType = 1;

            results.add(grouper);
        }


        // The DetailPart keeps every section, but only the first section's rows are appended as
        // items, right after it. Marking index 0 as selected keeps the selection in step with the
        // rows shown.
        ArrayList<SectionChangeUnit> sectionChangeUnits = getSectionChangeUnits();
        DetailPart part = new DetailPart(2, sectionChangeUnits);

        results.add(part);
        // If neither section exists, only the DetailPart is added and no rows follow it.
        if (!DataUtil.isListEmpty(sectionChangeUnits)) {
            sectionChangeUnits.get(0).setSelected(true);
            results.addAll(sectionChangeUnits.get(0).list);
        }

        return UiResult.create(results, this);
    }
}
