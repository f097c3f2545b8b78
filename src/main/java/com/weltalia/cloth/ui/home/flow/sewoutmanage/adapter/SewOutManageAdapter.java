/*
 * Binds a two-type list of sewing-output entries and simple record rows, and supplies a fixed
 * header above the list. Entry rows show left and right text built by the item, in red when its
 * first flag is set, plus a thumbnail of the first uploaded image that opens a read-only preview.
 * The header is inflated by initHeaderPart and filled by setHeaderPart, which must run after it
 * because it looks up its views inside the inflated frame. headerText and defaultIndex only take
 * effect on the next header or row bind.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.SewOutItem;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SewOutManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    /**
     * Text for the line above the header columns, set through setHeaderText.
     */
    public String headerText;
    /**
     * Created on the first setHeaderPart call from the frame passed then, and reused by later
     * calls.
     */
    public BaseViewHolder headerHolder;

    /**
     * Passed to rightTextSpan for every entry row.
     */
    public int defaultIndex;

    public SewOutManageAdapter(List<MultiItemEntity> data) {
        super(data);

        // Only view types 1 and 4 are registered, and convert binds only those.
        addItemType(1, R.layout.item_dan);
        addItemType(4, R.layout.item_cash_super_simple_wrap);

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash_bg = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                final SewOutItem pi = (SewOutItem) item;

                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);

                ImageView imageView = helper.getView(R.id.iv);

                tv2.setText(pi.rightTextSpan(defaultIndex));
                tv1.setText(pi.leftTextSpan(true));

                // Both cells get a stroke drawable built from the white and cash background
                // colours, and their text is set to 14 sp.
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash_bg));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, cash_bg));

                tv1.setTextSize(Dimension.SP, 14);
                tv2.setTextSize(Dimension.SP, 14);

                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                tv1.setTextColor(pi.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(pi.firstFlag() ? CC.googleRed : CC.black);

                // With images, the view is hidden while Glide is asked to load the first image and
                // is then shown; without images, INVISIBLE keeps its space so the row layout stays
                // aligned.
                if (!DataUtil.isListEmpty(pi.imgs)) {

                    imageView.setVisibility(View.GONE);

                    GlideUtils.loadInsideImage(mContext, pi.imgs.get(0).fullUrl(), imageView, true);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

                // Re-checks the images at click time, converts them with UploadedImage.get and
                // opens a preview at the first photo with deleting turned off; mContext must be an
                // Activity.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (DataUtil.isListEmpty(pi.imgs)) {
                            return;
                        }
                        ArrayList<String> images = UploadedImage.get(pi.imgs);

                        PhotoPreview.builder()
                                .setPhotos(images)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });

                break;
            case 4:
                convertRecord(helper, item);
                break;
            default:
        }

    }

    /**
     * Only FlowSewRecord items fill the first three cells; other items leave the cell text
     * untouched.
     */
    private void convertRecord(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        boolean isCash = item instanceof FlowSewRecord;

        if (isCash) {
            final FlowSewRecord cr = (FlowSewRecord) item;
            tv1.setText(cr.getColumn1());
            tv2.setText(cr.getColumn2());
            tv3.setText(cr.getColumn3());
        }

        View[] views = {tv1, tv2, tv3, tv4, tv5, tv6};

        // Weights give tv1 to tv3 2, 2 and 3, and the last three 0.
        ViewUtil.applyWeightedStyle(views, new int[]{2, 2, 3, 0, 0, 0}, R.color.super_blue_light,
                R.color.bg_cash, 14);

    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {
        if (flHeader == null)
            return;
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, flHeader);
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout flHeader) {
        if (flHeader == null)
            return;

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(flHeader);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        // Sets font size, gravity and bold for the two header columns on each call and clears tv3.
        tv1.setTextSize(Dimension.SP, 13);
        tv2.setTextSize(Dimension.SP, 13);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv3.setText("");


        // Column titles come from tablizable when it is given; with null, tv1 and tv2 keep their
        // previous text.
        if (tablizable != null) {
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty treats null and empty alike, so either one hides the header line.
        if (!TextUtils.isEmpty(headerText)) {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        } else {
            tvHeader.setVisibility(View.GONE);
        }

        View[] vs = {tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.showWeighted(vs,new int[]{});

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Only stores the text; setHeaderPart must be called again to show it.
     */
    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Only stores the index; rows use it when they are next bound.
     */
    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }
}
