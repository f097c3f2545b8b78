package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.util.SuperDateUtil;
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
        TextView textView = (TextView) v;
        long time = SuperDateUtil.parseTime(textView.getText().toString().trim(), dateType );
        SuperDateUtil.createTimePicker(time, textView, dateType, dateType, (timePickerView, listenerTime) -> {
            String s = SuperDateUtil.formatTime(listenerTime, dateType );
            page.record.sewTime = s;
            textView.setText(s);
        }, SuperDateUtil.ONE_DAY * 365L).show(page.getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
    }
}
