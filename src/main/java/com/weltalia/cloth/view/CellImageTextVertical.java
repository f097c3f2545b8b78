/*
 * Vertical counterpart of the horizontal cell: it inflates its own layout into this FrameLayout
 * and keeps the icon, text and root children found in it. It offers icon and text setters but no
 * gravity, padding, text-size or title helpers, and its text setters return this for chaining.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.weltalia.cloth.util.DeviceUtil;
import com.nzkapp.cloth.R;

import java.util.Objects;

public class CellImageTextVertical extends FrameLayout {


    public CellImageTextVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CellImageTextVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    ImageView icon;
    TextView text;
    LinearLayout llroot;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated layout to this view, so findViewById
        // below searches its children.
        View frameRoot = inflater.inflate(R.layout.cell_button_text_vertical, this);
        icon = frameRoot.findViewById(R.id.iv);
        text = frameRoot.findViewById(R.id.tv);
        llroot = frameRoot.findViewById(R.id.llroot);
    }

    /**
     * One dpToPx result sets both sides, so the icon is always square; setLayoutParams applies it.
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

    public void setScaleType(ImageView.ScaleType scaleType) {
        icon.setScaleType(scaleType);
    }

    public CellImageTextVertical setText(String text) {
        this.text.setText(text);
        return this;
    }



    public CellImageTextVertical setTextColor(ColorStateList color) {
        // A null ColorStateList throws NullPointerException here instead of reaching the TextView.
        Objects.requireNonNull(color);
        this.text.setTextColor(color);
        return this;
    }

    public CellImageTextVertical setTextColor(@ColorInt int color) {
        this.text.setTextColor(color);
        return this;
    }

    public CellImageTextVertical setTextGone() {
        // GONE removes the text from layout, leaving only the icon; no method here shows it again.
        this.text.setVisibility(GONE);
        return this;
    }

    /**
     * 设置字符串
     */
    public final CellImageTextVertical setText(@StringRes int text) {
        // Resources.getText keeps styled spans from the string resource; an unknown id throws
        // Resources.NotFoundException.
        CharSequence str = getContext().getResources().getText(text);
        this.text.setText(str);
        return this;
    }
}
