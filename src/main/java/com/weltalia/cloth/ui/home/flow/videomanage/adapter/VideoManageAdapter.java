/*
 * Binds video item rows and a table header for a list adapter. Each VideoItem row shows left and
 * right text spans, with the right one depending on the tab index in defaultIndex. The row also
 * gets a stroked background built from getColorByStatusInTodo and a thumbnail of its first image
 * that opens a preview-only photo viewer. The header is inflated into a caller's FrameLayout and
 * then refreshed from a RowEntity and headerText, and only its first two columns get a non-zero
 * weight.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.adapter;

import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.ImageLoader;
import app.common.TextSpanUtils;
import me.iwf.photopicker.PhotoPreview;

import android.app.Activity;
import android.content.Context;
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
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.VideoItem;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class VideoManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader {

    public VideoManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only DAN_TYPE is registered, so items must report item type 1 to use item_dan; convert
        // binds nothing for other types.
        addItemType(DAN_TYPE, R.layout.item_dan);
    }


    /**
     * Optional title row above the column headers; empty or null hides it on the next
     * setHeaderPart.
     */
    public String headerText;

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }


    /**
     * Static accessor for the adapter's context, used from the click listener inside convert.
     */
    public static Context getContext(VideoManageAdapter presenter) {
        return presenter.mContext;
    }


    private final static int DAN_TYPE = 1;


    /**
     * Tab position passed to rightTextSpan, so the same item can show different right-hand text
     * per tab.
     */
    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = ColorRes.resolveColorRes(R.color.bg_white);
        int bgCash = ColorRes.resolveColorRes(R.color.bg_cash);


        switch (helper.getItemViewType()) {
            case DAN_TYPE:
                // The cast assumes every DAN_TYPE item is a VideoItem.
                final VideoItem videoItem = (VideoItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);

                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView imageView = helper.getView(R.id.iv);

                tv2.setText(videoItem.rightTextSpan(defaultIndex));
                tv1.setText(videoItem.leftTextSpan());

                //背景色
                int i = videoItem.getColorByStatusInTodo();

                // Both cells share a stroked background built from the item's colour and bg_cash.
                llLeft.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(i, bgCash));
                tv2.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(i, bgCash));

                //文字大小
                float defaultInTdoNameSize = 14;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultInTdoNameSize);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultInTdoNameSize);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


                // Items whose provideFirstFlag is true get red left text and all others black; the
                // colour is set on every bind because row views are recycled.
                int textColor = videoItem.provideFirstFlag() ? ColorRes.googleRed : ColorRes.black;

                tv1.setTextColor(textColor);

                //查看照片
                if (!TextSpanUtils.isListEmpty(videoItem.imgs)) {
                    imageView.setVisibility(View.GONE);
                    ImageLoader.loadInside(mContext, videoItem.imgs.get(0).fullUrl(), imageView, true);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

                // The listener is set again on each bind and checks imgs at click time. The
                // preview starts at the first image, has no delete button, and needs the adapter's
                // context to be an Activity.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (TextSpanUtils.isListEmpty(videoItem.imgs)){
                            return;
                        }

                        ArrayList imageItems = UploadedImage.get(videoItem.imgs);


                        PhotoPreview.builder()
                                .setPhotos(imageItems)
                                .setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true)
                                .start((Activity) VideoManageAdapter.getContext(VideoManageAdapter.this));

                    }
                });


                break;

            default:
                break;
        }
    }


    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, parent);
    }


    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(RowEntity rowEntity, FrameLayout parent) {
        if (parent == null) {
            return;
        }
        // The holder is created from the first parent passed in and reused afterwards, so later
        // calls update that first parent's views even if a different parent is passed.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(parent);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        float defaultSize = 13f;

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // tv3 is always cleared; when rowEntity is null, tv1 and tv2 keep their previous text.
        tv3.setText("");
        if (rowEntity != null) {
            tv1.setText(rowEntity.getColumn1());
            tv2.setText(rowEntity.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(ColorRes.black);
            tvHeader.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }

        // Of the six columns, only tv1 and tv2 get a non-zero weight, 4 and 3.
        DrawableUtils.setWeights(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getColumnWeights());

        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }


    /**
     * 设置每列标题的宽度
     */
    private int[] getColumnWeights() {
        // A new array is built on each call; its positions match tv1 to tv6 in setHeaderPart.
        int[] weights = new int[]{
                4,
                3,


                0,
                0,
                0,
                0
        };
        return weights;
    }

}
