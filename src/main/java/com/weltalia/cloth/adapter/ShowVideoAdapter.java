/*
 * Lists uploaded videos as thumbnail cells, taking the picture for each UploadedVideo from its
 * fullUrl(). Any custom layout must contain an iv image view.
 */
package com.weltalia.cloth.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.util.GlideUtils;
import com.nzkapp.cloth.R;

import java.util.List;

public class ShowVideoAdapter extends BaseQuickAdapter<UploadedVideo, BaseViewHolder> {

    public ShowVideoAdapter(@Nullable List<UploadedVideo> data) {
        super(R.layout.item_showvideo, data);
    }

    public ShowVideoAdapter(int layoutId, @Nullable List<UploadedVideo> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UploadedVideo item) {

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        // The picture is loaded cropped into the cell, unlike ShowUploadedPicAdapter, which loads
        // the whole image inside the view.
        GlideUtils.loadCroppedImage(mContext,item.fullUrl(),iv,false);

    }
}
