/*
 * Shows a server-paged list of ProductBedDan rows filtered by client, style, style suffix, search
 * text and factory, and sends each row or multi-selection on to follow-up screens. Filter pickers,
 * item menus and submissions all open routed screens with numeric request codes. onActivityResult
 * matches those codes either to store the picked filter or to chain the next step, and most paths
 * end in reloadList. bindData must run before any reload because it creates the adapter that the
 * page request is built around. selectedItem and selectedItems are written before navigating and
 * read back when codes 13, 14 and 17 return.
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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.FlowSewToMakeProcessAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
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

@Route(path = "/home/sub/sewmanage/tomakeprocess")
public class ToMakeProcSewFagment extends BaseScanFragment implements OnMultipleItemClick<ProductBedDan>, UIRefresh, SubpageInteractive {
    /**
     * Created in bindData and always a FlowSewToMakeProcessAdapter. It stays null until then,
     * which is why reloadList and updateFirstFlag return early on null.
     */
    public BaseQuickAdapter adapter;
    /**
     * Built once by initPageRequest around adapter and recyclerView. reloadList re-runs setup and
     * refresh on this same instance rather than creating a new one.
     */
    public PageLizeRequest pageRequest;
    public FrameLayout headerContainer;
    public EditText searchEdit;
    public TextView clientText;
    public Button queryButton;
    public LinearLayout fullLayout;
    public CoordinatorLayout contentLayout;
    public LinearLayout queryLayout;
    /**
     * Id from the client picker (code 6), or null when none is picked. It is sent back to the
     * picker, as an empty string when null, so the picker can mark the current choice.
     */
    public String clientId;
    public RecyclerView recyclerView;
    public TextView styleText;
    public LinearLayout searchLayout;
    /**
     * Set by the style picker (code 7) and emptied by code 8 when no suffix comes back. A
     * non-empty value is what makes code 7 open the follow-up suffix picker.
     */
    public String styleId;
    /**
     * Style filter sent with each page load. It is set by code 7 and emptied together with styleId
     * by code 8.
     */
    public String styleName;
    public String clientName;
    /**
     * Set alongside styleSuffix from code 7 or 8 results. Unlike the other style fields it is not
     * sent with page loads.
     */
    public String styleCode;
    /**
     * Suffix filter sent with each page load. It is displayed after styleName through
     * concatWithDefaultSeparator.
     */
    public String styleSuffix;
    /**
     * The row the current action applies to. It is set when an item menu is built, or to the first
     * row of a multi-selection, and read when codes 13 and 14 return.
     */
    public ProductBedDan selectedItem;
    /**
     * Last multi-selection from onItemsRefresh. It is submitted when code 17 returns with a
     * non-empty value.
     */
    public ArrayList<ProductBedDan> selectedItems;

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
        // Inflated with a null parent, so layout parameters declared on the layout's root are
        // ignored.
        return inflater.inflate(R.layout.frg_sew_tosew, null);
    }

    @Override
    public void initViews(View rootView) {
        // bindData relies on these views (headerContainer, recyclerView, factoryText,
        // queryButton), so they must be looked up before it runs.
        searchEdit = rootView.findViewById(R.id.et);
        styleText = rootView.findViewById(R.id.tvStyle);
        headerContainer = rootView.findViewById(R.id.llHeader);
        queryButton = rootView.findViewById(R.id.btn_query);
        clientText = rootView.findViewById(R.id.tvClient);
        fullLayout = rootView.findViewById(R.id.layout_full);
        contentLayout = rootView.findViewById(R.id.content_main);
        queryLayout = rootView.findViewById(R.id.llQuery);
        recyclerView = rootView.findViewById(R.id.rcv);
        searchLayout = rootView.findViewById(R.id.llSearch);
        factoryText = rootView.findViewById(R.id.tvFactory);
        // A value queued before the view existed is shown in the search box and the pending flag
        // is set. This lets the first page load auto-pick a single match in onPageLoaded.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter must exist before initPageRequest, which hands this instance to
        // PageLizeRequest. Swapping the order would bind the page request to null.
        adapter = new FlowSewToMakeProcessAdapter(null);
        ((FlowSewToMakeProcessAdapter) adapter).setItemClickListener(this);
        initPageRequest();
        // Clicks on these four views are routed to onViewClick.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Deferred until configuration has loaded. The factory selector is shown only when
        // isSwitchOff() returns true; otherwise it is hidden and the factory filter keeps its
        // argument value.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                final boolean visible = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps factoryList from collecting duplicate tags if
                            // this runnable runs again.
                            factoryList.clear();
                            ArrayList<StringIdTag> endpointFactories = ConfigMaster.getInstance().getTagList();
                            // If the arguments gave no factory name and there is exactly one tag,
                            // that tag is chosen and the selector's listener removed, so the
                            // picker can't be opened. With zero or several tags the selector stays
                            // empty and clickable. For example, tags [A] fix factory A, while tags
                            // [A, B] leave the choice to the user.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (endpointFactories.size() == 1) {
                                    factoryText.setText(endpointFactories.get(0).name);
                                    factoryName = endpointFactories.get(0).name;
                                    factoryId = endpointFactories.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                // A name passed in as an argument is only displayed; factoryId
                                // keeps its argument value.
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(endpointFactories);
                        }
                    });
                }
            }
        });
        // Runs at once, without waiting for configuration, so the first page uses whatever
        // factoryId the arguments supplied (empty by default).
        reloadList();
    }

    @Override
    public void loadTab(String value) {
        // The order matters. Text and pending flag are set before the click, so the reload
        // triggered through onViewClick searches for value and onPageLoaded treats its result as
        // pending.
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every page response that reaches onResult, successful or not. While a tab or
     * queued value is pending, exactly one loaded row is handed to dispatchSingleItem: a search
     * returning one row picks it, and three rows pick nothing. Either way the pending state is
     * cleared, so later pages are ignored.
     */
    public void onPageLoaded(PageLizeRequest list) {
        if (isSwitchPending()) {
            if (list.getItems().size() == 1) {
                dispatchSingleItem(list.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void onSingleItemChecked(ProductBedDan item) {
    }

    public void submitDan(ProductBedDan dan, boolean navigate) {
        // Stamps the action with the current time, formatted by DateUtils2 with Type.ALL, then
        // calls requestFlowAction.
        String dateText = DateUtils2.formatDate(DateUtils2.now(), Type.ALL);
        requestFlowAction(dan, dateText, navigate);
    }

    private void dispatchSingleItem(Object item) {
        // Ignores list entries that aren't ProductBedDan rows.
        if (!(item instanceof ProductBedDan)) return;
        onSingleItemChecked((ProductBedDan) item);
    }

    /**
     * loadPage posts the current filters with the page size and the request's page index. Unset
     * client, style or suffix filters are sent as null. Results are appended through the request,
     * and the adapter's load-more state is updated from them.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<ProductBedDan>(headerContainer, new PageLizable() {
            @Override
            public void loadPage(final boolean defaultIndex, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleSuffix)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToMakeProcSewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductBedDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductBedDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductBedDan>> result) {
                                if (result.success()) {
                                    ArrayList<ProductBedDan> beans = result.val.dt;
                                    // An item count of zero marks the first page of a fresh load.
                                    // Only then are the header text, the two-column header row and
                                    // the page size taken from the response.
                                    if (request.getItemCount() == 0) {
                                        ((FlowSewToMakeProcessAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{})
                                                + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.decode(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.decode(new byte[]{});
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
                                        // Stores the value of page.total() once per fresh load;
                                        // later pages do not change it.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // An empty or null page ends load-more without calling
                                    // nextPage, so the page index stays where it was.
                                    if (!DataUtil.isListEmpty(beans)) {
                                        for (int i = 0; i < beans.size(); i++) {
                                            ProductBedDan item = beans.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(beans);
                                        // The page index advances only after rows have arrived.
                                        request.nextPage();
                                        // When the request reports full, load-more is ended.
                                        // Otherwise it is completed and left enabled, so scrolling
                                        // fetches the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared and onPageLoaded is called even when
                                // result.success() is false, so a failed response still ends any
                                // pending state.
                                request.setLoading(false);
                                ToMakeProcSewFagment.this.onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A transport error shows the error message, or a fixed text when
                                // there is none. It clears only the pending flag and leaves
                                // pendingValue as it was.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                ToMakeProcSewFagment.this.setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView)).setupDefault(getContext());
    }

    /**
     * Does nothing before bindData has created the adapter, so results or refresh calls arriving
     * earlier are dropped. Otherwise it passes defaultIndex to the adapter, re-runs setup on the
     * existing page request and refreshes it. The runnable given to refreshThen blanks the
     * adapter's header text.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        ((FlowSewToMakeProcessAdapter) adapter).setDefaultIndex(defaultIndex);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FlowSewToMakeProcessAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Posts a flow action for dan's flowId and cutId, stamped with dateText. With navigate true, a
     * success reloads the list and opens the next screen with taskNo, flowId and cutId under code
     * 10, whose OK result reloads again; only failures show a message. With navigate false, an
     * extra fixed field is sent, the server message is always shown and a success reloads.
     */
    public final void requestFlowAction(ProductBedDan dan, String dateText, boolean navigate) {
        if (navigate) {
            RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.decode(new byte[]{}))
                    .setLifecycleOwner(this)
                    .putBody(StringFogRuntime.decode(new byte[]{}), dan.flowId)
                    .putBody(StringFogRuntime.decode(new byte[]{}), dan.cutId)
                    .putBody(StringFogRuntime.decode(new byte[]{}), dateText)
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult result) {
                            if (result.success()) {
                                // Reload starts before navigating, so the list is already
                                // refreshing when the next screen opens.
                                reloadList();
                                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                        .withString(StringFogRuntime.decode(new byte[]{}), dan.taskNo)
                                        .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(dan.flowId))
                                        .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(dan.cutId))
                                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                        .navigation(getActivity(), 10);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                        }
                    }).requestWithDialog();
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this)
                .putBody(StringFogRuntime.decode(new byte[]{}), dan.flowId)
                .putBody(StringFogRuntime.decode(new byte[]{}), dan.cutId)
                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .putBody(StringFogRuntime.decode(new byte[]{}), dateText)
                .setType(BsResult.class)
                .setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            reloadList();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                    }
                }).requestWithDialog();
    }

    /**
     * Confirms a batch, and an empty or null list only shows a toast. With locked configuration
     * the list goes to one route. Otherwise it goes to another, with a string chosen by whether
     * exactly one row was picked. Both use code 16, whose OK result reloads.
     */
    @Override
    public void onConfirm(ArrayList<ProductBedDan> item) {
        if (DataUtil.isListEmpty(item)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ConfigMaster.getInstance().isLocked()) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withObject(StringFogRuntime.decode(new byte[]{}), item)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation((Activity) hostContext, 16);
            return;
        }
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withObject(StringFogRuntime.decode(new byte[]{}), item)
                .withString(StringFogRuntime.decode(new byte[]{}),
                        item.size() == 1 ? StringFogRuntime.decode(new byte[]{}) :
                                StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                .navigation((Activity) hostContext, 16);
    }

    /**
     * Packs the scanned code with two fixed entries into a map and passes its entries to
     * loadScanResult. It is called when code 11 returns a non-empty code.
     */
    public void queryByCode(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), code)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .getEntries());
    }

    /**
     * Filled from the arguments by the injector and handed to the adapter on every reloadList.
     */
    @Autowired
    public int defaultIndex;

    /**
     * The values map is ignored; any refresh request reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> values) {
        reloadList();
    }

    /**
     * All three arguments are ignored. The query button is clicked, so this follows the same path
     * as a manual query.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean refresh, Handler handler) {
        queryButton.performClick();
    }

    /**
     * The query button reloads with the current filters. The three selectors open pickers under
     * request codes 20 (factory), 7 (style) and 6 (client), each matched in onActivityResult, so
     * changing a code here means changing it there too.
     */
    @Override
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_query) {
            reloadList();
        } else if (v.getId() == R.id.tvFactory) {
            // Passes the current factoryId and the tags collected in bindData. When the selector's
            // listener was removed for a single factory, a tap no longer reaches this branch.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        } else if (v.getId() == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (v.getId() == R.id.tvClient) {
            // Sends clientId, or an empty string when none is set, along with the hint text of
            // clientText.
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        }
    }

    /**
     * Only RESULT_OK is handled, so cancelled pickers leave every filter unchanged. Codes 20, 7, 8
     * and 6 read data without a null check, so those pickers must return an Intent. Filters from
     * pickers are stored but not loaded until the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Factory picked: id and name are replaced together and shown in the selector.
            if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 7) {
                String style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = style;
                styleText.setText(style);
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    styleSuffix = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSuffix));
                } else {
                    styleSuffix = styleCode = "";
                    if (!TextUtils.isEmpty(styleId))
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                String suffix = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleSuffix = suffix;
                if (TextUtils.isEmpty(styleSuffix)) {
                    styleId = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSuffix));
            } else if (requestCode == 6) {
                String client = data.getStringExtra(StringFogRuntime.decode(new byte[]{})); //name
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{})); //id
                if (!TextUtils.isEmpty(client)) {
                    this.clientText.setText(client);
                    this.clientId = clientId;
                    this.clientName = client;
                } else {
                    this.clientText.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 10) {
                reloadList();
            } else if (requestCode == 11) {
                if (data != null) {
                    String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.decode(new byte[]{}));
                        return;
                    }
                    queryByCode(code);
                }
            } else if (requestCode == 16) {
                reloadList();
            } else if (requestCode == 17) {
                if (data == null) {
                    reloadList();
                    return;
                }
                String style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String inspay = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(inspay)) {
                    boolean needJisuan = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                    submitSelected(selectedItems, inspay, style, needJisuan);
                } else {
                    reloadList();
                }
            } else if (requestCode == 13) {
                if (selectedItem != null) {
                    if (data != null) {
                        boolean deployNext = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                        if (deployNext) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                    .withObject(StringFogRuntime.decode(new byte[]{}), SewItem.byDanBedItem(selectedItem))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .navigation(getActivity(), 15);
                            return;
                        }
                    }
                    reloadList();
                }
            } else if (requestCode == 14) {
                if (data == null) {
                    reloadList();
                    return;
                }
                String style = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String inspay = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(inspay)) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    boolean needJisuan = data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
                    submitSelected(dans, inspay, style, needJisuan);
                } else {
                    reloadList();
                }
            } else if (requestCode == 15) {
                reloadList();
            } else if (requestCode == 12) {
                reloadList();
            }
        }
    }

    /**
     * An empty or null list only shows a toast; otherwise the user must confirm before anything is
     * sent.
     */
    private void submitSelected(ArrayList<ProductBedDan> selectedItems, String inspayOrgin, String styleName, boolean flag) {
        if (DataUtil.isListEmpty(selectedItems)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        showSubmitConfirm(selectedItems, inspayOrgin, styleName, flag);
    }

    /**
     * Both dialog actions dismiss, but only the second posts the joined bed keys and inspayOrgin.
     * On success with a single row, that row is updated in place with destinationText and
     * inspayOrgin as its table. Then either the next screen opens under code 15 (flag true) or the
     * list reloads. Several rows always reload.
     */
    private void showSubmitConfirm(final ArrayList<ProductBedDan> items, final String inspayOrgin, final String destinationText, final boolean flag) {
        final boolean single = items.size() == 1;
        // Joined once here and reused in both the message and the request body, so the two always
        // match.
        final String bedKeys = FlowBedKey.joinBedKeys(items);
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(R.string.sumbit_confirm) //标题内容
                .setMessage(StringFogRuntime.decode(new byte[]{}) + bedKeys
                        + StringFogRuntime.decode(new byte[]{}) + destinationText + StringFogRuntime.decode(new byte[]{})) //详细内容
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                                        .setLifecycleOwner(ToMakeProcSewFagment.this)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), bedKeys)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), inspayOrgin)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                        .setType(new TypeToken<BsResult>() {
                                        }.getType())
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    if (single) {
                                                        ProductBedDan item = items.get(0);
                                                        item.tableName = destinationText;
                                                        // inspayOrgin must be integer text here: "12" gives
                                                        // tableId 12, and anything else makes parseInt throw
                                                        // a NumberFormatException.
                                                        item.tableId = Integer.parseInt(inspayOrgin);
                                                        if (flag) {
                                                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                                                    .withObject(StringFogRuntime.decode(new byte[]{}), SewItem.byDanBedItem(item))
                                                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                                                    .navigation((Activity) hostContext, 15);
                                                            // No reload here, because code 15 reloads when that
                                                            // screen returns OK.
                                                            return;
                                                        }
                                                        reloadList();
                                                    } else
                                                        reloadList();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Menu actions read the selectedItem field when tapped, so it is set first, and each entry's
     * request code decides what onActivityResult does afterwards. The first two entries open
     * screens without a request code, so nothing reloads on their return.
     */
    @Override
    public void onItemMenuBuild(MultiItemEntity baseData, BottomMenuDialog.BottomMenuBuilder builder) {
        selectedItem = ((ProductBedDan) baseData);
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.flowId + "")
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.flowId + "")
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.bedNoParam())
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With locked configuration the row goes in a one-element list to one route;
                // otherwise the row itself goes to another. Both return under code 13.
                if (ConfigMaster.getInstance().isLocked()) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), dans)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 13);
                    return;
                }
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withObject(StringFogRuntime.decode(new byte[]{}), selectedItem)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .navigation(getActivity(), 13);
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same locked split as the entry above, returning under code 14. The unlocked
                // route gets the row's tableId and factoryId as text, plus the department code
                // from Craft.deptCodeSew().
                if (ConfigMaster.getInstance().isLocked()) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withObject(StringFogRuntime.decode(new byte[]{}), dans)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 14);
                    return;
                }
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.tableId + "")
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.factoryId + "")
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), Craft.deptCodeSew())
                        .navigation(getActivity(), 14);
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the flow action in navigate mode for this row.
                submitDan(selectedItem, true);
            }
        });
        // Only users for whom gendanOrManagerDept() is true get the flag toggle. needFlag is true
        // when the row's firstFlag() is false, and it picks one of two fixed titles.
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            final boolean needFlag = !selectedItem.firstFlag();
            String title = needFlag
                    ? StringFogRuntime.decode(new byte[]{-97, -77, -18, -57, -21, -3, -42, -44, -49, -90, -62, -24})
                    : StringFogRuntime.decode(new byte[]{-100, -85, -22, -56, -1, -40, -42, -6, -21, -89, -46, -53});
            addDialogItem(selectedItem, builder, needFlag, title);
        }
        // Appends a last entry with no click listener.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null)
                .build();
        // The builder is built again here, and this dialog is the one shown, with black text, on
        // the parent fragment manager.
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * Adds a menu entry that asks for confirmation with a message made of taskNo and title.
     * Confirming posts the row's flowId and one of two fixed values chosen by needFlag. On success
     * the flag is updated locally through updateFirstFlag instead of reloading the list.
     */
    public void addDialogItem(final ProductBedDan item, BottomMenuDialog.BottomMenuBuilder builder, final boolean needFlag, final String title) {
        builder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle(StringFogRuntime.decode(new byte[]{}))
                        .setMessage(item.taskNo + title + StringFogRuntime.decode(new byte[]{})) //详细内容
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, StringFogRuntime.decode(new byte[]{}), 2,
                                new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                        RequestInfo.createWithHeaders()
                                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                                .setLifecycleOwner(ToMakeProcSewFagment.this)
                                                .putBody(StringFogRuntime.decode(new byte[]{}), item.flowId)
                                                .putBody(StringFogRuntime.decode(new byte[]{}),
                                                        needFlag ? StringFogRuntime.decode(new byte[]{75}) : StringFogRuntime.decode(new byte[]{74}))
                                                .setType(new TypeToken<BsResult>() {
                                                }.getType())
                                                .setCallback(new ObjectCallback<BsResult>() {
                                                    @Override
                                                    public void onResult(BsResult result) {
                                                        showMessage(result.msg);
                                                        if (result.success()) {
                                                            // needFlag true stores 1 and false stores 0,
                                                            // matching the value just sent.
                                                            updateFirstFlag(item.taskNo, needFlag ? 1 : 0);
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(Throwable error) {
                                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                                    }
                                                }).requestWithDialog();
                                    }
                                })
                        .create(R.style.QMUI_Dialog)
                        .show();
            }
        });
    }

    /**
     * Sets firstFlag on every ProductBedDan in the adapter whose taskNo equals taskNo, then
     * redraws once; for example, two rows with task T1 both become 1. An empty taskNo or a missing
     * adapter does nothing.
     */
    public final void updateFirstFlag(String taskNo, int flag) {
        if (TextUtils.isEmpty(taskNo) || adapter == null) {
            return;
        }
        for (Object data : adapter.getData()) {
            if (data instanceof ProductBedDan) {
                ProductBedDan dan = (ProductBedDan) data;
                if (taskNo.equals(dan.taskNo)) {
                    dan.firstFlag = flag;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Factory filter sent with every page load, empty by default. It comes from the arguments,
     * from the single-tag choice in bindData or from code 20.
     */
    @Autowired
    public String factoryId = "";
    public TextView factoryText;
    /**
     * A non-empty value from the arguments stops bindData from auto-choosing a factory.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Tags gathered after configuration loads and handed to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Multi-selection callback, where an empty list only shows a toast. The first row becomes
     * selectedItem. With locked configuration all rows go to one route; otherwise the next screen
     * gets the first row's factoryId and whether several rows were picked. Both return under code
     * 17, which submits selectedItems.
     */
    @Override
    public void onItemsRefresh(ArrayList<ProductBedDan> items) {
        selectedItems = items;
        if (DataUtil.isListEmpty(selectedItems)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedItem = selectedItems.get(0);
        if (ConfigMaster.getInstance().isLocked()) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withObject(StringFogRuntime.decode(new byte[]{}), items)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation((Activity) hostContext, 17);
            return;
        }
        // For example, three rows give true and one row gives false.
        boolean multi = !DataUtil.isListEmpty(selectedItems) && selectedItems.size() > 1;
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), "")
                .withString(StringFogRuntime.decode(new byte[]{}), selectedItem.factoryId + "")
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), Craft.deptCodeSew())
                .withBoolean(StringFogRuntime.decode(new byte[]{}), multi)
                .navigation(getActivity(), 17);
    }
}
