/*
 * Shows the cut-craft detail screen. bindViews gives a RecyclerView adapter three header views in
 * order: an order card that stays hidden until data arrives, a column header, and a shared
 * empty/failure view; it then calls loadDetail. loadDetail posts taskNo, cutNo and selectOption.
 * Its callback either passes the payload to applyDetail, which fills the card and replaces the
 * craft rows, or calls showLoadFailed. The loadFailed flag decides whether tapping the empty
 * view's action button runs the request again; showLoadFailed sets it, while hideEmptyView and
 * showEmpty clear it.
 */
package com.weltalia.cloth.ui.home.flow.flowproductstatistics;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.flowproductstatistics.FlowCutCraftDetailData;
import com.weltalia.cloth.entity.flowproductstatistics.FlowCutCraftItem;
import com.weltalia.cloth.entity.flowproductstatistics.FlowCutCraftOrder;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowproductstatistics.adapter.FlowCutCraftAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowStatFormat;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.view.TaskPercentView;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁片工艺详情：顶部订单卡片 + 工艺明细列表。
 */
@Route(path = "/home/sub/flowproductstatistics/detail")
public class FlowCutCraftDetailPage extends ArouterActivity {

    /**
     * Route parameters; loadDetail sends an empty string for a blank taskNo or cutNo.
     */
    @Autowired public String taskNo = "";
    @Autowired public String cutNo = "";
    /**
     * When blank, loadDetail sends a fixed StringFogRuntime value in its place, not an empty
     * string.
     */
    @Autowired public String selectOption = StringFogRuntime.b(new byte[]{});

    public CellTitleBar titleBar;

    public RecyclerView recyclerView;

    public TextView emptyTitle;
    public TextView emptySub;
    public TextView emptyAction;
    public FlowCutCraftAdapter adapter;
    public View emptyView;
    public View heroView;
    public TextView detailTitle;
    public TextView detailStyle;
    public TextView detailMeta;
    public TextView detailQty;
    public TextView detailPrice;
    public TaskPercentView totalProgressView;
    public TextView totalProgressLabel;

    /**
     * True only while the failure state is shown, which is the only time the action button
     * reloads.
     */
    public boolean loadFailed;

    @Override
    public void attachBaseContext(Context newBase) {
        // Works on a copy of the incoming configuration and pins fontScale at 1.0, so the system
        // font-size setting does not enlarge this page's text.
        android.content.res.Configuration config = new android.content.res.Configuration(newBase.getResources().getConfiguration());
        config.fontScale = 1.0f;
        super.attachBaseContext(newBase.createConfigurationContext(config));
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_flow_cut_craft_detail;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FlowCutCraftAdapter(new ArrayList<>());
        // Inflated with the list as parent but not attached, so it takes the list's layout params
        // while the adapter owns attachment.
        heroView = LayoutInflater.from(this).inflate(R.layout.item_flow_cut_craft_hero, recyclerView, false);
        heroView.setVisibility(View.GONE);
        // Has to follow the hero inflation because it looks up its views inside heroView;
        // bindEmptyView below depends on emptyView in the same way.
        bindDetailViews();
        emptyView = LayoutInflater.from(this).inflate(R.layout.view_flow_stat_empty, recyclerView, false);
        bindEmptyView();
        View headerView = LayoutInflater.from(this).inflate(R.layout.view_flow_craft_header, recyclerView, false);
        // The order of adding sets the on-screen order: card, column header, then the empty view,
        // which sits above any craft rows.
        adapter.addHeaderView(heroView);
        adapter.addHeaderView(headerView);
        adapter.addHeaderView(emptyView);
        recyclerView.setAdapter(adapter);
        // Runs last because the callbacks and the empty-state methods use the adapter and all
        // header views.
        loadDetail();
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {

    }

    public final void bindEmptyView() {
        emptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        emptySub = emptyView.findViewById(R.id.tvEmptySub);
        emptyAction = emptyView.findViewById(R.id.btnEmptyAction);
        emptyView.setVisibility(View.GONE);
        // 仅在加载失败时点击重试
        emptyAction.setOnClickListener(v -> {
            if (loadFailed) {
                loadDetail();
            }
        });
    }

    public final void bindDetailViews() {
        detailTitle = heroView.findViewById(R.id.tvDetailTitle);
        detailStyle = heroView.findViewById(R.id.tvDetailStyle);
        detailMeta = heroView.findViewById(R.id.tvDetailMeta);
        detailQty = heroView.findViewById(R.id.tvDetailQty);
        detailPrice = heroView.findViewById(R.id.tvDetailPrice);
        totalProgressView = heroView.findViewById(R.id.tpvTotal);
        totalProgressLabel = heroView.findViewById(R.id.tvTotalProgressLabel);
    }

    public final void loadDetail() {
        // Clears the flag and any earlier empty or failure view before every request, retries
        // included.
        hideEmptyView();
        // The response is parsed as BsResult<FlowCutCraftDetailData>, and the request is tied to
        // this activity's lifecycle.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.isBlank(taskNo) ? "" : taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.isBlank(cutNo) ? "" : cutNo)
                .putBody(StringFogRuntime.b(new byte[]{}), DataUtil.isBlank(selectOption)
                        ? StringFogRuntime.b(new byte[]{})
                        : selectOption)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowCutCraftDetailData>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<FlowCutCraftDetailData>>() {
                    @Override
                    public void onResult(BsResult<FlowCutCraftDetailData> result) {
                        // Data is applied only when the result reports success and has a payload;
                        // a success with a null val still shows msg and the failure view.
                        if (result.success() && result.val != null) {
                            applyDetail(result.val);
                            return;
                        }
                        showMessage(result.msg);
                        showLoadFailed();
                    }

                    @Override
                    public void onError(Throwable cause) {
                        // A null cause falls back to a fixed message.
                        showMessage(cause != null ? cause.getMessage() : StringFogRuntime.b(new byte[]{}));
                        showLoadFailed();
                    }
                }).requestWithDialogOption(true);
    }

