/*
 * Pattern-stage data that appends five ProgressEvents to a preview list: the main process event,
 * then four sign-offs for fabric, shrinkage, pattern and marker confirmation. Each sign-off uses
 * its own time field and counts as done only when its flag equals 1. Two of the sign-offs also
 * carry sub text: the shrink rate and the pattern number.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProgressDanPlate {
    public int id;
    public String taskNo;
    public String processName;
    public int processFlag;
    public String processTime;
    public int plateFabricFlag;
    public String plateFabricTime;
    public int plateShrinkFlag;
    public String plateShrinkTime;
    public int platePatternFlag;
    public String platePatternTime;
    public int plateMarkerFlag;
    public String plateMarkerTime;
    public String plateAsk;
    public String plateDesc;
    public String plateGuid;
    public String plateShrinkRate;
    public String platePatternNo;
    public ArrayList<UploadedImage> images;

    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //plate
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag==1);
        mEvent.images = images;
        // The main event's sub text joins plateAsk and plateDesc, each blank when empty.
        mEvent.subText = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                TextUtils.isEmpty(plateAsk)? "" : StringFogRuntime.b(new byte[]{})+plateAsk,
                TextUtils.isEmpty(plateDesc) ? "" : StringFogRuntime.b(new byte[]{})+plateDesc);
        tmpList.add(mEvent);

        //1.面料确认签单
        ProgressEvent miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), plateFabricTime, plateFabricFlag == 1);
        tmpList.add(miniEvent);

        //2.缩率确认签单
        miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), plateShrinkTime, plateShrinkFlag == 1);
        // This sub text is assigned directly rather than joined. An empty plateShrinkRate gives an
        // empty string; a set one gives a prefix plus the rate.
        miniEvent.subText = TextUtils.isEmpty(plateShrinkRate)? "" : StringFogRuntime.b(new byte[]{})+plateShrinkRate;
        tmpList.add(miniEvent);

        //3.纸样确认签单
        miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), platePatternTime, platePatternFlag == 1);
        miniEvent.subText = TextUtils.isEmpty(platePatternNo)? "" : StringFogRuntime.b(new byte[]{})+platePatternNo;
        tmpList.add(miniEvent);

        //4.唛架确认签单
        miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), plateMarkerTime, plateMarkerFlag == 1);
        tmpList.add(miniEvent);

    }
}
