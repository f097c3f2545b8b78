/*
 * Binds ProductDan rows into the item_dan layout for a BaseQuickAdapter list. convert fills two
 * text lines and a thumbnail for each row, and a tap on the thumbnail opens a read-only photo
 * preview. The header is handled separately through HeaderIndependent: initHeaderPart inflates the
 * header layout into the given FrameLayout, and setHeaderPart then styles it and shows headerText
 * if one was set. setClickPosition, reset and getFillColor1 share clickPosition, so when
 * tablizeViews1 paints cell backgrounds, the row at that position gets the highlight color.
 */
package com.weltalia.cloth.adapter.basic;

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
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ProductDanListAdapter extends
        BaseQuickAdapter<ProductDan, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {


    /**
     * Built on the first setHeaderPart call and reused afterwards, so later calls look up views on
     * the same header.
     */
    private BaseViewHolder headerViewHolder;
    private String headerText;
    private int defaultIndex;
    /**
     * Adapter position of the highlighted row; -1 means none, because no adapter position is
     * negative.
     */
    private int clickPosition = -1;


    public ProductDanListAdapter(ArrayList<ProductDan> beans) {
        super(R.layout.item_dan, beans);
    }


    /**
     * Returns a color resource id, not a color int: DataUtil's highlight when position equals
     * clickPosition, otherwise white. The item is not read. Example: with clickPosition 3,
     * position 3 gets the highlight and position 4 gets white.
     */
    public int getFillColor1(ProductDan item, int position) {

        if (position == clickPosition) {
            return DataUtil.getDefaultBackgroundColor();
        }

        return R.color.bg_white;
    }

    /**
     * Gives the same stroke color resource for every item; the item is not read.
     */
    public int getStrokeColor1(ProductDan item) {


        return R.color.bg_cash;
    }

    /**
     * Maps each UploadedImage to its fullUrl, keeping list order; an empty list gives an empty
     * result. The photo preview takes these strings.
     */
    public ArrayList<String> get(ArrayList<UploadedImage> imgs) {

        ArrayList<String> result = new ArrayList<>();

        for (int i = 0; i < imgs.size(); i++) {
            result.add(imgs.get(i).fullUrl());
        }
        return result;

    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan item) {

        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        LinearLayout llLeft = helper.getView(R.id.llLeft);

        ImageView iv = helper.getView(R.id.iv);


        // First line: client name, style number, then big and sub class joined by DataUtil's
        // default separator; the parts are joined by separator strings from StringFogRuntime.
        tv1.setText(item.clientName + StringFogRuntime.b(new byte[]{}) + item.styleNo + StringFogRuntime.b(new byte[]{})
                + DataUtil.concatWithDefaultSeparator(item.bigClassName,
                item.subClassName));

        // Second line: task number, issued date, delivery date and order quantity, in that order.
        tv2.setText(item.taskNo + StringFogRuntime.b(new byte[]{}) + item.issuedDate + StringFogRuntime.b(new byte[]{})
                + item.deliveryDate + StringFogRuntime.b(new byte[]{}) + item.orderQty);

        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

        tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        // Only the first image is used as the thumbnail. With no images the view becomes INVISIBLE
        // rather than GONE, so it keeps its space and the row layout does not shift.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(this.mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }


        // The listener is set on every bind, which replaces the one a recycled row had, so it
        // always refers to the current item. The empty check is repeated because the listener is
        // attached even when the row has no images.
        iv.setOnClickListener(view -> {

            if (DataUtil.isListEmpty(item.imgs))
                return;
            ArrayList<String> list = get(item.imgs);
            // The cast requires mContext to be an Activity; any other context throws
            // ClassCastException when the thumbnail is tapped.
            PhotoPreview.builder().setPhotos(list)
                    .setCurrentItem(0)
                    .setShowDeleteButton(false)
                    .setPreviewOnly(true)
                    .start((Activity) mContext);

        });


    }


    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout headerView) {

        // With no header container there is nothing to style.
        if (headerView == null) return;

        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(headerView);
        }
        TextView tv1 = (TextView) headerViewHolder
                .getView(R.id.tv1);
        TextView tv2 = (TextView) headerViewHolder.getView(R.id.tv2);
        TextView tv3 = (TextView) headerViewHolder.getView(R.id.tv3);
        TextView tv4 = (TextView) headerViewHolder.getView(R.id.tv4);
        TextView tv5 = (TextView) headerViewHolder.getView(R.id.tv5);
        TextView tv6 = (TextView) headerViewHolder.getView(R.id.tv6);
        TextView tvHeader = (TextView) headerViewHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // The first two header cells get set captions, bold and centered at 13sp; tv3 to tv6 keep
        // their inflated text.
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        tv2.setText(StringFogRuntime.b(new byte[]{}));


        // A null or empty headerText hides the title row completely instead of showing a blank
        // bar.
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


        // The six columns are sized by the weights from getWeights, matched to the views by index.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4,
                tv5, tv6}, getWeights());


        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


    }


    /**
     * Takes effect on the next setHeaderPart call; nothing is redrawn here.
     */
    public void setHeaderText(String s) {
        headerText = s;
    }


    public int[] getWeights() {

        return new int[]{

        };
    }

    @Override
    public void initHeaderPart(FrameLayout headerView) {
        if (headerView == null) return;
        // Inflates the layout attached to headerView, so setHeaderPart can find tv1 to tv6 and
        // tvHeader inside it; this must run before setHeaderPart.
        LayoutInflater.from(headerView.getContext()).inflate(R.layout.item_productionorder_header, headerView);
    }

    /**
     * Gives each view a stroked background built from the fill and stroke resources, which are
     * resolved through the application context. Views and weights are matched by index.
     */
    public void tablizeViews1(View[] views, int[] weights, ProductDan bean, int position) {

        for (int i = 0; i < views.length; i++) {

            View view = views[i];

            int weight = weights[i];

            // A column with zero weight keeps its current background.
            if (weight == 0) continue;


            int fillColor1 = getFillColor1(bean, position);
            int strokeColor1 = getStrokeColor1(bean);
            view.setBackground
                    (ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(fillColor1), 1,
                            DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(strokeColor1)));
        }


    }

    public void setDefaultIndex(int position) {
        this.defaultIndex = position;
    }

    @Override
    public void setClickPosition(int positon) {
        // Only changes the color chosen on later rebinds; this setter does not notify the adapter.
        this.clickPosition = positon;
    }

    @Override
    public void reset() {
        // Returns to -1, so getFillColor1 highlights no row.
        this.clickPosition = -1;
    }


    public int getClickPosition() {
        return clickPosition;
    }
}
