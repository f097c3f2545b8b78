/*
 * Activity that shows and edits the finish-time schedule of one client order, then hands the
 * result back to its caller. ARouter fills detailModel, idString and url first. bindViews then
 * uses the passed model, loads it by id from url, or cancels when it has neither. initData binds
 * the views and gives the adapter the shared scheduleUnits list, which initUi, onActivityResult
 * and the end-input check all work on. The title bar action opens another route with request code
 * 9, and its reply replaces the schedule only when it names the same client. The end-input button
 * validates the schedule with WarnDaySet and returns it as JSON, posting it to the server first
 * when an id is present.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import android.content.Intent;
import android.os.Bundle;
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
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;
import com.weltalia.cloth.entity.lantania.ClientProductionDanModel;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientScheduleAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/clientcreatetaskment/danmake/finishtime")
public class ClientCreateTaskFinishTimePage extends ArouterActivity implements
        QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {

    /**
     * Final and shared with scheduleAdapter: its contents are replaced in place with clear and
     * addAll, so the adapter keeps seeing the same list.
     */
    public final List<ClientDateScheduleUnit> scheduleUnits = new ArrayList<>();
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public Button closeButton;
    public Button endInputButton;
    public RecyclerView recyclerView;

    public TextView mainInfoText;
    public TextView titleText1;
    public TextView titleText2;
    public TextView titleText3;
    public ClientScheduleAdapter scheduleAdapter;

    /**
     * The three autowired fields are set from intent extras by the generated injector; detailModel
     * may arrive as a whole object, or only idString and url may arrive so the page can fetch it.
     */
    @Autowired
    public ClientProductionLantaNiaModel detailModel;
    @Autowired
    public String idString;
    @Autowired
    public String url;

    @Override
    public int setRootView() {
        return R.layout.page_client_createtask_finishtime;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // 已传入详情则直接显示，否则按 id 从 url 请求详情
        if (detailModel != null) {
            initUi();
        } else if (TextUtils.isEmpty(idString)) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            // url is used as the request method and idString as a body parameter; the reply is
            // parsed as BsResult wrapping a ClientProductionDanModel.
            RequestInfo.createWithHeaders()
                    .setMethod(url)
                    .putBody(StringFogRuntime.b(new byte[]{}),
                            idString)
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ClientProductionDanModel>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ClientProductionDanModel>>() {
                        @Override
                        public void onResult(BsResult<ClientProductionDanModel> result) {
                            if (result.success()) {
                                ClientProductionDanModel r = result.val;
                                // With an empty clientOrder list, detailModel stays null and
                                // initUi is not called, so the page stays open without data.
                                if (DataUtil.isListEmpty(r.clientOrder)) {
                                    showMessage(StringFogRuntime.b(new byte[]{}));
                                    return;
                                }
                                // Only the first order in the reply is used, even when the list
                                // holds several.
                                detailModel = r.clientOrder.get(0);
                                initUi();
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // A null throwable still produces a message, taken from the fallback
                            // string.
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialogOption(true);
        }
    }

    @Override
    public String getPageName() {
        return "";
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        recyclerView = findViewById(R.id.recyclerView);
        mainInfoText = findViewById(R.id.tvMainInfo);
        titleText1 = findViewById(R.id.tvTitle1);
        titleText2 = findViewById(R.id.tvTitle2);
        titleText3 = findViewById(R.id.tvTitle3);

        // Both buttons route their clicks to onClick(View) below.
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInput});

        // The adapter gets the same list instance that initUi and onActivityResult fill.
        scheduleAdapter = new ClientScheduleAdapter(scheduleUnits, getSupportFragmentManager(), handler);
        recyclerView.setAdapter(scheduleAdapter);

        // The three header cells get identical drawables, each built with the same yellow colour
        // passed for both arguments.
        titleText1.setBackground(ViewUtil.createStrokeDrawable(
                CC.getColorById(R.color.input_header_yellow_normal),
                CC.getColorById(R.color.input_header_yellow_normal)));
        titleText2.setBackground(ViewUtil.createStrokeDrawable(
                CC.getColorById(R.color.input_header_yellow_normal),
                CC.getColorById(R.color.input_header_yellow_normal)));
        titleText3.setBackground(ViewUtil.createStrokeDrawable(
                CC.getColorById(R.color.input_header_yellow_normal),
                CC.getColorById(R.color.input_header_yellow_normal)));
        titleBar.setRightText2Visible(true)
                .setRightText2(StringFogRuntime.b(new byte[]{}))
                .setRightText2Action(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the order's client guid and client name along with name and a
                        // true flag, and waits for the result under request code 9, the code
                        // onActivityResult checks for.
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        name)
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        detailModel.clientGuid)
                                .withString(StringFogRuntime.b(new byte[]{}),
                                        detailModel.clientName)
                                .withBoolean(StringFogRuntime.b(new byte[]{}),
                                        true)
                                .navigation(ClientCreateTaskFinishTimePage.this, 9);
                    }
                });
    }

    /**
     * Uses mainInfoText, so the views from initData must already be bound; the schedule is written
     * into the shared scheduleUnits list by the model's getScheduleList.
     */
    public void initUi() {
        mainInfoText.setText(detailModel.getFinishTimeInfo());
        detailModel.getScheduleList(scheduleUnits);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 仅接受同一客户返回的排期数据
        if (resultCode == RESULT_OK && requestCode == 9) {
            // The returned guid must match detailModel.clientGuid; with no guid or a different
            // one, the current schedule is kept.
            String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(guid) || !guid.equals(detailModel.clientGuid)) {
                return;
            }
            String callbackInfo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // The schedule comes back as a JSON string and is parsed with the shared Gson into a
            // list of ClientDateScheduleUnit.
            List<ClientDateScheduleUnit> tmp = GsonParser.getGson().fromJson(callbackInfo, new TypeToken<List<ClientDateScheduleUnit>>() {
            }.getType());
            // Clearing before addAll replaces the schedule rather than appending to it.
            scheduleUnits.clear();
            scheduleUnits.addAll(tmp);
            // Every unit's times are recalculated from the order's issued date, parsed as
            // year-month-day, before the adapter is told to redraw.
            ClientDateScheduleUnit.updateAllUnitScheduleTimeByStartTime(scheduleUnits,
                    DateUtils2.parseDate(detailModel.issuedDate, Type.YEAR_MONTH_DAY));
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Closing drops all edits and reports RESULT_CANCELED to the caller.
        if (id == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btnEndInput) {
            WarnDaySet warnDaySet = new WarnDaySet();
            // A non-null return is the message to show; the page then stays open and nothing is
            // returned or sent.
            String errorMsg = warnDaySet.checkInput(scheduleUnits);
            if (errorMsg != null) {
                showMessage(errorMsg);
                return;
            }
            // 无 id 时直接返回数据，否则先提交再返回
            if (TextUtils.isEmpty(idString)) {
                Intent intent = new Intent();
                SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                // When no SerializationService is registered, RESULT_OK is still returned, but the
                // intent carries no schedule extra.
                if (serializationService != null) {
                    intent.putExtra(StringFogRuntime.b(new byte[]{}),
                            serializationService.object2Json(warnDaySet));
                }
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Sends idString together with warnDaySet.encodedSubmitInfo(). The page closes
                // only when the server reports success, returning the same JSON extra as the
                // branch without an id.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                idString)
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                warnDaySet.encodedSubmitInfo())
                        .setLifecycleOwner(this)
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                if (result.success()) {
                                    Intent intent = new Intent();
                                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                                    if (serializationService != null) {
                                        intent.putExtra(StringFogRuntime.b(new byte[]{}),
                                                serializationService.object2Json(warnDaySet));
                                    }
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    // On failure the page stays open with the server's message, so
                                    // the user can retry.
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }
    }
}
