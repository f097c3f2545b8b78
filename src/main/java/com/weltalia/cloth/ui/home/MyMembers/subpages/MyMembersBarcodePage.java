/*
 * Shows a QR code built from a locally saved entry and the current user, next to a form for
 * editing an employee that is then submitted. initData picks the entry through findSavedIdTag and
 * fills the form from the injected employee, or from the user's own data when none was passed. It
 * then starts a member-info request, and loadCraftNames starts a cached craft-name request.
 * onClick opens craft and factory pickers with request codes 22 and 20. onActivityResult writes
 * their answers back into employee.submitCrafts, factoryId and selectedFactoryName. The save
 * button validates the form, asks for confirmation in a dialog, posts the form, and finishes with
 * RESULT_OK when the server reports success.
 */
package com.weltalia.cloth.ui.home.MyMembers.subpages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.nzkapp.cloth.R;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.DepartmentModelNew;
import com.weltalia.cloth.entity.MyMembersInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.MyMembers.CornerSelectUnitAdapter;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/mymembersment/barcode")
public class MyMembersBarcodePage extends ArouterActivity {

    public CellTitleBar ctb;


    public EditText etName;
    public TextView tvDepart;
    public EditText etMobile;
    public Button btnClose;
    public Button btnVerify;
    public RecyclerView rcvGroup;

    /**
     * Set by the injector from a JSON extra; if it is still null, initData builds one from the
     * logged-in user so later code can read deptCode and deptName.
     */
    @Autowired
    public EmployeesBean employee;
    @Autowired
    public String pageExtra;
    /**
     * Created in initData over selectedGroups, so both the adapter and the member-info callback
     * work on that one list object.
     */
    public CornerSelectUnitAdapter unitAdapter;

    public TextView tvCraft;
    public TextView tvFactory;
    public LinearLayout llFactory;
    public TextView tvSpecFactoryInfo;

    @Override
    public int setRootView() {
        return R.layout.pg_gendan_barcode_mymebers;
    }
    public TextView tvTitle;

    public ImageView iv;
    public ImageView ivIos;
    public Button btnCancel;
    /**
     * Holds the id string of the chosen factory or factories, set either by single-factory
     * auto-selection or by the picker result. Save refuses to proceed when it is empty and
     * isSwitchOff() is true.
     */
    public String factoryId;
    public String selectedFactoryName;
    public ArrayList<StringIdTag> selectedGroups=new ArrayList<>();
    /**
     * Starts as employee.groups, or "" when that is null, and is handed to groupList to decide
     * which groups start out selected.
     */
    public String groupIds = "";
    public String duty = "";

