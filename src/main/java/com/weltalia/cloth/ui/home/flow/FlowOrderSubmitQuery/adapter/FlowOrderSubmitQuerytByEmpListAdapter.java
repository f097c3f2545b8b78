/*
 * Binds a four-level expandable list of summary, operator, document and process rows into one
 * shared row layout, choosing for each view type which of the six text cells to fill and how the
 * columns share width. Every bound row installs a click listener that stores its data index in
 * clickPosition and rebinds all rows, so the highlight color follows the tapped row. Document rows
 * also expand or collapse their process rows, fetching them over the network on the first tap,
 * while details is still null. A header holder is built lazily over a host FrameLayout and uses
 * the document-row weights, so the header columns line up with those rows.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitQuery.adapter;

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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.productionordersubmitquery.BillerCraft;
import com.weltalia.cloth.entity.productionordersubmitquery.BillersBean;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQueryByEmp;
import com.weltalia.cloth.entity.productionordersubmitquery.SubmitQuerySumByEmp;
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
 * 报工提交日志 流水订单分员适配类。
 */
public class FlowOrderSubmitQuerytByEmpListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> implements HeaderIndependent, ItemClickBackgroundEffect {
    /**
     * Stays null until the first setHeaderPart call with a non-null FrameLayout, then is reused
     * for every later header update.
     */
    public BaseViewHolder headerHolder;   //内部创建和管理头部堆叠类项保存器，内部使用。
    public OnParamSet paramSetter ;   //请求参数设置器。
    /**
     * A value of -1 means no row is selected. It is set from mData.indexOf, so it holds a data
     * index, and convert compares it with the holder's layout position.
     */
    public int clickPosition = -1;  //记录点击的项。

