/*
 * Cutting-stage data that appends a single ProgressEvent to a list owned by the caller. The
 * event's title, time and done state come from processName, processTime and processFlag == 1. Its
 * sub text combines the cut figures with the requirement and description.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProgressDanCut {
    public int id;
    public String taskNo;
    public String cutNo;
    public String cutTime;
    public int cutQty;
    public String cutSingleNum;
    public String cutAsk;
    public String cutDesc;
    public String processName;
    public int processFlag;
    public String processTime;
    public int cutFlag;
    public String cutGuid;
    public ArrayList<UploadedImage> images;

    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //cut
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag == 1);

        // A missing cut figure (empty cutNo, cutQty of zero or empty cutSingleNum) becomes an
        // empty string. Otherwise the value is prefixed with a StringFogRuntime string. For
        // example, cutQty 0 contributes nothing, while 120 contributes its prefix plus 120.
        String tmp = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                TextUtils.isEmpty(cutNo) ? "" : StringFogRuntime.b(new byte[]{})+cutNo,
                cutQty == 0 ? "" : StringFogRuntime.b(new byte[]{})+cutQty,
                TextUtils.isEmpty(cutSingleNum) ? "" : StringFogRuntime.b(new byte[]{})+cutSingleNum);
        // The joined cut figures come first, then cutAsk and cutDesc, each blank when empty.
        mEvent.subText = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                tmp, TextUtils.isEmpty(cutAsk) ? "" : StringFogRuntime.b(new byte[]{})+cutAsk,
                !TextUtils.isEmpty(cutDesc) ? StringFogRuntime.b(new byte[]{})+cutDesc : "");
        mEvent.images = images;

        // The list is changed in place; ProgressLantaNia relies on this to gather every stage into
        // one list.
        tmpList.add(mEvent);
    }
}
