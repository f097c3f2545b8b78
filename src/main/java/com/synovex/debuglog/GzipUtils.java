/*
 * Compresses a string's UTF-8 bytes into a complete gzip stream in memory. A null text throws
 * NullPointerException before any stream is written.
 */
package com.synovex.debuglog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/** Gzip for the debug-log upload body; failures surface as RuntimeException. */
final class GzipUtils {

    private GzipUtils() {
    }

    static byte[] gzip(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // try-with-resources closes the gzip stream before toByteArray, which writes the gzip
        // trailer. Reading the bytes earlier would yield a truncated stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return out.toByteArray();
    }
}
