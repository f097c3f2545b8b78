/*
 * Renders warning rows as a seven-column table, with a header row whose labels are computed from a
 * summary and a page. refreshSummary stores those two values and rebinds the header. setHeaderPart
 * builds the header layout once, caches it in headerHolder, writes seven labels and hides tv8 to
 * tv10. convert casts each row to FlowOrderWarnItem and fills seven cells. Cells two to six get
 * solid per-item backgrounds, and the last cell gets a gradient bar built from startColor and
 * endColor.
 */
package com.weltalia.cloth.ui.home.homepage.adapter.bulkdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.BaseSimpleListAdapterWithMoreColumn;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.FlowOrderWarnResponse;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class BulkNewViewAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements HeaderIndependent {
    /**
     * Stays null until the first setHeaderPart call. It wraps the header FrameLayout itself, so
     * getView searches the header layout added inside it.
     */
    public BaseViewHolder headerHolder;

    /**
     * Read by setHeaderPart; both stay null until refreshSummary assigns them, so header column
     * helpers can receive null.
     */
    public FlowOrderWarnResponse.Summary summary;
    public com.weltalia.cloth.entity.basic.Page page;

    /**
     * Parsed from the string StringFogRuntime.b returns; handed to currentColor and then used as
     * the gradient's two colors in convert.
     */
    public int startColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public int endColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));

    public BulkNewViewAdapter(List<MultiItemEntity> data, Context context, ViewGroup parent) {
        super(R.layout.item_bulkview_new, data, context, parent);
        // Item ids are not stable, so RecyclerView matches rows by position only.
        setHasStableIds(false);
    }

    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) {
            return;
        }

        // With a non-null root, this inflate overload attaches the inflated header layout to
        // parent.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_simply_morecolumn, parent);
    }


    @Override
    public void onBindView(MultiItemEntity item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {

    }

    /**
     * Saves the values and then rebinds only if the header already exists and its item view's
     * parent is a FrameLayout. Otherwise the values wait for the next setHeaderPart call. The item
     * argument is null because the labels come from the fields.
     */
    public void refreshSummary(FlowOrderWarnResponse.Summary s, com.weltalia.cloth.entity.basic.Page page){
        this.summary = s;
        this.page = page;
        if (headerHolder!=null && headerHolder.itemView.getParent() instanceof FrameLayout) {
            setHeaderPart(null, (FrameLayout) headerHolder.itemView.getParent());
        }
    }

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout parent) {
        if (parent == null) {
            return;
        }

        // The first call inflates unattached, adds the layout to parent and wraps parent. Later
        // calls only rewrite the texts, so repeated refreshes never stack layouts.
        if (headerHolder == null) {
            parent.addView(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_simply_morecolumn, null));
            headerHolder = new BaseViewHolder(parent);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        TextView tv7 = headerHolder.getView(R.id.tv7);
        // The shared header layout has ten columns; this table uses seven.
        headerHolder.getView(R.id.tv8).setVisibility(View.GONE);
        headerHolder.getView(R.id.tv9).setVisibility(View.GONE);
        headerHolder.getView(R.id.tv10).setVisibility(View.GONE);

        // Column one also takes page; the other six depend only on summary.
        String[] texts = new String[]{
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn1(summary, page),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn2(summary),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn3(summary),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn4(summary),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn5(summary),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn6(summary),
                FlowOrderWarnResponse.FlowOrderWarnItem.headerColumn7(summary),
        };

        TextView[] tvs = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7};
        for (int i = 0; i < texts.length; i++) {
            tvs[i].setText(texts[i]);
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        }

        // Same weights as convert (sum 7.8: one at 2, five at 1, one at 0.8), so header columns
        // line up with row cells.
        float [] weights = new float[]{2, 1, 1, 1, 1, 1, 0.8f};
        setWeight(tvs, weights, R.color.bg_cash, R.color.blue_light);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Runs the base binding first so the cell values set below win.
        super.convert(helper, item);
        // Every item must be a FlowOrderWarnItem, or this cast throws ClassCastException.
        FlowOrderWarnResponse.FlowOrderWarnItem i = (FlowOrderWarnResponse.FlowOrderWarnItem) item;

        final TextView tv[] = new TextView[7];
        tv[0] = helper.getView(R.id.tv1);
        tv[1] = helper.getView(R.id.tv2);
        tv[2] = helper.getView(R.id.tv3);
        tv[3] = helper.getView(R.id.tv4);
        tv[4] = helper.getView(R.id.tv5);
        tv[5] = helper.getView(R.id.tv6);
        tv[6] = helper.getView(R.id.tv7);

        tv[0].setText(i.getColumnSpan1());
        tv[1].setText(i.getColumnSpan2());
        tv[2].setText(i.getColumnSpan3());
        tv[3].setText(i.getColumnSpan4());
        tv[4].setText(i.getColumnSpan5());
        tv[5].setText(i.getColumnSpan6());
        tv[6].setText(i.getColumnSpan7());

        float [] weights = new float[]{2f, 1, 1, 1, 1, 1, 0.8f};
        setWeight(tv, weights);

        // The first cell always has the CC.bgCash fill and black text. Cells two to six take
        // per-item colors.
        tv[0].setBackgroundDrawable(ViewUtil.createSolidDrawable(CC.bgCash));
        tv[0].setTextColor(CC.black);
        tv[1].setBackgroundDrawable(ViewUtil.createSolidDrawable(i.getBgColorColumn2()));
        tv[2].setBackgroundDrawable(ViewUtil.createSolidDrawable(i.getBgColorColumn3()));
        tv[3].setBackgroundDrawable(ViewUtil.createSolidDrawable(i.getBgColorColumn4()));
        tv[4].setBackgroundDrawable(ViewUtil.createSolidDrawable(i.getBgColorColumn5()));
        tv[5].setBackgroundDrawable(ViewUtil.createSolidDrawable(i.getBgColorColumn6()));

        // Called with endColor first, before the gradient below reads the two fields.
        i.currentColor(endColor, startColor);
        // A new gradient is built on every bind. getMin sets the filled share, and CC.seBai is
        // passed as the third argument.
        tv[6].setBackground(new ColorGradientDrawable(
                i.getMin(), new int[]{startColor, endColor}, CC.seBai
        ));
    }
}
