/*
 * Binds a single-layout list of ProductDan packs. Each row shows a styled left text and a detail
 * line of dates and quantities. It also shows a first-image thumbnail that opens a read-only photo
 * preview, and its text turns red when firstFlag() is set. displayMode, set through
 * setDefaultIndex, chooses whether the detail line shows the pack start or end time and which
 * label the header's second column gets, so rows and header should be refreshed together after
 * changing it. The header is inflated by initHeaderPart and then bound by setHeaderPart through a
 * holder cached on first use; it binds no click handlers.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement.adapter;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

@SuppressWarnings("ALL")
public class StartPackDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Last tapped position, or -1 for none; setClickPosition stores it without notifying any row.
     */
    public int clickPosition = -1;
    public String headerText;

    /**
     * Every row uses this one layout.
     */
    public StartPackDanAdapter(ArrayList<ProductDan> data) {
        super(R.layout.item_dan_packmanager_sew_without_ucb, data);
    }

    @Override
    public void convert(final @NonNull BaseViewHolder holder, final ProductDan pd) {
        TextView tv2, tv3;
        LinearLayout llLeft;
        ImageView iv;


        tv2 = holder.getView(R.id.tv2);
        tv3 = holder.getView(R.id.tv3);
        llLeft = holder.getView(R.id.llLeft);
        iv = holder.getView(R.id.iv);


        // The left text arrives ready-built from leftTextSpanInPackSalary() and is set as is.
        tv3.setText(pd.leftTextSpanInPackSalary());

        String foo;
        // displayMode 1 puts packStartTime in the third slot and any other value puts packEndTime
        // there; delivery date, issue date, pack quantity and cut quantity are the same in both
        // branches.
        if (displayMode == 1) {
            foo = pd.deliveryDate + StringFogRuntime.b(new byte[]{}) + pd.issuedDate + StringFogRuntime.b(new byte[]{})
                    + pd.packStartTime + StringFogRuntime.b(new byte[]{}) + pd.packQty + StringFogRuntime.b(new byte[]{}) + pd.cutQty;
        } else {
            foo = pd.deliveryDate + StringFogRuntime.b(new byte[]{}) + pd.issuedDate + StringFogRuntime.b(new byte[]{})
                    + pd.packEndTime + StringFogRuntime.b(new byte[]{}) + pd.packQty + StringFogRuntime.b(new byte[]{}) + pd.cutQty;
        }


        tv2.setText(foo);


        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // INVISIBLE rather than GONE keeps the thumbnail's space when there are no images.
        if (!DataUtil.isListEmpty(pd.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, pd.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);

        } else {
            iv.setVisibility(View.INVISIBLE);
        }


        tv2.setTextColor(pd.firstFlag() ? CC.googleRed : CC.black);
        tv3.setTextColor(pd.firstFlag() ? CC.googleRed : CC.black);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens all image URLs in stored order, starting at the first, in preview-only
                // mode; mContext must be an Activity.
                if (DataUtil.isListEmpty(pd.imgs)) {
                    return;
                }
                ArrayList<String> selectedPhotos = StartPackDanAdapter.this.get(pd.imgs);
                PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });

    }

    /**
     * Maps images to full URLs in order; a null list throws, so the caller checks isListEmpty
     * first.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> list) {
        ArrayList<String> imgList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            imgList.add(list.get(i).fullUrl());
        }
        return imgList;
    }

    public int[] getWeights() {

        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        // Inflates the header layout into the frame; setHeaderPart finds its views there
        // afterwards.
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameLayout);
    }

    public BaseViewHolder headerViewHolder;

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        // Built from the first non-null frame and reused, so later calls bind that first frame's
        // views.
        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(frameLayout);
        }
        TextView tv1 = headerViewHolder.getView(R.id.tv1);
        TextView tv2 = headerViewHolder.getView(R.id.tv2);
        TextView tv3 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);
        TextView tvHeader = headerViewHolder.getView(R.id.tvHeader);
        LinearLayout llHeader = headerViewHolder.getView(R.id.llHeader1);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        // The second header label follows the same displayMode test as the rows, so the column
        // title matches the time shown beneath it.
        String leftText = (displayMode == 1) ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{});
        tv2.setText(leftText);

        // Without header text, the whole llHeader1 row is hidden.
        if (TextUtils.isEmpty(headerText)) {
            llHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            llHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            llHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }


        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }

    public void setHeaderText(String tips) {
        this.headerText = tips;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Defaults to 0, so rows show packEndTime until setDefaultIndex(1) is called.
     */
    public int displayMode;//0 last text show endPackTime  1 show startPackTime

    /**
     * It sets displayMode and notifies nothing, so rows must be rebound and setHeaderPart called
     * again for the change to show.
     */
    public void setDefaultIndex(int index) {
        displayMode = index;
    }
}
