/*
 * Shows a paged list of finished video records and lets the user filter, play or revoke them.
 * bindData builds the adapter, the date pickers and the PagedListController through loadList, then
 * runs the first query. The query button, scan results, onRefresh and postResult all lead to
 * refreshList or pageLoader.refresh. Filter values chosen on ARouter picker screens come back
 * through onActivityResult and are stored in the client, class and factory fields, which the
 * loadData callback reads on each page request. Tapping a row opens a bottom menu whose actions
 * open the order detail, fetch and play recordings, or confirm and send a revoke request that
 * reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import com.jzxiang.pickerview.data.Type;
import app.common.TextSpanUtils;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.fragment.ResultCallback;
import app.list.PagedListController;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import export.BaseExportHandler;
import export.ExportOptionsHolder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import webservice.ServiceConfig;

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

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.VodFile;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.VideoItem;
import com.weltalia.cloth.ui.home.flow.videomanage.adapter.VideoManageAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.tencent.qcloud.xiaoshipin.play.TCVodPlayerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 缩水板已完结录像
 */
@Route(path = "/home/sub/videomanage/shrinkdone/")
public class VideoShinkDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Built from pageLoader at the end of bindData, so it stays null until loadList has run.
     */
    public ExportOptionsHolder loadMoreHelper;
    /**
     * Holds the paging state (page number, loaded items, loading flag) and is created by loadList.
     * refreshList, postResult and request code 10 reload through it.
     */
    public PagedListController pageLoader;
    /**
     * Holds a VideoManageAdapter created in bindData. Code casts it back for setDefaultIndex and
     * setHeaderText, and refreshList treats null as meaning the view is not bound yet.
     */
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    /**
     * The pickers fill startDateText and endDateText, and those texts are sent as startDate and
     * endDate on every page request.
     */
    public TimePickerDialog startDatePicker, endDatePicker;
    public TextView startDateText, endDateText;
    public LinearLayout fullLayout, queryLayout, searchLayout;
    public TextView clientText, styleText, factoryText;
    public EditText styleNoInput;
    public Button queryButton;
    public RecyclerView recyclerView;
    public CoordinatorLayout coordinatorLayout;

    /** 客户Id */
    public String clientGuid;
    /** 客户名 */
    public String clientName;
    /** 大类名 */
    public String bigClassName;
    /**大类id*/
    public String styleId;
    /**小类id*/
    public String subClassId;
    /** 小类名 */
    public String subClassName;
    /** 默认选中的项 */
    @Autowired
    public int defaultIndex;

    /**
     * Lists the factory choices passed to the factory picker. It is cleared and refilled from
     * ConfigCache each time the factory list arrives, so repeated fetches never duplicate entries.
     */
    public ArrayList<StringIdTag> factories = new ArrayList<>();
    public String factoryName = "";
    /**
     * Sent as factoryIds with every page request. It stays empty until a factory is picked or the
     * config reports exactly one factory.
     */
    public String factoryIds = "";
    /**
     * Pending callbacks on this handler are removed in onDestroy.
     */
    public Handler handler = new Handler();

    /**
     * These base-class hooks report no extra value and no title bar for this fragment.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's params are not resolved against a
        // container.
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    @Override
    public void initViews(View view) {
        // This method only finds views. bindData wires listeners, the adapter and the pickers
        // afterwards, and it relies on these references being set.
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        clientText = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleText = view.findViewById(R.id.tvStyle);
        styleNoInput = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        coordinatorLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryText = view.findViewById(R.id.tvFactory);

        // This input supplies the styleNo filter, trimmed at request time. loadTab also fills it
        // from scan results.
        styleNoInput.setHint("款号/单号");
        DraggableButtonConfig.create(coordinatorLayout);
    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before loadList, which hands it to the PagedListController. It
        // starts with no data.
        adapter = new VideoManageAdapter(null);
        ((VideoManageAdapter)adapter).setDefaultIndex(defaultIndex);

        // These are the initial picker values, taken from DateUtils2.now() and
        // DateUtils2.getTomorrowHourStart().
        long start = DateUtils2.now(), end = DateUtils2.getTomorrowHourStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(start, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        // The end picker gets a span of 365 times ONE_DAY_MILLIS. The 365L literal keeps the
        // product in long arithmetic, so it cannot overflow int.
        endDatePicker = DateUtils2.bindPickerToView(end, endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // loadList must run here, because ExportOptionsHolder.forConfig and refreshList below both
        // use pageLoader.
        loadList();
        // Registers the four views whose ids onViewClick switches on.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory filter waits for config. It hides the factory selector unless isMultiFactory
        // is true, and only then fetches the factory list.
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                //是否是多工厂
                boolean isMulti = ConfigCache.getInstance().isMultiFactory();
                factoryText.setVisibility(isMulti ? View.VISIBLE : View.GONE);
                if (isMulti) {
                    //多工厂，则查询下工厂列表
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            factories.clear();
                            ArrayList<StringIdTag> list = ConfigCache.getInstance().getFactoryList();
                            // With exactly one factory, that factory is preselected and its click
                            // listener is dropped, so the picker cannot be opened. With several
                            // factories the user has to choose one.
                            if(list.size() == 1){//只有1个
                                factoryText.setText(list.get(0).name);
                                factoryName = list.get(0).name;

                                factoryIds = list.get(0).idString;
                                factoryText.setOnClickListener(null);
                            }
                            factories.addAll(list);
                        }
                    });
                }
            }
        });

        loadMoreHelper = ExportOptionsHolder.forConfig(pageLoader);
        // Runs the first query using the default date range and empty filters.
        refreshList();
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void onViewClick(View v) {
        // Only the client branch uses pc.
        Postcard pc;
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvFactory:
                // Request code 20 is handled in onActivityResult, which stores factoryIds and
                // factoryName. The current factoryIds is passed as sIds, and multiChoose is false.
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factories)
                        .withInt("gridCol",4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Request code 7 starts a two-step class choice. A big class is chosen first, and
                // onActivityResult then opens the sub-class picker with code 8.
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", styleId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // A null guid is sent as an empty string. The picker title reuses the trimmed hint
                // text of the client label.
                String guid = clientGuid;
                pc = ARouter.getInstance().build("/picker/client").withBoolean("showSearchBar", true);
                pc.withString("clientGuid", guid == null ? "" : guid)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
        }
    }

    /**
     * 处理选择页面及扫码的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A result other than RESULT_OK leaves every filter and the list unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Choosing a big class always resets the sub-class first, so a sub-class left over from
        // another big class is never sent.
        if (requestCode == 7) {
            final String selName = data.getStringExtra("selectedName");
            styleId = data.getStringExtra("selectedId");
            bigClassName = selName;
            styleText.setText(bigClassName);

            subClassId = "";
            subClassName = "";
            // The sub-class step opens only when a non-empty big class id came back.
            if (!TextUtils.isEmpty(styleId)) {
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择小类")
                        .withString("hint", "请选择需要的小类")
                        .withString("sIds", subClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", false)
                        .navigation(getActivity(), 8);
            }
        } else if (requestCode == 8) {
            final String selName = data.getStringExtra("selectedName");
            subClassId = data.getStringExtra("selectedId");
            subClassName = selName;
            // An empty sub-class choice also clears the big class name and id, so both class
            // filters are dropped together.
            if (TextUtils.isEmpty(subClassName)) {
                bigClassName = "";
                styleId = "";
            }
            // For example, big class "A" with sub-class "B" shows "A-B", and an empty sub-class
            // shows only "-".
            styleText.setText(bigClassName + "-" + subClassName);
        } else if (requestCode == 6) {
            final String selName = data.getStringExtra("selectedName");
            final String selId = data.getStringExtra("selectedId");
            // An empty name means the client was cleared. The label becomes empty and clientGuid
            // and clientName become null for the next query.
            if (!TextUtils.isEmpty(selName)) {
                clientText.setText(selName);
                clientGuid = selId;
                clientName = selName;

            } else {
                clientText.setText("");
                clientGuid = null;
                clientName = null;
            }
        } else if(requestCode == 20){
            final String selName = data.getStringExtra("selectedName");
            // The picker's selected id and name replace the factory filter directly, with no empty
            // check.
            factoryIds = data.getStringExtra("selectedId");
            factoryName = selName;
            factoryText.setText(factoryName);
        }
        else if (requestCode == 10) {
            // Reloads with the current filters unchanged.
            pageLoader.refresh();
        } else if (requestCode == 11) {  //条码扫描
            // This branch alone checks data for null. A scan with an empty result shows a message
            // instead of querying.
            if(data == null){
                return;
            }
            String styleNo = data.getStringExtra("result");
            if (TextUtils.isEmpty(styleNo)) {
                this.showMessage("单号不能为空");
            } else {
                loadTab(styleNo);
            }
        }
    }

    @Override
    public void loadTab(String styleNo) {
        //先将单号填入输入框，再向后台发送查询请求
        styleNoInput.setText(styleNo);
        // performClick runs the query button's click handler, so a scanned number takes the same
        // refresh path as a manual query.
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * The filters map is ignored, because the fragment's own filter fields drive the query.
     */
    @Override
    public void onRefresh(HashMap<String, String> filters) {
        this.refreshList();
    }

    public void loadList() {
        // The loadData callback builds each page request from the filter fields as they are at
        // that moment, so a changed filter takes effect on the next load.
        pageLoader = new PagedListController<VideoItem>(headerLayout, new BaseExportHandler() {

            @Override
            public void resetData(PagedListController pageLoader) {

            }

            // 载入数据
            @Override
            public void loadData(boolean reset, final PagedListController pl) {
                // Status "4" is the finished-record filter, per its comment. The page number comes
                // from pl, which the success branch advances with nextPage.
                RequestInfo.instance().method("searchFlowOrderVideoList")
                    .param("startDate", startDateText.getText().toString())
                    .param("endDate", endDateText.getText().toString())
                    .param("status", "4")  //已完结
                    .param("clientName", clientName)
                    .param("bigClassName", bigClassName)
                    .param("subClassName", subClassName)
                    .param("styleNo", styleNoInput.getText().toString().trim())
                    .param("factoryIds", factoryIds)
                    .param("size", ServiceConfig.pageSize)
                    .param("page", pl.getPageNumber())
                    .context(getContext())
                    .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
                    }.getType())
                    .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
                        @Override
                        public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>> result) {
                            if (result.success()) {
                                ArrayList<VideoItem> arr = result.val.dt;
                                // The header text and column titles are set only while no items
                                // are loaded, that is, on the first page. For example, page.t 12
                                // and page.q 40 give "12/40".
                                if (pl.getItemCount() == 0) { //初次加载状态
                                    ((VideoManageAdapter) adapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        pl.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return VideoItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return VideoItem.headerRightShrinkDoneText();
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
                                    // The total comes from the first page's page info and is not
                                    // updated by later pages.
                                    pl.setTotalQuantity(result.val.page.total());
                                }
                                // A null or empty page ends load-more and does not advance the
                                // page number.
                                if (TextSpanUtils.isListEmpty(arr)) {
                                    adapter.loadMoreEnd();
                                } else {
                                    VideoItem node;
                                    // Each item is added to the displayed list, and the whole
                                    // batch goes to the raw list. The page number then advances so
                                    // the next loadData asks for the following page.
                                    for (int i = 0; i < arr.size(); i++) {
                                        node = arr.get(i);
                                        pl.addItem(node);
                                    }
                                    pl.addToRawList(arr);
                                    pl.nextPage();
                                    // If pl reports everything loaded, load-more ends. Otherwise
                                    // the load-more spinner finishes and loading more stays
                                    // enabled.
                                    if (pl.isAllLoaded()) {
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreComplete();
                                        adapter.setEnableLoadMore(!pl.isAllLoaded());
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // The loading flag is cleared even when result.success() is false, so
                            // a rejected response does not leave pl stuck in the loading state.
                            pl.setLoading(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            showMessage(e.getMessage());
                            // 重置加载状态
                            pl.setLoading(false);
                        }
                    }).execRawResult(true);
            }

        }, adapter, recyclerView);
        // Attaches adapter and the header layout to recyclerView. Item taps then go to
        // onItemClick.
        pageLoader.initRecyclerWithHeader(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // adapter is created in bindData, so a call that arrives earlier, for example through
        // onRefresh, does nothing.
        if (adapter == null) {
            return;
        }
        // Passing true here, unlike the false in loadList, re-initialises the recycler before
        // reloading.
        pageLoader.initRecyclerWithHeader(getContext(), true);
        // Clearing the header text on refresh lets the first-page branch of loadData write the new
        // counts.
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((VideoManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void postResult(Map result, boolean edit, Handler defaultHandler) {
        // pageLoader is null until loadList runs. After that, any posted result reloads the list.
        if(pageLoader == null){
            return;
        }
        pageLoader.refresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // An adapter that tracks the tapped row receives the position and redraws to show it.
        if (adapter instanceof ClickPositionHolder) {
            ClickPositionHolder holder = (ClickPositionHolder) adapter;
            holder.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object theData = adapter.getData().get(position);
        // Only VideoItem rows get the menu. A tap on any other row type shows nothing.
        if (theData instanceof VideoItem) {
            final VideoItem item = (VideoItem) theData;

            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the order detail screen, passing the item id converted to a string.
                    ARouter.getInstance().build("/home/sub/createfloworder/detail")
                            .withString("name", "查看订单")
                            .withString("idString", "" + item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem("播放录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fetches this item's recordings with type 2 and plays them.
                    loadVodFiles(item, 2);
                }
            });
            builder.addItem("撤销缩水板录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Revoking is confirmed in a dialog before any request is sent.
                    showRevokeDialog(item);
                }
            });
            builder.addItem("取消", null).build();
            BottomMenuDialog dlg = builder.build();
            dlg.setTextColor(ColorRes.black);
            dlg.show(getParentFragmentManager());
        }
    }

    private void loadVodFiles(final VideoItem item, int type) {
        // Requests the video file list for item.id. The server message is shown for every response
        // that arrives, and playback starts only when result.success() is true.
        RequestInfo.instance().method("getFlowVideoInfo")
                .context(getContext())
                .param("id", item.id)
                .param("type", type)
                .type(new TypeToken<BsResult<ArrayList<VodFile>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<VodFile>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<VodFile>> result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            ArrayList<VodFile> arr = result.val;
                            playVodFiles(arr);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e.getMessage());
                    }
                }).execRawResult();
    }

    private void playVodFiles(ArrayList<VodFile> vodFileArray) {
        // A null or empty list shows a message and starts no player.
        if (TextSpanUtils.isListEmpty(vodFileArray)) {
            showMessage("暂无录像可播放");
            return;
        }
        //转成腾讯的播放格式
        ArrayList txFiles = new ArrayList<>();
        for (VodFile f : vodFileArray) {
            txFiles.add(f.toTCVideoInfo());
        }
        VodFile vodFile = vodFileArray.get(0);

        Intent intent = new Intent(hostContext, TCVodPlayerActivity.class);
        intent.putExtra("play_url", vodFile.fileUrl);
        intent.putExtra("file_id", vodFile.fileId);
        intent.putExtra("txlive_info_list", txFiles);
        intent.putExtra("txlive_info_position", 0);
        startActivity(intent);
    }

    public void showRevokeDialog(final VideoItem item) {
        // The cancel action only dismisses the dialog, while the confirm action dismisses it and
        // then sends the revoke request.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("撤销缩水板录像:" + item.infoInFinishAction() + "?")
                .setSkinManager(com.qmuiteam.qmui.skin.QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // Sends commandFlowTwiceVideo with status "1" for this item, shows the
                        // server message, and on success reloads the list through refreshList.
                        RequestInfo.instance().method("commandFlowTwiceVideo")
                                .context(getContext())
                                .param("id", item.id)
                                .param("status", "1")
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
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onDestroy() {
        // The handler's queue is emptied and the field nulled. The null check lets a repeated call
        // pass without error.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
}
