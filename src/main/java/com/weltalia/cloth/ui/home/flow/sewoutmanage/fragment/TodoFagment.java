/*
 * Lists sew-out work items page by page, each followed by its FlowSewRecord rows, filtered by
 * factory, sew factory, style and a search box, and offers menus to open, finish or delete
 * entries. bindData creates the adapter, lets initPageList tie a PageLizeRequest to it and the
 * RecyclerView, then reloads; each loadPage posts the current filter fields and appends the
 * returned rows. Filter pickers opened from onViewClick report back through onActivityResult keyed
 * by request code, and the query button re-runs the search. A scan or preset search value sets the
 * pending flag so that onPageLoaded can open a lone result directly. Successful finish and delete
 * calls reload the list.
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
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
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

@Route(path = "/home/sub/sewoutmanage/todo/")
public class TodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * View references bound in initViews from frg_sewout_tosend; they stay null until initViews
     * has run, so bindData and every callback that touches them rely on that order.
     */
    public LinearLayout queryLayout;
    public TextView factoryView;
    public TextView sewFactoryView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public LinearLayout fullLayout;

    /**
     * Launch argument; factoryId goes into every page request, and when factoryName arrives empty
     * and the config holds exactly one tag, bindData fills both from that tag.
     */
    @Autowired
    public String factoryName="";

    @Autowired
    public String factoryId="";

    /**
     * Options handed to the factory picker; rebuilt from ConfigMaster's tag list in bindData and
     * cleared first, so a repeated config callback does not stack duplicate entries.
     */
    public ArrayList<StringIdTag> factoryList=new ArrayList<>();

    /**
     * Set from the request-code-6 result; both become null when that picker returns an empty name,
     * and sewFactoryId is posted with each page query.
     */
    public String sewFactoryName="";
    public String sewFactoryId="";
    /**
     * Style filter set from pickers 7 and 8; styleText and styleExtraText are posted with the
     * query, while styleCode and styleExtraCode are handed back to the pickers when they are
     * opened again.
     */
    public String styleCode;
    public String styleText;
    public String styleExtraCode;
    public String styleExtraText;
    /**
     * Created in initPageList and reused for every reload; it keeps the page index and the
     * flattened rows that feed the adapter.
     */
    public PageLizeRequest pageRequest;
    /**
     * Declared as BaseQuickAdapter but assigned only a SewOutManageAdapter, which the casts
     * elsewhere assume; null until bindData, which reloadList checks.
     */
    public BaseQuickAdapter adapter;
    /**
     * Cleared after each page result; this class never sets it to true.
     */
    public boolean isLoading = false;

    /**
     * Launch argument handed to the adapter and to SewOutItem.headerRightText for the second
     * header column.
     */
    @Autowired
    public int defaultIndex;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        // With a null parent the layout's root LayoutParams are not applied and the view is not
        // attached; attaching it is left to the caller.
        return inflater.inflate(R.layout.frg_sewout_tosend,null);
    }

    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        factoryView = rootView.findViewById(R.id.tvFactory);
        sewFactoryView = rootView.findViewById(R.id.tvSewFactory);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleView = rootView.findViewById(R.id.tvStyle);
        searchInput = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);


        // A value set before the views existed is shown in the search box and marks the switch as
        // pending, so the first loaded page can open its single match through onPageLoaded.
        if(pendingValue!=null){
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter must exist before initPageList, which passes it to PageLizeRequest and
        // registers the item click listener on it; swapping these two steps would hit a null
        // adapter.
        adapter=new SewOutManageAdapter(null);
        ((SewOutManageAdapter)adapter).setDefaultIndex(defaultIndex);
        initPageList();
        setClickListeners(rootView, new int[]{R.id.tvFactory,R.id.tvSewFactory,R.id.tvStyle,R.id.btn_query});
        // The factory selector is shown only when isSwitchOff reports true; otherwise it is hidden
        // and the tag list is not loaded here.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean switchFlag = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(switchFlag ? View.VISIBLE : View.GONE);
                if (switchFlag) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with tags [A] and no factoryName passed in, the label,
                            // factoryName and factoryId take A's values and the click listener is
                            // removed so the lone choice cannot be changed; with two tags and no
                            // name, the label stays blank until the user picks.
                            factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            if(TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            }else
                                factoryView.setText(factoryName);

                            // The list is refilled even when a single tag was auto-selected,
                            // keeping factoryList in step with the config.
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });
        // Issued right away, without waiting for the config callbacks above to run.
        reloadList();
    }

    /**
     * Puts the scanned content into the search box and runs the query.
     */
    @Override
    public void loadTab(String content) {
        searchInput.setText(content);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * The map is ignored; any refresh notice simply re-runs the current query with the current
     * filter fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadList();
    }

    /**
     * Only refreshes an existing request; the map, the reload flag and the handler are not used.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean reload, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }


    /**
     * Does nothing before bindData has built the adapter; otherwise sets the request up again with
     * reload true and hands refreshThen a task that blanks the adapter's header text.
     */
    public void reloadList() {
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
     * Builds the request that drives paging; it must run after the adapter exists and after
     * initViews has found headerLayout and recyclerView, since both are passed in here.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean forceReload, PageLizeRequest request) {
                // Each load posts the current filter state: styleText, styleExtraText, the trimmed
                // search text, factoryId, sewFactoryId, Constans.pageSize and the request's page
                // index, alongside several fixed entries. The TypeToken keeps the full generic
                // type so the callback receives typed pages of SewOutItem.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),"")
                        .putBody(StringFogRuntime.b(new byte[]{}),styleText)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleExtraText)
                        .putBody(StringFogRuntime.b(new byte[]{}),searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),sewFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}),request.getPageIndex())
                        .setLifecycleOwner(TodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<SewOutItem>> data) {
                                // A failed result skips all list updates but still falls through
                                // to the bookkeeping after this block.
                                if (data.success()) {
                                    ArrayList<SewOutItem> list = data.val.dt;
                                    // Only for the first page, while the request holds no rows,
                                    // are the header text, the table header and the page total
                                    // set; later pages leave them alone. The header text combines
                                    // page.t and page.q.
                                    if (request.getItemCount() == 0) {
                                        ((SewOutManageAdapter) adapter).setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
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
                                        request.setPageSize(data.val.page.total());
                                    }

                                    // Rows are flattened so each SewOutItem is followed by its
                                    // FlowSewRecord children. Example: item A with records r1 and
                                    // r2, then item B with none, gives rows A, r1, r2, B, while
                                    // addData below receives only A and B.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i=0;i<list.size();i++) {
                                            SewOutItem item=list.get(i);
                                            request.addItem(item);
                                            if(!DataUtil.isListEmpty(item.list)){
                                                for(FlowSewRecord j:item.list){
                                                    request.addItem(j);
                                                }
                                            }
                                        }

                                        request.addData(list);
                                        // Advances the page index that the next loadPage posts.
                                        request.nextPage();

                                        // Once the request reports it is full, load-more is ended;
                                        // otherwise the loader is marked complete and left enabled
                                        // for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without adding rows.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Runs after every result, success or failure; within this class
                                // onPageLoaded is reached only from here, never from onError.
                                request.setLoading(false);
                                onPageLoaded(request);
                                isLoading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when no exception is given; the
                                // pending flag is cleared here directly because onPageLoaded is
                                // not called on this path.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }
        }, adapter, recyclerView);
        // Initial setup passes false; reloadList later calls setup with true before each refresh.
        pageRequest.setup(getContext(), false);
        // Row taps reach onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Acts only while a pending search or scan is marked: when exactly one item came back it opens
     * that item's detail at once, and in every case pendingValue and the flag are cleared so later
     * reloads do not open anything by themselves.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if(isSwitchPending()) {
            if(request.getData().size()==1){
                // getItems().get(0) is the first row, and that row is the item itself because each
                // SewOutItem is added before its records.
                navigateToItem(request.getItems().get(0));
            }
            pendingValue=null;
            setPendingFlag(false);
        }
    }

    /**
     * The cast relies on the caller passing the first row, which is a SewOutItem by the order rows
     * are added in loadPage.
     */
    private void navigateToItem(Object obj) {
        openItemDetail((SewOutItem) obj);
    }

    /**
     * Started with request code 10, so coming back with RESULT_OK refreshes the list in
     * onActivityResult.
     */
    public final void openItemDetail(SewOutItem item) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    /**
     * Only RESULT_OK results are handled, and the request code tells which picker or screen
     * answered. Filter changes here update fields and labels only, so the list is queried again
     * when the query button is tapped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7 ) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleText = name;
                styleView.setText(name);

                // If the style picker already returned the extra choice, the label shows both
                // values joined; otherwise the extra is cleared and, when a style was chosen, the
                // extra picker opens with code 8, seeded with the now-empty styleExtraCode.
                boolean extraExists=data.getBooleanExtra(StringFogRuntime.b(new byte[]{}),false);
                if(extraExists){
                    String extraName=data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtraCode=data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtraText=extraName;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleText, extraName));
                }else{
                    styleExtraCode="";
                    styleExtraText="";

                    if(!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleExtraCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            }else if(requestCode==8){
                // An empty extra clears the whole style filter. Example: style S was picked, the
                // extra picker returns no name, so styleCode and styleText become empty and
                // nothing style-related is posted as a filter.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtraCode=data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtraText=name;

                if(TextUtils.isEmpty(styleExtraText)){
                    styleCode="";
                    styleText="";
                }

                styleView.setText(DataUtil.concatWithDefaultSeparator(styleText, styleExtraText));
            }else if(requestCode==6){
                // An empty name resets the sew factory to null, which is the sewFactoryId that
                // loadPage then sends.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if(!TextUtils.isEmpty(name)) {
                    sewFactoryView.setText(name);
                    sewFactoryId = id;
                    sewFactoryName = name;
                }else{
                    sewFactoryView.setText("");
                    sewFactoryId = null;
                    sewFactoryName = null;
                }
            }else if(requestCode==20) {
                // The factory result is taken as given, even when empty, unlike the sew factory
                // branch above.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId=id;
                factoryName=name;
                factoryView.setText(name);
            }else if(requestCode==10){
                // Returning from a screen started with code 10 refreshes the current request.
                pageRequest.refresh();
            }else if(requestCode==11&&data!=null) {
                // Scan results need a non-null intent and non-empty content; an empty scan shows
                // an error and stops there.
                String qrCont = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(TextUtils.isEmpty(qrCont)){
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                applyScanResult(qrCont);
            }
        }
    }

    /**
     * Wraps the scanned text together with two fixed entries and hands the resulting entries to
     * the base class's loadScanResult.
     */
    public void applyScanResult(String qrCont) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), qrCont)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * This null is the value showRecordDialog forwards to the record screen.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Each filter view opens its picker with its own request code (factory 20, sew factory 6,
     * style 7) so onActivityResult can tell the answers apart; the query button reloads with
     * whatever the fields now hold.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.btn_query:
                reloadList();
                break;
            case R.id.tvFactory:
                // The factory picker receives the current factoryId and the factoryList options
                // built in bindData.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withObject(StringFogRuntime.b(new byte[]{}),factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}),4)
                        .navigation(getActivity(),20);
                break;
            case R.id.tvSewFactory:
                // The current sewFactoryId is passed in first so the picker can start from the
                // existing choice.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),sewFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withInt(StringFogRuntime.b(new byte[]{}),1)
                        .navigation(getActivity(),6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(getActivity(),7);
                break;
        }
    }

    /**
     * Confirms before opening the record screen with code 10, passing the record object itself;
     * returning with RESULT_OK refreshes the list. context must be an Activity, since the
     * navigation casts it to one.
     */
    private void showRecordDialog(FlowSewRecord record,Context context) {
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

                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(record.cutId))
                                .withString(StringFogRuntime.b(new byte[]{}),""+record.flowId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}),getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}),record)
                                .navigation((Activity) context,10);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Highlights the tapped row when the adapter supports it, then opens a menu chosen by the
     * row's type: SewOutItem rows get the item menu, FlowSewRecord rows the record menu, and any
     * other row gets none.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect effect=(ItemClickBackgroundEffect) adapter;
            effect.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // position indexes the flattened rows, so it can land either on an item or on one of its
        // records.
        Object obj = adapter.getData().get(position);
        if(obj instanceof SewOutItem){
            SewOutItem item= (SewOutItem)obj;
            // The first two entries navigate without a request code, so coming back does not
            // refresh; the third uses code 10 and does.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}),""+item.id)
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}),""+item.id)
                                    .withString(StringFogRuntime.b(new byte[]{}),item.cutNo)
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(item.id))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), ""+item.cutId)
                                    .navigation(getActivity(),10);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        // The two finish entries differ only in operateType, false and true, which
                        // selects between the two requests in requestSewOut.
                        @Override
                        public void onClick(View v) {
                            showFinishDialog(item, false);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFinishDialog(item, true);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}),null)
                    .build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }else if(obj instanceof FlowSewRecord){
            FlowSewRecord record=(FlowSewRecord)obj;
            showRecordMenu(record,getContext());
        }
    }

    /**
     * Offers a delete confirmation, the record dialog and an entry with no listener; the first two
     * labels are produced by the record itself.
     */
    public void showRecordMenu(FlowSewRecord record,Context context){
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDeleteRecord(record,getContext());
            }
        }).addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRecordDialog(record, getContext());
            }
        }).addItem(StringFogRuntime.b(new byte[]{}),null).build();

        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * After confirmation posts the record's id, cutId and flowId; the server message is shown
     * whatever the outcome and the list reloads only on success.
     */
    public void confirmDeleteRecord(FlowSewRecord record,Context context) {
        new QMUIDialog.MessageDialogBuilder(getContext())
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(TodoFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.cutId)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult data) {
                                        showMessage(data.msg);
                                        if (data.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Confirms first, then opens a date picker; the picked time, formatted with Type.ALL, is the
     * date requestSewOut posts, and operateType passes through unchanged.
     */
    public void showFinishDialog(SewOutItem item,boolean operateType) {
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
                        // The L suffix keeps the range below in long arithmetic: a year of
                        // milliseconds is 31,536,000,000, far beyond int's 2,147,483,647.
                        // getContext() must be a FragmentActivity, as the picker is shown through
                        // its support fragment manager.
                        dialog.dismiss();
                        // pick a date within the past year, then submit
                        DateUtils2.buildPicker(
                                System.currentTimeMillis(),
                                null,
                                Type.ALL,
                                Type.ALL,
                                (layout, t)->{
                                    // Submission happens only from this callback, so closing the
                                    // picker without choosing sends nothing.
                                    String timeText= DateUtils2.formatDate(t,Type.ALL);
                                    requestSewOut(item,operateType,timeText);
                                },
                                365L * DateUtils2.ONE_DAY_MILLIS,
                                System.currentTimeMillis(),
                                StringFogRuntime.b(new byte[]{})
                        ).show(((FragmentActivity)getContext()).getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}));
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * When operateType is true, posts the item id, date and cutId and, on success, reloads and
     * opens the item detail with code 10. When false, sends a second request with one more fixed
     * field and only reloads on success. Both show the server's message whatever the outcome.
     */
    public final void requestSewOut(SewOutItem item,boolean operateType,String date){
        if(operateType) {
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(TodoFagment.this)
                    .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                    .putBody(StringFogRuntime.b(new byte[]{}),date)
                    .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult data) {
                            showMessage(data.msg);
                            if (data.success()) {
                                reloadList();
                                // The detail screen opens right after the reload starts, and
                                // coming back with RESULT_OK from code 10 triggers one more
                                // refresh.
                                ARouter.getInstance()
                                        .build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.cutId))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .navigation(getActivity(), 10);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialog();
        }else{
            // Unlike the branch above, success here only reloads the list and opens no further
            // screen.
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                    .setLifecycleOwner(TodoFagment.this)
                    .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                    .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}),date)
                    .putBody(StringFogRuntime.b(new byte[]{}), item.cutId)
                    .setType(BsResult.class)
                    .setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult data) {
                            showMessage(data.msg);
                            if (data.success()) {
                                reloadList();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        }
                    }).requestWithDialog();
        }
    }
}
