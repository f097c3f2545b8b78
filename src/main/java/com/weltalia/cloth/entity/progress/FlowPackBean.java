/*
 * Holds one process step of a cut's progress, together with its pack records, and turns them into
 * display data. getImages converts the uploaded images once into the cached orderImages list, and
 * updateImg replaces both the images and that cache from another bean. getProgressPreviewBasic
 * picks a title color from flowStatus and builds a styled title. It joins one sub-line per
 * FlowPackRecord, taken from subInfo or subInfoSimple, and appends a single FlowProgressEvent to
 * the caller's list. Duplicate checks and id lookups are delegated to the records in list.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlowPackBean {
    public int id;
    public int cutId;
    public int sumQty;
    public String flowName;
    public int flowStatus;
    public String flowDiffTime;
    public String flowDiffQty;
    public String flowFinishTime;
    public String flowEtFinishTime;//预计完成
    public int etDay;
    public String flowOverEarlyDay;
    public String cutNo;
    public List<FlowPackRecord> list;
    public int restPackQty;
    public int flowIndex;
    public String packGuid;
    public List<UploadedImage> images;
    /**
     * Cache of converted images; getImages fills it and updateImg rebuilds it, so only those two
     * methods should write to it.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    /**
     * showNode returns true only for 0; any other value hides the node.
     */
    public int showStatus;//0 means the node is shown


    public List<OrderImage> getImages() {
        // Conversion runs only while the cache is empty, so a later change to images is not picked
        // up unless updateImg clears the cache first; with null images an empty list is returned.
        if (DataUtil.isListEmpty(orderImages) && images != null) {
            for (UploadedImage uploadedImage : images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
        }
        return orderImages;
    }

    public void updateImg(FlowPackBean flowPackBean) {
        this.packGuid = flowPackBean.packGuid;
        this.images = flowPackBean.images;
        // Cleared before refilling so conversions of the old images never mix with the new ones;
        // null images leave the cache empty.
        orderImages.clear();
        if (this.images != null) {
            for (UploadedImage uploadedImage : images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
        }
    }

    /**
     * Totals packQty and packErrQty over list, e.g. records 10/1 and 5/0 give "15" and "1"; sew,
     * wash and fabric error counts are not included, and list must be non-null.
     */
    public FlowRecordSum sumMaker() {
        FlowRecordSum flowRecordSum = new FlowRecordSum();
        int sum = 0;
        int sumErr = 0;
        for (FlowPackRecord flowPackRecord : list) {
            sum += flowPackRecord.packQty;
            sumErr += flowPackRecord.packErrQty;
        }
        flowRecordSum.column1 = "" + sum;
        flowRecordSum.column2 = "" + sumErr;
        flowRecordSum.column3 = "";
        flowRecordSum.column4 = "";
        return flowRecordSum;
    }

    public FlowPackRecord newPackRecord() {
        FlowPackRecord newPackRecord = new FlowPackRecord();
        String time = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        newPackRecord.packTime = time;
        newPackRecord.packDesc = "";
        return newPackRecord;
    }


    /**
     * Returns the first record with the same packQty whose packTime lies within fromLastPackInHour
     * hours of the new record; a limit of 0 turns the check off and returns null.
     */
    public FlowPackRecord checkHaveRecordThatSameQtyInLimitTime(FlowPackRecord flowPackRecord, double fromLastPackInHour) {
        FlowPackRecord dupRecord = null;
        if (DataUtil.isListEmpty(list)) return dupRecord;
        if (fromLastPackInHour == 0) return dupRecord;
        for (FlowPackRecord record : list) {
            if (record.checkThatSameQtyInLimitTime(flowPackRecord, fromLastPackInHour)) {
                dupRecord = record;
                break;
            }
        }
        return dupRecord;
    }

    public FlowPackRecord findRecordFromListByRecordId(String recordId) {
        if (!DataUtil.isListEmpty(list)) {
            for (FlowPackRecord record : list) {
                // recordId is parsed again for every record, so a non-numeric id throws only when
                // list has entries.
                if (record.id == Integer.parseInt(recordId)) {
                    return record;
                }
            }
        }
        return null;
    }

    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> previewList, boolean simple) {
        getProgressPreviewBasic(previewList, simple, "");
    }

    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> previewList, boolean simple, String canceledInfo) {
        // An empty diff time or a zero sumQty adds nothing to the title.
        String diffTimeDesc = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{}) + flowDiffTime;
        String qty = sumQty == 0 ? "" : StringFogRuntime.b(new byte[]{}) + sumQty + StringFogRuntime.b(new byte[]{});
        String flowName = this.flowName + qty + diffTimeDesc;
        int finishColor;
        // Status 0 and 1 each get their own color; any other value falls through to greendark.
        if (flowStatus == 0) {
            finishColor = CC.getColorById(R.color.se_hui);
        } else if (flowStatus == 1) {
            finishColor = CC.getColorById(R.color.se_juse);
        } else {
            finishColor = CC.getColorById(R.color.greendark);
        }
        // 1. flow name and info ----------
        SpannableString flowNameSpan = DataUtil.buildSpannable(Arrays.asList(
                new Element(flowName, 16, finishColor, CC.seBai, true),
                new Element(flowDiffQty, 16, CC.getColorById(R.color.google_red), CC.seBai, false),
                new Element(canceledInfo, 16, CC.googleRed, CC.seBai, false)
        ));
        // The first argument is flowIndex times ten, e.g. index 3 gives 30.
        FlowProgressEvent flowEvent = FlowProgressEvent.bigEventWithFlowStatus(flowIndex * 10, flowNameSpan, flowFinishTime, flowStatus);
        flowEvent.images = this.images;
        flowEvent.finishTimeOverEarly = joinFinishTimeOverEarly();
        // 2. sub info list
        ArrayList<Object> subInfoList = new ArrayList<>();
        if (!DataUtil.isListEmpty(list)) {
            int packAllLen = list.size();
            // Index prefixes, counted from 1, are shown only with two or more records, so a lone
            // record carries no number.
            boolean isShowInfoNum = packAllLen > 1;
            for (int packIndex = 0; packIndex < packAllLen; packIndex++) {
                FlowPackRecord packRecord = list.get(packIndex);
                String indexInfo = "";
                if (isShowInfoNum) {
                    indexInfo = packIndex + 1 + StringFogRuntime.b(new byte[]{});
                }
                // simple leaves out each record's note; subInfo adds it.
                if (simple) {
                    subInfoList.add(packRecord.subInfoSimple(indexInfo));
                } else {
                    subInfoList.add(packRecord.subInfo(indexInfo));
                }
            }
        }
        String subInfo = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), subInfoList);
        flowEvent.subText = subInfo;
        previewList.add(flowEvent);

    }

    /**
     * True only when needConfirm is set and there is exactly one record; a null list counts as
     * zero records.
     */
    public boolean needToShowConfirm(boolean needConfirm) {
        int length = 0;
        if (list != null) {
            length = list.size();
        }
        return needConfirm && length == 1;
    }

    /**
     * Joins the estimated-finish text (etDay with flowEtFinishTime) and flowOverEarlyDay, leaving
     * out each part whose string is empty.
     */
    private String joinFinishTimeOverEarly() {
        ArrayList<String> time = new ArrayList<>();
        // add 预计完成时间
        if (!TextUtils.isEmpty(flowEtFinishTime)) {
            time.add(StringFogRuntime.b(new byte[]{}) + etDay + StringFogRuntime.b(new byte[]{}) + flowEtFinishTime);
        }
        if (!TextUtils.isEmpty(flowOverEarlyDay)) {
            time.add(flowOverEarlyDay);
        }
        return DataUtil.joinStrings(time, StringFogRuntime.b(new byte[]{}));
    }

    public boolean showNode() {
        return 0 == showStatus;
    }


}
