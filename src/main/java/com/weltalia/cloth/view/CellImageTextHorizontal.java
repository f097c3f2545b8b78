/*
 * Compound view that inflates a layout into itself and keeps the icon ImageView, TextView and
 * LinearLayout root found there, then offers setters that style those three children. Both
 * constructors run init, so the child fields are set before any setter is called. Text setters
 * return this for chaining, while icon and layout setters return nothing. titlizeText bundles
 * gravity, size, bold and colour into one heading style.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.Objects;

/**
 * 图标与文字横向排列的view
 */
public class CellImageTextHorizontal extends FrameLayout {


    /**
     * Only constructors that take an AttributeSet exist, and both pass through init.
     */
    public CellImageTextHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CellImageTextHorizontal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    ImageView icon;
    TextView text;
    LinearLayout llroot;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout under this FrameLayout and returns
        // this, so the lookups below search the inflated children.
        View frameRoot = inflater.inflate(R.layout.cell_button_text_horizontal, this);
        icon = frameRoot.findViewById(R.id.iv);
        text = frameRoot.findViewById(R.id.tv);
        llroot = frameRoot.findViewById(R.id.llroot);
    }

    /**
     * Changes only the text colour; icon, size and gravity stay as they were.
     */
    public void focus() {
        text.setTextColor(CC.googleRed);
    }

    public void setContentCenterLeft() {
        llroot.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    /**
     * Gravity is applied at three levels: how the root arranges its children, each child's own
     * layout gravity, and the text inside the TextView. The casts need icon and text to sit
     * directly in a LinearLayout, otherwise they throw ClassCastException; their params are edited
     * in place without calling setLayoutParams.
     */
    public void setContentGravity(int gravity) {
        llroot.setGravity(gravity);
        LinearLayout.LayoutParams iconParam = (LinearLayout.LayoutParams) icon.getLayoutParams();
        iconParam.gravity = gravity;
        LinearLayout.LayoutParams textParam = (LinearLayout.LayoutParams) text.getLayoutParams();
        textParam.gravity = gravity;
        text.setGravity(gravity);
    }

    /**
     * Does the same as setLLContentPadding: both pad the LinearLayout root in pixels, not this
     * FrameLayout.
     */
    public void setContentPadding(int left, int top, int right, int bottom) {
        llroot.setPadding(left, top, right, bottom);
    }

    /**
     * icDp goes through DeviceUtil.dpToPx once and the same result sets both height and width, so
     * the icon is always square; setLayoutParams then applies the change.
     */
    public void setIconSize(int icDp) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        params.height = DeviceUtil.dpToPx(icDp);
        params.width = DeviceUtil.dpToPx(icDp);
        icon.setLayoutParams(params);
    }

    public void setImageBitmap(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
    }

    public void setImageResource(@DrawableRes int icId) {
        icon.setImageResource(icId);
    }

    public void setLLContentPadding(int left, int top, int right, int bottom) {
        llroot.setPadding(left, top, right, bottom);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }

    public CellImageTextHorizontal setText(String text) {
        this.text.setText(text);
        return this;
    }
    /**
     * 设置text文字的大小，单位为sp
     */
    public CellImageTextHorizontal setTextSize(int size) {
        // COMPLEX_UNIT_SP makes size scale-independent pixels, so 17 means 17sp and follows the
        // user's font-size setting.
        this.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public CellImageTextHorizontal setTextColor(ColorStateList color) {
        // A null ColorStateList fails here with NullPointerException before reaching the TextView.
        Objects.requireNonNull(color);
        this.text.setTextColor(color);
        return this;
    }

    public CellImageTextHorizontal setTextColor(@ColorInt int color) {
        this.text.setTextColor(color);
        return this;
    }

    public CellImageTextHorizontal setTextGone() {
        // GONE takes the text out of layout so only the icon takes space; nothing in this class
        // makes it visible again.
        this.text.setVisibility(GONE);
        return this;
    }

    /**
     * Left, vertically centred, 17sp, fake bold drawn by the paint and a fixed colour; there is no
     * method here to undo the bold, but a later setTextColor overrides the colour.
     */
    public CellImageTextHorizontal titlizeText() {
        setContentGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        setTextSize(17);
        TextPaint tp = this.text.getPaint();
        tp.setFakeBoldText(true);
        this.text.setTextColor(CC.black);
        return this;
    }

    /**
     * 设置字符串
     */
    public final CellImageTextHorizontal setText(@StringRes int text) {
        // Resources.getText keeps any styled spans in the string resource; an unknown id throws
        // Resources.NotFoundException.
        CharSequence str = getContext().getResources().getText(text);
        this.text.setText(str);
        return this;
    }
}
