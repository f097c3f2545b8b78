/*
 * Shows a paged, filterable list of ShrinkWashItem records, with a summary header of the total
 * count and three sums, and a bottom menu of actions for each row. bindData creates the adapter
 * first, then the PageLizeRequest that loads pages through it, then issues the first load. The
 * loader reads the date, search, factory, style and client filters at request time. Pickers opened
 * from onViewClick send their choices back through onActivityResult, keyed by request code. The
 * pending flag lets loadTab or initViews queue a search whose first page is handled by
 * onPageFinished.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

import android.app.Activity;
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
import com.alibaba.android.arouter.facade.service.SerializationService;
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
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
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

@Route(path = "/home/sub/shrinkmanage/shrink/done/")
public class ShrinkShrDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {


    /**
     * Bound in initViews; bindData and the page loader dereference these views, so initViews must
     * run before them.
     */
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartText;
    public TextView dateEndText;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TextView factoryText;


    /**
     * Created in bindData; each picker writes its date into dateStartText or dateEndText, whose
     * text loadPage sends as the date filter.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Holds the paging state and stays null until setupPageList runs; refreshWithNewRequest checks
     * for that null, while refreshList checks the adapter instead.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always assigned a ShrinkWashManageAdapter in bindData; the casts in loadPage and refreshList
     * rely on that.
     */
    public BaseQuickAdapter adapter;

    /**
     * Set from the request-code-6 result and cleared together when the returned name is empty;
     * only clientName goes into the list query, while clientId is passed back to the picker as the
     * current choice.
     */
    public String clientId;
    public String clientName;
    /**
     * Comes from the routing arguments; it is handed to the adapter and picks the text of the
     * second header column.
     */
    @Autowired
    public int defaultIndex;
    /**
     * An empty name means no factory was passed in, which lets bindData auto-select one when the
     * tag list has exactly one entry.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster's tag list in bindData and passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();  //包含用于切换的切换公司

    /**
     * The style filter becomes null, not empty, when the style picker returns no name.
     */
    public String styleName = "";
    public String styleId = "";

    /**
     * Puts the text into the search box, raises the pending flag and clicks query, which reaches
     * refreshList through onViewClick; onPageFinished then handles the first page of that search.
     */
    @Override
    public void loadTab(String extra) {
        searchEdit.setText(extra);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every page result, whether it succeeded or not. It acts only while a switch is
     * pending: a page with exactly one item is passed to consumeItem, and a page with 0 or 3 items
     * is not. Both pendingValue and the flag are then cleared, so a later manual query does not
     * repeat the handling.
     */
    public void onPageFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1)
                consumeItem(request.getItems().get(0));
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void consumeItem(Object item) {
    }

    /**
     * Builds a two-action confirm dialog. The first action only dismisses it; the second dismisses
     * it, then posts a request carrying the item's id.
     */
    public void showDeleteConfirm(final ShrinkWashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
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
                        // The request is tied to this fragment as its lifecycle owner and runs
                        // with a progress dialog.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ShrinkShrDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server's message is shown on both success and
                                        // failure, but only success reloads the list from the
                                        // first page.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A null Throwable falls back to a fixed message, so
                                        // showMessage never receives a null from here.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Wires the loader into a PageLizeRequest. Each loadPage call reads the filter views and
     * fields at that moment, so a filter change applies from the next load, including a load-more.
     * It must run after bindData has created the adapter, because the adapter is passed in here.
     */
    public void setupPageList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest request) {
                // The body ends with the page size constant and the request's current page index,
                // which nextPage advances after each page that has data.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ShrinkShrDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> result) {
                                // Only a successful result changes the list; an unsuccessful one
                                // still ends loading below.
                                if (result.success()) {
                                    ArrayList<ShrinkWashItem> data = result.val.dt;
                                    // An item count of 0 marks the first page of a fresh query, so
                                    // the summary text, column header and total are set once per
                                    // query and not on later pages.
                                    if (request.getItemCount() == 0) {
                                        ShrinkWashManageAdapter adapter = (ShrinkWashManageAdapter) ShrinkShrDoneFagment.this.adapter;
                                        // The header text joins page.t with sumPlateCarNum,
                                        // sumWashSendQty and sumWashBackQty from the same
                                        // response.
                                        adapter.setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.sumPlateCarNum + StringFogRuntime.b(new byte[]{}) + result.val.sumWashSendQty + StringFogRuntime.b(new byte[]{}) + result.val.sumWashBackQty);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ShrinkWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ShrinkWashItem.headerRightAvailText(defaultIndex) ;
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
                                        // Stores the server-reported total from page.total() on
                                        // the request; this happens only on the first page.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // A null or empty page ends load-more, so no further page is
                                    // requested for this query.
                                    if (!DataUtil.isListEmpty(data)) {
                                        // Each item is added to the request one by one, then the
                                        // whole list is handed to addData, and nextPage moves the
                                        // index forward for the next load.
                                        for (int i = 0; i < data.size(); i++) {
                                            ShrinkWashItem item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // When the request reports itself full, load-more is
                                        // ended; otherwise this page is marked complete and
                                        // load-more stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else { // 加载更多
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else adapter.loadMoreEnd();
                                }
                                // Loading is cleared on every result, so the next scroll or
                                // refresh can start a new load.
                                request.setLoading(false); // 结束载入状态
                                onPageFinished(request); // 重要，检查是否有切换Tab后待处理的活。
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the pending flag is dropped without calling
                                // onPageFinished, so a failed search does not stay pending;
                                // pendingValue is left as it is.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {
                // 额外操作可以写在这里。
            }
        }, adapter, recyclerView);
        // The first setup passes false; refreshList later passes true before each refresh.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has set the adapter. Otherwise it sets up the request again and
     * refreshes it. The callback empties the header text, and loadPage fills it again when a fresh
     * first page arrives.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ShrinkWashManageAdapter adapter = (ShrinkWashManageAdapter) ShrinkShrDoneFagment.this.adapter;
                adapter.setHeaderText("");
            }
        });
    }

    /**
     * Wraps the scanned text in a map with two fixed entries and passes the entries to the base
     * class's loadScanResult.
     */
    public void submitScanCode(String text) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), text)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * The value map is ignored; every call simply reloads the list.
     */
    @Override
    public void onRefresh(HashMap<String, String> value) {
        refreshList();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * All three parameters are ignored. Unlike refreshList, this neither calls setup again nor
     * clears the header text.
     */
    @Override
    public void refreshWithNewRequest(Map reqParams, boolean isForce, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Binds every view. A pendingValue set before the views existed is copied into the search box
     * and the pending flag is raised, so the first query issued by bindData carries it and
     * onPageFinished handles the result.
     */
    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        dateStartText = view.findViewById(R.id.tvDateStart);
        dateEndText = view.findViewById(R.id.tvDateEnd);
        clientText = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        if (this.pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(this.pendingValue);
        }
        // Attaches the draggable floating button setup to the content layout.
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_shrink_done, null);
    }

    /**
     * The order matters: setupPageList needs the adapter created here, and refreshList needs the
     * pageRequest that setupPageList builds. The adapter starts with no data.
     */
    @Override
    public void bindData(View rootView) {
        ShrinkWashManageAdapter manageAdapter = new ShrinkWashManageAdapter(null);
        adapter = manageAdapter;
        manageAdapter.setDefaultIndex(defaultIndex);

        // The start picker is seeded with the current time and the end picker with the start of
        // tomorrow.
        long start = DateUtils2.now(), end = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(start, dateStartText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(end, dateEndText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        clientText.setHint(StringFogRuntime.b(new byte[]{}));
        styleText.setHint(StringFogRuntime.b(new byte[]{}));

        setupPageList();
        setClickListeners(rootView, new int[]{
                R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query,
        });

        // The factory selector is shown only when isSwitchOff returns true, and only then is
        // factoryList filled in the nested callback.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchClient = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(isSwitchClient ? View.VISIBLE : View.GONE);
                if (isSwitchClient) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated callbacks from duplicating entries in
                            // the list.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no factory passed in, a single option is selected and its click
                            // listener removed so it cannot be changed, while two or more options
                            // leave nothing selected. A passed-in factory only has its name shown,
                            // and factoryId keeps the routed value.
                            if (TextUtils.isEmpty(factoryName)) {
                                // 只有一个可选时直接选中并禁止再选
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // The first load is issued here, so if the ConfigMaster callbacks have not run yet, an
        // auto-selected factory applies only from the next refresh.
        refreshList();
    }

    /**
     * Each picker is opened for a result with its own request code: 20 for factory, 6 for client
     * and 8 for style. The query button reloads the list.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // A null clientId is sent as an empty string; the client's hint text goes along
                // with it.
                String tempId = clientId == null ? "" : clientId;
               ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                       .withString(StringFogRuntime.b(new byte[]{}), tempId).withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                       .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                       .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                       .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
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
                        .navigation(getActivity(), 8);
                break;
            case R.id.btn_query:
                refreshList();
                break;
        }
    }


    /**
     * Only RESULT_OK is handled, so a cancelled picker leaves the filters unchanged. Codes 6, 8
     * and 20 only update the filter state and labels and do not reload, so the user must press
     * query. Code 10 comes back from the third row action and reloads, and code 11 carries scanned
     * text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            String name = "", id = "";
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            if (requestCode == 6) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned name clears the client choice, setting the label to empty and
                // both fields to null.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 8) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The same clearing rule as for the client applies here, so a cleared style is
                // sent as a null styleId.
                if (!TextUtils.isEmpty(name)) {
                    styleText.setText(name);
                    styleId = id;
                    styleName = name;
                } else {
                    styleText.setText("");
                    styleId = null;
                    styleName = null;
                }
            }else if (requestCode == 10) {
                pageRequest.refresh();
            }else if (requestCode == 20) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The id is taken as returned even when the name is empty, unlike the client and
                // style branches.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(factoryName);
            } else {
                switch (requestCode) {
                    case 11:
                        // Code 11 returns early on missing data, and empty text shows an error
                        // instead of submitting a scan.
                        if (data == null) return;
                        String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (TextUtils.isEmpty(text)) {
                            showError(StringFogRuntime.b(new byte[]{}));
                            return;
                        }
                        submitScanCode(text);
                        break;
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it. It then builds a bottom menu for
     * ShrinkWashItem rows only: two entries navigate with the item's id, a third opens a screen
     * for result code 10 so a successful return reloads the list, and a fourth asks to confirm
     * deletion.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect adapterWithEffect = (ItemClickBackgroundEffect) adapter;
            adapterWithEffect.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // The position indexes the adapter's data, so header or other non-item rows get no menu.
        Object obj = adapter.getData().get(position);
        if (obj instanceof ShrinkWashItem) {
            final ShrinkWashItem item = (ShrinkWashItem) obj;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 2)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(getActivity(), 10);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirm(item);
                }
            });
            // The last entry has no click listener attached.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The menu text is set to black and the dialog is shown through the parent fragment
            // manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }
}
