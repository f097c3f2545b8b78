/*
 * Receives the picked time, formats it with Type.ALL and shows it in the row's time view. It
 * writes the text into the bean's buyTime only when the owner's tag equals the constant compared
 * here. Otherwise only the view changes, and the next bind of that row redraws it from the bean.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.text.TextUtils;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import app.common.DateUtils2;
import com.pellavex.vae.stringfog.StringFogRuntime;

class MaterialBuyTimeSetListener implements OnDateSetListener {
    public final MaterialBuyTimeClickListener owner;


    public MaterialBuyTimeSetListener(MaterialBuyTimeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
        String text = DateUtils2.formatDate(millseconds, Type.ALL);
        this.owner.timeView.setText(text);
        if (TextUtils.equals(this.owner.tag, StringFogRuntime.b(new byte[]{})))
            this.owner.bean.buyTime = text;
    }
}
