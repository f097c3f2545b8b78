/*
 * Reads and writes one private SharedPreferences file, loaded lazily through getPrefs. Getters
 * fall back to false, 0 or "" unless a default is passed, and setters commit each change at once.
 * Objects are stored as JSON strings written by Gson and read back by JsonHelper.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.json.GsonHelper;
import jsonutil.JsonHelper;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Set;

public class PrefsUtils {
    public static SharedPreferences prefs;

    public static boolean getBoolean2(String name) {
        return getPrefs().getBoolean(name, false);
    }

    public static boolean getBooleanOrDefault(String name, boolean defaultValue) {
        return getPrefs().getBoolean(name, defaultValue);
    }

    /**
     * Each call creates a new editor, and its changes take effect only when committed.
     */
    public static SharedPreferences.Editor edit2() {
        return getPrefs().edit();
    }

    public static int getInt2(String name) {
        return getPrefs().getInt(name, 0);
    }

    public static long getLong2(String name, long defaultValue) {
        return getPrefs().getLong(name, defaultValue);
    }

    public static <T> T getObject(Type type, String name) {
        String value = getString2(name);
        // A missing key reads as "", so absent and empty values both return null, as does JSON
        // that fails to parse.
        if (TextUtils.isEmpty(value)) {
            return null;
        } else {
            try {
                return JsonHelper.fromJson(type, value);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public static SharedPreferences getPrefs() {
        // Loaded once in private mode; AppContext must already hold a context.
        if (prefs == null) {
            prefs = AppContext.getContext().getSharedPreferences("shaxi_shared_preferences", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    public static String getString2(String name) {
        return getPrefs().getString(name, "");
    }

    public static String getStringOrDefault(String name, String defaultValue) {
        return getPrefs().getString(name, defaultValue);
    }

    public static Set<String> getStringSet2(String name, Set<String> defaultValue) {
        // The returned set must not be modified, per the SharedPreferences contract.
        return getPrefs().getStringSet(name, defaultValue);
    }

    public static void putBoolean2(String name, Boolean value) {
        // A null Boolean throws NullPointerException on unboxing.
        edit2().putBoolean(name, value.booleanValue()).commit();
    }

    public static void putInt2(String name, int value) {
        // commit writes synchronously on the calling thread, and its success flag is ignored.
        edit2().putInt(name, value).commit();
    }

    public static void putLong2(String name, long value) {
        edit2().putLong(name, value).commit();
    }

    public static void putObject(String name, Serializable obj) {
        String value = GsonHelper.getGson().toJson(obj);
        // Every stored object is logged verbatim at verbose level under this fixed tag.
        LogUtils.logVerbose("REMENBER_FACTORY_LIST", value);
        edit2().putString(name, value).commit();
    }

    public static void putString2(String name, String value) {
        edit2().putString(name, value).commit();
    }

    public static void putStringSet2(String name, Set<String> value) {
        edit2().putStringSet(name, value).commit();
    }
}
