/*
 * Lets a user enter per-craft quantities for one task and cut, choose an employee and a date, and
 * submit the non-zero entries. Crafts come from the intent or, if none came, from loadCraft.
 * refreshGroups sorts them and buckets them by class into chips, and it fills the visible list.
 * Tapping a chip filters the visible rows. Typing a quantity updates the craft's inputQty and
 * recolours the row through applyItemState. A successful submit clears the employee and reloads
 * everything. One particular failure message instead marks the rejected crafts through syncFail,
 * so the close button reports RESULT_OK only once some submit has succeeded.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CustomCraftClassInSubmitByEmp;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * FlowProductionOrderSubmitByEmpReverse 按员工提交
 */

@Route(path = "/home/sub/flowordersubmitmanage/productionordersubmit/byempreverse")
public class FlowProductionOrderSubmitByEmpReverse extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Date picker that writes into tvDate. The text of tvDate is what submitCrafts sends as the
     * date.
     */
    public TimePickerDialog picDateDialog;
    public CellTitleBar ctb;
    public LinearLayout llroot;
    public TextView tvDate;
    public LinearLayout llQuery;
    public RecyclerView rcvClass;
    public RecyclerView rcvClassReal;
    public Button btnClose, btnVerify;
    public LinearLayout llOperate;
    public TextView tvChooseEmp;

    /**
     * Set by the generated injector from the intent extras. Sent both when loading crafts and when
     * submitting.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    @Autowired
    public ManagePieceCompleteBean craft;
    /**
     * Master craft list. It may arrive from the intent; if it is null or empty, bindViews replaces
     * it and loadCraft fills it. submitCrafts walks this list, not the filtered one, so quantities
     * typed under another chip are still submitted.
     */
    @Autowired
    public List<CraftListBean> allCrafts;

    public String empName;
    /**
     * Zero means no employee is chosen. It blocks submitting, is set from the picker result with
     * request code 13, and is reset to 0 after a successful submit.
     */
    public int empId;
    public BaseQuickAdapter<CustomCraftClassInSubmitByEmp, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<CraftListBean, BaseViewHolder> craftAdapter;
    /**
     * Employee groups from loadEmp, handed to the employee picker. The list is cleared and
     * refilled in place rather than replaced.
     */
    public final ArrayList<GroupedIdTag> groupedIdTags = new ArrayList<>();
    public final int mode = 0;
    /**
     * Backing list of classAdapter. The adapter was built over this instance, so refreshGroups
     * clears and refills it instead of assigning a new list.
     */
    public ArrayList<CustomCraftClassInSubmitByEmp> classGroups = new ArrayList<>();
    /**
     * Backing list of craftAdapter, kept in place for the same reason. It holds either all crafts
     * or the crafts of the selected class.
     */
    public ArrayList<CraftListBean> visibleCrafts = new ArrayList<>();

    /**
     * Becomes true after the first successful submit. The close button turns it into RESULT_OK or
     * RESULT_CANCELED.
     */
    public boolean submitted = false;

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbyemp_reverse;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(new int[]{R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate});
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        llroot = (LinearLayout) findViewById(R.id.llroot);
        tvDate = (TextView) findViewById(R.id.tvDate);
        llQuery = (LinearLayout) findViewById(R.id.llQuery);
        rcvClass = (RecyclerView) findViewById(R.id.rcvClass);
        rcvClassReal = (RecyclerView) findViewById(R.id.rcvClassReal);
        btnClose = (Button) findViewById(R.id.btnClose);
        llOperate = (LinearLayout) findViewById(R.id.llOperate);
        btnVerify = (Button) findViewById(R.id.btnVerify);
        tvChooseEmp = (TextView) findViewById(R.id.tvChooseEmp);

        // Starts at the current time and passes a span of 365 days in milliseconds. The chosen
        // date is shown in tvDate.
        picDateDialog = DateUtils2.createPicker(DateUtils2.now(), tvDate, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);
        // Draws each class group as a chip. A selected chip gets bold, coloured text and a filled
        // background; the others get a plain fill with the same stroke colour.
        classAdapter = new BaseQuickAdapter<CustomCraftClassInSubmitByEmp, BaseViewHolder>(R.layout.item_productionsubmit_head, classGroups) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, CustomCraftClassInSubmitByEmp item) {
                TextView tv1 = helper.getView(R.id.tv1);
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.getString());
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.black);
                tv1.setBackgroundDrawable(ViewUtil.createStrokeDrawable(item.isSelected() ? CC.bgCash : CC.seBai, CC.bgCash));
            }
        };
        rcvClassReal.setAdapter(classAdapter);
        // Flexbox wraps the chips across as many rows as they need.
        rcvClassReal.setLayoutManager(new FlexboxLayoutManager(this));
        // The selected state of the tapped group decides the filter. A selected group shows only
        // its own crafts, or nothing if it has none; otherwise every craft is shown.
        rcvClassReal.addOnItemTouchListener(new OnlyAllowSingleClick<CustomCraftClassInSubmitByEmp>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClassInSubmitByEmp>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CustomCraftClassInSubmitByEmp item) {
                visibleCrafts.clear();
                if (item.isSelected()) {
                    if (!DataUtil.isListEmpty(item.crafts)) {
                        visibleCrafts.addAll(item.crafts);
                    }
                } else {
                    visibleCrafts.addAll(allCrafts);
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));

        craftAdapter = new BaseQuickAdapter<CraftListBean, BaseViewHolder>(R.layout.item_productcraftsubmit, visibleCrafts) {
            // Binds an input field that recycled rows share. One watcher is kept on the EditText
            // under the given key, detached before the text is replaced, then re-armed with the
            // new callback, so each bind reuses that watcher rather than stacking new ones.
            public void bindInputText(int position, CraftListBean data, final TextView tv1, final EditText et1, String text1, String text2, MultiInputCallback<String, CraftListBean> cb) {
                if (tv1 != null) {
                    tv1.setText(text1);
                }
                if (et1 != null) {
                    et1.setBackground(BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(15f), CC.seB, DeviceUtil.dpToPx(1f), ContextKeeper.getAppContext().getResources().getColor(R.color.white)));
                    et1.setFocusableInTouchMode(true);
                    et1.setTextColor(CC.black);
                    GenericTextiableWatcher<CraftListBean> watcher = (GenericTextiableWatcher<CraftListBean>) BrickLinearLayout.getObject(position, et1);
                    if (watcher != null) {
                        // Detaching first matters: setting text2 below would otherwise fire the
                        // previous callback and write its value into the craft that this recycled
                        // view showed before.
                        et1.removeTextChangedListener(watcher);
                        watcher.setCallback(null);
                        watcher.setHandler(null);
                        watcher.setEditText(null);
                    }
                    // The text is set while no watcher is attached, so this programmatic change
                    // does not count as user input.
                    et1.setText(text2);
                    if (watcher == null) {
                        watcher = new GenericTextiableWatcher<>();
                    }
                    watcher.setCallback(cb);
                    watcher.setHandler(handler);
                    watcher.setEditText(et1);
                    et1.addTextChangedListener(watcher);
                    // Storing the watcher on the view lets the next bind of this EditText find it
                    // and detach it.
                    BrickLinearLayout.setTag(position, et1, watcher);
                    et1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, CraftListBean item) {
                final int position = helper.getLayoutPosition();
                final TextView tvCraft = helper.getView(R.id.tvCraft);
                final CharSequence craftTitle = item.fullCraftDescSpan();
                tvCraft.setText(craftTitle);
                tvCraft.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                final EditText etAllowQty = helper.getView(R.id.etAllowQty);
                final TextView tvRest = helper.getView(R.id.tvRest);
                // The focus listener is removed while the row is rebound and installed again at
                // the end of convert.
                etAllowQty.setOnFocusChangeListener(null);
                // Tapping the remaining-count view fills the input with the full allowance. For
                // example, allowQty 30 gives inputQty 30, and after the rebind the remaining count
                // shows 0.
                tvRest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.inputQty = item.allowQty;
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });

                // This shared id is the key the watcher is stored under. bindInputText receives it
                // as its position argument.
                final int tag = BrickLinearLayout.id;
                // A zero quantity is shown as an empty field. For example, 0 gives "" and 12 gives
                // "12".
                final String allowQty = item.inputQty == 0 ? "" : item.inputQty + "";
                MultiInputCallback<String, CraftListBean> cb = new MultiInputCallback<String, CraftListBean>() {
                    @Override
                    public void afterTextChanged(String text) {
                        // Input above the allowance is rejected. With allowQty 20, typing 25 sets
                        // inputQty back to 0 and rebinds the row with an empty field; typing 15
                        // keeps it and the remaining count shows 5.
                        item.inputQty = Integer.parseInt(text);
                        if (item.inputQty > item.allowQty) {
                            item.inputQty = 0;
                            notifyItemChanged(helper.getLayoutPosition());
                        } else {
                            applyItemState(item, tvCraft, etAllowQty, tvRest);
                        }
                        Logger.logFormatted(item.craftName, StringFogRuntime.b(new byte[]{}) + item.changeFromLastInput());
                    }

                    @Override
                    public void afterTextChangedNull() {
                        // A cleared field counts as a quantity of 0, so the row shows the full
                        // allowance as remaining.
                        item.inputQty = 0;
                        applyItemState(item, tvCraft, etAllowQty, tvRest);
                    }
                };
                bindInputText(tag, item, null, etAllowQty, "", allowQty, cb);

                // Sets the colour and remaining count for the freshly bound values before any
                // typing happens.
                applyItemState(item, tvCraft, etAllowQty, tvRest);

                etAllowQty.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };

        rcvClass.setAdapter(craftAdapter);
        rcvClass.setLayoutManager(new LinearLayoutManager(FlowProductionOrderSubmitByEmpReverse.this));
        // Employees are always loaded. Crafts are fetched only when none came with the intent.
        loadEmp();
        // A fresh list replaces the missing one so that loadCraft's callback can clear and fill
        // it.
        if (DataUtil.isListEmpty(allCrafts)) {
            allCrafts = new ArrayList<>();
            loadCraft();
        } else {
            refreshGroups();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public void onClick(View otemp) {
        switch (otemp.getId()) {
            case R.id.btnClose:
                // Reports success to the caller only if at least one submit went through during
                // this visit.
                setResult(submitted?RESULT_OK:RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                // Without an employee, the chooser's hint text is shown as the message and no
                // request is sent.
                if (empId == 0) {
                    showMessage(tvChooseEmp.getHint().toString().trim());
                    return;
                }
                submitCrafts();
                break;
            case R.id.tvChooseEmp:
                // Opens the employee picker for request code 13, passing the current empId and the
                // loaded groups. onActivityResult reads the choice back.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), empId).withObject(StringFogRuntime.b(new byte[]{}), groupedIdTags).navigation(FlowProductionOrderSubmitByEmpReverse.this, 13);
                break;
            case R.id.tvDate:
                picDateDialog.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

    }

    /**
     * Fetches crafts for taskNo and cutNo. On success with rows, allCrafts is refilled in place
     * and regrouped. An empty result or a failed result closes the page with RESULT_OK instead.
     */
    public void loadCraft() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CraftListBean>>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult<ArrayList<CraftListBean>> arrayListBsResult) {
                        if (arrayListBsResult.success()) {
                            allCrafts.clear();
                            ArrayList<CraftListBean> val = arrayListBsResult.val;
                            if (!DataUtil.isListEmpty(val)) {
                                allCrafts.addAll(val);
                                refreshGroups();
                            } else {
                                // No crafts are left for this task and cut, so the page closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            showMessage(arrayListBsResult.msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                })
                .requestWithDialogOption(false);
    }

    /**
     * Loads employee groups through a cached request. The same string serves as the cache key and
     * as the request method. On success, groupedIdTags is refilled in place.
     */
    public void loadEmp() {
        String catheKey = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception exception) {
                showMessage(exception != null ? exception.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    ArrayList<GroupedIdTag> result = arrayListBsResult.val;
                    groupedIdTags.clear();
                    groupedIdTags.addAll(arrayListBsResult.val);
                } else {
                    showMessage(arrayListBsResult.msg);
                }
            }
        };
        RanRequestMaster.requestCached(catheKey, RequestInfo.createWithHeaders().setMethod(catheKey).setLifecycleOwner(this), callback, this, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only accepted results are handled. For code 13, the name is shown and the id defaults to
        // 0 when the extra is absent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 13:
                    empName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    empId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
                    tvChooseEmp.setText(empName);
            }
        }
    }

    /**
     * Picks one colour for the title, the input and the remaining count. Status 1 is black. Status
     * 2 is green, or red if changeFromLastInput is true. Any other status, such as the 3 set by
     * syncFail, is red. The remaining count is allowQty minus inputQty, so 20 and 5 show "15".
     */
    public final void applyItemState(CraftListBean item, TextView tvCraft, EditText etAllowQty, TextView allowQty) {
        final int itemSubmitStatus = item.getItemSubmitStatus();
        int color;
        if (itemSubmitStatus == 1) {
            color = CC.black;
        } else if (itemSubmitStatus == 2) {
            color = item.changeFromLastInput() ? CC.googleRed : CC.btnGreenNormal;
        } else {
            color = CC.googleRed;
        }
        tvCraft.setTextColor(color);
        allowQty.setTextColor(color);
        etAllowQty.setTextColor(color);
        allowQty.setText((item.allowQty - item.inputQty) + "");
    }

    /**
     * Sorts crafts by sn and buckets them by className. Groups appear in order of their first
     * craft, and each group's list keeps the sorted order. For example, sn 2 in class A, sn 1 in B
     * and sn 3 in A give groups B[1] and A[2, 3]. The groups are rebuilt as new objects, and the
     * visible list is reset to all crafts.
     */
    public final void refreshGroups() {
        classGroups.clear();
        visibleCrafts.clear();
        Collections.sort(allCrafts, new Comparator<CraftListBean>() {
            @Override
            public int compare(CraftListBean o1, CraftListBean o2) {
                // Orders by sn parsed as an integer, ascending.
                return Integer.parseInt(o1.sn) - Integer.parseInt(o2.sn);
            }
        });
        for (CraftListBean craft : allCrafts) {
            final String className = craft.className;
            CustomCraftClassInSubmitByEmp targetGroup = null;
            // Linear search for an existing group with the same class name; TextUtils.equals also
            // matches two null names.
            for (CustomCraftClassInSubmitByEmp customClass : classGroups) {
                if (TextUtils.equals(customClass.className, className)) {
                    targetGroup = customClass;
                    break;
                }
            }
            if (targetGroup == null) {
                targetGroup = new CustomCraftClassInSubmitByEmp();
                targetGroup.className = className;
                targetGroup.crafts = new ArrayList<>();
                classGroups.add(targetGroup);
            }
            targetGroup.crafts.add(craft);
        }
        visibleCrafts.addAll(allCrafts);
        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads employees and crafts from the server even if the crafts first came with the intent.
     * If no crafts remain, loadCraft closes the page.
     */
    public final void reloadAll() {
        loadEmp();
        loadCraft();
    }

    /**
     * Submits every craft in allCrafts with a non-zero inputQty, including crafts hidden by the
     * chip filter, as copies made by copyToSubmit. The list is turned into JSON with Gson,
     * hex-encoded through clsCryptographic.StringToHex, and sent with taskNo, cutNo, empId and the
     * trimmed date text.
     */
    public void submitCrafts() {
        final ArrayList<Object> changedCraftList = new ArrayList<>();
        for (CraftListBean craft : allCrafts) {
            if (craft.inputQty != 0) {
                changedCraftList.add(craft.copyToSubmit());
            }
        }
        final String toJson = GsonParser.getGson().toJson(changedCraftList);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), empId)
                .putBody(StringFogRuntime.b(new byte[]{}), tvDate.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(toJson))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onResult(BsResult<OrderSubmitModel> orderSubmitModelBsResult) {
                        // The server message is shown whether or not the submit succeeded.
                        showMessage(orderSubmitModelBsResult.msg);
                        if (orderSubmitModelBsResult.success()) {
                            // Marks the page as having submitted and clears the employee, so the
                            // next submit needs a new choice, then refreshes all data.
                            setResult(RESULT_OK);
                            submitted = true;
                            empId = 0;
                            tvChooseEmp.setText("");
                            FlowProductionOrderSubmitByEmpReverse.this.reloadAll();
                        } else {
                            // Only this exact message value leads to syncFail. Any other failure
                            // just shows its message.
                            if (TextUtils.equals(StringFogRuntime.b(new byte[]{}), orderSubmitModelBsResult.msg)) {
                                syncFail(orderSubmitModelBsResult);
                            }
                        }
                    }
                })
                .requestWithDialog();
    }

    /**
     * For each failed craft the server returns, finds the first craft in allCrafts with the same
     * craftCode. It copies over the server's allowQty and sets status 3, which applyItemState
     * draws in red. Failed entries with no matching code are ignored.
     */
    public void syncFail(BsResult<OrderSubmitModel> orderSubmitModelBsResult) {
        for (CraftListBean beanFail : orderSubmitModelBsResult.val.dt) {
            final String failClassName = beanFail.className;
            final String failCraftCode = beanFail.craftCode;
            for (CraftListBean craftListBean : allCrafts) {
                if (TextUtils.equals(failCraftCode, craftListBean.craftCode)) {
                    craftListBean.allowQty = beanFail.allowQty;
                    craftListBean.setItemSubmitStatus(3);
                    break;
                }
            }
        }
        // Redraws every visible row so the new allowances and colours show.
        craftAdapter.notifyDataSetChanged();
    }
}
