/*
 * Shows cut items as a paged list that the user can filter by client, style with an optional sub
 * style, factory, sew factory and free text. bindData creates the CutManageAdapter, wires paging
 * through setupPaging and then calls reloadList. Each page request is built from the filter fields
 * and views as they are at that moment, and the first page also fills the header row. Filters are
 * picked in other screens opened through ARouter with a request code, and onActivityResult writes
 * each pick back into the fields that the next query reads. Tapping a row opens a bottom menu of
 * navigation actions for that item.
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/cutmanage/tostart/")
public class ToStartFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;

    /**
     * Fills the search box and raises the pending flag before simulating a query tap. The tap
     * reaches onViewClick and then reloadList, so onPageLoaded handles the page that comes back as
     * the result of this tab switch.
     */
    @Override
    public void loadTab(String tabValue) {
        searchInput.setText(tabValue);
        setPendingFlag(true);
        queryButton.performClick();
    }


    private void consumeItem(Object item) {

    }

    /**
     * Runs after every page result that reaches onResult, whether or not it succeeded. While a
     * switch is pending, a page holding exactly one item is handed to consumeItem. pendingValue
     * and the flag are then cleared, so later pages do not repeat it.
     */
    public void onPageLoaded(PageLizeRequest Request) {
        if (isSwitchPending()) {
            if (Request.getItems().size() == 1) {
                consumeItem(Request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Filter state written by onActivityResult. styleName, styleSubName and clientName go into the
     * page request body. The code fields are sent back to the matching picker as the current
     * selection.
     */
    public String styleCode;
    public String styleName;
    public String styleSubCode;
    public String styleSubName;
    public String factoryCode;
    public String clientName;
    public TextView clientText;
    public TextView factoryText;
    public TextView sewFactoryText;

    /**
     * Filled from route arguments by the generated injector. factoryId is sent with every page
     * request. An empty factoryName lets bindData preselect a lone factory.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    @Autowired
    public int defaultIndex;

    public FrameLayout headerContainer;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;

    /**
     * The adapter must exist before this runs, because it is handed to PageLizeRequest and given
     * this fragment as its item click listener; bindData keeps that order.
     */
    public void setupPaging() {
        pageRequest = new PageLizeRequest(headerContainer, new PageLizable() {
            @Override
            public void loadPage(final boolean loadMore, final PageLizeRequest request) {
                // The body is rebuilt on every call from the current filter fields and the text of
                // the sew factory and search views. A refresh or load more therefore uses whatever
                // the user has set since the last load, together with the page index taken from
                // the request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), ToStartFagment.this.clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), ToStartFagment.this.styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), ToStartFagment.this.styleSubName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), ToStartFagment.this.factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ToStartFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutItem>> entityStringIntegerPage) {
                                // A result that is not a success adds nothing, but it still falls
                                // through to the common cleanup below.
                                if (entityStringIntegerPage.success()) {
                                    ArrayList<CutItem> pageLizeData = entityStringIntegerPage.val.dt;
                                    // Only the first page, while the request holds no items, sets
                                    // the header text, the header row and the page size. For
                                    // example, page.t "12" and page.q "300" give a header of "12",
                                    // the separator, then "300".
                                    if (request.getItemCount() == 0) {
                                        ((CutManageAdapter) adapter).setHeaderText(entityStringIntegerPage.val.page.t + StringFogRuntime.b(new byte[]{}) + entityStringIntegerPage.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return CutItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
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
                                        });
                                        // The total comes from the first response only; later
                                        // pages do not update it.
                                        request.setPageSize(entityStringIntegerPage.val.page.total());
                                    }
                                    // Each item is recorded in the request one at a time, then the
                                    // whole page goes through addData and the page index moves
                                    // forward.
                                    if (!DataUtil.isListEmpty(pageLizeData)) {
                                        for (int i = 0; i < pageLizeData.size(); i++) {
                                            CutItem item = pageLizeData.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(pageLizeData);
                                        request.nextPage();
                                        // Once the request reports full, load more is ended.
                                        // Otherwise the current load is marked complete and load
                                        // more stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reached for both successful and failed results, so the loading
                                // state and the pending switch are always settled once a response
                                // arrives.
                                request.setLoading(false);
                                onPageLoaded(request);
                                requesting = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed text when there is no
                                // exception. The pending flag is dropped here because this path
                                // never reaches onPageLoaded.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest Request) {

            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);

    }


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
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public CoordinatorLayout contentLayout;
    /**
     * Binds the layout views by id.
     */
    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        clientText = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchInput = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerContainer = rootView.findViewById(R.id.llHeader);
        contentLayout=rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryText = rootView.findViewById(R.id.tvFactory);
        sewFactoryText = rootView.findViewById(R.id.tvSewFactory);
        // A pendingValue set before the views existed is copied into the search box with the flag
        // raised, so the next page load treats it as a pending switch.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Handles only RESULT_OK and dispatches on the request code that was passed to navigation: 6
     * is client, 7 is style, 8 is sub style, 17 is sew factory and 20 is factory. Codes 10 and 11
     * are not launched from here. The client, style and factory branches only store the pick, so
     * the list changes once the user presses query. Only branch 11 checks data for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Used only by the sew factory branch to parse the returned JSON list.
        SerializationService   serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // A style pick may carry its sub style. If it does, both names are shown joined. If
            // not, any old sub style is cleared, and for a non-empty style code the sub style
            // picker opens under code 8.
            if (requestCode == 7) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;
                styleText.setText(name);
                boolean hasSub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (hasSub) {
                    String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSubCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSubName = subName;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
                } else {
                    styleSubCode = "";
                    styleSubName = "";
                    // No sub style picked yet: open the sub style picker
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleSubCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleSubCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleSubName = name;
                // An empty sub style also clears the style. For example, picking style "A" and
                // then no sub style leaves styleCode and styleName empty, and the style view shows
                // the join of two empty names.
                if (TextUtils.isEmpty(styleSubName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSubName));
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name clears the client text and sets both factoryCode and
                // clientName to null, so the next request body carries a null client.
                if (!TextUtils.isEmpty(clientName)) {
                    clientText.setText(clientName);
                    factoryCode = clientCode;
                    ToStartFagment.this.clientName = clientName;
                } else {
                    clientText.setText("");
                    factoryCode = null;
                    ToStartFagment.this.clientName = null;
                }
            } else if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The new factoryId is used by the next page request and is passed back to the
                // factory picker as the current selection.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 10) {
                // Refreshes the list right away.
                pageRequest.refresh();
            } else if (requestCode == 11) {
                // An empty scanned text shows an error. Otherwise the text becomes a scan query
                // through queryByCode.
                if (data != null) {
                    String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(text)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        queryByCode(text);
                    }
                }
            } else if (requestCode == 17) {
                // The result is a JSON list of tags. A list that parses to null is treated as
                // empty, which leaves the view blank. The names are joined into sewFactoryText,
                // which loadPage reads, and the list is refreshed at once.
                String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(text)) {
                    Type myType = new TypeWrapper<ArrayList<StringIdTag>>() {
                    }.getType();
                    ArrayList<StringIdTag> lsit = serializationService.<ArrayList<StringIdTag>>parseObject(text, myType);
                    if (lsit == null) {
                        lsit = new ArrayList<>();
                    }
                    sewFactoryText.setText(DataUtil.isListEmpty(lsit) ? "" : DataUtil.joinNames(lsit, StringFogRuntime.b(new byte[]{})));
                    pageRequest.refresh();
                }
            }
        }
    }

    /**
     * Builds a map with the code and two fixed entries and hands it to loadScanResult from
     * BaseScanFragment.
     */
    public void queryByCode(String code) {
        Map<String, String> map = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        loadScanResult(map);
    }

    /**
     * Highlights the tapped row when the adapter supports it. A menu is built only when the row
     * holds a CutItem; any other row gets no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        final Object item = adapter.getData().get(position);
        if (item instanceof CutItem) {
            final CutItem cutItem = ((CutItem) item);
            // Both actions navigate with the item id. The second action also passes cutNo.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id).navigation(getActivity());

                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id).withString(StringFogRuntime.b(new byte[]{}), cutItem.cutNo).navigation(getActivity());
                        }
                    });
            // The third entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent.
        return inflater.inflate(R.layout.frg_cut_tocut_impl, null);
    }


    /**
     * Order matters here: the adapter is created first, then paging is set up with it, then the
     * five clickable views are routed to onViewClick, and then the first load starts.
     */
    @Override
    public void bindData(View rootView) {
        adapter = new CutManageAdapter(null);
        ((CutManageAdapter) adapter).setDefaultIndex(defaultIndex);
        setupPaging();
        setClickListeners(rootView, new int[]{
                R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query,
                R.id.tvSewFactory});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff returns true, and only then
                // is the factory list filled.
                boolean isShow = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps factoryList from gaining duplicates if this
                            // callback runs more than once.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // When no factoryName came with the route and the config holds exactly
                            // one tag, that tag becomes the factory and its click listener is
                            // removed. With two or more tags and no name, nothing is preselected.
                            // A name that came with the route is shown as is.
                            if (TextUtils.isEmpty(factoryName)) {
                                // A single factory is preselected and cannot be changed
                                if (tagList.size() == 1) {
                                    factoryText.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });
        reloadList();
    }

    /**
     * Does nothing until bindData has created the adapter. Otherwise it sets up the request again
     * and refreshes, and the callback passed to refreshThen clears the header text.
     */
    public void reloadList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Filled from the config tag list in bindData and passed to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public boolean requesting = false;

    /**
     * Ignores all three parameters and refreshes only if paging has been set up.
     */
    @Override
    public void refreshWithNewRequest(Map requestParams, boolean openNew, final Handler handler) {
        if (this.pageRequest == null) return;
        this.pageRequest.refresh();
    }

    /**
     * Each picker is launched with the request code that onActivityResult expects for it.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {

            case R.id.btn_query:
                reloadList();
                break;
            case R.id.tvClient:
                // Passes the current factoryCode, or an empty string when it is null, together
                // with the client view's hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), factoryCode != null ? factoryCode : "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Passes the current factoryId and factoryList. The pick returns under code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvSewFactory:
                // The same string is both the cache key and the request method for the department
                // list.
                String cacheKey = StringFogRuntime.b(new byte[]{});
                SuperObjectCallback superObjectCallback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<String>> result) {

                        // Each returned name becomes a tag whose id and name are the same string.
                        // The picker opens with the current sew factory text and returns under
                        // code 17. A failed result shows its message instead.
                        if (result.success()) {
                            ArrayList<String> val = result.val;
                            ArrayList<StringIdTag> lsit = new ArrayList<>();
                            for (String dept : val
                            ) {
                                lsit.add(StringIdTag.deptMaker(dept, dept));
                            }
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), sewFactoryText.getText().toString().trim())
                                    .withObject(StringFogRuntime.b(new byte[]{}), lsit)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                    .navigation(getActivity(), 17);
                        } else {
                            showMessage(result.msg);
                        }
                    }
                };
                RequestInfo requestInfo = RequestInfo.createWithHeaders().setMethod(cacheKey).setLifecycleOwner(this);
                RanRequestMaster.requestCached(cacheKey, requestInfo, superObjectCallback, this, false);
                break;
            case R.id.tvStyle:
                // Passes the current styleCode. The pick returns under code 7.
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

    /**
     * Ignores extra and reloads the list with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> extra) {
        reloadList();
    }

}
