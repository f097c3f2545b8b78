/*
 * Click handler for a date text view on PackInputUpdatePage. It parses the view's current text
 * into a time using dateType and opens a picker at that time. When the user picks a date, the
 * formatted value is written to both page.record.packTime and the view's text.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;

public class PackTimeClickListener implements View.OnClickListener {
    private final PackInputUpdatePage page;

    private final Type dateType;

    @Override
    public void onClick(View view) {
        // The clicked view must be a TextView, or this cast throws.
        TextView textview = (TextView) view;
        long currentTime = DateUtils2.parseDate(textview.getText().toString().trim(), this.dateType);
        // The same dateType is used for parsing, formatting and both picker type arguments; the
        // last argument is 365 days in milliseconds.
        TimePickerDialog picker = DateUtils2.createPicker(currentTime, textview, this.dateType, this.dateType, (dialog, selectedTime) -> {
            String timeStr = DateUtils2.formatDate(selectedTime, this.dateType);
            page.record.packTime = timeStr;
            ((TextView)view).setText(timeStr);
        }, DateUtils2.ONE_DAY_MILLIS * 365L);

        picker.show(this.page.getSupportFragmentManager(), "tvPackTime");
    }

    public PackTimeClickListener(PackInputUpdatePage page, Type dateType) {
        this.page = page;
        this.dateType = dateType;
    }
}
