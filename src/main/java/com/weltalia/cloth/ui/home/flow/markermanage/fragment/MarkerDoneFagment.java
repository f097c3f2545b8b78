/*
 * Shows a paged list of finished MakerItem records, filtered by date range, client, style with
 * date, factory and sew factory, with a barcode-scan entry into the search box. bindData builds
 * the adapter and date pickers, then initPageLize wires a PageLizeRequest whose loadPage reads the
 * current filter fields and views each time it posts, and bindData finishes with a first refresh.
 * Picker screens are opened through the router with request codes, and onActivityResult writes
 * their results back into the fields and views that loadPage reads. Tapping a row opens a bottom
 * menu of routed actions and a delete. A pending-scan flag set by loadTab or initViews is cleared
 * in onLoadFinished or onError.
 */
package com.weltalia.cloth.ui.home.flow.markermanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.MakerItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.home.flow.markermanage.adapter.MarkerManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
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

@Route(path = "/home/sub/markermanage/done/")
public class MarkerDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout layoutFull;

    public LinearLayout llQuery;
    public LinearLayout llDate;
    public TextView tvDateStart;
    public TextView tvDateEnd;

    public TextView tvClient;

    public LinearLayout llSearch;
    public TextView tvStyle;
    public EditText etSearch;
    public Button btnQuery;

    public FrameLayout llHeader;

    public CoordinatorLayout contentMain;

    public RecyclerView recyclerView;
    public TextView tvFactory;
    public TextView tvSewFactory;
    /**
     * Created in bindData as a MarkerManageAdapter, and several methods cast it back to that type,
     * so another adapter class would break those casts; refreshList uses a null value here to mean
     * bindData has not run yet.
     */
    public BaseQuickAdapter adapter;
    /**
     * Null until initPageLize runs; refreshWithNewRequest checks for that, while the request-code
     * 10 and 17 branches of onActivityResult call it directly.
     */
    public PageLizeRequest pageRequest;

    /**
     * The chosen dates are not read from these pickers later; loadPage takes them from the text of
     * tvDateStart and tvDateEnd.
     */
    public TimePickerDialog startPicker, endPicker;

    /**
     * Filled from the arguments by the autowired helper and handed to the adapter in bindData, so
     * injection has to happen before bindData for it to take effect.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Set from request-code 7 results; styleDisplay, not styleId, goes into the page request,
     * while styleId is passed back to the style picker for preselection.
     */
    public String styleId, styleDisplay;
    /**
     * Set from request-code 7 or 8 results; dateDisplay is what loadPage sends, and both are reset
     * to "" when a style arrives without a date.
     */
    public String dateCode, dateDisplay;
    /**
     * Passed back to the client picker, with null sent as "", and reset to null together with
     * clientName when the picker returns an empty name.
     */
    public String clientId;
    /**
     * Sent as the client filter by loadPage; null when no client is chosen.
     */
    public String clientName;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Cleared and refilled from ConfigMaster's tag list inside bindData's config callback, then
     * handed whole to the factory picker as its options.
     */
    public ArrayList<StringIdTag> selectedTags = new ArrayList<>();

    /**
     * Runs at the end of every onResult, successful or not. While a scan search is pending,
     * exactly one accumulated item is passed to consumeItem, and any other count only drops the
     * pending state. For example, a search that returns three items clears the flag and consumes
     * nothing. Clearing pendingValue and the flag keeps later page loads from being treated as
     * scan results.
     */
    public void onLoadFinished(PageLizeRequest pageLizeRequest) {
        // a pending scan search has finished loading
        if (isSwitchPending()) {
            if (pageLizeRequest.getItems().size() == 1) {
                consumeItem(pageLizeRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * The flag is set before performClick, so the load started by the query button's click handler
     * is already pending when onLoadFinished sees it.
     */
    @Override
    public void loadTab(String tab) {
        etSearch.setText(tab);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    private void consumeItem(Object o) {

    }

    /**
     * Views are looked up here, and bindData later uses them, so this has to run first.
     */
    @Override
    public void initViews(View contentView) {
        layoutFull = (LinearLayout) contentView.findViewById(R.id.layout_full);
        llQuery = (LinearLayout) contentView.findViewById(R.id.llQuery);
        llDate = (LinearLayout) contentView.findViewById(R.id.llDate);
        tvDateStart = (TextView) contentView.findViewById(R.id.tvDateStart);
        tvDateEnd = (TextView) contentView.findViewById(R.id.tvDateEnd);
        tvClient = (TextView) contentView.findViewById(R.id.tvClient);
        llSearch = (LinearLayout) contentView.findViewById(R.id.llSearch);
        tvStyle = (TextView) contentView.findViewById(R.id.tvStyle);
        etSearch = (EditText) contentView.findViewById(R.id.et);
        btnQuery = (Button) contentView.findViewById(R.id.btn_query);
        llHeader = (FrameLayout) contentView.findViewById(R.id.llHeader);
        contentMain = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        tvFactory = (TextView) contentView.findViewById(R.id.tvFactory);
        tvSewFactory = (TextView) contentView.findViewById(R.id.tvSewFactory);

        // A value stored before the views existed is moved into the search box and flagged
        // pending, so the first load is checked by onLoadFinished like a scan search.
        if (pendingValue != null) {
            setPendingFlag(true);
            etSearch.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentMain);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Used only by the request-code 17 branch to parse the returned JSON list.
        SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
        switch (resultCode) {
            case Activity.RESULT_OK: {
                switch (requestCode) {

                    // Style picker result, from onViewClick with code 7. When the picker also
                    // returns a date, both names are joined into tvStyle; otherwise the date is
                    // cleared and a date picker is chained with code 8.
                    case 7:
                        String styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleDisplay = styleCode;
                        tvStyle.setText(styleDisplay);
                        boolean hasSpecific = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                        if (hasSpecific) {
                            String dateName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            String dateId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            this.dateDisplay = dateName;
                            this.dateCode = dateId;
                            tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleDisplay, dateDisplay));
                        } else {
                            dateDisplay = dateCode = "";
                            // a style without a date: go on to pick the date
                            if (!TextUtils.isEmpty(styleId))
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), dateCode)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                        .navigation(getActivity(), 8);
                        }
                        break;

                    // Date picker result. An empty date name also clears the style, so the label
                    // and the query never carry a style without its date. For example, style "A"
                    // followed by a date picker returning an empty name leaves styleId and
                    // styleDisplay both "".
                    case 8:
                        String dateName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String dateId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.dateDisplay = dateName;
                        this.dateCode = dateId;
                        if (TextUtils.isEmpty(dateName)) {
                            styleId = styleDisplay = "";
                        }
                        tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleDisplay, dateDisplay));
                        break;
                    // Client picker result. An empty name resets clientName and clientId to null
                    // and blanks tvClient, so the next query sends a null client.
                    case 6:
                        String clientNameD = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(clientNameD)) {
                            tvClient.setText(clientName = clientNameD);
                        } else {
                            tvClient.setText("");
                            clientName = clientId = null;
                        }
                        break;

                    // Factory picker result. The name is only displayed, and the id becomes the
                    // filter that loadPage sends.
                    case 20: {
                        factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        tvFactory.setText(factoryName);
                        break;
                    }
                    // Scan result. Null data is skipped, and an empty barcode shows an error
                    // instead of starting searchByBarcode.
                    case 11:
                        if (data != null) {
                            String barcode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            if (TextUtils.isEmpty(barcode)) {
                                showError(StringFogRuntime.b(new byte[]{}));
                            } else {
                                searchByBarcode(barcode);
                            }
                        }
                        break;
                    // Comes back from the route opened with code 10 in the row menu, and reloads
                    // the list so changes made there show up.
                    case 10:
                        pageRequest.refresh();
                        break;
                    // Sew-factory picker result. Only the joined names are kept, in tvSewFactory,
                    // and loadPage reads that trimmed text back, so the label itself is the
                    // filter. An empty JSON string changes nothing and skips the reload, while a
                    // null parse becomes an empty list that blanks the label.
                    case 17: {

                        String json = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(json)) {
                            ArrayList<StringIdTag> fl = s.parseObject(json,
                                    new TypeWrapper<ArrayList<StringIdTag>>() {
                                    }.getType());
                            if (fl == null) {
                                fl = new ArrayList<>();
                            }
                            tvSewFactory.setText(DataUtil.isListEmpty(fl) ? (""
                            ) : DataUtil.joinNames(fl, StringFogRuntime.b(new byte[]{})));
                            pageRequest.refresh();
                        }
                        break;
                    }
                }
                break;
            }
        }
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Must run after the adapter and views exist, because the PageLizeRequest is given llHeader,
     * the adapter and the RecyclerView; bindData calls it right after creating the adapter.
     */
    public void initPageLize() {

        pageRequest = new PageLizeRequest(this.llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean more, PageLizeRequest pageLizeRequest) {
                RequestInfo.createWithHeaders()

                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleDisplay)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateDisplay)
                        .putBody(StringFogRuntime.b(new byte[]{}), etSearch.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), tvSewFactory.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(MarkerDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>> result) {
                                // An unsuccessful result adds nothing and leaves paging as it was;
                                // only the loading flag and onLoadFinished below still run.
                                if (result.success()) {
                                    ArrayList<MakerItem> list = result.val.dt;
                                    int currentSize = pageLizeRequest.getItemCount();
                                    // An item count of 0 marks the first page of a refresh. That
                                    // page sets the adapter header text from the page's t and q,
                                    // the table header columns, and passes page.total() to
                                    // setPageSize.
                                    if (currentSize == 0) {
                                        ((MarkerManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        pageLizeRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return MakerItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return MakerItem.headerRightAvailText();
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
                                        int total = result.val.page.total();
                                        pageLizeRequest.setPageSize(total);
                                    }

                                    // Each item goes into the request's own item list, which
                                    // onLoadFinished reads through getItems, and the whole list
                                    // also goes through addData. nextPage then advances the index,
                                    // and isPageFull decides whether load-more is ended or
                                    // re-enabled.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            MakerItem item = list.get(i);
                                            pageLizeRequest.addItem(item);
                                        }
                                        pageLizeRequest.addData(list);
                                        pageLizeRequest.nextPage();
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared before onLoadFinished, whatever the
                                // result was.
                                pageLizeRequest.setLoading(false);
                                onLoadFinished(pageLizeRequest);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Sets up with false here, while refreshList sets up again with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. The runnable handed to refreshThen
     * clears the adapter's header text, which the next first-page result fills again.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((MarkerManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Sends the barcode plus two fixed entries through loadScanResult; onActivityResult's
     * request-code 11 branch calls it.
     */
    public void searchByBarcode(String barcode) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), barcode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * The first action only dismisses the dialog. The second, marked negative, dismisses and then
     * posts item.id with a fixed value. The server message is shown either way, and the list
     * reloads only on success.
     */
    public void confirmDelete(MakerItem item) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(MarkerDoneFagment.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult bsResult) {
                                                showMessage(bsResult.msg);
                                                if (bsResult.success()) {
                                                    refreshList();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable t) {
                                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));

                                            }
                                        }).requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, int position) {
        if (adapter1 instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter1).setClickPosition(position);
            adapter1.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();

        Object data = adapter1.getData().get(position);
        if (data instanceof MakerItem) {
            MakerItem item = (MakerItem) data;

            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                                    .navigation(getActivity());
                        }
                    }).addItem(StringFogRuntime.b(new byte[]{}),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                                    .navigation(getActivity());
                        }
                    }).addItem(StringFogRuntime.b(new byte[]{}),
                    new View.OnClickListener() {
                        // This action is opened with request code 10, so an OK result from it
                        // reloads the list through onActivityResult.
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .navigation(getActivity(), 10);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(item);
                        }
                    }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = bottomMenuBuilder.build();
            // The menu text is set to black before it is shown.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with a null parent, so the layout is not attached here.
        View contentView = inflater.inflate(R.layout.frg_marker_done_impl, null);
        return contentView;
    }

    @Override
    public void bindData(View contentView) {

        adapter = new MarkerManageAdapter(null);
        ((MarkerManageAdapter) adapter).setDefaultIndex(defaultIndex);

        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(start, tvDateStart, getParentFragmentManager()
                , StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(end, tvDateEnd, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageLize();
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory});

        // tvFactory is shown only when isSwitchOff returns true. In that case, after loading, a
        // config with exactly one tag and no factory name yet auto-selects it and removes
        // tvFactory's click listener so it cannot be changed. For example, a single tag X makes
        // tvFactory show X.name and factoryId take X.idString, while zero or two tags leave the
        // factory empty.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean on = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(on ? View.VISIBLE : View.GONE);
                if (on) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            selectedTags.clear();
                            final ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    tvFactory.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    tvFactory.setOnClickListener(null);
                                }
                            } else {
                                tvFactory.setText((factoryName));
                            }
                            selectedTags.addAll(tagList);
                        }
                    });
                }
            }
        });
        // Called right away rather than from inside the config callbacks, so the first load uses
        // whatever factoryId holds at this moment.
        refreshList();
    }


    @Override
    public String getExtraValue() {
        return null;
    }


    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map additionalParams, boolean clearHistorySpecifics, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query: {
                refreshList();
                break;
            }
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient: {
                // clientId is sent as "" when null, and the text currently used as tvClient's hint
                // is passed along as well.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), this.tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            }

            // selectedTags is passed as the picker's option list together with the current
            // factoryId.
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
            // The sew-factory names are fetched first, and the picker opens only when that fetch
            // succeeds. Each name becomes a StringIdTag that uses the name for both of its values,
            // and the picker receives the current tvSewFactory text as its selection; a failure
            // shows the server message or the error text.
            case R.id.tvSewFactory: {
                final String path = StringFogRuntime.b(new byte[]{});
                SuperObjectCallback<BsResult<ArrayList<String>>> objectCallback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>() {
                }.getType()) {
                    @Override
                    public void onError(Exception e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }

                    @Override
                    public void onSuccess(BsResult<ArrayList<String>> bsResult) {
                        if (bsResult.success()) {
                            ArrayList<String> result = bsResult.val;
                            ArrayList<StringIdTag> mapped = new ArrayList<>();
                            for (String s : result) {
                                StringIdTag tag = StringIdTag.deptMaker(s, s);
                                mapped.add(tag);
                            }
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))

                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), tvSewFactory.getText().toString().trim())
                                    .withObject(StringFogRuntime.b(new byte[]{}), mapped)
                                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                    .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                    .navigation(getActivity(), 17);
                        } else {
                            showMessage(bsResult.msg);
                        }
                    }
                };
                // The same path string is passed both as RanRequestMaster's first argument and as
                // the request method.
                RanRequestMaster.requestCached(path,
                        RequestInfo.createWithHeaders()
                                .setMethod(path)
                                .setLifecycleOwner(this),
                        objectCallback, this, false);
            }

            break;

        }
    }
}
