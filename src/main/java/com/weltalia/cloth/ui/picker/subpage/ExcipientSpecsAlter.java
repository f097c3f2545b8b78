/*
 * Runs a form screen that adds or edits one ExcipientSpecItem: its flow type, excipient class and
 * spec name. ARouter injection supplies the item plus the texts, request methods and body key
 * names; initData finds the container layout that bindViews then fills. Taps on flow type or class
 * open picker screens with request codes 21 and 6, and onActivityResult writes the choices back
 * into basicDataModel, clearing the values that depend on them. Save validates the item and sends
 * it to addMethod or updateMethod, chosen by newAdd(); on success the server's item is returned to
 * the caller through putItem.
 */
package com.weltalia.cloth.ui.picker.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ExcipientSpecItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/picker/excipientspecs/alter")
public class ExcipientSpecsAlter extends ArouterActivity {

    /**
     * The item on the form; every view writes user changes straight into it, and its newAdd()
     * result selects add or edit mode everywhere in this class.
     */
    @Autowired
    public ExcipientSpecItem basicDataModel;

    /**
     * Looked up in initData; bindViews dereferences it, so it needs initData to have run first.
     */
    public BrickLinearLayout brickLayout;

    public TextView tvFlowType;
    public TextView tvExcipientClass;
    public EditText etExcipientSpecs;

    /*------------------参数------------------*/
    @Autowired
    public String queryOptions;
    /**
     * JSON object whose entries are merged into queryMapper, only when a new item is being added.
     */
    @Autowired
    public String defaultInitParam;
    /**
     * Body key for the item id in the update request; paramNameForName is the body key for the
     * spec name.
     */
    @Autowired
    public String paramNameForId;
    @Autowired
    public String paramNameForName;
    @Autowired
    public String paramNameForName1;

    /**
     * Title shown for a new item; updateDesc is shown when editing.
     */
    @Autowired
    public String addDesc;
    @Autowired
    public String updateDesc;

    /**
     * Passed to RequestInfo.setMethod when saving a new item; updateMethod is used when editing.
     */
    @Autowired
    public String addMethod;
    @Autowired
    public String updateMethod;


    /**
     * Built in bindViews; isRequiredEmpty on it decides both the border of the two picker fields
     * and whether tapping them opens a picker.
     */
    public PickerQueryMapper queryMapper;

    @Override
    public int setRootView() {
        return R.layout.pg_excipientspec_alter;
    }

    @Override
    public void initData(Bundle bundle) {
        brickLayout = findViewById(R.id.brick);
    }

    /**
     * Writes the item into an intent; the save callbacks use it to hand the saved item back to the
     * caller.
     */
    public static void putItem(Intent in, ExcipientSpecItem item) {
        putItemExtras(in, item);
    }

