/*
 * Edit screen for a WorkShopItem that either creates a new record or updates an existing one,
 * chosen by basicDataModel.newAdd(). initData finds the BrickLinearLayout in
 * pg_flow_sewfactory_group_alter, and bindViews then wires its sections. A text input and a
 * two-button radio group write straight into basicDataModel as the user edits. The save button
 * checks the input and posts the name, the sewSpecType and, when editing, the id. On success it
 * returns the saved item to the caller through the result intent and finishes. basicDataModel is
 * the one piece of state shared by the listeners, the request and the result, so each edit is
 * reflected in what gets sent.
 */
package com.weltalia.cloth.ui.picker.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.WorkShopItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/picker/flowsewfactory/alter")
public class FlowSewFactoryGroupAlter extends ArouterActivity {


    /**
     * Marked for ARouter injection from the navigation extras. bindViews dereferences it without a
     * null check, so whoever opens this route must supply it.
     */
    @Autowired
    public WorkShopItem basicDataModel;


    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.setPadding(5, 0, 5, 0);
        // The title view is looked up in the inflated layout by R.id.tvTitle rather than added.
        // Its text depends only on newAdd(), the same flag that later picks the request method and
        // decides whether the id is sent.
        brickLayout.findTitleText(basicDataModel.newAdd() ?
                StringFogRuntime.decode(new byte[]{-100, -114, -11, -60, -31, -8, -37, -51, -19, -88, -59, -38}) :
                StringFogRuntime.decode(new byte[]{-98, -122, -32, -57, -1, -31, -37, -51, -19, -88, -59, -38}),R.id.tvTitle);


        // The input section is found inside the layout's llFabricNo container, so that view must
        // exist in the layout. The section starts out showing basicDataModel.name.
        nameInput = brickLayout.findTextInputSectionWithParentId(R.id.llFabricNo,false);
        nameInput
                .bindTextPart(
                        StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}),
                        basicDataModel.name, new BrickLinearLayout.InputCallback<String>() {
                    @Override
                    public void afterTextChanged(String s) {
                        // Each text change overwrites the model's name, so the save click reads
                        // the latest value from basicDataModel rather than from the view.
                        basicDataModel.name = s;
                    }

                    @Override
                    public void afterTextChangedNull() {
                        // Clearing the field stores an empty string rather than null.
                        basicDataModel.name = "";
                    }
                });
        unitSection = brickLayout.addRadioSectionById(R.id.llUnit);
        // The initial radio choice mirrors outtie(): true checks rbMa and false checks rbMi.
        unitSection.inputEt.check(basicDataModel.outtie() ? R.id.rbMa : R.id.rbMi);
        // sewSpecType is set here as well because check() runs before the listener below is
        // attached, so the listener never sees this initial state. For example, outtie() true
        // gives 1 and false gives 0.
        basicDataModel.sewSpecType = basicDataModel.outtie() ? 1 : 0;
        unitSection.inputEt.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rbMi maps to 0. rbMa and any other id map to 1, including the -1 that
                // RadioGroup reports when the selection is cleared. For example, starting from
                // outtie() true (value 1), picking rbMi sets 0.
                basicDataModel.sewSpecType = (checkedId == R.id.rbMi ? 0 : 1);
            }
        });
        brickLayout.addSumbitSection()
                .bindLeft(
                        getString(R.string.close),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                .bindRight(
                        getString(R.string.save),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The list holds only the name field. It stays empty if nameInput
                                // was never found, and then the check has nothing to report.
                                ArrayList<EditText> editTextList = new ArrayList<EditText>();
                                if (nameInput != null) {
                                    editTextList.add(nameInput.inputEt);
                                }
                                String hint = DataUtil.findFirstEmptyHint(editTextList);
                                //验证完整性
                                if (!TextUtils.isEmpty(hint)) {
                                    showMessage(hint);
                                    return;
                                }
                                //提交接口
                                RequestInfo
                                        .createWithHeaders()
                                        .setMethod(basicDataModel.newAdd() ?
                                                StringFogRuntime.decode(new byte[]{}):
                                                StringFogRuntime.decode(new byte[]{}))
                                        .setLifecycleOwner(FlowSewFactoryGroupAlter.this)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), basicDataModel.name)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), basicDataModel.sewSpecType)
                                        .putBodyConditional(StringFogRuntime.decode(new byte[]{}), basicDataModel.idString, !basicDataModel.newAdd())
                                        .setType(new TypeToken<BsResult<WorkShopItem>>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult<WorkShopItem>>() {
                                            @Override
                                            public void onResult(BsResult<WorkShopItem> object) {
                                                if (object.success()) {
                                                    setResult(RESULT_OK);
                                                    // Falls back to the local model when the response
                                                    // has no value, so the extras are still filled from
                                                    // what the user entered.
                                                    WorkShopItem dataModel = object.val != null ? object.val : basicDataModel;
                                                    Intent intent = new Intent();
                                                    // The first extra takes sewSpecType from the local
                                                    // model and the second from dataModel. The two can
                                                    // differ only when the server returned its own item.
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), basicDataModel.sewSpecType);
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), dataModel.sewSpecType);
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), dataModel.name);
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), dataModel.idString);
                                                    // The JSON extras are a one-item list and the single
                                                    // item. They are added only when ARouter can provide
                                                    // a SerializationService; without one the caller
                                                    // gets just the plain extras.
                                                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                                                    if (serializationService != null) {
                                                        ArrayList<WorkShopItem> list = new ArrayList<WorkShopItem>();
                                                        list.add(dataModel);
                                                        intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                                                                serializationService.object2Json(list));
                                                        intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                                                                serializationService.object2Json(dataModel));
                                                    }
                                                    // This setResult carries the intent and replaces the
                                                    // earlier bare RESULT_OK, so the caller receives the
                                                    // extras.
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    // On a failed result the screen stays open and shows
                                                    // the server message, so the user can change the
                                                    // input and save again.
                                                    showMessage(object.msg);
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                // A null throwable falls back to a fixed message
                                                // instead of calling getMessage().
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                            }
                                        })
                                        .requestWithDialog();
                            }
                        });

    }

    /**
     * Assigned in initData. bindViews dereferences it, so initData must run before bindViews.
     */
    public BrickLinearLayout brickLayout;


    public BrickLinearLayout.InputSection nameInput;

    /**
     * Its inputEt is the RadioGroup holding rbMa and rbMi, found in the layout's llUnit container.
     */
    public BrickLinearLayout.RadioSection unitSection;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public int setRootView() {
        // This layout must contain every view id looked up above: brick, tvTitle, llFabricNo,
        // llUnit, rbMa and rbMi.
        return R.layout.pg_flow_sewfactory_group_alter;
    }
}
