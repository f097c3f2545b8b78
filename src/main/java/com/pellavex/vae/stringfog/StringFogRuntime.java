/*
 * Turns encoded byte arrays into UTF-8 strings using one fixed key and a default decoder. The
 * methods b and decrypt only delegate to decode.
 */
package com.pellavex.vae.stringfog;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StringFogRuntime {

    public static final byte[] key;
    public static final IStringFog defaultFog;
    /**
     * Registry of decoders by name. decode reads only defaultFog, never this map.
     */
    public static final Map<String, IStringFog> fogs = new ConcurrentHashMap<>();

    static {
        key = "REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8);
        defaultFog = new XorFog();
        fogs.put("xor", new XorFog());
        fogs.put("aes", new AesFog());
    }

    public static String toUtf8(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }


    /**
     * Null or empty input, and any Throwable raised while decrypting or converting, yields an
     * empty string instead of an exception.
     */
    public static String decode(byte[] garbage) {
        if (garbage == null || garbage.length == 0) return "";
        try {
            return toUtf8(defaultFog.decrypt(garbage, key));
        } catch (Throwable t) {
            return "";
        }
    }

    public static String b(byte[] garbage) {
        return decode(garbage);
    }

    public static String decrypt(byte[] garbage) {
        return decode(garbage);
    }

}
