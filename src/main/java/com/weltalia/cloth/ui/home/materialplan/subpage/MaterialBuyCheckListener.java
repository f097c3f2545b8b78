/*
 * Handles taps on a row's purchase checkbox. When the bean allows its bought state to change, the
 * listener flips buyFlag between 0 and 1 and mirrors the new value on the tapped checkbox. It then
 * asks the adapter to rebind the time, so the time is stamped when the box becomes checked and
 * cleared when it becomes unchecked.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

class MaterialBuyCheckListener implements View.OnClickListener {
    public final UnClickCheckBoxNew checkBox;
    public final TextView timeView;
    public final MaterialListBean listBean;
    public final MaterialBuyAdapter adapter;


    public MaterialBuyCheckListener(MaterialBuyAdapter adapter, MaterialListBean listBean, TextView timeView, UnClickCheckBoxNew checkBox) {
        this.adapter = adapter;
        this.listBean = listBean;
        this.timeView = timeView;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // When the bean refuses the change, the tap does nothing at all, so neither the flag nor
        // the box changes.
        if (this.listBean.allowCancelBuyFlag()) {
            // Any value other than 1, not only 0, becomes 1.
            this.listBean.buyFlag = this.listBean.buyFlag == 1 ? 0 : 1;
            ((UnClickCheckBoxNew) v).setChecked(this.listBean.buyFlag == 1);
            // Must come after setChecked, since bindBuyTime decides from checkBox.isChecked()
            // whether to stamp or clear buyTime.
            this.adapter.bindBuyTime(this.timeView, this.checkBox, StringFogRuntime.b(new byte[]{}), this.listBean);
        }
    }

}
