/*
 * Starts FirstLoadingX5Service, registers a TbsListener, and then begins X5 environment
 * initialization with a pre-init callback. The listener is set before initialization begins. All
 * callback bodies are empty, so download, install and init results are not acted on here.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.quatatia.util.FirstLoadingX5Service;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;

/**
 * 腾讯X5内核预初始化
 */
public class X5Initializer {

    public static void initX5(Context context){
        // 启动x5
        Intent i = new Intent(context, FirstLoadingX5Service.class);
        // The context must be able to start services, and the service starts before SDK
        // initialization.
        context.startService(i);

        // X5内核初始化回调
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            /**
             * 预初始化结束
             */
            @Override
            public void onViewInitFinished(boolean b) {
            }
        };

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
