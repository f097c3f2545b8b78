/*
 * Holds one pattern step parsed by Gson and turns it into display text and a flat submit map. Gson
 * fills each annotated field from either its primary or its alternate key. getImages lazily
 * converts the uploaded images for display, and toggleCutStatusDone flips status between 0 and 2.
 * toPatternMap packs the step's own fields together with platePatternList into one map, encoding
 * the sub-items through FlowPlatePatternSubBean.encodedSubmitInfo.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FlowPlatePatternInfoBean implements MultiItemEntity {
    /**
     * Each field takes its value under either the short key or the alternate key, so one class
     * parses both payload shapes.
     */
    @SerializedName(value = "guid", alternate = "platePatternGuid")
    public String guid;
    @SerializedName(value = "desc", alternate = "platePatternDesc")
    public String desc;
    @SerializedName(value = "status", alternate = "platePatternStatus")
    public int status;

    @SerializedName(value = "images", alternate = {"platPatternImages"})
    public List<UploadedImage> images;

    @SerializedName(value = "username", alternate = {"patternFinishUserName"})
    public String username;

    @SerializedName(value = "time", alternate = {"platePatternFinishTime"})
    public String time;


    public int flowId;
    public String patternFinishUserId;
    public List<FlowPlatePatternSubBean> platePatternList;
    public String platePatternNo;

    /**
     * Cache filled by getImages; it is never null, and it is only built while it is empty.
     */
    ArrayList<OrderImage> orderImages = new ArrayList<>();

    /**
     * Only status 2 counts as done; 0, 1 or any other value do not.
     */
    public boolean statusDone() {
        return status == 2;
    }

    /**
     * Returns null when nothing is missing. It returns a non-null message only when the step is
     * done but has no finish time, e.g. status 2 with time null or "".
     */
    public String checkInput() {
        if (statusDone() && TextUtils.isEmpty(time)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    /**
     * Converts images into orderImages on the first call that finds the cache empty and images
     * non-null, then returns that same list. Once the cache has items, later changes to images are
     * not picked up, and a caller that edits the returned list edits the cache.
     */
    public List<OrderImage> getImages() {
        if (DataUtil.isListEmpty(orderImages) && this.images != null) {
            for (UploadedImage image : this.images) {
                orderImages.add(image.toOrderImage());
            }
        }
        return orderImages;
    }

    /**
     * Any status other than 2 becomes 2, and 2 becomes 0, e.g. 1 -> 2 -> 0.
     */
    public void toggleCutStatusDone() {
        status = statusDone() ? 0 : 2;
    }


    /**
     * Puts in the order guid, a status code chosen by statusDone, the finish time, the pattern
     * number, the description and the encoded sub-items; null fields go in as null values, which
     * HashMap allows.
     */
    public HashMap toPatternMap(String orderGuid) {
        HashMap map_main = new HashMap();
        map_main.put(StringFogRuntime.b(new byte[]{}), orderGuid);
        map_main.put(StringFogRuntime.b(new byte[]{}),
                statusDone() ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        map_main.put(StringFogRuntime.b(new byte[]{}), time);

        map_main.put(StringFogRuntime.b(new byte[]{}), platePatternNo);
        map_main.put(StringFogRuntime.b(new byte[]{}), desc);
        // platePatternList must be non-null here, because encodedSubmitInfo iterates it directly.
        map_main.put(StringFogRuntime.b(new byte[]{}), FlowPlatePatternSubBean.encodedSubmitInfo(this.platePatternList));
        System.out.println(map_main);

        return map_main;
    }

    /**
     * Appends a prefixed pattern number and a prefixed description, each only when it is
     * non-empty; if both are empty the result is "".
     */
    public String showInfo() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(platePatternNo)) {
            builder.append(StringFogRuntime.b(new byte[]{}) + platePatternNo);
        }
        if (!TextUtils.isEmpty(desc)) {
            builder.append(StringFogRuntime.b(new byte[]{}) + desc);
        }
        return builder.toString();
    }
}
