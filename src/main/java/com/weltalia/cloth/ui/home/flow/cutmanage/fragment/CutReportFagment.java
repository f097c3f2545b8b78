/*
 * Shows a paged cut report list that can be filtered by date range, client, style, free-text
 * search and factory, with a menu of actions for each cut row. bindData builds the adapter, date
 * pickers and page request, wires the clicks, loads the factory choices once the config is ready,
 * and then starts the first query. Each page request reads the filter views and fields at send
 * time and posts them with the page index. The reply is flattened so that each cut item is
 * followed by its cut records. Picker screens started with request codes return their choices
 * through onActivityResult into the filter fields, and the query button reloads the list. A tab or
 * scan value goes into the search box with a pending flag, which onPageLoaded or onError clears.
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
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutManageAdapter;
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

@Route(path = "/home/sub/cutmanage/report/")
public class CutReportFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public android.widget.LinearLayout fullLayout;
    public android.widget.LinearLayout queryLayout;
    public android.widget.LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView clientView;
    public android.widget.LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public androidx.recyclerview.widget.RecyclerView recyclerView;
    public TextView factoryView;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in initRequest; refreshWithNewRequest does nothing while it is still null.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    /**
     * Filled by ARouter injection; it is passed to the adapter and to the header's right column
     * text.
     */
    @Autowired
    public int defaultIndex;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Handed to the factory picker as an object extra; it stays empty until the config callback
     * fills it.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * The style fields are set only from picker results 7 and 8. styleName and styleExtra go into
     * the request body and are null until a style is picked.
     */
    public String styleId;
    public String styleName;
    public String styleSubId;
    public String styleExtra;
    /**
     * Starts as "" and is reset to "" whenever the client picker returns an empty name.
     */
    public String clientId = "";
    public String clientName = "";

    private void consumeItem(Object object) {
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Requires initViews to have run, because it uses searchEdit and queryButton. performClick
     * goes through onViewClick to refreshList, and the pending flag set here tells onPageLoaded
     * that this load came from a tab value.
     */
    @Override
    public void loadTab(String s) {
        searchEdit.setText(s);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_cut_done, null);
    }

    /**
     * Besides binding the views, it reapplies a pendingValue that was set before the views
     * existed. That value goes into the search box with the pending flag, so the first load is
     * handled by the pending branch of onPageLoaded.
     */
    @Override
    public void initViews(View view) {

        fullLayout = (android.widget.LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (android.widget.LinearLayout)  view.findViewById(R.id.llQuery);
        dateLayout = (android.widget.LinearLayout)  view.findViewById(R.id.llDate);
        startDateView = (TextView)  view.findViewById(R.id.tvDateStart);
        endDateView = (TextView)  view.findViewById(R.id.tvDateEnd);
        clientView = (TextView)  view.findViewById(R.id.tvClient);
        searchLayout = (android.widget.LinearLayout)  view.findViewById(R.id.llSearch);
        styleView = (TextView)  view.findViewById(R.id.tvStyle);
        searchEdit = (EditText)  view.findViewById(R.id.et);
        queryButton = (Button)  view.findViewById(R.id.btn_query);
        headerContainer = (FrameLayout)  view.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout)  view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView)  view.findViewById(R.id.rcv);
        factoryView = (TextView)  view.findViewById(R.id.tvFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * The order matters. The adapter must exist before initRequest, which hands it to the page
     * request and sets its click listener. refreshList then returns early only if the adapter is
     * still null.
     */
    @Override
    public void bindData(View view) {

        adapter = new CutManageAdapter(null);
        ((CutManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow.
        long datetime = DateUtils2.now();
        long currentTime = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(datetime, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument spans 365 days. The L suffix keeps the product long: 86,400,000 ms ×
        // 365 = 31,536,000,000, which is larger than the int maximum of 2,147,483,647.
        endDatePicker = DateUtils2.bindPickerToView(currentTime, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        clientView.setHint(StringFogRuntime.b(new byte[]{}));
        initRequest();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory selector is shown only when isSwitchOff() is true. The tag list is read only
        // in that case, inside a second config callback.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                final boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated callbacks from adding the same
                            // factories twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                // A single factory is preselected and no longer pickable
                                if (list.size() == 1) {
                                    factoryView.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                // An injected factory name is only displayed; factoryId keeps
                                // whatever value injection gave it.
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // Called right after scheduling the config callbacks. The first page can therefore be
        // requested before a lone factory has been auto-selected, unless those callbacks have
        // already run.
        refreshList();
    }

    /**
     * Acts only when a tab or scan value triggered the load. getItems() holds both cut items and
     * their records, so one cut item with one record gives a size of 2 and consumeItem is not
     * called. In either case pendingValue and the flag are cleared, so later loads skip this
     * branch.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consumeItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Binds paging to the header container, adapter and RecyclerView. loadPage builds a new body
     * on every call, so each page uses the filter values as they are when it is sent.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            @Override
            public void loadPage(boolean resetRequest, final PageLizeRequest request) {
                // The dates are sent as the text the views show, and the search text is trimmed.
                // Client, style name, style extra and factory id are sent as the fields currently
                // hold them, so the style values are null until a style is picked.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleExtra)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CutReportFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutItem>> result) {
                                if (result.success()) {
                                    ArrayList<CutItem> data = result.val.dt;
                                    // Runs only for the first page, while the request holds no
                                    // items. It sets the adapter header text from page.t and
                                    // page.q, installs a header row whose right column depends on
                                    // defaultIndex, and sets the page size from page.total().
                                    if (request.getItemCount() == 0) {
                                        (((CutManageAdapter) adapter)).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(data)) {
                                        // Each cut item is followed by its cut records
                                        for (int i = 0; i < data.size(); i++) {
                                            CutItem item = data.get(i);
                                            request.addItem(item);
                                            if (!DataUtil.isListEmpty(item.cutList)) {
                                                for (FlowCutRecord flowCutRecord : item.cutList) {
                                                    request.addItem(flowCutRecord);
                                                }
                                            }
                                        }
                                        // The original cut item list is also recorded after the
                                        // flattened rows are added. nextPage then advances the
                                        // index that the next loadPage sends.
                                        request.addData(data);
                                        request.nextPage();
                                        // A full request ends load-more. Otherwise the current
                                        // load is marked complete, so scrolling can fetch the next
                                        // page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page stops load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // This runs for unsuccessful results too, so the loading state and
                                // any pending scan or tab state are always cleared after a reply.
                                request.setLoading(false);
                                onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable errorMessage) {
                                // A null throwable gets a fixed fallback message. This path clears
                                // the pending flag but leaves pendingValue set.
                                showMessage(errorMessage != null ? errorMessage.getMessage() : StringFogRuntime.b(new byte[]{}));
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
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. It reconfigures the request with true
     * and refreshes it, and the callback given to refreshThen clears the adapter's header text.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                (((CutManageAdapter) adapter)).setHeaderText("");
            }
        });
    }

    /**
     * The map argument is ignored; every call does a full refreshList.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    /**
     * All three arguments are ignored. Unlike refreshList, this calls only refresh(), without
     * setup() or the header reset.
     */
    @Override
    public void refreshWithNewRequest(Map userQuery, boolean resetLayout, Handler processBar) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * Reached from onActivityResult with request code 11 and a non-empty scan. It sends the code
     * with two fixed entries to the base class's loadScanResult.
     */
    public void submitScanCode(String code) {
        Map<String, String> params = MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries();
        loadScanResult(params);
    }

    /**
     * Each picker is started for a result, and its request code is matched in onActivityResult.
     * The factory picker gets the current factoryId, factoryList and an int of 4. The client
     * picker gets clientId, and the style picker gets styleId.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // withObject passes factoryList through ARouter's SerializationService rather than
                // as a plain bundle value.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withObject(StringFogRuntime.b(new byte[]{}), factoryList).withInt(StringFogRuntime.b(new byte[]{}), 4).
                        navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 9);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                refreshList();
                break;
        }
    }

    // Request codes: 7 style, 8 style detail, 9 client, 20 factory, 11 scan
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK returns are handled, so cancelled pickers leave the filters unchanged.
        // New filter values take effect only on the next query.
        if (resultCode == Activity.RESULT_OK) {
            // If the result flags an input pick, the sub id and extra come from the same result,
            // and the view shows the name joined with that input. Otherwise both are cleared, and
            // a non-empty style id opens the detail picker with code 8, passing the just-cleared
            // styleSubId.
            if (requestCode == 7) {
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = value;
                styleView.setText(value);
                boolean inputPick = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (inputPick) {
                    String input = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleSubId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtra = input;
                    String span = DataUtil.concatWithDefaultSeparator(styleName, input);
                    styleView.setText(span);
                } else {
                    styleSubId = "";
                    styleExtra = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                                withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleSubId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String input = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleSubId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtra = input;
                boolean empty = TextUtils.isEmpty(input);
                if (empty) {
                    styleId = "";
                    styleName = "";
                }
                String span = DataUtil.concatWithDefaultSeparator(styleName, styleExtra);
                styleView.setText(span);
            } else if (requestCode == 9) {
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(value)) {
                    clientView.setText(value);
                    clientId = id;
                    clientName = value;
                } else {
                    clientView.setText("");
                    clientId = "";
                    clientName = "";
                }
            } else if (requestCode == 20) {
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = value;
                factoryView.setText(value);
            } else if (requestCode == 11 && data != null) {
                String scanResult = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(scanResult)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                } else {
                    submitScanCode(scanResult);
                }
            }
        }
    }

    /**
     * Highlights the clicked row when the adapter supports it. Only cut item rows open the menu;
     * cut record rows do nothing further.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            (((ItemClickBackgroundEffect) adapter)).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bd = new BottomMenuDialog.BottomMenuBuilder();
        // The position indexes the flattened data, so the object may be either a CutItem or a
        // FlowCutRecord.
        final Object object = adapter.getData().get(position);
        if (object instanceof CutItem) {
            final CutItem cutItem = (CutItem) object;
            bd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cut item id is converted to a string with + "" before it is passed.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), cutItem.id + "").navigation(getActivity());
                }
            });
            bd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This entry also passes the item's cutNo alongside its id.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), cutItem.id + "").withString(StringFogRuntime.b(new byte[]{}), cutItem.cutNo).navigation(getActivity());
                }
            });
            bd.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = bd.build();
            menuDialog.setTextColor(CC.red);
            // The menu text is shown in red and the menu opens in the parent fragment manager.
            menuDialog.show(getParentFragmentManager());
        }
    }

}
