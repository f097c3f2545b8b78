package com.weltalia.cloth.ui.home.materialplan.subpage;

import app.common.DateUtils2;

import android.text.TextUtils;

import com.jzxiang.pickerview.data.Type;

import com.jzxiang.pickerview.TimePickerDialog;

import picker.TimePickerListener;

/**
 * Writes the picked time to the row's view. For the "tvBuyTime" tag it also writes to
 * bean.buyTime, which is what saveMaterialBuy submits.
 */
public class BuyTimeSetListener implements TimePickerListener {

  final BuyTimeClickListener clickListener;

  public BuyTimeSetListener(BuyTimeClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
    // Uses the same Type.ALL format that BuyTimeClickListener parses, so the text can be read
    // back on the next click.
    String newDate = DateUtils2.formatDate(millseconds, Type.ALL);
    clickListener.timeView.setText(newDate);
    if (TextUtils.equals(clickListener.tag, "tvBuyTime")) {
      clickListener.bean.buyTime = newDate;
    }
  }
}
