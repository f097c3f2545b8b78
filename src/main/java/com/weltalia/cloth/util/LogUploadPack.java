/*
 * Prepares a log buffer for upload. createPack keeps at most the last 4 MB, cut at a line start by
 * truncateToTail, gzips it with gzipCompress, and wraps the result in a Pack. The Pack also
 * carries a name from buildFileName, a random UUID boundary and the original, truncated and
 * compressed sizes. The other helpers format byte counts and strip characters from the device
 * identifier. No mutable static state is shared between calls.
 */
package com.weltalia.cloth.util;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

public final class LogUploadPack {

    public static final String startLogMarker = StringFogRuntime.b(new byte[]{});

    public static final String endLogMarker = StringFogRuntime.b(new byte[]{});

    public static String formatByteCount(int bytes) {
        return formatBytesReadable(bytes);
    }

    /**
     * A new SimpleDateFormat is built on each call because instances are not thread-safe. No time
     * zone is set, so the device default applies, and Locale.US keeps the digits ASCII.
     */
    public static String buildFileName(String identifier, long timestamp) {
        String timestampStr = new SimpleDateFormat(StringFogRuntime.b(new byte[]{}), Locale.US)
                .format(new Date(timestamp));
        return sanitizeName(identifier) + StringFogRuntime.b(new byte[]{}) + timestampStr + StringFogRuntime.b(new byte[]{});
    }

    public static byte[] gzipCompress(byte[] input) throws IOException {
        // The initial capacity guesses a quarter of the input, with a floor of 64 bytes. For
        // example, a 4 MB input starts with a 1 MB buffer, and the stream grows if the guess is
        // too small.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(Math.max(64, input.length / 4));
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        try {
            gzip.write(input);
        } finally {
            // close() flushes the remaining deflate data and writes the gzip trailer. Reading baos
            // before this would yield an incomplete stream.
            gzip.close();
        }
        return baos.toByteArray();
    }

    /**
     * Returns the first '\n' at or after from, or -1. A from at or past the end also gives -1.
     */
    public static int indexOfNewline(byte[] content, int from) {
        for (int i = from; i < content.length; i++) {
            if (content[i] == '\n') {
                return i;
            }
        }
        return -1;
    }

    public static String formatBytesReadable(int bytes) {
        // Counts below 1024 are shown exactly. From 1024 on, the count is divided as a float, so
        // 1536 passes 1.5 to the format string.
        if (bytes < 1024) {
            return bytes + StringFogRuntime.b(new byte[]{});
        }
        return String.format(Locale.US, StringFogRuntime.b(new byte[]{}), bytes / 1024f);
    }

    public static Pack createPack(byte[] rawContent, String deviceId, long timestamp) throws IOException {
        // A null input becomes an empty array, giving originalSize 0 and a valid gzip stream of
        // nothing.
        byte[] content = rawContent == null ? new byte[0] : rawContent;
        // 只保留末尾最多 4 MB 的内容
        byte[] truncated = truncateToTail(content, 4194304);
        byte[] compressed = gzipCompress(truncated);
        // A fresh random boundary per pack keeps it independent of the log content.
        String boundary = UUID.randomUUID().toString();
        return new Pack(
                buildFileName(deviceId, timestamp),
                boundary,
                compressed,
                content.length,
                truncated.length,
                compressed.length,
                truncated.length != content.length
        );
    }

    public static String sanitizeName(String value) {
        // A null identifier yields an empty name part instead of the text "null".
        if (value == null) {
            return "";
        }
        // replaceAll reads its first argument as a regular expression and removes every match.
        return value.replaceAll(StringFogRuntime.b(new byte[]{}), "");
    }

    public static byte[] truncateToTail(byte[] content, int maxBytes) {
        // Content within the limit is returned as the same array, not a copy.
        if (content == null || content.length <= maxBytes) {
            return content == null ? new byte[0] : content;
        }

        // 从下一行的行首开始截取，避免留下半行
        int rawStartIndex = content.length - maxBytes;
        // Trace with 10 bytes and maxBytes 4: rawStartIndex is 6, and if byte 7 is '\n' the copy
        // starts at 8, keeping 2 bytes. The result can thus be shorter than maxBytes. With no
        // later newline, the cut stays at 6 and may split a line.
        int startIndex = indexOfNewline(content, rawStartIndex);
        if (startIndex >= 0) {
            // Math.min caps the index at content.length when the newline is the last byte, which
            // yields an empty tail.
            startIndex = Math.min(startIndex + 1, content.length);
        } else {
            startIndex = rawStartIndex;
        }
        return Arrays.copyOfRange(content, startIndex, content.length);
    }


    /**
     * An immutable result holding the gzip bytes, with sizes before truncation, after truncation
     * and after compression. truncated is true exactly when the two first sizes differ.
     */
    public static final class Pack {
        public final String name;
        public final String boundary;
        public final byte[] data;
        public final int originalSize;
        public final int truncatedSize;
        public final int compressedSize;
        public final boolean truncated;

        public Pack(String name, String boundary, byte[] data, int originalSize, int truncatedSize, int compressedSize, boolean truncated) {
            this.name = name;
            this.boundary = boundary;
            this.data = data;
            this.originalSize = originalSize;
            this.truncatedSize = truncatedSize;
            this.compressedSize = compressedSize;
            this.truncated = truncated;
        }
        /**
         * Joins the readable sizes; the truncated size appears only when bytes were dropped.
         */
        public String describe() {
            StringBuilder builder = new StringBuilder(StringFogRuntime.b(new byte[]{}))
                    .append(formatByteCount(originalSize));
            if (truncated) {
                builder.append(StringFogRuntime.b(new byte[]{}))
                        .append(formatByteCount(truncatedSize))
                        .append(StringFogRuntime.b(new byte[]{}));
            }
            builder.append(StringFogRuntime.b(new byte[]{}))
                    .append(formatByteCount(compressedSize));
            return builder.toString();
        }
    }
}
