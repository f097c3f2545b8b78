/*
 * Shows a home dashboard built from one "getHomeStatistics" server call. initViews binds a
 * RecyclerView to a BossHomeAdapter over the shared items list and sends the request. Each
 * successful response replaces the list's contents with the entries produced by
 * BossHomeData.createManagerHomeUiResults. Swipe-to-refresh cancels any pending request under the
 * same tag and asks again. Taps on list entries arrive as EventMultiItemClick events in onEvent.
 * For uniqueId 4, 5 or 7, the tapped entry's data object is turned into JSON and passed to the
 * "/home/sub/" route, unless it is null or both its qty and num are zero.
 */
package com.weltalia.cloth.ui.home.homepage.fragment;

import app.common.AppContext;
import app.common.LogUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.json.GsonHelper;
import app.net.JsonRequestCallback;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSReturnFragment;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.home.viewdata.BossHomeData;
import com.weltalia.cloth.entity.home.viewdata.QtyNumUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.entity.home.viewdata.YearQtyNumUnit;
import com.weltalia.cloth.entity.login.IdTagEntity;
import com.weltalia.cloth.entity.progress.UiResult;
import com.weltalia.cloth.ui.home.homepage.adapter.BossHomeAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;

import com.alibaba.android.arouter.launcher.ARouter;
import http.HttpRequester;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class HomeFragmentTab extends BSReturnFragment {
    /**
     * Holds the payload of the last successful response and stays null until the first one
     * arrives.
     */
    public BossHomeData statistics;
    /**
     * The adapter keeps this exact list instance, so responses clear and refill it in place
     * instead of assigning a new list.
     */
    public ArrayList<MultiItemEntity> items;
    public BossHomeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView sumText;
    public Type listType = new TypeToken<ArrayList<IdTagEntity>>() {
    }.getType();

    /**
     * The loading placeholder covers the view until the first successful response hides it.
     * Nothing in this class shows it again, and failures leave it visible.
     */
    public RelativeLayout emptyLoadingView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_manager_home, container);
    }

    @Override
    public void bindData(View view) {

    }

    @Override
    public void initViews(View view) {
        recyclerView = view.findViewById(R.id.rcv);

        sumText = view.findViewById(R.id.tvSum1);
        emptyLoadingView = view.findViewById(R.id.rlLoading);

        recyclerView.setVisibility(View.VISIBLE);
        items = new ArrayList<>();
        // The adapter receives this class's simple name, "HomeFragmentTab", alongside the shared
        // list.
        adapter = new BossHomeAdapter(items, getClass().getSimpleName());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The response callbacks dereference refreshLayout, which the next line assigns. They
        // therefore depend on the response being delivered after initViews has finished.
        requestStatistics();
        initRefreshLayout(view);
    }

    public SwipeRefreshLayout refreshLayout;

    private void initRefreshLayout(View mView) {
        refreshLayout = mView.findViewById(R.id.swp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling by the same tag that requestStatistics uses keeps an older pending
                // response from also rewriting items.
                HttpRequester.cancel("getHomeStatistics");
                requestStatistics();
            }
        });
    }


    /**
     * Sends the statistics request and, on success, rebuilds items from the returned BossHomeData
     * and refreshes the adapter.
     */
    private void requestStatistics() {

        JsonRequestCallback callback = new JsonRequestCallback<BsResult<BossHomeData>>(
                new TypeToken<BsResult<BossHomeData>>() {
                }.getType()) {

            @Override
            public void onResponse(BsResult<BossHomeData> result) {
                LogUtils.logVerboseSafe("getHomeStatistics", "hasRequest:" + System.currentTimeMillis());
                // The spinner is stopped on every response, whether or not the server reports
                // success.
                refreshLayout.setRefreshing(false);
                if (result.success()) {
                    statistics = result.val;
                    // Clear, addAll and notifyDataSetChanged must run together so the adapter
                    // never draws a half-filled list.
                    items.clear();
                    UiResult uiResult = statistics.createManagerHomeUiResults();
                    BossHomeData inputItem = (BossHomeData) uiResult.inputItem;
                    items.addAll(uiResult.items);
                    adapter.notifyDataSetChanged();
                    LogUtils.logVerboseSafe("getHomeStatistics", "setEngine:" + System.currentTimeMillis());
                    emptyLoadingView.setVisibility(View.GONE);
                } else {
                    // A failed result with an empty msg is dropped silently and the old items stay
                    // on screen.
                    if (!TextUtils.isEmpty(result.msg)) {
                        showMessage(result.msg);
                    }
                }
            }

            @Override
            public void onError(Exception error) {
                // Network errors only raise a toast and stop the spinner. Existing items and the
                // loading view are left as they were.
                Toast.makeText(getContext(), error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                refreshLayout.setRefreshing(false);
            }
        };

        HttpRequester.request("getHomeStatistics", RequestInfo.instance().method("getHomeStatistics"), callback, this, false);
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return getString(R.string.app_name);
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Stores one string pair in the fragment's arguments; nothing in this class reads the value
     * back.
     */
    public static HomeFragmentTab newInstance(String key, String val) {
        HomeFragmentTab fragment = new HomeFragmentTab();
        Bundle args = new Bundle();
        args.putString(key, val);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof EventMultiItemClick) {
            // Assumes every EventMultiItemClick carries a TapableText; any other payload fails the
            // cast.
            TapableText bindingItem = (TapableText) (((EventMultiItemClick) event).data);
            Object obj = bindingItem.dataSource.get();
            // The id is read from the item's extra parameters and unboxed to int.
            int uniqueId = (int) bindingItem.bjectByKeyInExtraParam("uniqueId");
            // Only ids 4, 5 and 7 open a sub page; every other id is ignored.
            if (uniqueId == 4) {
                showSubPage(obj, uniqueId);
            } else if (uniqueId == 5) {
                showSubPage(obj, uniqueId);
            } else if (uniqueId == 7) {
                showSubPage(obj, uniqueId);
            }
        }
    }

    /**
     * Guards against empty data before navigating. It shows a fixed message and stops for null, or
     * for a QtyNumUnit or YearQtyNumUnit whose qty and num are both 0.
     */
    private void showSubPage(Object obj, int uniqueId) {
        if (obj == null) {
            showMessage("没有数据显示");
            return;
        }
        if (obj instanceof QtyNumUnit) {
            QtyNumUnit qty = (QtyNumUnit) obj;
            if (qty.qty == 0 && qty.num == 0) {
                showMessage("没有数据显示");
                return;
            }
        } else if (obj instanceof YearQtyNumUnit) {
            YearQtyNumUnit qty = (YearQtyNumUnit) obj;
            if (qty.qty == 0 && qty.num == 0) {
                showMessage("没有数据显示");
                return;
            }
        }
        // The object travels as a JSON string, together with uniqueId and the "HomeFragmentTab"
        // tag, so the receiving page can tell which entry opened it.
        String oStr = GsonHelper.getGson().toJson(obj);
        ARouter.getInstance().build("/home/sub/").withString("name", AppContext.getContext().getString(R.string.app_name)).withString("namePrePage", getString(R.string.homepage)).withString("oString", oStr).withString("tag", "HomeFragmentTab").withInt("uniqueId", uniqueId).navigation();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }
}
