/*
 * Static helpers read and write typed values in one private SharedPreferences file, which getPrefs
 * opens through the application context from ContextKeeper on first use and then caches. Every put
 * goes through edit2 and commits at once. Objects are stored as Gson JSON strings and read back
 * through NetUtil using a reflected Type.
 */
package com.weltalia.cloth.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weltalia.cloth.http.NetUtil;
import com.weltalia.cloth.network.listener.GsonParser;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Set;

public class SPUtil {

    public static final String prefsName = StringFogRuntime.decode(new byte[]{});
    /**
     * Cached preferences handle, null until the first getPrefs call; the read and write helpers
     * here all reach it through that method.
     */
    public static SharedPreferences prefs;

    /**
     * Returns a new editor on each call, so each put helper writes and commits its own single-key
     * change.
     */
    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    public static boolean getBoolean3(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static boolean getBoolean2(String key, boolean defVal) {
        return getPrefs().getBoolean(key, defVal);
    }

    public static int getInt3(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static int getInt2(String key, int defVal) {
        return getPrefs().getInt(key, defVal);
    }

    /**
     * Returns null both when the key is missing (getString3 then yields an empty string) and when
     * parsing the stored JSON throws IOException, so callers cannot tell these cases apart.
     */
    public static <T> T getObject(Type type, String key) {
        String json = getString3(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            return NetUtil.parseByType(type, json);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Opens the file in MODE_PRIVATE on the first call and stores it in prefs; later calls return
     * the cached instance without going back to the context.
     */
    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ContextKeeper.getAppContext().
                    getSharedPreferences(StringFogRuntime.decode(new byte[]{}), Context.MODE_PRIVATE);
            return prefs;
        } else {
            return prefs;
        }
    }

    public static String getString3(String key) {
        return getPrefs().getString(key, "");
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static Set<String> getStringSet2(String key, Set<String> defValue) {
        return getPrefs().getStringSet(key, defValue);
    }

    /**
     * commit writes synchronously and returns a success flag, which is ignored here; a null b
     * throws NullPointerException when it is unboxed.
     */
    public static void putBoolean2(String key, Boolean b) {
        edit2().putBoolean(key, b).commit();
    }

    public static void putInt2(String key, int value) {
        edit2().putInt(key, value).commit();
    }

    public static void putLong2(String key, long value) {
        edit2().putLong(key, value).commit();
    }

    /**
     * Serializes with the shared Gson instance, logs the JSON, then stores it as a string so
     * getObject can parse it back when given a matching Type.
     */
    public static void putObject(String key, Serializable obj) {
        String json = GsonParser.getGson().toJson(obj);
        Logger.logMessage(StringFogRuntime.decode(new byte[]{}), json);
        edit2().putString(key, json).commit();
    }

    public static void putString2(String key, String value) {
        edit2().putString(key, value).commit();
    }

    public static void putStringSet2(String key, Set<String> value) {
        edit2().putStringSet(key, value).commit();
    }

}
