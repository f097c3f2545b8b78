/*
 * Turns one QC flow node and its QC records into timeline preview events. getProgressPreviewBasic
 * builds a title span coloured by flowStatus and joins each record's summary text. It also pools
 * every record's legal sub-items, then appends one big event at position flowIndex * 10.
 * getAtomicProgressPreviewEvent then appends one event per pooled sub-item, with positions
 * counting down from that base. Because of this order, the big event lands in the caller's list
 * before its sub-item events.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class FlowQC implements Serializable {
    public int id;
    public int showStatus;
    public String flowName;
    public int flowStatus;
    public String flowFinishTime;
    public String flowDiffTime;
    public int flowIndex;
    public String qcGuid;
    public ArrayList<QCRecord> infoList;
    public ArrayList<UploadedImage> images;
    /**
     * Sub-item j gets position start - j - 1, so with start 30 and three items they get 29, 28 and
     * 27. Only the final item is flagged as last. Both colour arguments use the item's textColor,
     * and the item's raw image list is attached.
     */
    public void getAtomicProgressPreviewEvent(ArrayList<FlowProgressEvent> events,int start,ArrayList<FlowQcSubListItem> qcList){
        for(int j = 0; j < qcList.size(); j++){
            FlowQcSubListItem qc = qcList.get(j);
            int index = start - j - 1;
            boolean isLast = j == qcList.size()-1;
            FlowProgressEvent e = FlowProgressEvent.atomicEvent(index,qc.infoInPreview(),"",isLast,qc.textColor(),qc.textColor());
            e.images = qc.images;
            events.add(e);
        }
    }
    public void getProgressPreviewBasic( ArrayList<FlowProgressEvent> events, boolean useSimpleInfo){
        // The time suffix, with a fixed prefix, is added only when flowDiffTime is non-empty.
        String time = TextUtils.isEmpty(flowDiffTime)  ? "" : StringFogRuntime.b(new byte[]{90}) + flowDiffTime;
        String bracket = flowName + time;
        // flowStatus 0 maps to se_hui, 1 to se_juse, and any other value to greendark.
        int c = flowStatus == 0 ? CC.getColorById(R.color.se_hui) : (flowStatus == 1 ? CC.getColorById(R.color.se_juse) : CC.getColorById(R.color.greendark));
        SpannableString n1 = DataUtil.buildSpannable(Collections.singletonList(new Element(bracket,16,c,CC.seBai,true) ));
        ArrayList<String> infos = new ArrayList<>();
        ArrayList<FlowQcSubListItem> subList = new ArrayList<>();
        // A null or empty infoList gives no sub text and no sub-items, so the big event is then
        // marked as the last node.
        if(!DataUtil.isListEmpty(infoList)){
            for(QCRecord r:infoList){
                if(useSimpleInfo){
                    infos.add(r.subInfoSimple());
                }else{
                    infos.add(r.subInfo());
                }
                // Only items returned by legalSubItems are kept, pooled across all records in
                // record order.
                ArrayList<FlowQcSubListItem> list = r.legalSubItems();
                if(!DataUtil.isListEmpty(list)){
                    subList.addAll(list);
                }
            }
        }
        // flowIndex 3 gives a base of 30, and its sub-items then take 29, 28 and so on.
        int start = flowIndex * 10;
        // the big event is the last node when there are no sub items
        FlowProgressEvent bigEvent = FlowProgressEvent.bigEventWithFlowStatus(start,n1, flowFinishTime,flowStatus,DataUtil.isListEmpty(subList) );
        bigEvent.images = images;
        // Record summaries are joined with a fixed separator, skipping empty ones.
        bigEvent.subText = DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{112}),infos );
        events.add(bigEvent);
        // This must run after the big event is added so the sub-item events follow it in the list.
        getAtomicProgressPreviewEvent(events,start,subList);
    }

    /**
     * Only showStatus 0 means the node is shown.
     */
    public boolean showNode() {
        return showStatus == 0;
    }
}
