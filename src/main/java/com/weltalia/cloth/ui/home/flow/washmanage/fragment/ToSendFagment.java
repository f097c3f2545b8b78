/*
 * Lists wash items waiting to be sent, one page at a time, filtered by client, style, sub-style,
 * search text and factory. The filter fields are filled by picker screens opened with request
 * codes, and onActivityResult writes the choices back. initPageList's loader reads those fields
 * whenever a page is fetched, so a new query only takes effect through refreshList or a refresh.
 * Rows mix WashItem entries and the FlowWashRecord entries under each one, and clicking a row
 * opens a bottom menu chosen by its type. Confirmed actions post to the server and reload the
 * list, and a pending scan value that matches exactly one item opens that item's detail.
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
import android.widget.Toast;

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
import com.weltalia.cloth.entity.fabricmanagement.WashItem;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.washmanage.adapter.WashManageAdapter;
import com.weltalia.cloth.ui.home.flow.washmanage.listener.OnWashBatchSendClick;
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

@Route(path = "/home/sub/washmanage/tosend/")
public class ToSendFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout layoutFull;
    /**
     * Created in initPageList; refreshList, refreshWithNewRequest and the request-code 10 result
     * all go through it, so they do nothing useful before bindData has run.
     */
    public PageLizeRequest pageRequest;
    public FrameLayout headerContainer;
    public CoordinatorLayout mainContent;
    public RecyclerView recyclerView;

    public LinearLayout queryLayout;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchInput;
    public Button queryButton;
    /**
     * Holds a WashManageAdapter created in bindData; casts elsewhere rely on that concrete type,
     * and refreshList uses null here to tell that bindData has not run yet.
     */
    public BaseQuickAdapter adapter;
    public TextView factoryView;
    /**
     * Set or cleared only by the request-code 6 result and passed back to the client picker as its
     * current selection; the list request sends clientName instead.
     */
    public String clientId;
    /**
     * Only the style picker receives these ids as its current value, while loadPage sends
     * styleName and subName in the request body.
     */
    public String styleId;
    public String subId;
    public String clientName;
    public String styleName;
    public String subName;
    public boolean requesting = false;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View contentView) {
        layoutFull = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        clientView = (TextView) contentView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        styleView = (TextView) contentView.findViewById(R.id.tvStyle);
        searchInput = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerContainer = (FrameLayout) contentView.findViewById(R.id.llHeader);
        mainContent = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryView = (TextView) contentView.findViewById(R.id.tvFactory);
        // pendingValue comes from the base scan fragment; prefilling the search box and raising
        // the pending flag makes the first page load run as a lookup that onPageLoaded can open
        // directly.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(mainContent);
    }
    /**
     * Filled by the generated injector from the navigation arguments; passed to the adapter and
     * used to pick the header's right-hand column text.
     */
    @Autowired
    public int defaultIndex;
    /**
     * The "" default matters: bindData auto-selects a factory only while factoryName is empty, so
     * a name passed in by the caller is kept as the label.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Rebuilt from ConfigMaster's tag list in bindData and handed whole to the factory picker so
     * it can show the same choices.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled, and the request code tells which screen returned: 6
        // client, 7 style, 8 sub-style, 20 factory, 10 detail or edit screens, 21 batch send, 11 a
        // keyword code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;
                styleView.setText(name);
                // When the style picker also returns a sub-style, the label shows both names
                // joined by DataUtil's separator; otherwise the old sub-style is dropped and, if a
                // style was chosen, a second picker is opened with code 8 to choose one.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.subName = subName;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, subName));
                } else {
                    this.subId = "";
                    this.subName = "";
                    if (!TextUtils.isEmpty(this.styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), this.subId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subName = subName;
                // An empty sub-style also clears the style, so returning nothing from this picker
                // removes both filters and the label shows only what concatWithDefaultSeparator
                // makes of two empty names.
                if (TextUtils.isEmpty(subName)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{})),
                        clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name clears the filter: the label is blanked and both fields
                // become null, which loadPage then sends as the client value.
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
                String fcName = data.getStringExtra(StringFogRuntime.b(new byte[]{})),
                        fid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Only the label and fields change here; the list is not reloaded until the query
                // button or another refresh runs loadPage with the new factoryId.
                factoryName = fcName;
                factoryId = fid;
                factoryView.setText(fcName);
            } else if (requestCode == 10) {
                // A detail or edit screen returned, so the current pages are fetched again through
                // the page request without clearing the header text.
                pageRequest.refresh();
            } else if (requestCode == 21) {
                refreshList();
            } else if (requestCode == 11) {
                if (data != null) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    queryByKeyword(code);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that track a clicked row get its position and a full redraw so the highlight
        // moves to the tapped row.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The data list holds both row types because loadPage adds each WashItem followed by its
        // FlowWashRecord children, so the element at the clicked position decides which menu
        // appears.
        Object itemValue = adapter.getData().get(position);
        if (itemValue instanceof WashItem) {
            WashItem item = (WashItem) itemValue;
            // Four action entries are added for a wash item, then a last entry with no listener;
            // each action captures the clicked item.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Launched with request code 10 so that returning from this screen refreshes
                    // the page request.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // Finishing is not posted directly; confirmFinishWash asks first and reloads the list
            // only if the server reports success.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmFinishWash(item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        } else if (itemValue instanceof FlowWashRecord) {
            // Record rows get their own menu, shown with the host context held by the base
            // fragment.
            showRecordMenu((FlowWashRecord) itemValue, hostContext);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_wash_tosend, null);
    }

    @Override
    public void bindData(View contentView) {
        // The adapter starts with no data; the page request fills it. Batch mode lets the user
        // pick several items, and its send callback forwards the chosen list to startBatchSend.
        adapter = new WashManageAdapter(null);
        ((WashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        ((WashManageAdapter) adapter).setBatchMode(true);
        ((WashManageAdapter) adapter).setBatchSendListener(new OnWashBatchSendClick() {
            @Override
            public void onBatchSend(ArrayList<WashItem> items) {
                startBatchSend(items);
            }
        });
        // initPageList must come after the adapter exists, because it hands the adapter to the
        // page request and sets this fragment as its item-click listener.
        initPageList();
        // These four views route their clicks to onViewClick.
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance()
                .runWhenLoaded(new Runnable() {
                    @Override
                    public void run() {
                        // The factory filter is shown only when isSwitchOff returns true, and the
                        // factory list is loaded only in that case.
                        boolean switchOn = ConfigMaster.getInstance().isSwitchOff();
                        factoryView.setVisibility(switchOn ? View.VISIBLE : View.GONE);
                        if (switchOn) {
                            ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                                @Override
                                public void run() {
                                    factoryList.clear();
                                    ArrayList<StringIdTag> items = ConfigMaster.getInstance().getTagList();
                                    // With no preset factory and exactly one tag, that tag is
                                    // chosen and the click listener is removed so the picker
                                    // cannot be opened; with two or more tags the label stays
                                    // empty until the user picks one.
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
                                    factoryList.addAll(items);
                                }
                            });
                        }
                    }
                });
        // Starts the first load once listeners and the page loader are in place; the factory
        // choice above may arrive later, since it waits on ConfigMaster.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void loadTab(String data) {
        searchInput.setText(data);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every server response that reaches onResult, success or not, and clears the
     * pending state even when the lookup found zero or several items.
     */
    public void onPageLoaded(PageLizeRequest request) {
        // A pending scan that matches a single item opens it directly
        if (isSwitchPending()) {
            // getData holds only WashItem entries, so a size of 1 means exactly one item matched;
            // index 0 of getItems is that item because each item is added before its records.
            if (request.getData().size() == 1) {
                handleWashItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void handleWashItem(Object itemValue) {
        openWashDetail((WashItem) itemValue);
    }

    /**
     * Launched with request code 10 so that coming back from the detail screen refreshes the list.
     */
    public final void openWashDetail(WashItem item) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    public void initPageList() {
        // The loader runs for every page fetch and reads the filter fields at that moment, so
        // filter changes apply only to loads made after them.
        pageRequest = new PageLizeRequest<WashItem>(headerContainer, new PageLizable() {
            @Override
            public void loadPage(boolean isReset, PageLizeRequest request) {
                // The body sends client, style and sub-style names rather than their ids, the
                // trimmed search text, factoryId, the fixed page size and the current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToSendFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<WashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<WashItem>> data) {
                                if (data.success()) {
                                    ArrayList<WashItem> washItemList = data.val.dt;
                                    // An empty request means this is the first page after a reset,
                                    // so the header text, header columns and page size are set
                                    // once from the page summary.
                                    if (request.getItemCount() == 0) {
                                        ((WashManageAdapter)adapter).setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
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
                                        request.setPageSize(data.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(washItemList)) {
                                        // Each item is followed by its records, flattening the
                                        // tree into rows. For example, items A with two records
                                        // and B with none give four rows: A, A1, A2, B.
                                        for (int i = 0; i < washItemList.size(); i ++) {
                                            WashItem item = washItemList.get(i);
                                            request.addItem(item);
                                            if (!DataUtil.isListEmpty(item.list)) {
                                                for (FlowWashRecord record : item.list) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        // Only the WashItem list goes to addData, so getData
                                        // counts items while getItems counts every row.
                                        request.addData(washItemList);
                                        request.nextPage();
                                        // Loading more stops once the page request reports it is
                                        // full; otherwise more loading stays enabled for the next
                                        // scroll.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends loading more, so a page with no items
                                        // stops further fetches.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs whether or not the response succeeded, so a failed result
                                // still releases the loading state and lets onPageLoaded clear a
                                // pending scan.
                                request.setLoading(false);
                                onPageLoaded(request);
                                requesting = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request also drops the pending flag so a later ordinary
                                // query is not treated as a scan lookup.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);
        // refreshList calls setup again with true before each reset; this first call passes false.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // Returns early when bindData has not yet created the adapter, so calls that arrive before
        // the views are bound are ignored.
        if (adapter == null) {
            return;
        }
        // The header text is cleared through refreshThen, and loadPage rebuilds it when the first
        // page comes back with an empty request.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void refreshWithNewRequest(Map requestMap, boolean isDelayRefresh, Handler handler) {
        if (this.pageRequest == null) {
            return;
        }
        this.pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> headerRequestMap) {
        refreshList();
    }

    /**
     * Builds a two-action menu for a record, with labels from menuInfoInItemClick plus a last
     * entry with no listener; the context parameter is not read, and both actions use hostContext.
     */
    public void showRecordMenu(FlowWashRecord record, Context context) {
        BottomMenuDialog.BottomMenuBuilder recordMenu = new BottomMenuDialog.BottomMenuBuilder();
        recordMenu
                .addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmRecordAction(record, hostContext);
                    }
                })
                .addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The second action asks for confirmation first, then opens an edit screen
                        // with the record's cut and flow ids, getExtraValue (null here) and the
                        // record itself, using request code 10 so the list refreshes on return.
                        new QMUIDialog.MessageDialogBuilder(hostContext)
                                .setTitle(StringFogRuntime.b(new byte[]{}))
                                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                                        ARouter.getInstance()
                                                .build(StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.cutId))
                                                .withString(StringFogRuntime.b(new byte[]{}), record.flowId + "")
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                                .navigation((Activity) hostContext, 10);
                                    }
                                })
                                .create(R.style.QMUI_Dialog)
                                .show();
                    }
                })
                .addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog menuDialog = recordMenu.build();
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }

    /**
     * The hostContext parameter shadows the field of the same name, so the dialog is built on
     * whatever context the caller passes.
     */
    public void confirmRecordAction(FlowWashRecord record, Context hostContext) {
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        // Posts the record's id, flowId and cutId; the server message is shown
                        // either way, and the list reloads only when the result reports success.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ToSendFagment.this)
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
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    public void confirmFinishWash(WashItem item) {
        // Built on getActivity rather than hostContext, unlike the record dialogs.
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Posts the item's id and cutId with a fixed third value; as with record
                        // actions, the message is always shown and the list reloads only on
                        // success.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ToSendFagment.this)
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
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Filter values are read by loadPage, so the query button must reset the paging to
            // apply them from page one.
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // The client picker receives the current clientId, or "" when none is set, plus
                // the label's hint text; its answer returns as request code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), this.clientId == null ? "" : this.clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // The factory picker receives the current factoryId and the full factoryList; its
                // answer returns as request code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // The style picker receives the current styleId; its answer returns as request
                // code 7, which may chain to the code 8 sub-style picker.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    public final void startBatchSend(ArrayList<WashItem> items) {
        // An empty or null selection only shows a toast; otherwise the chosen items go to the
        // batch send screen, and its return as request code 21 reloads the list.
        if (DataUtil.isListEmpty(items)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), items)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 21);
    }

    /**
     * Wraps the code with two fixed entries into a map and hands it to loadScanResult from
     * BaseScanFragment.
     */
    public void queryByKeyword(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

}
