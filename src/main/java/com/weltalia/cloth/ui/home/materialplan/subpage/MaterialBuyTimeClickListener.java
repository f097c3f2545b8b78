/*
 * Opens a date-time picker for a row's purchase time when that row is tapped. It does this only
 * when the row is checked as bought and bean.buyByMeOrNobady() allows it. The picker starts at the
 * time currently shown and hands the chosen value to MaterialBuyTimeSetListener. That listener
 * keeps a reference to this one to reach the same view, bean and tag.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import app.common.DateUtils2;
import com.quatatia.view.UnClickCheckBoxNew;

class MaterialBuyTimeClickListener implements View.OnClickListener {

    public final UnClickCheckBoxNew checkBox;
    public final MaterialListBean bean;
    public final TextView timeView;
    public final MaterialBuyAdapter adapter;
    public final String tag;


    public MaterialBuyTimeClickListener(MaterialBuyAdapter adapter, UnClickCheckBoxNew checkBox, MaterialListBean bean, TextView timeView, String tag) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.bean = bean;
        this.timeView = timeView;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (!this.checkBox.isChecked()) return;
        if (!this.bean.buyByMeOrNobady()) return;

        // The shown text is parsed with Type.ALL, the same format used when the time is written,
        // so the picker opens at the value on screen.
        String d = this.timeView.getText().toString().trim();
        Type type = Type.ALL;
        long pre = DateUtils2.parseDate(d, type);
        // Passes 365 days in milliseconds as the picker's span. The tag serves as the dialog's
        // fragment tag and later decides whether the picked time is stored in the bean.
        DateUtils2.createPicker(pre, this.timeView, type, type, new MaterialBuyTimeSetListener(this), DateUtils2.ONE_DAY_MILLIS * 365L).show(this.adapter.page.getSupportFragmentManager(), this.tag);
    }

}
