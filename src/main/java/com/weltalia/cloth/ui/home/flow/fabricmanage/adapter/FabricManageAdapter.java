/*
 * Shows FabricItem rows, with two bordered text cells and a thumbnail that opens a read-only photo
 * preview. As a HeaderIndependent, it also fills a header placed in a separate FrameLayout.
 * initHeaderPart inflates the header views, and setHeaderPart fills them. setHeaderPart must come
 * second because it looks up views that only exist after the inflate. defaultIndex selects the
 * right-cell text on the next bind, and headerText controls whether a header title line appears.
 */
package com.weltalia.cloth.ui.home.flow.fabricmanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.FabricItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FabricManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {
    /**
     * This value is read in convert, so a change shows only on rows bound afterwards.
     */
    public int defaultIndex;
    /**
     * The holder is created on the first setHeaderPart call and reused after that. Later calls
     * keep updating the views found in the first FrameLayout they were given.
     */
    public BaseViewHolder headerHolder;
    /**
     * A null or empty value hides tvHeader on the next setHeaderPart call.
     */
    public String headerText;

    public FabricManageAdapter(List<MultiItemEntity > data) {
        super(data);
        // Only type 1 has a layout, and convert binds nothing for other types.
        this.addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(final FrameLayout llTabName) {
        if (llTabName == null) {
            return;
        }

        // With a parent given, inflate attaches the header layout as a child of llTabName.
        // setHeaderPart later finds tv1 to tv6 and tvHeader inside it.
        LayoutInflater.from(llTabName.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, llTabName);
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable column, FrameLayout llTabName) {
        if (llTabName == null) {
            return;
        }

        if(headerHolder == null) headerHolder = new BaseViewHolder(llTabName);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // Only tv1 and tv2 carry column titles, and tv3 is blanked.
        tv3.setText("");

        // With a null column, tv1 and tv2 keep whatever text they already had.
        if (column != null) {
            tv1.setText(column.getColumn1());
            tv2.setText(column.getColumn2());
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

        TextView[] tvArray = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // The six header cells are passed with an empty weight array.
        ViewUtil.showWeighted(tvArray, emptyIntArray());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Both colors are looked up again on every bind.
        final int colorStroke = CC.getColorById(R.color.bg_cash);
        final int colorFill = CC.getColorById(R.color.bg_white);

        if (helper.getItemViewType() == 1) {
            final FabricItem fabricItem = (FabricItem) item;
            TextView tv1 = helper.getView(R.id.tv1);
            TextView tv2 = helper.getView(R.id.tv2);
            LinearLayout llLeft = helper.getView(R.id.llLeft);

            ImageView iv = helper.getView(R.id.iv);

            // The right cell's text depends on defaultIndex.
            tv2.setText(fabricItem.rightTextSpan(defaultIndex));
            tv1.setText(fabricItem.leftTextSpan());

            llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorFill, colorStroke));
            tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(colorFill, colorStroke));

            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // A single flag turns both cells red or black together.
            tv1.setTextColor(fabricItem.provideFirstFlag() ? CC.googleRed : CC.black);
            tv2.setTextColor(fabricItem.provideFirstFlag() ? CC.googleRed : CC.black);


            // Only the first image is loaded as the thumbnail. Without images the view becomes
            // INVISIBLE, not GONE, so it still takes up its space in the row.
            if (!DataUtil.isListEmpty(fabricItem.imgs)) {
                iv.setVisibility(View.GONE);
                GlideUtils.loadInsideImage(mContext, fabricItem.imgs.get(0).fullUrl(), iv, true);
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.INVISIBLE);
            }

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is checked again at tap time, so the preview uses the item's images
                    // as they are then.
                    if (DataUtil.isListEmpty(fabricItem.imgs)) {
                        return;
                    }

                    // The preview opens on the first photo, with deleting turned off. Casting
                    // mContext requires the adapter to have been given an Activity context.
                    final ArrayList<String> screenshots = UploadedImage.get(fabricItem.imgs);
                    PhotoPreview.builder()
                            .setPhotos(screenshots)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) mContext);
                }
            });
        }
    }

    /**
     * A new empty array is returned on each call.
     */
    private int[] emptyIntArray() {
        return new int[]{};
    }
}
