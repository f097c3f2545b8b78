/*
 * Holds the per-stage data of one production flow and derives display and input data from it. The
 * data sits in public stage beans (order, plate stages, cut, sew, wash send/return/back, pack,
 * stock-out, archives) plus cutBranchList, where each branch carries its own cut, sew, wash and
 * pack beans keyed by cutId. Progress events are collected from each stage and sorted by index.
 * Per-factory remaining quantities, summary spans and size grids are built from flow-level or
 * branch-level beans. Several branch finders write flowId or cutId back into the records of the
 * bean they return, so callers get records stamped with their parent.
 */
package com.weltalia.cloth.entity.progress;

import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.CutTypeInputData;
import com.weltalia.cloth.entity.OutStockDetail;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.basic.ColorStringIdTag;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.clientplaceorder.clientPlaceOrderDetailModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.model.CreateFlowInputItem;
import com.weltalia.cloth.ui.home.flow.createfloworder.model.FowFabricInputData;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Every field is public and filled from outside, so each method works on whatever state callers
 * set. Most methods null-check a stage bean before reading it.
 */
public class FlowDetail {

    /**
     * Linear search of cut.list for the first record whose id equals the parsed cutId. It returns
     * null when cut or its list is null or nothing matches. Integer.parseInt runs only inside the
     * loop, so an empty list never parses, while a non-numeric id against a non-empty list throws
     * NumberFormatException.
     */
    private FlowCutRecord findCutRecordFromCutByCutId(String cutId) {
        if (cut != null && cut.list != null) {
            for (FlowCutRecord cutRecord : cut.list) {
                if (cutRecord.id == Integer.parseInt(cutId)) {
                    return cutRecord;
                }
            }
        }
        return null;
    }

    /**
     * Builds the edit form item from this flow. CreateFlowInputItem.create receives the order, the
     * finish-time object, the result of showChangePeimaBtnInMakeDan (always true) and false.
     * Fabric input is then derived from this whole flow, and the lock flag is set. Excipients are
     * added from excipientListToNewInstance, so the form gets items produced by copyNewInstace
     * rather than the elements of excipientList.
     */
    public CreateFlowInputItem flowDetailToUpdateInputItem(boolean oldBusiness, boolean showLock) {
        CreateFlowInputItem updateInputItem = CreateFlowInputItem.create(order, flowEtFinishTimeObj,
                showChangePeimaBtnInMakeDan(), false);

        updateInputItem.fabricInput = FowFabricInputData.fromFlowDetail(this, oldBusiness);
        updateInputItem.locked = showLock;

        updateInputItem.addExcipients(this.excipientListToNewInstance());
        return updateInputItem;
    }

    /**
     * Static builder of the size and quantity tag grid for a single PackItem. The item becomes one
     * FlowPackRecord, and fillCodeList gathers its codes. One row of size headers in a gray color
     * is built, then one row of pack quantities. The rows are reshaped by nmArrayToMnArray and
     * then measured and aligned with a 15-character name limit and pixel sizes converted from
     * 30sp, 15dp and 5sp.
     */
    public static List<List<StyledStringTag>> makePackPeimaAreaRecordListInPackReport(PackItem packItem) {
        List<List<StyledStringTag>> ret = new ArrayList<>();
        FlowPackRecord packRecord = packItem.toFlowPackRecord();
        List<FlowPackRecord> packRecords = Collections.singletonList(packRecord);

        int sizeItemColor = CC.getColor2(R.color.super_light_gray);

        ArrayList<String> codeList = PeimaAreaRecordListMaker.fillCodeList(null, null, packRecords,
                true);

        ConfigMaster.getInstance().isEnabled();

        ret.add(PeimaAreaRecordListMaker.makeSizeItems(codeList, false, sizeItemColor));

        // A singleton list is never empty, so the packRecord null test is what decides the row.
        // When toFlowPackRecord yields null, the grid holds only the size row.
        if (!DataUtil.isListEmpty(packRecords) && packRecord != null) {
            ret.add(PeimaAreaRecordListMaker.makePackItems(codeList, packRecord, false));
        }

        ret = PeimaAreaRecordListMaker.nmArrayToMnArray(ret);

        int maxNameLength = 15;
        DataUtil.measureAndAlignTags(ret, maxNameLength, DeviceUtil.spToPx(30), DeviceUtil.dpToPx(15),
                DeviceUtil.spToPx(5));

        return ret;
    }

    /**
     * Concatenates the first and then the second plate video lists, skipping a list that
     * isListEmpty reports empty. Both PlateVideo fields are dereferenced, so they must be set
     * before calling.
     */
    public ArrayList<UploadedVideo> allVideos() {
        ArrayList<UploadedVideo> videos = new ArrayList<>();
        if (!DataUtil.isListEmpty(plateVideoOnce.videos)) {
            videos.addAll(plateVideoOnce.videos);
        }

        if (!DataUtil.isListEmpty(plateVideoTwice.videos)) {
            videos.addAll(plateVideoTwice.videos);
        }
        return videos;
    }

