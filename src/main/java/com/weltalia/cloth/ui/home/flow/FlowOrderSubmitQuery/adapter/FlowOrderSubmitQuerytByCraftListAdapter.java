/*
 * Renders a multi-level query list in which every row uses the same six-cell layout: totals (type
 * 0), craft rows (type 1), task orders under a craft (type 2) and craft submissions under an order
 * (type 3). In `convert`, a click stores the item's index in `clickPosition` and redraws
 * everything, so the matching row gets the highlight fill. Craft and order rows also expand or
 * collapse their children through the base adapter. An order's children are fetched the first time
 * it is clicked, and `paramSetListener` may add parameters to that request. `initHeaderPart` must
 * run before `setHeaderPart`, because it inflates the cells that `setHeaderPart` fills.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Dimension;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.CommonToast;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.PageLizeTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftSubmitByDan;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryDanByCraft;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.OnParamSet;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.nzkapp.cloth.R;
import com.quatatia.util.DeviceUtil;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

public class FlowOrderSubmitQuerytByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {


    /**
     * Created on the first `setHeaderPart` call and then reused, so later calls assume they
     * receive the same FrameLayout.
     */
    public BaseViewHolder headerHolder;

    //上一次点击的条目索引
    public int clickPosition = -1;

    /**
     * `convert` compares this value with each row's layout position, and -1 matches no row.
     */
    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void reset() {
        // Layout positions are never negative, so -1 clears the highlight on every row.
        clickPosition = -1;
    }

    /**
     * Only the first two cells get width weights, split 4:3 (roughly 57% and 43%). The zero
     * entries also make `styleCells` skip cells 3 to 6.
     */
    private int[] getPlainWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getDanWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getCraftSubmitWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * `styleCells` applies this to weighted cells after `convert` has set 13sp, so list rows end
     * up at 15sp for tv1 and tv2. The header never calls `styleCells` and stays at 13sp.
     */
    private float getTextSize() {
        return 15f;
    }

    /**
     * Receives each lazily built order-detail request before it is sent, so the host screen can
     * add its own query parameters.
     */
    public OnParamSet paramSetListener;

    @Override
    public void initHeaderPart(FrameLayout fl) {
        if (fl == null) return;
        // Passing `fl` as the root attaches the inflated cells to it, which lets `setHeaderPart`
        // later find tv1 to tv6 inside `fl`.
        LayoutInflater.from(fl.getContext()).inflate(R.layout.item_cash_wrap_simply_new, fl);
    }

    @Override
    public void setHeaderPart(Tablizable totality, FrameLayout fl) {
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

        tv1.setTextSize(Dimension.SP, 13f);
        tv2.setTextSize(Dimension.SP, 13f);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // A null totality leaves the previous header texts in place. Only the first three columns
        // are read.
        if (totality != null) {
            tv1.setText(totality.getColumn1());
            tv2.setText(totality.getColumn2());
            tv3.setText(totality.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        //设置纯文本的权重

        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getPlainWeights());
        // The first two header cells, the ones that carry weights, get a white background.
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

    }


    //设置权重
    public void setWeight(View[] views, int[] weights) {
        // `weights` must be at least as long as `views`, otherwise indexing fails. Every cell is
        // made visible, even those with weight 0.
        for (int i = 0; i < views.length; i++) {
            final View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            // The cast assumes each cell sits directly inside a LinearLayout. A cell with no
            // layout params keeps its current width.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                view.setLayoutParams(params);
            }
        }
    }


    public FlowOrderSubmitQuerytByCraftListAdapter(List<MultiItemEntity> data) {
        super(data);
        // All four view types share one layout, and `convert` switches on the type value (0 to 3)
        // to decide how to fill the cells.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);

        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);

    }

    /**
     * These static accessors all return the same `mData` list. The click listeners in `convert`
     * use them to find an item's index in the data.
     */
    public static List getTotalData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static List getCraftData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static List getCraftExpandData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static List getDanByCraftData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static Context getAdapterContext(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mContext;
    }

    public static OnParamSet getParamSetListener(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.paramSetListener;
    }

    public static List getDanCallbackData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static List getDanData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }

    public static List getCraftSubmitData(FlowOrderSubmitQuerytByCraftListAdapter adapter) {
        return adapter.mData;
    }


    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {

        // Highlight example: if `clickPosition` is 4, the row at layout position 4 takes the
        // default background color and every other row gets `bg_white`.
        boolean click = helper.getLayoutPosition() == clickPosition;
        int bg = click ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
        switch (helper.getItemViewType()) {
            case 0: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View line = helper.getView(R.id.vLine);
                // Items of type 0 are assumed to be `PageLizeTotal`. Each other case casts its
                // item the same way to its own class.
                final PageLizeTotal order = (PageLizeTotal) item;
                tv1.setTextSize(Dimension.SP, 13f);
                tv2.setTextSize(Dimension.SP, 13f);
                tv3.setTextSize(Dimension.SP, 13f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(order.getColumn2());
                tv2.setText(order.getColumn3());
                // `styleCells` runs before `setWeight` and raises the weighted cells to 15sp.
                // `setWeight` then sets their layout weights and makes all six cells visible.
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getPlainWeights(), bg, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getPlainWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The stored value is the item's index in the data list, which the next
                        // `convert` pass compares with layout positions.
                        setClickPosition(getTotalData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(item));
                        // A full refresh is needed so that the previously highlighted row is
                        // repainted with the plain fill as well.
                        notifyDataSetChanged();
                    }
                });
                break;
            }
            case 1: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View line = helper.getView(R.id.vLine);
                final SubmitQueryByCraft craft = (SubmitQueryByCraft) item;
                tv1.setTextSize(Dimension.SP, 13f);
                tv2.setTextSize(Dimension.SP, 13f);
                tv3.setTextSize(Dimension.SP, 13f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(craft.fullCraftDescSpan());
                tv2.setText(craft.getColumn2());
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getPlainWeights(), bg, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getPlainWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCraftData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(craft));
                        notifyDataSetChanged();
                        // The state is read before toggling: an expanded craft collapses its
                        // children, and a collapsed one expands them.
                        toggleExpand(getCraftExpandData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(craft), craft.isExpanded());
                    }
                });
                break;
            }
            case 2: {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View line = helper.getView(R.id.vLine);
                final SubmitQueryDanByCraft dan = (SubmitQueryDanByCraft) item;
                tv1.setTextSize(Dimension.SP, 13f);
                tv2.setTextSize(Dimension.SP, 13f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // The first cell joins the client name, the task number and the big and sub class
                // names into one string.
                tv1.setText(dan.clientName + StringFogRuntime.b(new byte[]{}) + dan.taskNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(
                        dan.bigClassName, dan.subClassName));
                tv2.setText(dan.column2Span());
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDanWeights(), bg, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDanWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getDanByCraftData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                        // A null `details` means the order's submissions have not been loaded yet.
                        // The first click requests them, and later clicks only toggle.
                        if (dan.details == null) {
                            //请求数据
                            RequestInfo request = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo).putBody(StringFogRuntime.b(new byte[]{}), dan.craftCode)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(getAdapterContext(FlowOrderSubmitQuerytByCraftListAdapter.this)));
                            // Lets the host add its filters to the request before the callback is
                            // attached and the request is sent.
                            if (getParamSetListener(FlowOrderSubmitQuerytByCraftListAdapter.this) != null) {
                                getParamSetListener(FlowOrderSubmitQuerytByCraftListAdapter.this).onParamSet(request);
                            }
                            // The type token makes the response parse as a `BsResult` that wraps a
                            // list of craft submissions.
                            request.setType(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                    }.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> result) {
                                            if (result.success()) {
                                                // The index is looked up again after `fillData` so
                                                // that `toggleExpand` uses the order's current
                                                // position in `mData`.
                                                dan.fillData(result.val);
                                                toggleExpand(getDanCallbackData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(dan), dan.isExpanded());
                                            } else {
                                                // This branch never calls `fillData`, so while
                                                // `details` is still null the next click sends the
                                                // request again.
                                                showMessage(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            // A null throwable still produces a message instead of
                                            // calling `getMessage` on null.
                                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialogOption(true);
                        } else {
                            //点击任务订单条目可以展开和关闭订单工艺提交数据
                            toggleExpand(getDanData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(dan), dan.isExpanded());
                        }
                    }
                });
                break;
            }
            case 3: {
                //任务订单工艺提交面板
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                View line = helper.getView(R.id.vLine);
                final SubmitQueryCraftSubmitByDan submit = (SubmitQueryCraftSubmitByDan) item;
                tv1.setTextSize(Dimension.SP, 13f);
                tv2.setTextSize(Dimension.SP, 13f);
                tv3.setTextSize(Dimension.SP, 13f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                String userName = submit.userName;
                String time = submit.time;
                // `userName` must be non-null, because the `StringBuffer(String)` constructor
                // throws on null.
                StringBuffer content = new StringBuffer(userName).append(StringFogRuntime.b(new byte[]{})).append(time);
                SpannableStringBuilder agentSpan = new SpannableStringBuilder(content);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(StringFogRuntime.b(new byte[]{})));
                // The color covers only the user name. For example, a 3-character name colors
                // characters 0 to 2. With `INCLUSIVE_EXCLUSIVE`, text inserted at the start takes
                // the color and text added at the end does not.
                agentSpan.setSpan(span, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(agentSpan);
                // The second cell shows the submitted quantity followed by the amount.
                tv2.setText(submit.submitQty + StringFogRuntime.b(new byte[]{}) + submit.amount);
                styleCells(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftSubmitWeights(), bg, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftSubmitWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the highlight changes here; submission rows have no children to
                        // expand.
                        setClickPosition(getCraftSubmitData(FlowOrderSubmitQuerytByCraftListAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }
    }


    //已展开则收起，否则展开
    public void toggleExpand(int index, boolean expanded) {
        // `expanded` must be the item's state before the click. Passing an already updated state
        // would reverse the action.
        if (expanded) {
            collapse(index);
        } else {
            expand(index);
        }
    }

    public void setParamSetListener(OnParamSet paramSetListener) {
        this.paramSetListener = paramSetListener;
    }

    public void showMessage(String msg) {
        // Shows a short toast on the adapter's context and also writes the message to the log.
        CommonToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), msg);
    }

    public void styleCells(View[] tvs, int[] weights, @ColorRes int fill, @ColorRes int stroke) {
        for (int i = 0; i < tvs.length; i++) {
            View tv = tvs[i];
            // A cell is styled only if its weight is nonzero. Cells with weight 0 keep their
            // current background and text size.
            boolean isWrap = weights[i] != 0;
            if (isWrap) {
                // Both color resources are resolved through the application context: `fill`
                // becomes the cell's fill and `stroke` its outline.
                tv.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(fill), 1, DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(stroke)
                ));
                if (tv instanceof TextView) {
                    ((TextView) tv).setTextSize(Dimension.SP, getTextSize());
                }
            }
        }
    }
}
