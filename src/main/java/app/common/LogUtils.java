/*
 * Configures XLog and wraps it in tagged message helpers. initLogger must run before logError,
 * which lets XLog exceptions escape, while the Safe variants swallow them. Messages go to logcat,
 * to a printer that discards them, and to date-named files in the log folder.
 */
package app.common;

import android.os.Environment;

import java.io.File;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy2;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;

public class LogUtils {
    public static File logDir;

    public static void logInfoSafe(String callerName, String msg) {
        try {
            // Any exception, such as using XLog before initLogger, is swallowed and the message is
            // lost.
            XLog.i(callerName + ":" + msg);
        } catch (Exception e) {
        }
    }

    public static void logError(String callerName, String msg) {
        XLog.e(callerName + ":" + msg);
    }

    public static File getLogDir() {
        if (logDir == null) {
            // Chosen once and cached in logDir: external storage if mounted, otherwise the data
            // directory.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logDir = new File(Environment.getDataDirectory(),
                        "1zylog");
            } else {
                File storageDir = Environment.getExternalStorageDirectory();
                logDir = new File(storageDir,
                        "1zylog");
            }

            logDir.mkdirs();
        }

        return logDir;
    }

    public static void initLogger() {
        // Files roll over at 100 MiB (100 × 1024 × 1024 bytes) with up to 10 backups kept. Files
        // last modified more than 2 days ago (172,800,000 ms) are deleted.
        XLog.init(
                new LogConfiguration.Builder().logLevel(LogLevel.ALL).tag("ZY").disableBorder()
                        .build(),
                new AndroidPrinter(true), new NoOpLogListener(),
                new FilePrinter.Builder(getLogDir().getPath()).fileNameGenerator(
                        new LogFileNamer()
                ).backupStrategy(new FileSizeBackupStrategy2(100L * 1024L *
                                1024L, 10)).cleanStrategy(new FileLastModifiedCleanStrategy(86400000L *
                        2L)).build()
        );
    }

    public static void logVerbose(String callerName, String msg) {
        logVerboseSafe(callerName, msg);
    }

    public static void logVerboseSafe(String callerName, String msg) {
        try {
            XLog.v(callerName + ":" + msg);
        } catch (Exception e) {
        }
    }
}
