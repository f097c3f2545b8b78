/*
 * Opens a date/time picker when a TextView is clicked, starting from the text it shows. The chosen
 * time is formatted with the same Type and written to the page's record time and back into the
 * view.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import app.common.DateUtils2;
import com.jzxiang.pickerview.data.Type;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;

public class WashSendTimeListener implements View.OnClickListener {

    public final BackWashUpdatePage page;
    public final Type dateType;

    public WashSendTimeListener(BackWashUpdatePage page, Type dateType) {
        this.page = page;
        this.dateType = dateType;
    }

    @Override
    public void onClick(View view) {
        TextView tv = (TextView) view;
        // Parsing with the same Type used for formatting lets the picker open on the value
        // currently displayed.
        long initialStartTime = DateUtils2.parseDate(tv.getText().toString().trim(), dateType);

        Type dateType = this.dateType;

        TimePickerDialog dialog = DateUtils2.createPicker(initialStartTime, tv, dateType, dateType,
                (picker, millseconds) -> {
                    String timeResult = DateUtils2.formatDate(millseconds, dateType);
                    // The record and the label receive the same formatted string, so they stay
                    // consistent.
                    page.record.time = timeResult;
                    ((TextView) view).setText(timeResult);
                },
                DateUtils2.ONE_DAY_MILLIS * 365L);

        // The tag names this dialog within the page's fragment manager.
        dialog.show(page.getSupportFragmentManager(), "tvWashSendTime");
    }
}
