/*
 * Builds and shows a Dialog that hosts a content view supplied by the caller, sized and placed by
 * a ShowWay settings object. Callers set the view with setContent and the settings with setShowWay
 * before calling show. Without a ShowWay, show only stores the context. show creates the dialog,
 * picks the keyboard handling, measures the content and computes an absolute x and y from the
 * top-left corner. It then applies the immersive flags, shows the dialog and, when requested,
 * schedules a vertical correction after layout. The static helpers hide the navigation bar and
 * line the window up with the real screen bottom.
 */
package com.quatatia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weltalia.cloth.listener.DialogController;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.ref.WeakReference;

public class HeadUpDialog {
    public String tag = StringFogRuntime.b(new byte[]{});
    public Dialog dialog;
    public Context context;
    public ShowWay showWay;
    public View contentView;

    /**
     * Must run before dialog.show(). The focus flag is added beforehand and cleared by the show
     * listener, which replaces any show listener set earlier. The navigation bar is hidden again
     * each time the system UI visibility changes, because the system can bring the bar back.
     */
    public static void applyImmersiveMode(final Dialog dialog) {

        Window window = dialog.getWindow();
        if (window == null) return;
        View decor = window.getDecorView();
        if (decor == null) return;

        // 显示前不获取焦点，显示后再恢复
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.setOnShowListener(dialog1 -> window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE));

