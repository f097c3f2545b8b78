/*
 * A RecyclerView adapter for out-stock orders listed by delivery note, plus a pinned header
 * through HeaderIndependent. Only type 6 rows are bound: each shows an OutStockOrder's left and
 * right spans in the first two of six weighted columns. The header follows the same steps as the
 * client adapter: inflate with initHeaderPart, store title text with setHeaderSpan, then bind with
 * setHeaderPart.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock.adapter;

import android.text.SpannableString;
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
import com.weltalia.cloth.entity.OutStockOrder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;

import java.util.List;

public class FpoByDeliveryDanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {


    /**
     * Created from the first frame passed to setHeaderPart and reused, so later calls write into
     * that first frame's views.
     */
    public BaseViewHolder headerHolder;
    public SpannableString headerSpan;

    public FpoByDeliveryDanAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(6, R.layout.item_cash_super_simple_wrap);
    }

    @Override
    public void initHeaderPart(FrameLayout fl) {
        if (fl == null) return;
        // Inflates the header layout into fl on every call, with no check for children already
        // present.
        LayoutInflater.from(fl.getContext())
                .inflate(R.layout.item_sewmanager_header_nobtn, fl);
    }

    public void setHeaderSpan(SpannableString headerSpan) {
        this.headerSpan = headerSpan;
    }

    @Override
    public void setHeaderPart(Tablizable column, FrameLayout fl) {
        if (fl == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(fl);
        }
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        LinearLayout llTableHeader = headerHolder.getView(R.id.llTableHeaderImpl);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);


        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");
        // The title row shows only with a non-null column and both titles non-empty; otherwise it
        // is hidden.
        if (column != null && !TextUtils.isEmpty(column.getColumn1()) && !TextUtils.isEmpty(column.getColumn2())) {
            tv1.setText(column.getColumn1());
            tv2.setText(column.getColumn2());
            llTableHeader.setVisibility(View.VISIBLE);
        } else {
            llTableHeader.setVisibility(View.GONE);
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // A null or empty span hides the title; otherwise it shows in black on a white drawable.
        if (TextUtils.isEmpty(headerSpan)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerSpan);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, headerWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        CC.getColorById(R.color.bg_white);
        CC.getColorById(R.color.bg_cash);

        switch (helper.getItemViewType()) {
            case 6:
                bindOrderItem(helper, item);
                break;

            default:

                break;
        }
    }

    private void bindOrderItem(BaseViewHolder helper, MultiItemEntity item) {
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        // Only OutStockOrder items get text; tv3 to tv6 get no text here.
        if (item instanceof OutStockOrder) {
            OutStockOrder group = (OutStockOrder) item;
            tv1.setText(group.leftTextSpan());
            tv2.setText(group.rightTextSpan());
        }
        ViewUtil.applyWeightedStyle(
                new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                new int[]{1, 1, 0, 0, 0, 0},
                R.color.super_blue_light,
                R.color.bg_cash,
                14);
    }

    /**
     * Same weights as bindOrderItem passes for rows (1,1,0,0,0,0), so header and row columns share
     * proportions.
     */
    private int[] headerWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

}
