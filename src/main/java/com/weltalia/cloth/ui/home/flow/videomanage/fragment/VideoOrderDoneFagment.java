/*
 * Shows completed-order videos as a paged list from the "searchFlowOrderVideoList" service with
 * status "2", filtered by date range, client, big and sub class, style or order number, and
 * factory. initViews binds widgets, then bindData builds the adapter, date pickers and
 * PagedListController and starts the first refresh, so refreshList does nothing before bindData.
 * Filter views open ARouter pickers under request codes 6, 7, 8 and 20, and onActivityResult
 * stores the picks in fields the next load reads. A scan result or loadTab sets a pending flag
 * that handleLoadResult consumes after the load. A row tap offers viewing the order, playing
 * recordings or revoking completion.
 */
package com.weltalia.cloth.ui.home.flow.videomanage.fragment;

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

import app.callback.Callback2;
import app.common.ColorRes;
import app.common.ConfigCache;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import com.jzxiang.pickerview.data.Type;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import app.list.PagedListController;
import app.loader.PageLoadListener;
import app.fragment.ResultCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import util.ParamBuilder;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import webservice.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频管理 - 订单完成
 */
@Route(path = "/home/sub/videomanage/orderdone/")
public class VideoOrderDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, ResultCallback {

    /**
     * Filled from the route's "defaultIndex" argument before bindData, which hands it to
     * VideoManageAdapter.setDefaultIndex; 0 when the argument is absent.
     */
    @Autowired
    public int defaultIndex;
    public LinearLayout fullLayout;
    public LinearLayout queryBar;
    public TextView startDateText;
    public TextView endDateText;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText styleNoEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout mainLayout;
    public RecyclerView recyclerView;
    /**
     * Null until bindData runs; refreshList uses that null to skip early calls, and the code casts
     * it to VideoManageAdapter wherever it sets header text.
     */
    public BaseQuickAdapter videoAdapter;
    /**
     * Created in initListLoader; postResult returns early while it is still null.
     */
    public PagedListController pageLoader;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Sent as "clientName" on every load; set to null again when the client picker returns an
     * empty name.
     */
    public String clientName;
    public String clientId;
    /**
     * Null until a class is picked; request 7 resets the sub class to "" and request 8 with an
     * empty sub class resets the big class to "", and both names go out unchanged as load
     * parameters.
     */
    public String bigClassName;
    public String subClassName;
    public String bigClassId;
    public String subClassId;
    public TextView deptText;
    /**
     * Filled from ConfigCache only in multi-factory mode, and passed as the "sizes" object to the
     * factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public String factoryName = "";
    /**
     * Empty until a factory is picked or the only factory is auto-selected; sent as "factoryIds"
     * on each load and as the picker's "sIds" preselection.
     */
    public String factoryIds = "";


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        // 不显示titleBar
        return null;
    }

    @Override
    public String getExtraValue() {
        // 不带titlebar的，不使用本框架的title功能
        return null;
    }

    /**
     * Only looks up views and sets the search hint; bindData, initListLoader and the click
     * handlers all read these fields, so this must run first.
     */
    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryBar = root.findViewById(R.id.llQuery);
        startDateText = root.findViewById(R.id.tvDateStart);
        endDateText = root.findViewById(R.id.tvDateEnd);
        clientText = root.findViewById(R.id.tvClient);

        searchLayout = root.findViewById(R.id.llSearch);
        styleText = root.findViewById(R.id.tvStyle);
        styleNoEdit = root.findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);
        headerLayout = root.findViewById(R.id.llHeader);
        mainLayout = root.findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);
        deptText = root.findViewById(R.id.tvFactory);

        styleNoEdit.setHint("款号/单号");

        DraggableButtonConfig.create(mainLayout);
    }


    /**
     * Runs after every load response that reaches onSuccess, even when result.success() is false.
     * It acts only when loadTab has set the pending flag: one loaded row goes to handleSingleItem,
     * zero rows trigger a scan lookup, and two or more rows are left in the list.
     */
    public void handleLoadResult(PagedListController pageLoader) {
        if(isSwitchPending()) {
            int size = pageLoader.getItems().size();
            if(size == 1) {
                Object item = pageLoader.getItems().get(0);
                handleSingleItem(item);
            } else if(size == 0) {
                // 在后台查询是否存在
                String keyword = styleNoEdit.getText().toString().trim();
                // Uses the same trimmed search text that the list load sent as "styleNo", now as
                // "taskNo" with fixed status and tab values, for loadScanResult.
                ParamBuilder params = ParamBuilder.create()
                        .put("taskNo", keyword)
                        .put("currFlowStatus", "11")
                        .put("tabType","2");
                loadScanResult(params.build());
            }
            // Cleared for every size, so a later manual query is not treated as a scan result.
            setPendingFlag(false);
        }
    }


    private void handleSingleItem(Object item) {
    }


    /**
     * The adapter must exist before initListLoader, because the PagedListController is built with
     * videoAdapter; refreshList is called last for the same reason.
     */
    @Override
    public void bindData(View root) {
        VideoManageAdapter adapter = new VideoManageAdapter(null);
        videoAdapter = adapter;
        adapter.setDefaultIndex(defaultIndex);

        // The start picker begins at the current time and the end picker at the start of the next
        // hour after tomorrow's start, as DateUtils2 computes them.
        long todayStart = DateUtils2.now();
        long todayStart2 = DateUtils2.getTomorrowHourStart();

        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);


        // 绑定日期输入
        startDatePicker = DateUtils2.showPicker(todayStart,
                startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);

        // The last argument is 365 days in milliseconds, computed with a long factor so the
        // product cannot overflow int.
        endDatePicker = DateUtils2.bindPickerToView(todayStart2,
                endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY,
                Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initListLoader();

        //注册监听
        setClickListeners(root, new int[]{
                R.id.tvFactory,
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query
        });

        // 多工厂时显示工厂选择
        ConfigCache.getInstance().whenConfigReady(new Runnable() {
            @Override
            public void run() {
                boolean show = ConfigCache.getInstance().isMultiFactory();
                deptText.setVisibility(show?View.VISIBLE:View.GONE);
                if(show) {
                    ConfigCache.getInstance().fetchFactoryList(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared before addAll so that a repeated callback does not duplicate
                            // entries.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigCache.getInstance().getFactoryList();
                            if (list.size() == 1) {
                                // 只有一个工厂时直接选中，不可再选
                                deptText.setText(list.get(0).name);
                                factoryName = list.get(0).name;
                                factoryIds = list.get(0).idString;
                                // setClickListeners has already registered tvFactory above, so
                                // this null listener is what makes a single auto-selected factory
                                // unchangeable.
                                deptText.setOnClickListener(null);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }

            }
        });

        // The first load does not wait for the factory callback, so it sends whatever factoryIds
        // holds at that moment, usually "".
        refreshList();
    }


    /**
     * Builds the paging controller whose loadData sends the current filter views and fields, plus
     * the controller's page number and ServiceConfig.pageSize, on every page request.
     */
    public void initListLoader() {
        pageLoader = new PagedListController<VideoItem>(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isRefresh, final PagedListController pageLoader) {
                // Dates are sent as the text the date views display; the status is fixed to "2"
                // for this tab.
                RequestInfo.instance().method("searchFlowOrderVideoList")
                        .param("startDate", startDateText.getText().toString())
                        .param("endDate",  endDateText.getText().toString())
                        .param("status", "2")
                        .param("clientName",clientName)
                        .param("bigClassName",bigClassName)
                        .param("subClassName",subClassName)
                        .param("styleNo", styleNoEdit.getText().toString().trim())
                        .param("factoryIds", factoryIds)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pageLoader.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>(){}.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithFinishedProductTotal<VideoItem>> result) {

                                // A failed result adds no rows, but the code below still clears
                                // the loading flag and calls handleLoadResult.
                                if(result.success()) {
                                    ArrayList<VideoItem> dt = result.val.dt;

                                    // An item count of 0 means this is the first page after a
                                    // refresh, so the header text, header row and total quantity
                                    // are set once per refresh. The header text joins two page
                                    // fields with a slash.
                                    if(pageLoader.getItemCount() == 0) {
                                        ((VideoManageAdapter) videoAdapter)
                                                .setHeaderText(result.val.page.t + "/" + result.val.page.q);

                                        // The header row fills only its first two columns, from
                                        // VideoItem's static header texts; columns 3 and 4 are
                                        // null and the item type is 0.
                                        pageLoader.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return VideoItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return VideoItem.headerRightOrderDoneText();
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


                                    // Rows go to the displayed list one by one and to the raw list
                                    // as a batch; nextPage runs only when rows arrived, so an
                                    // empty page stops paging without advancing the page number.
                                    if(!TextSpanUtils.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            VideoItem item = dt.get(i);
                                            pageLoader.addItem(item);
                                        }
                                        // 添加到总列表
                                        pageLoader.addToRawList(dt);

                                        pageLoader.nextPage();



                                        // isAllLoaded is checked after nextPage, so the adapter
                                        // ends load-more once the controller reports every page
                                        // loaded, and otherwise completes this page and keeps
                                        // load-more enabled.
                                        if (pageLoader.isAllLoaded()) {
                                            videoAdapter.loadMoreEnd();
                                            videoAdapter.notifyDataSetChanged();
                                        } else {
                                            videoAdapter.loadMoreComplete();
                                            videoAdapter.setEnableLoadMore(!pageLoader.isAllLoaded());
                                            videoAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty or null page also ends load-more.
                                        videoAdapter.loadMoreEnd();
                                    }
                                }
                                pageLoader.setLoading(false);
                                handleLoadResult(pageLoader);

                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error.getMessage());
                                pageLoader.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).execRawResult(true);


            }

            @Override
            public void resetData(PagedListController pageLoader) {
            }
        }, videoAdapter, recyclerView);

        // Set up once without the flag; refreshList calls it again with true before each refresh.
        pageLoader.initRecyclerWithHeader(getContext(), false);

        videoAdapter.setOnItemClickListener(this);
    }

    /**
     * Reloads from page one with the current filters; it is reached from the query button, a
     * successful revoke and onRefresh, and the runnable clears the adapter's header text.
     */
    public void refreshList() {
        if(videoAdapter == null) {
            return;
        }
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((VideoManageAdapter) videoAdapter).setHeaderText("");
            }
        });

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    /**
     * Pickers return through onActivityResult with codes 6 for client, 7 for big class and 20 for
     * factory. Picking a filter does not reload the list; only the query button does.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvClient:
                // 客户选择
                ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;

            case R.id.tvStyle:
                // 大类选择
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;

            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvFactory:
                ARouter.getInstance().build("/picker/stringidtag")
                        .withString("title", "工厂选择")
                        .withString("hint", " 点击选择需要的工厂")
                        .withString("sIds", factoryIds)
                        .withBoolean("multiChoose", false)
                        .withObject("sizes", factoryList)
                        .withInt("gridCol", 4)
                        .navigation(getActivity(), 20);

                break;

        }
    }


    /**
     * Only RESULT_OK results are handled. Codes 6, 7, 8 and 20 update filters without reloading,
     * 10 reloads, and 11 runs a scanned order number through loadTab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                String name = data.getStringExtra("selectedName");
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = name;

                styleText.setText(name);

                // 选择了大类，清空小类并打开小类选择框
                subClassId = "";
                subClassName = "";
                // Picking a big class chains into the sub-class picker (code 8), which opens only
                // when the big class id is non-empty.
                if(!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassId)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }

            } else if (requestCode == 8) {
                String name = data.getStringExtra("selectedName");
                subClassId = data.getStringExtra("selectedId");
                subClassName = name;
                // An empty sub class clears the big class as well. For example, big class "Shirts"
                // with sub class "Long" shows "Shirts-Long", while an empty sub class sets both
                // names to "" and shows "-".
                if(TextUtils.isEmpty(subClassName)) {
                    // 清空大类选择
                    bigClassId = "";
                    bigClassName = "";
                }
                styleText.setText(
                        bigClassName + "-" + subClassName);

            } else if (requestCode == 6) {
                String name = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                // An empty name clears the client filter, setting the id and name to null so that
                // the next load sends no client.
                if(!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                }
                else{
                    clientText.setText("");
                    clientId =  null;
                    clientName =  null;
                }


            }

            else if (requestCode == 20) {
                String name =data.getStringExtra("selectedName");
                factoryIds = data.getStringExtra("selectedId");
                factoryName = name;
                deptText.setText(name);
            }


            else if (requestCode == 10) {
                // 刷新数据
                pageLoader.refresh();
            } else if (requestCode == 11) {
                // 扫码返回了结果，输入单号进行查询
                if(null == data) {
                    return;
                }

                String result = data.getStringExtra("result");
                if (TextUtils.isEmpty(result)) {
                    showMessage("单号不能为空");
                    return;
                }
                loadTab(result);
            }
        }
    }


    /**
     * The flag is set before the click so that the load started by the query button, via
     * onViewClick and refreshList, is the one handleLoadResult inspects.
     */
    @Override
    public void loadTab(String keyword) {
        styleNoEdit.setText(keyword);
        setPendingFlag(true);
        queryButton.performClick();
    }



    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that track a clicked position get the tapped row and a full redraw before the
        // menu opens.
        if(adapter instanceof ClickPositionHolder) {
            ClickPositionHolder holder = (ClickPositionHolder)adapter;
            holder.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        Object item = adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Only VideoItem rows get the menu; other row types do nothing on tap.
        if(item instanceof VideoItem) {
            final VideoItem item2 = (VideoItem)item;
            //订单查看
            builder.addItem("查看订单", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build("/home/sub/createfloworder/detail")
                            .withString("name","查看订单")
                            .withString("idString", item2.id+"")
                            .navigation(getActivity());
                }
            });
            builder.addItem("播放录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests the recordings with type 1 and plays them on success.
                    requestVideoInfo(item2, 1);
                }
            });
            builder.addItem("撤销完成录像", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRevokeDialog(item2);
                }
            });
            builder.addItem("取消", null).build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(ColorRes.black);
            dialog.show(getParentFragmentManager());

        }


    }

    /**
     * Shows the server message for every response and passes the file list to playVideos only when
     * the result succeeds.
     */
    public final void requestVideoInfo(VideoItem item, int status) {
        RequestInfo.instance().method("getFlowVideoInfo")
                .context(getContext())
                .param("id", item.id)
                .param("type", status)
                .type(new TypeToken<BsResult<ArrayList<VodFile>>>(){}.getType())
                .callback(new Callback2<BsResult<ArrayList<VodFile>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<VodFile>> result) {
                        showMessage(result.msg);
                        if(result.success()) {
                            ArrayList<VodFile> val = result.val;
                            playVideos(val);
                        }

                    }

                    @Override
                    public void onError(Throwable error) {
                        showMessage(error.getMessage());
                    }
                }).execRawResult();

    }

    /**
     * Starts the player at the first file's URL and id, and also passes every file converted by
     * toTCVideoInfo with a start position of 0. An empty or null list shows a message and plays
     * nothing.
     */
    public final void playVideos(ArrayList<VodFile> files) {
        if(TextSpanUtils.isListEmpty(files)) {
            showMessage("暂无录像可播放");
            return;
        }
        ArrayList info = new ArrayList<>();
        for(VodFile f: files) {
            info.add(f.toTCVideoInfo());
        }
        VodFile file = files.get(0);

        Intent intent = new Intent(hostContext, TCVodPlayerActivity.class);
        intent.putExtra("play_url", file.fileUrl);
        intent.putExtra("file_id", file.fileId);
        intent.putExtra("txlive_info_list", info);
        intent.putExtra("txlive_info_position", 0);
        startActivity(intent);

    }



    /**
     * Asks for confirmation, then sends "commandFlowOnceVideo" for the item with status "1"; the
     * list is refreshed only if the server reports success.
     */
    public void showRevokeDialog(final VideoItem item) {

        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("撤销完成录像:"
                        + item.infoInFinishAction() + "?").setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // 点击了取消
                        dialog.dismiss();
                    }
                }).addAction(0, "确定", 2,
                        new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // 点击了确认
                                dialog.dismiss();

                                RequestInfo.instance().method("commandFlowOnceVideo")
                                        .context(getContext())
                                        .param("id", item.id)
                                        .param("status", "1")
                                        .type(BsResult.class)
                                        .callback(new Callback2<BsResult>() {
                                            @Override
                                            public void onSuccess(BsResult result) {
                                                showMessage(result.msg);
                                                if(result.success()) {
                                                    // 刷新列表
                                                    refreshList();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable error) {
                                                showMessage(error.getMessage());
                                            }
                                        }).execRawResult();


                            }
                        })
                .create(R.style.QMUI_Dialog)
                .show();
    }



    /**
     * Ignores the tab values and reloads with the fragment's own filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> tabValues) {
        // 刷新列表
        refreshList();
    }


    /**
     * Ignores its arguments; unlike refreshList, it neither clears the header text nor re-runs
     * initRecyclerWithHeader before reloading.
     */
    @Override
    public void postResult(Map map, boolean success, Handler progressHandler) {
        if(pageLoader == null) {
            return;
        }
        pageLoader.refresh();
    }
}
