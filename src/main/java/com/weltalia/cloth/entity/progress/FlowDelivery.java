/*
 * Describes one process step of a delivery and turns it into a single timeline entry.
 * getProgressPreviewBasic picks the text colour from flowStatus: R.color.se_hui for 0, se_juse for
 * 1 and greendark for any other value. It renders the step name as one bold size-16 span and
 * appends a big event to the list the caller passes in. showStatus 0 is read by showNode as "show
 * this node".
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FlowDelivery implements Serializable { //子项（流程）

  public int id;
  public int showStatus; // 0时显示节点
  public String flowName; // 流程名
  public String flowFinishTime;
  public int flowStatus;
  public int flowIndex;

  public boolean showNode() {
    return showStatus == 0;
  }

  public void getProgressPreviewBasic( ArrayList<FlowProgressEvent> flowProgressEntries) { //获取子对象的流程详情
    String flowName=this.flowName;

    int fcolor;
    if(flowStatus==0){fcolor = CC.getColorById(R.color.se_hui);}
    else if(flowStatus==1){fcolor = CC.getColorById(R.color.se_juse); }
    else {fcolor = CC.getColorById(R.color.greendark); }

    List<Element> elements = Collections.singletonList(new Element(flowName, 16, fcolor,CC.seBai, true));

    SpannableString preview = DataUtil.buildSpannable(elements);

    // The order key is flowIndex times 10; for example, index 3 gives key 30. The finish time and
    // the raw status are passed along with the preview.
    FlowProgressEvent progressEntry = FlowProgressEvent.bigEventWithFlowStatus(
            flowIndex*10, preview, flowFinishTime, flowStatus);
    flowProgressEntries.add(progressEntry);
  }
}
