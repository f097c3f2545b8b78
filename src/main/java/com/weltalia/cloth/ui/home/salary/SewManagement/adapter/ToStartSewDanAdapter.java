/*
 * Shows a list of ProductDan orders waiting to start sewing, each row with a checkbox, a thumbnail
 * and a line of dates and quantities, under a header with a title strip and an action label.
 * initHeaderPart inflates the header layout into a FrameLayout, and setHeaderPart then fills it,
 * so headerText must be set before setHeaderPart for the strip to show. Row checkboxes flip the
 * selected flag stored on each ProductDan. The header action gathers the flagged items and passes
 * them to the listener's onConfirm. Row taps record the tapped index in clickPosition and ask the
 * listener to build a bottom menu.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.adapter;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;

public class ToStartSewDanAdapter extends BaseQuickAdapter<ProductDan, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Cached holder for the header. It is built from the first FrameLayout passed to setHeaderPart
     * and reused on every later call, even if a different layout is passed.
     */
    public BaseViewHolder headerViewHolder;
    /**
     * Index of the last tapped row, or -1 when none. reset returns it to -1, and nothing in this
     * class redraws the list after it changes.
     */
    public int clickPosition = -1;
    public int defaultIndex;
    /**
     * Title for the header strip. Null or empty hides the strip on the next setHeaderPart call.
     */
    public String headerText;
    /**
     * Receives menu-build and confirm events. Every call site checks it for null, so leaving it
     * unset makes taps do nothing instead of failing.
     */
    public OnMultipleItemClick itemClickListener;

    public ToStartSewDanAdapter(ArrayList<ProductDan> list) {
        super(R.layout.item_dan_packmanager_new, list);
    }

    /**
     * Column weights handed to ViewUtil.showWeighted for the six header cells; the array is empty
     * here.
     */
    public int[] getWeights() {
        return new int[]{};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        // A missing container is ignored, so the header stays empty instead of failing.
        if (headerPart == null) {
            return;
        }
        Context context = headerPart.getContext();
        LayoutInflater.from(context).inflate(R.layout.item_sewmanager_header_tostart, headerPart);
    }

    public void setItemClickListener(OnMultipleItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void reset(){
        this.clickPosition=-1;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    @Override
    public void setHeaderPart(Tablizable headField, FrameLayout headPart) {
        if (headPart == null) {
            return;
        }
        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(headPart);
        }
        TextView tv1 = headerViewHolder.getView(R.id.tv1);
        TextView tv2 = headerViewHolder.getView(R.id.tv2);
        TextView tv3 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);
        TextView tvHeader = headerViewHolder.getView(R.id.tvHeader);
        LinearLayout llHeader = headerViewHolder.getView(R.id.llHeader1);
        TextView orderQty = (TextView) headerViewHolder.getView(R.id.tvHeaderOperate);
        // Only the first two header cells get size, centring, bold and background. The other
        // header cells keep their layout defaults apart from the weighting below.
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        String column2 = StringFogRuntime.b(new byte[]{});
        tv2.setText(column2);
        // The operate label is forced visible and red so the batch action shows whatever the
        // layout default is.
        orderQty.setVisibility(View.VISIBLE);
        orderQty.setText(StringFogRuntime.b(new byte[]{}));
        orderQty.setTextColor(CC.googleRed);
        // The selection is built from mData at tap time, so it reflects every checkbox flip made
        // before the tap. With nothing ticked, onConfirm gets an empty list, and the instanceof
        // check skips any entry that is not a ProductDan.
        orderQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductDan> selectDans = new ArrayList<>();
                for (MultiItemEntity multiItemEntity : mData) {
                    if (multiItemEntity instanceof ProductDan) {
                        ProductDan productDan = (ProductDan) multiItemEntity;
                        if (productDan.isSelected()) {
                            selectDans.add(productDan);
                        }

                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onConfirm(selectDans);
                }
            }
        });
        tv2.setText(column2);
        // TextUtils.isEmpty treats null and empty alike. The strip is therefore hidden both before
        // any text is set and after the text is cleared with an empty string.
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

    public void setHeaderText(String header) {
        this.headerText = header;
    }

    /**
     * Binds one row. RecyclerView reuses row views, so every view state here, including the
     * checkbox state and all listeners, is set again from the item on each call; a recycled row
     * never keeps another item's values.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductDan item) {
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        LinearLayout llLeft = helper.getView(R.id.llLeft);
        ImageView iv = helper.getView(R.id.iv);
        UnClickCheckBox ucb = helper.getView(R.id.ucb);
        tv3.setText(item.leftTextSpanInSewSalary());
        // Joins deliveryDate, issuedDate, cutTime, cutQty and orderQty in that order with fixed
        // separators between them. Following Java string concatenation, a null field appears as
        // the text null.
        String tv2Text = item.deliveryDate + StringFogRuntime.b(new byte[]{}) + item.issuedDate + StringFogRuntime.b(new byte[]{})
                + item.cutTime + StringFogRuntime.b(new byte[]{}) + item.cutQty + StringFogRuntime.b(new byte[]{}) + item.orderQty;
        ucb.setVisibility(View.VISIBLE);
        ucb.setChecked(item.isSelected());
        // The click flips the item's own flag and then copies it back to the box, so the item
        // stays the single source that the header action reads. The checked state survives
        // scrolling because each bind restores it from the item.
        ucb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelected(!item.isSelected());
                ucb.setChecked(item.isSelected());
            }
        });
        tv2.setText(tv2Text);
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Only the first image is loaded as the thumbnail. With no images the view is made
        // INVISIBLE rather than GONE, so the row keeps its space.
        if (!DataUtil.isListEmpty(item.imgs)) {
            iv.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, item.imgs.get(0).fullUrl(), iv, true);
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
        // Rows whose firstFlag is true show the date line in red and all others in black. Setting
        // the colour in both cases clears any colour left on a recycled view.
        tv2.setTextColor(item.firstFlag() ? CC.googleRed : CC.black);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview opens on the first image, preview-only with delete disabled.
                // mContext must be an Activity for the cast to succeed.
                if (DataUtil.isListEmpty(item.imgs)) return;
                ArrayList<String> photos = UploadedImage.get(item.imgs);
                PhotoPreview.builder().setPhotos(photos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index comes from indexOf, so it is the first equal entry, or -1 if the item
                // is no longer in mData. A new menu builder is created on each tap and handed to
                // the listener to fill.
                setClickPosition(mData.indexOf(item));
                if (itemClickListener != null) {
                    BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                    itemClickListener.onItemMenuBuild(item, builder);
                }
            }
        });
    }
}
