/*
 * Shows one day's flow detail table: launch extras supply the date, search text, uniqueId and
 * factoryIds, bindViews copies the first two into their views, and loadData runs at once. loadData
 * picks one of two requests from uniqueId and sends the date, search text, day status and
 * factoryIds. On success it builds a new HomeSubMultiItemAdapter. That adapter binds
 * FlowNameQtyDanListUnit rows through bindColumns and their FlowProductionTask or FlowOutAndValue
 * rows through bindSixColumns. The query button reloads, while the date picker only rewrites the
 * date text, so a new date takes effect on the next query.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.home.viewdata.BossHomeUniqueId;
import com.weltalia.cloth.entity.home.viewdata.FlowNameQtyDanListUnit;
import com.weltalia.cloth.entity.home.viewdata.FlowOutAndValue;
import com.weltalia.cloth.entity.home.viewdata.FlowProductionTask;
import com.weltalia.cloth.entity.home.viewdata.FlowSum;
import com.weltalia.cloth.entity.home.viewdata.FlowSumList;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.homepage.adapter.HomeSubMultiItemAdapter;
import com.weltalia.cloth.util.CC;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * 完整一天明细
 */
@Route(path = "/home/sub/fullday")
public class HomeFullDayContainerPage extends ArouterActivity {
    @Override
    public String getPageName() {
        return getString(R.string.app_name);
    }

    /**
     * Returned by getReturnFlagPosition; it is null until bindViews has run.
     */
    public CellTitleBar titleBar;
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
    public RecyclerView recyclerView;
    public LinearLayout topLayout;
    public TextView titleView;
    public TextView subTitleView;

    /**
     * 日期查询框
     */
    public LinearLayout queryLayout;
    /**
     * The only place the query date is kept: loadData reads its text on every call and the picker
     * writes to it, so fullDay matters only for the first load.
     */
    public TextView dateStartView;

    /**
     * 搜索输入框
     */
    public EditText searchEdit;
    /**
     * Clicks reach onClick through the setOnclick registration in bindViews.
     */
    public Button queryButton;

    @Autowired
    public boolean booleanShowSearchArea;

    /**
     * Shown in dateStartView only when non-empty; later loads read the view, not this field.
     */
    @Autowired
    public String fullDay;

    /**
     * Passed unchanged as a body value in both requests; loadData never edits it.
     */
    @Autowired
    public String factoryIds;

    /**
     * Pre-fills the search field; later loads send whatever text the field then holds.
     */
    @Autowired
    public String styleNo;

    /**
     * Drives loadData: it picks the request branch and the day status, and it is passed to the
     * subtitle builder and to the column choices.
     */
    @Autowired
    public int uniqueId;

