/*
 * Handles the menu's edit entry by opening the item editor route with the item, a title, and the
 * names of the upload and delete endpoints.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import com.alibaba.android.arouter.launcher.ARouter;

import android.view.View;

public class ExciEditClickListener implements View.OnClickListener {
    public final ExciItemClickListener parent;

    public ExciEditClickListener(ExciItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // The editor is started for a result with request code 29 on the host page, which receives
        // the editor's outcome.
        ARouter.getInstance().build("/home/sub/salary/danmake/exci")
                .withObject("exci", parent.item)
                .withString("name", "修改辅料")
                .withString("updateUrl", "uploadFiles")
                .withString("deleteUrl", "deleteProduceOrderImages")
                .navigation(parent.adapter.page, 29);
    }
}
