/*
 * Reads files into Base64 text and resolves an app folder that is created lazily. fileToBase64
 * relies on readFileBytes, and getAppDirPath relies on getAppDir, which caches the folder in a
 * static field on first use.
 */
package app.common;

import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {
    public static File appDir;

    /**
     * A read failure is logged and an empty buffer is encoded, giving "". NO_WRAP: there are no line
     * breaks.
     */
    public static String fileToBase64(String path) {
        byte[] buffer = new byte[0];

        try {
            buffer = readFileBytes(path);
        } catch (IOException e) {
            LogUtils.logVerboseSafe("fileToBase64",
                    (new Throwable(e)).toString());
        }

        return Base64.encodeToString(buffer, Base64.NO_WRAP);
    }

    public static byte[] readFileBytes(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file length at call time. A missing file reports length 0,
        // and the stream constructor then throws FileNotFoundException.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream inputStream = new FileInputStream(file);
        inputStream.read(buffer);
        inputStream.close();
        return buffer;
    }

    public static File getAppDir() {
        if (appDir == null) {
            // Falls back to the data directory when external storage is not mounted; the choice is
            // made once and kept.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                appDir = new File(Environment.getDataDirectory(),
                        "quatatia");
            } else {
                File storageDir = Environment.getExternalStorageDirectory();
                appDir = new File(storageDir,
                        "quatatia");
            }

            // Creates any missing parent folders too; an existing folder is left as it is.
            appDir.mkdirs();
        }

        return appDir;
    }

    public static String getAppDirPath() {
        return getAppDir().getPath();
    }
}