    /**
     * Stage beans of the flow. The flow-level cut through pack beans are used when no cut branch
     * is selected.
     */
    public FlowOrderBean order;
    public FlowPlateFabricBean plateFabric;
    public FlowPlateCar plateCar;
    public FlowPlateShrinkBean plateShrink;
    public PlateVideo plateVideoOnce;
    public PlateVideo plateVideoTwice;
    public FlowPlatePatternBean platePattern;
    public FlowPlateMarkerBean plateMarker;
    public FlowQC qc;
    public FlowCutCommand cutCommand;
    public FlowCutBean cut;
    public FlowSewBean sew;
    public FlowSewSpec sewSpec;
    public FlowWashBean washSend;
    public FlowWashBean washReturn;
    public FlowWashBean washBack;
    public FlowPackBean pack;
    public FlowStockOut stockOut;
    public FlowArchiveBean archives;
    public FlowStartOrderBean startOrder;
    public ArrayList<SplitOrderModel> splitOrder; // 拆单 - 模块
    public ArrayList<ExciItem> excipientList;
    /**
     * The finders below search this list by cutId. getCutBranch treats a list with zero or one
     * item as having no branches to choose.
     */
    public ArrayList<CutBranchListItem> cutBranchList; // 裁床分支数据列表
    /**
     * Passed to CreateFlowInputItem.create when building the edit item.
     */
    public FlowFinishTime flowEtFinishTimeObj;
    public FlowDelivery deliveryOrder;
    public clientPlaceOrderDetailModel clientOrder;


    /**
     * Returns a record from cutRecord.copy() in which each item's cutQty takes its current qty.
     * Its qty is then replaced by the order quantity for the same code, taken from the first entry
     * of order.codeList. For example, an item with code M and qty 40, against an order entry M
     * with qty 50, ends with cutQty 40 and qty 50. When no order code matches, or the order has no
     * code list, qty stays equal to cutQty.
     */
    public FlowCutRecord autoChangeCutRecordByOrder(FlowCutRecord cutRecord) {
        List<PeimaBasicItem> basicInfo = null;
        {
            // The block limits orderPeimaBasic to this lookup. basicInfo stays null when there is
            // no order or no code list, and then only the cutQty copy happens.
            List<CutTypeInputData> orderPeimaBasic = order != null ? order.codeList : null;
            if (order != null && !DataUtil.isListEmpty(orderPeimaBasic)) {
                basicInfo = orderPeimaBasic.get(0).list;
            }
        }

        // All mutations below apply to the object returned by copy(), which is also what the
        // method returns.
        cutRecord = cutRecord.copy();

        for (PeimaBasicItem cutItem : cutRecord.list) {
            cutItem.cutQty = cutItem.qty; // 负责存储裁床数量

            if (basicInfo != null) {
                String cutCode = cutItem.code;
                for (PeimaBasicItem orderInfo : basicInfo) {
                    if (orderInfo.code.equals(cutCode)) {
                        cutItem.qty = orderInfo.qty;
                        // The first order entry with the same code wins, and later duplicates are
                        // ignored.
                        break;
                    }
                }
            }
        }
        return cutRecord;
    }

    /**
     * Constant true, so the edit item built in flowDetailToUpdateInputItem always gets true for
     * this flag.
     */
    public boolean showChangePeimaBtnInMakeDan() {
        return true;
    }

    // 包装撤销: 只剩最后一条包装记录时只能修改, 不能删除
    public boolean showPackDeleteButton() {
        return pack.list.size() > 1;
    }

    /**
     * For each factory tag, computes what is still outstanding from that factory. The total starts
     * from the quantities on wash-send records. It then subtracts quantities on wash-back records
     * and on wash-back defect records for the same factory, and is clamped at 0. Example: sent
     * 100, back 30, defects 5 gives 65; sent 20, back 30 gives 0. IDs are compared as text between
     * idString and the decimal form of the int, so "07" does not match 7. The output keeps the
     * input order, one tag per factory.
     */
    public Collection<QtyStringIdTag> autoHandleQtyInfoWashBack(ArrayList<StringIdTag> allFactoryNames) {
        ArrayList<QtyStringIdTag> ret = new ArrayList<>();
        for (StringIdTag stringIdTag : allFactoryNames) {
            String conditionId = stringIdTag.idString;
            int qtyWashReturn = 0;
            if (washSend != null && !DataUtil.isListEmpty(washSend.list)) {
                for (FlowWashRecord washBackRecord : washSend.list) {
                    int id = washBackRecord.washFactoryId;
                    int qty = washBackRecord.qty;
                    if (TextUtils.equals(conditionId, "" + id)) {
                        qtyWashReturn += qty;
                    }
                }
            }
            if (washBack != null) {
                if (!DataUtil.isListEmpty(washBack.list)) {
                    for (FlowWashRecord washBackRecord : washBack.list) {
                        int washFactoryId = washBackRecord.washFactoryId;
                        int qty = washBackRecord.qty;
                        if (TextUtils.equals(conditionId, "" + washFactoryId)) {
                            qtyWashReturn -= qty;
                        }
                    }
                }
                // Defect records are matched on fId, while wash records are matched on
                // washFactoryId.
                if (!DataUtil.isListEmpty(washBack.defectList)) {
                    for (FlowDefectiveRecord defectiveRecord : washBack.defectList) {
                        int id = defectiveRecord.fId;
                        int qty = defectiveRecord.qty;
                        if (TextUtils.equals(conditionId, "" + id)) {
                            qtyWashReturn -= qty;
                        }
                    }
                }
            }
            qtyWashReturn = Math.max(qtyWashReturn, 0);
            QtyStringIdTag qtyStringIdTag = QtyStringIdTag.maker(stringIdTag, qtyWashReturn);

            ret.add(qtyStringIdTag);
        }

        return ret;
    }

