/*
 * Converts dp to pixels and reads screen and status-bar sizes through the application context from
 * ContextKeeper; usable height is screen height minus status-bar height.
 */
package com.quatatia.util;

import android.graphics.Point;
import android.view.WindowManager;

import com.weltalia.cloth.util.ContextKeeper;
import com.pellavex.vae.stringfog.StringFogRuntime;

public class DeviceUtil {
    public static int dpToPx(float dp) {
        float density = ContextKeeper.getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 5dp at density 2.75 is 13.75
        // + 0.5 = 14.25, giving 14.
        return (int) (dp * density + 0.5f);
    }

    public static int getUsableHeight() {
        return getScreenHeight() - getStatusBarHeight();
    }

    public static int getScreenHeight() {
        WindowManager wm = ContextKeeper.getAppContext().getSystemService(WindowManager.class);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int getScreenWidth() {
        WindowManager wm = ContextKeeper.getAppContext().getSystemService(WindowManager.class);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the height then falls back to
        // 0.
        int resourceId = ContextKeeper.getAppContext().getResources().getIdentifier(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        if (resourceId > 0) {
            result = ContextKeeper.getAppContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
