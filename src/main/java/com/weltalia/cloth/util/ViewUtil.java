/*
 * Builds GradientDrawable backgrounds (fill, stroke and corner radius) and a press/focus
 * StateListDrawable from app colors, and lays out rows of views inside a LinearLayout by weight.
 * The weighted helpers walk parallel view and weight arrays. The styling variants treat a weight
 * of 0 as hiding the view, restyle the other views with a 1-pixel-stroke background, and write the
 * weight back through setLayoutParams so the parent lays out again. Depending on the method,
 * colors come either as resource ids resolved through ContextKeeper's context or as ready color
 * ints.
 */
package com.weltalia.cloth.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nzkapp.cloth.R;

public class ViewUtil {

    /**
     * Stroke width and corner radius are used exactly as given, so callers pass pixel values.
     */
    public static GradientDrawable createDrawable(int bgColor, int strokeWidth, int cornerRadius, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * StateListDrawable picks the first added state whose spec matches, and a negative attribute
     * means that state must be absent.
     */
    @Deprecated
    public static Drawable createStateDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable gradientDrawableWhite = createWhiteDrawable();
        GradientDrawable gradientDrawableLight = createLightDrawable();
        // An unpressed, unfocused view gets the white background whether or not it is selected; a
        // focused, unpressed view gets the light one.
        int[] stateNormal = {-android.R.attr.state_focused, -android.R.attr.state_selected,
                -android.R.attr.state_pressed};
        int[] stateNormal1 = {-android.R.attr.state_focused, android.R.attr.state_selected,
                -android.R.attr.state_pressed};
        int[] stateNormal2 = {android.R.attr.state_focused, -android.R.attr.state_selected,
                -android.R.attr.state_pressed};
        int[] stateNormal3 = {android.R.attr.state_focused, android.R.attr.state_selected,
                -android.R.attr.state_pressed};
        // Any pressed view falls through to these two entries, and both are light: pressed and
        // selected matches stateFocused, and pressed alone matches statePress.
        int[] stateFocused = {android.R.attr.state_selected, android.R.attr.state_pressed};
        int[] statePress = {android.R.attr.state_pressed};
        stateListDrawable.addState(stateNormal, gradientDrawableWhite);
        stateListDrawable.addState(stateNormal1, gradientDrawableWhite);
        stateListDrawable.addState(stateNormal2, gradientDrawableLight);
        stateListDrawable.addState(stateNormal3, gradientDrawableLight);
        stateListDrawable.addState(stateFocused, gradientDrawableLight);
        stateListDrawable.addState(statePress, gradientDrawableLight);
        return stateListDrawable;
    }

