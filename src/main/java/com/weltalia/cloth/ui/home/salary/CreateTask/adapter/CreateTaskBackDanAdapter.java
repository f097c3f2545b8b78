/*
 * Binds the return-order rows of a production task as a two-column table, with an optional title
 * bar and an image thumbnail on each row. initHeaderPart inflates the header template into the
 * frame it is given. setHeaderPart then wraps that same frame in a cached holder, so the template
 * must be inflated before the header is filled. Header and rows share an 8:6 weight split, so
 * their columns line up. The right column of each row depends on defaultIndex and the title on
 * headerText; both are read only while binding, so a change shows after the next bind.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.BackOrderItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * 生产任务的退单逻辑
 */
public class CreateTaskBackDanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Index handed to BackOrderItem.rightTextSpan for every row; it stays 0 until setDefaultIndex
     * is called, and the setter does not refresh rows already shown.
     */
    public int defaultIndex;
    /**
     * Created on the first setHeaderPart call from the frame passed in, then reused, so later
     * calls with a different frame still update the first one.
     */
    public BaseViewHolder headerHolder;
    public String headerText;


    public CreateTaskBackDanAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert binds only this type, so entities reporting any other view type get no data
        // bound.
        addItemType(1, R.layout.item_dan);
    }


    /**
     * The first two weights match the 8:6 split used for the row cells in convert, so header and
     * body columns align; the other four header cells get weight 0.
     */
    private int[] getHeaderWeights() {
        return new int[]{8, 6, 0, 0, 0, 0};
    }


    @Override
    public void initHeaderPart(FrameLayout llHeaderTemplate) {
        if (llHeaderTemplate == null) return;
        LayoutInflater.from(llHeaderTemplate.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, llHeaderTemplate);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable model, FrameLayout llHeaderTemplate) {

        if (llHeaderTemplate == null) return;
        if (this.headerHolder == null) {
            headerHolder = new BaseViewHolder(llHeaderTemplate);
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
        tv3.setText("");


        // With a null model, the two column titles keep whatever text they held before.
        if (model != null) {
            tv1.setText(model.getColumn1());
            tv2.setText(model.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // A null or empty headerText hides the title bar instead of showing an empty strip.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    //设置Header的文字
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        int bgId = CC.getColorById(R.color.bg_white);
        int borderId = CC.getColorById(R.color.bg_cash);

        switch (holder.getItemViewType()) {
            case 1: {
                BackOrderItem o = (BackOrderItem) item;
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                LinearLayout llLeft = holder.getView(R.id.llLeft);
                ImageView iv = holder.getView(R.id.iv);
                tv2.setText(o.rightTextSpan(defaultIndex));
                tv1.setText(o.leftTextSpan());
                ViewUtil.showWeighted(new View[]{llLeft, tv2}, new int[]{8, 6});


                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgId, borderId));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bgId, borderId));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // The colour is set on every bind, not only for flagged rows, so a recycled row
                // does not keep a previous row's red.
                tv1.setTextColor(o.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(o.firstFlag() ? CC.googleRed : CC.black);
                // Only the first image is shown. With no images the view is made INVISIBLE rather
                // than GONE, so it keeps its space and rows without images keep the same layout.
                if (!DataUtil.isListEmpty(o.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, o.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }


                // The listener is attached even when there are no images, hence the empty check
                // inside. The preview is read-only, opens at the first of all the paths from
                // UploadedImage.get, and needs mContext to be an Activity or the cast fails.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(o.imgs)) return;
                        ArrayList<String> list = UploadedImage.get(o.imgs);
                        PhotoPreview.builder()
                                .setPhotos(list)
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


}
