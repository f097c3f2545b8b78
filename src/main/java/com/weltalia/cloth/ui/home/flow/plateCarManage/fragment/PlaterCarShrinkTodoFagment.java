/*
 * Shows a paged list of PlateCarItem records from the server that can be narrowed by client, style
 * and sub-style, factory and a search text. The filters are picked on routed screens opened with
 * request codes 6, 7, 8 and 20, and onActivityResult stores their results in fields that loadPage
 * reads at request time. bindData builds the adapter and PageLizeRequest, wires clicks, fills the
 * factory picker once configuration loads, and starts the first load. A pending search opens the
 * detail directly when the result has exactly one item. Tapping a row opens a bottom menu of item
 * actions, including confirming a finish.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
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

@Route(path = "/home/sub/platecarmanage/shrink/todo/")
public class PlaterCarShrinkTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    //筛选条件位置布局
    public LinearLayout queryLayout;
    public TextView styleView;
    public EditText searchInput;
    public Button queryButton;
    //筛选条件布局
    public LinearLayout searchLayout;
    public FrameLayout headerContainer;
    public CoordinatorLayout mainContent;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    /**
     * Handed to PlateCarManageAdapter in bindData and to PlateCarItem.headerRightNotAvailText for
     * the list's right column header.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String factoryName = "";

    @Autowired
    public String factoryId = "";
    public TextView factoryView;
    /**
     * Cleared and refilled from ConfigMaster's tag list after configuration loads, then passed
     * whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public boolean requesting = false;

    /**
     * This screen gives the base class no extra value and no title bar of its own.
     */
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

    public TextView clientView;

    /**
     * Null when no client is chosen; it is set or cleared together with clientName from code 6
     * results, and the client picker gets an empty string in place of null.
     */
    public String clientId;
    /**
     * The name, not the id, goes into each page request as the client filter.
     */
    public String clientName;

    /**
     * styleId goes only to the style picker as its current choice; the page request carries
     * styleName and subStyleName instead.
     */
    public String styleId;
    public String subStyleId;
    public String styleName;
    public String subStyleName;

    /**
     * Only binds views; adapter, listeners and data are set up later in bindData.
     */
    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        clientView = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleView = view.findViewById(R.id.tvStyle);
        searchInput = view.findViewById(R.id.et);
        searchInput.setHint(StringFogRuntime.b(new byte[]{}));

        queryButton = view.findViewById(R.id.btn_query);
        headerContainer = view.findViewById(R.id.llHeader);
        mainContent = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);
        // When the base class holds a pendingValue, it becomes the search text and the pending
        // flag is set, so handleSingleResult can open a lone match after the first load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(mainContent);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against any
        // container.
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter has to exist before initPageLize, which passes it to PageLizeRequest and
        // registers this fragment as its item click listener.
        adapter = new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageLize();
        // These are the four ids that onViewClick handles.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory view is shown only when isSwitchOff returns true after configuration loads;
        // otherwise it stays GONE and factoryId keeps whatever the arguments supplied.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                //可编辑工厂菜单
                boolean enabled = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(enabled ? View.VISIBLE : View.GONE);
                if (enabled) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();

                            // With no factory passed in and exactly one configured, that one is
                            // chosen and its click listener removed, so the picker can't be
                            // opened; with two or more the view stays blank until the user picks.
                            if (TextUtils.isEmpty(factoryName)) {
                                //如果只有一个工厂 设置默认工厂名称
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                //显示 默认的工厂名称
                                factoryView.setText(factoryName);
                            }
                            // The list is refilled in every case, including when a single factory
                            // was chosen automatically.
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });

        // loadPage reads factoryId when the request is built, so this first load carries a factory
        // only if the callbacks above have already set it.
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // Opens the client picker for result code 6, passing the current client id (an
                // empty string when none) and the client view's trimmed hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker for result code 7 with the current styleId; its result
                // may lead on to the sub-style picker on code 8.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), styleId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.tvFactory:
                // Opens the factory picker for result code 20 with the current factoryId, the int
                // 4 and factoryList as an object extra, which ARouter serializes through its
                // SerializationService.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false).withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                // Only restarts paging; the picked filters are already stored and loadPage reads
                // the search box itself.
                refreshList();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Branches other than 11 use data without a null check, so those screens must return an
        // Intent with RESULT_OK. Picking a filter does not reload the list by itself; only codes
        // 10 and 11 start a load.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = styleId;
                this.styleName = styleName;
                styleView.setText(styleName);

                // If the picker also returned a sub-style, both names are shown joined. Otherwise
                // the sub-style is cleared, and when a style id came back the sub-style picker
                // opens next with code 8, passed the just-cleared empty subStyleId.
                boolean isSubSelect = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (isSubSelect) {
                    String styleSubName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String styleSubId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleId = styleSubId;
                    subStyleName = styleSubName;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSubName));
                } else {
                    subStyleId = "";
                    subStyleName = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), subStyleId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 20) {
                // Both name and id are replaced, so an empty result clears the factory filter for
                // the next request.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                factoryView.setText(factoryName);
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name counts as clearing the choice, so the label is blanked and
                // both id and name go back to null.
                if (!TextUtils.isEmpty(clientName)) {
                    clientView.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 8) {
                String styleSubName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subStyleName = styleSubName;
                // An empty sub-style name also clears the parent style, so the next request sends
                // empty style and sub-style names.
                if (TextUtils.isEmpty(styleSubName)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 10) {
                // Code 10 comes back from the task detail screen opened by openTaskDetail or the
                // row menu; the list is reloaded through pageRequest.refresh.
                pageRequest.refresh();
            } else if (requestCode == 11) {
                // Code 11 carries a scanned code: an empty code shows an error and stops, and any
                // other code is searched through queryByScanCode.
                if (data != null) {
                    String ordercode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(ordercode)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    queryByScanCode(ordercode);
                }
            }
        }
    }

    /**
     * Builds the PageLizeRequest that drives paging: it calls loadPage for each page and holds the
     * items gathered so far, which handleSingleResult and openItem later read.
     */
    public void initPageLize() {
        pageRequest = new PageLizeRequest(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean refresh, final PageLizeRequest request) {
                // Each page request sends the current client name, style and sub-style names,
                // trimmed search text and factoryId, all read at call time, plus Constans.pageSize
                // and the request's page index; two fields are always sent empty.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), "").putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), clientName).putBody(StringFogRuntime.b(new byte[]{}), styleName).putBody(StringFogRuntime.b(new byte[]{}), subStyleName).putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), factoryId).putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex()).setLifecycleOwner(PlaterCarShrinkTodoFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> data) {
                        if (data.success()) {
                            ArrayList<PlateCarItem> dt = data.val.dt;
                            // Runs only while the request holds no items, that is for the first
                            // page after a refresh: it builds the header text from the page's t
                            // and q values, sets the column header and passes page.total() to
                            // setPageSize.
                            if (request.getItemCount() == 0) {
                                ((PlateCarManageAdapter) adapter).setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return PlateCarItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return PlateCarItem.headerRightNotAvailText(defaultIndex);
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
                                request.setPageSize(data.val.page.total());
                            }
                            // An empty page ends load-more. A non-empty page is added, the page
                            // index moves on, and load-more is ended once isPageFull is true or
                            // re-enabled while it is false.
                            if (DataUtil.isListEmpty(dt)) {
                                adapter.loadMoreEnd();
                            } else {
                                // Each item goes into the request's item list, which
                                // handleSingleResult inspects, and the whole batch goes into
                                // addData as well.
                                for (int i = 0; i < dt.size(); i++) {
                                    PlateCarItem itemTodo = dt.get(i);
                                    request.addItem(itemTodo);
                                }
                                request.addData(dt);
                                request.nextPage();
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            requesting = false;
                        }
                        // Called whether or not the server reported success, so a pending search
                        // is settled by the first response either way.
                        handleSingleResult(request);
                        request.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                        // A network error drops the pending flag as well, while pendingValue keeps
                        // its value.
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up once here with false; refreshList repeats the setup with true before every
        // reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void refreshWithNewRequest(Map request, boolean refreshOldData, Handler handler) {
        // Calls can come before bindData creates pageRequest; in that case nothing happens.
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    /**
     * Returns early until bindData has created the adapter. The Runnable passed to refreshThen
     * blanks the header text that the previous first page built.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Acts only while a search is pending: exactly one item opens its detail, and any other count
     * opens nothing. In both cases the pending value and flag are cleared, so later loads won't
     * reopen an item.
     */
    public void handleSingleResult(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {
            if (pageRequest.getItems().size() == 1) {
                final Object obj = pageRequest.getItems().get(0);
                openItem(obj);
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Passes the scanned code and two fixed entries as a key-value map to the base class's
     * loadScanResult.
     */
    public void queryByScanCode(String scanResult) {
        //通过扫码查询订单列表，且只有一个订单时，直接打开详情
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scanResult).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * The cast holds because loadPage adds only PlateCarItem objects to the request's items.
     */
    private void openItem(Object obj) {
        PlateCarItem planItemTodo = (PlateCarItem) obj;
        openTaskDetail(planItemTodo);
    }

    private void openTaskDetail(PlateCarItem planItem) {
        // Opened with request code 10, so returning from it reloads the list in onActivityResult.
        // It passes the task number, the id as a string, a fixed string and the int 4.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), planItem.taskNo).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(planItem.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 10);
    }

    /**
     * Puts the keyword in the search box, marks a pending search and clicks btn_query, which
     * refreshes through onViewClick, so a single match then opens directly.
     */
    @Override
    public void loadTab(String keyword) {
        searchInput.setText(keyword);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that draw a clicked background get the position first, then the whole list is
        // redrawn.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not a PlateCarItem get no menu.
        Object tmp = adapter.getData().get(position);
        if (tmp instanceof PlateCarItem) {
            PlateCarItem plateItem = (PlateCarItem) tmp;
            // The first three entries open routed screens for this item's id and expect no result;
            // plateItem is captured by each listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + plateItem.id).navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + plateItem.id).navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            // Same navigation as openTaskDetail, request code 10 included, so returning reloads
            // the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), plateItem.taskNo).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 10);
                }
            });
            // Finishing goes through a confirmation dialog rather than straight to the server.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFinishItem(plateItem);
                }
            });

            // The last entry has no listener of its own.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null);
            builder.build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        }
    }

    /**
     * The message wraps item.infoInFinishAction(). The first action only closes the dialog; the
     * second, styled as negative, closes it and sends the item id with a fixed value to the
     * server.
     */
    public void confirmFinishItem(PlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PlaterCarShrinkTodoFagment.this).putBody(StringFogRuntime.b(new byte[]{}), item.id).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult data) {
                        // The server's message is shown whatever the outcome; only success reloads
                        // the list through refreshList.
                        showMessage(data.msg);
                        if (data.success()) {
                            refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error falls back to a fixed message, and the list is left as it
                        // is.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
