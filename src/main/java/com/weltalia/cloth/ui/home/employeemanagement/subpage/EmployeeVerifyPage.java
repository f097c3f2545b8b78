/*
 * Screen for reviewing and saving one employee's profile and function permissions. initData copies
 * the injected employee into the form, then starts separate loads for the function tree (from
 * FactoryScopedCache or the server), duty permissions, craft names and departments. Each form row
 * opens a picker route with a request code, and onActivityResult writes the pick back into page
 * fields or into the employee object. The permission list is rebuilt through initWork, which waits
 * for ConfigMaster before binding, so the function load, the duty-permission load and duty picks
 * can finish in any order. Saving validates the form, collects the selected sub-function IDs and,
 * after a confirm dialog, posts everything and finishes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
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
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/employeemanagement/verify/do")
public class EmployeeVerifyPage extends ArouterActivity implements OnFunctionClickCallback {
    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});

    /**
     * Set by the generated injector from the launching intent. initData reads its fields with no
     * null check, so it must be non-null by then; initWork alone returns early on null.
     */
    @Autowired
    public EmployeesBean employee;
    public CellTitleBar titleBar;
    public RecyclerView permissionList;
    public PermissionFunctionAdapter permissionAdapter;
    public TextView roleView;
    /**
     * Mobile function list derived from dutyIds and dutyPermissions and passed to
     * FuncItem.checkSelected in bindFunctions. It stays empty until duty permissions load or a
     * duty is picked.
     */
    public String functionList = "";
    /**
     * Function tree shown in the permission list. It is refilled in place from cache or server,
     * passed through FuncItem.remove and checkSelected in bindFunctions, and walked on save to
     * collect selected sub-function IDs.
     */
    public ArrayList<FuncItem> funcItems;
    public TextView workTypeView;
    /**
     * Bound to the tvSewFactoryGroup view, not a mobile field. It shows the sew factory group text
     * and is blanked by clearSewFactoryGroup.
     */
    public TextView mobileEdit;
    public TextView dutyView;
    public Button closeButton,verifyButton;
    public EditText nameEdit,mobileEditText;
    public TextView departView, subDepartView;

    /**
     * Empty string used to reset the role view and the sew factory group fields.
     */
    public final String blank="";
    /**
     * Department tree from loadDepartment. initDepartment reads it, and it is handed to the
     * department and sub-department pickers.
     */
    public ArrayList<DepartmentModelNew> departments= new ArrayList<>();
    /**
     * Duties of the department whose name equals employee.deptName. initDepartment rebuilds it,
     * and a department click clears it first.
     */
    public ArrayList<StringIdTag> departmentDuties= new ArrayList<>();
    /**
     * Duty-to-function mapping from loadDutyPermissions. It is the source for functionList and for
     * the duty picker's options.
     */
    public ArrayList<DutyAndFunPermissin> dutyPermissions= new ArrayList<>();
    /**
     * Craft names per department. They are filtered by employee.deptCode when the craft picker
     * opens, and the list stays empty if the load brings nothing back.
     */
    public ArrayList<DeptAndClassfiedCraftName> craftNames = new ArrayList<>();
    /**
     * Factory options copied from ConfigMaster's tag list when the factory row is shown. They are
     * passed to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList= new ArrayList<>();
    /**
     * The four sew factory and group fields are seeded by loadFactoryInfo and replaced by request
     * 16's result. Only groupCode and sewFactoryId go into the save body.
     */
    public String sewSpecFactoryName  ="" ;
    public String sewFactoryId ="" ;
    public String groupCode ="" ;
    public String groupName ="" ;
    /**
     * Sent on save and used to preselect the work type picker (request 13). Its first value comes
     * from employee.type.
     */
    public int workType =0;                  //员工类型
    /**
     * Starts at 0 and changes only through the role picker (request 11). It is sent as-is on save.
     */
    public int roleType =0;                  //员工角色
    /**
     * Preselection handed to the craft picker. It starts from employee.submitCrafts and is
     * replaced by request 22. Note that the save body reads craftView's text, not this field.
     */
    public String craftIds ="" ;
    /**
     * Joined duty IDs from the duty picker (request 17). It starts empty, so the functionList
     * computed on the first duty-permission load uses no duties.
     */
    public String dutyIds ="" ;
    public TextView craftView, clientView,factoryNameView;
    public LinearLayout factoryLayout;
    /**
     * Selected factory IDs, starting from employee.factoryIds. They are required and sent on save
     * only while ConfigMaster.isSwitchOff() is true; otherwise an empty string is sent.
     */
    public String factoryIds;
    public String sewFactoryName;
    /**
     * Joined client GUIDs. initData sets it to empty rather than null, employee.checkClient checks
     * it on save, and a main department pick can clear it.
     */
    public String clientGuids;

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.pg_permission_verify_do_new;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Binds the views, copies the employee into the form, then starts four independent loads.
     * Their callbacks may finish in any order, so each one ends in initWork or initDepartment
     * instead of touching views directly. onNewIntent runs this again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        Constans.getSavedAccount();

        titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        permissionList = findViewById(com.nzkapp.cloth.R.id.rcvPermission);
        roleView = findViewById(com.nzkapp.cloth.R.id.tvRole);
        mobileEdit = findViewById(com.nzkapp.cloth.R.id.tvSewFactoryGroup);
        nameEdit = findViewById(com.nzkapp.cloth.R.id.etName);
        dutyView = findViewById(com.nzkapp.cloth.R.id.etDuty);
        departView = findViewById(com.nzkapp.cloth.R.id.tvDepart);
        mobileEditText = findViewById(com.nzkapp.cloth.R.id.etMobile);
        closeButton = findViewById(com.nzkapp.cloth.R.id.btnClose);
        verifyButton = findViewById(com.nzkapp.cloth.R.id.btnVerify);
        workTypeView = findViewById(com.nzkapp.cloth.R.id.tvworkType);
        factoryNameView =  findViewById(com.nzkapp.cloth.R.id.tvFactory);
        factoryLayout =  findViewById(com.nzkapp.cloth.R.id.llFactory);

        subDepartView = findViewById(com.nzkapp.cloth.R.id.tvSubDepart);
        craftView = findViewById(com.nzkapp.cloth.R.id.tvCraft);
        clientView = findViewById(com.nzkapp.cloth.R.id.tvClient);
        // Registers the clickable ids. A view left out of this array never reaches onClick, so its
        // picker can't open.
        setOnclick(new int[]{com.nzkapp.cloth.R.id.btnClose, com.nzkapp.cloth.R.id.btnVerify,
                com.nzkapp.cloth.R.id.tvRole, com.nzkapp.cloth.R.id.tvDepart, com.nzkapp.cloth.R.id.etDuty,
                com.nzkapp.cloth.R.id.tvSubDepart, com.nzkapp.cloth.R.id.tvworkType,
                com.nzkapp.cloth.R.id.tvSewFactoryGroup, com.nzkapp.cloth.R.id.tvFactory,
                com.nzkapp.cloth.R.id.tvCraft, com.nzkapp.cloth.R.id.tvClient});
        funcItems = new ArrayList<>();

        verifyButton.setText(com.nzkapp.cloth.R.string.save);

        // These reads dereference employee directly, unlike initWork, which tolerates null.
        dutyView.setText(employee.duty);
        mobileEditText.setText(employee.login);
        nameEdit.setText(employee.name);
        craftView.setText(employee.submitCrafts);
        // Seeds the sew factory and group fields from the employee before they are shown and
        // before any save can send them.
        loadFactoryInfo();
        mobileEdit.setText(employee.specSewFactoryGroupShowInfo());
        clientView.setText(TextUtils.isEmpty(employee.clientNames) ? "" : employee.clientNames);
        // Normalises a missing GUID list to an empty string, so the client picker and the save
        // body never get null.
        clientGuids = TextUtils.isEmpty(employee.clientGuids) ? "" : employee.clientGuids;
        craftIds = employee.submitCrafts;
        workTypeView.setText(employee.typeName);
        // The role starts blank while roleType is 0. roleView is one of the views given to
        // findFirstEmptyHintView on save, and only request 11 fills it.
        roleView.setText(blank);

        workType = employee.type;
        factoryIds = employee.factoryIds;
        sewFactoryName = employee.factoryNames;
        factoryNameView.setText(sewFactoryName);
        departView.setText(employee.deptName);


        // This adapter wraps the list that the next line replaces. The list actually shown is
        // installed by bindFunctions, which creates its own adapter.
        permissionAdapter = new PermissionFunctionAdapter(funcItems);

        funcItems = new ArrayList<>();
        // Cached function tree JSON. Gson returns null for null or empty input, so a missing cache
        // takes the request branch, which fetches the tree and writes it back together with its
        // ver as the stored count.
        String jsonText = FactoryScopedCache.getStoredTextWithCounters();
        FuncData res = GsonParser.getGson().fromJson(jsonText, FuncData.class);
        if (res == null){
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), FactoryScopedCache.getStoredInt())
                    .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .createTask()
                    .execute(new SuperObjectCallback<BsResult<FuncData>>(new TypeToken<BsResult<FuncData>>() {
                    }.getType()) {
                        @Override
                        public void onError(Exception e) {
                            if (e != null)
                                showMessage(e.getMessage());
                        }

                        @Override
                        public void onSuccess(BsResult<FuncData> result) {
                            // On success the tree and its version are cached, funcItems is
                            // refilled in place and the list is rebuilt. A result that is not
                            // successful is ignored here without a message.
                            if (result.success()) {
                                FuncData funcData = result.val;
                                FactoryScopedCache.saveProcessedJson( GsonParser.getGson().toJson(funcData));
                                FactoryScopedCache.saveCount(funcData.ver);
                                funcItems.clear();
                                funcItems.addAll(funcData.func);
                                initWork();
                            }
                        }
                    }, this);
        }else{
            // clear plus addAll keeps the same list object that bindFunctions and the save loop
            // read.
            funcItems.clear();
            funcItems.addAll(res.func);
            initWork();
        }

        loadDutyPermissions();

        loadCraftNames();
        // initDepartment needs departments filled, so it runs as the load's completion callback
        // and not right after this call.
        loadDepartment(new Runnable() {
            @Override
            public void run() {
                initDepartment();
            }
        });

        // The factory row is visible only when isSwitchOff() is true, and only then are the
        // factory options copied once ConfigMaster's after-load step runs. The same flag decides
        // on save whether factoryIds is required and sent.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean b = ConfigMaster.getInstance().isSwitchOff();
                factoryLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                if (b) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });

    }

    /**
     * May be called repeatedly, from the function tree load, the duty-permission load and a duty
     * pick. It returns when employee is null and gives the employee an empty funcs list, so
     * checkSelected never receives null. The rebuild itself waits until ConfigMaster has loaded.
     */
    public void initWork(){
        if (employee == null)
            return;

        if (employee.funcs == null)
            employee.funcs = new ArrayList<>();

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                bindFunctions(ConfigMaster.getInstance());
            }
        });
    }

    /**
     * Fetches duty permissions through RanRequestMaster. A non-empty successful result replaces
     * dutyPermissions, recomputes functionList from the current dutyIds and rebuilds the list. An
     * empty list leaves the earlier data and functionList as they were, and a failed result shows
     * its message.
     */
    private void loadDutyPermissions(){
        SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>>(
                        new TypeToken<BsResult<ArrayList<DutyAndFunPermissin>>>() {}.getType()) {
                    @Override
                    public void onError(Exception e) {
                        if (e!=null){
                            showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<DutyAndFunPermissin>> result) {
                        if (result.success()){
                            ArrayList<DutyAndFunPermissin> val = result.val;

                            if (!DataUtil.isListEmpty(val)){
                                dutyPermissions.clear();
                                dutyPermissions.addAll(val);

                                functionList = DutyAndFunPermissin.getmobileFunctionList(dutyIds, dutyPermissions);

                                initWork();
                            }

                        }else{
                            showMessage(result.msg);
                        }
                    }
                };

        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);

        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, false);

    }

    /**
     * Builds the shown permission list. It reads a numeric ID list from config, passes it to
     * FuncItem.remove with funcItems, marks selections from employee.funcs and functionList, then
     * installs a fresh adapter.
     */
    private void bindFunctions(ConfigMaster config){
        ArrayList<Double> cloudFunIds = config.getDoubleList(StringFogRuntime.b(new byte[]{}));

        ArrayList<Integer> ids = new ArrayList<>();
        // A null or empty config list leaves ids empty. Otherwise each double is truncated by the
        // cast, so [12.0, 30.0] becomes [12, 30].
        if (!DataUtil.isListEmpty(cloudFunIds)) {
            for (double fun : cloudFunIds) {
                ids.add((int)fun);
            }
        }

        FuncItem.remove(ids, funcItems);

        FuncItem.checkSelected(employee.funcs, functionList, funcItems);

        permissionAdapter = new PermissionFunctionAdapter(funcItems);
        // A new layout manager and adapter are set on every call, because initWork can reach here
        // several times.
        permissionList.setLayoutManager(new LinearLayoutManager(getContext()));

        permissionList.setAdapter(permissionAdapter);
        permissionList.getAdapter().notifyDataSetChanged();
    }

    /**
     * Resets the sew factory group selection and its displayed text. Request 12 calls it after a
     * main department is picked.
     */
    private void clearSewFactoryGroup(){
        sewFactoryId = blank;
        sewSpecFactoryName = blank;

        groupCode = blank;
        groupName = blank;

        mobileEdit.setText(blank);
    }

    /**
     * Refreshes both department labels from the employee, then rebuilds departmentDuties from the
     * first department whose name equals employee.deptName. With an empty name or no match, the
     * duties list stays empty.
     */
    private void initDepartment(){
        departView.setText(employee.deptName);
        subDepartView.setText(employee.allSubDeptNames());
        departmentDuties.clear();
        if (!TextUtils.isEmpty(employee.deptName)) {
            for (DepartmentModelNew item : departments) {
                if (TextUtils.equals(item.name, employee.deptName)) {
                    ArrayList<StringIdTag> si = item.duties();
                    departmentDuties.addAll(si);
                    break;
                }
            }
        }
    }

    /**
     * Fetches the department tree through the request cache. On success it replaces departments
     * and runs the callback if one was given. A failed result only shows its message, so the
     * callback, and any picker it would open, does not run.
     */
    public void loadDepartment(Runnable runnable){
        SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>>(
                        new TypeToken<BsResult<ArrayList<DepartmentModelNew>>>() {}.getType()) {
                    @Override
                    public void onError(Exception e) {
                        if (e!=null){
                            showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<DepartmentModelNew>> result) {
                        if (result.success()){
                            ArrayList<DepartmentModelNew> val = result.val;
                            departments.clear();
                            departments.addAll(val);
                            if (runnable != null)
                                runnable.run();
                        }else{
                            showMessage(result.msg);
                        }
                    }
                };

        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);

        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, true);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.nzkapp.cloth.R.id.tvFactory) {
            // Factory picker, request 20, preselected with factoryIds and offered factoryList.
            // That list is filled only when the factory row is enabled.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryIds)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(this, 20);

        }else if(view.getId() == com.nzkapp.cloth.R.id.etDuty){
            // Duty picker, request 17. Its options are dutyPermissions converted to tags, so
            // before that load finishes the picker gets whatever the list holds at that moment.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), dutyIds)
                    .withObject(StringFogRuntime.b(new byte[]{}), DutyAndFunPermissin.toStringIdTagList(dutyPermissions))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 5)
                    .navigation(this, 17);
        }else if (view.getId() == com.nzkapp.cloth.R.id.tvSewFactoryGroup){
            // The group picker (request 16) opens only when the employee's current department
            // allows a group; otherwise a message is shown.
            if (!employee.isCurrentDeptAllowHasGroup()){
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), groupCode)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 0)
                    .navigation(this, 16);
        }else if (view.getId() == com.nzkapp.cloth.R.id.btnClose){
            // Closing returns RESULT_CANCELED and sends nothing.
            setResult(RESULT_CANCELED);
            finish();
        }else if (view.getId() == com.nzkapp.cloth.R.id.tvRole){

            // Role picker, request 11, preselected with the current roleType.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), roleType)
                    .navigation(this, 11);
        }else if (view.getId() == com.nzkapp.cloth.R.id.tvDepart){

            // Duties are cleared before picking; initDepartment in the request 12 handler rebuilds
            // them. If departments are not loaded yet, they are fetched first and the picker opens
            // in the load callback. There the activity is passed as EmployeeVerifyPage.this,
            // because inside the Runnable this would be the Runnable.
            departmentDuties.clear();
            if (DataUtil.isListEmpty(departments)){
                loadDepartment(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), employee.mainDeptCodes())
                                .withObject(StringFogRuntime.b(new byte[]{}), departments)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                                .navigation(EmployeeVerifyPage.this, 12);

                    }
                });
            }else{
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), employee.mainDeptCodes())
                        .withObject(StringFogRuntime.b(new byte[]{}), departments)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 12);
            }

        }else if (view.getId() == com.nzkapp.cloth.R.id.tvSubDepart){

            // Same load-then-open pattern as the main department. The route differs in its
            // preselected codes (allSubDeptCodes), its boolean flag and request code 15.
            if (DataUtil.isListEmpty(departments)){
                loadDepartment(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), employee.allSubDeptCodes())
                                .withObject(StringFogRuntime.b(new byte[]{}), departments)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withInt(StringFogRuntime.b(new byte[]{}), 4)
                                .navigation(EmployeeVerifyPage.this, 15);

                    }
                });
            }else{
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), employee.allSubDeptCodes())
                        .withObject(StringFogRuntime.b(new byte[]{}), departments)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 15);
            }

        }else if (view.getId() == com.nzkapp.cloth.R.id.tvworkType){

            // Work type picker, request 13, preselected with the current workType.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), workType)
                    .navigation(this, 13);

        }else if (view.getId() == com.nzkapp.cloth.R.id.btnVerify){
            // The checks run in order: first empty required view, then the client check, then at
            // least one selected sub-function, then factories when the switch is on. Each failure
            // shows a message and stops the save. checkClient is evaluated before the first check,
            // though its message is shown second.
            TextView[] views = {workTypeView, roleView, departView, nameEdit, mobileEditText};
            String s = DataUtil.findFirstEmptyHintView(views);
            String clientSign = employee.checkClient(clientGuids);
            if (!TextUtils.isEmpty(s)){
                showMessage(s);
                return;
            }
            if (!TextUtils.isEmpty(clientSign)) {
                showMessage(clientSign);
                return;
            }

            // collect the IDs of all selected sub-functions
            ArrayList<Integer> ids = new ArrayList<>();
            // Walks function, class and sub-item levels and keeps only the selected IDs. For
            // example, if sub-items 101 and 205 are selected anywhere in the tree, ids becomes
            // [101, 205].
            for (FuncItem functionItem: funcItems){
                for (FuncClassListItem classListItem : functionItem.classList) {
                    for (FuncSubListItem subListItem : classListItem.sublist) {
                        if (subListItem.isSelected()){
                            ids.add(subListItem.ID);
                        }
                    }
                }
            }

            if(DataUtil.isListEmpty(ids)){
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            // Factories are required only while the switch is on, matching the condition that
            // sends factoryIds in the body below.
            if (ConfigMaster.getInstance().isSwitchOff()
                    && TextUtils.isEmpty(factoryIds)
            ) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            // Confirmation dialog. The first action only dismisses, and the second dismisses and
            // then submits.
            QMUIDialog.MessageDialogBuilder dBuilder =
                    new QMUIDialog.MessageDialogBuilder(this);
            dBuilder.setTitle(com.nzkapp.cloth.R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}),
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2,
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();

                                    // The body is built from the form at confirm time. The ids
                                    // list is serialised to JSON and hex-encoded with
                                    // clsCryptographic.StringToHex, factoryIds is sent only when
                                    // the switch is on, and crafts come from craftView's text.
                                    RequestInfo info = RequestInfo.createWithHeaders()
                                            .setMethod(StringFogRuntime.b(new byte[]{}))
                                            .setLifecycleOwner(EmployeeVerifyPage.this)
                                            .putBody(StringFogRuntime.b(new byte[]{}), employee.id)
                                            .putBody(StringFogRuntime.b(new byte[]{}), nameEdit.getText().toString().trim())
                                            .putBody(StringFogRuntime.b(new byte[]{}), roleType)
                                            .putBody(StringFogRuntime.b(new byte[]{}), workType)
                                            .putBody(StringFogRuntime.b(new byte[]{}), dutyView.getText().toString().trim())
                                            .putBody(StringFogRuntime.b(new byte[]{}), mobileEditText.getText().toString().trim())
                                            .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(GsonParser.getGson().toJson(ids)))
                                            .putBody(StringFogRuntime.b(new byte[]{}), employee.mainDeptCodes())
                                            .putBody(StringFogRuntime.b(new byte[]{}), employee.allSubDeptSubmitInfos())
                                            .putBody(StringFogRuntime.b(new byte[]{}), groupCode)
                                            .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)

                                            .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryIds : "")
                                            .putBody(StringFogRuntime.b(new byte[]{}), clientGuids)
                                            .putBody(StringFogRuntime.b(new byte[]{}), craftView.getText().toString().trim())
                                            .setType(new TypeToken<BsResult>(){}.getType())
                                            .setCallback(new ObjectCallback<BsResult>() {
                                                @Override
                                                public void onResult(BsResult result){
                                                    // The server message is shown either way. Only
                                                    // success sets RESULT_OK and closes the page.
                                                    showMessage(result.msg);
                                                    if (result.success()){
                                                        setResult(RESULT_OK);
                                                        finish();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable throwable) {
                                                    if (throwable != null)
                                                        showMessage(throwable.getMessage());
                                                }
                                            });

                                    info.requestWithDialog();
                                }
                            })
                    .create(com.nzkapp.cloth.R.style.QMUI_Dialog)
                    .show();
        }else if (view.getId() == com.nzkapp.cloth.R.id.tvCraft){
            // Craft options are limited to the employee's deptCode. If none match, a message is
            // shown instead of the picker.
            List<ClassfiedStringIdTagListItem> list = DeptAndClassfiedCraftName.filterByDeptCode(employee.deptCode, craftNames);

            if (DataUtil.isListEmpty(list)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), craftIds)
                    .withObject(StringFogRuntime.b(new byte[]{}), list)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 22);
        }else if (view.getId() == com.nzkapp.cloth.R.id.tvClient){
            // The client picker opens only for one particular deptCode. employee.deptCode is
            // dereferenced here, so it must be non-null.
            if (!employee.deptCode.equals(StringFogRuntime.b(new byte[]{}))) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            // 打开客户选择
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), (clientGuids == null) ? "" : clientGuids)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 6);
        }
    }

    /**
     * groupCode and groupName are both seeded from the same getGroupStringNoZu value; request 16
     * later sets them separately.
     */
    private void loadFactoryInfo() {
        this.groupCode = employee.getGroupStringNoZu();
        this.groupName = employee.getGroupStringNoZu();

        this.sewSpecFactoryName = employee.sewSpecFactoryName;
        this.sewFactoryId = employee.sewSpecFactoryId;
    }

    /**
     * 获取可用工艺
     */
    private void loadCraftNames(){
        // A non-empty successful result replaces craftNames. Empty results, failed results and
        // errors all keep the old list, and unlike the other loads, a failed result shows no
        // message.
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> callback =
                new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(
                        new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>() {}.getType()) {
                    @Override
                    public void onError(Exception e) {
                        if (e!=null){
                            showMessage(e.getMessage());
                        }
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> result) {
                        if (result.success()){
                            ArrayList<DeptAndClassfiedCraftName> crafts = result.val;
                            if (!DataUtil.isListEmpty(crafts)) {
                                craftNames.clear();
                                craftNames.addAll(crafts);
                            }
                        }

                    }
                };

        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);

        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), info, callback, this, false);
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }


    /**
     * Acts only on RESULT_OK, and each request code matches a picker opened in onClick. JSON
     * results are parsed with the router's SerializationService; they are skipped when the service
     * is missing or the extra is empty, and a parsed null becomes an empty list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if(resultCode == RESULT_OK) {
            // Holds the display text for the simple pickers (11, 13, 17, 20, 22).
            String result = "";
            if (requestCode == 6) {
                // 客户
                if (serializationService != null) {
                    String jsonObj = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(jsonObj)){
                        ArrayList<ClientEntity> client = serializationService.parseObject(jsonObj, new TypeWrapper<ArrayList<ClientEntity>>(){}.getType());
                        final ArrayList<ClientEntity> selected = client != null ?  client : new ArrayList<ClientEntity>();
                        StringBuilder sb1 = new StringBuilder();
                        StringBuilder sb2 = new StringBuilder();
                        // Names and GUIDs are appended in the same order, with a separator only
                        // between entries. So three clients give three names and two separators in
                        // each string, and clientGuids and clientView stay aligned.
                        for (int i = 0; i < selected.size(); i++) {
                            sb1.append(selected.get(i).ClientName);
                            sb2.append(selected.get(i).ClientGuid);

                            if (i != selected.size() - 1) {
                                sb1.append(StringFogRuntime.b(new byte[]{}));
                                sb2.append(StringFogRuntime.b(new byte[]{}));
                            }
                        }
                        clientGuids = sb2.toString();
                        clientView.setText(sb1.toString());
                    }
                }
            }else if(requestCode == 16){
                // The group picker returns five extras. The display text is a separate showName,
                // not a combination of the names.
                String sewGroupName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String sewFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String groupName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String groupCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String showName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.sewSpecFactoryName = sewGroupName;
                this.sewFactoryId = sewFactoryId;

                this.groupName = groupName;
                this.groupCode = groupCode;

                mobileEdit.setText(showName);

            }else if(requestCode == 11){
                result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                roleType = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                roleView.setText(result);

            }else if(requestCode == 12){//dept

                if (serializationService != null) {
                    String jsonObj = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(jsonObj)){

                        ArrayList<StringIdTag> dept= serializationService.parseObject(jsonObj, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());

                        final ArrayList<StringIdTag> selected = dept !=null ?  dept : new ArrayList<>();
                        // The client selection is cleared when nothing was picked, or when the
                        // first picked department's idString differs from a fixed string;
                        // otherwise it is kept.
                        if ((selected.size() > 0
                                && !selected.get(0).idString.equals(StringFogRuntime.b(new byte[]{})))
                                || selected.size() == 0) {
                            clientGuids = "";
                            employee.clientGuids = "";
                            clientView.setText("");
                        }

                        // Crafts are reset on every main department change, since craft options
                        // are filtered by department in onClick.
                        employee.submitCrafts = "";
                        craftView.setText("");

                        // The new departments are stored on the employee before initDepartment, so
                        // the labels and duties reflect the pick. Then the sew group is cleared.
                        // The early return skips nothing more.
                        employee.setMainDepts(selected);
                        initDepartment();
                        clearSewFactoryGroup();
                        return;
                    }
                }
            }else if(requestCode == 15){
                if (serializationService != null) {
                    String jsonObj = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(jsonObj)){
                        ArrayList<StringIdTag> subDept= serializationService.parseObject(jsonObj, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());

                        final ArrayList<StringIdTag> selected = subDept !=null ?  subDept : new ArrayList<>();

                        // Only the sub-departments change; duties are recomputed by initDepartment
                        // from the unchanged main department name.
                        employee.setSubDepts(selected);
                        initDepartment();

                        return;
                    }
                }
            }else if (requestCode == 13){
                result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                workType = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0 );
                workTypeView.setText(result);

            }else if (requestCode == 17){
                if (serializationService != null) {
                    String jsonObj = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(jsonObj)){

                        ArrayList<StringIdTag> duty= serializationService.parseObject(jsonObj, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());

                        final ArrayList<StringIdTag> selected = duty !=null ?  duty : new ArrayList<>();
                        // dutyIds, the displayed names and functionList are recomputed together,
                        // then initWork re-marks the permission list for the new duties.
                        dutyIds = DataUtil.joinIdStrings(selected, StringFogRuntime.b(new byte[]{}));
                        result = DataUtil.joinNameFields(selected, StringFogRuntime.b(new byte[]{}));
                        functionList = DutyAndFunPermissin.getmobileFunctionList(dutyIds, dutyPermissions);

                        dutyView.setText(result);
                        initWork();
                        return;
                    }
                }
            }else if (requestCode == 20){
                if (serializationService != null) {
                    String jsonObj = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(jsonObj)) {

                        ArrayList<StringIdTag> duty = serializationService.parseObject(jsonObj, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());

                        final ArrayList<StringIdTag> selected = duty != null ? duty : new ArrayList<>();
                        // The joined factory IDs become the preselection for the next factory pick
                        // and, with the switch on, part of the save body.
                        factoryIds = DataUtil.joinIdStrings(selected, StringFogRuntime.b(new byte[]{}));
                        result = DataUtil.joinNameFields(selected, StringFogRuntime.b(new byte[]{}));

                        this.sewFactoryName = result;

                        factoryNameView.setText(result);
                        return;
                    }

                }
            }else if(requestCode == 22) {
                // The craft result is a single string that is stored both as the next preselection
                // and as the shown text, which is what the save body reads.
                result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                craftIds = result;
                craftView.setText(result);
            }


        }
    }

    /**
     * Reuses the activity for a new intent by re-running initData. Views are looked up again,
     * every load restarts, and the employee field is read as it currently stands.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }

    /**
     * Calls RanRequestMaster.clearAll() before the superclass teardown.
     */
    @Override
    public void onDestroy() {
        RanRequestMaster.clearAll();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.app_name);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFunctionClick(int position, String code, String funId, FuncSubListItem subFun) {
    }

    /**
     * Makes each view visible and applies the weight at the same index when the view has layout
     * params. weights must be at least as long as views, and layout params that are not
     * LinearLayout.LayoutParams make the cast throw ClassCastException.
     */
    public void setWeight(View[] views, int[] weights) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

}
