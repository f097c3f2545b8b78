/*
 * Turns the order-start step of a flow into a single timeline event with a colored bold title and
 * no sub-text.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.Collections;

public class FlowStartOrderBean {
    public int id;
    public int flowIndex;
    public String flowFinishTime;
    public String flowName;
    public int flowStatus;

    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> eventList) {
        String flowFields = flowName;
        // Status 0 and status 1 each pick their own color, and any other status gets greendark.
        int flowColor = CC.getColorById(flowStatus == 0 ? R.color.se_hui : flowStatus == 1 ? R.color.se_juse : R.color.greendark);
        SpannableString titleSpan = DataUtil.buildSpannable(Collections.singletonList(
                new Element(flowFields, 16, flowColor, CC.seBai, true)));
        // The event position is flowIndex times ten; for example, index 2 gives 20.
        FlowProgressEvent event = FlowProgressEvent.bigEventWithFlowStatus(flowIndex * 10, titleSpan, flowFinishTime, flowStatus);
        eventList.add(event);
    }
}
