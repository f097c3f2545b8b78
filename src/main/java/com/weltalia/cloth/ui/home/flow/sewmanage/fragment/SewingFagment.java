/*
 * Shows a paged list of sewing tasks, each followed by its sewing records, filtered by client,
 * style and sub-style, factory, sew factory and a search keyword. bindData builds the adapter and
 * the PageLizeRequest, then starts the first load. The PageLizable in initPageRequest posts the
 * current filter fields with the page index and adds each SewItem and its FlowSewRecord rows to
 * the request. Pickers opened through ARouter with request codes 6, 7, 8, 19 and 20 write their
 * picks back into those fields in onActivityResult. Tapping a row opens a bottom menu whose
 * actions submit, delete or open details, and the list reloads after a successful change.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.SewManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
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

/**
 * Registered with ARouter under this path. It is the adapter's item-click listener, and it
 * implements UIRefresh and SubpageInteractive so that other screens can make it reload or hand it
 * a keyword.
 */
@Route(path = "/home/sub/sewmanage/sewing/")
public class SewingFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * The views below are looked up in initViews. headerLayout becomes the PageLizeRequest's
     * header container, and contentLayout hosts the draggable button.
     */
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public TextView factoryView;
    public TextView sewFactoryView;

    /**
     * Created in initPageRequest during bindData. refreshList, refreshWithNewRequest and the
     * request-code 10 result all reload through it, so they depend on bindData having run.
     */
    public PageLizeRequest pageRequest;
    /**
     * Assigned a SewManageAdapter in bindData, which is why it is cast wherever the header text or
     * default index is set.
     */
    public BaseQuickAdapter adapter;

    /**
     * Filled from the route arguments by the generated injector. It goes to the adapter and to
     * SewItem.headerRightText when the right-hand header column is built.
     */
    @Autowired
    public int defaultIndex;

    /**
     * These start as empty strings, so a route without these arguments still leaves non-null
     * values for the list request and the factory picker. An empty factoryName also lets bindData
     * preselect a single factory.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Refilled in bindData from ConfigMaster's tag list, and passed whole to the factory picker
     * that tvFactory opens.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Filter state written by onActivityResult. loadPage sends clientName, styleName and
     * subStyleName together with factoryId and sewFactoryId. clientId, styleCode, subStyleCode,
     * factoryId and sewFactoryId go back to the pickers as the current selection.
     */
    public String clientId;
    public String clientName;
    public String styleCode;
    public String styleName;
    public String subStyleCode;
    public String subStyleName;
    public String sewFactoryName = "";
    public String sewFactoryId = "";

    /**
     * Puts the keyword in the box and marks a switch as pending before clicking query. The load
     * that the click starts then reaches handleLoadedPage with the flag set, and that method can
     * open a single match directly.
     */
    @Override
    public void loadTab(String keyword) {
        searchEdit.setText(keyword);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Casts without checking. handleLoadedPage passes the first loaded item, and loadPage adds
     * each SewItem ahead of that task's records.
     */
    private void openLoadedItem(Object data) {
        SewItem item = (SewItem) data;
        openSewItemDetail(item);
    }

    /**
     * Called at the end of every onResult in loadPage, whether or not the result succeeded. It
     * acts only while a switch is pending. If exactly one SewItem came back, for example a keyword
     * matching one task, that task's detail opens; with zero or two results the list just stays.
     * In every case pendingValue and the flag are cleared, so later loads do not reopen anything.
     */
    public void handleLoadedPage(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getData().size() == 1) openLoadedItem(request.getItems().get(0));
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Opens the detail route with the task number, the id, a fixed string and cutId. Request code
     * 10 makes onActivityResult reload the list when that screen returns OK.
     */
    public final void openSewItemDetail(SewItem details) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), details.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(details.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), "" + details.cutId)
                .navigation(getActivity(), 10);
    }

    /**
     * Stamps the submission with the current time, formatted with the picker's Type.ALL pattern,
     * and passes fromOutSide through, which chooses the request that postSewItemAction sends.
     */
    public void submitSewItem(SewItem details, boolean fromOutSide) {
        String sewingDate = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        postSewItemAction(details, sewingDate, fromOutSide);
    }

    /**
     * Sends one of two submit requests. With fromOutSide true, the body carries id, cutId and the
     * date; on success the list reloads and the detail route opens with request code 10, and on
     * failure the server message is shown. With fromOutSide false, the body has one more fixed
     * field before the date.
     */
    public final void postSewItemAction(SewItem details, String sewingDate, boolean fromOutSide) {
        if (fromOutSide) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(this)
                    .putBody(StringFogRuntime.b(new byte[]{}), details.id)
                    .putBody(StringFogRuntime.b(new byte[]{}), details.cutId)
                    .putBody(StringFogRuntime.b(new byte[]{}), sewingDate)
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>() {

                        @Override
                        public void onResult(BsResult result) {
                            if (result.success()) {
                                refreshList();
                                // on success open the sew item page directly
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), details.taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(details.id))
                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(details.cutId))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .navigation(getActivity(), 10);
                                // In this branch showMessage below is reached only on failure,
                                // because a successful submit returns here first.
                                return;
                            }
                            showMessage(result.msg);
                        }

                        @Override
                        public void onError(Throwable t) {
                            // onError may receive a null throwable, in which case a fixed message
                            // is shown instead of getMessage().
                            showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    })
                    .requestWithDialog();
            // Returning here keeps the second request below from also being sent.
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.b(new byte[]{}), details.id)
                .putBody(StringFogRuntime.b(new byte[]{}), details.cutId)
                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), sewingDate)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {

                    @Override
                    public void onResult(BsResult result) {
                        // The server message shows for both outcomes. The list reloads only on
                        // success, so a failed submit leaves the current rows in place.
                        showMessage(result.msg);
                        if (result.success()) refreshList();
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialog();
    }

    /**
     * Binds every view field. bindData and initPageRequest read headerLayout, recyclerView and the
     * filter views, so these lookups have to happen before those methods run.
     */
    @Override
    public void initViews(View mainView) {
        fullLayout = (LinearLayout) mainView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) mainView.findViewById(R.id.llQuery);
        clientView = (TextView) mainView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) mainView.findViewById(R.id.llSearch);
        styleView = (TextView) mainView.findViewById(R.id.tvStyle);
        searchEdit = (EditText) mainView.findViewById(R.id.et);
        queryButton = (Button) mainView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) mainView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) mainView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) mainView.findViewById(R.id.rcv);
        factoryView = (TextView) mainView.findViewById(R.id.tvFactory);
        sewFactoryView = (TextView) mainView.findViewById(R.id.tvSewFactory);

        sewFactoryView.setHint(StringFogRuntime.b(new byte[]{}));
        // A keyword that arrived before the views existed is applied here, and the switch is
        // marked pending, so the first load can open a single match.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        // 桌面悬浮按钮
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public View createContentView(LayoutInflater themedInflater, ViewGroup container) {
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root view.
        return themedInflater.inflate(R.layout.frg_sew_sewing, null);
    }

    @Override
    public void bindData(View mainView) {
        // The adapter starts with no data and PageLizeRequest fills it. It must exist before
        // initPageRequest, which hands this.adapter to the request and sets the item-click
        // listener on it.
        adapter = new SewManageAdapter(null);
        ((SewManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // All five ids share one listener, onViewClick.
        setClickListeners(mainView, new int[]{R.id.tvFactory, R.id.tvSewFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Factory handling waits for the config to load. If isSwitchOff is false, the factory view
        // is hidden and nothing more happens. Otherwise, once the tag list is available, it
        // becomes factoryList and the view shows either the routed factory name or a single
        // preselected factory.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean need = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(need ? View.VISIBLE : View.GONE);
                if (!need) return;
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first keeps factoryList from collecting duplicate tags if this
                        // callback runs again.
                        factoryList.clear();
                        ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                        // For example, with no routed factoryName and exactly one tag, that tag
                        // becomes the factory filter and tvFactory stops responding to clicks.
                        // With two or more tags, nothing is preselected and the view stays
                        // clickable.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (list.size() == 1) {
                                factoryView.setText(list.get(0).name);
                                factoryName = list.get(0).name;
                                factoryId = list.get(0).idString;
                                factoryView.setOnClickListener(null);
                            }
                        } else factoryView.setText(factoryName);
                        factoryList.addAll(list);
                    }
                });
            }
        });
        // The first load starts right away and does not wait for the config callbacks above.
        refreshList();
    }

    /**
     * This page has no extra value. getExtraValue returns null, and showRecordInfoDialog passes
     * that null on to the record route.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Ignores restMap, fromSearchPage and handler and only refreshes the existing request. It
     * returns quietly if bindData has not built the request yet.
     */
    @Override
    public void refreshWithNewRequest(Map restMap, boolean fromSearchPage, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Each picker has its own request code, matched in onActivityResult: 20 for factory, 6 for
     * client, 7 for style and 19 for sew factory. The current selection is passed along with each
     * one.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tvFactory) {
            // factoryList goes as an object argument, which ARouter serializes through its
            // SerializationService.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        } else if (id == R.id.btn_query) {
            // Query reloads from the first page with whatever the filters and the search box hold
            // at that moment.
            refreshList();
        } else if (id == R.id.tvClient) {
            // An unselected client is sent as an empty id. The view's trimmed hint goes along with
            // it.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.tvSewFactory) {
            // sewFactoryId is null here if an earlier sew factory pick came back with an empty
            // name (see request code 19).
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withInt(StringFogRuntime.b(new byte[]{}), 0)
                    .navigation(getActivity(), 19);
        }
    }

    /**
     * Builds the PageLizeRequest over headerLayout, the adapter and recyclerView. loadPage reads
     * the filter fields and the search box each time it runs, so a changed filter takes effect on
     * the next refresh without rebuilding the request.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<SewItem>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isInit, PageLizeRequest request) {
                // The body sends names rather than ids for client, style and sub-style. It also
                // carries the trimmed keyword, both factory ids, the fixed page size and the
                // request's current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SewingFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewItem>> result) {
                                if (result.success()) {
                                    ArrayList<SewItem> data = result.val.dt;
                                    // Runs only when the request holds no items yet, that is, on
                                    // the first page of a load. It sets the header text from
                                    // page.t and page.q joined by a fixed separator, installs the
                                    // column header and sets the page size from page.total().
                                    if (request.getItemCount() == 0) {
                                        ((SewManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Column 2 is built from defaultIndex, so the header
                                        // follows the routed argument.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return SewItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return SewItem.headerRightText(defaultIndex);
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Rows are flattened: each SewItem is added, followed right
                                    // after by its FlowSewRecord entries. For example, two tasks
                                    // with 3 and 0 records give 5 rows in the order task, record,
                                    // record, record, task. addData receives only the SewItem
                                    // list, which handleLoadedPage counts.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            SewItem item = data.get(i);
                                            request.addItem(item);
                                            if (!DataUtil.isListEmpty(item.sewList)) {
                                                for (FlowSewRecord record : item.sewList) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        request.addData(data);
                                        // The page index advances before the full check, so the
                                        // next loadPage asks for the following page.
                                        request.nextPage();
                                        // A full request ends load-more. Otherwise load-more is
                                        // completed and left enabled for the next scroll.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without notifying the
                                        // adapter.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // These lines also run when result.success() is false, so a failed
                                // page still clears loading, handles any pending switch and resets
                                // requesting.
                                request.setLoading(false);
                                handleLoadedPage(request);
                                requesting = false;
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Errors clear the loading and pending flags but leave
                                // pendingValue and requesting as they were.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {
            }
        }, this.adapter, recyclerView);
        // This first setup passes false; refreshList passes true before every reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every filter unchanged.
     * Picks update fields and views but do not reload the list, and the next query or refresh uses
     * them. Codes 10 and 11 are the exceptions: 10 reloads at once and 11 forwards a scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // If the style picker also returns a sub-style, both are shown joined. Otherwise the
            // sub-style is cleared and, if a style code came back, the sub-style picker opens with
            // request code 8.
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;
                styleView.setText(name);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subname = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = subname;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subname));
                } else {
                    subStyleCode = "";
                    subStyleName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subStyleCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // An empty sub-style name also clears the style, so an empty pick here resets both
                // parts of the style filter.
                String cnName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = cnName;
                if (TextUtils.isEmpty(subStyleName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {
                // An empty name clears the client filter to null, so no id is kept without a name.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    clientView.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // The factory pick is taken as returned. Unlike client and sew factory, an empty
                // name is not treated as clearing the filter.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryView.setText(name);
            } else if (requestCode == 10) {
                // The routes opened with code 10 are the detail, submit and record screens.
                // Reloading here makes changes made there show up in the list.
                pageRequest.refresh();
            } else if (requestCode == 19) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    sewFactoryView.setText(name);
                    sewFactoryId = id;
                    sewFactoryName = name;
                } else {
                    sewFactoryView.setText("");
                    sewFactoryId = null;
                    sewFactoryName = null;
                }
            } else if (requestCode == 11 && data != null) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(result)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                sendScanResult(result);
            }
        }
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it repeats setup with true,
     * refreshes, and clears the adapter's header text through the refreshThen callback. loadPage
     * sets the header again when the first page of the new load arrives with no items.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu that
     * depends on the row type. A SewItem gets three navigation actions, two more when
     * ConfigMaster.isApproved is true, and two submit actions. A FlowSewRecord gets a delete
     * action and an info action. Rows of any other type open no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // position indexes the flattened rows, so data can be either a SewItem or one of its
        // FlowSewRecord entries.
        Object data = adapter.getData().get(position);
        if (data instanceof SewItem) {
            SewItem sewItem = (SewItem) data;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + sewItem.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + sewItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), sewItem.cutNo)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(sewItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + sewItem.cutId)
                            .navigation(getActivity(), 10);
                }
            });
            // The route with request code 15 and the delete action are offered only when
            // ConfigMaster.isApproved returns true.
            if (ConfigMaster.getInstance().isApproved()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withObject(StringFogRuntime.b(new byte[]{}), sewItem)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 15);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDeleteSewItem(sewItem);
                    }
                });
            }
            // Both submit actions post with the current time. false sends the second request
            // variant and only refreshes; true also opens the detail route on success.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitSewItem(sewItem, false);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitSewItem(sewItem, true);
                }
            });
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        } else if (data instanceof FlowSewRecord) {
            FlowSewRecord record = (FlowSewRecord) data;
            // Record labels come from the record itself through menuInfoInItemClick.
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordDeleteDialog(record, hostContext);
                }
            });
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the static helpers, which resolve to the same hostContext that
                    // the delete action uses.
                    openRecordInfoDialog(SewingFagment.this, record, getHostContextForDialog(SewingFagment.this));
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Asks for confirmation and shows the task number. The second action dismisses the dialog,
     * then posts a key that FlowBedKey builds from the task number and bedNoParam. The server
     * message shows either way, and the list reloads on success.
     */
    public void confirmDeleteSewItem(SewItem sew) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + sew.taskNo + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SewingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), FlowBedKey.buildTaskBedKey(sew.taskNo, sew.bedNoParam()))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) refreshList();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Wraps the scanned code with two fixed entries and passes the map's entries to loadScanResult
     * from the base class.
     */
    public void sendScanResult(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * Any UIRefresh notification reloads the list; the data map is not read.
     */
    @Override
    public void onRefresh(HashMap<String, String> data) {
        refreshList();
    }

    /**
     * The second action dismisses the dialog and opens the record route with request code 10,
     * passing the record id, flowId, getExtraValue() and the record object. The context is cast to
     * Activity for navigation, so it has to be one.
     */
    private void showRecordInfoDialog(FlowSewRecord record, Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.id))
                                .withString(StringFogRuntime.b(new byte[]{}), "" + record.flowId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                .navigation((Activity) context, 10);
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Static entry point that only forwards to the private dialog method.
     */
    public static void openRecordInfoDialog(SewingFagment fagment, FlowSewRecord record, Context context) {
        fagment.showRecordInfoDialog(record, context);
    }

    /**
     * The second action deletes the record by id, cutId and flowId. The server message shows
     * either way, and the list reloads on success.
     */
    public void showRecordDeleteDialog(FlowSewRecord data, final Context context) {
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + data.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(SewingFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), data.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), data.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), data.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {

                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) refreshList();
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * These static accessors return the fragment's fields directly, with no null checks.
     */
    public static String getSubStyleName(SewingFagment fragment) {
        return fragment.subStyleName;
    }

    public static String getStyleName(SewingFagment fragment) {
        return fragment.styleName;
    }

    public static String getClientName(SewingFagment fragment) {
        return fragment.clientName;
    }

    public static EditText getSearchEdit(SewingFagment fragment) {
        return fragment.searchEdit;
    }

    /**
     * loadPage's onResult sets this back to false. setRequesting stores a value and returns the
     * same value.
     */
    public boolean requesting = false;

    public static boolean setRequesting(SewingFagment fragment, boolean requesting) {
        fragment.requesting = requesting;
        return requesting;
    }

    public static Context getHostContext(SewingFagment sewingFagment) {
        return sewingFagment.hostContext;
    }

    public static BaseQuickAdapter getAdapter(SewingFagment fragment) {
        return fragment.adapter;
    }

    public static TextView getFactoryView(SewingFagment fragment) {
        return fragment.factoryView;
    }

    /**
     * Returns the same hostContext as getHostContext.
     */
    public static Context getHostContextForDialog(SewingFagment sewingFagment) {
        return sewingFagment.hostContext;
    }
}
