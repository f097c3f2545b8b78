package app.common;

import android.os.Environment;

import java.io.File;

import k.a_2;
import k.e_2;
import z.a_2.b_2;

public class LogUtils {
    public static File logDir;

    /**
     * Logger exceptions are swallowed so logging never throws into the caller; logError does not
     * do this.
     */
    public static void logInfoSafe(String callerName, String msg) {
        try {
            e_2.b(callerName + ":" + msg);
        } catch (Exception e) {
        }
    }

    public static void logError(String callerName, String msg) {
        e_2.c(callerName + ":" + msg);
    }

    public static File getLogDir() {
        if (logDir == null) {
            // Same fallback as the app directory: internal data directory when external storage is
            // not mounted.
            if (!Environment.getExternalStorageState().equals("mounted")) {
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
        // 100L * 1024L * 1024L is 104,857,600 bytes (100 MiB), and 86400000L * 2L is 172,800,000
        // ms, two days.
        e_2.d(
                new a_2.a_3().s(Integer.MIN_VALUE).t("ZY").q()
                        .p(),
                new y.a_2(true), new NoOpLogListener(),
                new b_2(getLogDir().getPath()).d(
                        new LogFileNamer()
                ).a(new a0.d_2(100L * 1024L *
                                1024L, 10)).c(new b0.b_2(86400000L *
                        2L)).b()
        );
    }

    public static void logVerbose(String callerName, String msg) {
        logVerboseSafe(callerName, msg);
    }

    public static void logVerboseSafe(String callerName, String msg) {
        try {
            e_2.e(callerName + ":" + msg);
        } catch (Exception e) {
        }
    }
}
