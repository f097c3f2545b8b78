/*
 * Broadcast receiver whose onReceive ignores every intent. mockCode is a volatile static, so a
 * value written on one thread is seen by readers on other threads.
 */
package com.weltalia.cloth.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class QaMockScanReceiver extends BroadcastReceiver {
    public static final String MOCK_SCAN_KEY = StringFogRuntime.b(new byte[]{});
    public static volatile String mockCode = null;

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
