/*
 * Service whose only job is calling QbSdk.preInit with its own context when created; onBind
 * returns null, so it cannot be bound.
 */
package com.quatatia.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.smtt.sdk.QbSdk;

public class FirstLoadingX5Service extends Service {
    @Override
    public void onCreate() {
        QbSdk.preInit(this);
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
