/*
 * An Android screen that edits one employee, delivered through ARouter as a serialized
 * EmployeesBean, and posts the edited fields back. initData binds the views and copies the
 * employee's values into the views and into page fields. It also starts three cached requests
 * (departments, duty permissions, department crafts) whose lists the pickers rely on later. Each
 * picker click in onClick opens a route with a request code, and onActivityResult matches that
 * code to parse the returned extras and update fields, views or the employee object. Choosing
 * duties (17) chains straight into a second route (21) that returns the function-permission data.
 * The save button validates, asks for confirmation and submits, finishing with RESULT_OK on
 * success.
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.DutyAndFunPermissin;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.entity.func.FuncItem;
import com.weltalia.cloth.entity.func.FuncSubListItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.homepage.OnFunctionClickCallback;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The route path is what callers navigate to; the generated injector class sets employee from the
 * launch intent under this route.
 */
@Route(path = "/home/sub/employeemanagement/verify/edit")
public class EmployeeEditPage extends ArouterActivity implements OnFunctionClickCallback {

    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.decode(new byte[]{});

    public TextView managerView;
    public CellTitleBar titleBar;
    public TextView roleView;
    public TextView factoryGroupView;
    public EditText nameEdit;
    public TextView dutyView;
    public TextView departView;
    public EditText mobileEdit;
    public Button closeButton;
    public Button verifyButton;
    /**
     * Filled only by loadDepartment's success callback, replacing its old contents; handed to both
     * department pickers and used by initDepartment to find duties.
     */
    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();
    public TextView workTypeView;
    public TextView subDepartView;
    public LinearLayout factoryLayout;
    public TextView factoryNameView;
    public LinearLayout clientLayout;
    public TextView clientView;
    public TextView craftView;
    /**
     * Rebuilt by initDepartment each time the department list or the employee's departments
     * change.
     */
    public ArrayList<StringIdTag> dutyList = new ArrayList<>();
    /**
     * Filled by loadDutyPermissions; converted to a StringIdTag list for the duty picker and used
     * to derive dutyIds from the employee's duty text.
     */
    public ArrayList<DutyAndFunPermissin> dutyPermissions = new ArrayList<>();
    /**
     * Filled by loadDeptAndCraftNames and filtered by the employee's department code when the
     * craft picker opens; it stays empty until that request succeeds.
     */
    public ArrayList<DeptAndClassfiedCraftName> craftNames=new ArrayList<>();


    /**
     * The sew factory and group fields start from the employee in loadEmployeeFields, are replaced
     * by result 16 and are cleared by resetSewFactorySelection; sewFactoryId and groupNoStrAlt are
     * submitted on save.
     */
    public String sewFactoryName = "";
    public String sewFactoryId = "";
    public String groupNoStr = "";
    public String groupNoStrAlt = "";
    /**
     * Config tags loaded after ConfigMaster is ready; passed to the factory picker, so opening it
     * before the config loads passes an empty list.
     */
    public ArrayList<StringIdTag> configTags=new ArrayList<>();

    /**
     * Must be set by the injector before initData runs, because initData and most click handlers
     * read it directly.
     */
    @Autowired
    public EmployeesBean employee;

    public ArrayList<FuncItem> funcItems;

    /**
     * The work type and role codes: copied from the employee, replaced by results 13 and 11,
     * passed to the pickers as the current choice and submitted on save.
     */
    public int type = 0;
    public int role = 0;
    /**
     * Joined factory ids and names from result 20; the ids are submitted only while
     * ConfigMaster.isSwitchOff() is true.
     */
    public String factoryIds;
    public String factoryNames;
    /**
     * Hex text of the function permissions: built from employee.funcs in initData and replaced
     * as-is by result 21.
     */
    public String funcsHex = "";
    /**
     * Joined client guids from result 6; cleared by result 12 when the new main departments do not
     * qualify, and checked by employee.checkClient on save.
     */
    public String clientGuids;
    /**
     * Duty ids, set by loadDutyPermissions from the duty text, by result 17 and again by result
     * 21.
     */
    public String dutyIds = "";
    /**
     * Used only as the craft picker's preselection; the save request reads craftView's text, which
     * result 22 sets to this same value.
     */
    public String craftIds = "";

