/*
 * Shows a read-only preview of the craft prices for one cutting order. ARouter first injects dan;
 * then initData builds the recycler and its adapter over a shared items list and calls
 * loadCutCraft. That method posts dan.taskNo and hands the returned FlowCutPreviewData to
 * bindPreviewData. bindPreviewData refills items from detailItems(dan) and registers a
 * bed-selection listener that rebuilds the same list. The single button only closes the page.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.FlowBedCraftPriceSection;
import com.weltalia.cloth.entity.FlowCutPreviewData;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.OrderImage;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.printrece.PeimaBasicItem;
import com.weltalia.cloth.entity.progress.FlowOrderBean;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CompexFlowCraftDetailAdapter;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 裁床端单的预览工价界面页
 */
@Route(path = "/home/sub/cutmanage/previewpricecraft")
public class CutManagePreviewCraftPricePage extends ArouterActivity {

    /**
     * Set by the generated injector from an Intent extra. It must be non-null by the time
     * loadCutCraft runs, because that method reads dan.taskNo.
     */
    @Autowired
    public FlowOrderBean dan;
    public LinearLayout fullLayout;
    public CellTitleBar titleBar;
    public Button closeButton;
    public RecyclerView craftRecycler;
    public final ArrayList<OrderImage> images = new ArrayList<>();
    //获取listBean的属性List的item的图片信息
    public ArrayList<String> get(ArrayList<OrderImage> ob) {
        // Collects fullUrl() of each image in the same order as ob; an empty input gives an empty
        // list.
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < ob.size(); i++) {
            list.add(ob.get(i).fullUrl());
        }
        return list;
    }
    public final int unsetIndex = -1;
    public final String uuid = UUID.randomUUID().toString();
    public ArrayList<OrderCraft> crafts = new ArrayList<>();
    //界面展示的成衣尺码列表
    public List<PeimaBasicItem> sizeListShown = new ArrayList<>();
    /**
     * Created once in initData and handed to the adapter. Both refill paths clear and refill this
     * one instance instead of replacing it.
     */
    public ArrayList<MultiItemEntity> items;
    public FlowCutPreviewData previewData;
    public final void bindPreviewData(FlowCutPreviewData data) {
        this.previewData = data;
        //按照新的部位数据显示
        previewData.craftPriceSection().setOnBedSelectedListener(new FlowBedCraftPriceSection.OnBedSelectedListener() {
            @Override
            public void onBedSelected() {
                // 核心：重新快速组装
                items.clear();
                items.addAll(previewData.detailItems(dan));
                adapter.setNewData(items);
                // Only the bed-change path calls reset after setNewData; the first bind at the end
                // of bindPreviewData does not.
                adapter.reset();
            }
        });
        // Initial fill when the request succeeds, using the order injected into dan.
        items.clear();
        items.addAll(data.detailItems(dan));
        adapter.setNewData(items);
    }
    public CompexFlowCraftDetailAdapter adapter;

    @Override
    public int setRootView() {
        return R.layout.page_flow_previewcraft;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        craftRecycler = (RecyclerView) findViewById(R.id.rcvCraft);
        closeButton = (Button) findViewById(R.id.btnMakerDan);

        setOnclick(R.id.btnMakerDan);
        closeButton.setText(R.string.close);
        titleBar.setCenterText(getPageName());
        // 拉取裁床工艺数据
        items = new ArrayList<>();
        adapter = new CompexFlowCraftDetailAdapter(items);
        craftRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        craftRecycler.setAdapter(adapter);
        // Called last because its callback uses both items and adapter, which are only ready after
        // the lines above.
        loadCutCraft();
    }

    public void loadCutCraft() {
        // The request method and body key come from StringFogRuntime.b; the only body value is the
        // injected order's taskNo.
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), dan.taskNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<FlowCutPreviewData>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<FlowCutPreviewData>>() {
                    @Override
                    public void onResult(BsResult<FlowCutPreviewData> result) {
                        // On success result.val goes to bindPreviewData; otherwise the server's
                        // msg is shown and the list stays empty.
                        if (result.success()) {
                            FlowCutPreviewData aim = result.val;
                            bindPreviewData(aim);
                        } else {
                            showMessage(result.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Falls back to a StringFogRuntime.b text when no Throwable is supplied.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // btnMakerDan is relabelled as close in initData, so a click only finishes the page.
        if (view.getId() == R.id.btnMakerDan) {
            finish();
        }
    }
}
