/*
 * Lets the user review and shift a date schedule for a flow order's finish time, then either hand
 * it back or submit it. initData binds scheduleUnits to the adapter and fills it from the schedule
 * finishTime already carries, or from a server request seeded with today's date. Picking a new
 * fabric date rewrites the first unit and recomputes every unit from it. The end-input button
 * copies the schedule into finishTime and then either returns it as JSON in the result Intent or
 * posts it with idString. Closing sets a cancelled result.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.DateScheduleUnit;
import com.weltalia.cloth.entity.progress.FlowFinishTime;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.ScheduleListAdapter;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/createfloworder/danmake/finishtime")
public class CreateFlowFinishTimePage extends ArouterActivity implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public Button closeButton;
    public Button endInputButton;
    public RecyclerView recyclerView;
    public TextView mainInfoText;
    public TextView fabricDateText;

    /**
     * Shown above the list; the text view is hidden when this is null or empty.
     */
    @Autowired
    public String mainInfo;
    /**
     * True returns the edited finish time to the caller as an activity result; false submits it to
     * the server with idString.
     */
    @Autowired
    public boolean backWithDataOrSaveFirst;
    /**
     * Sent as the identifier in the submit request when backWithDataOrSaveFirst is false.
     */
    @Autowired
    public String idString;
    /**
     * initData dereferences this right away, so the starting Intent must carry it.
     */
    @Autowired
    public FlowFinishTime finishTime;

    /**
     * The adapter holds this same list instance, so its contents are replaced in place with clear
     * and addAll rather than by assigning a new list.
     */
    public final List<DateScheduleUnit> scheduleUnits = new ArrayList<>();
    public ScheduleListAdapter scheduleAdapter;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper; it is
     * handed to the adapter.
     */
    public final Handler handler = new Handler();

    @Override
    public int setRootView() {
        return R.layout.page_createflow_finishtime;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle arguments) {
        super.initData(arguments);
        // Registers these ids so their taps reach onClick(View).
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInput, R.id.tvFabricDate});
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        recyclerView = findViewById(R.id.recyclerView);
        fabricDateText = findViewById(R.id.tvFabricDate);
        mainInfoText = findViewById(R.id.tvMainInfo);
        mainInfoText.setText(mainInfo);
        mainInfoText.setVisibility(TextUtils.isEmpty(mainInfo) ? View.GONE : View.VISIBLE);
        // The adapter is built before any data arrives and shows the list as it is later filled.
        scheduleAdapter = new ScheduleListAdapter(scheduleUnits, getSupportFragmentManager(), handler);
        recyclerView.setAdapter(scheduleAdapter);
        // Use the schedule already carried by the finish time, otherwise ask the server to generate one
        if (!TextUtils.isEmpty(finishTime.etFabricFinishTime)) {
            applySchedules(finishTime.toFlowScheduleDateList());
            return;
        }
        // Today's date, formatted as year-month-day, is sent as the schedule start.
        long startTime = DateUtils2.now();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), DateUtils2.formatDate(startTime, Type.YEAR_MONTH_DAY))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<List<DateScheduleUnit>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<List<DateScheduleUnit>>>() {
                    @Override
                    public void onResult(BsResult<List<DateScheduleUnit>> result) {
                        if (result.success()) {
                            // The server units pass through updateUnitTimeFromdDate before
                            // display, whereas the branch above uses toFlowScheduleDateList
                            // unchanged.
                            List<DateScheduleUnit> units = DateScheduleUnit.updateUnitTimeFromdDate(result.val);
                            applySchedules(units);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * A null or empty list only shows a message and leaves the current schedule and fabric date
     * untouched. Otherwise the contents are swapped and the first unit's etDate is shown as the
     * fabric date; for three units the text shows the first unit's date, and the date picker later
     * edits that same unit.
     */
    public final void applySchedules(List<DateScheduleUnit> units) {
        if (DataUtil.isListEmpty(units)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        scheduleUnits.clear();
        scheduleUnits.addAll(units);
        scheduleAdapter.notifyDataSetChanged();
        fabricDateText.setText(scheduleUnits.get(0).etDate);
    }

    @Override
    public void bindViews(Bundle arguments) {
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.tvFabricDate:
                Type type = Type.YEAR_MONTH_DAY;
                // The date currently shown is parsed back into milliseconds as the picker's
                // initial value.
                long timeMillis = DateUtils2.parseDate(fabricDateText.getText().toString().trim(), type);
                DateUtils2.createPicker(timeMillis, fabricDateText, type, type, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        String displayText = DateUtils2.formatDate(millseconds, Type.YEAR_MONTH_DAY);
                        fabricDateText.setText(displayText);
                        // Only the first unit is changed directly;
                        // updateAllUnitScheduleTimeByStartTimeString then recomputes the other
                        // units from that start string before the list is redrawn.
                        scheduleUnits.get(0).etDate = displayText;
                        DateScheduleUnit.updateAllUnitScheduleTimeByStartTimeString(scheduleUnits);
                        scheduleAdapter.notifyDataSetChanged();
                    }
                }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), tag);
                break;
            case R.id.btnEndInput:
                // The schedule is written into finishTime before either branch, so both the
                // returned JSON and the submitted data reflect the user's edits.
                finishTime.sysncTimeFromScheduleList(scheduleUnits);
                if (backWithDataOrSaveFirst) {
                    Intent intent = new Intent();
                    SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
                    // If no serialization service is found, the result is still RESULT_OK but
                    // carries no finish-time extra.
                    if (null != jsonService) {
                        String finishQrTimeJson = jsonService.object2Json(finishTime);
                        intent.putExtra(StringFogRuntime.b(new byte[]{}), finishQrTimeJson);
                    }
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Posts idString together with finishTime.encodedSubmitInfo(); the page closes
                    // only on a successful result and otherwise stays open showing the message. No
                    // activity result is set on this path.
                    RequestInfo.createWithHeaders()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), idString)
                            .putBody(StringFogRuntime.b(new byte[]{}), finishTime.encodedSubmitInfo())
                            .setLifecycleOwner(this)
                            .setType(new TypeToken<BsResult>() {
                            }.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult result) {
                                    if (!result.success()) {
                                        showMessage(result.msg);
                                        return;
                                    }
                                    CreateFlowFinishTimePage.this.finish();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            }).requestWithDialogOption(true);
                }
                break;
        }
    }

    /**
     * Required by the bottom-sheet listener interface; item clicks are ignored here.
     */
    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
    }
}
