/*
 * Binds each ExciItem to a list row with white backgrounds, name and price text, and a cropped
 * thumbnail of its first image. Every bind adds two listeners: one on the image, which previews
 * all images, and one on the row, which opens a delete and edit menu. Both reach the host page
 * through this adapter.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.subpages;

import app.common.DrawableUtils;
import app.common.ImageLoader;
import app.common.TextSpanUtils;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.nzkapp.cloth.R;

import java.util.List;

public class ExciAdapter extends BaseQuickAdapter<ExciItem, BaseViewHolder> {

    /**
     * Host page that the listeners use for deletion, navigation, the image preview and the menu's
     * fragment manager.
     */
    public final CreateTaskDanMakePage page;

    public ExciAdapter(CreateTaskDanMakePage page, int layoutResId, @Nullable List<ExciItem> data) {
        super(layoutResId, data);
        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ExciItem item) {
        LinearLayout llItem = holder.getView(R.id.ll1);
        ImageView ivLeft = holder.getView(R.id.ivLeft);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvPrice = holder.getView(R.id.tvPrice);
        llItem.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tvPrice.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tvName.setText(item.leftTextNoConfirm());
        tvPrice.setText(item.rightTextNoConfirm());
        List<UploadedImage> list = item.images;
        // Rows are recycled, so a row for an item without images is cleared instead of keeping an
        // earlier item's thumbnail.
        if (TextSpanUtils.isListEmpty(list)) {
            ivLeft.setImageDrawable(null);
        } else {
            ImageLoader.loadCropThumbnail(mContext, list.get(0).fullUrl(), ivLeft);
        }
        // New listeners on every bind keep clicks tied to the item this row currently shows.
        ivLeft.setOnClickListener(new ExciImageClickListener(this, item));
        holder.itemView.setOnClickListener(new ExciItemClickListener(this, item, holder));
    }

}
