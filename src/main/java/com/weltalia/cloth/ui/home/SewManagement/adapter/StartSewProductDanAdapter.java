/*
 * Binds each ProductDan to a single card layout and fills a table header whose second-column
 * titles follow the same defaultIndex as the rows, so the titles line up with the values shown.
 * setDefaultIndex should therefore be called before rows are bound and before setHeaderPart runs,
 * or the header and rows can disagree. Tapping a thumbnail opens a preview of all of that card's
 * images. clickPosition is only stored, with no row refresh or highlight.
 */
package com.weltalia.cloth.ui.home.SewManagement.adapter;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.common.ColorRes;
import app.common.DrawableUtils;
import app.common.ImageLoader;
import app.common.TextSpanUtils;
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

import java.util.ArrayList;

/**
 * Single-type list of ProductDan cards without a checkbox. The second column's content depends on
 * defaultIndex, where 0, 1 and 2 show dates and quantities and anything else leaves it blank.
 */
public class StartSewProductDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements TableHeader, ClickPositionHolder {
    /**
     * Null or empty text hides the header's title row.
     */
    public String headerText;
    /**
     * Built from the first frame passed to setHeaderPart and reused afterwards.
     */
    public BaseViewHolder headerHolder;


    public int defaultIndex;
    /**
     * setClickPosition and reset change it without refreshing rows, and convert never reads it.
     */
    public int clickPosition = -1; // 默认为 -1，表示没有选中的项

    public StartSewProductDanAdapter(ArrayList<ProductDan> datas) {
        super(R.layout.item_dan_packmanager_sew_without_ucb, datas);
    }

    /**
     * Converts images to their fullUrl strings in the same order for the preview; it is called
     * only after the isListEmpty check.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs) {
        ArrayList<String> imgUrl = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            imgUrl.add(imgs.get(i).fullUrl());
        }
        return imgUrl;
    }


    /**
     * Inflates the header layout without buttons directly into the frame; a null frame is ignored.
     */
    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if (frameLayout == null) return;
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameLayout);
    }
    @Override
    public void convert(@NonNull BaseViewHolder holder, ProductDan productDan) {
        final ProductDan dan = productDan;
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView iv = holder.getView(R.id.iv);

        // The left column takes its text ready-made from the entity's span.
        tv3.setText(dan.leftTextSpanInSewSalary());

        // Each branch builds four lines ending in cut quantity over order quantity, for example
        // cutQty 80 and orderQty 100 give 80/100 on the last line; null fields print as the text
        // null.
        if (defaultIndex==0) {
                tv2.setText(
                        productDan.deliveryDate + "\n"
                        + productDan.issuedDate + "\n"
                        + productDan.cutTime + "\n"
                        + productDan.cutQty + "/"
                        + productDan.orderQty
                );
            } else if (defaultIndex==1) {
                tv2.setText(
                        productDan.deliveryDate + "\n"
                        + productDan.issuedDate + "\n"
                        + productDan.sewStartTime + "\n"
                        + productDan.cutQty + "/"
                        + productDan.orderQty
                );
            } else if (defaultIndex==2) {
                tv2.setText(
                        productDan.cutTime + "\n"
                        + productDan.sewStartTime + "\n"
                        + productDan.sewEndTime + "\n"
                        + productDan.cutQty + "/"
                        + productDan.orderQty
                );
            } else {
                // Any other value clears the text explicitly, so a recycled view does
                // not show the previous row's dates.
                tv2.setText("");
            }
        llLeft.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // An empty image list makes the thumbnail INVISIBLE so it keeps its space; otherwise the
        // first image is shown.
        if (TextSpanUtils.isListEmpty(productDan.imgs)) {
            iv.setVisibility(View.INVISIBLE);
        } else {
            iv.setVisibility(View.GONE);
            ImageLoader.loadInside(mContext, productDan.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        }
        // Both columns turn red when firstFlag is true and go back to black otherwise, so recycled
        // views do not keep the red.
        tv2.setTextColor(productDan.firstFlag() ? ColorRes.googleRed : ColorRes.black);
        tv3.setTextColor(productDan.firstFlag() ? ColorRes.googleRed : ColorRes.black);

        // 设置图片点击事件
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextSpanUtils.isListEmpty(productDan.imgs)) return;
                ArrayList<String> data = get(productDan.imgs);
                // 打开相册预览
                ImagePicker.getInstance()
                        .setViewImage(data)
                        .setIndex(0)
                        .show(false)
                        .setPreviewMode(true)
                        .start((Activity) mContext);
            }
        });
    }

    public void setHeaderText(String s) {
        this.headerText = s;
    }
    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Only records the value; no rows are notified.
     */
    @Override
    public void setClickPosition(int clickPosition) {
       this.clickPosition = clickPosition;
    }


    /**
     * Rows pick up the new value when they are next bound, and the header when setHeaderPart runs
     * again.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * rowEntity is not read; the second-column title is chosen from defaultIndex at the time of
     * the call.
     */
    @Override
    public void setHeaderPart(RowEntity rowEntity, FrameLayout frameLayout) {
        if (frameLayout == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(frameLayout);
        TextView tvone = headerHolder.getView(R.id.tv1);
        TextView tvtwo = headerHolder.getView(R.id.tv2);
        TextView tvthree = headerHolder.getView(R.id.tv3);
        TextView tvfour = headerHolder.getView(R.id.tv4);
        TextView tvfive = headerHolder.getView(R.id.tv5);
        TextView tvsix = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        final LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);
        tvone.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvtwo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvone.setGravity(Gravity.CENTER);
        tvtwo.setGravity(Gravity.CENTER);
        tvone.setText("床号-单号\n客户\n款号\n款式");
        int headindex = defaultIndex;
        // The titles mirror convert's branches line for line: index 0 pairs with cut time, 1 with
        // sew start time, and 2 with cut, start and end times; any other value leaves the title
        // blank, as the rows do.
        tvtwo.setText(headindex == 0 ?
                "交货日期\n下单日期\n裁床时间\n实裁数/订单数"
                : headindex == 1 ?
                "交货日期\n下单日期\n车间启动时间\n实裁数/订单数"
                : headindex == 2 ?
                "裁床日期\n车间启动时间\n车间结束时间\n实裁数/订单数"
                : "");


        if (TextUtils.isEmpty(headerText)) {
            llHeader1.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader1.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(ColorRes.black);
            llHeader1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        }
        tvone.getPaint().setFakeBoldText(true);
        tvtwo.getPaint().setFakeBoldText(true);
        // Weights 8 and 6 split the row between the two visible columns, about 57 and 43 percent
        // when the other four are zero.
        DrawableUtils.setWeights(new View[]{tvone, tvtwo, tvthree, tvfour, tvfive, tvsix}, getWeights());
        tvone.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tvtwo.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }


    /**
     * Returns a new array on each call, with six entries for cells tv1 to tv6.
     */
    public int[] getWeights() {
        return new int[]{8, 6, 0, 0, 0, 0};
    }
}
