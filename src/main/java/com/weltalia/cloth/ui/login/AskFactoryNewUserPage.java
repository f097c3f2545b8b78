/*
 * Lets a new user bind the app to a factory and then send a registration request. A factory code
 * comes from the scanner (request 3) or from the input dialog. applyFactoryCode splits the code,
 * saves it as the selected entry in a stored factory list, refreshes config and fetches
 * departments. On success it shows the spinner and the question list. Picking a spinner option
 * fills the list with one DetailPart, and list clicks return through onViewClick, which routes by
 * id to the form, login or cancel handlers. Pickers opened via ARouter report back in
 * onActivityResult, which writes into the shared registerData and the view that started the pick.
 */
package com.weltalia.cloth.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synovex.debuglog.DebugLogSender;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.MyMembersInfo;
import com.weltalia.cloth.entity.RegisterData;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.login.adapter.ChooseContentAdapter;
import com.weltalia.cloth.ui.login.adapter.RhSpinnerAdapter;
import com.weltalia.cloth.ui.login.listener.ClickInteract;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.util.GlideHomeIcomImageFetcher;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.HeadUpDialog;
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener;
import com.skydoves.powerspinner.PowerSpinnerView;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

/**
 * Implements ClickInteract so the list adapter can report clicks through onViewClick. It also
 * implements the spinner selection listener, but that callback is empty; spinner picks are handled
 * by the listener that setupContentAdapter attaches to spinnerAdapter.
 */
public class AskFactoryNewUserPage extends ArouterActivity implements ClickInteract<StringIdTag>, OnSpinnerItemSelectedListener<StringIdTag> {
    public Button btnInput;
    /**
     * handleFormAction sets resultTextView to the clicked row view before opening a picker, and
     * onActivityResult writes picked values into it, so it stays null until a form action has run.
     * Both factory views show the description that applyFactoryCode extracts.
     */
    public TextView resultTextView, tvFactoryCodeImpl, etFactoryCode;
    public Button btnCancel;
    public RecyclerView rcvQuestion;
    public final int initialMode = 0;
    /**
     * Holds the last split of a factory code made in applyFactoryCode: index 0 is the description
     * and index 1 the code itself.
     */
    public String[] codeParts;
    /**
     * Gson type used by applyFactoryCode to read the stored list of factories back as
     * ArrayList<IdTagEntity>.
     */
    public Type idTagListType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();
    /**
     * Shared state for the whole form: created in initData, handed to ChooseContentAdapter, filled
     * by the network callbacks and picker results, and read when the registration request is
     * built.
     */
    public RegisterData registerData;

    @Override
    public boolean autoChangeBackground() {
        return false;
    }

