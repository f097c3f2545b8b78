/*
 * Shows a grouped bar chart built from a JSON array of records. Construction inflates the layout,
 * loads the two typefaces and configures the legend and axes once. After that, loadData parses the
 * JSON into a list of maps. setChartData splits those maps into groups by one field, keeping the
 * order in which each group first appears, and sorts each group by a string field. It then turns
 * each group into one bar data set and lays the sets out side by side with groupBars. The records
 * of the first group are kept in entries, where the x-axis formatter reads them to label each bar
 * position.
 */
package com.quatatia.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.util.Logger;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class MPChartMultilineView extends FrameLayout implements OnChartValueSelectedListener {

    public MPChartMultilineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MPChartMultilineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The typefaces must be loaded before setupChart, which hands labelTypeface to the legend and
     * the axes. entries must exist before the x-axis formatter can be called during drawing.
     */
    public final void initView() {
        View.inflate(getContext(), R.layout.item_mpchart_multiline, this);
        chart = findViewById(R.id.chart1);
        valueTypeface = Typeface.createFromAsset(getContext().getResources().getAssets(), StringFogRuntime.decode(new byte[]{}));
        labelTypeface = Typeface.createFromAsset(getContext().getResources().getAssets(), StringFogRuntime.decode(new byte[]{}));
        entries = new ArrayList<>();
        setupChart();
    }

    public final void setupChart() {
        chart.setOnChartValueSelectedListener(this);

        chart.getDescription().setEnabled(false);

        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawBarShadow(false);
        chart.setDrawGridBackground(false);

        Legend legend = chart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setTypeface(labelTypeface);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(10f);
        legend.setTextSize(12f);

        // 要顯示圓圈
        legend.setForm(Legend.LegendForm.CIRCLE);

        XAxis xAxis = chart.getXAxis();
        xAxis.setTypeface(labelTypeface);
        xAxis.setGranularity(1f);
        xAxis.setTextSize(13);
        xAxis.setYOffset(0);
        // Granularity 1 with centred labels puts one label in the middle of each unit-wide slot on
        // the x axis. That is where a group lands when the group width works out to 1.
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);


        // 告訴 chart 怎麼顯示 label
        xAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                String key = StringFogRuntime.decode(new byte[]{});
                // The cast truncates, so a centred label position of 2.5 becomes index 2 and shows
                // the field from the third record of the first group. Any position outside entries
                // gets an empty label.
                int index = (int) value;
                if (index >= 0 && index < entries.size()) {
                    return String.valueOf(((HashMap<?, ?>) entries.get(index).getData()).get(key));
                }
                return "";
            }
        });

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setTypeface(labelTypeface);
        leftAxis.setDrawGridLines(false);
        // Leaves 35% headroom above the tallest bar and pins the bottom of the axis at zero.
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    /* 把後台返回的 data 轉為 List<HashMap<String, Object>> list 進行解析 */
    public void loadData(String dataArrayString) {
        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), dataArrayString);
        // listType tells Gson to build an ArrayList of HashMaps. Gson returns null for a null
        // string, and setChartData then does nothing.
        ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) GsonParser.getGson().fromJson(dataArrayString, listType);
        setChartData(dataList);
    }

    public final void setChartData(ArrayList<HashMap<String, Object>> dataList) {
        // A null or empty list leaves whatever the chart already shows untouched.
        if (dataList != null && !dataList.isEmpty()) {
            final String keySortKey = StringFogRuntime.decode(new byte[]{});
            String keyScanQty = StringFogRuntime.decode(new byte[]{});
            String keyItemName = StringFogRuntime.decode(new byte[]{});

            /* 按照 keyItemName 進行分組，而後單獨排序 */
            LinkedHashMap<String, ArrayList<HashMap<String, Object>>> groupMap = new LinkedHashMap<>();
            for (HashMap<String, Object> it : dataList) {
                String key = (String) it.get(keyItemName);
                ArrayList<HashMap<String, Object>> groupValues;
                if (groupMap.containsKey(key)) {
                    groupValues = groupMap.get(key);
                } else {
                    groupValues = new ArrayList<>();
                    groupMap.put(key, groupValues);
                }
                groupValues.add(it);
            }
            int count = groupMap.keySet().size();
            List<String> itemNames = new ArrayList<>(groupMap.keySet());

            /* 遍歷進行排序 */
            List<IBarDataSet> dataSets = new ArrayList<>();

            int xTickSize = 0;
            entries.clear(); // entries 只是記錄了 HashMap
            for (int i = 0; i < count; i++) {
                String itemName = itemNames.get(i);
                ArrayList<HashMap<String, Object>> groupList = groupMap.get(itemName);
                // Plain String comparison sorts text, not numbers, so "10" sorts before "9". When
                // the left record has no sort value, the pair compares as equal.
                Collections.sort(groupList, new Comparator<HashMap<String, Object>>() {
                    @Override
                    public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                        String sortStr1 = (String) o1.get(keySortKey);
                        if (sortStr1 != null) {
                            String sortStr2 = (String) o2.get(keySortKey);
                            return sortStr1.compareTo(sortStr2);
                        }
                        return 0;
                    }
                });

                ArrayList<BarEntry> values = new ArrayList<>();
                for (int j = 0; j < groupList.size(); j++) {
                    HashMap<String, Object> item = groupList.get(j);
                    // Gson stores JSON numbers in an Object-typed map as Double, which is why the
                    // value is cast to Double.
                    Double x = (Double) item.get(keyScanQty);
                    // The x value is the record's position j within its sorted group. Because of
                    // that, the j-th bar of every group shares slot j, and groupBars draws those
                    // bars next to each other. The record itself rides along as the entry's data.
                    values.add(new BarEntry(j, x.floatValue(), item));
                }
                // Only the first group decides the tick count and supplies the label records.
                if (i == 0) {
                    xTickSize = values.size();
                    this.entries.addAll(values);
                }

                BarDataSet set = new BarDataSet(values, itemName);
                // Even-indexed groups and odd-indexed groups get two alternating colours.
                if (i % 2 == 0) set.setColor(Color.rgb(24, 122, 250));
                else set.setColor(Color.rgb(44, 187, 73));
                set.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        // Bar values are labelled with the fractional part dropped, so 12.7 shows
                        // as "12".
                        String intValue = String.valueOf((int) value);
                        return intValue;
                    }
                });
                dataSets.add(set);
            }
            BarData data = new BarData(dataSets);
            data.setValueTypeface(labelTypeface);
            data.setValueTypeface(valueTypeface);
            data.setValueTextSize(12f);
            data.setBarWidth(0.2f);

            chart.setData(data);

            float groupSpace = 0.54f;
            float barSpace = 0.03f;
            float leftStart = 0f;
            // so that the "group" can be fit into the visible window
            chart.getXAxis().setAxisMinimum(leftStart);
            // The group width is the number of sets times (bar width + barSpace) plus groupSpace.
            // With two sets that is 2 × (0.2 + 0.03) + 0.54 = 1.0. Five ticks then give an axis
            // from 0 to 5, so every group fits in view.
            chart.getXAxis().setAxisMaximum(chart.getBarData().getGroupWidth(groupSpace, barSpace) * xTickSize + leftStart);

            // groupBars needs the data set first. It moves each bar's x from its slot index to its
            // place inside a group, starting at leftStart.
            chart.groupBars(leftStart, groupSpace, barSpace);
            chart.invalidate(); // refresh
        }
    }

    @Override
    public void onNothingSelected() {
        StringFogRuntime.decode(new byte[]{});
        StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        StringFogRuntime.decode(new byte[]{});
        StringFogRuntime.decode(new byte[]{});
        e.toString();
        StringFogRuntime.decode(new byte[]{});
        h.getDataSetIndex();
    }

    /**
     * A TypeToken keeps the generic element type, which Gson needs to build maps instead of plain
     * objects.
     */
    public static final Type listType = new TypeToken<ArrayList<HashMap<String, Object>>>() {}.getType();

    public Typeface valueTypeface;
    public Typeface labelTypeface;
    /**
     * Holds the bar entries of the first group only; the x-axis formatter indexes into this list.
     */
    public ArrayList<BarEntry> entries;
    public BarChart chart;

}
