/*
 * Binds marker rows of a multi-type list and fills a separate header container. Each row of view
 * type 1 is cast to MakerItem and shown as a left text block and a right text cell, sized 8 to 5
 * by layout weight, with a thumbnail of its first image that opens a read-only photo preview when
 * tapped. initHeaderPart inflates the header layout into a FrameLayout, and setHeaderPart then
 * reads the views of that layout to fill the column texts and the optional caption. defaultIndex
 * and headerText are set from outside and are read at the next bind or header fill.
 */
package com.weltalia.cloth.ui.home.flow.markermanage.adapter;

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
import com.weltalia.cloth.entity.fabricmanagement.MakerItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MarkerManageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    /**
     * Passed to MakerItem.rightTextSpan on every bind; setDefaultIndex does not rebind, so rows
     * already on screen keep their old text until the list is refreshed.
     */
    public int defaultIndex;
    /**
     * Caption for tvHeader; when it is null or empty, setHeaderPart hides that view instead.
     */
    public String headerText;

        public MarkerManageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 1 is registered, and convert has a case for this type alone.
        addItemType(1, R.layout
                .item_dan);
    }

    /**
     * Gives the anonymous click listener in convert access to the adapter's context; the caller
     * casts the result to Activity to start the preview.
     */
    public static Context contextOf(MarkerManageAdapter adapter) {
        return adapter.mContext;
    }

    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if(frameLayout == null){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(frameLayout.getContext());
        // The container is passed as root, so the header views are attached to it directly, which
        // is where setHeaderPart later looks up tv1 to tv6 and tvHeader.
        inflater.inflate(R.layout
                .item_sewmanager_header_nobtn, frameLayout);
    }

    public void setDefaultIndex(int defaultIndex){
        this.defaultIndex = defaultIndex;
    }

    /**
     * Created on the first setHeaderPart call and reused afterwards, so its view lookups stay tied
     * to the first container passed in.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout frameLayout) {
        if(frameLayout == null){
            return;
        }
        if(headerHolder == null){
            headerHolder = new BaseViewHolder(frameLayout);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1),
                tv2 = headerHolder.getView(R.id.tv2),
                tv3 = headerHolder.getView(R.id.tv3),
                tv4 = headerHolder.getView(R.id.tv4),
                tv5 = headerHolder.getView(R.id.tv5),
                tv6 = headerHolder.getView(R.id.tv6),
                tvHeader = headerHolder.getView(R.id.tvHeader);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);


        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // tv3 is cleared on every call, while tv4 to tv6 keep the text the layout gives them.
        tv3.setText("");
        // With a null item, the first two columns keep whatever text they already had.
        if (item != null) {
            tv1.setText(item.getColumn1());
            tv2.setText(item.getColumn2());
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
            ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, emptyWeights());
            tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
            tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText){
        this.headerText = headerText;
    }

    private int[] emptyWeights(){
        return new int[]{};
    }

    /**
     * Makes every view visible and sets its LinearLayout weight from the weight at the same index,
     * so textWeights must be at least as long as views or the loop throws
     * ArrayIndexOutOfBoundsException. A view whose params are null stays visible but keeps its
     * weight, and params of another type throw ClassCastException on the cast.
     */
    public void setWeight(View[] views, int[] textWeights) {
        for(int k=0;k<views.length;k++){
            View view = views[k];
            int weight = textWeights[k];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                view.setLayoutParams(params);
            }
        }

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity source) {
        // Both colours are resolved once per bind and used for the stroke drawables of the left
        // block and the right cell.
        int white = CC.getColorById(R.color.bg_white), gray = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 1:
                // The cast assumes every entity of type 1 is a MakerItem.
                MakerItem item = (MakerItem) source;
                TextView tv1 = helper.getView(R.id.tv1),
                        tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                tv2.setText(item.rightTextSpan(defaultIndex));
                tv1.setText(item.leftTextSpan());
                llLeft.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, gray));
                tv2.setBackgroundDrawable(ViewUtil.createStrokeDrawable(white, gray));
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Both colours are set on every bind because recycled holders would otherwise keep
                // the red of an earlier flagged row.
                tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
                // With images, the first one's fullUrl is loaded into iv. Without images, iv
                // becomes INVISIBLE rather than GONE, so it keeps its space and the rows stay
                // aligned.
                if (!DataUtil.isListEmpty(item.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                }else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // A new listener is attached on each bind so that it captures this row's item. It
                // checks imgs again at click time and previews all of them from the first, with no
                // delete button.
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DataUtil.isListEmpty(item.imgs)) return;
                        ArrayList ests = UploadedImage.get(item.imgs);
                        PhotoPreview.builder().setPhotos(ests).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) contextOf(MarkerManageAdapter.this));
                    }
                });
                // With widths left to the weights, the left block takes 8/13 (about 62%) of the
                // row and the right cell 5/13 (about 38%).
                setWeight(new View[]{llLeft, tv2}, new int[]{8, 5});
                break;
            }
    }
}