    /**
     * Per factory tag, computes the quantity on wash-back records minus the quantity on
     * wash-return records, clamped at 0. Example: back 60 and returned 20 gives 40; returned 70
     * gives 0. Missing beans or empty lists contribute nothing.
     */
    public Collection<QtyStringIdTag> autoHandleQtyInfoInBackReturn(ArrayList<StringIdTag> allFactoryNames) {
        ArrayList<QtyStringIdTag> ret = new ArrayList<>();
        for (StringIdTag stringIdTag : allFactoryNames) {
            String washFactoryId = stringIdTag.idString;
            int qtyWashBackReturn = 0;
            if (washReturn != null && !DataUtil.isListEmpty(washReturn.list)) {
                for (FlowWashRecord washReturnRecord : washReturn.list) {
                    int id = washReturnRecord.washFactoryId;
                    int qty = washReturnRecord.qty;
                    if (TextUtils.equals(washFactoryId, "" + id)) {
                        qtyWashBackReturn -= qty;
                    }
                }
            }
            if (washBack != null && !DataUtil.isListEmpty(washBack.list)) {
                for (FlowWashRecord washBackRecord : washBack.list) {
                    int id = washBackRecord.washFactoryId;
                    int qty = washBackRecord.qty;
                    if (TextUtils.equals(washFactoryId, "" + id)) {
                        qtyWashBackReturn += qty;
                    }
                }
            }

            qtyWashBackReturn = Math.max(qtyWashBackReturn, 0);

            QtyStringIdTag qtyStringIdTag = QtyStringIdTag.maker(stringIdTag, qtyWashBackReturn);
            // Each tag's textChain is replaced by the string from StringFogRuntime.b, whatever the
            // quantity.
            qtyStringIdTag.textChain = StringFogRuntime.b(new byte[]{});
            ret.add(qtyStringIdTag);
        }

        return ret;
    }

    /**
     * Rebuilds the adapter list in place. The order header comes first as DetailPart type 0. Next
     * come the items of the first plateCar.infoList entry, each marked with itemtype 2, or a mock
     * list when that entry has none. A DetailPart of type 4 with an empty StringIdTag closes the
     * list. The list is cleared first because callers pass a reused list. plateCar must be set and
     * hold at least one infoList entry.
     */
    public void createPlateCarPreviewItems(ArrayList<MultiItemEntity> listData) {
        listData.clear();
        listData.add(new DetailPart(0, order));
        List<PlateCarSubListItem> formalCar = plateCar.infoList.get(0).list;
        if (!DataUtil.isListEmpty(formalCar)) {
            for (PlateCarSubListItem plateCarItem : formalCar) {
                plateCarItem.itemtype = 2;
                listData.add(plateCarItem);
            }
        } else {
            List<PlateCarSubListItem> plateCarSubListItems = PlateCarSubListItem.createMockList();
            listData.addAll(plateCarSubListItems);
        }
        listData.add(new DetailPart(4, new StringIdTag()));
    }

