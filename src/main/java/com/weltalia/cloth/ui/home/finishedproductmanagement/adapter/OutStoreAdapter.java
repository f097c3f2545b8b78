/*
 * Shows outbound store records as a three-column table in a multi-type list, and separately fills
 * a fixed header panel above it. Rows of type 1 get centred 15sp text from an OutStoreModel, with
 * bordered backgrounds and layout weights so only the first three cells take width. setHeaderPart
 * is the header path: it inflates or reuses a header view holder, writes the column labels from a
 * Tablizable in bold 13sp, and shows the headerText banner only when that text is non-empty.
 * setHeaderText should run before setHeaderPart, since the banner is read at that moment.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.adapter;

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
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class OutStoreAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Summary line shown above the column labels; null or empty hides the banner the next time
     * setHeaderPart runs.
     */
    public String headerText;

    /**
     * Data cells use 15sp, while setHeaderPart uses 13sp for the column labels.
     */
    private float getColumnTextSize() {
        return 15.0F;
    }

    /**
     * Type 0 uses the header layout; types 1 and 3 share one row layout, but convert only fills
     * type 1. The list may be null, as the fragment passes.
     */
    public OutStoreAdapter(List<MultiItemEntity> list) {
        super(list);
        addItemType(0, R.layout.item_cash_super_simply_min30);//表头
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Index i weights view tvi+1: the first three columns share width equally and tv4 to tv6 get
     * weight 0.
     */
    private int[] getHeaderWeights() {
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    private int[] getCellWeights() {
        return new int[]{1, 1, 1, 0, 0, 0};
    }

    /**
     * Adds the header layout as a child of frameTitle; setHeaderPart later finds tv1 to tv6 and
     * tvHeader inside this frame, so this must run first.
     */
    @Override
    public void initHeaderPart(FrameLayout frameTitle) {
        if (frameTitle == null) return;
        LayoutInflater.from(frameTitle.getContext()).inflate(R.layout.item_sewmanager_header_nobtn, frameTitle);
    }

    /**
     * widths must hold at least as many entries as views. A 0 entry skips that view, so with
     * getCellWeights only tv1 to tv3 get the bordered white background and 15sp text.
     */
    public void applyCellStyle(View[] views, int[] widths, int colorRes, int lineColorRes) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (widths[i] == 0)
                continue;
            // Colors are resolved from resource ids through the application context, so colorRes
            // and lineColorRes must be color resources.
            view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(colorRes), 1, DeviceUtil.dpToPx(0.0F),
                    ContextKeeper.getAppContext().getResources().getColor(lineColorRes)));
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());
            }
        }
    }

    /**
     * Made once from the first frame passed in; later calls reuse it and look views up in that
     * first frame.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(Tablizable table, FrameLayout frameTitle) {
        if (frameTitle == null) return;
        // Wrapping the frame lets getView find ids in views inflated by initHeaderPart.
        if (headerHolder == null) headerHolder = new BaseViewHolder(frameTitle);

        TextView tv1 = headerHolder.getView(R.id.tv1);
        final TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tvHeader = headerHolder.getView(R.id.tvHeader);

        final float headerTextSize = 13;
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, headerTextSize);

        tvHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setGravity(Gravity.CENTER);

        // With a null table the labels keep whatever text they had before.
        if (table != null) {
            tv1.setText(table.getColumn1());
            tv2.setText(table.getColumn2());
            tv3.setText(table.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        tv3.getPaint().setFakeBoldText(true);

        // An empty headerText, such as the one the fragment sets when refreshing, removes the
        // banner with GONE so it takes no space.
        if (TextUtils.isEmpty(headerText)) {
            tvHeader.setVisibility(View.GONE);
        } else {
            tvHeader.setText(headerText);
            tvHeader.setVisibility(View.VISIBLE);
            tvHeader.setTextColor(CC.black);
            tvHeader.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        }

        // Same six-slot weights as the data rows, so header labels line up with cell columns.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv3.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * views and weights are matched by index, so weights needs at least views.length entries.
     * Every view is made visible; for example {1,1,1,0,0,0} gives tv1 to tv3 equal shares of the
     * leftover width and tv4 to tv6 weight 0.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            final View v = views[i];
            final int weight = weights[i];
            v.setVisibility(View.VISIBLE);
            // The cast assumes each view sits in a LinearLayout; views without layout params keep
            // their layout and only become visible.
            final LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp == null) continue;
            lp.weight = weight;
            v.setLayoutParams(lp);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // Only type 1 rows are bound; type 0 and type 3 items keep their layout as inflated.
        switch (helper.getItemViewType()) {
            case 1: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                // Type 1 items must be OutStoreModel instances, or this cast throws.
                final OutStoreModel model = (OutStoreModel) item;

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());

                tv1.setText(model.getColumn1());
                tv2.setText(model.getColumn2());
                tv3.setText(model.getColumn3());

                // Styling is applied before setWeight so backgrounds and text size are set for the
                // same three weighted cells whose widths are then changed.
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCellWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCellWeights());
                break;
            }
        }
    }
}
