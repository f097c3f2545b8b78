/*
 * Symmetric cipher encryption and decryption of strings carried as Base64, hex encoding of bytes
 * and strings, hex message digests, and conversion of a list into a map, all as static helpers.
 * The encrypt and decrypt methods build a fresh Cipher on each call and use the key string's UTF-8
 * bytes directly as the raw key. The algorithm and transformation names come from
 * StringFogRuntime.b at run time. Every hex output passes through the encodeHex overloads, and
 * each digest variant derives its result from parseStrToMd5L32's lowercase string.
 */
package BaseLib.Security;

import android.text.TextUtils;
import android.util.Base64;

import com.weltalia.cloth.util.Logger;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class clsCryptographic {

    /**
     * Returns null if either argument is null; otherwise Base64-decodes data without line
     * wrapping, decrypts in mode 2 (Cipher.DECRYPT_MODE) and reads the plaintext as UTF-8, letting
     * any cipher or key error propagate.
     */
    public static String AESDecode(String key, String data)
            throws Exception {
        if ((data != null) && (key != null)) {
            Cipher cipher = Cipher.getInstance(StringFogRuntime.b(new byte[]{}));
            // The key string's UTF-8 byte length must be a length the cipher accepts, or init
            // throws.
            cipher.init(2, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringFogRuntime.b(new byte[]{})));
            byte[] byteMi = Base64.decode(data, Base64.NO_WRAP);
            byte[] byteMing = cipher.doFinal(byteMi);
            return (new String(byteMing, StandardCharsets.UTF_8));
        } else {
            return null;
        }
    }

    /**
     * Same steps as AESDecode, but any failure is printed and null is returned, so null covers
     * both missing input and a failed decrypt.
     */
    public static String AESDecodeWithoutException(String key, String data) {
        if ((data != null) && (key != null))
            try {
                Cipher cipher = Cipher.getInstance(StringFogRuntime.b(new byte[]{}));
                cipher.init(2, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringFogRuntime.b(new byte[]{})));
                byte[] byteMi = Base64.decode(data, Base64.NO_WRAP);
                byte[] byteMing = cipher.doFinal(byteMi);
                return (new String(byteMing, StandardCharsets.UTF_8));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE; the ciphertext is returned as unwrapped Base64, so AESDecode
     * with the same key reverses it.
     */
    public static String AESEncode(String key, String data)
            throws Exception {
        if ((data != null) && (key != null)) {
            Cipher cipher = Cipher.getInstance(StringFogRuntime.b(new byte[]{}));
            cipher.init(1, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringFogRuntime.b(new byte[]{})));
            byte[] byteRresult = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return new String(Base64.encode(byteRresult, Base64.NO_WRAP));
        } else {
            return null;
        }
    }

    /**
     * Unlike AESEncode, empty data also yields null, and a failure yields an empty string rather
     * than null, letting callers tell bad input from a cipher error.
     */
    public static String AESEncodeWithoutException(String key, String data) {
        if ((!TextUtils.isEmpty(data)) && (key != null))
            try {
                Cipher cipher = Cipher.getInstance(StringFogRuntime.b(new byte[]{}));
                cipher.init(1, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), StringFogRuntime.b(new byte[]{})));
                byte[] byteRresult = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
                return new String(Base64.encode(byteRresult, Base64.NO_WRAP));
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        return null;
    }

    public static final String DEFAULT_CHARSET_NAME = StringFogRuntime.b(new byte[]{});

    /**
     * Hex-encodes the string's UTF-8 bytes in lowercase, for example "A" to "41", and logs the
     * input; a null argument throws.
     */
    public static String StringToHex(String s) {
        String s3 = encodeHexString(s.getBytes(StandardCharsets.UTF_8));
        Logger.logInfo(clsCryptographic.class.getSimpleName(), StringFogRuntime.b(new byte[]{}) + s);
        return s3;

    }


    /**
     * Two lowercase hex digits per byte, high nibble first; for example, byte -1 becomes "ff" and
     * byte 10 becomes "0a".
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            // Masking drops the sign extension, so -1 becomes 255 and v >>> 4 stays within 0 to
            // 15.
            int v = b & 0xFF;
            hexChars[index++] = hexArray[v >>> 4];
            hexChars[index++] = hexArray[v & 0x0F];

        }
        return new String(hexChars);
    }

    public static String encodeHexString(byte[] data) {
        return new String(encodeHex(data));
    }

    // Keys are the 1-based positions of the elements, as strings.
    public static <K> HashMap<String, K> listToMap(ArrayList<K> list) {
        HashMap<String, K> map = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            map.put(i + 1 + "", list.get(i));
        }
        return map;
    }

    /**
     * Keeps the 16 characters from index 8 up to 24 of the lowercase digest hex, passing null
     * through.
     */
    public static String parseStrToMd5L16(String str) {
        String smd5 = null;
        smd5 = parseStrToMd5L32(str);
        if (smd5 != null) {
            smd5 = smd5.substring(8, 24);
        }
        return smd5;
    }

    /**
     * Hex digest of str, with str.getBytes() using the platform default charset; returns null only
     * when the digest algorithm is unavailable.
     */
    public static String parseStrToMd5L32(String str) {
        String reStr = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance(StringFogRuntime.b(new byte[]{}));
            byte[] bytes = md5.digest(str.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                int bt = b & 0xff;
                // Integer.toHexString gives one character below 16, so a zero is prepended; for
                // example, 5 becomes "05", keeping two characters per byte.
                if (bt < 16) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(Integer.toHexString(bt));
            }
            reStr = stringBuffer.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return reStr;
    }

    /**
     * Upper-cases the digest hex and then takes the same index 8 to 24 slice as parseStrToMd5L16.
     */
    public static String parseStrToMd5U16(String str) {
        String smd5 = null;
        smd5 = parseStrToMd5L32(str);
        if (smd5 != null) {
            smd5 = smd5.toUpperCase().substring(8, 24);
        }
        return smd5;
    }

    public static String parseStrToMd5U32(String str) {
        String smd5 = null;
        smd5 = parseStrToMd5L32(str);
        if (smd5 != null) {
            smd5 = smd5.toUpperCase();
        }
        return smd5;
    }


    private static byte[] toByteArray(final ByteBuffer buffer) {
        final int length = buffer.remaining();
        if (buffer.hasArray()) {
            final byte[] bytes = buffer.array();
            if (length == bytes.length) {
                ((Buffer) buffer).position(length);
                return bytes;
            }
        }
        final byte[] bytes = new byte[length];
        buffer.get(bytes);
        return bytes;
    }

    private static final char[] DIGITS_LOWER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Used to build output as Hex
     */
    private static final char[] DIGITS_UPPER = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Converts an array of bytes into an array of characters representing the
     * hexadecimal values of each byte in order. The returned array will be
     * double the length of the passed array, as it takes two characters to
     * represent any given byte.
     *
     * @param data the byte[] to convert
     * @return A char[] containing hexadecimal characters
     */
    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    /**
     * Chooses DIGITS_LOWER when toLowerCase is true, otherwise DIGITS_UPPER.
     */
    public static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    public static char[] encodeHex(byte[] data, char[] toDigits) {
        // The output holds two characters per input byte, so the array is data.length shifted left
        // once.
        final char[] out = new char[data.length << 1];
        encodeHex(data, 0, data.length, toDigits, out, 0);
        return out;
    }

    private static void encodeHex(byte[] data, int dataOffset, int dataLen, char[] toDigits, char[] out, int outOffset) {
        for (int i = dataOffset, j = outOffset;
             i < dataOffset + dataLen; i++) {
            // For byte 0xA7, (0xF0 & data[i]) >>> 4 is 10 and 0x0F & data[i] is 7, giving "a7";
            // the mask also keeps negative bytes from producing a negative index.
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
    }

}
