/*
 * Shows an editing screen where an employee's function permissions are ticked and then submitted.
 * initData binds the views and shows the employee passed in through the route. It then loads the
 * function tree from the factory-scoped cache, or from a server request when the cache yields
 * nothing parseable; that request also refills the cache. Both paths end in initWork, which waits
 * for ConfigMaster to load before bindFunctions drops configured IDs and marks the employee's
 * current functions. The permission button gathers the IDs of every selected leaf, asks for
 * confirmation and posts them hex-encoded as JSON; a successful reply returns RESULT_OK to the
 * caller.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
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
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 角色授权-编辑页
 */
@Route(path = "/home/sub/employeemanagement/authen")
public class PermissionAuthen extends ArouterActivity implements OnFunctionClickCallback {


    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.decode(new byte[]{});

    /**
     * 头
     **/
   public CellTitleBar titleBar;
    /**
     * 功能列表
     */
    public RecyclerView recyclerView;

    public TextView summaryText;
    public Button closeButton;
    public Button permissionButton;

    /**
     * 功能列表
     */
    public ArrayList<FuncItem> funcItems;
    public PermissionFunctionAdapter functionAdapter;


    /**
     * Set before initData by the generated ARouter injector from a serialized intent extra;
     * initWork returns early when it is null.
     */
    @Autowired
    public EmployeesBean employee;

    @Override
    public String getPageName() {
        return getString(R.string.app_name);
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle bundle) {

        Constans.getSavedAccount();


        titleBar = (CellTitleBar) findViewById(com.nzkapp.cloth.R.id.ctb);
        recyclerView = (RecyclerView) findViewById(com.nzkapp.cloth.R.id.rcv);
        summaryText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvSum1);
        closeButton = (Button) findViewById(com.nzkapp.cloth.R.id.btnClose);
        permissionButton = (Button) findViewById(com.nzkapp.cloth.R.id.btnPermission);

        recyclerView.setVisibility(View.VISIBLE);


        // Registers both button IDs; onClick below dispatches on these same IDs.
        setOnclick(new int[]{com.nzkapp.cloth.R.id.btnClose, com.nzkapp.cloth.R.id.btnPermission});

        funcItems = new ArrayList<>();
        // The adapter is handed the list instance that the cache and network paths fill later, so
        // it starts out empty.
        functionAdapter = new PermissionFunctionAdapter(funcItems);
        recyclerView.setAdapter(functionAdapter);

        summaryText.setVisibility(View.VISIBLE);
        summaryText.setText(employee.name+StringFogRuntime.decode(new byte[]{})+employee.login);



