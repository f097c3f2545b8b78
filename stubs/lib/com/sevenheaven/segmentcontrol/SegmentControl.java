// Stand-in for the 7heaven SegmentControl library (not served by any registry): only what this app calls.
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/** A row of equal text segments; one is selected, and a tap selects a segment and reports its index. */
public class SegmentControl extends View {

    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private String[] texts = new String[0];
    private int selectedIndex;
    private int color = 0xFF2196F3;
    private OnSegmentControlClickListener listener;

    public SegmentControl(Context context) {
        this(context, null);
    }

    public SegmentControl(Context context, AttributeSet attrs) {
        // This stub passes the attributes to View and reads none of its own, whereas the real
        // SegmentControl takes its segment texts and colours from XML attributes.
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String... texts) {
        this.texts = texts == null ? new String[0] : texts;
        if (selectedIndex >= this.texts.length) {
            selectedIndex = 0;
        }
        requestLayout();
        invalidate();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        invalidate();
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float width = 0;
        for (String text : texts) {
            width = Math.max(width, paint.measureText(text == null ? "" : text));
        }
        int w = (int) ((width + 24 * density) * texts.length) + getPaddingLeft() + getPaddingRight();
        int h = (int) (paint.getTextSize() + 16 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (texts.length == 0) {
            return;
        }
        float stroke = getResources().getDisplayMetrics().density;
        float left = getPaddingLeft() + stroke;
        float top = getPaddingTop() + stroke;
        float cell = (getWidth() - getPaddingRight() - stroke - left) / texts.length;
        float bottom = getHeight() - getPaddingBottom() - stroke;
        paint.setStrokeWidth(stroke);
        for (int i = 0; i < texts.length; i++) {
            rect.set(left + i * cell, top, left + (i + 1) * cell, bottom);
            paint.setColor(color);
            paint.setStyle(i == selectedIndex ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawRect(rect, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == selectedIndex ? 0xFFFFFFFF : color);
            float y = rect.centerY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(texts[i] == null ? "" : texts[i], rect.centerX(), y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || texts.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / texts.length;
            int index = (int) ((event.getX() - getPaddingLeft()) / cell);
            if (index >= 0 && index < texts.length) {
                if (index != selectedIndex) {
                    setSelectedIndex(index);
                }
                if (listener != null) {
                    listener.onSegmentControlClick(index);
                }
                performClick();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
