/*
 * Debounces edits to one unit's day field. Each change cancels pending work on the adapter's
 * handler and posts a ClientScheduleAdapter$2$1 for the new text 500 ms later.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter;

import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.ui.home.flow.createfloworder.listenerimpl.CreateFlowFinishTimeDayWatcher;

class ClientScheduleAdapter$2 implements CreateFlowFinishTimeDayWatcher.OnTextChangedListener {
    public final ClientScheduleAdapter adapter;
    public final ClientDateScheduleUnit unit;

    public ClientScheduleAdapter$2(ClientScheduleAdapter adapter, ClientDateScheduleUnit unit) {
        this.adapter = adapter;
        this.unit = unit;
    }

    @Override
    public void onTextChanged(String text) {
        //延迟处理输入，只响应最后一次变化
        adapter.handler.removeCallbacksAndMessages(null);
        // The null argument cleared every pending callback on the shared handler, including
        // runnables posted for other rows and by convert, not just earlier ones from here.
        ClientScheduleAdapter$2$1 runnable = new ClientScheduleAdapter$2$1(this, text);
        adapter.handler.postDelayed(runnable, 500);
    }
}
