/*
 * Shows a grouped, collapsible report table in one multi-type list: type 0 rows are styles, type 1
 * are batches, type 2 are crafts and type 3 is a totals row. Tapping a style row requests its
 * batches over HTTP while its batchList is still null, fills the style, registers every returned
 * craft with the shared SingleClickControl and then toggles expansion. Batch rows toggle their own
 * expansion, and craft rows mark themselves through clickControl and redraw the whole list. The
 * header methods fill a separate FrameLayout with the style-row layout so its columns line up with
 * the list. clickControl must be set before style or craft rows are tapped, because it is used
 * without a null check.
 */
package com.weltalia.cloth.ui.home.flow.flowemployeesubmitreport.adapter;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyle;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyleBatch;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyleBatchCraft;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowEmpSubmitByStyleListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent {
    /**
     * Type 2 (craft) and type 3 (totals) share one layout, and the header inflates the type 0
     * layout, so every row type exposes views tv1 to tv6.
     */
    public FlowEmpSubmitByStyleListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_super_simply_min30);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_empsubmitbycraft_batch);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Created on the first setHeaderPart call and then reused, so later calls keep reading views
     * from the first FrameLayout passed in, even if a different one is given.
     */
    public BaseViewHolder headerHolder;

    //-----------------------header相关-----------------
    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        if (headerLayout == null) return;

        LayoutInflater inflater = LayoutInflater.from(headerLayout.getContext());
        inflater.inflate(R.layout.item_cash_super_simply_min30, headerLayout);
    }

    @Override
    public void setHeaderPart(Tablizable header, FrameLayout headerLayout) {
        if (headerLayout == null) return;

        // BaseViewHolder caches the views it looks up, so reusing the holder avoids repeated
        // searches across header refreshes.
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        tv3.setText("");
        // With a null header the texts from the previous call stay as they were; only the sizes,
        // boldness, weights and backgrounds are reapplied.
        if (header == null) {
            // do nothing
        } else {
            tv1.setText(header.getColumn1());
            tv2.setText(header.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        // Weights {1,1,0,0,0,0} split the header between tv1 and tv2, matching the style rows
        // below.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * styleViews applies this after convert has set 13 sp, so weighted columns in rows of types 0,
     * 2 and 3 end up at 15 sp unless a later line changes them.
     */
    private float defaultTextSize() {
        return 15f;
    }

    /**
     * Two equal columns: 1 / (1+1) gives tv1 and tv2 half the row each, and tv3 to tv6 get weight
     * 0.
     */
    private int[] defaultWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    /**
     * Used for craft rows: 3 / (3+1) gives the description column three quarters of the width and
     * the value column one quarter.
     */
    private int[] emptyWeights() {
        return new int[]{3, 1, 0, 0, 0, 0};
    }

    public String headerText;

    public void setHeaderText(String text) {
        this.headerText = text;
    }

    /**
     * Every view is made visible, even at weight 0, so columns that were hidden earlier reappear.
     * weights must be at least as long as views, and any non-null LayoutParams must be
     * LinearLayout.LayoutParams or the cast fails; views with null params keep their old weight.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int index = 0; index < views.length; index++) {
            View view = views[index];
            int weight = weights[index];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    //-----------------------header相关 完成-----------------

    public void expandOrCollapse(int pos, boolean isExpand) {
        if (isExpand) {
            collapse(pos);
        } else {
            expand(pos);
        }
    }

    /**
     * Shared across all craft rows. Crafts are registered here when a style's batches load, and it
     * decides which craft counts as clicked when convert picks a background.
     */
    public SingleClickControl clickControl;

    public void setClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }

    /**
     * Optional hook that lets the host add request parameters before a style's batch request is
     * sent.
     */
    public OnParamSet paramSet;

    public void setParamSet(OnParamSet paramSet) {
        this.paramSet = paramSet;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, MultiItemEntity multiItemEntity) {
        int layoutPosition = baseViewHolder.getLayoutPosition();
        // The view types here match those registered in the constructor; any other type falls to
        // default and is left untouched.
        switch (baseViewHolder.getItemViewType()) {
            default:
                break;
            case 1:
                TextView tv1 = baseViewHolder.getView(R.id.tv1);
                TextView tv2 = baseViewHolder.getView(R.id.tv2);
                EmpSubmitByStyleBatch batch = (EmpSubmitByStyleBatch) multiItemEntity;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                // tv2 is hidden, so the batch label in tv1 is the only visible column of the row.
                tv2.setVisibility(View.GONE);
                tv1.setText(StringFogRuntime.decode(new byte[]{})+batch.getColumn1());
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is looked up in mData when the click happens, not taken
                        // from the holder, so it is still correct after earlier expansions shift
                        // the rows.
                        expandOrCollapse(mData.indexOf(batch), batch.isExpanded());
                    }
                });
                break;
            case 0:
                TextView tv11 = baseViewHolder.getView(R.id.tv1);
                TextView tv21 = baseViewHolder.getView(R.id.tv2);
                TextView tv31 = baseViewHolder.getView(R.id.tv3);
                TextView tv41 = baseViewHolder.getView(R.id.tv4);
                TextView tv51 = baseViewHolder.getView(R.id.tv5);
                TextView tv61 = baseViewHolder.getView(R.id.tv6);
                EmpSubmitByStyle style = (EmpSubmitByStyle) multiItemEntity;
                tv11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv21.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv11.setGravity(Gravity.CENTER);
                tv21.setGravity(Gravity.CENTER);
                tv11.setText(style.getColumn1());
                // styleViews below resets the weighted columns to 15 sp, so the 13 sp set here
                // does not last for tv11 and tv21.
                tv21.setText(style.column2Span());
                tv31.setText("");
                styleViews(new View[]{tv11, tv21, tv31, tv41, tv51, tv61}, defaultWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv11, tv21, tv31, tv41, tv51, tv61}, defaultWeights());
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null batchList is treated as not yet loaded. Once it is non-null, a
                        // tap only toggles expansion and sends no request.
                        if (style.batchList == null) {
                            //expand
                            RequestInfo info = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.decode(new byte[]{}))
                                    .putBody(StringFogRuntime.decode(new byte[]{}), style.taskNo)
                                    .putBody(StringFogRuntime.decode(new byte[]{}), style.cutNo)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(FlowEmpSubmitByStyleListAdapter.this.mContext));
                            // Runs after the base body fields are added, so the host can add
                            // further fields or replace them before the request is built.
                            if (paramSet != null) paramSet.onParamSet(info);
                            // The anonymous TypeToken keeps the full generic type so the response
                            // can be parsed into BsResult holding an ArrayList of batches.
                            info.setType(new TypeToken<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            // If the error is null its message cannot be read, so
                                            // a fixed fallback text is shown instead.
                                            showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                        }

                                        @Override
                                        public void onResult(BsResult<ArrayList<EmpSubmitByStyleBatch>> result) {
                                            // On success the order matters: fill the style,
                                            // register the crafts, then expand, so craft rows are
                                            // already known to clickControl when they are first
                                            // drawn.
                                            if (result.success()) {
                                                style.fillData(result.val);
                                                if (!DataUtil.isListEmpty(result.val)) {
                                                    for (EmpSubmitByStyleBatch batch : result.val) {
                                                        if (!DataUtil.isListEmpty(batch.craftList)) {
                                                            for (EmpSubmitByStyleBatchCraft craft :
                                                                    batch.craftList) {
                                                                clickControl.add(craft);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The index is looked up again after the response
                                                // arrives, because the style's position may have
                                                // changed while the request was running.
                                                expandOrCollapse(mData.indexOf(style), style.isExpanded());
                                            } else {
                                                // A failed result only shows its msg; batchList is
                                                // not filled, so the next tap sends the request
                                                // again.
                                                showMessage(result.msg);
                                            }
                                        }
                                    })
                                    .requestWithDialogOption(true);
                        } else {
                            expandOrCollapse(mData.indexOf(style), style.isExpanded());
                        }
                    }
                });
                break;
            case 3:
                TextView tv12 = baseViewHolder.getView(R.id.tv1);
                TextView tv22 = baseViewHolder.getView(R.id.tv2);
                TextView tv32 = baseViewHolder.getView(R.id.tv3);
                TextView tv42 = baseViewHolder.getView(R.id.tv4);
                TextView tv52 = baseViewHolder.getView(R.id.tv5);
                TextView tv62 = baseViewHolder.getView(R.id.tv6);
                View vLine2 = baseViewHolder.getView(R.id.vLine);
                // Totals row: the order quantity goes in the left column and the total amount,
                // with trailing zeros dropped, in the right.
                PageLizeDataWithSumInfo total = (PageLizeDataWithSumInfo) multiItemEntity;
                tv12.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv12.setGravity(Gravity.CENTER);
                tv22.setGravity(Gravity.CENTER);
                tv12.setText(total.toOrderQtySpan(total.totalOrder));
                tv22.setText(DataUtil.formatDoubleNoTrailingZeros(total.totalAmount));
                styleViews(new View[]{tv12, tv22, tv32, tv42, tv52, tv62}, defaultWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv12, tv22, tv32, tv42, tv52, tv62}, defaultWeights());
                // Runs after styleViews has set 15 sp, so the amount ends at 16 sp while the left
                // column keeps 15 sp.
                tv22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tv22.getPaint().setFakeBoldText(false);
                break;
            case 2:
                TextView tv13 = baseViewHolder.getView(R.id.tv1);
                TextView tv23 = baseViewHolder.getView(R.id.tv2);
                TextView tv33 = baseViewHolder.getView(R.id.tv3);
                TextView tv43 = baseViewHolder.getView(R.id.tv4);
                TextView tv53 = baseViewHolder.getView(R.id.tv5);
                TextView tv63 = baseViewHolder.getView(R.id.tv6);
                View vLine3 = baseViewHolder.getView(R.id.vLine);
                EmpSubmitByStyleBatchCraft craft = (EmpSubmitByStyleBatchCraft) multiItemEntity;
                tv13.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv23.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv13.setGravity(Gravity.CENTER);
                tv23.setGravity(Gravity.CENTER);
                tv13.setText(craft.fullCraftDescSpan());
                tv23.setText(craft.getColumn2());
                // Being clicked takes priority: a craft that is clicked and also not reactable
                // still gets bg_cash, and an unclicked, non-reactable craft gets super_light_gray.
                int backgroundResId;
                if (craft.hasClicked()) {
                    backgroundResId = R.color.bg_cash;
                } else {
                    if (!craft.isReactable()) {
                        backgroundResId = R.color.super_light_gray;
                    } else {
                        backgroundResId = R.color.white;
                    }
                }
                styleViews(new View[]{tv13, tv23, tv33, tv43, tv53, tv63}, emptyWeights(), backgroundResId, R.color.bg_cash);
                setWeight(new View[]{tv13, tv23, tv33, tv43, tv53, tv63}, emptyWeights());
                baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is refreshed, not one row, so every craft row
                        // recalculates its background from hasClicked after clickControl changes
                        // which craft is marked.
                        clickControl.replaceClicked(craft);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    /**
     * Shows the text as a short toast and also writes it to the log.
     */
    public void showMessage(String message) {
        CommonToast.showToast(mContext, message, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), message);
    }

    // Applies background and text size only to views with a non-zero weight.
    public void styleViews(View[] views, int[] weights, int backgroundResId, int gradientResId) {
        // weights must be at least as long as views. Columns with weight 0 keep whatever
        // background and text size they had before, which matters for recycled holders.
        for (int i = 0; i < views.length; i++) {
            if (weights[i] == 0) continue;
            View v = views[i];
            // Colours are read through the application context, not mContext. The first resource
            // fills the cell and the second is passed with a width of 1 to the stroked drawable.
            v.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(backgroundResId), 1, DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(gradientResId)));
            if (v instanceof TextView) {
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize());
            }
        }
    }

}
