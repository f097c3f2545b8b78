/*
 * Order-stage data used both for a text summary and as the first entries of the progress preview.
 * getProgressPreviewBasic appends a big event for the order process, then a small event timed with
 * deliveryDate that is always marked done. Helper methods map integer codes to booleans and to a
 * text colour.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 下单
 */
public class ProgressDanOrder {
    public int id;
    public String taskNo;
    public String styleNo;
    public int bigClassId;
    public String bigClassName;
    public int subClassId;
    public String subClassName;
    public String orderFabric;
    public String orderNo;
    public String clientName;
    public String clientGuid;
    public int orderQty;
    public String deliveryDate;
    public String issuedDate;
    public String processName;
    public int processFlag;
    public String processTime;
    public int firstFlag;
    public String orderDesc;
    public String orderGuid;
    public int userId;
    public String userName;
    public String addTime;
    public int orderStatus;
    public int materialState;
    public ArrayList<UploadedImage> images;
    public String shaftTime;

    public boolean end() {
        return orderStatus ==2;
    }

    public int textColor(){
        // Maps materialState to a colour resource: 2 gives blue_text, 1 gives orange, and any
        // other value, including 0, gives black. showMaterial returns false only for 0.
        return CC.getColorById(materialState == 2? R.color.blue_text : (materialState == 1 ? R.color.orange : R.color.black));
    }

    public boolean showMaterial(){
        return materialState != 0;
    }

    /**
     * True only while id is 0, which is also the int default when no id was set or parsed.
     */
    public boolean newAdd() {
        return id == 0;
    }
    @NonNull
    public String getMainInfo(){
        // Joins ten parts. The class part is blank when bigClassName is empty; otherwise it is
        // bigClassName and subClassName joined by DataUtil.concatWithDefaultSeparator. Every other
        // part is a StringFogRuntime prefix followed by the field, so a null field such as
        // orderDesc still gives a non-empty part ending in null.
        return DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}),
                styleNo+StringFogRuntime.b(new byte[]{})+taskNo,
                TextUtils.isEmpty(bigClassName)? "" : DataUtil.concatWithDefaultSeparator(bigClassName, subClassName),
                StringFogRuntime.b(new byte[]{})+orderNo,
                StringFogRuntime.b(new byte[]{})+clientName,
                StringFogRuntime.b(new byte[]{})+orderFabric,
                StringFogRuntime.b(new byte[]{})+orderQty,
                StringFogRuntime.b(new byte[]{})+deliveryDate,
                StringFogRuntime.b(new byte[]{})+issuedDate,
                StringFogRuntime.b(new byte[]{})+orderDesc);
    }

    public boolean firstFlag() {
        return firstFlag == 1;
    }

    //用于进度预览
    public void getProgressPreviewBasic(ArrayList<ProgressEvent> tmpList) {
        //order
        ProgressEvent mEvent = ProgressEvent.bigEvent(processName, processTime, processFlag == 1);
        mEvent.images = images;
        tmpList.add(mEvent);

        // This second event takes deliveryDate as its time and is always passed true, whatever
        // processFlag holds.
        tmpList.add(ProgressEvent.smallEvent(StringFogRuntime.b(new byte[]{}), deliveryDate, true));
    }
}
