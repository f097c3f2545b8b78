/*
 * Shows a paged report of sewing orders, each followed by its sewing records, filtered by a date
 * range, style, search text, factory and sewing factory. bindData builds the adapter, the date
 * pickers and the PageLizeRequest, then starts the first load. Each page load reads the current
 * filter views and fields and appends rows through the callback built in initRequest. Picker
 * screens are opened from onViewClick with request codes 20, 6 and 7, and onActivityResult writes
 * their results into the fields that the next load sends. A pending flag set by loadTab or
 * initViews is cleared when the next load finishes or fails.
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
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.SewManageAdapter;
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

@Route(path = "/home/sub/sewmanage/report/")
public class SewReportFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Given to SewManageAdapter in bindData and to SewItem.headerRightText for the second header
     * column; stays 0 when the argument is absent.
     */
    @Autowired
    public int defaultIndex;
    /**
     * A non-empty value from the arguments is shown as it is in bindData, while an empty one lets
     * bindData pick the factory automatically when exactly one is configured.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent with every page request; replaced by the result of the factory picker (request code
     * 20).
     */
    @Autowired
    public String factoryId = "";

    /**
     * Refilled from ConfigMaster's tag list in bindData and handed to the factory picker in
     * onViewClick.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Set by the sewing-factory picker (request code 6), or set to null when that picker returns
     * no name; sewFactoryId is sent with each page request.
     */
    public String sewFactoryName = "",sewFactoryId = "";

    public LinearLayout fullLayout;

    public LinearLayout queryLayout, dateLayout;
    public TextView startDateView, endDateView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    public TextView sewFactoryView;

    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;

    /**
     * styleName and styleCode are sent with each page request, styleId is handed back to the style
     * picker, and all of them are set by request codes 7 and 8.
     */
    public String styleName, styleCode, styleId, styleFactoryName;

    public TimePickerDialog startPicker, endPicker;


    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Puts the given text into the search box, marks a pending switch, and then runs the same
     * click handling as a tap on the query button.
     */
    @Override
    public void loadTab(String extra) {
        searchEdit.setText(extra);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every finished load, including unsuccessful responses. Items are counted per row,
     * so one order with one sewing record counts as 2 and does not take the single-item branch.
     */
    public void onRequestLoaded(final PageLizeRequest result) {
        if (isSwitchPending()) {
            if (result.getItems().size() == 1) {
                ignoreValue(result.getItems().get(0));
            }
            // Both pendingValue and the flag are cleared, so a value restored in initViews applies
            // only to the first load.
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void ignoreValue(Object o) {
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Every view that bindData and the page loader use is looked up here, so this must run before
     * bindData.
     */
    @Override
    public void initViews(View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        queryLayout = v.findViewById(R.id.llQuery);
        dateLayout = v.findViewById(R.id.llDate);
        startDateView = v.findViewById(R.id.tvDateStart);
        endDateView = v.findViewById(R.id.tvDateEnd);

        searchLayout = v.findViewById(R.id.llSearch);
        styleView = v.findViewById(R.id.tvStyle);
        searchEdit = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);

        headerLayout = v.findViewById(R.id.llHeader);
        contentLayout = v.findViewById(R.id.content_main);
        recyclerView = v.findViewById(R.id.rcv);
        factoryView = v.findViewById(R.id.tvFactory);
        sewFactoryView = v.findViewById(R.id.tvSewFactory);
        sewFactoryView.setHint(StringFogRuntime.b(new byte[]{}));

        // A value stored before the view existed goes into the search box, and the pending flag is
        // set so that onRequestLoaded clears it after the first load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Needs adapter to be set already, because the request and the item click listener are both
     * attached to it.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean pageReset, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(SewReportFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewItem>> result) {
                                // A response that is not a success adds no rows, but it still
                                // falls through to clear the loading state below.
                                if (result.success()) {
                                    ArrayList<SewItem> dt = result.val.dt;
                                    // Runs only on the first page, when nothing has been added
                                    // yet. It sets the header text from page.t and page.q joined
                                    // by a fixed separator, the two-column header, and the page
                                    // total reported by the server.
                                    if (request.getItemCount() == 0) {
                                        ((SewManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return SewItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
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
                                    // An empty page ends load-more without advancing the page
                                    // index.
                                    if (DataUtil.isListEmpty(dt)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // each order row is followed by its sewing records
                                        for (int i = 0; i < dt.size(); i++) {
                                            SewItem sewItem = dt.get(i);
                                            request.addItem(sewItem);
                                            if (!DataUtil.isListEmpty(sewItem.sewList)) {
                                                for (FlowSewRecord item : sewItem.sewList) {
                                                    request.addItem(item);
                                                }
                                            }
                                        }
                                        // Advances the page index only after the rows are added,
                                        // so the next loadPage call asks for the following page.
                                        request.addData(dt);
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            // Only runs when the page is not full, so
                                            // setEnableLoadMore always receives true here.
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Runs for both success and failure responses, so the request can
                                // load again and the pending flag is resolved.
                                request.setLoading(false);
                                onRequestLoaded(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception's message, or fixed text when there is no
                                // exception. Unlike onRequestLoaded, this clears only the flag and
                                // leaves pendingValue as it is.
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
        // Set up with false at first; reloadData calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when called before bindData has created the adapter. Otherwise it sets up the
     * request again, refreshes from the first page, and clears the adapter's header text in the
     * runnable given to refreshThen.
     */
    public void reloadData() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Passes the scanned code together with two fixed entries to loadScanResult in
     * BaseScanFragment.
     */
    public void queryByCode(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled picker changes nothing. Request codes 7, 6 and 20 come from onViewClick, 8
        // is started below, and 11 carries a scanned code.
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 7) {
            String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = name;
            styleView.setText(name);
            // When the style picker also returns a style number, the view shows the name and
            // number joined together.
            if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = code;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, code));
            } else {
                styleFactoryName = "";
                styleCode = "";
                // a picked style without its number goes on to the style number picker
                if (!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), styleFactoryName).withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                }
            }
        } else if (requestCode == 8) {
            String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleCode = code;
            styleFactoryName = factoryName;
            // An empty number drops the whole style filter, clearing styleId and styleName as
            // well.
            if (TextUtils.isEmpty(styleCode)) {
                styleId = "";
                styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, code));
        } else if (requestCode == 6) {
            String factroyName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty name means the choice was cleared, so the id becomes null and no sewing
            // factory is sent with the next load.
            if (!TextUtils.isEmpty(factroyName)) {
                sewFactoryView.setText(factroyName);
                this.sewFactoryId = factoryId;
                this.sewFactoryName = factroyName;
            } else {
                sewFactoryView.setText("");
                this.sewFactoryId = null;
                this.sewFactoryName = null;
            }
        } else if (requestCode == 20) {
            String factroyName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // this is needed because the local factoryId hides the field of the same name.
            this.factoryId = factoryId;
            this.factoryName = factroyName;
            factoryView.setText(factroyName);
        } else if (requestCode == 11) {
            // Only this branch checks for missing data; an empty code shows an error instead of
            // querying.
            if (data == null) return;
            String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(code)) {
                showError(StringFogRuntime.b(new byte[]{}));
                return;
            }
            queryByCode(code);


        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only adapters that implement ItemClickBackgroundEffect get the clicked row marked and
        // redrawn.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object o = adapter.getData().get(position);
        // Only order rows open the menu; clicks on sewing record rows do nothing beyond the
        // highlight.
        if (o instanceof SewItem) {
            final SewItem item = (SewItem) o;
            // The first two entries open other screens with the order's id, and the second also
            // passes the order's cutNo. The third entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).withString(StringFogRuntime.b(new byte[]{}),item.cutNo).navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}),null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container.
        return inflater.inflate(R.layout.frg_sew_report, null);
    }

    @Override
    public void bindData(View v) {
        // The adapter must exist before initRequest, which hands it to PageLizeRequest and sets
        // the click listener on it.
        adapter = new SewManageAdapter(null);
        ((SewManageAdapter) adapter).setDefaultIndex(defaultIndex);

        long minMillis = DateUtils2.now();
        long maxMillis = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(minMillis, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L keeps the product in long arithmetic: 86,400,000 ms a day times 365 is
        // 31,536,000,000, which is larger than the int maximum of 2,147,483,647.
        endPicker = DateUtils2.bindPickerToView(maxMillis, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initRequest();
        setClickListeners(v, new int[]{R.id.tvFactory, R.id.tvSewFactory, R.id.tvStyle, R.id.btn_query});


        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is visible only when isSwitchOff() returns true; otherwise
                // factoryId keeps whatever the arguments set.
                boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(showFactory ? View.VISIBLE : View.GONE);
                if (showFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first so that running this again does not
                            // duplicate tags.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                // With exactly one configured factory and none passed in, that
                                // factory is chosen automatically. Its click listener is removed
                                // so it cannot be changed; with two or more factories, the view
                                // stays blank for the user to pick one.
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });

        // Starts the first load with the default dates and whatever filters were set by this
        // point.
        reloadData();


    }


    @Override
    public void refreshWithNewRequest(Map requestMap, boolean clearAll, Handler extra) {
        // Ignores all three arguments. Unlike reloadData, this only refreshes, without calling
        // setup again or clearing the header text.
        if (pageRequest == null) return;
        this.pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        // The query button reloads, and each of the other three views opens its picker with the
        // request code that onActivityResult handles.
        int id = v.getId();
        if (id == R.id.btn_query) {
            reloadData();
        } else if (id == R.id.tvFactory) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        }else if(id == R.id.tvSewFactory){
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}),true).withBoolean(StringFogRuntime.b(new byte[]{}),true).withBoolean(StringFogRuntime.b(new byte[]{}),true).withBoolean(StringFogRuntime.b(new byte[]{}),false)
                    .withInt(StringFogRuntime.b(new byte[]{}), 0).navigation(getActivity(),6);
        }else if(id == R.id.tvStyle){
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId).withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
        }
    }


}
