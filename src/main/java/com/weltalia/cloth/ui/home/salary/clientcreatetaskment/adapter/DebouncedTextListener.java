/*
 * Debounces text changes for one schedule unit. Each change cancels pending work on the adapter's
 * shared handler and posts a DebouncedTextRunnable 500 ms later, so only the last edit in that
 * window is processed.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl.CreateFlowFinishTimeDayWatcher;

import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;

public class DebouncedTextListener implements CreateFlowFinishTimeDayWatcher.OnTextChangedListener {

    public final ClientScheduleAdapter adapter;

    public final ClientDateScheduleUnit unit;

    public DebouncedTextListener(ClientScheduleAdapter clientScheduleAdapter, ClientDateScheduleUnit item) {
        this.adapter = clientScheduleAdapter;
        this.unit = item;
    }

    @Override
    public void onTextChanged(String text) {
        // Passing null clears every pending callback on the shared handler, not only this unit's.
        adapter.handler.removeCallbacksAndMessages(null);
        DebouncedTextRunnable r = new DebouncedTextRunnable(this, text);
        adapter.handler.postDelayed(r, 500);
    }
}
