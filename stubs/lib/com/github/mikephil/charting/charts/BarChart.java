// Stand-in for the MPAndroidChart library (not served by any registry): only what this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Plain bar chart: bars scaled to the value range, axis labels and bar values through the formatters, tap to select. */
public class BarChart extends View {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    /**
     * The description is kept only for its settings and is never drawn, while MPAndroidChart draws
     * its description text in the bottom-right corner whenever it is enabled, as it is by default.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * The right axis only holds settings here: it is never measured or drawn, while MPAndroidChart
     * draws a right axis unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private final float density;

    private BarData data;
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private boolean drawBorders;
    private boolean fitBars;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.rgb(247, 189, 51);
    private float minOffset = 15f;
    private float extraLeft;
    private float extraTop;
    private float extraRight;
    private float extraBottom;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (data != null) {
            data.groupBars(fromX, groupSpace, barSpace);
            invalidate();
        }
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** This stand-in does not zoom; scaling is always off. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This stand-in does not zoom; pinch zoom is always off. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
    }

    public void setMinOffset(float offset) {
        minOffset = offset;
    }

    private boolean hasEntries() {
        if (data == null) {
            return false;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return true;
            }
        }
        return false;
    }

    private float px(float dp) {
        return dp * density;
    }

    private String format(ValueFormatter formatter, float value) {
        return (formatter != null ? formatter : DEFAULT_FORMATTER).getFormattedValue(value);
    }

    /** Works out the value ranges and the rectangle the bars are drawn in. */
    private void computeGeometry() {
        // minY and maxY start at 0, so the y range always takes in zero and bars grow from it;
        // MPAndroidChart does not force zero in, and takes the data minimum less the axis's
        // space-bottom share instead.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = 0f, minY = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        // Without fitBars the x range still gets at least half a unit on each side, while
        // MPAndroidChart pads by half a bar width only when fitBars is on and otherwise cuts the
        // outer bars in half.
        float pad = fitBars ? data.getBarWidth() / 2f : Math.max(0.5f, data.getBarWidth() / 2f);
        xMin = xAxis.hasCustomMinimum() ? xAxis.getAxisMinimum() : minX - pad;
        xMax = xAxis.hasCustomMaximum() ? xAxis.getAxisMaximum() : maxX + pad;
        yMin = axisLeft.hasCustomMinimum() ? axisLeft.getAxisMinimum() : minY;
        yMax = axisLeft.hasCustomMaximum() ? axisLeft.getAxisMaximum()
                : maxY + (maxY - yMin) * axisLeft.getSpaceTop() / 100f;
        if (xMax <= xMin) {
            xMax = xMin + 1f;
        }
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float left = px(extraLeft + minOffset);
        float top = px(extraTop + minOffset);
        float right = getWidth() - px(extraRight + minOffset);
        float bottom = getHeight() - px(extraBottom + minOffset);
        if (legend.isEnabled() && !legend.isDrawInsideEnabled()) {
            float h = px(legend.getTextSize() + legend.getYOffset() + legend.getYEntrySpace() / 2f);
            if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += h;
            } else if (legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom -= h;
            }
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled()) {
            paint.setTextSize(px(axisLeft.getTextSize()));
            left += paint.measureText(format(axisLeft.getValueFormatter(), yMax)) + px(axisLeft.getXOffset());
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float h = px(xAxis.getTextSize() + xAxis.getYOffset());
            if (xAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += h;
            } else {
                bottom -= h;
            }
        }
        content.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bottom));
    }

    private float toPx(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float toPy(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    private void barRect(BarEntry e, RectF out) {
        float half = data.getBarWidth() / 2f;
        float base = Math.max(yMin, Math.min(0f, yMax));
        out.set(toPx(e.getX() - half), toPy(Math.max(e.getY(), base)), toPx(e.getX() + half), toPy(Math.min(e.getY(), base)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTypeface(null);
        if (!hasEntries()) {
            if (noDataText != null && noDataText.length() > 0) {
                paint.setColor(noDataTextColor);
                paint.setTextSize(px(12f));
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            }
            return;
        }
        computeGeometry();
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        drawLeftAxis(canvas);
        drawBars(canvas);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(px(1f));
            canvas.drawRect(content, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        drawLegend(canvas);
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!axisLeft.isEnabled()) {
            return;
        }
        // This always draws six evenly spaced labels from yMin to yMax, with no rounding.
        // MPAndroidChart takes the count from the axis label count and rounds the interval to a
        // readable step.
        int steps = 5;
        paint.setTextSize(px(axisLeft.getTextSize()));
        paint.setTypeface(axisLeft.getTypeface());
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setStrokeWidth(px(0.5f));
        for (int i = 0; i <= steps; i++) {
            float value = yMin + (yMax - yMin) * i / steps;
            float y = toPy(value);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (axisLeft.isDrawLabelsEnabled()) {
                paint.setColor(axisLeft.getTextColor());
                canvas.drawText(format(axisLeft.getValueFormatter(), value),
                        content.left - px(axisLeft.getXOffset()), y + paint.getTextSize() / 3f, paint);
            }
        }
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getAxisLineColor());
            paint.setStrokeWidth(px(axisLeft.getAxisLineWidth()));
            canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
        }
    }

    private void drawBars(Canvas canvas) {
        RectF rect = new RectF();
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.save();
        canvas.clipRect(content.left, 0, content.right, getHeight());
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barRect(e, rect);
                if (drawBarShadow) {
                    paint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(rect.left, content.top, rect.right, content.bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(rect, paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(px(set.getValueTextSize()));
                    paint.setTypeface(set.getValueTypeface());
                    canvas.drawText(format(set.getValueFormatter(), e.getY()), rect.centerX(), rect.top - px(4f), paint);
                }
            }
        }
        canvas.restore();
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean top = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float lineY = top ? content.top : content.bottom;
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getAxisLineColor());
            paint.setStrokeWidth(px(xAxis.getAxisLineWidth()));
            canvas.drawLine(content.left, lineY, content.right, lineY, paint);
        }
        // This puts one label at every granularity step across the whole range, with no cap.
        // MPAndroidChart limits the labels to the axis label count and treats granularity only as
        // the smallest interval.
        float step = xAxis.getGranularity() > 0 ? xAxis.getGranularity() : 1f;
        float offset = xAxis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        paint.setTextSize(px(xAxis.getTextSize()));
        paint.setTypeface(xAxis.getTypeface());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(px(0.5f));
        for (float pos = (float) Math.ceil(xMin / step) * step + offset; pos <= xMax + 1e-4f; pos += step) {
            float x = toPx(pos);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                paint.setColor(xAxis.getTextColor());
                float y = top ? lineY - px(xAxis.getYOffset()) : lineY + px(xAxis.getYOffset()) + paint.getTextSize();
                canvas.drawText(format(xAxis.getValueFormatter(), pos), x, y, paint);
            }
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!legend.isEnabled()) {
            return;
        }
        float size = px(legend.getTextSize());
        paint.setTextSize(size);
        paint.setTypeface(legend.getTypeface());
        paint.setTextAlign(Paint.Align.LEFT);
        float gap = px(legend.getXOffset());
        float total = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            total += size + gap / 2f + paint.measureText(label(set)) + gap;
        }
        float x;
        if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.LEFT) {
            x = content.left;
        } else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
            x = content.right - total;
        } else {
            x = (getWidth() - total) / 2f;
        }
        float baseline = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP
                ? px(extraTop) + px(legend.getYOffset()) + size
                : getHeight() - px(extraBottom) - px(legend.getYOffset());
        for (IBarDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor(0));
            float cy = baseline - size / 3f;
            if (legend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + size / 2f, cy, size / 3f, paint);
            } else if (legend.getForm() != Legend.LegendForm.NONE && legend.getForm() != Legend.LegendForm.EMPTY) {
                canvas.drawRect(x + size / 6f, cy - size / 3f, x + size * 5f / 6f, cy + size / 3f, paint);
            }
            x += size + gap / 2f;
            paint.setColor(legend.getTextColor());
            canvas.drawText(label(set), x, baseline, paint);
            x += paint.measureText(label(set)) + gap;
        }
    }

    private static String label(IBarDataSet set) {
        return set.getLabel() == null ? "" : set.getLabel();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Any ACTION_UP selects a bar, even at the end of a drag, and nothing is drawn over the
        // chosen bar. MPAndroidChart highlights only on a single tap and marks the bar, and a
        // second tap on the same bar clears the highlight.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            selectAt(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Tells the listener which bar lies under the point (px), or that none does. */
    private void selectAt(float px, float py) {
        if (listener == null) {
            return;
        }
        if (hasEntries()) {
            computeGeometry();
            RectF rect = new RectF();
            int setIndex = 0;
            for (IBarDataSet set : data.getDataSets()) {
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    barRect(e, rect);
                    if (px >= rect.left && px <= rect.right && py >= content.top && py <= content.bottom) {
                        listener.onValueSelected(e, new Highlight(e.getX(), e.getY(), setIndex));
                        return;
                    }
                }
                setIndex++;
            }
        }
        listener.onNothingSelected();
    }
}
