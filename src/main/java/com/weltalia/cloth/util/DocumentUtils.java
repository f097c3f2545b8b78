/*
 * Two static helpers: one hands a URL or file path to another app through an ACTION_VIEW intent,
 * and the other removes extra dots from a file name.
 */
package com.weltalia.cloth.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.weltalia.cloth.entity.PdfFileInfo;

/**
 * 文档工具：打开链接/文件、上传前整理文件名
 */
public class DocumentUtils {

    /**
     * 用系统应用打开链接或文件；能识别扩展名时按该类型打开，否则当作网页交给浏览器
     *
     * @param alwaysChoose true 时每次弹出应用选择框，false 时直接交给默认应用
     */
    public static void openLinkOrFile(Context context, String url, boolean alwaysChoose) {
        // A null context or an empty url does nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the last path segment only, so a query string does not affect
        // it.
        String mimeType = PdfFileInfo.parseMimeTypeByFileName(uri.getLastPathSegment());
        if (mimeType != null) {
            intent.setDataAndType(uri, mimeType);
        } else {
            intent.setData(uri);
        }
        // NEW_TASK lets a non-Activity context start the activity, and the read grant passes
        // access to content URIs on to the receiving app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is a separate intent, so it needs its own NEW_TASK flag.
            context.startActivity(alwaysChoose ? Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent);
        } catch (ActivityNotFoundException e) {
            // 没有能打开该类型的应用时，退回按网页打开
            if (mimeType == null) {
                // Without a MIME type, the first attempt was already the bare URI, so no other
                // form is left to try.
                Logger.logError("DocumentUtils", "no app to open " + url);
                return;
            }
            // The fallback drops the type and any chooser, so an app that accepts only the URI
            // itself, such as a browser for http, can take it.
            Intent fallback = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(fallback);
            } catch (ActivityNotFoundException ignored) {
                Logger.logError("DocumentUtils", "no app to open " + url);
            }
        }
    }

    /**
     * 去掉文件名中除扩展名分隔点以外的点，如 a.b.pdf -> ab.pdf
     */
    public static String stripInnerDots(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        // dot <= 0 covers both no dot and a name that starts with its only dot, such as ".hidden".
        // Both are returned unchanged.
        if (dot <= 0) {
            return fileName;
        }
        // Example: in "v1.2.final.pdf" the last dot is at index 10, "v1.2.final" becomes
        // "v12final", and the result is "v12final.pdf".
        return fileName.substring(0, dot).replace(".", "") + fileName.substring(dot);
    }
}
