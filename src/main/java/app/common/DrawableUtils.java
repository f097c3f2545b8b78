/*
 * Builds flat GradientDrawable backgrounds with a one-pixel stroke and applies them, together with
 * text size and LinearLayout weights, to rows of views. Colors arrive either as resource ids
 * resolved through the application context or as ready color ints, depending on the method. In the
 * styling methods a weight of 0 hides the view, while any other weight shows it and sets its share
 * of the row. weights is read at the same index as each view, so it must be at least as long as
 * the view array.
 */
package app.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import com.nzkapp.cloth.R;

public class DrawableUtils {
    /**
     * StateListDrawable uses the first entry whose states all match, and a minus sign means the
     * state must be absent. Unpressed, unfocused views are white whether selected or not, focused
     * unpressed ones are light, and any pressed view is light.
     */
    public static Drawable createStateDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable whiteDrawable = createWhiteDrawable();
        GradientDrawable lightDrawable = createLightDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr
                .state_pressed}, whiteDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr
                .state_pressed}, whiteDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr
                .state_pressed}, lightDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr
                .state_pressed}, lightDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_pressed}, lightDrawable);
        // The entry above already covers pressed and selected; this one catches every remaining
        // pressed view, since all earlier entries require not pressed.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, lightDrawable);
        return stateListDrawable;
    }

    public static GradientDrawable createWhiteDrawable() {
        return createRoundedDrawable(AppContext.getContext().getResources().getColor(R.color.white));
    }

    public static GradientDrawable createLightDrawable() {
        return createRoundedDrawable(AppContext.getContext().getResources().getColor(R.color.se_juse_light));
    }

    @NonNull
    public static GradientDrawable createRoundedDrawable(int bgColor) {
        // A radius of 0 dp gives square corners; setStroke takes its width of 1 in pixels.
        int radius = DeviceUtils.dpToPx(0);
        int strokeColor = AppContext.getContext().getResources().getColor(R.color.bg_cash);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    /**
     * Like createRoundedDrawable, but the caller supplies color ints for both fill and stroke.
     */
    public static GradientDrawable createStrokedDrawable(int solidColor, int strokeColor) {
        int radius = DeviceUtils.dpToPx(0);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(solidColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    /**
     * Radius and stroke size are in pixels, and both colors are color ints.
     */
    public static GradientDrawable createDrawable(int bgColor, int strokeSize, int radius, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokeSize, strokeColor);
        return drawable;
    }

    /**
     * Each view must sit in a LinearLayout because its params are cast. Unlike the styling
     * methods, a weight of 0 keeps the view visible. Weights {1,2} split the leftover row space
     * one third and two thirds.
     */
    public static void setWeights(View[] tvStates, int[] weights) {
        for (int i = 0; i < tvStates.length; i++) {
            View tvState = tvStates[i];
            int weight = weights[i];
            tvState.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutState = (LinearLayout.LayoutParams) tvState.getLayoutParams();
            // A view with no layout params yet only has its visibility changed.
            if (layoutState != null) {
                layoutState.weight = weight;
                tvState.setLayoutParams(layoutState);
            }
        }

    }

    /**
     * bgColor and strokeColor are color resource ids resolved with getColor, and textSize is in
     * sp. Weights {1,0,2} give the first view a third of the row, hide the second and give the
     * third two thirds.
     */
    public static void styleViews(View[] tvStates, int[] weights, int bgColor, int strokeColor, int textSize) {
        for (int i = 0; i < tvStates.length; i++) {
            View tvState = tvStates[i];
            int weight = weights[i];
            if (weight != 0) {
                tvState.setBackground(createDrawable(AppContext.getContext().getResources().getColor(bgColor), 1, ScreenUtils.dp2px(0), AppContext
                        .getContext().getResources()
                        .getColor(strokeColor)));
                if (tvState instanceof TextView) {
                    ((TextView) tvState).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                }
                tvState.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutState = (LinearLayout.LayoutParams) tvState.getLayoutParams();
                if (layoutState != null) {
                    layoutState.weight = weight;
                    tvState.setLayoutParams(layoutState);
                }
            } else {
                // Hidden views keep their previous background and text size.
                tvState.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Differs from styleViews: weighted views lose their padding and get fake bold text, and a
     * weight-0 view is hidden only when it has layout params.
     */
    public static void styleViewsBold(View[] tvStates, int[] weights, int bgColor, int strokeColor, int textSize, boolean isBlod) {
        for (int i = 0; i < tvStates.length; i++) {
            View tvState = tvStates[i];
            int weight = weights[i];
            if (weight != 0) {
                tvState.setBackground(createDrawable(AppContext.getContext().getResources().getColor(bgColor), 1, ScreenUtils.dp2px(0), AppContext
                        .getContext().getResources()
                        .getColor(strokeColor)));
                if (tvState instanceof TextView) {
                    TextView textView = (TextView) tvState;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                    // Bold is simulated on the Paint rather than by switching to a bold typeface.
                    textView.getPaint().setFakeBoldText(isBlod);
                }
                // Clears any padding the view had, on all four sides.
                tvState.setPadding(0, 0, 0, 0);
            }
            tvState.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutState = (LinearLayout.LayoutParams) tvState.getLayoutParams();
            if (layoutState != null) {
                layoutState.weight = weight;
                tvState.setLayoutParams(layoutState);
                // GONE is applied only inside this check, so a weight-0 view without layout params
                // stays visible.
                if (weight == 0) {
                    tvState.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * required color int
     *
     * @param tvStates     tvStates
     * @param weights      weights
     * @param bgColor      bgColor
     * @param strokeColor  strokeColor
     * @param textSizeInSp textSizeInSp
     */
    public static void styleViewsWithColors(View[] tvStates, int[] weights, int bgColor, int strokeColor, int textSizeInSp) {

        // Colors are used as given, without a resource lookup, so a resource id passed here would
        // be taken as a raw color value.
        for (int i = 0; i < tvStates.length; i++) {
            View tvState = tvStates[i];
            int weight = weights[i];
            if (weight != 0) {
                tvState.setBackground(createDrawable(bgColor, 1, ScreenUtils.dp2px(0), strokeColor));
                if (tvState instanceof TextView) {
                    ((TextView) tvState).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp);
                }
                tvState.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutState = (LinearLayout.LayoutParams) tvState.getLayoutParams();
                if (layoutState != null) {
                    layoutState.weight = weight;
                    tvState.setLayoutParams(layoutState);
                }
            } else {
                tvState.setVisibility(View.GONE);
            }
        }
    }
}
