/*
 * Shows a paged list of sewn items, each followed by its sew records, filtered by date range,
 * client, a two-level style, keyword and factory, and offers row actions through bottom menus and
 * confirm dialogs. initViews binds the views and bindData then creates the adapter, date pickers
 * and PageLizeRequest before starting the first load, because the loader reads those views.
 * Pickers opened from onViewClick only store their choices through onActivityResult, and each page
 * load reads the filter fields at that moment, so the query button applies them. Deletes, and
 * returns from detail screens under request code 10, reload the list from the start. loadTab, or a
 * keyword pending before the views exist, raises a pending flag that onPageLoaded or the error
 * callback lowers once an answer arrives.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.fragment;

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
 * Registered with ARouter under the shown route. The adapter click callback and the UIRefresh and
 * SubpageInteractive hooks let a host page refresh this list or push a keyword into it.
 */
@Route(path = "/home/sub/sewmanage/sewed/")
public class SewedFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout llQuery,llDate,llSearch,full;
    public TextView tvStart,tvEnd,tvClient,tvStyle,tvFactory;
    public EditText keyword;
    public FrameLayout llHeader;
    public RecyclerView rcv;
    /**
     * Only ever assigned a SewManageAdapter, in bindData, so the casts back to that type elsewhere
     * hold once bindData has run; before that it is null.
     */
    public BaseQuickAdapter adapter;
    public Button btnQuery;
    public TimePickerDialog timePickerDialog,timePickerDialog2;
    /**
     * Built in initPageRequest and null until bindData runs, which is why refreshWithNewRequest
     * checks it first.
     */
    public PageLizeRequest pageRequest;
    /**
     * clientName and styleName go into every page request body, while clientId and styleId are
     * handed back to the pickers as the current selection; a cleared client is null rather than
     * empty.
     */
    public String clientName, clientId, styleName, styleId;
    public CoordinatorLayout mainCLayout;

    /**
     * Second style level, shown joined to styleName in tvStyle; it is reset to empty whenever a
     * first-level pick comes back without a sub-style.
     */
    public String style2ndName, style2ndId;


    /**
     * Injected from the arguments; bindData passes it to SewManageAdapter, and the column header
     * passes it to SewItem.headerRightText, so injection must happen before bindData.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Empty by default and kept when the arguments lack these keys; an empty factoryName lets
     * bindData auto-select a sole factory, and factoryId is sent with every page request.
     */
    @Autowired
    public String factoryName = "", factoryId = "";
    /**
     * Refilled from the config tag list once the config has loaded, and passed whole to the
     * factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Confirms before opening the record's screen. The confirm action sends the record id, flowId,
     * fixed flags, getExtraValue() (null in this class) and the record itself. context is cast to
     * Activity for navigation, so it must be one.
     */
    public final void showRecordMenu(FlowSewRecord record,Context context){
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Request code 10 makes onActivityResult refresh the current page when
                        // that screen returns RESULT_OK.
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(record.id)).withString(StringFogRuntime.decode(new byte[]{}),"" + record.flowId).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), true).withString(StringFogRuntime.decode(new byte[]{}), getExtraValue()).withObject(StringFogRuntime.decode(new byte[]{}), record)
                                .navigation((Activity) context, 10);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }




    /**
     * Builds the parameter map for a scanned or typed code, with the text plus two fixed entries,
     * and hands its entries to loadScanResult from the base fragment.
     */
    public void applyKeywordSearch(String text) {
        MapWrapper params = MapWrapper.create()
                .put(StringFogRuntime.decode(new byte[]{}), text)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        loadScanResult(params.getEntries());
    }

    private void handleSingleResult(Object obj) {
    }
    /**
     * Puts the value in the search box, raises the pending flag and clicks the query button, which
     * reaches refreshList through onViewClick; onPageLoaded lowers the flag once the page arrives.
     */
    @Override
    public void loadTab(String value){

        keyword.setText(value);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    /**
     * Runs after every parsed page response, successful or not. It acts only while a tab switch or
     * pending keyword is outstanding: when the loaded data holds exactly one entry, the first list
     * item goes to handleSingleResult.
     */
    public void onPageLoaded(PageLizeRequest req){
        if (isSwitchPending()){
            if (req.getData().size() == 1){
                handleSingleResult(req.getItems().get(0));
            }
            // Cleared here so the following pages of the same query skip this step.
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Asks for confirmation, then posts the item's id and cutId with two fixed values and reloads
     * the list only when the server reports success; the server message is shown either way.
     */
    public void showDeleteConfirm(SewItem item){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(SewedFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), item.cutId)
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .putBody(StringFogRuntime.decode(new byte[]{}), "")
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult obj) {
                                        showMessage(obj.msg);
                                        if (obj.success()){
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable msg) {
                                        // The throwable may be null, in which case a decoded
                                        // fallback text is shown instead of its message.
                                        showMessage(msg != null ? msg.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Returns null, so this fragment supplies no title bar of its own to the base class.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Always null; showRecordMenu forwards this null into its navigation extras.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Binds every view the loader and pickers read; bindData relies on these fields being
     * non-null.
     */
    @Override
    public void initViews(View v) {
        full = v.findViewById(R.id.layout_full);
        llQuery = v.findViewById(R.id.llQuery);
        llDate = v.findViewById(R.id.llDate);
        tvStart = v.findViewById(R.id.tvDateStart);
        tvEnd = v.findViewById(R.id.tvDateEnd);
        tvClient = v.findViewById(R.id.tvClient);
        llSearch = v.findViewById(R.id.llSearch);
        tvStyle = v.findViewById(R.id.tvStyle);
        keyword = v.findViewById(R.id.et);
        btnQuery = v.findViewById(R.id.btn_query);
        llHeader = v.findViewById(R.id.llHeader);
        mainCLayout = v.findViewById(R.id.content_main);
        rcv = v.findViewById(R.id.rcv);
        tvFactory = v.findViewById(R.id.tvFactory);

        // A keyword that arrived before the views existed is written into the search box now, with
        // the flag raised so the first page load gets the single-result check in onPageLoaded.
        if (pendingValue != null){
            setPendingFlag(true);
            keyword.setText(pendingValue);
        }
        DraggableButtonConfig.create(mainCLayout);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_sew_done,null);
    }

    /**
     * Only RESULT_OK is handled, and each request code matches the picker or screen that was
     * launched with it: 6 for the client picker, 7 and 8 for the two style levels, 10 for detail
     * screens, 11 for the scanner and 20 for the factory picker. Other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.styleName = styleName;
                this.styleId = styleId;
                tvStyle.setText(styleName);
                // The style picker can return a sub-style directly, in which case both levels are
                // stored and shown joined by the default separator.
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    String subName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String subId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.style2ndName = subName;
                    this.style2ndId = subId;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.style2ndName));
                } else {
                    this.style2ndName = "";
                    this.style2ndId = "";
                    // Without a sub-style, a chosen first-level style opens the second-level
                    // picker under code 8; style2ndId has just been reset to empty, so it carries
                    // no current selection.
                    if (!TextUtils.isEmpty(this.styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), this.style2ndId).withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String subName2 = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String sub2Id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.style2ndName = subName2;
                this.style2ndId = sub2Id;
                // An empty second-level answer clears the first level too, so both style filters
                // drop out of the next request together.
                if (TextUtils.isEmpty(subName2)) {
                    this.styleName = "";
                    this.styleId = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.style2ndName));
            } else if (requestCode == 6) {
                String selected = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty selection resets the client to null in both fields, so the next request
                // body carries a null client name.
                if (!TextUtils.isEmpty(selected)) {
                    tvClient.setText(selected);
                    this.clientId = clientId;
                    this.clientName = selected;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 10) {
                // Returning from a record or item screen opened with code 10 reloads the list.
                pageRequest.refresh();
            } else if (requestCode == 20) {
                String factory = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.factoryName = factory;
                this.factoryId = factoryId;
                tvFactory.setText(factory);
            } else if (requestCode == 11) {
                // Only this branch checks data for null. A scan that returns empty text shows an
                // error and stops; otherwise the text runs through applyKeywordSearch.
                if (data != null){
                    String ers = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(ers)){
                        showError(StringFogRuntime.decode(new byte[]{}));
                        return;
                    }
                    applyKeywordSearch(ers);
                }
            }
        }

    }


    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu that
     * depends on the row type. The list mixes SewItem rows and FlowSewRecord rows because loadPage
     * adds each item's records right after it.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)adapter).setClickPosition(position);
            // Rebinds every row so the previous highlight and the new one are both redrawn.
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);
        // Item rows get two navigation entries (the second also carries cutNo), then delete, open,
        // record, and an extra entry when the config reports approval.
        if (data instanceof SewItem){//SewItem
            SewItem item = (SewItem)data;
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "" + item.id)
                                    .navigation(getActivity());
                        }
                    });
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), "" + item.id)
                                    .withString(StringFogRuntime.decode(new byte[]{}), item.cutNo)
                                    .navigation(getActivity());
                        }
                    });
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteConfirm(item);
                        }
                    });
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openSewItem(item);
                        }
                    });
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSewItemRecord(item);
                        }
                    });

            // Present only when ConfigMaster.isApproved() is true; that screen is started with
            // request code 15.
            if (ConfigMaster.getInstance().isApproved()){
                menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withObject(StringFogRuntime.decode(new byte[]{}), item).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .navigation(getActivity(), 15);
                    }
                });
            }
            // The last entry has no listener.
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = menuBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }else if (data instanceof FlowSewRecord){//FlowSewRecord
            FlowSewRecord record = (FlowSewRecord)data;
            menuBuilder.addItem(record.menuInfoInItemClick(StringFogRuntime.decode(new byte[]{})),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRecordDeleteDialog(record, hostContext);
                        }
                    });
            menuBuilder.addItem(record.menuInfoInItemClick(StringFogRuntime.decode(new byte[]{})),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showRecordMenu(record, hostContext);
                        }
                    });
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = menuBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }

    }

    /**
     * Order matters. The adapter must exist before initPageRequest hands it to PageLizeRequest,
     * and the page request must exist before refreshList at the end.
     */
    @Override
    public void bindData(View v) {
        adapter = new SewManageAdapter(null);
        ((SewManageAdapter)adapter).setDefaultIndex(defaultIndex);
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        tvStart.setHint(R.string.starttime);
        tvEnd.setHint(R.string.endtime);
        timePickerDialog = DateUtils2.showPicker(start, tvStart, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end-date picker starts at tomorrow's start and is given a 365-day span through
        // ONE_DAY_MILLIS * 365L.
        timePickerDialog2 = DateUtils2.bindPickerToView(end, tvEnd, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageRequest();

        // Clicks on these four views are routed to onViewClick.
        super.setClickListeners(v, new int[]{R.id.tvFactory,R.id.tvClient,R.id.tvStyle,R.id.btn_query});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When isSwitchOff returns true the factory filter is shown and filled once the
                // tag list loads; otherwise it is hidden and factoryId stays as injected.
                boolean factory = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(factory ? View.VISIBLE : View.GONE);
                if (factory){
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no injected factory and exactly one tag, that tag is selected
                            // outright. With zero or several tags the field stays empty for the
                            // user to pick; an injected name is simply displayed.
                            if (TextUtils.isEmpty(factoryName)){
                                if (tagList.size() == 1){
                                    tvFactory.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    // Removing the listener stops the picker from opening when
                                    // there is only one factory to choose.
                                    tvFactory.setOnClickListener(null);
                                }
                            }else {
                                tvFactory.setText(factoryName);
                            }
                            // Cleared first so a repeated config callback does not duplicate
                            // entries passed to the factory picker.
                            factoryList.addAll(tagList);

                        }
                    });

                }
            }
        });


        // Initial load. If the config callbacks have not run yet, this request carries whatever
        // factoryId is known at this point.
        refreshList();
    }
    /**
     * Wires the page loader to the adapter, the header container and the RecyclerView, and routes
     * row taps to onItemClick.
     */
    public void initPageRequest(){
        pageRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void loadPage(boolean refresh, PageLizeRequest req) {
                // Every load reads the date texts, filter fields and trimmed keyword at call time,
                // plus Constans.pageSize and the request's current page index, so filters changed
                // since the last load take effect on the next refresh.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), tvStart.getText().toString()).putBody(StringFogRuntime.decode(new byte[]{}), tvEnd.getText().toString()).putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), clientName).putBody(StringFogRuntime.decode(new byte[]{}), styleName).putBody(StringFogRuntime.decode(new byte[]{}), style2ndName).putBody(StringFogRuntime.decode(new byte[]{}), keyword.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.decode(new byte[]{}), req.getPageIndex())
                        .setLifecycleOwner(SewedFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewItem>>>() {
                        @Override
                        public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewItem>> obj) {
                            if (obj.success()){
                                ArrayList<SewItem> data = obj.val.dt;
                                // Only on the first page (no items added yet) does it set the
                                // adapter header text from page.t and page.q, install the
                                // two-column table header, and pass page.total() to setPageSize.
                                if (req.getItemCount() == 0){//page header
                                    ((SewManageAdapter)adapter).setHeaderText(obj.val.page.t + StringFogRuntime.decode(new byte[]{}) + obj.val.page.q);
                                    req.setHeader(new Tablizable() {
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
                                    req.setPageSize(obj.val.page.total());
                                }

                                // Each SewItem is added followed by its sew records. For example,
                                // two items with three and zero records add five rows: item,
                                // record, record, record, item.
                                if (!DataUtil.isListEmpty(data)){
                                    for (int j = 0; j < data.size(); j++) {
                                        SewItem temp = data.get(j);
                                        req.addItem(temp);
                                        if (!DataUtil.isListEmpty(temp.sewList)){
                                            for (FlowSewRecord record : temp.sewList){
                                                req.addItem(record);
                                            }
                                        }
                                    }
                                    // addData receives only the SewItem list, separately from the
                                    // flattened rows added above.
                                    req.addData(data);
                                    req.nextPage();
                                    // Once full, load-more is ended; otherwise it stays enabled
                                    // for the next page.
                                    if (req.isPageFull()) {
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreComplete();
                                        adapter.setEnableLoadMore(!req.isPageFull());
                                        adapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // An empty page ends load-more, even on a later page.
                                    adapter.loadMoreEnd();
                                }

                            }
                            // Reset on every parsed response, including a non-success one, before
                            // the pending-switch check runs.
                            req.setLoading(false);
                            onPageLoaded(req);
                        }

                        // Also lowers the pending flag, since onPageLoaded is not reached on a
                        // network error.
                        @Override
                        public void onError(Throwable msg) {
                            showMessage(msg != null ? msg.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            req.setLoading(false);
                            setPendingFlag(false);
                        }
                    })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest req) {

            }
        }, adapter, rcv);
        // refreshList calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Restarts paging from the first page with the current filters and passes a callback that
     * clears the adapter's header text.
     */
    public void refreshList(){
        // Does nothing before bindData has created the adapter, so an early onRefresh or delete
        // callback is harmless.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * Builds the dialog on hostContext. On confirm it posts the record's id, cutId and flowId and
     * reloads the list when the server reports success.
     */
    public void showRecordDeleteDialog(FlowSewRecord record, Context context){
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                                        .setLifecycleOwner(SewedFagment.this)
                                        .putBody(StringFogRuntime.decode(new byte[]{}), record.id).putBody(StringFogRuntime.decode(new byte[]{}), record.cutId).putBody(StringFogRuntime.decode(new byte[]{}), record.flowId)
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult obj) {
                                                showMessage(obj.msg);
                                                if (obj.success()){
                                                    refreshList();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable msg) {
                                                showMessage(msg != null? msg.getMessage(): StringFogRuntime.decode(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * When the item has exactly one sew record, that record's delete dialog opens directly. With
     * zero or several records it navigates with the item id, cutId and two true flags under code
     * 10; for example, a sewList of size 2 takes the navigation path.
     */
    public final void openSewItem(SewItem sewItem){
        FlowSewRecord record = null;
        if (!DataUtil.isListEmpty(sewItem.sewList) && sewItem.sewList.size() == 1){
            record = sewItem.sewList.get(0);
        }
        if (record != null){
            showRecordDeleteDialog(record, hostContext);

        }else {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(sewItem.id))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), "" + sewItem.cutId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        }

    }

    /**
     * Same choice as openSewItem: a single record opens showRecordMenu, and any other count
     * navigates with code 10 so the list refreshes on return.
     */
    public final void showSewItemRecord(SewItem sewItem){
        FlowSewRecord record = null;
        if (!DataUtil.isListEmpty(sewItem.sewList) && sewItem.sewList.size() == 1){
            record = sewItem.sewList.get(0);
        }
        if (record != null){
            showRecordMenu(record, hostContext);

        }else {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(sewItem.id))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), "" + sewItem.cutId)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        }

    }

    /**
     * Each picker is started with the request code that its onActivityResult branch expects.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            case R.id.tvClient:
                // Passes the current clientId, or an empty string when none is set, and the
                // field's hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.decode(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // Passes the current styleId as the selection; the answer comes back under code 7.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvFactory:
                // Hands the loaded factoryList and the current factoryId to the picker, along with
                // the fixed int 4.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            // Also reached from loadTab through performClick.
            case R.id.btn_query:
                refreshList();
                break;
        }
    }

    /**
     * Matches getExtraValue, which returns null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores the given values and handler and refreshes the existing request; unlike refreshList,
     * it neither re-runs setup nor clears the header text.
     */
    @Override
    public void refreshWithNewRequest(Map requestValues, boolean fromNet, Handler handler) {
        if (pageRequest == null)return;
        pageRequest.refresh();
    }

    /**
     * The values map is ignored; the reload uses the filters already held by this fragment.
     */
    @Override
    public void onRefresh(HashMap<String, String> values) {
        refreshList();
    }
}
