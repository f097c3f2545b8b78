/*
 * Shows QC items as rows of a left text cell, a right text cell and a thumbnail, plus a header
 * drawn into a separate FrameLayout. Each row is a DevelopSubmitPlateCarItem. defaultIndex chooses
 * which QC text fills the right cell, and headerText controls the header label. initHeaderPart
 * inflates the header layout and setHeaderPart fills it with column titles. Tapping a thumbnail
 * opens a preview-only viewer of that item's images. The setters only store values, so callers
 * refresh the list or header themselves.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class QCPreviewAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {


    public String headerText;

    /**
     * Passed to rightTextSpanQc for every row; changing it has no effect until the rows are bound
     * again.
     */
    public int defaultIndex; // 当前状态

    public QCPreviewAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 1 is registered, and convert casts each row to DevelopSubmitPlateCarItem.
        addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout flayout) {
        if (flayout == null) return;
        // Inflating with flayout as root attaches the header views directly into that frame.
        LayoutInflater.from(flayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, flayout);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Created once from the first non-null frame passed in and reused afterwards, so later calls
     * keep writing into that first frame's views.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout flayout) {
        if (flayout == null) return;
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(flayout);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(Dimension.SP, 13);
        tv2.setTextSize(Dimension.SP, 13);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // The third column is always blanked.
        tv3.setText("");

        // With null data, the first two columns keep whatever text they already had.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
        }


        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // A null or empty headerText hides the label entirely instead of showing an empty strip.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // All six columns go to ViewUtil.showWeighted together with the ids from noColumnIds().
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, noColumnIds());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] noColumnIds() {
        // An empty array, so no column id is passed to showWeighted.
        return new int[]{};
    }

    /**
     * 设置上部标签文本
     *
     * @param headerText text
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, final MultiItemEntity item) {
        // Both colours are resolved on each bind and used as the stroke pair for the left and
        // right cells.
        int white = CC.getColorById(R.color.bg_white);
        int cash = CC.getColorById(R.color.bg_cash);
        switch (holder.getItemViewType()) {
            case 1:
                final DevelopSubmitPlateCarItem itemData = (DevelopSubmitPlateCarItem) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);

                // The right text depends on defaultIndex, so the same item can read differently
                // depending on the adapter's state.
                tv2.setText(itemData.rightTextSpanQc(defaultIndex));
                tv1.setText(itemData.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash));

                tv1.setTextSize(Dimension.SP, 14);
                tv2.setTextSize(Dimension.SP, 14);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // firstFlag() switches both texts to red together.
                tv1.setTextColor(itemData.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(itemData.firstFlag() ? CC.googleRed : CC.black);
                // Only the first image is shown as the thumbnail. An empty list makes the view
                // INVISIBLE, which keeps its space so row layout stays stable.
                if (!DataUtil.isListEmpty(itemData.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, itemData.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // The listener is set again on each bind, so a recycled holder opens the images of
                // the item it now shows.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The emptiness check runs at tap time, so an item without images ignores
                        // taps even though the view still exists.
                        if (DataUtil.isListEmpty(itemData.imgs))
                            return;
                        // 设置图片组
                        ArrayList<String> selectedPhotos = UploadedImage.get(itemData.imgs);
                        PhotoPreview.builder()
                                .setPhotos(selectedPhotos)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });

                break;

        }

    }

}
