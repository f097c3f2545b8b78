/*
 * Binds production-order submission data into one shared six-column row layout, with a separate
 * bold header shown outside the list. The rows come in four kinds, told apart by item type: totals
 * (0), cuts (1), crafts (2) and per-person submissions (3). Binding a row fills its first two text
 * columns, sets their weights, gives them stroked backgrounds and attaches a click listener. Each
 * listener stores the clicked data index in clickPosition and redraws every row so that the
 * highlight moves. Cut rows toggle expansion on click, while craft rows first fetch their
 * submission rows over HTTP and expand only after the fill. Callers must run initHeaderPart before
 * setHeaderPart, and may register an OnParamSet to add parameters to the craft request.
 */
package com.weltalia.cloth.ui.home.salary.productionordersubmitquery.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
 * Adapter for the submission query grouped by cut; reset and setClickPosition drive the row
 * highlight that convert draws.
 */
public class OrderSubmitQuerytByCutAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Built once from the first header parent and reused, so later setHeaderPart calls with a
     * different parent still write into the first one's views.
     */
    private BaseViewHolder headerHolder;
    /**
     * A data index taken from mData.indexOf, with -1 meaning no row is highlighted; convert
     * compares it with each holder's layout position.
     */
    private int clickPosition = -1;
    /**
     * Optional hook; it is called only when a craft row's details are fetched.
     */
    private OnParamSet paramSetListener;

    public OrderSubmitQuerytByCutAdapter(List<MultiItemEntity> data) {
        super(data);

        // All four types share one layout, so the type only chooses which branch of convert binds
        // the row.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    @Override
    public void reset() {
        // Clears only the field; rows change color the next time they are bound.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    @Override
    public void initHeaderPart(FrameLayout headerParent) {
        // A null parent is a no-op; a non-null one gets the header layout inflated and attached,
        // which setHeaderPart then looks up by id.
        if (headerParent == null) return;

        LayoutInflater.from(headerParent.getContext())
                .inflate(R.layout.item_cash_wrap_simply_new, headerParent);
    }

    @Override
    public void setHeaderPart(Tablizable headerData, FrameLayout headerParent) {
        // Needs initHeaderPart to have filled headerParent first, otherwise the tv1..tv6 lookups
        // find no views.
        if (headerParent == null) return;

        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerParent);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);
        float textSize = 13f;
        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);
        // With null headerData the texts keep whatever they held before, and only styling and
        // weights are reapplied.
        if (headerData != null) {
            tv1.setText(headerData.getColumn1());
            tv2.setText(headerData.getColumn2());
            tv3.setText(headerData.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // The header uses ViewUtil.showWeighted rather than setWeight, with the same 4/3/0/0/0/0
        // split that the rows use.
        int[] headerWeights = getHeaderWeights();
        ViewUtil.showWeighted(views, headerWeights);

        // 单独设背景
        tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }

    public void setWeight(View[] views, int[] weights) {

        // Indexes weights by view position, so weights must be at least as long as views; every
        // view is made visible, even those with weight 0.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int weight = weights[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                v.setLayoutParams(lp);
            }
        }
    }

    // 子展开/收起封装
    public void toggleExpand(int position, boolean expanded) {
        // The flag is the item's current state, so true collapses and false expands; the position
        // comes from mData.indexOf at the call sites.
        if (expanded) collapse(position);
        else expand(position);
    }

    public void setParamSetListener(OnParamSet paramSetListener) {
        // Replaces any earlier listener; null turns the hook off.
        this.paramSetListener = paramSetListener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // 判断是否高亮
        int bgColor = holder.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;
        switch (holder.getItemViewType()) {
            case 0: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                // Type 0 items must be PageLizeTotal, or the cast throws ClassCastException.
                PageLizeTotal total = (PageLizeTotal) item;

                float textSize = 13f;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv1.setText(total.getColumn2());
                tv2.setText(total.getColumn3());

                View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                // highlightViews runs after the 13sp lines above and sets 15sp on every column
                // with a nonzero weight, so tv1 and tv2 end up at 15sp.
                highlightViews(views, getCutWeights(), bgColor, R.color.bg_cash);
                // With weights 4 and 3, LinearLayout gives tv1 4/7 and tv2 3/7 of the width it
                // shares out by weight.
                setWeight(views, getCutWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf uses equals and returns the first match, so if two entries are
                        // equal the earlier one is highlighted.
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            case 1: { // cut
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                SubmitQueryByCut cut = (SubmitQueryByCut) item;

                float textSize = 13f;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                // The fields are joined with the strings that StringFogRuntime.b returns; Java
                // string concatenation turns a null field into the text "null" rather than
                // throwing.
                tv1.setText(cut.clientName + StringFogRuntime.b(new byte[]{}) + cut.taskNo + StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(cut.bigClassName, cut.subClassName));
                tv2.setText(cut.cutNo + StringFogRuntime.b(new byte[]{}) + cut.styleNo + StringFogRuntime.b(new byte[]{}) + cut.amount);
                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);
                View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};

                // 底色背景（复用通用方法）
                highlightViews(views, getCutWeights(), bgColor, R.color.bg_cash);
                setWeight(views, getCutWeights());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click stores the index, redraws and then toggles, reading isExpanded
                        // before the toggle changes it.
                        setClickPosition(mData.indexOf(cut));
                        notifyDataSetChanged();
                        toggleExpand(mData.indexOf(cut), cut.isExpanded());
                    }
                });
            }
            break;
            case 2: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                SubmitQueryCraftByCut craft = (SubmitQueryCraftByCut) item;

                float textSize = 13f;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                // Craft rows also size and center tv3, but it gets no text, and its weight of 0
                // keeps highlightViews from touching it.
                tv1.setText(craft.sn + StringFogRuntime.b(new byte[]{}) + craft.craftName + StringFogRuntime.b(new byte[]{}) + craft.submitQty);
                tv2.setText(craft.price + StringFogRuntime.b(new byte[]{}) + craft.amount);
                View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                highlightViews(views, getCraftWeights(), bgColor, R.color.bg_cash);
                setWeight(views, getCraftWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();

                        // Details load lazily: the first click fetches them, and later clicks only
                        // toggle, since details is no longer null once fillData has run.
                        if (craft.details == null) {
                            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), craft.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), craft.craftCode)
                                    .putBody(StringFogRuntime.b(new byte[]{}), craft.cutNo)
                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));
                            // Runs after the three body fields are set, so the listener sees them
                            // and can add more before the type and callback are attached and the
                            // request is sent.
                            if (paramSetListener != null) {
                                paramSetListener.onParamSet(requestInfo);
                            }
                            // The TypeToken keeps the generic type BsResult of ArrayList of
                            // SubmitQueryCraftSubmitByDan, which the response is parsed into.
                            requestInfo.setType(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> result) {
                                            if (result.success()) {
                                                // Fills the craft's children before toggling, so the
                                                // expansion shows the rows that were just loaded;
                                                // the index is looked up again because the list may
                                                // have changed while waiting.
                                                craft.fillData(result.val);
                                                toggleExpand(mData.indexOf(craft), craft.isExpanded());
                                            } else {
                                                // On a failed result the craft keeps null details,
                                                // so the next click requests again.
                                                showToast(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Falls back to a fixed string when the throwable is
                                            // null, which would otherwise make getMessage throw.
                                            showToast(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    })
                                    .requestWithDialogOption(true);
                        } else {
                            // Details are already present, so the row only toggles with no network
                            // call.
                            toggleExpand(mData.indexOf(craft), craft.isExpanded());
                        }
                    }
                });
            }
            break;
            case 3: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                holder.getView(R.id.vLine);
                SubmitQueryCraftSubmitByDan dan = (SubmitQueryCraftSubmitByDan) item;

                float textSize = 13f;
                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);
                String userName = dan.userName;
                String time = dan.time;
                // new StringBuffer(null) throws NullPointerException, so a submission row needs a
                // non-null userName; a null time is appended as "null".
                StringBuffer sb = new StringBuffer(userName).append(StringFogRuntime.b(new byte[]{})).append(time);
                SpannableStringBuilder sp = new SpannableStringBuilder(sb);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(StringFogRuntime.b(new byte[]{})));
                // The color covers only the userName characters, from 0 up to userName.length(),
                // so the time text that follows keeps the default color.
                sp.setSpan(span, 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv1.setText(sp);
                // tv2 gets the submitted quantity and amount, joined with the string that
                // StringFogRuntime.b returns.
                tv2.setText(dan.submitQty + StringFogRuntime.b(new byte[]{}) + dan.amount);
                View[] views = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};

                highlightViews(views, getCraftDanWeights(), bgColor, R.color.bg_cash);
                setWeight(views, getCraftDanWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
        }
    }

    public void showToast(String msg) {
        // Shows the message on screen and also writes it to the log.
        CommonToast.showToast(mContext, msg, 0);
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), msg);
    }

    private int[] getHeaderWeights() {
        // All four weight helpers return the same split; 0 hides a column from highlightViews,
        // while setWeight still makes it visible.
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getCutWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getCraftWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getCraftDanWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private float getColumnTextSize() {
        // Used by highlightViews for weighted columns, and it overrides the 13sp set in convert.
        return 15f;
    }

    public void highlightViews(View[] views, int[] weights, int fillColorResId, int strokeColorResId) {
        // weights must be at least as long as views, or the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weights[i];
            // Only columns with a nonzero weight get the stroked background and the 15sp text
            // size, so zero-weight columns keep their earlier look.
            if (w != 0) {
                // Both color arguments are resolved as color resources through the application
                // context, using fillColorResId and strokeColorResId.
                v.setBackground(ViewUtil.createStrokedDrawable(
                        ContextKeeper.getAppContext().getResources().getColor(fillColorResId), 1, DeviceUtil.dpToPx(0.0F),
                        ContextKeeper.getAppContext().getResources().getColor(strokeColorResId)));
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, getColumnTextSize());
                }
            }
        }
    }
}