    /**
     * All four view types share one layout, so convert tells rows apart only by view type. That
     * type must match what each MultiItemEntity reports, because each case casts the item to one
     * concrete class.
     */
    public FlowOrderSubmitQuerytByEmpListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_cash_wrap_simply_min23);       //汇总数据类型。
        addItemType(3, R.layout.item_cash_wrap_simply_min23);       //工序类型。
        addItemType(1, R.layout.item_cash_wrap_simply_min23);       //操作员类型。
        addItemType(2, R.layout.item_cash_wrap_simply_min23);       //单据类型。
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, MultiItemEntity item) {
        // This position is read on each bind, so the highlight is worked out again whenever
        // notifyDataSetChanged rebinds the rows.
        int pos = helper.getLayoutPosition();
        boolean clicked = pos == clickPosition;                      //是否点击状态。
        // Rows that are not selected get white here. Document rows work out their own color
        // further down.
        int clickBackColor = clicked?DataUtil.getDefaultBackgroundColor():R.color.bg_white; //背景色。
        switch (helper.getItemViewType()) {
            case 0: {                                                   //汇总数据类型。
                TextView tvName = helper.getView(R.id.tv1);
                TextView tvBillerAmount = helper.getView(R.id.tv2);
                TextView tvCommissionAmount = helper.getView(R.id.tv3);
                TextView tvBillerNo = helper.getView(R.id.tv4);
                TextView tvCutNo = helper.getView(R.id.tv5);
                TextView tvDate = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final SubmitQuerySumByEmp subData = (SubmitQuerySumByEmp) item;
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvBillerAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvCommissionAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvName.setGravity(Gravity.CENTER);
                tvBillerAmount.setGravity(Gravity.CENTER);
                tvCommissionAmount.setGravity(Gravity.CENTER);
                // The first cell joins the user count and the document count with fixed text
                // pieces between them.
                tvName.setText(subData.userCount+ StringFogRuntime.b(new byte[]{})+subData.billerCount+ StringFogRuntime.b(new byte[]{}));
                tvBillerAmount.setText(String.valueOf(subData.totalAmount));
                // With the document weights {4,5,0,0,0,0}, only tv1 and tv2 get the bordered
                // background and the 15sp size that applyCellStyle sets, because zero-weight cells
                // are skipped.
                applyCellStyle(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights(), clickBackColor, R.color.bg_cash);
                setWeight(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // indexOf finds where the entity sits now, so the stored index stays
                        // correct after expanding or collapsing has shifted rows. The full rebind
                        // redraws the rows so the highlight follows the new selection.
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
                break;
            }
            case 1: {                                    //操作员类型。
                TextView tvName = helper.getView(R.id.tv1);
                TextView tvBillerAmount = helper.getView(R.id.tv2);
                TextView tvCommissionAmount = helper.getView(R.id.tv3);
                TextView tvBillerNo = helper.getView(R.id.tv4);
                TextView tvCutNo = helper.getView(R.id.tv5);
                TextView tvDate = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final SubmitQueryByEmp subData = (SubmitQueryByEmp) item;
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvBillerAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvName.setGravity(Gravity.CENTER);
                tvBillerAmount.setGravity(Gravity.CENTER);
                tvName.setText(subData.userName+ StringFogRuntime.b(new byte[]{})+subData.billerCount+ StringFogRuntime.b(new byte[]{}));
                tvBillerAmount.setText(String.valueOf(subData.billerAmount));
                // Operator rows are bold to set them apart from the document and process rows
                // nested under them.
                tvName.getPaint().setFakeBoldText(true);  //设置字体加粗。
                tvBillerAmount.getPaint().setFakeBoldText(true);
                applyCellStyle(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights(), clickBackColor, R.color.bg_cash);
                setWeight(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                    }
                });
                break;
            }
            case 2:  {                     //单据类型。
                TextView tvName = helper.getView(R.id.tv1);
                TextView tvBillerAmount = helper.getView(R.id.tv2);
                TextView tvCommissionAmount = helper.getView(R.id.tv3);
                TextView tvBillerNo = helper.getView(R.id.tv4);
                TextView tvCutNo = helper.getView(R.id.tv5);
                TextView tvDate = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                // When not selected, document rows use blue_light instead of white, so they stand
                // out among the nested rows.
                int clickedBillerBackColor = pos == clickPosition ? DataUtil.getDefaultBackgroundColor() : R.color.blue_light;
                final BillersBean subData = (BillersBean) item;
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvBillerAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvName.setGravity(Gravity.CENTER);
                tvBillerAmount.setGravity(Gravity.CENTER);
                // The name cell shows the client, then the task number, then the joined big and
                // sub class names.
                tvName.setText(subData.clientName + StringFogRuntime.b(new byte[]{} )+ subData.taskNo+ StringFogRuntime.b(new byte[]{}) + DataUtil.concatWithEmptySeparator(subData.bigClassName, subData.subClassName));
                tvBillerAmount.setText(subData.column2Span());
                applyCellStyle(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights(), clickedBillerBackColor, R.color.bg_cash);
                setWeight(new View[]{tvName, tvBillerAmount, tvCommissionAmount, tvBillerNo, tvCutNo, tvDate}, getBillerWeights());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setClickPosition(mData.indexOf(item));
                        notifyDataSetChanged();
                        // A null details means the process rows have not been loaded yet. Once
                        // fillData has run, later taps skip the request and only toggle.
                        if(subData.details == null) {   //如果单据数据为空。
                            // The request body carries the task number, user id and cut number of
                            // this document. The lifecycle owner comes from the adapter's context.
                            RequestInfo reqInfo = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}),subData.taskNo).putBody(StringFogRuntime.b(new byte[]{}),subData.userId).putBody(StringFogRuntime.b(new byte[]{}),subData.cutNo).setLifecycleOwner(RequestInfo.asLifecycleOwner(mContext));
                            // The paramSetter may add to or change the request before it is sent.
                            // Without one, the request goes out as built.
                            if(paramSetter != null) paramSetter.onParamSet(reqInfo);
                            // The TypeToken keeps the generic type
                            // BsResult<ArrayList<BillerCraft>>, so the response is parsed into a
                            // typed list of process rows.
                            reqInfo.setType(new TypeToken<BsResult<ArrayList<BillerCraft>>>(){}.getType()).setCallback(new ObjectCallback<BsResult<ArrayList<BillerCraft>>>() {
                                @Override
                                public void onResult(BsResult<ArrayList<BillerCraft>> obj) {
                                    if(obj.success()) {
                                        // The index is looked up again inside the callback because
                                        // rows may have moved while the request was running.
                                        // toggleItem expands the document when isExpanded reports
                                        // false.
                                        subData.fillData(obj.val);
                                        toggleItem(mData.indexOf(subData),subData.isExpanded());
                                    } else {
                                        // A result that is not successful shows its msg as a toast
                                        // and writes it to the log. No rows are added in that
                                        // case.
                                        showToastAndLog(obj.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A null Throwable falls back to a fixed message, so
                                    // showToastAndLog always receives a string.
                                    showToastAndLog(e != null?e.getMessage(): StringFogRuntime.b(new byte[]{} ));
                                }
                            }).requestWithDialogOption(true);
                        }else{
                            toggleItem(mData.indexOf(subData),subData.isExpanded());
                        }
                    }
                });
                break;
            }
            case 3: {                  //工序数据类型。
                TextView tvCraftPart = helper.getView(R.id.tv1);
                TextView tvCraftNo = helper.getView(R.id.tv2);
                TextView tvPrice = helper.getView(R.id.tv3);
                TextView tvAmount = helper.getView(R.id.tv4);
                TextView tvQuantity = helper.getView(R.id.tv5);
                TextView tvOuterCommission = helper.getView(R.id.tv6);
                View vLine = helper.getView(R.id.vLine);
                final BillerCraft subData = (BillerCraft) item;
                // Process rows use their own weights {4,1,2,0,0,0} and so show three columns,
                // where document rows show two.
                int[] weights = CraftWeights();
                tvCraftPart.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvCraftNo.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
                tvCraftPart.setGravity(Gravity.CENTER);
                tvCraftNo.setGravity(Gravity.CENTER);
                tvPrice.setGravity(Gravity.CENTER);
                tvCraftPart.setText(subData.fullCraftDescSpan());
                tvCraftNo.setText(subData.getColumn2());
                tvPrice.setText(subData.getColumn3());
                applyCellStyle(new View[]{tvCraftPart, tvCraftNo, tvPrice, tvAmount, tvQuantity, tvOuterCommission}, weights, clickBackColor, R.color.bg_cash);
                setWeight(new View[]{tvCraftPart, tvCraftNo, tvPrice, tvAmount, tvQuantity, tvOuterCommission}, weights);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This branch looks up subData, which is the same object as item after the
                        // cast, so it gives the same index as the other branches.
                        setClickPosition(mData.indexOf(subData));
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }
    }
    /**
     * Only the first two columns take space, sharing it 4:5. With 900px to share, tv1 gets 400px
     * and tv2 gets 500px. The header uses these same weights.
     */
    private int[] getBillerWeights(){  //获取单据项列项的权重。
        return new int[]{4,5,0,0,0,0};
    }
    /**
     * Three columns share the space 4:1:2, so 700px to share gives 400px, 100px and 200px. Cells
     * four to six get weight 0.
     */
    private int[] CraftWeights(){  //获取工序项列项的权重。
        return new int[]{4,1,2,0,0,0};
    }

    @Override
    public void initHeaderPart(FrameLayout fl) {
        // A null container is ignored, so there is nothing to inflate into.
        if(fl == null) return;
        // The header layout is inflated straight into fl. This must happen before setHeaderPart,
        // which looks up tv1 to tv6 inside fl.
        LayoutInflater.from(fl.getContext()).inflate(R.layout.item_cash_wrap_simply_new,fl);
    }

    @Override
    public void reset() {
        // Only the stored index is cleared. The highlight on screen changes the next time rows are
        // bound.
        clickPosition = -1;
    }

    public void toggleItem(int pos, boolean isExpand){    //切换项展开与闭合。
        // A row that is expanded gets collapsed, and otherwise it gets expanded, using the base
        // adapter's expand and collapse at that position.
        if(isExpand) collapse(pos);else expand(pos);
    }

    @Override
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }

    @Override
    public void setHeaderPart(Tablizable tabData, FrameLayout fl) {
        if(fl == null) return;
        // The holder is built once over fl. Later calls reuse it, so the text views are looked up
        // in that first container.
        if(headerHolder == null) headerHolder = new BaseViewHolder(fl);
        TextView tvPart1 = headerHolder.getView(R.id.tv1);
        TextView tvPart2 = headerHolder.getView(R.id.tv2);
        TextView tvPart3 = headerHolder.getView(R.id.tv3);
        TextView tvPart4 = headerHolder.getView(R.id.tv4);
        TextView tvPart5 = headerHolder.getView(R.id.tv5);
        TextView tvPart6 = headerHolder.getView(R.id.tv6);
        tvPart1.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvPart2.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
        tvPart1.setGravity(Gravity.CENTER);
        tvPart2.setGravity(Gravity.CENTER);
        // A null tabData leaves whatever text the header cells already show, but the styling and
        // weights below still apply.
        if(tabData != null){
             tvPart1.setText(tabData.getColumn1()+ StringFogRuntime.b(new byte[]{})+tabData.getColumn2());
             tvPart2.setText(tabData.getColumn3());
        }
        tvPart1.getPaint().setFakeBoldText(true);  //设置字体加粗。
        tvPart2.getPaint().setFakeBoldText(true);
        // The document weights make the header columns match the document rows beneath it.
        ViewUtil.showWeighted(new View[]{tvPart1, tvPart2, tvPart3, tvPart4, tvPart5, tvPart6}, getBillerWeights());
        tvPart1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
        tvPart2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
    }
    /**
     * The count is the smaller of the two array lengths, so surplus views or weights are ignored.
     * For the callers here it is 6.
     */
    public void setWeight(View[] views, int[] weights) {  //设置列控件组的权重。
        // Only views that have a matching weight entry are handled.
        int count = Math.min(views.length, weights.length);
        for (int i = 0; i < count; i++) {
            View view = views[i];
            int weight = weights[i];
            // Each handled view is made visible even when its weight is 0. How much room it then
            // takes depends on its layout params.
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
            // The cast expects LinearLayout params. Views without params are left with their
            // current weight.
            if (lp != null) {
                lp.weight = weight;
                view.setLayoutParams(lp);
            }
        }
    }

    public void attachClickControl(SingleClickControl clickControl) {

    }

    /**
     * The setter is kept and used each time a document row first fetches its process rows.
     */
    public void setParamSetter(OnParamSet paramSetter) {
        this.paramSetter = paramSetter;
    }

    /**
     * The message is shown briefly to the user and also written to the log with a fixed tag.
     */
    public void showToastAndLog(String msg){
        CommonToast.showToast(mContext,msg, Toast.LENGTH_SHORT);
        Logger.logInfo(StringFogRuntime.b(new byte[]{} ),msg);
    }
    private float getDefaultTextSize(){
        return 15;
    }
    /**
     * The level and normalRes values are resolved through getResources().getColor, so callers pass
     * color resource ids for them.
     */
    private void applyCellStyle(View[] cells, int[] weights, int level, int normalRes) {
        // Only cells that have a matching weight entry are handled.
        int count = Math.min(cells.length, weights.length);
        for (int i = 0; i < count; i++) {
            View cell = cells[i];
            // A cell with weight 0 gets no new background or text size.
            if (weights[i] == 0) continue;

            // The bordered drawable is built from the level color and the normalRes color, with a
            // width of 1 and a dp-to-px value of 0.
            cell.setBackground(ViewUtil.createStrokedDrawable(
                    ContextKeeper.getAppContext().getResources().getColor(level),
                    1,
                    DeviceUtil.dpToPx(0),
                    ContextKeeper.getAppContext().getResources().getColor(normalRes)
            ));

            // Text cells are set to getDefaultTextSize, which is 15sp.
            if (cell instanceof TextView) {
                ((TextView) cell).setTextSize(TypedValue.COMPLEX_UNIT_SP, getDefaultTextSize());

            }
        }
    }

}
