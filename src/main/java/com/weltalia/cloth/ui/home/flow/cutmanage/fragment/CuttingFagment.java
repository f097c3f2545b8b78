/*
 * Shows cutting tasks and their cut records as one paged list, filtered by client, style and
 * color, factory and search text. bindData creates the adapter, builds the paging controller in
 * initPageRequest, sets up the factory picker once configuration is loaded and starts the first
 * load through reloadList. Each page fetch reads the filter fields at call time and appends every
 * CutItem followed by its FlowCutRecords, so the adapter's rows mix parents and children. Row taps
 * open a bottom menu chosen by row type. Picker screens report back through onActivityResult by
 * request code, updating the shared filter fields for the next load. loadTab and initViews set a
 * pending flag, and onPageLoaded acts on it to open a lone search match automatically.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.view.GroupSelectDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/cutmanage/cutting/")
public class CuttingFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener,
        UIRefresh, SubpageInteractive {

    /**
     * Passed to the adapter in bindData and to CutItem.headerRightText, so it selects the second
     * header column's text.
     */
    @Autowired
    public int defaultIndex;
    /**
     * An empty name means no preset factory; in that case bindData auto-selects the only
     * configured tag if exactly one exists.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter on every page request; replaced by the factory picker result
     * (request code 20).
     */
    @Autowired
    public String factoryId = "";

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public TextView clientView;
    public TextView styleView;
    public TextView factoryView;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Declared as BaseQuickAdapter but always created as CutManageAdapter in bindData; the casts
     * in loadPage, reloadList and bindData depend on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until initPageRequest runs from bindData. refreshWithNewRequest checks for null, while
     * onActivityResult codes 10 and 13 assume bindData has already run.
     */
    public PageLizeRequest pageLizeRequest;

    /**
     * Filled from the configuration tag list after load and handed to the factory picker as its
     * choices.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();

    /**
     * Style and color names are sent as filters on each load; the ids only go back to the pickers,
     * and clearing a selection sets them to empty strings.
     */
    public String styleName;
    public String styleId;
    public String colorName;
    public String colorId;
    /**
     * Client filter; set to null, not empty, when the client picker returns no name.
     */
    public String clientName;
    public String clientId;
    public boolean loading=false;


    /**
     * Always null here, so showCutRecordDialog forwards a null extra string to the screen it
     * opens.
     */
    @Override
    public String getExtraValue() {

        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }
    /**
     * Fills the search box, marks a switch as pending and simulates a tap on the query button,
     * which onViewClick maps to reloadList. When the resulting load returns exactly one task,
     * onPageLoaded opens it.
     */
    @Override
    public void loadTab(String value){
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called after every response that reaches onResult, whether it succeeded or not. If a switch
     * is pending and the request holds exactly one CutItem, that item is opened. Both the pending
     * value and the flag are then cleared, so the automatic open happens at most once per pending
     * search.
     */
    public void onPageLoaded(PageLizeRequest pageLizeRequest ) {
        if (isSwitchPending()){
            // getData holds only CutItems, while getItems holds every row. Reading item 0 as a
            // CutItem works because loadPage adds each CutItem ahead of its records.
            if (pageLizeRequest.getData().size()==1){
                Object data = pageLizeRequest.getItems().get(0);
                CutItem item=(CutItem) data;
                openCutItem(item);
            }
            pendingValue=null;
            setPendingFlag(false);
        }

    }

    /**
     * Asks for confirmation using the item's finish text. The first action only dismisses. The
     * second action, added with icon 0 and prop 2, dismisses and then posts the item id with a
     * fixed second value.
     */
    public void finishCutItem(final CutItem item) {
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The request is tied to this fragment's lifecycle. On success the whole
                        // list reloads rather than editing the one row.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CuttingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        // The server message is shown whether or not the call
                                        // succeeded.
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A null throwable falls back to fixed text instead of
                                        // calling getMessage.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                });

        dialogBuilder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Needs the adapter and recyclerView to exist already, because both are handed to the
     * controller and the row click listener is set on the adapter. bindData creates the adapter
     * first for that reason.
     */
    public void initPageRequest() {
        pageLizeRequest = new PageLizeRequest(headerContainer, new PageLizable() {
            // No extra state is kept between loads, so a reset has nothing to clear.
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(final boolean refresh, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), colorName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CuttingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutItem>> result) {
                                // A failed result adds no rows, but it still clears loading and
                                // runs onPageLoaded below.
                                if (result.success()) {

                                        ArrayList<CutItem> cutItems = result.val.dt;

                                        // Only the first page, when the request holds no items,
                                        // sets the header text (page.t and page.q joined),
                                        // installs the column header row and stores page.total()
                                        // with setPageSize. Later pages leave these alone.
                                        if (request.getItemCount() == 0) {
                                            String headerValue = result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q;
                                            ((CutManageAdapter) adapter).setHeaderText(headerValue);
                                            // Header row of type 0: column 1 is fixed text, column
                                            // 2 depends on defaultIndex, and columns 3 and 4 are
                                            // empty.
                                            request.setHeader(new Tablizable() {
                                                @Override
                                                public int getItemType() {
                                                    return 0;
                                                }

                                                @Override
                                                public String getColumn1() {
                                                    return CutItem.headerLeftText();
                                                }

                                                @Override
                                                public String getColumn2() {
                                                    return CutItem.headerRightText(defaultIndex);
                                                }

                                                @Override
                                                public String getColumn3() {
                                                    return null;
                                                }

                                                @Override
                                                public String getColumn4() {
                                                    return null;
                                                }
                                            });
                                            request.setPageSize(result.val.page.total());
                                        }
                                        // Flattens the page into rows. For example, task A with
                                        // records A1–A3 and task B with none adds A, A1, A2, A3, B
                                        // as five items, while addData below receives only A and
                                        // B.
                                        if (!DataUtil.isListEmpty(cutItems)) {
                                            for (int i = 0; i < cutItems.size(); i++) {

                                                CutItem cutItem = cutItems.get(i);
                                                request.addItem(cutItem);
                                                if (!DataUtil.isListEmpty(cutItem.cutList)){
                                                    for (FlowCutRecord record : cutItem.cutList) {
                                                        request.addItem(record);
                                                    }
                                                }

                                            }
                                            // getData counts tasks and getItems counts rows;
                                            // onPageLoaded relies on this difference.
                                            request.addData(cutItems);
                                            // The page index moves forward only after a non-empty
                                            // page, so an empty page does not skip ahead.
                                            request.nextPage();
                                            // When the request reports itself full, load-more
                                            // ends. Otherwise this load is marked complete and
                                            // load-more stays enabled, so scrolling can request
                                            // the next page.
                                            if (request.isPageFull()) {
                                                adapter.loadMoreEnd();
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter.loadMoreComplete();
                                                adapter.setEnableLoadMore(!request.isPageFull());
                                                adapter.notifyDataSetChanged();

                                            }

                                        } else {
                                            // An empty page ends load-more without advancing the
                                            // page index.
                                            adapter.loadMoreEnd();
                                        }
                                    }

                                // Runs for both success and failure results, so the controller is
                                // never left in a loading state after a response.
                                request.setLoading(false);
                                onPageLoaded(request);
                                loading=false;

                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error path clears the loading state and the pending flag but
                                // skips onPageLoaded, so pendingValue keeps its value.
                                CuttingFagment.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // The first setup passes false; reloadList repeats setup with true before each refresh.
        pageLizeRequest.setup(getContext(), false);
        /**
         * 设置adapter行点击事件
         */
        adapter.setOnItemClickListener(this);

    }

    /**
     * Returns early if bindData has not yet built the adapter. Otherwise it sets the controller up
     * again, refreshes it, and supplies a runnable that clears the adapter's header text; the next
     * first-page response then sets that text again.
     */
    public void reloadList() {
        if (adapter==null)
            return;
        pageLizeRequest.setup(getContext(), true);
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Ignores the map and always does a full reload.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadList();
    }

    /**
     * Builds the confirmation dialog on hostContext and shows the record's click info. Confirming
     * sends the record id and its flowId, and a successful reply reloads the list.
     */
    public void deleteCutRecord(final FlowCutRecord cutRecord, Context context) {
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + cutRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Same reply handling as finishCutItem: show the message, and reload only
                        // on success.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CuttingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), cutRecord.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), cutRecord.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                });

        dialogBuilder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * Wraps the scanned text with two fixed entries into a parameter map and passes it to the base
     * class's loadScanResult.
     */
    public void handleScanCode(String s) {
        Map<String, String> parameters = MapWrapper.<String, String>create()
                .put(StringFogRuntime.b(new byte[]{}), s)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries();
        loadScanResult(parameters);
    }

    /**
     * Opens the task screen with its task number, id and a fixed flag. Request code 10 makes
     * onActivityResult refresh the list when that screen returns RESULT_OK.
     */
    public final void openCutItem(CutItem item) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    /**
     * A null record is ignored silently, while a null parent task shows a message. Request code 13
     * refreshes the list when the screen returns RESULT_OK.
     */
    public final void openCutRecord(CutItem item, FlowCutRecord record) {
        if (record==null){
            return;
        }
        if (item == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        String cutNoValue = record.cutNo;
        // cutNoParam takes priority when it is non-empty. For example, cutNo "A1" with cutNoParam
        // "" sends "A1", and cutNoParam "A1-2" sends "A1-2"; a null result is sent as "".
        if (!TextUtils.isEmpty(record.cutNoParam)) {
            cutNoValue = record.cutNoParam;
        }
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), item)
                .withObject(StringFogRuntime.b(new byte[]{}), record)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), cutNoValue == null ? "" : cutNoValue)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 13);
    }

    /**
     * Lists the task's records in a single-select dialog (mode 1). The chosen record is opened
     * with openCutRecord under the same task.
     */
    public final void showRecordSelectDialog(final CutItem cutItem) {
        new GroupSelectDialog.Builder<>(cutItem, cutItem.sourceMaker()).setMode(1)
                .setGroupHint(StringFogRuntime.b(new byte[]{})).setTextColor(CC.black)
                .setSingleListener(new GroupSelectDialog.OnSingleSelect<FlowCutRecord>() {
                    @Override
                    public void onSelected(FlowCutRecord record, int index) {
                        openCutRecord(cutItem, record);
                    }
                }).show(getParentFragmentManager());
    }

    /**
     * Confirms, then opens the record's screen with its id, cutNoParam, flowId, the null extra
     * value and the record itself. The context is cast to Activity for navigation with request
     * code 10, so a non-Activity context throws ClassCastException; callers pass hostContext.
     */
    private void showCutRecordDialog(FlowCutRecord selectValue, Context context) {
        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + selectValue.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(selectValue.id))
                                .withString(StringFogRuntime.b(new byte[]{}), selectValue.cutNoParam)
                                .withString(StringFogRuntime.b(new byte[]{}), "" + selectValue.flowId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}), selectValue).navigation((Activity) context, 10);

                    }
                });

        dialogBuilder.create(R.style.QMUI_Dialog).show();
    }

    /**
     * No title bar for this fragment.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Binds the layout's views to the fields used by the loaders and pickers.
     */
    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        clientView = (TextView) view.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleView = (TextView) view.findViewById(R.id.tvStyle);
        searchInput = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        headerContainer = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);
        // A value that was pending before the views existed is restored into the search box, and
        // the pending flag is set again, so the next load reads it.
        if (pendingValue!=null){
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Only RESULT_OK results are handled. Except for code 11, data is read without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style picker result. If the picker also returned a color, both are stored and shown
            // together. Otherwise the color is cleared and, when a style id came back, the color
            // picker opens at once with code 8.
            if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = styleName;
                styleView.setText(styleName);
                boolean isMoreSelect = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (isMoreSelect) {
                    String colorName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String colorId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.colorName = colorName;
                    this.colorId = colorId;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.colorName));
                } else {
                    this.colorId = "";
                    this.colorName = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        // Here colorId is the field just set to "", so the color picker receives
                        // an empty id.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), colorId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)

                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);

                    }
                }
            } else if (requestCode == 8) {
                // Color picker result. An empty color name also clears the style, so choosing no
                // color drops both filters.
                String colorName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String colorId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.colorName = colorName;
                this.colorId = colorId;
                if (TextUtils.isEmpty(colorName)) {
                    styleId = "";
                    this.styleName = "";
                }

                styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.colorName));
            } else if (requestCode == 6) {
                // Client picker result. An empty name clears the label and sets both client fields
                // to null.
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    clientView.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;

                } else {
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                // Factory picker result. Like the other picker codes it does not reload; the new
                // filter applies when the list is next queried or reloaded.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                this.factoryId = factoryId;
                factoryView.setText(factoryName);
            }else if(requestCode==10){
                // Returning from a task screen opened with code 10 refreshes the list.
                this.pageLizeRequest.refresh();
            }else if (requestCode==11){
                // Scan result. Empty text shows an error; anything else goes to handleScanCode.
                if (data != null) {
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(result)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        this.handleScanCode(result);
                    }
                }
            }else if (requestCode==13){
                // Returning from a record screen opened with code 13 refreshes the list.
                this.pageLizeRequest.refresh();
            }
        }

    }

    /**
     * position indexes the adapter's flat row list, so the tapped row may be a CutItem or a
     * FlowCutRecord. Each type gets its own bottom menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // Adapters that support a click highlight store the tapped position, and the whole list is
        // redrawn to show it.
        if (baseQuickAdapter instanceof ItemClickBackgroundEffect)   {
            ((ItemClickBackgroundEffect) baseQuickAdapter).setClickPosition(position);
            baseQuickAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder htmlBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object value = baseQuickAdapter.getData().get(position);
        // Task menu. The first two entries navigate without a request code, so returning from them
        // does not refresh. The third uses code 10, which does.
        if (value instanceof CutItem) {
            CutItem cutItem = (CutItem) value;
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()

                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id)
                            .navigation(getActivity());
                }
            });
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()

                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), cutItem.cutNo)
                            .navigation(CuttingFagment.this.getActivity());
                }
            });
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(cutItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // The records entry appears only when approval is on and the task has at least one
            // record.
            if (ConfigMaster.getInstance().isApproved()){
                if (!DataUtil.isListEmpty(cutItem.cutList)) {
                    htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With one record it opens directly; with several a selector is shown
                            // first.
                            if (cutItem.cutList.size() == 1) {
                                openCutRecord(cutItem, cutItem.cutList.get(0));
                            } else {
                                showRecordSelectDialog(cutItem);
                            }
                        }
                    });
                }
            }
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishCutItem(cutItem);
                }
            });
            // The last entry has no listener.
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}),null).build();
            BottomMenuDialog htmlDialog = htmlBuilder.build();
            htmlDialog.setTextColor(CC.black);
            htmlDialog.show(getParentFragmentManager());

        } else if (value instanceof FlowCutRecord) {
            // Record menu. Delete and view labels come from the record's menuInfoInItemClick; both
            // actions use hostContext.
            FlowCutRecord cutRecord = (FlowCutRecord) value;
            htmlBuilder.addItem(cutRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deleteCutRecord(cutRecord,hostContext);
                }
            });
            htmlBuilder.addItem(cutRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCutRecordDialog(cutRecord,hostContext);
                }
            });
                // Opening the record screen from here is offered only when approval is on.
                if (ConfigMaster.getInstance().isApproved()){
                    htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the owning task from the flat row list and the tapped
                            // position; loadPage places each record after its task.
                            CutItem item = CutItem.findParentByRecord(baseQuickAdapter.getData(), position);
                            openCutRecord(item, cutRecord);
                        }
                    });
                }
            htmlBuilder.addItem(StringFogRuntime.b(new byte[]{}),null).build();
            BottomMenuDialog htmlDialog = htmlBuilder.build();
            htmlDialog.setTextColor(CC.black);
            htmlDialog.show(getParentFragmentManager());
        }
    }

    /**
     * Inflates the fragment's layout with no parent view.
     */
    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.frg_cut_tocut, null);
    }

    /**
     * Order matters: the adapter gets defaultIndex, initPageRequest wires the adapter into paging,
     * the click targets are registered, factory visibility is configured, and then the first load
     * starts.
     */
    @Override
    public void bindData(View view) {
        adapter = new CutManageAdapter(null);
        ((CutManageAdapter)adapter).setDefaultIndex(defaultIndex);

        initPageRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        //是否显示厂放选择
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory picker is visible only when isSwitchOff returns true; otherwise it
                // is hidden and factoryId keeps its injected value.
                boolean show = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Rebuilds the factory choices from the tag list. With no preset name
                            // and exactly one tag, that tag is selected and the label's click
                            // listener is removed, so the picker cannot be opened. With a preset
                            // name, only the label is set.
                            factories.clear();
                            ArrayList<StringIdTag> items = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (items.size() == 1) {
                                    factoryView.setText(items.get(0).name);
                                    factoryName = items.get(0).name;
                                    factoryId = items.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);

                            }
                            factories.addAll(items);
                        }
                    });
                }
            }
        });
        // The first load runs right away. The factory callbacks may fill factoryId later, and
        // reloadList then picks it up.
        reloadList();
    }

    /**
     * Ignores every argument and only refreshes if initPageRequest has already run.
     */
    @Override
    public void refreshWithNewRequest(Map parameter, boolean resetParameter, Handler UIRefreshHandler) {
        if (pageLizeRequest==null)
            return;
        pageLizeRequest.refresh();
    }

    /**
     * The style, client and factory labels open pickers with request codes 7, 6 and 20, and each
     * passes its current id for preselection. The query button reloads the list.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvStyle:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // The client picker receives the label's trimmed hint text and an empty string in
                // place of a null clientId.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;

            case R.id.tvFactory:
                // The factory picker receives the current factories list and the integer 4 along
                // with factoryId.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
                // Last case, so no break is needed; it reloads with whatever filters are currently
                // set.
                case R.id.btn_query:
                reloadList();
        }

    }
}
