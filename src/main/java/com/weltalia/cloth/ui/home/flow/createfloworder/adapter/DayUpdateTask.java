/*
 * Applies debounced day text to its DateScheduleUnit: it trims and validates the text, calls
 * updateByDay with the adapter's data, shows a Toast for rejected input, then resets focus to this
 * unit and redraws the whole list.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import app.common.TextSpanUtils;

import android.text.TextUtils;
import android.widget.Toast;

import com.weltalia.cloth.entity.progress.DateScheduleUnit;

/**
 * 天数稳定更新任务
 */
public class DayUpdateTask implements Runnable {
    public final DayInputListener listener;
    public final String text;

    public DayUpdateTask(DayInputListener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    @Override
    public void run() {
        String trim = text.trim();
        // A lone "-" returns early, so the unit is left as it is and focus and redraw are also
        // skipped.
        if (TextUtils.equals(trim, "-")){
            return;
        }
        if (TextUtils.isEmpty(trim)) {
            trim = "0"; // 输入为空时设为0
        }
        String toast = "";
        if (!TextSpanUtils.isIntegerOrMinus(trim)) {
            toast = "请输入正确的天数";
            // Non-integer text sets the day count to "0".
            listener.unit.updateByDay("0",listener.adapter.getData());
        }else{
            int value = Integer.parseInt(trim);
            // Above 3650 (e.g. "4000") only warns and leaves the unit unchanged, unlike a negative
            // value, which resets it to "0".
            if (value > 3650) {
                toast = "天数不能超过3650";
            } else if (value < 0) {
                listener.unit.updateByDay("0",listener.adapter.getData());
                toast = "天数不能小于0";
            } else {
                listener.unit.updateByDay(trim,listener.adapter.getData());
            }
        }
        // 提示信息
        if(!TextUtils.isEmpty(toast)){
            Toast.makeText(ScheduleListAdapter.getWatcherContext(listener.adapter), toast, Toast.LENGTH_SHORT).show();
        }
        // Runs on every path past the "-" check, so needFocus is set on this unit after the clear
        // and before the redraw.
        DateScheduleUnit.clearFocus(listener.adapter.getData());
        listener.unit.needFocus = true;
        listener.adapter.notifyDataSetChanged();
    }
}
