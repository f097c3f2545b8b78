/*
 * Shows ExciManageItem rows as a two-column table under a separate header strip. The header is
 * built in two steps: initHeaderPart inflates the header layout into the given FrameLayout, then
 * setHeaderPart wraps that layout once in a cached BaseViewHolder and fills the column titles and
 * optional header line. convert binds only view type 1 and casts that entity to ExciManageItem. It
 * fills the left and right text, colours both red or black from provideFirstFlag, and shows a
 * thumbnail that opens a read-only photo preview. setHeaderText and setDefaultIndex only store
 * fields read at bind time, so they must be called before the header or rows are bound.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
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
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class SalaryExciManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Created on the first setHeaderPart call with a non-null layout and reused afterwards, so a
     * later call with a different FrameLayout still writes into the first layout's views.
     */
    public BaseViewHolder headerHolder;
    /**
     * Null or empty hides tvHeader in setHeaderPart; any other value is shown in black on a white
     * background.
     */
    public String headerText;

    public SalaryExciManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only item type 1 is registered here, and convert handles no other type, so entities
        // reporting any other type get no layout from this adapter.
        addItemType(1, R.layout.item_dan);
    }

    /**
     * Passed to rightTextSpan for every row at bind time; rows already on screen keep the old text
     * until they are rebound.
     */
    public int defaultIndex;

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void initHeaderPart(FrameLayout layout) {
        if (layout == null) {
            return;
        } else {
            // Inflating with the layout as root attaches the header views to it, which lets
            // setHeaderPart find tv1..tv6 and tvHeader by id inside the same FrameLayout.
            LayoutInflater.from(layout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, layout);
        }
    }
    private int[] getWeights() {
        // One weight per header view tv1..tv6 for ViewUtil.showWeighted: the first two columns
        // split 4:3 (about 57% and 43%), and the remaining four get weight 0.
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    @Override
    public void setHeaderPart(Tablizable tabData, FrameLayout layout) {
        if (layout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(layout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHead = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHead.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is cleared on every call, so no earlier text stays in the third header view.
        tv3.setText("");


        // With null tabData, tv1 and tv2 keep whatever text they already had, either from the
        // layout or from a previous call.
        if (tabData != null) {
            tv1.setText(tabData.getColumn1());
            tv2.setText(tabData.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        if (TextUtils.isEmpty(headerText)) {
            tvHead.setVisibility(View.GONE);
        } else {
            tvHead.setText(headerText);
            tvHead.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            tvHead.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        // The order of this array must match getWeights, because weights are applied by position.
        View[] array = {tv1, tv2, tv3, tv4, tv5, tv6};
        ViewUtil.showWeighted(array, this.getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        final int bg_white = CC.getColorById(R.color.bg_white);
        final int bg_cash = CC.getColorById(R.color.bg_cash);
        switch (baseViewHolder.getItemViewType()) {
            case 1: {
                final ExciManageItem item = (ExciManageItem) multiItemEntity;
                TextView tv1 = baseViewHolder.getView(R.id.tv1);
                TextView tv2 = baseViewHolder.getView(R.id.tv2);
                final LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);
                final ImageView iv = baseViewHolder.getView(R.id.iv);
                // defaultIndex picks what the right column shows; the left column uses the variant
                // without factory info.
                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpanWithoutFactory());

                // Both views get the same white fill with a bg_cash stroke, each from its own
                // drawable instance.
                GradientDrawable babyPink = ViewUtil.createStrokeDrawable(bg_white, bg_cash);
                GradientDrawable babyPink2 = ViewUtil.createStrokeDrawable(bg_white, bg_cash);
                llLeft.setBackgroundDrawable(babyPink);
                tv2.setBackgroundDrawable(babyPink2);

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


                // provideFirstFlag turns both columns red; otherwise they are black, which also
                // resets a recycled row that was red before.
                tv1.setTextColor(item.provideFirstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.provideFirstFlag() ? CC.googleRed : CC.black);
                // Only the first image becomes the thumbnail. With no images the view is INVISIBLE
                // rather than GONE, so it still takes up space and rows stay aligned.
                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The listener is replaced on every bind, so a recycled row always previews its
                // current item. It checks again for no images, because the invisible view can
                // still get a click.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (DataUtil.isListEmpty(item.imgs)) {
                            return;
                        }
                        ArrayList<String> list = UploadedImage.get(item.imgs);
                        // The preview opens at the first photo with deleting turned off, and the
                        // cast requires the adapter's context to be an Activity.
                        PhotoPreview.builder()
                                .setPhotos(list)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) mContext);
                    }
                });

            }
            break;
        }
    }
}
