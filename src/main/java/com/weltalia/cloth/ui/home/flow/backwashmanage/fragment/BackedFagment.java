/*
 * Shows a paged, filterable list of back-wash items, each followed by its wash records, and lets
 * the user act on rows through bottom menus and confirmation dialogs. bindData builds the adapter,
 * the date pickers and the PageLizeRequest, then calls reloadList; each page load reads the filter
 * views and fields at request time. Client, style and factory filters come from screens opened
 * through ARouter, and onActivityResult matches their results by request code. Actions that change
 * data post a request and reload on success, and screens opened with request code 10 refresh the
 * list when they return.
 */
package com.weltalia.cloth.ui.home.flow.backwashmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.BackWashItem;
import com.weltalia.cloth.entity.progress.FlowWashRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.backwashmanage.adapter.BackWashManageAdapter;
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

/**
 * Reached through ARouter; the generated Autowired class fills defaultIndex, factoryName and
 * factoryId from the arguments. bindData uses views that initViews assigns, so initViews has to
 * run first.
 */
@Route(path = "/home/sub/backwashmanage/backed/")
public class BackedFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Passed to the adapter and used both for the header total (sumInWashBack) and for the
     * header's right column text; an absent argument leaves it at 0.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Empty means no factory came with the route. bindData then fixes the only factory when
     * exactly one tag exists, and request 20 replaces it.
     */
    @Autowired
    public String factoryName = "";

    /**
     * Sent as a body value on every page load; it is always set together with factoryName.
     */
    @Autowired
    public String factoryId = "";

    /**
     * Factory tags from ConfigMaster, cleared and refilled in bindData and handed to the factory
     * picker as an object.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public TextView clientView;
    /**
     * clientId and clientName are null while no client is chosen. clientName is what loadPage
     * sends; clientId is only passed back to the client picker.
     */
    public String clientId;
    public String clientName;
    public LinearLayout searchLayout;
    public TextView styleView;
    /**
     * Style filter, set by request 7 and cleared by request 8 when the returned range text is
     * empty.
     */
    public String styleId;
    public String styleName;
    /**
     * Date range chosen with the style. dateRangeText goes into the page request and is shown
     * joined with the style name; dateRangeStartValue is passed to the range picker.
     */
    public String dateRangeStartValue;
    public String dateRangeText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    /**
     * Drives paging: it holds the flattened rows and the loaded items, and calls the PageLizable
     * built in setupPageLize for each page.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always a BackWashManageAdapter once bindData has run; the casts in bindData, loadPage and
     * reloadList rely on that.
     */
    public BaseQuickAdapter adapter;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Order matters here: the adapter must exist before setupPageLize hands it to PageLizeRequest,
     * and reloadList returns early while adapter is still null.
     */
    @Override
    public void bindData(View inflate) {
        // setDefaultIndex receives the routed defaultIndex, the same value loadPage later uses for
        // the header sum and column.
        this.adapter = new BackWashManageAdapter(null);
        ((BackWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow,
        // so a first load covers today.
        long startMillis = DateUtils2.now();
        long endMillis = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        this.endDateView.setHint(R.string.endtime);
        this.startDatePicker = DateUtils2.showPicker(startMillis, startDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker also receives a span of 365 days built from DateUtils2.ONE_DAY_MILLIS.
        this.endDatePicker = DateUtils2.bindPickerToView(endMillis, endDateView,
                getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null,
                DateUtils2.ONE_DAY_MILLIS * 365L);
        setupPageLize();
        // Clicks on these four ids arrive in onViewClick; the factory listener can be removed
        // again below.
        setClickListeners(inflate, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory view is shown only when isSwitchOff() returns true; otherwise it stays gone,
        // factoryList stays empty and factoryId keeps its routed value.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean configSwitch = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(configSwitch ? View.VISIBLE : View.GONE);
                if (configSwitch) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps a repeated callback from doubling the tags
                            // offered to the factory picker.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no factory from the route and exactly one tag, that tag becomes
                            // the fixed filter; with zero or several tags the view stays blank and
                            // still opens the picker.
                            if (TextUtils.isEmpty(factoryName)) {
                                // A single factory is preselected and no longer selectable
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;

                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                // A routed factory is only displayed; its id already came with the
                                // arguments.
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });

        // First load; it reads the view texts set above, including any pending search text placed
        // by initViews.
        reloadList();
    }

    @Override
    public void initViews(View inflate) {
        this.fullLayout = (LinearLayout) inflate.findViewById(R.id.layout_full);
        this.queryLayout = (LinearLayout) inflate.findViewById(R.id.llQuery);
        this.dateLayout = (LinearLayout) inflate.findViewById(R.id.llDate);
        this.startDateView = (TextView) inflate.findViewById(R.id.tvDateStart);
        this.endDateView = (TextView) inflate.findViewById(R.id.tvDateEnd);
        this.clientView = (TextView) inflate.findViewById(R.id.tvClient);
        this.searchLayout = (LinearLayout) inflate.findViewById(R.id.llSearch);
        this.styleView = (TextView) inflate.findViewById(R.id.tvStyle);
        this.searchEdit = (EditText) inflate.findViewById(R.id.et);
        this.queryButton = (Button) inflate.findViewById(R.id.btn_query);
        this.headerLayout = (FrameLayout) inflate.findViewById(R.id.llHeader);
        this.contentLayout = (CoordinatorLayout) inflate.findViewById(R.id.content_main);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.rcv);
        this.factoryView = (TextView) inflate.findViewById(R.id.tvFactory);
        // A pendingValue present when the views are built is put in the search box and flags the
        // load as pending, so onPageLoaded clears both after the first page.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.frg_pack_packed, null);
        return view;
    }

    /**
     * The map, flag and handler are ignored; it only refreshes the existing pageRequest and does
     * nothing before setupPageLize has created it.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean b, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Ignores the map and reloads with whatever filters are on screen now.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadList();
    }

    /**
     * The pending flag is set before the click, so the reload that btn_query triggers is treated
     * as a pending search in onPageLoaded.
     */
    @Override
    public void loadTab(String s) {
        searchEdit.setText(s);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Returns null, which showRecordReturnDialog passes on as one of its route strings.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View v) {
        // Only the four ids registered in bindData reach this switch; btn_query simply reloads
        // with the current filters.
        switch (v.getId()) {
            case R.id.btn_query:
                reloadList();
                break;
            case R.id.tvClient:
                // Opens the client picker with the current clientId (empty string when none) and
                // the view's trimmed hint; its answer comes back under request code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Opens the factory picker with the current factoryId and the whole factoryList;
                // the choice comes back under request code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withObject(StringFogRuntime.b(new byte[]{}), factoryList).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current styleId; the choice comes back under
                // request code 7, which may chain to request 8.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), styleId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // Adapters that implement ItemClickBackgroundEffect get the clicked position and a full
        // redraw so the row is highlighted.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(i);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows are either BackWashItems or FlowWashRecords, because loadPage adds both to the same
        // list; each type gets its own menu.
        Object obj = adapter.getData().get(i);

        if (obj instanceof BackWashItem) {
            BackWashItem item = (BackWashItem) obj;
            // The first two entries only navigate, passing the item id, and for the second also
            // its cutNo; neither asks for a result.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).withString(StringFogRuntime.b(new byte[]{}), item.cutNo).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finishing goes through showFinishConfirm, which posts only after the user
                    // confirms.
                    showFinishConfirm(item);
                }
            });
            // Offered only when responsibleQty is positive; its screen returns under request code
            // 10, which refreshes the list.
            if (item.responsibleQty > 0) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 10);
                    }
                });
            }
            // Both wash-back entries appear only when the item has wash-back records, so the
            // navigate methods are reached with at least one record.
            if (!DataUtil.isListEmpty(item.getWashBackList())) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWashBackItem(item);
                    }
                });
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        navigateWashReturnItem(item);
                    }
                });
            }
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
            return;
        }
        if (obj instanceof FlowWashRecord) {
            // Record rows get their menu from showRecordMenu, built against hostContext; a row of
            // any other type shows nothing.
            showRecordMenu((FlowWashRecord) obj, hostContext);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            String str;
            // Style picker result: name and id are stored and shown. When the returned flag is
            // true, the date range arrives in the same result and styleView shows style and range
            // joined; otherwise the old range is cleared and, if a style was chosen, a range
            // picker opens under request code 8.
            if (requestCode == 7) {
                str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = str;
                styleView.setText(styleName);
                if (intent.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.dateRangeStartValue = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateRangeText = str;
                    str = DataUtil.concatWithDefaultSeparator(styleName, dateRangeText);
                    styleView.setText(str);
                } else {
                    this.dateRangeStartValue = "";
                    this.dateRangeText = "";
                    if (!TextUtils.isEmpty(this.styleId)) {
                        // dateRangeStartValue was just cleared, so the range picker starts without
                        // a value.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), dateRangeStartValue)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Range picker result: an empty range text drops the style filter too, so loadPage
                // then sends empty style name and range. styleView shows the joined values in both
                // cases.
                str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.dateRangeStartValue = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRangeText = str;
                if (TextUtils.isEmpty(this.dateRangeText)) {
                    this.styleId = "";
                    this.styleName = "";
                }
                str = DataUtil.concatWithDefaultSeparator(styleName, dateRangeText);
                styleView.setText(str);
            } else if (requestCode == 6) {
                // Client picker result: an empty name clears the client filter back to null, which
                // loadPage then sends in place of a name.
                str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String stringExtra = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(str)) {
                    clientView.setText(str);
                    clientId = stringExtra;
                    clientName = str;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // Factory picker result replaces both factoryId and factoryName, overriding a
                // factory fixed in bindData.
                str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = str;
                factoryView.setText(this.factoryName);
            } else if (requestCode == 11) {
                // Request 11 carries a string for sendScanQuery; a null intent does nothing and an
                // empty string shows an error instead of querying.
                if (intent != null) {
                    str = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(str)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    sendScanQuery(str);
                }
            } else if (requestCode == 10) {
                // Screens started with request code 10 come back here, and the list is refreshed
                // to show their changes.
                pageRequest.refresh();
            }
        }
    }

    /**
     * Builds a map from the string and two fixed values and hands it to loadScanResult from the
     * base class.
     */
    public void sendScanQuery(String str) {
        Map<String, String> entries = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), str).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        loadScanResult(entries);
    }

    public void onPageLoaded(PageLizeRequest pageLizeRequest) {
        // Finishes a pending scan-triggered search
        if (isSwitchPending()) {
            // getData() counts only the BackWashItems passed to addData, while getItems() holds
            // the flattened rows; because each item is added before its records, the first row is
            // an item.
            int size = pageLizeRequest.getData().size();
            if (size == 1) {
                handleSingleItem(pageLizeRequest.getItems().get(0));
            }
            // pendingValue and the flag are cleared whatever the count, so only the first load
            // after a pending search is handled this way.
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void handleSingleItem(Object obj) {
    }

    /**
     * Cancel only dismisses; the message embeds item.infoInFinishAction().
     */
    public void showFinishConfirm(final BackWashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();

                        // Posts the item id, cutId and a fixed value, tied to this fragment's
                        // lifecycle. The reply message is shown in every case and only a success
                        // reloads the list.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackedFagment.this).putBody(StringFogRuntime.b(new byte[]{}), item.id).putBody(StringFogRuntime.b(new byte[]{}), item.cutId).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult bsResult) {
                                showMessage(bsResult.msg);
                                if (bsResult.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable falls back to a fixed message, as in the other
                                // error callbacks.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();

                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * PageLizeRequest receives the header layout, the loader below, the adapter and the
     * RecyclerView, so this needs initViews done and the adapter created. Row clicks are routed to
     * this fragment.
     */
    public void setupPageLize() {
        this.pageRequest = new PageLizeRequest(this.headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean b, final PageLizeRequest pageLizeRequest) {
                RequestInfo request = RequestInfo.createWithHeaders();

                // A new request is built per page, so filter views and fields are read at load
                // time. clientName and styleName may be null, and the page index comes from
                // pageLizeRequest.
                request.setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString()).putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString()).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), clientName).putBody(StringFogRuntime.b(new byte[]{}), styleName).putBody(StringFogRuntime.b(new byte[]{}), dateRangeText).putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), factoryId).putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex()).setLifecycleOwner(BackedFagment.this).setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<BackWashItem>> bsResult) {
                        if (bsResult.success()) {
                            PageLizeDataWithFinishedProductTotal<BackWashItem> pageLizeDataWithFinishedProductTotal = bsResult.val;
                            ArrayList<BackWashItem> arrayList = pageLizeDataWithFinishedProductTotal.dt;
                            // An item count of 0 marks the first page after a reload: only then
                            // are the header total, the table header and the page size (from
                            // page.total()) set.
                            if (pageLizeRequest.getItemCount() == 0) {
                                ((BackWashManageAdapter) BackedFagment.this.adapter).setHeaderText(pageLizeDataWithFinishedProductTotal.sumInWashBack(defaultIndex));
                                pageLizeRequest.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return BackWashItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return BackWashItem.headerRightText(defaultIndex);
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
                                pageLizeRequest.setPageSize(pageLizeDataWithFinishedProductTotal.page.total());
                            }

                            // Items without records add only their own row. Example: items A with
                            // two records and B with none give the rows A, r1, r2, B.
                            if (!DataUtil.isListEmpty(arrayList)) {
                                // Each item is followed by its wash records
                                for (int i = 0; i < arrayList.size(); i++) {
                                    BackWashItem item = arrayList.get(i);
                                    pageLizeRequest.addItem(item);
                                    if (DataUtil.isListEmpty(item.list)) {
                                        continue;
                                    }
                                    for (FlowWashRecord flowWashRecord : item.list) {
                                        pageLizeRequest.addItem(flowWashRecord);
                                    }
                                }
                                // addData receives only the items, not the records, which is what
                                // onPageLoaded counts.
                                pageLizeRequest.addData(arrayList);
                                pageLizeRequest.nextPage();
                                // Once the page request reports full, load-more ends; otherwise it
                                // completes and stays enabled for the next page.
                                if (pageLizeRequest.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more and adds no rows.
                                adapter.loadMoreEnd();
                            }
                        }
                        // These run after every response, including an unsuccessful one, so
                        // loading is cleared and a pending search is finished even when nothing
                        // was added.
                        pageLizeRequest.setLoading(false);
                        onPageLoaded(pageLizeRequest);
                    }

                    // An error clears loading and the pending flag but leaves pendingValue as it
                    // was.
                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                        pageLizeRequest.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, adapter, recyclerView);
        this.pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. setup with true prepares the page
     * request again before refreshing, and the runnable clears the header text, which loadPage
     * sets again when the first page arrives with no items.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((BackWashManageAdapter) BackedFagment.this.adapter).setHeaderText(null);
            }
        });
    }

    /**
     * Exactly one wash-back record goes straight to its delete confirmation; otherwise a screen
     * opens under request code 10. Example: one record leads to showRecordDeleteConfirm, three
     * records lead to navigation and a refresh on return.
     */
    public final void navigateWashBackItem(BackWashItem item) {
        ArrayList<FlowWashRecord> list = item.getWashBackList();
        FlowWashRecord flowWashRecord = null;
        if (!DataUtil.isListEmpty(list) && list.size() == 1) {
            flowWashRecord = list.get(0);
        }
        if (flowWashRecord == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
            return;
        }
        showRecordDeleteConfirm(flowWashRecord, this.hostContext);
    }

    /**
     * Same choice as navigateWashBackItem on the same wash-back list, but a single record opens
     * the return dialog instead of the delete confirmation.
     */
    public final void navigateWashReturnItem(BackWashItem item) {
        ArrayList<FlowWashRecord> list = item.getWashBackList();
        FlowWashRecord flowWashRecord = null;
        if (!DataUtil.isListEmpty(list) && list.size() == 1) {
            flowWashRecord = list.get(0);
        }
        if (flowWashRecord == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
            return;
        }
        showRecordReturnDialog(flowWashRecord, this.hostContext);
    }

    /**
     * Confirm opens the return screen with the record's flowId, the record object and
     * getExtraValue(), which is null here. context is cast to Activity, so callers must pass an
     * Activity; the screen returns under request code 10.
     */
    public final void showRecordReturnDialog(FlowWashRecord flowWashRecord, Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + flowWashRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), flowWashRecord.flowId + "")
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), BackedFagment.this.getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}), flowWashRecord)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation((Activity) context, 10);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Cancel only dismisses; the message embeds flowWashRecord.infoInItemClick().
     */
    public void showRecordDeleteConfirm(final FlowWashRecord flowWashRecord, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + flowWashRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        // Posts the record's id, flowId and cutId; the reply message is always
                        // shown and a success reloads the list.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackedFagment.this).putBody(StringFogRuntime.b(new byte[]{}), flowWashRecord.id).putBody(StringFogRuntime.b(new byte[]{}), flowWashRecord.flowId).putBody(StringFogRuntime.b(new byte[]{}), flowWashRecord.cutId).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Wash-back records get delete-confirm and return entries; wash-return records get delete and
     * an inline confirmation that opens a screen under request code 10. A record that is neither
     * shows no menu.
     */
    public void showRecordMenu(final FlowWashRecord flowWashRecord, final Context context) {
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        if (flowWashRecord.isWashBack()) {
            builder.addItem(flowWashRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRecordDeleteConfirm(flowWashRecord, context);
                }
            });
            builder.addItem(flowWashRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRecordReturnDialog(flowWashRecord, context);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        } else if (flowWashRecord.isWashReturn()) {
            builder.addItem(flowWashRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRecordDeleteDialog(flowWashRecord, context);
                }
            });
            builder.addItem(flowWashRecord.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Built inline; like showRecordReturnDialog it casts context to Activity.
                    new QMUIDialog.MessageDialogBuilder(context)
                            .setTitle(StringFogRuntime.b(new byte[]{}))
                            .setMessage(StringFogRuntime.b(new byte[]{}) + flowWashRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                            .setSkinManager(QMUISkinManager.defaultInstance(BackedFagment.this.getContext()))
                            .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog qmuiDialog, int i) {
                                    qmuiDialog.dismiss();
                                }
                            })
                            .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog qmuiDialog2, int i) {
                                    qmuiDialog2.dismiss();
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), flowWashRecord.flowId + "")
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withObject(StringFogRuntime.b(new byte[]{}), flowWashRecord)
                                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                            .navigation((Activity) context, 10);
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        }
    }

    /**
     * Reached from the wash-return menu; unlike showRecordDeleteConfirm, the body carries only id
     * and flowId, without cutId.
     */
    public void showRecordDeleteDialog(final FlowWashRecord flowWashRecord, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + flowWashRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog qmuiDialog, int i) {
                        qmuiDialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(BackedFagment.this).putBody(StringFogRuntime.b(new byte[]{}), flowWashRecord.id).putBody(StringFogRuntime.b(new byte[]{}), flowWashRecord.flowId).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult bsResult) {
                                showMessage(bsResult.msg);
                                if (bsResult.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
}
