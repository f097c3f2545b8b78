/*
 * Records per-craft quantities for one task and cut against a chosen employee and submits them to
 * the server. bindViews sets up two lists: a flexbox row of craft classes, and a vertical list of
 * crafts whose inputs edit inputQty on shared CraftListBean objects. loadEmp fills the employee
 * chooser's data, and allCrafts comes either from the intent or from loadCraft. groupCrafts sorts
 * allCrafts by sn and buckets it by className into classList; the class click handler then swaps
 * selectedCrafts between one class and all crafts. submit sends crafts with a nonzero inputQty:
 * success resets the employee and reloads, and a msg of "10000" hands the response to syncFail.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.DeviceUtils;
import app.common.DrawableUtils;
import com.weltalia.cloth.util.DataUtil;
import app.common.LogUtils;

import app.callback.Callback2;
import app.net.JsonRequestCallback;
import app.json.GsonHelper;
import fenvaro.ItemInputCallback;
import support.text.DelayedTextWatcher;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import http.HttpRequester;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jzxiang.pickerview.data.Type;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.CustomCraftClassInSubmitByEmp;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @function 品番按人提交
 */
@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/byempreverse")
public class ProductionOrderSubmitByEmpReverse extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public CellTitleBar titleBar;
    public TextView dateText;
    public LinearLayout llRoot, operatedBar, buttonBar;
    public Button btnClose, btnVerify;
    public TextView empText;
    public TimePickerDialog datePicker;

    /**
     * Request code for the employee chooser; onActivityResult reads the chosen name and id only
     * for this code.
     */
    private final static int requestCodeReload = 0x00d;

    @Autowired
    public ManagePieceCompleteBean craft;


    /**
     * taskNo and cutNo are sent with both the craft load and the submit request.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;

    /**
     * Holds every craft, in the same bean instances that selectedCrafts shows, so quantities typed
     * in any class view are what submit reads.
     */
    @Autowired
    public List<CraftListBean> allCrafts;


    public String selectedEmpName;
    /**
     * Stays at defaultId until the chooser returns a pick, and btnVerify refuses to submit while
     * it does.
     */
    public int selectedEmpId;
    /**
     * Filled by loadEmp and passed whole to the chooser page.
     */
    public final ArrayList<GroupedIdTag> groupedEmps = new ArrayList<>();

    /**
     * Sentinel id 0 meaning no employee has been chosen.
     */
    public final int defaultId = 0;

    public RecyclerView recyclerView1, classRecycler;
    public BaseQuickAdapter<CustomCraftClassInSubmitByEmp, BaseViewHolder> classAdapter;
    public BaseQuickAdapter<CraftListBean, BaseViewHolder> craftAdapter;
    public ArrayList<CustomCraftClassInSubmitByEmp> classList = new ArrayList<>();
    /**
     * Backing list of craftAdapter: either all of allCrafts or one class's crafts, rebuilt in
     * place so the adapter keeps the same list reference.
     */
    public ArrayList<CraftListBean> selectedCrafts = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbyemp_reverse;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return this.titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Routes clicks on these four views to this activity's onClick.
        setOnclick(new int[]{R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate});

        titleBar = this.findViewById(R.id.ctb);
        llRoot = this.findViewById(R.id.llroot);
        dateText = this.findViewById(R.id.tvDate);


        operatedBar = this.findViewById(R.id.llQuery);

        recyclerView1 = this.findViewById(R.id.rcvClass);
        classRecycler = this.findViewById(R.id.rcvClassReal);


        btnClose = this.findViewById(R.id.btnClose);
        buttonBar = this.findViewById(R.id.llOperate);
        btnVerify = this.findViewById(R.id.btnVerify);
        empText = this.findViewById(R.id.tvChooseEmp);


        long now = DateUtils2.now();
        // The picker writes the chosen date into dateText, which submit later sends as submitTime;
        // the last argument is 365 days in milliseconds.
        datePicker = DateUtils2.createPicker(now, this.dateText, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);

        classAdapter = new BaseQuickAdapter<CustomCraftClassInSubmitByEmp, BaseViewHolder>(R.layout.item_productionsubmit_head, classList) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, CustomCraftClassInSubmitByEmp item) {
                TextView titleText1 = helper.getView(R.id.tv1);
                // A selected class is drawn bold, orange-red and with a filled background;
                // unselected ones are black with a white fill.
                titleText1.getPaint().setFakeBoldText(item.isSelected());

                titleText1.setText(item.getString());
                titleText1.setTextSize(19);

                titleText1.setTextColor(item.isSelected() ? ColorRes.seOrangeRed : ColorRes.black);
                titleText1.setBackgroundDrawable(
                        DrawableUtils.createStrokedDrawable(item.isSelected() ? ColorRes.cashBackground : ColorRes.seWhite, ColorRes.cashBackground));
            }
        };


        classRecycler.setAdapter(classAdapter);
        classRecycler.setLayoutManager(new FlexboxLayoutManager(this));

        // When the clicked class ends up selected, only its crafts are listed; otherwise the list
        // goes back to all crafts.
        classRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClassInSubmitByEmp>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CustomCraftClassInSubmitByEmp item) {
                selectedCrafts.clear();
                if (item.isSelected()) {
                    // A class whose crafts list is null or empty leaves the craft list empty.
                    if (!DataUtil.isListEmpty(item.crafts)) selectedCrafts.addAll(item.crafts);
                } else {
                    selectedCrafts.addAll(allCrafts);
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));

        craftAdapter = new BaseQuickAdapter<CraftListBean, BaseViewHolder>(R.layout.item_productcraftsubmit, selectedCrafts) {

            // Binds the input box to a reusable text watcher stored as a tag on the view.
            public void bindInput(int tagId, CraftListBean item, TextView labelView, EditText editText, String label,
                                  String value, ItemInputCallback<String, CraftListBean> callback) {
                if (labelView != null) {
                    labelView.setText(label);
                }
                if (editText != null) {
                    editText.setBackground(BaseEnjectActivity.getDrawable(DeviceUtils.dpToPx(15.0F), ColorRes.inputStroke,
                            DeviceUtils.dpToPx(1.0F), AppContext.getContext().getResources().getColor(R.color.white)));
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(ColorRes.black);
                    // A recycled row may still carry the previous row's watcher; it is detached
                    // and cleared first so the setText below cannot write into the old item.
                    DelayedTextWatcher watcher = (DelayedTextWatcher) BrickLinearLayout.getObject(tagId, editText);
                    if (watcher != null) {
                        editText.removeTextChangedListener(watcher);
                        watcher.setCallback(null);
                        watcher.setHandler(null);
                        watcher.setEditText(null);
                    }
                    // The text is set while no watcher is attached, so binding a value does not
                    // trigger the input callback.
                    editText.setText(value);
                    if (watcher == null) {
                        watcher = new DelayedTextWatcher<>();
                    }
                    watcher.setCallback(callback);
                    watcher.setHandler(ProductionOrderSubmitByEmpReverse.this.handler);
                    watcher.setEditText(editText);
                    editText.addTextChangedListener(watcher);
                    // Stored under tagId so the next bind of this same EditText finds and reuses
                    // the watcher.
                    BrickLinearLayout.setTag(tagId, editText, watcher);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            protected void convert(@NonNull BaseViewHolder holder, CraftListBean item) {


                holder.getLayoutPosition();

                TextView textView1 = holder.getView(R.id.tvCraft);
                textView1.setText(item.sn + "." + item.craftName);
                textView1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);


                EditText editText1 = holder.getView(R.id.etAllowQty);


                TextView textView2 = holder.getView(R.id.tvRest);
                editText1.setOnFocusChangeListener(null);


                // Tapping the remaining count fills the input with the full allowQty and rebinds
                // the row.
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.inputQty = item.allowQty;
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                });

                // The tag key is read from BrickLinearLayout.id; each EditText keeps its own
                // watcher under it.
                int position = BrickLinearLayout.id;

                // Zero is shown as empty text, e.g. inputQty 0 gives "" while 5 gives "5".
                String s = "";
                if (item.inputQty != 0) {
                    s = item.inputQty + "";
                }

                bindInput(position, item, null, editText1, "", s, new ItemInputCallback<String, CraftListBean>() {
                    @Override
                    public void afterTextChanged(String o) {
                        item.inputQty = Integer.parseInt(o);
                        // Entries over the allowance are rejected: with allowQty 10, typing 12
                        // sets inputQty to 0 and rebinds, so the input empties and the remaining
                        // count shows 10.
                        if (item.inputQty > item.allowQty) {
                            item.inputQty = 0;
                            notifyItemChanged(holder.getLayoutPosition());
                        } else {
                            refreshItemState(item, textView1, editText1, textView2);
                        }
                        LogUtils.logVerboseSafe(item.craftName, "item.changeFromLastInput(): " + item.changeFromLastInput());


                    }

                    @Override
                    public void afterTextChangedNull() {
                        // A cleared input counts as zero, so the remaining count returns to
                        // allowQty.
                        item.inputQty = 0;
                        refreshItemState(item, textView1, editText1, textView2);
                    }
                });

                // Colours and the remaining count are refreshed on every bind, not only after
                // edits.
                refreshItemState(item, textView1, editText1, textView2);
                editText1.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };
        recyclerView1.setAdapter(craftAdapter);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this));


        loadEmp();

        // An empty or null list from the intent is replaced and fetched from the server; an
        // injected list is grouped straight away.
        if (DataUtil.isListEmpty(allCrafts)) {
            allCrafts = new ArrayList<>();
            loadCraft();
        } else {
            groupCrafts();
        }
    }

    /**
     * Fetches the crafts for taskNo and cutNo. A successful non-empty result replaces allCrafts
     * and regroups. An empty result or a failed response sets result -1, which equals RESULT_OK,
     * and closes the page. A network error only shows its message.
     */
    public void loadCraft() {
        String s = "managerSubmitCraftByEmployeeCraft";
        RequestInfo.instance().method(s)
                .param("taskNo", this.taskNo)
                .param("cutNo", this.cutNo)
                .context(this.getContext())
                .type(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<CraftListBean>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<CraftListBean>> bsResult) {
                        if (bsResult.success()) {
                            // Cleared before adding so that a reload replaces the list instead of
                            // appending to it, which also drops quantities typed before.
                            ProductionOrderSubmitByEmpReverse.this.allCrafts.clear();
                            ArrayList<CraftListBean> arrayList = bsResult.val;
                            if (!DataUtil.isListEmpty(arrayList)) {
                                ProductionOrderSubmitByEmpReverse.this.allCrafts.addAll(arrayList);
                                groupCrafts();
                            } else {
                                setResult(-1);
                                finish();
                            }
                        } else {
                            showMessage(bsResult.msg);
                            setResult(-1);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t.getMessage());
                    }
                }).execRawResult(false);
    }

    /**
     * Loads the grouped employee list used by the chooser; on success the contents of groupedEmps
     * are replaced, on failure only a message is shown.
     */
    public void loadEmp() {
        String s = "managerSubmitCraftByCraftEmployee";
        JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>> requestCallback
                = new JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {
            @Override
            public void onResponse(BsResult<ArrayList<GroupedIdTag>> response) {
                if (response.success()) {
                    ArrayList<GroupedIdTag> val = response.val;
                    ProductionOrderSubmitByEmpReverse.this.groupedEmps.clear();
                    ProductionOrderSubmitByEmpReverse.this.groupedEmps.addAll(response.val);
                } else {
                    showMessage(response.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage(e.getMessage());
            }
        };

        HttpRequester.request(s, RequestInfo.instance().method(s).context(this.getContext()), requestCallback, this, false);
    }


    /**
     * Sorts allCrafts by sn as an integer, so "10" follows "9", and every sn must parse as an int.
     * Classes appear in the order their first craft appears after sorting. For example, crafts
     * 1/A, 2/B, 3/A give classList [A: 1, 3] and [B: 2].
     */
    public final void groupCrafts() {
        classList.clear();
        selectedCrafts.clear();
        Collections.sort(allCrafts, new Comparator<CraftListBean>() {
            @Override
            public int compare(CraftListBean o1, CraftListBean o2) {
                int int1 = Integer.parseInt(o1.sn);
                int int2 = Integer.parseInt(o2.sn);
                return int1 - int2;
            }
        });
        for (CraftListBean c : allCrafts) {
            String ss = c.className;

            CustomCraftClassInSubmitByEmp customCraftClassInSubmitByEmp = null;
            for (CustomCraftClassInSubmitByEmp submitByEmp : classList) {
                // Linear search for an existing bucket; TextUtils.equals also matches two null
                // class names.
                if (TextUtils.equals(submitByEmp.className, ss)) {
                    customCraftClassInSubmitByEmp = submitByEmp;
                    break;
                }
            }

            if (customCraftClassInSubmitByEmp == null) {
                customCraftClassInSubmitByEmp = new CustomCraftClassInSubmitByEmp();
                customCraftClassInSubmitByEmp.className = ss;
                customCraftClassInSubmitByEmp.crafts = new ArrayList<>();
                classList.add(customCraftClassInSubmitByEmp);
            }
            customCraftClassInSubmitByEmp.crafts.add(c);
        }

        // After regrouping, the list shows all crafts whatever class was picked before.
        selectedCrafts.addAll(allCrafts);

        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }


    /**
     * Runs after a successful submit so the employee list and the allowances are fetched again.
     */
    public final void reload() {
        loadEmp();
        loadCraft();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the current employee unchanged.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case requestCodeReload: {
                // An OK result is expected to carry data with selectedName and selectedId; a
                // missing id falls back to defaultId.
                this.selectedEmpName = data.getStringExtra("selectedName");
                this.selectedEmpId = data.getIntExtra("selectedId", defaultId);
                empText.setText(selectedEmpName);
                break;
            }
        }
    }

    /**
     * Set after any successful submit, so closing the page reports RESULT_OK even if later submits
     * fail.
     */
    public boolean submitted;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose: {
                setResult(submitted ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            }
            case R.id.btnVerify: {
                if (selectedEmpId == defaultId) {
                    // The employee field's hint text doubles as the prompt shown when no employee
                    // is chosen.
                    showMessage(empText.getHint().toString().trim());
                    return;
                }
                submit();
                break;
            }
            case R.id.tvChooseEmp: {
                // The chooser receives the current id as sId together with groupedEmps, and its
                // answer comes back through requestCodeReload.
                ARouter.getInstance().build("/home/sub/managerpieceprocess/productionordersubmit/byemp/chooseemp").withString("title", "选择职员").withInt("sId",
                        this.selectedEmpId).withObject("groupedEmps", this.groupedEmps).navigation(this, requestCodeReload);
                break;
            }
            case R.id.tvDate: {
                datePicker.show(getSupportFragmentManager(), "deadLineDialog");
                break;
            }
        }
    }

    /**
     * Collects crafts across all of allCrafts, not just the class on screen, skipping those with
     * inputQty 0. Each is converted with copyToSubmit, serialised to JSON and hex-encoded before
     * sending, together with the employee id and the date text.
     */
    public void submit() {
        ArrayList<Object> submits = new ArrayList<>();
        for (CraftListBean c : allCrafts) {
            if (c.inputQty != 0) {
                submits.add(c.copyToSubmit());
            }
        }
        String s = GsonHelper.getGson().toJson(submits);

        String s1 = "managerSubmitCraftByEmployee";

        TypeToken<BsResult<OrderSubmitModel>> requestCallback
                = new TypeToken<BsResult<OrderSubmitModel>>() {
        };

        RequestInfo.instance().method(s1)
                .context(this.getContext())
                .param("taskNo", this.taskNo)
                .param("cutNo", this.cutNo)
                .param("employeeId", this.selectedEmpId)
                .param("submitTime", this.dateText.getText().toString().trim())
                .param("submitData", clsCryptographic.StringToHex(s))
                .type(requestCallback.getType())
                .callback(new Callback2<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onSuccess(BsResult<OrderSubmitModel> bsResult) {
                        // The server message is shown whatever the outcome.
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            setResult(RESULT_OK);

                            ProductionOrderSubmitByEmpReverse.this.submitted = true;
                            // The employee is cleared so the next submit needs a fresh choice;
                            // reload then refetches the crafts.
                            ProductionOrderSubmitByEmpReverse.this.selectedEmpId = defaultId;
                            ProductionOrderSubmitByEmpReverse.this.empText.setText("");
                            reload();

                        } else if (TextUtils.equals("10000", bsResult.msg)) {
                            syncFail(bsResult);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t.getMessage());
                    }
                }).execRawResult();

    }


    /**
     * Status 1 keeps black. Status 2 with no change since the last input turns green. Every other
     * case turns red, including status 2 after an edit and the status 3 set by syncFail. The
     * remaining count is allowQty minus inputQty, e.g. 10 and 4 give "6".
     */
    public final void refreshItemState(CraftListBean item, TextView textView1, EditText editText1, TextView textView2) {
        int itemSubmitStatus = item.getItemSubmitStatus();

        int color = ColorRes.black;
        if (itemSubmitStatus == 1) {
            // keeps the default color
        } else if (itemSubmitStatus == 2 && !item.changeFromLastInput()) {
            color = ColorRes.greenButton;
        } else {
            color = ColorRes.googleRed;
        }

        textView1.setTextColor(color);
        textView2.setTextColor(color);
        editText1.setTextColor(color);

        textView2.setText(item.allowQty - item.inputQty + "");
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * For each craft in the response, finds the local craft with the same craftCode, copies the
     * server's allowQty and marks it status 3 so its row turns red. Response crafts with no local
     * match are ignored.
     */
    public void syncFail(BsResult<OrderSubmitModel> bsResult) {
        OrderSubmitModel val = bsResult.val;
        ArrayList<CraftListBean> dt = val.dt;
        ArrayList<CraftListBean> temp = new ArrayList<>();
        for (CraftListBean local : dt) {
            String className = local.className;
            String craftCode = local.craftCode;

            for (CraftListBean remote : allCrafts) {
                if (TextUtils.equals(craftCode, remote.craftCode)) {
                    remote.allowQty = local.allowQty;
                    remote.setItemSubmitStatus(3);
                    temp.add(remote);
                    break;
                }
            }
        }

        // A full refresh is needed because the updated crafts may sit anywhere in the current
        // list.
        craftAdapter.notifyDataSetChanged();
    }
}
