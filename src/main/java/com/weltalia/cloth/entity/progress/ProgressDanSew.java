/*
 * Sewing-stage data that appends one ProgressEvent to a preview list, titled and timed from
 * processName and processTime and done when processFlag is 1. Its sub text is built in two joins:
 * first quantity and factory, then that result together with the requirement and description.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProgressDanSew {
    public int id;
    public String taskNo;
    public String processName;
    public int processFlag;
    public String processTime;
    public int sewFlag;
    public String sewGiud;
    public String sewTime;
    public String sewDesc;
    public String sewAsk;
    public int sewQty;
    public String sewFactoryName;
    public int sewFactoryId;
    public ArrayList<UploadedImage> images;

    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //sew
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag == 1);
        // A sewQty of 0 is dropped. sewFactoryName is added without a prefix, unlike the other
        // parts.
        String tmp = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                sewQty == 0 ? "" : StringFogRuntime.b(new byte[]{})+sewQty,
                TextUtils.isEmpty(sewFactoryName)? "" : sewFactoryName);
        mEvent.subText = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                tmp, TextUtils.isEmpty(sewAsk) ? "" : StringFogRuntime.b(new byte[]{})+sewAsk,
                !TextUtils.isEmpty(sewDesc) ? StringFogRuntime.b(new byte[]{})+sewDesc : "");
        mEvent.images = images;
        tmpList.add(mEvent);
    }
}
