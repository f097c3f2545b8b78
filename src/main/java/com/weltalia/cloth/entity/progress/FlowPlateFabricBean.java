/*
 * Models a fabric-plate flow step with its records and images, and builds its preview node.
 * getProgressPreviewBasic adds a single big event with no atomic sub-events. Its sub text joins
 * each record's summary, and its finishTimeOverEarly line comes from etDay, flowEtFinishTime and
 * flowOverEarlyDay. images is converted lazily into the cached orderImages list, which updateImg
 * rebuilds from another bean's images. statusDone is a flag that autoCheckStatusDone derives from
 * flowStatus and toggleStatusDone flips.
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
import java.util.Collections;
import java.util.List;

public class FlowPlateFabricBean {

    public int id;
    public String plateFabricGuid;
    public String flowName;
    public int flowIndex;
    public int flowStatus;
    public String flowDiffTime;
    public String flowFinishTime;
    public List<UploadedImage> images;
    public List<FlowPlateFabricRecord> list;

    public boolean statusDone = false;
    public int showStatus; //0为显示,1为隐藏

    public int etDay;
    public String flowEtFinishTime;
    public String flowOverEarlyDay;

    ArrayList<OrderImage> orderImages = new ArrayList<>();

    private String joinFinishTimeOverEarly() {
        ArrayList<String> timeArray = new ArrayList<>();
        // etDay is included whenever it is not negative, so the default of 0 still shows; the two
        // strings are added only when non-empty.
        if (etDay >= 0) {
            timeArray.add(StringFogRuntime.b(new byte[]{}) + etDay + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(flowEtFinishTime)) timeArray.add(flowEtFinishTime);
        if (!TextUtils.isEmpty(flowOverEarlyDay)) timeArray.add(flowOverEarlyDay);
        return DataUtil.joinStrings(timeArray, StringFogRuntime.b(new byte[]{}));
    }

    public static FlowPlateFabricBean makerWithRecords(ArrayList<FlowPlateFabricRecord> records) {
        FlowPlateFabricBean flowPlateFabricBean = new FlowPlateFabricBean();
        // Keeps the caller's list itself rather than a copy, so later changes to records show in
        // this bean.
        flowPlateFabricBean.list = records;
        return flowPlateFabricBean;
    }

    public boolean showNode() {
        if (showStatus == 0)
            return true;
        return false;
    }

    /**
     * Fills the cache only while it is empty. After the first non-empty fill, later changes to
     * images are not picked up unless updateImg clears and rebuilds the cache; with no images, the
     * empty cache is returned each time.
     */
    public List<OrderImage> getImages() {
        if (DataUtil.isListEmpty(orderImages)) {
            if (images != null) {
                for (UploadedImage uploadedImage : images) {
                    orderImages.add(uploadedImage.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    /**
     * Returns a fresh record stamped with the current time, an empty description and rcvFabricFlag
     * 1; it is not added to list.
     */
    public FlowPlateFabricRecord newRecord() {
        FlowPlateFabricRecord record = new FlowPlateFabricRecord();
        record.plateFabricTime = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        record.plateFabricDesc = "";
        record.rcvFabricFlag = 1;
        return record;
    }

    public void autoCheckStatusDone() {
        // statusDone becomes true only for flowStatus 2.
        statusDone = flowStatus == 2;
    }

    public void toggleStatusDone() {
        statusDone = !statusDone;
    }

    /**
     * Returns null when list is null or empty, or when stateRcv() returns true for every record.
     */
    public FlowPlateFabricRecord findFirstRecordThatNotRcv() {
        if (DataUtil.isListEmpty(list)) return null;
        for (FlowPlateFabricRecord record : list) {
            if (!record.stateRcv()) {
                return record;
            }
        }
        return null;
    }

    public void updateImg(FlowPlateFabricBean bean) {
        this.plateFabricGuid = bean.plateFabricGuid;
        this.images = bean.images;
        orderImages.clear();
        if (this.images != null) {
            for (UploadedImage uploadedImage : this.images) {
                orderImages.add(uploadedImage.toOrderImage());
            }
        }
    }

    /**
     * True only while checking with exactly one record; a null list counts as zero records.
     */
    public boolean needToShowConfirm(boolean isChecking) {
        int num = list == null ? 0 : list.size();
        return isChecking && num == 1;
    }

    public void getProgressPreviewBasic(final ArrayList<FlowProgressEvent> result, final boolean isVerticalStyle) {
        String flowDiffX = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{}) + flowDiffTime;
        String fName = flowName + flowDiffX;
        int bigNodeColor = CC.getColorById(flowStatus == 0 ? R.color.se_hui: (flowStatus == 1 ? R.color.se_juse : R.color.greendark));
        //main title big node
        SpannableString mainTitle = DataUtil.buildSpannable(Collections.singletonList(new Element(fName, 16, bigNodeColor, CC.seBai, true)));
        int fIndex = flowIndex * 10;
        FlowProgressEvent progressEvent = FlowProgressEvent.bigEventWithFlowStatus(
                fIndex, mainTitle, flowFinishTime, flowStatus);
        progressEvent.images = images;
        progressEvent.finishTimeOverEarly = joinFinishTimeOverEarly();
        ArrayList<Object> subTextList = new ArrayList<>();
        if(!DataUtil.isListEmpty(this.list)) {
            for (FlowPlateFabricRecord record : this.list) {
                // The vertical style uses each record's short summary, and the horizontal style
                // uses its full one.
                if(isVerticalStyle) {
                    subTextList.add(record.subInfoSimple());
                } else {
                    subTextList.add(record.subInfo());
                }
            }
        }
        progressEvent.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), subTextList);
        result.add(progressEvent);
    }

}
