/*
 * Lets the user edit one pack record of a production flow and submit the changes. Startup chains
 * two requests. bindViews loads the FlowDetail for the injected record's flowId and finds the
 * matching record in it, then loadCutInputs fetches the order's cut inputs. Only when that list is
 * non-empty does showPackRecord rebuild the adapter's items through FlowPackUiCreator. Choose
 * actions open another routed page whose reply is written into the tapped view and the record, and
 * submit sends record.toUpdateMap to the caller-given methodName.
 */
package com.weltalia.cloth.ui.home.flow.packmanage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.InputItemPack;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.PackInteract;
import com.weltalia.cloth.ui.home.flow.packmanage.adapter.PackUpdateAdapter;
import com.weltalia.cloth.ui.home.flow.packmanage.util.FlowPackUiCreator;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

@Route(path = "/home/sub/packmanage/input/update/")
public class PackInputUpdatePage extends ArouterActivity implements PackInteract {
    /**
     * Passed to record.toUpdateMap in submitUpdate, so it changes the body of the update request.
     */
    @Autowired
    public boolean doNotAllowToChangeState;
    /**
     * Copied into the adapter by setInputLocked in initView; the boolean is passed by value, so
     * later changes to this field do not reach the adapter.
     */
    @Autowired
    public boolean hideEndBtn;
    @Autowired
    public String callFabricId;
    /**
     * Server method for the update request; unlike the other requests on this page, it is supplied
     * by the caller.
     */
    @Autowired
    public String methodName;
    @Autowired
    public String cutId;
    /**
     * This field must be set before bindViews runs, because record.flowId is read without a null
     * check. showPackRecord later replaces it with the copy found in the loaded FlowDetail.
     */
    @Autowired
    public FlowPackRecord record;
    public CellTitleBar titleBar;

    public TextView selectedView;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;

    /**
     * Stays null until rebuildItems runs, which is why the choose action and activity results are
     * ignored before the data loads.
     */
    public InputItemPack inputItem;

    public PackUpdateAdapter adapter;
    public FlowDetail flowDetail;
    public List<CutInputData> allRecords = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter in initView, so it is cleared and refilled
     * rather than reassigned.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.page_input_complex;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // initView must come first, because the adapter it creates is notified by rebuildItems
        // when the requests finish.
        initView();
        // Load the flow detail, then locate the pack record being edited in it
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if (result.success()) {
                            flowDetail = result.val;
                            // The record is looked up again by its cutId and then by its id, each
                            // turned into a String with + "". If no record is found, the chain
                            // stops with a message.
                            FlowPackRecord packRecord = flowDetail.findPackFromCutBranchListByCutId(record.cutId + "")
                                    .findRecordFromListByRecordId(record.id + "");
                            if (packRecord == null) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                            } else {
                                loadCutInputs(flowDetail, packRecord);
                            }
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error falls back to a fixed message instead of being
                        // dereferenced.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    private void initView() {
        fullLayout = findViewById(R.id.layout_full);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        adapter = new PackUpdateAdapter(items, handler, this);
        adapter.setInputLocked(hideEndBtn);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar.leftAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });
    }

    public final void loadCutInputs(FlowDetail flowDetail, FlowPackRecord packRecord) {
        final int recordId = packRecord.id;
        // Fetch the cut input data of the order before building the edit form
        RequestInfo
                .createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowDetail.order.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), 4)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<CutInputData>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<CutInputData>> result) {
                        if (result.success()) {
                            ArrayList<CutInputData> inputs = result.val;
                            // The earlier contents are replaced, so a repeated load never
                            // duplicates rows.
                            allRecords.clear();
                            allRecords.addAll(inputs);
                            // When DataUtil reports the list empty, a message is shown and no form
                            // is built.
                            if (DataUtil.isListEmpty(allRecords)) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                            } else {
                                showPackRecord(packRecord);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    public final void showPackRecord(FlowPackRecord packRecord) {
        // From here on, edits and the submit use the server's copy of the record.
        record = packRecord;
        rebuildItems();
    }

    private void rebuildItems() {
        // The creator takes the detail, all cut inputs, the current record and its cutId. It
        // returns both the row items and the input item used by the choose and result handlers.
        UiResult result = FlowPackUiCreator.createRecordItems(
                flowDetail,
                allRecords,
                record,
                record.cutId
        );
        items.clear();
        items.addAll(result.items);
        // This cast requires the creator's inputItem to be an InputItemPack.
        inputItem = (InputItemPack) result.inputItem;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackRecordClick(FlowPackRecord record) {

    }

    @Override
    public void onPackRecordDeleteClick(FlowPackRecord record) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> images, ShowUploadedPicAdapter sha, String imageCategory) {
    }

    @Override
    public void onClickShowImage(List<OrderImage> images, ShowUploadedPicAdapter sha, int clickIndex, String imageCategory) {
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onShowChooseAction(TextView v) {
        // Ignored until rebuildItems has set inputItem, so no picker can open before the data has
        // loaded.
        if (inputItem != null) {
            selectedView = v;
            // Each chooser view carries its id as an Integer tag, and that same id is used as the
            // request code that onActivityResult checks.
            final int id = (int) v.getTag();
            switch (id) {
                case 29:
                case 30:
                    // Animates the tapped view into the next page as a shared element, matched by
                    // the transition name string.
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            PackInputUpdatePage.this,
                            selectedView,
                            StringFogRuntime.b(new byte[]{}));
                    // The picker receives the view's trimmed hint and text along with fixed
                    // extras. It replies through onActivityResult with request code id.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), selectedView.getHint().toString().trim())
                            .withString(StringFogRuntime.b(new byte[]{}), selectedView.getText().toString().trim())
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 1)
                            .withOptionsCompat(compat)
                            .navigation(PackInputUpdatePage.this, id);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onSubmitClick(String count) {
        // A non-empty count is shown as a message and blocks the submit. For example, "" or null
        // goes on to submitUpdate.
        if (!TextUtils.isEmpty(count)) {
            showMessage(count);
        } else {
            submitUpdate();
        }
    }

    private void submitUpdate() {
        // The body is built from the server's copy of the record, including any packDesc written
        // in onActivityResult.
        LinkedHashMap<String, String> body = record.toUpdateMap(doNotAllowToChangeState);
        RequestInfo
                .createWithHeaders()
                .setMethod(methodName)
                .setLifecycleOwner(this)
                .withBodyMap(body)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        // The server message is shown in both cases. Only on success is RESULT_OK
                        // returned to the caller and the page closed.
                        if (result.success()) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialog();
    }

    @Override
    public void onCloseClick() {
        // Closing always reports RESULT_CANCELED, so the caller can tell a dismissal from a
        // successful update.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onRecordClick(FlowWashRecord record) {

    }

    @Override
    public void onRecordDeleteClick(FlowWashRecord record) {
    }

    @Nullable
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied only for request code 29, and only when a view was chosen and the form exists.
        // The text is both shown and stored in the record's packDesc, so the next submit includes
        // it.
        if (resultCode == RESULT_OK && requestCode == 29 && selectedView != null && inputItem != null) {
            String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            selectedView.setText(text);
            inputItem.record.packDesc = text;
        }
    }

    @Nullable
    @Override
    public String getPageName() {
        return null;
    }
}
