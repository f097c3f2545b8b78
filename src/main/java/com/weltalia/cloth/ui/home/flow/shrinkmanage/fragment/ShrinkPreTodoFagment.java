/*
 * Shows a paged, filterable list of ShrinkWashItem records loaded from the server, with filters
 * for client, style, factory and a free-text search box. bindData creates the adapter, builds the
 * pagination request through initList, wires the click handlers, sets up the factory filter once
 * the config is loaded, and starts the first load. Each page load sends the current filter fields
 * with the page index, fills the summary header on the first page, appends rows and updates the
 * load-more state, then onPageLoaded opens the single result when a scan or tab switch is pending.
 * Pickers launched with request codes 6, 8, 20 and 11 return their choices through
 * onActivityResult into the fields the next load reads, and code 10 marks a return from a record
 * page that reloads the list. Tapping a row opens a bottom menu of navigation actions plus a
 * confirmed submit that reloads the list on success.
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
 * Registered with ARouter under this path; besides adapter item clicks it implements the UIRefresh
 * and SubpageInteractive callbacks, and each of these ends in a list reload or a query click.
 */
@Route(path = "/home/sub/shrinkmanage/pre/todo/")
public class ShrinkPreTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener,
        UIRefresh, SubpageInteractive {
    /**
     * Filled from the arguments by the generated syringe; bindData hands it to the adapter, and
     * the first loaded page uses it to pick the label of the second header column.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public final boolean isTodoList;
    /**
     * Selected factory, taken from the arguments, or preset in bindData when the config offers
     * exactly one factory, or set by the factory picker returning request code 20; factoryId is
     * sent as a filter on every page load.
     */
    @Autowired
    public String factoryName="";
    @Autowired
    public String factoryId="";
    /**
     * Set by the client picker (request code 6) and reset to null when it returns no name;
     * clientName is sent as the load filter, while clientId is passed back to the picker as the
     * current choice.
     */
    public String clientId;
    public String clientName;
    /**
     * Set by the style picker (request code 8) and set to null when it returns no name, so it can
     * be null although it starts empty; sent as a load filter and handed back to the picker.
     */
    public String styleCode="";
    public TextView factoryText;
    /**
     * Options for the factory picker, refilled from the config tag list in bindData and passed
     * whole to the picker on each tap.
     */
    public ArrayList<StringIdTag> factoryList=new ArrayList<>();
    public ShrinkPreTodoFagment() {
        isTodoList = false;
    }
    /**
     * Created in bindData before initList runs; refreshList returns early while it is still null.
     */
    public BaseQuickAdapter adapter;
    /**
     * Pagination state built by initList; it holds the page index, loaded items and column header
     * and calls loadPage for each page.
     */
    public PageLizeRequest pageRequest;
    public String styleName="";
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so layout params set on the layout's root view are not
        // applied against the container.
        return inflater.inflate(R.layout.frg_shrink_todo, null);
    }

    @Override
    public void initViews(View view){

        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        clientText = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        // A value handed in before the views existed is put in the search box and marks a pending
        // switch, so onPageLoaded can open the sole match once the first load arrives.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View view){
        // Starts with no data; rows arrive only through the pagination callbacks in initList.
        adapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter)adapter).setDefaultIndex(defaultIndex);

        styleText.setHint(StringFogRuntime.b(new byte[]{}));

        // Has to follow adapter creation, because initList passes the adapter to PageLizeRequest
        // and registers this fragment as its item click listener.
        initList();

        // All four views route their clicks to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // Factory filter setup waits for the config: the factory text is shown only when
        // isSwitchOff() returns true, and only then is the tag list read after loading.
        ConfigMaster.getInstance().runWhenLoaded(() -> {
            boolean factoryVisible = ConfigMaster.getInstance().isSwitchOff();
            getFactoryText().setVisibility(factoryVisible ? View.VISIBLE : View.GONE);
            if (factoryVisible) {
                ConfigMaster.getInstance().runAfterLoad(() -> {
                    // Cleared before refilling so that another run of this callback does not
                    // duplicate the options.
                    factoryList.clear();
                    ArrayList<StringIdTag> _factoryList = ConfigMaster.getInstance().getTagList();
                    // With no factory from the arguments and exactly one option, that option is
                    // preselected and its click listener removed so it cannot be changed; with
                    // zero or several options the field stays empty until the user picks one.
                    if (TextUtils.isEmpty(factoryName)) {
                        if (_factoryList.size() == 1) {
                            getFactoryText().setText(_factoryList.get(0).name);
                            factoryName = _factoryList.get(0).name;
                            factoryId = _factoryList.get(0).idString;

                            getFactoryText().setOnClickListener(null);

                        }
                    } else {
                        // A factory name given in the arguments is only displayed; factoryId keeps
                        // the value injected with it.
                        getFactoryText().setText(factoryName);
                    }
                    factoryList.addAll(_factoryList);
                });
            }
        });

        // Called outside the config callback, so this first load sends whatever factoryId holds at
        // this moment.
        refreshList();
    }

    /**
     * No extra value and no title bar are supplied to the base class by this fragment.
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
     * 打开该记录的页面，返回后刷新列表
     */
    private void openItemPage(ShrinkWashItem item) {
        // Launched with request code 10, so when the page returns RESULT_OK onActivityResult calls
        // pageRequest.refresh() and the list reloads.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .navigation(getActivity(), 10);
    }

    /**
     * 列表项点击，弹出操作菜单
     */
    @Override
    public void onItemClick(BaseQuickAdapter parent, View view, int position) {
        // Adapters that draw a click highlight record the tapped row, and the full rebind repaints
        // both the previous and the new highlight.
        if (parent instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) parent).setClickPosition(position);
            parent.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // Only ShrinkWashItem rows get a menu; any other data object falls through and no dialog
        // is shown.
        Object obj = parent.getData().get(position);

        if (obj instanceof ShrinkWashItem) {
            ShrinkWashItem item = (ShrinkWashItem) obj;
            // The first two entries open pages with the record id but no request code, so coming
            // back from them does not reload the list.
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
                            .navigation(getActivity());
                }
            });
            // Built like openItemPage, an int extra of 1 and the id with request code 10, so a
            // RESULT_OK return reloads the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 1)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(getActivity(), 10);
                }
            });
            // The submit entry goes through a confirmation dialog before any request is sent.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmItemAction(item);
                }
            });
            // The last entry has no click handler.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            // Shown through the parent fragment manager.
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * 弹出确认框，确认后提交该记录的请求并刷新列表
     */
    public void confirmItemAction(ShrinkWashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    // The first action only closes the dialog and leaves the record untouched.
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // The confirmation closes before the request starts, so only the request's own
                // progress dialog is on screen.
                dialog.dismiss();
                // Sends the record id with two fixed fields; the lifecycle owner ties the callback
                // to this fragment.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(ShrinkPreTodoFagment.this).putBody(StringFogRuntime.b(new byte[]{}), item.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult ret) {
                                // The server message is shown whether or not the call succeeded;
                                // only a success reloads the list through refreshList.
                                showMessage(ret.msg);
                                if (ret.success()) {
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable still produces a message, through a fixed
                                // fallback text.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * 初始化记录列表
     */
    public void initList() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            // Nothing to clear on reset, since the filters live in fields and are read fresh on
            // each load.
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean refresh, PageLizeRequest request) {
                // Each page request reads the filters at call time: trimmed search text,
                // clientName, factoryId and styleCode, plus the fixed page size and the request's
                // current page index; two fields are always sent empty.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ShrinkPreTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> ret) {
                                // A failed result skips every list update but still clears loading
                                // and runs onPageLoaded below.
                                if (ret.success()) {
                                    ArrayList<ShrinkWashItem> data = ret.val.dt;
                                    // Only when the request holds no items yet, on the first page:
                                    // the header text is built from the total count and two sums,
                                    // the column header is installed, and page.total() is passed
                                    // to setPageSize.
                                    if (request.getItemCount() == 0) {
                                        ((ShrinkWashManageAdapter) adapter).setHeaderText(
                                                ret.val.page.t + StringFogRuntime.b(new byte[]{}) + ret.val.sumPlateCarNum + StringFogRuntime.b(new byte[]{}) + ret.val.sumWashBackQty);
                                        // Two header columns, the left label and a right label
                                        // chosen by defaultIndex; columns 3 and 4 are null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ShrinkWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ShrinkWashItem.headerRightNotAvailText(defaultIndex);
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
                                        request.setPageSize(ret.val.page.total());
                                    }
                                    // Each item is added to the request one by one, then the list
                                    // is passed to addData, and the page index moves on to the
                                    // next page.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            ShrinkWashItem item = data.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // When isPageFull reports done the load-more footer ends;
                                        // otherwise this load completes and load-more stays
                                        // enabled, since the else branch passes the negation of
                                        // false.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // A page with no items ends load-more without adding rows.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs for success and failure results alike, so a pending scan
                                // search always gets its check in onPageLoaded.
                                request.setLoading(false);
                                onPageLoaded(request);
                            }


                            @Override
                            public void onError(Throwable e) {
                                // Network errors clear loading and the pending flag but skip
                                // onPageLoaded, so a failed scan search opens nothing;
                                // pendingValue itself is left as it was.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up here with false; refreshList repeats setup with true before every reload.
        pageRequest.setup(getContext(), false);
        // Taps on rows come back to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Drops calls that arrive before bindData has created the adapter and the pagination
        // request.
        if (adapter == null) {
            return;
        }
        // Setup with true comes before the refresh; the header text is cleared once the refresh is
        // under way, and the first page of the new load sets it again.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ShrinkWashManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Used by onPageLoaded to open the only loaded match through openItemPage.
     */
    private void openItem(Object item) {
        openItemPage((ShrinkWashItem) item);
    }

    /**
     * 请求数据完成后的回调函数
     */
    public void onPageLoaded(PageLizeRequest request) {
        // Acts only when a scan or tab switch set the pending flag: exactly one loaded item opens
        // its page at once, while zero or several items just stay listed. Either way the pending
        // state is cleared so later loads never open anything on their own. Example: a scanned
        // code matching one record opens that record with code 10, and its return reloads the
        // list.
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                openItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Passes the scanned code with two fixed entries to loadScanResult from the base class.
     */
    public void searchByCode(String value) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), value)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, such as backing out of a picker, change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Style picker: a non-empty name sets both the code and the name; an empty name clears
            // the text and sets both to null, which the next load sends as the style filter.
            if (requestCode == 8) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(styleName)) {
                    styleText.setText(styleName);
                    this.styleCode = styleCode;
                    this.styleName = styleName;
                } else {
                    styleText.setText("");
                    this.styleCode = null;
                    this.styleName = null;
                }
                return;
            }
            // Client picker: same rule, a non-empty name sets id and name, otherwise the text is
            // cleared and both become null.
            if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    clientText.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
                return;
            }

            // Factory picker: id and name are taken as returned, without an empty check.
            if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                getFactoryText().setText(name);
                return;
            }
            // Return from a record page opened with code 10 reloads the list through the existing
            // request.
            if (requestCode == 10) {
                pageRequest.refresh();
            }

            // Scanner result: null data returns quietly, an empty value shows an error, and any
            // other value goes to searchByCode.
            if (requestCode == 11) {
                if (data == null) {
                    return;
                }
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(TextUtils.isEmpty(value)){
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                searchByCode(value);
            }
        }
    }

    public TextView getFactoryText(){
        return factoryText;
    }

    @Override
    public void onViewClick(View v) {
        // Each picker runs under its own request code, 6 for client, 8 for style and 20 for
        // factory, which onActivityResult matches to store the choice.
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // The current clientId, or empty when it is null, and the text view's hint are
                // passed to the client picker.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // The current styleCode, possibly null, is passed so the picker can show the
                // present choice.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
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
            case R.id.tvFactory:
                // The whole factoryList goes as an object extra, which ARouter serializes through
                // its SerializationService, together with the current factoryId.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
        }
    }

    @Override
    public void onRefresh(HashMap<String, String> requestMap) {
        // Reloads with the fragment's own filter fields; the entries of the map are not read here.
        refreshList();
    }


    @Override
    public void refreshWithNewRequest(Map requestMap, boolean switchMode, Handler handler) {
        // Before initList has run the call is dropped; otherwise it refreshes without the setup
        // step and header clearing that refreshList does, and its arguments are not read.
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void loadTab(String value) {
        // Puts the value in the search box and marks a pending switch before the query click
        // reloads the list, so onPageLoaded can open the result when it is the only one.
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }
}
