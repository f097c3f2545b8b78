/*
 * Models a marker-plate flow step and adds its single big node to a preview list. Each record
 * supplies plain summary text for subText. When at least one record has a fabric width, the node
 * also gets subTextAttr, a styled version that subTextSpan builds from the records' spans. No
 * atomic sub-events are added, unlike the car and pattern steps.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowPlateMarkerBean {

    public int id;
    public String plateMarkerGuid;
    public String flowName;
    public int flowIndex;
    public int flowStatus;
    public String flowDiffTime;
    public String flowFinishTime;
    public List<UploadedImage> images;
    public List<FlowPlateMarkerRecord> list;
    public int showStatus; //0为显示,1为隐藏

    public boolean showNode() {
        if(showStatus == 0) {
            return true;
        }
        return false;
    }

    /**
     * Must run only on a non-null list, which the caller ensures. Records whose span is empty are
     * skipped, and the separator goes only between kept spans: spans A, empty, B give A,
     * separator, B.
     */
    private CharSequence subTextSpan(final boolean isVerticalStyle) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        boolean isFirstRecord = true;
        for(FlowPlateMarkerRecord record : list) {
            CharSequence sub = record.subInfoSpan(isVerticalStyle);
            if(sub.length() == 0)continue;
            if(!isFirstRecord) builder.append(StringFogRuntime.b(new byte[]{112}));
            builder.append(sub);
            isFirstRecord = false;
        }
        return builder;
    }

    public void getProgressPreviewBasic(final ArrayList<FlowProgressEvent> result, final boolean isVerticalStyle) {
        String flowDiffX = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{90}) + flowDiffTime;
        String fName = flowName + flowDiffX;
        int bigNodeColor = CC.getColorById(flowStatus == 0 ? R.color.se_hui: (flowStatus == 1 ? R.color.se_juse : R.color.greendark));
        //main title big node
        SpannableString mainTitle = DataUtil.buildSpannable(Collections.singletonList(new Element(fName, 16, bigNodeColor, CC.seBai, true)));
        int fIndex = flowIndex * 10;
        FlowProgressEvent progressEvent = FlowProgressEvent.bigEventWithFlowStatus(
                fIndex, mainTitle, flowFinishTime, flowStatus);
        progressEvent.images = images;

        //有门幅明细时另设带样式的明细文本
        ArrayList<Object> subTextList = new ArrayList<>();
        // Set when any record has a non-zero fabric width; the styled text is then built in
        // addition to the plain subText.
        boolean shouldShowSubStyle = false;
        if(!DataUtil.isListEmpty(list)) {
            for(FlowPlateMarkerRecord record : list) {
                if(record.hasFabricWidth()) shouldShowSubStyle = true;
            }
            for (FlowPlateMarkerRecord record : list) {
                if(isVerticalStyle) {
                    subTextList.add(record.subInfoSimple());
                } else {
                    subTextList.add(record.subInfo());
                }
            }
            if(shouldShowSubStyle) progressEvent.subTextAttr = subTextSpan(isVerticalStyle);
        }
        // subText is assigned even for a null or empty list, while subTextAttr stays unset unless
        // some record has a width.
        progressEvent.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{112}), subTextList);
        result.add(progressEvent);
    }
}