    public final void applyDetail(FlowCutCraftDetailData data) {
        // With a null order the card keeps its earlier state (hidden on first load), but the craft
        // rows are still applied.
        FlowCutCraftOrder order = data.order;
        if (order != null) {
            heroView.setVisibility(View.VISIBLE);
            detailTitle.setText(order.titleSpan());
            detailStyle.setText(order.styleLine());
            detailMeta.setText(order.metaShown());
            detailQty.setText(order.qtyShown());
            detailPrice.setText(data.unitPriceLine());
            // The price turns the danger colour when the data has a price remark, otherwise it
            // uses the normal amount colour.
            detailPrice.setTextColor(CC.getColorById(data.hasPriceRemark()
                    ? R.color.flow_make_btn_danger
                    : R.color.flow_stat_amount));
            totalProgressView.setProgress(order.progressRatio());
            totalProgressLabel.setText(order.progressLabel());
            // The label colour is derived from the raw totalProgress, while the bar uses
            // progressRatio().
            totalProgressLabel.setTextColor(CC.getColorById(
                    FlowStatFormat.getProgressColor(order.totalProgress)));
        }
        // A null craftList becomes an empty list, so setNewData still clears the rows from an
        // earlier load.
        List<FlowCutCraftItem> list = data.craftList != null ? data.craftList : new ArrayList<>();
        // Numbers the items themselves from 1 in list order; three crafts get index 1, 2 and 3.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).index = i + 1;
        }
        adapter.setNewData(list);
        // Whether the empty state shows is decided by hasCraft(), not by list.size().
        if (data.hasCraft()) {
            hideEmptyView();
        } else {
            showEmpty();
        }
    }

    public final void hideEmptyView() {
        loadFailed = false;
        // The null check lets this run even when the empty view has not been inflated yet.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public final void showLoadFailed() {
        // Needs bindEmptyView to have run; setting the flag is what makes the action button
        // reload.
        loadFailed = true;
        emptyTitle.setText(R.string.flow_stat_load_failed);
        emptySub.setText("");
        emptyAction.setText(R.string.flow_stat_retry);
        emptyAction.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void showEmpty() {
        // No-data state: the flag is cleared and the action button is hidden, so a tap cannot
        // reload.
        loadFailed = false;
        emptyTitle.setText(R.string.flow_stat_detail_empty_title);
        emptySub.setText(R.string.flow_stat_detail_empty_sub);
        emptyAction.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }
}
