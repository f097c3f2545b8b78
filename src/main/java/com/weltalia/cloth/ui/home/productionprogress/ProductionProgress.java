/*
 * Shows a list of production-progress records inside a drawer layout, filtered by a progress and a
 * client chosen on other screens and by free text typed in the query box. bindViews puts the page
 * into the content frame, builds the right-hand detail panel, wires the listeners and creates an
 * unpaged request whose loadPage posts the current filters and appends the returned rows to the
 * adapter. Tapping a row asks the right panel to load that record's detail and opens the drawer
 * once the detail arrives. The filter fields progressCode, clientCode and clientName are shared by
 * the click handlers, onActivityResult and loadPage, and results for request codes 6 and 7 fill
 * them in.
 */
package com.weltalia.cloth.ui.home.productionprogress;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.NoTableUnPageLizable;
import com.weltalia.cloth.component.pageLize.request.UnPageLizeNoTableRequest;
import com.weltalia.cloth.entity.NewProductionProgressModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.TotalData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.productionprogress.adapter.NewProductionProgressAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.DeviceUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.weltalia.cloth.view.MyDrawerLayout;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

/**
 * Registered as an ARouter path so other screens can open this activity by path instead of by
 * class.
 */
@Route(path = "/home/sub/productionprogress/")
public class ProductionProgress extends ArouterActivity {

    /**
     * Set once in bindViews; onClick and onActivityResult call refresh on it, so they depend on
     * bindViews having run.
     */
    public UnPageLizeNoTableRequest<NewProductionProgressModel> request;

    public EditText etQuery;
    public CellTitleBar titleBar;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;

    public Button btnQuery;
    public FrameLayout llHeader;
    public LinearLayout llQuery, layoutFull;
    public TextView tvProgress, tvClient;
    public RelativeLayout contentMain;

    public MyDrawerLayout drawerLayout;

    /**
     * Detail panel inside the right drawer, built by initRightPart before the adapter's row
     * callback can reach it.
     */
    public ProductionProgressRightPartNew rightPart;
    public View rightPartView;
    public BaseQuickAdapter adapter;

