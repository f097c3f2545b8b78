/*
 * Renders a four-level expandable table whose rows all use the same six-cell layout but show only
 * the first two cells with text. TYPE_MAIN rows show totals, TYPE_CRAFT rows show a craft,
 * TYPE_DAN rows show an order, and TYPE_CRAFT_SUBMIT rows show one user's submission. Every click
 * stores the row's index in clickPosition and rebinds the whole list, so that row's cells get the
 * highlight color. Craft rows expand or collapse at once. Order rows fetch their submissions from
 * the server on the first click and then expand. The header is inflated by initHeaderPart and then
 * filled by setHeaderPart.
 */
package com.weltalia.cloth.ui.home.productionordersubmitquery.adapter;

import app.common.AppContext;
import com.weltalia.cloth.util.DataUtil;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.callback.Callback2;
import request.RequestParamListener;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.adapter.TableHeader;
import com.weltalia.cloth.base.CommonToast;
import app.util.ScreenUtils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.weltalia.cloth.entity.PageLizeTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryCraftSubmitByDan;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryDanByCraft;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitQuerytByCraftListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader, ClickPositionHolder {

    /**
     * View-type ids that the item entities report as their type; the constructor maps all four to
     * the same row layout, so only convert tells them apart.
     */
    public static final int TYPE_MAIN = 0;
    public static final int TYPE_CRAFT = 1;
    public static final int TYPE_DAN = 2;
    public static final int TYPE_CRAFT_SUBMIT = 3;

    /**
     * Created once from the first header container passed to setHeaderPart and reused on later
     * calls, even if a different container is passed.
     */
    public BaseViewHolder headerHolder;

    /**
     * Adapter index of the highlighted row; -1 matches no layout position, so nothing is
     * highlighted.
     */
    public int clickPosition = -1;
    /**
     * Optional hook called on each submission request before it is sent, so the host screen can
     * add parameters.
     */
    public RequestParamListener paramListener;

    public OrderSubmitQuerytByCraftListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_MAIN, R.layout.item_cash_wrap_simply_min23);
        addItemType(TYPE_CRAFT_SUBMIT, R.layout.item_cash_wrap_simply_min23);
        addItemType(TYPE_CRAFT, R.layout.item_cash_wrap_simply_min23);
        addItemType(TYPE_DAN, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * Applied by applyCellStyle to every cell with a non-zero weight, so it replaces the 13sp that
     * convert sets on tv1 and tv2 earlier.
     */
    private float getDefaultTextSize() {
        return 15.0f;
    }

    /**
     * One weight per cell tv1..tv6: tv1 gets 4/7 and tv2 gets 3/7 of the leftover row width, and
     * the four zero-weight cells get none.
     */
    public final int[] getWeightsForTotal() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    private int[] getWeightsForCraft() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    public final int[] getWeightsForDan() {
        return new int[]{4, 3, 0, 0, 0, 0};
    }

    /**
     * Expects weights to have at least as many entries as tvs (otherwise the index goes out of
     * bounds) and each view's parent to be a LinearLayout (otherwise the cast fails). Every cell,
     * including zero-weight ones, is made visible.
     */
    public void setWeight(View[] tvs, int[] weights) {
        int count = tvs.length;
        for (int index = 0; index < count; index++) {
            View v = tvs[index];
            int weight = weights[index];

            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (layoutParams != null) {
                // Setting the params again makes the view request a new layout with the changed
                // weight.
                layoutParams.weight = weight;
                v.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MultiItemEntity item) {
        // Compares with getLayoutPosition while clickPosition comes from mData.indexOf; both count
        // the same rows only if the adapter has no header views ahead of the data.
        int backgroundColor = holder.getLayoutPosition() == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.bg_white;

        switch (holder.getItemViewType()) {
            case TYPE_MAIN: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);
                PageLizeTotal totalInfo = (PageLizeTotal) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);


                tv1.setText(totalInfo.getColumn2());
                tv2.setText(totalInfo.getColumn3());

                View[] vs = {tv1, tv2, tv3, tv4, tv5, tv6};
                // Styling runs before the weights are applied because applyCellStyle only
                // decorates cells whose weight is non-zero.
                applyCellStyle(vs, getWeightsForCraft(), backgroundColor, R.color.bg_cash);
                setWeight(vs, getWeightsForCraft());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index is looked up at click time instead of captured at bind time,
                        // because expanding or collapsing rows above this one shifts positions.
                        // notifyDataSetChanged then redraws the old and new highlighted rows.
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            case TYPE_CRAFT_SUBMIT: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);
                SubmitQueryCraftSubmitByDan info = (SubmitQueryCraftSubmitByDan) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                String userName = info.userName;
                String time = info.time;

                // Throws if userName is null. Example: userName "Ann" and time "09:30" give
                // "Ann\n09:30".
                StringBuffer userNameStr = new StringBuffer(userName)
                        .append("\n")
                        .append(time);

                SpannableStringBuilder spanStr = new SpannableStringBuilder(userNameStr);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#EA4335"));
                // Only the name is colored: with "Ann" the span covers characters 0 to 3, and the
                // line break and time keep the default color.
                spanStr.setSpan(span, 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                tv1.setText(spanStr);
                // Shows quantity above amount, for example "12\n340".
                tv2.setText(info.submitQty + "\n" + info.amount);

                View[] vs = {tv1, tv2, tv3, tv4, tv5, tv6};
                applyCellStyle(vs, getWeightsForTotal(), backgroundColor, R.color.bg_cash);
                setWeight(vs, getWeightsForTotal());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
            }
            break;
            case TYPE_CRAFT: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);

                SubmitQueryByCraft craft = (SubmitQueryByCraft) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                // Example: sn 2, craftName "Cut", submitQty 10 give "2.Cut\n10".
                tv1.setText(craft.sn + "." + craft.craftName + "\n" + craft.submitQty);
                tv2.setText(String.valueOf(craft.amount));

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);

                View[] vs = {tv1, tv2, tv3, tv4, tv5, tv6};

                applyCellStyle(vs, getWeightsForCraft(), backgroundColor, R.color.bg_cash);
                setWeight(vs, getWeightsForCraft());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClickPosition(mData.indexOf(craft));
                        notifyDataSetChanged();
                        // Passes the current expanded state, so toggleExpand collapses an expanded
                        // craft and expands a collapsed one. If the item is no longer in mData,
                        // indexOf returns -1.
                        toggleExpand(mData.indexOf(craft), craft.isExpanded());
                    }
                });
            }
            break;

            case TYPE_DAN: {
                TextView tv1 = holder.getView(R.id.tv1);
                TextView tv2 = holder.getView(R.id.tv2);
                TextView tv3 = holder.getView(R.id.tv3);
                TextView tv4 = holder.getView(R.id.tv4);
                TextView tv5 = holder.getView(R.id.tv5);
                TextView tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);
                SubmitQueryDanByCraft danByCraft = (SubmitQueryDanByCraft) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                // bigClassName and subClassName are joined without a separator on the third line.
                tv1.setText(danByCraft.clientName + "\n" + danByCraft.taskNo + "\n" + danByCraft.bigClassName + danByCraft.subClassName);
                tv2.setText(danByCraft.cutNo + "\n" + danByCraft.styleNo + "\n" + danByCraft.submitQty + "/" + danByCraft.amount);

                View[] vs = {tv1, tv2, tv3, tv4, tv5, tv6};
                applyCellStyle(vs, getWeightsForDan(), backgroundColor, R.color.bg_cash);
                setWeight(vs, getWeightsForDan());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                        // The server is queried only while details is null; each click in that
                        // state, including repeat clicks before a reply arrives, sends another
                        // request.
                        if (danByCraft.details == null) {
                            // Load the employee submissions for this order before expanding
                            RequestInfo info = RequestInfo.instance().method("managerSubmitOrderEmployee")
                                    .param("taskNo", danByCraft.taskNo)
                                    .param("cutNo", danByCraft.cutNo)
                                    .param("craftCode", danByCraft.craftCode)
                                    .context(mContext);

                            // The listener sees the request after the three fixed parameters are
                            // set and before the result type and callback are attached.
                            if (paramListener != null) {
                                paramListener.onParamSet(info);
                            }

                            // The TypeToken preserves the generic type
                            // BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>, which is otherwise
                            // lost at runtime, so the response can be parsed into that type.
                            info.type(new TypeToken<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                            }.getType())
                                    .callback(new Callback2<BsResult<ArrayList<SubmitQueryCraftSubmitByDan>>>() {
                                        @Override
                                        public void onSuccess(BsResult<ArrayList<SubmitQueryCraftSubmitByDan>> result) {
                                            if (result.success()) {
                                                // The row index is looked up again when the reply
                                                // arrives, since other rows may have expanded or
                                                // collapsed while the request was pending.
                                                danByCraft.fillData(result.val);
                                                toggleExpand(mData.indexOf(danByCraft), danByCraft.isExpanded());
                                            } else {
                                                // On a failed result the row stays collapsed and
                                                // only the server message is shown.
                                                showToast(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex) {
                                            // Network or parsing errors also leave the row
                                            // collapsed.
                                            showToast(ex.getMessage());
                                        }
                                    })
                                    .execRawResult(true);
                        } else {
                            // With submissions already loaded, the row toggles without a new
                            // request.
                            toggleExpand(mData.indexOf(danByCraft), danByCraft.isExpanded());
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initHeaderPart(FrameLayout flHeader) {
        // A null container is ignored here and in setHeaderPart, so no header is drawn.
        if (flHeader == null) {
            return;
        }

        // Attaches the inflated layout to flHeader. setHeaderPart depends on this having run
        // first, because it looks up tv1 to tv6 inside the container.
        LayoutInflater.from(flHeader.getContext()).inflate(R.layout.item_cash_wrap_simply_new, flHeader);
    }

    @Override
    public void setHeaderPart(RowEntity headerPart, FrameLayout flHeader) {
        if (flHeader == null) {
            return;
        }

        // Header views are looked up once through the cached holder; later calls refill the same
        // views.
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(flHeader);
        }

        TextView tv1 = headerHolder.getView(R.id.tv1);
        TextView tv2 = headerHolder.getView(R.id.tv2);
        TextView tv3 = headerHolder.getView(R.id.tv3);
        TextView tv4 = headerHolder.getView(R.id.tv4);
        TextView tv5 = headerHolder.getView(R.id.tv5);
        TextView tv6 = headerHolder.getView(R.id.tv6);

        tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        tv1.setGravity(Gravity.CENTER);
        tv2.setGravity(Gravity.CENTER);

        // A null headerPart keeps whatever text the header cells already had, but the styling
        // below is still applied.
        if (headerPart != null) {
            tv1.setText(headerPart.getColumn1());
            tv2.setText(headerPart.getColumn2());
            tv3.setText(headerPart.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);

        View[] vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // Uses the same 4:3 split as the rows, so header columns line up with row cells.
        DrawableUtils.setWeights(vs, getWeightsForCraft());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    /**
     * The caller passes the row's current state, and the row is switched to the opposite state.
     * Expanding inserts the item's children after position, and collapsing removes them.
     */
    public void toggleExpand(int position, boolean expanded) {
        if (expanded) {
            collapse(position);
        } else {
            expand(position);
        }
    }

    @Override
    public void reset() {
        // Clears the highlight. The rows are not redrawn until the adapter is next notified.
        clickPosition = -1;
    }

    @Override
    public void setClickPosition(int position) {
        clickPosition = position;
    }

    /**
     * fillColor and strokeColor are color resource ids and are resolved through the application
     * resources. Zero-weight cells get no background or text size, so they keep what the layout
     * gives them.
     */
    public void applyCellStyle(View[] vs, int[] weights, int fillColor, int strokeColor) {
        int count = vs.length;
        for (int index = 0; index < count; index++) {
            View v = vs[index];
            int weight = weights[index];
            if (weight != 0) {
                v.setBackground(DrawableUtils.createDrawable(
                        AppContext.getContext().getResources().getColor(fillColor),
                        1,
                        ScreenUtils.dp2px(0.0f),
                        AppContext.getContext().getResources().getColor(strokeColor)));
                if (v instanceof TextView) {
                    TextView textView = (TextView) v;
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the hook from being called.
     */
    public void setParamListener(RequestParamListener paramListener) {
        this.paramListener = paramListener;
    }

    /**
     * Shows the message in a toast and writes the same text to the verbose log, so failures can
     * also be found in the log.
     */
    public void showToast(String message) {
        CommonToast.showToast(mContext, message, 0);
        LogUtils.logVerboseSafe("showMessage", message);
    }
}
