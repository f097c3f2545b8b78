/*
 * Binds a list of multi-type entries to rows, rendering only view type 0 as a progress entry with
 * a left text block, a second column and an optional thumbnail that opens a read-only photo
 * preview. It also supplies a fixed header: initHeaderPart inflates the header layout into a
 * container, then setHeaderPart fills it from a Tablizable event and the headerText field.
 * setHeaderText must therefore be called before setHeaderPart for the title to appear. Header and
 * rows both give their first two cells weights of 4 and 3, so the columns line up.
 */
package com.weltalia.cloth.ui.home.processmanagement.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.weltalia.cloth.entity.progress.ProgressDan;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PMListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {
    /**
     * Null or empty hides the title line in the header; any other value is shown.
     */
    public String headerText ;

    public PMListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only type 0 gets a layout; entries of any other type reach the default branch of convert
        // and bind nothing.
        addItemType(0, R.layout.item_dan);
    }

    /**
     * The click listener uses this to reach the adapter's context and casts it to Activity, so the
     * adapter must be attached from an Activity.
     */
    public static Context contextOf(PMListAdapter adapter) {
        return adapter.mContext;
    }

    public void setDefaultIndex(int i) {

    }

    @Override
    public void initHeaderPart(FrameLayout rootLayout) {
        // A null container skips inflation, and setHeaderPart does nothing for a null container
        // either.
        if (rootLayout != null) {
            LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, rootLayout);
        }
    }

    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable event, FrameLayout headerXrootLayout) {
        if (headerXrootLayout != null) {
            // The holder wraps the first container passed and is reused afterwards, so later
            // lookups always hit that first container's views.
            if (headerHolder == null) {
                headerHolder = new BaseViewHolder(headerXrootLayout);
            }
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
            tvHeader.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            tv1.setGravity(Gravity.CENTER);
            tv2.setGravity(Gravity.CENTER);
            tv3.setText("");
            // With a null event, tv1 and tv2 keep whatever text they already held.
            if (event!=null){
                tv1.setText(event.getColumn1());
                tv2.setText(event.getColumn2());
            }
            tv1.getPaint().setFakeBoldText(true);
            tv2.getPaint().setFakeBoldText(true);


            // A non-empty title is drawn in black on a white background; otherwise it is removed
            // from the layout.
            if (TextUtils.isEmpty(headerText)) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setText(headerText);
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setTextColor(CC.black);
                llHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            }

            // Weights 4,3,0,0,0,0 give the first two cells the same 4:3 split that convert applies
            // to each row.
            ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWeights());
            tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
    /**
     * Each view is made visible and gets the weight at the same index, so the weight array must be
     * at least as long as the views array. The cast requires LinearLayout params, and a view
     * without params keeps its current size.
     */
    public void setWeight(View[] views, int[] weight) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weight[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
        }
    }

    private int[] defaultWeights() {
        return new int[]{4,3,0, 0, 0, 0};
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                ProgressDan dan = (ProgressDan) item;
                // The local names are shifted: tv2 holds the view with id tv1, and tv3 the view
                // with id tv2.
                TextView tv2 = helper.getView(R.id.tv1);
                TextView tv3 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                // A first-flagged entry draws both columns in red; all others use black.
                int color = dan.firstFlag() ? CC.googleRed : CC.black;
                tv2.setText(dan.leftTextSpan());
                tv2.setTextColor(color);
                tv3.setText(dan.getColumn2SpannableString(color));
                llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv2.setGravity(Gravity.CENTER | Gravity.LEFT);
                // Only the first image becomes the thumbnail. INVISIBLE rather than GONE keeps its
                // space, so rows without images stay aligned.
                if (!DataUtil.isListEmpty(dan.imgs)){
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext,dan.imgs.get(0).fullUrl(),iv,true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }
                // llLeft takes four sevenths and tv3 three sevenths of the row, matching the
                // header's 4:3 columns.
                setWeight(new View[]{llLeft, tv3}, new int[]{4,3});
                // A new listener is set on each bind and replaces the old one on a recycled view,
                // so a tap always refers to this row's entry.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image list is checked again at tap time because it may have been
                        // emptied after binding.
                        if (DataUtil.isListEmpty(dan.imgs)){
                            return;
                        }
                        ArrayList<String> photos = UploadedImage.get(dan.imgs);

                        // Opens on the first photo, with no delete button and in preview-only
                        // mode.
                        PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true)
                                .start((Activity) contextOf(PMListAdapter.this));
                    }
                });
                break;
            default:
                break;
        }
    }


}
