/*
 * Adapter that draws the inventory list as two-column rows with an optional thumbnail, plus a
 * header managed apart from the rows. initHeaderPart inflates the header layout into the given
 * frame. setHeaderPart fills the first two header columns from a Tablizable row through one cached
 * view holder and clears the third. Each type-1 row is an InventoryModel whose two columns fill a
 * left block and a right cell weighted 4 to 3. When the row has images, the first one loads into
 * the thumbnail, and tapping it opens a read-only preview of all of them.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.adapter;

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
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class InventoryListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    public BaseViewHolder headerHolder;

    public String headerText;

    public InventoryListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 is registered, with the item_dan layout; convert draws nothing for
        // other types.
        this.addItemType(1, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) return;
        LayoutInflater inflater = LayoutInflater.from(headerLayout.getContext());
        inflater.inflate(R.layout.item_sewmanager_header_nobtn, headerLayout);
    }

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerLayout) {
        if (headerLayout == null) return;
        // Cached on first use, so later calls keep updating the views of the first frame passed
        // in.
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);


        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader = headerHolder.getView(R.id.llHeader1);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // The third header column is blanked, since only two columns come from data.
        tv3.setText("");

        // With null data the first two header cells keep their previous text.
        if (data != null) {
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // The caption shows only when headerText is non-empty, and then the llHeader1 row, not the
        // caption itself, gets the white background.
        if (TextUtils.isEmpty(this.headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(this.headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderStyles());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] getHeaderStyles() {
        return new int[]{};
    }

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * Makes each view visible and sets its LinearLayout weight from the matching entry; values
     * must be at least as long as views, and views without layout params keep their old weight.
     */
    public void setWeight(View[] views, int[] values) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = values[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                view.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        final int type = baseViewHolder.getItemViewType();
        if (type == 1) {
            // The cast requires every type-1 item to be an InventoryModel.
            final InventoryModel data = (InventoryModel) multiItemEntity;
            final TextView tv1 = baseViewHolder.getView(R.id.tv1);
            final TextView tv2 = baseViewHolder.getView(R.id.tv2);
            LinearLayout llLeft = baseViewHolder.getView(R.id.llLeft);
            final ImageView iv = baseViewHolder.getView(R.id.iv);
            tv1.setText(data.getColumn1());
            tv2.setText(data.getColumn2());
            llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv1.setGravity(Gravity.CENTER | Gravity.LEFT);
            tv1.setTextColor(CC.black);
            tv2.setTextColor(CC.black);
            // A row without images keeps the thumbnail INVISIBLE rather than GONE, so it still
            // takes its space in the layout.
            if (DataUtil.isListEmpty(data.images)){
                iv.setVisibility(View.INVISIBLE);
            }else {
                iv.setVisibility(View.GONE);
                // Only the first image is loaded as the thumbnail, from its full URL.
                GlideUtils.loadInsideImage(mContext,data.images.get(0).fullUrl(),iv,true);
                iv.setVisibility(View.VISIBLE);
            }
            // The left block and the right cell share the row's spare width 4:3; for example,
            // 700px of spare width splits into 400px and 300px.
            setWeight(new View[]{llLeft, tv2}, new int[]{4, 3});

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again on tap because the listener reads data.images when clicked,
                    // not when the row was bound.
                    if (DataUtil.isListEmpty(data.images)){
                        return;
                    }
                    // All of the item's images are previewed, starting at the first, with deleting
                    // turned off; mContext must be an Activity for the cast to succeed.
                    ArrayList<String> paths = UploadedImage.get(data.images);
                    PhotoPreview.builder()
                            .setPhotos(paths)
                            .setCurrentItem(0)
                            .setShowDeleteButton(false)
                            .setPreviewOnly(true)
                            .start((Activity) InventoryListAdapter.this.mContext);
                }
            });
        }
    }
}
