/*
 * Binds a flat list of four row kinds (page totals, cut rows, craft rows and per-employee
 * submission rows) into one six-cell layout, and drives expanding and collapsing of the nested
 * rows. convert picks the binding by view type and fills the first two cells. It then styles the
 * cells with applyCellStyle and sizes them with setWeight, and every weight array used gives a
 * non-zero share only to those two cells. A click stores the row's index in clickPosition and
 * redraws the list, so that row gets the highlight background. A craft row loads its employee rows
 * by a network request on first click, routed through paramListener before it runs, and only
 * toggles after that. The header is inflated into a FrameLayout by initHeaderPart and filled by
 * setHeaderPart through a cached holder.
 */
package com.weltalia.cloth.ui.home.productionordersubmitquery.adapter;

import app.common.AppContext;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.common.TextSpanUtils;
import app.util.ScreenUtils;
import app.callback.Callback2;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import request.RequestParamListener;
import com.weltalia.cloth.base.CommonToast;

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
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.PageLizeTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftByCut;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftSubmitByDan;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitQuerytByCutAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader, ClickPositionHolder {
    /**
     * Index of the highlighted row, compared in convert with helper.getLayoutPosition(); -1
     * highlights nothing because layout positions start at 0.
     */
    public int clickPosition = -1;
    /**
     * Created by setHeaderPart from the first non-null header layout it receives, then reused for
     * every later call.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional hook that sees each employee request before its response type and callback are
     * attached.
     */
    public RequestParamListener paramListener;


    /**
     * All four view types share one layout, so every row has tv1 to tv6 and vLine. Each item's
     * type must match the class convert casts it to (0 PageLizeTotal, 1 SubmitQueryByCut, 2
     * SubmitQueryCraftByCut, 3 SubmitQueryCraftSubmitByDan), or the cast throws.
     */
    public OrderSubmitQuerytByCutAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);

        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Size in sp that applyCellStyle gives every non-zero-weight cell, so it replaces the 13sp
     * that convert sets earlier on tv1 and tv2.
     */
    private float getTextSize() {
        return 15F;
    }

    /**
     * Weights for tv1 to tv6: tv1 takes 4/7 and tv2 3/7 of the space shared out by weight, and the
     * other four take no share.
     */
    private int[] getHeaderWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * Same split as the header, so employee cells line up under the header columns.
     */
    private int[] getDanWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * Same split again, which keeps craft rows aligned with cut rows and the header.
     */
    private int[] getCraftWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout headerPart) {
        if (headerPart == null) {
            return;
        }
        // Passing headerPart as root attaches the inflated view to it, and setHeaderPart later
        // finds tv1 to tv6 inside that container.
        LayoutInflater.from(headerPart.getContext()).inflate(R.layout.item_cash_wrap_simply_new, headerPart);
    }

    /**
     * The flag is the row's current expanded state, so the call toggles it: true collapses, false
     * expands, at the given position in the base adapter.
     */
    public void expandOrCollapse(int position, boolean expand) {
        if (expand) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // bgId is a colour resource id that applyCellStyle resolves with getColor; a row is
        // highlighted when its layout position equals clickPosition.
        int bgId = helper.getLayoutPosition() == clickPosition
                ? TextSpanUtils.getDefaultBackgroundColor()
                : R.color.bg_white;
        switch (helper.getItemViewType()) {
            case 0:
                final TextView t1 = helper.getView(R.id.tv1);
                final TextView t2 = helper.getView(R.id.tv2);
                final TextView t3 = helper.getView(R.id.tv3);
                TextView t4 = helper.getView(R.id.tv4);
                TextView t5 = helper.getView(R.id.tv5);
                TextView t6 = helper.getView(R.id.tv6);
                final View vLine = helper.getView(R.id.vLine);
                final PageLizeTotal total = (PageLizeTotal) item;
                t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                t1.setGravity(Gravity.CENTER);
                t2.setGravity(Gravity.CENTER);
                t1.setText(total.getColumn2());
                t2.setText(total.getColumn3());
                // Styling and weighting read the same array, so the cells that get a border are
                // exactly those that get width.
                applyCellStyle(new View[]{t1, t2, t3, t4, t5, t6}, getCutWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{t1, t2, t3, t4, t5, t6}, getCutWeights());
                // Listeners are set again on every bind because holders are recycled; each
                // anonymous listener captures the item of this bind.
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row, so the old highlight clears and
                        // the new one appears in the same pass.
                        setClickPosition(getTotalItems().indexOf(item));
                        notifyDataSetChanged();
                    }
                });
                break;
            case 3: {
                TextView twoLine = (TextView) helper.getView(R.id.tv1);
                TextView twoLine2 = (TextView) helper.getView(R.id.tv2);
                TextView twoLine3 = (TextView) helper.getView(R.id.tv3);
                TextView fourLine4 = (TextView) helper.getView(R.id.tv4);
                TextView fourLine5 = (TextView) helper.getView(R.id.tv5);
                TextView fourLine6 = (TextView) helper.getView(R.id.tv6);
                final View vLine4 = helper.getView(R.id.vLine);
                final SubmitQueryCraftSubmitByDan submitQueryCraftByDan = (SubmitQueryCraftSubmitByDan) item;
                twoLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                twoLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                twoLine3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                twoLine.setGravity(Gravity.CENTER);
                twoLine2.setGravity(Gravity.CENTER);
                twoLine3.setGravity(Gravity.CENTER);
                // userName must be non-null, because both the StringBuffer constructor and
                // im.length() dereference it.
                String im = submitQueryCraftByDan.userName;
                String dephName = submitQueryCraftByDan.time;
                StringBuffer sb = new StringBuffer(im).append("\n").append(dephName);
                SpannableStringBuilder spannableString = new SpannableStringBuilder(sb);

                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.parseColor("#EA4335"));
                // For a userName of length 3, the text is the name, a newline and the time, and
                // the span covers [0, 3), so only the name turns red.
                spannableString.setSpan(fcsRed, 0, im.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                twoLine.setText(spannableString);
                twoLine2.setText(submitQueryCraftByDan.submitQty + "\n" + submitQueryCraftByDan.amount);
                applyCellStyle(new View[]{twoLine, twoLine2, twoLine3, fourLine4, fourLine5, fourLine6}, getDanWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{twoLine, twoLine2, twoLine3, fourLine4, fourLine5, fourLine6}, getDanWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getDanItems().indexOf(item));
                        notifyDataSetChanged();

                    }
                });
            }
            break;
            case 1:
                final TextView fourLine11 = helper.getView(R.id.tv1);
                final TextView fourLine22 = helper.getView(R.id.tv2);
                final TextView fourLine33 = helper.getView(R.id.tv3);
                final TextView fourLine44 = helper.getView(R.id.tv4);
                final TextView fourLine55 = helper.getView(R.id.tv5);
                final TextView fourLine66 = helper.getView(R.id.tv6);
                final View vLine1 = helper.getView(R.id.vLine);

                final SubmitQueryByCut submitQueryByCut = (SubmitQueryByCut) item;
                fourLine11.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                fourLine22.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                fourLine11.setGravity(Gravity.CENTER);
                fourLine22.setGravity(Gravity.CENTER);
                // tv1 shows three lines: client, task number, and the two class names joined with
                // no separator.
                fourLine11.setText(submitQueryByCut.clientName + "\n" + submitQueryByCut.taskNo + "\n" + submitQueryByCut.bigClassName + submitQueryByCut.subClassName);
                // The cut number gets the literal suffix 床 before the style number and amount
                // lines.
                fourLine22.setText(submitQueryByCut.cutNo + "床\n" + submitQueryByCut.styleNo + "\n" + submitQueryByCut.amount);
                fourLine11.getPaint().setFakeBoldText(true);
                fourLine22.getPaint().setFakeBoldText(true);
                applyCellStyle(new View[]{fourLine11, fourLine22, fourLine33, fourLine44, fourLine55, fourLine66}, getCutWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{fourLine11, fourLine22, fourLine33, fourLine44, fourLine55, fourLine66}, getCutWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCutItems().indexOf(item));
                        notifyDataSetChanged();
                        // The row is toggled only after the redraw, using its index in the same
                        // list and its current expanded state.
                        expandOrCollapse(getCutExpandItems().indexOf(submitQueryByCut), submitQueryByCut.isExpanded());
                    }
                });
                break;
            case 2: {
                final TextView fourLine1 = helper.getView(R.id.tv1);
                final TextView fourLine2 = helper.getView(R.id.tv2);
                TextView fourLine3 = helper.getView(R.id.tv3);
                final TextView fourLine4 = helper.getView(R.id.tv4);
                final TextView fourLine5 = helper.getView(R.id.tv5);
                final TextView fourLine6 = helper.getView(R.id.tv6);
                final View vLine2 = helper.getView(R.id.vLine);
                final SubmitQueryCraftByCut cutCraft = (SubmitQueryCraftByCut) item;
                fourLine1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                fourLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                fourLine3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                fourLine1.setGravity(Gravity.CENTER);
                fourLine2.setGravity(Gravity.CENTER);
                fourLine3.setGravity(Gravity.CENTER);
                // Shows the sequence number and craft name joined by a dot, then the submitted
                // quantity on a second line.
                fourLine1.setText(cutCraft.sn + "." + cutCraft.craftName + "\n" + cutCraft.submitQty);
                fourLine2.setText(cutCraft.price + "\n" + cutCraft.amount);
                applyCellStyle(new View[]{fourLine1, fourLine2, fourLine3, fourLine4, fourLine5, fourLine6}, getCraftWeights(), bgId, R.color.bg_cash);
                setWeight(new View[]{fourLine1, fourLine2, fourLine3, fourLine4, fourLine5, fourLine6}, getCraftWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(getCraftItems().indexOf(item));
                        notifyDataSetChanged();
                        // Employee details are loaded on first click, then the row toggles
                        if (cutCraft.details == null) {
                            // The request is keyed by this craft row's task number, craft code and
                            // cut number, and built with the adapter's context.
                            final RequestInfo info = RequestInfo.instance()
                                    .method("managerSubmitOrderEmployee")
                                    .param("taskNo", cutCraft.taskNo)
                                    .param("craftCode", cutCraft.craftCode)
                                    .param("cutNo", cutCraft.cutNo)
                                    .context(mContext);
                            if (paramListener != null) {
                                // The listener runs before the type and callback are set, so it
                                // sees the request with only its method and three parameters.
                                paramListener.onParamSet(info);
                            }
                            // The response is parsed into a list of employee submission rows, the
                            // same class that view type 3 binds.
                            info.type(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                            }.getType())
                                    .callback(new Callback2<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onSuccess(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> t) {
                                            if (t.success()) {
                                                // fillData receives the rows first; the toggle then
                                                // reads isExpanded and looks up the row's index in
                                                // mData.
                                                cutCraft.fillData(t.val);
                                                expandOrCollapse(getCraftCallbackItems().indexOf(cutCraft), cutCraft.isExpanded());
                                            } else {
                                                // A reply that is not a success shows its msg
                                                // through showError.
                                                showError(t.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable error) {
                                            showError(error.getMessage());
                                        }
                                    })
                                    .execRawResult(true);
                        } else {
                            // Details are already present, so the row toggles with no request.
                            expandOrCollapse(getCraftFallbackItems().indexOf(cutCraft), cutCraft.isExpanded());
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * This and the following getters all return the live mData, so each indexOf gives a position
     * in the adapter's own list.
     */
    private List getTotalItems() {
        return mData;
    }

    private List getCutItems() {
        return mData;
    }

    private List getCutExpandItems() {
        return mData;
    }

    private List getCraftItems() {
        return mData;
    }

    private List getCraftCallbackItems() {
        return mData;
    }

    private List getCraftFallbackItems() {
        return mData;
    }

    private List getDanItems() {
        return mData;
    }

    /**
     * Used by both total rows and cut rows, and returns a new array on every call.
     */
    public final int[] getCutWeights() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    @Override
    public void reset() {
        // Clears the highlight value; rows only repaint when the list is next rebound.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        this.clickPosition = position;
    }

    @Override
    public void setHeaderPart(RowEntity headerPart, FrameLayout headerLayout) {
        if (headerLayout == null) {
            return;
        }
        // The holder keeps lookups from this first layout, so a different headerLayout on a later
        // call is not wrapped again.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
        }
        TextView fourLine1 = headerHolder.getView(R.id.tv1);
        TextView fourLine2 = headerHolder.getView(R.id.tv2);
        TextView twoLine3 = headerHolder.getView(R.id.tv3);
        TextView fourLine4 = headerHolder.getView(R.id.tv4);
        TextView fourLine5 = headerHolder.getView(R.id.tv5);
        TextView fourLine6 = headerHolder.getView(R.id.tv6);
        fourLine1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        fourLine2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        fourLine1.setGravity(Gravity.CENTER);
        fourLine2.setGravity(Gravity.CENTER);
        // A null headerPart leaves the earlier header text in place but still reapplies style and
        // weights.
        if (headerPart != null) {
            fourLine1.setText(headerPart.getColumn1());
            fourLine2.setText(headerPart.getColumn2());
            twoLine3.setText(headerPart.getColumn3());
        }
        fourLine1.getPaint().setFakeBoldText(true);
        fourLine2.getPaint().setFakeBoldText(true);
        // The header uses DrawableUtils.setWeights with its own array rather than this class's
        // setWeight.
        DrawableUtils.setWeights(new View[]{fourLine1, fourLine2, twoLine3, fourLine4, fourLine5, fourLine6}, getHeaderWeights());
        // Only the two weighted header cells get the white background.
        fourLine1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        fourLine2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    /**
     * weights must be at least as long as views. Every cell is made visible even at weight 0, and
     * layout params must be LinearLayout.LayoutParams or the cast throws. A view with null params
     * keeps its visibility change but gets no weight.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weights[i];
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (params != null) {
                params.weight = w;
                v.setLayoutParams(params);
            }
        }
    }

    /**
     * Must be set before a craft row is first clicked for its request to pass through the
     * listener.
     */
    public void setParamListener(RequestParamListener requestParamListener) {
        this.paramListener = requestParamListener;
    }

    /**
     * Each error is shown as a short toast and also written to the verbose log under the tag
     * showMessage.
     */
    public void showError(String msg) {
        CommonToast.showToast(mContext, msg, Toast.LENGTH_SHORT);
        LogUtils.logVerboseSafe("showMessage", msg);
    }

    public void applyCellStyle(View[] views, int[] weights, int colorId, int borderColor) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            // Zero-weight cells keep their existing background and text size; in view type 3 that
            // leaves tv3 at the 13sp set in convert.
            if (weight != 0) {
                // Both resource ids are resolved to colours on every call, and the drawable also
                // receives 1 and dp2px(0) alongside them.
                view.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(colorId),
                        1, ScreenUtils.dp2px(0.0F),
                        AppContext.getContext().getResources().getColor(borderColor))
                );
                if (view instanceof TextView) {
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }
}
