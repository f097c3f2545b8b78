/*
 * Lets the user find a production order by a typed or scanned keyword and pick one matching order
 * and cut. It then loads that cut's piece-process data and lists its incomplete or completed
 * entries, with header rows above the list. The query button sends the keyword and gets candidate
 * orders; one match goes straight to applyOrder, several open a picker dialog. applyOrder stores
 * the task and cut numbers and refreshes pageRequest, whose loadPage caches the response in
 * pieceModel and fills headerItems. reloadDataList then flattens the entries of the selected tab
 * into the list. Choosing an entry fetches its craft list and opens another screen, and any OK
 * result from that screen triggers refreshUi, which reloads the same order.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.UnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeRequest;
import com.weltalia.cloth.entity.ProductionOrderSubmit.CraftListBean;
import com.weltalia.cloth.entity.ProductionOrderSubmit.POSModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteBean;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceCompleteDetail;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.listener.impl.OnlyAllowSingleClick;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter.FlowManagePieceAdapter;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter.FlowOnCompleteClick;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter.FlowOnMultiSelectClick;
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.nzkapp.cloth.R;
import com.quatatia.view.HeadUpDialog;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

/**
 * Registers this fragment under a router path so it can be opened by path. Its adapter callbacks
 * come back through onSelected, declared by the adapter listener interfaces it implements.
 */
@Route(path = "/home/sub/flowordersubmitmanage/bydan")
public class FlowManagerPieceProcessFragment extends BSFragment implements FlowOnCompleteClick, FlowOnMultiSelectClick {

