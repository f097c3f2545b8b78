/*
 * Screen for editing one wash-back or wash-return record of a flow and sending the edit to the
 * server. bindViews finds the views and calls loadLookupData, which starts two lookup requests.
 * Each callback marks its list as loaded, and whichever finishes second lets requestIfReady run
 * newRequest. newRequest fetches the flow detail, finds this record and its cut, narrows the
 * detail to that cut, builds qtyTags, and hands over to bindRecord, which creates inputItem and
 * fills the fields through initViewState. Chooser pages report back through onActivityResult with
 * request codes 6, 29 and 32, writing into record or inputItem. submitUpdate posts inputItem's
 * update map to methodName.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.subpages;

import android.app.Activity;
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
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.InputItemWashBack;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.QtyStringIdTag;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import app.common.TextFieldBinder;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/backwashmanage/updatewashback/")
public class BackWashUpdatePage extends ArouterActivity {

    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView washFactoryDesc, washFactory, packFactory;
    public TextView washSendQtyDesc;
    public EditText washSendQty;
    public TextView washSendTimeDesc, washSendTime;
    public TextView washSendDesc, descReal;

    public Button closeButton, endInputButton;

    /**
     * Built in newRequest from the wash-back lookup list. It is sent to the wash factory chooser
     * and searched again when that chooser returns, to get the chosen factory's name and quantity.
     */
    public ArrayList<QtyStringIdTag> qtyTags = new ArrayList<>();
    public ArrayList<StringIdTag> washBackTags = new ArrayList<>();
    public ArrayList<StringIdTag> packFactoryTags = new ArrayList<>();
    /**
     * Reset by loadLookupData and set to true by the matching callback on success or error, so the
     * detail request still runs when a lookup fails.
     */
    public boolean washBackLoaded = false;
    public boolean packFactoryLoaded = false;

    @Autowired
    public String callFabricId;
    @Autowired
    public FlowWashRecord record;

    /**
     * Only passed on to inputItem.getUpdateMap when building the update body.
     */
    @Autowired
    public boolean doNotAllowToChangeState;
    /**
     * Chooses whether newRequest looks for the record among wash-return or wash-back entries, and
     * is passed to the cut id lookup.
     */
    @Autowired
    public boolean backReturn;
    /**
     * Serves both as the request method for submitUpdate and as the switch for the alternate
     * labels in initViewState.
     */
    @Autowired
    public String methodName;
    /**
     * Null until bindRecord creates it, so initPackFactory, submitUpdate and the pack factory
     * chooser depend on the flow detail having loaded.
     */
    public InputItemWashBack inputItem;

    /**
     * Set by onShowChooseAction before a chooser opens; the request code 32 result writes the
     * chosen name into this view and is ignored while it is null.
     */
    public TextView activeChooseView;

    private void initView() {
        layoutFull = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        washFactoryDesc = findViewById(R.id.tvWashFactoryDesc);
        washFactory = findViewById(R.id.tvWashFactory);
        washSendQtyDesc = findViewById(R.id.tvWashSendQtyDesc);
        washSendQty = findViewById(R.id.etWashSendQty);
        washSendTimeDesc = findViewById(R.id.tvWashSendTimeDesc);
        washSendTime = findViewById(R.id.tvWashSendTime);
        washSendDesc = findViewById(R.id.tvWashSendDesc);
        descReal = findViewById(R.id.tvDescReal);
        closeButton = findViewById(R.id.btnClose);
        endInputButton = findViewById(R.id.btnEndInput);
        packFactory = findViewById(R.id.tvPackFactory);
    }

    /**
     * Static and built from the application context's resources, so it does not depend on this
     * activity instance.
     */
    public static GradientDrawable createBorderBackground() {
        return ViewUtil.createStrokedDrawable(
                ContextKeeper.getAppContext().getResources().getColor(R.color.white),
                DeviceUtil.dpToPx(1.0F),
                DeviceUtil.dpToPx(10.0F),
                ContextKeeper.getAppContext().getResources().getColor(R.color.black)
        );
    }

    /**
     * Needs record and inputItem to be set, which is why it runs only from bindRecord.
     */
    public final void initViewState() {
        // The quantity shows as blank when record.qty is 0. Entered text is parsed into
        // record.qty, and the second consumer sets it back to 0.
        TextFieldBinder.bindTextFieldWithConsumers(
                BrickLinearLayout.id,
                washSendQtyDesc, StringFogRuntime.b(new byte[]{}),
                washSendQty, StringFogRuntime.b(new byte[]{}),
                record.qty != 0 ? (record.qty + "") : "",
                s -> record.qty = Integer.parseInt(s),
                v -> record.qty = 0,
                handler
        );
        // Restricts the keyboard to digits, which keeps text fed to Integer.parseInt above
        // numeric.
        washSendQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        washSendDesc.setText(StringFogRuntime.b(new byte[]{}));
        descReal.setHint(StringFogRuntime.b(new byte[]{}));
        descReal.setText(record.desc);
        descReal.setBackground(createBorderBackground());
        // The same Type is used to parse the shown text and to format the picked time, so the
        // stored string keeps one format both ways.
        final Type type = Type.ALL;
        washSendTime.setOnClickListener(v -> {
            TextView tv = ((TextView) v);
            // Parses the text currently shown so the picker opens at the record's existing time.
            long time = DateUtils2.parseDate(tv.getText().toString().trim(), type);
            // The picked time is stored as a formatted string in both record.time and the view.
            // The last argument is a span of 365 days in milliseconds.
            DateUtils2.createPicker(time, tv, type, type, (view, millisecond) -> {
                String sTime = DateUtils2.formatDate(millisecond, type);
                record.time = sTime;
                ((TextView) v).setText(sTime);
            }, DateUtils2.ONE_DAY_MILLIS * 365L).show(getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
        });
        washSendTime.setText(record.time);
        washSendTime.setBackground(createBorderBackground());
        washFactory.setBackground(createBorderBackground());
        washFactory.setText(record.washFactoryName);
        // onShowChooseAction reads this tag to pick the wash factory chooser; that chooser's
        // result comes back under request code 6.
        washFactory.setTag(1);
        washFactory.setOnClickListener(v -> onShowChooseAction((TextView) v));
        // The labels and hints change only when methodName equals one particular method string.
        if (!TextUtils.isEmpty(methodName)) {
            if ((StringFogRuntime.b(new byte[]{})).equals(methodName)) {
                washSendQtyDesc.setText(StringFogRuntime.b(new byte[]{}));
                washSendQty.setHint(StringFogRuntime.b(new byte[]{}));
                washSendTimeDesc.setText(StringFogRuntime.b(new byte[]{}));
                washSendTime.setHint(StringFogRuntime.b(new byte[]{}));
            }
        }

        // Reads inputItem, so it must come after bindRecord has created it.
        initPackFactory();
    }

    public final void initPackFactory() {
        packFactory.setText(inputItem.packFactoryName);
        // 32 both selects the pack factory branch in onShowChooseAction and is used as that
        // chooser's request code, matching the 32 branch in onActivityResult.
        packFactory.setTag(32);
        packFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowChooseAction(packFactory);
            }
        });
        packFactory.setBackgroundDrawable(
                ViewUtil.createSizedBorderDrawable(
                        CC.seBai,
                        CC.black));
    }

    /**
     * An empty cutId gives a cutBase of 0, and "12" gives 12. record is assigned before inputItem
     * is built from it. packFactoryTags must already be loaded for the sync, which is why the
     * detail request waits for both lookups.
     */
    public final void bindRecord(FlowWashRecord flowWashRecord, FlowDetail flowDetail, String cutId) {
        int cutBase = TextUtils.isEmpty(cutId) ? 0 : Integer.parseInt(cutId);
        record = flowWashRecord;
        inputItem = new InputItemWashBack(null, record, null);
        inputItem.syncPackFactoryInfoFromCut(
                flowDetail,
                cutBase,
                packFactoryTags);
        initViewState();
        // The number row is hidden when record.info is empty.
        TextView danhao = findViewById(R.id.tvDanhao);
        danhao.setText(record.info);
        danhao.setVisibility(TextUtils.isEmpty(record.info) ? View.GONE : View.VISIBLE);
    }

    /**
     * Uses the flowId of the injected record, so it needs the launch extras to have been injected.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> bsResult) {
                        if (bsResult.success()) {
                            FlowDetail body = bsResult.val;
                            FlowWashRecord flowWashRecord;
                            // backReturn picks which record list of the detail is searched by the
                            // current record id.
                            if (!backReturn) {
                                flowWashRecord = body.findRecordFromWashBackByRecordId(
                                        "" + BackWashUpdatePage.this.record.id);
                            } else {
                                flowWashRecord = body.findRecordFromWashReturnByRecordId(
                                        "" + BackWashUpdatePage.this.record.id);
                            }
                            // With no matching record, a message is shown and the page is never
                            // bound.
                            if (flowWashRecord == null) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            // The cut id from the branch list wins unless it is empty or equals
                            // one fixed string. In that case the record's own cutId is used, with
                            // 0 meaning none. For example, a branch value of "" and a record cutId
                            // of 7 gives "7", while a branch value of "15" sets record.cutId to
                            // 15.
                            String cutId = body.findCutIdInCutBranchListByWashRecordId(
                                    "" + flowWashRecord.id, backReturn);
                            if (TextUtils.isEmpty(cutId) || StringFogRuntime.b(new byte[]{}).equals(cutId)) {
                                cutId = flowWashRecord.cutId != 0 ?
                                        String.valueOf(flowWashRecord.cutId) : "";
                            } else {
                                flowWashRecord.cutId = Integer.parseInt(cutId);
                            }
                            // Replaces the detail's return, back and send lists with those of the
                            // chosen cut. This must happen before autoHandleQtyInfoWashBack and
                            // bindRecord read the detail.
                            body.washReturn = body.findWashReturnFromCutBranchListByCutId(cutId);
                            body.washBack = body.findWashBackFromCutBranchListByCutId(cutId);
                            body.washSend = body.findWashSendFromCutBranchListByCutId(cutId);
                            // Built from washBackTags, which is the other reason this request
                            // waits for the lookups.
                            qtyTags.addAll(body.autoHandleQtyInfoWashBack(washBackTags));
                            bindRecord(flowWashRecord, body, cutId);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    // Loads the flow detail once both lookup lists have finished loading.
    private synchronized void requestIfReady(boolean showKong, boolean autoFill) {
        // Each lookup callback sets its own flag before calling here, so only the later of the two
        // sees both flags true. synchronized makes the check run under the activity's lock.
        if (washBackLoaded && packFactoryLoaded) {
            newRequest();
        }
    }

    /**
     * Clears the flags and lists before firing so that a repeated call starts empty. Both requests
     * run without a loading dialog.
     */
    private void loadLookupData(boolean showKong, boolean autoFill) {
        washBackLoaded = false;
        packFactoryLoaded = false;
        washBackTags.clear();
        packFactoryTags.clear();

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> bsResult) {
                        // A failed or empty result leaves the list empty but still counts as
                        // loaded.
                        if (bsResult.success() && bsResult.val != null) {
                            washBackTags.addAll(bsResult.val);
                        }
                        washBackLoaded = true;
                        requestIfReady(showKong, autoFill);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        washBackLoaded = true;
                        requestIfReady(showKong, autoFill);
                    }
                }).requestWithDialogOption(false);

        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StringIdTag>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<StringIdTag>> bsResult) {
                        if (bsResult.success() && bsResult.val != null) {
                            packFactoryTags.addAll(bsResult.val);
                        }
                        packFactoryLoaded = true;
                        requestIfReady(showKong, autoFill);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        packFactoryLoaded = true;
                        requestIfReady(showKong, autoFill);
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * The server message is shown whatever the outcome. Only on success does the page return
     * RESULT_OK to its caller and close.
     */
    public final void submitUpdate() {
        RequestInfo.createWithHeaders()
                .setMethod(methodName)
                .setLifecycleOwner(this)
                .withBodyMap(inputItem.getUpdateMap(methodName, doNotAllowToChangeState))
                .setType(new TypeToken<BsResult>() {}.getType())
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult bsResult) {
                        showMessage(bsResult.msg);
                        if (bsResult.success()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        initView();
        // Registers these ids with the base class so that clicks on them reach onClick.
        setOnclick(
                R.id.btnClose,
                R.id.btnEndInputContinue,
                R.id.tvDescReal
        );
        washBackTags.clear();
        loadLookupData(false, true);
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Wash factory chooser result, looked up in qtyTags by the returned id. A non-empty
            // tid takes the name and quantity from the tag and parses the id into record. An empty
            // tid clears the factory id and name but leaves the quantity.
            if (requestCode == 6) {
                String tid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String qid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                QtyStringIdTag idTag = QtyStringIdTag.findQtyTagById(qtyTags, qid);
                if (!TextUtils.isEmpty(tid)) {
                    String name = idTag.tagImpl.name;
                    washFactory.setText(name);
                    record.washFactoryId = Integer.parseInt(qid);
                    record.washFactoryName = name;
                    record.qty = idTag.qty;
                } else {
                    washFactory.setText("");
                    record.washFactoryId = 0;
                    record.washFactoryName = null;
                }
            } else if (requestCode == 29) {
                String content = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                record.desc = content;
                descReal.setText(content);
            } else if (requestCode == 32) {
                if (activeChooseView == null) {
                    return;
                }
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                inputItem.packFactoryId = id;
                inputItem.packFactoryName = name;
                activeChooseView.setText(name);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the text editor with a shared-element transition from the description view,
        // passing its hint and current text. The edited text returns under request code 29.
        if (id == R.id.tvDescReal) {
            ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    descReal,
                    StringFogRuntime.b(new byte[]{})
            );
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), descReal.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), descReal.getText().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), 1)
                    .withOptionsCompat(optionsCompat)
                    .navigation(this, 29);
        } else if (id == R.id.btnClose) {
            finish();
        } else if (id == R.id.btnEndInputContinue) {
            submitUpdate();
        }
    }

    public void onShowChooseAction(TextView clickView) {
        // Requires the clicked view to carry an Integer tag, set in initViewState and
        // initPackFactory.
        int requestCode = (int) clickView.getTag();
        activeChooseView = clickView;
        // Sends the current factory id and qtyTags converted to plain tags; note the result
        // returns under code 6, not the tag value 1.
        if (requestCode == 1) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), record.washFactoryId + "")
                    .withObject(StringFogRuntime.b(new byte[]{}), QtyStringIdTag.toStringIdTagList(qtyTags))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(this, 6);
        } else if (requestCode == 32) {
            // Passes the current pack factory id from inputItem and reuses tag 32 as the request
            // code.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), inputItem.packFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(this, requestCode);
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_input_washback_update;
    }
}
