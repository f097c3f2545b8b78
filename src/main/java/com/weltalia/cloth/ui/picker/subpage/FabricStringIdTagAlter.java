/*
 * Screen for adding or editing one StringIdTag record that has a name and a two-way unit choice.
 * Its titles, request method names and request body keys all come from intent extras, so callers
 * decide how it talks to the server. bindViews builds the form and copies every edit straight into
 * basicDataModel. The save button checks the name, then sends the record and returns the saved
 * result to the caller. bindViews needs brickLayout to be set by initData and basicDataModel to be
 * non-null.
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
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Opened through ARouter by this path; callers supply the autowired fields below as extras.
 */
@Route(path = "/picker/fabricno/alter")
public class FabricStringIdTagAlter extends ArouterActivity {
    public BrickLinearLayout brickLayout;
    public BrickLinearLayout.InputSection nameSection;

    public BrickLinearLayout.RadioSection unitSection;

    /**
     * Shared state for the whole page: the form edits it, the save request reads it, and its
     * newAdd() result picks between add and update behaviour.
     */
    @Autowired
    public StringIdTag basicDataModel;
    /**
     * These three hold the body key names used in the save request, not the values themselves.
     */
    @Autowired
    public String paramNameForId;
    @Autowired
    public String paramNameForName;
    @Autowired
    public String paramNameForName1;
    @Autowired
    public String addDesc;
    @Autowired
    public String updateDesc;
    @Autowired
    public String addMethod;
    @Autowired
    public String updateMethod;
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.pg_fabricnoalter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // View.setPadding takes pixels, so the 5 on the left and right is not scaled for screen
        // density.
        brickLayout.setPadding(5, 0,5, 0);
        // A new record shows addDesc as the title, an existing one shows updateDesc. The same
        // newAdd() test later picks the request method and decides whether the id is sent.
        brickLayout.findTitleText(basicDataModel.newAdd() ? addDesc : updateDesc, R.id.tvTitle);

        String name = StringFogRuntime.decode(new byte[]{});
        nameSection = brickLayout.findTextInputSectionWithParentId(R.id.llFabricNo, false);
        // Every text change is written back into basicDataModel.name. Clearing the field stores an
        // empty string rather than null, so the request body always gets a string.
        nameSection.bindTextPart(name, name, basicDataModel.name, new BrickLinearLayout.InputCallback<String>() {
            @Override
            public void afterTextChanged(String newStr) {
                basicDataModel.name = newStr;
            }

            @Override
            public void afterTextChangedNull() {
                basicDataModel.name = "";
            }
        });

        String unit = StringFogRuntime.decode(new byte[]{});
        unitSection = brickLayout.addRadioSectionById(R.id.llUnit);
        unitSection.desc.setText(unit);
        RadioGroup rbGroup = unitSection.inputEt;
        // Resets extraField before the user picks anything, overwriting any value that came with
        // the record. Saving without touching the radio group sends this default.
        basicDataModel.extraField = StringFogRuntime.decode(new byte[]{});
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the rbMi button maps to the first code; any other checked id, including a
                // later-added button, maps to the second.
                basicDataModel.extraField = checkedId == R.id.rbMi
                        ? StringFogRuntime.decode(new byte[]{-99, -120, -3})
                        : StringFogRuntime.decode(new byte[]{-99, -103, -49});
            }
        });

        brickLayout.addSumbitSection()
                .bindLeft(getString(R.string.close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .bindRight(getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //保存操作。
                        ArrayList<EditText> multi = new ArrayList<>();
                        // Only the name input is checked; the unit always has a value because of
                        // the default set above.
                        if (nameSection != null) {
                            multi.add(nameSection.inputEt);
                        }

                        String emptyAlertHint = DataUtil.findFirstEmptyHint(multi);
                        // A non-empty hint means a required input is blank. The hint is shown and
                        // no request is sent.
                        if (!TextUtils.isEmpty(emptyAlertHint)) {
                            showMessage(emptyAlertHint);
                            return;
                        }

                        // For a new record this sends addMethod with the name and unit keys only.
                        // For an edit it sends updateMethod and also adds idString under
                        // paramNameForId.
                        RequestInfo request = RequestInfo.createWithHeaders()
                                .setMethod(basicDataModel.newAdd() ? addMethod : updateMethod)
                                .setLifecycleOwner(FabricStringIdTagAlter.this)
                                .putBody(paramNameForName, basicDataModel.name)
                                .putBody(paramNameForName1, basicDataModel.extraField)
                                .putBodyConditional(paramNameForId, basicDataModel.idString, !basicDataModel.newAdd())
                                .setType(new TypeToken<BsResult<StringIdTag>>() {
                                }.getType());
                        request.setCallback(new ObjectCallback<BsResult<StringIdTag>>() {
                            @Override
                            public void onResult(BsResult<StringIdTag> result) {
                                if (result.success()) {
                                    // The later setResult call, which carries resultIntent,
                                    // replaces this bare result before finish.
                                    setResult(RESULT_OK);
                                    StringIdTag val = result.val;
                                    Intent resultIntent = new Intent();
                                    // The saved record's unit, name and id come back as separate
                                    // extras taken from the server's returned value, not the local
                                    // form.
                                    resultIntent.putExtra(StringFogRuntime.decode(new byte[]{}), val.extraField);
                                    resultIntent.putExtra(StringFogRuntime.decode(new byte[]{}), val.name);
                                    resultIntent.putExtra(StringFogRuntime.decode(new byte[]{}), val.idString);
                                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                                    // The JSON extra is a one-element list and is added only when
                                    // a serializer is available, so callers should not depend on
                                    // it being present.
                                    if (serializationService != null) {
                                        ArrayList<StringIdTag> objs = new ArrayList<>();
                                        objs.add(val);
                                        resultIntent.putExtra(StringFogRuntime.decode(new byte[]{}), serializationService.object2Json(objs));
                                    }
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                } else {
                                    // On a server-side failure the page stays open with the
                                    // entered data, so the user can retry.
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message, so showMessage never
                                // gets a null text from this path.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }
}
