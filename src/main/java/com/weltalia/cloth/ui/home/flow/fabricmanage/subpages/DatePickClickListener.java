/*
 * Opens a date picker seeded from the clicked TextView's current text, parsed with dateType. On
 * confirmation it formats the picked time with the same type, shows it in that view and stores it
 * in the page's record.plateFabricTime.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.subpages;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

public class DatePickClickListener implements View.OnClickListener {
    private final FMInputUpdatePage page;
    private final Type dateType;

    public DatePickClickListener(FMInputUpdatePage page, Type dateType) {
        this.page = page;
        this.dateType = dateType;
    }

    @Override
    public void onClick(View v) {
        TextView datePicker = (TextView) v;
        long time = DateUtils2.parseDate(datePicker.getText().toString().trim(), dateType);

        DateUtils2.createPicker(time, datePicker, dateType, dateType, (timePickerView, millSeconds) -> {
            String dateString = DateUtils2.formatDate(millSeconds, dateType);
            // The target field is fixed to plateFabricTime whichever TextView was clicked, so a
            // listener built here fits only the page's date field.
            page.record.plateFabricTime = dateString;
            datePicker.setText(dateString);
        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(page.getSupportFragmentManager(), "tvCutTime");
    }
}
