/*
 * Lazily creates one Handler bound to the main looper and reuses it, so work posted through it
 * runs on the UI thread.
 */
package com.weltalia.cloth.util;

import android.os.Handler;
import android.os.Looper;

public class Deliver {

    public static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
