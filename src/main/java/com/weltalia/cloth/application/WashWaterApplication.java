/*
 * Runs one-time process setup in onCreate. It first stores the application so that ContextKeeper
 * and the static getContext can hand it out. It then initializes networking, Bugly crash
 * reporting, a light-only theme, X5, the logger, ARouter routing and debug log sending, and it
 * ends by pruning the cache directory.
 */
package com.weltalia.cloth.application;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synovex.debuglog.AppLogCollector;
import com.synovex.debuglog.DebugLogSender;
import com.weltalia.cloth.net.NetBootstrap;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.FileUtil;
import com.weltalia.cloth.util.Logger;
import com.qr.demo.BTP;
import com.quatatia.util.X5Util;
import com.ralvedex.demo.General.SNBCApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class WashWaterApplication extends SNBCApplication {



    public static final String appTag = StringFogRuntime.b(new byte[]{});
    public static Context appContext = null;

    @Override
    public void onCreate() {
        // The base SNBCApplication setup runs before any of the steps below.
        super.onCreate();
        ContextKeeper.setApplication(this);
        // This stays null until onCreate runs, so getContext returns null before then.
        appContext = getApplicationContext();

        NetBootstrap.init(getApplicationContext());

        CrashReport.initCrashReport(getApplicationContext(), StringFogRuntime.b(new byte[]{}), false);

        // Forces light mode whatever the system setting is.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        X5Util.initX5(this);

        initStartup();

        BTP.btp().closeConn("");

        Logger.initLogger(this);

        ARouter.init(this);

        //初始化日志记录
        AppLogCollector.setAppTag(StringFogRuntime.b(new byte[]{}));
        DebugLogSender.init(this, null, false);

        // Cache cleanup runs last, after all other setup; 3 is the limit handed to FileUtil.
        FileUtil.deleteOldFiles(FileUtil
                .getCacheDirectory(), 3);


    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * An empty hook called from onCreate; anything added here runs after crash reporting and X5
     * setup, and before logging and ARouter are initialized.
     */
    public static void initStartup() {


    }
}
