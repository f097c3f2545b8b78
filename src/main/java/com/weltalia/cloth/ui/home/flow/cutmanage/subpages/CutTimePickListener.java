/*
 * Opens a date picker seeded from the tapped text field's current text. When a time is confirmed,
 * it is formatted with the same date type and stored in both the page's record and the field.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;

public class CutTimePickListener implements View.OnClickListener {
        private final CutInputUpdatePage page;
        private final Type dateType;

        public CutTimePickListener(CutInputUpdatePage inputUpdatePage, Type ym) {
            this.page = inputUpdatePage;
            this.dateType = ym;
        }

        @Override
        public void onClick(View view) {
            // The cast means this listener must only be attached to TextView instances, or a
            // ClassCastException is thrown.
            TextView textView = (TextView) view;
            long date = DateUtils2.parseDate(textView.getText().toString().trim(), dateType);
            // The span passed last is 365 days in milliseconds, built from ONE_DAY_MILLIS.
            TimePickerDialog dialog = DateUtils2.createPicker(date, textView, dateType, dateType, (timePickerView, milliseconds) -> {
                String str = DateUtils2.formatDate(milliseconds, dateType);
                page.record.cutTime = str;
                textView.setText(str);
            }, DateUtils2.ONE_DAY_MILLIS * 365L);

            dialog.show(page.getSupportFragmentManager(), "tvCutTime");
        }
    }
