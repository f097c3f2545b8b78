/*
 * Shows a home page with two tabs, bulk production at index 0 and development version at index 1,
 * and keeps one cached data object for each. initViews builds the segmented tabs, starts the first
 * load and hooks up pull-to-refresh. loadHomeData picks a remote method by selectedIndex and
 * stores the result in bulkHomeData or developHomeData. updateAdapter then fills the shared items
 * list and swaps in the adapter for that tab. Taps on rows arrive through onEvent or
 * onShowChooseAction and are routed with ARouter to detail pages, keyed by an integer uniqueId.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import app.callback.Callback2;

import app.common.AppContext;
import app.common.ColorRes;
import app.common.DeviceUtils;
import app.common.DrawableUtils;

import app.view.OrderImageListener;

import com.alibaba.android.arouter.launcher.ARouter;

import app.json.GsonHelper;

import com.weltalia.cloth.ui.home.event.EventMultiItemClick;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.home.viewdata.DesignBulkHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.entity.home.viewdata.DesignNumUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter.DesignHomeAdapter;
import com.weltalia.cloth.ui.home.homepage.adapter.FlowHomeFragmentAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流程首页，分大货生产首页和开发版首页两个tab
 */
public class FlowHomeFragmentTab extends BSReturnFragment implements OrderImageListener {
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TextView chosenTextView;
    public SwipeRefreshLayout refreshLayout;
    public RelativeLayout loadingLayout;
    public SegmentedGroup segmentGroup;
    /**
     * Filled only by a successful development-version load; while null, onShowChooseAction ignores
     * every tap.
     */
    public DesignHomeData developHomeData;
    public DesignBulkHomeData bulkHomeData;
    public TextView bottomMessageView;
    public boolean viewCreated = false;
    /**
     * One list reused by both tabs: each rebuild fills it from the current tab's data and hands it
     * to a newly created adapter.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Tab index and radio button id at once: 0 is bulk, 1 is development, because createTabButton
     * sets each button's id to its index.
     */
    public int selectedIndex = 0;
    public ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * Passed to each adapter that updateAdapter creates.
     */
    public android.os.Handler handler = new Handler();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.frg_manager_flowhome, viewGroup);
        return view;
    }

    /**
     * Stores param2 under the key param1, so the caller chooses the argument key; nothing in this
     * class reads the arguments back.
     */
    public static FlowHomeFragmentTab newInstance(String param1, String param2) {
        FlowHomeFragmentTab fragment = new FlowHomeFragmentTab();
        Bundle args = new Bundle();
        args.putString(param1, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public boolean shouldAttachPageName() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;//no need
    }

    @Override
    public void initData(View view) {

    }

    @Override
    public void initViews(View view) {
        // Runs before any view lookups.
        viewCreated = true;
        recyclerView = view.findViewById(R.id.rcv);
        segmentGroup = view.findViewById(R.id.segment);
        bottomMessageView = view.findViewById(R.id.tvBottomMessage);
        loadingLayout = view.findViewById(R.id.rlLoading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The bottom message background is built from two colour resources; the view is shown only
        // on the bulk tab.
        bottomMessageView.setBackground(DrawableUtils.createStrokedDrawable(ColorRes.resolveColorRes(R.color.bg_white), ColorRes.resolveColorRes(R.color.bg_cash)));
        // The tabs are added before the listener is attached, so building and pre-checking them
        // does not trigger a reload; the first load is started explicitly below.
        setupTabs(segmentGroup);
        //监听tab
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedIndex = checkedId;//0大货，1开发
                // Switching tabs reuses cached data if that tab was loaded before; otherwise
                // updateAdapter falls back to a network load, which calls refreshAdapter again on
                // success.
                refreshAdapter(FlowHomeFragmentTab.this);
            }
        });

        segmentGroup.check(selectedIndex);

        // setupRefresh runs after this call, yet the load callbacks call setRefreshing on
        // refreshLayout, so refreshLayout has to be set before any callback arrives.
        loadHomeData();
        this.setupRefresh(view);
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void onEvent(Object eObject) {
        super.onEvent(eObject);
        if (eObject instanceof EventMultiItemClick) {
            EventMultiItemClick eventMessage = (EventMultiItemClick) eObject;
            // Every EventMultiItemClick arriving here must carry a TapableText whose extras hold an
            // Integer "uniqueId". Other data fails the cast, and a missing value fails unboxing.
            TapableText tapableText = (TapableText) eventMessage.data;
            Object rawData = tapableText.dataSource.get();
            int uniqueId = (int) tapableText.bjectByKeyInExtraParam("uniqueId");
            // Only these five ids open a detail page; any other uniqueId is ignored. Example: id
            // 29 goes to the designhome detail with the time area shown.
            if (uniqueId == 27 || uniqueId == 28 || uniqueId == 30 || uniqueId == 29 || uniqueId == 35) {
                navigateToDetail(rawData, uniqueId);//去detail
            }
        }
    }

    @Override
    public void onShowChooseAction(TextView tv) {
        // Works only on development data. Example: a StringIdTag with idString "12" and name "X"
        // opens the detail page with name "X未完成" and uniqueId 12.
        if (developHomeData != null) {
            chosenTextView = tv;
            Object object = tv.getTag();
            if (object instanceof DesignItemInfo) {
                // Rebuilds items from the stored development data and notifies the existing
                // adapter instead of creating a new one, so an adapter must already be set.
                developHomeData.createManagerHomeUiResults(items);//使用之前存的数据刷新
                adapter.notifyDataSetChanged();
            } else if (object instanceof StringIdTag) { //跳转到detail
                StringIdTag stringIdTag = (StringIdTag) tv.getTag();
                // A non-numeric idString throws NumberFormatException here.
                int tagId = Integer.parseInt(stringIdTag.idString);
                String pname = stringIdTag.name;
                ARouter.getInstance().build("/home/sub/designhome/detail")
                        .withString("name", pname + "未完成")
                        .withString("namePrePage", "开发首页")
                        .withInt("uniqueId", tagId)
                        .navigation();
            }
        }
    }

    @Override
    public void onClickAddImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter, String msg) {

    }

    @Override
    public void onClickShowImage(List<OrderImage> imageList, ShowUploadedPicAdapter adapter, int index, String msg) {

    }

    @Override
    public void onSubmitClick(String msg) {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned Bundle is discarded.
        getArguments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /////////////////  Main Content/////////////////

    // 加载首页数据
    private void loadHomeData() {
        // Both branches follow one pattern. A success stops the refresh spinner, caches the data,
        // hides the loading overlay and rebuilds the list. A failed result or error only stops the
        // spinner and shows a message, so the loading overlay stays visible until a later load
        // succeeds.
        if (selectedIndex == 0) { // 大货
            RequestInfo.instance().method("getFlowHomeStatistics").context(getContext())
                    .type(new TypeToken<BsResult<DesignBulkHomeData>>() {
                    }.getType())
                    .callback(new Callback2<BsResult<DesignBulkHomeData>>() {
                        @Override
                        public void onSuccess(BsResult<DesignBulkHomeData> result) {
                            // The spinner is stopped before checking the result, so it stops for
                            // failed results as well.
                            FlowHomeFragmentTab.getRefreshLayout(FlowHomeFragmentTab.this).setRefreshing(false);
                            if (result.success()) {
                                DesignBulkHomeData val = result.val;
                                FlowHomeFragmentTab.setBulkHomeData(FlowHomeFragmentTab.this, val);
                                loadingLayout.setVisibility(View.GONE);
                                FlowHomeFragmentTab.refreshAdapter(FlowHomeFragmentTab.this);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            showMessage(ex.getMessage());
                            FlowHomeFragmentTab.getRefreshLayout(FlowHomeFragmentTab.this).setRefreshing(false);
                        }
                    }).execRawResult(false);

        } else { //开发版
            RequestInfo.instance().method("getDevelopVersionHomeStatistics").context(getContext())
                    .type(new TypeToken<BsResult<DesignHomeData>>() {
                    }.getType())
                    .callback(new Callback2<BsResult<DesignHomeData>>() {
                        @Override
                        public void onSuccess(BsResult<DesignHomeData> result) {
                            FlowHomeFragmentTab.getRefreshLayout(FlowHomeFragmentTab.this).setRefreshing(false);
                            if (result.success()) {
                                DesignHomeData val = result.val;
                                FlowHomeFragmentTab.setDevelopHomeData(FlowHomeFragmentTab.this, val);
                                loadingLayout.setVisibility(View.GONE);
                                FlowHomeFragmentTab.refreshAdapter(FlowHomeFragmentTab.this);
                            } else {
                                showMessage(result.msg);
                            }
                        }

                        @Override
                        public void onError(Throwable ex) {
                            showMessage(ex.getMessage());
                            FlowHomeFragmentTab.getRefreshLayout(FlowHomeFragmentTab.this).setRefreshing(false);
                        }
                    }).execRawResult(false);
        }
    }

    // 导航到 detail
    private void navigateToDetail(Object rawData, int uniqueId) {
        if (rawData == null) {
            showMessage("没有数据显示");
            return;
        }
        // Only DesignNumUnit data supplies a tag; any other type sends an empty tag.
        String tag = rawData instanceof DesignNumUnit ? ((DesignNumUnit) rawData).tag : "";
        // Id 35 goes to a different route and carries the whole rawData serialized as JSON under
        // "oString", with a fixed tag; the other ids send only the tag and flags.
        if (uniqueId == 35) {
            ARouter.getInstance().build("/home/sub/")
                    .withString("name", AppContext.getContext().getString(R.string.app_name))
                    .withString("namePrePage", "开发首页")
                    .withString("oString", GsonHelper.getGson().toJson(rawData))
                    .withString("tag", "HomeFragmentTab")
                    .withInt("uniqueId", uniqueId)
                    .navigation();
        } else {
            // Ids 29 and 30 show the time area; 27 and 28 do not. Example: id 28 with a
            // DesignNumUnit sends its tag and showTimeArea false.
            boolean showTimeArea = uniqueId == 30 || uniqueId == 29;
            ARouter.getInstance().build("/home/sub/designhome/detail")
                    .withString("name", AppContext.getContext().getString(R.string.app_name))
                    .withString("namePrePage", "开发首页")
                    .withString("tag", tag)
                    .withBoolean("showTimeArea", showTimeArea)
                    .withInt("uniqueId", uniqueId)
                    .navigation();
        }
    }

    // 设置两个tab
    public final void setupTabs(SegmentedGroup segment) {
        List<String> labels = new ArrayList<>();
        labels.add("大货生产首页");
        labels.add("开发版首页");
        for (int index = 0; index < labels.size(); index++) {
            RadioButton btn = createTabButton(labels, index);
            // Width 0 with weight 1 splits the row evenly between the two tabs.
            RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1.0f;
            segment.addView(btn, param);//是 RadioGroup 的方法
            // Kept in tab order, so index 0 is the bulk tab button.
            radioButtons.add(btn);
        }
        // Called after all buttons are added so the segmented group restyles every child, not just
        // the earlier ones.
        segment.updateBackground();
    }

    // 构造单个tab button
    private RadioButton createTabButton(List<String> labels, int index) {
        RadioButton rb = new RadioButton(getContext());
        rb.setText(labels.get(index));
        // Pre-checks the button for the current tab so the segment shows the right selection
        // before the listener is attached.
        if (index == selectedIndex)
            rb.setChecked(true);
        // The id equals the tab index; onCheckedChanged relies on this to use checkedId directly
        // as selectedIndex.
        rb.setId(index);
        rb.setTextColor(ContextCompat.getColorStateList(rb.getContext(), R.drawable.button_text_color));
        rb.setGravity(Gravity.CENTER);
        // Removing the button drawable hides the radio circle, leaving a text-only segment.
        rb.setButtonDrawable(null);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        rb.setPadding(DeviceUtils.dpToPx(5f), 0, DeviceUtils.dpToPx(5f), 0);
        return rb;
    }

    public final void setupRefresh(View view) { // 下拉出现转动图标
        refreshLayout = view.findViewById(R.id.swp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads only the currently selected tab; the other tab's cached data is
                // kept.
                refreshHomeData(FlowHomeFragmentTab.this);
            }
        });
    }

    /**
     * These static helpers only forward to instance members, giving the anonymous callbacks one
     * place to reach the fragment's state.
     */
    public static void refreshAdapter(FlowHomeFragmentTab fragment) {
        fragment.updateAdapter();
    }

    public static SwipeRefreshLayout getRefreshLayout(FlowHomeFragmentTab fragment) {
        return fragment.refreshLayout;
    }

    /**
     * Returns its argument unchanged after storing it, so a caller may chain on the value.
     */
    public static DesignBulkHomeData setBulkHomeData(FlowHomeFragmentTab fragment, DesignBulkHomeData bulkHomeData) {
        fragment.bulkHomeData = bulkHomeData;
        return bulkHomeData;
    }

    public static DesignHomeData setDevelopHomeData(FlowHomeFragmentTab fragment, DesignHomeData developHomeData) {
        fragment.developHomeData = developHomeData;
        return developHomeData;
    }

    public static void refreshHomeData(FlowHomeFragmentTab fragment) {
        fragment.loadHomeData();
    }

    // 设置Adapter的显示参数
    public final void updateAdapter() {
        // If this tab has no data yet, a load is started and nothing else changes; the load's
        // success path calls back here with data present.
        if (selectedIndex == 0) {
            DesignBulkHomeData data = this.bulkHomeData;
            if (data == null) { // 可能会是空
                loadHomeData();
                return;
            }
            data.createManagerHomeUiResults(items);
            // A new adapter is created on every rebuild, so row state held by the previous adapter
            // is dropped.
            adapter = new FlowHomeFragmentAdapter(items, handler, this);
            bottomMessageView.setVisibility(View.VISIBLE);
        } else {
            DesignHomeData data = this.developHomeData;
            if (data == null) {
                loadHomeData();
                return;
            }
            data.createManagerHomeUiResults(items);
            adapter = new DesignHomeAdapter(items, handler, this);
            bottomMessageView.setVisibility(View.GONE);
        }
        // Reached only when the current tab's data exists; both branches have filled items and set
        // adapter by this point.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged(); // 通常，在Adapter中的数据有变动时，我们需要手动调用notifyDataSetChanged()
    }

}
