/*
 * Activity that shows a paged list of production schedule records for the task number and cut
 * number it receives as route extras. Binding the views builds a PageLizeRequest whose loadPage
 * callback posts taskNo and cutNo, fills the adapter from the returned list and then fetches craft
 * progress for the first record. Once that fetch succeeds, adapter position 0 is expanded or
 * collapsed. Swipe refresh, the query button and OK results for request codes 13 and 14 all reload
 * through pageLizeRequest.refresh(). A client picker opened from the client label returns its
 * choice under request code 6.
 */
package com.weltalia.cloth.ui.home.flow.craftProgress;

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

/**
 * 工艺进度简略界面
 */
@Route(path = "/home/sub/craftprogress/simple")
public class SimpleCraftProgress extends ArouterActivity {
    public EditText etPageOrderSearch;
    public CellTitleBar ctbPageSimpleCutContent;
    public RecyclerView rcvPageSimpleCutContent;
    public LinearLayout llSimpleCutTop;
    public FrameLayout flSimpleCutTopAndBottom;
    public Button btnPageOrderSearch;
    public LinearLayout llPageSimpleContentAll;
    public TextView tvSimpleCutClient;
    public RelativeLayout rlPageSimpleCutContent;
    public SwipeRefreshLayout srlPageSimpleCutContentRefresh;
    /**
     * Pages the list: it calls loadPage and collects the records that the adapter shows.
     */
    public PageLizeRequest pageLizeRequest;
    public BaseQuickAdapter adapter;
    @Autowired
    public String cutNo;
    @Autowired
    public String taskNo;
    /**
     * The client chosen in the picker (request code 6). It stays null until a client is picked,
     * and is reset to null when the picker returns an empty name.
     */
    public String cliendCode;
    public String cliendName;

