/*
 * Holds one QC entry for editing and submission. Gson reads each field under either a short name
 * or a qc-prefixed name. Status 2 means done: toggleCutStatusDone switches between 2 and 0, and
 * checkInput demands a time once the entry is done. toPatternMap builds the submit parameters from
 * the cut id, a status flag, time, description and the sub-items encoded by
 * FlowQcSubListItem.encodedSubmitInfo. getImages lazily converts the uploaded images to OrderImage
 * objects and caches them.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlowQCInfoBean implements Serializable , MultiItemEntity {
    @SerializedName(value = "guid",alternate = "qcGuid")
    public String guid;
    @SerializedName(value = "desc",alternate = "qcDesc")
    public String desc;
    @SerializedName(value = "time",alternate = "qcFinishTime")
    public String time;
    @SerializedName(value = "images",alternate = "qcImages")
    public ArrayList<UploadedImage> images;
    /**
     * This cache is filled by getImages.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();
    @SerializedName(value = "qcList",alternate = "list")
    public List<FlowQcSubListItem> list;
    public int flowId;
    @SerializedName(value = "status",alternate = "qcStatus")
    public int status;
    public boolean statusDone(){return status == 2;}
    /**
     * Status 2 becomes 0 and any other value becomes 2, so 1 becomes 2.
     */
    public void toggleCutStatusDone(){
        status = statusDone() ? 0 : 2;
    }

    public FlowQCInfoBean(){

    }
    public String showInfo() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(desc)) {
            String s = StringFogRuntime.b(new byte[]{});
            sb.append(s + desc);
        }
        return sb.toString();
    }
    /**
     * Returns null when the input is acceptable. A non-null message is returned only when the
     * entry is done but has no time.
     */
    public String checkInput(){
        if (this.statusDone()) {
            if (TextUtils.isEmpty(time)) {
                return StringFogRuntime.b(new byte[]{});
            }
        }
        return null;
    }

    public List<OrderImage> getImages() {
        // Conversion runs only while the cache is empty, so once it is filled, later changes to
        // images are not picked up. Null images give an empty list.
        if(DataUtil.isListEmpty(orderImages)){
            if(images!=null){
                for(UploadedImage i: images){
                    orderImages.add(i.toOrderImage());
                }
            }
        }
        return orderImages;
    }

    public HashMap toPatternMap(String cutId) {
        HashMap parmss = new HashMap();
        parmss.put(StringFogRuntime.b(new byte[]{}), cutId);
        // The status is sent as one of two fixed values, chosen by statusDone.
        parmss.put(StringFogRuntime.b(new byte[]{}), this.statusDone() ? StringFogRuntime.b(new byte[]{75}) :
                StringFogRuntime.b(new byte[]{74}));
        parmss.put(StringFogRuntime.b(new byte[]{}), this.time);
        parmss.put(StringFogRuntime.b(new byte[]{}), this.desc);
        parmss.put(StringFogRuntime.b(new byte[]{}), FlowQcSubListItem.encodedSubmitInfo(list));
        System.out.println(parmss);
        return parmss;
    }

    @Override
    public int getItemType() {
        // The constant 3 selects this entry's layout in a multi-type list adapter.
        return 3;
    }
}
