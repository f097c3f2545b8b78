/*
 * Binds an expandable three-level report list: summary title rows (view type 0) that expand or
 * collapse their detail rows when tapped, a totals row (type 3) showing row count and amount, and
 * detail rows (type 1). Every row has six cells, tv1 to tv6. convert fills the first two cells,
 * then styleCells paints weighted cells and setWeight sizes all six. initHeaderPart inflates the
 * title layout into a pinned header frame, and setHeaderPart must run after it, because its cached
 * holder looks up those inflated cells to refill them from a RowEntity.
 */
package com.weltalia.cloth.ui.home.employeesubmitreport.adapter;

import app.common.AppContext;
import app.common.DrawableUtils;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ScreenUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraft;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraftDetail;
import com.nzkapp.cloth.R;

import java.util.List;

import app.adapter.RowEntity;
import app.adapter.TableHeader;
import request.RequestParamListener;

public class NewEmpSubmitByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader {
    public RequestParamListener listener;

    public NewEmpSubmitByCraftListAdapter(List<MultiItemEntity> dataList) {
        super(dataList);
        // Types 3 and 1 share one layout, so only the view type checked in convert decides whether
        // a row is styled as totals or as detail.
        addItemType(0, R.layout.item_cash_super_simply_min30);//工艺总结标题
        addItemType(3, R.layout.item_cash_wrap_simply_min23);//工艺总结统计
        addItemType(1, R.layout.item_cash_wrap_simply_min23);//工艺明细
    }
    public String headerText;

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * styleCells applies this size to every cell with a nonzero weight after convert sets sizes,
     * so title and totals cells end at 15sp rather than the 13sp set earlier in their cases.
     */
    private float getTextSize(){
        return 15;
    }

    /**
     * With weights 2 and 1, the spare row width splits two to one between the first two cells. The
     * remaining four cells get weight 0, so they take no share of that width.
     */
    private int[] getHeaderWeights(){ return new int[]{2, 1, 0,0,0,0};}
    /**
     * Detail rows split the spare width equally between their two visible columns.
     */
    private int[] getDetailWeights(){ return new int[]{1, 1, 0,0,0,0};}

