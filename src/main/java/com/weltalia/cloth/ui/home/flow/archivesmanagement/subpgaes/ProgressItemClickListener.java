/*
 * Opens a full-screen photo preview of one progress row's images when an image in that row's strip
 * is tapped, starting at the tapped image, with deletion turned off.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import app.common.TextSpanUtils;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weltalia.cloth.entity.UploadedImage;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class ProgressItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ProgressAdapter progressAdapter;
    private final List images;

    public ProgressItemClickListener(ProgressAdapter progressAdapter, List images) {
        this.progressAdapter = progressAdapter;
        this.images = images;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Nothing to preview when the row had no images, which also covers a null list.
        if (TextSpanUtils.isListEmpty(images)) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        for (int j = 0; j < images.size(); j++) {
            // Each element is cast to UploadedImage, so the list must hold only that type; order
            // is kept, so the tapped position selects the same image.
            strings.add(((UploadedImage) images.get(j)).fullUrl());
        }
        // The adapter's context is cast to Activity, so the cast fails unless the adapter was
        // built with an Activity context.
        PhotoPreview.builder()
                .setPhotos(strings)
                .setCurrentItem(position).
                setShowDeleteButton(false)
                .start((Activity) ProgressAdapter.contextOf(progressAdapter));
    }
}
