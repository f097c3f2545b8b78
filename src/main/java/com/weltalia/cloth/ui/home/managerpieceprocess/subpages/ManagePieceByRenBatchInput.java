/*
 * Lets a manager enter new submit quantities for a batch of piece-work records handed over by the
 * router, then post them for a chosen employee and date. bindViews builds a date picker and one
 * editable row per record, and starts loadEmp, which fills groupedIds for the employee chooser.
 * Each row writes its typed quantity straight into its record's submitQty and recolours itself
 * through updateRowColors. The employee is picked on a routed chooser page whose result arrives in
 * onActivityResult. Verify needs a chosen employee and no zero quantity before submitBatchModify
 * sends the whole list.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

import app.callback.Callback2;
import app.common.AppContext;
import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DateUtils2;
import app.common.LogUtils;
import app.json.GsonHelper;
import app.net.JsonRequestCallback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.jzxiang.pickerview.data.Type;

import fenvaro.ItemInputCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import com.alibaba.android.arouter.launcher.ARouter;

import http.HttpRequester;

import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;

import support.text.DelayedTextWatcher;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/byren/batchinput")
public class ManagePieceByRenBatchInput extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public CellTitleBar titleBar;
    public LinearLayout rootLayout;
    public TextView dateView;
    public LinearLayout queryLayout;
    public RecyclerView recyclerView;
    public Button closeButton;


    public TextView empView;
    public LinearLayout operateLayout;
    public Button verifyButton;

    @Autowired
    public List<ManagePieceByRen> dansIn;

    /**
     * A value of 0 means no employee has been chosen; it is set from the chooser's selectedId and
     * reset after a successful submit.
     */
    public int employeeId;
    public String selectedName;

    public TimePickerDialog datePicker;

    /**
     * Filled in place by loadEmp and passed to the employee chooser; it stays empty until that
     * request succeeds.
     */
    public final ArrayList<GroupedIdTag> groupedIds = new ArrayList<>();

    public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;
    public boolean changed = false;

    @Override
    public int setRootView() {
        return R.layout.pg_managepiece_batchinput;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

        // Clicks on tvChooseEmp, btnVerify, btnClose and tvDate all go to onClick.
        setOnclick(R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate);

        titleBar = findViewById(R.id.ctb);
        rootLayout = findViewById(R.id.llroot);

        dateView = findViewById(R.id.tvDate);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);

        operateLayout = findViewById(R.id.llOperate);
        verifyButton = findViewById(R.id.btnVerify);
        empView = findViewById(R.id.tvChooseEmp);

        for (ManagePieceByRen item : dansIn) {
            item.autoMaxAllowQty();
        }

        long now = DateUtils2.now();

        // The picker is bound to dateView with the current time and a span of 365 days in
        // milliseconds, computed in long arithmetic; dateView's text is what submitBatchModify
        // later sends as submitTime.
        datePicker = DateUtils2.createPicker(now, dateView, Type.ALL, Type.ALL, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        adapter = new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>(R.layout.item_managgepiececbyren, dansIn) {

            // Binds one row's input field. A recycled EditText carries its DelayedTextWatcher as a
            // tag under tagId, and that watcher is reused rather than stacked, so one field never
            // has two watchers.
            public void bindEditText(int tagId, TextView labelView, EditText editText, String label, String value,
                    ItemInputCallback<String, CraftListBean> inputCallback) {
                if (labelView != null) {
                    labelView.setText(label);
                }
                if (editText != null) {
                    editText.setBackground(BaseEnjectActivity.getDrawable(DeviceUtils.dpToPx(15.0F), ColorRes.borderColor,
                            DeviceUtils.dpToPx(1.0F), AppContext.getContext().getResources().getColor(R.color.white)));
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(ColorRes.black);

                    // a recycled view keeps its watcher as a tag; detach it while the text is reset
                    DelayedTextWatcher watcher = (DelayedTextWatcher) BrickLinearLayout.getObject(tagId, editText);
                    if (watcher != null) {
                        editText.removeTextChangedListener(watcher);
                        watcher.setCallback(null);
                        watcher.setHandler(null);
                        watcher.setEditText(null);
                    }
                    // The text is set while no watcher is attached, so neither the previous row's
                    // callback nor the new one fires for the bound value. Without the detach,
                    // rebinding a recycled view would write this row's value into another record.
                    editText.setText(value);
                    if (watcher == null) {
                        watcher = new DelayedTextWatcher<>();
                    }
                    watcher.setCallback(inputCallback);
                    watcher.setHandler(ManagePieceByRenBatchInput.this.handler);
                    watcher.setEditText(editText);
                    editText.addTextChangedListener(watcher);
                    // Stored back as a tag so the next bind of this view finds the watcher and
                    // detaches it.
                    BrickLinearLayout.setTag(tagId, editText, watcher);
                    editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
            }

            @Override
            public void convert(@NonNull BaseViewHolder holder, ManagePieceByRen ren) {

                holder.getLayoutPosition();

                TextView tvDan = holder.getView(R.id.tvDan);

                TextView craftText = holder.getView(R.id.tvCraft);

                // Two lines: the cut number followed by a fixed suffix, then the task number.
                tvDan.setText(ren.cutNo + "床\n" + ren.taskNo);

                craftText.setText(ren.sn + "." + ren.craftName);
                craftText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                final EditText allowQtyEdit = holder.getView(R.id.etAllowQty);

                final TextView restText = holder.getView(R.id.tvRest);

                // The focus listener is removed while the row is rebound and added again at the
                // end of convert.
                allowQtyEdit.setOnFocusChangeListener(null);

                // Tapping the remaining count fills the record with its full maxAllowQty and
                // rebinds the row, which refills the field and brings the remaining count to 0.
                restText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ren.submitQty = ren.maxAllowQty;
                        notifyItemChanged(holder.getLayoutPosition());
                    }
                });

                int tag = BrickLinearLayout.id;
                String value = "";
                // A zero quantity is shown as an empty field rather than "0". This matches
                // afterTextChangedNull, which turns an emptied field back into 0.
                if (ren.submitQty != 0) {
                    value = ren.submitQty + "";
                }

                ItemInputCallback<String, CraftListBean> callback = new ItemInputCallback<String, CraftListBean>() {

                    @Override
                    public void afterTextChanged(String text) {

                        // The typed text goes straight into the record, so dansIn holds what
                        // submitBatchModify later serializes.
                        ren.submitQty = Integer.parseInt(text);

                        // Over the limit, the quantity is reset and the row rebound, which shows
                        // an empty field; for example, maxAllowQty 10 and input 12 give submitQty
                        // 0. Within the limit, only the colours and the remaining count are
                        // refreshed, so the field and cursor are left alone.
                        if (ren.submitQty > ren.maxAllowQty) {
                            ren.submitQty = 0;
                            notifyItemChanged(holder.getLayoutPosition());
                        } else {
                            updateRowColors(ren, craftText, allowQtyEdit, restText);
                        }

                        LogUtils.logVerboseSafe(ren.craftName, "item.changeFromLastInput(): " + ren.changeFromLastInput());
                    }

                    @Override
                    public void afterTextChangedNull() {
                        ren.submitQty = 0;
                        updateRowColors(ren, craftText, allowQtyEdit, restText);
                    }
                };

                // No label view is passed, so only the field itself is bound.
                bindEditText(tag, null, allowQtyEdit, "", value, callback);

                // Colours and the remaining count are set once here for the bound value; later
                // edits refresh them through the callback.
                updateRowColors(ren, craftText, allowQtyEdit, restText);

                allowQtyEdit.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        loadEmp();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tvDate:
                datePicker.show(getSupportFragmentManager(), "deadLineDialog");
                break;

            case R.id.btnClose:

                // Close reports RESULT_OK only if a successful submit has set changed.
                setResult(changed ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
                finish();
                break;

            case R.id.btnVerify:

                // An employeeId of 0 means no one was chosen, and the field's hint text is shown
                // as the message.
                if (employeeId == 0) {
                    showMessage(empView.getHint().toString().trim());
                    return;
                }

                submitBatchModify();

                break;

            case R.id.tvChooseEmp:

                // Opens the employee chooser with the current selection and the list from loadEmp;
                // request code 0x0d is matched in onActivityResult.
                ARouter.getInstance()
                        .build("/home/sub/managerpieceprocess/productionordersubmit/byemp/chooseemp")
                        .withString("title", "选择职员")
                        .withInt("sId", employeeId)
                        .withObject("groupedEmps", groupedIds)
                        .navigation(this, 0x0d);

                break;
        }
    }

    /**
     * Blocks submission if any record's submitQty is 0 (an empty list passes), then posts the
     * employee, the date text and the whole list as hex-encoded JSON. On success it shows the
     * message, returns RESULT_OK, clears the chosen employee and finishes. Failures only show a
     * message.
     */
    public void submitBatchModify() {

        boolean flag = false;

        // The loop breaks at the first zero, so flag ends true exactly when some record is 0; for
        // example, 4, 6, 0 stops at the third record.
        for (ManagePieceByRen item : dansIn) {
            flag = item.submitQty == 0;
            if (flag) {
                break;
            }
        }

        if (flag) {

            showMessage("不允许提交数量为0，请修改");
            return;
        }

        String data = GsonHelper.getGson().toJson(dansIn);

        RequestInfo.instance()
                .method("managerBatchModifyCompleteCraftSubmitQty")
                .context(getContext())
                .param("employeeId", employeeId)
                .param("submitTime", dateView.getText().toString().trim())
                .param("batchModifyData", clsCryptographic.StringToHex(data))
                .type(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType())
                .callback(new Callback2<BsResult<OrderSubmitModel>>() {

                    @Override
                    public void onSuccess(BsResult<OrderSubmitModel> result) {

                        showMessage(result.msg);

                        if (result.success()) {

                            setResult(Activity.RESULT_OK);

                            changed = true;

                            employeeId = 0;
                            empView.setText("");

                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {

                        showMessage(ex.getMessage());
                    }
                })
                .execRawResult();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a confirmed choice is applied; a cancelled chooser keeps the previous employee.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {

                case 0x0d:
                    selectedName = data.getStringExtra("selectedName");
                    // A missing selectedId reads as 0, which Verify then treats as no employee
                    // chosen.
                    employeeId = data.getIntExtra("selectedId", 0);
                    empView.setText(selectedName);

                    break;
            }
        }
    }

    /**
     * Recomputes a row's derived display: red text when changeFromLastInput reports a change,
     * black otherwise, plus the remaining quantity.
     */
    public final void updateRowColors(ManagePieceByRen ren, TextView craftText, EditText etAllowQty, TextView restText) {

        boolean changeFlag = ren.changeFromLastInput();

        int color = changeFlag ? ColorRes.googleRed : ColorRes.black;

        craftText.setTextColor(color);
        restText.setTextColor(color);
        etAllowQty.setTextColor(color);

        // Evaluated left to right, so the subtraction happens before the empty string is appended;
        // maxAllowQty 10 and submitQty 4 show 6.
        restText.setText(ren.maxAllowQty - ren.submitQty + "");
    }

    /**
     * Fetches the employee groups for the chooser. On success the shared groupedIds list is
     * cleared and refilled in place, so the field keeps the same list object. A failed result or
     * an error only shows a message.
     */
    public void loadEmp() {

        JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>> callback =
                new JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>>(
                        new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
                        }.getType()) {

                    @Override
                    public void onResponse(BsResult<ArrayList<GroupedIdTag>> result) {

                        if (result.success()) {

                            ArrayList<GroupedIdTag> groupedEmps = result.val;

                            groupedIds.clear();
                            groupedIds.addAll(result.val);

                        } else {

                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Exception ex) {

                        showMessage(ex.getMessage());
                    }
                };

        HttpRequester.execute("managerSubmitCraftByCraftEmployee",
                RequestInfo
                        .instance()
                        .method("managerSubmitCraftByCraftEmployee")
                        .context(getContext()),
                callback,
                this,
                false);
    }

}
