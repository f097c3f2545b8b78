/*
 * Debounces typing in a day field: each text change cancels everything still queued on the
 * adapter's shared handler and schedules a DayUpdateTask for this row to run 500 ms later.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.adapter;

import com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl.CreateFlowFinishTimeDayWatcher;

import com.weltalia.cloth.entity.progress.DateScheduleUnit;

public class DayInputListener implements CreateFlowFinishTimeDayWatcher.OnTextChangedListener {
    public final ScheduleListAdapter adapter;
    public final DateScheduleUnit unit;

    public DayInputListener(ScheduleListAdapter adapter, DateScheduleUnit unit) {
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public void onTextChanged(String text) {
        // 稳定逻辑：使用EditText内容稳定后更新
        adapter.handler.removeCallbacksAndMessages(null);
        DayUpdateTask task = new DayUpdateTask(this,text);
        adapter.handler.postDelayed(task, 500);
    }
}
