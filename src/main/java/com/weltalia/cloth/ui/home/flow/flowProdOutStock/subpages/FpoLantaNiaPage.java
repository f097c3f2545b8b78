/*
 * Shows one out-stock record as a list. bindViews wires the views and an FpoByClientAdapter over
 * the items list, then loadData requests the record for outStockNo. On a successful response the
 * returned group and its details are appended to items and the adapter is refreshed; a failed call
 * shows the error text. The title bar serves as the return control.
 */
package com.weltalia.cloth.ui.home.flow.flowProdOutStock.subpages;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.HeaderIndependent;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.ClientOutStockGroup;
import com.weltalia.cloth.entity.OutStockDetail;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.flowProdOutStock.adapter.FpoByClientAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/flowprodoutstock/detail/")
public class FpoLantaNiaPage extends ArouterActivity {
    public LinearLayout         fullLayout;
    public CellTitleBar         titleBar;
    public FrameLayout          headerLayout;
    public CoordinatorLayout    contentLayout;
    public RecyclerView         recyclerView;
    public BaseQuickAdapter     adapter;
    public ArrayList<Tablizable> items = new ArrayList<>();
    /**
     * Filled from the intent by the generated syringe; it stays null when no matching extra
     * exists, and loadData then passes null to putBody.
     */
    @Autowired public String outStockNo;
    @Override
    public void bindViews(Bundle savedInstanceState) {
        fullLayout      = findViewById(R.id.layout_full);
        titleBar        = findViewById(R.id.ctb);
        headerLayout    = findViewById(R.id.llHeader);
        contentLayout   = findViewById(R.id.content_main);
        recyclerView    = findViewById(R.id.rcv);

        // The adapter starts with no data; items is handed to it below, and loadData fills that
        // list before notifying the adapter.
        adapter = new FpoByClientAdapter(null);
        // The header part is inflated into headerLayout and then hidden, so the page shows only
        // list rows.
        if (adapter instanceof HeaderIndependent && headerLayout != null) {
            ((HeaderIndependent) adapter).initHeaderPart(headerLayout);
        }
        headerLayout.setVisibility(View.GONE);

        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs last so the adapter and layout manager are in place before any response arrives.
        loadData();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sends one request carrying outStockNo, bound to this activity's lifecycle and with the
     * dialog option on; the response is parsed as a BsResult wrapping a ClientOutStockGroup.
     */
    public final void loadData() {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[] {}))
                .putBody(StringFogRuntime.b(new byte[] {}), outStockNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ClientOutStockGroup>>() {}.getType())
                .setCallback(new ObjectCallback<BsResult<ClientOutStockGroup>>() {
                    @Override
                    public void onResult(BsResult<ClientOutStockGroup> response) {
                        if (response.success()) {
                            ClientOutStockGroup data = response.val;
                            ((FpoByClientAdapter)adapter).setHeaderSpan(null);
                            // Rows are appended, not replaced: the group row comes first, then
                            // each detail in order, so a group with 3 details adds 4 rows. A null
                            // or empty detail list adds only the group row.
                            items.add(data);
                            if (!DataUtil.isListEmpty(data.list)) {
                                for (OutStockDetail item : data.list) {
                                    items.add(item);
                                }
                            }
                        }
                        // Refreshes the list even when the result is not successful.
                        adapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Falls back to a fixed message when no exception object is supplied.
                        showMessage(e != null
                                ? e.getMessage()
                                : StringFogRuntime.b(new byte[] {})
                        );
                    }
                }).requestWithDialogOption(true);
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public int setRootView() {
        return R.layout.pg_fpo_detail_impl;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
}
