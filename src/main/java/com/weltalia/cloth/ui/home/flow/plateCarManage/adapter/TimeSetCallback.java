/*
 * Takes the picked time, stores it on the row item as text formatted with the listener's date
 * type, then shows that same string in the text view, so item and view match.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.adapter;

import app.common.DateUtils2;

import com.jzxiang.pickerview.TimePickerDialog;

import picker.TimePickerListener;

public class TimeSetCallback implements TimePickerListener {

    public final TimeClickListener outer;
    public TimeSetCallback(TimeClickListener buttonWrapper) {
        this.outer=buttonWrapper;
    }
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        outer.item.time = DateUtils2.formatDate(millSeconds, outer.dateType);
        outer.textView.setText(outer.item.time);
    }
}