    // collapses the item if it is expanded, otherwise expands it
    public void toggleExpand(int position, boolean expanded) {
        if (expanded) {
            collapse(position);
            return;
        }
        expand(position);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {

            case 0:
                int pos = holder.getLayoutPosition();

                TextView tv00 = holder.getView(R.id.tv1);
                TextView tv001 = holder.getView(R.id.tv2);
                TextView tv002 = holder.getView(R.id.tv3);
                TextView tv003 = holder.getView(R.id.tv4);
                TextView tv004 = holder.getView(R.id.tv5);
                TextView tv005 = holder.getView(R.id.tv6);
                // The item's class must match its view type: a type-0 item that is not an
                // EmpSubmitByCraft throws ClassCastException here, and the same holds for the
                // casts in the other cases.
                final EmpSubmitByCraft craft = (EmpSubmitByCraft) item;

                tv00.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv001.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv00.setGravity(Gravity.CENTER);
                tv001.setGravity(Gravity.CENTER);

                tv00.getPaint().setFakeBoldText(true);
                tv001.getPaint().setFakeBoldText(true);

                tv00.setText(craft.getColumn1());
                tv001.setText(craft.getColumn2());

                // Recycled holders keep old text, so the third cell is cleared to stop a previous
                // row's value showing.
                tv002.setText("");

                styleCells(new View[]{tv00, tv001, tv002, tv003, tv004, tv005}
                        , getHeaderWeights()
                        , R.color.bg_white
                        , R.color.bg_cash);
                setWeight(new View[]{tv00, tv001, tv002, tv003, tv004, tv005}
                        , getHeaderWeights());

                //设置折叠和放开
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up at click time instead of being captured at
                        // bind time, because expanding or collapsing earlier titles shifts every
                        // later index.
                        int position = getData().indexOf(craft);

                        // The library's expand inserts the title's sub items directly after it,
                        // and collapse removes them again.
                        toggleExpand(position, craft.isExpanded());
                    }
                });
                break;
            case 3:
                tv00 = holder.getView(R.id.tv1);
                tv001 = holder.getView(R.id.tv2);
                tv002 = holder.getView(R.id.tv3);
                tv003 = holder.getView(R.id.tv4);
                tv004 = holder.getView(R.id.tv5);
                tv005 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                final PageLizeDataWithSumInfo sumInfo = (PageLizeDataWithSumInfo) item;

                tv00.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv001.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv00.setGravity(Gravity.CENTER);
                tv001.setGravity(Gravity.CENTER);
                tv00.setText(String.valueOf(sumInfo.totalRows));
                tv001.setText(String.valueOf(sumInfo.totalAmount));

                tv00.getPaint().setFakeBoldText(true);
                tv001.getPaint().setFakeBoldText(true);

                styleCells(new View[]{tv00, tv001, tv002, tv003, tv004, tv005}
                        , getHeaderWeights()
                        , R.color.bg_white
                        , R.color.bg_cash);
                setWeight(new View[]{tv00, tv001, tv002, tv003, tv004, tv005}
                        , getHeaderWeights());
                break;
            case 1:
                TextView tv = holder.getView(R.id.tv1);
                TextView tv1 = holder.getView(R.id.tv2);
                TextView tv2 = holder.getView(R.id.tv3);
                TextView tv3 = holder.getView(R.id.tv4);
                TextView tv4 = holder.getView(R.id.tv5);
                TextView tv5 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                final EmpSubmitByCraftDetail detail = (EmpSubmitByCraftDetail) item;

                tv.setGravity(Gravity.CENTER);
                tv1.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                tv.setText(detail.getColumn1());
                tv1.setText(detail.getColumn2());

                // Detail entries flagged as headers act as column labels inside an expanded block:
                // bold on a white fill, while ordinary entries are plain on light gray.
                boolean isHeader = detail.isHeader();
                tv.getPaint().setFakeBoldText(isHeader);
                tv1.getPaint().setFakeBoldText(isHeader);

                int bgcolor = detail.isHeader() ? R.color.white : R.color.super_light_gray;
                styleCells(new View[]{tv, tv1, tv2, tv3, tv4, tv5}
                        , getDetailWeights()
                        , bgcolor
                        , R.color.bg_cash);
                setWeight(new View[]{tv, tv1, tv2, tv3, tv4, tv5}
                        , getDetailWeights()
                );

                break;
        }
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        // A missing frame leaves the header empty rather than failing.
        if (headerPart == null) return;


        // Because a root is passed, the title layout is attached as a child of headerPart, so
        // setHeaderPart can later find tv1 to tv6 inside that frame.
        View view =  LayoutInflater.from(headerPart.getContext()).inflate(R.layout.item_cash_super_simply_min30, headerPart);
    }
    public void setListener(RequestParamListener listener) {
        this.listener = listener;
    }

    /**
     * Only cells with a nonzero weight get the bordered drawable and the fixed text size;
     * zero-weight cells keep their layout defaults. weights must be at least as long as textViews,
     * or the loop throws ArrayIndexOutOfBoundsException.
     */
    public void styleCells(View[] textViews, int[] weights, int bgcolor, int frame_color){
        for (int i = 0; i < textViews.length; i++) {
            View v = textViews[i];
            int weight = weights[i];

            if (weight != 0) {
                v.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(bgcolor)
                        , 1
                        , ScreenUtils.dp2px(0.0F)
                        ,AppContext.getContext().getResources().getColor(frame_color)));
                if(v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * Every cell is made visible whatever its weight. The layout-params cast requires each cell to
     * sit directly in a LinearLayout, and cells without params are skipped, so their weight is not
     * changed.
     */
    public void setWeight(View[] views, int[] weights) {

        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int weight = weights[i];

            v.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                // Reassigning the params makes the view request a new layout, so the weight change
                // takes effect.
                v.setLayoutParams(lp);
            }
        }
    }
    /**
     * The holder is built once, on the first frame passed to setHeaderPart. Later calls reuse it
     * even if a different frame is passed.
     */
    public BaseViewHolder headerHolder;

    @Override
    public void setHeaderPart(RowEntity item,FrameLayout headerPart) {
        if (headerPart == null) return;

        if(headerHolder == null) {
            headerHolder = new BaseViewHolder(headerPart);
        }

        TextView tv = headerHolder.getView(R.id.tv1);
        TextView tv1 = headerHolder.getView(R.id.tv2);
        TextView tv2 = headerHolder.getView(R.id.tv3);
        TextView tv3 = headerHolder.getView(R.id.tv4);
        TextView tv4 = headerHolder.getView(R.id.tv5);
        TextView tv5 = headerHolder.getView(R.id.tv6);


        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setGravity(Gravity.CENTER);
        tv1.setGravity(Gravity.CENTER);

        // When item is null, only this cell is cleared, and the first two cells keep whatever text
        // they showed before.
        tv2.setText("");
        if(item !=null) {
            tv.setText(item.getColumn1());
            tv1.setText(item.getColumn2());
        }

        tv.getPaint().setFakeBoldText(true);
        tv1.getPaint().setFakeBoldText(true);
        DrawableUtils.setWeights(new View[]{tv, tv1, tv2, tv3, tv4, tv5}, getHeaderWeights());

        // Header title cells get a plain white drawable instead of the bordered one that
        // styleCells gives list rows.
        tv.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }
}
