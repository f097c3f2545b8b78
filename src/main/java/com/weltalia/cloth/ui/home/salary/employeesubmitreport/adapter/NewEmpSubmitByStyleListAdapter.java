/*
 * Binds an expandable three-level list (style rows, batch rows under them and craft rows under
 * batches) plus a totals row into a RecyclerView, and fills a separate pinned header from a
 * Tablizable. Style rows load their children lazily. The first tap builds a request, lets
 * paramSetListener add to it, fetches the batch list, stores it on the style, registers each craft
 * with clickControl, and then expands or collapses the row. Later taps on a loaded style, and any
 * tap on a batch row, only toggle expansion. Craft rows take their background from their selection
 * state, so clickControl must be set before any craft is loaded or tapped.
 */
package com.weltalia.cloth.ui.home.salary.employeesubmitreport.adapter;

import android.graphics.drawable.Drawable;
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

/**
 * 按款号统计
 */
public class NewEmpSubmitByStyleListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent {

    /**
     * View type of top-level style rows; the four type constants map each item type to its layout
     * in the constructor and pick the branch in convert.
     */
    public static final int STYLE_LEVEL = 0;

    /**
     * 批次
     */
    public static final int BATCH_LEVEl = 1;

    /**
     * 工序
     */
    public static final int CRAFT_LEVEl = 2;

    /**
     * TotalInfo
     */
    public static final int TOTAL_INFO_LEVEl = 3;

    /**
     * Optional hook that can add to or change each batch request after taskNo and cutNo are in its
     * body and before it is sent.
     */
    public OnParamSet paramSetListener;
    /**
     * Receives every craft as its batch loads and is told which craft was tapped; convert colors
     * craft rows from craft.hasClicked().
     */
    public SingleClickControl clickControl;
    public String headerText;

