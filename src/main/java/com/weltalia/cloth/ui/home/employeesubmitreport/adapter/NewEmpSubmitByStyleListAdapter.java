/*
 * Shows a multi-level table in an expandable list: style rows, batch rows under them, craft rows
 * under batches, and a totals row. Tapping a style row fetches its batches from the server the
 * first time, passes every loaded craft to itemListener, then expands or collapses the row. Batch
 * rows only toggle. Tapping a craft row hands it to itemListener and redraws the whole list, and
 * its colour comes from hasClicked and isReactable. A separate header row uses the style-row
 * layout and mainWeights, so its columns line up with the body.
 */
package com.weltalia.cloth.ui.home.employeesubmitreport.adapter;

import app.adapter.RowEntity;
import app.adapter.TableHeader;
import app.callback.Callback2;
import app.common.AppContext;
import com.weltalia.cloth.util.DataUtil;
import app.common.DrawableUtils;
import app.common.LogUtils;
import app.util.ScreenUtils;
import request.RequestParamListener;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.base.CommonToast;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyle;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyleBatch;
import com.weltalia.cloth.entity.empsubmit.EmpSubmitByStyleBatchCraft;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows must be EmpSubmitByStyle (type 0), EmpSubmitByStyleBatch (type 1),
 * EmpSubmitByStyleBatchCraft (type 2) or PageLizeDataWithSumInfo (type 3), because convert casts
 * each item by its view type.
 */
public class NewEmpSubmitByStyleListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements TableHeader {

    /**
     * Dereferenced without a null check when batches load and when a craft row is tapped, so
     * setItemListener must be called before the user can tap rows.
     */
    public SingleClickControl itemListener;
    /**
     * Created once, on the first setHeaderPart call, and then reused, so later calls keep writing
     * into the views of the first header root.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional; when set, it can add parameters to each batch request before the request runs.
     */
    public RequestParamListener headerListener;
    public String headerText;

    public NewEmpSubmitByStyleListAdapter(List<MultiItemEntity> data) {
        super(data);
        // View types 2 and 3 use the same layout, and type 0 uses the layout that initHeaderPart
        // inflates for the header.
        addItemType(0, R.layout.item_cash_super_simply_min30);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_empsubmitbycraft_batch);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    private float defaultTextSize() {
        return 15;
    }

    private int[] mainWeights() {
        // Only tv1 and tv2 take width, split evenly; tv3 to tv6 get weight 0 and receive no
        // background in applyBackground.
        return new int[]{1, 1, 0, 0, 0, 0};
    }

    private int[] craftWeights() {
        // Craft rows give tv1 three quarters of the weighted width and tv2 one quarter, for
        // example 300 px and 100 px out of 400 px.
        return new int[]{3, 1, 0, 0, 0, 0};
    }

    @Override
    public void initHeaderPart(FrameLayout root) {
        if (root == null) {
            return;
        }
        // Inflating into root adds the views tv1 to tv6, which setHeaderPart later looks up, so
        // this must run before setHeaderPart.
        LayoutInflater.from(root.getContext()).inflate(R.layout.item_cash_super_simply_min30, root);
    }

