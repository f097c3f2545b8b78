/*
 * Shows piece-work progress for one production cut and lets the user act on it. A query button
 * looks up cut candidates for the typed keyword. A single hit is opened directly, and several hits
 * open a selection dialog. Either path reaches selectCut, which stores the cut and refreshes
 * pageRequest. Its loadPage callback loads a ManagePieceModel, fills headerItems, stamps task and
 * cut numbers on every row, and calls refreshList to flatten the tab chosen in the segment control
 * into the main list. Adapter callbacks reach onMultiSelected, which fetches a craft list and
 * opens another page; an OK result from that page reloads everything through onActivityResult.
 */
package com.weltalia.cloth.ui.home.salary.managerpieceprocess.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.weltalia.cloth.ui.home.salary.employeesubmitreport.component.SingleClickControl;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.ManagePieceAdapter;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnCompleteClick;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnMultiSelectClick;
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

@Route(path = "/home/sub/managerpieceprocess/bydan")
public class ManagerPieceProcessFragment extends BSFragment implements OnCompleteClick, OnMultiSelectClick {
    /**
     * Owns the main list's items and drives the single-shot load in loadPage; refreshList rewrites
     * its items directly.
     */
    private UnPageLizeRequest pageRequest;
    private SegmentControl segmentControl;
    private EditText searchEdit;
    /**
     * Main list adapter, created as a ManagePieceAdapter and cast back to it wherever
     * adapter-specific setters are needed; the same instance is handed to pageRequest.
     */
    private BaseMultiItemQuickAdapter completeAdapter;
    /**
     * Passed to the adapter; onDestroy removes every pending callback and message on it.
     */
    private Handler handler;
    private RecyclerView recyclerView;
    private RecyclerView headerRecyclerView;
    private FrameLayout headerLayout;
    private LinearLayout queryLayout, fullLayout;
    private RelativeLayout contentLayout;

    private ManagePieceModel pieceModel;
    /**
     * 0 shows the noComplete rows; any other value shows the complete rows.
     */
    private int segmentIndex;
    private BaseQuickAdapter headerAdapter;
    /**
     * Backs headerAdapter by reference, so clearing or appending here followed by
     * notifyDataSetChanged updates the header list. loadPage only appends, so callers clear it
     * first.
     */
    public List<MultiItemEntity> headerItems = new ArrayList<>();
    private Button queryButton;

