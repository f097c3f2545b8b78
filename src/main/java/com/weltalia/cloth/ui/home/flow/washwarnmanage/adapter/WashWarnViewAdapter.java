/*
 * Shows wash-warning rows as a table with a separate header. Each item must be an
 * ItemViewWashWarn, whose first five column values fill tv1 to tv5 of the row layout.
 * setHeaderPart fills the matching header cells from the ItemViewWashWarn header column texts.
 * Header and rows pass the same weight array to setWeight. A row's fourth and fifth cells can
 * carry stroked backgrounds built from the item's color strings. Rows are recycled, so convert
 * resets text, padding, color and size on every bind.
 */
package com.weltalia.cloth.ui.home.flow.washwarnmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.adapter.BaseSimpleListAdapterWithMoreColumn;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewWashWarn;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class WashWarnViewAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements HeaderIndependent {
    public int headerColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public int bodyColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public BaseViewHolder headerHolder;

    public WashWarnViewAdapter(List<MultiItemEntity> data, Context context, ViewGroup rootLayout) {
        super(R.layout.item_washwarnview, data, context, rootLayout);
        // Set in the constructor because RecyclerView only allows this flag to change before the
        // adapter has observers.
        setHasStableIds(false);
    }

    @Override
    public void onBindView(MultiItemEntity item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {

    }

    @Override
    public int getHeadFillColor() {
        // Returns a color resource id, not a resolved color value.
        return R.color.white;
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        // Inflates the header layout and attaches it to headerLayout directly.
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_cash_simply_morecolumn, headerLayout);
    }

    @Override
    public void setHeaderPart(Tablizable item, FrameLayout layout) {
        if (layout == null) {
            return;
        }
        // The header view is inflated and added only on the first call. After that headerHolder is
        // reused, and later calls only rewrite the cell texts and sizes. The holder wraps the
        // FrameLayout itself, so getView finds the tv ids inside the added child.
        if (headerHolder == null) {
            layout.addView(LayoutInflater.from(layout.getContext()).inflate(R.layout.item_cash_simply_morecolumn, null));
            headerHolder = new BaseViewHolder(layout);
        }

        TextView th1 = headerHolder.getView(R.id.tv1);
        TextView th2 = headerHolder.getView(R.id.tv2);
        TextView th3 = headerHolder.getView(R.id.tv3);
        TextView th4 = headerHolder.getView(R.id.tv4);
        TextView th5 = headerHolder.getView(R.id.tv5);
        TextView th6 = headerHolder.getView(R.id.tv6);
        TextView th7 = headerHolder.getView(R.id.tv7);
        TextView th8 = headerHolder.getView(R.id.tv8);
        TextView th9 = headerHolder.getView(R.id.tv9);
        TextView th10 = headerHolder.getView(R.id.tv10);
        TextView[] values = {th1, th2, th3, th4, th5, th6, th7, th8};
        String[] keysResArray = {ItemViewWashWarn.headerColumn1(), ItemViewWashWarn.headerColumn2(), ItemViewWashWarn.headerColumn3(), ItemViewWashWarn.headerColumn4(), ItemViewWashWarn.headerColumn5()};

        // Only the first five of the eight cells get text, one per header string. The i < 5 guard
        // keeps indexing inside keysResArray, which would otherwise throw
        // ArrayIndexOutOfBoundsException at index 5.
        for (int i = 0; i < values.length; i++) {
            if (i < 5) {
                values[i].setText(keysResArray[i]);
                values[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
            }
        }
        th9.setVisibility(View.GONE);
        // The first five cells get weights 0.3, 2, 1, 1, 1 and the last three get 0. convert
        // passes the same array for each row.
        setWeight(values, new float[]{0.3f, 2f, 1f, 1f, 1f, 0, 0, 0}, R.color.bg_cash, R.color.blue_light);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        super.convert(helper, item);
        // The cast throws ClassCastException for any item that is not an ItemViewWashWarn, so the
        // data list may hold only that type.
        final ItemViewWashWarn entity = (ItemViewWashWarn) item;

        LinearLayout llTop = helper.getView(R.id.llTop);
        LinearLayout llBody = helper.getView(R.id.llBody);
        llTop.setMinimumHeight(DeviceUtil.dpToPx(30));
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        TextView tv7 = helper.getView(R.id.tv7);
        TextView tv8 = helper.getView(R.id.tv8);
        TextView tv9 = helper.getView(R.id.tv9);
        TextView tv10 = helper.getView(R.id.tv10);
        TextView tv11 = helper.getView(R.id.tv11);
        TextView t11Color = helper.getView(R.id.tv11);
        View llBottom = helper.getView(R.id.llBottom);
        // tv9, tv10 and llBottom are hidden on every bind, so a recycled view never shows them.
        tv9.setVisibility(View.GONE);
        tv10.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        tv1.setText(entity.column1());
        tv2.setText(entity.column2());
        tv3.setText(entity.column3());
        tv4.setText(entity.column4());
        tv5.setText(entity.column5());

        // Padding, color and size are reset on every bind so that values from an earlier bind of a
        // recycled holder do not carry over.
        tv1.setPadding(0,0,0,0);
        tv2.setPadding(0,0,0,0);
        tv3.setPadding(0,0,0,0);
        tv4.setPadding(0,0,0,0);
        tv5.setPadding(0,0,0,0);

        tv1.setTextColor(CC.black);
        tv2.setTextColor(CC.black);
        tv3.setTextColor(CC.black);
        tv4.setTextColor(CC.black);
        tv5.setTextColor(CC.black);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());

        setWeight(new TextView[]{tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8},
                new float[]{0.3f, 2f, 1f, 1f, 1f, 0, 0, 0}, R.color.bg_cash, R.color.se_bai);

        // tv4 gets a stroked background only when diffTimeColor is non-empty. The string must be
        // in a form Color.parseColor accepts, such as #FF0000, or it throws
        // IllegalArgumentException.
        if (!TextUtils.isEmpty(entity.diffTimeColor)) {
            tv4.setBackground(
                    ViewUtil.createStrokedDrawable(
                            Color.parseColor(entity.diffTimeColor),
                            1,
                            DeviceUtil.dpToPx(0),
                            ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)
                    )
            );
        }

        // tv5's background is set on every bind from outNewColor, which likewise must be a color
        // string that Color.parseColor can read.
        tv5.setBackground(
                ViewUtil.createStrokedDrawable(
                        Color.parseColor(entity.outNewColor),
                        1,
                        DeviceUtil.dpToPx(0),
                        ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)
                )
        );
    }
}
