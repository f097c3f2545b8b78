/*
 * Click handler that opens a date picker seeded from the clicked text view's text. On selection,
 * the formatted date is written to the page record's sewTime and back into the view, both using
 * dateType.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;

public class SewTimePickListener implements View.OnClickListener {
    private final SewInputUpdatePage page;
    private final Type dateType;

    public SewTimePickListener(SewInputUpdatePage page, Type dateType) {
        this.page = page;
        this.dateType = dateType;
    }

    @Override
    public void onClick(View view) {
        // Attach this listener only to TextViews, since any other view fails this cast.
        TextView tv = (TextView) view;
        String expireDateString = tv.getText().toString().trim();
        long currentMills = DateUtils2.parseDate(expireDateString, dateType);
        // The final argument passes a span of 365 days in milliseconds to createPicker.
        TimePickerDialog dialog = DateUtils2.createPicker(currentMills, tv, dateType, dateType, (timePickerView, millSeconds) -> {
            String dateText = DateUtils2.formatDate(millSeconds, dateType);
            page.record.sewTime = dateText;
            tv.setText(dateText);
        }, DateUtils2.ONE_DAY_MILLIS * 365L);
        dialog.show(page.getSupportFragmentManager(), "tvCutTime");
    }
}
