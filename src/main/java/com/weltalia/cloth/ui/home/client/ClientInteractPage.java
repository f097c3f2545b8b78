/*
 * Shows a form for creating or editing a client, with a short-name input and a full-name input,
 * and submits it to the server. Route parameters are injected into the public fields. bindViews
 * relies on brickLayout, which initData sets, to build the title, the two inputs and the close and
 * save buttons. Text callbacks write every edit straight into basicDataModel, and the save handler
 * sends its values from there. While the model is new, typing the short name also overwrites the
 * full name.
 */
package com.weltalia.cloth.ui.home.client;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/customermanagement/alter")
public class ClientInteractPage extends ArouterActivity {

    //region autowire
    @Autowired
    public int cid;

    @Autowired
    public ArrayList<String> options;

    /**
     * Read directly throughout bindViews, so it must be supplied; its isNew() result decides both
     * the title and whether the request creates or edits.
     */
    @Autowired
    public ClientEntity basicDataModel;

    //endregion

    //region view

    public BrickLinearLayout brickLayout;

    /**
     * Created in bindViews in this order, so the short-name section is added to the layout before
     * the full-name one.
     */
    public BrickLinearLayout.InputSection clientNameSection, fullNameSection;

    //endregion

    @Override
    public void initData(Bundle savedInstanceState) {
        brickLayout = findViewById(R.id.brick);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        brickLayout.setPadding(5, 0, 5, 0);
        // The title is chosen by isNew(), and the same test later picks the request method, so the
        // two always agree.
        brickLayout.addTitleText(basicDataModel.isNew() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), CC.black, CC.superLightGray);
        // The same string is passed as both of the first two arguments of the short-name
        // bindTextPart call.
        String s = StringFogRuntime.b(new byte[]{});

        clientNameSection = brickLayout.addTextInputSection();
        fullNameSection = brickLayout.addTextInputSection();

        // while creating a new client, the full name follows the short name
        clientNameSection.bindTextPart(s, s, basicDataModel.ClientName, new BrickLinearLayout.InputCallback<String>(){
            @Override
            public void afterTextChanged(String param) {
                basicDataModel.ClientName = param;
                if (basicDataModel.isNew()) {
                    // Mirrors the short name into the full-name field for a new client, so typing
                    // Acme makes both fields Acme and replaces any full name typed earlier.
                    fullNameSection.inputEt.setText(param);
                    basicDataModel.FullClientName = param;
                }
            }

            @Override
            public void afterTextChangedNull() {
                // In this callback the model gets an empty string rather than null, and a new
                // client's full name is cleared along with it.
                basicDataModel.ClientName = "";
                if (basicDataModel.isNew()) {
                    fullNameSection.inputEt.setText("");
                    basicDataModel.FullClientName = "";
                }
            }
        });

        String fullName = getString(R.string.fullname);
        fullNameSection.bindTextPart(fullName, fullName, basicDataModel.FullClientName, new BrickLinearLayout.InputCallback<String>(){
            @Override
            public void afterTextChanged(String param) {
                basicDataModel.FullClientName = param;
            }

            @Override
            public void afterTextChangedNull() {
                basicDataModel.FullClientName = "";
            }
        });

        brickLayout.addSumbitSection().bindLeft(getString(R.string.close), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        }).bindRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list order decides which input findFirstEmptyHint looks at first, here the
                // short name before the full name.
                ArrayList<EditText> ets = new ArrayList<>();

                if (null != clientNameSection)
                    ets.add(clientNameSection.inputEt);
                if (null != fullNameSection)
                    ets.add(fullNameSection.inputEt);

                String s = DataUtil.findFirstEmptyHint(ets);
                // A non-empty result is shown and ends the save, so no request is sent.
                if (!TextUtils.isEmpty(s)) {
                    showMessage(s);
                    return;
                }

                // the full name must not be shorter than the short name
                if (fullNameSection.inputEt.getText().toString().trim().length() < clientNameSection.inputEt.getText().toString().trim().length()) {
                    // Trimmed lengths are compared, so a short name Acme Ltd (8 characters) with a
                    // full name Acme (4) is rejected, while equal lengths pass.
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }

                // The body values come from basicDataModel rather than from the inputs, so they
                // depend on the text callbacks having kept it in step; the GUID entry takes
                // !isNew() as its condition.
                RequestInfo.createWithHeaders().setMethod(basicDataModel.isNew() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(ClientInteractPage.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), basicDataModel.ClientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), basicDataModel.FullClientName)
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), basicDataModel.ClientGuid, !basicDataModel.isNew())
                        .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>(){
                            @Override
                            public void onResult(BsResult result) {
                                // On success the caller receives RESULT_OK before the page closes;
                                // on failure the server message is shown and the form stays open.
                                if (result.success()) {
                                    notifySubmitted();
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                // A null throwable produces no message.
                                if (null != ex)
                                    showMessage(ex.getMessage());
                            }
                        }).requestWithDialog();

            }
        });
    }

    private void notifySubmitted() {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public int setRootView() {
        // Supplies the layout that holds the brick view looked up in initData.
        return R.layout.pg_brick;
    }



}
