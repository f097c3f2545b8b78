/*
 * Binds a list that has two row types, plus a header that sits outside the list. Type 1 rows show
 * a BackWashItem as two text columns, with a thumbnail of its first image that opens a read-only
 * preview when tapped. Type 4 rows show three column values from a FlowWashRecord. The header is
 * built in two steps: initHeaderPart inflates the header layout into a frame, then setHeaderPart
 * looks up those inflated views, so it must run afterwards. headerText and defaultIndex are set
 * from outside and are read each time the header or a type 1 row is bound.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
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
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class BackWashManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * The header line reads this on each setHeaderPart call; null or empty text hides the line.
     */
    public SpannableString headerText;
    /**
     * Passed to rightTextSpan on every type 1 bind, so a new value shows only on rows bound after
     * the change.
     */
    public int defaultIndex;

    public BackWashManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers are the ones convert switches on; a row whose type has no layout here
        // gets no binding from convert.
        addItemType(1, R.layout.item_dan);
        addItemType(4, R.layout.item_cash_super_simple_wrap);
    }

    // Gives the click listener access to the adapter's context
    public static Context contextOf(BackWashManageAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void initHeaderPart(FrameLayout header) {
        if (header == null) return;
        LayoutInflater.from(header.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, header);
    }

    public void setHeaderText(SpannableString headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    /**
     * Built from the first headerPart passed in, then reused, so later view lookups always search
     * that first frame.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerPart) {
        if (headerPart == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is cleared here, and tv3 to tv6 get weight 0 in columnWeights.
        tv3.setText("");
        // With a null header the column titles keep whatever text they already held.
        if (header != null) {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty treats both null and zero-length text as empty.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, columnWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * The 6 and 6 match the weights given to llLeft and tv2 in type 1 rows, so the header titles
     * are sized like the row columns they label.
     */
    private int[] columnWeights() {
        return new int[]{6, 6, 0, 0, 0, 0};
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, MultiItemEntity entity) {
        // Fill and stroke colours for the cell borders of type 1 rows, looked up again on every
        // bind.
        final int fillColor = CC.getColorById(R.color.bg_white);
        final int strokeColor = CC.getColorById(R.color.bg_cash);

        int itemType = helper.getItemViewType();
        switch (itemType) {
            case 1:
                // Any entity that reports type 1 must be a BackWashItem, or this cast throws
                // ClassCastException.
                final BackWashItem item = (BackWashItem) entity;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                final ImageView iv = helper.getView(R.id.iv);

                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpan(true));

                ViewUtil.showWeighted(new View[]{llLeft, tv2}, new int[]{6, 6});

                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(fillColor, strokeColor));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(fillColor, strokeColor));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // Rows where firstFlag is true are drawn in red in both columns; all other rows
                // are black.
                tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the image's layout space, so rows with and
                    // without a picture keep the same shape.
                    iv.setVisibility(View.INVISIBLE);
                }

                // A new listener is set on every bind because holders are recycled; each listener
                // captures the item from its own bind.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is checked again at click time, because imgs may have changed after
                        // the row was bound.
                        if (DataUtil.isListEmpty(item.imgs)) {
                            return;
                        }

                        // The whole image list goes to the preview, which opens on the first
                        // image, the same one shown as the thumbnail.
                        ArrayList fullUrl = UploadedImage.get(item.imgs);
                        PhotoPreview.builder()
                                .setPhotos(fullUrl)
                                .setCurrentItem(0)
                                .setShowDeleteButton(false)
                                .setPreviewOnly(true)
                                .start((Activity) contextOf(BackWashManageAdapter.this));
                    }
                });
                break;
            case 4:
                bindSimpleWrap(helper, entity);
                break;
        }
    }

    /**
     * If the entity is not a FlowWashRecord, tv1 to tv3 keep whatever text the recycled views
     * held.
     */
    private void bindSimpleWrap(BaseViewHolder helper, MultiItemEntity entity) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        if (entity instanceof FlowWashRecord) {
            FlowWashRecord tabE = ((FlowWashRecord) entity);
            tv1.setText(tabE.getBackColumn1());
            tv2.setText(tabE.getBackColumn2());
            tv3.setText(tabE.getBackColumn3());
        }

        // Only tv1 to tv3 get nonzero weights, in the ratio 2:2:3, so the third column gets the
        // largest share; text size is 14sp.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{2, 2, 3, 0, 0, 0},
                R.color.super_blue_light,
                R.color.bg_cash, 14);
    }
}
