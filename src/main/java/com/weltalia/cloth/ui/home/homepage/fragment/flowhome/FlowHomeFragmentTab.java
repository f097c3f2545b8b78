/*
 * Runs a home screen with up to two segmented tabs, bulk and develop, each backed by a strategy
 * that owns its own adapter and item list and takes turns filling the one shared RecyclerView.
 * initViews finds the views, builds both strategies and the tab buttons, then wires the tab,
 * refresh and click listeners. Picking a tab stores its position in selectedIndex, and
 * selectStrategy swaps the current strategy and binds its adapter. Data reloads on resume, on
 * pull-to-refresh and when the host activity reports a factory change. onDestroy releases both
 * strategies so they drop pending handler messages and their reference to this fragment.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.flowhome;

import android.os.Bundle;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowShowChooseInteract;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy.AbsHomeStrategy;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy.BulkStrategy;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.strategy.DevelopStrategy;
import com.weltalia.cloth.ui.home.homepage.fragment.flowhome.util.HomeRouterHelper;
import com.weltalia.cloth.ui.home.homepage.listener.FactoryChangeHandler;
import com.weltalia.cloth.ui.home.homepage.listener.FactoryChangeListener;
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

/**
 * 首页Tab框架
 */
public class FlowHomeFragmentTab extends BSReturnFragment implements FlowShowChooseInteract, FactoryChangeHandler {
    public static final String fragmentKey = StringFogRuntime.b(new byte[]{});
    /**
     * These view fields are set only in initViews, so they are null before the content view is
     * built; stopRefreshing and hideLoading check for null because of this.
     */
    public SegmentedGroup segmentGroup;
    public RecyclerView recyclerView;
    public TextView bottomMessage;
    public RelativeLayout loadingLayout;
    public SwipeRefreshLayout refreshLayout;
    /**
     * RadioButton 列表
     */
    public ArrayList<RadioButton> radioButtons = new ArrayList<>();

    /**
     * 大货首页
     */
    public BulkStrategy bulkStrategy;
    /**
     * 研发首页
     */
    public DevelopStrategy developStrategy;
    /**
     * 当前处理策略
     */
    public AbsHomeStrategy currentStrategy;
    /**
     * Position of the checked tab, which is also that button's id. Position 0 means the bulk tab
     * whenever hasMultipleTabs is true.
     */
    public int selectedIndex = 0;


    /**
     * Rebuilds the buttons from scratch, so calling it again does not duplicate them. The bulk
     * label is added first when allowed, then the develop label. With both, bulk is at 0 and
     * develop at 1; with only develop, develop is at 0.
     */
    private void buildTabButtons(SegmentedGroup group) {
        group.removeAllViews();
        radioButtons.clear();
        List<String> list = new ArrayList<>();
        if (UserInfo.userInfo().showBulkHomePageImpl()) {
            list.add(StringFogRuntime.b(new byte[]{}));
            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        }
        if (UserInfo.userInfo().showDevelopHomePage()) {
            list.add(StringFogRuntime.b(new byte[]{}));
            Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        }
        for (int i = 0; i < list.size(); i++) {
            RadioButton radioButton = createTabButton(list, i);
            // Zero width with weight 1 splits the group evenly, so two tabs each take half the
            // width.
            RadioGroup.LayoutParams p = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            p.weight = 1.0f;
            group.addView(radioButton, p);
            radioButtons.add(radioButton);
        }
        // Runs after every button is added so the segmented group restyles the buttons it now
        // holds.
        group.updateBackground();
    }

    /**
     * The id is set to the list position i, because onCheckedChanged reads it back as
     * selectedIndex and initViews checks selectedIndex by id. Only the button at selectedIndex
     * starts checked. Clearing the button drawable leaves a plain text segment.
     */
    private RadioButton createTabButton(List<String> list, int i) {
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setText(list.get(i));
        if (i == selectedIndex) {
            radioButton.setChecked(true);
        }
        radioButton.setId(i);
        radioButton.setTextColor(radioButton.getResources().getColorStateList(R.drawable.button_text_color));
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setButtonDrawable(null);
        radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        radioButton.setPadding(DeviceUtil.dpToPx(5), 0, DeviceUtil.dpToPx(5), 0);
        return radioButton;
    }

