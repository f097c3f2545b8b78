/*
 * Binds each progress node to a row showing its name, optional user, time, optional memo and a
 * horizontal strip of its images. The host screen given to the constructor decides which tap
 * listener the strip gets: a non-null detail picks ProgressItemClickListener, otherwise
 * ProgressImageClickListener. That listener reaches the adapter's context through the static
 * accessor to launch a photo preview.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import app.common.DrawableUtils;
import app.common.TextSpanUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.entity.ArchiveProgress;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.UploadedImage;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per progress node, with that node's images in a nested horizontal list. Built either for
 * ArchiveProgressDetail (taps open ProgressItemClickListener) or for ArchivesPreview (taps open
 * ProgressImageClickListener); only the owner it was given is set.
 */
public class ProgressAdapter extends BaseQuickAdapter<ArchiveProgress, BaseViewHolder> {
    /**
     * Non-null only when the first constructor was used; convert checks it on every bind to choose
     * the image tap listener.
     */
    final ArchiveProgressDetail detail;
    private ArchivesPreview preview;

    public ProgressAdapter(ArchiveProgressDetail archiveProgressDetail, @LayoutRes int layoutResId, @Nullable List<ArchiveProgress> data) {
        super(layoutResId, data);
        this.detail = archiveProgressDetail;
    }

    /**
     * Forces detail to null, so every row bound by this adapter gets a ProgressImageClickListener.
     */
    public ProgressAdapter(ArchivesPreview preview, int id, List items) {
        super(id, items);
        this.detail = null;
        this.preview = preview;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, ArchiveProgress item) {
        LinearLayout secondLayout = helper.getView(R.id.ll2);
        TextView tvLeft = helper.getView(R.id.tvLeft);
        TextView tvEndQty = helper.getView(R.id.tvEndQty);
        TextView tvRemark = helper.getView(R.id.tvRemark);
        TextView tvEndTime = helper.getView(R.id.tvEndTime);
        TextView tvStartQty = helper.getView(R.id.tvStartQty);
        TextView tvStartTime = helper.getView(R.id.tvStartTime);
        RecyclerView imgList = helper.getView(R.id.rcvImg);
        LinearLayout startLayout = helper.getView(R.id.llStart);
        // For example, nodeName "Cutting" with userName "u1" shows "Cutting(u1)", while an empty
        // or null userName shows just "Cutting".
        tvLeft.setText(item.nodeName + (TextUtils.isEmpty(item.userName) ? "" : "(" + item.userName + ")"));
        tvLeft.getPaint().setFakeBoldText(true);
        tvStartTime.setText(item.nodeTime);
        tvStartTime.setVisibility(View.VISIBLE);
        // Rows are recycled, so each field is reset on every bind; end time and both quantities
        // are always blanked and hidden, leaving only the start time visible.
        tvStartQty.setText("");
        tvEndTime.setText("");
        tvEndQty.setText("");
        tvEndTime.setVisibility(View.GONE);
        tvEndQty.setVisibility(View.GONE);
        tvRemark.setText((item.nodeMemo));
        tvRemark.setVisibility(TextUtils.isEmpty(item.nodeMemo) ? View.GONE : View.VISIBLE);
        secondLayout.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        List<UploadedImage> imgs = item.images;
        // The nested adapter and its horizontal layout manager are created once per row view and
        // kept when the row is recycled; later binds only swap its data.
        ShowUploadedPicAdapter showUploadedPicAdapter = (ShowUploadedPicAdapter) imgList.getAdapter();
        if (showUploadedPicAdapter == null) {
            showUploadedPicAdapter = new ShowUploadedPicAdapter(R.layout.item_showpic_sixty, null);
            imgList.setAdapter(showUploadedPicAdapter);
            imgList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        if (!TextSpanUtils.isListEmpty(imgs)) {
            // Images are converted in list order, so position n in the strip matches index n of
            // imgs, which the tap listener relies on.
            ArrayList<OrderImage> orderImages = new ArrayList<>();
            for (UploadedImage image : imgs) {
                orderImages.add(image.toOrderImage());
            }
            showUploadedPicAdapter.setNewData(orderImages);
            imgList.setVisibility(View.VISIBLE);
        } else {
            // With a null or empty image list, the previous item's images are dropped and the
            // strip is hidden.
            showUploadedPicAdapter.getData().clear();
            imgList.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so it holds this row's image list rather than one
        // left over from a previously bound item.
        showUploadedPicAdapter.setOnItemClickListener(detail != null ? new ProgressItemClickListener(this, imgs) : new ProgressImageClickListener(this, imgs));
    }

    /**
     * Lets ProgressItemClickListener read the protected mContext to start the photo preview.
     */
    public static Context contextOf(ProgressAdapter adapter) {
        return adapter.mContext;
    }

    // Exposes the protected adapter context to the item click listener
    public static Context getAdapterContext(ProgressAdapter adapter) {
        return adapter.mContext;
    }

}
