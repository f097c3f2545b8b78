/*
 * Opens a preview of one exci row's images and records which item they belong to. The full URLs of
 * item.images go to ImagePicker starting at the first image, under request code 36657. The page's
 * onActivityResult then passes the returned paths and currentExci to deleteExciImages.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.weltalia.cloth.util.DataUtil;

import android.view.View;

import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;

import java.util.ArrayList;

import photopicker.ImagePicker;

public class ExciImageClickListener implements View.OnClickListener {

    public final ExciAdapter adapter;
    public final ExciItem item;

    public ExciImageClickListener(ExciAdapter adapter, ExciItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Rows without images do nothing and leave currentExci unchanged.
        if (DataUtil.isListEmpty(item.images)) {
            return;
        }

        // Set before the picker starts because the result only carries paths, not the item.
        adapter.page.currentExci = item;
        ArrayList<String> path = new ArrayList<>();
        for (int i = 0; i < item.images.size(); i++) {
            UploadedImage img = item.images.get(i);
            path.add(img.fullUrl());
        }
        ImagePicker.getInstance()
                .setSelectedList(path)
                .setPosition(0)
                .setPreviewEnabled(true)
                .setShowCamera(true)
                .start(adapter.page, 36657);
    }
}