    /**
     * The item is dereferenced at once, so a null item throws NullPointerException. Six fields go
     * in as separate extras. When a SerializationService is available, a JSON copy is added too;
     * otherwise that extra is simply absent.
     */
    private static void putItemExtras(Intent in, ExcipientSpecItem item) {
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.name);
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.idString);
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.excipientClass);
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.excipientClassId);
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.flowType);
        in.putExtra(StringFogRuntime.b(new byte[]{}), item.flowTypeName);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (serializationService != null) {
            // Wrapping in a one-element list makes the JSON an array holding the item, not a bare
            // object.
            ArrayList<ExcipientSpecItem> list =  new ArrayList<>();
            list.add(item);
            in.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(list));
        }
    }

    @Override
    public void bindViews(Bundle bundle) {

        // Padding is in pixels: 5 on the left and right, none on the top and bottom.
        brickLayout.setPadding(5, 0, 5, 0);
        brickLayout
                .findTitleText(basicDataModel.newAdd() ? addDesc : updateDesc, R.id.tvTitle);
        etExcipientSpecs = brickLayout.findViewById(R.id.etExcipientSpecs);
        tvFlowType = brickLayout.findViewById(R.id.tvFlowType);
        tvExcipientClass = brickLayout.findViewById(R.id.tvExcipientClass);
        setOnclick(new int[]{
                R.id.tvFlowType,
                R.id.tvExcipientClass,
        });
        // A fresh, empty mapper; when editing an item it stays empty.
        queryMapper = PickerQueryMapper.create();
        // putAllFromJson's result replaces the mapper before fillSpecFlow receives the item, so
        // the merged defaults are in place for that call.
        if (basicDataModel.newAdd()) {
            queryMapper = queryMapper
                    .putAllFromJson(defaultInitParam);
            queryMapper
                    .fillSpecFlow(basicDataModel);
        }

        // Read after the new-item branch, so the text reflects basicDataModel as it stands after
        // fillSpecFlow.
        tvFlowType.setText(basicDataModel.flowTypeName);
        // True gives a white border and false a super light gray one; onClick uses the same check
        // to refuse opening the picker, so the gray look marks a field that cannot be tapped.
        boolean fcanEdit = queryMapper.isRequiredEmpty(basicDataModel.newAdd(), StringFogRuntime.b(new byte[]{}));
        tvFlowType.setBackgroundDrawable(fcanEdit ? ViewUtil
                .createWhiteBorderDrawable()
                : ViewUtil.createBorderDrawable(CC.superLightGray));

        tvExcipientClass.setText(basicDataModel.excipientClass);
        boolean canEdit = queryMapper.isRequiredEmpty(basicDataModel.newAdd(), StringFogRuntime.b(new byte[]{}));
        tvExcipientClass.setBackgroundDrawable(canEdit ? ViewUtil
                .createWhiteBorderDrawable()
                : ViewUtil.createBorderDrawable(CC.superLightGray));

        etExcipientSpecs.setText(basicDataModel.name);
        // The two lambdas keep basicDataModel.name in step with the field, storing the new text or
        // resetting it to "".
        TextFieldBinder.bindEditTextWithConsumers(BrickLinearLayout.id, etExcipientSpecs, StringFogRuntime.b(new byte[]{}),
                basicDataModel.name, name -> basicDataModel.name = name, v -> basicDataModel.name = "", handler);

        // Close finishes without calling setResult, so the caller receives the activity's default
        // cancelled result.
        brickLayout.addSumbitSection().bindLeft(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExcipientSpecsAlter.this.finish();
            }
        }).bindRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty message means the input failed validation; it is shown and no
                // request is sent.
                String msg = basicDataModel.checkExcipientSpecInput();
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                    return;
                }

                // An add request sends the name, class id and flow type under fixed keys. An edit
                // sends only the name and id, under the injected key names.
                if (basicDataModel.newAdd()) {
                    RequestInfo.createWithHeaders()
                            .setMethod(addMethod)
                            .setLifecycleOwner(ExcipientSpecsAlter.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), basicDataModel.name)
                            .putBody(StringFogRuntime.b(new byte[]{}), basicDataModel.excipientClassId)
                            .putBody(StringFogRuntime.b(new byte[]{}), basicDataModel.flowType)
                            .setType(new TypeToken<BsResult<ExcipientSpecItem>>() {}.getType())
                            .setCallback(new ObjectCallback<BsResult<ExcipientSpecItem>>() {
                                @Override
                                public void onResult(BsResult<ExcipientSpecItem> response) {
                                    if (response.success()) {
                                        setResult(RESULT_OK);
                                        ExcipientSpecItem excipientSpec = response.val;

                                        Intent in = new Intent();
                                        // The returned intent is built from response.val, the
                                        // server's copy, not from the edited basicDataModel.
                                        putItem(in, excipientSpec);
                                        setResult(RESULT_OK, in);
                                        finish();
                                    } else {
                                        // On failure the server message is shown and the screen
                                        // stays open for correction.
                                        showMessage(response.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable err) {
                                    // A null Throwable falls back to a fixed message, so
                                    // showMessage always receives some text.
                                    showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            })
                            .requestWithDialog();
                } else {
                    // Only the name can change when editing, since the flow type and class are not
                    // part of this request.
                    RequestInfo.createWithHeaders()
                            .setMethod(updateMethod)
                            .setLifecycleOwner(ExcipientSpecsAlter.this)
                            .putBody(paramNameForName, basicDataModel.name)
                            .putBody(paramNameForId, basicDataModel.idString)
                            .setType(new TypeToken<BsResult<ExcipientSpecItem>>() {}.getType())
                            .setCallback(new ObjectCallback<BsResult<ExcipientSpecItem>>() {
                                @Override
                                public void onResult(BsResult<ExcipientSpecItem> response) {
                                    if (response.success()) {

                                        setResult(RESULT_OK);
                                        ExcipientSpecItem excipientSpec = response.val;

                                        Intent in = new Intent();
                                        putItem(in, excipientSpec);
                                        setResult(RESULT_OK, in);
                                        finish();
                                    } else {
                                        showMessage(response.msg);
                                    }
                                }

                                @Override
                                public void onError(Throwable err) {
                                    showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }
                            })
                            .requestWithDialog();
                }
            }
        });
    }

    @Override
    public String getPageName() {
        // Reports no page name.
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Supplies no title bar for the return flag.
        return null;
    }

    /**
     * Handles the pickers launched in onClick: request code 6 is the class picker and 21 the flow
     * type picker. Other codes, and results other than RESULT_OK, change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String name;
        if (resultCode == RESULT_OK) {
            // A class pick with an empty name clears the class. The flow type changes only when
            // the result carries a flow type name. In every case the typed spec name is cleared.
            if (requestCode == 6) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowTypeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    tvExcipientClass.setText(name);
                    basicDataModel.excipientClassId = id;
                    basicDataModel.excipientClass = name;
                } else {
                    tvExcipientClass.setText("");
                    basicDataModel.excipientClassId = "";
                    basicDataModel.excipientClass = "";
                }
                if (!TextUtils.isEmpty(flowTypeName)) {
                    basicDataModel.flowType = flowType;
                    basicDataModel.flowTypeName = flowTypeName;
                    tvFlowType.setText(flowTypeName);
                }
                tvExcipientClass.setText(basicDataModel.excipientClass);
                basicDataModel.name = "";
                etExcipientSpecs.setText("");
            } else if (requestCode == 21) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String flowType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                basicDataModel.flowType = flowType;
                basicDataModel.flowTypeName = name;
                tvFlowType.setText(name);
                basicDataModel.excipientClassId = "";
                basicDataModel.excipientClass = "";
                tvExcipientClass.setText("");
                basicDataModel.name = "";
                etExcipientSpecs.setText("");
            }
        }
    }

    @Override
    public void onClick(View v) {
        String param;
        String paramName;
        switch (v.getId()) {
            case R.id.tvExcipientClass:
                // Same check that picked the border in bindViews; when it is false the picker is
                // not opened.
                if (!queryMapper.isRequiredEmpty(basicDataModel.newAdd(), StringFogRuntime.b(new byte[]{}))) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // 参数
                param = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), basicDataModel.flowType)
                        .put(StringFogRuntime.b(new byte[]{}), "")
                        .toJson();
                paramName = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), basicDataModel.flowType)
                        .put(StringFogRuntime.b(new byte[]{}), basicDataModel.flowTypeName)
                        .toJson();

                // The current class id goes along with the request, and the reply arrives in
                // onActivityResult under code 6.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), basicDataModel.excipientClassId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), param)
                        .withString(StringFogRuntime.b(new byte[]{}), paramName)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(this, 6);
                // Returning here keeps this case from falling through into the flow type case
                // below.
                return;
            case R.id.tvFlowType:
                if (!queryMapper.isRequiredEmpty(basicDataModel.newAdd(), StringFogRuntime.b(new byte[]{}))) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                // The current flow type goes along with the request, and the reply arrives in
                // onActivityResult under code 21.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), basicDataModel.flowType)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 21);
        }
    }
}