    /**
     * Left empty; views are bound in initData instead.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }


    /**
     * Fetches department-to-craft names through RanRequestMaster's cached request path and stores
     * them in registerData.deptCraftNameList. Form action 4 filters that list by department before
     * opening the craft picker. It runs from applyFactoryCode only when a fromId is present.
     */
    private void loadDeptCraftNames() {
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        // A null exception still produces a message, using a constant text instead
                        // of getMessage().
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> obj) {
                        if (obj.success()) {
                            ArrayList<DeptAndClassfiedCraftName> list = obj.val;
                            // A failed result or an empty list leaves the previously loaded names
                            // untouched rather than clearing them.
                            if (DataUtil.isListEmpty(list))
                                return;
                            // The list is cleared and refilled in place, so the adapter, which
                            // holds registerData, sees the new names after the refresh below.
                            registerData.deptCraftNameList.clear();
                            registerData.deptCraftNameList.addAll(list);
                            // The adapter is null until setupContentAdapter has run, which happens
                            // only after departments load, so the refresh is skipped in that case.
                            RecyclerView.Adapter adapter = rcvQuestion.getAdapter();
                            if (adapter != null) adapter.notifyDataSetChanged();
                        }
                    }
                };
        RequestInfo info = RequestInfo.createEmpty()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, false);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return null;
    }

    public LinearLayout llOperate;

    /**
     * Binds views and sets the starting state: the question list and the factory label stay hidden
     * until a factory code is applied successfully. It also wires every entry point that leads to
     * applyFactoryCode.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        llOperate = (LinearLayout) findViewById(R.id.llOperate);
        imageView = findViewById(R.id.imageView);
        tvFactoryCodeImpl = findViewById(R.id.tvFactoryCodeImpl);
        etFactoryCode = findViewById(R.id.etFactoryCode);
        rcvQuestion = findViewById(R.id.rcvQuestion);
        btnCancel = findViewById(R.id.btnCancel);
        btnInput = findViewById(R.id.btn_input);
        spinner = findViewById(R.id.psp);
        // INVISIBLE keeps the list's layout space while it waits for the department request in
        // applyFactoryCode to make it visible.
        rcvQuestion.setVisibility(View.INVISIBLE);
        tvFactoryCodeImpl.setVisibility(View.GONE);
        // Each creation of the page starts with an empty RegisterData; a scan later resets it
        // again.
        registerData = new RegisterData();
        DebugLogSender.init(this, null, false);
        // The cancel button shows only when the launching intent carries this boolean extra as
        // true. A missing extra defaults to false and hides it.
        btnCancel.setVisibility(
                getIntent().getBooleanExtra(StringFogRuntime.b(new byte[]{}), false) ?
                        View.VISIBLE : View.GONE
        );
        // Fills the spinner options now. The item click listener is attached only later in
        // setupContentAdapter, so picks do nothing before a factory is applied.
        setupSpinner();
        // Returning false from onCreateActionMode stops the selection menu from appearing.
        // Together with the disabled long-click and the focus flags below, the code field can only
        // be filled by scanning or by the dialog.
        etFactoryCode.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false; // Tắt Copy, Paste, Cut
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        etFactoryCode.setLongClickable(false);
        // Read once and captured by the lambda below. The button is hidden on non-tablets, and the
        // click handler checks the same flag again.
        boolean isTablet = DeviceUtil.isTablet(this);
        btnInput.setVisibility(isTablet ? View.VISIBLE : View.GONE);
        btnInput.setOnClickListener((view) -> {
            if (isTablet) showFactoryCodeDialog();
        });
        rcvQuestion.setLayoutManager(new LinearLayoutManager(getContext()));
        rcvQuestion.setItemAnimator(null);
        // The switch link opens the manual code dialog on any device type, unlike btnInput.
        findViewById(R.id.tvSwitch).setOnClickListener((view) -> {
            showFactoryCodeDialog();
        });
        // Both the scan button and the code field start the scanner, so tapping the read-only
        // field launches a scan.
        Arrays.asList(R.id.btn_scan, R.id.etFactoryCode).forEach((v) -> {
            findViewById(v).setOnClickListener((view) -> {
                startScanner();
            });
        });
        // With focus disabled, a tap reaches the click listener above instead of opening the
        // keyboard.
        etFactoryCode.setFocusable(false);
        etFactoryCode.setFocusableInTouchMode(false);
        btnCancel.setOnClickListener((view) -> {
            goToLoginPage();
        });

    }

    /**
     * Shows a centered dialog asking for a factory name and code. On submit it checks that both
     * are filled, joins them into one string and passes it to applyFactoryCode with a constant
     * host value.
     */
    private void showFactoryCodeDialog() {
        HeadUpDialog dialog = new HeadUpDialog();
        BrickLinearLayout layout = (BrickLinearLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_input_factorycode, null);
        EditText etName = layout.findViewById(R.id.etName);
        EditText etCode = layout.findViewById(R.id.etCode);
        Button btnClose = layout.findViewById(R.id.btn_close);
        Button btnSubmit = layout.findViewById(R.id.btnSumbit);
        etName.setHint(StringFogRuntime.b(new byte[]{}));
        etCode.setHint(StringFogRuntime.b(new byte[]{}));
        btnClose.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        // The close button is hidden, so its dismiss listener has no visible trigger in this
        // layout.
        btnClose.setVisibility(View.GONE);
        btnSubmit.setOnClickListener((view) -> {
            // Inputs are checked in array order, code before name. A non-empty result from
            // findFirstEmptyHintArray is shown and stops submission.
            EditText[] inputs = {etCode, etName};
            String msg = DataUtil.findFirstEmptyHintArray(inputs);
            if (!TextUtils.isEmpty(msg)) {
                showMessage(msg);
                return;
            }
            // The name goes before the code, so when applyFactoryCode splits the joined string,
            // index 0 (the description) is the name and index 1 is the code. For example, name
            // North and code F01 become desc North and realCode F01.
            applyFactoryCode(etName.getText().toString().trim() + StringFogRuntime.b(new byte[]{}) +
                    etCode.getText().toString().trim(), StringFogRuntime.b(new byte[]{}));
            dialog.dismiss();
        });
        dialog.setContent(layout)
                .setShowWay(new HeadUpDialog.ShowWay((int) (DeviceUtil.getScreenWidth() * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT).setDefaultAnim().alignCenter())
                .show(getContext(), null, false);
    }

    /**
     * Three spinner entries. Their list position is the mode index that the spinner click handler
     * passes to DetailPart, and their selected flags are updated on each pick.
     */
    public ArrayList<StringIdTag> options = new ArrayList<StringIdTag>();
    public RhSpinnerAdapter spinnerAdapter;

    /**
     * Clears and rebuilds the options and creates a new spinner adapter. Calling it again drops
     * any earlier selection and any listener set on the old adapter, so setupContentAdapter must
     * follow to reattach the click handler.
     */
    public final void setupSpinner() {
        options.clear();
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), getString(R.string.fnuoption1)));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), getString(R.string.fnuoption2)));
        options.add(new StringIdTag(StringFogRuntime.b(new byte[]{}), getString(R.string.fnuoption3)));
        spinnerAdapter = new RhSpinnerAdapter(spinner, options);
        spinner.setSpinnerAdapter(spinnerAdapter);
    }

    public ChooseContentAdapter contentAdapter;
    public ImageView imageView;
    public PowerSpinnerView spinner;

    /**
     * Creates the question list adapter over an empty list and attaches the spinner click handler
     * to the current spinnerAdapter. The list gets content only after a spinner option is picked.
     * It must run after setupSpinner, because it binds to whatever adapter setupSpinner created.
     */
    public final void setupContentAdapter() {
        ArrayList<MultiItemEntity> listData = new ArrayList<>();
        contentAdapter = new ChooseContentAdapter(listData, registerData);
        contentAdapter.setInteractListener(this);
        // Stable ids are off, so full refreshes after setNewData rebind every row.
        contentAdapter.setHasStableIds(false);
        rcvQuestion.setAdapter(contentAdapter);
        spinnerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the index into options, so 0, 1 and 2 match the three entries added
                // in setupSpinner.
                int modeIndex = position;
                // Picking the third option also sends a request carrying the device's stable id.
                // Its result and error callbacks are empty, and the local update below runs
                // without waiting for it.
                if (modeIndex == 2) {
                    RequestInfo.createEmpty()
                            .setMethod(StringFogRuntime.b(new byte[]{}))
                            .putBody(StringFogRuntime.b(new byte[]{}), DeviceUtil.getStableId(AskFactoryNewUserPage.this))
                            .setLifecycleOwner(AskFactoryNewUserPage.this)
                            .setType(new TypeToken<BsResult>() {
                            }.getType())
                            .setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onResult(BsResult val) {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            })
                            .requestWithDialogOption(true);
                }
                // Marks only the picked option as selected and clears the others before the
                // spinner list refreshes.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setSelected(modeIndex == i);
                }
                adapter.notifyDataSetChanged();
                ArrayList<MultiItemEntity> listData = new ArrayList<>();
                // The question list is replaced with a single DetailPart for the picked mode each
                // time, so switching options discards the previous mode's rows.
                DetailPart part = new DetailPart(modeIndex, options.get(modeIndex));
                listData.add(part);
                contentAdapter.setNewData(listData);
                contentAdapter.notifyDataSetChanged();
                // This handler sets the spinner's displayed text and closes its popup itself.
                spinner.setText(options.get(modeIndex).name);
                spinner.dismiss();
            }
        });
    }

    @Override
    public int setRootView() {
        return R.layout.ac_asknewfactoryuser;
    }

    @Override
    public boolean isNeedCheckRecoverMode() {
        return false;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    @Override
    public boolean isShowReturnFlag() {
        return false;
    }

    /**
     * Left empty; every click in this page is handled by the lambdas set in initData.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Request code 3 is matched in onActivityResult, which reads the scanned value and applies it
     * as a factory code.
     */
    public final void startScanner() {
        startActivityForResult(new Intent(
                this, CustomViewFinderScannerActivity.class
        ), 3);
    }

    /**
     * Opens LoginPage with a boolean extra set true. CLEAR_TOP with SINGLE_TOP reuses an existing
     * LoginPage in the task and removes the activities above it instead of stacking a new one, and
     * finish() removes this page.
     */
    public final void goToLoginPage() {
        Intent intent = new Intent(this, LoginPage.class);
        intent.putExtra(StringFogRuntime.b(new byte[]{}), true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Handles picker results by request code: 3 scanner, 12 department, 16 group, 22 craft and 20
     * factory. Codes 3 and 12 are handled without checking resultCode. The others are ignored
     * unless the result is RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            // A scan that returns no intent, for example when the user backs out, changes nothing.
            if (data == null)
                return;
            String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String param2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Both the scanned value and the second extra must be present. The second is passed on
            // as the API host stored with the factory entry.
            if (TextUtils.isEmpty(value) || TextUtils.isEmpty(param2))
                return;
            // A two-part split yields code from part 0 and fromId from part 1. A one-part split
            // uses that part as the code. Any other count keeps the whole value as the code. For
            // example, A<sep>B gives code A and fromId B.
            String[] idCode1 = value.split(StringFogRuntime.b(new byte[]{}));
            String code = value;
            // reset() runs before fromId is assigned, so only the new scan's fromId survives.
            // applyFactoryCode then uses it to load member info.
            registerData.reset();
            if (idCode1.length == 2) {
                registerData.fromId = idCode1[1];
                code = idCode1[0];
            } else if (idCode1.length == 1) {
                code = idCode1[0];
            }
            // The code passes through two replace steps before it is applied: one here and one
            // inside the call below.
            code = code.replace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            applyFactoryCode(code.replace(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})), param2);
        } else if (requestCode == 12) {
            // ARouter's SerializationService parses the JSON list that the picker returns. Without
            // it, or without data, the result is dropped.
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            ArrayList<StringIdTag> result = new ArrayList<>();
            if (service == null || data == null)
                return;
            String countries = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(countries)) {
                ArrayList<StringIdTag> list = service.parseObject(countries,
                        new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                if (list != null)
                    result = list;
                // Only the first picked entry becomes the department. An empty or unparsable list
                // sets it to null and clears the displayed text.
                registerData.departmentModel = DataUtil.isListEmpty(result) ? null : result.get(0);
                resultTextView.setText(registerData.departmentModel == null ? "" : registerData.departmentModel.name);
            }
        } else {
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            ArrayList<StringIdTag> result = new ArrayList<>();
            // The remaining request codes ignore cancelled or failed picker results.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // 群組
            if (requestCode == 16) {
                if (service == null)
                    return;
                String countries = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(countries)) {
                    ArrayList<StringIdTag> list = service.parseObject(countries,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());
                    if (list != null)
                        result = list;
                    // All picked group ids are joined with a separator into one string. That
                    // string is shown and later sent with the registration.
                    registerData.selectedGroup = DataUtil.joinIds(result, StringFogRuntime.b(new byte[]{}));
                    resultTextView.setText(registerData.selectedGroup);
                }
            } else if (requestCode == 22) {
                // The craft picker returns its choice as a plain string, stored and shown as-is.
                registerData.selectedCraft = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                resultTextView.setText(registerData.selectedCraft);
            } else if (requestCode == 20) {
                String countries = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(countries)) {
                    ArrayList<StringIdTag> list = service.parseObject(countries,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType());
                    if (list == null)
                        list = new ArrayList<>();
                    // Factory ids and names are joined separately: the ids go into the request and
                    // the names are displayed. A null parse becomes an empty list, giving empty
                    // joins.
                    registerData.selectedFactoryIds = DataUtil.joinIdStrings(list, StringFogRuntime.b(new byte[]{}));
                    registerData.selectedFactoryNames = DataUtil.joinNameFields(list, StringFogRuntime.b(new byte[]{}));
                    resultTextView.setText(registerData.selectedFactoryNames);
                }
            }
        }
    }

    /**
     * Entry point for clicks from the question list. A non-empty vMsg is shown and stops handling.
     * Otherwise the entity's idString is compared with three constant ids to pick the form, login
     * or cancel handler, and any other id is ignored. The raw HashMap cast lets the map be passed
     * as HashMap<String, EditText>.
     */
    @Override
    public void onViewClick(int clickAction, View view, StringIdTag entity, HashMap<String, View> hashMap, String vMsg) {
        if (!TextUtils.isEmpty(vMsg)) {
            showMessage(vMsg);
            return;
        }
        String id = entity.idString;
        if (TextUtils.equals(id, StringFogRuntime.b(new byte[]{}))) {
            handleFormAction(clickAction, (TextView) view, (HashMap) hashMap);
        } else if (TextUtils.equals(id, StringFogRuntime.b(new byte[]{}))) {
            handleLoginAction(clickAction, (TextView) view, (HashMap) hashMap);
        } else if (TextUtils.equals(id, StringFogRuntime.b(new byte[]{}))) {
            handleCancelAction(clickAction, (TextView) view, (HashMap) hashMap);
        }
    }

    /**
     * Only action 1 does anything: it returns to the login page.
     */
    public final void handleCancelAction(int clickAction, TextView view, HashMap<String, EditText> hashMap) {
        switch (clickAction) {
            case 1:
                goToLoginPage();
                break;
        }
    }

    /**
     * Handles form row actions. It stores the clicked view first so that picker results can be
     * written back into it. Action 1 opens the factory picker (result 20), 3 the group picker
     * (16), 4 the craft picker (22), 5 submits the registration and 6 opens the department picker
     * (12). Action 2 does nothing.
     */
    public final void handleFormAction(int clickAction, TextView view, HashMap<String, EditText> hashMap) {
        this.resultTextView = view;
        switch (clickAction) {
            case 1:
                // Passes the current factory id string and the selectable factory list, so the
                // picker can start from the earlier choice.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), registerData.selectedFactoryIds)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withObject(StringFogRuntime.b(new byte[]{}), registerData.factoryListUsedInSelect)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(AskFactoryNewUserPage.this, 20);

                break;
            case 2:
                break;
            case 3: // 組
                // With no groups loaded, a message is shown instead of opening an empty picker.
                // loadMemberInfo is what fills this list.
                if (DataUtil.isListEmpty(registerData.groups)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), registerData.selectedGroup)
                        .withObject(StringFogRuntime.b(new byte[]{}), registerData.groups)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 5)
                        .navigation(AskFactoryNewUserPage.this, 16);

                break;
            case 4: // 工藝
                // Crafts are narrowed to the chosen department using the names loaded by
                // loadDeptCraftNames. If none match, a message replaces the picker.
                List<ClassfiedStringIdTagListItem> dCraftList = DeptAndClassfiedCraftName.filterByDeptCode(registerData.departmentModel.idString, registerData.deptCraftNameList);
                if (DataUtil.isListEmpty(dCraftList)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), registerData.selectedCraft)
                        .withObject(StringFogRuntime.b(new byte[]{}), dCraftList)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(AskFactoryNewUserPage.this, 22);
                break;
            case 5:
                // hasFromId is passed as the condition to putBodyConditional for the duty, group
                // and craft fields.
                boolean hasFromId = !TextUtils.isEmpty(registerData.fromId);
                EditText teamCodeInput = hashMap.get(StringFogRuntime.b(new byte[]{}));
                EditText kzsCodeInput = hashMap.get(StringFogRuntime.b(new byte[]{}));
                // When the config switch is off, a factory selection is required before
                // submitting, and the selected ids are then included in the body.
                if (ConfigMaster.getInstance().isSwitchOff() && TextUtils.isEmpty(registerData.selectedFactoryIds)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                RequestInfo.createEmpty()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), teamCodeInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), kzsCodeInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), kzsCodeInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), registerData.departmentModel.idString)
                        .putBody(StringFogRuntime.b(new byte[]{}), registerData.departmentModel.name)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), DeviceUtil.getStableId(getContext()))
                        .putBody(StringFogRuntime.b(new byte[]{}), DeviceUtil.getLocale())
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), registerData.selectedDuty, hasFromId)
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), registerData.selectedGroup, hasFromId)
                        .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(registerData.fromId) ? "" : registerData.fromId)
                        .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? registerData.selectedFactoryIds : "")
                        .putBodyConditional(StringFogRuntime.b(new byte[]{}), registerData.selectedCraft, hasFromId)
                        .setType(new TypeToken<BsResult>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult val) {
                                // The server message is shown on both outcomes, and only a
                                // successful result returns to the login page.
                                showMessage(val.msg);
                                if (val.success()) {
                                    goToLoginPage();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                            }
                        }).setLifecycleOwner(this).requestWithDialog();
                break;
            case 6:
                openDepartmentPicker();
                break;
        }
    }

    /**
     * Opens the department picker with the current department id, or an empty string, and the
     * departments loaded in applyFactoryCode. When a fromId exists, the department comes from
     * loadMemberInfo and the picker is refused with a message.
     */
    public final void openDepartmentPicker() {
        if (!TextUtils.isEmpty(registerData.fromId)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}),
                        registerData.departmentModel == null ? "" : registerData.departmentModel.idString)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withObject(StringFogRuntime.b(new byte[]{}), registerData.departments)
                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                .navigation(AskFactoryNewUserPage.this, 12);
    }

    /**
     * Only action 1 leads anywhere: back to the login page.
     */
    public final void handleLoginAction(int clickAction, TextView view, HashMap<String, EditText> hashMap) {
        switch (clickAction) {
            case 1:// đi đến trang dăng nhap
                goToLoginPage();
                break;
        }
    }

    /**
     * Left empty; spinner picks go through the spinnerAdapter click listener set in
     * setupContentAdapter.
     */
    @Override
    public void onItemSelected(int newIndex, @Nullable StringIdTag newItem, int o, StringIdTag oldItem) {

    }

    /**
     * Applies a factory code of the form description<sep>code. It loads the stored factory list,
     * finds or adds the entry by code, marks it as the only selected one and stores it with
     * apiHost. It saves the id, host and list, then refreshes config and requests departments and
     * function data. Input without either separator only shows a message. Member info and craft
     * names load afterwards whenever a fromId is set.
     */
    public final void applyFactoryCode(String code, String apiHost) {
        ArrayList<IdTagEntity> retiveList = new ArrayList<>();
        // The stored list is copied into retiveList, so a null or empty stored value still leaves
        // a usable empty list.
        ArrayList<IdTagEntity> list = (ArrayList<IdTagEntity>) SPUtil.getObject(idTagListType
                , StringFogRuntime.b(new byte[]{}));
        if (!DataUtil.isListEmpty(list)) {
            retiveList.addAll(list);
        }
        String identifier = "";
        // The first separator is checked first, so if the code contains both, the first one is
        // used for the split.
        if (code.contains(StringFogRuntime.b(new byte[]{}))) {
            identifier = StringFogRuntime.b(new byte[]{});
        } else if (code.contains(StringFogRuntime.b(new byte[]{}))) {
            identifier = StringFogRuntime.b(new byte[]{});
        }
        if (!TextUtils.isEmpty(identifier)) {
            // Index 0 becomes the description and index 1 the code, and anything after a second
            // separator is ignored.
            codeParts = code.split(identifier);
            String realCode = codeParts[1];
            String desc = codeParts[0];
            int includeIndex = -1;
            // The loop stops at the first stored entry whose Id equals the code.
            for (int i = 0; i < retiveList.size(); i++) {
                IdTagEntity e = retiveList.get(i);
                if (TextUtils.equals(realCode, e.Id)) {
                    includeIndex = i;
                    break;
                }
            }
            IdTagEntity factory;
            if (includeIndex < 0) {
                factory = new IdTagEntity(desc, realCode);
                retiveList.add(factory);
            } else {
                // 已存在则只更新desc
                factory = retiveList.get(includeIndex);
                factory.desc = desc;
            }
            // The host is overwritten on every apply, for both new and existing entries.
            factory.other = apiHost;
            // Every entry's selected flag is reset, so after the loop only entries with the
            // applied Id are selected.
            for (int i = 0; i < retiveList.size(); i++) {
                IdTagEntity entity = retiveList.get(i);
                entity.setSelected(TextUtils.equals(factory.Id, entity.Id));
            }
            etFactoryCode.setText(desc);
            tvFactoryCodeImpl.setText(desc);
            etFactoryCode.setFocusable(false);
            etFactoryCode.setFocusableInTouchMode(false);
            // The id, host and list are saved before ConfigMaster.refresh() and the requests below
            // are made.
            SPUtil.putString2(StringFogRuntime.b(new byte[]{}), factory.Id);
            SPUtil.putString2(StringFogRuntime.b(new byte[]{}), factory.other);
            SPUtil.putObject(StringFogRuntime.b(new byte[]{}), retiveList);
            // The caller gets RESULT_OK as soon as the code is stored, even if the department
            // request later fails.
            setResult(Activity.RESULT_OK);
            ConfigMaster.getInstance().refresh();
            RequestInfo.createEmpty().setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(this)
                    .setType(new TypeToken<BsResult<ArrayList<DepartmentModelNew>>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ArrayList<DepartmentModelNew>>>() {
                        @Override
                        public void onResult(BsResult<ArrayList<DepartmentModelNew>> val) {
                            // On success the department list is replaced, the form and spinner are
                            // shown, the scan area is hidden, cached responses and user info are
                            // cleared, and the label is restyled.
                            if (val.success()) {
                                ArrayList<DepartmentModelNew> factoryList = val.val;
                                registerData.departments.clear();
                                registerData.departments.addAll(factoryList);
                                rcvQuestion.setVisibility(View.VISIBLE);
                                spinner.setVisibility(View.VISIBLE);
                                tvFactoryCodeImpl.setVisibility(View.VISIBLE);
                                findViewById(R.id.rlScan).setVisibility(View.GONE);
                                RanRequestMaster.clearAll();
                                SPUtil.putString2(StringFogRuntime.b(new byte[]{}), "");
                                UserInfo.clear();
                                tvFactoryCodeImpl.setTextColor(CC.seBai);
                                tvFactoryCodeImpl.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                // setupSpinner must come before setupContentAdapter, because the
                                // latter attaches the pick handler to the adapter that
                                // setupSpinner just created.
                                setupSpinner();
                                setupContentAdapter();
                            } else {
                                // A failed result or an error hides the list and the spinner
                                // again, leaving the saved factory in place.
                                showMessage(val.msg + StringFogRuntime.b(new byte[]{}));
                                rcvQuestion.setVisibility(View.GONE);
                                spinner.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            rcvQuestion.setVisibility(View.GONE);
                            spinner.setVisibility(View.GONE);
                        }
                    }).requestWithDialogOption(true);
            // Started right after the department request, without waiting for it.
            loadFuncData();
        } else {
            showMessage(StringFogRuntime.b(new byte[]{}));
            rcvQuestion.setVisibility(View.GONE);
        }
        // Counters are cleared on both branches, including when the code had no separator.
        FactoryScopedCache.clearCounters();
        if (!TextUtils.isEmpty(registerData.fromId)) {
            loadMemberInfo(registerData.fromId);
            loadDeptCraftNames();
        }
    }

    /**
     * Sends the stored int from FactoryScopedCache to fetch function data. On success it caches
     * the data as JSON, saves its ver as the new stored count and preloads its icons. A null
     * payload changes nothing.
     */
    private void loadFuncData() {
        RequestInfo.createEmpty()
                .setLifecycleOwner(this)
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), FactoryScopedCache.getStoredInt())
                .createTask()
                .execute(new SuperObjectCallback<BsResult<FuncData>>(new TypeToken<BsResult<FuncData>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        // A null exception falls back to a constant message.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<FuncData> obj) {
                        if (obj.success()) {
                            FuncData funcData = obj.val;
                            if (funcData != null) {
                                // 存储功能数据
                                FactoryScopedCache.saveProcessedJson(GsonParser.getGson().toJson(funcData));
                                FactoryScopedCache.saveCount(funcData.ver);
                                GlideHomeIcomImageFetcher.preloadIcons(funcData.func, ContextKeeper.getAppContext());
                            }
                        }
                    }
                }, null);
    }

    /**
     * Loads the member named by fromId. It takes the department from the reply only when a
     * department name is present, marks every returned group as selected and joins their ids into
     * selectedGroup, replaces the duties and refreshes the list.
     */
    public final void loadMemberInfo(String memberId) {
        RequestInfo.createEmpty().setLifecycleOwner(this).setDialogController(null)
                .setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), memberId)
                .setType(new TypeToken<BsResult<MyMembersInfo>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<MyMembersInfo>>() {
                    @Override
                    public void onResult(BsResult<MyMembersInfo> val) {
                        if (val.success()) {
                            MyMembersInfo data = val.val;
                            ArrayList<StringIdTag> groupList = data.groupList("");
                            ArrayList<StringIdTag> dutiesList = data.dutyList("");
                            if (!TextUtils.isEmpty(data.deptName)) {
                                registerData.departmentModel = new StringIdTag(data.deptCode, data.deptName);
                            }
                            registerData.groups.clear();
                            for (StringIdTag g : groupList) {
                                // Each returned group is marked selected, so all of them count as
                                // chosen and are joined into selectedGroup below.
                                g.setSelected(true);
                            }
                            registerData.groups.addAll(groupList);
                            registerData.selectedGroup = DataUtil.joinIds(registerData.groups, StringFogRuntime.b(new byte[]{}));
                            registerData.duties.clear();
                            registerData.duties.addAll(dutiesList);
                            // The list refresh runs only if setupContentAdapter has already set an
                            // adapter.
                            RecyclerView.Adapter adapter = rcvQuestion.getAdapter();
                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        } else showMessage(val.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialog();
    }
}
