/*
 * Shows a home dashboard with up to two tabs. One tab is fed by BossHomeData and the other by
 * DesignHomeData; each is fetched from the server and turned into a flat list of MultiItemEntity
 * rows for a RecyclerView. initViews builds the tabs from two UserInfo flags, ties tab changes and
 * pull-to-refresh to bindAdapter and loadHomeData, and starts the first load. bindAdapter and
 * loadHomeData call each other: binding with no data starts a fetch, and a successful fetch stores
 * the data and binds again. Cell taps arrive as EventMultiItemClick through EventBus, registered
 * from onStart to onStop, and become ARouter navigation chosen by a numeric style code.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.home.viewdata.BossHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.entity.home.viewdata.DesignNumUnit;
import com.weltalia.cloth.entity.home.viewdata.QtyNumUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.entity.home.viewdata.YearQtyNumUnit;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.network.listener.GsonParser;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter.DesignHomeAdapter;
import com.weltalia.cloth.ui.home.homepage.adapter.BossHomeAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.util.Logger;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SalaryHomeFragmentTab extends BSReturnFragment implements FlowPatternInteract {

    public static final String sceneKey = StringFogRuntime.b(new byte[]{});

    public RecyclerView recyclerView;
    public TextView bottomMessageView;
    public RelativeLayout loadingLayout;
    public SegmentedGroup segmentGroup;//切换
    public SwipeRefreshLayout refreshLayout;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment. It is
     * handed to DesignHomeAdapter in bindAdapter.
     */
    public final Handler handler = new Handler();
    /**
     * Position of the checked tab, which is also its RadioButton id. It decides which dataset
     * bindAdapter and loadHomeData use.
     */
    public int selectedIndex = 0;
    public ArrayList<RadioButton> radioButtons = new ArrayList<>();
    /**
     * One list shared by both adapters and refilled in place. Adapters built in bindAdapter and
     * the rebuild in onShowChooseAction all point at this same list.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();

    public boolean viewCreated = false;
    public BossHomeData bossHomeData;//老板
    public DesignHomeData designHomeData;//平面
    public BaseQuickAdapter adapter;
    public TextView chooseTextView;

    /**
     * The extra value is stored under the key the caller passes in, so a caller that reads it back
     * must use that same key.
     */
    public static SalaryHomeFragmentTab newInstance(String key, String extraValue) {
        SalaryHomeFragmentTab fragment = new SalaryHomeFragmentTab();
        Bundle args = new Bundle();
        args.putString(key, extraValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * The button's id is set to its index, so checkedId in the group listener equals the tab
     * position. For example, the second tab has id 1 and sets selectedIndex to 1.
     */
    private RadioButton createRadioButton1(List<String> tabs, int index) {

        RadioButton rb = new RadioButton(getContext());
        rb.setText(tabs.get(index));

        // Only the button at the current selectedIndex starts checked, so the group opens on the
        // tab that was already selected.
        if (index == selectedIndex) {
            rb.setChecked(true);
        }
        rb.setId(index);
        rb.setTextColor(rb.getResources().getColorStateList(R.drawable.button_text_color));

        rb.setGravity(Gravity.CENTER);
        // With no radio circle drawn, the button shows only centred text over the segmented
        // group's background.
        rb.setButtonDrawable(null);
        rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        rb.setPadding(DeviceUtil.dpToPx(5.0F), 0, DeviceUtil.dpToPx(5.0F), 0);
        return rb;
    }


    /**
     * Picks the dataset for the current tab, builds a new adapter over the shared items list and
     * attaches it. If that tab's data has not arrived yet, it starts a fetch and returns without
     * touching the list; the fetch callback calls this method again once data is stored.
     */
    private void bindAdapter() {

        // Tab 0 is the boss view only when hasMultipleTabs is true. With just the develop flag on,
        // the single tab also has index 0 but hasMultipleTabs is false, so it falls to the design
        // branch.
        if (selectedIndex == 0 && hasMultipleTabs()) {
            if (bossHomeData == null) {
                loadHomeData();
                return;
            }

            // The list is emptied first because the boss rows are appended with addAll; without
            // this, each rebind would stack a second copy of the rows.
            items.clear();

            UiResult uiResult = bossHomeData.createManagerHomeUiResults();

            items.addAll(uiResult.items);
            adapter = new BossHomeAdapter(items, getClass().getSimpleName());
            bottomMessageView.setVisibility(View.GONE);
            Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + System.currentTimeMillis());

        } else {
            if (designHomeData == null) {
                loadHomeData();
                return;
            }

            // Here the design data fills the shared list itself, unlike the boss branch, which
            // copies rows out of a UiResult.
            designHomeData.createManagerHomeUiResults(items);
            adapter = new DesignHomeAdapter(items, handler, this, getClass().getSimpleName());
            bottomMessageView.setVisibility(View.GONE);
        }

        // A fresh adapter is set on every tab switch, so the RecyclerView always shows the rows of
        // the dataset that was just chosen.
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches the data for the current tab, using the same tab test as bindAdapter. Every outcome
     * stops the pull-to-refresh spinner. Success also hides the loading layout and rebinds;
     * failure leaves the stored data unchanged.
     */
    private void loadHomeData() {
        if (selectedIndex == 0 && hasMultipleTabs()) {
            // 老板
            String method = StringFogRuntime.b(new byte[]{});
            // The TypeToken carries the full generic type BsResult<BossHomeData>, so the parser
            // can build the nested value that type erasure would otherwise lose.
            SuperObjectCallback objectCallback = new SuperObjectCallback<BsResult<BossHomeData>>(new TypeToken<BsResult<BossHomeData>>() {
            }.getType()) {
                @Override
                public void onError(Exception e) {
                    // A null exception still yields a fixed message, so the toast never gets a
                    // null text.
                    String message = (e != null) ? e.getLocalizedMessage() : StringFogRuntime.b(new byte[]{});
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    refreshLayout.setRefreshing(false);
                }

                @Override
                public void onSuccess(BsResult<BossHomeData> bsResult) {
                    Logger.logFormatted(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + System.currentTimeMillis());

                    refreshLayout.setRefreshing(false);
                    // On a server-side failure the message is shown only when it is non-empty; the
                    // design branch shows it either way.
                    if (bsResult.success()) {
                        bossHomeData = bsResult.val;
                        loadingLayout.setVisibility(View.GONE);
                        bindAdapter();
                    } else {
                        if (!TextUtils.isEmpty(bsResult.msg)) {
                            showMessage(bsResult.msg);
                        }
                    }
                }
            };

            // The method string is passed both as the first argument and as the request's method.
            RanRequestMaster.requestCached(method, RequestInfo.createWithHeaders().setMethod(method), objectCallback, this, false);

        } else {
            // 平面
            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(this).setType(new TypeToken<BsResult<DesignHomeData>>() {
            }.getType()).setCallback(new ObjectCallback<BsResult<DesignHomeData>>() {


                @Override
                public void onResult(BsResult<DesignHomeData> result) {
                    refreshLayout.setRefreshing(false);

                    if (result.success()) {
                        designHomeData = result.val;
                        loadingLayout.setVisibility(View.GONE);
                        bindAdapter();
                    } else {
                        showMessage(result.msg);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    refreshLayout.setRefreshing(false);
                }
            }).requestWithDialogOption(false);
        }
    }


    /**
     * The boss view applies when more than one tab exists or the bulk flag is set. So with only
     * the bulk flag, the single tab 0 still shows boss data.
     */
    public boolean hasMultipleTabs() {
        return radioButtons.size() > 1 || UserInfo.userInfo().showBulkHomePageImpl();
    }

    /**
     * Adds at most two tabs, in a fixed order: bulk first, then develop. With both flags set, bulk
     * gets index 0 and develop gets index 1. With neither flag set, no button is added and
     * radioButtons stays empty.
     */
    public final void addModeButtons(SegmentedGroup segmentGroup) {
        List<String> tabs = new ArrayList<>();
        if (UserInfo.userInfo().showBulkHomePageImpl()) {
            tabs.add(StringFogRuntime.b(new byte[]{}));
            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        }

        if (UserInfo.userInfo().showDevelopHomePage()) {
            tabs.add(StringFogRuntime.b(new byte[]{}));
            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        }

        for (int i = 0; i < tabs.size(); i++) {
            RadioButton rb = createRadioButton1(tabs, i);
            // Width 0 with weight 1 splits the group's width equally, so two tabs each take half.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            segmentGroup.addView(rb, params);
            radioButtons.add(rb);
        }

        // Called after every button is added, so the segmented styling covers the final set of
        // buttons.
        segmentGroup.updateBackground();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public final void initRefreshLayout(View rootView) {
        // A swipe refetches only the current tab's data; the other tab's cached object is kept.
        refreshLayout = rootView.findViewById(R.id.swp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHomeData();
            }
        });
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup rootView) {

        // The layout is inflated into the given parent, and inflate returns that parent, so the
        // returned view is the root container.
        View view = inflater.inflate(R.layout.frg_manager_flowhome, rootView);


        return view;
    }

    /**
     * Order matters. The views must be looked up before addModeButtons and the listener use them,
     * and the buttons must exist before segmentGroup.check can select one.
     */
    @Override
    public void initViews(View rootView) {
        viewCreated = true;
        recyclerView = rootView.findViewById(R.id.rcv);
        segmentGroup = rootView.findViewById(R.id.segment);
        bottomMessageView = rootView.findViewById(R.id.tvBottomMessage);
        loadingLayout = rootView.findViewById(R.id.rlLoading);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bottomMessageView.setBackground(ViewUtil.createStrokeDrawable(CC.getColorById(R.color.bg_white), CC.getColorById(R.color.bg_cash)));


        addModeButtons(segmentGroup);

        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs rebinds at once when that tab's data is already held; otherwise
                // bindAdapter starts a fetch.
                selectedIndex = checkedId;
                bindAdapter();
            }
        });

        // Keeps the group's checked state in line with selectedIndex. If this fires the listener,
        // the result is only a rebind or a fetch for the same tab.
        segmentGroup.check(selectedIndex);

        // Loads the first tab's data explicitly rather than relying on the check above to trigger
        // a load.
        loadHomeData();
        initRefreshLayout(rootView);

        bottomMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), false).
                        navigation(getActivity());
            }
        });
        // The tab bar is shown only when there is a real choice between two tabs; with one or zero
        // tabs it is hidden.
        segmentGroup.setVisibility(radioButtons.size() > 1 ? View.VISIBLE : View.GONE);
        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + radioButtons.size());


    }

    /**
     * Only EventMultiItemClick is handled here; every event is first passed to the base fragment.
     * The click data is cast to TapableText, and its style code is unboxed to int, so a missing or
     * non-integer value would throw. Codes 4, 5 and 7 open quantity details; codes 27 to 30 open
     * design details; any other code does nothing here.
     */
    @Subscribe
    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof EventMultiItemClick) {
            EventMultiItemClick click = (EventMultiItemClick) event;
            TapableText tapableText = (TapableText) click.data;
            Object dataFromTap = tapableText.dataSource.get();
            int style4Click = (int) tapableText.bjectByKeyInExtraParam(StringFogRuntime.b(new byte[]{}));
            if (style4Click == 4 || style4Click == 5 || style4Click == 7) {
                navigateQtyUnit(dataFromTap, style4Click);
            }

            if (style4Click == 27 || style4Click == 28 || style4Click == 30 || style4Click == 29) {
                navigateDesignUnit(dataFromTap, style4Click);
            }

        }
    }

    /**
     * A null payload shows a message and stops. A unit whose qty and num are both zero is also
     * treated as empty: for example, qty 0 and num 3 still navigates, but qty 0 and num 0 does
     * not. Payloads of other types never count as empty.
     */
    public final void navigateQtyUnit(Object dataFromTap, int style4Click) {
        if (dataFromTap == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }


        // nothing to open when both counts are zero
        boolean emptyValue = false;
        if (dataFromTap instanceof QtyNumUnit) {
            QtyNumUnit unit = (QtyNumUnit) dataFromTap;
            emptyValue = unit.qty == 0 && unit.num == 0;
        } else if (dataFromTap instanceof YearQtyNumUnit) {
            YearQtyNumUnit unit = (YearQtyNumUnit) dataFromTap;
            emptyValue = unit.qty == 0 && unit.num == 0;
        }


        if (emptyValue) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        // Style 35 uses its own route and fixed extras. Every other code falls through to the
        // default route below, which carries the homepage title.
        if (style4Click == 35) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name)).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), GsonParser.getGson().toJson(dataFromTap)).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withInt(StringFogRuntime.b(new byte[]{}), style4Click).navigation();
            return;
        }

        String routePath = StringFogRuntime.b(new byte[]{});
        ARouter.getInstance().build(routePath).withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name)).
                withString(StringFogRuntime.b(new byte[]{}), getString(R.string.homepage)).
                withString(StringFogRuntime.b(new byte[]{}), GsonParser.getGson().toJson(dataFromTap)).
                withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                withInt(StringFogRuntime.b(new byte[]{}), style4Click).navigation();
    }

    /**
     * Passes the DesignNumUnit tag along as the scene. Any other payload type sends an empty scene
     * string.
     */
    public final void navigateDesignUnit(Object data, int style4Click) {

        if (data == null) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }

        String scene = "";
        if (data instanceof DesignNumUnit) {
            DesignNumUnit numUnit = (DesignNumUnit) data;
            scene = numUnit.tag;
        }

        if (style4Click == 35) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name)).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withString(StringFogRuntime.b(new byte[]{}), GsonParser.getGson().toJson(data)).
                    withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                    withInt(StringFogRuntime.b(new byte[]{}), style4Click).navigation();
            return;
        }


        // Codes 29 and 30 set the boolean extra to true, while 27 and 28 set it to false. All four
        // codes otherwise share the same route and extras.
        boolean isCuttingMode = (style4Click == 30 || style4Click == 29);
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name)).
                withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                withString(StringFogRuntime.b(new byte[]{}), scene).
                withBoolean(StringFogRuntime.b(new byte[]{}), isCuttingMode).
                withInt(StringFogRuntime.b(new byte[]{}), style4Click).navigation();
    }


    /**
     * Does nothing until design data has loaded. A DesignItemInfo tag rebuilds the shared list
     * from the design data and refreshes the current adapter in place. A StringIdTag opens a
     * screen whose title is built from the tag name, with idString passed as an int index.
     */
    @Override
    public void onShowChooseAction(View view) {
        if (designHomeData == null) {
            return;
        }
        chooseTextView = (TextView) view;
        Object tag = view.getTag();
        if (tag instanceof DesignItemInfo) {

            designHomeData.createManagerHomeUiResults(items);
            adapter.notifyDataSetChanged();

        } else if (tag instanceof StringIdTag) {
            StringIdTag stringIdTag = (StringIdTag) view.getTag();
            // idString must be a decimal integer; any other text makes parseInt throw
            // NumberFormatException.
            int numImplIndex = Integer.parseInt(stringIdTag.idString);

            String implTypeTitle = stringIdTag.name;
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), implTypeTitle + StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withInt(StringFogRuntime.b(new byte[]{}), numImplIndex)
                    .navigation();
        }

    }


    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void bindData(View rootView) {
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Registration is checked first because registering the same subscriber twice makes EventBus
     * throw.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Stopping unregisters, so cell taps made while the fragment is stopped are not received.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The extra value is always the application name string resource.
     */
    @Override
    public String getExtraValue() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }


    /**
     * The image, close and submit callbacks from FlowPatternInteract have no behavior on this
     * screen.
     */
    @Override
    public void onClickAddImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, String sourceCode) {

    }

    @Override
    public void onCloseClick() {

    }

    @Override
    public void onClickShowImage(List<OrderImage> items, ShowUploadedPicAdapter adapter, int clickedPosition, String sourceCode) {

    }

    @Override
    public void onSubmitClick(String sourceCode) {

    }
}
