/*
 * Holds one sewing dispatch step of a flow and its per-cut dispatch records, and turns the step
 * into one timeline event. getProgressPreviewBasic builds a colored title from the name and an
 * optional time difference, places the event by flowIndex and joins each record's summary into the
 * sub-text. findSewSpecRecordByCutNo serves FlowSewRecord when it copies factory data.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowSewSpec {
    public int id;
    public int flowIndex;
    public String flowFinishTime;
    public String flowName;
    public int flowStatus;
    public int showStatus;
    public String flowDiffTime;
    public List<FlowSewSpecRecord> list;

    public boolean showNode() {
        // The node is shown only when showStatus is 0.
        return showStatus == 0;
    }

    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> eventList) {
        // Empty when flowDiffTime is empty; otherwise a fixed prefix comes before the difference.
        String flowSpeedTime = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{90}) + flowDiffTime;
        String flowFields = flowName+ StringFogRuntime.b(new byte[]{90})+flowSpeedTime;
        // Status 0 and status 1 each pick their own color, and any other status gets greendark.
        int flowColor = CC.getColorById(flowStatus == 0 ? R.color.se_hui : flowStatus == 1 ? R.color.se_juse : R.color.greendark);
        SpannableString titleSpan = DataUtil.buildSpannable(Collections.singletonList(
                new Element(flowFields, 16, flowColor, CC.seBai, true)));
        // The event position is flowIndex times ten; for example, index 3 gives 30.
        FlowProgressEvent event = FlowProgressEvent.bigEventWithFlowStatus(flowIndex * 10, titleSpan, flowFinishTime, flowStatus);
        ArrayList<Object> subs = new ArrayList<>();
        if (!DataUtil.isListEmpty(list)) {
            // records are numbered only when there is more than one
            boolean multFactory = list.size() > 1;
            for (int i = 0; i < list.size(); i++) {
                FlowSewSpecRecord record = list.get(i);
                // With two records, the first is shown as 1 plus a fixed suffix and the second as
                // 2; a single record gets an empty prefix.
                String showOrder = multFactory ? ((i + 1) + StringFogRuntime.b(new byte[]{})) : "";
                String sewSpecInfo = record.subInfo(showOrder);
                subs.add(sewSpecInfo);
            }
        }
        // The sub-text is set even when list is null or empty, by joining an empty subs list.
        event.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{112}), subs);
        eventList.add(event);
    }

    /**
     * Returns the first record whose non-null cut number equals cutNo, or null when the list is
     * empty or nothing matches.
     */
    public FlowSewSpecRecord findSewSpecRecordByCutNo(String cutNo) {
        if (DataUtil.isListEmpty(list))
            return null;
        for (FlowSewSpecRecord specRecord : list) {
            if (specRecord.cutNo != null && specRecord.cutNo.equals(cutNo))
                return specRecord;
        }
        return null;
    }
}