        setImmersiveFlags(dialog);
        decor.setOnSystemUiVisibilityChangeListener(v -> setImmersiveFlags(dialog));
    }

    /**
     * ORs into the current flags so other visibility bits are kept. Assumes the dialog has a
     * window.
     */
    public static void setImmersiveFlags(Dialog dialog) {

        View decorView = dialog.getWindow().getDecorView();

        int flags = decorView.getSystemUiVisibility();

        // 隐藏导航栏并保持沉浸式
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

        decorView.setSystemUiVisibility(flags);
    }

    /**
     * Returns how much taller the real display is than DeviceUtil's usable height, never less than
     * 0. For example, a real height of 2400 and a usable height of 2280 give 120. With a null
     * context or no WindowManager, realH stays equal to the usable height, so the result is 0.
     */
    public static int getUsableHeight(Context context) {
        int realH = DeviceUtil.getUsableHeight();
        if (context != null) {
            WindowManager wm = context.getSystemService(WindowManager.class);
            if (wm != null) {
                Point realSize = new Point();
                wm.getDefaultDisplay().getRealSize(realSize);
                if (realSize.y > 0) realH = realSize.y;
            }
        }

        return Math.max(realH - DeviceUtil.getUsableHeight(), 0);
    }

    /**
     * Shifts a shown window so its bottom meets the physical screen bottom.
     */
    public static void adjustForNavigationBar(Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();

        // 在 decor 的下一帧做一次检测并调整
        window.getDecorView().post(new Runnable() {
            @Override
            public void run() {
                WindowManager wm = dialog.getContext().getSystemService(WindowManager.class);
                if (wm == null || window.getDecorView() == null) return;

                // 获取真实屏幕高度（包含导航栏）
                Point realSize = new Point();
                wm.getDefaultDisplay().getRealSize(realSize);

                // 获取 decor 在屏幕上的位置
                int[] decorLoc = new int[2];
                window.getDecorView().getLocationOnScreen(decorLoc);
                int decorBottom = decorLoc[1] + window.getDecorView().getHeight();

                // 计算当前 decor 底部到屏幕底部的距离
                int deltaY = realSize.y - decorBottom;

                // The small tolerance avoids setting the attributes again for off-by-a-few-pixels
                // rounding.
                if (Math.abs(deltaY) > 4) { // 忽略 ±4 以内误差
                    WindowManager.LayoutParams params = window.getAttributes();
                    // 按差值平移窗口
                    params.y += deltaY;
                    window.setAttributes(params);
                }
            }
        });
    }


    public HeadUpDialog setContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Does nothing if show never created a dialog. The dim is set to full before dismissing. The
     * dialog is assumed to have a window.
     */
    public void dismiss() {
        if (dialog != null) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.dimAmount = 1f;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.dismiss();
        }
    }

    /**
     * The context is stored even when there is no ShowWay, but in that case no dialog is created
     * and nothing is shown.
     */
    public HeadUpDialog show(Context context, DialogInterface.OnDismissListener dismissListener, boolean horizontalMeasureFix) {
        this.context = context;
        if (this.showWay == null) return this;
        dialog = new Dialog(context, R.style.TransparentFullScreen);
        // A DialogController context gets only a weak reference, so tracking the dialog does not
        // keep it alive.
        if (context instanceof DialogController) {
            DialogController dialogManage = (DialogController) context;
            dialogManage.addDialogReferences(new WeakReference<>(dialog));
        }

        // The ShowWay width and height are used here as layout params. They may be fixed pixel
        // sizes, MATCH_PARENT or WRAP_CONTENT.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(showWay.width, showWay.height));
        Window window = dialog.getWindow();
        // With horizontalMeasureFix, the keyboard is asked to show, with pan for full screen and
        // resize otherwise. Without it, full screen uses pan only. The other modes use resize and
        // keep the keyboard always hidden.
        if (horizontalMeasureFix) {
            window.setSoftInputMode(showWay.fullScreen ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            window.setSoftInputMode(showWay.fullScreen ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        window.setWindowAnimations(showWay.animStyle);
        // These params are set once here and then changed further below. The final size and
        // position reach the window only through onWindowAttributesChanged.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        layoutParams.dimAmount = 0.5f;
        // This assignment replaces all existing window flags with FLAG_DIM_BEHIND alone, rather
        // than adding to them.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        dialog.getWindow().setAttributes(layoutParams);

        if (dismissListener != null) dialog.setOnDismissListener(dismissListener);

        // Full screen takes the application display size in pixels. Otherwise the code sets an
        // absolute top-left position.
        if (showWay.fullScreen) {
            layoutParams.width = ContextKeeper.getAppContext().getResources().getDisplayMetrics().widthPixels;
            layoutParams.height = ContextKeeper.getAppContext().getResources().getDisplayMetrics().heightPixels;
        } else {
            // With TOP|LEFT gravity, x and y are pixel offsets from the top-left corner. Centring
            // and bottom alignment are therefore computed by hand below.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            boolean isWidthWrap = showWay.width == ViewGroup.LayoutParams.WRAP_CONTENT;
            boolean isHeightWrap = showWay.height == ViewGroup.LayoutParams.WRAP_CONTENT;
            // WRAP_CONTENT measures without a limit, and a fixed size measures with that size as
            // the maximum. The measured size is used only for a dimension that wraps.
            int contentWidth = View.MeasureSpec.makeMeasureSpec(showWay.width, isWidthWrap ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
            int contentHeight = View.MeasureSpec.makeMeasureSpec(showWay.height, isHeightWrap ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.AT_MOST);
            contentView.measure(contentWidth, contentHeight);
            int measuredWidth = contentView.getMeasuredWidth();
            int measuredHeight = contentView.getMeasuredHeight();
            layoutParams.width = isWidthWrap ? measuredWidth : showWay.width;
            layoutParams.height = isHeightWrap ? measuredHeight : showWay.height;
            if (showWay.height == DeviceUtil.getScreenHeight()) {
                layoutParams.y = 0;
            } else {
                // The max keeps a negative MATCH_PARENT height from enlarging the offset. For
                // example, a usable height of 2280 and a height of 600 leave 1680. BOTTOM places
                // the window at y 1680, and every other gravity, including RIGHT, centres it at
                // 840.
                int yOffsetUnAscQuery = DeviceUtil.getUsableHeight() - Math.max(layoutParams.height, 0);
                layoutParams.y = showWay.gravity != Gravity.BOTTOM ? yOffsetUnAscQuery / 2 : yOffsetUnAscQuery;
            }
            if (showWay.yOffset != 0) layoutParams.y += showWay.yOffset;
            // Bottom sheets move down by the gap between the real display height and the usable
            // height, so they sit over the navigation bar area.
            if (showWay.adjustForNavBar) layoutParams.y += getUsableHeight(context);
            // Horizontal gravity is not used: x is always centred. For example, a display width of
            // 1080 and a width of 994 give x 43.
            if (showWay.width == DeviceUtil.getScreenWidth()) layoutParams.x = 0;
            else
                layoutParams.x = (DeviceUtil.getDisplayWidth() - layoutParams.width) / 2;
        }
        // Logs the final x and y offsets.
        Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + layoutParams.x + StringFogRuntime.b(new byte[]{}) + layoutParams.y);
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(showWay.cancelOnTouchOutside);

        // Immersive mode is set up before show so the focus flag and the visibility listener are
        // in place when the window appears.
        applyImmersiveMode(dialog);
        dialog.show();

        // The correction is scheduled after show, because it reads the decor view's position on
        // screen.
        if (showWay.adjustForNavBar)
            adjustForNavigationBar(dialog);
        return this;
    }

    /**
     * Chainable settings that show reads: size, animation, gravity, full-screen mode,
     * outside-touch cancel, extra y offset and the bottom-sheet adjustment.
     */
    public static class ShowWay {
        public int width;
        public int height;
        public View anchorView = null;
        public int animStyle = R.style.main_menu_animstyle;
        public int gravity = Gravity.CENTER;
        public boolean fullScreen = false;
        public boolean cancelOnTouchOutside = true;
        public int yOffset = 0;
        public boolean adjustForNavBar = false;

        public ShowWay(int width, int height) {
            this.width = width;
            this.height = height;
        }

        /**
         * Defaults to MATCH_PARENT in both directions and is not full screen, so show still takes
         * the measure-and-position branch.
         */
        public ShowWay() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        public ShowWay setFullScreen() {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT;
            this.height = ViewGroup.LayoutParams.MATCH_PARENT;
            fullScreen = true;
            return this;
        }

        public ShowWay setDefaultAnim() {
            animStyle = R.style.main_menu_animstyle;
            return this;
        }

        public ShowWay setRightAnim() {
            animStyle = R.style.anim_right_in_out_right;
            return this;
        }

        public ShowWay alignRight() {
            gravity = Gravity.RIGHT;
            return this;
        }

        public ShowWay alignCenter() {
            gravity = Gravity.CENTER;
            return this;
        }

        public ShowWay alignBottom() {
            gravity = Gravity.BOTTOM;
            return this;
        }

        /**
         * Sets the width to a fraction of the display width, cut to an int, with a wrapping
         * height. It also resets the animation and centres the dialog. For example, 0.92 of 1080
         * gives 993.
         */
        public ShowWay setWidthRatio(float ratio) {
            this.width = (int) (DeviceUtil.getDisplayWidth() * ratio);
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setDefaultAnim();
            alignCenter();
            return this;
        }

        public ShowWay setNearlyFullWidth() {
            return setWidthRatio(0.92f);
        }

        /**
         * Sets the full display width, a wrapping height and bottom alignment, and turns on both
         * navigation-bar adjustments in show.
         */
        public ShowWay setBottomSheet() {
            this.width = DeviceUtil.getDisplayWidth();
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setDefaultAnim();
            alignBottom();
            adjustForNavBar = true;
            return this;
        }
    }

    public HeadUpDialog setShowWay(ShowWay showWay) {
        this.showWay = showWay;
        return this;
    }
}
