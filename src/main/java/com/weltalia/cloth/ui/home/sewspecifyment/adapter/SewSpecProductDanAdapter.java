/*
 * Binds ProductDan rows and a table header for sewing-spec assignment. viewMode decides the
 * layout: mode 0 shows cut dates and a selection checkbox per row, and mode 1 shows the assigned
 * groups without a checkbox. In the header, the batch button gathers every selected item from
 * mData and hands the list to batchSpecListener. Tapping a row's image opens a viewer over its
 * uploaded images. clickPosition is only stored, with -1 meaning none.
 */
package com.weltalia.cloth.ui.home.sewspecifyment.adapter;

import app.common.DrawableUtils;
import app.common.ImageLoader;
import com.weltalia.cloth.util.CC;
import app.common.TextSpanUtils;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;

import listener.BatchSpecListener;
import picker.ImagePicker;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import java.util.ArrayList;

public class SewSpecProductDanAdapter extends BaseQuickAdapter<ProductDan,  BaseViewHolder> implements TableHeader, ClickPositionHolder {

    /**
     * May stay null; the header's batch button then collects the selection but notifies no one.
     */
    public BatchSpecListener batchSpecListener;
    /**
     * Created on the first setHeaderPart call and reused afterwards, so later calls look views up
     * in the layout first wrapped.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    /**
     * clickPosition is -1 when nothing is clicked, and reset() returns it there. viewMode 0 or 1
     * picks the columns; any other value leaves the second column text empty.
     */
    public int clickPosition = -1, viewMode;


