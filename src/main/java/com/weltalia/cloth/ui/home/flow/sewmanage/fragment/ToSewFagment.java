/*
 * Shows a paged list of sewing tasks, filtered by client, style, factory and a typed or scanned
 * keyword. bindData builds the SewManageAdapter and a PageLizeRequest whose loadPage posts the
 * current filter fields with the page index, then flattens each returned SewItem and its
 * FlowSewRecord rows into one list. Pickers opened through ARouter with request codes 6, 7, 8 and
 * 20 return to onActivityResult, which writes the shared filter fields that the next load reads.
 * Tapping a task row opens a bottom menu of navigation and delete actions. loadTab and the pending
 * flag let a search open its only match directly once the page arrives.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.fragment;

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
 * 车缝管理 - 待车缝
 */
@Deprecated
@Route(path = "/home/sub/sewmanage/tosew/")
public class ToSewFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryText;

    /**
     * Created in bindData before initPageRequest, because initPageRequest hands it to the
     * PageLizeRequest and registers this fragment as its item click listener.
     */
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;

    /**
     * Passed to the adapter in bindData, and used to pick the text of the second header column on
     * the first page.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Filter state written by onActivityResult. clientName, styleName and styleNo go into every
     * page request as stored, so they may be null. styleKeyword and clientId are handed back to
     * the pickers that set them.
     */
    public String clientId, clientName, styleKeyword, styleNo, styleId, styleName;
    /**
     * An empty name means no factory was injected, which lets bindData auto-select the only
     * configured factory.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent unchanged in every page request, so it must be set before a load that should be
     * filtered by factory.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Rebuilt from ConfigMaster's tag list and passed to the factory picker as its choices.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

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
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_sew_tosew, null);
    }

    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        clientText = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        searchInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        // A value queued before the views existed is put into the search box, and the pending flag
        // is raised so onPageLoaded can act on the next load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View view) {
        // Starts with no data; rows arrive only through the page request built on the next line.
        adapter = new SewManageAdapter(null);
        ((SewManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // These four ids are exactly the ones onViewClick branches on.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff returns true. Otherwise it
                // stays hidden and factoryId keeps its injected value.
                boolean needFactory = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(needFactory ? View.VISIBLE : View.GONE);
                if (needFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before addAll so that running this callback again does not
                            // duplicate entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> masterList = ConfigMaster.getInstance().getTagList();
                            // With no injected name and exactly one configured factory, that
                            // factory is selected and its click listener removed, so it cannot be
                            // changed. With zero or several factories the text stays blank until
                            // the user picks one. An injected name is only displayed, and its id
                            // is taken from the arguments.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (masterList.size() == 1) {
                                    factoryText.setText(masterList.get(0).name);
                                    factoryName = masterList.get(0).name;
                                    factoryId = masterList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(masterList);
                        }
                    });
                }
            }
        });
        // Started without waiting for the config callbacks above, so the first load uses whatever
        // factoryId holds at this moment.
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers fall through here and leave every filter unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // Style picker result. The returned number becomes styleKeyword. When the loaded flag
            // is set, the style id and number are taken and shown as name plus number. Otherwise
            // both are cleared and a second picker is opened.
            if (requestCode == 7) {
                String style_name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String style_no = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleKeyword = style_no;
                styleName = style_name;
                styleText.setText(style_name);
                boolean isSuccessLoader = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                if (isSuccessLoader) {
                    String styleXh = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleNo = styleXh;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleXh));
                } else {
                    styleId = "";
                    styleNo = "";
                    // A keyword that did not resolve to a loaded style opens a second picker (code
                    // 8) to choose the concrete style. It passes the styleId that was just
                    // cleared.
                    if (!TextUtils.isEmpty(styleKeyword)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                styleNo = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty number from the second picker drops the whole style filter, including
                // the keyword and name kept from code 7.
                if (TextUtils.isEmpty(styleNo)) {
                    styleKeyword = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleNo));
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty client name resets both client fields to null, so no stale client is
                // sent with the next page.
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    clientText.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                // Both factory fields are overwritten with whatever the picker returned, even when
                // its value is empty.
                factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryText.setText(factoryName);
            } else if (requestCode == 10) {
                // Code 10 comes back from the detail navigations and reloads the list through the
                // existing request.
                pageRequest.refresh();
            } else if (requestCode == 11 && data != null) {
                String bed = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (TextUtils.isEmpty(bed)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                } else {
                    searchByScanCode(bed);
                }
            }
        }
    }

    /**
     * Runs after every onResult, successful or not, but not after onError. When a search is
     * pending, a single returned entry is opened directly. Each record is added right after its
     * SewItem, so if the list started empty, size 1 means one SewItem with no records. A task that
     * has records (size 2 or more) is not auto-opened. In every case the pending value and flag
     * are cleared, so later loads do not auto-open.
     */
    public void onPageLoaded(PageLizeRequest pageLizeRequest) {
        if (isSwitchPending()) {
            if (pageLizeRequest.getItems().size() == 1) {
                Object item = pageLizeRequest.getItems().get(0);
                handleSelectedItem(item);
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean isLoadMore, PageLizeRequest request) {
                // Every page reads the filter fields at request time, so a picker result takes
                // effect on the next load or refresh. The search text is trimmed, and the page
                // index comes from the request itself.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), getClientName(ToSewFagment.this))
                        .putBody(StringFogRuntime.decode(new byte[]{}), getStyleName(ToSewFagment.this))
                        .putBody(StringFogRuntime.decode(new byte[]{}), getStyleNo(ToSewFagment.this))
                        .putBody(StringFogRuntime.decode(new byte[]{}), getSearchInput(ToSewFagment.this).getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToSewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewItem>> result) {
                        if (result.success()) {
                            ArrayList<SewItem> items = result.val.dt;
                            // Only the first page, while the request holds no items yet, sets the
                            // adapter header text from page t and q, the column titles and the
                            // size taken from page.total().
                            if (request.getItemCount() == 0) {
                                ((SewManageAdapter) getAdapter(ToSewFagment.this)).
                                        setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return SewItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        // The second column title depends on defaultIndex, which
                                        // comes from the arguments.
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
                            if (!DataUtil.isListEmpty(items)) {
                                // Each SewItem is followed in the flat list by its own
                                // FlowSewRecord rows, so the adapter receives mixed types. For
                                // example, tasks A with 2 records and B with none add 4 entries:
                                // A, its 2 records, then B.
                                for (int i = 0; i < items.size(); i++) {
                                    //先添加主体项
                                    SewItem mainItem = items.get(i);
                                    request.addItem(mainItem);
                                    //再添加车缝记录
                                    ArrayList<FlowSewRecord> sewList = mainItem.sewList;
                                    if (!DataUtil.isListEmpty(sewList)) {
                                        for (FlowSewRecord item : sewList) {
                                            request.addItem(item);
                                        }
                                    }
                                }
                                request.addData(items);
                                request.nextPage();
                                // A full request ends load-more. Otherwise the current load is
                                // marked complete and further pages stay enabled.
                                if (request.isPageFull()) {
                                    getAdapter(ToSewFagment.this).loadMoreEnd();
                                    getAdapter(ToSewFagment.this).notifyDataSetChanged();
                                } else {
                                    getAdapter(ToSewFagment.this).loadMoreComplete();
                                    getAdapter(ToSewFagment.this).setEnableLoadMore(!request.isPageFull());
                                    getAdapter(ToSewFagment.this).notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more without adding anything.
                                getAdapter(ToSewFagment.this).loadMoreEnd();
                            }
                        }
                        // A failed result adds nothing and shows no message, but it still clears
                        // loading and runs onPageLoaded, which drops any pending search.
                        request.setLoading(false);
                        onPageLoaded(request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the error text or a fallback message, stops loading and lowers the
                        // pending flag, without calling onPageLoaded.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Called with false here. refreshList calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Any row is highlighted, record rows included.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        // Only task rows open the menu; FlowSewRecord rows are just highlighted.
        if (item instanceof SewItem) {
            SewItem sewItem = (SewItem) item;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), sewItem.id + "")
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses request code 10, so an OK return reloads the list.
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(sewItem.id)).
                            withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), sewItem.cutId + "")
                            .navigation(getActivity(), 10);
                }
            });
            // The last two actions appear only when isApproved is true. Code 15 has no branch in
            // onActivityResult, so returning from that screen does not refresh.
            if (ConfigMaster.getInstance().isApproved()) {
                builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).
                                withObject(StringFogRuntime.decode(new byte[]{}), sewItem).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(getActivity(), 15);
                    }
                });
                builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteConfirm(sewItem);
                    }
                });
            }
            // The final menu entry has no listener.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Static accessors that the anonymous callbacks use to read this fragment's fields at call
     * time, so they see the latest picker results.
     */
    public static BaseQuickAdapter getAdapter(ToSewFagment inst) {
        return inst.adapter;
    }

    public static EditText getSearchInput(ToSewFagment inst) {
        return inst.searchInput;
    }

    public static String getStyleNo(ToSewFagment inst) {
        return inst.styleNo;
    }

    public static String getStyleName(ToSewFagment inst) {
        return inst.styleName;
    }

    public static String getClientName(ToSewFagment inst) {
        return inst.clientName;
    }

    public static TextView getFactoryText(ToSewFagment inst) {
        return inst.factoryText;
    }

    /**
     * Same route and parameters as the second menu action. Code 10 makes an OK return reload the
     * list.
     */
    private void openSewDetail(SewItem item) {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).
                withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(item.id)).
                withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), item.cutId + "")
                .navigation(getActivity(), 10);
    }

    /**
     * Reached only from onPageLoaded, where the single entry can only be a task row.
     */
    private void handleSelectedItem(Object item) {
        openSewDetail((SewItem) item);
    }

    @Override
    public void onViewClick(View v) {
        int i = v.getId();
        if (i == R.id.tvStyle) {
            // Opens the style picker with the current keyword; its result comes back as code 7.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), styleKeyword)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (i == R.id.btn_query) {
            // Reloads with the current search text and filters.
            refreshList();
        } else if (i == R.id.tvFactory) {
            // Opens the factory picker with the current id and factoryList as its choices; the
            // result comes back as code 20.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).
                    withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).
                    withString(StringFogRuntime.decode(new byte[]{}), factoryId).
                    withBoolean(StringFogRuntime.decode(new byte[]{}), false).
                    withObject(StringFogRuntime.decode(new byte[]{}), factoryList).
                    withInt(StringFogRuntime.decode(new byte[]{}), 4).
                    navigation(getActivity(), 20);
        } else if (i == R.id.tvClient) {
            // A null clientId is sent as an empty string. The client view's hint is passed along,
            // and the result returns as code 6.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 6);
        }
    }

    /**
     * 刷新数据
     */
    public void refreshList() {
        // Guards calls made before bindData. The adapter and pageRequest are created together
        // there, so a non-null adapter means the request exists.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // Clears the header text after the refresh; the first page of the new load sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewManageAdapter) getAdapter(ToSewFagment.this)).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        // The params are ignored; this is a plain reload with the current filters.
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean force, Handler handler) {
        // Ignores map, force and handler, and refreshes without calling setup first, unlike
        // refreshList.
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    /**
     * 扫码搜索
     */
    public void searchByScanCode(String bedNo) {
        // Passes the scanned bed number with two fixed entries to the base class's loadScanResult.
        loadScanResult(MapWrapper.create().put(StringFogRuntime.decode(new byte[]{}), bedNo).
                put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).
                put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).getEntries());
    }

    public void showDeleteConfirm(SewItem sewItem) {
        // The message embeds the task's taskNo. The first action only dismisses the dialog; the
        // second posts the delete.
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.decode(new byte[]{})).setMessage(StringFogRuntime.decode(new byte[]{}) + sewItem.taskNo + StringFogRuntime.decode(new byte[]{})
        ).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .setLifecycleOwner(ToSewFagment.this)
                        .putBody(StringFogRuntime.decode(new byte[]{}), FlowBedKey.buildTaskBedKey(sewItem.taskNo, sewItem.bedNoParam()))
                        .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        // The server message is shown on both success and failure, but the list
                        // reloads only on success.
                        showMessage(result.msg);
                        if (result.success()) {
                            refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        }
        ).create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void loadTab(String content) {
        // Fills the search box and raises the pending flag before clicking query. The click runs
        // refreshList, so after the load onPageLoaded can open a single match.
        searchInput.setText(content);
        setPendingFlag(true);
        queryButton.performClick();
    }
}
