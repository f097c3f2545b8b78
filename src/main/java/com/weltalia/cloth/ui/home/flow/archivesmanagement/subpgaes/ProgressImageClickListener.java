/*
 * Opens a read-only full-screen preview of uploaded images when a list item is tapped, starting at
 * the tapped position. The image list from the constructor is read on each click and mapped to
 * full URLs.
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

public class ProgressImageClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final List images;
    private final ProgressAdapter adapter;

    public ProgressImageClickListener(ProgressAdapter adapter, List images) {
        this.adapter = adapter;
        this.images = images;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An empty image list opens no preview.
        if (TextSpanUtils.isListEmpty(images)) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            // Each element is cast to UploadedImage, so any other element type throws
            // ClassCastException.
            paths.add(((UploadedImage) images.get(i)).fullUrl());
        }
        // The clicked position indexes the path list directly, and the stored adapter's context
        // must be an Activity for the cast at start.
        PhotoPreview
                .builder()
                .setPhotos(paths)
                .setCurrentItem(position)
                .setShowDeleteButton(false)
                .setPreviewOnly(true)
                .start((Activity) ProgressAdapter.getAdapterContext(this.adapter));
    }
}
