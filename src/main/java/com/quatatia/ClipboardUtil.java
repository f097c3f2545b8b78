/*
 * Fetches the system clipboard service through the given activity's class-based getSystemService
 * lookup.
 */
package com.quatatia;

import android.app.Activity;
import android.content.ClipboardManager;

import com.pellavex.vae.stringfog.StringFogRuntime;

/**
 * <p>描述：获得粘贴板服务对象</p>
 */
public class ClipboardUtil {


    public static ClipboardManager getClipboardManager(Activity activity){
        return activity.getSystemService(ClipboardManager.class);
    }
}
