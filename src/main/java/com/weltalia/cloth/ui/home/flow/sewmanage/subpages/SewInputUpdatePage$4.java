/*
 * Handles taps on the sew-time field: it parses the field's current text as the picker's starting
 * time, opens a date picker in the page's fragment manager, and on confirmation writes the
 * formatted date both into page.record.sewTime and back into the tapped view.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

class SewInputUpdatePage$4 implements View.OnClickListener {
    private Type dateType; 
    private SewInputUpdatePage page;

    public SewInputUpdatePage$4(SewInputUpdatePage page , Type type) {
        this.page = page;
        this.dateType = type; 
    }

    @Override
    public void onClick(View v) {
        // The cast only holds because the page attaches this listener to a TextView.
        TextView textView = (TextView) v;
        long time = DateUtils2.parseDate(textView.getText().toString().trim(), dateType );
        DateUtils2.createPicker(time, textView, dateType, dateType, (timePickerView, listenerTime) -> {
            String s = DateUtils2.formatDate(listenerTime, dateType );
            // Writing into page.record means the picked date is sent by the page's next submit.
            page.record.sewTime = s;
            textView.setText(s);
        }, DateUtils2.ONE_DAY_MILLIS * 365L).show(page.getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
    }
}
