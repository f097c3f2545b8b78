/*
 * Supplies a nine-grid image view with its images and cell views. It keeps a Context and a list of
 * ImageInfo, creates each cell as a centre-cropped NineGridViewWrapper showing a default drawable,
 * and offers an empty click hook for subclasses.
 */
package com.weltalia.cloth.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.weltalia.cloth.entity.ImageInfo;
import com.weltalia.cloth.view.NineGridView;
import com.weltalia.cloth.view.NineGridViewWrapper;
import com.nzkapp.cloth.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class NineGridViewAdapter implements Serializable {

    protected Context context;
    private ArrayList<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, ArrayList<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * Does nothing unless overridden; receives the tapped position and the image list.
     */
    public void onImageItemClick(Context context, NineGridView nineGridView, int position, List<ImageInfo> imageInfo) {
    }

    public ImageView generateImageView(Context context) {
        ImageView imageView = new NineGridViewWrapper(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
       imageView.setImageResource(R.drawable.ic_default_color);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * Replaces the stored list reference, so getImageInfo returns the new list afterwards.
     */
    public void setImageInfoList(ArrayList<ImageInfo> imageInfoList) {
        this.imageInfo = imageInfoList;

    }
}
