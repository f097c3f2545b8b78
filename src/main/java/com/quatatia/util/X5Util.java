/*
 * Starts FirstLoadingX5Service so QbSdk.preInit runs in its onCreate, registers a TbsListener,
 * then calls initX5Environment with a callback. Every callback body is empty, so init, download
 * and install results are ignored.
 */
package com.quatatia.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

public class X5Util {
    public static void initX5(Context context) {
        Intent intent = new Intent(context, FirstLoadingX5Service.class);
        context.startService(intent);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {
            }
        };

        // Set before initX5Environment so any download or install events it triggers reach this
        // listener.
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {

            }

            @Override
            public void onInstallFinish(int i) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }
        });
        QbSdk.initX5Environment(context, cb);

    }
}
