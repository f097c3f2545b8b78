/*
 * Lists ProductDan rows for a sewing-spec flow page and manages a separate table header. One item
 * layout serves every row, and defaultIndex chooses which ProductDan column texts and header
 * titles appear. When selectable is true, each row shows a check box that toggles the item's
 * selected flag. The header's operate button then collects every selected item from mData and
 * hands the list to batchListener. Each row shows its first uploaded image as a thumbnail, which
 * opens a preview of all of that item's images.
 */
package com.weltalia.cloth.ui.home.flow.sewSpecManage.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.sewspecifyment.listener.BatchSpecSew;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class FlowSewSpecProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements
        HeaderIndependent,
        ItemClickBackgroundEffect {

    /**
     * 批量操作监听器
     */
    public BatchSpecSew batchListener;
    /**
     * 表头
     */
    public BaseViewHolder holder;
    /**
     * Title line above the columns; a null or empty value hides the whole title row.
     */
    public String headerText;
    /**
     * 是否能够批量处理转化单价
     */
    public boolean selectable;
    /**
     * ProductDan 实际上只有一种数据结构，需要有 index 辅助判断，把统一的数据结构展现成不同的样子
     */
    public int defaultIndex;

    /**
     * The listener may stay null, in which case a header click gathers the selection but reports
     * it nowhere.
     */
    public void setBatchListener(BatchSpecSew listener) {
        this.batchListener = listener;
    }

    public FlowSewSpecProductDanAdapter(
            ArrayList<ProductDan> list,
            boolean selectable) {
        super(R.layout.item_dan_packmanager_new, list);
        this.selectable = selectable;
    }

    /**
     * The same array feeds ViewUtil.showWeighted for both the header and the rows; here it is
     * empty.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        // A null header is ignored; otherwise the empty-view layout is inflated straight into it
        // as children.
        if (header == null) {
            return;
        }
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_sewmanager_emptyview, header);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout layout) {
        if (layout == null) {
            return;
        }
        // The holder is created on the first call and then reused, so later calls restyle the
        // views of the first layout passed in.
        if (holder == null) {
            holder = new BaseViewHolder(layout);
        }

        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);
        TextView tvHeader = holder.getView(R.id.tvHeader);
        LinearLayout llHeader = holder.getView(R.id.llHeader1);

        TextView tvHeaderOperate = holder.getView(R.id.tvHeaderOperate);
        TextView tvHeaderOperate1 = holder.getView(R.id.tvHeaderOperate1);
        // The visibility set here from defaultIndex is overwritten further down from selectable,
        // so selectable decides whether the batch button shows.
        tvHeaderOperate.setVisibility(defaultIndex == 0 ? View.VISIBLE : View.GONE);
        tvHeaderOperate1.setVisibility(View.GONE);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tvHeaderOperate.setText(StringFogRuntime.b(new byte[]{}));
        // The listener is set again on every call and reads mData only when clicked, so it sees
        // the current selection. An empty selection still reaches the listener as an empty list.
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductDan> selectedList = new ArrayList<>();
                for (ProductDan d : mData) {
                    if (d.isSelected()) {
                        selectedList.add(d);
                    }
                }
                if (batchListener != null) {
                    batchListener.onBatchSpec(selectedList);
                }
            }
        });
        tvHeaderOperate.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Column titles come from static ProductDan helpers keyed by defaultIndex, so
        // setDefaultIndex must be called before the header refresh for the titles to match the
        // rows.
        tv1.setText(ProductDan.column1CraftProgressHeader(defaultIndex));
        tv2.setText(ProductDan.column2CraftProgressHeader(defaultIndex));

        if (TextUtils.isEmpty(headerText)) {
            llHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan item) {
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView iv = holder.getView(R.id.iv);
        UnClickCheckBox ucb = holder.getView(R.id.ucb);

        // Rows follow the same defaultIndex as the header; tv3 carries column 1 and tv2 carries
        // column 2.
        tv3.setText(item.column1CraftProgress(defaultIndex));
        tv2.setText(item.column2CraftProgress(defaultIndex));
        ucb.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // The box reflects and flips the selected flag on the data object itself, which is the
        // flag the header button reads. The listener is set again on each bind, so a recycled view
        // toggles the item it currently shows.
        if (selectable) {
            ucb.setChecked(item.isSelected());
            ucb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    ucb.setChecked(item.isSelected());
                }
            });
        }
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        ViewUtil.showWeighted(new View[]{llLeft, tv2}, getWeights());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Only the first image becomes the thumbnail. Without images the view is INVISIBLE rather
        // than GONE, so the row keeps its space.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        // Rows whose firstFlag is true show both text columns in red.
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers rows without images; otherwise the preview always opens on the first
                // image, with no delete button.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                ArrayList<String> list = get(item.imgs);
                PhotoPreview.builder()
                        .setPhotos(list)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }

    //解析图片地址
    public ArrayList<String> get(ArrayList<UploadedImage> temps) {
        // Maps each image to its fullUrl in order. A null list throws on size(), so callers check
        // for emptiness first, as the click handler does.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < temps.size(); i++) {
            list.add(temps.get(i).fullUrl());
        }
        return list;
    }

    /**
     * -1 means no row is marked; reset restores it and setClickPosition stores the tapped
     * position.
     */
    public int clickPosition = -1;

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int pos) {
        clickPosition = pos;
    }

    /**
     * Takes effect on the next bind and header refresh; nothing here notifies the list.
     */
    public void setDefaultIndex(int index) {
        this.defaultIndex = index;
    }

    public void setHeaderText(String string) {
        this.headerText = string;
    }
}
