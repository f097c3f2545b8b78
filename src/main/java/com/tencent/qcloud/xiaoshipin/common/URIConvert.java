/*
 * Converts a URI string to an absolute file path, or returns the string unchanged when it cannot
 * be resolved to a file.
 */
package com.tencent.qcloud.xiaoshipin.common;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.UriUtils;

import java.io.File;

/**
 * uri转换工具类
 */
public class URIConvert {

    public static String getFilePathByUri(String uri){
        // Null or empty input yields null, without parsing.
        if (TextUtils.isEmpty(uri))
            return null;
        final File file = UriUtils.uri2File(Uri.parse(uri));
        if (file != null){
            uri = file.getAbsolutePath();
        }
        return uri;
    }
}
