/*
 * Shows a read-only mix of videos and images: each item is a DetailPart whose view type picks the
 * layout, 0 for video and 1 for image. convert casts the part's data to UploadedVideo or
 * OrderImage to match. Both constructors register the two types; the second uses caller-supplied
 * layouts, which must contain the same view ids.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedVideo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.util.GlideUtils;
import com.nzkapp.cloth.R;

import java.util.List;

public class ShowMultimediaAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public ShowMultimediaAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_showvideo);
        addItemType(1, R.layout.item_showpic);
    }

    private void bindImages(BaseViewHolder helper, OrderImage orderImage) {
        final ImageView _iv = helper.getView(R.id.iv);
        final ImageView _ivDelete = helper.getView(R.id.ivDelete);
        // The delete button is hidden, so images here can only be viewed.
        _ivDelete.setVisibility(View.GONE);
        GlideUtils.loadInsideImage(mContext, orderImage.fullUrl(), _iv, true);
    }

    private void bindVideos(BaseViewHolder helper, UploadedVideo uploadedVideo) {
        final ImageView _iv = helper.getView(R.id.iv);
        final ImageView _ivPlay = helper.getView(R.id.ivPlay);
        // The video's URL is loaded as a cropped image into iv; the play icon keeps whatever state
        // the layout defines.
        GlideUtils.loadCroppedImage(mContext, uploadedVideo.fullUrl(), _iv, false);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper,
                           MultiItemEntity item) {
        // 0: video, 1: image
        switch (helper.getItemViewType()) {
            // Items must be DetailPart entries whose data has the matching class, or the casts
            // throw ClassCastException; any other view type binds nothing.
            case 1:
                bindImages(helper, (OrderImage) ((DetailPart) item).data);
                break;
            case 0:
                bindVideos(helper, (UploadedVideo) ((DetailPart) item).data);
                break;
        }

    }

    /**
     * Custom layouts need iv in both, and ivDelete in the image layout.
     */
    public ShowMultimediaAdapter(int videoLayoutResId, int imageLayoutResId, List<MultiItemEntity> data) {
        super(data);
        addItemType(0, videoLayoutResId);
        addItemType(1, imageLayoutResId);
    }
}
