/*
 * Row click handler that opens a bottom menu for one ExciItem. It builds three entries: one calls
 * onRecordDeleteClick, one opens another routed page, and the third has no listener. The first two
 * labels end with the item's infoInItemClick text. The dialog uses black text and is shown on the
 * page's support fragment manager.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CreateTaskDanMakePage$10$2 implements View.OnClickListener {
  public final CreateTaskDanMakePage$10 this$1;
  public final ExciItem val$item;
  public final BaseViewHolder val$holder;

  public CreateTaskDanMakePage$10$2(CreateTaskDanMakePage$10 this$1, ExciItem item, BaseViewHolder holder) {
    this.this$1 = this$1;
    this.val$item = item;
    this.val$holder = holder;
  }

  @Override
  public void onClick(View v) {
    // The position is read at click time rather than bind time, because rows can shift after items
    // are inserted or removed.
    this.val$item.index = this.val$holder.getLayoutPosition();
    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
    builder.addItem(StringFogRuntime.b(new byte[]{}) + this.val$item.infoInItemClick(), new CreateTaskDanMakePage$10$2$1(this));
    builder.addItem(StringFogRuntime.b(new byte[]{}) + this.val$item.infoInItemClick(), new CreateTaskDanMakePage$10$2$2(this));
    builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
    BottomMenuDialog dialog = builder.build();
    dialog.setTextColor(CC.black);
    dialog.show(this.this$1.this$0.getSupportFragmentManager());
  }
}
