/*
 * Opens a preview of all of an item's images, starting at the first one, when its thumbnail is
 * tapped.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import app.common.TextSpanUtils;

import android.view.View;

import com.weltalia.cloth.entity.fabricmanagement.ExciItem;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ExciImageClickListener implements View.OnClickListener {
    public final ExciAdapter adapter;
    public final ExciItem item;

    public ExciImageClickListener(ExciAdapter adapter, ExciItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // An item without images does nothing here, and pendingExci is left unchanged.
        if (TextSpanUtils.isListEmpty(item.images)) {
            return;
        }
        adapter.page.pendingExci = this.item;
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < item.images.size(); i++) {
            picList.add(item.images.get(i).fullUrl());
        }
        // The preview is launched for a result with request code 36657 on the host page, with its
        // delete button shown.
        PhotoPreview.builder().setPhotos(picList).setCurrentItem(0).setShowDeleteButton(true).setPreviewOnly(true).start(adapter.page, 36657);
    }
}
