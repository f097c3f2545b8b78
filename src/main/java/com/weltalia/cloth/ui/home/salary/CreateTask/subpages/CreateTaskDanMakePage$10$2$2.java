/*
 * Menu action that navigates through ARouter to the path from StringFogRuntime.b. It passes the
 * clicked ExciItem as an object extra plus three string extras, and starts the page with request
 * code 29 so the result returns to the hosting page.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pellavex.vae.stringfog.StringFogRuntime;

class CreateTaskDanMakePage$10$2$2 implements View.OnClickListener {
  public final CreateTaskDanMakePage$10$2 this$2;

  public CreateTaskDanMakePage$10$2$2(CreateTaskDanMakePage$10$2 this$2) {
    this.this$2 = this$2;
  }
  
  @Override
  public void onClick(View v) {
    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
        .withObject(StringFogRuntime.b(new byte[]{}), this$2.val$item)
        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
        .navigation(this$2.this$1.this$0, 29);
  }
}
