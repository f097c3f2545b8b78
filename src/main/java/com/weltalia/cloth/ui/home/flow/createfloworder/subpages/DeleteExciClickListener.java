/*
 * Bottom-menu delete action. It passes the row's ExciItem, reached through the
 * ExciItemClickListener that built the menu, to the page's onRecordDeleteClick for confirmation
 * and removal.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.view.View;

public class DeleteExciClickListener implements View.OnClickListener {

    private final ExciItemClickListener parent;

    public DeleteExciClickListener(ExciItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.page.onRecordDeleteClick(parent.item);//删除辅料按钮点击
    }
}
