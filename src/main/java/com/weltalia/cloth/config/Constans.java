/*
 * Builds storage and request keys by joining strings from StringFogRuntime.b with the saved
 * account and saved name, both read through SPUtil. getUserSuffixKey adds getUserSuffix (the saved
 * name plus a fixed part) to the saved account. getEncodedToken and getPrefixedKey wrap that
 * value, and prefixedWith combines the account suffix with a caller key. The values are read from
 * SPUtil on every call, so the keys change when the saved account or name changes. It also holds
 * the mutable static ints pageSize (50), maxRetries (3) and cacheSize (8).
 */
package com.weltalia.cloth.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.weltalia.cloth.util.SPUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class Constans {


    public final static String fogPrefix = StringFogRuntime.b(new byte[]{});
    public static String sessionSuffix = StringFogRuntime.b(new byte[]{});

    public static String appSuffix = StringFogRuntime.b(new byte[]{});

    public static int pageSize = 50;

    /**
     * Has the same body as withUserSuffix.
     */
    public static String withSuffix(String s) {
        return s + StringFogRuntime.b(new byte[]{}) + getUserSuffix();
    }

    public static String getEncodedToken() {
        return wrapWithSuffix(getUserSuffixKey());
    }

    @NonNull
    public static String withUserSuffix(String s) {
        return s + StringFogRuntime.b(new byte[]{}) + getUserSuffix();
    }

    public static String userSuffix = StringFogRuntime.b(new byte[]{});
    public static String getUserSuffix() {
        return getSavedName() + StringFogRuntime.b(new byte[]{});
    }

    public static String getSavedName() {
        String s = SPUtil.getString3(StringFogRuntime.b(new byte[]{}));
        // Falls back to a fixed string when nothing is stored or the stored value is empty.
        if (!TextUtils.isEmpty(s)) {
            return s;
        }
        return StringFogRuntime.b(new byte[]{});
    }

    public static String getSavedAccount() {
        // Returns "" when no account is stored.
        return SPUtil.getString2(StringFogRuntime.b(new byte[]{}), "");
    }



    /**
     * 默认key的前缀
     */
    public static String prefixedWith(String key) {
        return StringFogRuntime.b(new byte[]{}) + withSuffix(getSavedAccount()) + StringFogRuntime.b(new byte[]{}) + key;
    }

    public static String getPrefixedKey() {
        return StringFogRuntime.b(new byte[]{})+getUserSuffixKey();
    }

    public static String trimToFirstPart(String str) {
        // split takes a regular expression. When the pattern is not found, the whole string is the
        // first piece, and a null str throws.
        return str.split(StringFogRuntime.b(new byte[]{}))[0] + StringFogRuntime.b(new byte[]{});
    }


    public static String wrapWithSuffix(String key) {
        // appSuffix is a mutable static, so changing it affects every key built afterwards.
        return StringFogRuntime.b(new byte[]{}) + key + appSuffix;
    }


    public static String getUserSuffixKey() {
        return withUserSuffix(getSavedAccount());
    }

    public static int maxRetries = 3;
    public static int cacheSize = 8;
}
