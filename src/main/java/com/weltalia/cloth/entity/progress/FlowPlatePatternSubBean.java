/*
 * Models one sub-step of a pattern, parsed by Gson under primary or alternate keys and shown as a
 * type-2 item in a multi-type list. Its status toggles between 0 and 2, getImages lazily converts
 * uploads for display, and infoInPreview and showInfo build preview and listing text.
 * encodedSubmitInfo is the static entry used by FlowPlatePatternInfoBean.toPatternMap. It turns
 * each sub-step into a string map via toSubmitMap, serializes the list to JSON with the shared
 * Gson, and passes that JSON through clsCryptographic.StringToHex.
 */
package com.weltalia.cloth.entity.progress;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class FlowPlatePatternSubBean implements MultiItemEntity {

    @SerializedName(alternate = {"patternSubName"}, value = "name")
    public String name;
    /**
     * Set to 2 by create and left at -1 otherwise; getItemType returns 2 without reading it.
     */
    public int itemtype = -1;

    @SerializedName(alternate = {"patternSubType"}, value = "type")
    public int type;
    @SerializedName(alternate = {"patternSubGuid"}, value = "guid")
    public String guid;
    /**
     * Accepts three keys: patternSubUserName, userName and username.
     */
    @SerializedName(alternate = {"userName", "username"}, value = "patternSubUserName")
    public String userName;//userName
    @SerializedName(alternate = {"userId"}, value = "patternSubUserId")
    public int userId;
    @SerializedName(alternate = {"patternSubFinishTime"}, value = "time")
    public String time;
    @SerializedName(alternate = {"patternSubStatus"}, value = "status")
    public int status;
    @SerializedName(alternate = {"patternSubImages"}, value = "images")
    public List<UploadedImage> images;

    ArrayList<OrderImage> orderImages = new ArrayList<>();

    /**
     * Fixed type 2 for the BaseRecyclerViewAdapterHelper multi-type list, apart from the 3
     * returned by FlowPlatePatternInfoBean and FlowProgressEvent.
     */
    @Override
    public int getItemType() {
        return 2;
    }


    /**
     * Gives a sub-step with status 0, no time, no user and itemtype 2.
     */
    public static FlowPlatePatternSubBean create(int type, String name, String guid) {
        FlowPlatePatternSubBean item = new FlowPlatePatternSubBean();
        item.type = type;
        item.name = name;
        item.guid = guid;
        item.itemtype = 2;
        return item;
    }

    /**
     * Makes three sub-steps of types 1, 2 and 3 with fresh random UUID guids, so each call yields
     * different guids.
     */
    public static ArrayList<FlowPlatePatternSubBean> createMockList() {
        ArrayList<FlowPlatePatternSubBean> result = new ArrayList<>();
        result.add(create(1, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        result.add(create(2, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        result.add(create(3, StringFogRuntime.b(new byte[]{}), UUID.randomUUID().toString()));
        return result;
    }

    /**
     * list must be non-null, since the loop iterates it directly; an empty list serializes to an
     * empty JSON array before StringToHex.
     */
    public static String encodedSubmitInfo(List<FlowPlatePatternSubBean> list) {
        List<HashMap<String, String>> array = new ArrayList<>();
        for (FlowPlatePatternSubBean item : list) {
            array.add(item.toSubmitMap());
        }
        System.out.println(array);
        return clsCryptographic.StringToHex(GsonParser.getGson().toJson(array));
    }


    public boolean statusDone() {
        return status == 2;
    }


    /**
     * Any status other than 2 becomes 2, and 2 becomes 0.
     */
    public void toggleCutStatusDone() {
        status = statusDone() ? 0 : 2;
    }


    /**
     * Every value is a String. type is converted by concatenation, so 3 becomes "3", and status
     * becomes one of two codes by statusDone; guid, name and time may be null.
     */
    private HashMap<String, String> toSubmitMap() {
        HashMap map_sub = new HashMap<>();

        map_sub.put(StringFogRuntime.b(new byte[]{}), type + "");

        // The done branch here is built from different bytes than the one in
        // FlowPlatePatternInfoBean.toPatternMap, so the two levels do not send the same done
        // value.
        map_sub.put(StringFogRuntime.b(new byte[]{}),
                statusDone() ? StringFogRuntime.b(new byte[]{72}) : StringFogRuntime.b(new byte[]{74}));

        map_sub.put(StringFogRuntime.b(new byte[]{}), guid);
        map_sub.put(StringFogRuntime.b(new byte[]{}), name);
        map_sub.put(StringFogRuntime.b(new byte[]{}), time);

        return map_sub;
    }


    /**
     * Uses the same lazy cache as FlowPlatePatternInfoBean.getImages: it is filled once while
     * empty and images is non-null, and it is returned by reference.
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
     * Collects the name and, when time is set, the time followed by the wrapped user name if that
     * is present. The user name is dropped whenever time is empty, and empty entries are never
     * added before the join.
     */
    public String infoInPreview() {

        ArrayList<String> array = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            array.add(name);
        }
        if (!TextUtils.isEmpty(time)) {
            String finishTimeAndUser = time +
                    (TextUtils.isEmpty(userName) ? ""
                            : StringFogRuntime.b(new byte[]{}) + userName + StringFogRuntime.b(new byte[]{}));
            array.add(finishTimeAndUser);
        }


        return DataUtil.joinNonEmptyStrings(StringFogRuntime.b(new byte[]{}), array);
    }


    /**
     * Starts with orderNum, a separator and name; a null name concatenates as "null". It then adds
     * three pieces for the time and three for the user name, each block only when that field is
     * non-empty; e.g. showInfo(1) with only a name gives just the first part.
     */
    public String showInfo(int orderNum) {
        StringBuilder builder = new StringBuilder();
        builder.append(orderNum + StringFogRuntime.b(new byte[]{}) + name);

        if (!TextUtils.isEmpty(time)) {
            builder.append(StringFogRuntime.b(new byte[]{}));
            builder.append(StringFogRuntime.b(new byte[]{}));
            builder.append(StringFogRuntime.b(new byte[]{}) + time);
        }

        if (!TextUtils.isEmpty(userName)) {
            builder.append(StringFogRuntime.b(new byte[]{}));
            builder.append(StringFogRuntime.b(new byte[]{}));
            builder.append(StringFogRuntime.b(new byte[]{}) + userName);
        }


        return builder.toString();
    }
}
