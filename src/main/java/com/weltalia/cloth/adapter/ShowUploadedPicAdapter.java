/*
 * Shows previously uploaded OrderImage pictures as read-only cells. It reuses the item_showpic
 * layout by default, or a caller-given layout that must contain both iv and ivDelete views, and it
 * hides the delete button on every cell.
 */
package com.weltalia.cloth.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.util.GlideUtils;
import com.nzkapp.cloth.R;

import java.util.List;

public class ShowUploadedPicAdapter extends BaseQuickAdapter<OrderImage, BaseViewHolder> {

    public ShowUploadedPicAdapter(@Nullable List<OrderImage> data) {
        super(R.layout.item_showpic, data);
    }

    public ShowUploadedPicAdapter(int layoutId, @Nullable List<OrderImage> data) {
        super(layoutId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, OrderImage item) {

        ImageView iv = (ImageView) holder.getView(R.id.iv);
        ImageView ivDelete = (ImageView) holder.getView(R.id.ivDelete);
        // The shared cell layout carries a delete button; it is hidden here because these images
        // are only shown, not removed.
        ivDelete.setVisibility(View.GONE);
        GlideUtils.loadInsideImage(mContext, item.fullUrl(), iv,true);

    }
}
