/*
 * Binds a GroupTable model to a row of up to five text cells inflated from a layout. The
 * container's margins and minimum height come from the model in dp, then each cell is shown or
 * hidden by index, spaced, filled with plain or spanned text, given an optional bordered
 * background and a layout weight, and wired to post a click event. Cells keep whatever state the
 * last bind left unless a new bind or clear() changes them, and getTextViews exposes the same list
 * the binding uses.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltalia.cloth.entity.home.viewdata.GroupTable;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class TablizedMultiTextView extends FrameLayout {

    /**
     * Container whose margins and minimum height are set from the bound model.
     */
    private LinearLayout llTop;

    /**
     * The five cells in fixed order; index i maps to the model's i-th text, so at most five texts
     * are ever shown.
     */
    ArrayList<TextView> textViews = new ArrayList<TextView>();
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private OnClickListener onItemClickListener;

    public TablizedMultiTextView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        init();
    }

    public TablizedMultiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TablizedMultiTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_tablized_multicolumn_text, this);
        llTop = (LinearLayout) findViewById(R.id.llTop);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        textViews.add(tv1);
        textViews.add(tv2);
        textViews.add(tv3);
        textViews.add(tv4);
        textViews.add(tv5);

    }

    public void bindModelWithHomeTableText(GroupTable model, final String source) {

        // A model with no columns leaves every cell as the previous bind left it.
        if (model.getColumn() > 0) {
            FrameLayout.LayoutParams topParams = (FrameLayout.LayoutParams) llTop.getLayoutParams();

            topParams.leftMargin = DeviceUtil.dpToPx(model.marginLeft);
            topParams.topMargin = DeviceUtil.dpToPx(model.marginTop);
            topParams.rightMargin = DeviceUtil.dpToPx(model.marginRight);
            topParams.bottomMargin = DeviceUtil.dpToPx(model.marginBottom);

            int layoutMinHeightDp = model.minimumHeight;
            // Zero means keep the current minimum height rather than forcing it to 0.
            if (layoutMinHeightDp != 0) {
                llTop.setMinimumHeight(DeviceUtil.dpToPx(layoutMinHeightDp));
            }

            llTop.setLayoutParams(topParams);

            for (int i = 0; i < textViews.size(); i++) {
                final TapableText text;
                final TextView tv = textViews.get(i);

                // Cells past the end of the model's text list are hidden with GONE so they take no
                // width; with three texts, tv4 and tv5 disappear.
                boolean isCurrentCellVisible = i < model.getTexts().size();

                tv.setVisibility((isCurrentCellVisible) ? VISIBLE : GONE);
                if (isCurrentCellVisible) {
                    text = model.getTexts().get(i);
                    // Scaling and spacing
                    LinearLayout.LayoutParams lparams = (LinearLayout.LayoutParams) tv.getLayoutParams();
                    // Only the last shown cell has no right margin, so gaps appear only between
                    // cells: with three texts, tv1 and tv2 get hGap dp and tv3 gets 0.
                    float gapPixel = (i == model.getTexts().size() - 1) ? 0 : model.hGap;
                    lparams.rightMargin = DeviceUtil.dpToPx(gapPixel);

                    tv.setLayoutParams(lparams);

                    // Content
                    SpannableString spannable = text.text;
                    if (spannable != null) {
                        tv.setText(spannable);
                    }
                    String spanless = text.textWithoutSpan;
                    // Plain text, when present, replaces any spannable set above, and only in this
                    // case are bold and a size in sp applied.
                    if (spanless != null) {
                        tv.setText(spanless);
                        TextPaint pt = tv.getPaint();
                        pt.setFakeBoldText(text.showBold);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.textSize);
                    }

                    boolean alwaysShowBkgWhenEmpty = text.showBackgroundWhenEmptyString;
                    // Color & line spacing
                    float spacingMult = 1;
                    // Adds one pixel of extra spacing between lines, with a multiplier of 1.
                    tv.setLineSpacing(1, spacingMult);
                    tv.setTextColor(text.getTextColor());

                    GradientDrawable backgroundGD = null;
                    // A cell gets a bordered background only when it has text or asks for one when
                    // empty; otherwise the null drawable removes any background left from an
                    // earlier bind.
                    if ((spannable != null && spannable.length() != 0)
                            || !TextUtils.isEmpty(spanless) || alwaysShowBkgWhenEmpty) {

                        int fillColor = text.getFillColor();
                        int borderColor = model.getStrokeColor();
                        backgroundGD = ViewUtil.createStrokedDrawable(
                                fillColor, 1, DeviceUtil.dpToPx(model.getRoundCorderPx()), borderColor);
                    }

                    tv.setBackgroundDrawable(backgroundGD);

                    // Tag & weight
                    tv.setTag(text);
                    // The weight goes onto the same params object that already holds the margin,
                    // so both take effect with the second setLayoutParams.
                    float weight = text.weight;
                    lparams.weight = weight;
                    tv.setLayoutParams(lparams);

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap posts the cell's own TapableText on the default EventBus,
                            // labelled with the source passed to this bind.
                            EventMultiItemClick event = EventMultiItemClick.of(text);
                            event.className = source;
                            EventBus.getDefault().post(event);
                        }
                    });
                }else{
                    // Hidden cells drop their tag so no text from an earlier bind stays attached.
                    tv.setTag(null);
                }
            }
        }
    }

    public void clear() {
        for (TextView textView : textViews) {
            // Only visible cells become INVISIBLE, which keeps their space in the row; GONE cells
            // stay GONE.
            if(textView.getVisibility() == VISIBLE)
                textView.setVisibility(INVISIBLE);
        }
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public GradientDrawable getDefaultTablizeGd() {
        int fillColor = getContext().getResources().getColor(R.color.white);
        return getGradientDrawable(fillColor);
    }

    public GradientDrawable getGradientDrawable(int fillColor) {
        int padding = 0;
        // Padding is 0, so the corner radius ends up 0 and the shape has square corners with a
        // one-pixel stroke.
        padding = dip2px(padding);

        int strokeColor = getContext().getResources().getColor(R.color.bg_cash);

        GradientDrawable gd = new GradientDrawable();
        gd.setColor(fillColor);
        gd.setCornerRadius(padding);
        gd.setStroke(1, strokeColor);
        return gd;
    }

    public ArrayList<TextView> getTextViews() {
        return textViews;
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        // Passes the minimum height on to the inner container as well, so the row grows with this
        // view.
        llTop.setMinimumHeight(minHeight);
    }
}
