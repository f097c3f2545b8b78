/*
 * A fragment that lists sew-out items and their records from a paged server query. The query is
 * filtered by date range, client, style and sub-style, workshop and a keyword. initViews binds the
 * views, and bindData then builds the adapter, date pickers, pagination, click handlers and the
 * workshop default before the first refreshList. Selection screens are opened with request codes
 * 6, 7, 8, 20 and 10. Their results come back through onActivityResult, which writes the filter
 * fields that loadPage reads on the next request. Item and record menus lead to finish, delete and
 * confirm calls or screens, and a successful call reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.sewoutmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.SewOutItem;
import com.weltalia.cloth.entity.progress.FlowSewRecord;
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
 * Registered with ARouter under this path. The UIRefresh and SubpageInteractive callbacks
 * (onRefresh, refreshWithNewRequest, loadTab) let a host screen reload the list or push in a
 * keyword.
 */
@Route(path = "/home/sub/sewoutmanage/done/")
public class DoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;

    public TextView dateStartView;
    public TextView dateEndView;

    public TextView clientView;

    public LinearLayout searchLayout;
    public TextView styleView;

    public EditText queryEdit;
    public Button queryButton;

    public CoordinatorLayout contentLayout;

    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;

    /**
     * The pickers are bound to dateStartView and dateEndView, and loadPage reads the dates from
     * those views' text, not from the pickers.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    /**
     * Stays null until bindData runs initPagination, which is why refreshWithNewRequest checks it
     * before use.
     */
    public PageLizeRequest pageRequest;

    public BaseQuickAdapter adapter;

    /**
     * Filled from the arguments by the generated injector. It is also changed by a workshop pick
     * (code 20) or by the single-workshop default in bindData, and factoryId is sent with every
     * page request.
     */
    @Autowired
    public String factoryName = "";

    @Autowired
    public String factoryId = "";

    /**
     * Handed to SewOutManageAdapter and to SewOutItem.headerRightText, so both the rows and the
     * header's right column depend on it.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Cleared and refilled from ConfigMaster's tag list, then passed whole to the workshop
     * selection screen.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>(); //车间列表

    /**
     * Set to null, not empty, when a client pick returns no name, so the request then carries a
     * null clientName.
     */
    public String clientId;
    public String clientName;

    /**
     * Cleared together with the sub-style when the sub-style screen returns an empty name.
     */
    public String styleId;
    public String styleName;

    public String subStyleId;
    public String subStyleName;

    public ArrayList<SewOutItem> items = new ArrayList<>();

    //处理传值选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled screen leaves the filters as
        // they were, apart from what a branch cleared before launching it.
        if (resultCode == Activity.RESULT_OK) {
            // Style pick (code 7). If the result carries the flag, the sub-style arrives in the
            // same result and both are shown joined by concatWithDefaultSeparator. Otherwise the
            // sub-style is cleared and the sub-style screen is opened with code 8.
            if (requestCode == 7) {//款号
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = styleName;
                styleView.setText(styleName);

                boolean jump = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (jump) {//直接完成跳转
                    String subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.subStyleName = subStyleName;
                    String str =  DataUtil.concatWithDefaultSeparator(this.styleName, subStyleName);
                    styleView.setText(str);
                    return;
                } else {//跳转子款号选择
                    // Cleared before the code 8 screen opens, so backing out of that screen leaves
                    // only the style filter in place.
                    this.subStyleId = "";
                    this.subStyleName = "";
                    // The sub-style screen is opened only once a non-empty style id has been
                    // chosen.
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }

            } else if (requestCode == 8) {//子款号

                String subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subStyleName = subStyleName;
                // An empty sub-style name clears the style as well, so both filters are removed
                // together and the view shows only the joined (empty) text.
                if (TextUtils.isEmpty(subStyleName)) {
                    this.styleId = "";
                    this.styleName = "";
                }
                String str =  DataUtil.concatWithDefaultSeparator(this.styleName, subStyleName);

                styleView.setText(str);

            } else if (requestCode == 6) {//常规选择定做的客户
                String client_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String client_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name resets the view and both client fields. A non-empty name
                // stores the returned id and name.
                if (!TextUtils.isEmpty(client_name)) {
                    clientView.setText(client_name);
                    clientId = client_id;
                    clientName = client_name;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {//车间
                String factory_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factory_name;
                factoryView.setText(factory_name);
            } else if (requestCode == 11) {//扫码结果
                // Scan result (code 11). A null intent is skipped, an empty code shows an error,
                // and any other code goes to searchByScanCode.
                if (data != null) {
                    String scan_result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(scan_result)) {
                        searchByScanCode(scan_result);
                    } else {
                        showError(StringFogRuntime.b(new byte[]{}));
                    }
                }
            } else if (requestCode == 10) {
                // Code 10 comes back from the edit, confirm and detail screens opened by the
                // menus, and reloads the pages with the current filters.
                pageRequest.refresh();
            }
        }
    }

    @Override
    public String getExtraValue() {
        // Passed as an extra by showRecordConfirm, so that screen receives null.
        return null;
    }

    @Nullable
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View contentView) {

        fullLayout = (LinearLayout)contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout)contentView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout)contentView.findViewById(R.id.llDate);

        dateStartView = (TextView)contentView.findViewById(R.id.tvDateStart);
        dateEndView = (TextView)contentView.findViewById(R.id.tvDateEnd);

        clientView = (TextView)contentView.findViewById(R.id.tvClient);

        searchLayout = (LinearLayout)contentView.findViewById(R.id.llSearch);
        styleView = (TextView)contentView.findViewById(R.id.tvStyle);
        queryEdit = (EditText)contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);

        headerLayout = (FrameLayout)contentView.findViewById(R.id.llHeader);

        contentLayout = (CoordinatorLayout)contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView)contentView.findViewById(R.id.rcv);
        factoryView  = (TextView)contentView.findViewById(R.id.tvFactory);


        // pendingValue is set before the views exist. It is copied into the keyword box here and
        // the pending flag is raised, so the first load's onPageLoaded handles it and then clears
        // both.
        if (pendingValue != null) {
             setPendingFlag(true);
             queryEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * The keyword and pending flag are set before performClick. The click goes through onViewClick
     * to refreshList, and onPageLoaded then sees the flag once the page arrives.
     */
    @Override
    public void loadTab(String s) {
        queryEdit.setText(s);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public View createContentView(LayoutInflater mInflater, ViewGroup container) {
        // Inflated without a parent, so the host attaches the returned view itself.
        return mInflater.inflate(R.layout.frg_sewout_done, null);
    }

    @Override
    public void bindData(View contentView) {
        // The adapter must exist before initPagination, because the PageLizeRequest is built
        // around it and its item click listener is set there.
        adapter = new SewOutManageAdapter(null);
        ((SewOutManageAdapter)adapter).setDefaultIndex(defaultIndex);

        // The start picker begins at the current time, and the end picker begins at the start of
        // tomorrow.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);

        startPicker = DateUtils2.showPicker(
                start,
                dateStartView,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY
        );

        endPicker = DateUtils2.bindPickerToView(
                end,
                dateEndView,
                getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY,
                null,
                DateUtils2.ONE_DAY_MILLIS * 365L
        );

        // Pagination is set up before the first refreshList at the end of this method, since
        // refreshList relies on pageRequest.
        initPagination();

        // Clicks on these four views are routed to onViewClick.
        setClickListeners(contentView, new int[]{
                R.id.tvFactory,
                R.id.tvStyle,
                R.id.tvClient,
                R.id.btn_query
        });

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When isSwitchOff() returns true, the workshop selector is shown and filled from
                // the config. Otherwise it is hidden, and factoryId keeps whatever the arguments
                // supplied.
                boolean switchOn = ConfigMaster.getInstance().isSwitchOff();

                factoryView.setVisibility(switchOn ? View.VISIBLE : View.GONE);

                if (switchOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {

                            // The list is cleared first so that a second run does not duplicate
                            // tags. With no preset workshop and exactly one tag, that tag is
                            // selected and the selector's click is removed. With zero or several
                            // tags nothing is preselected. A preset workshop name from the
                            // arguments is shown as given.
                            factoryList.clear();
                            ArrayList<StringIdTag> arrayList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {//默认选择
                                if (arrayList.size() == 1) {
                                    factoryView.setText(arrayList.get(0).name);
                                    factoryName = arrayList.get(0).name;
                                    factoryId = arrayList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {//config自己的车间
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(arrayList);

                        }
                    });
                }
            }
        });

        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean titleMode, Handler handler) {
        // Called before bindData has built pagination, this does nothing.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Wraps the header view, the loader below, the adapter and the RecyclerView in one
     * PageLizeRequest. setup is called with false here and with true in refreshList.
     */
    public void initPagination() {

        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest pageL) {
                // Every field is read when the page is requested, not when it is built. A filter
                // changed after the last load therefore takes effect on the next refresh or next
                // page. The page index comes from pageL.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageL.getPageIndex())
                        .setLifecycleOwner(DoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>> result) {

                                if (result.success()) {

                                    ArrayList<SewOutItem> list = result.val.dt;

                                    // An empty item count marks the first page. Only then are the
                                    // header totals text (page.t and page.q joined), the header
                                    // columns and the page bound from page.total() set.
                                    if (pageL.getItemCount() == 0) {
                                        String sub = result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q;
                                        ((SewOutManageAdapter) adapter).setHeaderText(sub);
                                        pageL.setHeader(new Tablizable() {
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
                                        pageL.setPageSize(result.val.page.total());
                                    }

                                    if (!DataUtil.isListEmpty(list)) {


                                        // Flattens each item followed by its records into one row
                                        // list. For example, item A with records r1 and r2 and
                                        // item B with none gives the rows A, r1, r2, B. That is
                                        // why onItemClick must tell the two row types apart.
                                        for (int i = 0; i < list.size(); i++) {
                                            SewOutItem item = list.get(i);
                                            pageL.addItem(item);
                                            if (!DataUtil.isListEmpty(item.list)) {
                                                for (FlowSewRecord record : item.list) {
                                                    pageL.addItem(record);
                                                }
                                            }
                                        }

                                        // Only the top-level items go into addData, and
                                        // onPageLoaded counts these to decide whether a single
                                        // result came back.
                                        pageL.addData(list);
                                        pageL.nextPage();

                                        // Once the pages are full, loading more is ended.
                                        // Otherwise this load is marked complete and loading more
                                        // stays enabled for the next page.
                                        if (pageL.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageL.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends further loading.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Runs after any server reply, including a failed one, so the
                                // loading flag is cleared and a pending keyword is handled. The
                                // onError path clears the loading and pending flags but does not
                                // call onPageLoaded.
                                pageL.setLoading(false);
                                onPageLoaded(pageL);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when no throwable is given.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageL.setLoading(false);

                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageL) {}
        }, adapter, recyclerView);

        pageRequest.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    private void consumeItem(Object o) {

    }

    /**
     * 页面加载回调
     * @param pageL
     */
    public void onPageLoaded(PageLizeRequest pageL) {
        // Only a keyword pushed in through pendingValue or loadTab is handled here. When exactly
        // one top-level item came back, its first row goes to consumeItem. In either case the
        // pending value and flag are cleared, so later loads pass through.
        if (isSwitchPending()) {
            if (pageL.getData().size() == 1) {
                consumeItem(pageL.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    @Override
    public void onViewClick(View v) {
        // Each selector opens its screen with the request code that the matching onActivityResult
        // branch expects. The workshop screen (code 20) gets the current factoryId and the full
        // factoryList, and the style screen (code 7) gets the current styleId.
        switch (v.getId()) {

            case R.id.tvFactory: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), this.factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
            } break;

            case R.id.tvStyle: {//款号 - 子款号
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
            } break;

            // clientId can be null after a cleared pick, so an empty string is sent instead. The
            // view's hint text is passed along as well.
            case R.id.tvClient: {//定制客户
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
            } break;

            case R.id.btn_query: {
                // The query button reloads from page one with the current filters, and loadTab
                // depends on this path.
                refreshList();
            } break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

        // Adapters that support it get the tapped position for highlighting, and are then redrawn.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();

        // A row is either a SewOutItem or a FlowSewRecord because loadPage flattens records under
        // their item. Any other type opens no menu.
        Object value = adapter.getData().get(position);

        if (value instanceof SewOutItem) {
            final SewOutItem item = (SewOutItem)value;

            // The item menu's five actions open two screens keyed by the item's id (the second
            // also gets cutNo), then the finish dialog, the delete handling and the view handling.
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .navigation(getActivity());
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemDelete(item);
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleItemView(item);
                }
            });

            // The last entry has no listener attached.
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = menuBuilder.build();
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());
            return;
        }

        if (value instanceof FlowSewRecord) {
            final FlowSewRecord record = (FlowSewRecord)value;
            // Records get their own two-action menu, built with the host context.
            showRecordMenu(record, hostContext);
        }

    }

    /**
     * Offers deleting or confirming the record. Each label comes from record.menuInfoInItemClick,
     * and both actions use hostContext.
     */
    public void showRecordMenu(final FlowSewRecord record, final Context context) {
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();

        menuBuilder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord(record, hostContext);
            }
        });

        menuBuilder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordConfirm(record, hostContext);
            }
        });

        menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = menuBuilder.build();
        bottomMenuDialog.setTextColor(CC.black);
        bottomMenuDialog.show(getParentFragmentManager());
    }

    /**
     * The first dialog action only dismisses. The negative-styled action dismisses, then posts the
     * record's id, cutId and flowId. The server message is shown in every case, and the list
     * reloads only on success.
     */
    public void deleteRecord(final FlowSewRecord flowSewRecord, final Context context) {
        new QMUIDialog.MessageDialogBuilder(hostContext)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + flowSewRecord.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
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
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(DoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), flowSewRecord.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), flowSewRecord.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), flowSewRecord.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

   /**
    * After confirmation, opens the record screen with the record object and code 10, so returning
    * with RESULT_OK reloads the list. The given context is cast to Activity, so it must be one.
    */
   private void showRecordConfirm(final FlowSewRecord record, final Context context) {
       new QMUIDialog.MessageDialogBuilder(context)
               .setTitle(StringFogRuntime.b(new byte[]{}))
               .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                       ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                               .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.id))
                               .withString(StringFogRuntime.b(new byte[]{}), ""+record.flowId)
                               .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                               .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                               .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                               .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                               .withObject(StringFogRuntime.b(new byte[]{}), record)
                               .navigation((Activity) context, 10);
                   }
               })
               .create(R.style.QMUI_Dialog).show();
    }

    /**
     * After confirmation, posts the item id, a fixed value, the current time formatted with
     * Type.ALL and the item's cutId. The list reloads only when the server reports success.
     */
    public void showFinishDialog(final SewOutItem item) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(DoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), DateUtils2.formatDate(DateUtils2.now(), Type.ALL))
                                .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    @Override
    public void onRefresh(HashMap<String, String> hashMap) {
        // The map passed in is ignored, and the current filters are used.
        refreshList();
    }

    public void refreshList() {
        // The adapter is null before bindData, so calls from a host that arrive that early are
        // dropped.
        if (adapter == null) return;
        // Re-runs setup with true, then refreshes. The runnable clears the header text, which the
        // next first page replaces.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewOutManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * 处理单一结果
     * @param item
     */
    public final void handleItemDelete(final SewOutItem item) {


        // Exactly one record on the item goes straight to the record delete dialog. An item with
        // zero or several records opens a screen keyed by its id and cutId with code 10. For
        // example, an item with two records opens the screen, while one with a single record shows
        // the dialog.
        FlowSewRecord record = null;
        if (!DataUtil.isListEmpty(item.list) && item.list.size() == 1) {
            record = item.list.get(0);
        }

        if (record == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), ""+item.cutId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        } else {
            deleteRecord(record, hostContext);
        }
    }

    /**
     * Uses the same one-record rule as handleItemDelete. A single record opens the confirm dialog,
     * and any other count opens the screen with code 10.
     */
    public final void handleItemView(final SewOutItem item) {


        FlowSewRecord record = null;
        if (!DataUtil.isListEmpty(item.list) && item.list.size() == 1) {
            record = item.list.get(0);
        }

        if (record == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), ""+item.cutId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        } else {
            showRecordConfirm(record, hostContext);
        }
    }

    public void searchByScanCode(String scanRes) {
        // Pairs the scanned code with two fixed parameters and hands the entries to loadScanResult
        // from the base scan fragment.
        MapWrapper paramsWrapper = MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), scanRes)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        loadScanResult(paramsWrapper.getEntries());
    }
}
