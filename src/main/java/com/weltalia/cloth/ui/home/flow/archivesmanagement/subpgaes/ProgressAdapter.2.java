package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import app.common.DrawableUtils;
import app.common.TextSpanUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
 * Binds one progress node per row, with a nested horizontal strip for that node's images.
 */
public class ProgressAdapter extends BaseQuickAdapter<ArchiveProgress, BaseViewHolder> {
    private ArchivesPreview preview;

    public ProgressAdapter(ArchivesPreview preview, int id, List items) {
        super(id, items);
        this.preview = preview;
    }

    // Exposes the protected adapter context to the item click listener
    public static Context getAdapterContext(ProgressAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ArchiveProgress item) {
        LinearLayout ll2 = helper.getView(R.id.ll2);
        TextView tvLeft = helper.getView(R.id.tvLeft);
        TextView tvEndQty = helper.getView(R.id.tvEndQty);
        TextView tvRemark = helper.getView(R.id.tvRemark);
        TextView tvEndTime = helper.getView(R.id.tvEndTime);
        TextView tvStartQty = helper.getView(R.id.tvStartQty);
        TextView tvStartTime = helper.getView(R.id.tvStartTime);
        RecyclerView rcvImg = helper.getView(R.id.rcvImg);

        LinearLayout llStart = helper.getView(R.id.llStart);

        tvLeft.setText(item.nodeName + (TextUtils.isEmpty(item.userName) ? "" : "(" + item.userName + ")"));
        tvLeft.getPaint().setFakeBoldText(true);
        tvStartTime.setText(item.nodeTime);
        tvStartTime.setVisibility(View.VISIBLE);
        // Start quantity and the end time and quantity are always cleared, and the end fields are
        // always hidden. This resets any recycled row.
        tvStartQty.setText("");

        tvEndTime.setText("");
        tvEndQty.setText("");
        tvEndTime.setVisibility(View.GONE);
        tvEndQty.setVisibility(View.GONE);

        tvRemark.setText(item.nodeMemo);
        tvRemark.setVisibility(TextUtils.isEmpty(item.nodeMemo) ? View.GONE : View.VISIBLE);

        ll2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        List<UploadedImage> images = item.images;
        ShowUploadedPicAdapter adapter = (ShowUploadedPicAdapter) rcvImg.getAdapter();
        // The nested adapter is created only on a row's first bind and reused when the row is
        // recycled.
        if (adapter == null) {
            adapter = new ShowUploadedPicAdapter(R.layout.item_showpic_sixty, null);
            rcvImg.setAdapter(adapter);
            rcvImg.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
        if (!TextSpanUtils.isListEmpty(images)) {
            ArrayList<OrderImage> lohs = new ArrayList<>();
            for (UploadedImage image : images) {
                lohs.add(image.toOrderImage());
            }
            adapter.setNewData(lohs);
            rcvImg.setVisibility(View.VISIBLE);
        } else {
            // Clearing here stops a recycled row from still showing the previous node's images.
            adapter.getData().clear();
            rcvImg.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind so taps open the images of the node now shown, not
        // a recycled one.
        adapter.setOnItemClickListener(new ProgressImageClickListener(this, images));
    }
}
