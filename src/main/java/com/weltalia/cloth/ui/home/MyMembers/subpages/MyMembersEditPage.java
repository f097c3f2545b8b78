/*
 * An Android screen for editing one member: the phone/login, duty and group tags, the craft list,
 * and, when ConfigMaster.isSwitchOff() is true, the factories. initData binds the views and fills
 * them from the @Autowired employee. It then starts a cached dept-craft load and a MyMembersInfo
 * request whose result fills the group and duty tag lists. Tapping the craft or factory text opens
 * a picker through ARouter with request code 22 or 20, and onActivityResult writes the picked
 * values back into employee.submitCrafts or factoryIds/factoryNames. Save asks for confirmation in
 * a dialog, then posts the edited fields and finishes with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.MyMembers.subpages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.weltalia.cloth.entity.MyMembersInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.ClassfiedStringIdTagListItem;
import com.weltalia.cloth.entity.basic.DeptAndClassfiedCraftName;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.emp.EmployeesBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.MultiClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.MyMembers.CornerSelectUnitAdapter;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.SPUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.bugly.crashreport.CrashReport;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员信息修改
 */
@Route(path = "/home/sub/mymembersment/edit")
public class MyMembersEditPage extends ArouterActivity {
    /**
     * Must be non-null before initData runs, because it is dereferenced there with no null check;
     * picker results also write into it, so the save request sends the edited submitCrafts.
     */
    @Autowired
    public EmployeesBean employee;
    public static final String NEW_REMENBER_USER_LIST = StringFogRuntime.b(new byte[]{});
    /**
     * Backing list of the group adapter; it is cleared and refilled in place so the adapter keeps
     * the same reference, and save keeps only the entries DataUtil.filterSelected returns.
     */
    public ArrayList<StringIdTag> selectedGroups = new ArrayList<>();
    /**
     * Filled from info.dutyList(employee.duty) and never displayed here; it is only filtered and
     * joined when saving.
     */
    public ArrayList<StringIdTag> dutyTags = new ArrayList<>();
    /**
     * Stays empty until loadDeptCraftNames gets a successful, non-empty list; while empty, tapping
     * the craft view shows a message instead of opening the picker.
     */
    public ArrayList<DeptAndClassfiedCraftName> deptCraftNames = new ArrayList<>();
    public CellTitleBar titleBar;
    public TextView infoView;
    public TextView specFactoryInfoView;
    public RecyclerView groupRecycler;
    public TextView craftView;
    public EditText telEdit;
    public Button closeButton;
    public Button verifyButton;
    public CornerSelectUnitAdapter adapter;
    public TextView factoryView;//工厂
    public LinearLayout factoryLayout;//工厂
    /**
     * Starts as employee.factoryIds and is replaced by the factory picker result; when
     * isSwitchOff() is true, save refuses to proceed while it is empty.
     */
    public String factoryIds;//工厂
    public String factoryNames;//工厂
    /**
     * Defaults to "" when employee.groups is null, so info.groupList always receives a non-null
     * string.
     */
    public String groupIds="";
    /**
     * Options passed to the factory picker; filled only when isSwitchOff() is true once config is
     * loaded, otherwise it stays empty.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    @Override
    public String getPageName() {
        return this.getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public int setRootView() {
        return R.layout.pg_emp_edit_mymembers;
    }

    /**
     * Left empty; view lookup happens in initData, which onNewIntent also re-runs.
     */
    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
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
    public void initData(Bundle savedInstanceState) {
        // Tags crash reports with the saved account joined to a value read through
        // SPUtil.getString3.
        CrashReport.setUserId(Constans.getSavedAccount()+StringFogRuntime.b(new byte[]{}) + SPUtil.getString3(StringFogRuntime.b(new byte[]{})));
        titleBar = findViewById(R.id.ctb);
        infoView = findViewById(R.id.tvInfo);
        specFactoryInfoView=findViewById(R.id.tvSpecFactoryInfo);
        groupRecycler = findViewById(R.id.rcvGroup);
        craftView = findViewById(R.id.tvCraft);
        telEdit = findViewById(R.id.etTel);
        closeButton = findViewById(R.id.btnClose);
        verifyButton = findViewById(R.id.btnVerify);
        factoryView = findViewById(R.id.tvFactory);
        factoryLayout = findViewById(R.id.llFactory);
        // Routes clicks on these four views to onClick below.
        this.setOnclick(new int[]{
                R.id.btnClose, R.id.btnVerify, R.id.tvCraft,R.id.tvFactory
        });
        groupIds=(employee.groups==null?"":employee.groups);
        adapter = new CornerSelectUnitAdapter(selectedGroups);
        adapter.setSelectedFillColor(R.color.google_green);
        adapter.setSelectedStrokeColor(R.color.google_green);
        groupRecycler.setAdapter(adapter);
        // Flexbox lets the group tags wrap across several rows instead of a single list.
        FlexboxLayoutManager flgm = new FlexboxLayoutManager(this);
        groupRecycler.setLayoutManager(flgm);
        groupRecycler.addOnItemTouchListener(new MultiClick<StringIdTag>() {});
        // Factory row visibility depends on config, so it is decided only after ConfigMaster
        // reports loaded; factoryList is cleared before refilling so a repeated run does not
        // duplicate entries.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean mustUpdateFactory = ConfigMaster.getInstance().isSwitchOff();
                getFactoryLayout(MyMembersEditPage.this).setVisibility(mustUpdateFactory ? View.VISIBLE : View.GONE);
                if (mustUpdateFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> values = ConfigMaster.getInstance().getTagList();
                            factoryList.addAll(values);
                        }
                    });
                }
            }
        });
        factoryIds=employee.factoryIds;
        factoryNames=employee.factoryNames;
        // A null or empty factoryNames shows as blank text.
        this.factoryView.setText(TextUtils.isEmpty(factoryNames)?"":factoryNames);
        this.infoView.setText(DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), employee.name, employee.login));
        this.telEdit.setText(employee.login);
        // The craft and member-info requests below run independently; either may finish first.
        this.craftView.setText(employee.submitCrafts);
        this.loadDeptCraftNames();
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<MyMembersInfo>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<MyMembersInfo>>() {
                    @Override
                    public void onResult(BsResult<MyMembersInfo> result) {
                        if (result.success()) {
                            MyMembersInfo info=result.val;
                            // Group tags come from the employee's stored group ids, and duty tags
                            // from employee.duty; MyMembersInfo decides which are marked selected.
                            ArrayList<StringIdTag> selectedGroupList = info.groupList(getGroupIds(MyMembersEditPage.this));
                            ArrayList<StringIdTag> dutyList = info.dutyList(employee.duty);
                            getSpecFactoryInfoView(MyMembersEditPage.this).setText(StringFogRuntime.b(new byte[]{})+info.sewSpecFactoryName);
                            // The special-factory line is hidden when the name is empty, and the
                            // prefixed text above is set either way.
                            getSpecFactoryInfoView(MyMembersEditPage.this).setVisibility(TextUtils.isEmpty(info.sewSpecFactoryName) ?View.GONE:View.VISIBLE);
                            selectedGroups.clear();
                            selectedGroups.addAll(selectedGroupList);
                            dutyTags.clear();
                            dutyTags.addAll(dutyList);
                            // A full refresh is needed because the whole list content was
                            // replaced.
                            adapter.notifyDataSetChanged();
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message, so showMessage always
                        // gets a string.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialog();
        // Relabels the verify button for this edit flow.
        this.verifyButton.setText(R.string.save);
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnClose) {
            //关闭
            setResult(Activity.RESULT_CANCELED);
            finish();
        } else if (id == R.id.btnVerify) {
            // Selected duties and groups are snapshotted at click time, and the dialog's submit
            // listener captures these snapshots.
            ArrayList<StringIdTag> tempDutyTags = DataUtil.filterSelected(dutyTags);
            ArrayList<StringIdTag> tempGroup = DataUtil.filterSelected(this.selectedGroups);
            // The factory check runs before the dialog opens, so the user is never asked to
            // confirm a save that would lack factories.
            if(ConfigMaster.getInstance().isSwitchOff()&&TextUtils.isEmpty(factoryIds)){
                showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.sumbit_confirm)
                    .setMessage(StringFogRuntime.b(new byte[]{}))
                    .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // The confirm dialog is dismissed before the request starts its own
                            // progress dialog.
                            dialog.dismiss();
                            //提交修改成员信息
                            RequestInfo.createWithHeadersAndBody()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .setLifecycleOwner(MyMembersEditPage.this)
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.id)
                                    .putBody(StringFogRuntime.b(new byte[]{}), getTelEdit(MyMembersEditPage.this).getText().toString().trim())
                                    .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinNameFields(tempDutyTags,StringFogRuntime.b(new byte[]{})))
                                    .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.joinNameFields(tempGroup,StringFogRuntime.b(new byte[]{})))
                                    .putBody(StringFogRuntime.b(new byte[]{}), employee.submitCrafts)
                                    .putBody(StringFogRuntime.b(new byte[]{}), ConfigMaster.getInstance().isSwitchOff()?getFactoryIds(MyMembersEditPage.this):"")
                                    .setType(new TypeToken<BsResult>(){}.getType())
                                    .setCallback(new ObjectCallback<BsResult>() {
                                        @Override
                                        public void onResult(BsResult result) {
                                            // The server message is shown whether the save
                                            // succeeded or not; only success sets RESULT_OK and
                                            // closes the page.
                                            showMessage(result.msg);
                                            if (result.success()) {
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            }
                                        }
                                        @Override
                                        public void onError(Throwable throwable) {
                                            showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    })
                                    .requestWithDialog();
                        }
                    }).create(R.style.QMUI_Dialog).show();
        } else if (id == R.id.tvCraft) {
            // Crafts are narrowed to the employee's deptCode; the result is empty if the load has
            // not finished yet or nothing matches.
            List<ClassfiedStringIdTagListItem> employeeCraft = DeptAndClassfiedCraftName.filterByDeptCode(employee.deptCode,deptCraftNames);
           if(DataUtil.isListEmpty(employeeCraft)){
               showMessage(StringFogRuntime.b(new byte[]{}));
               return;
           }
            // Passes the current crafts as the initial value; request code 22 is matched in
            // onActivityResult.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),employee.submitCrafts)
                    .withObject(StringFogRuntime.b(new byte[]{}), employeeCraft)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .navigation(this,22);
        } else if (id == R.id.tvFactory) {
            // Passes the current factoryIds and the config-loaded factoryList; request code 20 is
            // matched in onActivityResult.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}),factoryIds)
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}),4)
                    .navigation(this,20);
        }
    }
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the factory result needs the service for parsing, so code 20 is skipped when the
        // service is missing, while code 22 is not.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Any result other than RESULT_OK leaves the current crafts and factories unchanged.
        if(resultCode==Activity.RESULT_OK) {
            //专业下拉选择
            if (requestCode == 22) {
                //专业选择
                employee.submitCrafts = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.craftView.setText(employee.submitCrafts);
            }else if(requestCode == 20&&serializationService!=null){
                // 从工厂选择页面返回
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned value keeps the previous factory selection; a null parse is
                // replaced by an empty list before joining.
                if(!TextUtils.isEmpty(value)){
                    ArrayList<StringIdTag> values = serializationService.parseObject(value, new TypeWrapper<ArrayList<StringIdTag>>() {}.getType());
                    if(values==null){
                        values = new ArrayList<>();
                    }
                    // Ids and names are joined separately: ids go into the save request, names are
                    // shown on screen.
                    factoryIds = DataUtil.joinIdStrings(values, StringFogRuntime.b(new byte[]{}));
                    factoryNames = DataUtil.joinNameFields(values, StringFogRuntime.b(new byte[]{}));
                    factoryView.setText(factoryNames);
                }
            }
        }
    }
    /**
     * Fetches department/craft names through RanRequestMaster's cached request; only a successful,
     * non-empty list replaces deptCraftNames, so an empty or failed result keeps the previous
     * contents.
     */
    private void loadDeptCraftNames() {
        SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>> callback = new SuperObjectCallback<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(new TypeToken<BsResult<ArrayList<DeptAndClassfiedCraftName>>>(){}.getType()) {
            @Override
            public void onSuccess(BsResult<ArrayList<DeptAndClassfiedCraftName>> bsResult) {
                if(bsResult.success()){
                    ArrayList<DeptAndClassfiedCraftName> list = bsResult.val;
                    if(!DataUtil.isListEmpty(list)) {
                        deptCraftNames.clear();
                        deptCraftNames.addAll(list);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage(e!=null?e.getMessage():StringFogRuntime.b(new byte[]{}));
            }
        };
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);

        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}),requestInfo,callback,this,false);
    }


    @Override
    public void onDestroy() {
        // RanRequestMaster.clearAll runs before the activity is torn down.
        RanRequestMaster.clearAll();
        super.onDestroy();
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData(null);
    }
    /**
     * Static accessors that the anonymous callbacks use to reach these fields through an explicit
     * page instance.
     */
    public static LinearLayout getFactoryLayout(MyMembersEditPage page) {
        return page.factoryLayout;
    }
    public static String getGroupIds(MyMembersEditPage page) {
        return page.groupIds;
    }

    public static TextView getSpecFactoryInfoView(MyMembersEditPage page) {
        return page.specFactoryInfoView;
    }
    public static String getFactoryIds(MyMembersEditPage page) {
        return page.factoryIds;
    }
    public static EditText getTelEdit(MyMembersEditPage page) {
        return page.telEdit;
    }
}
