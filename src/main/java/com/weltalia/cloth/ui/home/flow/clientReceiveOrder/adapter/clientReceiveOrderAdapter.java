/*
 * Binds a list of FlowProductDan rows into the item_dan layout and fills a separate header pane
 * held in a FrameLayout. initHeaderPart inflates the header views, and setHeaderPart later fills
 * them from a Tablizable plus the optional headerText. convert fills each row with texts chosen by
 * defaultIndex, colors it by its first flag and shows its first image as a thumbnail.
 * clickPosition holds the selected row and is cleared to -1 by reset.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class clientReceiveOrderAdapter extends BaseQuickAdapter<FlowProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * -1 means no row is selected; reset() returns the field to this value.
     */
    public int clickPosition = -1;
    /**
     * Passed to the row's column-text methods in convert, so it must be set before rows are bound
     * for the texts to match it.
     */
    public int defaultIndex;
    /**
     * Created on the first setHeaderPart call and reused afterwards, so its views always come from
     * the first FrameLayout passed in.
     */
    public BaseViewHolder headerHolder;
    public String headerText;

    public clientReceiveOrderAdapter(ArrayList<FlowProductDan> danList) {
        super(R.layout.item_dan, danList);
    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }
        // Inflates the header layout into flHeader; this must run before setHeaderPart, whose
        // getView calls look up tv1 through tvHeader inside it.
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_productionorder_header, flHeader);
    }
    @Override
    public void setHeaderPart(Tablizable displayObj, FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }
        // The holder is made before the displayObj null check, so a call with null data still
        // caches it.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(flHeader);
        }
        if (displayObj == null) {
            return;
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
        tv1.setText(displayObj.getColumn1());
        tv2.setText(displayObj.getColumn2());
        // headerText comes from setHeaderText and must be set before this call; null or empty
        // hides the title row entirely.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Weights come from getWeights, which here is an empty array, and all six header columns
        // are passed along with them.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    /**
     * Returns a new empty array on each call; setHeaderPart hands it to ViewUtil.showWeighted.
     */
    public int[] getWeights() {
        return new int[]{};
    }
    @Override
    public void convert(@NonNull BaseViewHolder helper, FlowProductDan item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        // Both column texts depend on defaultIndex, so after setDefaultIndex the rows show new
        // texts only once they are bound again.
        tv1.setText(item.column1InClientCreateTask(defaultIndex));
        tv2.setText(item.column2InClientCreateTask(defaultIndex));
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Rows whose firstFlag() is true are drawn in red in both columns, and all other rows in
        // black.
        tv1.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);

        // With images, the first one is loaded as the thumbnail. Without images the view is
        // INVISIBLE rather than GONE, so the row keeps its space and stays aligned with rows that
        // have one.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list is checked again when tapped, because the same listener is set on rows
                // without images too.
                if (DataUtil.isListEmpty(item.imgs)) {
                    return;
                }
                ArrayList<String> photos = UploadedImage.get(item.imgs);
                // Opens a read-only preview of all the row's images, starting at the first; the
                // cast means mContext must be an Activity.
                PhotoPreview.builder()
                        .setPhotos(photos)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) mContext);
            }
        });
    }

    @Override
    public void reset() {
        this.clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }
}
