/*
 * File helpers. deleteOldFiles removes top-level files in a folder that are older than a given
 * number of days. encodeFileToBase64 reads a whole file through readFileBytes and encodes it
 * without line breaks. On a read error it logs the error, posts two TestMsgEvent messages on the
 * default EventBus, and encodes an empty array, which gives "". getCacheDirectory picks a cache
 * folder once, creates it, and keeps it in the static cacheDirectory; getCachePath returns that
 * folder's path.
 */
package com.weltalia.cloth.util;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.weltalia.cloth.entity.TestMsgEvent;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

public class FileUtil {
    public static File cacheDirectory;

    /**
     * 清理文件夹中的历史文件，按天数保留
     *
     * @param directory    目标文件夹
     * @param daysToKeep   需要保留的天数
     */
    public static void deleteOldFiles(File directory, int daysToKeep) {
        if (directory == null || !directory.exists() || !directory.isDirectory()) {
            return;
        }

        // The day count is multiplied by 86400 as an int, then by 1000L as a long; 7 days gives a
        // cutoff 604,800,000 ms before now.
        long threshold = System.currentTimeMillis() - daysToKeep * 86400 * 1000L;  // 计算保留的截止时间戳

        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                // Only plain files directly inside the folder are checked; subfolders and their
                // contents are left alone.
                if (file.isFile() && file.lastModified() < threshold) {
                    file.delete();  // 删除超期文件
                }
            }
        }
    }

    public static String encodeFileToBase64(String filePath) {
        // Starts as an empty array so that a failed read still returns an encoded "" instead of
        // throwing.
        byte[] fileBytes = new byte[0];
        try {
            fileBytes = readFileBytes(filePath);
        } catch (IOException e) {
            Logger.logFormatted(StringFogRuntime.decode(new byte[]{}), new Throwable(e).toString());
            EventBus.getDefault().post(TestMsgEvent.maker(StringFogRuntime.decode(new byte[]{})));
            EventBus.getDefault().post(TestMsgEvent.maker(new Throwable(e).toString()));
        }
        return Base64.encodeToString(fileBytes, Base64.NO_WRAP);  // 使用 NO_WRAP 避免换行符
    }

    public static byte[] readFileBytes(String filePath) throws IOException {
        File file = new File(filePath);
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream fis = new FileInputStream(file);
        fis.read(bytes);
        fis.close();
        return bytes;
    }

    public static File getCacheDirectory() {
        Context context = ContextKeeper.getAppContext();
        // The folder is chosen only on the first call; later calls reuse it even if the storage
        // state has changed.
        if (cacheDirectory == null) {
            // Uses the internal cache dir when the external state differs from a decoded constant
            // and external storage is removable; otherwise it prefers the external cache dir and
            // falls back to internal when getExternalCacheDir returns null.
            if (!StringFogRuntime.decode(new byte[]{}).equals(Environment.getExternalStorageState()) &&
                    Environment.isExternalStorageRemovable()) {
                cacheDirectory = new File(context.getCacheDir(), StringFogRuntime.decode(new byte[]{}));
            } else {
                File externalDir = context.getExternalCacheDir();
                if (externalDir != null) {
                    cacheDirectory = new File(externalDir, StringFogRuntime.decode(new byte[]{}));
                } else {
                    cacheDirectory = new File(context.getCacheDir(), StringFogRuntime.decode(new byte[]{}));
                }
            }

            // mkdirs also creates any missing parent folders.
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs();
            }
        }
        return cacheDirectory;
    }

    public static String getCachePath() {
        return getCacheDirectory().getPath();
    }

}
