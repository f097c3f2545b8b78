/*
 * Holds one shrink-wash entry: the part with its name and count, the wash factory, quantities and
 * times sent and returned, the shrink rate and images. infoInPreview and showCarSub format these
 * fields as text for display. getImages converts the uploaded images into OrderImage objects.
 * toSaveMap flattens the entry into string parameters together with an order guid.
 */
package com.weltalia.cloth.entity.progress;

import android.text.TextUtils;

import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.DataUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShrinkWashInfo {

    public String washDesc;

    public String washGuid;
    public int carSubType;
    public String carSubName;
    public int carSubNum;
    public int washFactoryId;
    public String washFactoryName;
    public String washSendQty;
    public String washSendTime;
    public String washBackQty;
    public List<UploadedImage> imgs;
    public String washBackTime;
    /**
     * 卷折缩水率
     */
    public String plateShrinkRate;
    /**
     * Created once per object and reused by every getImages call rather than allocated again.
     */
    private final List<OrderImage> images = new ArrayList<>();

    public List<OrderImage> getImages() {
        // Clearing first means each call returns the same list object rebuilt from imgs. A caller
        // holding an earlier result sees it change, and a null or empty imgs leaves the list
        // empty.
        images.clear();
        if (!DataUtil.isListEmpty(imgs)) {
            for (UploadedImage image : imgs) {
                images.add(image.toOrderImage());
            }
        }
        return images;
    }

    public String infoInPreview() {
        // Each field is appended only when non-empty, some with fixed text around them. For
        // example, with only washFactoryName and washBackTime set, the output is the factory name,
        // its suffix, then the back time.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(carSubName)) {
            info.append(carSubName + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(washFactoryName)) {
            info.append(washFactoryName + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(plateShrinkRate)) {
            info.append(StringFogRuntime.b(new byte[]{}) + plateShrinkRate + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(washSendQty)) {
            info.append(StringFogRuntime.b(new byte[]{}) + washSendQty + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(washSendTime)) {
            info.append(washSendTime + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(washBackQty)) {
            info.append(StringFogRuntime.b(new byte[]{}) + washBackQty + StringFogRuntime.b(new byte[]{}));
        }
        if (!TextUtils.isEmpty(washBackTime)) {
            info.append(washBackTime);
        }
        return info.toString();
    }

    public String showCarSub() {
        // Not guarded against null: a null carSubName is concatenated as the text "null" before
        // the fixed string and the count.
        return carSubName + StringFogRuntime.b(new byte[]{}) + carSubNum;
    }

    public HashMap toSaveMap(String orderGuid) {
        // The int fields become strings through + "". The string fields go in as they are, so a
        // null field is stored as a null value, which HashMap accepts.
        HashMap<String, String> data = new HashMap<>();
        data.put(StringFogRuntime.b(new byte[]{}), orderGuid);
        data.put(StringFogRuntime.b(new byte[]{}), carSubType + "");
        data.put(StringFogRuntime.b(new byte[]{}), washFactoryId + "");
        data.put(StringFogRuntime.b(new byte[]{}), washSendQty);
        data.put(StringFogRuntime.b(new byte[]{}), washSendTime);
        data.put(StringFogRuntime.b(new byte[]{}), washBackQty);
        data.put(StringFogRuntime.b(new byte[]{}), washBackTime);
        data.put(StringFogRuntime.b(new byte[]{}), washDesc);
        data.put(StringFogRuntime.b(new byte[]{}), plateShrinkRate);
        return data;
    }
}
