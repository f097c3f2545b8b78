/*
 * Describes one flow step with its status, timing and recorded videos, and turns it into a
 * progress event for a preview timeline. getProgressPreviewBasic builds a colored, styled title,
 * wraps it in a FlowProgressEvent keyed by flowIndex, attaches the videos and appends the event to
 * dst. showNode tells whether the step should be shown.
 */
package com.weltalia.cloth.entity.progress;

import android.text.SpannableString;
import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.spanutil.Element;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class PlateVideo implements Serializable {

	public int id;
	public String flowDiffTime;
	public int flowStatus; // 状态 0=未接收（待办）、1=已接收、2=已完成
	public String flowFinishTime;

	public int flowIndex; // 排序号
	public String flowName; // 工序名称
	public int showStatus; // 显示状态 0=可以显示、1=不可显示
	public ArrayList<UploadedVideo> videos;  // 视频

	public String plateVideoOnceGuid;

	public void getProgressPreviewBasic(ArrayList<FlowProgressEvent> dst) {
		// The diff-time part is empty when flowDiffTime is empty, so the title then ends with the
		// separator alone.
		String deliver = TextUtils.isEmpty(flowDiffTime) ? "" : StringFogRuntime.b(new byte[]{90}) + flowDiffTime;
		String title = flowName + StringFogRuntime.b(new byte[]{90}) + deliver;

		Element e1 = new Element(title, 16,
								 CC.getColorById(flowStatus == 0 ? R.color.se_hui : flowStatus == 1 ? R.color.se_juse :
										 R.color.greendark), CC.seBai, true);
		SpannableString span = DataUtil.buildSpannable(Collections.singletonList(e1));
		// The sort key is flowIndex times 10; for example, index 3 gives 30.
		FlowProgressEvent event = FlowProgressEvent.bigEventWithFlowStatus(flowIndex * 10, span, flowFinishTime, flowStatus);
		fillVideo(event);
		dst.add(event);
	}

	private void fillVideo(FlowProgressEvent event) {
		// A null or empty video list leaves the event's videos unchanged.
		if (!DataUtil.isListEmpty(videos)) {
			event.videos = videos;
		}
	}

	public boolean showNode() {
		// Only 0 shows the node; any other value hides it.
		return showStatus == 0;
	}
}
