// Stand-in for the niorgai StatusBarCompat library (not served by any registry): only what this app calls.
package qiu.niorgai;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    /** Colours the status bar; alpha 0..255 darkens the colour (0 = as is, 255 = black). */
    public static void setStatusBarColor(Activity activity, int statusColor, int alpha) {
        float a = 1 - Math.max(0, Math.min(255, alpha)) / 255f;
        int color = Color.argb(255, (int) (Color.red(statusColor) * a), (int) (Color.green(statusColor) * a),
                (int) (Color.blue(statusColor) * a));
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
