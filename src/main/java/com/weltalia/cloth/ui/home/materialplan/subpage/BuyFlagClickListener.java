/*
 * Click handler for a row's purchase-status checkbox. When the bean allows the change, it flips
 * buyFlag, mirrors the new state on the clicked checkbox, and has the adapter rebind the
 * purchase-time view under the "tvBuyTime" tag.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import com.weltalia.cloth.entity.progress.MaterialListBean;
import com.quatatia.view.UnClickCheckBoxNew;

/** 采购情况 */
public class BuyFlagClickListener implements View.OnClickListener {
  final MaterialBuyAdapter adapter;
  final MaterialListBean bean;
  final TextView timeView;
  final UnClickCheckBoxNew checkBox;

  public BuyFlagClickListener(MaterialBuyAdapter adapter, MaterialListBean bean, TextView timeView, UnClickCheckBoxNew checkBox) {
    this.adapter = adapter;
    this.bean = bean;
    this.timeView = timeView;
    this.checkBox = checkBox;
  }

  @Override
  public void onClick(View view) {
    if (bean.allowCancelBuyFlag()) {
      // A value of 1 becomes 0, and every other value, 0 included, becomes 1.
      bean.buyFlag = bean.buyFlag == 1 ? 0 : 1;
      ((UnClickCheckBoxNew) view).setChecked(bean.buyFlag == 1);
      adapter.bindBuyTime(timeView, checkBox, "tvBuyTime", bean);
    }
  }
}