    private EditText keywordEdit;
    private RecyclerView recyclerView;
    private RecyclerView headerRecyclerView;
    private LinearLayout queryLayout;
    private FrameLayout headerLayout;
    private Button queryButton;
    private LinearLayout fullLayout;
    private RelativeLayout contentLayout;
    /**
     * Always a FlowManagePieceAdapter, created in bindData, so the casts to that type elsewhere in
     * the class rely on this.
     */
    private BaseMultiItemQuickAdapter multiItemAdapter;
    private BaseQuickAdapter headerAdapter;
    /**
     * Backing list shared with headerAdapter, so changing it and then notifying the adapter is
     * enough to redraw the header rows.
     */
    private List<MultiItemEntity> headerItems = new ArrayList<>();
    private SegmentControl segmentControl;
    /**
     * Holds the main list's items and runs the load request in loadPage; it is created in
     * bindData, so every method using it must run after bindData.
     */
    private UnPageLizeRequest pageRequest;
    /**
     * 0 shows pieceModel.noComplete and any other value shows pieceModel.complete.
     */
    private int segmentIndex;
    /**
     * Stays null until the first successful load, and reloadDataList dereferences it; the segment
     * control that triggers reloadDataList is only made visible after that load.
     */
    private ManagePieceModel pieceModel;
    /**
     * Set by applyOrder and cleared by a new query; sent in the load request and in onSelected,
     * with null sent as an empty string in loadPage.
     */
    private String cutNo;
    /**
     * Created in bindData and shared with the adapter; onDestroy clears its pending messages and
     * drops it.
     */
    private Handler handler;
    /**
     * Receives every entry and detail added by reloadDataList and is cleared at the start of each
     * rebuild, so it only ever holds the rows on screen.
     */
    SingleClickControl singleClickControl;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View container) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Codes 13 to 16 all just reload the current order; onSelected launches its screen with
        // 15.
        if (requestCode == 13) {
            this.refreshUi();
        } else if (requestCode == 14) {
            this.refreshUi();
        } else if (requestCode == 15) {
            this.refreshUi();
        } else if (requestCode == 16) {
            this.refreshUi();
        } else if (requestCode == 11) {
            // result of the barcode scanner
            if (data == null) {
                // A scanner that returns no intent leaves the keyword unchanged.
                return;
            }
            String str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty scan shows a message and starts no query.
            if (TextUtils.isEmpty(str)) {
                this.showMessage(StringFogRuntime.b(new byte[]{}));
                return;
            }
            // The scanned text replaces the keyword, and the programmatic click runs the same
            // lookup path as a user tap on the query button.
            this.keywordEdit.setText(str);
            this.queryButton.performClick();
        }
    }

    /**
     * The keyword field is set to the task number because loadPage reads the keyword from that
     * field. The adapter gets the same cut and task numbers, and refresh then triggers loadPage.
     */
    public void applyOrder(String taskNo, String cutNo, String cutDate, String cutQty) {
        this.keywordEdit.setText(taskNo);
        this.cutNo = cutNo;
        ((FlowManagePieceAdapter) multiItemAdapter).setOrderInfo(cutNo, taskNo);
        this.pageRequest.refresh();
    }

    /**
     * Shows a full-screen dialog listing the candidate orders. Each row is bold and highlighted
     * when its model is selected, and the confirm button applies the first selected model.
     */
    private void showPosSelectDialog(ArrayList<POSModel> models) {
        HeadUpDialog dialog = new HeadUpDialog();
        BrickLinearLayout brickLinearLayout = new BrickLinearLayout(this.getContext(), null);
        brickLinearLayout.setPadding(0, 0, 0, 0);
        // Full screen width and wrap-content height (-2 is the LayoutParams wrap-content value).
        brickLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtil.getScreenWidth(), -2));
        String titleText = StringFogRuntime.b(new byte[]{});
        brickLinearLayout.addTitleText(titleText);
        brickLinearLayout.addLine();
        RecyclerView rRccyler = brickLinearLayout.addRecyclerView(new LinearLayoutManager(this.getContext()), 1);
        BaseQuickAdapter ddpAdapter = new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, models) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, POSModel item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);
                LinearLayout llTop = helper.getView(R.id.llTop);
                llTop.setMinimumHeight(DeviceUtil.dpToPx(15.0F));
                // Bold text and the highlight colour both follow isSelected, so a change in
                // selection shows once the row is rebound.
                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.flowScanOrderSubmitColumn1());
                tv1.setTextSize(19.0F);
                tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.getPaint().setFakeBoldText(item.isSelected());
                tv2.setText(item.flowScanOrderSubmitSpan());
                tv2.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});
            }
        };
        rRccyler.setAdapter(ddpAdapter);
        rRccyler.addOnItemTouchListener(new OnlyAllowSingleClick<>());
        View.OnClickListener cClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a message is shown and the dialog stays open; with
                // several selected, only the first is applied.
                ArrayList<POSModel> selectedItems = DataUtil.filterSelected(models);
                if (selectedItems.size() == 0) {
                    FlowManagerPieceProcessFragment.this.showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                POSModel selected = selectedItems.get(0);
                applyOrder(selected.taskNo, selected.cutNo, selected.cutDate, String.valueOf(selected.cutQuantity));
                // Dismissed only after applyOrder has started the reload.
                dialog.dismiss();
            }
        };
        String buttonText1 = StringFogRuntime.b(new byte[]{});
        brickLinearLayout.addSumbitSection().bindRight(cClick).bindLeft(buttonText1,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancelling leaves the previous order and list untouched.
                        dialog.dismiss();
                    }
                });
        // Shown full screen, aligned and animated from the right.
        dialog.setContent(brickLinearLayout).setShowWay(new HeadUpDialog.ShowWay().setFullScreen().setRightAnim().alignRight()).show(this.getContext(), null, false);
    }

    @Override
    public void onDestroy() {
        // Removes every pending callback so that nothing the adapter posted runs after the
        // fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the host attaches the returned view.
        return inflater.inflate(R.layout.page_managerpieceprocess_with_scanbtn, null);
    }

    @Override
    public void bindData(View container) {
        keywordEdit = container.findViewById(R.id.et);
        recyclerView = container.findViewById(R.id.rcv);
        headerRecyclerView = container.findViewById(R.id.rcvHeader);
        segmentControl = container.findViewById(R.id.segment);
        queryLayout = container.findViewById(R.id.llQuery);
        headerLayout = container.findViewById(R.id.llHeader);
        queryButton = container.findViewById(R.id.btn_query);
        fullLayout = container.findViewById(R.id.layout_full);
        contentLayout = container.findViewById(R.id.content_main);
        // The same hint text is reused as the error message when the query button is tapped with
        // an empty keyword.
        keywordEdit.setHint(BaseEnjectActivity.getStringWithResId(R.string.keyword));
        // Both buttons are routed to onViewClick.
        setClickListeners(container, new int[]{R.id.btn_query, R.id.btn_scan});
        container.findViewById(R.id.tvHeader).setVisibility(View.VISIBLE);
        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        // Switching tabs only rebuilds the list from the cached pieceModel; no new request is
        // sent.
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                segmentIndex = index;
                ((FlowManagePieceAdapter) multiItemAdapter).setDefaultIndex(segmentIndex);
                reloadDataList();
            }
        });
        // Starts on the first tab, and the control stays hidden until a load succeeds because
        // reloadDataList needs pieceModel.
        segmentIndex = 0;
        segmentControl.setSelectedIndex(0);
        segmentControl.setVisibility(View.GONE);

        singleClickControl = SingleClickControl.create();
        // Starts with no data, since pageRequest supplies the items.
        multiItemAdapter = new FlowManagePieceAdapter(null);
        // The header list uses the same adapter class, backed by headerItems.
        headerAdapter = new FlowManagePieceAdapter(headerItems);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerRecyclerView.setAdapter(headerAdapter);
        ((FlowManagePieceAdapter) multiItemAdapter).setCompleteClickListener(this);
        handler = new Handler();
        ((FlowManagePieceAdapter) multiItemAdapter).setClickControl(singleClickControl);
        ((FlowManagePieceAdapter) multiItemAdapter).setMultiSelectClickListener(this);
        ((FlowManagePieceAdapter) multiItemAdapter).setHandler(handler);
        ((FlowManagePieceAdapter) multiItemAdapter).setDefaultIndex(0);
        // pageRequest drives headerLayout, multiItemAdapter and recyclerView. Its loadPage sends
        // the trimmed keyword and the cut number, or an empty string when no cut is chosen.
        pageRequest = new UnPageLizeRequest(headerLayout, new UnPageLizable() {
            @Override
            public void loadPage(boolean isRefresh, UnPageLizeRequest loadMoreRequest) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), keywordEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), TextUtils.isEmpty(cutNo) ? "" : cutNo)
                        .setLifecycleOwner(FlowManagerPieceProcessFragment.this)
                        .setType(new TypeToken<BsResult<ManagePieceModel>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ManagePieceModel>>() {
                            @Override
                            public void onResult(BsResult<ManagePieceModel> response) {
                                // A failed response shows the server message and leaves the list
                                // and the hidden segment control as they are.
                                if (!response.success()) {
                                    showMessage(response.msg);
                                    return;
                                }
                                segmentControl.setVisibility(View.VISIBLE);
                                pieceModel = response.val;
                                // Header rows are appended without clearing; refreshUi and the
                                // query button clear headerItems before a load is started.
                                for (Tablizable h : pieceModel.headerTablizes()) {
                                    headerItems.add((MultiItemEntity) h);
                                }
                                // Null lists become empty so that the size call, the loops below
                                // and reloadDataList can run without null checks.
                                if (pieceModel.noComplete == null)
                                    pieceModel.noComplete = new ArrayList<>();
                                if (pieceModel.complete == null)
                                    pieceModel.complete = new ArrayList<>();
                                // Every entry gets the order's task and cut numbers, which
                                // onSelected later reads from the tapped bean.
                                for (ManagePieceCompleteBean c : pieceModel.complete) {
                                    c.taskNo = pieceModel.taskNo;
                                    c.cutNo = pieceModel.cutNo;
                                }
                                for (ManagePieceCompleteBean c : pieceModel.noComplete) {
                                    c.taskNo = pieceModel.taskNo;
                                    c.cutNo = pieceModel.cutNo;
                                }
                                segmentControl.setVisibility(View.VISIBLE);
                                // The first tab label carries the number of incomplete entries,
                                // for example 3 entries give the label text, then 3, then the
                                // closing text.
                                segmentControl.setText(StringFogRuntime.b(new byte[]{}) + pieceModel.noComplete.size()
                                        + StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                                // Builds the rows for the current segmentIndex before the model is
                                // handed to pageRequest.
                                reloadDataList();
                                {
                                    // The whole order arrives in one response, so load-more is
                                    // ended at once and both lists are redrawn.
                                    loadMoreRequest.addData(pieceModel);
                                    multiItemAdapter.loadMoreEnd();
                                    multiItemAdapter.notifyDataSetChanged();
                                    headerAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null error falls back to a fixed message.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);
            }
        
            @Override
            public void onReset(UnPageLizeRequest loadMoreRequest) {}
        }, multiItemAdapter, recyclerView);
        pageRequest.setupRecycler(getContext());
    }

    /**
     * Rebuilds the list for the current tab, writing each entry followed by its details. For
     * example, entry A with details d1 and d2 gives the rows A, d1, d2, while singleClickControl
     * receives d1, d2 and then A. It requires a loaded pieceModel.
     */
    public final void reloadDataList() {
        List<ManagePieceCompleteBean> datas;
        if (segmentIndex == 0) {
            datas = pieceModel.noComplete;
        } else {
            datas = pieceModel.complete;
        }
        // Clearing both collections first keeps repeated tab switches from piling up rows.
        pageRequest.getItems().clear();
        singleClickControl.clear();
        if (!DataUtil.isListEmpty(datas)) {
            for (ManagePieceCompleteBean item : datas) {
                pageRequest.addItem(item);
                if (!DataUtil.isListEmpty(item.details)) {
                    for (ManagePieceCompleteDetail detail : item.details) {
                        // Each detail is synced from its parent entry before it is shown.
                        detail.syncDataFromDetail(item);
                        pageRequest.addItem(detail);
                        singleClickControl.add(detail);
                    }
                }
                singleClickControl.add(item);
            }
        }
        multiItemAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshUi() {
        // Clears and hides what the last load produced, then reloads with the current keyword and
        // cutNo.
        headerItems.clear();
        headerAdapter.notifyDataSetChanged();
        segmentControl.setVisibility(View.GONE);
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_query) {
            // The header is cleared even when the lookup is then refused for an empty keyword.
            headerItems.clear();
            headerAdapter.notifyDataSetChanged();
            String keyword = this.keywordEdit.getText().toString().trim();
            // Shows the field's hint as the error message.
            if (TextUtils.isEmpty(keyword)) {
                showMessage(keywordEdit.getHint().toString().trim());
                return;
            }
            // A new lookup forgets the earlier cut and tab and hides the segment control before
            // the candidate request is sent.
            this.cutNo = "";
            this.segmentIndex = 0;
            segmentControl.setSelectedIndex(0);
            segmentControl.setVisibility(View.GONE);
            this.pageRequest.reset();
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(this)
                    .putBody(StringFogRuntime.b(new byte[]{}), keyword)
                    .setType(new TypeToken<BsResult<ArrayList<POSModel>>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ArrayList<POSModel>>>() {
                        @Override
                        public void onResult(BsResult<ArrayList<POSModel>> response) {
                            if (!response.success()) {
                                showMessage(response.msg);
                                return;
                            }
                            // An empty result silently does nothing.
                            ArrayList<POSModel> models = response.val;
                            if (DataUtil.isListEmpty(models)) {
                                return;
                            }
                            // One match is applied directly, and several let the user choose in
                            // the dialog.
                            if (models.size() == 1) {
                                POSModel model = models.get(0);
                                applyOrder(model.taskNo, model.cutNo, model.cutDate, String.valueOf(model.cutQuantity));
                            } else {
                                showPosSelectDialog(models);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialog();
        } else if (id == R.id.btn_scan) {
            // Request code 11 matches the scanner branch in onActivityResult.
            this.startActivityForResult(new Intent(this.hostContext, CustomViewFinderScannerActivity.class), 11);
        }
    }

    /**
     * Fetches the craft list for the tapped entry's task number and the current cutNo. An empty
     * list shows a message; otherwise the next screen opens with the entry and the list.
     */
    @Override
    public void onSelected(ManagePieceCompleteBean bean) {
        // The same path is logged and later used for navigation.
        final String path = StringFogRuntime.b(new byte[]{});
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), path);
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), bean.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), this.cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CraftListBean>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<CraftListBean>> response) {
                        if (!response.success()) {
                            showMessage(response.msg);
                            return;
                        }
                        ArrayList<CraftListBean> list = response.val;
                        if (DataUtil.isListEmpty(list)) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        // Opened with request code 15, so an OK result reloads this order through
                        // onActivityResult.
                        ARouter.getInstance()
                                .build(path).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), bean.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), FlowManagerPieceProcessFragment.this.cutNo)
                                .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                .withObject(StringFogRuntime.b(new byte[]{}), list)
                                .navigation(FlowManagerPieceProcessFragment.this.getActivity(), 15);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(false);
    }
}