    @Override
    public int setRootView() {
        return R.layout.pg_drawer;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // content_frame, drawerRight and drawerLefts come from pg_drawer; the page layout goes
        // into the content frame so the drawer wraps it.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        LinearLayout linearLayout = findViewById(R.id.drawerRight);
        LinearLayout linearLayout1 = findViewById(R.id.drawerLefts);

        // Must be assigned before initRightPart, because the panel's constructor reads the
        // drawer's context.
        drawerLayout = (MyDrawerLayout) findViewById(R.id.drawer_layout);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // The -1, -1 values are MATCH_PARENT, so the page fills the content frame in both
        // directions.
        frameLayout.addView(layoutInflater.inflate(R.layout.page_productionprogress, null), new FrameLayout.LayoutParams(
                -1, -1));
        // The right drawer is the screen width divided by 1.3, about 77%; for example 1080 px
        // gives 830.77, which truncates to 830.
        linearLayout.getLayoutParams().width = (int) (1.0F * DeviceUtil.getScreenWidth() / 1.3);
        linearLayout.setBackgroundColor(CC.seBai);

        this.initRightPart(layoutInflater, linearLayout);

        etQuery = (EditText) findViewById(R.id.et);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swp);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        llQuery = (LinearLayout) findViewById(R.id.llQuery);
        llHeader = (FrameLayout) findViewById(R.id.llHeader);
        btnQuery = (Button) findViewById(R.id.btn_query);
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        tvClient = (TextView) findViewById(R.id.tvClient);
        contentMain = (RelativeLayout) findViewById(R.id.content_main);
        // The hint set here is later read back in onClick and passed to the progress picker.
        tvProgress.setHint(StringFogRuntime.b(new byte[]{}));
        // Pull-to-refresh clears the stored codes and the visible texts, then presses the query
        // button, so a swipe reloads the list with no filters.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                etQuery.setText("");
                progressCode = "";
                tvProgress.setText("");
                clientCode = "";
                clientName = "";
                tvClient.setText(clientName);
                // performClick goes through onClick's btn_query case, which calls request.refresh.
                btnQuery.performClick();

            }
        });
        // The keyboard's Done action works like tapping the query button; other actions return
        // false and are left to the default handling.
        TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ProductionProgress.this.btnQuery.performClick();
                    return true;
                }
                return false;
            }
        };
        this.etQuery.setOnEditorActionListener(editorListener);
        setOnclick(new int[]{R.id.btn_query, R.id.tvClient, R.id.tvProgress});
        // Starts with no data; the request fills it through addItem.
        adapter = new NewProductionProgressAdapter(null);
        ((NewProductionProgressAdapter) adapter).setOnItemAction(new NewProductionProgressAdapter.OnItemAction() {
            @Override
            public void onTaskSelected(String code) {
                // The drawer opens only from the success callback, 400 ms later, so a failed
                // detail load leaves it closed.
                rightPart.loadDetail(code, new Runnable() {
                    @Override
                    public void run() {
                        drawerLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                drawerLayout.openDrawer(linearLayout, true);
                            }
                        }, 400);
                    }
                });
            }
        });

        (request = new UnPageLizeNoTableRequest<NewProductionProgressModel>(llHeader, new NoTableUnPageLizable() {
            @Override
            public void onReset(UnPageLizeNoTableRequest pageLizeNoTableRequest) {

            }

            @Override
            public void loadPage(boolean showDialog, final UnPageLizeNoTableRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), progressCode == null ? "" : progressCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), tvClient.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), etQuery.getText().toString().trim())
                        .setLifecycleOwner(ProductionProgress.this)
                        .setType(new TypeToken<BsResult<TotalData<NewProductionProgressModel>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<TotalData<NewProductionProgressModel>>>() {
                    @Override
                    public void onResult(BsResult<TotalData<NewProductionProgressModel>> value) {
                        // The refresh spinner stops before the result is checked, so it ends for
                        // both successful and failed results.
                        swipeRefresh.setRefreshing(false);
                        if (value.success()) {
                            TotalData<NewProductionProgressModel> val = value.val;
                            ArrayList<NewProductionProgressModel> list = val.list;
                            // The header is filled from the whole TotalData before the rows are
                            // appended.
                            request.setHeader(val);
                            // Nothing is paged here, so loadMoreEnd marks the list complete in
                            // both branches and no further page is requested.
                            if (!DataUtil.isListEmpty(list)) {
                                for (int i = 0; i < list.size(); i++) {
                                    NewProductionProgressModel rowData = list.get(i);
                                    request.addItem(rowData);
                                }
                                adapter.loadMoreEnd();
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // On a failed result only the server message is shown and the list
                            // stays as it was.
                            showMessage(value.msg);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A null error falls back to a fixed message; the spinner is stopped here
                        // as well.
                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                        swipeRefresh.setRefreshing(false);
                    }
                }).requestWithDialogOption(showDialog);
            }
        }, adapter, recyclerView)).setup(ProductionProgress.this);
        // First load as soon as the views and the request are wired.
        request.refresh();

    }

    /**
     * The order matters: inflating with a container attaches the panel and returns the container
     * itself, and bindViews must find the list and the button before initListeners uses them.
     */
    private void initRightPart(LayoutInflater layoutInflater, LinearLayout linearLayout) {
        this.rightPartView = layoutInflater.inflate(
                R.layout.pg_createtaskdetail_in_productionprogress, linearLayout);
        this.rightPart = new ProductionProgressRightPartNew(this.drawerLayout, linearLayout);
        this.rightPart.bindViews(this.rightPartView);
        this.rightPart.initListeners();
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    /**
     * Filter state; loadPage and onClick treat null the same as empty, meaning no filter.
     */
    public String progressCode, progressName, clientCode, clientName;

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        // Returning false keeps activity results in this activity instead of passing them on to
        // fragments.
        return false;
    }


    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Codes 13 and 14 only reload. Code 6 stores the picked progress and reloads. Code 7 stores
     * the picked client without reloading, so that filter takes effect on the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK) {
            if (requestCode == 13) {
                request.refresh();
            } else if (requestCode == 14) {
                request.refresh();
            } else if (requestCode == 6) {
                progressName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                progressCode = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                tvProgress.setText(progressName);
                request.refresh();
            } else if (requestCode == 7) {
                String result = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String result1 = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name clears the client filter; clientCode becomes null, which
                // onClick then sends as an empty string.
                if (!TextUtils.isEmpty(result)) {
                    tvClient.setText(result);
                    clientCode = result1;
                    clientName = result;
                } else {
                    tvClient.setText("");
                    clientCode = null;
                    clientName = null;
                }
            }

        }
    }

    @Override
    public void onClick(View view) {
        // The default case returns first, so only the three listed ids do anything.
        switch (view.getId()) {
            default:
                return;
            case R.id.tvProgress:
                // Opens the progress picker for request code 6 with the hint, the current
                // progressCode (empty if none), two false flags and the int 4; the choice comes
                // back through onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), tvProgress.getHint().toString().trim()).
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withString(StringFogRuntime.b(new byte[]{}), progressCode != null ? progressCode : "").
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), false).
                        withBoolean(StringFogRuntime.b(new byte[]{}), false).
                        withInt(StringFogRuntime.b(new byte[]{}), 4).
                        navigation(ProductionProgress.this, 6);
                return;
            case R.id.tvClient:
                // Opens the client picker for request code 7 with the current clientCode and
                // tvClient's hint.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).
                        withString(StringFogRuntime.b(new byte[]{}),
                        clientCode != null ? clientCode : "").
                        withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim()).
                        withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).
                        withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this, 7);
                return;

            case R.id.btn_query:
                // Reloads the list with the current filters.
                request.refresh();
                break;
        }
    }
}