    /**
     * Collects timeline events from every stage that exists and whose showNode is true. order and
     * startOrder only need to be non-null. For cutBranchId -1, the flow-level cut through pack
     * beans are used. For any other id, the beans of each branch whose cutId matches are used
     * instead. Stages append in any order, because the final sort by index sets the shown
     * sequence.
     */
    public ArrayList<FlowProgressEvent> getProgressPreviewBasic(int cutBranchId, boolean withColorAndSize) {
        ArrayList<FlowProgressEvent> eventIterator = new ArrayList<>();

        if (order != null) {
            order.getProgressPreviewBasic(eventIterator);
        }
        if (startOrder != null) {
            startOrder.getProgressPreviewBasic(eventIterator);
        }
        if (plateVideoOnce != null && plateVideoOnce.showNode()) {
            plateVideoOnce.getProgressPreviewBasic(eventIterator);
        }
        if (deliveryOrder != null && deliveryOrder.showNode()) {
            deliveryOrder.getProgressPreviewBasic(eventIterator);
        }
        if (plateFabric != null && plateFabric.showNode()) {
            plateFabric.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (plateCar != null && plateCar.showNode()) {
            plateCar.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (plateShrink != null && plateShrink.showNode()) {
            plateShrink.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (plateVideoTwice != null && plateVideoTwice.showNode()) {
            plateVideoTwice.getProgressPreviewBasic(eventIterator);
        }
        if (platePattern != null && platePattern.showNode()) {
            platePattern.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (plateMarker != null && plateMarker.showNode()) {
            plateMarker.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (qc != null && qc.showNode()) {
            qc.getProgressPreviewBasic(eventIterator, withColorAndSize);
        }
        if (cutCommand != null && cutCommand.showNode()) {
            cutCommand.getProgressPreviewBasic(eventIterator);
        }
        // cutBranchList is dereferenced on this path, so a branch id requires the list to be set.
        // A branch id with no matching item yields no cut-to-pack events at all.
        if (cutBranchId != -1) {
            ArrayList<CutBranchListItem> cutBranchListItems = cutBranchList;
            for (CutBranchListItem cutBranchListItem : cutBranchListItems) {
                int cutId = cutBranchListItem.cutId;
                if (cutId == cutBranchId) {
                    FlowCutBean cut = cutBranchListItem.cut;
                    if (cut != null && cut.showNode()) {
                        cutBranchListItem.cut.getProgressPreviewBasic(eventIterator, withColorAndSize);
                    }
                    FlowSewSpec sewSpec = cutBranchListItem.sewSpec;
                    if (sewSpec != null && sewSpec.showNode()) {
                        cutBranchListItem.sewSpec.getProgressPreviewBasic(eventIterator);
                    }
                    FlowSewBean sew = cutBranchListItem.sew;
                    if (sew != null && sew.showNode()) {
                        cutBranchListItem.sew.getProgressPreviewBasic(eventIterator, withColorAndSize);
                    }
                    FlowWashBean washSend = cutBranchListItem.washSend;
                    if (washSend != null && washSend.showNode()) {
                        cutBranchListItem.washSend.getProgressPreviewBasic(eventIterator, withColorAndSize);
                    }
                    FlowWashBean washReturn = cutBranchListItem.washReturn;
                    if (washReturn != null && washReturn.showNode()) {
                        cutBranchListItem.washReturn.getProgressPreviewBasic(eventIterator, withColorAndSize);
                    }
                    FlowWashBean washBack = cutBranchListItem.washBack;
                    if (washBack != null && washBack.showNode()) {
                        // Wash back uses getWashBackPreviewBasic, while the other wash stages use
                        // getProgressPreviewBasic.
                        cutBranchListItem.washBack.getWashBackPreviewBasic(eventIterator, withColorAndSize);
                    }
                    FlowPackBean pack = cutBranchListItem.pack;
                    if (pack != null && pack.showNode()) {
                        // The pack event receives the tail-quantity text for this branch only,
                        // while the flow-level path below passes -1 for the sum over all branches.
                        cutBranchListItem.pack.getProgressPreviewBasic(eventIterator, withColorAndSize, packTailQtyText(cutBranchId));
                    }
                }
            }
        } else {
            if (cut != null && cut.showNode()) {
                cut.getProgressPreviewBasic(eventIterator, withColorAndSize);
            }
            if (sewSpec != null && sewSpec.showNode()) {
                sewSpec.getProgressPreviewBasic(eventIterator);
            }
            if (sew != null && sew.showNode()) {
                sew.getProgressPreviewBasic(eventIterator, withColorAndSize);
            }
            if (washSend != null && washSend.showNode()) {
                washSend.getProgressPreviewBasic(eventIterator, withColorAndSize);
            }
            if (washReturn != null && washReturn.showNode()) {
                washReturn.getProgressPreviewBasic(eventIterator, withColorAndSize);
            }
            if (washBack != null && washBack.showNode()) {
                washBack.getWashBackPreviewBasic(eventIterator, withColorAndSize);
            }
            if (pack != null && pack.showNode()) {
                pack.getProgressPreviewBasic(eventIterator, withColorAndSize, packTailQtyText(-1));
            }
        }

        // Collections.sort is stable, so events with equal index keep the order in which the
        // stages appended them.
        Collections.sort(eventIterator, new Comparator<FlowProgressEvent>() {
            @Override
            public int compare(FlowProgressEvent o1, FlowProgressEvent o2) {
                return o1.index - o2.index;
            }
        });

        return eventIterator;
    }

    /**
     * 包尾数量展示文案：无数据或合计为 0 时为空串。
     * 单 cutBranch / 全 cutBranch 均基于 {@link FlowPackTailQty} 汇总。
     */
    public String packTailQtyText(int cutBranchId) {
        String total;
        // For a single branch, the tail quantities of that branch's pack are collected and
        // formatted by plainText. The lookup also stamps cutId and flowId on its pack records. For
        // all branches, the tail quantities of every branch are summed, and a sum of 0 becomes an
        // empty text.
        if (cutBranchId != -1) {
            FlowPackBean packBean = findPackFromCutBranchListByCutId("" + cutBranchId);
            total = FlowPackTailQty.plainText(FlowPackTailQty.collectWithPack(packBean), false);
        } else {
            int sum = FlowPackTailQty.sum(FlowPackTailQty.collectWithBeds(cutBranchList));
            total = sum == 0 ? "" : String.valueOf(sum);
        }
        // Only a non-empty total gets the StringFogRuntime prefix, so callers can test the result
        // with isEmpty.
        return total.isEmpty() ? "" : StringFogRuntime.b(new byte[]{}) + total;
    }

    /**
     * Five wrappers map to levels 0 to 4 of sumInfoIn. Each level adds segments to those of the
     * levels below it, except that level 4 (pack) leaves out the sew segment.
     */
    public SpannableString sumInfoInSew(int cutId) {
        return sumInfoIn(0, cutId);
    }

    public SpannableString sumInfoInWash(int cutId) {
        return sumInfoIn(1, cutId);
    }

    public SpannableString sumInfoInWashBack(int cutId) {
        return sumInfoIn(2, cutId);
    }

    public SpannableString sumInfoInWashReturn(int cutId) {
        return sumInfoIn(3, cutId);
    }

    public SpannableString sumInfoInPack(int cutId) {
        return sumInfoIn(4, cutId);
    }


    /**
     * Builds a one-line summary from labelled segments. Level 0 and up gives the cut total. Levels
     * 1 to 3 add the sew breakdown. Level 2 and up adds the wash-send total and any defects. Level
     * 3 and up adds the wash-back total and any wash-return total. Each segment starts with a
     * StringFogRuntime string, segments are joined by another, and the whole text gets one bold,
     * 14dp, colored TextAppearanceSpan.
     */
    public SpannableString sumInfoIn(int level, int cutId) {
        ArrayList<String> info = new ArrayList<>();
        if (level >= 0) {
            FlowCutBean localCut = this.cut;
            // Here cutId 0, not -1, selects the flow-level beans. Any other id tries the branch
            // bean and falls back to the flow-level bean when no branch matches.
            if (cutId != 0) {
                FlowCutBean cutOfKuan = findCutFromCutBranchListByCutId("" + cutId);
                if (cutOfKuan != null) {
                    localCut = cutOfKuan;
                }
            }
            info.add(StringFogRuntime.b(new byte[]{}) + localCut.sumQty);
        }
        if (level >= 1) {
            boolean isPack = level == 4;//特殊处理
            if (!isPack) {
                FlowSewBean localSew = this.sew;
                if (cutId != 0) {
                    FlowSewBean sewOfKUan = findSewFromCutBranchListByCutId("" + cutId);
                    if (sewOfKUan != null) {
                        localSew = sewOfKUan;
                    }
                }

                List<FlowSewRecord> sewListLocal = localSew.list;
                int outtieQty = 0;
                int nonOuttieQty = 0;
                // Sew records are split into two sums by outtie(), each adding up sewQty.
                if (!DataUtil.isListEmpty(sewListLocal)) {
                    for (FlowSewRecord sewRecord : sewListLocal) {
                        if (sewRecord.outtie()) {
                            outtieQty += sewRecord.sewQty;
                        } else {
                            nonOuttieQty += sewRecord.sewQty;
                        }
                    }
                }
                // With neither sum, only the label is added. With one sum, that sum alone is
                // shown. With both, the bean's sumQty is followed by the non-outtie and outtie
                // parts. Example: non-outtie 30 and outtie 20 give a segment built from sumQty,
                // then 30, then 20, plus the closing string.
                if (nonOuttieQty == 0 && outtieQty == 0) {
                    info.add(StringFogRuntime.b(new byte[]{}));
                } else if (nonOuttieQty == 0) {
                    info.add(StringFogRuntime.b(new byte[]{}) + outtieQty);
                } else if (outtieQty == 0) {
                    info.add(StringFogRuntime.b(new byte[]{}) + nonOuttieQty);
                } else {
                    info.add(StringFogRuntime.b(new byte[]{}) + localSew.sumQty
                            + StringFogRuntime.b(new byte[]{}) + nonOuttieQty
                            + StringFogRuntime.b(new byte[]{}) + outtieQty
                            + StringFogRuntime.b(new byte[]{}));
                }
            }
        }
        if (level >= 2) {
            FlowWashBean localWashSend = this.washSend;
            if (cutId != 0) {
                FlowWashBean sendWashOfKuan = findWashSendFromCutBranchListByCutId("" + cutId);
                if (sendWashOfKuan != null) {
                    localWashSend = sendWashOfKuan;
                }
            }
            info.add(StringFogRuntime.b(new byte[]{}) + localWashSend.sumQty);
            int defectQty = 0;
            if (!DataUtil.isListEmpty(localWashSend.defectList)) {
                for (FlowDefectiveRecord defectiveRecord : localWashSend.defectList) {
                    defectQty += defectiveRecord.qty;
                }
            }
            // A defect segment appears only when the defect quantities on wash send add up to
            // something other than 0.
            if (defectQty != 0) {
                info.add(StringFogRuntime.b(new byte[]{}) + defectQty);
            }
        }
        if (level >= 3) {
            FlowWashBean localWashBack = this.washBack;
            if (cutId != 0) {
                FlowWashBean backWashOfKuan = findWashBackFromCutBranchListByCutId("" + cutId);
                if (backWashOfKuan != null) {
                    localWashBack = backWashOfKuan;
                }
            }
            info.add(StringFogRuntime.b(new byte[]{}) + localWashBack.sumQty);

            FlowWashBean localWashReturn = this.washReturn;
            if (cutId != 0) {
                FlowWashBean returnWashOfKuan = findWashReturnFromCutBranchListByCutId("" + cutId);
                if (returnWashOfKuan != null) {
                    localWashReturn = returnWashOfKuan;
                }
            }
            int sumQtyReturn = localWashReturn.sumQty;
            // The wash-return segment appears only for a positive total, whereas the wash-back
            // total is always shown from level 3 up.
            if (sumQtyReturn > 0) {
                info.add(StringFogRuntime.b(new byte[]{}) + localWashReturn.sumQty);
            }
        }

        StringBuffer stringbuffer = new StringBuffer();
        // The separator goes between segments only, so a single segment has none.
        for (int i = 0; i < info.size(); i++) {
            stringbuffer.append(info.get(i));
            if (i != info.size() - 1) {
                stringbuffer.append(StringFogRuntime.b(new byte[]{}));
            }
        }

        SpannableString spannableString = new SpannableString(stringbuffer);
        int style = 1;
        int textColor = CC.blueText;
        TextAppearanceSpan blueSpan = new TextAppearanceSpan(null, style, DeviceUtil.dpToPx(14), ColorStateList.valueOf(textColor), null);
        // Style 1 is Typeface.BOLD, and the size is in pixels from dpToPx(14). The span covers the
        // whole text, from 0 to its full length.
        spannableString.setSpan(blueSpan, 0, stringbuffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * 根据裁床id查找裁床
     *
     * @param cutId 裁床 id
     * @return 对应裁床
     */
    public FlowCutBean findCutFromCutBranchListByCutId(String cutId) {
        // The first branch with a matching cutId wins. A null list or an empty cutId returns null
        // without parsing, and a non-numeric cutId throws NumberFormatException once a branch is
        // compared. Each record of the found cut is stamped with the bean's id as flowId, which
        // changes the shared records.
        FlowCutBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    ret = cutData.cut;
                    break;
                }
            }
        }
        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowCutRecord cutRecord : ret.list) {
                cutRecord.flowId = ret.id;
            }
        }
        return ret;
    }

    public FlowSewBean findSewFromCutBranchListByCutId(String cutId) {
        FlowSewBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            // 取最后一个匹配项
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    // Unlike the other finders there is no break, and the matched bean's records
                    // get the parsed cutId rather than a flowId.
                    ret = cutData.sew;
                }
            }
        }

        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowSewRecord sewRecord : ret.list) {
                sewRecord.cutId = Integer.parseInt(cutId);

            }
        }
        return ret;
    }

    /**
     * First matching branch. Its pack records get both the parsed cutId and the bean's id as
     * flowId.
     */
    public FlowPackBean findPackFromCutBranchListByCutId(String cutId) {
        FlowPackBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    ret = cutData.pack;
                    break;
                }
            }
        }
        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowPackRecord packRecord : ret.list) {
                packRecord.cutId = Integer.parseInt(cutId);
                packRecord.flowId = ret.id;
            }
        }

        return ret;
    }

    /**
     * Returns the cutId of the first branch whose wash-return list (when isReturnWash) or
     * wash-back list holds a record with this id. It returns an empty string when nothing matches
     * or the inputs are missing.
     */
    public String findCutIdInCutBranchListByWashRecordId(String recordId, boolean isReturnWash) {
        String ret = "";
        if (cutBranchList != null && !TextUtils.isEmpty(recordId)) {
            int recordIdInt = Integer.parseInt(recordId);
            for (CutBranchListItem listItem : cutBranchList) {
                FlowWashBean washBack = isReturnWash ? listItem.washReturn : listItem.washBack;
                if (washBack != null && !DataUtil.isListEmpty(washBack.list)) {
                    for (FlowWashRecord record : washBack.list) {
                        if (record.id == recordIdInt) {
                            return String.valueOf(listItem.cutId);
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * First matching branch. Its wash-back records get the bean's id as flowId.
     */
    public FlowWashBean findWashBackFromCutBranchListByCutId(String cutId) {
        FlowWashBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    ret = cutData.washBack;
                    break;
                }
            }
        }

        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowWashRecord washRecord : ret.list) {
                washRecord.flowId = ret.id;
            }
        }
        return ret;
    }

    /**
     * First matching branch. Its wash-return records get the bean's id as flowId.
     */
    public FlowWashBean findWashReturnFromCutBranchListByCutId(String cutId) {
        FlowWashBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    ret = cutData.washReturn;
                    break;
                }
            }
        }

        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowWashRecord washRecord : ret.list) {
                washRecord.flowId = ret.id;
            }
        }
        return ret;
    }

    /**
     * Besides stamping flowId, this finder calls syncCutColorInfoFromCutBean on the matched
     * branch, so looking up wash send also updates that branch item.
     */
    public FlowWashBean findWashSendFromCutBranchListByCutId(String cutId) {
        FlowWashBean ret = null;
        if (cutBranchList != null && !TextUtils.isEmpty(cutId)) {
            for (CutBranchListItem cutData : cutBranchList) {
                if (cutData.cutId == Integer.parseInt(cutId)) {
                    ret = cutData.washSend;
                    cutData.syncCutColorInfoFromCutBean();
                    break;
                }
            }
        }

        if (ret != null && !DataUtil.isListEmpty(ret.list)) {
            for (FlowWashRecord washRecord : ret.list) {
                washRecord.flowId = ret.id;
            }
        }
        return ret;

    }

    /**
     * Copies cutNo and sizeListShown onto each flow-level pack record from the input entry that
     * findPackInputData matches by record id. Records without a match keep their values, and
     * nothing happens when pack, its list or the input list is missing or empty.
     */
    public void fillSizeListShownFromInputDatasToPackRecord(List<CutInputData> cutInputList) {
        if (pack != null && !DataUtil.isListEmpty(cutInputList) && !DataUtil.isListEmpty(pack.list)) {
            for (FlowPackRecord packRecord : pack.list) {
                CutInputData cutInputDataFindResult = CutInputData.findPackInputData(cutInputList,
                        packRecord.id);
                if (cutInputDataFindResult != null) {
                    packRecord.cutNo = cutInputDataFindResult.cutNo;
                    packRecord.sizeListShown = cutInputDataFindResult.list;
                }
            }
        }
    }

    /**
     * Parses the id only when wash send has records, so a non-numeric id throws only then. The two
     * finders below parse first and throw even for an empty list.
     */
    public FlowWashRecord findRecordFromSendWashByRecordId(String recordIdStr) {
        FlowWashRecord r = null;
        if (washSend != null && !DataUtil.isListEmpty(washSend.list)) {
            int recordId = Integer.parseInt(recordIdStr);
            for (FlowWashRecord record : washSend.list) {
                if (record.id == recordId) {
                    r = record;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Searches the flow-level pack.list, comparing the given id text with the decimal form of each
     * record id. The first match is returned, or null when nothing matches.
     */
    public FlowPackRecord findPackRecordFromCutBranchListByPackId(String packIdStr) {

        if (pack != null && !DataUtil.isListEmpty(pack.list)) {
            for (FlowPackRecord record : pack.list) {
                if (TextUtils.equals(packIdStr, "" + record.id)) {
                    return record;
                }
            }
        }
        return null;
    }

    /**
     * Linear search of washReturn.list for the first record with this id, or null.
     */
    public FlowWashRecord findRecordFromWashReturnByRecordId(String recordIdStr) {
        int recordId = Integer.parseInt(recordIdStr);
        FlowWashRecord r = null;
        if (washReturn != null && !DataUtil.isListEmpty(washReturn.list)) {
            for (FlowWashRecord record : washReturn.list) {
                if (record.id == recordId) {
                    r = record;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Linear search of washBack.list for the first record with this id, or null.
     */
    public FlowWashRecord findRecordFromWashBackByRecordId(String recordIdStr) {
        int recordId = Integer.parseInt(recordIdStr);
        FlowWashRecord r = null;
        if (washBack != null && !DataUtil.isListEmpty(washBack.list)) {
            for (FlowWashRecord record : washBack.list) {
                if (record.id == recordId) {
                    r = record;
                    break;
                }
            }
        }
        return r;
    }

    /**
     * Never returns null. When there are no plate fabric records, a newly created empty record is
     * returned instead of the first one.
     */
    public FlowPlateFabricRecord findFirstPlateRecord() {
        FlowPlateFabricRecord ret = new FlowPlateFabricRecord();
        if (plateFabric != null && plateFabric.list != null) {
            if (plateFabric.list.size() > 0) {
                ret = plateFabric.list.get(0);
            }
        }
        return ret;
    }

    /**
     * Same selection as findFirstPlateRecord: the first plate fabric record, or a new empty
     * record.
     */
    public FlowPlateFabricRecord offerFabricRecordToInput() {
        FlowPlateFabricRecord ret = new FlowPlateFabricRecord();
        if (plateFabric != null && plateFabric.list != null) {
            if (plateFabric.list.size() > 0) {
                ret = plateFabric.list.get(0);
            }
        }
        return ret;
    }

    /**
     * Returns a new list, never null, of the items produced by copyNewInstace, in the same order.
     * It is empty when excipientList is null or empty.
     */
    public ArrayList<ExciItem> excipientListToNewInstance() {
        ArrayList<ExciItem> ret = new ArrayList<>();
        if (!DataUtil.isListEmpty(this.excipientList)) {
            for (ExciItem item : this.excipientList) {
                ExciItem newGood = item.copyNewInstace();
                ret.add(newGood);
            }
        }
        return ret;
    }

    /**
     * Like excipientListToNewInstance, but each produced item is also passed through
     * toNewAddState.
     */
    public ArrayList<ExciItem> excipientListToNewAddState() {
        ArrayList<ExciItem> ret = new ArrayList<>();
        if (!DataUtil.isListEmpty(this.excipientList)) {
            for (ExciItem item : this.excipientList) {
                ExciItem newAddExciItem = item.copyNewInstace().toNewAddState();
                ret.add(newAddExciItem);
            }
        }
        return ret;
    }

    /**
     * Maps each excipient through noQtyItem into a new list, empty when there are none.
     */
    public List<ExciItem> handleExciList() {
        ArrayList<ExciItem> ret = new ArrayList<>();
        if (!DataUtil.isListEmpty(this.excipientList)) {
            for (ExciItem item : this.excipientList) {
                ret.add(item.noQtyItem());
            }
        }
        return ret;
    }

    /**
     * Takes the number of the first pattern record, or empty text when there is none. platePattern
     * itself must be set.
     */
    public String getShowPatterNo() {
        String patternNo;
        if (!DataUtil.isListEmpty(platePattern.list)) {
            patternNo = platePattern.list.get(0).platePatternNo;
        } else {
            patternNo = "";
        }
        // 版型单无编号时取档案编号
        if (TextUtils.isEmpty(patternNo) && archives != null && archives.patternNo != null) {
            return archives.patternNo;
        }
        return patternNo;
    }

    /**
     * Defaults splitPage to false.
     */
    public List<List<StyledStringTag>> makePeimaAreaRecordList() {
        return makePeimaAreaRecordList(false);
    }

    /**
     * Passes the client order's code list when a client order exists, else null, together with the
     * split orders, to the PeimaAreaRecordListMaker builder.
     */
    public List<List<StyledStringTag>> makePeimaAreaRecordList(boolean splitPage) {
        ArrayList clientCodeList = clientOrder != null ? clientOrder.codeList : null;
        return PeimaAreaRecordListMaker.maker(order, cut, pack, stockOut)
                .withClientOrder(clientCodeList)
                .withSplitOrder(splitOrder)
                .makePeimaAreaRecordList(splitPage);
    }

    /**
     * Returns an empty grid when the order, its first code list or the cut list is missing.
     * order.codeList.get(0) needs a non-empty list. Otherwise it builds the same two-row grid as
     * the static variants, with a blue header color, true flags and larger sizes from 40sp and
     * 20dp. When the pack id is not found, only the size row is built.
     */
    public List<List<StyledStringTag>> makePackPeimaAreaRecordList(String packRecordIdStr) {
        List<List<StyledStringTag>> ret = new ArrayList<>();

        if (order == null ||
                order.codeList == null ||
                order.codeList.get(0).list == null ||
                cut == null ||
                cut.list == null) {
            return ret;
        }

        CutTypeInputData firstCodeList = order.codeList.get(0);

        FlowPackRecord packRecord = findPackRecordFromCutBranchListByPackId(packRecordIdStr);
        List<FlowPackRecord> packRecords = Collections.singletonList(packRecord);

        int sizeItemColor = CC.getColor2(R.color.qmui_config_color_50_blue);

        ArrayList<String> codeList = PeimaAreaRecordListMaker.fillCodeList(null, null, packRecords,
                true);


        ret.add(PeimaAreaRecordListMaker.makeSizeItems(codeList, true, sizeItemColor));
        ConfigMaster.getInstance().isEnabled();

        if (!DataUtil.isListEmpty(packRecords) && packRecord != null) {
            ret.add(PeimaAreaRecordListMaker.makePackItems(codeList, packRecord, true));
        }

        ret = PeimaAreaRecordListMaker.nmArrayToMnArray(ret);

        int maxNameLength = 15;
        DataUtil.measureAndAlignTags(ret, maxNameLength, DeviceUtil.spToPx(40), DeviceUtil.dpToPx(20),
                DeviceUtil.spToPx(5));

        return ret;
    }

    /**
     * @param outStockDetail 出货详情记录
     * @return 处理后的peimaList
     */
    public static List<List<StyledStringTag>> makePeimaAreaRecordListFromOutStockDetail(OutStockDetail outStockDetail) {
        List<List<StyledStringTag>> ret = new ArrayList<>();

        FlowPackRecord packRecord = outStockDetail.toMockFlowPackRecord();
        List<FlowPackRecord> packRecords = Collections.singletonList(packRecord);

        int sizeItemColor = CC.getColor2(R.color.super_light_gray);

        ArrayList<String> codeList = PeimaAreaRecordListMaker.fillCodeList(null, null, packRecords,
                true);


        ret.add(PeimaAreaRecordListMaker.makeSizeItems(codeList, false, sizeItemColor));

        if (!DataUtil.isListEmpty(packRecords) && packRecord != null) {
            ret.add(PeimaAreaRecordListMaker.makePackItems(codeList, packRecord, false));
        }

        ret = PeimaAreaRecordListMaker.nmArrayToMnArray(ret);

        int maxNameLength = 15;
        DataUtil.measureAndAlignTags(ret, maxNameLength, DeviceUtil.spToPx(30), DeviceUtil.dpToPx(15),
                DeviceUtil.spToPx(5));

        return ret;
    }

    /**
     * Prefers the cut record's first fabric, else the first plate fabric record, else an empty
     * record. findFirstPlateRecord runs even when the cut record supplies the result.
     */
    public FlowPlateFabricRecord findProperFabricRecordFromCutRecord(FlowCutRecord cutRecord) {
        FlowPlateFabricRecord ret = findFirstPlateRecord();
        if (cutRecord != null && cutRecord.fabricList != null) {
            if (cutRecord.fabricList.size() > 0) {
                ret = cutRecord.fabricList.get(0);
            }
        }
        return ret;
    }

    /**
     * With an empty cutId, all flow-level cut records are used; otherwise only the record whose id
     * matches. Each record's cutNo is followed by a StringFogRuntime separator, and deleteCharAt
     * then drops the final character of the built text.
     */
    public String cutNoString(String cutId) {
        ArrayList<FlowCutRecord> records = new ArrayList<>();
        if (TextUtils.isEmpty(cutId)) {
            if (cut != null && cut.list != null) {
                records.addAll(cut.list);
            }
        } else {
            if (cut != null && cut.list != null) {
                FlowCutRecord result = findCutRecordFromCutByCutId(cutId);
                if (result != null) {
                    records.add(result);
                }
            }
        }
        StringBuilder builder = new StringBuilder();

        for (FlowCutRecord cutRecord : records) {
            builder.append(cutRecord.cutNo).append(StringFogRuntime.b(new byte[]{}));
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Returns null when there are zero or one branches. Otherwise it returns one tag per branch,
     * selected and filled blue when its cutId equals currentCutId, and white when not. Example:
     * branches 11 and 12 with current 12 give [all, 11, 12], with 12 selected.
     */
    public ArrayList<ColorStringIdTag> getCutBranch(int currentCutId) {
        if (DataUtil.isListEmpty(cutBranchList) || cutBranchList.size() == 1) {
            return null;
        }
        ArrayList<ColorStringIdTag> ret = new ArrayList<>();

        for (CutBranchListItem cutBranch : cutBranchList) {
            ColorStringIdTag colorTag = new ColorStringIdTag();
            StringIdTag stringIdTag = new StringIdTag();

            stringIdTag.idString = "" + cutBranch.cutId;
            stringIdTag.name = cutBranch.cutNo;
            stringIdTag.setSelected(cutBranch.cutId == currentCutId);
            colorTag.tag = stringIdTag;
            colorTag.fillColor = stringIdTag.isSelected() ?
                    CC.blueNew : CC.bgWhite;
            colorTag.strokeColor = CC.blueNew;
            colorTag.textColor = CC.black;

            ret.add(colorTag);
        }

        // The id and name of the all-branches tag both come from StringFogRuntime strings. It is
        // selected only for currentCutId -1, the same value getProgressPreviewBasic treats as all
        // branches.
        StringIdTag allTag = new StringIdTag(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}));
        allTag.setSelected(currentCutId == -1);

        ColorStringIdTag colorTag = new ColorStringIdTag();
        colorTag.tag = allTag;
        colorTag.fillColor = allTag.isSelected() ?
                CC.blueNew : CC.bgWhite;
        colorTag.strokeColor = CC.blueNew;
        colorTag.textColor = CC.black;

        // Inserted at index 0, so the all-branches tag comes before every branch tag.
        ret.add(0, colorTag);

        return ret;
    }

    /**
     * @param cutId 裁床 id
     * @return 裁床数量减去车缝数量，最小为 0
     */
    @NonNull
    public int calcToSewQtyImpl(String cutId) {
        // Both lookups stamp the found records as a side effect, and a missing bean counts as 0.
        // Example: cut total 120 with sew total 90 gives 30, and sew 130 gives 0.
        FlowCutBean cutBean = findCutFromCutBranchListByCutId(cutId);
        FlowSewBean sewFromCutById = findSewFromCutBranchListByCutId(cutId);
        int cutTotalQty = (cutBean != null) ? cutBean.sumQty : 0;
        int ownerSewQty = (sewFromCutById != null) ? sewFromCutById.sumQty : 0;
        return Math.max(cutTotalQty - ownerSewQty, 0);
    }
}
