/*
 * Shows a paged list of cut items from the server, filtered by client, style, sew factory, factory
 * and a typed or scanned query, and offers navigation actions for each item. bindData creates the
 * adapter, wires it into a PageLizeRequest in setupPageList and starts the first load. loadPage
 * reads the filter fields and view texts on every call, so choices returned from picker screens
 * through onActivityResult apply to the next load. A scanned or tab-supplied value raises a
 * pending flag, and when the next load yields exactly one item, handleLoadedRequest opens it
 * directly.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.fragment;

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
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/cutmanage/tocut/")
public class ToCutFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Set from fragment arguments by the injector before bindData runs; bindData hands it to the
     * adapter, and the list header uses it for its right-hand column text.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientView;
    public TextView sewFactoryView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText queryEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout mainLayout;
    public RecyclerView recyclerView;
    public PageLizeRequest pageLizeRequest;
    public BaseQuickAdapter adapter;

    /**
     * Initialised to "" so an argument-less injection keeps an empty name, which lets bindData
     * auto-select the factory when the server offers exactly one.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent with every page request; it comes from the arguments, the single-factory auto-select or
     * the factory picker (request 20).
     */
    @Autowired
    public String factoryId = "";
    public TextView factoryView;
    /**
     * Filled from ConfigMaster's tag list and passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public String keyword = "";
    /**
     * Null when no client is chosen; the client picker is then passed "" instead.
     */
    public String clientId;
    public String orderNo = "";
    public String batchNo = "";
    public String remark = "";
    public String styleId;
    public String styleCode;
    public String styleCodeParam;
    public String clientName;
    public String styleName;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void loadTab(String v) {
        queryEdit.setText(v);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Uses request code 10, so a RESULT_OK return from that screen refreshes the list in
     * onActivityResult; the item menu's third action builds the same navigation.
     */
    private void openCutItem(CutItem item) {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    // Opens the only result directly when a scanned code found exactly one item
    public void handleLoadedRequest(PageLizeRequest pageLizeRequest) {
        // Acts only for loads started by a scan or tab value; ordinary refreshes and load-more
        // pages return here unchanged.
        if (!isSwitchPending()) {
            return;
        }
        // One item is opened directly; zero or several items leave the list on screen. For
        // example, a scan matching 3 items shows all 3 and opens none.
        if (pageLizeRequest.getItems().size() == 1) {
            CutItem item = (CutItem) pageLizeRequest.getItems().get(0);
            openCutItem(item);
        }
        // The pending state is cleared whatever the count, so later pages or refreshes never
        // reopen an item by themselves.
        pendingValue = null;
        setPendingFlag(false);
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        clientView = contentView.findViewById(R.id.tvClient);
        sewFactoryView = contentView.findViewById(R.id.tvSewFactory);
        searchLayout = contentView.findViewById(R.id.llSearch);
        styleView = contentView.findViewById(R.id.tvStyle);
        queryEdit = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query);
        headerLayout = contentView.findViewById(R.id.llHeader);
        mainLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryView = contentView.findViewById(R.id.tvFactory);

        // A value stored in pendingValue before the views existed is copied into the query box
        // here, and the flag is raised so the first load can auto-open a single match.
        if (pendingValue != null) {
            setPendingFlag(true);
            queryEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(mainLayout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied
        // against the container.
        return inflater.inflate(R.layout.frg_cut_tocut_impl, null);
    }

    @Override
    public void bindData(View root) {
        // The adapter must exist before setupPageList, which passes it to the PageLizeRequest
        // constructor and attaches the item click listener to it.
        adapter = new CutManageAdapter(null);
        ((CutManageAdapter) adapter).setDefaultIndex(defaultIndex);
        setupPageList();

        // These ids are the cases handled in onViewClick.
        setClickListeners(root, new int[]{
                R.id.tvFactory,
                R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory
        });
        // The factory selector is visible only when the config switch is off; when it is on, the
        // selector stays hidden and the factory list is never loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isOff ? View.VISIBLE : View.GONE);
                if (!isOff)
                    return;
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that a second run of this callback does not duplicate
                        // entries.
                        factoryList.clear();
                        ArrayList<StringIdTag> serverList = ConfigMaster.getInstance().getTagList();
                        // With no factory from the arguments and exactly one server entry, that
                        // entry is selected and its click listener removed so the picker cannot
                        // open; with zero or several entries nothing is selected. A factory name
                        // from the arguments is only displayed, and its id is left as injected.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (serverList.size() == 1) {
                                factoryView.setText(serverList.get(0).name);
                                factoryName = serverList.get(0).name;
                                factoryId = serverList.get(0).idString;
                                factoryView.setOnClickListener(null);
                            }
                        } else {
                            factoryView.setText(factoryName);
                        }
                        factoryList.addAll(serverList);

                    }
                });
            }
        });

        // If the config callbacks have not run yet, this first load uses whatever factoryId the
        // arguments supplied.
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean flag, Handler handler) {
        // The map, flag and handler are ignored; the existing request is refreshed, and nothing
        // happens before setupPageList has created it.
        PageLizeRequest request = pageLizeRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    public void setupPageList() {

        // Items are shown through the adapter in recyclerView, and the column header goes into
        // headerLayout.
        pageLizeRequest = new PageLizeRequest<CutItem>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean toRefresh, PageLizeRequest request) {
                // Each page request rebuilds its body from current state: client name, style name
                // and id, the trimmed query text, the trimmed sew-factory text, factoryId, the
                // fixed page size and the request's page index. Fields passed "" are sent empty on
                // every call.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), sewFactoryView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToCutFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                            @Override
                            public void onError(Throwable exception) {
                                // Uses a fallback message when the exception is null, and clears
                                // the pending flag so a failed scan does not auto-open an item on
                                // a later load.
                                showMessage(exception != null ? exception.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutItem>> value) {
                                // On an unsuccessful result nothing is added and no message is
                                // shown; loading is still cleared below.
                                if (value.success()) {
                                    ArrayList<CutItem> list = value.val.dt;
                                    // Runs only for the first page of a refresh, while the request
                                    // holds no items: it sets the header text from two page
                                    // totals, installs the column header and passes page.total()
                                    // to setPageSize.
                                    if (request.getItemCount() == 0) {
                                        ((CutManageAdapter) adapter).setHeaderText(value.val.page.t + StringFogRuntime.decode(new byte[]{}) + value.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return CutItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right-hand header text depends on the injected
                                                // defaultIndex.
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

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        request.setPageSize(value.val.page.total());
                                    }
                                    // An empty page ends load-more without touching the item list.
                                    if (DataUtil.isListEmpty(list)) {
                                        adapter.loadMoreEnd();

                                    } else {
                                        // Items are registered one by one with addItem, then the
                                        // same list goes to addData before the page index
                                        // advances.
                                        int size = list.size();
                                        for (int i = 0; i < size; i++) {
                                            CutItem item = list.get(i);
                                            request.addItem(item);
                                        }

                                        request.addData(list);
                                        request.nextPage();
                                        // Once the request reports it is full, load-more is ended;
                                        // otherwise the load-more state is completed and load-more
                                        // stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Loading is cleared on both success and failure, and then a
                                // pending scan is checked for a single match.
                                request.setLoading(false);
                                handleLoadedRequest(request);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);

        // refreshList calls setup again with true before each refresh.
        pageLizeRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }


    public void refreshList() {
        // refreshList can be reached from onRefresh or the query button before bindData has built
        // the adapter; it then does nothing.
        if (adapter == null) {
            return;
        }
        pageLizeRequest.setup(getContext(), true);
        // Clears the adapter's header text through the callback; the first-page response sets it
        // again.
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    public void queryByScanCode(String s) {
        // Packs the scanned code with two fixed entries into a map for loadScanResult.
        loadScanResult(MapWrapper.create().put(StringFogRuntime.decode(new byte[]{}), s)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries());
    }

    @Override
    public void onRefresh(HashMap<String, String> refreshData) {
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Opens the factory picker with the current factoryId and factoryList; the choice
            // comes back under request code 20.
            case R.id.tvFactory: {
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            }
            // Fetches the sew-factory names through a cached request keyed by the method path,
            // then opens a picker with them under request code 17.
            case R.id.tvSewFactory: {
                String suburl = StringFogRuntime.decode(new byte[]{});
                SuperObjectCallback<BsResult<ArrayList<String>>> callback =
                        new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
                        }.getType()) {

                            @Override
                            public void onError(Exception exception) {
                                // Uses a fallback message when the exception is null; the picker
                                // is not opened.
                                showMessage(exception != null ? exception.getMessage() : StringFogRuntime.decode(new byte[]{}));

                            }

                            @Override
                            public void onSuccess(BsResult<ArrayList<String>> value) {
                                if (value.success()) {
                                    ArrayList<String> list = value.val;
                                    ArrayList<StringIdTag> serverList = new ArrayList<>();
                                    for (String item : list) {
                                        // Each name becomes a tag whose id and name are both that
                                        // name, so the picker's selection maps back to names.
                                        StringIdTag serverIdTag = StringIdTag.deptMaker(item, item);
                                        serverList.add(serverIdTag);
                                    }
                                    ARouter.getInstance()
                                            .build(StringFogRuntime.decode(new byte[]{}))
                                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                            .withString(StringFogRuntime.decode(new byte[]{}), sewFactoryView.getText().toString().trim())
                                            .withObject(StringFogRuntime.decode(new byte[]{}), serverList)
                                            .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                                            .withInt(StringFogRuntime.decode(new byte[]{}), 3)
                                            .navigation(getActivity(), 17);
                                } else {
                                    // An unsuccessful result shows the server message instead of
                                    // opening the picker.
                                    showMessage(value.msg);
                                }
                            }
                        };
                RanRequestMaster.requestCached(suburl, RequestInfo.createWithHeaders().setMethod(suburl).setLifecycleOwner(this), callback, this, false);
                break;
            }

            // Opens the client picker under request code 6, passing "" when no client is chosen
            // and the view's hint text.
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim())

                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            // Opens the style picker with the current styleCode; the result comes back under
            // request code 7.
            case R.id.tvStyle:
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);

                break;
            // The query text is not read here; loadPage reads it from queryEdit during the
            // refresh.
            case R.id.btn_query:
                refreshList();
                break;
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View default_rootview, int position) {
        // Only adapters that support it record the tapped row as highlighted before the redraw.
        if (baseAdapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) baseAdapter).setClickPosition(position);

            baseAdapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not CutItem objects get no menu.
        Object object = baseAdapter.getData().get(position);
        if (!(object instanceof CutItem)) {
            return;
        }
        CutItem item = (CutItem) object;
        builder
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), ""+item.id)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}),  ""+item.id)
                                .withString(StringFogRuntime.decode(new byte[]{}),  item.cutNo)
                                .navigation(getActivity());
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(item.id))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(getActivity(), 10);
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), null).build();

        BottomMenuDialog dialog = builder.build();

        // Shown through the parent fragment manager, so the dialog belongs to the host of this
        // fragment.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Used only for request 17, to parse the selected sew factories.
        SerializationService mSerializationService = ARouter.getInstance().navigation(SerializationService.class);

        // Only RESULT_OK returns are handled. Style, client and factory choices only update fields
        // and take effect on the next query. The sew-factory and cut-item returns refresh the list
        // at once.
        if (resultCode == Activity.RESULT_OK) {
            // Without the flag extra, the style id and param are cleared, and a non-empty style
            // code opens a follow-up picker under request code 8 to choose the id.
            if (requestCode == 7) {
                String styleName_temp = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = styleName_temp;

                styleView.setText(styleName_temp);
                boolean haveftate = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (haveftate) {
                    String styleId_temp = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleCodeParam = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleId = styleId_temp;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleId));

                } else {
                    styleId = "";
                    styleCodeParam = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), styleCodeParam)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // An empty id from the follow-up picker also clears styleCode and styleName, which
                // drops the whole style filter.
                String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCodeParam = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleId = id;
                if (TextUtils.isEmpty(styleId)) {
                    styleCode = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleId));
            } else if (requestCode == 6) {
                String clientTitle = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientIdStirng = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty client title clears the id, the name and the view text, so loadPage
                // sends a null client name.
                if (!TextUtils.isEmpty(clientTitle)) {
                    clientId = clientIdStirng;
                    clientName = clientTitle;
                    clientView.setText(clientTitle);
                } else {
                    clientId = null;
                    clientName = null;
                    clientView.setText("");
                }
            } else if (requestCode == 20) {
                // Both values replace the current factory even if an argument or the auto-select
                // set them.
                factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                factoryView.setText(factoryName);
            } else if (requestCode == 10) {
                // Returning from a cut item screen reloads the list to show its changes.
                pageLizeRequest.refresh();
            } else if (requestCode == 11) {
                // Scan result: missing data is ignored, an empty code shows an error, and any
                // other code is queried.
                if (data == null) {
                    return;
                }
                String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(value)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                    return;
                }
                queryByScanCode(value);
            } else if (requestCode == 17) {
                // The picker returns its selection as serialized tags; an empty string leaves the
                // text and the list unchanged.
                String sdata = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(sdata)) {
                    ArrayList<StringIdTag> tags = mSerializationService.parseObject(sdata, new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType());
                    // A null parse is treated as an empty selection, so the text view is cleared.
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }

                    String value = "";
                    if (!DataUtil.isListEmpty(tags)) {
                        value = DataUtil.joinNames(tags, StringFogRuntime.decode(new byte[]{}));

                    }
                    // loadPage reads this text, so the refresh right after applies the new
                    // sew-factory filter.
                    sewFactoryView.setText(value);
                    pageLizeRequest.refresh();
                }

            }
        }

    }
}
