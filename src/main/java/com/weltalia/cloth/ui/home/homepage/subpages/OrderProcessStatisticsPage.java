/*
 * Activity that lists order-process statistics page by page, where each client row from the server
 * is followed in the list by its document rows. Filter values (employee text, query text, flow id,
 * factory id) live in fields and text views. They are picked on other routed screens that onClick
 * opens, come back through onActivityResult, and are read only when the loader built in
 * initPageRequest sends the next request. The query button cancels pending requests and restarts
 * paging. Clicking a document row opens a routed screen with its id, while clicking a client row
 * toggles its expansion.
 */
package com.weltalia.cloth.ui.home.homepage.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewBulk;
import com.weltalia.cloth.entity.fabricmanagement.OPsStatClient;
import com.weltalia.cloth.entity.fabricmanagement.OPsStatDan;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.homepage.adapter.OrderProcessStatisticsAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/orderprocessstatistics/")
public class OrderProcessStatisticsPage extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    public CellTitleBar ctb;
    public FrameLayout llHeader;
    public RecyclerView rcv;

    public final ArrayList<ItemViewBulk> itemViewBulkList = new ArrayList<>();

    public PageLizeRequest pageLizeRequest;
    public BaseQuickAdapter statisticsAdapter;
    public String factoryName;

    public LinearLayout controlLayout; //头部查询条件布局
    public TextView flowNameView;
    public TextView factoryView;
    public EditText queryInput;
    public Button queryButton;
    public TextView employeeView;

    /**
     * Filled by the generated injector from the intent extras. If still empty and the configured
     * tag list has exactly one entry, that entry is used. The factory picker's result replaces it,
     * and the id is sent as a body value of every page request.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";

    /**
     * Passed to the employee picker only as the current selection. The request body uses the
     * employee view's trimmed text, not this id.
     */
    public String employeeId = "";
    public String flowName = "";
    public String flowId = ""; //流程ID

    /**
     * Rebuilt from the config tag list each time the after-load callback runs, and handed whole to
     * the factory picker as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public TextView testInfoView;

    /**
     * These static accessors give the anonymous callbacks below the activity's views and paging
     * objects through the outer instance.
     */
    public static TextView getFactoryView(OrderProcessStatisticsPage activity) {
        return activity.factoryView;
    }

    public static PageLizeRequest getPageLizeRequest(OrderProcessStatisticsPage activity) {
        return activity.pageLizeRequest;
    }

    public static BaseQuickAdapter getStatisticsAdapter(OrderProcessStatisticsPage activity) {
        return activity.statisticsAdapter;
    }

    public static EditText getQueryInput(OrderProcessStatisticsPage activity) {
        return activity.queryInput;
    }

    public static TextView getEmployeeView(OrderProcessStatisticsPage activity) {
        return activity.employeeView;
    }

    @Override
    public int setRootView() {
        return R.layout.page_orderprocessstatistics;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ctb = findViewById(R.id.ctb);
        llHeader = findViewById(R.id.llHeader);
        rcv = findViewById(R.id.rcv);
        controlLayout = findViewById(R.id.llControl);
        flowNameView = findViewById(R.id.tvFlowName);
        factoryView = findViewById(R.id.tvFactory);
        queryInput = findViewById(R.id.et_query);
        employeeView = findViewById(R.id.tv_employee);
        queryButton = findViewById(R.id.btn_query);
        testInfoView = findViewById(R.id.tvTestInfo);
        // The factory selector is shown only when the config switch is off. Only then is the tag
        // list read, in a second callback registered on the same config object.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                getFactoryView(OrderProcessStatisticsPage.this).setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // Auto-selection happens only when nothing was injected and the list
                            // has exactly one entry. For example, a list of one tag fills the
                            // name, id and text and removes the click listener. Lists of zero or
                            // two or more entries leave the selector empty and clickable.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (list.size() == 1) {
                                    getFactoryView(OrderProcessStatisticsPage.this).setText(list.get(0).name);
                                    selectedFactoryName = list.get(0).name;
                                    selectedFactoryId = list.get(0).idString;
                                    getFactoryView(OrderProcessStatisticsPage.this).setOnClickListener(null);
                                }
                            } else {
                                getFactoryView(OrderProcessStatisticsPage.this).setText(selectedFactoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });


        // EditText extends TextView, so all four filter inputs share one loop that gives each the
        // same bordered background.
        List<TextView> inputViewList = Arrays.asList(factoryView, employeeView, flowNameView, queryInput);
        for (int i = 0; i < inputViewList.size(); i++) {
            TextView textView = inputViewList.get(i);
            textView.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
        }
        testInfoView.setVisibility(View.GONE);
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Order matters here: the adapter must exist before initPageRequest passes it to
        // PageLizeRequest and registers the item click listener, and loadPage(true) comes last to
        // fetch the first page. It uses views assigned in initData, so those must already be set.
        llHeader.setVisibility(View.GONE);
        setOnclick(new int[]{R.id.tv_employee, R.id.tvFlowName, R.id.tvFactory});
        statisticsAdapter = new OrderProcessStatisticsAdapter(null);
        initPageRequest();
        pageLizeRequest.setupDefault(this);
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first stops responses for the old filter values from being added
                // after reset2 clears the paging state. refresh then reloads with the current
                // fields.
                WebRequestCore.cancelAllRequests();
                getPageLizeRequest(OrderProcessStatisticsPage.this).reset2();
                getPageLizeRequest(OrderProcessStatisticsPage.this).refresh();
            }
        });
        pageLizeRequest.loadPage(true);
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.b(new byte[]{});
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    /**
     * Defaults to false when the intent has no such boolean extra.
     */
    @Override
    public boolean isShowLoginInfo() {
        Intent intent = getIntent();
        return intent.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The list holds two row types. The clicked row is highlighted only if the adapter
        // supports it, then the click branches on the item's class.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        List list = adapter.getData();
        Object o = list.get(position);
        // A document row navigates to another routed screen, passing its numeric id as a string.
        if (o instanceof OPsStatDan) {
            OPsStatDan statDan = (OPsStatDan) o;
            Postcard path = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}));
            path.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "" + statDan.id)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this);
        } else if (o instanceof OPsStatClient) {
            OPsStatClient statClient = (OPsStatClient) o;
            // The row's current expanded state is passed so the adapter can insert or remove the
            // rows that follow this client.
            int clickPosition = list.indexOf(statClient);
            OrderProcessStatisticsAdapter adapter1 = (OrderProcessStatisticsAdapter) adapter;
            adapter1.toggleExpand(clickPosition, statClient.isExpanded());
        }
    }

    public void initPageRequest() {
        // Builds the paging controller around the header, adapter and recycler view. Each loadPage
        // call posts the filters and current page index, and the callback appends rows and updates
        // load-more state.
        pageLizeRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void loadPage(boolean onSave, final PageLizeRequest pageLizeRequest) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), getEmployeeView(OrderProcessStatisticsPage.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), getQueryInput(OrderProcessStatisticsPage.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), flowId == null ? "" : flowId)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(OrderProcessStatisticsPage.this)
                        .setType(new TypeToken<BsResult<PageLizeData<OPsStatClient>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<OPsStatClient>>>() {

                            @Override
                            public void onResult(BsResult<PageLizeData<OPsStatClient>> obj) {
                                if (obj.success()) {
                                    PageLizeData<OPsStatClient> val = obj.val;
                                    ArrayList<OPsStatClient> valDt = val.dt;
                                    // Only the first response, when no items are held yet, stores
                                    // the server's reported total through setPageSize. isPageFull
                                    // later tests against that stored value.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        int count = val.page.total();
                                        pageLizeRequest.setPageSize(count);
                                    }
                                    if (DataUtil.isListEmpty(valDt)) {
                                        getStatisticsAdapter(OrderProcessStatisticsPage.this).loadMoreEnd();
                                    } else {
                                        int size = valDt.size();
                                        // Each client row is expanded and then followed by its
                                        // documents. For example, 2 clients with 3 documents each
                                        // add 8 rows (2 client rows plus 6 document rows), while
                                        // addData receives just the 2 clients.
                                        for (int i = 0; i < size; i++) {
                                            // 客户行之后依次加入其下属的单据行
                                            OPsStatClient statClient = valDt.get(i);
                                            // autoLoadList runs before the list field is read
                                            // below, since that loop relies on it being filled.
                                            statClient.autoLoadList();
                                            statClient.setExpanded(true);
                                            pageLizeRequest.addItem(statClient);
                                            for (OPsStatDan statDan : statClient.list) {
                                                pageLizeRequest.addItem(statDan);
                                            }
                                        }
                                        pageLizeRequest.addData(valDt);
                                        pageLizeRequest.nextPage();
                                        // A full controller ends load-more. Otherwise the current
                                        // load finishes and scrolling to the bottom may trigger
                                        // the next page.
                                        if (pageLizeRequest.isPageFull()) {
                                            getStatisticsAdapter(OrderProcessStatisticsPage.this).loadMoreEnd();
                                        } else {
                                            getStatisticsAdapter(OrderProcessStatisticsPage.this).loadMoreComplete();
                                            getStatisticsAdapter(OrderProcessStatisticsPage.this).setEnableLoadMore(!pageLizeRequest.isPageFull());
                                        }
                                    }
                                    getStatisticsAdapter(OrderProcessStatisticsPage.this).notifyDataSetChanged();
                                } else {
                                    // A failed request shows its message only when the list is
                                    // still empty, so a failure on a later page leaves loaded rows
                                    // in place and just stops further loading.
                                    if (pageLizeRequest.getItems().size() == 0)
                                        showMessage(obj.msg);
                                    getStatisticsAdapter(OrderProcessStatisticsPage.this).loadMoreEnd();
                                }
                                // The loading flag is cleared on both success and failure, and
                                // also in onError, so later loads are not blocked.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable shows a fixed fallback text instead of a
                                // message.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }

        }, statisticsAdapter, rcv);
        statisticsAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onEvent(Object object) {
        super.onEvent(object);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each picker is started for a result. The request codes 6, 15 and 20 used here are the
        // ones onActivityResult switches on.
        switch (v.getId()) {
            case R.id.tv_employee:
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}));
                // A null employeeId, which a cleared selection leaves behind, is sent as an empty
                // string. The view's hint is passed as another extra.
                postcard.withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), employeeId == null ? "" : employeeId)
                        .withString(StringFogRuntime.b(new byte[]{}), employeeView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tvFlowName:
                Postcard postcard2 = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}));
                // flowId goes to the flow picker as is, without the null-to-empty mapping that
                // loadPage applies.
                postcard2.withString(StringFogRuntime.b(new byte[]{}), flowId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(this, 15);
                break;
            case R.id.tvFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 20);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers change nothing. None of the branches below reloads data, so
        // new values take effect on the next query-button press.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 6:
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned name clears both the view text and employeeId, which becomes
                // null rather than empty.
                if (!TextUtils.isEmpty(name)) {
                    employeeView.setText(name);
                    employeeId = clientId;
                } else {
                    employeeView.setText("");
                    employeeId = null;
                }
                break;
            case 15:
                // The name and id are stored as returned, even if null. The view shows the name,
                // and loadPage later turns a null id into an empty string.
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowName = name;
                flowNameView.setText(name);
                break;
            case 20:
                String resultName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Replaces both the injected or auto-selected factory and its displayed name.
                selectedFactoryId = id;
                selectedFactoryName = resultName;
                factoryView.setText(resultName);
                break;

        }
    }
}
