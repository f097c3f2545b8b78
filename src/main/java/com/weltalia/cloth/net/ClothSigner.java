/*
 * Signs request params and decodes responses for ClothNetCodec. signParams copies a session value
 * into the request, hex-encodes, sorts and joins the remaining request values, encrypts the result
 * with the UID, and stores the upper-case hex digest back in the session params. decryptPayload
 * turns hex text into UTF-8 and optionally AES-decodes it with the same UID.
 */
package com.weltalia.cloth.net;

import BaseLib.Security.clsCryptographic;

import android.text.TextUtils;

import com.weltalia.cloth.network.UidAuthen;
import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class ClothSigner {

    /**
     * Copies a value from the session params into the request params, hex-encodes the
     * remaining request values, sorts and joins them, and stores the upper-case digest of
     * the encrypted result back into the session params.
     */
    public static boolean signParams(Map<String, String> sessionParams, Map<String, String> requestParams) {
        // Without this session value nothing is signed: false is returned and both maps stay as
        // they were.
        String sign = sessionParams.get(StringFogRuntime.b(new byte[]{}));
        if (TextUtils.isEmpty(sign)) {
            return false;
        }
        requestParams.put(StringFogRuntime.b(new byte[]{}), sign);

        List<String> signSegments = new ArrayList<>();
        // Entries under two fixed keys and entries with empty values are skipped. Only encoded
        // values, never keys, go into the signature.
        for (Map.Entry<String, String> entry : requestParams.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.equals(key, StringFogRuntime.b(new byte[]{})) || TextUtils.isEmpty(value)
                    || TextUtils.equals(key, StringFogRuntime.b(new byte[]{}))) {
                continue;
            }
            // Trimmed before encoding, so "ab " and "ab" sign the same. getBytes uses the platform
            // default charset.
            String safeValue = value.trim();
            String encoded = formatBytes(safeValue.getBytes());
            // The check uses the untrimmed value. A value equal to this fixed string is blanked in
            // the request and left out of the signature.
            if (TextUtils.equals(value, StringFogRuntime.b(new byte[]{}))) {
                requestParams.put(key, "");
            } else {
                signSegments.add(encoded);
            }
        }

        // Natural string order makes the joined text independent of the map's iteration order.
        Collections.sort(signSegments, new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                return left.compareTo(right);
            }
        });

        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < signSegments.size(); index++) {
            builder.append(signSegments.get(index));
            // A fixed separator goes between segments but not after the last, so a single segment
            // gets no separator.
            if (index != signSegments.size() - 1) {
                builder.append(StringFogRuntime.b(new byte[]{}));
            }
        }

        String stringA = builder.toString();
        String stringB = clsCryptographic.AESEncodeWithoutException(UidAuthen.getUid(), stringA);
        // If the encrypted text is null or empty, digestToHex returns an empty string, and that
        // empty sign is still stored.
        String sign2 = digestToHex(stringB).toUpperCase();

        Logger.logFormatted(StringFogRuntime.b(new byte[]{}),
                StringFogRuntime.b(new byte[]{}) + sign2);

        sessionParams.put(StringFogRuntime.b(new byte[]{}), sign2);
        return true;
    }

    /**
     * Null or empty input gives an empty string. With needDecrypt set, the trimmed payload is
     * hex-decoded and then AES-decoded with the UID; otherwise it is only hex-decoded, without
     * trimming.
     */
    public static String decryptPayload(String payload, boolean needDecrypt) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        if (needDecrypt) {
            String rawResponse = hexToUtf8(payload.trim());
            return clsCryptographic.AESDecodeWithoutException(UidAuthen.getUid(), rawResponse);
        }
        return hexToUtf8(payload);
    }

    public static String digestToHex(String value) {
        String retVal = "";
        if (TextUtils.isEmpty(value)) {
            return retVal;
        }

        try {
            // The algorithm is named by a fixed string. If the platform lacks it, the exception is
            // printed and an empty string is returned.
            MessageDigest digest = MessageDigest.getInstance(StringFogRuntime.b(new byte[]{}));
            digest.update(value.getBytes());
            byte abyte0[] = digest.digest();
            StringBuffer stringbuffer = new StringBuffer();
            for (int i = 0; i < abyte0.length; i++) {
                // Java bytes are signed, so adding 256 maps -128..-1 to 128..255; for example,
                // byte -1 becomes 255 and prints as "ff".
                int j = abyte0[i];
                if (j < 0)
                    j += 256;
                // Integer.toHexString gives a single digit below 16, so those values get a fixed
                // prefix before it.
                if (j < 16)
                    stringbuffer.append(StringFogRuntime.b(new byte[]{}));
                stringbuffer.append(Integer.toHexString(j));
            }

            retVal = stringbuffer.toString();
            return retVal;
        } catch (NoSuchAlgorithmException e) {
            System.out.println(e);
        }
        return retVal;
    }

    public static String hexToUtf8(String value) {
        byte array[];
        String retVlue = "";
        // Input shorter than two characters gives an empty string.
        if (value == null || value.length() < 2) {
            return retVlue;
        }

        String string = StringFogRuntime.b(new byte[]{});
        // When the first two characters equal a fixed string, they are dropped before decoding.
        if (string.equals(value.substring(0, 2))) {
            value = value.substring(2, value.length());
        }

        // Odd-length input loses its last character. For example, "414" gives one pair, "41",
        // which parses to 65 and decodes to "A".
        int len = value.length() / 2;
        array = new byte[len];
        for (int i = 0; i < len; i++) {
            // A pair that is not valid hex leaves that byte as 0 instead of failing the whole
            // decode.
            try {
                array[i] = (byte) (Integer.parseInt(value.substring(i * 2, i * 2 + 2), 16) & 255);
            } catch (Exception ignore) {
            }
        }
        try {
            retVlue = new String(array, StandardCharsets.UTF_8);
        } catch (Exception ignore) {
        }
        return retVlue;
    }

    /**
     * Each byte is formatted with one fixed pattern and the pieces are joined in order; an empty
     * array gives an empty string.
     */
    public static String formatBytes(byte data[]) {
        StringBuilder builder = new StringBuilder();
        for (byte temp : data) {
            builder.append(String.format(StringFogRuntime.b(new byte[]{}), temp));
        }
        return builder.toString();
    }
}
