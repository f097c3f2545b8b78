/*
 * Screen for editing one wash-send salary record: send quantity, send time, wash factory and
 * description. It expects record and methodName to be injected from the launch intent before
 * bindViews runs, because bindData reads record straight away to fill the views. Each edit writes
 * directly into record: quantity through the text binder, time through a date picker, and factory
 * and description through pages opened with request codes 6 and 29, which are read back in
 * onActivityResult. The end-input button sends the map built from record to methodName, and on
 * success the screen closes with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.salary.washmanaggement.subpages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.LinkedHashMap;

/**
 * 计件薪资录入-洗水发出信息录入
 */
@Route(path = "/home/sub/washmanagement/input/update/")
public class SalaryWashInputUpdatePage extends ArouterActivity {

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView washFactoryDesc,washFactory,sendQtyDesc,sendTimeDesc,sendTime,sendDesc,descReal;
    public EditText sendQtyInput;
    public Button closeButton,endInputButton;
    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        setOnclick(R.id.btnClose,R.id.btnEndInput,R.id.tvDescReal);
        bindData();
    }

    private void initView() {
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);

        washFactoryDesc = (TextView) findViewById(R.id.tvWashFactoryDesc);
        washFactory = (TextView) findViewById(R.id.tvWashFactory);
        sendQtyDesc = (TextView) findViewById(R.id.tvWashSendQtyDesc);
        sendQtyInput = (EditText) findViewById(R.id.etWashSendQty);
        sendTimeDesc = (TextView) findViewById(R.id.tvWashSendTimeDesc);
        sendTime = (TextView) findViewById(R.id.tvWashSendTime);
        sendDesc = (TextView) findViewById(R.id.tvWashSendDesc);
        descReal = (TextView) findViewById(R.id.tvDescReal);
        closeButton = (Button) findViewById(R.id.btnClose);
        endInputButton = (Button) findViewById(R.id.btnEndInput);
    }


    /**
     * Builds a stroked background from app-context colors and dp sizes converted to pixels; it is
     * called once for each of the time, factory and description views.
     */
    private static GradientDrawable roundedBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources()
                .getColor(R.color.white), DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    // 洗水方法名
    @Autowired
    public String methodName;

    /**
     * The shared state of the page: every edit handler mutates it, and the update request body is
     * built from it.
     */
    @Autowired
    public FlowWashRecord record;

    @Autowired
    public String taskNo;

    @Autowired
    public String callFabricId;

    @Autowired
    public boolean doNotAllowToChangeState;

    /**
     * 绑定UI
     */
    private void bindData(){
        // Binds the quantity label and input. A quantity of 0 shows an empty field and 12 shows
        // "12". Typed text is parsed into record.qty, and clearing the field sets it back to 0.
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id,
                sendQtyDesc,StringFogRuntime.decode(new byte[]{}),
                sendQtyInput,StringFogRuntime.decode(new byte[]{}),(record.qty == 0?"":""+record.qty),
                input -> record.qty = Integer.parseInt(input),cleared -> record.qty = 0,handler);
        // Numeric input keeps the text handed to Integer.parseInt in the consumer above to digits.
        sendQtyInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        sendDesc.setText(StringFogRuntime.decode(new byte[]{}));
        descReal.setHint(StringFogRuntime.decode(new byte[]{}));
        descReal.setText(record.desc);
        descReal.setBackground(roundedBackground());

        /**
         * 发出时间
         */
        final long range = 365L * DateUtils2.ONE_DAY_MILLIS;
        // The picker opens at the time currently shown, parsed back from the view's text, and is
        // limited by the one-year range above.
        sendTime.setOnClickListener(v -> {
            TextView view = (TextView) v;
            long startTime = DateUtils2.parseDate(view.getText().toString().trim(),Type.ALL);
            DateUtils2.createPicker(startTime,view,Type.ALL,Type.ALL,(dialog, date) -> {
                // The chosen date is formatted once and used for both record.time and the view
                // text, so the two stay identical.
                record.time = DateUtils2.formatDate(date,Type.ALL);
                ((TextView) v).setText(record.time);
            },range).show(getSupportFragmentManager(),StringFogRuntime.decode(new byte[]{}));
        });
        sendTime.setText(record.time);
        sendTime.setBackground(roundedBackground());


        /**
         * 洗水工厂
         */
        washFactory.setBackground(roundedBackground());
        washFactory.setText(record.washFactoryName);
        // Tag 1 selects the wash-factory branch in onShowChooseAction.
        washFactory.setTag(1);
        washFactory.setOnClickListener(v -> onShowChooseAction((TextView) v));
    }



    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_washsend_update;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Tells the base activity which title bar holds the return control.
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving record unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 洗水工厂选择
                case 6:
                    // Request 6 returns the selected factory's display text and id as strings.
                    String text = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // An empty name means nothing was selected. The factory is then cleared to id
                    // 0, a null name and blank text. Otherwise the id string is parsed, for
                    // example "15" becomes 15.
                    if (!TextUtils.isEmpty(text)) {
                        washFactory.setText(text);
                        record.washFactoryId = Integer.parseInt(id);
                        record.washFactoryName = text;
                    } else {
                        washFactory.setText("");
                        record.washFactoryId = 0;
                        record.washFactoryName = null;
                    }
                    break;
                // 描述编辑
                case 29:
                    // Request 29 replaces the description with whatever the editor returned,
                    // including null.
                    String remark = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    record.desc = remark;
                    descReal.setText(remark);
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.tvDescReal:
                TextView view = (TextView) v;
                // The tapped description view is used as the shared element for the transition
                // into the editor.
                ActivityOptionsCompat transitionActivityOptions= ActivityOptionsCompat
                        .makeSceneTransitionAnimation(SalaryWashInputUpdatePage.this,view,
                                StringFogRuntime.decode(new byte[]{}));

                // Passes the view's hint and current text to the editor along with an int flag of
                // 1. Request code 29 routes the result to the matching case in onActivityResult.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), view.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), view.getText().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withInt(StringFogRuntime.decode(new byte[]{}), 1)
                        .withOptionsCompat(transitionActivityOptions)
                        .navigation(SalaryWashInputUpdatePage.this,29);
                break;
            case R.id.btnEndInput:
                // The body is built from record when the button is clicked, so it carries every
                // edit made so far.
                LinkedHashMap<String,String> params = record.toUpdateSendSalaryMap();
                RequestInfo.createWithHeaders().setMethod(methodName)
                        .setLifecycleOwner(this)
                        .withBodyMap(params)
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult bsResult) {
                                // The server message is shown in both outcomes. Only a successful
                                // result sets RESULT_OK and finishes; a failure keeps the page
                                // open with its edits so the user can retry.
                                showMessage(bsResult.msg);
                                if (bsResult.success()){
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            }
                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message instead of
                                // calling getMessage.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        })
                        .requestWithDialog();
                break;
        }
    }

    public void onShowChooseAction(TextView view){
        // The tag is set in bindData, and only value 1 is handled; any other tag does nothing.
        switch ((int) view.getTag()){
            case 1:
                // Opens the chooser with the current factory id as a string ("0" when none is
                // set), a set of fixed string options and four true flags. Request code 6 ties the
                // result to the factory case in onActivityResult.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),record.washFactoryId + "")
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .navigation(SalaryWashInputUpdatePage.this,6);
                break;
        }
    }
}
