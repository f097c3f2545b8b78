/*
 * Turns a raw scan into a BarcodeProcessUnit through one of four cases: empty input, a
 * nine-character code, text with a fixed prefix that is split into a category and a URL-decoded
 * code, or any other text kept as the code.
 */
package com.quatatia.util;

import android.text.TextUtils;

import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.net.URLDecoder;

public class BarcodeProcessing {
    public static BarcodeProcessUnit parse(String text) {
        BarcodeProcessUnit unit = BarcodeProcessUnit.of(text);
        if (TextUtils.isEmpty(text)) {
            // Empty or null input gives empty code, content and extra, while category stays null.
            unit.code = unit.content = unit.extra = "";
        } else if (text.length() == 9) {
            unit.code = unit.content = text;
            unit.extra = "";
        } else if (text.startsWith(StringFogRuntime.decode(new byte[]{}))) {
            String code;
            // Prefixed text without the separator leaves code, content and extra null.
            if (text.contains(StringFogRuntime.decode(new byte[]{}))) {
                String[] tokens = text.split(StringFogRuntime.decode(new byte[]{}), -1);
                String wq = tokens[0];
                code = tokens[1];
                Logger.logMessage(StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}) + tokens[1]);
                if (!TextUtils.isEmpty(wq)) {
                    // Category is taken only when the first token splits into exactly three parts
                    // with a non-empty middle.
                    String[] split = wq.split(StringFogRuntime.decode(new byte[]{}));
                    if (split.length == 3 && !TextUtils.isEmpty(split[1])) {
                        unit.category = split[1];
                    }
                }
                Logger.logMessage(StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}) + tokens[1]);
                try {
                    // Malformed percent escapes make decode throw IllegalArgumentException, so the
                    // undecoded token is kept instead.
                    unit.code = unit.content = URLDecoder.decode(code);
                } catch (IllegalArgumentException e) {
                    unit.code = unit.content = code;
                }
                unit.extra = "";
            }
        } else {
            // Here content is left null, unlike the other non-empty cases.
            unit.code = text;
            unit.extra = "";
        }

        return unit;
    }
}
