/*
 * Fills a three-row statistics summary. bindSummary draws a bar chart of the total, in-progress
 * and finished bed counts through bindChart. It then fills one row per category through bindLine,
 * using the summary's preformatted bed, quantity and amount strings and a coloured dot. A null
 * summary leaves the chart cleared and passes null strings, which bindLine replaces with a fixed
 * placeholder.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.weltalia.cloth.entity.flowproductstatistics.FlowProductStatisticsSummary;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.FlowStatFormat;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 三行汇总：条形图 + 合计/在制/完成各行数据。
 */
final class FlowProductStatisticsSummaryBinder {

    public static void bindSummary(View view, FlowProductStatisticsSummary summary) {
        // A null root view stops everything; a missing chart or row view is skipped inside
        // bindChart or bindLine instead.
        if (view == null) {
            return;
        }
        BarChart chart = view.findViewById(R.id.bcSummary);
        bindChart(chart, summary);

        bindLine(
                view.findViewById(R.id.lineTotal),
                R.string.flow_stat_summary_total,
                summary == null ? null : summary.totalBedsShown(),
                summary == null ? null : summary.totalQtyShown(),
                summary == null ? null : summary.totalAmountShown(),
                R.drawable.bg_flow_stat_dot_total);
        bindLine(
                view.findViewById(R.id.lineProcessing),
                R.string.flow_stat_summary_processing,
                summary == null ? null : summary.processingBedsShown(),
                summary == null ? null : summary.processingQtyShown(),
                summary == null ? null : summary.processingAmountShown(),
                R.drawable.bg_flow_stat_dot_doing);
        bindLine(
                view.findViewById(R.id.lineFinished),
                R.string.flow_stat_summary_finished,
                summary == null ? null : summary.finishedBedsShown(),
                summary == null ? null : summary.finishedQtyShown(),
                summary == null ? null : summary.finishedAmountShown(),
                R.drawable.bg_flow_stat_dot_done);
    }

    public static void bindChart(BarChart chart, FlowProductStatisticsSummary summary) {
        if (chart == null) {
            return;
        }
        // Styling is applied before the null-summary check, so a cleared chart is still
        // non-interactive and shows no no-data text.
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setNoDataText("");
        chart.setNoDataTextColor(Color.TRANSPARENT);
        chart.setExtraOffsets(0f, 4f, 0f, 0f);
        chart.setMinOffset(0f);

        // Only a 1-unit bottom axis line in the border colour is drawn; labels and grid lines are
        // off, and both value axes are disabled below.
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisLineColor(CC.getColorById(R.color.flow_make_border));
        xAxis.setAxisLineWidth(1f);

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);

        if (summary == null) {
            // clear() drops any bars left from an earlier bind before the redraw.
            chart.clear();
            chart.invalidate();
            return;
        }

        ArrayList<BarEntry> entries = new ArrayList<>();
        // X positions 0, 1 and 2 place total, processing and finished from left to right, the same
        // order as the rows.
        entries.add(new BarEntry(0f, (float) summary.totalBeds));
        entries.add(new BarEntry(1f, (float) summary.processingBeds));
        entries.add(new BarEntry(2f, (float) summary.finishedBeds));

        BarDataSet dataSet = new BarDataSet(entries, "");
        // Colours apply to the entries in the same order: total, primary for processing, then
        // done.
        dataSet.setColors(
                CC.getColorById(R.color.flow_stat_total),
                CC.getColorById(R.color.flow_make_primary),
                CC.getColorById(R.color.flow_stat_done));
        dataSet.setDrawValues(true);
        dataSet.setValueTextSize(11f);
        dataSet.setValueTextColor(CC.getColorById(R.color.flow_stat_value));
        dataSet.setValueTypeface(Typeface.DEFAULT_BOLD);
        // Each bar's value label goes through FlowStatFormat.formatPercentTwoDecimals.
        dataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return FlowStatFormat.formatPercentTwoDecimals(value);
            }
        });

        BarData barData = new BarData(dataSet);
        // A width of 0.58 on bars spaced 1 apart leaves a 0.42 gap between them; setFitBars pads
        // the x range so the outer bars are not clipped.
        barData.setBarWidth(0.58f);
        chart.setData(barData);
        chart.setFitBars(true);
        chart.invalidate();
    }

    /**
     * Assumes the row view contains tvLabel, tvQty, tvValue, tvAmount and vDot; a null row is
     * skipped.
     */
    public static void bindLine(View line, int labelRes, String beds, String qty, String amount, int dotRes) {
        if (line == null) {
            return;
        }
        TextView label = line.findViewById(R.id.tvLabel);
        TextView tvQty = line.findViewById(R.id.tvQty);
        // The bed count goes into the view with id tvValue.
        TextView tvBeds = line.findViewById(R.id.tvValue);
        TextView tvAmount = line.findViewById(R.id.tvAmount);
        label.setText(labelRes);
        // Each null value is shown as the same fixed placeholder string.
        tvQty.setText(qty == null ? StringFogRuntime.b(new byte[]{}) : qty);
        tvBeds.setText(beds == null ? StringFogRuntime.b(new byte[]{}) : beds);
        tvAmount.setText(amount == null ? StringFogRuntime.b(new byte[]{}) : amount);
        // The dot background, passed in per row, marks the row's category.
        line.findViewById(R.id.vDot).setBackgroundResource(dotRes);
    }
}
