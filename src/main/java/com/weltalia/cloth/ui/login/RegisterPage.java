/*
 * A registration screen that collects a name, phone number, department, duty and, when a config
 * check allows, a factory, and posts them with device details in one request. initData binds the
 * views, wires each picker to an ARouter selector launched for a result, preloads departments and
 * resets the factory row. onActivityResult routes each returned selection by request code: 3 for
 * the scanner, 12 for department, 17 for duty, 20 for factory. Choosing a department rebuilds the
 * duty list, and a scan result re-runs the factory lookup for the scanned value. A successful
 * submit moves on to LoginPage.
 */
package com.weltalia.cloth.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.DialogControllerable;
import com.weltalia.cloth.listener.impl.OnMultiClickListener;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.BaseLoadingEnjectActivity;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

@Deprecated
public class RegisterPage extends BaseLoadingEnjectActivity implements DialogControllerable, View.OnClickListener {
    public EditText nameInput;
    public CellTitleBar titleBar;
    public EditText phoneInput;
    public TextView managerView;
    public TextView departmentView;
    public TextView dutyView;
    public TextView factoryView;
    /**
     * Filled only by loadDepartment, which replaces its contents on each successful load;
     * initDepartment searches it by name to find duties.
     */
    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();
    public Button submitButton;
    public Button closeButton;
    public LinearLayout rootLayout;
    /**
     * Set from the department picker result (request 12) to its first returned tag, or null when
     * the picker returns none; submit reads its id and name.
     */
    public StringIdTag selectedDepartment;
    /**
     * Duties of the selected department, rebuilt by initDepartment and emptied whenever the
     * department picker opens; the duty picker refuses to open while this is empty.
     */
    public ArrayList<StringIdTag> duties = new ArrayList<>();
    /**
     * Factory choices for the current scannedValue, refilled by initFactory once the config table
     * has loaded.
     */
    public ArrayList<StringIdTag> factoryOptions = new ArrayList<>();
    /**
     * Second part of a two-part scan result; it keys the factory lookup and is sent on submit, and
     * stays empty until such a scan arrives.
     */
    public String scannedValue = "";
    /**
     * Comma-style joined ids from the factory picker, or the single auto-selected option's id;
     * reset to empty by initFactory.
     */
    public String factoryId;
    public String factoryName;

