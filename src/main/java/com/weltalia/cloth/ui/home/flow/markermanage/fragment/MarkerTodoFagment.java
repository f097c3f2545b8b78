/*
 * Shows a paged list of MakerItem rows loaded from the server and filtered by client, style,
 * factory, sew factory and a keyword. Each filter is picked on a separate routed screen, started
 * with its own request code; onActivityResult writes the returned values into fields or views.
 * loadPage then reads those fields and views each time a page is requested, so a change only takes
 * effect on the next load. Scanned text goes through loadTab: it fills the keyword, marks the
 * fragment pending and presses the query button, and onRequestLoaded opens the detail screen
 * directly when exactly one row comes back. bindData must create the adapter before initPageList,
 * because the page request and the item click listener are both bound to it.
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

@Route(path = "/home/sub/markermanage/todo/")
public class MarkerTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Injected from the arguments (0 when the key is absent) and handed to MarkerManageAdapter in
     * bindData.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;

    public TextView factoryView;
    public TextView clientView;
    public TextView styleView;
    public TextView sewFactoryView;

    /**
     * When this arrives empty and the config tag list has exactly one entry, bindData selects that
     * entry automatically; a non-empty value is only displayed.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter in loadPage and passed to the factory picker as the current
     * choice; replaced by request code 20 results or by the single-tag auto-selection.
     */
    @Autowired
    public String factoryId = "";

    public EditText keywordInput;
    public Button queryButton;

    public FrameLayout headerLayout;

    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * Null until initPageList runs from bindData; refreshWithNewRequest checks for that, while
     * refreshList relies on the adapter check instead.
     */
    public PageLizeRequest pageRequest;

    public BaseQuickAdapter adapter;

    /**
     * Set from request code 6; clientName is sent as a filter, clientId is passed back to the
     * client picker on the next open.
     */
    public String clientName;
    public String clientId;
    /**
     * styleKeyword is the query text returned by the style picker (code 7) and passed back to it;
     * styleId and styleExtraId come from precise mode or from the follow-up picker (code 8).
     */
    public String styleKeyword;
    public String styleName;
    public String styleId;
    public String styleExtraId;

    /**
     * Filled from ConfigMaster's tag list and handed to the factory picker as its choices.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the layout's root layout params are not applied here.
        return inflater.inflate(R.layout.frg_marker_todo_impl, null);
    }

    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        clientView = root.findViewById(R.id.tvClient);
        searchLayout = root.findViewById(R.id.llSearch);
        styleView = root.findViewById(R.id.tvStyle);
        keywordInput = root.findViewById(R.id.et);

        queryButton = root.findViewById(R.id.btn_query);

        headerLayout = root.findViewById(R.id.llHeader);

        contentLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);

        factoryView = root.findViewById(R.id.tvFactory);
        sewFactoryView = root.findViewById(R.id.tvSewFactory);

        // A value already waiting (pendingValue) is put into the keyword box with the pending flag
        // set, so the first load can jump straight to a single match.
        if (pendingValue != null) {
            setPendingFlag(true);
            keywordInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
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
    public void bindData(View root) {
        adapter = new MarkerManageAdapter(null);
        ((MarkerManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageList();

        // Clicks on these five views are routed to onViewClick.
        setClickListeners(root, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query, R.id.tvSewFactory});

        // The factory selector is only shown, and only loaded, when the config reports
        // isSwitchOff; this waits until the config has loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                /*
                 * 如果 factoryView 默认是存在的, 就要加载数据
                 * 否则, 就不加载
                 */
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so a repeated callback does not add the tags twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                // With exactly one tag there is nothing to choose, so it is
                                // selected and the click listener removed; with zero or several
                                // tags the field stays empty and the picker stays clickable.
                                if (list.size() == 1) {
                                    factoryView.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // Runs without waiting for the config callbacks above, so a factory they auto-select only
        // reaches requests sent after they have run.
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // Client picker, answered with request code 6; a null clientId is sent as "" and
                // the hint text must be present or toString() throws.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Factory picker, answered with request code 20; it receives the current factoryId
                // and the tag list gathered in bindData.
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
                // The sew-factory choices are first fetched through RanRequestMaster, and the
                // picker only opens once they arrive.
                String method = StringFogRuntime.b(new byte[]{});
                SuperObjectCallback callback = new SuperObjectCallback<BsResult<ArrayList<String>>>(new TypeToken<BsResult<ArrayList<String>>>(){}.getType()) {
                        @Override
                        public void onError(Exception e) {
                            showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                        }

                        @Override
                        public void onSuccess(BsResult<ArrayList<String>> bsResult) {
                            if (bsResult.success() ) {
                                ArrayList<String> list = bsResult.val;
                                // This local list shadows the field of the same name, so the
                                // factory selector's list is untouched; each name becomes a
                                // StringIdTag whose id and name are both that string.
                                ArrayList<StringIdTag> factoryList = new ArrayList<>();
                                for (String i : list) {
                                    factoryList.add(StringIdTag.deptMaker(i, i));
                                }
                                // Opened with the current sew-factory text as the preselection;
                                // the result comes back with request code 17.
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryView.getText().toString().trim())
                                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                        .withInt(StringFogRuntime.b(new byte[]{}), 3)
                                        .navigation(getActivity(), 17);
                            } else {
                                // On a failed result the server message is shown and no picker
                                // opens.
                                showMessage(bsResult.msg);
                            }
                        }
                    };
                RanRequestMaster.requestCached(method, RequestInfo.createWithHeaders().setMethod(method).setLifecycleOwner(this), callback, this, false);
                break;
            case R.id.tvStyle:
                // Style picker, answered with request code 7; styleKeyword may still be null on
                // the first open.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleKeyword)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            default:
                break;
        }
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * 导航结果处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results are handled; a cancelled picker leaves every filter as it was.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == Activity.RESULT_OK) {
            // Code 17 returns the chosen sew factories as a serialized list; an empty string
            // returns early and leaves the current text, while a list that parses to null is
            // treated as empty and clears the text.
            if (requestCode == 17) {
                String stringList = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(stringList)) {
                    return;
                }
                ArrayList<StringIdTag> selection = serializationService.parseObject(stringList, new TypeWrapper<ArrayList<StringIdTag>>(){}.getType());
                if (selection == null) {
                    selection = new ArrayList<>();
                }
                // loadPage reads this view's text directly as the filter, which is why the refresh
                // below follows.
                sewFactoryView.setText(DataUtil.isListEmpty(selection) ? "" :
                        DataUtil.joinNames(selection, StringFogRuntime.b(new byte[]{})));
                pageRequest.refresh();
            } else if (requestCode == 7) {
                String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String query = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                this.styleKeyword = query;
                this.styleName = title;
                this.styleView.setText(title);
                boolean preciseMode = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (preciseMode) {
                    styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleId));
                } else {
                    styleExtraId = "";
                    styleId = "";
                    if (!TextUtils.isEmpty(styleKeyword)) {
                        // styleExtraId was set to "" just above, so that is the value this picker
                        // receives.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleExtraId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Code 8: the returned codes become styleId; when they are empty the keyword and
                // name are cleared too, so no style filter is left.
                String codes = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleExtraId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = codes;
                if (TextUtils.isEmpty(codes)) {
                    styleKeyword = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleId));
            } else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    clientView.setText(name);
                    this.clientId = code;
                    this.clientName = name;
                } else {
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                // Code 20 stores the returned id and name as they are and shows the name.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryId = code;
                this.factoryName = name;
                this.factoryView.setText(name);
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 11) {
                if (data != null) {
                    String content = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(content)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        submitCode(content);
                    }
                }
            }
        }
    }
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support a click highlight record the row and redraw the whole list.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        // The menu is only built for MakerItem rows; any other row type gets no menu.
        if (object instanceof MakerItem) {
            MakerItem item = (MakerItem) object;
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
            // Starts the same detail route as openTaskDetail with code 10, so returning with
            // RESULT_OK reloads the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 10);
                }
            });
            // Asks for confirmation before the finish request is sent.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(HashMap<String, String> data) {
        // The data map is ignored; this simply reloads from the first page.
        refreshList();
    }

    @Override
    public void refreshWithNewRequest(Map map, boolean refresh, Handler handler) {
        // The map, refresh flag and handler are ignored; the null check covers calls made before
        // bindData has created the page request.
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    public void refreshList() {
        // Before bindData there is no adapter and no page request, so the call does nothing.
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The header text is cleared through refreshThen; loadPage writes it again when a response
        // arrives while the request holds no items.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((MarkerManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * 分页查询函数定义 (默认就是代办的)
     */
    public void initPageList() {
        // loadPage is called for each page; it reads the filter fields and view texts at call
        // time, so the current filters always apply to the page being loaded.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean fromHeader, PageLizeRequest request) {
                // clientName, styleName and styleId may be null here when no choice has been made;
                // the page index comes from the request itself.
                RequestInfo.createWithHeaders()
                    .setMethod(StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), "")
                    .putBody(StringFogRuntime.b(new byte[]{}), "")
                    .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                    .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                    .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                    .putBody(StringFogRuntime.b(new byte[]{}), keywordInput.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                    .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryView.getText().toString().trim())
                    .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                    .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                    .setLifecycleOwner(MarkerTodoFagment.this)
                    .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>>>(){}.getType())
                    .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>>>() {
                        @Override
                        public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<MakerItem>> bsResult) {
                            // A failed result adds nothing, but still reaches the steps below that
                            // end loading.
                            if (bsResult.success()) {
                                ArrayList<MakerItem> data = bsResult.val.dt;
                                // Only while the request holds no items: the header text is built
                                // from page.t and page.q, the table header is set and page.total()
                                // is recorded as the page size.
                                if (request.getItemCount() == 0) {
                                    ((MarkerManageAdapter) adapter).setHeaderText(bsResult.val.page.t +
                                            StringFogRuntime.b(new byte[]{}) + bsResult.val.page.q);
                                    request.setHeader(new Tablizable() {
                                        @Override
                                        public int getItemType() {
                                            return 0;
                                        }

                                        @Override
                                        public String getColumn1() {
                                            return MakerItem.headerLeftText();
                                        }

                                        @Override
                                        public String getColumn2() {
                                            return MakerItem.headerRightNotAvailText();
                                        }

                                        @Nullable
                                        @Override
                                        public String getColumn3() {
                                            return null;
                                        }

                                        @Nullable
                                        @Override
                                        public String getColumn4() {
                                            return null;
                                        }
                                    });
                                    request.setPageSize(bsResult.val.page.total());
                                }
                                // An empty page ends load-more without advancing the page index.
                                if (DataUtil.isListEmpty(data)) {
                                    adapter.loadMoreEnd();
                                } else {
                                    // Each row is added to the request one by one, then the whole
                                    // batch is added, and the page index moves on.
                                    for (int i = 0; i < data.size(); i++) {
                                        MakerItem item = data.get(i);
                                        request.addItem(item);
                                    }
                                    request.addData(data);
                                    // 增加页索引
                                    request.nextPage();
                                    // When the request reports full, load-more ends; otherwise
                                    // this page is marked complete and load-more stays enabled,
                                    // since isPageFull() is false in this branch.
                                    if (request.isPageFull()) {
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreComplete();
                                        adapter.setEnableLoadMore(!request.isPageFull());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // Runs after every response, successful or not: loading ends and a
                            // pending scan gets its single-result check.
                            request.setLoading(false);
                            onRequestLoaded(request);
                            requesting = false;
                        }

                        @Override
                        public void onError(Throwable t) {
                            // On a transport error the pending flag is dropped, so a failed scan
                            // lookup never opens a detail screen later.
                            showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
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
        // Initial setup with false; refreshList calls setup again with true before each reload.
        pageRequest.setup(getContext(), false);
        // Row clicks are handled by onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 扫码查询只有一条结果时直接打开详情
     * @param request
     */
    public void onRequestLoaded(PageLizeRequest request) {
        // Only acts while a scan or pending value is waiting: exactly one row opens its detail
        // screen, zero or several just show the list, and the pending state is cleared in every
        // case so later page loads do not navigate.
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                navigateToItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Assumes a MakerItem; any other object throws ClassCastException.
     */
    private void navigateToItem(Object object) {
        MakerItem item = (MakerItem) object;
        openTaskDetail(item);
    }

    public final void openTaskDetail(MakerItem item) {
        // Uses request code 10, so a RESULT_OK return reloads the list.
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    public boolean requesting = false;

    /**
     * 按扫码内容查询
     * @param code
     */
    public void submitCode(String code) {
        // The scanned code is sent to loadScanResult together with two fixed entries.
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    @Override
    public void loadTab(String result) {
        keywordInput.setText(result);
        setPendingFlag(true);
        queryButton.performClick();
    }

    public void showFinishDialog(MakerItem item) {
        // The first action only closes the dialog; the second, styled as negative, sends the
        // finish request for item.id.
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
                        .setLifecycleOwner(MarkerTodoFagment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            // The server message is shown for every result, and the list reloads
                            // only on success.
                            @Override
                            public void onResult(BsResult bsResult) {
                                showMessage(bsResult.msg);
                                if (bsResult.success()) {
                                    refreshList();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t == null ? StringFogRuntime.b(new byte[]{}) : t.getMessage());
                            }
                        })
                        .requestWithDialog();
                }
            })
            .create(R.style.QMUI_Dialog).show();
    }
}
