/*
 * Binds a two-level report list: type-0 rows are summary rows that expand or collapse their
 * sub-items in place, and type-1 rows are PackItem rows with a thumbnail, two text spans and an
 * optional horizontal strip of wrap info. The header area is handled apart from the rows through
 * the HeaderIndependent calls. initHeaderPart inflates the header layout into an empty
 * FrameLayout, then setHeaderPart fills it from a Tablizable and the headerTitle field, so
 * setHeaderTitle must run before setHeaderPart for the title to appear. Expansion state is kept on
 * the entities themselves, and collapsing edits mData directly rather than through the base
 * adapter.
 */
package com.weltalia.cloth.ui.home.flow.packReport.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.PackSumItem;
import com.weltalia.cloth.entity.UploadedImage;
import com.weltalia.cloth.entity.fabricmanagement.PackItem;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CreateFlowInfiniteAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

public class PackReportAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Text for tvHeader in setHeaderPart; null or empty hides that view instead of showing a blank
     * bar.
     */
    public String headerTitle;
    /**
     * Created from the first FrameLayout passed to setHeaderPart and reused afterwards, so later
     * calls with a different container still write into the views of the first one.
     */
    public BaseViewHolder headerHolder;

    public PackReportAdapter(List<MultiItemEntity> data) {
        super(data);
        // convert switches on these same two numbers, so the getItemType values of the entities in
        // the list must be 0 or 1 to be bound at all.
        addItemType(0, R.layout.item_cash_super_simple_wrap);
        addItemType(1, R.layout.item_dan_with_wrapinfo);
    }

    /**
     * Always an empty array, so showWeighted in setHeaderPart receives no ids alongside the six
     * views.
     */
    private int[] getEmptyIds() {
        return new int[0];
    }

    @Override
    public void initHeaderPart(FrameLayout view) {
        // Inflating only into an empty container keeps repeated calls from stacking a second copy
        // of the header layout.
        if (view != null && view.getChildCount() == 0) {
            LayoutInflater inflater = LayoutInflater.from(view.getContext());
            inflater.inflate(R.layout.item_sewmanager_header_nobtn, view);
        }
    }

    @Override
    public void setHeaderPart(Tablizable sumInfo, FrameLayout view) {
        if (view == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(view);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        LinearLayout llTableHeaderImpl = headerHolder.getView(R.id.llTableHeaderImpl);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // tv3 is cleared on every call so no text from an earlier header binding stays visible.
        tv3.setText("");

        // The column row shows only when both the first and second column texts are non-empty; a
        // null sumInfo or either empty text hides the whole row.
        if (sumInfo == null || TextUtils.isEmpty(sumInfo.getColumn1()) || TextUtils.isEmpty(sumInfo.getColumn2())) {
            llTableHeaderImpl.setVisibility(View.GONE);
        } else {
            tv1.setText(sumInfo.getColumn1());
            tv2.setText(sumInfo.getColumn2());
            llTableHeaderImpl.setVisibility(View.VISIBLE);
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        if (TextUtils.isEmpty(headerTitle)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerTitle);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        int[] ids = getEmptyIds();
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, ids);
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int white = CC.getColorById(R.color.bg_white);
        int cash_bg = CC.getColorById(R.color.bg_cash);
        switch (helper.getItemViewType()) {
            case 0:
                bindSumItem(helper, item);
                break;
            case 1: {
                // A type-1 row must hold a PackItem; any other entity reporting type 1 fails this
                // cast with a ClassCastException.
                PackItem cutItem = (PackItem) item;
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                LinearLayout llLeft = helper.getView(R.id.llLeft);
                ImageView iv = helper.getView(R.id.iv);

                tv2.setText(cutItem.rightTextSpanInPackReport());
                tv1.setText(cutItem.leftTextSpanInPackReport());

                int colorId = CC.getColorById(R.color.white);
                llLeft.setBackgroundDrawable( ViewUtil.createStrokeDrawable(colorId, cash_bg));
                tv2.setBackgroundDrawable( ViewUtil.createStrokeDrawable(colorId, cash_bg));

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // Items whose firstFlag is true draw both texts in red, others in black, set on
                // every bind because views are recycled.
                tv1.setTextColor(cutItem.firstFlag() ? CC.googleRed : CC.black);
                tv2.setTextColor(cutItem.firstFlag() ? CC.googleRed : CC.black);

                // Only the first image is loaded as the thumbnail; with no images the view becomes
                // INVISIBLE rather than GONE, so it still takes its space in the row.
                if (!DataUtil.isListEmpty(cutItem.imgs)) {
                    iv.setVisibility(View.GONE);
                    GlideUtils.loadInsideImage(mContext, cutItem.imgs.get(0).fullUrl(), iv, true);
                    iv.setVisibility(View.VISIBLE);
                } else {
                    iv.setVisibility(View.INVISIBLE);
                }


                bindWrapInfo(helper, cutItem);

                // The listener is set or cleared on each bind because row views are recycled, and
                // a leftover listener would open another item's images.
                if (!DataUtil.isListEmpty(cutItem.imgs)) {
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //预览, 开始index = 0
                            ArrayList<String> fileUrls = UploadedImage.get(cutItem.imgs);
                            // Previews every image URL of the item starting at index 0 in
                            // read-only mode; mContext must be an Activity here or the cast
                            // throws.
                            PhotoPreview.builder()
                                    .setPhotos(fileUrls)
                                    .setCurrentItem(0)
                                    .setShowDeleteButton(false)
                                    .setPreviewOnly(true).start((Activity) mContext);
                        }
                    });
                } else {
                    iv.setOnClickListener(null);
                }

                llLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the per-item flag that bindWrapInfo reads, then rebinds only this
                        // row; the position is looked up at click time because expanding or
                        // collapsing summary rows shifts positions after binding.
                        cutItem.toggleShowPackWrapInfo();
                        notifyItemChanged(mData.indexOf(cutItem));
                    }
                });

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigates to another route with three string extras: a fixed value, the
                        // item id converted to text, and the cutNo.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), cutItem.id + "")
                                .withString(StringFogRuntime.b(new byte[]{}), cutItem.cutNo)
                                .navigation(mContext);
                    }
                });

                break;
            }
        }
    }

    public final void bindWrapInfo(BaseViewHolder helper, final PackItem item) {
        // Both views are looked up in the type-1 row layout; summary rows never call this method.
        RelativeLayout wrapInfo = helper.getView(R.id.rl);
        RecyclerView rcvCutRecord = helper.getView(R.id.rcvCutRecord);

        // The block is shown only when the item allows wrap info and the user has toggled it on;
        // when hidden, the nested list keeps its last data untouched.
        boolean showWrapInfo = item.canShowPackWrapInfo() && item.isShowPackWrapInfo();
        wrapInfo.setVisibility(showWrapInfo ? View.VISIBLE : View.GONE);
        if (showWrapInfo) {
            // The nested adapter and a horizontal layout manager are created once per row view and
            // stay with it, so a recycled row only receives new rows data here.
            CreateFlowInfiniteAdapter wrapInfoAdapter = (CreateFlowInfiniteAdapter) rcvCutRecord.getAdapter();
            if (wrapInfoAdapter == null) {
                wrapInfoAdapter = new CreateFlowInfiniteAdapter(null, 11);
                rcvCutRecord.setAdapter(wrapInfoAdapter);

                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rcvCutRecord.setLayoutManager(layoutManager);
            }
            wrapInfoAdapter.setRowsData(item.getShowPackPeimaList());
        }
    }

    private void bindSumItem(final BaseViewHolder helper, MultiItemEntity item) {
        // Summary rows get a minimum height of 40 dp converted to pixels.
        helper.itemView.setMinimumHeight(DeviceUtil.dpToPx(40));
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);

        // Only PackSumItem entities get texts and a click handler; another type-0 entity keeps
        // whatever texts and listener the recycled view held, while the weighted style below is
        // still applied.
        if (item instanceof PackSumItem) {
            final PackSumItem sumItem = (PackSumItem) item;
            tv1.setText(sumItem.getColumn1());
            tv2.setText(sumItem.getColumn2());
            tv3.setText(sumItem.getColumn3());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is found when clicked rather than at bind time, and isExpanded
                    // picks collapse or expand in toggleItemExpand.
                    toggleItemExpand(mData.indexOf(sumItem), sumItem.isExpanded());
                }
            });
        }

        // One flag per view in order: 1 for tv1 to tv3 and 0 for tv4 to tv6, with two color ids
        // and text size 14.
        ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{1, 1, 1, 0, 0, 0},
                R.color.super_blue_light, R.color.bg_cash, 14);

    }

    /**
     * The caller supplies the current expanded state; true collapses through removeExpandedItems,
     * false calls the base adapter's expand at position i.
     */
    public void toggleItemExpand(int i, boolean expanded) {
        if (expanded) {
            removeExpandedItems(i);
        } else {
            expand(i);
        }
    }

    /**
     * Gathers every visible descendant of the row at i, removes them from mData and redraws the
     * whole list with notifyDataSetChanged rather than a ranged removal notice.
     */
    private void removeExpandedItems(int i) {
        MultiItemEntity preExpanded = mData.get(i);
        ArrayList<Object> removes = new ArrayList<>();
        collectExpandedItems(preExpanded, removes);
        // removeAll drops every element equal to any collected one, so repeated entries in removes
        // are harmless, and equal items elsewhere in mData would also be removed.
        mData.removeAll(removes);
        notifyDataSetChanged();
    }

    /**
     * Depth first: an expandable node adds its direct children and is marked collapsed, then each
     * child is visited, and a visited leaf is added once more. For a root with children A
     * (expandable, holding x) and b (leaf), removes ends as A, b, x, x, b and the root itself is
     * kept.
     */
    private void collectExpandedItems(Object o, ArrayList<Object> removes) {
        if (o instanceof IExpandable) {
            IExpandable level0 = (IExpandable) o;
            List subList = level0.getSubItems();
            if (!DataUtil.isListEmpty(subList)) {
                removes.addAll(subList);
            }
            level0.setExpanded(false);
            //如果到第二层还能收起, 那么第三层也要先处理一遍
            if (!DataUtil.isListEmpty(subList)) {
                for (Object temp : subList) {
                    collectExpandedItems(temp, removes);
                }
            }
        } else {
            removes.add(o);
        }
    }

}
