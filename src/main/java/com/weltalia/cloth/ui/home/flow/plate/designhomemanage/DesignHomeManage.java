/*
 * Activity that fetches a DesignHomeData summary and shows it as mixed rows in a RecyclerView.
 * initData builds the adapter around the shared items list, and bindViews sends the first request;
 * pull-to-refresh repeats it. A successful response is kept in homeData and rewrites items in
 * place before the adapter redraws. Taps arrive as EventMultiItemClick bus events or as
 * FlowPatternInteract calls from the adapter, and open ARouter pages.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.ShowUploadedPicAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.home.viewdata.DesignHomeData;
import com.weltalia.cloth.entity.home.viewdata.DesignItemInfo;
import com.weltalia.cloth.entity.home.viewdata.DesignNumUnit;
import com.weltalia.cloth.entity.home.viewdata.TapableText;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.event.EventMultiItemClick;
import com.weltalia.cloth.ui.home.flow.cutmanage.listener.FlowPatternInteract;
import com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter.DesignHomeAdapter;
import com.weltalia.cloth.util.ContextKeeper;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 聚合显示整体数据
 */
@Route(path = "/home/sub/designhome/")
public class DesignHomeManage extends ArouterActivity implements FlowPatternInteract {

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public DesignHomeAdapter adapter;

    public SwipeRefreshLayout refreshLayout;

    public final List<OrderImage> orderImages = new ArrayList<>();
    /**
     * Same list object as the adapter's data; it is refilled in place by
     * createManagerHomeUiResults and the adapter is then notified, and the field is never
     * reassigned.
     */
    public ArrayList<MultiItemEntity> items = new ArrayList<>();
    /**
     * Null until the first successful response; onShowChooseAction ignores taps while it is null,
     * and later rebuilds rows from it without a new request.
     */
    public DesignHomeData homeData;
    /**
     * Filled by the generated ARouter injector; unchanged when the extra is absent.
     */
    @Autowired
    public String developId;

    public TextView chooseView;

    /**
     * Set true in initData, so onCloseClick reports RESULT_OK once the page has been set up.
     */
    public boolean resultChanged = false;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        resultChanged = true;
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        // This activity is the FlowPatternInteract listener; the class's simple name becomes
        // pageTag, which table rows receive.
        adapter = new DesignHomeAdapter(items, handler, this, getClass().getSimpleName());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setupRefresh();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // First load; its callback uses refreshLayout and adapter, both assigned in initData.
        newRequest();
    }

    /**
     * Each pull re-runs the same request; the callbacks clear the spinner, including on failure.
     */
    public final void setupRefresh() {
        refreshLayout = findViewById(R.id.swp);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
    }

    private void reloadData() {
        newRequest();
    }

    /**
     * The TypeToken makes the response parse as BsResult<DesignHomeData>; the request is bound to
     * this activity's lifecycle.
     */
    private void newRequest() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.decode(new byte[]{}))
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<DesignHomeData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<DesignHomeData>>() {
                    @Override
                    public void onResult(BsResult<DesignHomeData> result) {
                        // Stopped before the success check, so the spinner stops whatever the
                        // result.
                        refreshLayout.setRefreshing(false);
                        if (result.success()) {
                            DesignHomeData model = result.val;
                            bindHomeData(model);
                        } else {
                            // On failure the rows stay as they were; only the message is shown.
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable gets a fixed fallback text.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                        refreshLayout.setRefreshing(false);
                    }
                }).requestWithDialogOption(false);
    }

    /**
     * Keeps the model for later re-renders, lets it write its rows into items, then redraws every
     * row.
     */
    public final void bindHomeData(DesignHomeData model) {
        this.homeData = model;
        model.createManagerHomeUiResults(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int setRootView() {
        return R.layout.page_designhome;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Handles only an EventMultiItemClick carrying a TapableText: its data source gives the model,
     * and its extra parameters give an int row type. Types 27 and 28 (main table) and 29 and 30
     * (element table) open a detail page; other types are ignored.
     */
    @Override
    @Subscribe
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof EventMultiItemClick) {
            EventMultiItemClick ie = (EventMultiItemClick) event;
            TapableText text = (TapableText) ie.data;
            Object obj = text.dataSource.get();
            int currentType = (int) text.bjectByKeyInExtraParam(StringFogRuntime.decode(new byte[]{}));
            boolean isGareGroupMainTable = currentType == 27 || currentType == 28;
            boolean isGareGroupElementTable = currentType == 30 || currentType == 29;
            if (isGareGroupMainTable || isGareGroupElementTable) {
                openDetail(obj, currentType);
            }
        }
    }

    /**
     * A null model shows a message and stops. Only a DesignNumUnit gives an id, from its tag;
     * other models send an empty string. useInMainArea is true for 29 or 30 and false for 27 or
     * 28, so method 28 sends false.
     */
    public final void openDetail(Object model, int method) {
        if (model == null) {
            showMessage(StringFogRuntime.decode(new byte[]{}));
            return;
        }
        String id = model instanceof DesignNumUnit ? ((DesignNumUnit) model).tag : "";
        boolean useInMainArea;
        useInMainArea = method == 30 || method == 29;
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), ContextKeeper.getAppContext().getString(com.nzkapp.cloth.R.string.app_name))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), id)
                .withBoolean(StringFogRuntime.decode(new byte[]{}), useInMainArea)
                .withInt(StringFogRuntime.decode(new byte[]{}), method).navigation();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Ignored until homeData exists. For a DesignItemInfo tag, the adapter has already marked the
     * tapped info as the only selected one, so rebuilding items repaints the selection. A
     * StringIdTag opens a route with its name followed by a fixed string, plus its id.
     */
    @Override
    public void onShowChooseAction(View target) {
        if (homeData != null) {
            chooseView = (TextView) target;
            Object tag = target.getTag();
            if (tag instanceof DesignItemInfo) {
                homeData.createManagerHomeUiResults(items);
                adapter.notifyDataSetChanged();
            } else if (tag instanceof StringIdTag) {
                StringIdTag info = (StringIdTag) target.getTag();
                // A non-numeric idString makes parseInt throw NumberFormatException, which ends
                // the tap.
                int id = Integer.parseInt(info.idString);
                String name = info.name;
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), name + StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withInt(StringFogRuntime.decode(new byte[]{}), id).navigation();
            }
        }
    }

    @Override
    public void onClickShowImage(List<OrderImage> data, ShowUploadedPicAdapter adapter, int position, String topic) {
    }

    @Override
    public void onClickAddImage(List<OrderImage> data, ShowUploadedPicAdapter adapter, String topic) {
    }

    @Override
    public void onSubmitClick(String topic) {
    }

    @Override
    public void onCloseClick() {
        setResult(resultChanged ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
