/*
 * Lazily creates a Handler bound to the main looper and returns the cached instance on later
 * calls.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static Handler mainHandler;

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }
}
