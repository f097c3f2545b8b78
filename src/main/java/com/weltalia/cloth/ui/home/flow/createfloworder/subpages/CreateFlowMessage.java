/*
 * Shows the details of one flow as a list of mixed item types. bindViews sets up the list and
 * loads the flow named by idString. loadFlowMessage chains two requests: first the FlowMessage,
 * then cut input data for its order's taskNo, which fills size lists before showFlowMessage builds
 * the rows. Tapping a table cell that references another split order loads that flow. Choosing a
 * bed in the craft-price section rebuilds the rows. Close sets a cancelled result, and every
 * FlowPatternInteract callback is empty.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.FlowBedCraftPriceSection;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.progress.FlowMessage;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDetailListAdapter;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowMessageListAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/createfloworder/message")
public class CreateFlowMessage extends ArouterActivity implements FlowPatternInteract {

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public Button closeButton;

    /**
     * Passed to detailItems on every rebuild of the rows.
     */
    @Autowired
    public boolean blockCutUseLoss;
    @Autowired
    public String idString;
    /**
     * Cut number handed to selectPreferredBed when a flow is shown.
     */
    @Autowired
    public String focusCutNo;

    public CreateFlowMessageListAdapter messageAdapter;
    public FlowMessage flowMessage;
    /**
     * The same instance is held by the adapter and passed back to setNewData, so rebuilds clear
     * and refill it rather than replace it.
     */
    public ArrayList<MultiItemEntity> items;

    @Override
    public int setRootView() {
        return R.layout.page_createflow_message;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void bindViews(Bundle arguments) {
        // Created before the adapter, which is constructed with this list.
        items = new ArrayList<>();
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        setOnclick(new int[]{R.id.btnClose});
        messageAdapter = new CreateFlowMessageListAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setTableItemClickListener(new CreateFlowDetailListAdapter.OnTableItemClickListener() {
            @Override
            public void onTableItemClick(StyledStringTag tag) {
                // The tag's reference can yield null or a non-order object, and neither case does
                // anything.
                if (null != tag && null != tag.reference) {
                    Object object = tag.reference.get();
                    if (object instanceof SplitOrderModel) {
                        SplitOrderModel model = (SplitOrderModel) object;
                        // Switch to another split order of the same flow
                        if (model.isCurrOrder != 1) {
                            loadFlowMessage(String.valueOf(model.flowId));
                        }
                    }
                }
            }
        });
        loadFlowMessage(idString);
    }

    /**
     * The first request replaces flowMessage; the second sends that flow's order taskNo with a
     * fixed 4. Rows are rebuilt only when the second request also succeeds, so if it returns an
     * unsuccessful result the list keeps its previous rows.
     */
    private void loadFlowMessage(String flowId) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowId)
                .setLifecycleOwner(this).setType(new TypeToken<BsResult<FlowMessage>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowMessage>>() {
                    @Override
                    public void onResult(BsResult<FlowMessage> result) {
                        if (result.success()) {
                            flowMessage = result.val;
                            RequestInfo.createWithHeaders()
                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                    .putBody(StringFogRuntime.b(new byte[]{}), flowMessage.order.taskNo)
                                    .putBody(StringFogRuntime.b(new byte[]{}), 4)
                                    .setLifecycleOwner(CreateFlowMessage.this)
                                    .setType(new TypeToken<BsResult<ArrayList<CutInputData>>>() {
                                    }.getType())
                                    .setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>() {
                                        @Override
                                        public void onResult(BsResult<ArrayList<CutInputData>> result) {
                                            if (result.success()) {
                                                ArrayList<CutInputData> firstColorSizeDatas = result.val;
                                                // The first-color size data is merged into the flow
                                                // before the rows are built, so the detail items
                                                // include it.
                                                flowMessage.fillSizeListShownFromInputDatasToPackRecord(firstColorSizeDatas);
                                                showFlowMessage(flowMessage);
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialogOption(true);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    public final void showFlowMessage(FlowMessage flowMessage) {
        // The preferred bed is chosen before the listener is attached, and the rows are then built
        // once directly below.
        flowMessage.craftPriceSection().selectPreferredBed(focusCutNo);
        flowMessage.craftPriceSection().setOnBedSelectedListener(new FlowBedCraftPriceSection.OnBedSelectedListener() {
            @Override
            public void onBedSelected() {
                // Each bed selection rebuilds every row through detailItems, because the rows
                // depend on the selected bed.
                items.clear();
                items.addAll(flowMessage.detailItems(blockCutUseLoss));
                messageAdapter.setNewData(items);
                messageAdapter.notifyDataSetChanged();
            }
        });
        items.clear();
        items.addAll(flowMessage.detailItems(blockCutUseLoss));
        messageAdapter.setNewData(items);
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * The FlowPatternInteract callbacks from here to the end do nothing on this page.
     */
    @Override
    public void onCloseClick() {

    }

    @Override
    public void onSubmitClick(String s) {

    }

    @Override
    public void onShowChooseAction(View v) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> v, ShowUploadedPicAdapter s, int position, String w) {

    }

    @Override
    public void onClickAddImage(List<OrderImage> v, ShowUploadedPicAdapter s, String w) {

    }
}
