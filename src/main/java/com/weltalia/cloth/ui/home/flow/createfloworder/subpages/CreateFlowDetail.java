/*
 * Loads a flow by id in two chained requests: first the FlowDetail, then the cut input data for
 * the order's taskNo. That data is merged into the detail before the list is built and the header
 * shows the number and QR code. Tapping a split-order cell that belongs to another order reloads
 * the page with that order's flow id. A choose-action view rebuilds the list with its own type
 * from the detail already loaded. simpleMode drops the sizing table and is also passed to the
 * progress builder.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.subpages;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StyledStringTag;
import com.weltalia.cloth.entity.clientplaceorder.SplitOrderModel;
import com.weltalia.cloth.entity.lantania.DetailPart;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.entity.progress.FlowIndicatorCell;
import com.weltalia.cloth.entity.progress.FlowProgressEvent;
import com.weltalia.cloth.entity.progress.InfiniteTable;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDetailListAdapter;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.util.BitmapUtil;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 此界面就是从服务端获取FlowDetail数据，再正常展示
 */
@Route(path = "/home/sub/createfloworder/detail")
public class CreateFlowDetail extends ArouterActivity implements FlowPatternInteract {
    /**
     * Filled from the intent by the generated injector. It is the id used for the first load.
     */
    @Autowired
    public String idString;
    @Autowired
    public boolean simpleMode;  //简单模式，不显示详细的打版内容
    /**
     * One list owned by the activity and handed to the adapter. populateItems clears and refills
     * it in place, so the adapter always sees the current content.
     */
    public ArrayList<MultiItemEntity> items;
    /**
     * Replaced only when the first request succeeds. Until then it is null, and it is read again
     * by onShowChooseAction.
     */
    public FlowDetail flowDetail;
    public LinearLayout layoutFull;
    public CellTitleBar titleBar;
    public TextView docNumberText;
    public RecyclerView recyclerView;
    public CreateFlowDetailListAdapter listAdapter;
    public Button closeButton;
    public ImageView barcodeImage;
    public LinearLayout headerLayout;

    @Override
    public int setRootView() {
        return R.layout.page_createflow_preview;
    }

    @Override
    public void bindViews(Bundle bundle) {
        items = new ArrayList<>();
        layoutFull = findViewById(R.id.layout_full);
        headerLayout = findViewById(R.id.llDanHeader);
        titleBar = findViewById(R.id.ctb);
        docNumberText = findViewById(R.id.tvDanhao);
        recyclerView = findViewById(R.id.rcv);
        closeButton = findViewById(R.id.btnClose);
        barcodeImage = findViewById(R.id.ivBarcode);
        setOnclick(R.id.btnClose);
        listAdapter = new CreateFlowDetailListAdapter(items, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(listAdapter);
        listAdapter.setOnTableItemClickListener(new CreateFlowDetailListAdapter.OnTableItemClickListener() {
            @Override
            public void onTableItemClick(StyledStringTag tag) {
                // Taps without a referenced SplitOrderModel are ignored. An isCurrOrder of 1 marks
                // the order already on screen, so only other orders trigger a reload.
                if(tag == null || tag.reference == null) return;
                Object o = tag.reference.get();
                if(!(o instanceof SplitOrderModel)) return;
                SplitOrderModel splitOrderModel = (SplitOrderModel) o;
                int currOrder = splitOrderModel.isCurrOrder;
                if(currOrder == 1) return;
                reloadFlowDetail(String.valueOf(splitOrderModel.flowId));
            }
        });
        reloadFlowDetail(idString);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnClose:
                // Closing reports a cancelled result to the caller before finishing.
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
        }
    }

