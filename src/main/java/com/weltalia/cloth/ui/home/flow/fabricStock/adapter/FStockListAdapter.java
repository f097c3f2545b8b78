/*
 * Binds fabric stock records into rows of a multi-type list and fills a header strip that sits
 * outside the list. initHeaderPart inflates the header layout into a container, and setHeaderPart
 * fills that header from a Tablizable and the headerText field. convert binds each row of view
 * type 6 from a FabricInputRecord. The defaultIndex field, set through setDefaultIndex, is passed
 * to the record's left and right span getters, so it should be set before rows bind. Rows with
 * images show the first one as a thumbnail, and clicking it opens a read-only preview of all the
 * record's images.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.adapter;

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
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FStockListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {
    public String headerText;
    public int defaultIndex;

    public FStockListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers a single view type, 6, with the stock row layout; convert handles only this
        // type.
        addItemType(6, R.layout.item_dan_fstock);
    }

    /**
     * Weights for the six header columns in order: the first two split the width 4 to 3, and the
     * last four get 0.
     */
    private int[] getColumnWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout vRoot) {
        if (vRoot == null) return;
        // Inflating with vRoot as the parent attaches the header views to vRoot, so setHeaderPart
        // can find them by id there.
        LayoutInflater.from(vRoot.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, vRoot);
    }

    /**
     * Only stores the index and triggers no refresh, so rows already bound keep their old text
     * until the list rebinds them.
     */
    public void setDefaultIndex(int currentIndex) {
        defaultIndex = currentIndex;
    }

    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout vRoot) {
        if (vRoot == null) return;
        // The holder is built from the first vRoot seen and then kept, so later calls update that
        // first container's views even if a different vRoot is passed.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(vRoot);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Clears the third column; only columns 1 and 2 get text from the header.
        tv3.setText("");
        //设置数据
        if (header != null) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Null or empty headerText hides the banner with GONE, freeing its space; otherwise the
        // banner shows black text on a white background.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // Views are listed in the same order as getColumnWeights, so tv1 gets weight 4, tv2 gets
        // 3, and tv3 to tv6 get 0.
        View[] column = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.showWeighted(column, getColumnWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String hText) {
        this.headerText = hText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int bColor = CC.getColorById(R.color.bg_white);
        int borderColor = CC.getColorById(R.color.bg_cash);

        // Only type 6 is handled; a row of any other type is left as inflated.
        switch (helper.getItemViewType()) {
            case 6:
                // Items of type 6 must be FabricInputRecord, or this cast throws
                // ClassCastException. The record is final so the click listener below can capture
                // it.
                final FabricInputRecord record = (FabricInputRecord) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                View v1 = helper.getView(R.id.llLeft);//字母左边包
                ImageView iv = helper.getView(R.id.iv);
                LinearLayout llTop = helper.getView(R.id.llTop);
                // 50dp is converted to pixels for the current screen density and used as the row's
                // minimum height.
                llTop.setMinimumHeight(DeviceUtil.dpToPx(50.0F));
                // Both spans use the same defaultIndex, so the left and right cells of a row
                // always show the same variant.
                tv2.setText(record.getRightTextSpan(defaultIndex));
                tv1.setText(record.getLeftTextSpan(defaultIndex));
                bColor = CC.getColorById(R.color.white);
                // The left wrapper and the right cell get the same white stroke drawable with a
                // bg_cash border.
                v1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bColor, borderColor));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(bColor, borderColor));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                int textColor = CC.black;
                tv1.setTextColor(textColor);
                tv2.setTextColor(textColor);
                // With at least one image, the first image's full URL is loaded into iv. With
                // none, iv is set to INVISIBLE, which unlike GONE keeps its space in the layout.
                if (!DataUtil.isListEmpty(record.images)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, record.images.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // The listener is set on every bind because holders are recycled; each bind
                // replaces it with one tied to the current record.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is attached even when the record has no images, so it
                        // returns early in that case.
                        if (DataUtil.isListEmpty(record.images)) return;
                        ArrayList<String> urls = UploadedImage.get(record.images);
                        // Opens all of the record's images starting from the first, without a
                        // delete button. mContext is cast to Activity, so if it is any other kind
                        // of context this click throws ClassCastException.
                        PhotoPreview.builder()
                                .setPhotos(urls)
                                .setCurrentItem(0)// 当前预览的图片索引
                                .setShowDeleteButton(false)// 是否显示删除按钮
                                .setPreviewOnly(true)// 是否显示滚动的下角标
                                .start((Activity) mContext);
                    }
                });
                break;
        }
    }
}
