/*
 * Renders a multi-level, expandable list of production order submission records in a RecyclerView,
 * with a separate fixed header row. Each entity's item type picks one of four bindings in convert:
 * 0 for a total row, 1 for a cut-level record, 2 for a craft row and 3 for a single submission.
 * All four use one row layout with six text columns weighted 4:3:0:0:0:0, so the first two columns
 * share the row's spare width. Clicking a row stores its mData index in clickPosition and redraws
 * the list so convert can highlight that row. Cut rows also toggle expansion, and a craft row
 * fetches its submission details from the server on the first click before it toggles.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.PageLizeTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftSubmitByDan;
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

/**
 * 编码的订单提报查询
 */
public class FlowOrderSubmitQuerytByCutAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Created from the header frame on the first setHeaderPart call and reused afterwards, so
     * later calls keep reading that first frame's views.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional hook that can add parameters to the craft-detail request before it is sent; when
     * null, the request carries only taskNo and craftCode.
     */
    public OnParamSet paramSetListener;
    /**
     * Uses the same 4:3 split as the rows so header cells line up with row cells; the trailing
     * zeros give tv3 to tv6 no share of spare width.
     */
    private int[] getHeaderWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }
    /**
     * Every item type maps to the same layout, so all four bindings in convert find tv1 to tv6 and
     * vLine; these numbers are the values convert switches on through getItemViewType.
     */
    public FlowOrderSubmitQuerytByCutAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    public final int[] getDefaultWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }
    /**
     * Inflates the header layout into the frame; it must run before setHeaderPart, whose lookups
     * of tv1 to tv6 need those views in the frame. A null frame is ignored.
     */
    @Override
    public void initHeaderPart(FrameLayout headerFrameLayout) {
        if (headerFrameLayout == null) return;
        LayoutInflater.from(headerFrameLayout.getContext()).inflate(R.layout.item_cash_wrap_simply_new, headerFrameLayout);
    }
    /**
     * Fills the header cells from headerItem's first three columns, with tv1 and tv2 bold, centred
     * and at 13sp. With a null headerItem the previous texts stay, but styling and weights are
     * still reapplied.
     */
    @Override
    public void setHeaderPart(Tablizable headerItem, FrameLayout headerFrameLayout) {
        if (headerFrameLayout == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerFrameLayout);
        }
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
        if (headerItem != null) {
            tv1.setText(headerItem.getColumn1());
            tv2.setText(headerItem.getColumn2());
            tv3.setText(headerItem.getColumn3());
        }
        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        ViewUtil.showWeighted(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getHeaderWeights());
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    /**
     * Makes every column visible and gives column i the weight weights[i], so weights needs at
     * least columns.length entries. Each view's params are cast to LinearLayout.LayoutParams, so
     * the columns must sit in a LinearLayout. A view with no params yet is made visible but gets
     * no weight. Writing the params back through setLayoutParams triggers a new layout pass.
     * Example: {4,3,0,0,0,0} gives tv1 4/7 and tv2 3/7 of the spare width.
     */
    public void setWeight(View[] columns, int[] weights) {
        for (int i = 0; i < columns.length; i++) {
            View textview = columns[i];
            int weight = weights[i];
            textview.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textview.getLayoutParams();
            if (params != null) {
                params.weight = weight;
                textview.setLayoutParams(params);
            }
        }
    }
    /**
     * Shows the message as a short toast on the adapter context and also writes it to the log.
     */
    public void showMessage(String msg) {
        CommonToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.decode(new byte[]{}), msg);
    }

    /**
     * Toggles the row at this mData index: an expanded row is collapsed and a collapsed one is
     * expanded. Callers read the entity's current state before the call, because the call changes
     * that state.
     */
    public void updateExpandState(int index, boolean isExpanded) {
        if (isExpanded) {
            collapse(index);
        } else {
            expand(index);
        }
    }
    public void setParamSetListener(OnParamSet paramSetListener) {
        this.paramSetListener = paramSetListener;
    }
    /**
     * Index in mData of the last clicked row, or -1 when none. convert compares it with each
     * holder's layout position to choose the highlight background.
     */
    public int clickPosition = -1;

    /**
     * Only clears the field; rows keep their current background until they are bound again.
     */
    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    /**
     * Size in sp that applyBorderStyle gives to weighted columns, replacing the 13sp set earlier
     * in convert.
     */
    private float getColumnTextSize() {
        return 15f;
    }

    /**
     * Craft rows keep the same 4:3 split as the other levels, so columns stay aligned across
     * nesting depths.
     */
    private int[] getCraftWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * Submission rows also use 4:3, matching the header and the parent rows.
     */
    private int[] getSubmitWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * Styles only the columns whose weight is nonzero. Each one gets a drawable from
     * ViewUtil.createStrokedDrawable, built from the bgId colour and the strokeColorId colour, and
     * a text size of 15sp. Both ids are resolved with getColor on the application context, so they
     * must be colour resource ids. Example: weights {4,3,0,0,0,0} style only tv1 and tv2.
     */
    public void applyBorderStyle(View[] views, int[] weights, int bgId, int strokeColorId) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            if (weight != 0) {
                view.setBackground(ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(bgId), 1, DeviceUtil.dpToPx(0f), ContextKeeper.getAppContext().getResources().getColor(strokeColorId)));
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());
                }
            }
        }
    }

    /**
     * Binds one row according to its item type. The background resource starts as white and is
     * replaced by the highlight colour only when this holder's layout position equals
     * clickPosition. For example, after the item at mData index 2 is clicked and the list is
     * redrawn, the holder at layout position 2 is highlighted. Each case sets text first, then
     * applies border style, then weights, then a click listener.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        int defaultBackground = R.color.bg_white;
        if (holder.getLayoutPosition() == clickPosition) {
            // The returned value is later passed to getColor in applyBorderStyle, so it is used as
            // a colour resource id.
            defaultBackground = DataUtil.getDefaultBackgroundColor();
        }
        switch (holder.getItemViewType()) {
            // Total row: shows the entity's second and third columns, and a click only moves the
            // highlight.
            case 0:
            {
                 TextView tv1 = holder.getView(R.id.tv1); TextView tv2 = holder.getView(R.id.tv2); TextView tv3 = holder.getView(R.id.tv3); TextView tv4 = holder.getView(R.id.tv4); TextView tv5 = holder.getView(R.id.tv5); TextView tv6 = holder.getView(R.id.tv6); holder.getView(R.id.vLine); PageLizeTotal cache = (PageLizeTotal) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setText(cache.getColumn2());
                tv2.setText(cache.getColumn3());
                // Runs after the 13sp setup above, so tv1 and tv2 end up at 15sp.
                applyBorderStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights(), defaultBackground, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights());
                // The listener is set again on every bind because holders are recycled, and the
                // captured item must be the one just bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getTotalData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            // Cut-level record: the first column joins client name, task number and the two class
            // names, and the second column shows the entity's own span.
            case 1:
            {
                 TextView tv1 = holder.getView(R.id.tv1); TextView tv2 = holder.getView(R.id.tv2); TextView tv3 = holder.getView(R.id.tv3); TextView tv4 = holder.getView(R.id.tv4); TextView tv5 = holder.getView(R.id.tv5); TextView tv6 = holder.getView(R.id.tv6); holder.getView(R.id.vLine); SubmitQueryByCut cache = (SubmitQueryByCut) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setText(cache.clientName + StringFogRuntime.decode(new byte[]{}) + cache.taskNo + StringFogRuntime.decode(new byte[]{}) + DataUtil.concatWithEmptySeparator(cache.bigClassName, cache.subClassName));
                tv2.setText(cache.column2Span());
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                applyBorderStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights(), defaultBackground, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getDefaultWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCutData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                        // cache.isExpanded() is evaluated before updateExpandState runs, so the
                        // row flips from its current state.
                        updateExpandState(getCutExpandData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item), cache.isExpanded());
                    }
                });
            }
            break;
            // Craft row: the first column shows the craft description span and the second shows
            // the entity's second column.
            case 2:
            {
                 TextView tv1 = holder.getView(R.id.tv1); TextView tv2 = holder.getView(R.id.tv2); TextView tv3 = holder.getView(R.id.tv3); TextView tv4 = holder.getView(R.id.tv4); TextView tv5 = holder.getView(R.id.tv5); TextView tv6 = holder.getView(R.id.tv6); holder.getView(R.id.vLine); SubmitQueryCraftByCut cache = (SubmitQueryCraftByCut) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                tv1.setText(cache.fullCraftDescSpan());
                tv2.setText(cache.getColumn2());
                applyBorderStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftWeights(), defaultBackground, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getCraftWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCraftData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                        //接入接口二级，请求数据
                        if (cache.details == null) {
                            // A null details value means the submissions have not been loaded, so
                            // a request is built from the task number and craft code. It is tied
                            // to a lifecycle owner derived from the adapter context.
                            RequestInfo info = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.decode(new byte[]{}))
                                    .putBody(StringFogRuntime.decode(new byte[]{}), cache.taskNo)
                                    .putBody(StringFogRuntime.decode(new byte[]{}), cache.craftCode)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(getAdapterContext(FlowOrderSubmitQuerytByCutAdapter.this)));
                            // The listener sees the request before the response type and callback
                            // are attached, so it can only add or change request parameters.
                            if (getParamSetListener(FlowOrderSubmitQuerytByCutAdapter.this) != null) {
                                getParamSetListener(FlowOrderSubmitQuerytByCutAdapter.this).onParamSet(info);
                            }
                            // The Gson TypeToken captures the full generic type, so the response
                            // is parsed into a BsResult holding a list of submission records.
                            info.setType(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> result) {
                                            // On success the records go to fillData before the
                                            // toggle, so whatever it stores is present when the
                                            // row expands. On failure the row stays as it is and
                                            // the server message is shown. Any click while details
                                            // is still null sends the request again.
                                            if (result.success()) {
                                                cache.fillData(result.val);
                                                updateExpandState(getCraftCallbackData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item), cache.isExpanded());
                                            } else {
                                                showMessage(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            // A null throwable falls back to a fixed message
                                            // instead of calling getMessage.
                                            showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                        }
                                    }).requestWithDialogOption(true);
                        } else {
                            // Details are already loaded, so the row only toggles and no request
                            // is sent.
                            updateExpandState(getCraftExpandData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item), cache.isExpanded());
                        }
                    }
                });
            }
            break;
            // Single submission: the first column is user name and time with the name coloured,
            // and the second column joins quantity and amount.
            case 3:
            {
                 TextView tv1 = holder.getView(R.id.tv1); TextView tv2 = holder.getView(R.id.tv2); TextView tv3 = holder.getView(R.id.tv3); TextView tv4 = holder.getView(R.id.tv4); TextView tv5 = holder.getView(R.id.tv5); TextView tv6 = holder.getView(R.id.tv6); holder.getView(R.id.vLine); SubmitQueryCraftSubmitByDan cache = (SubmitQueryCraftSubmitByDan) item;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                String userName = cache.userName;
                String time = cache.time;
                StringBuffer sb = new StringBuffer(userName).append(StringFogRuntime.decode(new byte[]{})).append(time);
                SpannableStringBuilder ssb = new SpannableStringBuilder(sb);
                // The span runs from 0 up to userName.length(), so only the name is coloured; a
                // four-letter name colours indices 0 to 3. INCLUSIVE_EXCLUSIVE extends the colour
                // to text inserted at the start but not at the end.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringFogRuntime.decode(new byte[]{}))), 0, userName.length(), SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(ssb);
                tv2.setText(cache.submitQty + StringFogRuntime.decode(new byte[]{}) + cache.amount);
                applyBorderStyle(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSubmitWeights(), defaultBackground, R.color.bg_cash);
                setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6}, getSubmitWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getSubmitData(FlowOrderSubmitQuerytByCutAdapter.this).indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
        }
    }

    /**
     * Each static list accessor returns the adapter's live mData list. Click handlers call indexOf
     * on it, which matches by equals and returns -1 once the item is no longer in the list.
     */
    public static List getTotalData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter) {
        return mDataAdapter.mData;
    }

    public static List getCutData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter1) {
        return mDataAdapter1.mData;
    }

    public static List getCutExpandData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter2) {
        return mDataAdapter2.mData;
    }

    public static List getCraftData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter3) {
        return mDataAdapter3.mData;
    }

    /**
     * Returns the adapter's context, which the craft request turns into its lifecycle owner.
     */
    public static Context getAdapterContext(FlowOrderSubmitQuerytByCutAdapter FlowOrderSubmitQuerytByCutAdapter) {
        return FlowOrderSubmitQuerytByCutAdapter.mContext;
    }

    /**
     * Returns the listener set through setParamSetListener, or null when none was set.
     */
    public static OnParamSet getParamSetListener(FlowOrderSubmitQuerytByCutAdapter FlowOrderSubmitQuerytByCutAdapter1) {
        return FlowOrderSubmitQuerytByCutAdapter1.paramSetListener;
    }

    public static List getCraftCallbackData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter4) {
        return mDataAdapter4.mData;
    }

    public static List getCraftExpandData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter5) {
        return mDataAdapter5.mData;
    }

    public static List getSubmitData(FlowOrderSubmitQuerytByCutAdapter mDataAdapter6) {
        return mDataAdapter6.mData;
    }
}
