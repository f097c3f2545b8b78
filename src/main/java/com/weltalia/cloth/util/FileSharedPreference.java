/*
 * Thin helpers over Android SharedPreferences opened in private mode. getOrCreateConfigValue
 * returns a non-empty string cached in a fixed preference file; otherwise it takes a long from
 * ConfigMaster, substitutes 3 when that value is not positive, and saves it as text for later
 * calls. updateLastUsedTime loads a Gson-serialized PdfFileInfo stored under a key, stamps the
 * current time into lastUsedTime, and writes the object back.
 */
package com.weltalia.cloth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weltalia.cloth.entity.PdfFileInfo;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class FileSharedPreference {
    public static final String DEFAULT_PREFS_NAME = StringFogRuntime.decode(new byte[]{});

    public static void putStringValue(Context context, String prefsName, String key, String value) {
        SharedPreferences prefs = getPreferences(context, prefsName);
        // apply() persists asynchronously, while the in-memory value is visible to reads at once.
        prefs.edit().putString(key, value).apply();
    }

    public static SharedPreferences getPreferences(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static String getOrCreateConfigValue(Context context, String key) {
        SharedPreferences prefs = getPreferences(context, StringFogRuntime.decode(new byte[]{}));
        String value = "";
        if (prefs.contains(key)) {
            // Reading a non-string value under this key throws; the catch removes that entry so a
            // fresh value is generated and saved below.
            try {
                if (!TextUtils.isEmpty(prefs.getString(key, ""))) {
                    return prefs.getString(key, "");
                }
            } catch (Exception e) {
                prefs.edit().remove(key).apply();
            }
        }
        long configValue = ConfigMaster.getInstance().getLong(key);
        // Zero or negative config values become 3, so -1 is saved and returned as "3".
        if (configValue <= 0) {
            configValue = 3;
        }
        value = configValue + "";
        putStringValue(context, StringFogRuntime.decode(new byte[]{}), key, value);
        return value;
    }

    public static void updateLastUsedTime(Context context, String key, String prefsName) {
        SharedPreferences preferences = getPreferences(context, prefsName);
        Gson gson = new Gson();
        String infoJson = preferences.getString(key, "");
        // An empty stored string makes fromJson return null, so nothing is written in that case.
        PdfFileInfo info = gson.fromJson(infoJson, PdfFileInfo.class);
        if (info != null) {
            info.lastUsedTime = System.currentTimeMillis();
            preferences.edit().putString(key, gson.toJson(info)).apply();
        }
    }
}
