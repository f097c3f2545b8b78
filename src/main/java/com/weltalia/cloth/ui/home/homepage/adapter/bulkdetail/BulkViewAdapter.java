/*
 * Renders bulk rows of ItemViewBulk as a ten-cell table with a fixed header row. setHeaderPart
 * builds the header once into a FrameLayout and caches it in headerHolder, taking its labels from
 * static ItemViewBulk methods. convert fills each row's cells, colors and sizes. It reuses
 * backgrounds left on recycled views, shows a bottom line only when the item has spannable text,
 * and makes the row body open a route through ARouter carrying the item id. startColor and
 * endColor are shared by all binds.
 */
package com.weltalia.cloth.ui.home.homepage.adapter.bulkdetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.BaseSimpleListAdapterWithMoreColumn;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewBulk;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.ColorGradientDrawable;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class BulkViewAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements HeaderIndependent {

    /**
     * Exposes the adapter's mContext to the anonymous click listener in convert, which uses it as
     * the navigation context.
     */
    public static Context contextOf(BulkViewAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Null until the first setHeaderPart call; afterwards it wraps the header FrameLayout.
     */
    public BaseViewHolder headerHolder;

    public BulkViewAdapter(List<MultiItemEntity> data, Context context, ViewGroup parent) {
        super(R.layout.item_bulkview, data, context, parent);
        setHasStableIds(false);
    }

    @Override
    public int getHeadFillColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.white;
    }

    @Override
    public void initHeaderPart(FrameLayout parent) {
        if (parent == null) {
            return;
        }

        // Attaches the inflated header layout directly to parent.
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_simply_morecolumn, parent);
    }


    @Override
    public void onBindView(MultiItemEntity item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {

    }


    @Override
    public void setHeaderPart(Tablizable item, FrameLayout parent) {
        if (parent == null) {
            return;
        }

        // Inflates and wraps only once, so later calls just rewrite labels without adding another
        // layout.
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
        TextView tv8 = headerHolder.getView(R.id.tv8);
        TextView tv9 = headerHolder.getView(R.id.tv9);
        TextView tv10 = headerHolder.getView(R.id.tv10);

        // None of the ten labels depend on data, so the header content is fixed.
        String[] texts = new String[]{
                ItemViewBulk.headerColumn1(),
                ItemViewBulk.headerColumn2(),
                ItemViewBulk.headerColumn3(),
                ItemViewBulk.headerColumn4(),
                ItemViewBulk.headerColumn5(),
                ItemViewBulk.headerColumn6(),
                ItemViewBulk.headerColumn7(),
                ItemViewBulk.headerColumn8(),
                ItemViewBulk.headerColumn9(),
                ItemViewBulk.headerColumn10(),
        };

        TextView[] tvs = new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10};
        for (int i = 0; i < texts.length; i++) {
            tvs[i].setText(texts[i]);
            tvs[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        }

        // Hidden after its text is set, so the ninth header label never shows.
        tv9.setVisibility(View.GONE);
        // Ten weights summing to 28; the first column has 1 and columns two and four have 4 each.
        float [] weights = new float[]{1, 4, 3, 4, 3, 2, 2, 3, 3, 3};
        setWeight(tvs, weights, R.color.bg_cash, R.color.blue_light);
    }

    /**
     * Parsed from the string StringFogRuntime.b returns; currentColor receives them and they
     * become the tv10 gradient colors.
     */
    public int startColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public int endColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
        // Every item must be an ItemViewBulk, or this cast throws ClassCastException.
        ItemViewBulk i = (ItemViewBulk) item;

        LinearLayout topView = helper.getView(R.id.llTop);
        LinearLayout bodyView = helper.getView(R.id.llBody);
        // Sets a 30dp minimum height, converted to pixels by DeviceUtil.
        topView.setMinimumHeight(DeviceUtil.dpToPx(30));

        final TextView tv1 = helper.getView(R.id.tv1);
        final TextView tv2 = helper.getView(R.id.tv2);
        final TextView tv3 = helper.getView(R.id.tv3);
        final TextView tv4 = helper.getView(R.id.tv4);
        final TextView tv5 = helper.getView(R.id.tv5);
        final TextView tv6 = helper.getView(R.id.tv6);
        final TextView tv7 = helper.getView(R.id.tv7);
        final TextView tv8 = helper.getView(R.id.tv8);
        final TextView tv9 = helper.getView(R.id.tv9);
        final TextView tv10 = helper.getView(R.id.tv10);
        final TextView tv11 = helper.getView(R.id.tv11);
        View bottomView = helper.getView(R.id.llBottom);

        tv1.getText().toString();

        tv1.setText(i.column1());
        tv2.setText(i.column2());
        tv3.setText(i.column3());
        // The fourth cell uses the span variant of its value.
        tv4.setText(i.column4Span());
        tv5.setText(i.column5());
        tv6.setText(i.column6());
        tv7.setText(i.column7());
        tv8.setText(i.column8());
        tv9.setText(i.column9());
        tv10.setText(i.column10());

        // All padding is cleared so the text fills the weighted cells.
        tv1.setPadding(0, 0, 0, 0);
        tv2.setPadding(0, 0, 0, 0);
        tv3.setPadding(0, 0, 0, 0);
        tv4.setPadding(0, 0, 0, 0);
        tv5.setPadding(0, 0, 0, 0);
        tv6.setPadding(0, 0, 0, 0);
        tv7.setPadding(0, 0, 0, 0);
        tv8.setPadding(0, 0, 0, 0);
        tv9.setPadding(0, 0, 0, 0);
        tv10.setPadding(0, 0, 0, 0);

        // Cells two to nine share the item's normal color; the first and last cells stay black.
        int tvTextColor = i.textColorNormal();
        tv1.setTextColor(CC.black);
        tv2.setTextColor(tvTextColor);
        tv3.setTextColor(tvTextColor);
        tv4.setTextColor(tvTextColor);
        tv5.setTextColor(tvTextColor);
        tv6.setTextColor(tvTextColor);
        tv7.setTextColor(tvTextColor);
        tv8.setTextColor(tvTextColor);
        tv9.setTextColor(tvTextColor);
        tv10.setTextColor(CC.black);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv6.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv7.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv8.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        // The ninth cell is fixed at 12sp instead of the default size.
        tv9.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv10.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());

        // Backgrounds are created only when missing, so a recycled view keeps the drawable from an
        // earlier bind instead of allocating a new one.
        if (tv2.getBackground() == null) {
            tv2.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv3.getBackground() == null) {
            tv3.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv4.getBackground() == null) {
            tv4.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv5.getBackground() == null) {
            tv5.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv6.getBackground() == null) {
            tv6.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv7.getBackground() == null) {
            tv7.setBackground(ViewUtil.createStateDrawable());
        }

        if (tv8.getBackground() == null) {
            tv8.setBackground(ViewUtil.createStateDrawable());
        }

        // On first bind tv1 gets a stroke drawable; on reuse that background is cast to
        // GradientDrawable and recolored, so it must be a GradientDrawable.
        if (tv1.getBackground() == null) {
            tv1.setBackground(ViewUtil.createStrokeDrawable(CC.bgCash, ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
        } else {
            ((GradientDrawable) tv1.getBackground()).setColor(CC.bgCash);
        }

        // Called before the gradient below reads startColor and endColor.
        i.currentColor(endColor, startColor);
        if (tv9.getBackground() == null) {
            tv9.setBackground(ViewUtil.createStateDrawable());
        }

        // Reuse the recycled gradient background when present
        if (tv10.getBackground() == null) {
            // The fill share comes from getMin, and CC.seBai is passed as the third argument.
            tv10.setBackground(new ColorGradientDrawable(i.getMin(),
                    new int[]{startColor, endColor}, CC.seBai)
            );
        } else {
            // The reused background must be a ColorGradientDrawable or this cast throws; its
            // colors and width share are updated for the current item.
            ColorGradientDrawable matchBg = (ColorGradientDrawable) tv10.getBackground();
            matchBg.setmColors(startColor, endColor);
            matchBg.setWidthpercent(i.getMin());
        }

        // Overrides the default size set earlier for tv10, so it must run after that line.
        tv10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

        SpannableString ss = i.getSpannable();
        // A null or empty spannable hides the bottom row and clears tv11, so a recycled row never
        // shows the previous item's text.
        if (TextUtils.isEmpty(ss)) {
            bottomView.setVisibility(View.GONE);
            tv11.setText("");
        } else {
            bottomView.setVisibility(View.VISIBLE);
            tv11.setText(ss);
        }

        // The listener is replaced on every bind and captures this row's item, so the id passed is
        // always the one currently shown. i.id + "" turns it into a string.
        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), i.id + "")
                        .navigation(contextOf(BulkViewAdapter.this));
            }
        });
    }
}
