/*
 * Lets a user enter a quantity to submit for each ManagePieceByRen record passed in through
 * dansIn, pick an employee and a date, and post the whole batch in one request. bindViews prepares
 * each record, builds the date picker, and sets up a list adapter whose rows write typed values
 * straight into each item's submitQty; it then starts loadEmp, which fills employees for the
 * employee picker. The picker result returns through onActivityResult under request code 13 and
 * sets empId. btnVerify needs a non-zero empId before submitBatch serializes dansIn, hex-encodes
 * it and sends it with empId and the date text.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.subpages;

import BaseLib.Security.clsCryptographic;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.OrderSubmitModel;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.salary.CutManageMent.AutoSelectionFocusChangeListener;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.watcher.GenericTextiableWatcher;
import com.weltalia.cloth.watcher.listener.MultiInputCallback;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/managerpieceprocess/byren/batchinput")
public class ManagePieceByRenBatchInput extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    public LinearLayout rootLayout;
    public TextView dateView;
    public CellTitleBar titleBar;
    public LinearLayout queryLayout;
    public RecyclerView recyclerView;
    public TextView chooseEmpView;
    public LinearLayout operateLayout;
    public Button closeButton;
    public Button verifyButton;

    public BaseQuickAdapter<ManagePieceByRen, BaseViewHolder> adapter;

    @Autowired
    public List<ManagePieceByRen> dansIn;

    /**
     * Zero means no employee has been chosen; btnVerify refuses to submit in that case, and a
     * successful submit resets it to 0.
     */
    public int empId;
    public String empName;
    public TimePickerDialog datePicker;

    /**
     * Filled by loadEmp and handed to the employee picker as a route argument, so the picker only
     * sees what the last successful load returned.
     */
    public final ArrayList<GroupedIdTag> employees = new ArrayList<>();
    /**
     * Becomes true only after a successful submit, so btnClose can report RESULT_OK to the caller.
     */
    public boolean submitted = false;

    @Override
    public int setRootView() {
        return R.layout.pg_managepiece_batchinput;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setOnclick(new int[]{R.id.tvChooseEmp, R.id.btnVerify, R.id.btnClose, R.id.tvDate});

        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        rootLayout = (LinearLayout) findViewById(R.id.llroot);
        dateView = (TextView) findViewById(R.id.tvDate);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        closeButton = (Button) findViewById(R.id.btnClose);
        operateLayout = (LinearLayout) findViewById(R.id.llOperate);
        verifyButton = (Button) findViewById(R.id.btnVerify);
        chooseEmpView = (TextView) findViewById(R.id.tvChooseEmp);

        // dansIn must be non-null here, because a for-each over null throws NullPointerException.
        // Each item is prepared before the adapter first binds it and updateRowState reads
        // maxAllowQty.
        for (ManagePieceByRen item : dansIn) {
            item.autoMaxAllowQty();
        }

        final long currentMillis = DateUtils2.now();
        // The last argument is a span of 365 days in milliseconds, computed as a long so the
        // product cannot overflow int.
        datePicker = DateUtils2.createPicker(currentMillis, dateView, Type.ALL, Type.ALL, null, 365L * DateUtils2.ONE_DAY_MILLIS);

        adapter = new BaseQuickAdapter<ManagePieceByRen, BaseViewHolder>(R.layout.item_managgepiececbyren, dansIn) {
            // Rebinds the reusable text watcher stored on the recycled EditText.
            public void bindInputRow(int relId, TextView textView, EditText editText, String text1, String text2, MultiInputCallback<String, CraftListBean> multiInputCallback) {
                if (textView != null) {
                    textView.setText(text1);
                }

                if (editText != null) {
                    editText.setBackground(
                            BaseEnjectActivity.getDrawable(DeviceUtil.dpToPx(15.0F), CC.seB, DeviceUtil.dpToPx(1.0F),
                                    ContextKeeper.getAppContext().getResources().getColor(R.color.white)
                            )
                    );
                    editText.setFocusableInTouchMode(true);
                    editText.setTextColor(CC.black);

                    GenericTextiableWatcher<CraftListBean> t =
                            (GenericTextiableWatcher<CraftListBean>) BrickLinearLayout.getObject(relId, editText);

                    if (t != null) {
                        editText.removeTextChangedListener(t);
                        t.setCallback(null);
                        t.setHandler(null);
                        t.setEditText(null);
                    }

                    editText.setText(text2);

                    // The watcher object is reused when one was cached, so a recycled view never
                    // accumulates several listeners.
                    t = t == null ? new GenericTextiableWatcher<CraftListBean>() : t;
                    t.setCallback(multiInputCallback);
                    t.setHandler(ManagePieceByRenBatchInput.this.handler);
                    t.setEditText(editText);

                    editText.addTextChangedListener(t);
                    BrickLinearLayout.setTag(relId, editText, t);
                    editText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                }
            }

            @Override
            public void convert(@NonNull BaseViewHolder helper, ManagePieceByRen item) {
                helper.getLayoutPosition();

                TextView tvDanHao = helper.getView(R.id.tvDan);
                TextView tvCraft = helper.getView(R.id.tvCraft);

                tvDanHao.setText(item.cutNo + StringFogRuntime.b(new byte[]{}) + item.taskNo);

                tvCraft.setText(item.sn + StringFogRuntime.b(new byte[]{}) + item.craftName);
                tvCraft.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                EditText etAllowQtyView = helper.getView(R.id.etAllowQty);

                final TextView restView = helper.getView(R.id.tvRest);

                // The focus listener is removed while the row is rebound and set again at the end
                // of convert.
                etAllowQtyView.setOnFocusChangeListener(null);

                restView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the remaining count fills the row with its full allowance.
                        // Rebinding the row puts the new value into the EditText through
                        // bindInputRow.
                        item.submitQty = item.maxAllowQty;
                        notifyItemChanged(helper.getLayoutPosition());
                    }
                });

                // Every row uses the same tag key, which is enough because each EditText carries
                // its own tag.
                int rel = BrickLinearLayout.id;

                // A zero quantity shows as an empty field: submitQty 0 gives "", and 12 gives
                // "12".
                String origin =
                        item.submitQty != 0 ?
                                "" + item.submitQty
                                :
                                "";

                bindInputRow(
                        rel,
                        null,
                        etAllowQtyView,
                        "",
                        origin,
                        new MultiInputCallback<String, CraftListBean>() {
                            @Override
                            public void afterTextChanged(String s) {
                                item.submitQty = Integer.parseInt(s);
                                // Values above the allowance are rejected by resetting to 0 and
                                // redrawing the row. For example, with maxAllowQty 10, typing 12
                                // leaves submitQty 0 and an empty field.
                                if (item.submitQty > item.maxAllowQty) {
                                    item.submitQty = 0;
                                    notifyItemChanged(helper.getLayoutPosition());
                                } else {
                                    updateRowState(item, tvCraft, etAllowQtyView, restView);
                                }
                                Logger.logInfo(item.craftName, StringFogRuntime.b(new byte[]{}) + item.changeFromLastInput());
                            }

                            @Override
                            public void afterTextChangedNull() {
                                // A cleared field counts as zero, so submitBatch will refuse the
                                // batch until it is filled.
                                item.submitQty = 0;
                                updateRowState(item, tvCraft, etAllowQtyView, restView);
                            }
                        }

                );

                updateRowState(item, tvCraft, etAllowQtyView, restView);
                etAllowQtyView.setOnFocusChangeListener(new AutoSelectionFocusChangeListener());
            }
        };

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadEmp();
    }

    private void updateRowState(ManagePieceByRen item, TextView tvCraft, EditText etAllowQtyView, TextView restView) {
        // Rows whose input differs from the last input, as judged by changeFromLastInput, turn red
        // in all three views.
        int color = item.changeFromLastInput() ? CC.googleRed : CC.black;

        tvCraft.setTextColor(color);
        restView.setTextColor(color);
        etAllowQtyView.setTextColor(color);

        // Shows what is left of the allowance: maxAllowQty 10 with submitQty 4 displays "6".
        restView.setText("" + (item.maxAllowQty - item.submitQty));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Loads the employee list through RanRequestMaster.requestCached, tied to this activity's
     * lifecycle. On success it replaces the contents of employees; otherwise it shows the server
     * message or the exception text.
     */
    public void loadEmp() {
        String url = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {

            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> arrayListBsResult) {
                if (arrayListBsResult.success()) {
                    ArrayList<GroupedIdTag> val = arrayListBsResult.val;
                    ManagePieceByRenBatchInput.this.employees.clear();
                    ManagePieceByRenBatchInput.this.employees.addAll(arrayListBsResult.val);
                } else {
                    ManagePieceByRenBatchInput.this.showMessage(arrayListBsResult.msg);
                }
            }

            @Override
            public void onError(Exception ex) {
                ManagePieceByRenBatchInput.this.showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        };

        RequestInfo info = RequestInfo.createWithHeaders()
                .setMethod(url)
                .setLifecycleOwner(this);
        RanRequestMaster.requestCached(url, info, callback, this, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 13 matches the navigation call in the tvChooseEmp branch, which opens the
        // employee picker.
        if (resultCode == RESULT_OK && requestCode == 13) {
            empName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            empId = data.getIntExtra(StringFogRuntime.b(new byte[]{}), 0);
            chooseEmpView.setText(empName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDate:
                datePicker.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                break;
            case R.id.btnClose:
                // The result code reports whether a batch was sent successfully during this visit.
                setResult(submitted ? RESULT_OK : RESULT_CANCELED);
                finish();
                break;
            case R.id.btnVerify:
                if (empId == 0) {
                    // With no employee chosen, the hint text of the chooser is shown as the prompt
                    // instead of submitting.
                    showMessage(chooseEmpView.getHint().toString().trim());
                    return;
                }
                submitBatch();
                break;
            case R.id.tvChooseEmp:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), empId)
                        .withObject(StringFogRuntime.b(new byte[]{}), employees)
                        .navigation(this, 13);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public void submitBatch() {
        // Ends true if any item still has submitQty 0, because the loop stops at the first zero.
        // For quantities [5, 0, 3] it stops at the second item. An empty dansIn leaves it false
        // and is sent as is.
        boolean containZero = false;
        for (ManagePieceByRen item : dansIn) {
            containZero = item.submitQty == 0;
            if (containZero) {
                break;
            }
        }

        if (containZero) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        // Serializes the same item objects the rows edited, so the typed quantities are in the
        // payload.
        String jsonData = GsonParser.getGson().toJson(dansIn);

        RequestInfo mRequestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), empId)
                .putBody(StringFogRuntime.b(new byte[]{}), dateView.getText().toString().trim())
                .putBody(StringFogRuntime.b(new byte[]{}), clsCryptographic.StringToHex(jsonData))
                .setType(new TypeToken<BsResult<OrderSubmitModel>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<OrderSubmitModel>>() {
                    @Override
                    public void onResult(BsResult<OrderSubmitModel> bsResult) {
                        // The server message is shown whether or not the submit succeeded.
                        showMessage(bsResult.msg);
                        // On success the caller gets RESULT_OK, the chosen employee is cleared and
                        // the page closes. On failure the page stays open with the inputs intact.
                        if (bsResult.success()) {
                            setResult(RESULT_OK);
                            submitted = true;
                            empId = 0;
                            chooseEmpView.setText("");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                });
        // Sends the request while a dialog is shown; the callback above handles both the result
        // and any error.
        mRequestInfo.requestWithDialog();
    }
}
