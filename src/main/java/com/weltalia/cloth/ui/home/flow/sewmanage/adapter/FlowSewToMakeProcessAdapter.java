/*
 * Shows ProductBedDan rows of view type 0 in a RecyclerView, plus a header bar whose two action
 * buttons collect the selected rows and hand them to an OnMultipleItemClick listener. The row
 * checkboxes toggle each entity's own selected flag, and the header buttons later read that flag
 * back by scanning mData. Tapping a row moves a highlight through clickPosition and asks the
 * listener to fill a bottom menu for that row. defaultIndex chooses the column headers and texts
 * and, with checkable, decides whether checkboxes appear. initHeaderPart must inflate the header
 * layout before setHeaderPart looks up its views, and setters such as setDefaultIndex and
 * setHeaderText only take effect at the next header or row bind.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.adapter;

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
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.ProductBedDan;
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
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class FlowSewToMakeProcessAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent,
        ItemClickBackgroundEffect {

    /**
     * Created on the first setHeaderPart call and reused afterwards, so it stays bound to the
     * first container it was given.
     */
    public BaseViewHolder headerPartHolder;
    /**
     * Index in mData of the highlighted row, or RecyclerView.NO_POSITION (-1) when no row is
     * highlighted.
     */
    public int clickPosition = RecyclerView.NO_POSITION;
    public String headerText;
    /**
     * Passed to the ProductBedDan header and column helpers; any value other than 0 hides the row
     * checkboxes unless checkable is set.
     */
    public int defaultIndex;
    public OnMultipleItemClick itemClickListener;
    public boolean checkable;

    public void setItemClickListener(OnMultipleItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    @Override
    public void reset() {
        this.clickPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        int old = this.clickPosition;
        this.clickPosition = clickPosition;
        if (clickPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(clickPosition);
        }
        if (old != RecyclerView.NO_POSITION) {
            notifyItemChanged(old);
        }
    }


    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }

    public FlowSewToMakeProcessAdapter(List<MultiItemEntity> searchRulesToFilterSewSafety) {
        // Only type 0 is registered, and convert returns early for any other type.
        super(searchRulesToFilterSewSafety);
        this.addItemType(0, R.layout.item_dan_packmanager_flow_bed);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout containerHead) {
        // With no container there is nothing to bind. The container must already hold the layout
        // that initHeaderPart inflated, or the view lookups below find nothing.
        if (containerHead == null) {
            return;
        }
        if (headerPartHolder == null) {
            headerPartHolder = new BaseViewHolder(containerHead);
        }
        TextView tv1 = headerPartHolder.getView(R.id.tv1);
        TextView tv2 = headerPartHolder.getView(R.id.tv2);
        TextView tv3 = headerPartHolder.getView(R.id.tv3);
        TextView tv4 = headerPartHolder.getView(R.id.tv4);
        TextView tv5 = headerPartHolder.getView(R.id.tv5);
        TextView tv6 = headerPartHolder.getView(R.id.tv6);
        TextView tvHead = headerPartHolder.getView(R.id.tvHeader);
        LinearLayout llHead = headerPartHolder.getView(R.id.llHeader1);
        TextView tvHeaderOperate = headerPartHolder.getView(R.id.tvHeaderOperate);
        TextView tvOperate = headerPartHolder.getView(R.id.tvHeaderOperate1);
        tvHeaderOperate.setVisibility(View.GONE);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        tv3.setVisibility(View.GONE);
        tvHead.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // Both column header texts depend on defaultIndex, so setDefaultIndex must be called
        // before this method.
        String originalColumn1 = ProductBedDan.column1HeaderInFlowSewToProc(defaultIndex);
        tv1.setText(originalColumn1);
        String originalcolumn2 = ProductBedDan.column2HeaderInFlowSewToProc(defaultIndex);
        tvOperate.setVisibility(View.VISIBLE);
        tvOperate.setTextColor(CC.googleRed);
        // Sends the selected rows to onItemsRefresh; the tvHeaderOperate button below gathers the
        // same selection but calls onConfirm instead.
        tvOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductBedDan> beds = new ArrayList<>();
                // Keeps only ProductBedDan entries whose selected flag is set, in list order; when
                // nothing is selected an empty list is still passed on.
                for (MultiItemEntity bed : (List<MultiItemEntity>) getDataForSelectAll(FlowSewToMakeProcessAdapter.this)) {
                    if (bed instanceof ProductBedDan) {
                        if (((ProductBedDan) bed).isSelected()) {
                            beds.add((ProductBedDan) bed);
                        }
                    }
                }
                // Without a listener the click has no effect.
                if (getItemClickListener(FlowSewToMakeProcessAdapter.this) != null) {
                    getItemClickListener(FlowSewToMakeProcessAdapter.this).onItemsRefresh(beds);
                }

            }
        });


        // This button was hidden above and is shown again here, so in the end it is visible.
        tvHeaderOperate.setVisibility(View.VISIBLE);
        tvHeaderOperate.setText(StringFogRuntime.b(new byte[]{}));
        tvHeaderOperate.setTextColor(CC.googleRed);
        tvHeaderOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ProductBedDan> beds = new ArrayList<>();
                for (MultiItemEntity bed : (List<MultiItemEntity>) getDataForBatchMenu(FlowSewToMakeProcessAdapter.this)) {
                    if (bed instanceof ProductBedDan) {
                        if (((ProductBedDan) bed).isSelected()) {
                            beds.add((ProductBedDan) bed);
                        }
                    }
                }
                if (getItemClickListener(FlowSewToMakeProcessAdapter.this) != null) {
                    getItemClickListener(FlowSewToMakeProcessAdapter.this).onConfirm(beds);
                }
            }
        });
        tv2.setText(originalcolumn2);
        // The label row appears only when headerText is neither null nor empty.
        if (TextUtils.isEmpty(headerText)) {
            llHead.setVisibility(View.GONE);
        } else {
            tvHead.setText(headerText);
            llHead.setVisibility(View.VISIBLE);
            tvHead.setTextColor(CC.black);
            llHead.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // All six header columns, including the hidden tv3, are passed with the array from
        // getWeights.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public int[] getWeights() {
        return new int[]{};
    }

    /**
     * Attaches the inflated layout directly to containerHead. This must run before setHeaderPart,
     * which finds its views inside that container.
     */
    @Override
    public void initHeaderPart(FrameLayout containerHead) {
        if (containerHead == null) {
            return;
        }
        LayoutInflater.from(containerHead.getContext()).inflate(R.layout
                .item_sewmanager_emptyview, containerHead);

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity bed1) {
        if (holder.getItemViewType() != 0) {
            return;
        }
        final ProductBedDan bed = (ProductBedDan) bed1;

        TextView tvColumn2 = holder.getView(R.id.tv2);
        TextView tvTitle = holder.getView(R.id.tv1);
        TextView tvColumn3 = holder.getView(R.id.tv3);
        tvColumn3.setVisibility(View.GONE);
        LinearLayout llLeft = holder.getView(R.id.llLeft);
        ImageView imageView = holder.getView(R.id.iv);
        UnClickCheckBox ucb = holder.getView(R.id.ucb);

        tvTitle.setText(bed.column1InFlowSewToProcWithBedNo(defaultIndex).toSpannableString());
        tvColumn2.setText(bed.spanColumn2InFlowSewToProc(defaultIndex).toSpannableString());

        // The checkbox shows when defaultIndex is 0 or checkable is true. For example, index 1
        // with checkable false hides it, while index 1 with checkable true shows it.
        if (defaultIndex != 0 && !checkable) {
            ucb.setVisibility(View.GONE);
        } else {
            ucb.setVisibility(View.VISIBLE);
            ucb.setChecked(bed.isSelected());
            ucb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag lives on the entity itself, so the header buttons see the change
                    // later when they scan mData.
                    bed.setSelected(!bed.isSelected());
                    ucb.setChecked(bed.isSelected());
                }
            });
        }
        llLeft.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvColumn2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvColumn2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);

        // Only the first image is shown as a thumbnail. INVISIBLE, unlike GONE, keeps the image
        // slot's space when the row has no images.
        if (!DataUtil.isListEmpty(bed.imgs)) {
            imageView.setVisibility(View.GONE);
            GlideUtils.loadInsideImage(mContext, bed.imgs.get(0).fullUrl(), imageView, true);
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a preview of every image of the row, starting at the first one. The
                // adapter context is cast to Activity, so it must be one.
                if (DataUtil.isListEmpty(bed.imgs)) {
                    return;
                }
                ArrayList<String> images = collectImageUrls(bed.imgs);
                PhotoPreview.builder()
                        .setPhotos(images)
                        .setCurrentItem(0)
                        .setShowDeleteButton(false)
                        .setPreviewOnly(true)
                        .start((Activity) getAdapterContext(FlowSewToMakeProcessAdapter.this));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // indexOf finds the row through equals on mData; if the row is not found, -1
                // clears the highlight and refreshes only the old row.
                setClickPosition(getDataForIndexOf(FlowSewToMakeProcessAdapter.this).indexOf(bed1));
                if (getItemClickListener(FlowSewToMakeProcessAdapter.this) != null) {
                    // A fresh builder is created on each click and handed to the listener to fill
                    // for this row.
                    BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog
                            .BottomMenuBuilder();
                    getItemClickListener(FlowSewToMakeProcessAdapter.this).onItemMenuBuild(bed1, menuBuilder);
                }
            }
        });
    }

    /**
     * Keeps the order of the images; a null list gives an empty result.
     */
    public ArrayList<String> collectImageUrls(List<UploadedImage> images) {
        ArrayList<String> urls = new ArrayList<>();
        if (images != null) {
            for (UploadedImage image : images) {
                urls.add(image.fullUrl());
            }
        }
        return urls;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public static OnMultipleItemClick getItemClickListener(FlowSewToMakeProcessAdapter flowSewToMakeProcessAdapter) {
        return flowSewToMakeProcessAdapter.itemClickListener;
    }

    /**
     * This accessor and the two that follow return the adapter's own mData list itself, not a
     * copy, so changes made through them affect the adapter's data.
     */
    public static List getDataForBatchMenu(FlowSewToMakeProcessAdapter flowSewToMakeProcessAdapter) {
        return flowSewToMakeProcessAdapter.mData;
    }

    public static List getDataForSelectAll(FlowSewToMakeProcessAdapter flowSewToMakeProcessAdapter) {
        return flowSewToMakeProcessAdapter.mData;
    }

    public static List getDataForIndexOf(FlowSewToMakeProcessAdapter flowSewToMakeProcessAdapter) {
        return flowSewToMakeProcessAdapter.mData;
    }

    public static Context getAdapterContext(FlowSewToMakeProcessAdapter flowSewToMakeProcessAdapter) {
        return flowSewToMakeProcessAdapter.mContext;
    }
}
