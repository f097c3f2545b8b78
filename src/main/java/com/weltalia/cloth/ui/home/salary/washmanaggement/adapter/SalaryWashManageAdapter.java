/*
 * Shows wash orders as two-cell rows, with a table header that sits outside the list through
 * HeaderIndependent. initHeaderPart inflates the header layout into a frame, and setHeaderPart
 * fills that frame later, wrapping it in a holder that is cached on the first call.
 * setDefaultIndex and setHeaderText only store values, which take effect on the next row bind or
 * header fill. A row's colour follows the finished state, its text turns red when firstFlag is
 * set, and the first uploaded image shows as a thumbnail that opens a read-only preview.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

/**
 * salary manage(洗水管理)
 */
public class SalaryWashManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {


    // index passed to WashItem.rightTextSpan
    public int defaultIndex;

    //当前的头部
    public BaseViewHolder headerHolder;
    /**
     * When this is null or empty, setHeaderPart hides the title view.
     */
    public String headerText;


    /**
     * Only view type 1 is registered, and convert binds only that type.
     */
    public SalaryWashManageAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout holderHeader) {
        // With no frame there is nowhere to inflate, so the call does nothing.
        if (holderHeader == null) return;

        LayoutInflater inflater = LayoutInflater.from(holderHeader.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, holderHeader);
    }

    /**
     * The stored index is passed to rightTextSpan for each row bound from then on; rows already on
     * screen change only when they are bound again.
     */
    public void setDefaultIndex(int index) {
        defaultIndex = index;
    }

    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout holderHeader) {
        if (holderHeader == null) {
            return;
        }
        // The holder wraps whichever frame comes first; later calls fill that first frame's views
        // even when they pass a different frame.
        if (null == headerHolder) {
            headerHolder = new BaseViewHolder(holderHeader);
        }
        final TextView tv1 = headerHolder.getView(R.id.tv1);
        final TextView tv2 = headerHolder.getView(R.id.tv2);
        final TextView tv3 = headerHolder.getView(R.id.tv3);
        final TextView tv4 = headerHolder.getView(R.id.tv4);
        final TextView tv5 = headerHolder.getView(R.id.tv5);
        final TextView tv6 = headerHolder.getView(R.id.tv6);
        final TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Only tv3 is cleared here; tv4 to tv6 keep whatever text the layout gave them.
        tv3.setText(new String(""));
        // A null tablizable leaves the first two columns with their earlier text.
        if (null != tablizable) {
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        if (TextUtils.isEmpty(headerText)){
            tvHeader.setVisibility(View.GONE);
        }else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        // An empty index array is passed along with all six views.
        ViewUtil.showWeighted(new View[]{
                tv1,tv2,tv3,tv4,tv5, tv6
        }, SalaryWashManageAdapter.this.emptyIndexArray());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] emptyIndexArray(){
        return new int[]{};
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        final int colorWhite = CC.getColorById(R.color.bg_white);
        final int colorBorder = CC.getColorById(R.color.bg_cash);

        // Any other view type is left unbound.
        if (1 == helper.getItemViewType()) {
            final WashItem danItem = (WashItem) item;
            final TextView tv1 = helper.getView(R.id.tv1);
            final TextView tv2 = helper.getView(R.id.tv2);
            final LinearLayout layoutLeft = helper.getView(R.id.llLeft);
            final ImageView iv = helper.getView(R.id.iv);
            tv2.setText(danItem.rightTextSpan(defaultIndex));
            tv1.setText(danItem.leftTextSpan(false));
            // A finished order fills both cells with the finished colour; the border colour is the
            // same either way.
            int color = danItem.isFinished()?R.color.se_green_orange: R.color.bg_white;
            int colorReal = CC.getColorById(color);
            layoutLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorReal, colorBorder));
            tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorReal, colorBorder));
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv1.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            tv1.setTextColor(danItem.firstFlag() ? CC.googleRed: CC.black);
            tv2.setTextColor(danItem.firstFlag() ? CC.googleRed: CC.black);

            // Only the first image is shown as a thumbnail; with no images the view becomes
            // INVISIBLE, which keeps its space so rows stay aligned.
            if(!DataUtil.isListEmpty(danItem.imgs)){
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, danItem.imgs.get(0).fullUrl(), iv, true);
                iv.setVisibility(View.VISIBLE);
            }else{
                iv.setVisibility(View.INVISIBLE);
            }
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list is checked again at click time, because the click can come long
                    // after the bind.
                    if(DataUtil.isListEmpty(danItem.imgs)){
                        return;
                    }
                    // The preview opens read-only at the first image with no delete button, and
                    // starting it needs mContext to be an Activity.
                    final ArrayList images = UploadedImage.get(danItem.imgs);
                    PhotoPreview.builder()
                            .setPhotos(images)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) mContext);
                }
            });
        }
    }
}
