/*
 * Holds the plate-car workshop state of an order: its status, finish details, images and
 * sub-items. Gson alternate names let the same class read several response shapes. checkInput
 * validates before submit, toggleCutStatusDone flips status between 0 and 2, and toPlateMap builds
 * the submit form, encoding the sub-items through PlateCarOrderBean.encodedSubmitInfo.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlateCarInfo {

    /**
     * Gson accepts the value name or any alternate key for each field, e.g. either id or flowId
     * fills id.
     */
    @SerializedName(value = "id", alternate = {"flowId"})
    public int id;
    @SerializedName(value = "status", alternate = {"plateCarStatus"})
    public int status; // 0=未完成，2已完成
    @SerializedName(value = "finishTime", alternate = {"plateCarFinishTime"})
    public String finishTime; // 完成时间
    @SerializedName(value = "userName", alternate = {"plateCarFinishUserName"})
    public String userName;
    @SerializedName(value = "userId", alternate = {"plateCarFinishUserId"})
    public String userId;
    @SerializedName(value = "desc", alternate = {"plateCarDesc"})
    public String desc; // 版库车间相关的描述信息
    @SerializedName(value = "guid", alternate = {"plateCarGuid"})
    public String guid;
    @SerializedName(value = "Images", alternate = {"plateCarImages", "images"})
    public List<UploadedImage> images;
    @SerializedName(value = "plateCarList", alternate = {"list"})
    public List<PlateCarSubListItem> list;

    public String checkInput() {
        // Only a done status needs a finish time. Returns a message string when the check fails,
        // or null when the input passes.
        if (statusDone() && TextUtils.isEmpty(finishTime)) {
            return StringFogRuntime.b(new byte[]{});
        }
        return null;
    }

    public List<OrderImage> getImages() {
        List<OrderImage> orderImages = new ArrayList<>();
        // Builds a new list on each call; a null images field gives an empty list.
        if (DataUtil.isListEmpty(orderImages) && images != null) {
            for (UploadedImage temp : images) {
                orderImages.add(temp.toOrderImage());
            }
        }
        return orderImages;
    }

    public boolean statusDone() {
        return 2 == status;
    }

    public void toggleCutStatusDone() {
        // Any status other than 2, including 1, becomes 2, and 2 becomes 0.
        status = statusDone() ? 0 : 2;
    }

    public HashMap toPlateMap(String orderGuid) {
        HashMap map = new HashMap();
        map.put(StringFogRuntime.b(new byte[]{}), orderGuid);
        // The status goes as one of two one-byte strings, picked by statusDone.
        map.put(StringFogRuntime.b(new byte[]{}), statusDone() ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}));
        map.put(StringFogRuntime.b(new byte[]{}), finishTime);
        map.put(StringFogRuntime.b(new byte[]{}), desc);
        // The whole sub-item list travels as a single encoded string value.
        String encoded = PlateCarOrderBean.encodedSubmitInfo(list);

        map.put(StringFogRuntime.b(new byte[]{}), encoded);
        return map;
    }
}
