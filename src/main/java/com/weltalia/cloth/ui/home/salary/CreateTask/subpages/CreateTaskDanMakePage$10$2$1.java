/*
 * Menu action that hands the ExciItem held by the enclosing row handler to the page's
 * onRecordDeleteClick.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.view.View;

class CreateTaskDanMakePage$10$2$1 implements View.OnClickListener {
  public final CreateTaskDanMakePage$10$2 this$2;

  public CreateTaskDanMakePage$10$2$1(CreateTaskDanMakePage$10$2 this$2) {
    this.this$2 = this$2;
  }
  
  @Override
  public void onClick(View v) {
    this$2.this$1.this$0.onRecordDeleteClick(this$2.val$item);
  }
}
