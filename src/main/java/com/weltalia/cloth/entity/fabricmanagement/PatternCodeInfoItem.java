/*
 * Holds who finished the pattern code and when, along with the code itself, and builds display
 * text and a two-entry save map from these fields.
 */
package com.weltalia.cloth.entity.fabricmanagement;

import android.text.TextUtils;

import com.weltalia.cloth.entity.UploadedImage;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 放咩码
 */
public class PatternCodeInfoItem {


    public String patternCodeFinishTime;
    public int patternCodeUserId;
    public String patternCodeUserName;

   public String   patternCode;
    public String patternCodeGuid;
    public List<UploadedImage> images;


    /**
     * An empty user name gives an empty prefix, but the finish time is still appended after its
     * fixed piece when present; if both are empty, the result is "".
     */
    public String getPatternCodeInfo() {
        String info = TextUtils.isEmpty(patternCodeUserName) ? "" : StringFogRuntime.b(new byte[]{}) + patternCodeUserName;
        if (!TextUtils.isEmpty(patternCodeFinishTime)) {
            return info + StringFogRuntime.b(new byte[]{}) + patternCodeFinishTime;
        }
        return info;
    }

    /**
     * Turns a null or empty patternCode into "".
     */
    public String getShowPatterCode() {
        return TextUtils.isEmpty(patternCode) ? "" : patternCode;
    }

    /**
     * Puts the given flow guid and patternCode under two keys from StringFogRuntime.b; a null
     * patternCode is stored as null, which HashMap allows.
     */
    public Map<String, String> toSaveMap(String patternCodeFlowGuid) {
        Map<String, String> itis = new HashMap<>();

        itis.put(StringFogRuntime.b(new byte[]{}),patternCodeFlowGuid);
        itis.put(StringFogRuntime.b(new byte[]{}),patternCode);

        return itis;
    }


}
