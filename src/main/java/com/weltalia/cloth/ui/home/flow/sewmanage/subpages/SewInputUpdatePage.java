/*
 * Edits an existing sewing record. When the views are bound, it loads the flow detail by the
 * record's flowId, finds the sew branch by cutId and the stored record by id, and replaces the
 * injected record with that stored copy before filling the form. The quantity field, the date
 * picker and the description editor write straight into record. submit() then sends record as a
 * map to the request method named by methodName and closes with RESULT_OK on success. Comparing
 * methodName with a fixed string also selects the sew-out variants of the factory-group text and
 * the update map.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages;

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
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowSewBean;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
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

@Route(path = "/home/sub/sewmanage/input/update/")
public class SewInputUpdatePage extends ArouterActivity {

    /**
     * When true, the end-input button is hidden, and the flag is also passed to the update map
     * builders in submit.
     */
    @Autowired
    public boolean doNotAllowToChangeState = false;
    @Autowired
    public String callFabricId;
    /**
     * Injected from a serialized extra; only flowId, cutId and id are read from it before
     * showRecord swaps in the server copy.
     */
    @Autowired
    public FlowSewRecord record;
    /**
     * Serves as the request method in submit and, matched against a fixed string, chooses the
     * sew-out variants.
     */
    @Autowired
    public String methodName;
    private CellTitleBar titleBar;
    private LinearLayout fullLayout;
    private TextView sewQtyDesc, sewTimeDesc, sewTime, desc, descReal;
    private EditText sewQtyInput;
    private Button closeButton, endInputButton;

    /**
     * Set only after the detail request succeeds; showRecord reads the order and the cut number
     * from it.
     */
    private FlowDetail flowDetail;
    private FlowSewBean sewBean;
    private TextView sewFactoryGroups;

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        sewQtyDesc = findViewById(R.id.tvSewQtyDesc);
        sewFactoryGroups = findViewById(R.id.tvSewFactoryGroups);
        sewQtyInput = findViewById(R.id.etSewQty);
        sewTimeDesc = findViewById(R.id.tvvSewTimeDesc);
        sewTime = findViewById(R.id.tvSewTime);
        desc = findViewById(R.id.tvDesc);
        descReal = findViewById(R.id.tvDescReal);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_sew_update;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInput, R.id.btnEndInputContinue, R.id.tvDescReal});
        // record must already be injected here, because its flowId is dereferenced while the
        // request is built.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {}.getType()).setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            flowDetail = result.val;
                            // String concatenation turns the numeric ids into the string keys the
                            // lookups take, e.g. cutId 42 becomes "42".
                            sewBean = flowDetail.findSewFromCutBranchListByCutId("" + record.cutId);
                            FlowSewRecord flowSewRecord = sewBean.findRecordFromListByRecordId("" + record.id);
                            // When no stored record matches, only a message is shown; the form
                            // stays unfilled and the buttons still act on the injected record.
                            if (flowSewRecord == null) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                            } else {
                                showRecord(flowSewRecord);
                            }

                        } else {
                            showMessage(result.msg);

                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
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


    public void onShowChooseAction(TextView v) {
        switch ((Integer) v.getTag()) {

        }
    }

    /**
     * Copies record into the widgets and wires the edit callbacks; it runs after showRecord has
     * replaced record, so the callbacks write into the stored copy.
     */
    private void fillFields() {
        boolean isSewOut = TextUtils.equals(methodName, StringFogRuntime.b(new byte[]{}));
        {
            final String s = record.sewSpecFactoryGroups(isSewOut);
            sewFactoryGroups.setText(s);
            // The factory-group line is hidden when its text is empty.
            sewFactoryGroups.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }

        // A quantity of 0 is shown as an empty field; entered text is parsed with Integer.parseInt
        // into sewQty, and the second consumer sets it back to 0.
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, sewQtyDesc, StringFogRuntime.b(new byte[]{}), sewQtyInput, StringFogRuntime.b(new byte[]{}), record.sewQty != 0 ? "" + record.sewQty : "", s -> record.sewQty = Integer.parseInt(s), v -> record.sewQty = 0, handler);
        sewQtyInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        desc.setText(StringFogRuntime.b(new byte[]{}));
        descReal.setHint(StringFogRuntime.b(new byte[]{}));
        descReal.setText(record.sewDesc);
        descReal.setBackground(createBorderBackground());
        // The same Type.ALL is used to parse, pick and format, so the field text and
        // record.sewTime share one format.
        Type dateType = Type.ALL;
        sewTime.setOnClickListener(new SewInputUpdatePage$4(this, dateType));
        sewTime.setText(record.sewTime);
        sewTime.setBackground(createBorderBackground());
    }

    /**
     * Builds a new drawable on each call, so the description and time fields each get their own
     * instance.
     */
    private static GradientDrawable createBorderBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    private void showRecord(FlowSewRecord r) {
        // All later edits and submit use this server copy, not the injected record.
        this.record = r;
        fillFields();

        // Only hides the button; the flag still reaches the update map in submit.
        if (doNotAllowToChangeState) {
            endInputButton.setVisibility(View.GONE);
        }

        TextView view = findViewById(R.id.tvDanhao);
        view.setText(flowDetail.order.getMainInfo(null, flowDetail.cutNoString("" + sewBean.cutId)));
        // Visibility follows record.info, not the text just set on the view.
        view.setVisibility(TextUtils.isEmpty(record.info) ? View.GONE : View.VISIBLE);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvDescReal) {
            // Opens the description editor with a shared-element transition on descReal, passes
            // its hint and current text, and waits for a result under request code 29.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, descReal, StringFogRuntime.b(new byte[]{}));
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), descReal.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), descReal.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 1).withOptionsCompat(compat)
                    .navigation(this, 29);
        } else if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnEndInput) {
            // Ending the input marks the record done and stamps sewFinishTime with the current
            // time in the same format as sewTime.
            record.statusDone = true;
            Type dateType = Type.ALL;
            record.sewFinishTime = DateUtils2.formatDate(DateUtils2.now(), dateType);
            submit();
        } else if (id == R.id.btnEndInputContinue) {
            // Continuing keeps the record open and leaves sewFinishTime untouched.
            record.statusDone = false;
            submit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 29 matches the one used to open the description editor; the returned text
                // replaces both sewDesc and the visible text.
                case 29:
                    String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    record.sewDesc = desc;
                    descReal.setText(desc);
                    break;
            }
        }
    }

    public void submit() {
        boolean isSewOut = TextUtils.equals(methodName, StringFogRuntime.b(new byte[]{}));
        // The map is built from record at submit time, so it carries every edit made through the
        // fields.
        LinkedHashMap<String, String> map = isSewOut ? record.toUpdateMapSewOut(doNotAllowToChangeState) : record.toUpdateMap(doNotAllowToChangeState);
        RequestInfo.createWithHeaders().setMethod(methodName).setLifecycleOwner(this).withBodyMap(map).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult result) {
                // The server message is shown whether or not the update succeeded; only success
                // sets RESULT_OK and closes the page.
                showMessage(result.msg);
                if (result.success()) {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialog();
    }
}
