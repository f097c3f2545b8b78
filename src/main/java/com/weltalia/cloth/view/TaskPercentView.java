/*
 * Draws a horizontal pill-shaped progress bar: a full-width track in a border colour, then a fill
 * from the left whose width is the stored ratio of the view width. The fill is drawn in the done
 * colour once the ratio reaches 1 and in the in-progress colour otherwise. setProgress clamps the
 * value and requests a redraw.
 */
package com.weltalia.cloth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nzkapp.cloth.R;

public class TaskPercentView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private float ratio;

    private int colorDoing;
    private int colorDone;

    public TaskPercentView(Context context) {
        this(context, null);
    }

    public TaskPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        colorDoing = getResources().getColor(R.color.flow_make_primary);
        colorDone = getResources().getColor(R.color.flow_stat_success);

        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(getResources().getColor(R.color.flow_make_border));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;

        // Half the height as the corner radius gives fully rounded ends.
        float r = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, trackPaint);

        // For example, a width of 200 and a ratio of 0.35 fill 70 pixels; a ratio of 0 draws only
        // the track.
        float fillW = w * ratio;
        if (fillW <= 0) return;

        fillPaint.setColor(ratio >= 1f ? colorDone : colorDoing);
        rect.set(0, 0, fillW, h);
        canvas.drawRoundRect(rect, r, r, fillPaint);
    }

    public void setProgress(float ratio) {
        // Clamps to 0..1, so 1.4 shows a full bar in the done colour.
        if (ratio < 0f) ratio = 0f;
        if (ratio > 1f) ratio = 1f;
        this.ratio = ratio;
        invalidate();
    }
}
