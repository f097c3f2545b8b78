/*
 * Binds a selectable list of craft rows; view types 0 and 1 share one layout with three text
 * columns, a check box and a 完 label, and other types get no binding. For CraftListBeanNew items,
 * clicking the row or the check box flips the item's selected flag and calls notifyItemChanged, so
 * the next bind redraws the check box, text colour and background from that flag. Items with
 * allowQty zero or less are shown as finished, with the check box hidden, 完 shown and clicks
 * removed.
 */
package com.weltalia.cloth.ui.home.productionordersubmit.adapter;

import app.common.ColorRes;
import app.common.DrawableUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBeanNew;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBox;

import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import app.adapter.RowEntity;

public class ProductionSubmitFilterAdapter extends BaseMultiItemQuickAdapter<RowEntity, BaseViewHolder> {

    /**
     * Starts with no data list and registers no item types itself.
     */
    protected ProductionSubmitFilterAdapter() {
        super(null);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RowEntity item) {
        int itemViewType = holder.getItemViewType();//它的本质上就是调用addItemType(int type, @LayoutRes int layoutResId)时输入的type
        switch (itemViewType) {
            case 0:
            case 1:
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tvUcb = holder.getView(R.id.tvUcb);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                LinearLayout fl =holder.getView(R.id.fl);
                UnClickCheckBox ucb = holder.getView(R.id.ucb);
                holder.getView(R.id.vLine);
                tv1.setText(item.getColumn1());
                tv2.setText(item.getColumn2());
                tv3.setText(item.getColumn3());
                // The default white background is replaced below for selected or finished crafts,
                // while non-craft rows keep it.
                int bgColor = R.color.se_bai;
                if (item instanceof CraftListBeanNew) {
                    CraftListBeanNew c = (CraftListBeanNew) item;
                    ucb.setChecked(c.isSelected());
                    // Selected crafts draw their three columns in red and unselected ones in
                    // black.
                    tv1.setTextColor(c.isSelected() ? ColorRes.googleRed : ColorRes.black);
                    tv2.setTextColor(c.isSelected() ? ColorRes.googleRed : ColorRes.black);
                    tv3.setTextColor(c.isSelected() ? ColorRes.googleRed : ColorRes.black);
                    //已选中或已做完时换背景色
                    if (c.isSelected() || c.allowQty <= 0) {
                        // For example, allowQty 0 with selected false gets this background, and so
                        // does allowQty 5 with selected true, while allowQty 5 unselected stays
                        // white.
                        bgColor = R.color.__picker_item_photo_border_selected;
                    }
                    if(c.allowQty>0) {//未做完时显示ucb
                        // Listeners are set again on each bind so they capture the item now in
                        // this holder, not one it showed earlier.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                c.setSelected(!c.isSelected());
                                // The position is read at click time because the row may have
                                // moved since binding. The rebind then refreshes everything, so a
                                // selected row with allowQty 5 turns black on white after one
                                // click.
                                notifyItemChanged(holder.getLayoutPosition());
                            }
                        });
                        ucb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                c.setSelected(!c.isSelected());
                                notifyItemChanged(holder.getLayoutPosition());
                            }
                        });
                        ucb.setVisibility(View.VISIBLE);
                        tvUcb.setVisibility(View.GONE);
                    }else{//已做完时显示完
                        ucb.setVisibility(View.GONE);
                        tvUcb.setVisibility(View.VISIBLE);
                        tvUcb.setText("完");
                        // Clearing both listeners stops a recycled holder from still toggling the
                        // item it used to show.
                        ucb.setOnClickListener(null);
                        holder.itemView.setOnClickListener(null);
                    }
                } else {
                    // Non-craft rows reset all craft state, since the holder may come from a
                    // selectable or finished craft row.
                    ucb.setChecked(false);
                    tv1.setTextColor(ColorRes.black);
                    tv2.setTextColor(ColorRes.black);
                    tv3.setTextColor(ColorRes.black);
                    ucb.setVisibility(View.GONE);
                    tvUcb.setVisibility(View.GONE);
                    ucb.setOnClickListener(null);
                    holder.itemView.setOnClickListener(null);
                }
                // View types 0 and 1 pass the same column array, so both share one column layout.
                DrawableUtils.styleViewsBold(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{3, 1, 1, 0, 0, 0}, bgColor, R.color.bg_cash, 16, false);
                fl.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Registers view type 3 with the pinned-section full-span helper, though convert binds
        // nothing for that type.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 3);
    }
}
