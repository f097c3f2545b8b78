/*
 * Lets the user edit a client's warning-day settings: on start it requests the client's
 * WarnDaySet, flattens it into scheduleUnits for WarningDayConfigAdapter, and after validation and
 * a confirmation dialog submits it back. scheduleUnits is one final list shared with the adapter,
 * so loads refill it in place. Tapping the client name opens a picker with request code 6, and a
 * picked client replaces clientGuid and clientName and reloads. A successful submit finishes with
 * RESULT_OK plus the guid and encoded rows; the close button finishes with RESULT_CANCELED.
 */
package com.weltalia.cloth.ui.home.salary.clientcreatetaskment.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.WarnDaySet;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.ClientDateScheduleUnit;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.WarningDayConfigAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/clientcreatetaskment/danmake/clientdayconfig")
public class ClientProcessWarningDayConfigPage extends ArouterActivity implements QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener {
    /**
     * Set by the generated injector from intent extras, and later replaced by a picked client's
     * guid.
     */
    @Autowired
    public String clientGuid;

    @Autowired
    public String clientName;

    public TextView clientView;
    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public WarningDayConfigAdapter adapter;

    public TextView title1View;
    public TextView title2View;
    public TextView mainInfoView;
    public Button closeButton;
    public Button endInputButton;

    /**
     * Assigned only from a successful load response, and read by both validation and submit.
     */
    public WarnDaySet warnDaySet;
    /**
     * Final so the adapter created in initData always holds this same list; contents change, the
     * reference never does.
     */
    public final List<ClientDateScheduleUnit> scheduleUnits = new ArrayList<>();

    private void initUi() {
        // Clearing first means a reload after picking another client replaces the rows instead of
        // appending to the previous client's rows.
        scheduleUnits.clear();
        scheduleUnits.addAll(warnDaySet.toScheduleList());

        // A full refresh is used because the whole list may have changed size and content.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Starts the load for the injected clientGuid; its response reaches initUi, which relies
        // on the adapter built in initData.
        newRequest();
    }

    private void newRequest() {
        // The body carries only clientGuid, and the type token tells the parser to build a
        // BsResult<WarnDaySet>; this activity is the lifecycle owner.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), clientGuid).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<WarnDaySet>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<WarnDaySet>>() {
                    @Override
                    public void onResult(BsResult<WarnDaySet> invoke) {
                        if(invoke.success()){
                            warnDaySet = invoke.val;
                            initUi();
                        }else{
                            showMessage(invoke.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message instead of calling
                        // getMessage.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = findViewById(R.id.ctb);
        clientView = findViewById(R.id.tvClient);
        recyclerView = findViewById(R.id.recyclerView);

        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        mainInfoView = findViewById(R.id.tvMainInfo);

        title1View = findViewById(R.id.tvTitle1);
        title2View = findViewById(R.id.tvTitle2);

        title1View.setBackground(ViewUtil.createStrokeDrawable(CC.getColorById(R.color.input_header_yellow_normal), CC.getColorById(R.color.input_header_yellow_normal)));
        title2View.setBackground(ViewUtil.createStrokeDrawable(CC.getColorById(R.color.input_header_yellow_normal), CC.getColorById(R.color.input_header_yellow_normal)));

        clientView.setText(clientName);
        // The summary text comes from a static helper, so it does not change when another client
        // is picked.
        mainInfoView.setText(ClientDateScheduleUnit.warnDayInfo());

        // These three ids are the ones handled in onClick(View).
        setOnclick(R.id.btnClose, R.id.btnEndInput, R.id.tvClient);

        // The adapter receives the shared scheduleUnits list, so the rows it shows are the same
        // objects validated and submitted later.
        adapter = new WarningDayConfigAdapter(scheduleUnits, getSupportFragmentManager(), handler);
        recyclerView.setAdapter(adapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public int setRootView() {
        return R.layout.page_client_warningday;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnClose:
                // Unsubmitted edits are dropped; the caller only sees a cancelled result.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.btnEndInput:
                confirmSubmit();
                break;
            case R.id.tvClient:
                // Request code 6 here must match the check in onActivityResult; a null or empty
                // guid is sent as an empty string.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(clientGuid) ? "" : clientGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
        }
    }

    private void confirmSubmit() {
        // checkInput returns null when the rows are acceptable; any other value is shown and no
        // dialog or request follows.
        String invalidTip = warnDaySet.checkInput(scheduleUnits);
        if(invalidTip != null){
            showMessage(invalidTip);
            return;
        }

        // The first action only dismisses; the second dismisses and then submits, so nothing is
        // sent unless the user confirms.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})+clientName+StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) -> dialog.dismiss())
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                    dialog.dismiss();
                    submit();
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    private void submit() {
        // The body comes from warnDaySet.toSubmitMap with the current guid; a raw BsResult type is
        // enough because only success and msg are read.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).
                putAllBody(warnDaySet.toSubmitMap(clientGuid)).setLifecycleOwner(this).setType(new TypeToken<BsResult>() {
                    }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult invoke) {
                        // The server message is shown whether or not the submit succeeded; on
                        // failure the page stays open for another try.
                        showMessage(invoke.msg);
                        if(invoke.success()){
                            // The result holds the guid and the encoded current rows, so the
                            // caller receives what was just saved.
                            Intent resultData = new Intent();
                            resultData.putExtra(StringFogRuntime.b(new byte[]{}), clientGuid);
                            resultData.putExtra(StringFogRuntime.b(new byte[]{}), ClientDateScheduleUnit.encodedSubmitInfo(scheduleUnits));
                            setResult(RESULT_OK, resultData);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        // A cancelled picker leaves the guid, name and rows unchanged.
        if (resultCode == RESULT_OK){
            // 6 is the request code used when opening the client picker
            if(requestCode == 6){
                // data is read only under RESULT_OK with request code 6, the picker's reply.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String guid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name is ignored entirely, while a non-empty name is stored together
                // with whatever guid came back, even a null one.
                if(!TextUtils.isEmpty(name)){
                    clientView.setText(name);
                    clientGuid = guid;
                    clientName = name;

                    // The old client's rows stay on screen until this reload's response replaces
                    // them through initUi.
                    newRequest();
                }
            }
        }
    }
}
