/*
 * Tells whether the app may reach shared storage, choosing the check by Android release.
 */
package com.weltalia.cloth.ui.home.homepage.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class StorageHelper {
    public static boolean hasStoragePermission(Context context) {
        // Up to Android 10 a runtime permission grant decides; later releases require all-files
        // access instead.
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.Q){
            return ContextCompat.checkSelfPermission(context, StringFogRuntime.b(new byte[]{})) == PackageManager.PERMISSION_GRANTED;
        }

        return Environment.isExternalStorageManager();
    }
}