    @Autowired
    public String tag;

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    /**
     * The order matters: views are found first, then the launch values are put into them, and only
     * then does loadData read dateStartView and searchEdit, so the first request carries fullDay
     * and styleNo.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        recyclerView =(RecyclerView) findViewById(R.id.rcv);

        topLayout = (LinearLayout) findViewById(R.id.llTop);
        titleView = (TextView) findViewById(R.id.title);
        subTitleView = (TextView) findViewById(R.id.subTitle);
        // The title row stays hidden; only the subtitle text is set by loadData.
        titleView.setVisibility(View.GONE);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);

        dateStartView = (TextView) findViewById(R.id.tvDateStart);
        searchEdit = (EditText) findViewById(R.id.et);
        queryButton = (Button) findViewById(R.id.btn_query);
        // The hint shows while the date text is empty, for example when fullDay was not supplied.
        dateStartView.setHint(R.string.starttime);

        // Gives the top area a white background.
        topLayout.setBackgroundDrawable(ViewUtil.createWhiteDrawable());

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (!TextUtils.isEmpty(styleNo)){
            searchEdit.setText(styleNo);
        }
        if (!TextUtils.isEmpty(fullDay)){
            dateStartView.setText(fullDay);
        }
        // Must come after the presets above, or the first request would send an empty date and
        // empty search text.
        loadData();
        // Routes taps on the query button and the date field to onClick.
        setOnclick(R.id.btn_query, R.id.tvDateStart);
    }

    /**
     * Clears the subtitle and any rows already shown before sending, so old results do not stay on
     * screen while the request runs or if it fails. If uniqueId matches neither branch, no request
     * is sent and the page stays empty.
     */
    public final void loadData() {
        subTitleView.setText("");
        // adapter is null before the first successful response, so the clear step is skipped on
        // the first load.
        if (adapter!=null){
            adapter.setNewData(new ArrayList());
            adapter.notifyDataSetChanged();
        }
        // Worked out once per load and captured by the binders below, so child rows use the status
        // that was sent.
        int status = BossHomeUniqueId.getDayStatusById(uniqueId);
        // Captured here, so the subtitle shows the date that was sent even if the picker changes
        // the field before the reply arrives.
        String date = dateStartView.getText().toString().trim();
        if (BossHomeUniqueId.isFlowDayNoOut(uniqueId)){
            // Body values in order: the date, the trimmed search text, status and factoryIds; the
            // reply is parsed into the TypeToken type given below.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), date)
                    .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), status)
                    .putBody(StringFogRuntime.b(new byte[]{}), factoryIds)
                    .setLifecycleOwner(this).setType(new TypeToken<BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowProductionTask>>, FlowSum>>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowProductionTask>>, FlowSum>>>() {
                        @Override
                        public void onResult(BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowProductionTask>>, FlowSum>> bsResult) {
                            // The server message is shown whether or not the call succeeded.
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowProductionTask>>, FlowSum> result =  bsResult.val;
                                ArrayList<FlowNameQtyDanListUnit<FlowProductionTask>> oldList =  result.list;
                                FlowSum sum = result.sum;

                                ArrayList<Tablizable> dataList = new ArrayList<>();
                                // Each group unit has autoLoadList called before it is added, and
                                // all units are widened to Tablizable for the adapter.
                                for (FlowNameQtyDanListUnit<FlowProductionTask> varDel:oldList) {
                                    varDel.autoLoadList();
                                    dataList.add(varDel);
                                }

                                // The subtitle comes from the summary, the page's uniqueId and the
                                // captured date.
                                subTitleView.setText(sum.spanById(uniqueId, date));

                                // Each successful load builds a fresh adapter and replaces the
                                // previous one, rather than reusing it.
                                adapter = new HomeSubMultiItemAdapter(dataList) {
                                    @Override
                                    public void bindColumns(@NonNull BaseViewHolder helper, Tablizable unit, int position) {
                                        if (unit instanceof FlowNameQtyDanListUnit) {
                                            FlowNameQtyDanListUnit data = ((FlowNameQtyDanListUnit) unit);
                                            helper.setText(R.id.tv1, data.getColumn1());
                                            // The second column's form depends on the inverse of
                                            // useCut for this uniqueId.
                                            helper.setText(R.id.tv2, data.getColumn2Impl(!BossHomeUniqueId.useCut(uniqueId)));
                                            helper.setText(R.id.tv3, data.getColumn3());
                                        }
                                        // The cell background depends on the row position, so
                                        // neighbouring rows can differ.
                                        helper.getView(R.id.tv1).setBackgroundDrawable(ViewUtil.createSolidDrawable(position));
                                        helper.getView(R.id.tv2).setBackgroundDrawable(ViewUtil.createSolidDrawable(position));
                                        helper.getView(R.id.tv3).setBackgroundDrawable(ViewUtil.createSolidDrawable(position));
                                        helper.getView(R.id.tv4).setBackgroundDrawable(ViewUtil.createSolidDrawable(position));

                                        ((TextView) helper.getView(R.id.tv1)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        ((TextView) helper.getView(R.id.tv2)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        ((TextView) helper.getView(R.id.tv3)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                        ((TextView) helper.getView(R.id.tv4)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

                                        helper.setTextColor(R.id.tv1, CC.black);
                                        helper.setTextColor(R.id.tv2, CC.black);
                                        helper.setTextColor(R.id.tv3, CC.black);
                                        helper.setTextColor(R.id.tv4, CC.black);

                                        // tv1 to tv3 share the row width equally (weight 1 each),
                                        // while tv4 to tv6 get weight 0.
                                        setWeight(new View[]{
                                                        helper.getView(R.id.tv1),
                                                        helper.getView(R.id.tv2),
                                                        helper.getView(R.id.tv3),
                                                        helper.getView(R.id.tv4),
                                                        helper.getView(R.id.tv5),
                                                        helper.getView(R.id.tv6)},
                                                new int[]{1, 1, 1, 0, 0, 0});
                                    }

                                    @Override
                                    public void bindSixColumns(Tablizable unitSix, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
                                        // Only FlowProductionTask rows are bound here; any other
                                        // type leaves the views untouched.
                                        if (unitSix instanceof FlowProductionTask) {
                                            FlowProductionTask data = ((FlowProductionTask) unitSix);
                                            // Each column's text depends on the day status
                                            // captured when the request was sent.
                                            tv1.setText(data.getColumn1ByStatus(status));
                                            tv2.setText(data.getColumn2ByStatus(status));
                                            tv3.setText(data.getColumn3ByStatus(status));

                                            tv4.setVisibility(View.GONE);
                                            tv5.setVisibility(View.GONE);
                                            tv6.setVisibility(View.GONE);

                                            tv1.setGravity(Gravity.CENTER);
                                            tv2.setGravity(Gravity.CENTER);
                                            tv3.setGravity(Gravity.CENTER);
                                            // The white background is set only when tv1 has none
                                            // yet, so one already given to a reused view is kept.
                                            if (tv1.getBackground() == null) {
                                                tv1.setBackground(ViewUtil.createWhiteDrawable());
                                                tv2.setBackground(ViewUtil.createWhiteDrawable());
                                                tv3.setBackground(ViewUtil.createWhiteDrawable());
                                            }
                                            // Only the three visible cells get weights here, 2
                                            // each; tv4 to tv6 are hidden above.
                                            setWeight(new View[]{tv1, tv2, tv3}, new int[]{2, 2, 2});
                                        }
                                    }
                                };
                                recyclerView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Shows the throwable's message, with a fixed fallback text when no
                            // throwable is passed.
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }else if (BossHomeUniqueId.isFlowOutDay(uniqueId)){
            // Captured by both binders: true selects the value columns, with four group columns,
            // and false selects the quantity columns, with three.
            boolean isValue = BossHomeUniqueId.isFlowOutValue(uniqueId);
            // Same four body values as the branch above, but the reply parses into FlowOutAndValue
            // rows.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), date)
                    .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), status)
                    .putBody(StringFogRuntime.b(new byte[]{}), factoryIds)
                    .setLifecycleOwner(this).setType(new TypeToken<BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowOutAndValue>>, FlowSum>>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowOutAndValue>>, FlowSum>>>() {
                        @Override
                        public void onResult(BsResult<FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowOutAndValue>>, FlowSum>> bsResult) {
                            showMessage(bsResult.msg);
                            if (bsResult.success()) {
                                FlowSumList<ArrayList<FlowNameQtyDanListUnit<FlowOutAndValue>>, FlowSum> result =  bsResult.val;
                                ArrayList<FlowNameQtyDanListUnit<FlowOutAndValue>> oldList =  result.list;
                                FlowSum sum = result.sum;

                                // Here the subtitle is set before the rows are built; either order
                                // gives the same screen.
                                subTitleView.setText(sum.spanById(uniqueId, date));

                                ArrayList<Tablizable> dataList = new ArrayList<>();
                                for (FlowNameQtyDanListUnit<FlowOutAndValue> varDel:oldList) {
                                    varDel.autoLoadList();
                                    dataList.add(varDel);
                                }

                                adapter = new HomeSubMultiItemAdapter(dataList) {
                                    @Override
                                    public void bindColumns(@NonNull BaseViewHolder helper, Tablizable unit, int position) {
                                        if (unit instanceof FlowNameQtyDanListUnit) {
                                            FlowNameQtyDanListUnit data = ((FlowNameQtyDanListUnit) unit);
                                            // In value mode a fourth group column is filled; in
                                            // quantity mode tv4 keeps whatever text the view
                                            // already had.
                                            if (isValue){
                                                helper.setText(R.id.tv1, data.outValueColomn1());
                                                helper.setText(R.id.tv2, data.outValueColomn2());
                                                helper.setText(R.id.tv3, data.outValueColomn3());
                                                helper.setText(R.id.tv4, data.outValueColomn4());
                                            }else {
                                                helper.setText(R.id.tv1, data.outColumn1());
                                                helper.setText(R.id.tv2, data.outColumn2());
                                                helper.setText(R.id.tv3, data.outColumn3());
                                            }
                                        }

                                        // Applies the position-based background, 15sp size and
                                        // black colour to all six cells in one loop.
                                        TextView[] textViews = new TextView[6];
                                        for (int i=0;i<6;i++) {
                                            TextView textView = helper.getView(new int[]{R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6}[i]);
                                            textView.setBackgroundDrawable(ViewUtil.createSolidDrawable(position));
                                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                                            textView.setTextColor(CC.black);

                                            textViews[i] = textView;
                                        }

                                        // Value mode gives tv1 to tv4 weight 1; quantity mode
                                        // gives it to tv1 to tv3 only.
                                        setWeight(textViews,
                                                isValue?new int[]{1, 1, 1, 1, 0, 0}:new int[]{1, 1, 1, 0, 0, 0});
                                    }

                                    @Override
                                    public void bindSixColumns(Tablizable unitSix, TextView tv1, TextView tv2, TextView tv3, TextView tv4, TextView tv5, TextView tv6) {
                                        // Only FlowOutAndValue rows are bound here; other row
                                        // types are skipped.
                                        if (unitSix instanceof FlowOutAndValue) {
                                            FlowOutAndValue data = ((FlowOutAndValue) unitSix);

                                            if (isValue){
                                                tv1.setText(data.outValueColomn1());
                                                tv2.setText(data.outValueColomn2());
                                                tv3.setText(data.outValueColomn3());
                                            }else {
                                                tv1.setText(data.outColomn1());
                                                tv2.setText(data.outColomn2());
                                                tv3.setText(data.outColomn3());
                                            }


                                            tv4.setVisibility(View.GONE);
                                            tv5.setVisibility(View.GONE);
                                            tv6.setVisibility(View.GONE);

                                            tv1.setGravity(Gravity.CENTER);
                                            tv2.setGravity(Gravity.CENTER);
                                            tv3.setGravity(Gravity.CENTER);

                                            if (tv1.getBackground() == null) {
                                                tv1.setBackground(ViewUtil.createWhiteDrawable());
                                                tv2.setBackground(ViewUtil.createWhiteDrawable());
                                                tv3.setBackground(ViewUtil.createWhiteDrawable());
                                            }
                                            // Value mode weights tv1 to tv3 at 2 each; quantity
                                            // mode gives weight 2 only to tv1 and tv2, and 0 to
                                            // every other cell.
                                            setWeight(new View[]{tv1, tv2, tv3, tv4, tv5, tv6},
                                                    isValue?new int[]{2, 2, 2, 0, 0, 0}:new int[]{2, 2, 0, 0, 0, 0});
                                        }
                                    }
                                };
                                recyclerView.setAdapter(adapter);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }
    }

    /**
     * Kept as a field so the next loadData can clear it; it is null until the first successful
     * load.
     */
    public BaseQuickAdapter adapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // Re-reads the date and search text and sends a fresh request.
                loadData();
                break;
            case R.id.tvDateStart:
                Type selectType = Type.YEAR_MONTH_DAY;
                // The picker opens on the date now in the field, parsed with the same
                // year-month-day type used to format it back.
                long selectTime = DateUtils2.parseDate(dateStartView.getText().toString().trim(),
                        selectType);
                long now = System.currentTimeMillis();

                // Takes the later of the shown date and now; for example, a field date after today
                // keeps that date as maxTime instead of today.
                long maxTime = Math.max(selectTime, now);

                // Besides the start date and target view, the picker gets the year-month-day type
                // twice, a span of 365 days in milliseconds and maxTime.
                TimePickerDialog dialog = DateUtils2.buildPicker(selectTime, dateStartView, selectType, selectType, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        // Only the text changes; no request is sent until the query button is
                        // pressed.
                        dateStartView.setText(DateUtils2.formatDate(millseconds, selectType));
                    }
                }, DateUtils2.ONE_DAY_MILLIS * 365L, maxTime, null);
                // Shown through the activity's support fragment manager under a fixed tag.
                dialog.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }

    /**
     * Layout inflated for this page; bindViews looks up its views by id.
     */
    @Override
    public int setRootView() {
        return R.layout.pg_newhome_fullday_subcontainer;
    }
}
