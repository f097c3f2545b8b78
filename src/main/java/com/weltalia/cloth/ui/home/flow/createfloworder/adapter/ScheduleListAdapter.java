/*
 * Binds each DateScheduleUnit to a schedule row showing its name, an editable day count and a
 * tappable date, then styles the row by its kind. Edits to the day field are debounced on the
 * shared Handler: each change cancels everything queued there and posts a 500 ms task that
 * validates the number, updates the unit against the whole list, flags this unit for focus and
 * redraws every row. On the redraw, the focus flag posts a 100 ms task that puts the cursor back
 * at the end of the day field. Picking a date checks it against the list before applying it, then
 * redraws.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl.CreateFlowFinishTimeDayWatcher;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class ScheduleListAdapter extends BaseQuickAdapter<DateScheduleUnit, BaseViewHolder> {

    /**
     * Used only to show the date picker dialog opened from a row.
     */
    public FragmentManager fragmentManager;
    /**
     * Shared by every row for both the focus posts and the edit debounce, so clearing it in the
     * text listener drops pending tasks of both kinds.
     */
    public Handler handler;

    public ScheduleListAdapter(@Nullable List<DateScheduleUnit> data, FragmentManager fm, Handler handler) {
        super(R.layout.page_factoryschedule_rvitem, data);
        fragmentManager = fm;
        this.handler = handler;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final DateScheduleUnit unit) {
        final TextView tvName = helper.getView(R.id.tvSdName);
        final EditText tvDay = helper.getView(R.id.tvSdDay);
        final TextView tvTime = helper.getView(R.id.tvSdTime);
        final TextView tvDayText = helper.getView(R.id.tvSdDayText);
        final LinearLayout layout = helper.getView(R.id.llSd);
        // Rows are recycled, so one watcher is kept in the EditText's tag and detached with its
        // listener cleared before new text is set; otherwise filling in the next unit's day would
        // fire the previous unit's update logic.
        CreateFlowFinishTimeDayWatcher textWatcher = (CreateFlowFinishTimeDayWatcher) tvDay.getTag(R.id.tag_textWatcher);
        if(textWatcher != null){
            tvDay.removeTextChangedListener(textWatcher);
            textWatcher.setOnTextChangedListener(null);
        } else {
            textWatcher = new CreateFlowFinishTimeDayWatcher();
            tvDay.setTag(R.id.tag_textWatcher, textWatcher);
        }
        // The text is set while no listener is attached, so binding never triggers an update or
        // another redraw.
        tvName.setText(unit.flowName);
        tvDay.setText(unit.dayToString());
        // The flag is checked again inside the task because several binds can queue focus tasks;
        // the first one to run clears the flag, and later ones do nothing.
        if(unit.needFocus){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(unit.needFocus) {
                        tvDay.requestFocus();
                        String str = tvDay.getText().toString();
                        tvDay.setSelection(str.length());
                        unit.needFocus = false;
                    }
                }
            }, 100);
        }
        textWatcher.setOnTextChangedListener(new CreateFlowFinishTimeDayWatcher.OnTextChangedListener() {
            @Override
            public void onTextChanged(final String text) {
                // Removing all callbacks makes this a debounce: typing "1", "12", "120" within 500
                // ms only runs the task for "120".
                handler.removeCallbacksAndMessages(null);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        String str = text.trim();
                        // Text equal to this fixed value is dropped completely: no tip, no update
                        // and no redraw.
                        if(TextUtils.equals(str, StringFogRuntime.b(new byte[]{}))) return;
                        String tip = "";
                        if(TextUtils.isEmpty(str)) str = StringFogRuntime.b(new byte[]{});
                        // Branches for numeric input: 4000 only sets a tip and leaves the unit
                        // alone, so the redraw puts the unit's old day text back; -5 sets a tip
                        // and resets the unit to a fixed day text; 12 is applied as typed.
                        // Non-numeric text also resets the unit and shows a tip.
                        if(DataUtil.isEmptyOrInteger(str)) {
                            int intVal = Integer.parseInt(str);
                            if(intVal > 3650) {
                                tip = StringFogRuntime.b(new byte[]{});
                            } else if(intVal < 0) {
                                tip = StringFogRuntime.b(new byte[]{});
                                unit.updateByDay(StringFogRuntime.b(new byte[]{}), getUnitListForMinDays(ScheduleListAdapter.this));
                            } else {
                                unit.updateByDay(str, getUnitListForDays(ScheduleListAdapter.this));
                            }
                        } else {
                            tip = StringFogRuntime.b(new byte[]{});
                            unit.updateByDay(StringFogRuntime.b(new byte[]{}), getUnitList(ScheduleListAdapter.this));
                        }
                        // The tip text is a fixed value. The toast is shown only when that value
                        // is non-empty.
                        if(!TextUtils.isEmpty(tip))
                            Toast.makeText(getWatcherContext(ScheduleListAdapter.this), tip, Toast.LENGTH_SHORT).show();
                        // All units lose the flag first, so that after the full redraw only the
                        // row just edited gets focus again.
                        DateScheduleUnit.clearFocus(ScheduleListAdapter.this.getData());
                        unit.needFocus = true;
                        notifyDataSetChanged();
                    }
                };
                handler.postDelayed(runnable, 500);
            }
        });
        tvDay.addTextChangedListener(textWatcher);

        // The same year-month-day format is parsed back from the view when the date is tapped, so
        // the shown text is the picker's starting point.
        final String timeStr = DateUtils2.formatDate(unit.etTime, Type.YEAR_MONTH_DAY);
        StringFogRuntime.b(new byte[]{});
        StringFogRuntime.b(new byte[]{});
        tvTime.setText(timeStr);
        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeStr = tvTime.getText().toString();
                final Type type = Type.YEAR_MONTH_DAY;
                long st = DateUtils2.parseDate(timeStr.trim(), type);
                long curMill = System.currentTimeMillis();
                // The picker gets a span of 365 days and the later of the shown date and the
                // current time.
                DateUtils2.buildPicker(st, tvTime, type, type, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // A negative index means the chosen date does not fit the schedule, so the
                        // unit is left unchanged and only a toast is shown.
                        int currIndex = DateScheduleUnit.checkUpItemByTime(millseconds, getUnitListForCheck(ScheduleListAdapter.this), unit);
                        if(currIndex < 0) {
                            Toast.makeText(getClickContext(ScheduleListAdapter.this), StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The whole list is passed because changing this date can change other
                        // units, so every row is redrawn.
                        unit.updateItemByTime(DateUtils2.formatDate(millseconds, type), millseconds, currIndex, getUnitListForUpdate(ScheduleListAdapter.this));
                        notifyDataSetChanged();
                    }
                }, DateUtils2.ONE_DAY_MILLIS * 365L, Math.max(st, curMill), null).show(fragmentManager, StringFogRuntime.b(new byte[]{}));
            }
        });
        // Visibility and background are reset on every bind because a recycled row keeps the state
        // of the unit it last showed.
        layout.setVisibility(View.VISIBLE);
        layout.setBackground(null);
        tvDay.setVisibility(View.VISIBLE);
        tvDayText.setVisibility(View.VISIBLE);
        // Exci units show green without the day field, and fabric units hide the whole row.
        if(unit.isExci()) {
            layout.setBackgroundColor(CC.getColorById(R.color.green));
            tvDay.setVisibility(View.GONE);
            tvDayText.setVisibility(View.GONE);
        } else if(unit.isFabric()) {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * These static accessors return the adapter's context or its backing list. All the list
     * versions return the same list instance.
     */
    public static Context getWatcherContext(ScheduleListAdapter adapter){
        return adapter.mContext;
    }

    public static Context getClickContext(ScheduleListAdapter adapter){
        return adapter.mContext;
    }

    public static List<DateScheduleUnit> getUnitList(ScheduleListAdapter adapter){
        return adapter.mData;
    }

    public static List<DateScheduleUnit> getUnitListForMinDays(ScheduleListAdapter adapter) {
        return adapter.mData;
    }

    public static List<DateScheduleUnit> getUnitListForDays(ScheduleListAdapter adapter) {
        return adapter.mData;
    }

    public static List<DateScheduleUnit> getUnitListForCheck(ScheduleListAdapter adapter) {
        return adapter.mData;
    }

    public static List<DateScheduleUnit> getUnitListForUpdate(ScheduleListAdapter adapter) {
        return adapter.mData;
    }
}