    @Override
    public void bindViews(Bundle bundle) {
        etPageOrderSearch = (EditText) findViewById(R.id.et);
        ctbPageSimpleCutContent = (CellTitleBar) findViewById(R.id.ctb);
        rcvPageSimpleCutContent = (RecyclerView) findViewById(R.id.rcv);
        llSimpleCutTop = (LinearLayout) findViewById(R.id.llQuery);
        flSimpleCutTopAndBottom = (FrameLayout) findViewById(R.id.llHeader);
        btnPageOrderSearch = (Button) findViewById(R.id.btn_query);
        llPageSimpleContentAll = (LinearLayout) findViewById(R.id.layout_full);
        tvSimpleCutClient = (TextView) findViewById(R.id.tvClient);
        rlPageSimpleCutContent = (RelativeLayout) findViewById(R.id.content_main);
        srlPageSimpleCutContentRefresh = (SwipeRefreshLayout) findViewById(R.id.swp);
        // Swipe refresh clears the search text and then clicks the query button, so it reloads
        // through the same refresh() call as a manual query.
        srlPageSimpleCutContentRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                etPageOrderSearch.setText("");
                btnPageOrderSearch.performClick();
            }
        });
        // The query bar is hidden on this screen, but its button is still clicked from code by the
        // swipe refresh.
        llSimpleCutTop.setVisibility(View.GONE);
        setOnclick(R.id.btn_query, R.id.tvClient);
        // Starts with no data; records are added as pages load.
        adapter = new ProductionScheduleAdapter(null);
        pageLizeRequest = new PageLizeRequest(flSimpleCutTopAndBottom, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean needshowloading, PageLizeRequest options) {
                // The body carries taskNo and cutNo. The TypeToken lets the response parse into
                // the generic BsResult<TotalData<...>>, and the lifecycle owner ties the request
                // to this activity.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                        .setLifecycleOwner(SimpleCraftProgress.this).setType(new TypeToken<BsResult<TotalData<ProductionScheduleModel>>>() {
                }.getType())
                        .setCallback(new ObjectCallback<BsResult<TotalData<ProductionScheduleModel>>>() {
                            @Override
                            public void onResult(BsResult<TotalData<ProductionScheduleModel>> result) {
                                // Stops the spinner before the success check, so it ends on both
                                // the success and the failure branch.
                                srlPageSimpleCutContentRefresh.setRefreshing(false);
                                if (result.success()) {
                                    ArrayList<ProductionScheduleModel> datas = result.val.list;
                                    // While no items are held, the page size is taken from the
                                    // number of records returned. For example, 8 records on the
                                    // first load set the page size to 8, and an empty or null list
                                    // sets it to 0.
                                    if (options.getItemCount() == 0) {
                                        options.setPageSize(datas == null ? 0 : datas.size());
                                    }
                                    if (!DataUtil.isListEmpty(datas)) {
                                        int size = datas.size();
                                        for (int i = 0; i < size; i++) {
                                            ProductionScheduleModel item = datas.get(i);
                                            // Only the record at index 0 has its craft progress
                                            // fetched, because loadCraftProgress expands or
                                            // collapses adapter position 0.
                                            if (i == 0) {
                                                loadCraftProgress(item);
                                            }
                                            options.addItem(item);
                                        }
                                        options.addData(datas);
                                        options.nextPage();
                                        // loadMoreEnd tells the adapter there is no more data, so
                                        // scrolling does not request another page after a
                                        // non-empty load.
                                        adapter.loadMoreEnd();
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    // Shows the server message; the loading flag is still cleared
                                    // below.
                                    showMessage(result.msg);
                                }
                                // Clearing the loading flag on every result path lets the next
                                // refresh or page load run.
                                options.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed text when the throwable is null. Both the
                                // loading flag and the spinner are reset so the screen does not
                                // stay busy.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                options.setLoading(false);
                                srlPageSimpleCutContentRefresh.setRefreshing(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, rcvPageSimpleCutContent);
        // Sets up the default paging behaviour, then starts the first load as soon as the views
        // are bound.
        pageLizeRequest.setupDefault(this);
        pageLizeRequest.refresh();
    }


    @Override
    public String getPageName() {
        return null;
    }


    @Override
    public CellTitleBar getReturnFlagPosition() {
        // The title bar is where the base activity places its return control.
        return ctbPageSimpleCutContent;
    }


    @Override
    public int setRootView() {
        return R.layout.page_approvecraftinfo;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a cancelled picker leaves the list and the chosen client as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Both request codes just reload the list.
                case 13:
                case 14:
                    pageLizeRequest.refresh();
                    break;

                // Reads the picked client's name and code. An empty name clears the label and both
                // fields, so the name and code are always set or cleared together.
                case 6:
                    String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String clientCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(clientName)) {
                        tvSimpleCutClient.setText(clientName);
                        this.cliendCode = clientCode;
                        this.cliendName = clientName;
                    } else {
                        tvSimpleCutClient.setText("");
                        this.cliendCode = null;
                        this.cliendName = null;
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Reloads the list through loadPage.
            case R.id.btn_query:
                pageLizeRequest.refresh();
                break;
            case R.id.tvClient:
                // Opens the client picker for request code 6. It passes the current client code,
                // or an empty string when none is chosen, together with the label's hint text. The
                // result comes back in onActivityResult under case 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), cliendCode == null ? "" : cliendCode).
                        withString(StringFogRuntime.b(new byte[]{}),
                                tvSimpleCutClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 6);
                break;

        }
    }

    /**
     * Fetches the craft steps for one record by its taskNo and cutNo and fills them into the
     * model. It then toggles adapter position 0, so it only fits the first record, which is how
     * loadPage calls it.
     */
    public final void loadCraftProgress(ProductionScheduleModel model) {
        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), model.taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), model.cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<ProductionScheduleCraftModel>>>() {
                    @Override
                    public void onResult(BsResult<ArrayList<ProductionScheduleCraftModel>> result) {
                        if (result.success()) {
                            model.fillData(result.val);
                            // If the row is already expanded it collapses, otherwise it expands.
                            // Either way the row at position 0 redraws with the newly filled craft
                            // data.
                            if (model.isExpanded()) {
                                adapter.collapse(0);
                            } else {
                                adapter.expand(0);
                            }

                        } else {
                            showMessage(result.msg);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error only a message is shown; the model stays unfilled and the row
                        // keeps its current state.
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                })
                .requestWithDialogOption(true);

    }
}