    /**
     * Both group strings take the same value from getGroupStringNoZu, so the group picker and the
     * submit start from the employee's saved group.
     */
    public final void loadEmployeeFields() {
        groupNoStrAlt = employee.getGroupStringNoZu();
        groupNoStr = employee.getGroupStringNoZu();
        sewFactoryName = employee.sewSpecFactoryName;
        sewFactoryId = employee.sewSpecFactoryId;
    }

    /**
     * Called from result 12 after the main departments change, so any earlier sew factory and
     * group choice is dropped and must be picked again.
     */
    private void resetSewFactorySelection() {
        sewFactoryId = "";
        sewFactoryName = "";
        groupNoStrAlt = "";
        groupNoStr = "";
        factoryGroupView.setText("");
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
    public boolean isSendReturnFlag() {
        return true;
    }

    /**
     * The base activity places its return control on titleBar, which is only bound once initData
     * has run.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.pg_emp_edit;
    }

    /**
     * Left empty because view lookup and click registration are all done in initData.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Views are bound first because every later step in this method writes to them.
        managerView = findViewById(com.nzkapp.cloth.R.id.tvManager);
        titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        roleView = findViewById(com.nzkapp.cloth.R.id.tvRole);
        factoryGroupView = findViewById(com.nzkapp.cloth.R.id.tvSewFactoryGroup);
        nameEdit = findViewById(com.nzkapp.cloth.R.id.etName);
        dutyView = findViewById(com.nzkapp.cloth.R.id.etDuty);
        departView = findViewById(com.nzkapp.cloth.R.id.tvDepart);
        mobileEdit = findViewById(com.nzkapp.cloth.R.id.etMobile);
        closeButton = findViewById(com.nzkapp.cloth.R.id.btnClose);
        verifyButton = findViewById(com.nzkapp.cloth.R.id.btnVerify);
        workTypeView = findViewById(com.nzkapp.cloth.R.id.tvworkType);
        subDepartView = findViewById(com.nzkapp.cloth.R.id.tvSubDepart);
        factoryNameView = findViewById(com.nzkapp.cloth.R.id.tvFactory);
        factoryLayout = findViewById(com.nzkapp.cloth.R.id.llFactory);
        clientLayout = findViewById(com.nzkapp.cloth.R.id.llClient);
        clientView = findViewById(com.nzkapp.cloth.R.id.tvClient);
        craftView = findViewById(com.nzkapp.cloth.R.id.tvCraft);
        // Each id listed here sends its clicks to onClick below; a new clickable view must be
        // added here as well as there.
        setOnclick(new int[]{com.nzkapp.cloth.R.id.btnClose, com.nzkapp.cloth.R.id.tvManager, com.nzkapp.cloth.R.id.btnVerify, com.nzkapp.cloth.R.id.tvRole, com.nzkapp.cloth.R.id.etDuty, com.nzkapp.cloth.R.id.tvDepart, com.nzkapp.cloth.R.id.tvSubDepart, com.nzkapp.cloth.R.id.tvworkType, com.nzkapp.cloth.R.id.tvSewFactoryGroup, com.nzkapp.cloth.R.id.tvFactory,com.nzkapp.cloth.R.id.tvClient,com.nzkapp.cloth.R.id.tvCraft});

        // Seeds the sew factory fields before the group text is shown from the same employee.
        loadEmployeeFields();
        factoryGroupView.setText(employee.specSewFactoryGroupShowInfo());
        funcItems = new ArrayList<>();
        verifyButton.setText(com.nzkapp.cloth.R.string.save);
        dutyView.setText(employee.duty);
        mobileEdit.setText(employee.login);
        nameEdit.setText(employee.name);
        // A null or empty manager name shows as an empty string.
        managerView.setText(TextUtils.isEmpty(employee.manageName) ? "" : employee.manageName);
        roleView.setText(employee.roleName);
        workTypeView.setText(employee.typeName);
        craftView.setText(employee.submitCrafts);

        // Role and type are copied into fields so the pickers show the current choice and the
        // submit sends them unchanged unless the user picks again.
        role = employee.role;
        type = employee.type;
        factoryIds = employee.factoryIds;
        factoryNames = employee.factoryNames;
        factoryNameView.setText(factoryNames);
        departView.setText(employee.deptName);
        clientView.setText(employee.clientNames);
        clientGuids = employee.clientGuids;
        // The funcs are first turned into Gson JSON, then into hex; result 21 supplies a
        // replacement already in this hex form.
        funcsHex = clsCryptographic.StringToHex(GsonParser.getGson().toJson(employee.funcs));
        craftIds= employee.submitCrafts;
        // These two loads and the department load run asynchronously; clicks made before they
        // return see empty lists.
        loadDutyPermissions();
        loadDeptAndCraftNames();

        // initDepartment runs only on a successful load, so on failure the sub-department text and
        // dutyList are left as they were.
        loadDepartment(new Runnable() {
            @Override
            public void run() {
                initDepartment();
            }
        });
        // The factory row is visible only when isSwitchOff() returns true; the same check makes a
        // factory mandatory on save and decides whether factoryIds is submitted.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isOpen = ConfigMaster.getInstance().isSwitchOff();
                //启用
                factoryLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                if (isOpen) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps the tags from doubling when initData runs again
                            // through onNewIntent.
                            configTags.clear();
                            ArrayList<StringIdTag> tags=ConfigMaster.getInstance().getTagList();
                            configTags.addAll(tags);
                        }
                    });

                }
            }
        });

    }

    /**
     * Shared refresh step after the department load and after results 12 and 15; it rereads both
     * department texts from employee, so those results must update employee before calling it.
     */
    public void initDepartment() {
        departView.setText(employee.deptName);
        subDepartView.setText(employee.allSubDeptNames());
        //职务department只显示一个 需要过滤部门
        dutyList.clear();
        // Depends on departments being filled; with an empty list, whatever findDutyByEmpDeptName
        // returns for no departments becomes the duty list.
        dutyList.addAll(employee.findDutyByEmpDeptName(departments));
    }

    /**
     * Runs the whole setup again: it rebinds the views, refills the form from employee and
     * restarts the three requests.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Pairs views[i] with weight[i], so weight must be at least as long as views; for example,
     * views {a, b} with weights {1, 2} give a a weight of 1 and b a weight of 2.
     */
    public void setWeight(View[] views, int[] weight) {
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int wight = weight[i];
            // Each view is made visible even when it has no layout params and its weight cannot be
            // set.
            view.setVisibility(View.VISIBLE);
            // The cast throws ClassCastException if a view's params are not LinearLayout params,
            // so every view must sit directly in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                params.weight = wight;
                view.setLayoutParams(params);
            }
        }

    }

    /**
     * 加载部门列表
     */
    public void loadDepartment(Runnable afterAll) {
        // The TypeToken keeps the nested generic type, so the response parses into a BsResult
        // holding a list of departments.
        SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>> callback=new SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>>(new TypeToken<BsResult<ArrayList<DepartmentModelNew>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                // A null exception shows nothing.
                if (e != null) {
                    EmployeeEditPage.this.showMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DepartmentModelNew>> employeesBeanBsResult) {
                // On success the list is replaced whole and afterAll runs; on failure afterAll
                // never runs, so any picker that waits on this load stays closed.
                if (employeesBeanBsResult.success()) {
                    ArrayList<DepartmentModelNew> tempList = employeesBeanBsResult.val;
                    departments.clear();
                    departments.addAll(tempList);
                    if (afterAll != null) {
                        afterAll.run();
                    }
                } else {
                    EmployeeEditPage.this.showMessage(employeesBeanBsResult.msg);
                }
            }
        };
        // The request is tied to this activity as its lifecycle owner.
        RequestInfo builder = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.decode(new byte[]{}), builder,
               callback , this, true);
    }

    /**
     * Loads the duty permissions and derives dutyIds from the employee's current duty text.
     */
    private void loadDutyPermissions() {
        SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>> callback= new SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>>(new TypeToken<BsResult<ArrayList<DutyAndFunPermissin>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null) {
                    EmployeeEditPage.this.showMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DutyAndFunPermissin>> result) {
                if (result.success()) {
                    ArrayList<DutyAndFunPermissin> tempList = result.val;
                    // An empty or missing list keeps the previous permissions and dutyIds instead
                    // of clearing them.
                    if (!DataUtil.isListEmpty(tempList)) {
                        dutyPermissions.clear();
                        dutyPermissions.addAll(tempList);
                        dutyIds = DutyAndFunPermissin.getSelectedDutyId(employee.duty, dutyPermissions);
                    }
                } else {
                    EmployeeEditPage.this.showMessage(result.msg);
                }
            }
        };
        RequestInfo builder = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.decode(new byte[]{}), builder,
                callback, this, false);
    }

    /**
     * 加载部门工艺
     */
    private void loadDeptAndCraftNames() {
        // Same request pattern as the other two loads, but for department crafts.
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> callback=new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null) {
                    EmployeeEditPage.this.showMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> result) {
                // A failed result shows no message here; the craft picker later finds no matching
                // crafts and shows its own message instead.
                if (result.success()) {
                    ArrayList<DeptAndClassfiedCraftName> tempList = result.val;
                    if (!DataUtil.isListEmpty(tempList)) {
                        craftNames.clear();
                        craftNames.addAll(tempList);
                    }
                }
            }
        };
        RequestInfo builder = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(StringFogRuntime.decode(new byte[]{}), builder,
                callback, this,  false);
    }

    /**
     * Routes each picker's result by the request code used in onClick. When resultCode is
     * RESULT_OK, data must be non-null because its extras are read directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up once per result; cases that parse JSON lists skip their work when no service
        // is available, while cases 13, 11, 16 and 22 read plain extras and do not need it.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        switch (requestCode) {
            case 13:
                if (resultCode == RESULT_OK) {
                    String modelName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // A missing extra gives 0 as the work type.
                    type = data.getIntExtra(StringFogRuntime.decode(new byte[]{}), 0);
                    workTypeView.setText(modelName);
                }
                break;
            case 15:
                // Sub-department result: an empty string changes nothing, while a list that fails
                // to parse becomes empty and clears the employee's sub-departments.
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<StringIdTag> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (sets == null) {
                            sets = new ArrayList<>();
                        }
                        employee.setSubDepts(sets);
                        initDepartment();
                    }
                }

                break;
            case 12:
                // Main-department result, which also resets the client, craft and sew factory
                // choices that hang off the department.
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<StringIdTag> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        // A list that fails to parse clears the clients here and is then treated
                        // as an empty selection.
                        if (sets == null) {
                            sets = new ArrayList<>();
                            clientGuids = "";
                            clientView.setText("");
                        }
                        // By operator precedence this reads (non-empty and the first id differs
                        // from one fixed code) or empty. So clients are kept only when the first
                        // chosen department has that code: for example, [] clears them and [code,
                        // other] keeps them.
                        if (sets.size()>0&&!sets.get(0).idString.equals(StringFogRuntime.decode(new byte[]{}))||(sets.size()==0)) {
                            clientGuids = "";
                            employee.clientGuids="";
                            clientView.setText("");
                        }
                        // Crafts are cleared on every department change because the craft picker
                        // filters by department.
                        employee.submitCrafts = "";
                        craftView.setText("");
                        // Sets the main departments on employee before initDepartment rereads
                        // them, then drops the sew factory choice.
                        employee.setMainDepts(sets);
                        initDepartment();
                        resetSewFactorySelection();
                    }
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    String roleName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // A missing extra gives 0 as the role.
                    role = data.getIntExtra(StringFogRuntime.decode(new byte[]{}), 0);
                    roleView.setText(roleName);
                }
                break;
            // Manager result: builds the name and id strings in the same order, so the nth name
            // matches the nth id.
            case 18:
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<StringIdTag> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (sets == null) {
                            sets = new ArrayList<>();
                        }
                        StringBuilder nm = new StringBuilder();
                        StringBuilder ty = new StringBuilder();
                        for (int i = 0; i < sets.size(); i++) {
                            nm.append(sets.get(i).name);
                            ty.append(sets.get(i).idString);
                            // The separator is added only between items: two picks, A with id 1
                            // and B with id 2, give "A", separator, "B" and "1", separator, "2";
                            // an empty list gives empty strings and clears the manager.
                            if (i != sets.size() - 1) {
                                nm.append(StringFogRuntime.decode(new byte[]{}));
                                ty.append(StringFogRuntime.decode(new byte[]{}));
                            }
                        }
                        // Written to employee because the submit and the manager picker read the
                        // manager from employee, not from page fields.
                        employee.manageid = ty.toString();
                        employee.manageName = nm.toString();
                        managerView.setText(employee.manageName);
                    }
                }
                break;
            case 16:
                if (resultCode == RESULT_OK) {
                    // Any extra that is absent comes back as null and is stored as such.
                    String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String groupStr = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String groupStrAlt = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String factoryGroupShow = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                    sewFactoryName = factoryName;
                    sewFactoryId = factoryId;
                    groupNoStr = groupStr;
                    groupNoStrAlt = groupStrAlt;

                    factoryGroupView.setText(factoryGroupShow);
                }
                break;
            // Client result: joins names and guids the same way as the managers, but only updates
            // clientGuids and clientView.
            case 6:
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<ClientEntity> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<ClientEntity>>() {
                        }.getType());
                        if (sets == null) {
                            sets = new ArrayList<>();
                        }
                        StringBuilder nm = new StringBuilder();
                        StringBuilder ty = new StringBuilder();
                        for (int i = 0; i < sets.size(); i++) {
                            nm.append(sets.get(i).ClientName);
                            ty.append(sets.get(i).ClientGuid);
                            if (i != sets.size() - 1) {
                                nm.append(StringFogRuntime.decode(new byte[]{}));
                                ty.append(StringFogRuntime.decode(new byte[]{}));
                            }
                        }
                        clientGuids = ty.toString();
                        clientView.setText(nm.toString());
                    }
                }
                break;
            case 22:
                if (resultCode == RESULT_OK) {
                    // The returned string is stored and shown unchanged, and the view text is what
                    // the save request sends.
                    craftIds = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    craftView.setText(craftIds);
                }
                break;

            // Duty result: stores the joined ids and names, then at once opens a further route
            // with request code 21, passing the employee, the trimmed duty text and the ids.
            case 17:
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<StringIdTag> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (sets == null) {
                            sets = new ArrayList<>();
                        }
                        dutyIds = DataUtil.joinIdStrings(sets, StringFogRuntime.decode(new byte[]{}));
                        dutyView.setText(DataUtil.joinNameFields(sets, StringFogRuntime.decode(new byte[]{})));
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withObject(StringFogRuntime.decode(new byte[]{}), employee)
                                .withString(StringFogRuntime.decode(new byte[]{}), dutyView.getText().toString().trim())
                                .withString(StringFogRuntime.decode(new byte[]{}), dutyIds)
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(this, 21);
                    }
                }
                break;

            // Result of the route opened from case 17; only a non-empty permission payload
            // replaces funcsHex, dutyIds and the duty text.
            case 21:
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatInfo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String duty_name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String duty_ids = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                    // If the payload is empty, the duty ids and text set in case 17 remain while
                    // funcsHex keeps its earlier value.
                    if (!TextUtils.isEmpty(formatInfo)) {
                        funcsHex = formatInfo;
                        dutyIds = duty_ids;
                        dutyView.setText(duty_name);
                    }
                }
                break;
            case 20:
                if (serializationService != null && resultCode == RESULT_OK) {
                    String formatData = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (!TextUtils.isEmpty(formatData)) {
                        ArrayList<StringIdTag> sets = serializationService.parseObject(formatData, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());
                        if (sets == null) {
                            sets = new ArrayList<>();
                        }
                        // Factory result, joined through the DataUtil helpers with the same
                        // separator for ids and names.
                        factoryIds = DataUtil.joinIdStrings(sets, StringFogRuntime.decode(new byte[]{}));
                        factoryNames = DataUtil.joinNameFields(sets, StringFogRuntime.decode(new byte[]{}));
                        factoryNameView.setText(factoryNames);
                    }
                }
                break;


        }
    }

    /**
     * Dispatches clicks for the ids registered in initData; each picker branch passes the current
     * choice and a request code that onActivityResult handles.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.nzkapp.cloth.R.id.tvFactory) {
            // The factory picker gets the current factoryIds and configTags; result code 20.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), factoryIds)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withObject(StringFogRuntime.decode(new byte[]{}), configTags)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation(this, 20);
        } else if (id == com.nzkapp.cloth.R.id.tvManager) {
            // The manager picker gets employee.manageid as the current choice; result code 18.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), employee.manageid)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation(this, 18);
        } else if (id == com.nzkapp.cloth.R.id.btnClose) {
            // Finishing with RESULT_CANCELED tells the caller nothing was saved.
            setResult(RESULT_CANCELED);
            finish();

        } else if (id == com.nzkapp.cloth.R.id.etDuty) {
            // The duty picker gets dutyIds and the permissions as tags; its result (17) leads to a
            // second screen (21).
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), dutyIds)
                    .withObject(StringFogRuntime.decode(new byte[]{}), DutyAndFunPermissin.toStringIdTagList(dutyPermissions))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 5)
                    .navigation(this, 17);

        } else if (id == com.nzkapp.cloth.R.id.tvSewFactoryGroup) {
            // Blocked with a message when the employee's current department does not allow a
            // group.
            if (!employee.isCurrentDeptAllowHasGroup()) {
                showMessage(StringFogRuntime.decode(new byte[]{}));
                return;
            }
            // Passes the current sew factory id and group string; result code 16.
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), sewFactoryId)
                    .withString(StringFogRuntime.decode(new byte[]{}), groupNoStrAlt)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 0)
                    .navigation(this, 16);

        } else if (id == com.nzkapp.cloth.R.id.tvRole) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withInt(StringFogRuntime.decode(new byte[]{}), role)
                    .navigation(this, 11);

        } else if (id == com.nzkapp.cloth.R.id.tvDepart) {
            // If the departments are not loaded yet, the picker opens only after a successful
            // reload; on failure it stays closed.
            if (DataUtil.isListEmpty(departments)) {
                // Both branches pass the same arguments, so they must be changed together.
                loadDepartment(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), employee.mainDeptCodes())
                                .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                                .navigation(EmployeeEditPage.this, 12);
                    }
                });

            } else {
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), employee.mainDeptCodes())
                        .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(this, 12);
            }
        } else if (id == com.nzkapp.cloth.R.id.tvSubDepart) {
            // Same pattern as the main-department picker, but with the sub-department codes, the
            // boolean set to true and result code 15.
            if (DataUtil.isListEmpty(departments)) {
                loadDepartment(new Runnable() {
                    @Override
                    public void run() {
                        ARouter.getInstance()
                                .build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), employee.allSubDeptCodes())
                                .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                                .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                                .navigation(EmployeeEditPage.this, 15);

                    }
                });

            } else {
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), employee.allSubDeptCodes())
                        .withObject(StringFogRuntime.decode(new byte[]{}), departments)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(this, 15);
            }
        } else if (id == com.nzkapp.cloth.R.id.tvworkType) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withInt(StringFogRuntime.decode(new byte[]{}), type)
                    .navigation(this, 13);

        } else if (id == com.nzkapp.cloth.R.id.btnVerify) {
            // The first check returns the hint of the first empty view among work type, role,
            // department and name; the client check is computed too but shows only if that first
            // check passes.
            String employeeInfo = DataUtil.findFirstEmptyHintView(new TextView[]{workTypeView, roleView, departView, nameEdit});
            String clientInfo = employee.checkClient(clientGuids);
            if (!TextUtils.isEmpty(employeeInfo)) {
                showMessage(employeeInfo);
            } else if (!TextUtils.isEmpty(clientInfo)) {
                showMessage(clientInfo);
            } else {
                // While isSwitchOff() is true a factory is required; the same condition later
                // decides whether factoryIds goes into the request.
                if (ConfigMaster.getInstance().isSwitchOff() && TextUtils.isEmpty(factoryIds)) {
                    showMessage(StringFogRuntime.decode(new byte[]{}));
                } else {
                    // The first dialog action only dismisses; the second dismisses and then sends
                    // the save request.
                    new QMUIDialog.MessageDialogBuilder(this)
                            .setTitle(com.nzkapp.cloth.R.string.sumbit_confirm).setMessage(StringFogRuntime.decode(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                            .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            }).addAction(0, StringFogRuntime.decode(new byte[]{}),2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(final QMUIDialog dialog, int index) {
                            dialog.dismiss();

                            // The body mixes page fields (role, type, factories, clients, funcs,
                            // sew factory) with values held on employee (id, departments,
                            // managers). The trimmed mobile text is put under two body keys.
                            RequestInfo.createWithHeaders().
                                    setMethod(StringFogRuntime.decode(new byte[]{}))
                                        .setLifecycleOwner(EmployeeEditPage.this)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),employee.id)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), nameEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),role)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),  type)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), dutyView.getText().toString().trim())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),   mobileEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),   mobileEdit.getText().toString().trim())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),employee.mainDeptCodes())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),groupNoStrAlt)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),employee.allSubDeptSubmitInfos())
                                        .putBody(StringFogRuntime.decode(new byte[]{}),  TextUtils.isEmpty(employee.manageid)?"":employee.manageid)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),TextUtils.isEmpty(employee.manageName)?"":employee.manageName )
                                        .putBody(StringFogRuntime.decode(new byte[]{}),  ConfigMaster.getInstance().isSwitchOff() ? factoryIds : "")
                                        .putBody(StringFogRuntime.decode(new byte[]{}),clientGuids)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), funcsHex)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),sewFactoryId)
                                        .putBody(StringFogRuntime.decode(new byte[]{}),craftView.getText().toString().trim())
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown on both outcomes; only
                                                // a successful result sets RESULT_OK and closes the
                                                // page, and a failure leaves the form open for
                                                // correction.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    setResult(RESULT_OK);
                                                    finish();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                // A null throwable shows nothing.
                                                if (t != null) {
                                                    EmployeeEditPage.this.showMessage(t.getMessage());
                                                }
                                            }
                                        }).requestWithDialog();



                        }
                    }).create(com.nzkapp.cloth.R.style.QMUI_Dialog).show();
                }
            }


        } else if (id == com.nzkapp.cloth.R.id.tvClient) {
            // Blocked with a message when the employee's department does not take clients.
            if (!employee.deptBelongToCliet()){
                showMessage(StringFogRuntime.decode(new byte[]{}));
                return;
            }
            // A null clientGuids is sent as an empty string. getHint() must be set on clientView,
            // or the toString call throws.
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientGuids == null ? "" : clientGuids)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(this, 6);
        } else if (id == com.nzkapp.cloth.R.id.tvCraft) {
            // Filters the loaded crafts by the employee's department code; before the craft load
            // succeeds this is always empty.
            List<ClassfiedStringIdTagListItem> selectList= DeptAndClassfiedCraftName.filterByDeptCode(employee.deptCode,craftNames);
            if (DataUtil.isListEmpty(selectList)){
                showMessage(StringFogRuntime.decode(new byte[]{}));
                return;
            }
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), craftIds)
                    .withObject(StringFogRuntime.decode(new byte[]{}), selectList)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                    .navigation(this, 22);
            return;
        }
    }


    @Override
    public void onFunctionClick(int index, String eventType, String completeEvent, FuncSubListItem item) {

    }

    /**
     * The request helper is cleared before the base class teardown runs.
     */
    @Override
    public void onDestroy() {
        RanRequestMaster.clearAll();
        super.onDestroy();

    }
}
