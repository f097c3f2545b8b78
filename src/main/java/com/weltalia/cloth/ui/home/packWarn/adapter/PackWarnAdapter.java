/*
 * Shows a two-column list of PackWarnItem rows under a header that is managed on its own.
 * initHeaderPart inflates the header layout into a frame once. setHeaderPart then finds that
 * frame's views through a cached holder, fills the two column captions from the Tablizable parent
 * and the optional title from headerTitle, and sizes the six header cells by weight. setHeaderPart
 * needs initHeaderPart to have filled the same frame first, because every view it touches is
 * looked up inside it. convert sends view type 0 rows to bindItemColumns, which fills the first
 * two cells and gives the second a background coloured per item.
 */
package com.weltalia.cloth.ui.home.packWarn.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.PackWarnItem;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class PackWarnAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {

    public String                     headerTitle;

    /**
     * Created from the first frame passed to setHeaderPart and kept after that, so later calls
     * reuse that frame's views even if a different frame is passed.
     */
    public BaseViewHolder             headerHolder;//hold the headerView，because header，need be set dynamically

    public PackWarnAdapter(List<MultiItemEntity> data) {
        super(data);

        // View type 0 is the only type registered here and the only one convert binds.
        addItemType(0, R.layout.item_cash_super_simple_wrap);
    }

    @Override
    public void initHeaderPart(FrameLayout frame) {
        if (null == frame) return;
        // A frame that already has children is taken as already inflated, so repeated calls do not
        // stack a second header inside it.
        if (frame.getChildCount() != 0) return;

        // Passing frame as the root attaches the inflated header directly to it.
        LayoutInflater.from(frame.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frame);
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public void setHeaderPart(Tablizable parent, FrameLayout frame) {
        if (null == frame) return;

        // Built lazily on the first call with a non-null frame; see the note on headerHolder.
        if (null == headerHolder) headerHolder = new BaseViewHolder(frame);

        TextView     tv1  = headerHolder.getView(R.id.tv1);
        TextView     tv2  = headerHolder.getView(R.id.tv2);
        TextView     tv3  = headerHolder.getView(R.id.tv3);
        TextView     tv4  = headerHolder.getView(R.id.tv4);
        TextView     tv5  = headerHolder.getView(R.id.tv5);
        TextView     tv6  = headerHolder.getView(R.id.tv6);
        LinearLayout ll   = headerHolder.getView(R.id.llTableHeaderImpl);
        TextView     title = headerHolder.getView(R.id.tvHeader);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // tv3 gets weight 0 below, so it is cleared rather than left with stale text.
        tv3.setText("");

        // The header row is hidden unless there is a parent and both captions are non-empty; for
        // example, an empty getColumn2() hides the whole row, including column 1.
        if (null == parent || TextUtils.isEmpty(parent.getColumn1()) || TextUtils.isEmpty(parent.getColumn2())) {
            ll.setVisibility(View.GONE);
        } else {
            tv1.setText(parent.getColumn1());
            tv2.setText(parent.getColumn2());

            ll.setVisibility(View.VISIBLE);
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // The title bar is shown only after setHeaderTitle has stored a non-empty title; otherwise
        // it is hidden.
        if (TextUtils.isEmpty(headerTitle)) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(headerTitle);

            title.setVisibility(View.VISIBLE);
            title.setTextColor(CC.black);
            title.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // Each of the six cells is paired with the weight at the same index in columnWeights, so
        // tv1 and tv2 split 3:3. This is the same proportion as the 30:30 rows use in
        // bindItemColumns, which keeps the header and row columns lined up.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, columnWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        CC.getColorById(R.color.bg_white);
        CC.getColorById(R.color.bg_cash);

        // Only type 0 is bound; any other view type is left as inflated.
        switch (holder.getItemViewType()) {
            case 0:
                bindItemColumns(holder, item);
                break;
            default:
        }
    }

    /**
     * One weight per header cell tv1..tv6, in order; only the first two are non-zero.
     */
    private int[] columnWeights() {
        return new int[]{3, 3, 0, 0, 0, 0};
    }

    private void bindItemColumns(BaseViewHolder holder, MultiItemEntity item) {
        // Rows are at least 40dp tall, converted to pixels for the current screen density.
        holder.itemView.setMinimumHeight(DeviceUtil.dpToPx(40.0F));

        TextView tv1 = holder.getView(R.id.tv1);
        TextView tv2 = holder.getView(R.id.tv2);
        TextView tv3 = holder.getView(R.id.tv3);
        TextView tv4 = holder.getView(R.id.tv4);
        TextView tv5 = holder.getView(R.id.tv5);
        TextView tv6 = holder.getView(R.id.tv6);

        // Items of any other class leave all six cells as they are.
        if (item instanceof PackWarnItem) {
            PackWarnItem wrap = (PackWarnItem) item;

            tv1.setText(wrap.column1TextSpan());
            tv2.setText(wrap.column2TextSpan());
            // Row cells use 30:30 weights for tv1 and tv2 and 0 for the rest, with the given
            // colours and text size 14.
            ViewUtil.applyWeightedStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, new int[]{30, 30, 0, 0, 0, 0}, R.color.super_blue_light, R.color.bg_cash, 14);


            // The colour comes from the item's getDiffTimeBackgroundColor, so the second cell's
            // look changes per row. It is set after the shared styling so that tv2 ends up with
            // this background.
            Drawable drawable = ViewUtil.createStrokedDrawable(wrap.getDiffTimeBackgroundColor(), 1, com.weltalia.cloth.util.DeviceUtil.dpToPx(0.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash));
            tv2.setBackground(drawable);

        }
    }

}
