/*
 * Binds pattern code rows and a fixed table header for a list. Only view type 1 is registered,
 * inflating item_dan, and convert fills it from a PatternCodeItem: left and right text spans, red
 * text when firstFlag is set, and the first image as a thumbnail that opens a preview-only gallery
 * when tapped. For HeaderIndependent, initHeaderPart inflates item_sewmanager_header_nobtn into a
 * given frame, and each setHeaderPart call styles six column views and an optional header line.
 * headerText and defaultIndex are fields set by callers: headerText decides whether the header
 * line shows, and defaultIndex is handed to rightTextSpan.
 */
package com.weltalia.cloth.ui.home.flow.patterncodemanage.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.PatternCodeItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PatternCodeManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Created from the first frame passed to setHeaderPart and reused afterwards, so later calls
     * with a different frame still update the views of the first one.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    public int defaultIndex;

    public PatternCodeManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout baseViewHolder) {
        // A null frame is ignored and nothing is inflated.
        if (baseViewHolder == null) {
            return;
        }
        LayoutInflater.from(baseViewHolder.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, baseViewHolder);
    }

    //    测量的规格宽度占比
    private int[] defaultColumnWidths() {
        // This empty array is what ViewUtil.showWeighted receives as the weights for the six
        // header views.
        return new int[]{};
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout baseViewHolder) {
        if (baseViewHolder == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(baseViewHolder);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is cleared, while tv4 to tv6 get no text in this method.
        tv3.setText("");
        // With a null item the first two columns keep whatever text they already had.
        if (item != null) {
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // A null or empty headerText hides the header line entirely.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultColumnWidths());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int bgWhite = CC.getColorById(R.color.bg_white);
        int bgCash = CC.getColorById(R.color.bg_cash);
        // Rows of any other view type are left unbound.
        if (helper.getItemViewType() == 1) {
            final PatternCodeItem entity = (PatternCodeItem) item;
            TextView tvLeft = helper.getView(R.id.tv1);
            TextView tvRight = helper.getView(R.id.tv2);
            LinearLayout leftView = helper.getView(R.id.llLeft);
            ImageView ivImg = helper.getView(R.id.iv);
            tvRight.setText(entity.rightTextSpan(defaultIndex));
            tvLeft.setText(entity.leftTextSpan());
            leftView.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));
            tvRight.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgWhite, bgCash));
            tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tvLeft.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // firstFlag turns both cells red, otherwise both are black.
            tvLeft.setTextColor(entity.firstFlag() ? CC.googleRed : CC.black);
            tvRight.setTextColor(entity.firstFlag() ? CC.googleRed : CC.black);
            // Only the first image is shown; with none, the view is made INVISIBLE rather than
            // GONE, so the row keeps its space.
            if (!DataUtil.isListEmpty(entity.imgs)) {
                ivImg.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, entity.imgs.get(0).fullUrl(), ivImg, true);
                ivImg.setVisibility(View.VISIBLE);
            } else {
                ivImg.setVisibility(View.INVISIBLE);
            }
            // A new listener replaces the previous one on each bind, and it checks imgs again at
            // tap time, doing nothing when the list is empty.
            ivImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataUtil.isListEmpty(entity.imgs)) {
                        return;
                    }
                    // All images go to the preview, opening at the first with no delete button;
                    // mContext must be an Activity for the cast in start.
                    ArrayList<String> photos = UploadedImage.get(entity.imgs);
                    PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true)
                            .start((Activity) mContext);
                }
            });
        }
    }
}