    /**
     * Reruns the full setup for a new intent: views are looked up again, the QR code is rebuilt,
     * and both requests are repeated.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }

    @Override
    public String getPageName() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }


    @Override
    public void onResume() {
        super.onResume();
    }
    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});
    public static final String REMENBER_FACTORY_LIST = StringFogRuntime.b(new byte[]{});

    // Returns the saved entry, or the first one when nothing saved matches
    public final IdTagEntity findSavedIdTag(List<IdTagEntity> datas) {
        // When the list is empty there is nothing to show, and initData hides the QR image on a
        // null return.
        if (DataUtil.isListEmpty(datas)) {
            return null;
        }
        // The saved value is compared ignoring case and only when it is non-empty, so an empty or
        // missing value always falls through to the first entry. For example, saved "ab" matches
        // an entry whose Id is "AB".
        String strString1 = SPUtil.getString2(StringFogRuntime.b(new byte[]{}), "");
        for (IdTagEntity idtag : datas) {
            if (!TextUtils.isEmpty(strString1) && strString1.equalsIgnoreCase(idtag.Id)) {
                return idtag;
            }
        }
        IdTagEntity idTagEntity = datas.get(0);
        // Reaching this point means no entry matched; the log records both the saved value and the
        // Id used instead.
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + strString1 + StringFogRuntime.b(new byte[]{}) + idTagEntity.Id);
        return idTagEntity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tags crash reports with the saved account joined to another stored value, so reports can
        // be tied to the account.
        CrashReport.setUserId(Constans.getSavedAccount() + StringFogRuntime.b(new byte[]{}) + SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        iv = (ImageView) findViewById(R.id.iv);
        ivIos = (ImageView) findViewById(R.id.ivIos);

        tvFactory = (TextView) findViewById(R.id.tvFactory);
        btnCancel = (Button) findViewById(R.id.btnCancel);
        llFactory = (LinearLayout) findViewById(R.id.llFactory);

        // The QR image is first made a centred square of 30% of the screen width, for example 324
        // px on a 1080 px screen.
        int wid = (int) (DeviceUtil.getScreenWidth() * 0.3f);
        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(wid, wid);
        ivLp.gravity = Gravity.CENTER;
        iv.setLayoutParams(ivLp);
        // idTagType is a field initialised at construction, so it is already set when initData
        // reads the stored entry list from preferences.
        List<IdTagEntity> datas = SPUtil.getObject(idTagType, StringFogRuntime.b(new byte[]{}));
        IdTagEntity idtag = findSavedIdTag(datas);
        if (idtag == null) {
            iv.setVisibility(View.GONE);
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        } else {
            iv.setVisibility(View.VISIBLE);
            UserInfo userInfo = UserInfo.userInfo();
            // Entry fields feed the QR text: other is the first value (replaced by the saved name
            // when empty), desc is the factory name and Id is the factory SN.
            String dapingSN = idtag.other;
            String factorySN = idtag.Id;
            String factoryName = idtag.desc;
            String user_guid = userInfo.empGuid;
            int user_id = userInfo.empId;
            String userGuid8 = "";
            // Only the first 8 characters of the user GUID go into the QR code; a GUID shorter
            // than 8 characters, or none at all, leaves the prefix empty and is logged below.
            if (!TextUtils.isEmpty(user_guid)&&user_guid.length()>=8) {
                userGuid8 = user_guid.substring(0, 8);
            }

            if (TextUtils.isEmpty(userGuid8)) {
                Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + user_guid);
            }
            // QR code content built from the selected entry and the current user
            String bizContent = String.format(StringFogRuntime.b(new byte[]{}),
                    TextUtils.isEmpty(dapingSN) ? Constans.getSavedName() : dapingSN,
                    factoryName,
                    factorySN, userGuid8, user_id);
            Logger.logInfo(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + bizContent);
            // The formatted text is encoded into a bitmap, which replaces the image in iv.
            Bitmap qrCode = BitmapUtil.encodeQrCode(bizContent, 300);
            iv.setImageBitmap(qrCode);
        }
        // Cancel finishes without calling setResult, unlike btnClose, which sets RESULT_CANCELED
        // explicitly.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMembersBarcodePage.this.finish();
            }
        });
        // These assignments replace the 30% size set earlier: both images become 0.27 × 4/3 = 0.36
        // of the screen width, for example (int)(1080 × 0.27 × 4 / 3) = 388 px on a 1080 px
        // screen.
        iv.getLayoutParams().width= (int) (DeviceUtil.getScreenWidth()*0.27*4/3);
        ivIos.getLayoutParams().width= (int) (DeviceUtil.getScreenWidth()*0.27*4/3);

        iv.getLayoutParams().height= (int) (DeviceUtil.getScreenWidth()*0.27*4/3);
        ivIos.getLayoutParams().height= (int) (DeviceUtil.getScreenWidth()*0.27*4/3);
        // ivIos is sized like iv but stays hidden.
        ivIos.setVisibility(View.GONE);


        UserInfo userInfo = UserInfo.userInfo();
        // The fallback copies department code, department name, manager id and manager name from
        // UserInfo; the other fields stay at their defaults, so the name and mobile fields start
        // from whatever defaults EmployeesBean has.
        if (employee == null) {
            employee = new EmployeesBean();
            employee.deptCode = String.valueOf(userInfo.dc);
            employee.deptName = userInfo.dn;
            employee.manageid = userInfo.id;
            employee.manageName = userInfo.name;
        }

        ctb = (CellTitleBar) findViewById(R.id.ctb);
        etName = (EditText) findViewById(R.id.etName);
        tvDepart = (TextView) findViewById(R.id.tvDepart);
        tvSpecFactoryInfo = (TextView) findViewById(R.id.tvSpecFactoryInfo);
        etMobile = (EditText) findViewById(R.id.etMobile);
        btnClose = (Button) findViewById(R.id.btnClose);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        rcvGroup = (RecyclerView) findViewById(R.id.rcvGroup);
        tvCraft = (TextView) findViewById(R.id.tvCraft);
        // Taps on these ids are routed to onClick below, which has branches for btnClose,
        // btnVerify, tvCraft and tvFactory.
        setOnclick(new int[]{R.id.btnClose, R.id.btnVerify, R.id.tvRole, R.id.etDuty,
                R.id.tvSewFactoryGroup, R.id.tvCraft, R.id.tvFactory
        });
        tvDepart.setBackgroundDrawable(null);
        groupIds = employee.groups != null ? employee.groups : "";
        duty = employee.duty;
        btnVerify.setText(R.string.save);
        // Selected groups are drawn with a green fill and a green stroke.
        unitAdapter = new CornerSelectUnitAdapter(selectedGroups);
        unitAdapter.setSelectedFillColor(R.color.google_green);
        unitAdapter.setSelectedStrokeColor(R.color.google_green);

        rcvGroup.setAdapter(unitAdapter);
        rcvGroup.setLayoutManager(new FlexboxLayoutManager(this));
        rcvGroup.addOnItemTouchListener(new MultiClick<StringIdTag>() {
        });
        // The outer callback decides whether the factory row is shown; only when isSwitchOff() is
        // true does it go on to load the factory list and require a factory on save.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isHaveSwitchOn = ConfigMaster.getInstance().isSwitchOff();
                llFactory.setVisibility(isHaveSwitchOn ? View.VISIBLE : View.GONE);
                if (!isHaveSwitchOn) {
                    return;
                }
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps a rerun triggered by onNewIntent from appending the
                        // same factories twice.
                        factoryGroups.clear();
                        ArrayList<StringIdTag> configGroups = ConfigMaster.getInstance().getTagList();
                        factoryGroups.addAll(configGroups);
                        //唯一的工厂时自动选中
                        if (configGroups.size() == 1) {
                            tvFactory.setText(configGroups.get(0).name);
                            selectedFactoryName = configGroups.get(0).name;
                            factoryId=configGroups.get(0).idString;
                            // With exactly one factory, removing the listener leaves nothing to
                            // open the picker from this row, so the auto-selected factory stays
                            // fixed.
                            tvFactory.setOnClickListener(null);
                        }
                    }
                });
            }
        });
        // The mobile field is filled from employee.login.
        etMobile.setText(employee.login);
        etName.setText(employee.name);

        // The crafts text is shown right away, while the craft list used by the picker arrives
        // separately through loadCraftNames.
        tvCraft.setText(employee.submitCrafts);
        loadCraftNames();
        // Loads member info behind a progress dialog and ties the request to this activity's
        // lifecycle; the result supplies the group list and the sewing factory name.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<MyMembersInfo>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<MyMembersInfo>>() {

            @Override
            public void onResult(BsResult<MyMembersInfo> result) {
                // On failure only the server message is shown; the groups stay as they were and
                // the department text is not filled.
                if (!result.success()) {
                    showMessage(result.msg);
                    return;
                }
                MyMembersInfo val = result.val;

                // groupList turns the stored group id string into tags. Each tag is marked
                // selected, and the shared list is refilled in place so the object handed to the
                // adapter's constructor now holds the new tags.
                ArrayList<StringIdTag> arrs = val.groupList(groupIds);
                selectedGroups.clear();
                for (StringIdTag idtag : arrs) {
                    idtag.setSelected(true);
                }
                selectedGroups.addAll(arrs);
                tvSpecFactoryInfo.setText(StringFogRuntime.b(new byte[]{}) + val.sewSpecFactoryName);
                // The factory info line is hidden when the response has no sewing factory name.
                tvSpecFactoryInfo.setVisibility(!TextUtils.isEmpty(val.sewSpecFactoryName) ? View.VISIBLE : View.GONE);
                unitAdapter.notifyDataSetChanged();
                tvDepart.setText(employee.deptName);
            }

            @Override
            public void onError(Throwable e) {
                // A null throwable shows a fixed fallback message instead of calling getMessage.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialog();
    }


    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        // Clears all state held by RanRequestMaster before the activity is torn down.
        RanRequestMaster.clearAll();
        super.onDestroy();
    }

    /**
     * Fetches department craft names through RanRequestMaster's cache and stores them in
     * craftNames for the craft picker.
     */
    public final void loadCraftNames() {
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> onSuccess = new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> result) {
                // A failed or empty result returns early and keeps the previous craftNames, so the
                // picker keeps working from earlier data.
                if (!result.success()) {
                    return;
                }
                ArrayList<DeptAndClassfiedCraftName> val = result.val;
                if (DataUtil.isListEmpty(val)) {
                    return;
                }
                craftNames.clear();
                craftNames.addAll(val);
            }
        };
        RequestInfo requestInfo = RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this);
        // The first argument is the key under which RanRequestMaster caches this request.
        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), requestInfo, onSuccess, this, false);
    }

    public ArrayList<DepartmentModelNew> departments = new ArrayList<>();
    public ArrayList<DeptAndClassfiedCraftName> craftNames = new ArrayList<>();
    /**
     * A TypeToken subclass keeps the generic ArrayList<IdTagEntity> type so SPUtil can rebuild the
     * stored list.
     */
    public Type idTagType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();
    /**
     * Filled from ConfigMaster's tag list and passed to the factory picker as its choices.
     */
    public ArrayList<StringIdTag> factoryGroups = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The service is looked up for every result, but only the factory branch (code 20) uses
        // it.
        SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            // Code 22 matches the craft picker launched from tvCraft; its returned string replaces
            // employee.submitCrafts and is shown at once.
            if (requestCode == 22) {
                employee.submitCrafts = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                tvCraft.setText(employee.submitCrafts);
            } else if (requestCode == 20 && jsonService != null) {
                String selectedFactorisListJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned string leaves the earlier factory choice in place.
                if (!TextUtils.isEmpty(selectedFactorisListJson)) {
                    ArrayList<StringIdTag> selectedFactoris = jsonService.parseObject(selectedFactorisListJson, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so both joins below produce
                    // results built from zero items rather than failing.
                    if (selectedFactoris == null) {
                        selectedFactoris = new ArrayList<>();
                    }
                    // The ids and the names of the returned factories are each joined into one
                    // string; the ids are later sent on save.
                    factoryId = DataUtil.joinIdStrings(selectedFactoris, StringFogRuntime.b(new byte[]{}));
                    selectedFactoryName = DataUtil.joinNameFields(selectedFactoris, StringFogRuntime.b(new byte[]{}));
                    tvFactory.setText(selectedFactoryName);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing reports RESULT_CANCELED to the caller, so it can tell this apart from a
        // successful save.
        if (id == R.id.btnClose) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btnVerify) {
            //提交
            String hitStr = DataUtil.findFirstEmptyHintView(new TextView[]{tvDepart, etName});
            if (!TextUtils.isEmpty(hitStr)) {
                showMessage(hitStr);
                return;
            }
            // The factory is required only when isSwitchOff() is true, the same condition that
            // shows the factory row.
            if (ConfigMaster.getInstance().isSwitchOff() && TextUtils.isEmpty(factoryId)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            // The selected groups are captured before the dialog opens, so the request sends the
            // selection as it was when save was tapped.
            final ArrayList<StringIdTag> filtered = DataUtil.filterSelected(selectedGroups);
            // The dialog has two actions: the first only dismisses, and the second dismisses and
            // then sends the request.
            new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}),
                            new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // The body combines the employee's department, the trimmed name and
                            // mobile, the duty (or "" when null), the joined names of the selected
                            // groups, the crafts, and the factory id; the factory id is sent as ""
                            // when isSwitchOff() is false.
                            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                    .setLifecycleOwner(MyMembersBarcodePage.this)
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.deptCode)
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.deptName)
                                    .putBody(StringFogRuntime.b(new byte[]{}), etName.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), etMobile.getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.duty != null ? employee.duty : "")
                                    .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinNameFields(filtered, StringFogRuntime.b(new byte[]{})))
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.submitCrafts)
                                    .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff() ? factoryId : "")
                                    .setType(new TypeToken<BsResult>() {
                                    }.getType()).setCallback(new ObjectCallback<BsResult>() {
                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                }

                                @Override
                                public void onResult(BsResult result) {
                                    // The server message is shown whether or not the save
                                    // succeeded.
                                    showMessage(result.msg);
                                    if (!result.success()) {
                                        return;
                                    }
                                    // Only success reports RESULT_OK and closes the page.
                                    setResult(RESULT_OK);
                                    finish();

                                }
                            }).requestWithDialog();
                        }
                    }).create(R.style.QMUI_Dialog)
                    .show();
        } else if (id == R.id.tvCraft) {
            //工种选择
            List<ClassfiedStringIdTagListItem> craftNames1 = DeptAndClassfiedCraftName.filterByDeptCode(employee.deptCode, craftNames);
            // The crafts are filtered by the employee's department code; when none match, a
            // message is shown and the picker is not opened.
            if (DataUtil.isListEmpty(craftNames1)) {
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }

            // Opens the craft picker with the current crafts preselected and the filtered list as
            // its choices. Request code 22 routes the answer to the craft branch of
            // onActivityResult, just as code 20 does for the factory picker in the branch below.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), employee.submitCrafts)
                    .withObject(StringFogRuntime.b(new byte[]{}), craftNames1)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this, 22);
        } else if (id == R.id.tvFactory) {
            //选择外发工厂
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryGroups)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(this, 20);
        }
    }
}
