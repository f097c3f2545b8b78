/*
 * Shows a paged list of wash items with their wash records, filtered by a date range, client,
 * factory, wash factory and free-text search. bindData creates the adapter, date pickers and
 * PageLizeRequest, then loads the first page. initViews must run before it, because bindData reads
 * the views that initViews assigns. Each page load reads the current filter fields and view text.
 * It flattens every WashItem and its FlowWashRecord children into one adapter list. onItemClick
 * tells the two row kinds apart by type to open a bottom menu, whose actions show confirm dialogs
 * that post requests or navigate with ARouter. Pickers and sub-pages report back through
 * onActivityResult by request code: 6 client, 7 wash factory, 20 factory, 11 barcode, and 10
 * reload.
 */
package com.weltalia.cloth.ui.home.flow.washmanage.fragment;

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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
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
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.washmanage.adapter.WashManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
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

@Route(path = "/home/sub/washmanage/sended/")
public class SendedFagment extends BaseScanFragment implements
        BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Filled by the generated injector from the arguments. It is passed to the adapter's
     * setDefaultIndex and to WashItem.headerRightText for the second header column.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Defaults to "" so the TextUtils.isEmpty check in bindData treats a missing argument as no
     * factory chosen. It is replaced by a request code 20 result or by the single-tag auto-pick.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as a filter in every page request. It is replaced together with factoryName and passed
     * back to the factory picker.
     */
    @Autowired
    public String factoryId = "";
    public LinearLayout fullLayout, queryLayout, dateLayout;
    public TextView startDateView, endDateView, clientView;
    public LinearLayout searchLayout;
    public TextView washFactoryView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    /**
     * Bound to the start and end date text views. loadPage reads those views' text, not the
     * pickers themselves.
     */
    public TimePickerDialog startDatePicker, endDatePicker;
    /**
     * Assigned in initPageRequest from bindData, so it is null until then. refreshWithNewRequest
     * checks for that.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always a WashManageAdapter in practice; it is cast to that type for header text and default
     * index. It is null before bindData, which refreshList guards against.
     */
    public BaseQuickAdapter adapter;
    /**
     * Set from the request code 6 result and reset to null when the picker returns an empty name.
     * clientName is sent in the list query, while clientId is only handed back to the client
     * picker.
     */
    public String clientId, clientName;
    /**
     * Filled from ConfigMaster's tag list in bindData and passed as an object to the factory
     * picker.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();
    /**
     * Set from the request code 7 result. washFactoryId goes into every list query, and both
     * become null, not "", when the picker returns an empty name.
     */
    public String washFactoryName = "";
    public String washFactoryId = "";

    /**
     * Confirmation for editing one wash record. The first action only dismisses. The
     * negative-styled action navigates with the record's cutId, flowId, the record object and
     * getExtraValue(), and starts it for request code 10 so onActivityResult reloads the list on
     * return. The dialog and the navigation both use hostContext, which must be an Activity for
     * the cast.
     */
    private void showRecordEditDialog(FlowWashRecord item, Context context) {
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInItemClick()
                + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                            .withString(StringFogRuntime.b(new byte[]{}), item.flowId + "")
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                            .withObject(StringFogRuntime.b(new byte[]{}), item)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) hostContext, 10);
                }).create(R.style.QMUI_Dialog).show();
    }

    private void handleSingleItem(Object o) {
    }

    /**
     * Puts the tab value into the search box and marks a switch as pending, then clicks query. The
     * list reloads with that text as the filter, and onPageLoadFinished clears the flag once the
     * result arrives.
     */
    @Override
    public void loadTab(String clickValue) {
        searchEdit.setText(clickValue);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called from loadPage's onResult after every response, including failed ones. It only acts
     * while a switch is pending. When exactly one data entry came back, it passes the first
     * flattened row to handleSingleItem. It then always clears pendingValue and the flag so later
     * page loads are not treated as the switch.
     */
    public void onPageLoadFinished(PageLizeRequest pageLizeRequest) {
        if (isSwitchPending()) {
            if (pageLizeRequest.getData().size() == 1) {
                handleSingleItem(pageLizeRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Confirmation before finishing a wash item. Confirming posts the item's id, cutId and a fixed
     * third value. The server message is shown either way, and the list reloads only when the
     * result reports success.
     */
    public void showFinishDialog(WashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction()
                        + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Tying the request to this fragment as lifecycle owner scopes the
                        // callback to the fragment's lifecycle.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(SendedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // When the error is null, a fixed message replaces
                                        // getMessage() to avoid a null dereference.
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Wires paging to headerLayout, the adapter and the RecyclerView. adapter must already exist,
     * which is why bindData calls this after creating it. loadPage runs for every page and reads
     * the filters at that moment, so changed dates, client, factories or search text take effect
     * on the next page or refresh. onReset does nothing.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<WashItem>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean refreshPage, PageLizeRequest request) {
                // The body carries the date range from the two text views, clientName, the trimmed
                // search text, factoryId, washFactoryId, Constans.pageSize and the request's
                // current page index, plus fixed and empty entries.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), washFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SendedFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> result) {
                                // A response without success skips all list updates but still
                                // clears the loading flag and reaches onPageLoadFinished below.
                                if (result.success()) {
                                    final ArrayList<WashItem> list = result.val.dt;
                                    // An item count of 0 means this is the first page since a
                                    // reset. Only then are the totals header text, the two-column
                                    // table header and the total page count set, so later pages
                                    // leave them alone.
                                    if (request.getItemCount() == 0) {
                                        ((WashManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Only the first two columns have text. Columns 3 and 4
                                        // are null and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return WashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return WashItem.headerRightText(defaultIndex);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        // The total from the server feeds the request's page
                                        // bookkeeping, which isPageFull checks below.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Each WashItem is added directly before its own
                                    // FlowWashRecord rows, so the adapter list mixes both types in
                                    // display order. For example, item A with records A1 and A2
                                    // and item B with none gives rows A, A1, A2, B. onItemClick
                                    // relies on this by checking each row's type.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            WashItem item = list.get(i);
                                            request.addItem(item);
                                            if (!DataUtil.isListEmpty(item.list)) {
                                                for (FlowWashRecord record : item.list) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        // addData receives only the unflattened WashItem list,
                                        // separate from the flattened rows that addItem collected.
                                        request.addData(list);
                                        request.nextPage();
                                        // When the request reports itself full, load-more is ended
                                        // for good. Otherwise this load is marked complete and
                                        // load-more stays enabled for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page from a successful response means nothing
                                        // is left to fetch, so load-more ends.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is reset on every onResult path, so a failed
                                // response does not block the next load.
                                request.setLoading(false);
                                SendedFagment.this.onPageLoadFinished(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                // Unlike onResult, this path skips onPageLoadFinished. It clears
                                // the pending flag here but leaves pendingValue as it was.
                                SendedFagment.this.setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false. refreshList later calls setup with true before each
        // reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);

    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it re-runs setup with true
     * and refreshes. The header text is blanked afterwards, and the next first-page response
     * writes it again, since the item count is then 0.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Bottom menu for a record row. The first item opens the delete confirmation and the second
     * the edit confirmation. Their labels come from menuInfoInItemClick with a fixed argument. The
     * last item has no listener.
     */
    public void showRecordMenu(final FlowWashRecord item, Context context) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(item.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDeleteDialog(item, hostContext);
            }
        });
        builder.addItem(item.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordEditDialog(item, hostContext);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * Confirmation before deleting a wash record. It uses the passed context, while the edit
     * dialog uses hostContext. Confirming posts the record's id, flowId and cutId, shows the
     * server message, and reloads the list only on success.
     */
    public void showRecordDeleteDialog(FlowWashRecord record, Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick()
                + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(SendedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.cutId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * A record is picked only when the item has exactly one. For example, an item with one record
     * goes straight to deleting that record. An item with zero or three records navigates with the
     * item's id, cutId and two true flags for request code 10, so returning reloads the list.
     */
    public final void operateWashItem(WashItem item) {
        FlowWashRecord record = DataUtil.isListEmpty(item.list) || item.list.size() != 1 ? null : item.list.get(0);
        if (record == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 10);
        } else {
            showRecordDeleteDialog(record, hostContext);
        }
    }

    /**
     * Uses the same rule as operateWashItem. With exactly one record, that record's edit dialog
     * opens. Otherwise it navigates with id, cutId and a fixed string for request code 10.
     */
    public final void editWashItem(WashItem item) {
        FlowWashRecord record = DataUtil.isListEmpty(item.list) || item.list.size() != 1 ? null : item.list.get(0);
        if (record == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 10);
        } else {
            showRecordEditDialog(record, hostContext);
        }
    }

    /**
     * This null is what showRecordEditDialog passes along as its extra string value. hasExtraValue
     * agrees by returning false.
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
     * Builds a map of the scanned barcode plus two fixed entries and hands it to the base class's
     * loadScanResult. It is reached from a request code 11 result.
     */
    public void searchByBarcode(String barcode) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), barcode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }


    /**
     * No title bar is supplied for this fragment.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Binds all views used later by bindData and loadPage. If a pending value was stored before
     * the view existed, it is put back into the search box and marked pending, so the first loaded
     * page is handled by onPageLoadFinished.
     */
    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        dateLayout = root.findViewById(R.id.llDate);
        startDateView = root.findViewById(R.id.tvDateStart);
        endDateView = root.findViewById(R.id.tvDateEnd);
        clientView = root.findViewById(R.id.tvClient);
        searchLayout = root.findViewById(R.id.llSearch);
        washFactoryView = root.findViewById(R.id.tvWashFactory);
        searchEdit = root.findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);
        headerLayout = root.findViewById(R.id.llHeader);
        contentLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);
        factoryView = root.findViewById(R.id.tvFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Any result other than RESULT_OK is ignored. The codes map as follows: 7 sets the wash
     * factory, 6 the client, 20 the factory, 11 a barcode scan, and 10 reloads after navigations
     * started by edit and operate actions. New selections from 6, 7 and 20 are only stored and
     * shown; the list reloads with them on the next query or refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 7) {
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty name counts as clearing the choice, which sets both fields to null instead
            // of keeping the previous id.
            if (!TextUtils.isEmpty(name)) {
                washFactoryView.setText(name);
                this.washFactoryId = id;
                this.washFactoryName = name;
            } else {
                washFactoryView.setText("");
                washFactoryId = null;
                washFactoryName = null;
            }
        } else if (requestCode == 6) {
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(name)) {
                clientView.setText(name);
                this.clientId = id;
                this.clientName = name;
            } else {
                clientView.setText("");
                clientId = null;
                clientName = null;
            }
        } else if (requestCode == 20) {
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Unlike codes 6 and 7, the factory result is applied as given, with no empty-name
            // check.
            this.factoryId = id;
            this.factoryName = name;
            factoryView.setText(name);
        } else if (requestCode == 11) {
            if (data != null) {
                String barcode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(barcode)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                } else {
                    searchByBarcode(barcode);
                }
            }
        } else if (requestCode == 10) {
            // Calls refresh directly instead of refreshList, so setup(true) and the header-text
            // reset are not run here.
            pageRequest.refresh();
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it. A WashItem row gets a five-action
     * menu, a FlowWashRecord row gets showRecordMenu, and any other row type gets nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // position indexes the flattened row list built in loadPage, so it can land on either a
        // WashItem or one of its records.
        Object clicked = adapter.getData().get(position);
        if (clicked instanceof WashItem) {
            final WashItem item = (WashItem) clicked;
            // The first two actions navigate by the item's id; the second also passes cutNo. Both
            // use plain navigation with no request code, so returning from them does not reload
            // the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            // The last three actions finish the item, operate on it, or edit it. The final entry
            // with a null listener only closes the menu.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    operateWashItem(item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editWashItem(item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
            // Returning here keeps a WashItem row from also reaching the record branch below.
            return;
        }
        if (clicked instanceof FlowWashRecord) {
            showRecordMenu((FlowWashRecord) clicked, hostContext);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout parameters from a container are not applied to
        // the root view.
        return inflater.inflate(R.layout.frg_wash_sended, null);
    }

    /**
     * Creates the adapter first, because initPageRequest below needs it. It then sets up the date
     * pickers, click listeners for the factory, client, wash factory and query views, and the
     * config-dependent factory selector, and finally loads the first page.
     */
    @Override
    public void bindData(View root) {
        adapter = new WashManageAdapter(null);
        ((WashManageAdapter) adapter).setDefaultIndex(defaultIndex);

        long current = DateUtils2.now();
        // The start picker opens at the current time. The end picker is bound with tomorrow's
        // start as its first time argument.
        long maxDate = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(current, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument multiplies in long arithmetic: 365 × ONE_DAY_MILLIS, a span of 365
        // days in milliseconds.
        endDatePicker = DateUtils2.bindPickerToView(maxDate, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY
                , Type.YEAR_MONTH_DAY, null, +365L * DateUtils2.ONE_DAY_MILLIS);
        initPageRequest();
        setClickListeners(root, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvWashFactory, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff() returns true, and only
                // then is the tag list read.
                boolean isFactoryViewVisible = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isFactoryViewVisible ? View.VISIBLE : View.GONE);
                if (isFactoryViewVisible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before addAll keeps the list from gaining duplicates if
                            // this callback runs more than once.
                            factories.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no factory passed in and exactly one tag, that tag is chosen
                            // and the view's click listener is removed, so the picker cannot be
                            // opened. With two or more tags nothing is chosen. A passed-in name is
                            // only displayed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    factoryView.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factories.addAll(list);
                        }
                    });
                }
            }
        });
        // The first page is requested with whatever factoryId is current at this moment.
        refreshList();

    }

    @Override
    public void refreshWithNewRequest(Map map, boolean force, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    @Override
    public void onViewClick(android.view.View v) {
        switch (v.getId()) {
            // Query reloads with the current filters. This is also the click that loadTab
            // triggers.
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // Opens the client picker for request code 6. It passes the current clientId, or
                // "" when none is set, and the view's trimmed hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvWashFactory:
                // Opens the wash factory picker for request code 7 with the current washFactoryId,
                // which may be null after a cleared choice.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.washFactoryId)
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
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvFactory:
                // Opens the factory picker for request code 20 with the current factoryId and the
                // factories list loaded in bindData.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;


        }
    }
}