    /**
     * Stores param2 under the caller's key in the arguments; this class does not read them back.
     */
    public static FlowHomeFragmentTab newInstance(String key, String param2) {
        FlowHomeFragmentTab fragment = new FlowHomeFragmentTab();
        Bundle args = new Bundle();
        args.putString(key, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * True with two or more buttons, and also when bulk is allowed even as the only tab. With bulk
     * alone, one button and the flag give true, so index 0 picks bulk. With develop alone, the
     * result is false, so develop is picked.
     */
    public boolean hasMultipleTabs() {
        return radioButtons.size() > 1 || UserInfo.userInfo().showBulkHomePageImpl();
    }

    public void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Takes the id from the host activity when it is a FactoryChangeListener that offers a
     * non-empty id. It returns a constant fallback when the activity lacks the interface, offers
     * null or gives an empty id.
     */
    public String getFactoryId() {
        if (getActivity() instanceof FactoryChangeListener) {
            StringIdTag idTag = ((FactoryChangeListener) getActivity()).offerFactory();
            if (idTag != null && !TextUtils.isEmpty(idTag.idString)) {
                return idTag.idString;
            }
        }
        return StringFogRuntime.b(new byte[]{});
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Subscribes this fragment to the host's factory changes; it does nothing when the activity
     * lacks the interface.
     */
    public final void registerFactoryChangeHandler() {
        if (getActivity() instanceof FactoryChangeListener) {
            ((FactoryChangeListener) getActivity()).addFactoryChangeHandler(this);
        }
    }

    /**
     * Index 0 with a bulk tab picks bulk, and any other case picks develop. Binding either loads
     * an empty strategy or redraws its cached items, so switching back to a tab reuses its old
     * list. bottomMessage is used directly here, so this must run after initViews.
     */
    public final void selectStrategy() {
        if (selectedIndex == 0 && hasMultipleTabs()) {
            currentStrategy = bulkStrategy;
        } else {
            currentStrategy = developStrategy;
        }
        bottomMessage.setVisibility(View.GONE);
        if (currentStrategy != null) {
            currentStrategy.bindAdapter(recyclerView);
        }
    }

    /**
     * Reloads only the current strategy. The other keeps its earlier items, which bindAdapter
     * redraws without loading when that tab is picked again.
     */
    @Override
    public void onFactoryChanged(String oldFactoryId, String newFactoryId) {
        if (currentStrategy != null) {
            currentStrategy.refresh();
        }
    }

    @Override
    public String getExtraValue() {
        return getString(com.nzkapp.cloth.R.string.app_name);
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater,
                                  ViewGroup container) {
        return (inflater.inflate(R.layout.frg_manager_flowhome, container));
    }

    /**
     * The strategies are built before the buttons and listeners because any checked change calls
     * selectStrategy, which reads them.
     */
    @Override
    public void initViews(View root) {
        recyclerView = (RecyclerView) root.findViewById(R.id.rcv);
        segmentGroup = (SegmentedGroup) root.findViewById(R.id.segment);
        bottomMessage = (TextView) root.findViewById(R.id.tvBottomMessage);
        loadingLayout = (RelativeLayout) root.findViewById(R.id.rlLoading);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swp);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        bottomMessage.setBackground(ViewUtil.createStrokeDrawable(CC.getColorById(R.color.bg_white),
                CC.getColorById(R.color.bg_cash)));
        // Both strategies get this class's simple name, the same value onEvent compares with an
        // event's className.
        bulkStrategy = new BulkStrategy(this, this.getClass().getSimpleName());
        developStrategy = new DevelopStrategy(this, this.getClass().getSimpleName());
        buildTabButtons(segmentGroup);
        segmentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId equals the button's position because createTabButton set the id that
                // way.
                selectedIndex = checkedId;
                selectStrategy();
            }
        });
        bottomMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeRouterHelper.openDefaultRoute(getActivity());
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The strategy's callbacks stop the spinner when its request finishes or fails.
                if (currentStrategy != null) {
                    currentStrategy.loadData();
                }
            }
        });
        // Registration happens on each view build, so onFactoryChanged can reach the current
        // strategy.
        registerFactoryChangeHandler();
        segmentGroup.check(selectedIndex);
        // With one tab or none, the switcher is hidden.
        segmentGroup.setVisibility(radioButtons.size() > 1 ? View.VISIBLE : View.GONE);
        // When check did not run the listener, currentStrategy is still null, so it is chosen
        // here.
        if (currentStrategy == null) {
            selectStrategy();
        }
        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}) + radioButtons.size());
    }


    @Override
    public void bindData(View root) {

    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Releases both strategies, then nulls the fields. Later calls such as onResume or
     * onFactoryChanged then skip them through their null checks.
     */
    @Override
    public void onDestroy() {
        if (bulkStrategy != null) {
            bulkStrategy.release();
        }
        if (developStrategy != null) {
            developStrategy.release();
        }
        bulkStrategy = null;
        developStrategy = null;
        currentStrategy = null;
        super.onDestroy();
        Logger.logDebug(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Stops the spinner and removes the refresh listener, which holds this fragment, once the view
     * is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(null);
        }
    }

    /**
     * Handles only events whose className matches this class's simple name, so item clicks from
     * other screens using the same event type are ignored. The event data is treated as a
     * TapableText and routed with the current factory id.
     */
    @Override
    public void onEvent(Object o) {
        super.onEvent(o);
        if (o instanceof EventMultiItemClick) {
            EventMultiItemClick e = (EventMultiItemClick) o;
            if (TextUtils.equals(e.className, this.getClass().getSimpleName())) {
                HomeRouterHelper.routeFlowItem(
                        this.getContext(),
                        (TapableText) e.data,
                        getFactoryId(),
                        ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name),
                        "");
            }
        }
    }

    @Override
    public void onViewClick(View view) {
    }

    /**
     * Reloads the current strategy each time the fragment returns to the foreground.
     */
    @Override
    public void onResume() {
        if (currentStrategy != null) {
            currentStrategy.loadData();
        }
        super.onResume();
    }

    /**
     * Acts on the type of the view's tag. A StringIdTag routes by that tag. A DesignItemInfo
     * rebinds the current adapter so the list redraws. Any other tag is read as an int, and only
     * the value 11 opens the three-days route with the factory id.
     */
    @Override
    public void onShowChooseAction(View view) {
        Object tag = view.getTag();
        if (tag instanceof StringIdTag) {
            HomeRouterHelper.routeByIdTag(getContext(), (StringIdTag) tag);
        } else if (tag instanceof DesignItemInfo) {
            if (currentStrategy != null) {
                currentStrategy.bindAdapter(recyclerView);
            }
        } else {
            if (11 == ((int) tag)) {
                HomeRouterHelper.routeThreeDays(getContext(), StringFogRuntime.b(new byte[]{}), getFactoryId());
            }
        }
    }
}
