/*
 * Binds a four-level table into one list: summary rows (type 0), employee rows (type 1), bill rows
 * (type 2) and craft rows (type 3), all built from one six-cell row layout whose cells are sized
 * by weight arrays. Tapping any row stores that item's index in the data list as clickPosition and
 * redraws, so the row whose layout position matches is painted with the highlight fill. The first
 * tap on a bill row sends a "managerSubmitEmployeeCraft" request, lets the optional
 * RequestParamListener adjust it, fills the bill with the returned crafts and toggles its
 * expansion; later taps only toggle. A separate header frame is inflated by initHeaderPart and
 * then filled by setHeaderPart.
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
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.base.CommonToast;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.BillerCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.BillersBean;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQuerySumByEmp;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TableHeader for the fixed header above the list and ClickPositionHolder for the
 * single highlighted row.
 */
public class OrderSubmitQuerytByEmpListAdapter
        extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements TableHeader, ClickPositionHolder {

    /**
     * Index into mData of the highlighted row; -1 matches no layout position, so nothing is
     * highlighted. reset restores -1 without redrawing, so an old highlight stays visible until
     * rows are bound again.
     */
    public int clickPosition = -1;
    /**
     * Created on the first setHeaderPart call with a non-null frame and reused afterwards, so
     * later calls read their cells from that first frame even if another frame is passed.
     */
    public BaseViewHolder headerHolder;
    /**
     * Optional; when null the bill request goes out with only the parameters set in convert.
     */
    public RequestParamListener listener;

    public OrderSubmitQuerytByEmpListAdapter(List<MultiItemEntity> data) {
        super(data);

        // All four view types map to the same layout, so rows differ only in what convert writes
        // into tv1–tv6 and which weights it applies.
        addItemType(0, R.layout.item_cash_wrap_simply_min23);
        addItemType(3, R.layout.item_cash_wrap_simply_min23);
        addItemType(1, R.layout.item_cash_wrap_simply_min23);
        addItemType(2, R.layout.item_cash_wrap_simply_min23);
    }

    /**
     * These static accessors all return the same mData list; the anonymous click listeners in
     * convert use them to reach the adapter's inherited fields.
     */
    public static List getCraftData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getSumEmpData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getEmpListData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getBillersData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static Context getAdapterContext(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mContext;
    }

    public static RequestParamListener getListener(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.listener;
    }

    public static List getExpandedBillersData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public static List getBillerItemsData(OrderSubmitQuerytByEmpListAdapter adapter) {
        return adapter.mData;
    }

    public void setEmptyCallback(SingleClickControl callback) {

    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, MultiItemEntity item) {
        // Layout position of the row being bound; it is compared with clickPosition to choose the
        // fill.
        final int clickPos = holder.getLayoutPosition();

        // The highlighted row takes the fill from TextSpanUtils and other rows are white; bill
        // rows compute their own fill further down.
        int bgResId = clickPos == clickPosition ? TextSpanUtils.getDefaultBackgroundColor() : R.color.bg_white;
        TextView tv1, tv2, tv3, tv4, tv5, tv6;
        switch (holder.getItemViewType()) {
            // 汇总行
            case 0:
                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                View vLine = holder.getView(R.id.vLine);

                final SubmitQuerySumByEmp employeeSummary = (SubmitQuerySumByEmp) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                // Shows head count and bill count, e.g. userCount 3 and billerCount 12 give
                // "3人/12单".
                tv1.setText(employeeSummary.userCount + "人/" + employeeSummary.billerCount + "单");
                tv2.setText(String.valueOf(employeeSummary.totalAmount));

                View[] vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                // applyCellStyle runs after the 13sp sizes above and sets 15sp on every cell with
                // a non-zero weight, so tv1 and tv2 end at 15sp while tv3, weight 0 here, keeps
                // 13sp and gets no bordered background.
                applyCellStyle(vs, getDefaultWeights(), bgResId, R.color.bg_cash);
                // Makes all six cells visible, then gives tv1 and tv2 weights 4 and 5 and the
                // other four weight 0.
                setWeight(vs, getDefaultWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is found with indexOf when the tap happens, not taken from the
                        // bound position, so it tracks where the item sits after rows above it
                        // expand or collapse.
                        int pos = getSumEmpData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(item);
                        setClickPosition(pos);
                        notifyDataSetChanged();
                    }
                });
                break;

            // 员工行
            case 1:
                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);

                final SubmitQueryByEmp employeeDetail = (SubmitQueryByEmp) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                tv1.setText(employeeDetail.userName + "/" + employeeDetail.billerCount + "单");
                tv2.setText(String.valueOf(employeeDetail.billerAmount));

                tv1.getPaint().setFakeBoldText(true);
                tv2.getPaint().setFakeBoldText(true);

                vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                applyCellStyle(vs, getDefaultWeights(), bgResId, R.color.bg_cash);
                setWeight(vs, getDefaultWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getEmpListData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(item);
                        setClickPosition(pos);
                        notifyDataSetChanged();
                    }
                });
                break;

            // 单据行，点击时加载并展开工序
            case 2:
                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);

                final BillersBean bill = (BillersBean) item;

                // When not highlighted, bill rows are filled with blue_light instead of white,
                // setting them apart from the other row types.
                int debugBgResId = clickPos == clickPosition ? TextSpanUtils.getDefaultBackgroundColor() : R.color.blue_light;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);

                // Three lines: client name, task number, and the big class joined to the sub class
                // with "-".
                tv1.setText(
                        bill.clientName + "\n" +
                                bill.taskNo + "\n" +
                                bill.bigClassName + "-" + bill.subClassName
                );
                // Three lines: cut number with the 床 suffix, style number, and amount.
                tv2.setText(
                        bill.cutNo + "床" + "\n" +
                                bill.styleNo + "\n" +
                                bill.amount

                );

                vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                applyCellStyle(vs, getDefaultWeights(), debugBgResId, R.color.bg_cash);
                setWeight(vs, getDefaultWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getBillersData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(item);
                        setClickPosition(pos);
                        notifyDataSetChanged();

                        // Only a bill whose details are still null triggers a request; otherwise
                        // the else branch just toggles expansion of what the bill already holds.
                        if (bill.details == null) {
                            // The craft query is keyed by the task number, user id and cut number
                            // of the tapped bill.
                            RequestInfo requestInfo = RequestInfo.instance()
                                    .method("managerSubmitEmployeeCraft")
                                    .param("taskNo", bill.taskNo)
                                    .param("userId", bill.userId)
                                    .param("cutNo", bill.cutNo)
                                    .context(getAdapterContext(OrderSubmitQuerytByEmpListAdapter.this));

                            // The listener receives the request after these parameters are set but
                            // before the response type and callback are attached, so it can add or
                            // change parameters.
                            if (getListener(OrderSubmitQuerytByEmpListAdapter.this) != null) {
                                getListener(OrderSubmitQuerytByEmpListAdapter.this).onParamSet(requestInfo);
                            }
                            // The response is parsed as a BsResult wrapping a list of BillerCraft,
                            // which is handed to fillData on success.
                            requestInfo
                                    .type(new TypeToken<BsResult<ArrayList<BillerCraft>>>() {
                                    }.getType())
                                    .callback(new Callback2<BsResult<ArrayList<BillerCraft>>>() {

                                        @Override
                                        public void onSuccess(BsResult<ArrayList<BillerCraft>> data) {
                                            // If the result reports failure, data.msg is shown and
                                            // the bill is neither filled nor toggled.
                                            if (data.success()) {
                                                bill.fillData(data.val);
                                                // The bill's index is looked up again when the
                                                // response arrives rather than reused from the tap.
                                                int pos = getExpandedBillersData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(bill);
                                                setExpandState(pos, bill.isExpanded());
                                            } else {
                                                showError(data.msg);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable ex) {
                                            // Request failures surface the exception message
                                            // through the same toast and log as server-side
                                            // errors.
                                            showError(ex.getMessage());
                                        }
                                    }).execRawResult(true);
                        } else {
                            // Already-loaded bills toggle at their current index, using the same
                            // expansion flag passed in the success path.
                            int expandPos = getBillerItemsData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(bill);
                            setExpandState(expandPos, bill.isExpanded());
                        }
                    }
                });
                break;

            // 工序行
            case 3:
                tv1 = holder.getView(R.id.tv1);
                tv2 = holder.getView(R.id.tv2);
                tv3 = holder.getView(R.id.tv3);
                tv4 = holder.getView(R.id.tv4);
                tv5 = holder.getView(R.id.tv5);
                tv6 = holder.getView(R.id.tv6);
                vLine = holder.getView(R.id.vLine);

                final BillerCraft billerCraft = (BillerCraft) item;

                tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

                tv1.setGravity(Gravity.CENTER);
                tv2.setGravity(Gravity.CENTER);
                tv3.setGravity(Gravity.CENTER);

                tv1.setText(billerCraft.getColumn1());
                tv2.setText(billerCraft.getColumn2());
                tv3.setText(billerCraft.getColumn3());

                vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
                // Craft rows use weights 4, 1 and 2, so tv1–tv3 share spare width in the ratio
                // 4:1:2, and all three get the bordered background and 15sp text.
                applyCellStyle(vs, getCraftWeights(), bgResId, R.color.bg_cash);
                setWeight(vs, getCraftWeights());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getCraftData(OrderSubmitQuerytByEmpListAdapter.this).indexOf(billerCraft);
                        setClickPosition(pos);
                        notifyDataSetChanged();
                    }
                });
                break;
        }
    }

    @Override
    public void initHeaderPart(FrameLayout headerLayout) {
        // A null frame leaves the header untouched.
        if (headerLayout == null) return;

        LayoutInflater inflater = LayoutInflater.from(headerLayout.getContext());
        // Attaches the header layout as a child of the frame; setHeaderPart later looks up tv1–tv6
        // inside that same frame.
        inflater.inflate(R.layout.item_cash_wrap_simply_new, headerLayout);
    }

    /**
     * 展开/折叠项
     */
    public void setExpandState(int pos, boolean isExpanded) {
        // Toggles: an item reported as expanded is collapsed at pos, otherwise it is expanded.
        // Callers pass the item's current expansion flag and its index in mData.
        if (isExpanded) collapse(pos);
        else expand(pos);
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void reset() {
        clickPosition = -1;
    }

    @Override
    public void setHeaderPart(RowEntity header, final FrameLayout headerLayout) {
        if (headerLayout == null) return;
        if (headerHolder == null) {
            headerHolder = new BaseViewHolder(headerLayout);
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

        // With a null header the cells keep their previous text but are still restyled below.
        if (header != null) {
            // tv1 shows column1 and column2 joined by "/", and tv2 shows column3.
            tv1.setText(header.getColumn1() + "/" + header.getColumn2());
            tv2.setText(header.getColumn3());
        }

        tv1.getPaint().setFakeBoldText(true);
        tv2.getPaint().setFakeBoldText(true);
        View[] vs = new View[]{tv1, tv2, tv3, tv4, tv5, tv6};
        // Applies the same 4:5 default weights through DrawableUtils instead of setWeight, then
        // gives tv1 and tv2 white backgrounds.
        DrawableUtils.setWeights(vs, getDefaultWeights());
        tv1.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
        tv2.setBackgroundDrawable(DrawableUtils.createWhiteDrawable());
    }

    /**
     * weights needs at least views.length entries. Every view is made visible even when its weight
     * is 0, and a view without LayoutParams keeps its old weight; the cast requires LinearLayout
     * params.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            float weight = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (lp != null) {
                lp.weight = weight;
                view.setLayoutParams(lp);
            }
        }
    }

    /**
     * tv1 and tv2 take 4 and 5 parts of spare width, i.e. 4/9 and 5/9; the other four cells get
     * weight 0.
     */
    private int[] getDefaultWeights() {
        return new int[]{4, 5, 0, 0, 0, 0};
    }

    /**
     * A fresh array is returned on each call, as with the default weights, so callers cannot alter
     * each other's values.
     */
    private int[] getCraftWeights() {
        return new int[]{4, 1, 2, 0, 0, 0};
    }

    public void setListener(RequestParamListener listener) {
        this.listener = listener;
    }

    public void showError(String msg) {
        // Shows the message with duration 0 and also logs it verbosely under the tag
        // "showMessage".
        CommonToast.showToast(mContext, msg, 0);
        LogUtils.logVerboseSafe("showMessage", msg);
    }

    /** 应用单元格的样式 */
    public void applyCellStyle(View[] views, int[] weights, int fillColor, int strokeColorRes) {
        // Walks views and weights in step, so weights needs at least views.length entries.
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            float weight = weights[i];

            // Cells with weight 0 are skipped and keep whatever background and text size they
            // already had.
            if (weight != 0) {
                // Both fillColor and strokeColorRes are resolved as color resources through the
                // application context, so callers must pass resource ids, not color values.
                Drawable background = DrawableUtils.createDrawable(
                        AppContext.getContext().getResources().getColor(fillColor), 1,
                        ScreenUtils.dp2px(0.0F),
                        AppContext.getContext().getResources().getColor(strokeColorRes));
                view.setBackground(background);
                // Non-text views receive only the background.
                if (view instanceof TextView) {
                    (((TextView) view)).setTextSize(TypedValue.COMPLEX_UNIT_SP, getTextSize());
                }
            }
        }
    }

    /**
     * Fixed 15sp for every styled cell, replacing the 13sp that convert sets earlier in each bind.
     */
    private float getTextSize() {
        return 15;
    }
}
