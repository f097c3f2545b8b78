/*
 * Lists plate car items page by page from a server request filtered by client, style, style
 * detail, search text and factory, and offers per-item actions from a bottom menu. Picker screens
 * are opened through ARouter with request codes 6, 7, 8 and 20, and onActivityResult stores their
 * selections in fields that the next loadPage call reads. Until bindData has run, reloadPage and
 * refreshWithNewRequest do nothing, because bindData creates the adapter and the PageLizeRequest
 * they rely on. A pending search value, set by loadTab or initViews, makes handleLoadedItems open
 * the item directly when exactly one result comes back.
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

@Route(path = "/home/sub/platecarmanage/pre/todo/")
public class PlaterCarPreTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive{

    /**
     * Shows the client code returned by the client picker (request 6); its hint is passed to that
     * picker when it opens.
     */
    public TextView clientText;

    /**
     * Set from the client picker result and cleared to null when the picker returns an empty code;
     * sent back to the picker as an empty string when null.
     */
    public String clientCode;

    /**
     * Sent as a filter in the list request body; null while no client is chosen.
     */
    public String clientName;

    public TextView styleText;

    /**
     * Filled from the style picker (request 7), passed back to that picker when it reopens, and
     * cleared when the detail picker returns no detail.
     */
    public String styleCode;

    /**
     * Style filter sent in the list request; shown alone or joined with the detail name in
     * styleText.
     */
    public String styleName;

    public String styleDetailCode;

    /**
     * Detail filter sent in the list request; emptied whenever a main style is picked without a
     * detail.
     */
    public String styleDetailName;

    /**
     * Its trimmed text is the free search filter; loadTab and a pending value write into it before
     * a load.
     */
    public EditText searchEdit;

    /**
     * Clicking it runs reloadPage; loadTab clicks it programmatically.
     */
    public Button queryButton;

    /**
     * Handed to the PageLizeRequest, which holds the table header set on the first page.
     */
    public FrameLayout headerLayout;

    public LinearLayout fullLayout;

    public LinearLayout queryLayout;

    public LinearLayout searchLayout;

    /**
     * Passed to the adapter and used to choose the header's right column text.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Visible only when the configuration check in bindData is true; its click listener is removed
     * when exactly one factory exists.
     */
    public TextView factoryText;

    /**
     * An empty value means no preset factory, which lets bindData pick the sole available factory.
     */
    @Autowired
    public String factoryName = "";

    /**
     * Sent as the factory filter in the list request and passed to the factory picker.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Rebuilt from the configuration's tag list in bindData and handed to the factory picker.
     */
    public ArrayList<StringIdTag> selectedFactories = new ArrayList<>();
    public RecyclerView recyclerView;
    public CoordinatorLayout contentLayout;
    /**
     * Created in bindData as a PlateCarManageAdapter and cast back to that type wherever header
     * text or default index is set.
     */
    public BaseQuickAdapter adapter;
    public boolean loading = false;

    /**
     * Puts the given text in the search box and sets the pending flag before clicking query, so
     * the resulting load can open a single match through handleLoadedItems.
     */
    @Override
    public void loadTab(String mapString) {
        searchEdit.setText(mapString);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * No extra value is offered; hasExtraValue answers false to match.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View contentView) {

        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        clientText = contentView.findViewById(R.id.tvClient);

        searchLayout = contentView.findViewById(R.id.llSearch);
        styleText = contentView.findViewById(R.id.tvStyle);
        searchEdit = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query);
        headerLayout = contentView.findViewById(R.id.llHeader);
        recyclerView=contentView.findViewById(R.id.rcv);
        contentLayout=contentView.findViewById(R.id.content_main);

        factoryText = contentView.findViewById(R.id.tvFactory);

        searchEdit.setHint(StringFogRuntime.b(new byte[]{}));

        // A value supplied before the views existed is copied into the search box and flagged
        // pending, so the next load treats it as loadTab would and can open a single match.
        if (pendingValue!=null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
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
     * Handles the four views registered in bindData; the request codes used here (20, 6, 7) select
     * the matching branch in onActivityResult.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // Opens the factory picker with the current factoryId and the full
                // selectedFactories list; its result arrives under request code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedFactories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                // The query button only reloads; the filters already stored in fields are read
                // inside loadPage.
                reloadPage();
                break;
            case R.id.tvClient:
                // Opens the client picker with the current code, or an empty string when none is
                // set, plus the client text hint; the result arrives under code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleCode; the result arrives under code
                // 7, which may chain to the detail picker.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    @Override
    public void bindData(View contentView) {
        // The adapter must exist before setupPageList, which hands it to the PageLizeRequest and
        // registers this fragment as its item click listener.
        adapter=new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);
        setupPageList();
        // Registers the four clickable views that onViewClick dispatches on.
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory row is shown only when isSwitchOff returns true; otherwise the tag
                // list is not read here and factoryId keeps its autowired value.
                boolean factoryEnabled = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(factoryEnabled ? View.VISIBLE : View.GONE);
                if (factoryEnabled) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps the list from doubling if this callback runs
                            // again.
                            selectedFactories.clear();
                            ArrayList<StringIdTag> tagArrayList = ConfigMaster.getInstance().getTagList();
                            // With no preset factory, a single available factory is selected and locked
                            if (TextUtils.isEmpty(factoryName)) {
                                // Example: with one tag in the list, its name and id become the
                                // filter and the row stops responding to taps; with none or
                                // several, nothing is chosen and factoryId stays as it was.
                                if (tagArrayList.size() == 1) {
                                    factoryText.setText(tagArrayList.get(0).name);
                                    factoryName = tagArrayList.get(0).name;
                                    factoryId = tagArrayList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                // A preset factory from the route arguments is only displayed; its
                                // id arrived with it through autowiring.
                                factoryText.setText(factoryName);
                            }

                            // The full list is kept for the factory picker even when one entry was
                            // selected automatically.
                            selectedFactories.addAll(tagArrayList);
                        }
                    });
                }

            }
        });

        // Starts the first load; if the configuration callbacks have not run yet, this request
        // carries the autowired factoryId.
        reloadPage();
    }

    /**
     * Builds the PageLizeRequest that drives paging: it calls loadPage with itself, whose page
     * index is sent to the server, and the response callback feeds rows back into it and the
     * adapter.
     */
    public void setupPageList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(final PageLizeRequest request) {

            }

            @Override
            public void loadPage(final boolean isReset, final PageLizeRequest request) {
                // Posts the current filters with the page size and the request's page index; unset
                // client or style names go through as null, and the call is tied to this
                // fragment's lifecycle.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleDetailName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PlaterCarPreTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> obj) {
                                // Only a successful result touches the list; a failed one still
                                // falls through to handleLoadedItems and clears the loading state
                                // below.
                                if (obj.success()) {
                                    ArrayList<PlateCarItem> dataList = obj.val.dt;
                                    // First page: set up the header and totals
                                    if (request.getItemCount() == 0) {
                                        ((PlateCarManageAdapter) adapter).setHeaderText(obj.val.page.t + StringFogRuntime.b(new byte[]{}) + obj.val.page.q);
                                        // The header row and the adapter header text are set only
                                        // while the request holds no items, so later pages do not
                                        // rebuild them; the header text joins page.t and page.q
                                        // around a separator string, and columns 3 and 4 stay
                                        // empty.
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
                                        // Set from the first response only; later pages keep this
                                        // value.
                                        request.setPageSize(obj.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(dataList)) {
                                        // Each row is added to the request's own item list, which
                                        // handleLoadedItems counts, before the whole batch is
                                        // passed to addData.
                                        for (int i = 0; i < dataList.size(); i++) {
                                            PlateCarItem purchaseTask = dataList.get(i);
                                            request.addItem(purchaseTask);
                                        }
                                        request.addData(dataList);
                                        // The page index advances only when rows arrived, so an
                                        // empty page is not counted.
                                        request.nextPage();
                                        // When full, load more is ended; otherwise the current
                                        // load is completed and load more stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(request.isPageFull() ? false : true);
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // No more data
                                        adapter.loadMoreEnd();
                                    }
                                    loading = false;
                                }

                                // Runs for failed results too, so a pending search is resolved
                                // after each result, successful or not.
                                handleLoadedItems(request);

                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On a transport error the pending flag is dropped without looking
                                // at results, so no item opens automatically; pendingValue itself
                                // is left as it was.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);

        // Item taps reach onItemClick, which shows the action menu.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Ignores the map, delay and handler and just refreshes the current request; does nothing
     * before setupPageList has created it.
     */
    @Override
    public void refreshWithNewRequest(final Map params, final boolean delayed, final Handler mainHandler) {
        if (pageRequest==null) {
            return;
        }

        pageRequest.refresh();
    }

    // Opens the only result directly when the search was started from a pending value
    public void handleLoadedItems(PageLizeRequest request){
        // Example: a pending search returning one row opens that row's page; zero or several rows
        // leave the list shown. Either way pendingValue and the flag are reset, so this fires once
        // per pending search.
        if (isSwitchPending()) {
            if (request.getItems().size()==1) {
                openItemPageFromObject(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Items in the request list are PlateCarItem instances added by loadPage, so the cast matches.
     */
    private void openItemPageFromObject(Object obj){
        openItemPage((PlateCarItem)obj);
    }

    /**
     * Created in setupPageList; null until bindData runs.
     */
    public PageLizeRequest pageRequest;

    public void reloadPage() {

        // adapter and pageRequest are both created in bindData, so checking the adapter covers
        // calls made before that, such as onRefresh.
        if (adapter==null) {
            return;
        }

        pageRequest.setup(getContext(), true);

        // The runnable clears the adapter header text, which the first page of the next response
        // sets again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        // The map is ignored; any refresh request reloads with the stored filters.
        reloadPage();
    }

    /**
     * Wraps the scanned content with two fixed entries into a map for loadScanResult; reached from
     * request code 11.
     */
    public void handleScanResult(String content) {
        Map<String, String> params = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), content)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        loadScanResult(params);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled. Apart from code 10 refreshing and code 11 passing a
        // scan on, the branches only store selections, which take effect at the next load.
        if (resultCode == Activity.RESULT_OK) {
            // 7: style main list
            if (requestCode == 7) {
                // The main style's name is shown and sent as styleName; its code is kept for
                // reopening the picker.
                String styleMainCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = styleMainCode;
                styleText.setText(styleMainCode);
                // When the picker also returns a detail, its name and code are stored and
                // styleText shows both names joined by concatWithDefaultSeparator.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleDetailName = subCode;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subCode));
                } else {
                    // No detail chosen: old detail filters are cleared, and if a main style code
                    // exists the detail picker opens under code 8.
                    styleDetailCode = "";
                    styleDetailName = "";
                    // Continue with the style detail list
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleDetailCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            // 8: style detail list
            } else if (requestCode == 8) {
                // The detail name and code replace the old ones; an empty name also clears the
                // main style, so the whole style filter is dropped.
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetailCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleDetailName = code;
                if (TextUtils.isEmpty(styleDetailName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDetailName));
            // 6: client list
            } else if (requestCode == 6) {
                String clientCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty code clears the client filter to null; a non-empty one is shown in
                // clientText.
                if (!TextUtils.isEmpty(clientCode)) {
                    clientText.setText(clientCode);
                    this.clientCode = clientName;
                    this.clientName = clientCode;
                } else {
                    clientText.setText("");
                    this.clientCode = null;
                    this.clientName = null;
                }
            // 20: factory list
            } else if (requestCode == 20) {
                // Stores the picked factory; the next load sends the new factoryId.
                String factoryNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factoryNameStr;
                factoryText.setText(factoryNameStr);
            // 10: back from a detail page
            } else if (requestCode == 10) {
                // Returning from an item page opened with code 10 reloads the current list.
                pageRequest.refresh();
            // 11: code scan
            } else if (requestCode == 11 && data != null) {
                // An empty scanned code shows an error; any other is passed to handleScanResult.
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(code)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                } else {
                    handleScanResult(code);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Adapters that support it mark the tapped row, and the whole list is redrawn to show it.
        if (adapter instanceof ItemClickBackgroundEffect){
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        // The menu is built only for PlateCarItem rows; any other row gets no menu.
        BottomMenuDialog.BottomMenuBuilder builder=new BottomMenuDialog.BottomMenuBuilder();
        Object obj=adapter.getData().get(position);
        if (obj instanceof PlateCarItem) {
            final PlateCarItem item=(PlateCarItem)obj;
            // The first three entries open pages keyed by the item id without a request code, so
            // returning from them does not refresh the list.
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
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            // Same navigation as openItemPage: request code 10 makes onActivityResult refresh the
            // list on return.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}),3)
                            .navigation(getActivity(),10);
                }
            });
            // Asks for confirmation before finishing the item.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });
            // The last entry carries no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog dialog=builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }

    }

    /**
     * Opens the item's page with its task number and id under request code 10, so the list
     * refreshes when that page returns OK; used when a pending search yields one result.
     */
    private void openItemPage(PlateCarItem item) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 3)
                .navigation(getActivity(), 10);
    }

    /**
     * Shows a confirmation with the item's infoInFinishAction text. The first action only
     * dismisses; the negative-styled action posts the item id, shows the server message, and
     * reloads the list only when the result reports success.
     */
    public void showFinishDialog(final PlateCarItem item) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PlaterCarPreTodoFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadPage();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // An error shows its message, or a fixed text when it is
                                        // null, and leaves the list unchanged.
                                        showMessage( e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }
}
