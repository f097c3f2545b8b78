/*
 * Generic editor for a StringIdTag that is configured entirely by the caller. The caller supplies
 * the model, the title texts, the request method names and the body parameter names, so one screen
 * can create or rename different kinds of name/id records. pg_brick only provides the
 * BrickLinearLayout, and bindViews adds the title, a single text input and the close/save buttons
 * to it in code. Edits are written into basicDataModel as they happen. Save checks the field and
 * sends the name and, when editing, the id under the caller's parameter names. On success it hands
 * the returned tag back in the result intent.
 */
package com.weltalia.cloth.ui.picker.subpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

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
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/picker/stringidtag/alter")
public class SimpleStringIdTagAlter extends ArouterActivity {


    /**
     * newAdd() on this model decides between addDesc and updateDesc, between addMethod and
     * updateMethod, and whether the id is sent. bindViews dereferences it directly, so it must
     * arrive with the navigation.
     */
    @Autowired
    public StringIdTag basicDataModel;
    /**
     * Body key names for the id and the name, chosen by the caller to match whichever endpoint
     * addMethod or updateMethod names.
     */
    @Autowired
    public String paramNameForId;
    @Autowired
    public String paramNameForName;
    /**
     * Title texts for the create and edit cases; newAdd() picks which one is shown.
     */
    @Autowired
    public String addDesc;
    @Autowired
    public String updateDesc;
    /**
     * Request method names for create and update; which one is used also follows newAdd().
     */
    @Autowired
    public String addMethod;
    @Autowired
    public String updateMethod;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.setPadding(5, 0, 5, 0);
        // The title is added in code, with colours from CC, because pg_brick has no title view of
        // its own.
        brickLayout.addTitleText(basicDataModel.newAdd() ? addDesc : updateDesc,CC.black,CC.superLightGray);
        // Sections are appended in call order, so the input sits below the title and above the
        // buttons added next.
        nameInput = brickLayout.addTextInputSection();
        nameInput
                .bindTextPart(
                        StringFogRuntime.decode(new byte[]{}),
                        StringFogRuntime.decode(new byte[]{}),
                        basicDataModel.name, new BrickLinearLayout.InputCallback<String>() {
                    @Override
                    public void afterTextChanged(String s) {
                        // Each change overwrites the model's name, so save reads it from
                        // basicDataModel rather than from the view.
                        basicDataModel.name = s;
                    }

                    @Override
                    public void afterTextChangedNull() {
                        // Clearing the field stores an empty string rather than null.
                        basicDataModel.name = "";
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
                                // Only the name field is checked. If nameInput were null the list
                                // would be empty and nothing would be reported.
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
                                        .setMethod(basicDataModel.newAdd() ? addMethod : updateMethod)
                                        .setLifecycleOwner(SimpleStringIdTagAlter.this)
                                        .putBody(paramNameForName, basicDataModel.name)
                                        .putBodyConditional(paramNameForId, basicDataModel.idString, !basicDataModel.newAdd())
                                        .setType(new TypeToken<BsResult<StringIdTag>>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult<StringIdTag>>() {
                                            @Override
                                            public void onResult(BsResult<StringIdTag> object) {
                                                if (object.success()) {
                                                    setResult(RESULT_OK);
                                                    // There is no fallback to the local model here, so
                                                    // the name and id extras come from the tag the
                                                    // server returned.
                                                    StringIdTag dataModel = object.val;
                                                    Intent intent = new Intent();
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), dataModel.name);
                                                    intent.putExtra(StringFogRuntime.decode(new byte[]{}), dataModel.idString);
                                                    // Only the one-item list is serialized to JSON, and
                                                    // only when ARouter can provide a
                                                    // SerializationService.
                                                    SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
                                                    if (serializationService != null) {
                                                        ArrayList<StringIdTag> list = new ArrayList<StringIdTag>();
                                                        list.add(dataModel);
                                                        intent.putExtra(StringFogRuntime.decode(new byte[]{}),
                                                                serializationService.object2Json(list));

                                                    }
                                                    // This call replaces the earlier bare RESULT_OK, so
                                                    // the caller receives the intent with its extras.
                                                    setResult(RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                    // On failure the screen stays open with the server
                                                    // message so the user can retry.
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
     * Assigned in initData and dereferenced in bindViews, so initData must run first.
     */
    public BrickLinearLayout brickLayout;


    public BrickLinearLayout.InputSection nameInput;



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
        // pg_brick only needs to contain R.id.brick, since every section is added to it in code.
        return R.layout.pg_brick;
    }
}
