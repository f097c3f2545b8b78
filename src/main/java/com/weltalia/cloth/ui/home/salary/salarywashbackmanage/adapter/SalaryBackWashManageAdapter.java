/*
 * Shows BackWashItem rows in two weighted columns, with an optional thumbnail, and fills a
 * separate header frame through HeaderIndependent. initHeaderPart inflates the header layout into
 * the frame. setHeaderPart must come after it, because it looks up tv1 to tv6 and tvHeader in that
 * content and caches the holder. The header takes column titles from a Tablizable and its caption
 * from headerText, and defaultIndex chooses each row's right-hand text. All three are read only at
 * bind time, so they should be set before the header or rows are bound again.
 */
package com.weltalia.cloth.ui.home.salary.salarywashbackmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

    /*
  Layout fot this item is item_dan.xml
 */
public class SalaryBackWashManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
                          implements HeaderIndependent {

    /**
     * Passed to rightTextSpan on each bind; changing it affects rows only after they rebind.
     */
    public int defaultIndex;
    /**
     * Built from the first non-null frame and reused after that, so later views are looked up in
     * that first frame.
     */
    public BaseViewHolder headerHolder;

    /**
     * Null or empty hides the caption row; any other text shows it on a white background.
     */
    public String headerText;

    /**
     * Only view type 1 is registered, so every item must report type 1 to be drawn.
     */
    public SalaryBackWashManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void initHeaderPart(FrameLayout head) {
        if (head == null) return;
        // Because head is given as the root, the inflated layout is attached to it directly, and
        // setHeaderPart finds its views there.
        LayoutInflater.from(head.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, head);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout head) {
        if (head == null) return;
        if (headerHolder == null) headerHolder = new BaseViewHolder(head);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        tvHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // tv3 is blanked and only tv1 and tv2 get titles, because the header shows two columns.
        tv3.setText("");
        //左右两格，可变为列标题
        if (tablizable != null) {
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // The 5:6 split matches the weights used for llLeft and tv2 in convert, so header columns
        // line up with row columns.
        int[] weights = getColumnWeights();
        ViewUtil.showWeighted(views, weights);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    private int[] getColumnWeights() {
        return new int[]{5, 6, 0, 0, 0, 0};
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity data) {
        int whitePan = CC.getColorById(R.color.bg_white);
        int grayPan = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                final BackWashItem item = (BackWashItem) data;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                // The right text depends on defaultIndex, and the left span is built with false on
                // every bind.
                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpan(false));
                ViewUtil.showWeighted(new View[]{llLeft, tv2}, new int[]{5, 6});

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(whitePan, grayPan));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(whitePan, grayPan));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
                tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                // Rows where firstFlag is true are drawn in red in both columns.
                tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                //设置一个显示图片的部分
                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else iv.setVisibility(View.INVISIBLE);
                // The click checks the image list again. With no images it does nothing; otherwise
                // it opens a read-only preview of all images, starting at the first.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item.imgs)) return;
                        ArrayList<String> imgList = UploadedImage.get(item.imgs);
                        // Assumes mContext is an Activity; start is given that cast context.
                        PhotoPreview.builder()
                                .setPhotos(imgList)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);

                    }
                });
                break;
            default:
                break;
        }
    }
}
