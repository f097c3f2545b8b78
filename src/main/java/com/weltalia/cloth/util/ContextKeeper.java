/*
 * Supplies the application context. An Application passed to setApplication takes priority;
 * otherwise it falls back to WashWaterApplication.getContext(). CC reads its colors through this.
 */
package com.weltalia.cloth.util;

import android.app.Application;
import android.content.Context;

import com.weltalia.cloth.application.WashWaterApplication;

public class ContextKeeper {
    public static Application application;

    public static Context getAppContext() {
        if (application == null) {
            return WashWaterApplication.getContext();
        } else {
            return application.getApplicationContext();
        }
    }

    public static void setApplication(Application app) {
        application = app;
    }
}
