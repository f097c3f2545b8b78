/*
 * Lets the user pick a date or time by tapping a TextView. It parses the view's current text with
 * the given Type as the picker's starting value, then opens a TimePickerDialog on the page's
 * fragment manager.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.subpages;

import app.common.DateUtils2;
import com.jzxiang.pickerview.data.Type;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.TimePickerDialog;

/**
 * 发送时间
 */
public class SendTimeClickListener  implements View.OnClickListener {
	private final SalaryWashInputUpdatePage page;
    private final Type dateType;
	
	public SendTimeClickListener(SalaryWashInputUpdatePage page,Type dateType) {
		this.page = page;
        this.dateType=dateType;
	}
	
	@Override
	public void onClick (View v){
        // The cast assumes this listener is only attached to a TextView; any other view throws
        // ClassCastException here.
        TextView t2 = (TextView) v;
        long defDate = DateUtils2.parseDate(t2.getText().toString().trim(), dateType);
        // the picked time is written back to the record and shown in the view
        TimePickerDialog dialog = DateUtils2.createPicker(defDate, t2, dateType, dateType, (picker, millis) -> {
            // Formatting uses the same Type that parsed the initial text, so the stored value
            // keeps the format the next tap parses.
            String time = DateUtils2.formatDate(millis, dateType);
            page.record.time = time;
            t2.setText(time);
        }, DateUtils2.ONE_DAY_MILLIS *365L );
        dialog.show(page.getSupportFragmentManager(), "tvWashSendTime");
    }
}
