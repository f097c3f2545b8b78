/*
 * Handles the menu's delete entry by passing the parent row listener's item to the page's
 * onRecordDeleteClick.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import android.view.View;

public class ExciDeleteClickListener implements View.OnClickListener {
    public final ExciItemClickListener parent;

    public ExciDeleteClickListener(ExciItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.adapter.page.onRecordDeleteClick(parent.item);
    }
}