        // Gson's fromJson returns null for null or empty input, so a missing cache falls through
        // to the request branch.
        String jsonSave = FactoryScopedCache.getStoredText();
        FuncData funcData = GsonParser.getGson().fromJson(jsonSave, FuncData.class);
        if(funcData==null) {
            //请求
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                    .putBody(StringFogRuntime.decode(new byte[]{}), FactoryScopedCache.getStoredInt())
                    .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .createTask()
                    .execute(new SuperObjectCallback<BsResult<FuncData>>(new TypeToken<BsResult<FuncData>>() {
                    }.getType()) {
                        @Override
                        public void onError(Exception e) {
                            if (e != null) {
                                showMessage(e.getMessage());
                            }
                        }

                        @Override
                        public void onSuccess(BsResult<FuncData> rs) {
                            // On success the function tree is written back to the cache together
                            // with its ver field, so later visits take the cached branch; a failed
                            // result leaves the list and screen untouched.
                            if (rs.success()) {
                                FuncData func = rs.val;
                                String json = GsonParser.getGson().toJson(func);
                                FactoryScopedCache.saveProcessedJson(json);
                                FactoryScopedCache.saveCount(func.ver);
                                funcItems.clear();
                                funcItems.addAll(func.func);
                                initWork();
                            }
                        }
                    }, this);

        }else{
            // Cache hit: the list is filled from the stored tree with no network call.
            funcItems.clear();
            funcItems.addAll(funcData.func);
            initWork();
        }



    }
   /**
    * Guarantees employee.funcs is non-null before bindFunctions passes it to checkSelected.
    * Binding is deferred until ConfigMaster is loaded, because the removal list comes from its
    * configuration.
    */
   public void  initWork(){
       if (employee == null) {
           return;
       }
       if(employee.funcs==null){
           employee.funcs = new ArrayList<>();
       }
       ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
           @Override
           public void run() {
               refreshFunctions(PermissionAuthen.this, ConfigMaster.getInstance());
           }
       });

   }


    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.pg_permission_authenl;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public void bindViews(Bundle bundle) {

    }

    @Override
    public void onFunctionClick(int position, String key, String value, FuncSubListItem item) {

    }


    @Override
    public boolean isSendReturnFlag() {
        return true;
    }


    /**
     * btnClose returns RESULT_CANCELED without sending anything; btnPermission builds the
     * selection and asks for confirmation first.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.nzkapp.cloth.R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();

        }else if(id == com.nzkapp.cloth.R.id.btnPermission) {

            // Walks each group, then each class list, then each sub-item, and keeps only the
            // selected IDs in display order. For example, two groups with three ticked leaves in
            // all give a list of three IDs.
            final ArrayList<Integer> list = new ArrayList<Integer>();
            for (FuncItem group : funcItems) {
                List<FuncClassListItem> groupList = group.classList;
                for(FuncClassListItem item:groupList){
                    List<FuncSubListItem> remenberList = item.sublist;
                    for (FuncSubListItem remenber : remenberList) {
                        boolean isSelected = remenber.isSelected();
                        if (isSelected) {
                            list.add(remenber.ID);
                        }
                    }
                }

            }

            // The first action only closes the dialog; the second, marked negative, is the one
            // that submits.
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(com.nzkapp.cloth.R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.decode(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {

                        @Override
                        public void onClick(QMUIDialog dialog, int index)
                        {
                            dialog.dismiss();
                            // The request is tied to this activity's lifecycle. The ID list is
                            // serialized to JSON, such as [3,7], and that text is hex-encoded by
                            // StringToHex before it goes into the body next to the employee id.
                            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                                    .setLifecycleOwner(PermissionAuthen.this)
                                    .putBody(StringFogRuntime.decode(new byte[]{}), employee.id)
                                    .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(list)))
                                    .setType(new TypeToken<BsResult>(){}.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult val) {
                                            // The server message is shown for both outcomes; only
                                            // a successful result closes the page with RESULT_OK.
                                            showMessage(val.msg);
                                            if (val.success()) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            if (e != null) {
                                                showMessage(e.getMessage());
                                            }
                                        }
                                    }).requestWithDialog();
                        }

                    }).create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();

        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent reruns the whole setup, including view lookup and the cache-or-request
        // load.
        initData(null);
    }

    @Override
    public void onDestroy() {
        RanRequestMaster.clearAll();
        super.onDestroy();
    }
    /**
     * 刷新员工功能
     */
    public static void refreshFunctions(PermissionAuthen self, ConfigMaster configMaster) {
        self.bindFunctions(configMaster);
    }


    /**
     * 绑定功能列表
     */
    private void bindFunctions(ConfigMaster configMaster) {
        // 准备移除列表
        ArrayList<Double> removeValues = configMaster.getDoubleList(StringFogRuntime.decode(new byte[]{}));
        // Configuration returns the IDs as doubles, and each is truncated with intValue, so 12.0
        // becomes 12. When isListEmpty reports the list empty, remove stays empty and
        // FuncItem.remove receives an empty list.
        ArrayList<Integer> remove = new ArrayList<Integer>();
        if (!DataUtil.isListEmpty(removeValues)) {
            for (Double r : removeValues) {
                remove.add(r.intValue());
            }
        }
        // 准备功能列表
        FuncItem.remove(remove, funcItems);
        FuncItem.checkSelected(employee.funcs,"", funcItems);
        // A new adapter over funcItems and a linear layout manager are attached on every binding,
        // replacing whatever the view held before.
        functionAdapter = new PermissionFunctionAdapter(funcItems);
        recyclerView .setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView .setAdapter(functionAdapter);

        recyclerView .getAdapter().notifyDataSetChanged();

    }



}
