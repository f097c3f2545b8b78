/*
 * Binds a two-type list of pack rows. Type-0 rows show a ProductDan with an optional image
 * thumbnail and, when defaultIndex is 0, a selection checkbox. Type-2 rows show a ProductDanCut as
 * three weighted, stroked table cells. Selection state lives on each ProductDan, and the header's
 * two action buttons collect the ticked ones from mData in list order and hand them to the
 * OnMultipleItemClick listener. Row taps go through setClickPosition, which rebinds the old and
 * new rows so the background chosen in convert follows the tapped row. The header is built in two
 * steps: initHeaderPart inflates its layout into a FrameLayout, then setHeaderPart binds it
 * through a cached holder.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanCut;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

@SuppressWarnings("ALL")
public class PackToMakeProcessAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {

    /**
     * Receives item menu requests and the selected-pack lists; every call site checks it for null,
     * so leaving it unset quietly disables those actions.
     */
    public OnMultipleItemClick itemClickListener;
    /**
     * Adapter position of the last tapped row, or -1 for none; convert compares it with each
     * holder's layout position to pick the cell background.
     */
    public int clickPosition = -1;
    /**
     * Null or empty hides the whole llHeader1 row in setHeaderPart.
     */
    public String headerText;
    /**
     * 0 shows the selection checkbox on type-0 rows and any other value hides it; it is read only
     * in convert, so it takes effect when rows are next bound.
     */
    public int defaultIndex;//默认视图

    public void setItemClickListener(OnMultipleItemClick itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps item type 0 to the pack-row layout and type 2 to the cut-table layout; convert casts
     * type-0 items to ProductDan and type-2 items to ProductDanCut, so each item's type must match
     * its class.
     */
    public PackToMakeProcessAdapter(List<MultiItemEntity> dataList) {
        super(dataList);
        addItemType(0, R.layout.item_dan_packmanager_new);
        addItemType(2, R.layout.item_cash_wrap_simply_min23_padding0);
    }

    @Override
    public void convert(final @NonNull BaseViewHolder holder, final MultiItemEntity item) {
        TextView tv2, tv3;
        LinearLayout llLeft;
        ImageView iv;
        UnClickCheckBox ucb;
        View vLine;
        LinearLayout ll1;
        TextView tv1, tv4, tv5, tv6;

        // A colour resource id, resolved later in applyCellStyle and used only by type-2 rows;
        // with clickPosition 4, the row at layout position 4 gets the default background and every
        // other row the light blue.
        int backgroundColor = holder.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.super_blue_light;
        switch (holder.getItemViewType()) {
            case 0:
                ProductDan pd = (ProductDan) item;
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                llLeft = holder.getView(R.id.llLeft);
                iv = holder.getView(R.id.iv);
                ucb = holder.getView(R.id.ucb);

                // Title line: client name, style number and style name, joined by strings from
                // StringFogRuntime.b.
                String foo = pd.clientName + StringFogRuntime.b(new byte[]{}) + pd.styleNo + StringFogRuntime.b(new byte[]{}) + pd.stylName;
                tv3.setText(foo);


                // Detail line: task number, issue date and order quantity, joined the same way.
                String bar = pd.taskNo + StringFogRuntime.b(new byte[]{}) + pd.issuedDate + StringFogRuntime.b(new byte[]{}) + pd.orderQty;
                // The checkbox mirrors pd.isSelected() on each bind, and a click toggles the flag
                // on the entity itself, so a recycled view never shows another row's tick.
                if (defaultIndex == 0) {
                    ucb.setVisibility(View.VISIBLE);
                    ucb.setChecked(pd.isSelected());
                    ucb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            pd.setSelected(!pd.isSelected());
                            ucb.setChecked(pd.isSelected());
                        }
                    });
                } else {
                    ucb.setVisibility(View.GONE);
                }
                tv2.setText(bar);
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), bar);

                Logger.logInfo(StringFogRuntime.b(new byte[]{}), foo);

                llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tv3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

                // The thumbnail is the first image; INVISIBLE rather than GONE keeps its space
                // when there are none, so the row has the same layout with or without an image.
                if (!DataUtil.isListEmpty(pd.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, pd.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }

                // Rows whose firstFlag() is true are drawn in red.
                tv2.setTextColor(pd.firstFlag() ? CC.googleRed : CC.black);
                tv3.setTextColor(pd.firstFlag() ? CC.googleRed : CC.black);

                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview lists every image URL in stored order and opens at the
                        // first; mContext must be an Activity for the cast to succeed.
                        if (DataUtil.isListEmpty(pd.imgs)) {
                            return;
                        }
                        ArrayList<String> selectedPhotos = PackToMakeProcessAdapter.this.get(pd.imgs);
                        PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(0).setShowDeleteButton(false).setPreviewOnly(true).start((Activity) mContext);
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mData.indexOf returns the first equal item's index; if it returns -1, no
                        // row is rebound for the new position.
                        setClickPosition(mData.indexOf(item));
                        if (itemClickListener != null) {
                            // A fresh builder per tap is handed to the listener to fill; the
                            // adapter does nothing more with it.
                            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                            itemClickListener.onItemMenuBuild(item, builder);
                        }
                    }
                });
                break;
            case 2:
                ProductDanCut pdc = (ProductDanCut) item;
                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                ll1 = holder.getView(R.id.ll1);
                vLine = holder.getView(R.id.vLine);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.getPaint().setFakeBoldText(false);
                tv2.getPaint().setFakeBoldText(false);
                tv3.getPaint().setFakeBoldText(false);

                tv1.setText(pdc.getColumn1());
                tv2.setText(pdc.getColumn2());
                tv3.setText(pdc.getColumn3());

                // applyCellStyle strokes and sizes only the cells with a non-zero weight, here
                // tv1–tv3. setWeight then makes all six visible, and tv4–tv6 get weight 0, so they
                // take no share of the spare width.
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights(), backgroundColor, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights());

                // Must follow applyCellStyle: these 13 sp sizes replace the 15 sp it has just set.
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


                ll1.setMinimumHeight(DeviceUtil.dpToPx(10));
                // Type-2 rows only move the highlight; they build no menu.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));

                    }
                });

                break;
            default:
        }
    }

    /**
     * One weight per cell tv1–tv6; setWeight and applyCellStyle index it by view position, so it
     * must be at least as long as the view array.
     */
    private int[] getDefaultWeights() {
        return new int[]{5, 5, 5, 0, 0, 0};
    }

    private float getContentTextSize() {
        return 15;
    }

    /**
     * Maps images to their full URLs in order. An empty list gives an empty result and a null list
     * throws, which is why both callers check isListEmpty first.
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
        // Inflates the header layout as a child of the frame; setHeaderPart later finds its views
        // through that frame.
        if (frameLayout == null) {
            return;
        }
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_sewmanager_emptyview, frameLayout);
    }

    public BaseViewHolder headerViewHolder;

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        // The holder is built from the first non-null frame and reused afterwards, so later calls
        // bind the views of that first frame.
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
        TextView tv = headerViewHolder.getView(R.id.tvHeaderOperate);
        TextView tvAll = headerViewHolder.getView(R.id.tvHeaderOperate1);
        // tvHeaderOperate is hidden here and shown again further down with its confirm handler.
        tv.setVisibility(View.GONE);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv1.setText(StringFogRuntime.b(new byte[]{}));
        String tips = StringFogRuntime.b(new byte[]{});
        tvAll.setVisibility(View.VISIBLE);
        tvAll.setTextColor(CC.googleRed);
        // Collects the ticked ProductDan items in list order, skipping other item types, and
        // passes them to onItemsRefresh; when none are ticked, an empty list is still passed.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductDan> packs = new ArrayList<>();
                for (MultiItemEntity pd : mData) {
                    if (pd instanceof ProductDan) {
                        if (((ProductDan) pd).isSelected()) {
                            packs.add((ProductDan) pd);
                        }
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemsRefresh(packs);
                }
            }
        });

        tv.setVisibility(View.VISIBLE);
        tv.setText(StringFogRuntime.b(new byte[]{}));
        tv.setTextColor(CC.googleRed);
        // Same collection as above, but sent to onConfirm.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductDan> packs = new ArrayList<>();
                for (MultiItemEntity pd : mData) {
                    if (pd instanceof ProductDan) {
                        if (((ProductDan) pd).isSelected()) {
                            packs.add((ProductDan) pd);
                        }
                    }
                }
                if (itemClickListener != null) {
                    itemClickListener.onConfirm(packs);
                }
            }
        });


        tv2.setText(tips);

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

    /**
     * Makes every view visible and copies weights[i] into its LinearLayout params. A view with
     * null params is still made visible but gets no weight, and params of any other class throw
     * ClassCastException.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int weight = weights[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                v.setLayoutParams(lp);
            }
        }
    }

    /**
     * Cells with weight 0 are skipped entirely. Both colour arguments are resource ids resolved
     * through the application context, and only TextViews get the content text size.
     */
    public void applyCellStyle(View[] views, int[] weights, int strokeBgColor, int strokeTextColor) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            if (weights[i] == 0) {
                continue;
            }
            v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(strokeBgColor), 1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(strokeTextColor)));
            if (!(v instanceof TextView)) {
                continue;
            }
            TextView tv = (TextView) v;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getContentTextSize());
        }
    }


    @Override
    public void reset() {
        clickPosition = -1;
    }

    /**
     * Rebinds both the new and the previous row, skipping -1, so convert recolours them; moving
     * from 3 to 5 notifies 5, then 3.
     */
    @Override
    public void setClickPosition(int clickPosition) {
        int oldPosition = this.clickPosition;
        this.clickPosition = clickPosition;
        if (clickPosition != -1) {
            notifyItemChanged(clickPosition);
        }
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
    }

    /**
     * Sets defaultIndex without notifying; rows already on screen change only when rebound.
     */
    public void setDefaultIndex(int index) {
        defaultIndex = index;
    }
}
