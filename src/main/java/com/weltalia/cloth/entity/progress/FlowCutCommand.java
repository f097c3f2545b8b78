/*
 * A lighter flow-stage node with only name, status, finish time and time difference; its preview
 * appends one FlowProgressEvent with a single colored title element.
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

 public class FlowCutCommand {

     public int id;
     public int showStatus;

     public int flowIndex;

     public String flowName;

     public int flowStatus;

     public String flowFinishTime;

    public String flowDiffTime;


    public boolean showNode() {
        return showStatus == 0;
    }



    /**
     * Builds a one-element title of flowName, decoded text and diffTime, colored by flowStatus as
     * in FlowCutBean: se_hui for 0, se_juse for 1, greendark otherwise. diffTime gets a decoded
     * prefix only when flowDiffTime is non-empty. The event's first argument is flowIndex times
     * 10, and no sub text or images are set.
     */
    public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> flowProgressEvents) {
        String diffTime;
        if(TextUtils.isEmpty(flowDiffTime)){
            diffTime = "";
        }else{
            diffTime = StringFogRuntime.decode(new byte[]{90})+flowDiffTime;
        }
        SpannableString flowNameAndDiff = DataUtil.buildSpannable(Collections.singletonList(
                new Element(
                        flowName + StringFogRuntime.decode(new byte[]{90}) + diffTime,
                        16,
                        CC.getColorById(flowStatus == 0?R.color.se_hui:(flowStatus == 1?R.color.se_juse:R.color.greendark)),
                        CC.seBai,
                        true)));

        flowProgressEvents.add(FlowProgressEvent.bigEventWithFlowStatus(flowIndex *10,
                flowNameAndDiff,
                flowFinishTime,
                flowStatus
           ));
    }


}
