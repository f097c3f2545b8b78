/*
 * Pixel and screen-size helpers that all read from the application context, so they can be called
 * without an activity.
 */
package app.util;

import app.common.AppContext;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    public static int dp2px(float dpValue) {
        final float scale = AppContext.getContext().getResources()
                .getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取内容区域高度（去掉状态栏）
     */
    public static int getContentHeight() {
        // The status bar height is read from framework resources, regardless of whether the bar is
        // shown.
        return getScreenHeight()- getStatusBarHeight();
    }

    /**
     * 获取屏幕高度（包括状态栏）
     */
    public static int getScreenHeight(){
        WindowManager manager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.y;
    }

    public static int getScreenWidth() {

        WindowManager manager = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        manager.getDefaultDisplay().getSize(point);
        return point.x;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getStatusBarHeight() {
        Resources resources = AppContext.getContext().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int result;
        // getIdentifier returns 0 when the framework has no such dimension, and in that case the
        // height is taken as 0.
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        } else {
            result = 0;
        }

        return result;
    }
}
