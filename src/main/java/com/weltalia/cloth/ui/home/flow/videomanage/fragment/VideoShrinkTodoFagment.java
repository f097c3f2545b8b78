/*
 * Shows a paged list of video items loaded with the searchFlowOrderVideoList request, filtered by
 * client, big class, sub class, factory and the trimmed search text, and lets the user upload a
 * video for a tapped item or confirm it finished. bindData builds the adapter and
 * PagedListController and loads the first page. Picker screens opened from onViewClick send their
 * choices back through onActivityResult, which only updates the filter fields; the new filters are
 * used by the next load. A row tap or the upload dialog stores selectedItem, and the later upload
 * callback sends that item's id. Keywords that arrive through loadTab raise a pending flag, so
 * onPageLoaded can act on what the resulting query finds.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import com.weltalia.cloth.util.DataUtil;
import app.common.LogUtils;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.VideoItem;
import com.weltalia.cloth.ui.home.flow.videomanage.adapter.VideoManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.xiaoshipin.common.ShortVideoDialog;

import app.fragment.ResultCallback;
import app.callback.Callback2;
import app.list.PagedListController;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.loader.PageLoadListener;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * defaultIndex is filled from the fragment arguments by the companion injector's inject method.
 */
@Route(path = "/home/sub/videomanage/shrinktodo/")
public class VideoShrinkTodoFagment extends BaseScanFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Handed to VideoManageAdapter in bindData; it stays 0 unless the injector has run first.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;

    public LinearLayout queryLayout;

    public TextView clientView;

    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;

    public FrameLayout headerLayout;
    public CoordinatorLayout coordinatorLayout;

    public RecyclerView recyclerView;

    public TextView factoryView;

    /**
     * Created in bindData; showVideoDialog shows it, and shows it again after dismissing it.
     */
    public ShortVideoDialog videoDialog;
    public String bigClassId;
    /**
     * Holds the factory list from ConfigCache and is passed to the factory picker; cleared before
     * each refill.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();
    /**
     * Both stay empty until a factory is picked or the config lists exactly one factory; factoryId
     * goes out as factoryIds in every list request.
     */
    public String factoryName = "";
    public String factoryId = "";

    public String bigClassName;
    public String subClassId;
    public String subClassName;
    /**
     * clientId and clientName are set back to null when the client picker returns an empty name.
     */
    public String clientId;
    public String clientName;
    /**
     * Time of the last accepted showVideoDialog call; used to ignore calls that come within one
     * second of it.
     */
    public long lastClickTime;
    /**
     * Set by a row tap and by showVideoDialog; uploadFlowVideo does nothing while it is null.
     */
    public VideoItem selectedItem = null;
    public PagedListController pageLoader;
    public BaseQuickAdapter adapter;
    public boolean isLoading = false;

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Throws ClassCastException if given anything other than a VideoItem; onPageLoaded passes it
     * the only loaded item.
     */
    private void showVideoDialogForObject(Object t) {
        VideoItem item = (VideoItem) t;
        showVideoDialog(item);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Caches the views from the layout built in createContentView; later methods use these fields
     * without null checks.
     */
    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        clientView = (TextView) view.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleView = (TextView) view.findViewById(R.id.tvStyle);
        searchEdit = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryView = (TextView) view.findViewById(R.id.tvFactory);
        // The search text is sent as styleNo in list requests and as taskNo in the scan lookup in
        // onPageLoaded.
        searchEdit.setHint("款号/单号");
        DraggableButtonConfig.create(coordinatorLayout);
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves the filters as they were.
     * The request codes match the ones passed to navigation in onViewClick and in the big-class
     * branch. Apart from code 10, a filter change takes effect only on the next refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Big-class result: the sub class is cleared, and if a big class was chosen the
            // sub-class picker opens with request code 8.
            if (requestCode == 7) {
                String cname = data.getStringExtra("selectedName");
                String cids = data.getStringExtra("selectedId");
                this.bigClassId = cids;
                this.bigClassName = cname;
                styleView.setText(cname);
                // Cleared before opening the sub-class picker, so an old sub class is never sent
                // with a new big class, and the picker receives an empty sIds.
                subClassId = "";
                subClassName = "";
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassId)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                String cname = data.getStringExtra("selectedName");
                String cids = data.getStringExtra("selectedId");
                this.subClassId = cids;
                this.subClassName = cname;
                // An empty sub-class choice also drops the big class, so both filters clear
                // together; the label then reads "-" ("" + "-" + "").
                if (TextUtils.isEmpty(subClassName)) {
                    this.bigClassId = "";
                    this.bigClassName = "";
                }
                styleView.setText(bigClassName + "-" + subClassName);

            } else if (requestCode == 6) {
                String cname = data.getStringExtra("selectedName");
                String cids = data.getStringExtra("selectedId");
                // An empty client name clears the filter; a null clientId is sent to the client
                // picker as "".
                if (!TextUtils.isEmpty(cname)) {
                    clientView.setText(cname);
                    this.clientId = cids;
                    this.clientName = cname;
                } else {
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }

            } else if (requestCode == 20) {
                String name = data.getStringExtra("selectedName");
                // Factory result: both the id and the name are taken as returned, with no empty
                // check.
                factoryId = data.getStringExtra("selectedId");
                factoryName = name;
                factoryView.setText(name);

            } else if (requestCode == 10) {
                // Reloads with the current filters without re-running initRecyclerWithHeader,
                // unlike refreshList.
                pageLoader.refresh();
            } else if (requestCode == ShortVideoDialog.UploadVideoRequestCode) {
                LogUtils.logVerboseSafe("video", "UploadVideoRequestCode callback");
                // Upload result from the video dialog, sent to the server with type 2 for
                // selectedItem.
                uploadFlowVideo(data, 2);
            } else if (requestCode == 11) {
                // Scan result: an empty code only shows a message; any other code runs loadTab,
                // which fills the search box and queries.
                if (data != null) {
                    String barcodeResult = data.getStringExtra("result");
                    if (TextUtils.isEmpty(barcodeResult)) {
                        showMessage("单号不能为空");
                    } else {

                        loadTab(barcodeResult);
                    }
                }
            }
        }
    }

    /**
     * 上传视频信息到服务器
     */
    private void uploadFlowVideo(Intent data, int tabType) {
        // The upload is tied to the item chosen before the dialog opened; with none chosen the
        // result is dropped.
        if (null == this.selectedItem) return;

        LogUtils.logVerboseSafe("video", "UploadVideoRequestCode uploadFlowVideo");
        // Sends the item id, the type, and the fileId, fileUrl and frontcover extras of the
        // returned intent (frontcover goes out as imgUrl).
        RequestInfo.instance()
                .method("uploadFlowVideo")
                .context(getContext())
                .param("id", "" + selectedItem.id)
                .param("type", "" + tabType)
                .param("fileId", data.getStringExtra("fileId"))
                .param("fileUrl", data.getStringExtra("fileUrl"))
                .param("imgUrl", data.getStringExtra("frontcover"))
                .type(BsResult.class)
                .callback(new Callback2<BsResult>() {
                    @Override
                    public void onSuccess(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error.getMessage());
                    }
                })
                .execRawResult();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The order matters: the adapter must exist before setupPageLoader, which hands it to
     * PagedListController and sets this fragment as its click listener, and refreshList at the end
     * returns early if adapter is null.
     */
    @Override
    public void bindData(View view) {
        adapter = new VideoManageAdapter(null);
        ((VideoManageAdapter) adapter).setDefaultIndex(defaultIndex);
        setupPageLoader();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle,
                R.id.btn_query});
        // Waits for the config before deciding whether the factory filter is shown; on
        // single-factory setups the label is hidden and factoryId stays "".
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean multiFactory = ConfigCache.getInstance().isMultiFactory();

                factoryView.setVisibility(multiFactory ? View.VISIBLE : View.GONE);
                if (multiFactory) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that repeated fetch callbacks do not add the same
                            // factories twice.
                            factoryTags.clear();
                            ArrayList<StringIdTag> factoryList = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory, it is selected automatically and the
                            // label's click listener is removed, so the picker cannot open.
                            if (factoryList.size() == 1) {
                                factoryView.setText(factoryList.get(0).name);
                                factoryName = factoryList.get(0).name;
                                factoryId = factoryList.get(0).idString;

                                factoryView.setOnClickListener(null);
                            }
                            factoryTags.addAll(factoryList);
                        }
                    });
                }
            }
        });

        // Created before the first load, since onPageLoaded may call showVideoDialog as soon as a
        // page arrives.
        videoDialog = new ShortVideoDialog();
        refreshList();
    }

    public void setupPageLoader() {
        // Each loadData call reads the current filter fields and the search box, so the results
        // always reflect the filters as they are when loading.
        pageLoader = new PagedListController(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isLoadMore, final PagedListController pageLoader) {
                RequestInfo.instance()
                        .method("searchFlowOrderVideoList")
                        .param("startDate", "")
                        .param("endDate", "")
                        .param("status", "3")
                        .param("clientName", clientName)
                        .param("bigClassName", bigClassName)
                        .param("subClassName", subClassName)
                        .param("styleNo", searchEdit.getText().toString().trim())
                        .param("factoryIds", factoryId)

                        .param("size", ServiceConfig.pageSize)
                        .param("page", pageLoader.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>> result) {
                                if (result.success()) {
                                    ArrayList<VideoItem> dt = result.val.dt;
                                    // An empty list means this is the first page of a query, so
                                    // only then are the column headers, the adapter header text
                                    // and the total set. For example, page.t = 5 and page.q = 120
                                    // give the header text "5/120".
                                    if (pageLoader.getItemCount() == 0) {
                                        VideoManageAdapter adapter = (VideoManageAdapter) VideoShrinkTodoFagment.this.adapter;
                                        adapter.setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        pageLoader.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return VideoItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return VideoItem.headerRightShrinkTodoText();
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
                                        pageLoader.setTotalQuantity(result.val.page.total());
                                    }
                                    // A non-empty page is added row by row and also appended to
                                    // the raw list before the page number moves on; an empty page
                                    // ends load-more and leaves the page number unchanged.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            VideoItem item = dt.get(i);
                                            pageLoader.addItem(item);
                                        }
                                        pageLoader.addToRawList(dt);
                                        pageLoader.nextPage();
                                        // When everything is loaded, load-more is ended; otherwise
                                        // the current load-more is completed and stays enabled.
                                        if (pageLoader.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLoader.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Loading is cleared even when result.success() is false, so a
                                // failed response does not leave the loader stuck.
                                pageLoader.setLoading(false);

                                // onPageLoaded runs only after a response; on error the pending
                                // flag is cleared directly, so a scan request that failed does not
                                // carry over to the next load.
                                VideoShrinkTodoFagment.this.onPageLoaded(pageLoader);
                                VideoShrinkTodoFagment.this.isLoading = false;
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error.getMessage());
                                pageLoader.setLoading(false);
                                VideoShrinkTodoFagment.this.setPendingFlag(false);
                            }
                        })
                        .execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {

            }
        }, adapter, recyclerView);
        // refreshList calls this again with true before each refresh.
        pageLoader.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early before bindData has built the adapter, because pageLoader does not exist until
     * then either.
     */
    public void refreshList() {
        if (null == adapter) return;
        pageLoader.initRecyclerWithHeader(getContext(), true);
        // The runnable clears the adapter's header text, so the previous query's "t/q" text does
        // not show; the first page of the new query sets it again.
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((VideoManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Acts only when a load was started by loadTab. One loaded item opens the upload dialog for it
     * directly; none falls back to a scan lookup with the search text as taskNo; several leave the
     * choice to the user. The pending flag is cleared in every case.
     */
    public void onPageLoaded(PagedListController pageLoader) {
        if (isSwitchPending()) {
            int total = pageLoader.getItems().size();
            if (total == 1) {
                showVideoDialogForObject(pageLoader.getItems().get(0));
            } else if (total == 0) {
                // 没有数据, 则再去请求扫单看看是否有这个数据
                String saomiao = searchEdit.getText().toString().trim();
                Map param = ParamBuilder.create()
                        .put("taskNo", saomiao)
                        .put("currFlowStatus", "15")
                        .put("tabType", "1")
                        .build();
                loadScanResult(param);
            }
            setPendingFlag(false);
        }
    }

    /**
     * The flag must be set before performClick: the click runs onViewClick, which calls
     * refreshList, and the response reaches onPageLoaded, which checks the flag. The click depends
     * on the listener registered by setClickListeners.
     */
    @Override
    public void loadTab(String kw) {
        searchEdit.setText(kw);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Marks the tapped row in adapters that track a click position, then redraws the list.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        // Rows that are not VideoItem get no menu. For VideoItem rows, selectedItem is set now, so
        // an upload started from this menu goes to this row.
        if (object instanceof VideoItem) {
            final VideoItem item = (VideoItem) object;
            this.selectedItem = item;

            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order detail screen with the item id passed as a string.
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单")
                            .withString("idString", item.id + "")
                            .navigation(getActivity());
                }
            });
            builder.addItem("上传录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showVideoDialog(item);
                }
            });
            builder.addItem("完成缩水板录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });
            builder.addItem("取消", null).build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());
        }
    }

    public void showVideoDialog(VideoItem item) {
        // lastClickTime starts at 0, so the first call always passes. Calls within 1000 ms of the
        // last accepted one are ignored; for example, a second tap 400 ms later does nothing.
        if (System.currentTimeMillis() - lastClickTime > 1 * 1000) {
            lastClickTime = System.currentTimeMillis();
            // If the dialog is already showing, the call closes it and returns without changing
            // selectedItem.
            if (videoDialog.isAdded()) {
                videoDialog.dismiss();
                return;
            }
            // the upload result is applied to the selected item
            this.selectedItem = item;
            // The dialog's upload result is handled in onActivityResult under
            // ShortVideoDialog.UploadVideoRequestCode.
            videoDialog.show(getActivity().getSupportFragmentManager(), "");
        }
    }

    /**
     * Asks for confirmation first. Cancel only closes the dialog; confirm sends
     * commandFlowTwiceVideo with the item id and status "2", and reloads the list on success.
     */
    public void showFinishDialog(final VideoItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("完成缩水板录像:" + item.infoInFinishAction() + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is closed before the request starts, so its result is
                        // reported only through showMessage.
                        dialog.dismiss();

                        RequestInfo.instance()
                                .method("commandFlowTwiceVideo")
                                .context(getContext())
                                .param("id", item.id)
                                .param("status", "2")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error.getMessage());
                                    }
                                })
                                .execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }


    @Override
    public void onViewClick(View v) {
        // Each picker uses the request code that onActivityResult handles for it: 20 for factory,
        // 6 for client and 7 for big class. The current selection is passed along.
        switch (v.getId()) {
            case R.id.tvFactory: {
                // Single-choice factory picker built from factoryTags and shown in 4 grid columns.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryId)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factoryTags)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);
                break;

            }
            case R.id.tvClient: {
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", clientView.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
            }
            case R.id.tvStyle: {
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", this.bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;
            }
            case R.id.btn_query: {
                // The query button reloads with whatever filters are currently set; loadTab also
                // goes through here.
                refreshList();
                break;
            }
        }
    }


    @Override
    public void onRefresh(HashMap<String, String> filter) {
        refreshList();
    }

    @Override
    public void postResult(Map result, boolean resultVisible, Handler runInUIThreadHandler) {
        if (null == this.pageLoader) return;
        this.pageLoader.refresh();
    }

}
