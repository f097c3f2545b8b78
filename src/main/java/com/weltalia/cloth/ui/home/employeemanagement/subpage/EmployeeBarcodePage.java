/*
 * Runs an employee edit screen. It shows the account's logo and lets the user pick a department,
 * duty, manager, sewing group, factory, clients and crafts on other routed pages, then submits the
 * edited employee in one request. initData binds the views, copies the injected or default
 * employee into fields and text views, and starts three cached loads. Those loads fill the
 * departments, dutyPermissions and craftNames lists that the click handlers read. onClick opens
 * each picker with a request code, and onActivityResult parses what comes back and updates the
 * matching fields. The duty pick (code 17) chains straight into a second page (code 21). Saving
 * validates the form, asks for confirmation, then posts the current field values.
 */
package com.weltalia.cloth.ui.home.employeemanagement.subpage;

import BaseLib.Security.clsCryptographic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ClientEntity;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.DutyAndFunPermissin;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.GlideUtils;
import com.weltalia.cloth.view.CellTitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/employeemanagement/barcode")
public class EmployeeBarcodePage extends ArouterActivity {

    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});

    public TextView titleText;
    public ImageView logoImage;
    public ImageView iosLogoImage;
    public TextView managerText;
    public TextView factoryText;
    public LinearLayout factoryLayout;
    public Button cancelButton;
    public LinearLayout clientLayout;
    public TextView clientText;
    public TextView craftText;

    /**
     * Employee being edited. It is injected as JSON by the autowired helper, or replaced in
     * initData by a new EmployeesBean when null. The manager and department results change it in
     * place, and its deptCode and deptName are read again at save time.
     */
    @Autowired
    public EmployeesBean employee;
    /**
     * Display names of the chosen factories. Keeping the empty-string default lets initData tell
     * whether a name was passed in. The factory result overwrites it with the picked names joined
     * together.
     */
    @Autowired
    public String selectedFactoryName = "";

    /**
     * Joined ids of the chosen factories. They are passed to the factory picker as the current
     * selection and posted on save only while ConfigMaster.isSwitchOff() is true. In that case an
     * empty value stops the save with a message.
     */
    @Autowired
    public String selectedFactoryId = "";
    @Autowired
    public String launchFlag;
    public CellTitleBar titleBar;
    public TextView sewFactoryGroupText;
    public EditText nameEdit;
    public TextView dutyText;
    public TextView departText;
    public EditText mobileEdit;

    /**
     * Department list from loadDepartment, cleared and refilled on each successful response. The
     * tvDepart click hands it to the picker, and initDepartment passes it to
     * employee.findDutyByEmpDeptName.
     */
    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();
    public ArrayList<StringIdTag> duties = new ArrayList<>();
    /**
     * Filled by loadDutyPermissions only when the response list is non-empty, so an empty reply
     * keeps the previous contents. The duty click converts it with
     * DutyAndFunPermissin.toStringIdTagList before opening the picker.
     */
    public ArrayList<DutyAndFunPermissin> dutyPermissions = new ArrayList<>();
    /**
     * Craft names for all departments. The tvCraft click narrows this list to employee.deptCode,
     * and an empty result blocks the craft picker.
     */
    public ArrayList<DeptAndClassfiedCraftName> craftNames = new ArrayList<>();
    public Button closeButton;
    public Button verifyButton;
    /**
     * Joined GUIDs of the chosen clients, built in the client result. It starts null, in which
     * case the client picker is given an empty string instead. It is reset to empty when a
     * department change clears the clients, and it is posted as-is on save.
     */
    public String clientGuids;
    /**
     * Factory options copied from ConfigMaster's tag list once config has loaded, then handed to
     * the factory picker as its choices.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();
    /**
     * Sew-group selection, made of four strings. They are seeded from the employee in initData and
     * replaced together by the request-16 result. clearSewGroup resets all four to empty after a
     * department change, and sewGroupKey and sewGroupGuid are posted on save.
     */
    public String sewGroupNo = "";
    public String sewGroupGuid = "";
    public String sewGroupTag = "";
    public String sewGroupKey = "";
    /**
     * Raw string returned by the craft picker. It is sent back to that picker as the current
     * selection and also shown as the craft text.
     */
    public String craftGuid = "";
    /**
     * Joined ids from the duty picker (request 17). They are forwarded to the follow-up page 21
     * and to the next duty pick. A request-21 result overwrites them with that page's own extra.
     */
    public String craftIds = "";
    /**
     * Hex form of the employee's funcs serialized to JSON by Gson, posted on save. A request-21
     * result replaces it with the string that page returns, which is stored without further
     * conversion.
     */
    public String funcsHex = "";

    @Override
    public void bindViews(Bundle state) {

    }

    @Override
    public String getPageName() {
        return getString(R.string.app_name);
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    @Override
    public void initData(Bundle state) {

        UserInfo userInfo = UserInfo.userInfo();
        Constans.getSavedAccount();
        titleText = findViewById(com.nzkapp.cloth.R.id.tvTitle);
        logoImage = (ImageView) findViewById(com.nzkapp.cloth.R.id.iv);
        iosLogoImage = (ImageView) findViewById(com.nzkapp.cloth.R.id.ivIos);

        managerText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvManager);
        factoryText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvFactory);
        factoryLayout = (LinearLayout) findViewById(com.nzkapp.cloth.R.id.llFactory);
        cancelButton = (Button) findViewById(com.nzkapp.cloth.R.id.btnCancel);
        clientLayout = (LinearLayout) findViewById(com.nzkapp.cloth.R.id.llClient);
        clientText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvClient);
        craftText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvCraft);

        // The saved account is passed as both format arguments. The same pattern builds the URL
        // for the visible logo and for the iOS logo, which is hidden a few lines below.
        String account = Constans.getSavedAccount();
        GlideUtils.loadImageWithOptions(getContext(), String.format(StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.b(new byte[]{}), account, account), logoImage);
        GlideUtils.loadImageWithOptions(getContext(), String.format(StringFogRuntime.b(new byte[]{}) + Constans.getUserSuffix() + StringFogRuntime.b(new byte[]{}), account, account), iosLogoImage);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // Both logos become squares 0.27 × 4/3 = 0.36 of the screen width. On a 1080 px wide
        // screen that is (int)(1080 × 0.27 × 4 / 3) = (int)388.8 = 388 px per side.
        logoImage.getLayoutParams().width = (int) (DeviceUtil.getScreenWidth() * 0.27 * 4 / 3);
        iosLogoImage.getLayoutParams().width = (int) (DeviceUtil.getScreenWidth() * 0.27 * 4 / 3);
        logoImage.getLayoutParams().height = (int) (DeviceUtil.getScreenWidth() * 0.27 * 4 / 3);
        iosLogoImage.getLayoutParams().height = (int) (DeviceUtil.getScreenWidth() * 0.27 * 4 / 3);

        iosLogoImage.setVisibility(View.GONE);

        // Without an injected employee, a new one takes the logged-in user's department code (dc)
        // and name (dn) from UserInfo. That way the department text, the craft filter and the
        // saved department all have values.
        if (employee == null) {
            employee = new EmployeesBean();
            employee.deptCode = String.valueOf(userInfo.dc);
            employee.deptName = userInfo.dn;
        }


        //部门信息
        titleBar = findViewById(com.nzkapp.cloth.R.id.ctb);
        sewFactoryGroupText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvSewFactoryGroup);
        nameEdit = (EditText) findViewById(com.nzkapp.cloth.R.id.etName);
        dutyText = (TextView) findViewById(com.nzkapp.cloth.R.id.etDuty);
        departText = (TextView) findViewById(com.nzkapp.cloth.R.id.tvDepart);
        mobileEdit = (EditText) findViewById(com.nzkapp.cloth.R.id.etMobile);
        closeButton = (Button) findViewById(com.nzkapp.cloth.R.id.btnClose);
        verifyButton = (Button) findViewById(com.nzkapp.cloth.R.id.btnVerify);
        // Routes clicks on these ids to this activity's onClick, which dispatches by view id.
        setOnclick(new int[]{com.nzkapp.cloth.R.id.btnClose, com.nzkapp.cloth.R.id.btnVerify, com.nzkapp.cloth.R.id.tvRole, com.nzkapp.cloth.R.id.tvManager, com.nzkapp.cloth.R.id.tvDepart, com.nzkapp.cloth.R.id.etDuty, com.nzkapp.cloth.R.id.tvSewFactoryGroup, com.nzkapp.cloth.R.id.tvFactory, com.nzkapp.cloth.R.id.tvClient, com.nzkapp.cloth.R.id.tvCraft});
        sewFactoryGroupText.setText(employee.specSewFactoryGroupShowInfo());
        sewGroupNo = employee.sewSpecFactoryName;
        sewGroupGuid = employee.sewSpecFactoryId;
        // Chained assignment: sewGroupTag and sewGroupKey both get the string returned by
        // getGroupStringNoZu.
        sewGroupTag = sewGroupKey = employee.getGroupStringNoZu();

        verifyButton.setText(com.nzkapp.cloth.R.string.save);

        dutyText.setText(employee.duty);
        mobileEdit.setText(employee.login);
        nameEdit.setText(employee.name);
        craftText.setText(employee.submitCrafts);
        managerText.setText(TextUtils.isEmpty(employee.manageName) ? "" : employee.manageName);
        // Gson turns the employee's funcs into JSON, which is then hex-encoded. This gives the
        // value posted on save unless a request-21 result replaces it.
        funcsHex = clsCryptographic.StringToHex(GsonParser.getGson().toJson(employee.funcs));


        // initDepartment runs only after the first department response succeeds. It then requests
        // the department list a second time before looking up duties.
        loadDepartment(new Runnable() {
            @Override
            public void run() {
                initDepartment();
            }
        });


        loadDutyPermissions();
        loadCraftNames();

        // Once config is loaded, the factory row is shown only when isSwitchOff() is true. Only
        // then are the factory options fetched after the next load.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean open = ConfigMaster.getInstance().isSwitchOff();
                factoryLayout.setVisibility(open ? View.VISIBLE : View.GONE);
                if (open) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factories.clear();
                            java.util.ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // If no factory name was injected and exactly one option exists, that
                            // option is selected and its click listener removed, so the picker
                            // can't be opened. With zero or several options the text stays blank
                            // until the user picks. An injected name is only displayed.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (tagList.size() == 1) {
                                    factoryText.setText(tagList.get(0).name);
                                    selectedFactoryName = tagList.get(0).name;
                                    selectedFactoryId = tagList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(selectedFactoryName);
                            }
                            // Options are copied for every branch, so the picker gets the full
                            // list even when a selection is already shown.
                            factories.addAll(tagList);

                        }
                    });

                }
            }
        });

    }

    /**
     * Shows employee.deptName and then reloads departments. On success it clears duties and calls
     * employee.findDutyByEmpDeptName with the fresh list. The department result also calls this
     * after employee.setMainDepts.
     */
    public void initDepartment() {
        //初始话部门信息
        departText.setText(employee.deptName);
        // 获取部门职务列表

        loadDepartment(new Runnable() {
            @Override
            public void run() {
                duties.clear();
                employee.findDutyByEmpDeptName(departments);

            }
        });


    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public int setRootView() {
        return com.nzkapp.cloth.R.layout.pg_gendan_barcode;
    }


    /**
     * Cached request for the department list. On success the response replaces departments and the
     * runnable runs. A failed result shows val.msg, and an exception shows its message. In both
     * failure cases the runnable does not run, so callers that open a picker from it do nothing.
     */
    public void loadDepartment(final Runnable runnable) {

        SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>> callback = new SuperObjectCallback<BsResult<ArrayList<DepartmentModelNew>>>(new TypeToken<BsResult<ArrayList<DepartmentModelNew>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null)
                    showMessage(e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DepartmentModelNew>> val) {
                if (val.success()) {
                    ArrayList<DepartmentModelNew> listObj = val.val;

                    departments.clear();
                    departments.addAll(listObj);

                    if (runnable != null) {
                        runnable.run();
                    }
                } else {
                    showMessage(val.msg);
                }
            }
        };
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(this)
                , callback, this, true);

    }


    /**
     * Cached request for the duty list with its function permissions. A failed result or exception
     * shows a message, and a successful but empty list leaves dutyPermissions unchanged.
     */
    private void loadDutyPermissions() {
        SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>> callback = new SuperObjectCallback<BsResult<ArrayList<DutyAndFunPermissin>>>(new TypeToken<BsResult<ArrayList<DutyAndFunPermissin>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null)
                    showMessage(e.getMessage());
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DutyAndFunPermissin>> val) {
                if (val.success()) {
                    ArrayList<DutyAndFunPermissin> listObj = val.val;
                    if (!DataUtil.isListEmpty(listObj)) {
                        dutyPermissions.clear();
                        dutyPermissions.addAll(listObj);
                    }
                } else {
                    showMessage(val.msg);
                }
            }
        };
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(this)
                , callback, this, false);

    }

    /**
     * Same pattern as loadDutyPermissions for craft names, except that a failed result shows no
     * message and only an exception is reported.
     */
    private void loadCraftNames() {
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> callbackCraft = new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                if (e != null) {
                    showMessage(e.getMessage());
                }
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> val) {
                if (val.success()) {
                    ArrayList<DeptAndClassfiedCraftName> listObj = val.val;
                    if (!DataUtil.isListEmpty(listObj)) {
                        craftNames.clear();
                        craftNames.addAll(listObj);
                    }
                }
            }
        };
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(this)
                , callbackCraft, this, false);


    }

    /**
     * Each picker opens through ARouter navigation(activity, requestCode), and its reply returns
     * to onActivityResult under the same code. The duty picker uses the literal 17, and its result
     * then opens page 21. The craft, client, manager, department and factory pickers use the named
     * constants below.
     */
    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        // The factory picker gets the current joined ids and the full factories list. Its reply is
        // handled under requestCodeFactory (20).
        if (id == com.nzkapp.cloth.R.id.tvFactory) {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), this.selectedFactoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factories)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(EmployeeBarcodePage.this, requestCodeFactory);
        } else if (id == com.nzkapp.cloth.R.id.etDuty) {
            //获取当前员工的岗位信息
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), craftIds)
                    .withObject(StringFogRuntime.b(new byte[]{}), DutyAndFunPermissin.toStringIdTagList(dutyPermissions))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 5)
                    .navigation(EmployeeBarcodePage.this, 17);
        } else if (id == com.nzkapp.cloth.R.id.btnClose) {
            // Closing reports RESULT_CANCELED, so the caller can tell that nothing was saved.
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == com.nzkapp.cloth.R.id.tvSewFactoryGroup) {
            // The sew-group picker (reply code 16) opens only when the employee's current
            // department allows groups. Otherwise a message is shown and the selection is
            // unchanged.
            if (employee.isCurrentDeptAllowHasGroup()) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupGuid)
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupKey)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), 0).navigation(EmployeeBarcodePage.this, 16);
            } else {
                showMessage(StringFogRuntime.b(new byte[]{}));
            }
        } else if (id == com.nzkapp.cloth.R.id.tvDepart) {
            // If departments hasn't loaded yet, it is fetched first and the picker opens from the
            // success callback. If that fetch fails, nothing opens. Both paths send
            // employee.mainDeptCodes() as the current selection.
            if (DataUtil.isListEmpty(departments)) {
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
                                .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(EmployeeBarcodePage.this, requestCodeDept);
                    }
                });
            } else {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), employee.mainDeptCodes())
                        .withObject(StringFogRuntime.b(new byte[]{}), departments)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(this, requestCodeDept);
            }
        } else if (id == com.nzkapp.cloth.R.id.tvManager) {
            // The manager picker receives the current manageid as its selection, and its reply
            // arrives under requestCodeManager (18).
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), employee.manageid)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(this, requestCodeManager);

        } else if (id == com.nzkapp.cloth.R.id.btnVerify) {
            // Validation runs in order: an empty department or name view first, then
            // employee.checkClient on clientGuids, then a missing factory while the switch is on.
            // The first non-empty message is shown and the save is abandoned.
            String nameInfo = DataUtil.findFirstEmptyHintView(new TextView[]{departText, nameEdit});
            String checkClient = employee.checkClient(clientGuids);


            if (!TextUtils.isEmpty(nameInfo)) {
                showMessage(nameInfo);
                return;
            }

            if (!TextUtils.isEmpty(checkClient)) {
                showMessage(checkClient);
                return;
            }

            if (ConfigMaster.getInstance().isSwitchOff()) {
                if (TextUtils.isEmpty(selectedFactoryId)) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
            }


            // Confirmation dialog. The first action only dismisses it. The negative-styled second
            // action dismisses it and sends the save request.
            new QMUIDialog.MessageDialogBuilder(this).setTitle(com.nzkapp.cloth.R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}),
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog qmuiDialog, int index) {
                                    qmuiDialog.dismiss();

                                }
                            })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog qmuiDialog, int index) {
                            qmuiDialog.dismiss();
                            // Values are read at confirm time: trimmed text from the name, mobile,
                            // duty and craft views, plus the held fields. A null or empty manager
                            // id or name is sent as an empty string, and factory ids are sent only
                            // while isSwitchOff() is true.
                            RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .setLifecycleOwner(EmployeeBarcodePage.this)
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.deptCode)
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.deptName)
                                    .putBody(StringFogRuntime.b(new byte[]{}), nameEdit.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), mobileEdit.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), dutyText.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(employee.manageid) ? "" : employee.manageid)
                                    .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(employee.manageName) ? "" : employee.manageName)
                                    .putBody(StringFogRuntime.b(new byte[]{}), sewGroupKey)
                                    .putBody(StringFogRuntime.b(new byte[]{}), sewGroupGuid)
                                    .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? selectedFactoryId : "")
                                    .putBody(StringFogRuntime.b(new byte[]{}), clientGuids)
                                    .putBody(StringFogRuntime.b(new byte[]{}), funcsHex)
                                    .putBody(StringFogRuntime.b(new byte[]{}), craftText.getText().toString().trim())
                                    .setType(new TypeToken<BsResult>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult obj) {
                                            // The server message is shown for every result, but
                                            // only a successful result returns RESULT_OK and
                                            // closes the page.
                                            showMessage(obj.msg);
                                            if (obj.success()) {
                                                setResult(Activity.RESULT_OK);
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

        } else if (id == com.nzkapp.cloth.R.id.tvClient) {

            // The client picker opens only when the employee's department belongs to a client. It
            // gets the current GUIDs (or an empty string) and the client view's hint text, and
            // replies under requestCode_client (6).
            if (employee.deptBelongToCliet()) {
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), this.clientGuids == null ? "" : this.clientGuids)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, requestCode_client);
            } else {
                showMessage(StringFogRuntime.b(new byte[]{}));
            }


        } else if (id == com.nzkapp.cloth.R.id.tvCraft) {
            // Crafts are limited to the employee's deptCode. When none match, including before
            // craftNames has loaded, a message is shown and no picker opens.
            List<ClassfiedStringIdTagListItem> nodes = DeptAndClassfiedCraftName.filterByDeptCode(employee.deptCode, craftNames);
            if (DataUtil.isListEmpty(nodes)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), craftGuid)
                    .withObject(StringFogRuntime.b(new byte[]{}), nodes)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(EmployeeBarcodePage.this, requestCodeCraft);
        }
    }

    /**
     * Request codes matched in onActivityResult. The client result is tested against the literal
     * 6, which equals requestCode_client. The duty, sew-group and follow-up codes 17, 16 and 21
     * are written as literals, and 21 is the same value as requestCode_function.
     */
    private static final int requestCodeDept = 12, requestCodeManager = 18, requestCode_function = 21,
            requestCode_client = 6, requestCodeFactory = 20, requestCodeCraft = 22;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The serialization service is looked up on each result. The JSON-parsing branches do
        // nothing when it is missing, but the craft and sew-group branches don't need it.
        SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
        // Any result other than RESULT_OK, including a cancelled picker, leaves every field and
        // view unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }


        if (requestCode == 6) {
            if (jsonService != null) {
                String jsonArray = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (!TextUtils.isEmpty(jsonArray)) {
                    ArrayList<ClientEntity> clientList = jsonService.parseObject(jsonArray, new TypeWrapper<ArrayList<ClientEntity>>() {
                    }.getType());
                    // A null parse becomes an empty list, which sets clientGuids and the client
                    // text to empty strings.
                    if (clientList == null) {
                        clientList = new ArrayList<>();
                    }

                    StringBuilder names = new StringBuilder();
                    StringBuilder guids = new StringBuilder();

                    // Names and GUIDs are joined with a separator between items but not after the
                    // last one. For clients A and B this gives A, separator, B, and for a single
                    // client just its name.
                    for (int i = 0; i < clientList.size(); i++) {
                        names.append(clientList.get(i).ClientName);
                        guids.append(clientList.get(i).ClientGuid);
                        if (i != clientList.size() - 1) {
                            names.append(StringFogRuntime.b(new byte[]{}));
                            guids.append(StringFogRuntime.b(new byte[]{}));
                        }
                    }


                    this.clientGuids = guids.toString();
                    this.clientText.setText(names.toString());
                }
            }
        } else if (requestCode == requestCode_function) {
            if (jsonService == null) {
                return;
            }

            // Reply from the follow-up page (21). The three extras are applied only when the first
            // one is non-empty. It replaces funcsHex and craftIds and sets the duty text.
            String StringIdTagListJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String duties = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String craftJsons = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            if (!TextUtils.isEmpty(StringIdTagListJson)) {
                funcsHex = StringIdTagListJson;
                craftIds = craftJsons;
                dutyText.setText(duties);
            }
        } else if (requestCode == requestCodeFactory) {
            if (jsonService == null) {
                return;
            }
            String jsonArray = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

            if (!TextUtils.isEmpty(jsonArray)) {
                ArrayList<StringIdTag> factorys = jsonService.parseObject(jsonArray, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (factorys == null) {
                    factorys = new ArrayList<>();
                }
                // Several picked factories become one id string and one name string, each joined
                // with the separator from StringFogRuntime.b.
                this.selectedFactoryId = DataUtil.joinIdStrings(factorys, StringFogRuntime.b(new byte[]{}));

                this.selectedFactoryName = DataUtil.joinNameFields(factorys, StringFogRuntime.b(new byte[]{}));
                factoryText.setText(selectedFactoryName);
            }

        } else if (requestCode == requestCodeManager) {
            if (jsonService == null) {
                return;
            }

            String jsonArray = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(jsonArray)) {

                ArrayList<StringIdTag> managers = jsonService.parseObject(jsonArray, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (managers == null) {
                    managers = new ArrayList<>();
                }

                // The manager ids and names are written into the employee itself, so they are
                // posted on save and shown in the manager view.
                employee.manageid = DataUtil.joinIdStrings(managers, StringFogRuntime.b(new byte[]{}));
                employee.manageName = DataUtil.joinNameFields(managers, StringFogRuntime.b(new byte[]{}));
                managerText.setText(employee.manageName);
            }
        } else if (requestCode == requestCodeCraft) {
            // The craft reply is stored without parsing. It becomes both the picker's next
            // selection and the visible craft text.
            craftGuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            craftText.setText(craftGuid);
        } else if (requestCode == 17) {
            if (jsonService == null) {
                return;
            }

            String jsonArray = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(jsonArray)) {

                ArrayList<StringIdTag> tagList = jsonService.parseObject(jsonArray, new TypeWrapper<ArrayList<StringIdTag>>() {
                }.getType());
                if (tagList == null) {
                    tagList = new ArrayList<>();
                }
                // The picked duties set craftIds and the duty text. The employee, duty text and
                // ids are then passed straight to page 21, whose reply updates funcsHex.
                this.craftIds = DataUtil.joinIdStrings(tagList, StringFogRuntime.b(new byte[]{}));
                dutyText.setText(DataUtil.joinNameFields(tagList, StringFogRuntime.b(new byte[]{})));
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), employee)
                        .withString(StringFogRuntime.b(new byte[]{}), dutyText.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), craftIds)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(EmployeeBarcodePage.this, 21);
            }

        } else if (requestCode == 16) {
            // Sew-group reply. Its five extras are copied directly into the four sew-group fields
            // and the group view, with no parsing.
            String groupNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String groupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String groupTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String resultKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String groupName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            sewGroupNo = groupNo;
            sewGroupGuid = groupId;
            sewGroupTag = groupTag;
            sewGroupKey = resultKey;
            sewFactoryGroupText.setText(groupName);
        } else if (requestCode == requestCodeDept) {
            if (jsonService != null) {
                String deptStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(deptStr)) {

                    ArrayList<StringIdTag> depats = jsonService.parseObject(deptStr, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    if (depats == null) {
                        depats = new ArrayList<>();
                    }

                    // && binds tighter than ||. So clients are cleared when the list is empty, or
                    // when the first department's idString differs from the string from
                    // StringFogRuntime.b. If the first id equals that string, clients are kept.
                    if (depats.size() > 0 && !depats.get(0).idString.equals(StringFogRuntime.b(new byte[]{})) || depats.size() == 0) {
                        clientGuids = "";
                        employee.clientGuids = "";
                        clientText.setText("");
                    }
                    // Any department change clears the crafts and stores the new main departments.
                    // It then refreshes the department text and duties and resets the sew group,
                    // since those depend on the department.
                    employee.submitCrafts = "";
                    craftText.setText("");
                    employee.setMainDepts(depats);
                    initDepartment();
                    clearSewGroup();
                }
            }
        }
    }

    /**
     * Empties all four sew-group fields and the group view, so the next save posts empty group
     * values.
     */
    public final void clearSewGroup() {
        sewGroupGuid = sewGroupNo = sewGroupKey = sewGroupTag = "";
        sewFactoryGroupText.setText("");
    }

    /**
     * Makes each view visible and sets its LinearLayout weight from weights at the same index.
     * weights needs at least as many entries as views, and each view's layout params must be
     * LinearLayout.LayoutParams for the cast. For example, views [a, b] with weights [1, 2] give b
     * twice a's share of spare space.
     */
    public void setWeight(View[] views, int[] weights) {

        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            int weight = weights[i];
            view.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                    .getLayoutParams();
            if (layoutParams != null) {
                layoutParams.weight = weight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }


    @Override
    public void onDestroy() {
        RanRequestMaster.clearAll();
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }


}
