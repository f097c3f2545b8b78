/*
 * Washing-stage data with two jobs: appending one ProgressEvent to a preview list, and serialising
 * wash records. The preview sub text collects quantity, requirement, description and one
 * washPreview line per record in washs. washListWithAutoRemoveEllegal works on the list it is
 * given, not on washs.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class ProgressDanWash {
    public int id;
    public String taskNo;
    public String processName;
    public int processFlag;
    public String processTime;
    public int washFlag;
    public String washTime;
    public int washQty;
    public String washGuid;
    public String washDesc;
    public String washAsk;
    public ArrayList<UploadedImage> images;
    public List<ProgressDanWashRecord> washs;

    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //wash
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag == 1);
        mEvent.images = images;

        String tmp = washQty == 0 ? "" : StringFogRuntime.b(new byte[]{})+washQty;
        // A List is used instead of varargs because the number of parts grows with the record
        // count; for example, two records give five parts.
        List<String> elems = new ArrayList<>();
        elems.add(tmp);
        elems.add(TextUtils.isEmpty(washAsk) ? "" : StringFogRuntime.b(new byte[]{})+washAsk);
        elems.add(!TextUtils.isEmpty(washDesc) ? StringFogRuntime.b(new byte[]{})+washDesc : "");
        // Record lines are added only when DataUtil.isListEmpty reports washs as non-empty.
        if (!DataUtil.isListEmpty(washs)) {
            for (int i = 0; i < washs.size(); i++) {
                elems.add(washs.get(i).washPreview());
            }
        }
        mEvent.subText = DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), elems);
        tmpList.add(mEvent);
    }

    /**
     * Keeps only legal records and returns them as hex-encoded JSON.
     */
    public String washListWithAutoRemoveEllegal(ArrayList<ProgressDanWashRecord> tmp) {
        // Filters into a new list, so the caller's list is left as it was. Records with
        // washFactoryId of 0 or less are dropped. If every record is dropped, Gson still writes an
        // empty JSON array before the hex step.
        ArrayList<ProgressDanWashRecord> washRecords = new ArrayList<>();
        for (int i = 0; i < tmp.size(); i++) {
            ProgressDanWashRecord record = tmp.get(i);
            if (record.legal()) {
                washRecords.add(record);
            }
        }

        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(washRecords));
    }
}
