/*
 * Holds one production order's detail data and flattens it into one list of multi-type rows for a
 * sectioned list. detailItems reads only the first entry of dtOrder and appends sections in a
 * fixed order: detail parts, a cut-matching table built by allRecordsToShown, cut-loss rows,
 * progress entries, three wash sections, fabric tables, images and nested group prices. Wash
 * records have their item type reset to 0 before they are added, and each wash section ends with a
 * sum row taken from its bean. sumInfoIn, its three wrappers and washBackAttr build styled heading
 * text from the same order and wash fields.
 */
package com.weltalia.cloth.entity.lantania;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.InputItemListDesc;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.SimpleProductionProgressModel;
import com.weltalia.cloth.entity.basic.TypedStringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.FabricOrderAndCall;
import com.weltalia.cloth.entity.fabricmanagement.FabricTableUnit;
import com.weltalia.cloth.entity.fabricmanagement.GetFabricInfo;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;
import com.weltalia.cloth.entity.progress.FlowWashBean;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProductionDanModel {


    /**
     * Cut-loss rows; detailItems sets each one's type to 0 and appends the objects themselves, not
     * copies.
     */
    public ArrayList<ProductionCutLosss> cutUseLossInfo;
    /**
     * Column records for the cut-matching table: each item becomes one table column, and its list
     * entries become the rows.
     */
    public ArrayList<CutInputData> dtMatch;
    /**
     * detailItems reads the list of each wash bean whenever dtOrder has an entry, so all three
     * must be set by then.
     */
    public FlowWashBean washSend;
    public FlowWashBean washBack;
    public FlowWashBean washReturn;
    public ProductionDanDtExcipient dtExcipient;
    /**
     * Only the first entry is read. An empty list makes detailItems return no rows, while
     * sumInfoIn calls get(0) and needs at least one entry.
     */
    public ArrayList<ProductionLantaNiaModel> dtOrder;

    public GetFabricInfo fabricInfo;

    // Builds the table: a header row, one row per entry of the first item's list, then a sum row.
    private ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> allRecordsToShown(List<CutInputData> dtMatch) {
        ArrayList<ArrayList<TypedStringIdTag<CutInputData>>> result = new ArrayList<>();
        if (DataUtil.isListEmpty(dtMatch)) {
            return result;
        }
        // The header has one shared leading cell, then one header cell per column item.
        ArrayList<TypedStringIdTag<CutInputData>> header = new ArrayList<>();
        header.add(CutInputData.commonheader());
        for (CutInputData cutInputData : dtMatch) {
            header.add(cutInputData.header());
        }
        result.add(header);
        CutInputData sampleData = dtMatch.get(0);

        // The row count comes from the first item only, so every other item's list must have at
        // least that many entries or get(r) throws. Example: three items with 5 entries each give
        // 1 header row, 5 data rows and 1 sum row, 7 rows in all.
        int rowCount = sampleData.list.size();

        for (int r = 0; r < rowCount; r++) {
            ArrayList<TypedStringIdTag<CutInputData>> row = new ArrayList<>();
            for (int c = 0; c < dtMatch.size(); c++) {
                final CutInputData cutInputData = dtMatch.get(c);
                String rowTile = cutInputData.rowTitle;
                CodeQtyPair codeqtyPair = cutInputData.list.get(r);
                // The code cell is taken from the first column only, so each data row has one cell
                // more than dtMatch has items. For 3 items that is 4 cells, the same width as the
                // header and sum rows.
                if (c==0) {
                    row.add(new TypedStringIdTag(codeqtyPair.code, cutInputData));
                }
                row.add(new TypedStringIdTag(codeqtyPair.qty, cutInputData));
            }
            result.add(row);
        }
        // The sum row mirrors the header: one shared label cell, then the sum cell of each item.
        ArrayList<TypedStringIdTag<CutInputData>> sumDataRow = new ArrayList<>();
        sumDataRow.add(CutInputData.commonSum());
        for (int c = 0;c<dtMatch.size();c++) {
            TypedStringIdTag sum = dtMatch.get(c).sum();
            sumDataRow.add(sum);
        }
        result.add(sumDataRow);
        return result;
    }

    /**
     * Returns an empty list when dtOrder is null or empty. Otherwise the rows appear in exactly
     * the order they are added below, and the integer passed to DetailPart tells its parts apart.
     */
    public List<? extends MultiItemEntity> detailItems() {
        List<CutInputData> dtMatch = new ArrayList<>();
        List<ArrayList<TypedStringIdTag<CutInputData>>> dtMatchs = new ArrayList<>();
        List<MultiItemEntity> groupPrices = new ArrayList<>();
        ArrayList<MultiItemEntity> result = new ArrayList<>();
        if (!DataUtil.isListEmpty(dtOrder)) {
            ProductionLantaNiaModel detailModel = dtOrder.get(0);
            result.add(new DetailPart(3, detailModel));
            result.add(new DetailPart(4, detailModel));
            dtMatch.clear();
            dtMatchs.clear();
            // The field is copied into a local non-null list, so allRecordsToShown gets an empty
            // list when the field is null. The table part at kind 6 is still added, holding no
            // rows.
            if (!DataUtil.isListEmpty(this.dtMatch)) {
                dtMatch.addAll(this.dtMatch);
            }
            dtMatchs.addAll(allRecordsToShown(dtMatch));

            result.add(new DetailPart(6, dtMatchs));

            if (!DataUtil.isListEmpty(cutUseLossInfo)) {
                // Each optional section is preceded by a heading item of kind 9 built from a label
                // string.
                result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                result.add(ProductionCutLosss.header(0));
                for (ProductionCutLosss s: cutUseLossInfo) {
                    s.setType(0);
                }
                result.addAll(cutUseLossInfo);
            }
            ArrayList<SimpleProductionProgressModel> progress = detailModel.progress;

            if (!DataUtil.isListEmpty(progress)) {
                result.addAll(progress);
            }
            // All three wash sections follow one pattern: a heading, a header row, the records
            // with type 0, then the bean's sum row. A section is skipped when its record list is
            // empty.
            if (!DataUtil.isListEmpty(washSend.list)) {
                result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                result.add(FlowWashRecord.headerSend(0));
                for (FlowWashRecord s: washSend.list) {
                    s.setItemType(0);
                }
                result.addAll(washSend.list);
                result.add(washSend.sumMaker(0));
            }
            if (!DataUtil.isListEmpty(washReturn.list)) {
                result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                result.add(FlowWashRecord.headerReturn(0));
                for (FlowWashRecord s: washReturn.list) {
                    s.setItemType(0);
                }
                result.addAll(washReturn.list);
                result.add(washReturn.sumMaker(0));
            }

            if (!DataUtil.isListEmpty(washBack.list)) {
                // Unlike the other headings, the wash-back heading is the styled text from
                // washBackAttr, which includes realBackInfo.
                result.add(InputItemListDesc.itemMaker(washBackAttr(), 9));

                result.add(FlowWashRecord.headerBack(0));
                for (FlowWashRecord s: washBack.list) {
                    s.setItemType(0);
                }
                result.addAll(washBack.list);
                result.add(washBack.sumMaker(0));
            }

            // The order-and-call block and the two fabric tables are each optional. The
            // input-and-use rows get no heading of their own, while the use-detail rows do.
            if (fabricInfo !=null) {
                FabricOrderAndCall orderAndCall = fabricInfo.orderAndCall;
                if (orderAndCall!=null) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.add(orderAndCall);
                }
                ArrayList<FabricTableUnit> inputAndUseList = fabricInfo.toInputAndUseList();
                if (!DataUtil.isListEmpty(inputAndUseList)) {
                    result.addAll(inputAndUseList);
                }
                ArrayList<FabricTableUnit> useDetailList = fabricInfo.toUseDetailList();
                if (!DataUtil.isListEmpty(useDetailList)) {
                    result.add(InputItemListDesc.itemMaker(new SpannableString(StringFogRuntime.b(new byte[]{})), 9));
                    result.addAll(useDetailList);
                }
            }

            ArrayList<OrderImage> orderImageList = detailModel.orderImageList;
            if (!DataUtil.isListEmpty(orderImageList)) {
                result.add(new DetailPart(7, orderImageList));
            }


            // Price groups are flattened depth first: each unit is followed by its class names.
            // autoLoadList attaches the entries of each class name as sub-items rather than adding
            // them to this list.
            ArrayList<ProductionDanPriceUnit> groupPrice = detailModel.groupPrice;
            if (!DataUtil.isListEmpty(groupPrice)) {
                for (ProductionDanPriceUnit info: groupPrice) {
                    groupPrices.add(info);
                    final List<ProductionDanPriceUnitClassName> className = info.className;
                    if (!DataUtil.isListEmpty(className)) {
                        for (ProductionDanPriceUnitClassName name: className) {
                            groupPrices.add(name);
                            name.autoLoadList();
                        }
                    }
                }
            }
            if (!DataUtil.isListEmpty(groupPrices)) {
                result.addAll(groupPrices);
            }
        }
        return result;
    }

    /**
     * Each entry is a label string followed by a value. Type 0 uses the order's cutQty, type 2
     * uses washSend.sumQty and washBack.washingQty, and type 3 uses washBack.sumQty. Other types
     * add no entries, which leaves the text empty.
     */
    public SpannableString sumInfoIn(int type) {
        ArrayList<String> sumInfo = new ArrayList<>();
        ProductionLantaNiaModel productionLantaNiaModel = dtOrder.get(0);
        if (type == 0) {//0裁剪相关和，1 发洗相关，2 洗回相关，3 洗退相关
            sumInfo.add(StringFogRuntime.b(new byte[]{}) + productionLantaNiaModel.cutQty);
        }
        if (type==2) {
            sumInfo.add(StringFogRuntime.b(new byte[]{})+washSend.sumQty);
            sumInfo.add(StringFogRuntime.b(new byte[]{})+washBack.washingQty);
        }
        if (type==3) {
            sumInfo.add(StringFogRuntime.b(new byte[]{})+washBack.sumQty);
        }

        StringBuffer total = new StringBuffer();
        // A separator goes only between entries. Two entries give value, separator, value, and a
        // single entry gets no separator.
        for (int i = 0;i<sumInfo.size();i++) {
            total.append(sumInfo.get(i));
            if (i!=sumInfo.size()-1) {
                total.append(StringFogRuntime.b(new byte[]{}));
            }
        }
        SpannableString spannableString = new SpannableString(total);
        int sumInfoColor = CC.blueText;
        ColorStateList colorStateList = ColorStateList.valueOf(sumInfoColor);
        // Bold text at 14dp converted to pixels, in CC.blueText. The font family and link color
        // are null.
        TextAppearanceSpan span = new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtil.dpToPx(14.0F),colorStateList, null);
        int squareRevokeIdx = 0;
        // The span covers the whole text from index 0. With INCLUSIVE_EXCLUSIVE, text later
        // inserted at the start takes the style, but text appended at the end does not.
        spannableString.setSpan(span,squareRevokeIdx, total.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The three wrappers call sumInfoIn with the fixed type codes 1, 2 and 3.
     */
    public SpannableString sumInfoInWash() {
        return sumInfoIn(1);
    }
    public SpannableString sumInfoInWashBack() {
        return sumInfoIn(2);
    }
    public SpannableString sumInfoInWashReturn() {
        return sumInfoIn(3);
    }

    /**
     * The first Element is a label with 15 and CC.black, the second is realBackInfo with 14 and
     * CC.googleRed. Both have the flag set to true, and DataUtil.buildSpannable joins them in that
     * order.
     */
    public SpannableString washBackAttr() {
        List<Element> ele = new ArrayList<>();
        final int defaultColor = CC.black;
        int blueSign = CC.googleRed;
        ele.add(new Element(StringFogRuntime.b(new byte[]{}),15,defaultColor,-1,true));
        ele.add(new Element(washBack.realBackInfo,14,blueSign,-1,true));
        return DataUtil.buildSpannable(ele);
    }
}