    @Deprecated
    public static GradientDrawable createWhiteDrawable() {
        // Solid white via createSolidDrawable, which also adds the 1-pixel bg_cash stroke.
        return createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white));
    }

    @Deprecated
    public static GradientDrawable createLightDrawable() {
        return createSolidDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.se_juse_light));
    }

    @Deprecated
    public static GradientDrawable createBorderDrawable(int bgColor) {
        // The radius comes from DeviceUtil.dpToPx(10.0F), but the stroke is a fixed width of 1
        // pixel in the bg_cash color.
        int dis = DeviceUtil.dpToPx(10.0F);
        int strokeColor = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor); // 背景色
        gradientDrawable.setCornerRadius(dis); // 圆角
        gradientDrawable.setStroke(1, strokeColor); // 描边
        return gradientDrawable;
    }

    @Deprecated
    public static GradientDrawable createSizedBorderDrawable(int bgColor, int strokeColor) {
        // Unlike createBorderDrawable, the stroke width comes from
        // com.quatatia.util.DeviceUtil.dpToPx(1.0F) rather than a fixed 1 pixel, and the stroke
        // color is supplied by the caller; the radius uses this package's DeviceUtil.
        int strokeWidth = com.quatatia.util.DeviceUtil.dpToPx(1.0F);
        int dis = DeviceUtil.dpToPx(10.0F);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor); // 背景色
        gradientDrawable.setCornerRadius(dis); // 圆角
        gradientDrawable.setStroke(strokeWidth, strokeColor); // 描边
        return gradientDrawable;
    }

    @Deprecated
    public static GradientDrawable createWhiteBorderDrawable() {
        // White fill with a black stroke, with width and radius from dpToPx(1.0F) and
        // dpToPx(10.0F), built through createStrokedDrawable.
        return createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    @Deprecated
    @NonNull
    public static GradientDrawable createSolidDrawable(int bgColor) {
        // The corner radius comes from dpToPx(0.0F), and the stroke is always 1 pixel in the
        // bg_cash color whatever fill is passed.
        int dis = DeviceUtil.dpToPx(0.0F);
        int strokeColor = ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor); // 背景色
        gradientDrawable.setCornerRadius(dis); // 圆角
        gradientDrawable.setStroke(1, strokeColor); // 描边
        return gradientDrawable;
    }

    @Deprecated
    public static GradientDrawable createStrokeDrawable(int bgColor, int strokeColor) {

        // Same shape as createSolidDrawable, but the stroke color comes from the caller instead of
        // a resource lookup.
        int dis = DeviceUtil.dpToPx(0.0F);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor); // 背景色
        gradientDrawable.setCornerRadius(dis); // 圆角
        gradientDrawable.setStroke(1, strokeColor); // 描边
        return gradientDrawable;
    }
    /**
     * Performs the same steps as createDrawable; every size argument is in pixels.
     */
    @Deprecated
    public static GradientDrawable createStrokedDrawable(int bgColor, int strokeWidth, int cornerRadius, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * setCornerRadii takes x/y radius pairs for top-left, top-right, bottom-right and bottom-left,
     * so the array needs eight values.
     */
    @Deprecated
    public static GradientDrawable createCornerRadiiDrawable(int bgColor, int strokeWidth, float[] cornerRadii, int strokeColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(bgColor);
        gradientDrawable.setCornerRadii(cornerRadii);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        return gradientDrawable;
    }

    /**
     * Only the first min(views.length, weight.length) pairs are handled; extra entries in the
     * longer array are ignored.
     */
    public static void showWeighted(View[] views, int[] weight) {
        for (int i = 0; i < Math.min(views.length, weight.length); i++) {
            View view = views[i];
            int localCnt = weight[i];
            // Every handled view is made visible, even one with weight 0, unlike the styling
            // variants below.
            view.setVisibility(View.VISIBLE);
            // The cast requires LinearLayout.LayoutParams, so the view must sit in a LinearLayout;
            // a view with no params yet keeps its weight unchanged.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                // Passing the params back through setLayoutParams requests a new layout; changing
                // the field alone would not trigger one.
                layoutParams.weight = localCnt;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Loops over views.length, so weight must be at least as long. bgColor and strokeColor are
     * color resource ids resolved here. Example: weights {2, 0, 1} hide the middle view and split
     * the row's spare space 2:1 between the other two.
     */
    public static void applyWeightedStyle(View[] views, int[] weight, int bgColor, int strokeColor, int textSize) {
        for (int i = 0; i < views.length; i++) {

            View view = views[i];
            int localCnt = weight[i];
            if (localCnt == 0) {
                view.setVisibility(View.GONE);
                continue;
            } else {
                // Each view gets its own new drawable with a 1-pixel stroke; textSize is applied
                // in sp, and only to TextViews.
                view.setBackground(createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor), 1, com.quatatia.util.DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(strokeColor)));
                if(view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }

            }

            // Visibility is set after styling, so a view hidden by an earlier call with weight 0
            // is shown again.
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = localCnt;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Unlike applyWeightedStyle, a zero-weight view is neither restyled nor skipped: it is given
     * weight 0 and is hidden only when it has layout params, otherwise it stays visible.
     */
    public static void applyWeightedStyleBold(View[] views, int[] weight, int bgColor, int strokeColor, int textSize, boolean isBold) {
        for (int i = 0; i < views.length; i++) {

            View view = views[i];
            int localCnt = weight[i];
            if (localCnt != 0) {
                view.setBackground(createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor), 1, com.quatatia.util.DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(strokeColor)));
                // Fake bold is drawn through the paint from the current typeface, and passing
                // isBold false turns it off again.
                if(view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    ((TextView) view).getPaint().setFakeBoldText(isBold);
                }
                // Only styled views have their padding cleared; zero-weight views keep theirs.
                view.setPadding(0, 0, 0, 0);

            }

            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = localCnt;
                view.setLayoutParams(layoutParams);
                // Hidden after the weight is stored, so the view already holds weight 0 if it is
                // shown again later.
                if(localCnt == 0) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same flow as applyWeightedStyle, except that bgColor and strokeColor are already color ints
     * and go straight to createStrokedDrawable without a resource lookup.
     */
    public static void applyWeightedBackground(View[] views, int[] weight, int bgColor, int strokeColor, int textSize) {
        for (int i = 0; i < views.length; i++) {

            View view = views[i];
            int localCnt = weight[i];
            if (localCnt == 0) {
                view.setVisibility(View.GONE);
                continue;
            } else {
                view.setBackground(createStrokedDrawable(bgColor, 1, com.quatatia.util.DeviceUtil.dpToPx(0.0F),
                        strokeColor));

                if(view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }

            }

            // Reached only for non-zero weights, because zero-weight views continue at the top of
            // the loop.
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = localCnt;
                view.setLayoutParams(layoutParams);
            }


        }
    }

}
