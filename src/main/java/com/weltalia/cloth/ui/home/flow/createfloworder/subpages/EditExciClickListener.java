/*
 * Bottom-menu edit action. It opens the exci editor with the row's ExciItem, started from the page
 * with request code 29. The edited copy returns to CreateFlowMakePage.onActivityResult, which
 * copies its fields onto the list entry whose index matches.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class EditExciClickListener implements View.OnClickListener {

    private final ExciItemClickListener parent;

    public EditExciClickListener(ExciItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ARouter.getInstance()
                .build("/home/sub/createfloworder/danmake/exci")
                .withObject("exci", parent.item)
                .withString("name", "修改辅料")
                .withString("updateUrl", "uploadFlowFiles")
                .withString("deleteUrl", "deleteFlowOrderImages")
                .navigation(parent.adapter.page, 29);
    }
}
