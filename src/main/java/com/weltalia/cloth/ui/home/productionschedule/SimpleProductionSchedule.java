/*
 * Shows a paged list of production schedules for one task and cut number, which arrive as route
 * extras. bindViews wires the views, builds a PageLizeRequest whose loadPage posts taskNo and
 * cutNo to the server, and then triggers the first refresh. Pull-to-refresh, the query button and
 * result codes 13 and 14 all reload through pageRequest.refresh. For the first schedule of each
 * non-empty response, a second request loads its craft details and toggles the adapter's first
 * entry. Tapping the client label opens a picker under request code 6, whose result sets clientId
 * and clientName.
 */
package com.weltalia.cloth.ui.home.productionschedule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.entity.ProductionScheduleCraftModel;
import com.weltalia.cloth.entity.ProductionScheduleModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.TotalData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.productionschedule.adapter.ProductionScheduleAdapter;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/productionschedule/simple")
public class SimpleProductionSchedule extends ArouterActivity {

    public CellTitleBar titleBar;
    public RecyclerView recyclerView;
    public EditText searchEditText;
    public LinearLayout queryLayout;
    public FrameLayout headerLayout;
    public Button queryButton;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public TextView clientText;
    public SwipeRefreshLayout swipeRefreshLayout;
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    /**
     * Filled by the generated syringe from Intent extras before use; both values go into the body
     * of every page load.
     */
    @Autowired
    public String taskNo;
    @Autowired
    public String cutNo;
    /**
     * Set only from the request code 6 picker result and cleared when the picked name is empty;
     * clientId is passed back into the picker on the next tap.
     */
    public String clientId;
    public String clientName;

    @Override
    public int setRootView() {
        return R.layout.page_approvecraftinfo;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        searchEditText = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        recyclerView = findViewById(R.id.rcv);
        queryLayout = findViewById(R.id.llQuery);
        headerLayout = findViewById(R.id.llHeader);
        queryButton = findViewById(R.id.btn_query);
        fullLayout = findViewById(R.id.layout_full);
        clientText = findViewById(R.id.tvClient);
        contentLayout = findViewById(R.id.content_main);
        swipeRefreshLayout = findViewById(R.id.swp);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clear the search text and re-run the query
                searchEditText.setText("");
                // performClick runs onClick's btn_query case, which calls pageRequest.refresh; the
                // spinner is stopped by that load's result or error callback.
                queryButton.performClick();
            }
        });
        // The query bar is hidden from the start, so loads begin only through the refresh calls in
        // this class.
        queryLayout.setVisibility(View.GONE);

        // Both ids are handled in onClick below.
        setOnclick(R.id.btn_query, R.id.tvClient);
        // The adapter starts empty; rows reach it through pageRequest.
        adapter = new ProductionScheduleAdapter(null);
        // Ties the header, adapter and recycler view to this PageLizable; onReset is empty, so a
        // refresh clears no extra state here.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isLoadMore, PageLizeRequest request) {
                // Each load posts only taskNo and cutNo, with no page number or search text, and
                // the response is parsed as a BsResult wrapping a TotalData list.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                        .setLifecycleOwner(SimpleProductionSchedule.this)
                        .setType(new TypeToken<BsResult<TotalData<ProductionScheduleModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<TotalData<ProductionScheduleModel>>>() {
                            @Override
                            public void onResult(BsResult<TotalData<ProductionScheduleModel>> result) {
                                // Stopped first, so the refresh spinner ends whatever the server
                                // answers.
                                swipeRefreshLayout.setRefreshing(false);
                                if (result.success()) {
                                    ArrayList<ProductionScheduleModel> data = result.val.list;
                                    // The page size is fixed by the first response: if the request
                                    // holds no items and 20 schedules arrive, the page size
                                    // becomes 20, and a null list gives 0.
                                    if (request.getItemCount() == 0) {
                                        request.setPageSize(data == null ? 0 : data.size());
                                    }

                                    if (!DataUtil.isListEmpty(data)) {
                                        // Each schedule is added to the request one at a time,
                                        // then the whole list through addData, before the page
                                        // counter moves on.
                                        for (int i = 0; i < data.size(); i++) {
                                            ProductionScheduleModel model = data.get(i);
                                            // The first schedule gets its craft details loaded right away
                                            if (i == 0) {
                                                // Only index 0 of this response triggers a craft
                                                // load, so each non-empty page starts at most one
                                                // extra request.
                                                loadCraftInfo(model);
                                            }
                                            request.addItem(model);
                                        }
                                        request.addData(data);
                                        request.nextPage();
                                        // loadMoreEnd is called after every successful response,
                                        // empty or not.
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    // On a failed result nothing is added and the server's message
                                    // is shown.
                                    showMessage(result.msg);
                                }
                                // Cleared on success and failure alike, so a later load can start.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable shows a fixed fallback message instead of
                                // calling getMessage.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(SimpleProductionSchedule.this);
        pageRequest.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 6 is the client picker launched from onClick.
            if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty or missing name resets the label and both client fields, so an earlier
                // choice is not passed back to the picker.
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 13) {
                // Codes 13 and 14 only reload the list from the first page.
                pageRequest.refresh();
            } else if (requestCode == 14) {
                pageRequest.refresh();
            }
        }
    }

    /**
     * Fetches the craft entries for one schedule using that model's own taskNo and cutNo and
     * stores them with fillData. It then toggles adapter position 0, collapsing it if the model
     * reports expanded and expanding it otherwise. On a server failure or error only a message is
     * shown, and the model and adapter are left unchanged.
     */
    private void loadCraftInfo(final ProductionScheduleModel model) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), model.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), model.cutNo)
                .setLifecycleOwner(SimpleProductionSchedule.this)
                .setType(new TypeToken<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ProductionScheduleCraftModel>> it) {
                        if (it.success()) {
                            model.fillData(it.val);
                            // Toggle the first entry so the loaded details are shown
                            if (model.isExpanded()) {
                                adapter.collapse(0);
                            } else {
                                adapter.expand(0);
                            }
                        } else {
                            showMessage(it.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                // Reloads the list with the taskNo and cutNo the activity was opened with.
                pageRequest.refresh();
                break;
            case R.id.tvClient:
                // Opens the picker with request code 6, passing the current clientId (or an empty
                // string when none is set) and the label's trimmed hint; the choice comes back in
                // onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
        }
    }
}
