/*
 * Activity page for editing one wash-send record of a flow. bindViews loads the flow's detail from
 * the server and finds the record by its id, using the wash send of cutId. bindRecord then
 * replaces the injected record with that server copy and wires every view to it. From then on,
 * typed values, date pickers and the factory, colour and description pickers all write straight
 * into that shared record field. The pickers report back through onActivityResult with request
 * codes 6, 9 and 29. The confirm button sends record.toUpdateSendMap to the request method named
 * by methodName and closes the page with RESULT_OK on success.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.subpages;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.washmanage.util.EtWashBackHintBinder;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@Route(path = "/home/sub/washmanage/input/update/")
public class WashInputUpdatePage extends ArouterActivity {
    /**
     * Must be non-null when bindViews runs, because its flowId and id are read at once; after
     * loading, bindRecord swaps it for the server's copy.
     */
    @Autowired
    public FlowWashRecord record;
    /**
     * Request method used by submitUpdate; the detail load in bindViews uses its own method
     * instead.
     */
    @Autowired
    public String methodName;
    @Autowired
    public String callFabricId;
    /**
     * Selects which wash send of the flow the record is searched in.
     */
    @Autowired
    public String cutId;
    /**
     * Passed unchanged to toUpdateSendMap when the update body is built.
     */
    @Autowired
    public boolean doNotAllowToChangeState;

    public CellTitleBar titleBar;
    public LinearLayout layoutFull;
    public Button btnClose;
    public TextView tvWashFactoryDesc, tvCutColor;
    public TextView tvWashFactory;
    public EditText etWashSendQty;
    public TextView tvWashSendQtyDesc;
    public TextView tvWashSendTime;
    public TextView tvWashSendTimeDesc;
    public TextView tvWashSendDesc;
    public TextView tvDescReal;
    public TextView tvEtWashBackTime;
    public TextView tvEtWashBackTimeDesc;
    public TextView tvEtWashBackHint;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Must run first: the next lines and every later method reach views through the fields
        // assigned here.
        initView();
        setOnclick(new int[]{R.id.btnClose, R.id.btnEndInputContinue, R.id.tvDescReal});
        btnClose.setVisibility(View.GONE);
        // 获取批次详情，再从中找出正在编辑的送洗记录
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
            @Override
            public void onResult(BsResult<FlowDetail> object) {
                if (object.success()) {
                    FlowDetail clothFlow = object.val;
                    {
                        // washSend is set for cutId on the same FlowDetail before the record
                        // lookup runs on it.
                        clothFlow.washSend = clothFlow.findWashSendFromCutBranchListByCutId(cutId);
                        int recordId = WashInputUpdatePage.this.record.id;
                        // The numeric id is turned into a string by concatenation, e.g. id 57 is
                        // looked up as "57".
                        FlowWashRecord record = clothFlow.findRecordFromSendWashByRecordId("" + recordId);
                        // With no matching record the page shows a message and stays unbound; no
                        // view is populated.
                        if (record == null) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        // A detail without flowEtFinishTimeObj yields an empty expected return
                        // time rather than null.
                        String etWashBackFinishTime = clothFlow.flowEtFinishTimeObj == null ? "" : clothFlow.flowEtFinishTimeObj.etWashBackFinishTime;
                        bindRecordTo(WashInputUpdatePage.this, record, etWashBackFinishTime);
                    }
                } else {
                    showMessage(object.msg);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Falls back to a fixed message when no throwable is passed.
                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialogOption(true);
    }

    private void initView() {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        tvWashFactoryDesc = findViewById(R.id.tvWashFactoryDesc);
        tvWashFactory = findViewById(R.id.tvWashFactory);
        tvWashSendQtyDesc = findViewById(R.id.tvWashSendQtyDesc);
        etWashSendQty = findViewById(R.id.etWashSendQty);
        tvWashSendTimeDesc = findViewById(R.id.tvWashSendTimeDesc);
        tvWashSendTime = findViewById(R.id.tvWashSendTime);
        tvEtWashBackTimeDesc = findViewById(R.id.tvEtWashBackTimeDesc);
        tvEtWashBackTime = findViewById(R.id.tvEtWashBackTime);
        tvEtWashBackHint = findViewById(R.id.tvEtWashBackHint);
        tvWashSendDesc = findViewById(R.id.tvWashSendDesc);
        tvDescReal = findViewById(R.id.tvDescReal);
        btnClose = findViewById(R.id.btnClose);
        tvCutColor = findViewById(R.id.tvCutColor);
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and data is then read without a null check;
        // cancelled pickers change nothing.
        if (resultCode == RESULT_OK) {
            SerializationService jsonService = ARouter.getInstance().navigation(SerializationService.class);
            // Factory picker: a non-empty description sets both name and id, and the id extra must
            // parse as an int. An empty description clears the choice to id 0 and name null.
            if (requestCode == 6) {
                String desc = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String type = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(desc)) {
                    tvWashFactory.setText(desc);
                    record.washFactoryId = Integer.parseInt(type);
                    record.washFactoryName = desc;
                } else {
                    tvWashFactory.setText("");
                    record.washFactoryId = 0;
                    record.washFactoryName = null;
                }
            } else if (requestCode == 29) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The description is stored as returned, including null or empty, so an editor can
                // clear it.
                record.desc = result;
                tvDescReal.setText(result);
            } else if (requestCode == 9) {
                String resultString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty result string leaves the colour unchanged. Otherwise the colour is
                // reset and then set from the first entry only; if two colours come back, the
                // second is dropped, and an empty or unparsable list leaves id and name as "".
                if (!TextUtils.isEmpty(resultString)) {
                    ArrayList<StringIdTag> result = jsonService.parseObject(resultString, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    result = result != null ? result : new ArrayList<StringIdTag>();
                    record.cutColorId = "";
                    record.cutColorName = "";
                    if (!DataUtil.isListEmpty(result)) {
                        StringIdTag stringIdTag = result.get(0);
                        record.cutColorId = stringIdTag.idString;
                        record.cutColorName = stringIdTag.name;
                    }
                    tvCutColor.setText(record.cutColorName);
                }
            }
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_flow_washsend_update;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose: {
                finish();
                break;
            }
            case R.id.btnEndInputContinue: {
                // statusDone is cleared on the record before submitUpdate builds its map from it.
                record.statusDone = false;
                //修改送洗记录
                submitUpdate();
                break;
            }
            case R.id.tvDescReal: {
                // The editor is opened with the view's hint and trimmed text and a shared-element
                // transition from tvDescReal; its answer comes back under request code 29.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, tvDescReal, StringFogRuntime.b(new byte[]{}));
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), tvDescReal.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), tvDescReal.getText().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .withOptionsCompat(options)
                        .navigation(this, 29);
                break;
            }
            default:
                break;
        }
    }

    public void onShowChooseAction(TextView targetView) {
        // The tag set in populateViews picks the picker: 1 opens the factory chooser (result code
        // 6), 2 the colour chooser (result code 9); any other tag does nothing.
        int tag = (int) targetView.getTag();
        if (tag == 1) {// 洗水厂
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + record.washFactoryId)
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
                    .navigation(this, 6);
        } else if (tag == 2) {
            // 颜色
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.cutColorId)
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
                    .navigation(this, 9);
        }
    }

    private void populateViews() {
        // A zero quantity shows as an empty field. Each edit is parsed into record.qty, and
        // clearing the field sets it back to 0. Only digits can be typed once the input type below
        // is set, but a value beyond int range would make parseInt throw.
        TextFieldBinder.bindTextFieldWithConsumers(BrickLinearLayout.id, tvWashSendQtyDesc, StringFogRuntime.b(new byte[]{}),
                etWashSendQty, StringFogRuntime.b(new byte[]{}),
                (record.qty != 0 ? ("" + record.qty) : ""),
                (v) -> {
                    record.qty = Integer.parseInt(v);
                }, (v) -> {
                    record.qty = 0;
                }, handler);
        etWashSendQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        tvWashSendDesc.setText(StringFogRuntime.b(new byte[]{}));
        tvDescReal.setHint(StringFogRuntime.b(new byte[]{}));
        tvDescReal.setText(record.desc);
        tvDescReal.setBackground(createStrokedBackground());

        // Send time uses the full date-time format. The picker starts at the time now shown, and
        // the chosen value is written both to record.time and to the view, so the two stay the
        // same.
        final Type type1 = Type.ALL;
        tvWashSendTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvMsg = (TextView) v;
                long last = DateUtils2.parseDate(tvMsg.getText().toString().trim(), type1);
                DateUtils2.createPicker(last, tvMsg, type1, type1,
                        (dialog, millis) -> {
                            String timeString = DateUtils2.formatDate(millis, type1);
                            record.time = timeString;
                            TextView _tvMsg = ((TextView) v);
                            _tvMsg.setText(timeString);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L) //设置年的范围
                        .show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvWashSendTime.setText(record.time);
        tvWashSendTime.setBackground(createStrokedBackground());

        tvWashFactory.setBackground(createStrokedBackground());
        tvWashFactory.setText(record.washFactoryName);
        // Tags feed onShowChooseAction, which branches on them.
        tvWashFactory.setTag(1);
        tvWashFactory.setOnClickListener((View v) -> {
            onShowChooseAction((TextView) v);
        });

        tvCutColor.setText(record.cutColorName);
        tvCutColor.setTag(2);
        tvCutColor.setOnClickListener((View v) -> {
            onShowChooseAction((TextView) v);
        });
        tvCutColor.setBackgroundDrawable(createStrokedBackground());

        // The expected return date is day-only. After a pick, refreshBackTime re-renders both the
        // date and its hint from the record, not from the picker's text.
        final Type type3 = Type.YEAR_MONTH_DAY;
        tvEtWashBackTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvMsg = (TextView) v;
                String timeString = tvMsg.getText().toString().trim();
                long last = DateUtils2.parseDate(timeString, type3);
                DateUtils2.createPicker(last, tvMsg, type3, type3,
                        (dialog, millis) -> {
                            String timeString2 = DateUtils2.formatDate(millis, type3);
                            WashInputUpdatePage.this.record.etWashBackFinishTime = timeString2;
                            tvMsg.setText(timeString2);
                            refreshBackTime(WashInputUpdatePage.this);
                        }, DateUtils2.ONE_DAY_MILLIS * 365L) //设置年的范围
                        .show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
            }
        });
        tvEtWashBackTime.setBackground(createStrokedBackground());

        // Draws the initial expected return date and hint from the freshly bound record.
        WashInputUpdatePage.this.refreshBackTimeView();
    }

    /**
     * 绑定送洗记录数据到界面
     *
     * @param record        送洗记录数据
     * @param etFinishTime  洗水回厂完成时间
     */
    public final void bindRecord(FlowWashRecord record, String etFinishTime) {
        // The record must be replaced before populateViews, since every view and listener reads
        // this.record. A null finish time is stored as "".
        this.record = record;
        this.record.etWashBackFinishTime = etFinishTime == null ? "" : etFinishTime;
        populateViews();
        TextView tvDanhao = findViewById(R.id.tvDanhao);
        tvDanhao.setText(this.record.info);
        // The number line is hidden when the record has no info text.
        tvDanhao.setVisibility(TextUtils.isEmpty(this.record.info) ? View.GONE : View.VISIBLE);
    }

    /**
     * Builds a new drawable on each call, so each view gets its own instance instead of sharing
     * one drawable's state. Colours come from the white and black resources, and the sizes 1dp and
     * 10dp are converted to pixels.
     */
    private static GradientDrawable createStrokedBackground() {
        return ViewUtil.createStrokedDrawable(ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F), DeviceUtil.dpToPx(10.0F), ContextKeeper.getAppContext().getResources().getColor(R.color.black));
    }

    public static void refreshBackTime(WashInputUpdatePage updatePage) {
        updatePage.refreshBackTimeView();
    }

    public final void refreshBackTimeView() {
        // A null time is shown as empty, and the same string is handed to the hint binder, so the
        // text and the hint always agree.
        String backTime = this.record.etWashBackFinishTime;
        if (backTime == null) {
            backTime = "";
        }
        tvEtWashBackTime.setText(backTime);
        EtWashBackHintBinder.bindHint(tvEtWashBackHint, backTime);
    }

    public static void bindRecordTo(WashInputUpdatePage updatePage, FlowWashRecord record, String etWashbackFinnishime) {
        updatePage.bindRecord(record, etWashbackFinnishime);
    }

    private void submitUpdate() {
        // The body is taken from the record as it stands at submit time, with every edit made on
        // the page already applied.
        LinkedHashMap<String, String> map = record.toUpdateSendMap(this.doNotAllowToChangeState);
        RequestInfo.createWithHeaders().setMethod(methodName)
                .setLifecycleOwner(this)
                .withBodyMap(map)
                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
            @Override
            public void onResult(BsResult object) {
                // The server's message is shown whether or not the update succeeded. Only success
                // sets RESULT_OK and closes the page; on failure the user stays to retry.
                showMessage(object.msg);
                if (object.success()) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
            }
        }).requestWithDialog();
    }
}
