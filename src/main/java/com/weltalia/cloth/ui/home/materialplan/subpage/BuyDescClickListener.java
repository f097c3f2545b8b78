/*
 * Click handler that opens a full-screen input page for a row's purchase note and starts it for a
 * result on adapter.page with request code 9. Before navigating, it stores the row's bean in the
 * page's editingBean field. It seeds the input page with the note view's current hint and text,
 * both trimmed.
 */
package com.weltalia.cloth.ui.home.materialplan.subpage;

import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import com.weltalia.cloth.entity.progress.MaterialListBean;

import com.alibaba.android.arouter.launcher.ARouter;

/** 采购备注 */
public class BuyDescClickListener implements View.OnClickListener {
  final MaterialBuyAdapter adapter;
  final MaterialListBean bean;
  final TextView descView;

  public BuyDescClickListener(MaterialBuyAdapter adapter, MaterialListBean bean, TextView descView) {
    this.adapter = adapter;
    this.bean = bean;
    this.descView = descView;
  }

  @Override
  public void onClick(View view) {
    // 弹页打开一个输入框，填写后返回
    adapter.page.editingBean = this.bean;
    // The note view is the shared element, so the transition animates from it under the transition
    // name "desc".
    ActivityOptionsCompat options =
        ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.page, descView, "desc");
    ARouter.getInstance()
        .build("/component/fullscreen/input")
        .withString("hint2", (descView).getHint().toString().trim())
        .withString("content2", (descView).getText().toString().trim())
        .withString("name", "填写采购说明")
        .withInt("hiddenFlag", 1)
        .withOptionsCompat(options)
        .navigation(adapter.page, 9);
  }
}
