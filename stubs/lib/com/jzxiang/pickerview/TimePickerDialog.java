// Stand-in for the jzxiang TimePickerDialog library (not served by any registry): only what this app calls.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;

/**
 * Bottom dialog with one wheel per field of its {@link Type}, kept within the min/max millis;
 * the sure button hands the chosen millis to the {@link OnDateSetListener}.
 */
public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] FLOOR = {0, 0, 1, 0, 0};

    private final Builder config;
    /** Field values year..minute, month 0-based. */
    private final int[] values = new int[5];
    private final WheelView[] wheels = new WheelView[5];

    public TimePickerDialog() {
        this(new Builder());
    }

    TimePickerDialog(Builder config) {
        this.config = config;
        split(Math.max(config.minMillis, Math.min(config.maxMillis, config.currentMillis)), values);
    }

    private static void split(long millis, int[] out) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        for (int i = 0; i < 5; i++) {
            out[i] = c.get(FIELDS[i]);
        }
    }

    private static int ceiling(int i, int[] v) {
        if (i == 2) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(v[0], v[1], 1);
            return c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return new int[]{9999, 11, 31, 23, 59}[i];
    }

    /** Clamps every field, top down, to the bounds left by the fields above it. */
    private void clamp() {
        int[] min = new int[5];
        int[] max = new int[5];
        split(config.minMillis, min);
        split(Math.max(config.minMillis, config.maxMillis), max);
        boolean atMin = true;
        boolean atMax = true;
        for (int i = 0; i < 5; i++) {
            int lo = atMin ? min[i] : FLOOR[i];
            int hi = atMax ? max[i] : ceiling(i, values);
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            atMin &= values[i] == min[i];
            atMax &= values[i] == max[i];
            if (wheels[i] != null) {
                int shift = i == 1 ? 1 : 0;
                wheels[i].setRange(lo + shift, hi + shift, values[i] + shift);
            }
        }
    }

    private long selectedMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(values[0], values[1], values[2], values[3], values[4], 0);
        return c.getTimeInMillis();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(requireContext());
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(config.cancelText, 0);
        TextView title = barText(config.titleText, 1);
        TextView sure = barText(config.sureText, 0);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            if (config.callBack != null) {
                config.callBack.onDateSet(this, selectedMillis());
            }
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(title);
        bar.addView(sure);
        root.addView(bar);

        LinearLayout row = new LinearLayout(requireContext());
        row.setGravity(Gravity.CENTER);
        String[] units = {config.yearText, config.monthText, config.dayText, config.hourText, config.minuteText};
        for (int f : config.type.fields()) {
            WheelView wheel = new WheelView(requireContext());
            wheel.setCyclic(config.cyclic);
            String unit = units[f] == null ? "" : units[f];
            wheel.setFormatter(value -> value + unit);
            // Below Android 10, this stub ignores the configured wheel text colour and size. From
            // Android 10 on, it gives every item one colour. The library's own wheels use these
            // settings on any version, drawing the selected item in the selector colour and the
            // others in the normal colour.
            if (Build.VERSION.SDK_INT >= 29) {
                // NumberPicker has one text colour: the normal one wins, the selector one is the fallback.
                int color = config.normalColor != 0 ? config.normalColor : config.selectorColor;
                if (color != 0) {
                    wheel.setTextColor(color);
                }
                if (config.textSize > 0) {
                    wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                            getResources().getDisplayMetrics()));
                }
            }
            final int index = f;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = newVal - (index == 1 ? 1 : 0);
                clamp();
            });
            wheels[f] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        clamp();
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        java.util.Arrays.fill(wheels, null);
    }

    public static class Builder {
        Type type = Type.ALL;
        OnDateSetListener callBack;
        String cancelText = "Cancel";
        String sureText = "OK";
        String titleText = "";
        String yearText;
        String monthText;
        String dayText;
        String hourText;
        String minuteText;
        boolean cyclic = true;
        long minMillis = 0;
        long maxMillis = Long.MAX_VALUE / 2;
        long currentMillis = System.currentTimeMillis();
        int themeColor = 0xFF3F51B5;
        int normalColor;
        int selectorColor;
        int textSize;

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            this.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            this.titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            this.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            this.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            this.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            this.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            this.minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            this.minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            this.maxMillis = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            this.currentMillis = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            this.normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            this.selectorColor = color;
            return this;
        }

        /** Text size of the wheel items, in sp. */
        public Builder setWheelItemTextSize(int size) {
            this.textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }
}
