/*
 * Sets up XLog so that each message goes to logcat, to one fixed-name file in a log directory, and
 * to AppLogCollector. initLogger picks the external files directory, with an internal fallback,
 * and deletes an oversized old file before calling XLog.init. The logging methods reach these
 * printers only after that init. getLogFile repeats the same directory choice, and clearLogFile
 * uses it to empty the file in place.
 */
package com.weltalia.cloth.util;

import android.content.Context;

import com.synovex.debuglog.AppLogCollector;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.ChangelessFileNameGenerator;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Logger {
    /**
     * Delegates to logFormatted, so plain messages are logged at verbose level.
     */
    public static void logMessage(String tag, String message) {
        logFormatted(tag, message);
    }

    public static void logError(String tag, String message) {
        // Only errors get a per-call tag built from a prefix and the caller's tag. The other
        // methods fold the tag into the message under the default tag set in initLogger.
        XLog.tag(StringFogRuntime.b(new byte[]{}) + tag).e(message);
    }

    public static void logFormatted(String tag, String message) {
        XLog.v(tag + StringFogRuntime.b(new byte[]{}) + message);
    }

    public static void logDebug(String tag, String message) {
        XLog.d(tag + StringFogRuntime.b(new byte[]{}) + message);
    }

    public static void logInfo(String tag, String message) {
        XLog.i(tag + StringFogRuntime.b(new byte[]{}) + message);
    }

    public static void logWarning(String tag, String message) {
        XLog.w(tag + StringFogRuntime.b(new byte[]{}) + message);
    }

    public static boolean clearLogFile(Context context) {
        File logFile = getLogFile(context);
        // A missing file counts as already cleared, so the caller gets true.
        if (!logFile.isFile()) {
            return true;
        }
        try (RandomAccessFile raf = new RandomAccessFile(logFile, StringFogRuntime.b(new byte[]{}))) {
            // Truncating in place keeps the same file that FilePrinter writes to, instead of
            // deleting and recreating it.
            raf.setLength(0);
            return true;
        } catch (IOException e) {
            XLog.w(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + e + StringFogRuntime.b(new byte[]{}));
            return false;
        }
    }

    public static void initLogger(Context context) {
        File logDir = context.getExternalFilesDir(StringFogRuntime.b(new byte[]{}));
        if (logDir == null) {
            logDir = new File(context.getFilesDir(), StringFogRuntime.b(new byte[]{}));
        }
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        // 超过 4 MB 的旧日志文件直接删除
        File existingLogFile = new File(logDir, StringFogRuntime.b(new byte[]{}));
        // Only a file strictly larger than 4194304 bytes (4 MB) is removed, and only when
        // initLogger runs.
        if (existingLogFile.exists() && existingLogFile.length() > 4194304L) {
            if (existingLogFile.delete()) {
                XLog.w(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            }
        } 
        
        LogConfiguration config = new LogConfiguration.Builder()
                .logLevel(Integer.MIN_VALUE)
                .tag(StringFogRuntime.b(new byte[]{}))
                .disableThreadInfo().disableStackTrace().disableBorder().build();

        FilePrinter filePrinter = new FilePrinter.Builder(logDir.getPath())
                .fileNameGenerator(new ChangelessFileNameGenerator(StringFogRuntime.b(new byte[]{})))
                .build();

        // The anonymous printer forwards each level, tag and message to AppLogCollector alongside
        // the logcat and file output.
        XLog.init(config, new AndroidPrinter(true), filePrinter, new Printer() {
            @Override
            public void println(int level, String tag, String msg) {
                AppLogCollector.onAppLog(level, tag, msg);
            }
        });
    }

    public static File getLogFile(Context context) {
        // Mirrors the directory choice in initLogger, so the returned file is the one FilePrinter
        // writes.
        File logDir = context.getExternalFilesDir(StringFogRuntime.b(new byte[]{}));
        if (logDir == null) {
            logDir = new File(context.getFilesDir(), StringFogRuntime.b(new byte[]{}));
        }
        return new File(logDir, StringFogRuntime.b(new byte[]{}));
    }

}
