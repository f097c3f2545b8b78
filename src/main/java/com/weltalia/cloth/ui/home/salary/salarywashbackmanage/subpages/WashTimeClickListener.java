/*
 * Opens a date picker seeded from the clicked TextView's text, then writes the chosen date into
 * the page's record and back into that view.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.subpages;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;

public class WashTimeClickListener implements View.OnClickListener {
    public final SalaryBackWashUpdatePage page;
    public final Type                 dateType;

    public WashTimeClickListener(SalaryBackWashUpdatePage page, Type dateType) {
        this.page = page;
        this.dateType = dateType;
    }

    @Override
    public void onClick(final View view) {
        // Any clicked view that is not a TextView throws ClassCastException here.
        TextView message = (TextView) view;
        final Type type = this.dateType;

        final long date = DateUtils2.parseDate(message.getText().toString().trim(), type);
        // One dateType drives parsing, both picker types and formatting, so the text round-trips
        // in a single format.
        TimePickerDialog dialog = DateUtils2.createPicker(date, message, type, type, (timePickerView, millSeconds) -> {
            String formatted = DateUtils2.formatDate(millSeconds, type);
            // Record and label get the same string.
            page.record.time = formatted;
            ((TextView) view).setText(formatted);
        }, DateUtils2.ONE_DAY_MILLIS * 365L);
        dialog.show(page.getSupportFragmentManager(), "tvWashSendTime");
    }
}
