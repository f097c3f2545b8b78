/*
 * Shows a paged list of pattern code items, filtered by client, style, sub-style, factory and the
 * search text. bindData builds the adapter, wires the paging request through initPageList, then
 * starts the first refreshList; each page load posts the current filter fields and feeds the
 * results into the paging request and the adapter. Pickers and the detail screen are opened with
 * request codes 6, 7, 8, 20 and 10, and onActivityResult writes their results back into the filter
 * fields that the next page load reads. A pending flag, set by loadTab or by a restored pending
 * value, makes a result with exactly one item open that item directly.
 */
package com.weltalia.cloth.ui.home.flow.patterncodemanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PatternCodeItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.patterncodemanage.adapter.PatternCodeManageAdapter;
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

@Route(path = "/home/sub/patterncode/todo/")
public class PatternCodeTodoFragment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Read from the arguments by the generated injector, and handed to the adapter in bindData
     * before the list is built.
     */
    @Autowired
    public int defaultIndex;
    // 用于加载更多列表数据
    public PageLizeRequest pageLizeRequest;

    // 适配器
    public BaseQuickAdapter adapter;

    /**
     * Defaults to empty, so an absent argument leaves it empty rather than null; bindData
     * auto-fills it only while it is still empty.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    public TextView factoryTextView;
    public EditText searchEditText;
    public Button queryButton;

    /**
     * Refilled from ConfigMaster in bindData, and passed whole to the factory picker when
     * tvFactory is clicked.
     */
    public ArrayList<StringIdTag> selectedTags = new ArrayList<>();

    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TextView clientTextView;
    /**
     * Sent with each page request; set from the request-code 6 result and reset to null when the
     * picker returns no name.
     */
    public String clientName;
    public String clientId;

    public TextView styleTextView;
    /**
     * Written by the request-code 7 and 8 results; styleName and subStyleName go into the page
     * request, and styleCode is passed to the style picker.
     */
    public String styleName;
    public String styleId;
    public String subStyleName;
    public String styleCode;

    public boolean loading = false;


    /**
     * The cast is unchecked, so only PatternCodeItem objects may be passed; onPageLoaded passes
     * the sole item of a page.
     */
    private void onPatternObjectSelected(Object obj) {
        openPatternCodeItem((PatternCodeItem) obj);
    }

    /**
     * Puts the tab text in the search box, marks a pending switch, then clicks query so that the
     * refresh searches for that text. If the refreshed page holds exactly one item, onPageLoaded
     * opens it.
     */
    @Override
    public void loadTab(String tabName) {
        searchEditText.setText(tabName);

        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called after every page callback that reaches the end of onResult. While a switch is
     * pending, exactly one result opens that item, and zero or several results just stay listed.
     * In both cases the pending value and flag are cleared, so later pages do not reopen anything.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                onPatternObjectSelected(request.getItems().get(0));
            }

            pendingValue = null;
            setPendingFlag(false);
        }

    }

    /**
     * The parameter map is ignored; the filters come from this fragment's own fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> param) {
        refreshList();
    }

    /**
     * The adapter must already exist, because it is handed to the paging request here; bindData
     * calls this right after creating it.
     */
    public void initPageList() {
        pageLizeRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean append, final PageLizeRequest request) {
                // The search text is read from the box when each page is requested, so edits apply
                // to the next page or refresh. clientName, styleName and subStyleName stay null
                // until a picker sets them.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PatternCodeTodoFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PatternCodeItem>> result) {
                                // On a failed result nothing is added, but loading is still
                                // cleared and onPageLoaded still runs below.
                                if (result.success()) {
                                    ArrayList<PatternCodeItem> list = result.val.dt;

                                    // An empty request means the first page after a refresh, so
                                    // the header text, the column titles and the total are set
                                    // once per refresh.
                                    boolean pageNotRefreshed = request.getItemCount() == 0;
                                    if (pageNotRefreshed) {
                                        ((PatternCodeManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);

                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PatternCodeItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PatternCodeItem.headerRightNotAvailText();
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

                                        // The server's total count is stored on the request as its
                                        // page size.
                                        request.setPageSize(result.val.page.total());
                                    }


                                    // Each item is recorded in the request, the list is added as
                                    // data, and nextPage advances the index sent with the next
                                    // request. For example, a first page of 20 items is added and
                                    // the following load asks for the next page index.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            PatternCodeItem item = list.get(i);
                                            request.addItem(item);
                                        }

                                        request.addData(list);
                                        request.nextPage();
                                        // When the request is full, the adapter is told no more
                                        // pages exist; otherwise the current load-more finishes
                                        // and further loads stay enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page also ends load-more, so reaching the
                                        // bottom does not keep asking for pages.
                                        adapter.loadMoreEnd();
                                    }

                                }

                                request.setLoading(false);
                                onPageLoaded(request);
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable falls back to a fixed message. The pending flag
                                // is cleared, so a failed search cannot trigger a later auto-open.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // Set up with false here; refreshList sets it up again with true before each refresh.
        pageLizeRequest.setup(getContext(), false);
        // Taps on items go to onItemClick, which shows the action menu.
        adapter.setOnItemClickListener(this);

    }

    /**
     * Returns early until bindData has built the adapter. The runnable clears the header text, and
     * the first page callback sets it again from the new totals.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }

        pageLizeRequest.setup(getContext(), true);
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PatternCodeManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Passes the scanned value, along with two fixed entries, to loadScanResult in the base class.
     */
    public void searchByScanCode(String value) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), value)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Uses request code 10, so when that screen returns OK, onActivityResult refreshes the list.
     */
    public final void openPatternCodeItem(PatternCodeItem item) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(getActivity(), 10);
    }

    /**
     * If a pending value is set, the flag is raised and the text is placed in the search box, so a
     * later load searches for it.
     */
    @Override
    public void initViews(View rootView) {
        clientTextView = rootView.findViewById(R.id.tvClient);
        factoryTextView = rootView.findViewById(R.id.tvFactory);
        searchEditText = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        contentLayout = rootView.findViewById(R.id.content_main);
        headerContainer = rootView.findViewById(R.id.llHeader);
        recyclerView = rootView.findViewById(R.id.rcv);


        styleTextView = rootView.findViewById(R.id.tvStyle);

        layoutFull = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        searchLayout = rootView.findViewById(R.id.llSearch);

        if (pendingValue != null) {
            setPendingFlag(true);
            searchEditText.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_marker_todo, null);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Each picker is opened for a result, and its request code selects the branch in
     * onActivityResult. The client picker gets the current client id, or empty when none is
     * chosen, plus the field's hint text. The factory picker gets factoryId and selectedTags, and
     * the style picker gets styleCode.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientTextView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;

            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here: the adapter must exist before initPageList hands it on, and defaultIndex
     * must reach the adapter before any data arrives.
     */
    @Override
    public void bindData(View view) {
        adapter = new PatternCodeManageAdapter(null);

        ((PatternCodeManageAdapter) adapter).setDefaultIndex(defaultIndex);

        initPageList();

        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // Factory setup waits for the config. When isSwitchOff is true, the factory field is shown
        // and the tag list is copied into selectedTags. If factoryName is empty and there is
        // exactly one tag, the name and id are taken from that tag and the click listener is
        // removed; a preset name is only displayed.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitch = ConfigMaster.getInstance().isSwitchOff();
                factoryTextView.setVisibility(isSwitch ? View.VISIBLE : View.GONE);
                if (isSwitch) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            selectedTags.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryTextView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryTextView.setOnClickListener(null);
                                }
                            } else {
                                factoryTextView.setText(factoryName);
                            }
                            selectedTags.addAll(tagList);
                        }
                    });
                }
            }
        });

        // Starts the first load at once, so it can run before the config callback has filled
        // factoryId.
        refreshList();
    }

    /**
     * Only RESULT_OK is handled. Filter results just update fields and labels, and the list
     * reloads on the next query; code 10 instead refreshes at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 7 stores the style name and code. If a sub-style came back too, the label shows
            // both joined. Otherwise the sub-style state is cleared and, when a style code exists,
            // the sub-style picker opens with code 8.
            if (requestCode == 7) {
                String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = style;
                styleTextView.setText(styleName);

                boolean sub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (sub) {
                    String subject = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = subject;
                    styleTextView.setText(DataUtil.concatWithDefaultSeparator(styleName, subject));
                } else {
                    styleId = "";
                    subStyleName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        // styleId was just cleared, so this picker receives an empty id.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Code 8: an empty sub-style name also clears the style name and code, so the
                // whole style filter is reset.
                String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subName;
                if (TextUtils.isEmpty(subName)) {
                    styleCode = "";
                    styleName = "";
                }
                styleTextView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name resets the client filter to null and clears the label.
                if (!TextUtils.isEmpty(name)) {
                    clientTextView.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientTextView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // Code 20: the factory id and name are taken as returned, even if empty.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = id;
                factoryName = name;
                factoryTextView.setText(factoryName);
            } else if (requestCode == 10) {
                pageLizeRequest.refresh();
            } else if (requestCode == 11) {
                // Code 11 carries a scanned value. An empty value shows an error and stops;
                // otherwise it runs a search by that value.
                if (data != null) {
                    String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(value)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    searchByScanCode(value);
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then shows a bottom menu of actions
     * for that item.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);

            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not PatternCodeItem get no menu.
        Object obj = adapter.getData().get(position);
        if (obj instanceof PatternCodeItem) {
            final PatternCodeItem item = (PatternCodeItem) obj;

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
            // The same navigation as openPatternCodeItem, with request code 10, so returning from
            // it refreshes the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(getActivity(), 10);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The new request map and the flags are ignored; it reloads with the current filters, and does
     * nothing before initPageList has run.
     */
    @Override
    public void refreshWithNewRequest(Map newRequest, boolean forceRefresh, Handler handler) {
        if (pageLizeRequest == null) {
            return;
        }

        pageLizeRequest.refresh();
    }

}