    /**
     * Callers pass the item's isExpanded() as collapse, so the call flips the state: an expanded
     * row collapses and a collapsed one expands.
     */
    public void toggleExpand(int pos, boolean collapse) {
        if (collapse)
            collapse(pos);
        else
            expand(pos);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity items) {
        helper.getLayoutPosition();
        EmpSubmitByStyleBatch depot;
        switch (helper.getItemViewType()) {
            case 0: //款式
                TextView main1 = helper.getView(R.id.tv1);
                TextView main2 = helper.getView(R.id.tv2);
                TextView main3 = helper.getView(R.id.tv3);
                TextView main4 = helper.getView(R.id.tv4);
                TextView main5 = helper.getView(R.id.tv5);
                TextView main6 = helper.getView(R.id.tv6);

                // The click listener below captures this instance, so a recycled holder's listener
                // is replaced on every bind and always points at the item currently shown.
                final EmpSubmitByStyle style = (EmpSubmitByStyle) items;
                main1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                main2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                main1.setGravity(Gravity.CENTER);
                main2.setGravity(Gravity.CENTER);

                main1.setText(style.getColumn1());
                main2.setText(style.getColumn2());
                main3.setText("");

                // Called after the text sizes above, so the weighted columns end up at
                // defaultTextSize(), which is 15 sp.
                applyBackground(new View[]{main1, main2, main3, main4, main5, main6}, mainWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{main1, main2, main3, main4, main5, main6}, mainWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //批次未加载时先请求批次数据
                        if (style.batchList == null) {
                            RequestInfo depotRequest = RequestInfo.instance()
                                    .method("employeeStyleNoProduceOrderBatch")
                                    .param("taskNo", style.taskNo)
                                    .param("cutNo", style.cutNo)
                                    .context(mContext);

                            // Must run before type, callback and execRawResult, so that any
                            // parameters the listener adds are part of the request that is
                            // executed.
                            if (headerListener != null) {
                                headerListener.onParamSet(depotRequest);
                            }

                            depotRequest
                                    .type(new TypeToken<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                    }.getType())
                                    .callback(new Callback2<BsResult<ArrayList<EmpSubmitByStyleBatch>>>() {
                                        @Override
                                        public void onSuccess(BsResult<ArrayList<EmpSubmitByStyleBatch>> result) {
                                            if (result.success()) {
                                                // fillData must run before the toggle below, so that
                                                // expand has the new batches to insert under the
                                                // style row.
                                                style.fillData(result.val);

                                                // Registers every craft of every returned batch.
                                                // Empty or null batch and craft lists are skipped,
                                                // so the loops never fail on them.
                                                if (!DataUtil.isListEmpty(result.val)) {
                                                    for (EmpSubmitByStyleBatch item : result.val) {
                                                        if (!DataUtil.isListEmpty(item.craftList)) {
                                                            for (EmpSubmitByStyleBatchCraft craft : item.craftList) {
                                                                itemListener.add(craft);
                                                            }
                                                        }
                                                    }
                                                }
                                                // The position comes from mData.indexOf at tap time,
                                                // not from the bound position, so it stays right
                                                // after rows above have been expanded or collapsed.
                                                toggleExpand(mData.indexOf(style), style.isExpanded());
                                            } else {
                                                // On a failed result the style row stays collapsed
                                                // and the server's message is shown as a toast.
                                                showMessage(result.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable t) {
                                            showMessage(t.getMessage());
                                        }
                                    })
                                    .execRawResult(true);
                        } else {
                            toggleExpand(mData.indexOf(style), style.isExpanded());
                        }
                    }
                });
                break;
            case 1: //批次
                TextView col1 = helper.getView(R.id.tv1);
                TextView col2 = helper.getView(R.id.tv2);

                depot = (EmpSubmitByStyleBatch) items;
                col1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                col1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                col1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                col2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                col1.getPaint().setFakeBoldText(true);
                col2.getPaint().setFakeBoldText(true);
                // Batch rows show a single full-width column. tv2 is hidden, and setWeight is not
                // called for this view type.
                col2.setVisibility(View.GONE);

                col1.setText("批次时间:" + depot.getColumn1());

                final EmpSubmitByStyleBatch finalDepot = depot;
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleExpand(mData.indexOf(finalDepot), finalDepot.isExpanded());
                    }
                });
                break;
            case 2:    //工艺
                TextView excel1 = helper.getView(R.id.tv1);
                TextView excel2 = helper.getView(R.id.tv2);
                TextView excel3 = helper.getView(R.id.tv3);
                TextView excel4 = helper.getView(R.id.tv4);
                TextView excel5 = helper.getView(R.id.tv5);
                TextView excel6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);

                final EmpSubmitByStyleBatchCraft craft = (EmpSubmitByStyleBatchCraft) items;
                excel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                excel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                excel1.setGravity(Gravity.CENTER);
                excel2.setGravity(Gravity.CENTER);

                excel1.setText(craft.getColumn1());
                excel2.setText(craft.getColumn2());

                int color;
                // Colour priority: a clicked craft is bg_cash whatever its reactable flag.
                // Otherwise a reactable craft is white and one that is not is super_light_gray.
                // The border is always bg_cash.
                if (craft.hasClicked()) {
                    color = R.color.bg_cash;
                } else {
                    color = craft.isReactable() ? R.color.white : R.color.super_light_gray;
                }
                applyBackground(new View[]{excel1, excel2, excel3, excel4, excel5, excel6}, craftWeights(), color, R.color.bg_cash);
                setWeight(new View[]{excel1, excel2, excel3, excel4, excel5, excel6}, craftWeights());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole list is redrawn, not just this row, because replaceClicked may
                        // change the clicked state of other crafts whose background must update.
                        itemListener.replaceClicked(craft);
                        notifyDataSetChanged();
                    }
                });
                break;
            case 3:    //合计
                TextView sum1 = helper.getView(R.id.tv1);
                TextView sum2 = helper.getView(R.id.tv2);
                TextView sum3 = helper.getView(R.id.tv3);
                TextView sum4 = helper.getView(R.id.tv4);
                TextView sum5 = helper.getView(R.id.tv5);
                TextView sum6 = helper.getView(R.id.tv6);
                helper.getView(R.id.vLine);

                // Only totalOrder and totalAmount are shown, in the first two columns, with the
                // same weights as the style rows so the totals line up beneath them.
                PageLizeDataWithSumInfo sumInfo = (PageLizeDataWithSumInfo) items;
                sum1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                sum2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
                sum1.setGravity(Gravity.CENTER);
                sum2.setGravity(Gravity.CENTER);

                sum1.setText(String.valueOf(sumInfo.totalOrder));
                sum2.setText(String.valueOf(sumInfo.totalAmount));

                applyBackground(new View[]{sum1, sum2, sum3, sum4, sum5, sum6}, mainWeights(), R.color.bg_white, R.color.bg_cash);
                setWeight(new View[]{sum1, sum2, sum3, sum4, sum5, sum6}, mainWeights());
                break;
            default:
                break;
        }
    }

    public void setItemListener(SingleClickControl itemListener) {
        this.itemListener = itemListener;
    }

    public void setHeaderListener(RequestParamListener itemListener) {
        this.headerListener = itemListener;
    }

    public void showMessage(String message) {
        CommonToast.showToast(mContext, message, Toast.LENGTH_SHORT);
        LogUtils.logVerboseSafe("showMessage", message);
    }

    @Override
    public void setHeaderPart(RowEntity item, FrameLayout headerRoot) {
        if (headerRoot == null) {
            return;
        }
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerRoot);
        }

        TextView excel1 = headerHolder.getView(R.id.tv1);
        TextView excel2 = headerHolder.getView(R.id.tv2);
        TextView excel3 = headerHolder.getView(R.id.tv3);
        TextView excel4 = headerHolder.getView(R.id.tv4);
        TextView excel5 = headerHolder.getView(R.id.tv5);
        TextView excel6 = headerHolder.getView(R.id.tv6);

        excel1.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
        excel2.setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultTextSize() - 2);
        excel1.setGravity(Gravity.CENTER);
        excel2.setGravity(Gravity.CENTER);
        excel3.setText("");
        if (item != null) {
            excel1.setText(item.getColumn1());
            excel2.setText(item.getColumn2());
        }
        excel1.getPaint().setFakeBoldText(true);
        excel2.getPaint().setFakeBoldText(true);

        // Uses mainWeights so the header columns match the widths of the style and totals rows
        // below it.
        DrawableUtils.setWeights(new View[]{excel1, excel2, excel3, excel4, excel5, excel6}, mainWeights());
        excel1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        excel2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public void setWeight(View[] views, int[] weights) {
        // weights must be at least as long as views, and each view's parent must be a
        // LinearLayout, otherwise the index or the cast throws.
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weights[i];
            // Forces every column visible on each bind. Views that set no layout params keep their
            // width, but are still made visible.
            v.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            if (lp != null) {
                lp.weight = w;
                v.setLayoutParams(lp);
            }
        }
    }

    public void applyBackground(View[] views, int[] weights, @ColorRes int color, @ColorRes int borderColor) {
        for (int i = 0; i < views.length; i++) {
            View v = views[i];
            int w = weights[i];
            // Columns with weight 0 keep their existing background and text size. Only weighted
            // columns get the fill colour, a border in borderColor and text at defaultTextSize().
            if (w != 0) {
                v.setBackground(DrawableUtils.createDrawable(AppContext.getContext().getResources().getColor(color),
                        0x01,
                        ScreenUtils.dp2px(0.f),
                        AppContext.getContext().getResources().getColor(borderColor)));
                float size = defaultTextSize();
                if (v instanceof TextView) {
                    ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
            }
        }
    }
}
