/*
 * Holds the counts and stage entries for a manager's design home screen and turns them into the
 * rows of a multi-type list. createManagerHomeUiResults empties the caller's list and then adds
 * rows in a fixed order. First comes an optional bar row built from the five-day data. Then come
 * two four-cell tables of tapable counts, and a row holding all stage entries. Last come the
 * detail rows of the selected stage. The fields must be filled, for example by Gson, before the
 * call. undoneHolder is built only on the first call with it null, and later calls reuse it.
 */
package com.weltalia.cloth.entity.home.viewdata;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DesignHomeData {

    public ArrayList<RSDetailItem> developFiveDayBar;

    public DesignNumUnit develoPreviewToday;
    public DesignNumUnit develoPreviewYesterday;
    public DesignNumUnit developPendingReview;

    public DesignNumUnit developToday;
    public DesignNumUnit developYesterday;
    public DesignNumUnit developRunning;
    public DesignNumUnit developThisMonthCanProduced;
    public DesignNumUnit developThisMonthEliminated;

    public DesignItemInfo designInfo;
    public DesignItemInfo buyInfo;
    public DesignItemInfo patternInfo;
    public DesignItemInfo plateCarInfo;

    public DesignItemInfo qcInfo;
    public DesignItemInfo washInfo;

    public ArrayList<DesignItemInfo> undoneHolder;

    public void createManagerHomeUiResults(ArrayList<MultiItemEntity> sourceHolder) {

        // The caller owns sourceHolder, and each call replaces its whole content rather than
        // appending to it.
        sourceHolder.clear();
        // The five-day list is serialized to JSON with the shared Gson instance and passed to
        // HomeBarData.itemMaker, so the bar row gets a string copy of the data.
        if (!DataUtil.isListEmpty(developFiveDayBar))
            sourceHolder.add(HomeBarData.itemMaker(true, GsonParser.getGson().toJson(developFiveDayBar), 0));

        int color;
        // This resolved color fills the cells; the table itself resolves the same color id again
        // for its own styling.
        color = CC.getColorById(R.color.hp_manager_red_dark);
        // All four units are required; if any is null the whole table is skipped rather than drawn
        // with gaps.
        if (developToday != null && develoPreviewToday != null && developYesterday != null && develoPreviewYesterday != null) {
            GroupTable todayDevTable = GroupTable.cornerTapable(CC.getColorById(R.color.hp_manager_red_dark), CC.seBai);
            { //layout params
                // The same gap and margins, all 5, are used for both tables.
                todayDevTable.hGap = 5;
                todayDevTable.marginLeft = 5;
                todayDevTable.marginRight = 5;
                todayDevTable.marginTop = 5;
            }

            // Any tag parsed from JSON is overwritten here on every call, so each cell's label
            // comes from StringFogRuntime, not from the server.
            developToday.tag = StringFogRuntime.b(new byte[]{});
            developYesterday.tag = StringFogRuntime.b(new byte[]{});
            develoPreviewToday.tag = StringFogRuntime.b(new byte[]{});
            develoPreviewYesterday.tag = StringFogRuntime.b(new byte[]{});

            // The cell order is today, preview today, yesterday, preview yesterday, but the ids 0,
            // 2, 1, 3 travel with each cell, so tap handling can go by id rather than position.
            todayDevTable.addTexts(Arrays.asList(
                    developToday.toQtyDanAttrTap(color, 0),
                    develoPreviewToday.toQtyDanAttrTap(color, 2),
                    developYesterday.toQtyDanAttrTap(color, 1),
                    develoPreviewYesterday.toQtyDanAttrTap(color, 3)
            ));
            todayDevTable.itemType = 1;
            sourceHolder.add(todayDevTable);
        }

        color = CC.getColorById(R.color.hp_manager_redjuse);
        // This table follows the same all-or-nothing rule as the first, using the second color.
        if (developRunning != null && developPendingReview != null && developThisMonthEliminated != null && developThisMonthCanProduced != null) {
            GroupTable developThisMonthTable = GroupTable.cornerTapable(color, CC.seBai);
            { //layout params
                developThisMonthTable.hGap = 5;
                developThisMonthTable.marginLeft = 5;
                developThisMonthTable.marginRight = 5;
                developThisMonthTable.marginTop = 5;
            }

            developRunning.tag = StringFogRuntime.b(new byte[]{});
            developThisMonthCanProduced.tag = StringFogRuntime.b(new byte[]{});
            developPendingReview.tag = StringFogRuntime.b(new byte[]{});
            developThisMonthEliminated.tag = StringFogRuntime.b(new byte[]{});

            // The ids are 27, 28, 30 and 29 in cell order, so can-produced carries 30 and
            // eliminated carries 29.
            developThisMonthTable.addTexts(Arrays.asList(
                    developRunning.toQtyDanAttrTap(color, 27),
                    developPendingReview.toQtyDanAttrTap(color, 28),
                    developThisMonthCanProduced.toQtyDanAttrTap(color, 30),
                    developThisMonthEliminated.toQtyDanAttrTap(color, 29)
            ));
            developThisMonthTable.itemType = 1;
            sourceHolder.add(developThisMonthTable);
        }

        // Because the list is kept between calls, selection changes and tags survive rebuilding
        // the screen. Stage fields that arrive after the first build are not added.
        if (undoneHolder == null) {
            undoneHolder = new ArrayList<>();
            if (designInfo != null) {
                { //tapid for list
                    // uniqueId later becomes the string id of the StringIdTag built for the
                    // selected stage.
                    designInfo.uniqueId = 31;
                    designInfo.tag = StringFogRuntime.b(new byte[]{});
                }
                // Only the design stage is preselected, and only when the list is first built.
                designInfo.setSelected(true);
                undoneHolder.add(designInfo);
            }

            if (buyInfo != null) {
                { //tapid for list
                    buyInfo.uniqueId = 32;
                    buyInfo.tag = StringFogRuntime.b(new byte[]{});
                }

                undoneHolder.add(buyInfo);
            }

            if (patternInfo != null) {
                { //tapid for list
                    patternInfo.uniqueId = 33;
                    patternInfo.tag = StringFogRuntime.b(new byte[]{});
                }

                undoneHolder.add(patternInfo);
            }

            if (plateCarInfo != null) {
                { //tapid for list
                    plateCarInfo.uniqueId = 34;
                    plateCarInfo.tag = StringFogRuntime.b(new byte[]{});
                }

                undoneHolder.add(plateCarInfo);
            }

            if (qcInfo != null) {
                { //tapid for list
                    // The qc entry gets id 36 and is added before the wash entry, which gets 35,
                    // so list order and id order differ here.
                    qcInfo.uniqueId = 36;
                    qcInfo.tag = StringFogRuntime.b(new byte[]{});
                }
                undoneHolder.add(qcInfo);
            }


            if (washInfo != null) {
                { //tapid for list
                    washInfo.uniqueId = 35;
                    washInfo.tag = StringFogRuntime.b(new byte[]{});
                }
                undoneHolder.add(washInfo);
            }
        }

        // Type 2 wraps the whole stage list and is added even when that list is empty.
        sourceHolder.add(new DetailPart(2, undoneHolder));
        DesignItemInfo readyInfo = null;
        // No break, so if several entries are selected the last one wins.
        for (DesignItemInfo designItemInfo : undoneHolder) {
            if (designItemInfo.isSelected())
                readyInfo = designItemInfo;
        }
        // With nothing selected, the first stage is shown. With no stages at all, no detail rows
        // follow.
        if (readyInfo == null && !DataUtil.isListEmpty(undoneHolder)) {
            readyInfo = undoneHolder.get(0);
        }
        if (readyInfo != null) {
            // The list must be non-null here because size() is called directly. Example: orderNum
            // 8 with 5 detail items gives 3, which triggers the trailing type-6 row.
            int unDevNum = readyInfo.orderNum - readyInfo.list.size();
            StringIdTag tag = new StringIdTag(readyInfo.uniqueId + "", readyInfo.tag);
            List<DesignDetailItem> list = readyInfo.list;
            // An empty list still yields a header row, built from a blank DesignDetailItem.
            DesignDetailItem designDetailItem = DataUtil.isListEmpty(list) ? new DesignDetailItem() : list.get(0);
            {
                sourceHolder.add(new DetailPart(4, designDetailItem));
            }
            // Every item becomes a type-3 row, so the first item also appears in the type-4 header
            // above.
            for (DesignDetailItem designDetailItem1 : list) {
                sourceHolder.add(new DetailPart(3, designDetailItem1));
            }
            // When orderNum is at most the list size, no trailing row is added.
            if (unDevNum > 0) {
                sourceHolder.add(new DetailPart(6, tag));
            }
        }
    }


}