    /**
     * The second request starts only after the first one succeeds, because it needs the loaded
     * order's taskNo. Both requests are bound to this activity as lifecycle owner and run with the
     * dialog option enabled.
     */
    public final void reloadFlowDetail(String flowId){
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), flowId)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowDetail>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                    @Override
                    public void onResult(BsResult<FlowDetail> result) {
                        if(!result.success()) {
                            showMessage(result.msg);
                            return;
                        }
                        // The detail is stored before the second request. If that request then
                        // fails, flowDetail holds the new detail while the list and header still
                        // show the earlier content.
                        flowDetail = result.val;
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), flowDetail.order.taskNo)
                                .putBody(StringFogRuntime.b(new byte[]{}), 4)
                                .setLifecycleOwner(CreateFlowDetail.this)
                                .setType(new TypeToken<BsResult<ArrayList<CutInputData>>>(){}.getType())
                                .setCallback(new ObjectCallback<BsResult<ArrayList<CutInputData>>>() {
                                    @Override
                                    public void onResult(BsResult<ArrayList<CutInputData>> result) {
                                        if(!result.success()) return;
                                        ArrayList<CutInputData> inputDatas = result.val;
                                        // Size data must be merged into the detail before
                                        // populateItems, which builds its rows from the detail.
                                        flowDetail.fillSizeListShownFromInputDatasToPackRecord(inputDatas);
                                        // The first build uses type -1. Later rebuilds take their
                                        // type from the tapped view in onShowChooseAction.
                                        populateItems(flowDetail, -1);
                                        showHeaderInfo(flowDetail);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // When no Throwable is given, a fixed message is shown
                                        // instead.
                                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                                    }
                                })
                                .requestWithDialogOption(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onSubmitClick(String tag) {

    }

    @Override
    public void onShowChooseAction(View view) {
        // The view's tag must hold an Integer. Any other tag fails the cast, and a null tag fails
        // on unboxing.
        int type = (int) view.getTag();
        populateItems(flowDetail, type);
    }

    @Override
    public void onClickAddImage(List<OrderImage> list, ShowUploadedPicAdapter adapter, String typeText) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> list, ShowUploadedPicAdapter adapter, int position, String typeText) {

    }

    public String getMaterialPreviewPath() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public String getPageName() {
        return null;
    }

    public final void showHeaderInfo(FlowDetail flowDetail) {
        String cutNo = flowDetail.cutNoString(null);
        docNumberText.setText(flowDetail.order.getMainInfo(cutNo));
        // The QR code encodes the order's taskNo, with 300 passed as the size argument.
        Bitmap bitmap = BitmapUtil.encodeQrCode(flowDetail.order.taskNo, 300);
        barcodeImage.setImageBitmap(bitmap);
        docNumberText.setVisibility(View.VISIBLE);
    }

    /**
     * Resulting order when not in simple mode: table, indicator, order part (7), then videos (10)
     * and cutting branch (6) when non-empty, then progress events. In simple mode the table is
     * skipped, so the indicator comes first.
     */
    public final void populateItems(FlowDetail flowDetail, final int type) {
        items.clear();
        items.add(new DetailPart(7, flowDetail.order));
        // Inserting at index 0 puts the indicator before the order part added just above.
        items.add(0, new FlowIndicatorCell());

        //简单模式不显示配码表
        if(!simpleMode) {
            List<List<StyledStringTag>> tableContent = flowDetail.makePeimaAreaRecordList();
            items.add(0, InfiniteTable.create(tableContent));
        }

        ArrayList videos = flowDetail.allVideos();
        if(!DataUtil.isListEmpty(videos)) {
            items.add(new DetailPart(10, videos));
        }

        ArrayList cuttingMasters = flowDetail.getCutBranch(type);
        if(!DataUtil.isListEmpty(cuttingMasters))
            items.add(new DetailPart(6, cuttingMasters));

        //执行步骤
        ArrayList<FlowProgressEvent> flowProgress = flowDetail.getProgressPreviewBasic(type, simpleMode);
        // The progress list returned by the detail is reversed in place before it is appended.
        Collections.reverse(flowProgress);
        items.addAll(flowProgress);
        // The same items list is passed back in, and notifyDataSetChanged forces a full redraw.
        listAdapter.setNewData(items);
        listAdapter.notifyDataSetChanged();
    }
}
