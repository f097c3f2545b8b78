/*
 * Renders a collapsible list of submission rows through BaseMultiItemQuickAdapter. View type 0 is
 * a group row, 1 is a detail row and 3 is a sum row, and each row has six text cells. convert
 * chooses the styling for each type, then styleViews paints the weighted cells and setWeight
 * splits the row width between them. Tapping a group row toggles its expansion. A separate header
 * is built by first calling initHeaderPart to inflate the group layout into a frame, then
 * setHeaderPart to fill it from a Tablizable through one cached view holder.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter;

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
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraft;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByCraftDetail;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;

import java.util.List;

public class NewEmpSubmitByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>  implements HeaderIndependent {


    public OnParamSet paramSetListener;
    /**
     * Created on the first setHeaderPart call with a non-null frame and reused after that, so any
     * different frame passed in later is not wrapped.
     */
    public BaseViewHolder headerViewHolder;
    public String headerText;

    public NewEmpSubmitByCraftListAdapter(List<MultiItemEntity> data) {
        super(data);
        // Types 1 and 3 share one layout, so only the branch chosen in convert tells them apart.
        addItemType(0, R.layout.item_cash_super_simply_min30); // 工序分组
        addItemType(3, R.layout.item_cash_wrap_simply_min23); // 合计
        addItemType(1, R.layout.item_cash_wrap_simply_min23); // 明细

    }

    /**
     * Inflates the same layout as group rows so the frame holds the tv1 to tv6 ids that
     * setHeaderPart looks up; it must run before setHeaderPart, and a null frame is ignored.
     */
    @Override
    public void initHeaderPart(FrameLayout frameLayout) {
        if (frameLayout == null) {
            return;
        }
        LayoutInflater.from(frameLayout.getContext()).inflate(R.layout.item_cash_super_simply_min30,frameLayout);
    }

    /**
     * Base size in sp; group, sum and header cells are set 2sp smaller before styling.
     */
    private float getTextSize(){
        return 15.0F;
    }

    /**
     * One weight per cell, tv1 to tv6: tv1 takes two thirds of the shared space, tv2 one third,
     * and the zero-weight cells get no share of it.
     */
    private int[] getHeaderWeights(){
        return  new int[]{2, 1, 0, 0,0,0};
    }

    /**
     * Detail rows split the shared space evenly between tv1 and tv2.
     */
    private int[] getDetailWeights(){
        return  new int[]{1, 1, 0, 0,0,0};
    }

    /**
     * isExpanded is the row's current state, so the call toggles it: an expanded row collapses and
     * a collapsed row expands.
     */
    public void setItemExpanded(int position, boolean isExpanded) {
        if (isExpanded) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    public void setOnParamSetListener(OnParamSet onParamSetListener  ) {
        this.paramSetListener = onParamSetListener;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        int position = helper.getLayoutPosition();
        TextView tv1 = helper.getView(R.id.tv1);
        TextView tv2 = helper.getView(R.id.tv2);
        TextView tv3 = helper.getView(R.id.tv3);
        TextView tv4 = helper.getView(R.id.tv4);
        TextView tv5 = helper.getView(R.id.tv5);
        TextView tv6 = helper.getView(R.id.tv6);
        View vLine = helper.getView(R.id.vLine);
        int color  = R.color.bg_cash;
        // Each case casts item to the entity class registered for that view type, so an item of
        // any other class throws ClassCastException.
        switch (helper.getItemViewType()) {
            case 0:
                EmpSubmitByCraft base = (EmpSubmitByCraft)item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                tv1.setText(base.getColumn1());
                tv2.setText(base.getColumn2());
                // Clears text that a recycled view may still hold from an earlier row.
                tv3.setText("");
                styleViews(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights(), R.color.bg_white, color);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},  getHeaderWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is looked up in the data at tap time rather than captured at
                        // bind time, because expanding or collapsing an earlier group shifts the
                        // positions of later rows.
                        setItemExpanded(getData().indexOf(base), base.isExpanded());
                    }
                });
                break;
            case 1:

                EmpSubmitByCraftDetail base1 = (EmpSubmitByCraftDetail)item;
                tv1.setGravity(Gravity.CENTER);
                tv1.setGravity(Gravity.CENTER);

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                tv1.setText(base1.getColumn1());
                tv2.setText(base1.getColumn2());
                boolean header1 = base1.isHeader();  // 分类合计要加粗
                tv1.getPaint().setFakeBoldText(header1);
                tv2.getPaint().setFakeBoldText(header1);
                // Header detail rows get a white fill and the others a light gray fill; both keep
                // the shared border color.
                int color1  = base1.isHeader()? R.color.white: R.color.super_light_gray;
                styleViews(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDetailWeights(), color1, color);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},  getDetailWeights());
                break;
            case 3:
                PageLizeDataWithSumInfo sumData3 = (PageLizeDataWithSumInfo) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // The sum row shows the total row count and the total amount from the page data.
                tv1.setText(String.valueOf(sumData3.totalRows));
                tv2.setText(String.valueOf(sumData3.totalAmount));

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                styleViews(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights(), R.color.bg_white, color);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},  getHeaderWeights());
                break;

        }

    }

    /**
     * Only cells with a non-zero weight get the stroked background and the 15sp text size, while
     * zero-weight cells keep whatever they had. color and border_color are color resource IDs
     * resolved through the app context, and weights needs at least as many entries as listViews.
     */
    public void styleViews(View[] listViews, int[] weights, int color ,int border_color ){
        for (int i = 0; i < listViews.length; i++) {
            View tv = listViews[i];
            int weight = weights[i];
            if (weight != 0) {
                // 设置为相同的背景
                tv.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(color),
                        1,
                        DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(border_color)));
                if (tv instanceof TextView) {
                    ((TextView) tv).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }


    @Override
    public void setHeaderPart(Tablizable tablizable, FrameLayout frameLayout) {
        if (frameLayout == null  ) {
            return ;
        }
        if (headerViewHolder == null) {
            headerViewHolder = new BaseViewHolder(frameLayout);
        }
        TextView tv1 = headerViewHolder.getView(R.id.tv1);
        TextView tv2 = headerViewHolder.getView(R.id.tv2);
        TextView tv3 = headerViewHolder.getView(R.id.tv3);
        TextView tv4 = headerViewHolder.getView(R.id.tv4);
        TextView tv5 = headerViewHolder.getView(R.id.tv5);
        TextView tv6 = headerViewHolder.getView(R.id.tv6);


        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize() - 2);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");


        // With a null tablizable, the text left from the previous call stays in place.
        if (tablizable != null) {
            tv1.setText(tablizable.getColumn1());
            tv2.setText(tablizable.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());

        // 都设置成白色即可
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());


    }

    public void setHeaderText(String s) {

        headerText = s;
    }

    /**
     * Makes every cell visible, zero-weight ones included, and writes its weight into the existing
     * params. The cast assumes each cell sits in a LinearLayout and throws otherwise, and a view
     * with no params keeps its old weight.
     */
    public void setWeight(View[] listViews, int[] weights) {
        for (int i = 0; i < listViews.length; i++) {
            View tv = listViews[i];
            int weight = weights[i];
            tv.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                // Setting the params again makes the view request a new layout with the changed
                // weight.
                tv.setLayoutParams(params);
            }
        }
    }

}