    /**
     * Craft and total rows share one layout, and style rows use the same layout as the pinned
     * header so their columns line up; the data list is the flat list the base adapter expands and
     * collapses in place.
     */
    public NewEmpSubmitByStyleListAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(STYLE_LEVEL, R.layout.item_cash_super_simply_min30);
        addItemType(TOTAL_INFO_LEVEl, R.layout.item_cash_wrap_simply_min23);
        addItemType(BATCH_LEVEl, R.layout.item_empsubmitbycraft_batch);
        addItemType(CRAFT_LEVEl, R.layout.item_cash_wrap_simply_min23);
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // Nothing is inflated without a frame, and setHeaderPart returns early in that case too.
        if (headerLayout == null) return;
        //inflater
        LayoutInflater.from(headerLayout.getContext()).inflate(R.layout.item_cash_super_simply_min30, headerLayout);
    }

    /**
     * Created from the header frame on the first setHeaderPart and reused afterwards, so later
     * calls reach the same inflated views.
     */
    public BaseViewHolder headerHolder;

    /**
     * Weights for the six columns tv1 to tv6: tv1 and tv2 share the weighted space equally, and
     * the rest get 0, which also makes applyCellStyle skip them.
     */
    private int[] defaultWeights() {
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    /**
     * Craft-row weights: tv1 takes 3 of 4 parts of the weighted space (3/(3+1)) and tv2 takes 1,
     * leaving room for the craft description span.
     */
    private int[] emptyWeights() {
        return new int[]{3, 1, 0, 0, 0, 0};
    }

    /**
     * Size in sp that applyCellStyle sets on weighted cells; because it runs after convert's 13sp
     * calls, visible cells end at 15sp.
     */
    private float defaultTextSize() {
        return 15;
    }

    /**
     * collapse is the row's current expanded state, so an expanded row collapses and a collapsed
     * one expands; positionStart is the item's index in mData.
     */
    public void toggleItemExpand(int positionStart, boolean collapse) {
        if (collapse) collapse(positionStart);
        else expand(positionStart);
    }

    @Override
    public void setHeaderPart(Tablizable headerData, FrameLayout headerLayout) {
        // Without a frame there is nothing to bind.
        if (headerLayout == null) return;
        //new ViewHolder
        if (headerHolder == null) headerHolder = new BaseViewHolder(headerLayout);
        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        tv3.setText("");
        // With null header data tv1 and tv2 keep their previous text but are still restyled.
        if (headerData != null) {
            tv1.setText(headerData.getColumn1());
            tv2.setText(headerData.getColumn2());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        // Same weights the style rows get from setWeight, which keeps header columns aligned with
        // them.
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWeights());

        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Makes every view visible and sets its LinearLayout weight from the same index, so weights
     * must be at least as long as views; this re-shows cells a recycled view may have hidden.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            // The cast requires each view to sit directly in a LinearLayout; views with no params
            // yet keep no weight.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    public void setClickControl(SingleClickControl clickControl) {
        this.clickControl = clickControl;
    }

    public void setParamSetListener(OnParamSet paramSetListener) {
        this.paramSetListener = paramSetListener;
    }

    /**
     * Shows msg as a short toast and writes it to the log.
     */
    public void showError(String msg) {
        CommonToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), msg);
    }

    /**
     * bgColor and textColor are color resource ids, resolved through the app context for each
     * cell.
     */
    public void applyCellStyle(View[] views,
                               int[] weights,
                               int bgColor, int textColor) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            // Zero-weight cells keep whatever background and text size they had before.
            if (weights[i] == 0) continue;
            // A new stroked drawable per cell, filled and outlined from the two resolved colors,
            // so cells never share one drawable instance.
            Drawable gradientDrawable = ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgColor),
                    1, DeviceUtil.dpToPx(0), ContextKeeper.getAppContext().getResources().getColor(textColor));
            view.setBackground(gradientDrawable);
            if (view instanceof TextView) ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize());
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        helper.getLayoutPosition();
        // Branches on the view type that the constructor registered for this item.
        switch (helper.getItemViewType()) {
            case STYLE_LEVEL: {//款号
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                EmpSubmitByStyle style = (EmpSubmitByStyle) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                tv1.setText(style.getColumn1());
                tv2.setText(style.getColumn2());
                tv3.setText("");
                // Styling runs before setWeight and raises tv1 and tv2 from the 13sp set above to
                // defaultTextSize.
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        defaultWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWeights());
                // Set on every bind so a recycled row view acts on the style it now shows.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null batchList marks a style whose batches were never fetched; whether
                        // later taps skip the request depends on fillData leaving it non-null.
                        if (style.batchList == null) {
                            //didn't init..
                            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), style.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), style.cutNo)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));
                            // Runs after the base body is built, so the listener can add filters
                            // or override those fields.
                            if (paramSetListener != null) {
                                paramSetListener.onParamSet(requestInfo);
                            }
                            // The type token tells the request how to parse the response into a
                            // result wrapping a batch list.
                            requestInfo.setType(new TypeToken<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<EmpSubmitByStyleBatch>> result) {
                                            // On failure the server message is shown and the row
                                            // stays as it was.
                                            if (result.success()) {
                                                style.fillData(result.val);
                                                // A null or empty batch list skips registration, and
                                                // batches without crafts are passed over one by one.
                                                if (!DataUtil.isListEmpty(result.val))
                                                    for (EmpSubmitByStyleBatch batch : result.val) {
                                                        if (DataUtil.isListEmpty(batch.craftList)) continue;
                                                        for (EmpSubmitByStyleBatchCraft craft : batch.craftList) {
                                                            clickControl.add(craft);
                                                        }
                                                    }
                                                // The index is looked up when the response arrives,
                                                // not at tap time, so a shift in mData while the
                                                // request was in flight still hits this style.
                                                toggleItemExpand(mData.indexOf(style), style.isExpanded());
                                            } else showError(result.msg);
                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            // A null throwable falls back to a fixed message, so
                                            // showError always gets text.
                                            showError(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                                        }
                                    })
                                    .requestWithDialogOption(true);
                        } else {
                            // Already loaded: toggle without another request.
                            toggleItemExpand(mData.indexOf(style), style.isExpanded());
                        }
                    }
                });
            }
            break;
            case BATCH_LEVEl: {// 批次
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                EmpSubmitByStyleBatch batch = (EmpSubmitByStyleBatch) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);

                // Batch rows show only a prefixed label in tv1 and skip applyCellStyle and
                // setWeight, since their layout has no six-cell grid.
                tv2.setVisibility(View.GONE);
                tv1.setText(StringFogRuntime.b(new byte[]{}) + batch.getColumn1());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Index looked up per tap, because expanding or collapsing rows above
                        // shifts positions.
                        toggleItemExpand(mData.indexOf(batch), batch.isExpanded());
                    }
                });
            }
            break;
            case CRAFT_LEVEl: {// 工序节点
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);
                EmpSubmitByStyleBatchCraft craft = (EmpSubmitByStyleBatchCraft) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                // The craft's own span supplies the formatted description instead of plain column
                // text.
                tv1.setText(craft.fullCraftDescSpan());
                tv2.setText(craft.getColumn2());

                // Selection wins over reactability: a tapped craft that is not reactable still
                // gets bg_cash, and only untapped, non-reactable crafts turn light gray.
                int color;
                if (craft.hasClicked()) color = R.color.bg_cash;
                else if (!craft.isReactable()) color = R.color.super_light_gray;
                else color = R.color.white;
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        emptyWeights(), color, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, emptyWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is redrawn because the previously selected craft may sit
                        // in any row and its color has to change too.
                        clickControl.replaceClicked(craft);
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            case TOTAL_INFO_LEVEl: {// TotalInfo
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);
                // The totals row shows the order count in tv1 and the amount in tv2, using the
                // same styling and weights as a style row.
                PageLizeDataWithSumInfo sumInfo = (PageLizeDataWithSumInfo) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                tv1.setText(String.valueOf(sumInfo.totalOrder));
                tv2.setText(String.valueOf(sumInfo.totalAmount));
                applyCellStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                        defaultWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, defaultWeights());
            }
            break;
        }
    }

}
