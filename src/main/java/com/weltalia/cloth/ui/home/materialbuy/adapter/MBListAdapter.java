/*
 * Binds material rows into a RecyclerView through BaseMultiItemQuickAdapter and also fills a
 * header that lives outside the list. initHeaderPart must run before setHeaderPart, because
 * setHeaderPart looks up its column views inside the container that initHeaderPart inflated into.
 * setHeaderPart copies two column labels from a Tablizable and shows headerText above them when it
 * is non-empty. convert binds each MaterialDan row: it picks a red or black text colour from
 * firstFlag, shows the first image as a thumbnail, and opens a read-only preview of all images on
 * tap.
 */
package com.weltalia.cloth.ui.home.materialbuy.adapter;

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
import com.weltalia.cloth.entity.progress.MaterialDan;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class MBListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Set through setHeaderText, it takes effect only at the next setHeaderPart call.
     */
    public String headerText;
    /**
     * Created from the first container passed in and reused afterwards, so later calls with a
     * different container still update the first one's views.
     */
    public BaseViewHolder headerHolder;

    public MBListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only view type 0 is registered, matching the single case that convert handles.
        addItemType(0, R.layout.item_dan);
    }

    @Override
    public void initHeaderPart(FrameLayout headerContainer) {
        if (headerContainer == null) return;

        LayoutInflater inflater = LayoutInflater.from(headerContainer.getContext());
        // Passing the container as root attaches the inflated layout to it, which gives
        // setHeaderPart the tv1–tv6, tvHeader and llHeader1 views it looks up.
        View headerView = inflater.inflate(R.layout.item_sewmanager_header_nobtn, headerContainer);
    }

    @Override
    public void setHeaderPart(Tablizable data, FrameLayout headerContainer) {
        if (headerContainer == null) return;
        if (headerHolder == null)
            headerHolder = new BaseViewHolder(headerContainer);
        TextView tvCol1 = headerHolder.getView(R.id.tv1);
        TextView tvCol2 = headerHolder.getView(R.id.tv2);
        TextView tvCol3 = headerHolder.getView(R.id.tv3);
        TextView tvCol4 = headerHolder.getView(R.id.tv4);
        TextView tvCol5 = headerHolder.getView(R.id.tv5);
        TextView tvCol6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);
        LinearLayout llHeader1 = headerHolder.getView(R.id.llHeader1);

        tvCol1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvCol2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tvCol1.setGravity(Gravity.CENTER);
        tvCol2.setGravity(Gravity.CENTER);
        // Column 3 is blanked, and columns 1 and 2 take the data's first two columns; when data is
        // null they keep whatever text they showed before.
        tvCol3.setText("");
        if (data != null) {
            tvCol1.setText(data.getColumn1());
            tvCol2.setText(data.getColumn2());
        }
        tvCol1.getPaint().setFakeBoldText(true);
        tvCol2.getPaint().setFakeBoldText(true);

        // TextUtils.isEmpty treats null as empty, so a header text that was never set hides
        // tvHeader.
        boolean headerTextEnable = !TextUtils.isEmpty(headerText);
        if (!headerTextEnable) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tvCol1, tvCol2, tvCol3, tvCol4, tvCol5, tvCol6}, defaultWeights());

        tvCol1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvCol2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    private int[] defaultWeights() {
        return new int[]{};
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setDefaultIndex(int i) {
    }

    /**
     * Pairs view[i] with weights[i], so weights must be at least as long as view, or the loop
     * throws ArrayIndexOutOfBoundsException. Each view becomes visible; the cast requires
     * LinearLayout params, and views with no params yet are left unweighted.
     */
    public void setWeight(View[] view, int[] weights) {
        for (int i = 0; i < view.length; i++) {
            View child = view[i];
            final int weight = weights[i];
            child.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final MaterialDan material = (MaterialDan) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                View tv33 = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);
                int textColor;
                // When firstFlag is true, both text columns turn red; otherwise they are black.
                boolean redText = material.firstFlag();
                if (redText) {
                    textColor = CC.googleRed;
                } else {
                    textColor = CC.black;
                }
                tv1.setText(material.leftTextSpan());
                tv1.setTextColor(textColor);
                tv2.setText(material.getColumn2());
                tv2.setTextColor(textColor);
                tv33.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                // With at least one image, the first image's URL is loaded into iv. With none, iv
                // is made INVISIBLE rather than GONE, so it still takes up its space and the row
                // layout matches rows that have images.
                if (!DataUtil.isListEmpty(material.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, material.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // The left block and column 2 share the row's spare width in a 4:3 ratio, for
                // example 4/7 and 3/7 when neither has a base width.
                setWeight(new View[]{tv33, tv2}, new int[]{4, 3});
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The image list is checked again at tap time, and an empty list does
                        // nothing. Otherwise every image URL is previewed, starting at the first,
                        // with no delete option; the cast requires the adapter's context to be an
                        // Activity.
                        if (DataUtil.isListEmpty(material.imgs)) return;
                        final ArrayList<String> photos = UploadedImage.get(material.imgs);
                        PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
                    }
                });
                break;
        }
    }


}
