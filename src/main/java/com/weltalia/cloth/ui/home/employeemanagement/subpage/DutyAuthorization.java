/*
 * Activity that shows the function tree for an employee's duty, lets the user tick functions and
 * returns the ticked function IDs to its caller. initData binds the views and fills funcItems from
 * cached JSON or, failing that, from a request; it then starts loadDutyPermissions. The function
 * request, the permission request and the duty picker's result all finish through initWork, which
 * waits for ConfigMaster to load. refreshFunctionList then prunes hidden entries, marks the
 * selection and rebinds the adapter. The permission button and the back key both send the same
 * result extras with RESULT_OK.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import BaseLib.Security.clsCryptographic;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.DutyAndFunPermissin;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.entity.func.FuncClassListItem;
import com.weltalia.cloth.entity.func.FuncData;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.employeemanagement.adapter.PermissionFunctionAdapter;
import com.weltalia.cloth.ui.home.homepage.OnFunctionClickCallback;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FactoryScopedCache;
import com.weltalia.cloth.view.CellTitleBar;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/employeemanagement/dutyauthen")
public class DutyAuthorization extends ArouterActivity implements OnFunctionClickCallback {
    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});
    /**
     * Set by autowiring; initData reads name and login without a null check, so it must be
     * non-null by then.
     */
    @Autowired ()
    public EmployeesBean employee;
    /**
     * Replaced with the joined ids from the duty picker's result, and sent back to the caller in
     * the result Intent.
     */
    @Autowired ()
    public String dutyId;
    @Autowired ()
    public String dutyTitle;
    public CellTitleBar titleBar;
    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();
    public ArrayList<StringIdTag> tagList = new ArrayList<>();
    /**
     * Permission rows from the server; combined with dutyId to derive mobileFunctions, and turned
     * into a tag list for the picker.
     */
    public ArrayList<DutyAndFunPermissin> dutyPermissions = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * The three-level tree FuncItem, then classList, then sublist. Both load paths clear and
     * refill this same instance, and refreshFunctionList prunes it in place.
     */
    public ArrayList<FuncItem> funcItems;
    public PermissionFunctionAdapter funcAdapter;
    public TextView employeeSummary, dutyText;
    public Button closeButton, permissionButton;
    /**
     * Empty until duty permissions load or the picker returns; passed to FuncItem.checkSelected to
     * mark items as selected.
     */
    public String mobileFunctions = "";


    /**
     * Tapping the duty text opens the picker for a result; request code 17 must match the check in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.nzkapp.cloth.R.id.tvDuty) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), dutyId)
                    .withObject(StringFogRuntime.b(new byte[]{}), DutyAndFunPermissin.toStringIdTagList(dutyPermissions))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 5)
                    .navigation(this, 17);
        } else if (id == com.nzkapp.cloth.R.id.btnPermission) {
            // Collects the ID of each selected sublist entry across all three levels. For example,
            // selected IDs 3 and 8 become the JSON text [3,8], which is then hex-encoded.
            ArrayList<Integer> items = new ArrayList<>();
            for (FuncItem parent : funcItems) {
                for (FuncClassListItem item1 : parent.classList) {
                    for (FuncSubListItem item2 : item1.sublist) {
                        if (item2.isSelected())
                            items.add(item2.ID);
                    }
                }
            }
            // Uses the same extras as onBackPressed, so the caller gets one result format from
            // either exit.
            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(items)));
            returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), dutyText.getText().toString().trim());
            returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), dutyId);

            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @Override
    public void onFunctionClick(int pageCode, String id, String message, FuncSubListItem subItem) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public String getPageName() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        RanRequestMaster.clearAll();
        super.onDestroy();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initData also runs from onNewIntent with a null bundle, so views are looked up again and
        // the list and adapter are rebuilt on each call.
        titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        recyclerView = findViewById(com.nzkapp.cloth.R.id.rcv);
        employeeSummary = findViewById(com.nzkapp.cloth.R.id.tvSum1);
        closeButton = findViewById(com.nzkapp.cloth.R.id.btnClose);
        permissionButton = findViewById(com.nzkapp.cloth.R.id.btnPermission);
        dutyText = findViewById(com.nzkapp.cloth.R.id.tvDuty);
        recyclerView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        permissionButton.setText(StringFogRuntime.b(new byte[]{}));
        setOnclick(new int[]{com.nzkapp.cloth.R.id.btnClose, com.nzkapp.cloth.R.id.btnPermission, com.nzkapp.cloth.R.id.tvDuty});
        funcItems = new ArrayList<>();
        // The adapter holds funcItems, so the later in-place fills in the callbacks reach it.
        funcAdapter = new PermissionFunctionAdapter(funcItems);
        recyclerView.setAdapter(funcAdapter);
        dutyText.setText(dutyTitle);
        employeeSummary.setVisibility(View.VISIBLE);
        // Name (or nothing), then the login wrapped in fixed strings when present, then a fixed
        // suffix. With both fields empty, only the suffix is shown.
        employeeSummary.setText(new StringBuilder().append(TextUtils.isEmpty(employee.name) ? "" : employee.name)
                .append(!TextUtils.isEmpty(employee.login) ? StringFogRuntime.b(new byte[]{}) + employee.login + StringFogRuntime.b(new byte[]{}) : "")
                .append(StringFogRuntime.b(new byte[]{})).toString());
        String json = FactoryScopedCache.getStoredTextWithCounters();

        // Gson returns null for a null or empty string, so a missing cache falls through to the
        // request.
        FuncData data = GsonParser.getGson().fromJson(json, FuncData.class);
        if (data == null) {
            SuperObjectCallback<BsResult<FuncData>> callback = new SuperObjectCallback<>(new TypeToken<BsResult<FuncData>>() {
                /**
                 *获取TypeToken的直接超类的 Type
                 */
            }.getType()) {
                @Override
                public void onError(Exception exception) {
                    /**
                     * 在这里，返回的异常自己处理
                     */
                    if (null != exception)
                        showMessage(exception.getMessage());
                }

                @Override
                public void onSuccess(BsResult<FuncData> rn) {

                    // Stores the JSON and its ver in FactoryScopedCache, so the next visit takes
                    // the cached branch. It then replaces the list contents and applies the
                    // selection through initWork.
                    if (rn.success()) {
                        FuncData func = rn.val;
                        FactoryScopedCache.saveProcessedJson(GsonParser.getGson().toJson(func));
                        FactoryScopedCache.saveCount(func.ver);
                        funcItems.clear();
                        funcItems.addAll(func.func);
                        initWork();
                    }
                }
            };

            RequestInfo requestInfo = RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), FactoryScopedCache.getStoredInt())
                    .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
            requestInfo.createTask().execute(callback, this);
        } else {
            // This path does not call initWork; the selection is applied when loadDutyPermissions
            // succeeds with a non-empty list.
            funcItems.clear();
            funcItems.addAll(data.func);
        }
        // Runs in both branches, alongside any function request. The responses can arrive in
        // either order, and each success calls initWork, so refreshFunctionList may run twice.
        loadDutyPermissions();
    }

    /**
     * funcs is defaulted to an empty list so checkSelected never receives null. The refresh is
     * deferred until ConfigMaster has loaded.
     */
    public void initWork() {
        if (employee == null) return;
        if (employee.funcs == null) employee.funcs = new ArrayList<>();
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                refreshFunctionList(ConfigMaster.getInstance());
            }
        });
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService s = ARouter.getInstance().navigation(SerializationService.class);

        // Only an OK result from request 17 is handled; data is read without a null check.
        if (resultCode == RESULT_OK && requestCode == 17) {
            if (null != s) {

                String array = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(array)) {
                    ArrayList<StringIdTag> items = s.parseObject(array, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    // A failed parse becomes an empty list, so the join helpers get a list rather
                    // than null.
                    if (null == items) items = new ArrayList<>();
                    dutyId = DataUtil.joinIdStrings(items, StringFogRuntime.b(new byte[]{}));
                    dutyText.setText(DataUtil.joinNameFields(items, StringFogRuntime.b(new byte[]{})));
                    // mobileFunctions is recomputed for the new duty, and initWork re-marks the
                    // tree.
                    mobileFunctions = DutyAndFunPermissin.getmobileFunctionList(dutyId, dutyPermissions);
                    initWork();
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Puts the same result as the permission button; setResult must come before
     * super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        ArrayList<Integer> items = new ArrayList<>();
        for (FuncItem parent : funcItems) {
            for (FuncClassListItem item1 : parent.classList) {
                for (FuncSubListItem item2 : item1.sublist) {
                    if (item2.isSelected())
                        items.add(item2.ID);
                }
            }
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(items)));
        returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), dutyText.getText().toString().trim());
        returnIntent.putExtra(StringFogRuntime.b(new byte[]{}), dutyId);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();
    }

    /**
     * Sent through RanRequestMaster.requestCached, the same helper that onDestroy clears. A
     * successful but empty list leaves the earlier permissions in place and skips initWork; a
     * failed result shows rn.msg.
     */
    public final void loadDutyPermissions() {
        SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>> callback = new SuperObjectCallback<>(new TypeToken<BsResult<ArrayList<DutyAndFunPermissin>>>() {
            /**
             *获取TypeToken的直接超类的 Type
             */
        }.getType()) {

            @Override
            public void onError(Exception exception) {
                if (null != exception) showMessage(exception.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DutyAndFunPermissin>> rn) {

                if (rn.success()) {
                    ArrayList<DutyAndFunPermissin> items = rn.val;
                    if (!DataUtil.isListEmpty(items)) {
                        dutyPermissions.clear();
                        dutyPermissions.addAll(items);
                        mobileFunctions = DutyAndFunPermissin.getmobileFunctionList(dutyId, dutyPermissions);
                        initWork();
                    }
                } else {
                    showMessage(rn.msg);
                }
            }
        };

        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), requestInfo, callback, this, false);
    }

    public final void refreshFunctionList(ConfigMaster config) {
        // The ids come back as doubles and are truncated to int, so 12.0 becomes 12. An empty or
        // null list removes nothing.
        ArrayList<Double> storeIds = config.getDoubleList(StringFogRuntime.b(new byte[]{}));
        ArrayList<Integer> doshide = new ArrayList<>();
        if (!DataUtil.isListEmpty(storeIds)) {
            for (double id : storeIds) {
                doshide.add((int) id);
            }
        }
        // Hidden ids are removed before selection marking, so checkSelected only sees the entries
        // that remain.
        FuncItem.remove(doshide, funcItems);
        FuncItem.checkSelected(employee.funcs, mobileFunctions, funcItems);
        funcAdapter = new PermissionFunctionAdapter(funcItems);
        // The layout manager is set only here, so the list is laid out once the first refresh
        // runs. A fresh adapter replaces the one from initData each time.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(funcAdapter);
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.pg_duty_authenl;
    }
}
