package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.weltalia.cloth.util.SuperDateUtil;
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

        String d = this.timeView.getText().toString().trim();
        Type type = Type.ALL;
        long pre = SuperDateUtil.parseMillis(d, type);
        SuperDateUtil.createTimePicker(pre, this.timeView, type, type, new MaterialBuyTimeSetListener(this), SuperDateUtil.DAY_MILLIS * 365L).show(this.adapter.page.getSupportFragmentManager(), this.tag);
    }

}
