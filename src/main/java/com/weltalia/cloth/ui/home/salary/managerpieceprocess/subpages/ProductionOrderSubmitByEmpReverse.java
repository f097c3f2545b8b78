/*
 * Activity where a user enters per-craft quantities for one chosen employee against a task number
 * and a cut number, then submits them. bindViews wires the views, the date picker and two
 * adapters, then loads the employee list and the craft list; crafts are taken from the launch
 * extras or, when those are empty, fetched from the server. groupCrafts sorts the crafts and
 * buckets them by class: classAdapter shows the buckets and craftAdapter shows displayCrafts,
 * which is either every craft or only the tapped class's crafts. Each quantity edit updates the
 * craft's inputQty, capped by allowQty, and recolors the row. The verify button needs an employee
 * chosen through a routed picker that answers via onActivityResult; submitCrafts then sends every
 * non-zero entry, and a particular failure reply is handed to syncFail.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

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

@Route(path = "/home/sub/managerpieceprocess/productionordersubmit/byempreverse")
public class ProductionOrderSubmitByEmpReverse extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled from the launch intent by the ARouter injector; taskNo and cutNo are sent with both
     * the craft query and the submit.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    @Autowired
    public ManagePieceCompleteBean craft;
    /**
     * Shared by grouping, filtering and submission; loadCraft clears and refills it in place
     * rather than replacing the list.
     */
    @Autowired
    public List<CraftListBean> allCrafts;

    public TextView dateView;
    public Button closeButton;
    public Button verifyButton;
    public TextView chooseEmpView;

    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public LinearLayout operateLayout;
    public LinearLayout queryLayout;
    public RecyclerView classRecycler;
    public BaseQuickAdapter<CraftListBean, BaseViewHolder> craftAdapter;
    public RecyclerView realClassRecycler;
    public BaseQuickAdapter<CustomCraftClassInSubmitByEmp, BaseViewHolder> classAdapter;
    public TimePickerDialog datePicker;
    /**
     * Final so that the same instance is handed to the employee picker; loadEmp refreshes its
     * contents in place.
     */
    public final ArrayList<GroupedIdTag> empList = new ArrayList<>();

    /**
     * Holds 0 (empHeadEmptyPosition) while no employee is chosen; verify refuses to submit in that
     * state, and a successful submit resets it to 0.
     */
    public int selectedEmpId;
    public String selectedEmpName;

    /**
     * An inputQty equal to this is shown as an empty box and is left out of the submission.
     */
    public final int zeroValue = 0;

    @Override
    public int setRootView() {
        return R.layout.pg_commitproductdanbyemp_reverse;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // These are the four view ids that onClick below switches on.
        setOnclick(new int[]{
                R.id.tvChooseEmp,
                R.id.btnVerify,
                R.id.btnClose,
                R.id.tvDate
        });
        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);
        dateView = findViewById(R.id.tvDate);
        queryLayout = findViewById(R.id.llQuery);
        classRecycler = findViewById(R.id.rcvClass);
        realClassRecycler = findViewById(R.id.rcvClassReal);
        closeButton = findViewById(R.id.btnClose);
        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        chooseEmpView = findViewById(R.id.tvChooseEmp);

        long v = DateUtils2.now();
        // Starts at the current time; the last argument is 365 days expressed in milliseconds, 365
        // × ONE_DAY_MILLIS.
        datePicker = DateUtils2.createPicker(
                v,
                dateView,
                Type.ALL,
                Type.ALL,
                null,
                365L * DateUtils2.ONE_DAY_MILLIS
        );

        // Draws each class bucket as a chip; a selected bucket gets bold text and a filled
        // background, the others a white fill with the same stroke.
        classAdapter = new BaseQuickAdapter<CustomCraftClassInSubmitByEmp,
                BaseViewHolder>(R.layout.item_productionsubmit_head, classList) {

            @Override
            public void convert(@NonNull BaseViewHolder helper, CustomCraftClassInSubmitByEmp item) {
                TextView textView = helper.getView(R.id.tv1);
                textView.getPaint().setFakeBoldText(item.isSelected());
                textView.setText(item.getString());
                textView.setTextSize(19);
                textView.setTextColor(item.isSelected() ? CC.seJuse : CC.black);
                textView.setBackgroundDrawable(
                        ViewUtil.createStrokeDrawable(
                                item.isSelected() ? CC.bgCash : CC.seBai,
                                CC.bgCash
                        ));
            }
        };
        realClassRecycler.setAdapter(classAdapter);
        realClassRecycler.setLayoutManager(new FlexboxLayoutManager(this));
        // The tapped class's selected flag decides what the craft list shows: its own crafts when
        // it is selected, otherwise every craft in allCrafts.
        realClassRecycler.addOnItemTouchListener(new OnlyAllowSingleClick<>(new OnlyAllowSingleClick.OnClickCallBack<CustomCraftClassInSubmitByEmp>() {
            @Override
            public void onItemSelected(BaseQuickAdapter adapter, View view, int position, CustomCraftClassInSubmitByEmp item) {
                displayCrafts.clear();
                if (item.isSelected()) {
                    // A selected class with a null or empty crafts list leaves the craft list
                    // empty.
                    if (!DataUtil.isListEmpty(item.crafts)) {
                        displayCrafts.addAll(item.crafts);
                    }
                } else {
                    displayCrafts.addAll(allCrafts);
                }
                craftAdapter.notifyDataSetChanged();
            }
        }));

        // Renders displayCrafts; each row shows the craft label, a quantity box and the remaining
        // count.
        craftAdapter = new BaseQuickAdapter<CraftListBean, BaseViewHolder>(R.layout.item_productcraftsubmit, displayCrafts) {

            // Rebinds a recycled EditText to the current row. The watcher stored on the view under
            // focusViewId is detached before setText, so writing the row's value does not fire the
            // previous row's callback. The same watcher is then reattached with the new callback,
            // which keeps listeners from piling up as rows are recycled.
            public void bindInputWatcher(
                    int focusViewId,
                    CraftListBean craftListBean,
                    final TextView viewSequence,
                    final EditText editText,
                    String sequence,
                    String content,
                    MultiInputCallback<String, CraftListBean> callback
            ) {
                if (viewSequence != null) {
                    viewSequence.setText(sequence);
                }
                if (editText != null) {
                    editText.setBackground(BaseEnjectActivity.getDrawable(
                            DeviceUtil.dpToPx(15),
                            CC.seB,
                            DeviceUtil.dpToPx(1),
                            ContextKeeper.getAppContext().getResources().getColor(R.color.white)
                    ));
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(CC.black);
                    GenericTextiableWatcher<CraftListBean> tag = (GenericTextiableWatcher)
                            BrickLinearLayout.getObject(focusViewId, editText);
                    if (tag != null) {
                        editText.removeTextChangedListener(tag);
                        tag.setCallback(null);
                        tag.setHandler(null);
                        tag.setEditText(null);
                    }
                    // No watcher is attached at this point, so binding the value does not count as
                    // user input.
                    editText.setText(content);
                    if (tag == null) {
                        tag = new GenericTextiableWatcher<>();
                    }
                    tag.setCallback(callback);
                    tag.setHandler(ProductionOrderSubmitByEmpReverse.this.handler);
                    tag.setEditText(editText);
                    editText.addTextChangedListener(tag);
                    BrickLinearLayout.setTag(focusViewId, editText, tag);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void convert(@NonNull final BaseViewHolder helper, final CraftListBean item) {
                helper.getLayoutPosition();
                final TextView craftNameView = helper.getView(R.id.tvCraft);
                // The label is sn, a decoded separator, then craftName.
                craftNameView.setText(item.sn + StringFogRuntime.decode(new byte[]{}) + item.craftName);
                craftNameView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                final EditText qtyEdit = helper.getView(R.id.etAllowQty);
                final TextView restView = helper.getView(R.id.tvRest);
                qtyEdit.setOnFocusChangeListener(null);
                // 当前最大可填
                restView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fills the row with its full allowQty; the row is redrawn so that convert
                        // writes the new value into the box.
                        item.inputQty = item.allowQty;
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });

                int focusId = BrickLinearLayout.id;
                final String editTimeDefault = "";
                // A zero quantity shows an empty box; for example, inputQty 5 shows "5".
                String content = item.inputQty != zeroValue ? editTimeDefault + item.inputQty : editTimeDefault;
                MultiInputCallback<String, CraftListBean> callBack = new MultiInputCallback<String, CraftListBean>() {
                    @Override
                    public void afterTextChanged(String key) {
                        // Integer.parseInt requires the box to hold a decimal integer.
                        item.inputQty = Integer.parseInt(key);
                        // 如果输入的数量，最大的可输入数量还要大。
                        // 把输入的数量置0，表框也置空
                        if (item.inputQty > item.allowQty) {
                            // Example: with allowQty 10 and input 12, inputQty becomes 0, the
                            // redraw empties the box and the remaining count shows 10.
                            item.inputQty = 0;
                            notifyItemChanged(helper.getLayoutPosition());
                        } else {
                            refreshCraftStatus(item, craftNameView, qtyEdit, restView);
                        }
                        Logger.logInfo(
                                item.craftName,
                                StringFogRuntime.decode(new byte[]{}) + item.changeFromLastInput()
                        );
                    }

                    @Override
                    public void afterTextChangedNull() {
                        // An emptied box counts as 0, so the remaining count returns to allowQty.
                        item.inputQty = 0;
                        refreshCraftStatus(item, craftNameView, qtyEdit, restView);
                    }
                };
                bindInputWatcher(focusId, item, null, qtyEdit, "", content, callBack);
                refreshCraftStatus(item, craftNameView, qtyEdit, restView);
                // The focus listener was removed at the start of convert and is restored only
                // here, after the text and watcher are in place.
                qtyEdit.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };
        classRecycler.setAdapter(craftAdapter);
        classRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The employee and craft requests run independently; the craft list does not wait for the
        // employee list.
        loadEmp();

        // Crafts passed in through the extras are grouped at once with no server query; otherwise
        // allCrafts is replaced with an empty list that loadCraft fills.
        if (DataUtil.isListEmpty(allCrafts)) {
            allCrafts = new ArrayList<>();
            loadCraft();
        } else {
            groupCrafts();
        }
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    // 分组类别
    public ArrayList<CustomCraftClassInSubmitByEmp> classList = new ArrayList<>();
    // 具体工艺列表
    public ArrayList<CraftListBean> displayCrafts = new ArrayList<>();

    /**
     * Sorts allCrafts by numeric sn, then creates one bucket per distinct className in order of
     * first appearance, so every bucket is also in sn order. Example: sn/class pairs 2/A, 1/B, 3/A
     * give bucket B[1] followed by A[2,3]. The craft list is then reset to show all crafts.
     */
    private void groupCrafts() {
        classList.clear();
        displayCrafts.clear();
        Collections.sort(allCrafts, new Comparator<CraftListBean>() {
            @Override
            public int compare(CraftListBean o1, CraftListBean o2) {
                // sn must parse as a decimal integer; subtracting the two values gives ascending
                // order.
                return Integer.parseInt(o1.sn) - Integer.parseInt(o2.sn);
            }
        });
        for (CraftListBean b : allCrafts) {
            String className = b.className;
            CustomCraftClassInSubmitByEmp object = null;
            // Linear scan over the existing buckets, so grouping costs one pass over classList per
            // craft.
            for (CustomCraftClassInSubmitByEmp ob : classList) {
                if (TextUtils.equals(ob.className, className)) {
                    object = ob;
                    break;
                }
            }
            if (object == null) {
                object = new CustomCraftClassInSubmitByEmp();
                object.className = className;
                object.crafts = new ArrayList<>();
                classList.add(object);
            }
            object.crafts.add(b);
        }
        displayCrafts.addAll(allCrafts);
        classAdapter.notifyDataSetChanged();
        craftAdapter.notifyDataSetChanged();
    }

    // 获取工艺数据
    public void loadCraft() {
        // Asks for the crafts of taskNo and cutNo. A successful reply with data refills allCrafts
        // and regroups it. An empty successful reply, or a failure reply, ends the page with
        // RESULT_OK. A transport error only shows a message.
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CraftListBean>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<CraftListBean>> item) {
                        if (item.success()) {
                            allCrafts.clear();
                            ArrayList<CraftListBean> data = item.val;
                            if (!DataUtil.isListEmpty(data)) {
                                allCrafts.addAll(data);
                                groupCrafts();
                            } else {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } else {
                            showMessage(item.msg);
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * Serves both as the "no employee" id and as the default when the picker result carries no id.
     */
    private final int empHeadEmptyPosition = 0;

    public void loadEmp() {
        final String url = StringFogRuntime.decode(new byte[]{});
        // Passes the decoded method string both as the cache argument and as the request method.
        // On success the list is replaced in place, so the reference given to the picker stays
        // current.
        RanRequestMaster.requestCached(url, RequestInfo.createWithHeaders().setMethod(url).setLifecycleOwner(this), new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {
            @Override
            public void onError(Exception e) {
                showMessage(e != null ? e.getMessage()
                        : StringFogRuntime.decode(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> item) {
                if (item.success()) {
                    ArrayList<GroupedIdTag> data = item.val;
                    empList.clear();
                    empList.addAll(item.val);
                } else {
                    showMessage(item.msg);
                }
            }
        }, this, false);
    }

    /**
     * Request code of the employee picker; onActivityResult matches it.
     */
    private final int empHeadEmptyId = 13;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, so cancelling the picker keeps the previous selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case empHeadEmptyId:
                    selectedEmpName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    selectedEmpId = data.getIntExtra(StringFogRuntime.decode(new byte[]{}), empHeadEmptyPosition);
                    chooseEmpView.setText(selectedEmpName);
                    break;
            }
        }
    }

    public boolean submitted = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Reports RESULT_OK only when a submit has succeeded on this page.
                setResult(submitted ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                if (selectedEmpId == empHeadEmptyPosition) {
                    // The field's hint text is shown as the prompt to choose an employee.
                    showMessage(chooseEmpView.getHint().toString().trim());
                    return;
                }
                submitCrafts();
                break;
            case R.id.tvChooseEmp:
                // Opens the picker with the current id and the employee list; its answer comes
                // back under request code 13.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withInt(StringFogRuntime.decode(new byte[]{}), selectedEmpId)
                        .withObject(StringFogRuntime.decode(new byte[]{}), empList)
                        .navigation(this, empHeadEmptyId);
                break;
            case R.id.tvDate:
                datePicker.show(
                        getSupportFragmentManager(),
                        StringFogRuntime.decode(new byte[]{})
                );
                break;
            default:
                break;
        }
    }

    /**
     * For each craft in the reply's dt list, finds the first craft in allCrafts with the same
     * craftCode, copies the reply's allowQty onto it and sets submit status 3, which
     * refreshCraftStatus draws in red. Crafts without a match in the reply are left unchanged.
     */
    public void syncFail(BsResult<OrderSubmitModel> item) {
        // 把处理好的BsResult赋值到allCrafts里就可以了
        ArrayList<CraftListBean> result = item.val.dt;
        ArrayList<CraftListBean> failCrafts = new ArrayList<>();
        for (CraftListBean bodyItem : result) {
            String originClassName = bodyItem.className;
            String originCraftCode = bodyItem.craftCode;

            for (CraftListBean originBody : allCrafts) {
                boolean isTarget = TextUtils.equals(originCraftCode, originBody.craftCode);
                if (isTarget) {
                    originBody.allowQty = bodyItem.allowQty;
                    originBody.setItemSubmitStatus(3);
                    failCrafts.add(originBody);
                    break;
                }
            }
        }
        craftAdapter.notifyDataSetChanged();
    }

    // 提交
    public void submitCrafts() {
        // Walks allCrafts rather than displayCrafts, so entries hidden by the class filter are
        // submitted too. Only non-zero quantities are sent, each converted by copyToSubmit. The
        // list is turned into JSON with the shared Gson and hex-encoded by StringToHex. The JSON
        // goes into the body with the task number, cut number, employee id and picked date text.
        ArrayList<Object> target = new ArrayList<>();
        for (CraftListBean craft : allCrafts) {
            if (craft.inputQty == zeroValue) {

            } else {
                target.add(craft.copyToSubmit());
            }
        }
        String json = GsonParser.getGson().toJson(target);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), cutNo)
                .putBody(StringFogRuntime.decode(new byte[]{}), selectedEmpId)
                .putBody(StringFogRuntime.decode(new byte[]{}), dateView.getText().toString().trim())
                .putBody(StringFogRuntime.decode(new byte[]{}), clsCryptographic.StringToHex(json))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModel> item) {
                        showMessage(item.msg);
                        // A successful reply clears the employee choice and reloads both lists; if
                        // no crafts remain, loadCraft then ends the page.
                        if (item.success()) {
                            setResult(RESULT_OK);
                            submitted = true;
                            selectedEmpId = empHeadEmptyPosition;
                            chooseEmpView.setText("");
                            reloadData();
                        } else {
                            // Only a failure whose message equals a specific decoded text is
                            // treated as a per-craft sync failure; any other failure just shows
                            // its message.
                            if (TextUtils.equals(StringFogRuntime.decode(new byte[]{}), item.msg)) {
                                syncFail(item);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    private void reloadData() {
        loadEmp();
        loadCraft();
    }

    /**
     * Colors the label, remaining count and box. Status 1 is black, and status 2 is green unless
     * changeFromLastInput() returns true; anything else is red. The remaining count is allowQty −
     * inputQty, so allowQty 10 with inputQty 4 shows 6.
     */
    private void refreshCraftStatus(CraftListBean item, final TextView craftNameView, final EditText qtyEdit, final TextView restView) {
        int status = item.getItemSubmitStatus();
        int color;
        if (status == 1) {
            color = CC.black;
        } else if (status == 2 && !item.changeFromLastInput()) {
            color = CC.btnGreenNormal;
        } else {
            color = CC.googleRed;
        }
        craftNameView.setTextColor(color);
        restView.setTextColor(color);
        qtyEdit.setTextColor(color);
        restView.setText("" + (item.allowQty - item.inputQty));
    }
}
