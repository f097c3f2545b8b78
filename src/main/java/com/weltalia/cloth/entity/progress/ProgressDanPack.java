/*
 * Packing-stage data that appends four ProgressEvents to a preview list. The first is a big event
 * for the packing process, followed by small events for the accessory sign-off, the inspection
 * sign-off and packing completion, in that order. Each small event uses its own time field and
 * counts as done only when its matching flag equals 1.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class ProgressDanPack {
    public int id;
    public String taskNo;
    public String processName;
    public int processFlag;
    public String processTime;
    public int packFlag;
    public String packGuid;
    public String packTime;
    public int packQty;
    public String packErrQty;
    public String packAccessoryTime;
    public int packAccessoryFlag;
    public String packCheckTime;
    public int packCheckFlag;
    public String packAsk;
    public String packDesc;
    public ArrayList<UploadedImage> images;

    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //pack
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag == 1);
        mEvent.images = images;
        // packAsk and packDesc each become an empty string when empty; otherwise each is a
        // StringFogRuntime prefix plus its value. The results are then joined into the main
        // event's sub text.
        mEvent.subText = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                TextUtils.isEmpty(packAsk) ? "" : StringFogRuntime.b(new byte[]{})+packAsk,
                TextUtils.isEmpty(packDesc)? "" : StringFogRuntime.b(new byte[]{})+packDesc
        );
        tmpList.add(mEvent);

        //2.配件员签单
        ProgressEvent miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), packAccessoryTime, packAccessoryFlag == 1);
        tmpList.add(miniEvent);

        //3.质检员签单
        miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), packCheckTime, packCheckFlag == 1);
        tmpList.add(miniEvent);

        //4.包装完成
        miniEvent = mEvent.smallEvent(StringFogRuntime.b(new byte[]{}), packTime, packFlag == 1);
        // Only the completion entry carries quantities. A packQty of 0 is left out, and
        // packErrQty, held as text, is left out when empty. For example, packQty 500 with an empty
        // packErrQty gives a single part.
        miniEvent.subText = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                packQty == 0 ? "" : StringFogRuntime.b(new byte[]{})+packQty,
                !TextUtils.isEmpty(packErrQty) ? StringFogRuntime.b(new byte[]{})+packErrQty: "");
        tmpList.add(miniEvent);

    }
}
