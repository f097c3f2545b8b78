/*
 * Builds the timeline preview for a pattern-plate flow step from infoList. It adds one big node
 * for the step, summarized by each record's text, followed by one atomic event for each sub-item
 * from all records in order. The deprecated list field is not read here. showNode reports whether
 * showStatus is 0.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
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

public class FlowPlatePatternBean {

    public int id;
    public String platePatternGuid;
    @Deprecated
    public List<FlowPlatePatternRecord> list;
    public List<FlowPlatePatternRecord> infoList;
    public List<UploadedImage> images;
    public String flowName;
    public int flowIndex;
    public int flowStatus;
    public String flowDiffTime;
    public String flowFinishTime;
    public int showStatus; //0为显示,1为隐藏

    public boolean showNode() {
        if(showStatus == 0) {
            return true;
        }
        return false;
    }

    /**
     * Sub-item i gets index largeNodeIndex − i − 1. With flowIndex 2 the big node is 20 and three
     * sub-items get 19, 18 and 17, so ten slots per flow leave room for nine sub-items before the
     * next lower flow's index. Only the last item is flagged as final.
     */
    public void getAtomicProgressPreviewEvent(ArrayList<FlowProgressEvent> result, int largeNodeIndex, ArrayList<FlowPlatePatternSubBean> subItems) {
        for(int i = 0; i < subItems.size(); i++) {
            FlowPlatePatternSubBean item = subItems.get(i);
            boolean isLastItem = (i == subItems.size() - 1);
            FlowProgressEvent event = FlowProgressEvent.atomicEvent(
                    largeNodeIndex - i - 1, item.infoInPreview(), "", isLastItem);
            result.add(event);
            event.images = item.images;
        }
    }

    public void getProgressPreviewBasic(final ArrayList<FlowProgressEvent> result, final boolean isVerticalStyle) {
        String flowDiffX = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{90}) + flowDiffTime;
        String fName = flowName + flowDiffX;
        int bigNodeColor = CC.getColorById(flowStatus == 0 ? R.color.se_hui: (flowStatus == 1 ? R.color.se_juse : R.color.greendark));
        //main title big node
        SpannableString mainTitle = DataUtil.buildSpannable(Collections.singletonList(new Element(fName, 16, bigNodeColor, CC.seBai, true)));
        List<String> bigNodeSubTextList = new ArrayList<>();
        ArrayList<FlowPlatePatternSubBean> atomicEvents = new ArrayList<>();
        if(!DataUtil.isListEmpty(infoList)) {
            for(FlowPlatePatternRecord plateCarRecord : infoList) {
                // The vertical style uses each record's short summary and the horizontal style its
                // full one; sub-items are gathered in either case.
                if(isVerticalStyle) {
                    bigNodeSubTextList.add(plateCarRecord.subInfoSimple());
                } else {
                    bigNodeSubTextList.add(plateCarRecord.subInfo());
                }
                ArrayList<FlowPlatePatternSubBean> subItems = plateCarRecord.legalSubItems();
                if(!DataUtil.isListEmpty(subItems)) {
                    atomicEvents.addAll(subItems);
                }
            }
        }
        // True when no record has sub-items, which tells the big event that it stands alone.
        boolean isBigNodeWithoutSubEvents = DataUtil.isListEmpty(atomicEvents);
        int fIndex = flowIndex * 10;
        FlowProgressEvent progressEvent = FlowProgressEvent.bigEventWithFlowStatus(
                fIndex, mainTitle, flowFinishTime, flowStatus, isBigNodeWithoutSubEvents);
        progressEvent.images = images;
        progressEvent.subText = DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{112}), bigNodeSubTextList);
        // The big node is added before its sub-events so that they follow it in result.
        result.add(progressEvent);
        //other atomic events
        getAtomicProgressPreviewEvent(result, fIndex, atomicEvents);
    }

}