    /**
     * Empty after a new query until a cut is picked; sent with each load and copied onto every
     * detail row.
     */
    private String currentCutNo;
    /**
     * Holds the rows currently shown in the main list; refreshList clears and refills it together
     * with pageRequest's items.
     */
    private SingleClickControl clickControl;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the root view's layout params are not resolved against a
        // container here.
        return inflater.inflate(R.layout.page_managerpieceprocess_new, null);
    }

    @Override
    public void initViews(View contentView) {

    }

    /**
     * Clears the header rows and hides the tabs before reloading, so the append in loadPage starts
     * from empty and the tabs reappear only after a successful load.
     */
    @Override
    public void refreshUi() {
        headerItems.clear();
        headerAdapter.notifyDataSetChanged();
        segmentControl.setVisibility(View.GONE);
        pageRequest.refresh();
    }

    @Override
    public void bindData(View view) {
        searchEdit = view.findViewById(R.id.et);
        recyclerView = view.findViewById(R.id.rcv);
        headerRecyclerView = view.findViewById(R.id.rcvHeader);
        segmentControl = view.findViewById(R.id.segment);
        queryLayout = view.findViewById(R.id.llQuery);
        headerLayout = view.findViewById(R.id.llHeader);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        contentLayout = view.findViewById(R.id.content_main);

        searchEdit.setHint(BaseEnjectActivity.getStringWithResId(R.string.keyword));
        setClickListeners(view, new int[]{R.id.btn_query});
        view.findViewById(R.id.tvHeader).setVisibility(View.VISIBLE);
        // Initial tab labels; a successful load replaces the first one with a label that includes
        // the pending count.
        segmentControl.setText(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // The adapter gets the same index, so row rendering matches the tab whose list
                // refreshList is about to show.
                segmentIndex = index;
                ((ManagePieceAdapter) completeAdapter).setDefaultIndex(segmentIndex);
                refreshList();
            }
        });
        // Starts on the first tab and hidden. The control becomes visible only in a successful
        // load, which has already set pieceModel, so a tap never reaches refreshList with
        // pieceModel unset.
        segmentIndex = 0;
        segmentControl.setSelectedIndex(0);
        segmentControl.setVisibility(View.GONE);


        clickControl = SingleClickControl.create();
        // Starts with no data; its rows come from pageRequest's item list, which refreshList
        // fills.
        completeAdapter = new ManagePieceAdapter(null);
        headerAdapter = new ManagePieceAdapter(headerItems);
        headerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        headerRecyclerView.setAdapter(headerAdapter);
        ((ManagePieceAdapter) completeAdapter).setCompleteListener(this);

        handler = new Handler();
        ((ManagePieceAdapter) completeAdapter).setClickControl(clickControl);
        ((ManagePieceAdapter) completeAdapter).setMultiSelectListener(this);
        ((ManagePieceAdapter) completeAdapter).setHandler(handler);
        ((ManagePieceAdapter) completeAdapter).setDefaultIndex(0);


        // Binds the request to headerLayout, the main adapter and recyclerView. loadPage fetches
        // everything in one call, so there is no real paging.
        pageRequest = new UnPageLizeRequest(headerLayout, new UnPageLizable() {
            @Override
            public void loadPage(boolean isRebuild, UnPageLizeRequest request) {
                // The body carries the trimmed search text and currentCutNo, with an empty string
                // sent when currentCutNo is null or empty. After selectCut, the search text is the
                // task number.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                TextUtils.isEmpty(currentCutNo) ? "" :
                                        currentCutNo)
                        .setLifecycleOwner(ManagerPieceProcessFragment.this)
                        .setType(new TypeToken<BsResult<ManagePieceModel>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ManagePieceModel>>() {
                            @Override
                            public void onResult(BsResult<ManagePieceModel> data) {
                                if (data.success()) {
                                    segmentControl.setVisibility(View.VISIBLE);

                                    // Header rows are appended, not replaced; refreshUi and the
                                    // query button clear headerItems before a load.
                                    pieceModel = data.val;
                                    for (Tablizable t : pieceModel.headerTablizes()) {
                                        headerItems.add(t);
                                    }

                                    // Null lists become empty ones, so the loops below, the size()
                                    // in the tab label and refreshList never dereference null.
                                    if (pieceModel.noComplete == null) {
                                        pieceModel.noComplete = new ArrayList<>();
                                    }

                                    if (pieceModel.complete == null) {
                                        pieceModel.complete = new ArrayList<>();
                                    }

                                    // Copies the model's task and cut numbers onto each row;
                                    // onMultiSelected later reads bean.taskNo from these rows.
                                    for (ManagePieceCompleteBean item : pieceModel.complete) {
                                        item.taskNo = pieceModel.taskNo;
                                        item.cutNo = pieceModel.cutNo;
                                    }

                                    for (ManagePieceCompleteBean item : pieceModel.noComplete) {
                                        item.taskNo = pieceModel.taskNo;
                                        item.cutNo = pieceModel.cutNo;
                                    }

                                    segmentControl.setVisibility(View.VISIBLE);
                                    // The first label embeds the pending row count. For example,
                                    // three noComplete rows put 3 between the two label parts.
                                    segmentControl.setText(StringFogRuntime.b(new byte[]{})
                                                    + pieceModel.noComplete.size()
                                                    + StringFogRuntime.b(new byte[]{}),
                                            StringFogRuntime.b(new byte[]{}));
                                    // Rebuilds the main list from the currently selected tab
                                    // before the model is handed to the request.
                                    refreshList();


                                    request.addData(pieceModel);
                                    // Marks loading as finished so the adapter does not ask for
                                    // another page.
                                    completeAdapter.loadMoreEnd();
                                    completeAdapter.notifyDataSetChanged();
                                    headerAdapter.notifyDataSetChanged();


                                } else {
                                    showMessage(data.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Falls back to a fixed message when no Throwable is given.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);

            }

            @Override
            public void onReset(UnPageLizeRequest request) {

            }
        },
                completeAdapter, recyclerView);
        pageRequest.setupRecycler(getContext());
    }

    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_query) {
            // Header rows are cleared even if the keyword check below fails and returns.
            headerItems.clear();
            headerAdapter.notifyDataSetChanged();
            String key = searchEdit.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                // An empty keyword shows the field's hint as the message and sends nothing.
                showMessage(searchEdit.getHint().toString().trim());
                return;
            }

            // Resets the selected cut, returns to the first hidden tab and resets pageRequest
            // before the new lookup, so stale rows from the previous cut do not remain.
            currentCutNo = "";
            segmentIndex = 0;
            segmentControl.setSelectedIndex(0);
            segmentControl.setVisibility(View.GONE);
            pageRequest.reset();


            // Looks up cut candidates matching the keyword, showing a dialog while the request
            // runs.
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(ManagerPieceProcessFragment.this)
                    .putBody(StringFogRuntime.b(new byte[]{}), key)
                    .setType(new TypeToken<BsResult<ArrayList<POSModel>>>() {
                    }.getType())
                    .setCallback(new ObjectCallback<BsResult<ArrayList<POSModel>>>() {
                        @Override
                        public void onResult(BsResult<ArrayList<POSModel>> data) {
                            if (data.success()) {
                                ArrayList<POSModel> models = data.val;
                                // An empty result returns silently, leaving the list reset and the
                                // tabs hidden.
                                if (DataUtil.isListEmpty(models)) {
                                    return;
                                } else if (models.size() == 1) {
                                    POSModel model = models.get(0);
                                    selectCut(
                                            model.taskNo,
                                            model.cutNo,
                                            model.cutDate,
                                            String.valueOf(model.cutQuantity));
                                } else {
                                    showCutSelectDialog(models);
                                }
                            } else {
                                showMessage(data.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialog();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request codes 13 to 16 with RESULT_OK reload the screen; onMultiSelected launches with
        // 15. Cancelled results and other codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                refreshUi();
            } else if (requestCode == 14) {
                refreshUi();
            } else if (requestCode == 15) {
                refreshUi();
            } else if (requestCode == 16) {
                refreshUi();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping all queued callbacks and messages keeps anything posted through the adapter
        // from running after the fragment is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }


    /**
     * Builds a full-screen dialog that slides in from the right and lists the candidates. Confirm
     * selects the first selected candidate; the left button closes without selecting.
     */
    private void showCutSelectDialog(ArrayList<POSModel> models) {
        HeadUpDialog headUpDialog = new HeadUpDialog();
        BrickLinearLayout brick = new BrickLinearLayout(getContext(), null);
        brick.setPadding(0, 0, 0, 0);
        // Spans the full screen width so the dialog content fills the sheet horizontally.
        brick.setLayoutParams(new LinearLayout.LayoutParams(
                DeviceUtil.getScreenWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT
        ));
        brick.addTitleText(StringFogRuntime.b(new byte[]{}));
        brick.addLine();

        RecyclerView rcv;

        rcv = brick.addRecyclerView(
                new LinearLayoutManager(getContext()),
                1
        );
        // Each candidate row shows the cut number in tv1 and a styled summary in tv2; selected
        // rows are bold and take the highlight colour.
        rcv.setAdapter(new BaseQuickAdapter<POSModel, BaseViewHolder>(R.layout.item_cash_super_simply, models) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, POSModel item) {
                TextView tv1 = helper.getView(R.id.tv1);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tv3 = helper.getView(R.id.tv3);
                TextView tv4 = helper.getView(R.id.tv4);
                TextView tv5 = helper.getView(R.id.tv5);
                TextView tv6 = helper.getView(R.id.tv6);

                LinearLayout top = helper.getView(R.id.llTop);
                top.setMinimumHeight(DeviceUtil.dpToPx(15));

                tv1.getPaint().setFakeBoldText(item.isSelected());
                tv1.setText(item.cutNo + StringFogRuntime.b(new byte[]{}));
                tv1.setTextSize(19);
                tv1.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);

                tv2.getPaint().setFakeBoldText(item.isSelected());
                // The summary is the quantity, then a separator, then style fields joined with the
                // date, client and task fields; joinNonEmptyVarargs is given each group of fields.
                String q = String.valueOf(item.cutQuantity);
                String name = DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), item.styleName, item.styleNo)
                        + StringFogRuntime.b(new byte[]{})
                        + DataUtil.joinNonEmptyVarargs(StringFogRuntime.b(new byte[]{}), item.cutDate, item.clientName, item.taskNo);

                StringBuffer sb = new StringBuffer();
                sb.append(q);
                sb.append(StringFogRuntime.b(new byte[]{}));
                sb.append(name);

                SpannableString sp = new SpannableString(sb);

                // Quantity in bold, the rest in normal weight
                sp.setSpan(new TextAppearanceSpan(null,
                                Typeface.BOLD, DeviceUtil.dpToPx(17),
                                ColorStateList.valueOf(item.isSelected() ? CC.seJuse : CC.black),
                                null),
                        0, q.length(),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                sp.setSpan(new TextAppearanceSpan(null,
                                Typeface.NORMAL, DeviceUtil.dpToPx(17),
                                ColorStateList.valueOf(item.isSelected() ? CC.seJuse : CC.black),
                                null), q.length(), sb.length(),
                        SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

                tv2.setText(sp);
                tv2.setTextColor(item.isSelected() ? CC.seJuse : CC.seGraydark);
                tv2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv1.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                tv2.setBackgroundDrawable(ViewUtil.createWhiteDrawable());
                // Lays out tv1, tv2 and tv3 with weights 1, 5 and 0, giving tv2 five times tv1's
                // share.
                ViewUtil.showWeighted(new View[]{tv1, tv2, tv3}, new int[]{1, 5, 0});

            }

        });
        // Row clicks go through this listener, which drives the selected flags read back by
        // filterSelected on confirm.
        rcv.addOnItemTouchListener(new OnlyAllowSingleClick<>());

        brick.addSumbitSection().bindRight(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a message is shown and the dialog stays open; otherwise
                // only the first selected entry is used.
                ArrayList<POSModel> results = DataUtil.filterSelected(models);
                if (results.size() == 0) {
                    showMessage(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                POSModel res = results.get(0);
                selectCut(
                        res.taskNo,
                        res.cutNo,
                        res.cutDate,
                        String.valueOf(res.cutQuantity));
                // Dismissed after selectCut, which has already started the reload.
                headUpDialog.dismiss();
            }
        }).bindLeft(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without changing the current cut.
                headUpDialog.dismiss();
            }
        });

        headUpDialog.setContent(brick)
                .setShowWay(
                        new HeadUpDialog.ShowWay()
                                .setFullScreen()
                                .setRightAnim()
                                .alignRight()
                ).show(getContext(), null, false);
    }

    /**
     * cutDate and cutQuantity are accepted but only the task and cut numbers are used.
     */
    public void selectCut(String taskNo,
                          String cutNo,
                          String cutDate,
                          String cutQuantity) {
        // The task number goes into the search field because loadPage reads that field for its
        // first body value.
        searchEdit.setText(taskNo);
        currentCutNo = cutNo;
        ((ManagePieceAdapter) completeAdapter).setReportInfo(cutNo, taskNo);
        pageRequest.refresh();
    }

    // Flattens each craft of the selected tab and its detail rows into the list
    private void refreshList() {
        // For example, with segmentIndex 1 the complete rows are shown.
        List<ManagePieceCompleteBean> items = segmentIndex == 0 ?
                pieceModel.noComplete :
                pieceModel.complete;

        // Both lists are rebuilt from scratch on each call, so switching tabs never mixes rows
        // from the two tabs.
        pageRequest.getItems().clear();
        clickControl.clear();
        if (!DataUtil.isListEmpty(items)) {
            // A root A with details A1 and A2 is listed as A, A1, A2, while clickControl receives
            // A1, A2, then A.
            for (ManagePieceCompleteBean root : items) {
                pageRequest.addItem(root);
                if (!DataUtil.isListEmpty(root.details)) {
                    for (ManagePieceCompleteDetail sub : root.details) {

                        // Details inherit craft, audit and task fields from their root, but the
                        // cut number comes from currentCutNo rather than the root.
                        sub.craftCode = root.craftCode;
                        sub.craftName = root.craftName;
                        sub.audit = root.audit;
                        sub.taskNo = root.taskNo;
                        sub.cutNo = currentCutNo;


                        pageRequest.addItem(sub);
                        clickControl.add(sub);
                    }
                }
                clickControl.add(root);
            }
        }
        completeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMultiSelected(ManagePieceCompleteBean bean) {
        // The target route is read once here, used both for the log entry and for navigation.
        String path = StringFogRuntime.b(new byte[]{});
        Logger.logInfo(StringFogRuntime.b(new byte[]{}), path);

        // Fetches the craft list for the row's task and the current cut, with the dialog option
        // turned off.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), bean.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), currentCutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<CraftListBean>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<CraftListBean>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<CraftListBean>> data) {
                        if (data.success()) {
                            ArrayList<CraftListBean> users = data.val;
                            // Only a non-empty list opens the next page. It passes the bean and
                            // the list with request code 15, so an OK result reloads through
                            // onActivityResult; an empty list shows a message instead.
                            if (!DataUtil.isListEmpty(users)) {
                                ARouter.getInstance().build(path)
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), bean.taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), currentCutNo)
                                        .withObject(StringFogRuntime.b(new byte[]{}), bean)
                                        .withObject(StringFogRuntime.b(new byte[]{}), users)
                                        .navigation(getActivity(), 15);
                            } else {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                            }
                        } else {
                            showMessage(data.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Falls back to a fixed message when no Throwable is given.
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(false);
    }

}
