/*
 * Shows a paged, filterable list of sew-out records loaded from a server request, and opens a
 * bottom menu of follow-up pages when a row is tapped. bindData creates the adapter and date
 * pickers, wires the PageLizeRequest through initRequest, and then calls refreshData for the first
 * load. Filter state lives in fields and views: the date texts, the search input, style and
 * period, factory and sew-out factory. Each loadPage call reads those values when it runs. Picker
 * screens send their results back through onActivityResult by request code, and those results only
 * change the next query, not the rows on screen. A pending flag set by loadTab or initViews is
 * cleared in afterLoad or onError once that load finishes.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage.fragment;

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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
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
import com.weltalia.cloth.entity.fabricmanagement.SewOutItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewoutmanage.adapter.SewOutManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 出库明细
 */


@Route(path = "/home/sub/sewoutmanage/report/")
public class SewOutReportFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Created in initRequest during bindData and null before then, which is why
     * refreshWithNewRequest checks it. It tracks the page index, the collected items and the
     * loading state for every load.
     */
    public PageLizeRequest pageRequest;

    public LinearLayout layoutFull;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartText;
    public TextView dateEndText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Declared as BaseQuickAdapter but created as a SewOutManageAdapter in bindData; the casts in
     * refreshData, bindData and the result callback depend on that.
     */
    public BaseQuickAdapter adapter;

    /**
     * Injected from the launch arguments. The factory picker result (request code 20) can
     * overwrite it, and the config callback in bindData can fill it when the tag list has exactly
     * one entry.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Injected from the launch arguments and passed both to the adapter and to
     * SewOutItem.headerRightText, so it changes the right-hand header column.
     */
    @Autowired
    public int defaultIndex;

    public TextView factoryText;
    public TextView sewOutFactoryText;

    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * styleCode, styleName, dateRangeCode and dateRange are set only by the request code 7 and 8
     * results. Of these, styleName and dateRange go into the request body.
     */
    public String styleCode;
    public String styleName;
    public String dateRangeCode;
    public String dateRange;

    /**
     * Filled from the config tag list in bindData and handed to the factory picker. It is cleared
     * before each refill so repeated callbacks do not duplicate entries.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();

    /**
     * The sew-out fields come from the request code 15 result. Only sewOutFactoryId goes into the
     * query, and sewOutFactoryId and sewOutEndTag are passed back to that picker when it is
     * reopened.
     */
    public String sewOutCode = "";
    public String sewOutFactoryId = "";

    public String sewOutStartTag = "";
    public String sewOutEndTag = "";

    private void consume(Object item) {
    }

    /**
     * Puts the given value in the search box, marks the load as pending and fires the query
     * button, so the load goes through the same click path as a tap and then reaches afterLoad.
     */
    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every onResult, whether or not the result succeeded, but only acts while a
     * pending switch is flagged. It clears pendingValue and the flag so later ordinary loads are
     * not treated as lookups.
     */
    public void afterLoad(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Binds the header layout, adapter and recycler view to a new PageLizeRequest whose loadPage
     * sends the filter values. The adapter must already exist, because it is passed in here and
     * also receives the item-click listener.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean isLoadMore, final PageLizeRequest request) {
                // The body is rebuilt on every page load from the current view texts and fields,
                // so a filter changed after the first page also affects later pages. The page
                // index comes from the request and advances in nextPage.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateRange)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewOutFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SewOutReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>() {
                            @Override
                            public void onResult(final BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>> obj) {
                                // A result that is not a success adds nothing and shows no
                                // message; the code below it still clears loading and runs
                                // afterLoad.
                                if (obj.success()) {
                                    ArrayList<SewOutItem> list = obj.val.dt;
                                    // An item count of zero means this is the first page since a
                                    // reset. Only then are the header text (page t and q joined by
                                    // a separator), the table header and the total from
                                    // page.total() set.
                                    if (request.getItemCount() == 0) {
                                        ((SewOutManageAdapter) adapter).setHeaderText(obj.val.page.t + StringFogRuntime.b(new byte[]{}) + obj.val.page.q);
                                        // The table header fills only two columns: a fixed left
                                        // text and a right text chosen by defaultIndex. Columns 3
                                        // and 4 are null and the item type is 0.
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return SewOutItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return SewOutItem.headerRightText(defaultIndex);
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
                                        request.setPageSize(obj.val.page.total());
                                    }
                                    // An empty or missing list ends load-more without notifying
                                    // the adapter, so rows already shown stay as they are.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            SewOutItem item = list.get(i);
                                            // Each row is added to the request one at a time
                                            // before the whole page is added with addData.
                                            request.addItem(item);
                                        }
                                        request.addData(list);
                                        // Advances the page index so the next loadPage asks for
                                        // the following page.
                                        request.nextPage();
                                        // Once the request reports it is full, load-more is ended;
                                        // otherwise the load-more footer is reset so the list can
                                        // ask for another page.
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
                                // Loading is cleared on every result path before afterLoad, so a
                                // new load is not blocked by a stuck loading state.
                                request.setLoading(false);
                                afterLoad(request);
                            }

                            @Override
                            public void onError(final Throwable err) {
                                // Falls back to a fixed message when no throwable is given. It
                                // clears loading and the pending flag but, unlike afterLoad, does
                                // not touch pendingValue.
                                showMessage(err != null ? err.getMessage() : StringFogRuntime.b(new byte[]{}));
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
        // Setup is called with false here and with true in refreshData before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. Otherwise it sets up the request again,
     * refreshes from the first page, and hands refreshThen a runnable that blanks the adapter
     * header text; the first page's result sets that text again.
     */
    public void refreshData() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewOutManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Builds a three-entry map holding the scanned code plus two fixed values and hands it to the
     * base class's loadScanResult. The scan result for request code 11 is routed here.
     */
    public void queryByCode(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onRefresh(HashMap<String, String> data) {
        refreshData();
    }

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

    /**
     * 初始化组件
     */
    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        dateStartText = view.findViewById(R.id.tvDateStart);
        dateEndText = view.findViewById(R.id.tvDateEnd);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        searchInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);
        sewOutFactoryText = view.findViewById(R.id.tvSewOutFactory);
        // Restores a value that arrived before the views existed into the search box and marks it
        // pending, so the first load after bindData is handled by afterLoad.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style result. If the result also carries a period, both are stored and shown as
            // "style + separator + period". If it does not, the period is cleared and, when a
            // style was chosen, a second picker opens with request code 8 to pick the period.
            if (requestCode == 7) {
                String date = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = date;
                styleText.setText(date);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String period = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateRangeCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateRange = period;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, period));
                } else {
                    dateRangeCode = "";
                    dateRange = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), dateRangeCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Period result. An empty period also clears the style, so the label shows
                // neither; otherwise the stored style name is joined with the new period.
                String period = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRangeCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRange = period;
                if (TextUtils.isEmpty(period)) {
                    styleCode = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, period));
            } else if (requestCode == 15) {
                // Sew-out factory result. All four values are stored and the owner name is shown,
                // but only sewOutFactoryId reaches the request body.
                String orderNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String ownerId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String mtStartTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String mtEndTag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String ownerName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                sewOutCode = orderNo;
                sewOutFactoryId = ownerId;
                sewOutStartTag = mtStartTag;
                sewOutEndTag = mtEndTag;
                sewOutFactoryText.setText(ownerName);
            } else if (requestCode == 20) {
                // Factory result: replaces factoryId and factoryName, which the next query sends
                // as the factory filter.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 11) {
                // Scan result. An empty string shows an error and stops; otherwise the code is
                // looked up through queryByCode.
                if (data != null) {
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(result)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    queryByCode(result);
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // The position indexes the adapter's data list, which holds the rows appended by addData
        // in the load callback.
        Object item = adapter.getData().get(position);
        if (item instanceof SewOutItem) {
            final SewOutItem sewOutItem = (SewOutItem) item;
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + sewOutItem.id)
                            .navigation(getActivity());
                }
            });

            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + sewOutItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), sewOutItem.cutNo)
                            .navigation(getActivity());
                }
            });

            // The third entry is added with a null listener, so it runs no action of its own.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = bottomMenuBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * 绑定layout资源
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.frg_sewout_report, null);
        return view;
    }

    /**
     * 绑定数据
     */
    @Override
    public void bindData(View view) {
        // The order matters here. The adapter must exist before initRequest, the pickers and views
        // are ready before the first load, and refreshData runs last so that load reads the
        // initialized date texts.
        adapter = new SewOutManageAdapter(null);
        ((SewOutManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow.
        long time = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();
        dateStartText.setHint(R.string.starttime);
        dateEndText.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(time, dateStartText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // Writing 365L makes the range a long product, so it cannot wrap at int range even if
        // ONE_DAY_MILLIS is an int.
        endPicker = DateUtils2.bindPickerToView(endTime, dateEndText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvSewOutFactory, R.id.tvStyle, R.id.btn_query});
        // The factory label is shown only when isSwitchOff returns true, and only then is the tag
        // list loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean mounted = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(mounted ? View.VISIBLE : View.GONE);
                if (mounted) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factories.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no injected factory name and exactly one tag, that tag is
                            // selected automatically and its label's click listener is removed, so
                            // the picker cannot be opened. With zero or several tags the label
                            // stays empty until the user picks one. An injected name is simply
                            // shown.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }

                            factories.addAll(list);
                        }

                    });
                }
            }

        });
        // Runs the first load with whatever factoryId holds at this moment; the config callback
        // above may fill it later.
        refreshData();
    }

    @Override
    public void refreshWithNewRequest(Map data, boolean isHardRefresh, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        // Each picker is opened with the request code that onActivityResult handles for it and
        // receives the current selection. The factory picker also gets the factories list and the
        // value 4.
        switch (v.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvSewOutFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewOutFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), sewOutEndTag)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), 1)
                        .navigation(getActivity(), 15);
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
            case R.id.btn_query:
                // The query button reloads from the first page using every filter currently held
                // in the views and fields.
                refreshData();
                break;
            default:
                break;
        }
    }

}
