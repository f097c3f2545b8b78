/*
 * Turns one shrink step of a flow into rows for a progress timeline. getProgressPreviewBasic
 * appends a main event coloured by flowStatus. Its title holds the wash totals and time
 * difference, its sub-text the shrink records, and it carries the estimated-finish and over-early
 * text. getAtomicProgressPreviewEvent then appends one small event per wash entry right after it.
 * The main row's index is 10 × flowIndex, and the wash rows count down below it.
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

public class FlowPlateShrinkBean {
    public String plateShrinkGuid;
    public List<FlowPlateShrinkRecord> list;
    public List<UploadedImage> images;
    public String flowFinishTime;
    public String flowName;
    public String flowDiffTime;
    public int flowStatus;
    public int id;
    public String flowOverEarlyDay;
    public int flowIndex;
    public String flowEtFinishTime;
    public int etDay;
    public int showStatus;
    public List<ShrinkWashInfo> shrinkWashList;


    /**
     * Returns true only for showStatus 0.
     */
    public boolean showNode() {
        return showStatus == 0;
    }

    /**
     * Appends to the caller's array instead of returning a list, so the main event always precedes
     * its wash events. The simple flag chooses subInfoSimple (rate only) over subInfo (rate and
     * description) for each record.
     */
    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> array, boolean simple) {

        String diffTime = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{}) + flowDiffTime;
        String washNum = getWashNumText();
        String indexAndIronRequirement = this.flowName + washNum + diffTime;

        int colorRid;
        // Statuses 0 and 1 get their own colours; 2 and any other value fall through to greendark,
        // as in bigEventWithFlowStatus.
        switch (this.flowStatus) {
            case 0:
                colorRid = R.color.se_hui;
                break;
            case 1:
                colorRid = R.color.se_juse;
                break;
            default:
                colorRid = R.color.greendark;
                break;
        }

        SpannableString progressNameAttr = DataUtil.buildSpannable(Collections.singletonList(
                new Element(indexAndIronRequirement, 16, CC.getColorById(colorRid), CC.bgWhite, true)
        ));
        // E.g. flowIndex 3 gives 30, and its wash rows get 29, 28 and 27.
        int indexAsLv1 = 10 * this.flowIndex;
        // The main row draws the bottom line only when no wash rows follow; otherwise the last
        // wash row draws it.
        boolean showBottomLine = DataUtil.isListEmpty(shrinkWashList);

        FlowProgressEvent event_shrink_main = FlowProgressEvent.bigEventWithFlowStatus(indexAsLv1, progressNameAttr, flowFinishTime, this.flowStatus, showBottomLine);
        event_shrink_main.images = this.images;
        event_shrink_main.finishTimeOverEarly = joinFinishTimeOverEarly();
        ArrayList<Object> subList = new ArrayList<>();
        if (!DataUtil.isListEmpty(this.list)) {
            for (FlowPlateShrinkRecord record : this.list) {
                if (simple) {
                    subList.add(record.subInfoSimple());
                } else {
                    subList.add(record.subInfo());
                }
            }
        }
        event_shrink_main.subText = DataUtil.joinNonEmptyObjectList(StringFogRuntime.b(new byte[]{}), subList);

        array.add(event_shrink_main);

        getAtomicProgressPreviewEvent(array, indexAsLv1, this.shrinkWashList);
    }


    /**
     * Each wash entry gets index0 - i - 1, only the last entry gets showBottomLine, and a null
     * list adds nothing. The rows stay inside the step's range for up to nine entries; a tenth
     * under 30 gets 20.
     */
    private void getAtomicProgressPreviewEvent(ArrayList<FlowProgressEvent> array, int index0, List<ShrinkWashInfo> list) {
        for (int i = 0, listSize = list == null ? 0 : list.size(); i < listSize; i++) {
            ShrinkWashInfo washInfo = list.get(i);
            int index_simple = index0 - i - 1;
            boolean showBottomLine = (i == listSize - 1);

            FlowProgressEvent event = FlowProgressEvent.atomicEvent(index_simple, washInfo.infoInPreview(), "", showBottomLine);
            event.images = washInfo.imgs;
            array.add(event);
        }
    }

    /**
     * Sums washSendQty and washBackQty over all wash entries, e.g. sends "5","3" and backs "4","0"
     * give 8 and 4. Each value must be integer text, because Integer.parseInt throws
     * NumberFormatException on null or any other text. When both sums are 0, including for a null
     * or empty list, the result is "".
     */
    private String getWashNumText() {
        int wash_send = 0;
        int wash_back = 0;

        for (ShrinkWashInfo washInfo : shrinkWashList == null ? Collections.<ShrinkWashInfo>emptyList() : shrinkWashList) {
            wash_send += Integer.parseInt(washInfo.washSendQty);
            wash_back += Integer.parseInt(washInfo.washBackQty);
        }

        String text_none = "";
        String text = StringFogRuntime.b(new byte[]{}) + wash_send
                + StringFogRuntime.b(new byte[]{}) + wash_back
                + StringFogRuntime.b(new byte[]{});
        return (wash_send == 0 && wash_back == 0) ? text_none : text;
    }

    /**
     * Adds the etDay and estimated-time part only when flowEtFinishTime is set, then
     * flowOverEarlyDay unchanged when it is set, and joins both with DataUtil.joinStrings.
     */
    private String joinFinishTimeOverEarly() {
        ArrayList<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(flowEtFinishTime)) {
            strings.add(StringFogRuntime.b(new byte[]{}) + etDay + StringFogRuntime.b(new byte[]{}) + flowEtFinishTime);
        }
        if (!TextUtils.isEmpty(flowOverEarlyDay)) {
            strings.add(flowOverEarlyDay);
        }
        return DataUtil.joinStrings(strings, StringFogRuntime.b(new byte[]{}));
    }
}
