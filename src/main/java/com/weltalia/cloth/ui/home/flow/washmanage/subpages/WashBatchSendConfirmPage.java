/*
 * Shows a confirmation screen for sending a batch of wash items. The routed washItems become a
 * WashBatchSendForm whose rows are listed, edited and summarised, then sent in one request.
 * initData reads the routed fields and builds form; every later method reads form. Row pickers
 * share state through fields: the row and view being edited are stored before a picker opens and
 * written back by the shared time picker's listener or by onActivityResult. Closing returns
 * RESULT_CANCELED, and a successful submit returns RESULT_OK.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.subpages;

import BaseLib.Security.clsCryptographic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aitsuki.swipe.SwipeLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.entity.washmanage.WashBatchSendForm;
import com.weltalia.cloth.entity.washmanage.WashBatchSendRowForm;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.washmanage.util.EtWashBackHintBinder;
import com.weltalia.cloth.ui.home.flow.washmanage.util.WashBatchSendFormTextMaker;
import com.weltalia.cloth.ui.home.flow.washmanage.util.WashBatchSendRowFormTextMaker;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/washmanage/batchsend/confirm/")
public class WashBatchSendConfirmPage extends ArouterActivity {
    public CellTitleBar ctb;
    public BaseQuickAdapter<WashBatchSendRowForm, BaseViewHolder> mQuickAdapter;
    public TextView tvWashFactory;
    public TextView tvSummary;
    public RecyclerView rcv;
    public Button btnClose;
    public Button btnBatchSave;
    /**
     * Built once in initData, and its rows list is also the adapter's data, so removing a row
     * through the adapter also changes form.rows.
     */
    public WashBatchSendForm form;
    /**
     * One picker serves every row and writes into whichever row sendTimeForm points to when a date
     * is set.
     */
    public TimePickerDialog timePickerStartTime;
    /**
     * Row whose send time is being picked; the row's click handler sets it just before showing
     * timePickerStartTime.
     */
    public WashBatchSendRowForm sendTimeForm;
    public TextView sendTimeView;
    /**
     * Row and view waiting for the cut color result; openCutColorPicker sets them, and
     * onActivityResult reads them for request code 9.
     */
    public WashBatchSendRowForm cutColorForm;
    public TextView cutColorView;
    @Autowired
    public String name;
    @Autowired
    public List<WashItem> washItems;

    /**
     * Main-looper handler given to TextFieldBinder with each edit text binding.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int setRootView() {
        return R.layout.pg_wash_batch_send_confirm;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        ctb = findViewById(R.id.ctb);
        tvWashFactory = findViewById(R.id.tvWashFactory);
        tvSummary = findViewById(R.id.tvSummary);
        rcv = findViewById(R.id.rcv);
        btnClose = findViewById(R.id.btnClose);
        btnBatchSave = findViewById(R.id.btnBatchSave);
        // Falls back to a fixed title when no name was routed in.
        ctb.setCenterText(TextUtils.isEmpty(name) ? StringFogRuntime.b(new byte[]{}) : name);
        // The back arrow cancels just like the close button, so the caller sees RESULT_CANCELED
        // either way.
        ctb.leftAction(v->cancelAndClose());
        // Rows are built from the routed washItems here, before any method below reads form.
        form = WashBatchSendForm.fromWashItems(washItems);
        // Each row starts with the current time as its send time, in the Type.ALL format that the
        // shared time picker also writes.
        String now = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        for (WashBatchSendRowForm row : form.rows) {
            row.washSendTime = now;
        }
        // The list is bound first and the picker built next, because row click handlers use
        // timePickerStartTime. The summary is drawn last from the finished form.
        setupRowList();
        initTimePicker();
        refreshSummary();
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Only these three views go through onClick; row views get their own listeners in convert.
        setOnclick(new int[]{R.id.tvWashFactory, R.id.btnClose, R.id.btnBatchSave});
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvWashFactory) {
            openWashFactoryPicker();
        } else if (id == R.id.btnClose) {
            cancelAndClose();
        } else if (id == R.id.btnBatchSave) {
            submitForm();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled or empty result leaves the form unchanged.
        if (resultCode != RESULT_OK || result == null) {
            return;
        }
        // result of the wash factory picker
        if (requestCode == 6) {
            String washFactoryName = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String washFactoryId = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Empty or null values are stored as "", so a picker returning no id leaves
            // washFactoryId as "" rather than null.
            form.washFactoryId = TextUtils.isEmpty(washFactoryId) ? "" : washFactoryId;
            form.washFactoryName = TextUtils.isEmpty(washFactoryName) ? "" : washFactoryName;
            tvWashFactory.setText(form.washFactoryName);
            return;
        }
        // result of the cut color picker
        if (requestCode == 9) {
            String json = result.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(json)) {
                return;
            }
            // The extra holds a JSON array of tags, which is parsed with the router's
            // SerializationService.
            ArrayList<StringIdTag> tags = ARouter.getInstance().navigation(SerializationService.class).parseObject(json, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());
            // Only the first tag is used. An empty list, or no row waiting for a color, leaves
            // everything as it was.
            if (cutColorForm != null && !DataUtil.isListEmpty(tags)) {
                StringIdTag tag = tags.get(0);
                cutColorForm.cutColorId = tag.idString;
                cutColorForm.cutColorName = tag.name;
                if (cutColorView != null) {
                    cutColorView.setText(WashBatchSendRowFormTextMaker.getCutColorName(cutColorForm));
                }
            }
        }
    }

    public final void setupRowList() {
        // form.rows is handed over as the adapter's data, so the adapter and the form share one
        // list.
        mQuickAdapter = new BaseQuickAdapter<WashBatchSendRowForm, BaseViewHolder>(R.layout.swipe_item_wash_batch_send_bed, form.rows) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, WashBatchSendRowForm form) {
                TextView tvDanInfo = helper.getView(R.id.tvDanInfo);
                TextView tvColor = helper.getView(R.id.tvColor);
                TextView tvCutQty = helper.getView(R.id.tvCutQty);
                EditText etWashSendQty = helper.getView(R.id.etWashSendQty);
                TextView tvWashSendTime = helper.getView(R.id.tvWashSendTime);
                TextView tvEtWashBackTime = helper.getView(R.id.tvEtWashBackTime);
                TextView tvEtWashBackHint = helper.getView(R.id.tvEtWashBackHint);
                EditText etWashDesc = helper.getView(R.id.etWashDesc);
                SwipeLayout swipe = helper.getView(R.id.llSwipe);
                swipe.setSwipeFlags(3);
                TextView tvRightMenu = helper.getView(R.id.tvRightMenu);
                tvRightMenu.setTextColor(CC.seBai);
                // The swipe menu's right item removes this row.
                tvRightMenu.setOnClickListener(v-> removeRow(form));
                tvDanInfo.setText(WashBatchSendRowFormTextMaker.makeRowText(form).toSpannableString());
                tvColor.setText(WashBatchSendRowFormTextMaker.getCutColorName(form));
                tvCutQty.setText(WashBatchSendRowFormTextMaker.getCutQtyText(form));
                tvWashSendTime.setText(WashBatchSendRowFormTextMaker.getWashSendTime(form));
                tvEtWashBackTime.setText(WashBatchSendRowFormTextMaker.getEtWashBackFinishTime(form));
                EtWashBackHintBinder.bindHint(tvEtWashBackHint, form.etWashBackFinishTime);
                tvColor.setOnClickListener(v-> openCutColorPicker(form, tvColor));
                // Stores the row and view before showing the shared picker, because its listener
                // has no other link to the tapped row.
                tvWashSendTime.setOnClickListener(v-> {
                    sendTimeForm = form;
                    sendTimeView = tvWashSendTime;
                    timePickerStartTime.show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                });
                tvEtWashBackTime.setOnClickListener(v-> {
                    // The picker opens at the date now shown, which is parsed back in the
                    // year-month-day format it was written in.
                    String timeStrBack = tvEtWashBackTime.getText().toString().trim();
                    long defaultMilliBack = DateUtils2.parseDate(timeStrBack, Type.YEAR_MONTH_DAY);
                    DateUtils2.createPicker(
                            defaultMilliBack,
                            tvEtWashBackTime,
                            Type.YEAR_MONTH_DAY,
                            Type.YEAR_MONTH_DAY,
                            (timePicker, millis) -> {
                                // This callback captures its own row, so it needs no shared field.
                                // The hint is rebound so it follows the new date.
                                String acutalTime = DateUtils2.formatDate(millis, Type.YEAR_MONTH_DAY);
                                form.etWashBackFinishTime = acutalTime;
                                tvEtWashBackTime.setText(acutalTime);
                                EtWashBackHintBinder.bindHint(tvEtWashBackHint, form.etWashBackFinishTime);
                            },
                            DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                });
                // Quantity input is numeric. Each change stores the text in washSendQty and
                // redraws the summary; the other consumer sets it to "" and also redraws.
                TextFieldBinder.bindEditTextWithConsumers(
                        BrickLinearLayout.id,
                        etWashSendQty,
                        StringFogRuntime.b(new byte[]{}),
                        WashBatchSendRowFormTextMaker.getQtyForSubmit(form),
                        TextFieldBinder.InputLimit.NUMBER,
                        true,
                        value-> {
                            form.washSendQty = value;
                            refreshSummary();
                        },
                        value-> {
                            form.washSendQty = "";
                            refreshSummary();
                        },
                        mainHandler
                );
                // Description edits go straight into washDesc and do not refresh the summary.
                TextFieldBinder.bindEditTextWithConsumers(
                        BrickLinearLayout.id,
                        etWashDesc,
                        StringFogRuntime.b(new byte[]{}),
                        WashBatchSendRowFormTextMaker.getWashDesc(form),
                        value-> form.washDesc = value,
                        value-> form.washDesc = "",
                        mainHandler
                );
            }
        };
        rcv.setAdapter(mQuickAdapter);
        rcv.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void initTimePicker() {
        // Built once and reused for every row, unlike the back-time picker, which is created on
        // each tap.
        timePickerStartTime = DateUtils2.buildPicker(
                0,
                null,
                Type.ALL,
                Type.ALL,
                new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerDialog, long millis) {
                        // If no row click has set a target yet, the chosen date is dropped.
                        if (sendTimeForm != null) {
                            sendTimeForm.washSendTime = DateUtils2.formatDate(millis, Type.ALL);
                            if (sendTimeView != null) {
                                sendTimeView.setText(sendTimeForm.washSendTime);
                            }
                        }
                    }
                },
                DateUtils2.ONE_DAY_MILLIS * 365L,
                System.currentTimeMillis(),
                null
        );
    }

    /**
     * Remembers the row and its color view, then opens the picker for a result with request code
     * 9, the code onActivityResult checks. The row's current cutColorId is passed along.
     */
    public final void openCutColorPicker(WashBatchSendRowForm row, TextView v) {
        cutColorForm = row;
        cutColorView = v;
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), row.cutColorId)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(WashBatchSendConfirmPage.this, 9);
    }

    /**
     * Opens the factory picker with the form's current washFactoryId, for a result with request
     * code 6 that onActivityResult handles.
     */
    public final void openWashFactoryPicker() {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), form.washFactoryId)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(WashBatchSendConfirmPage.this, 6);
    }

    public final void refreshSummary() {
        // Does nothing until tvSummary has been found in initData.
        if (tvSummary == null) {
            return;
        }
        tvSummary.setText(WashBatchSendFormTextMaker.makeFormText(form).toSpannableString());
    }

    public final void removeRow(WashBatchSendRowForm target) {
        // A row that is no longer in the list gives -1 and is ignored, so a stale tap does
        // nothing.
        int position = form.rows.indexOf(target);
        if (position < 0) {
            return;
        }
        // Removing through the adapter updates the shared list and the screen together.
        mQuickAdapter.remove(position);
        refreshSummary();
        if (form.rows.isEmpty()) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            // When the last row is removed, a message is shown and the page closes as cancelled.
            // Posting to rcv delays the close until after the current event.
            rcv.post(this::cancelAndClose);
        }
    }

    public final void submitForm() {
        // A non-empty message means the form cannot be sent; it is shown and no request is made.
        String validateMessage = form.validate();
        if (!TextUtils.isEmpty(validateMessage)) {
            showMessage(validateMessage);
            return;
        }
        // The rows to send are turned into JSON with Gson, then into a hex string that goes in the
        // request body.
        String hexParam = clsCryptographic.StringToHex(GsonParser.getGson().toJson(form.toSendObjs()));
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), hexParam)
                .setType(new TypeToken<BsResult>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult res) {
                        // The server's message is shown on every result, but only success closes
                        // the page with RESULT_OK.
                        showMessage(res.msg);
                        if (res.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable falls back to a fixed message.
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    public final void cancelAndClose() {
        // RESULT_CANCELED lets the caller tell a close apart from a successful save.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }
}
