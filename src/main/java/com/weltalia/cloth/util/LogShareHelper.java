/*
 * Shares the app's log file with another app through an Android send intent. Both methods locate
 * the same file under the app's external files directory and stop with a short toast when that
 * file is missing or empty. Otherwise they turn the file into a content Uri via FileProvider and
 * grant read permission on it. shareLogFile goes only through the system chooser, while
 * shareLogToApp first targets one fixed package and falls back to the chooser when no activity
 * there accepts the intent.
 */
package com.weltalia.cloth.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.pellavex.vae.stringfog.StringFogRuntime;

import java.io.File;

public class LogShareHelper {

    /**
     * 分享日志文件
     * @param context 上下文
     */
    public static void shareLogFile(Context context) {
        // If getExternalFilesDir returns null, new File(null, name) treats the name as a path on
        // its own. This method has no fallback to the internal files directory, unlike
        // Logger.getLogFile.
        File logFile = new File(context.getExternalFilesDir(StringFogRuntime.b(new byte[]{})), StringFogRuntime.b(new byte[]{}));
        
        // An empty file is handled like a missing one, so no share sheet is opened for a zero-byte
        // attachment.
        if (!logFile.exists() || logFile.length() == 0) {
            Toast.makeText(context, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 获取 FileProvider 的 Uri
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + StringFogRuntime.b(new byte[]{}),
                logFile
        );
        
        // 创建分享 Intent
        Intent shareIntent = new Intent(StringFogRuntime.b(new byte[]{}));
        shareIntent.setType(StringFogRuntime.b(new byte[]{}));
        shareIntent.putExtra(StringFogRuntime.b(new byte[]{}), fileUri);
        // The file is private to this app, so this flag is what gives the receiving app temporary
        // read access to the content Uri.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        // 启动分享选择器
        context.startActivity(Intent.createChooser(shareIntent, StringFogRuntime.b(new byte[]{})));
    }
    
    /**
     * 一键分享到指定应用
     * @param context 上下文
     */
    public static void shareLogToApp(Context context) {
        File logFile = new File(context.getExternalFilesDir(StringFogRuntime.b(new byte[]{})), StringFogRuntime.b(new byte[]{}));
        
        if (!logFile.exists() || logFile.length() == 0) {
            Toast.makeText(context, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 获取 FileProvider 的 Uri
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + StringFogRuntime.b(new byte[]{}),
                logFile
        );
        
        // 创建分享 Intent
        Intent shareIntent = new Intent(StringFogRuntime.b(new byte[]{}));
        shareIntent.setType(StringFogRuntime.b(new byte[]{}));
        shareIntent.putExtra(StringFogRuntime.b(new byte[]{}), fileUri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        // 尝试直接打开指定应用
        shareIntent.setPackage(StringFogRuntime.b(new byte[]{}));
        
        // ActivityNotFoundException is thrown when the targeted package is not installed or has no
        // activity matching the intent.
        try {
            // 尝试直接打开指定应用
            context.startActivity(shareIntent);
        } catch (ActivityNotFoundException e) {
            // 如果指定应用不存在，则显示选择器
            Toast.makeText(context, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            // Clearing the package lets the chooser list every app that handles the intent, not
            // only the one tried first.
            shareIntent.setPackage(null);
            context.startActivity(Intent.createChooser(shareIntent, StringFogRuntime.b(new byte[]{})));
        }
    }
}
