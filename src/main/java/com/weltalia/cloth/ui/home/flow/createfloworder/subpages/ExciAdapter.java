/*
 * Binds each ExciItem of the page's excipients list to an item_exci row. Each row shows the item's
 * name and price texts, a cropped thumbnail of its first image or none, and white backgrounds.
 * Every bind attaches fresh listeners: the thumbnail opens the image preview, and the whole row
 * opens the delete and edit menu. The page field is public so those listeners can reach its list,
 * fragment manager and callbacks.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import com.weltalia.cloth.util.DataUtil;
import app.common.DrawableUtils;
import app.common.ImageLoader;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.ExciItem;
import com.nzkapp.cloth.R;

import java.util.List;

public class ExciAdapter extends BaseQuickAdapter<ExciItem, BaseViewHolder> {

    public final CreateFlowMakePage page;

    /**
     * data is the page's own excipients list, so the page's in-place edits show up after it calls
     * notifyDataSetChanged.
     */
    public ExciAdapter(CreateFlowMakePage page, int layoutResId, List<ExciItem> data) {
        super(layoutResId, data);

        this.page = page;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ExciItem item) {
        LinearLayout layout = helper.getView(R.id.ll1);
        ImageView imageView = helper.getView(R.id.ivLeft);
        TextView leftText = helper.getView(R.id.tvName);
        TextView rightText = helper.getView(R.id.tvPrice);

        layout.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        rightText.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

        String leftString = item.leftTextNoConfirmFlow();
        String rightString = item.rightTextNoConfirmFlow();

        leftText.setText(leftString);
        rightText.setText(rightString);

        List<UploadedImage> images = item.images;
        if (DataUtil.isListEmpty(images)) {
            // Clearing the drawable matters because rows are recycled, and a previous item's
            // thumbnail would otherwise stay visible.
            imageView.setImageDrawable(null);
        } else {
            ImageLoader.loadCropThumbnail(mContext, images.get(0).fullUrl(), imageView);
        }

        // New listeners are created on every bind, so each one holds the item currently shown in
        // that row.
        imageView.setOnClickListener(new ExciImageClickListener(this, item));
        helper.itemView.setOnClickListener(new ExciItemClickListener(this, item));
    }
}
