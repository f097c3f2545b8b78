/*
 * Binds ProductDan records to two-column rows and draws the fixed table header above the list. The
 * left cell of each row shows the cut code, style and client as styled spans, and the right cell
 * shows taskNo, the class names and the quantity; both are red when firstFlag holds. A thumbnail
 * opens a full-screen preview of all the record's images. initHeaderPart must inflate the header
 * layout before setHeaderPart looks up its views. setHeaderPart then shows headerText, which the
 * activity sets, above the column titles, or hides it when the text is empty.
 */
package com.weltalia.cloth.ui.home.SubmitListMent.adapter;

import app.common.ColorRes;
import com.weltalia.cloth.util.DataUtil;
import app.common.DeviceUtils;
import app.common.ImageLoader;
import app.common.DrawableUtils;

import app.adapter.TableHeader;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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

import preview.ImagePreview;

public class SubmitListDanAdapter
        extends BaseQuickAdapter<ProductDan, BaseViewHolder>
        implements TableHeader, ClickPositionHolder {

    /**
     * The row last tapped, set through ClickPositionHolder. -1 means no row, and reset restores
     * that value.
     */
    public int clickPosition = -1;
    /**
     * Created once from the first header layout passed in and reused on every later header redraw.
     */
    public BaseViewHolder headerHolder;
    public String headerText;
    public SubmitListDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan, data);
    }

    /**
     * Six weights for the header cells. Only the first two columns take width; the other four get
     * weight 0.
     */
    public int[] getWeights() {
        return new int[]{8, 6, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_productionorder_header, headerLayout);
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void setHeaderPart(RowEntity entity, FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }

        // These ids exist only after initHeaderPart has inflated the header layout into this same
        // container.
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tv_header = headerHolder.getView(R.id.tvHeader);
        TextView tvHeaderRight = headerHolder.getView(R.id.tvHeaderRight);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tv_header.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tvHeaderRight.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText("床号\n款号\n客户");
        tv2.setText("单号\n款式\n数量");

        // An empty or null headerText hides the caption. tvHeaderRight is hidden in both branches.
        if (TextUtils.isEmpty(headerText)) {
            tv_header.setVisibility(View.GONE);
            tvHeaderRight.setVisibility(View.GONE);
        } else {
            tv_header.setText(headerText);
            tv_header.setVisibility(View.VISIBLE);
            tv_header.setTextColor(ColorRes.black);
            tv_header.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
            tvHeaderRight.setVisibility(View.GONE);
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // Applies the weights from getWeights to all six header cells in order.
        DrawableUtils.setWeights(new View[] { tv1, tv2, tv3, tv4, tv5, tv6 }, getWeights());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final ProductDan item) {
        TextView tv_code = helper.getView(R.id.tv1);
        TextView tv_name = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);

        // The left cell text is codeTemp followed by nameTemp. With cutCode "12", codeTemp is
        // "12床", three characters, so the first span makes characters 0 to 3 bold at 15dp and the
        // last span covers 3 to the end at regular weight.
        String codeTemp = item.cutCode + "床";
        String nameTemp = "\n" + item.styleNo + "\n" + item.clientName;
        StringBuffer buffer = new StringBuffer();
        buffer.append(codeTemp).append("").append(nameTemp);
        SpannableString spannableString = new SpannableString(buffer);
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, DeviceUtils.dpToPx(15), ColorStateList.valueOf(item.firstFlag() ? ColorRes.googleRed : ColorRes.black), null), 0, codeTemp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(null, 0, DeviceUtils.dpToPx(13), ColorStateList.valueOf(item.firstFlag() ? ColorRes.googleRed : ColorRes.black), null), codeTemp.length(), codeTemp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(null, 0, DeviceUtils.dpToPx(15), ColorStateList.valueOf(item.firstFlag() ? ColorRes.googleRed : ColorRes.black), null), codeTemp.length(), buffer.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_code.setText(spannableString);
        tv_name.setText(item.taskNo + "\n" + item.bigClassName + "-"+ item.subClassName + "\n" +item.cutQty);

        llLeft.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv_name.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());

        tv_code.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_code.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // The right cell uses the same red-or-black choice as the left cell's spans.
        tv_name.setTextColor(item.firstFlag() ? ColorRes.googleRed : ColorRes.black);

        // When the record has images, the first one loads as the thumbnail. Otherwise INVISIBLE
        // hides the thumbnail but keeps its space in the layout.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            ImageLoader.loadInside(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked again when tapped, because the listener is set on every row, including
                // rows without images.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }

                ArrayList<String> urlList = get(item.imgs);

                // The preview starts at the first image, with download turned off and the
                // indicator shown. mContext must be an Activity for this cast to work.
                ImagePreview.getInstance().setImageList(urlList).setIndex(0).setShowDownload(false).setShowIndicator(true).start((Activity) mContext);
            }
        });
    }

    /**
     * Maps each UploadedImage to its fullUrl, keeping the list order. An empty list gives an empty
     * result.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> list) {
        ArrayList<String> results = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            results.add(list.get(i).fullUrl());
        }

        return results;
    }
}