    public SewSpecProductDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan_packmanager_new, data);
    }

    /**
     * Maps each image to its full URL in list order for the image viewer. An empty list yields an
     * empty list.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> localMedia) {
        ArrayList<String> actualPaths = new ArrayList<>();
        for (int i = 0, l = localMedia.size(); i < l; i++) {
            UploadedImage media = localMedia.get(i);
            actualPaths.add(media.fullUrl());
        }
        return actualPaths;
    }

    /**
     * The first two columns split the width 8:5 and the remaining four get weight 0. In the header
     * this applies to six views, in rows to llLeft and tv2.
     */
    public int[] getWeights() {
        return new int[]{8, 5, 0, 0, 0, 0};
    }

    public void setBatchSpecListener(BatchSpecListener batchSpecListener) {
        this.batchSpecListener = batchSpecListener;
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null)
            return;
        // A null layout is ignored, as in setHeaderPart.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_sewmanager_emptyview, headerLayout);
    }

    @Override
    public void reset() {
        this.clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Only stores the mode; it takes effect the next time the header and rows are bound.
     */
    public void setDefaultIndex(int defaultIndex3) {
        this.viewMode = defaultIndex3;

    }

    @Override
    public void setHeaderPart(RowEntity rowEntity2, FrameLayout headerLayout) {
        if (headerLayout == null)
            return;
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(headerLayout);

        TextView t1 = headerHolder.getView(R.id.tv1);
        TextView t2 = headerHolder.getView(R.id.tv2);
        TextView t3 = headerHolder.getView(R.id.tv3);
        TextView t4 = headerHolder.getView(R.id.tv4);
        TextView t5 = headerHolder.getView(R.id.tv5);
        TextView t6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader2 = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader2 = headerHolder.getView(R.id.llHeader1);
        TextView tvHeaderOperate = headerHolder.getView(R.id.tvHeaderOperate);
        TextView tvHeaderOperate1 = headerHolder.getView(R.id.tvHeaderOperate1);

        // The batch button appears only in mode 0, the only mode whose rows offer checkboxes to
        // select with.
        tvHeaderOperate.setVisibility(viewMode != 0 ? View.GONE : View.VISIBLE);
        tvHeaderOperate1.setVisibility(View.GONE);
        t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        t1.setGravity(Gravity.CENTER);
        t2.setGravity(Gravity.CENTER);
        tvHeaderOperate.setText("批量分货");
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans all of mData, not just visible rows, and may pass an empty list when
                // nothing is selected.
                ArrayList<ProductDan> products = new ArrayList<>();
                for (ProductDan p : mData) {
                    if (p.isSelected())
                        products.add(p);
                }
                if (batchSpecListener != null)
                    batchSpecListener.onBatchSpec(products);
            }
        });
        String content = "";

        t1.setText("床号-单号\n客户\n款号\n款式");


        // Header lines match the four lines built per row in convert, e.g. the last line
        // "cut/order".
        if (viewMode == 0) {
            content = "交货日期\n下单日期\n裁床日期\n裁床数/订单数";
        } else if (viewMode == 1) {
            content = "交货日期\n下单日期\n指定组\n裁床数/订单数";
        }


        t2.setText(content);

        // The header strip is hidden when headerText is null or empty.
        if (TextUtils.isEmpty(headerText)) {
            llHeader2.setVisibility(View.GONE);
        } else {
            tvHeader2.setText(headerText);

            llHeader2.setVisibility(View.VISIBLE);
            tvHeader2.setTextColor(CC.black);

            llHeader2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }


        t1.getPaint().setFakeBoldText(true);
        t2.getPaint().setFakeBoldText(true);

        DrawableUtils.setWeights(new View[]{t1, t2, t3, t4, t5, t6}, getWeights());

        t1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        t2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    public void setHeaderText(String header) {
        this.headerText = header;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan item) {

        TextView t2 = holder.getView(R.id.tv2);
        TextView t3 = holder.getView(R.id.tv3);

        LinearLayout llLeft2 = holder.getView(R.id.llLeft);
        ImageView img = holder.getView(R.id.iv);
        UnClickCheckBox ucb2 = holder.getView(R.id.ucb);
        String content = "";

        // The left text comes from the item itself and is the same in both modes.
        t3.setText(item.leftTextSpanInSepecify());

        if (viewMode == 0) {
            // Four lines; with cutQty 120 and orderQty 150 the last line reads "120/150".
            content = item.deliveryDate + "\n" + item.issuedDate + "\n" + item.cutTime + "\n" + item.cutQty + "/" + item.orderQty;
            ucb2.setVisibility(View.VISIBLE);

            ucb2.setChecked(item.isSelected());
            // The listener is reset on every bind because views are recycled. Toggling writes
            // straight to the item, which is what the batch button later reads.
            ucb2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setSelected(!item.isSelected());
                    ucb2.setChecked(item.isSelected());
                }
            });

        } else if (viewMode == 1) {
            // Hiding the checkbox does not clear selections made earlier in mode 0.
            ucb2.setVisibility(View.GONE);
            content = item.deliveryDate + "\n" + item.issuedDate + "\n" + item.sewSpecGroups + "\n" + item.cutQty + "/" + item.orderQty;

        }

        t2.setText(content);

        llLeft2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        t2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

        DrawableUtils.setWeights(new View[]{llLeft2, t2}, getWeights());

        t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        t3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Only the first image is shown. INVISIBLE rather than GONE keeps the row layout the same
        // when there are no images.
        if (!TextSpanUtils.isListEmpty(item.imgs)) {
            img.setVisibility(View.GONE);
            ImageLoader.loadInside(mContext, item.imgs.get(0).fullUrl(), img, true);
            img.setVisibility(View.VISIBLE);
        } else
            img.setVisibility(View.INVISIBLE);


        // Rows whose firstFlag() is true are drawn in red in both text columns.
        t2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        t3.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextSpanUtils.isListEmpty(item.imgs))
                    return;

                ArrayList<String> pics = get(item.imgs);
                // The viewer opens at the first image with deletion disabled. The cast requires
                // mContext to be an Activity.
                ImagePicker.builder().setImages(pics).setCurrentPosition(0).setDeletable(false).setShowPosition(true).start((Activity) mContext);
            }
        });
    }
}
