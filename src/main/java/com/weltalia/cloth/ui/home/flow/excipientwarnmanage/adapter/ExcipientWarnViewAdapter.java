/*
 * Renders warning rows as a grid of text cells and draws a matching header row above the list. For
 * each item, convert casts it to ItemViewExcipentWarn, writes its five column values into tv1–tv5,
 * resets padding, color and size, applies column weights, and tints the fifth cell with the item's
 * own fill color. setHeaderPart builds the header views once, caches them in headerHolder, then
 * writes five titles using the same weight array so header and body columns line up. onBindView is
 * left empty, so all row binding happens in convert.
 */
package com.weltalia.cloth.ui.home.flow.excipientwarnmanage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.weltalia.cloth.entity.fabricmanagement.ItemViewExcipentWarn;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.List;

public class ExcipientWarnViewAdapter extends BaseSimpleListAdapterWithMoreColumn<MultiItemEntity> implements HeaderIndependent {

    /**
     * Stable ids are turned off, so RecyclerView matches rows by position rather than by
     * getItemId.
     */
    public ExcipientWarnViewAdapter(List<MultiItemEntity> dataList, Context context, ViewGroup recyclerView) {
        super(R.layout.item_excipientwarnview, dataList, context, recyclerView);
        this.setHasStableIds(false);
    }

    /**
     * Returns a color resource id, not a resolved color int.
     */
    @Override
    public int getHeadFillColor(){
        return R.color.white;
    }

    @Override
    public void onBindView(MultiItemEntity item, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6, TextView tv7, TextView tv8, TextView tv9) {

    }

    /**
     * A null container is ignored; otherwise the header layout is inflated and attached straight
     * into the container.
     */
    @Override
    public void initHeaderPart(FrameLayout headerContainer) {
        if(headerContainer == null){
            return;
        }

        LayoutInflater.from(headerContainer.getContext()).inflate(R.layout.item_cash_simply_morecolumn, headerContainer);

    }

    /**
     * Stays null until the first setHeaderPart call and then doubles as the "header already built"
     * flag.
     */
    public BaseViewHolder headerHolder;

    public int warnFillColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));
    public int warnTextColor = Color.parseColor(StringFogRuntime.b(new byte[]{}));


    /**
     * The first call on a cell creates a stroked drawable with the bg_cash border; later calls
     * only recolor that drawable, so the border survives view recycling. The cast assumes any
     * existing background is a GradientDrawable; any other background type throws
     * ClassCastException.
     */
    public final void setCellFillColor(TextView cellControl, int fillColor) {
        // 设置单元格着色边框
        if (cellControl.getBackground() == null) {
            cellControl.setBackground(ViewUtil.createStrokeDrawable(fillColor, ContextKeeper.getAppContext().getResources().getColor(R.color.bg_cash)));
        } else {
            ((GradientDrawable) cellControl.getBackground()).setColor(fillColor);
        }

    }


    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerContainer) {
        if(headerContainer == null){
            return;
        }

        // The holder wraps the container itself, so getView finds the ids inside the inflated
        // child; later calls skip inflation and reuse those views.
        if(headerHolder == null){  // 头部分仅初始化1次,
            headerContainer.addView(LayoutInflater.from(headerContainer.getContext()).inflate(R.layout.item_cash_simply_morecolumn, null));
            headerHolder = new BaseViewHolder(headerContainer);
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

        // Only the first five of these seven views get a title and text size, because the loop is
        // bounded by the five header strings; tv6 and tv7 keep whatever text the layout gives
        // them.
        TextView[] headersTextView = {tv1,tv2,tv3,tv4,tv5,tv6,tv7};
        String[] headColumnValues = {ItemViewExcipentWarn.headerColumn1(),ItemViewExcipentWarn.headerColumn2(),ItemViewExcipentWarn.headerColumn3(),ItemViewExcipentWarn.headerColumn4(),ItemViewExcipentWarn.headerColumn5()};
        for(int i=0;i<headersTextView.length;i++){
            if(i < headColumnValues.length){
                headersTextView[i].setText(headColumnValues[i]);
                headersTextView[i].setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());
            }
        }
        tv9.setVisibility(View.GONE);

        // Same weights as rdWidth in convert; both arrays must stay equal or header and body
        // columns drift apart.
        float[] headerWidth = {0.3f,2.0f,1.0f,1.0f,1.0f,0.0f,0.0f,0.0f};

        setWeight(headersTextView,headerWidth,R.color.bg_cash, R.color.blue_light);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The superclass binding runs first so the settings below override anything it applied.
        super.convert(helper, item);
        ItemViewExcipentWarn m = (ItemViewExcipentWarn) item;

        LinearLayout llTop = helper.getView(R.id.llTop);
        LinearLayout llBody = helper.getView(R.id.llBody);

        // A 30dp minimum row height, converted to pixels for the current screen density.
        int baseHeadHeight = DeviceUtil.dpToPx(30.0f);
        llTop.setMinimumHeight(baseHeadHeight);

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
        TextView tv12 = helper.getView(R.id.tv11);

        View llbodyArBa = helper.getView(R.id.llBottom);
        // Holders are recycled, so these views are hidden again on every bind instead of relying
        // on their previous state.
        tv8.setVisibility(View.GONE);
        tv9.setVisibility(View.GONE);
        tv10.setVisibility(View.GONE);
        llbodyArBa.setVisibility(View.GONE);

        tv1.setText(m.column1());
        tv2.setText(m.column2());
        tv3.setText(m.column3());
        tv4.setText(m.column4());
        tv5.setText(m.column5());
        tv1.setPadding(0, 0, 0, 0);
        tv2.setPadding(0, 0, 0, 0);
        tv3.setPadding(0, 0, 0, 0);
        tv4.setPadding(0, 0, 0, 0);
        tv5.setPadding(0, 0, 0, 0);

        // One black value for all five cells keeps the row uniform regardless of what a recycled
        // holder showed before.
        int Color= CC.black;
        tv1.setTextColor(Color);
        tv2.setTextColor(Color);
        tv3.setTextColor(Color);
        tv4.setTextColor(Color);
        tv5.setTextColor(Color);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());
        tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());
        tv4.setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());
        tv5.setTextSize(TypedValue.COMPLEX_UNIT_SP,getDefaultTextSize());

        float[] rdWidth = {0.3f, 2.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f};
        TextView[] rdHeadViews = {tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8};

        setWeight(rdHeadViews,rdWidth,R.color.bg_cash,R.color.se_bai);

        // Only the fifth cell carries the item-specific color, and it is reapplied on each bind so
        // a recycled row never keeps another item's tint.
        setCellFillColor(tv5,m.getfillColor());

    }
}
