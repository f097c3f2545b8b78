/*
 * Holds the application in a static field and hands out its context, falling back to
 * WashWaterApplication's context until setApplication has run.
 */
package app.common;

import android.app.Application;
import android.content.Context;

import com.weltalia.cloth.application.WashWaterApplication;

public class AppContext {
    public static Application application;
    public static Context getContext() {
        return application == null ? WashWaterApplication.getContext() : application.getApplicationContext();
    }
    public static void setApplication(Application application) {
        AppContext.application = application;
    }
}
