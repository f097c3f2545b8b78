/*
 * Holds a file's url, last-use time and size, and offers a static lookup from a file name's suffix
 * to a MIME type string. parseMimeTypeByFileName splits the name on a fixed pattern and takes the
 * last piece as the suffix. It compares that suffix against a chain of fixed strings and returns
 * the result paired with the first match.
 */
package com.weltalia.cloth.entity;

import android.text.TextUtils;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class PdfFileInfo {
    public String url;
    public long lastUsedTime;
    public long fileSize;

    public static String parseMimeTypeByFileName(String filename) {
        // Null or empty names return null before any split is attempted.
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        String suffix = null;
        // String.split treats its argument as a regular expression and drops trailing empty pieces
        // from the result.
        String[] fList = filename.split(StringFogRuntime.b(new byte[]{}));
        // A name with no split point gives one piece, so suffix stays null and the method returns
        // null; three pieces would give index 2.
        if (fList.length > 1) {
            suffix = fList[fList.length - 1];
        }
        if (!TextUtils.isEmpty(suffix)) {
            // The checks run in order and use equals, which is case-sensitive, so only the first
            // match returns.
            if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            } else if (suffix.equals(StringFogRuntime.b(new byte[]{}))) {
                return StringFogRuntime.b(new byte[]{});
            }
        }
        // Suffixes that match none of the fixed strings fall through to null.
        return null;
    }
}