    @Override
    public boolean autoChangeBackground() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    /**
     * Clicks are handled by the per-view listeners set in initData, so this interface callback
     * does nothing.
     */
    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The return control is placed on the title bar bound in initData, so this only has a
        // value after initData has run.
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public int setRootView() {
        return R.layout.ac_register;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData(Bundle fistTime) {
        // Views must be bound before any listener or initFactory below touches them.
        nameInput = (EditText) findViewById(R.id.etName);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        phoneInput = (EditText) findViewById(R.id.etPhone);
        managerView = (TextView) findViewById(R.id.etManager);
        departmentView = (TextView) findViewById(R.id.tvDepartment);
        dutyView = (TextView) findViewById(R.id.tvDuty);
        submitButton = (Button) findViewById(R.id.btn_login);
        closeButton = (Button) findViewById(R.id.btnClose);
        rootLayout = (LinearLayout) findViewById(R.id.llRegister);
        factoryView = (TextView) findViewById(R.id.tvFactory);
        departmentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepartmentSelector(departmentView);
            }
        });
        dutyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duties exist only after a department has been picked, so this stops the picker
                // from opening with nothing to show.
                if (DataUtil.isListEmpty(duties)) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                // Opens the duty picker with the current duty text and the duty list, and sets a
                // boolean flag to true where the department picker sets it to false; the reply
                // comes back under request code 17.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), dutyView.getText().toString().trim())
                        .withObject(StringFogRuntime.decode(new byte[]{}), duties)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 5)
                        .navigation(RegisterPage.this, 17);
            }
        });
        managerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner's result comes back under request code 3, where it sets scannedValue
                // and refreshes the factory row.
                Intent it = new Intent(RegisterPage.this, CustomViewFinderScannerActivity.class);
                startActivityForResult(it, 3);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Preloads departments with no follow-up action, so the first tap on the department field
        // can usually open the picker at once.
        loadDepartment(null);
        factoryView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the factory picker with the current factoryId and factoryOptions; the
                // reply comes back under request code 20.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(RegisterPage.this, 20);
            }
        });
        // Resets the factory fields and shows or hides the factory row according to the config
        // check.
        initFactory();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String departmentInfo = departmentView.getText().toString().trim();
                // The department field's hint text doubles as the error message when nothing is
                // chosen.
                if (TextUtils.isEmpty(departmentInfo)) {
                    showMessage(departmentView.getHint().toString().trim());
                    return;
                }
                // The returned text is shown to the user as is; an empty result means both the
                // name and phone fields are filled, so submission continues.
                String nameErrorTip = DataUtil.findFirstEmptyHintArray(new EditText[]{
                        nameInput,
                        phoneInput
                });
                if (!TextUtils.isEmpty(nameErrorTip)) {
                    showMessage(nameErrorTip);
                    return;
                }
                // The trimmed phone text goes into two separate body entries. The factory id is
                // included only when isSwitchOff returns true, the same check that makes the
                // factory row visible in initFactory; otherwise an empty string is sent. An empty
                // scannedValue is sent as an empty string.
                RequestInfo info = RequestInfo.createEmpty()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), nameInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), phoneInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), phoneInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), selectedDepartment.idString)
                        .putBody(StringFogRuntime.decode(new byte[]{}), selectedDepartment.name)
                        .putBody(StringFogRuntime.decode(new byte[]{}), dutyView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), DeviceUtil.getStableId(getContext()))
                        .putBody(StringFogRuntime.decode(new byte[]{}), DeviceUtil.getLocale())
                        .putBody(StringFogRuntime.decode(new byte[]{}), TextUtils.isEmpty(scannedValue) ? "" : scannedValue)
                        .putBody(StringFogRuntime.decode(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult bo) {
                                // The server message is shown for both success and failure.
                                showMessage(bo.msg);
                                if (bo.success()) {
                                    // Only a successful result leaves this page, moving to
                                    // LoginPage with the extras built by clearCacheExtras.
                                    skipActivity(RegisterPage.this, LoginPage.class, LoginPage.clearCacheExtras());
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(null == error ? StringFogRuntime.decode(new byte[]{}) : error.getMessage());
                            }
                        })
                        .setLifecycleOwner(RegisterPage.this);
                // Tied to this activity as lifecycle owner, and run while a loading dialog is
                // shown.
                info.requestWithDialog();
            }
        });
    }

    /**
     * Clears duties first because a new department choice makes the old duties invalid. With no
     * departments cached it loads them and opens the picker from the success callback, so a failed
     * load shows an error and opens nothing. Otherwise it opens the picker at once with the same
     * extras. Either way it passes the current department id, or an empty string when none is
     * chosen, and the reply returns under request code 12.
     */
    public final void showDepartmentSelector(final TextView targetView) {
        duties.clear();
        if (DataUtil.isListEmpty(departments)) {
            loadDepartment(new Runnable() {
                @Override
                public void run() {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), null == selectedDepartment ? "" : selectedDepartment.idString)
                            .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                            .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                            .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                            .navigation(RegisterPage.this, 12);
                }
            });
            return;
        }
        ARouter.getInstance()
                .build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), null == selectedDepartment ? "" : selectedDepartment.idString)
                .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                .navigation(RegisterPage.this, 12);
    }

    /**
     * Fetches the department list through RanRequestMaster.requestCached. On success it clears and
     * refills departments, so repeated loads do not duplicate entries, then runs the optional
     * follow-up. On failure, or when the result is not successful, it only shows a message and the
     * follow-up is skipped.
     */
    public void loadDepartment(final Runnable runnable) {
        SuperObjectCallback cb = new SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>>(
                new TypeToken<BsResult<ArrayList<DepartmentModelNew>>>() {
                }.getType()) {
            @Override
            public void onError(Exception error) {
                showMessage(null == error ? StringFogRuntime.decode(new byte[]{}) : error.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DepartmentModelNew>> bo) {
                if (!bo.success()) {
                    showMessage(bo.msg);
                    return;
                }
                ArrayList list = bo.val;
                departments.clear();
                departments.addAll(list);
                if (null != runnable) {
                    runnable.run();
                }
            }
        };
        RequestInfo info = RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(RegisterPage.this);
        RanRequestMaster.requestCached(StringFogRuntime.decode(new byte[]{}), info, cb, RegisterPage.this, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up once and used to parse the JSON selections of the picker results; the scanner
        // result does not need it.
        SerializationService ss = ARouter.getInstance().navigation(SerializationService.class);
        switch (requestCode) {
            case 3: {
                if (resultCode != RESULT_OK || null == data) {
                    return;
                }
                String scan = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String repeat = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // Both extras must be non-empty before the scan is used.
                if (TextUtils.isEmpty(scan) || TextUtils.isEmpty(repeat)) {
                    return;
                }
                // only a two-part scan result carries a usable value in its second part
                String[] parted = scan.split(StringFogRuntime.decode(new byte[]{}));
                if (parted.length == 2) {
                    // For a scan split into two parts, scannedValue becomes the second part. Any
                    // other count leaves the previous value in place.
                    scannedValue = parted[1];
                }
                // Runs even when scannedValue did not change, so the factory fields are cleared
                // and looked up again after every usable scan.
                initFactory();
                break;
            }
            case 20: {
                if (resultCode != RESULT_OK) {
                    return;
                }
                String selectedResult = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(selectedResult)) {
                    return;
                }
                ArrayList<StringIdTag> tags = ss.parseObject(selectedResult, new TypeWrapper<
                        ArrayList<StringIdTag>>() {
                }.getType());
                if (null == tags) {
                    tags = new ArrayList<>();
                }
                // For tags with ids 7 and 9, the id and name strings each join both entries with
                // the separator. An empty selection yields empty strings, which clears the shown
                // factory.
                factoryId = DataUtil.joinIdStrings(tags, StringFogRuntime.decode(new byte[]{}));
                factoryName = DataUtil.joinNameFields(tags, StringFogRuntime.decode(new byte[]{}));
                factoryView.setText(factoryName);
                break;
            }
            case 17: {
                if (resultCode != RESULT_OK || null == ss) {
                    return;
                }
                String selectedResult = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(selectedResult)) {
                    return;
                }
                ArrayList<StringIdTag> tags = ss.parseObject(selectedResult, new TypeWrapper<
                        ArrayList<StringIdTag>>() {
                }.getType());
                if (null == tags) {
                    tags = new ArrayList<>();
                }
                StringBuilder content = new StringBuilder();
                // For tags named A, B and C this builds A, separator, B, separator, C: the
                // separator is skipped after the last name.
                for (int i = 0; i < tags.size(); i++) {
                    content.append(tags.get(i).name);
                    if (i != tags.size() - 1) {
                        content.append(StringFogRuntime.decode(new byte[]{}));
                    }
                }
                dutyView.setText(content.toString());
                break;
            }
            case 12: {
                if (resultCode != RESULT_OK || null == ss) {
                    return;
                }
                String selectedResult = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(selectedResult)) {
                    return;
                }
                ArrayList<StringIdTag> tags = ss.parseObject(selectedResult, new TypeWrapper<
                        ArrayList<StringIdTag>>() {
                }.getType());
                if (null == tags) {
                    tags = new ArrayList<>();
                }
                // Only the first returned tag is kept, and an empty list clears the selection.
                selectedDepartment = DataUtil.isListEmpty(tags) ? null : tags.get(0);
                // Shows the new department and rebuilds its duties.
                initDepartment();
                break;
            }
        }
    }

    /**
     * Shows the selected department name, then clears duties and the duty text so a duty from the
     * previous department cannot be submitted. It then copies the duties of the first department
     * whose name equals the shown text. Matching is by name, not id, so with no match the duty
     * list stays empty and the duty picker will not open.
     */
    private void initDepartment() {
        departmentView.setText(null == selectedDepartment ? "" : selectedDepartment.name);
        duties.clear();
        dutyView.setText("");
        String part = departmentView.getText().toString().trim();
        if (TextUtils.isEmpty(part)) {
            return;
        }
        for (DepartmentModelNew dep : departments) {
            if (TextUtils.equals(dep.name, part)) {
                duties.addAll(dep.duties());
                break;
            }
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    /**
     * Makes each view visible and sets its layout weight from the same index in weight, so weight
     * must be at least as long as view. The cast assumes each view sits in a LinearLayout. Views
     * without layout params are made visible but keep their weight. For weights 1 and 2, the
     * second view gets twice the first one's share of spare space.
     */
    public void setWeight(View[] view, int[] weight) {
        for (int i = 0; i < view.length; i++) {
            View res = view[i];
            int value = weight[i];
            res.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) res.getLayoutParams();
            if (null != layoutParams) {
                layoutParams.weight = value;
                res.setLayoutParams(layoutParams);
            }
        }
    }


    /**
     * Clears the factory name, id and text before the asynchronous work, so a stale factory cannot
     * remain after a new scan. Once config has loaded, isSwitchOff decides whether the row is
     * visible. When it is shown, the options for scannedValue are fetched after the table loads. A
     * result of exactly one option is selected automatically. With zero or several options the row
     * stays empty until the user picks through request 20.
     */
    public final void initFactory() {
        factoryName = "";
        factoryId = "";
        factoryView.setText("");
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean enabled = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(enabled ? View.VISIBLE : View.GONE);
                if (enabled) {
                    ConfigMaster.getInstance().runAfterTableLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryOptions.clear();
                            // The lookup is keyed by scannedValue, so before any scan it runs with
                            // an empty string.
                            ArrayList<StringIdTag> options = ConfigMaster.getInstance().getTagListForDept(scannedValue);
                            factoryOptions.addAll(options);
                            if (DataUtil.isListEmpty(factoryOptions) || factoryOptions.size() != 1) {
                                return;
                            }
                            factoryName = factoryOptions.get(0).name;
                            factoryId = factoryOptions.get(0).idString;
                            factoryView.setText(factoryName);
                        }
                    }, scannedValue);
                }
            }
        });
    }

}
