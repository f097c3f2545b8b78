/*
 * Click handler for a row's purchase-time view that shows a date-time picker dialog on the page's
 * fragment manager under the given tag. The chosen time goes to a BuyTimeSetListener built around
 * this listener. That listener reads timeView, tag and bean back from it, writes the formatted
 * time into timeView and, only for the "tvBuyTime" tag, into bean.buyTime.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import app.common.DateUtils2;

import android.view.View;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;

import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.quatatia.view.UnClickCheckBoxNew;

/** 采购时间 */
public class BuyTimeClickListener implements View.OnClickListener {
  final MaterialBuyAdapter adapter;
  final UnClickCheckBoxNew checkBox;
  final MaterialListBean bean;
  final TextView timeView;
  final String tag;

  public BuyTimeClickListener(MaterialBuyAdapter adapter, UnClickCheckBoxNew checkBox, MaterialListBean bean, TextView timeView, String tag) {
    this.adapter = adapter;
    this.checkBox = checkBox;
    this.bean = bean;
    this.timeView = timeView;
    this.tag = tag;
  }

  @Override
  public void onClick(View view) {
    // The picker opens only for checked rows where buyByMeOrNobady holds. The shown time, in
    // Type.ALL format, becomes the picker's starting value.
    if (checkBox.isChecked() && bean.buyByMeOrNobady()) {
      String nowDate = timeView.getText().toString().trim();
      // The last argument is a span of 365 days in milliseconds, multiplied as a long.
      DateUtils2.createPicker(
              DateUtils2.parseDate(nowDate, Type.ALL),
              timeView,
              Type.ALL,
              Type.ALL,
              new BuyTimeSetListener(this),
              DateUtils2.ONE_DAY_MILLIS * 365L)
          .show(adapter.page.getSupportFragmentManager(), tag);
    }
  }
}
