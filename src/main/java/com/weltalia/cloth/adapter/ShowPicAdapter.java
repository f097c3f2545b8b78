/*
 * Shows each ImageInfo as one grid or list cell in the item_showpic layout, loading its
 * bigImageUrl into the cell's image view with Glide.
 */
package com.weltalia.cloth.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ImageInfo;
import com.nzkapp.cloth.R;

import java.util.List;

public class ShowPicAdapter extends BaseQuickAdapter<ImageInfo, BaseViewHolder> {

    public ShowPicAdapter(@Nullable List<ImageInfo> data) {
        super(R.layout.item_showpic, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, ImageInfo item) {

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // Centre-crop fills the whole cell, trimming the picture's edges when its aspect ratio
        // differs from the view's.
        Glide.with(mContext)
                .load(item.bigImageUrl)
                .centerCrop()
                .into(iv);

    }
}
