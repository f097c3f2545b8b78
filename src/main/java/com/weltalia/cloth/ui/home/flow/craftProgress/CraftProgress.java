/*
 * Shows a paged, filterable list of production schedule items, filtered by search text, client,
 * sewing group and factory. bindViews wires the views and shows the factory selector depending on
 * ConfigMaster. It also creates the adapter and a PageLizeRequest whose loadPage posts the current
 * filter fields with the page index and appends each returned page. Clicks open picker screens
 * through ARouter with request codes 6, 7 and 20, and onActivityResult writes each pick into the
 * fields that the next load reads. The adapter reports rows through saveToRefreshUi, which stores
 * a task and cut number, and result codes 14 and 15 then re-fetch just that row with refreshUi.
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
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductionScheduleModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.PSDanUpdateModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.craftProgress.adapter.CraftProgressAdapter;
import com.weltalia.cloth.ui.home.salary.managerpieceprocess.adapter.OnFlowCompleteClick;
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

/**
 * 工艺进度界面
 */

@Route(path = "/home/sub/craftprogress/")
public class CraftProgress extends ArouterActivity implements OnFlowCompleteClick {
    /**
     * The trimmed text of searchEdit and clientText is sent as request body values on every page
     * load.
     */
    public EditText   searchEdit;
    public Button     queryButton;
    public TextView   factoryText;
    public SwipeRefreshLayout refreshLayout;
    public TextView           clientText;

    //view
    public CellTitleBar        titleBar;
    public RecyclerView        recyclerView;
    public LinearLayout        fullLayout;
    public RelativeLayout      contentLayout;
    public FrameLayout         headerLayout;
    public LinearLayout        queryLayout;
    public TextView            sewFactoryGroupText;
    /**
     * Paging state for the list: the page index, running item count and loading flag used by
     * loadPage and its callback.
     */
    public PageLizeRequest     pageRequest;
    public BaseQuickAdapter    adapter;
    /**
     * Filled from ConfigMaster's tag list once config loads and handed whole to the factory
     * picker. It is created in the instance initializer, so it is non-null before the config
     * callback can clear it.
     */
    public ArrayList<StringIdTag> factoryList;

    /**
     * Injected from intent extras; stays "" when the launcher passes none, which lets the config
     * callback auto-pick a lone factory.
     */
    @Autowired
    public String selectedFactoryName = "";
    /**
     * Sent as a filter with every page load; "" means no factory is chosen.
     */
    @Autowired
    public String selectedFactoryId = "";
    /**
     * Set only by the sewing-group picker result (request code 7). The name and value are sent
     * with each page load and passed back to the picker as its current selection.
     */
    public String sewGroupId   = "";
    public String sewGroupName = "";
    public String sewGroupCode = "";
    public String sewGroupValue = "";

    /**
     * When passed in, it prefills the search box before the first load, so the list opens filtered
     * to this task. saveToRefreshUi also overwrites it.
     */
    @Autowired
    public String taskNo;

    /**
     * Set only by saveToRefreshUi; together with taskNo it identifies the row re-fetched for
     * result codes 14 and 15.
     */
    public String cutNo;

    /**
     * Sent to the client picker as its current selection, with "" when null; it is cleared to null
     * when the picker returns an empty name.
     */
    public String clientId;
    public String clientName;

    {
        factoryList = new ArrayList<>();
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        searchEdit      = findViewById(R.id.et);
        titleBar        = findViewById(R.id.ctb);
        recyclerView    = findViewById(R.id.rcv);
        queryLayout     = findViewById(R.id.llQuery);
        headerLayout    = findViewById(R.id.llHeader);
        queryButton     = findViewById(R.id.btn_query);
        fullLayout      = findViewById(R.id.layout_full);
        clientText      = findViewById(R.id.tvClient);
        sewFactoryGroupText = findViewById(R.id.tvSewFactoryGroups);
        contentLayout   = findViewById(R.id.content_main);
        factoryText     = findViewById(R.id.tvFactory);
        refreshLayout   = findViewById(R.id.swp);

        // A raw list whose elements are cast to TextView; the cast holds for searchEdit too,
        // because EditText extends TextView.
        List textViewList = Arrays.asList(factoryText, clientText, sewFactoryGroupText, searchEdit);
        for(int i=0; i<textViewList.size(); i++) {
            ((TextView)textViewList.get(i)).setBackgroundDrawable(ViewUtil.createStrokeDrawable(CC.seBai, CC.black));
        }

        // Pull-to-refresh clears the keyword and then goes through the query button's handler, so
        // a pull always reloads without a search term but keeps the other filters.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                searchEdit.setText("");
                queryButton.performClick();
            }
        });
        // Waits for config before deciding whether the factory selector exists. It is shown only
        // when isSwitchOff() returns true, and only then is the factory list loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isVisible = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(isVisible? View.VISIBLE:View.GONE);
                if(isVisible) {
                    // factoryList is cleared first, so running this callback again replaces the
                    // list instead of appending duplicates.
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no factory preset from the intent and exactly one tag, that tag
                            // is selected and the click listener removed, because a choice of one
                            // is meaningless. For example, a list holding only entry 0 sets the
                            // name and id from entry 0. With zero or several tags nothing is
                            // selected.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (list.size() == 1) {  //就一个工厂选择无效
                                    factoryText.setText(list.get(0).name);
                                    selectedFactoryName = list.get(0).name;
                                    selectedFactoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                // A preset factory only needs its label shown; its id already came
                                // from the intent extras.
                                factoryText.setText(selectedFactoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });

        //set click
        this.setOnclick(new int[]{
                R.id.btn_query,
                R.id.tvClient,
                R.id.tvSewFactoryGroups,
                R.id.tvFactory
        });
        //init data
        adapter = new CraftProgressAdapter(null);
        ((CraftProgressAdapter)adapter).setHandler(handler);
        ((CraftProgressAdapter)adapter).setFlowCompleteClick(this);

        // Ties paging to headerLayout, the adapter and the RecyclerView; loadPage below is called
        // for each page to fetch.
        pageRequest = new PageLizeRequest<ProductionScheduleModel>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Posts the search text, client text, sewing-group name and value, factory id,
                // fixed page size and current page index. The request is bound to this activity's
                // lifecycle.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), sewGroupName)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewGroupValue)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CraftProgress.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductionScheduleModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductionScheduleModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductionScheduleModel>> result) {
                                // The spinner stops on every server reply, whether it succeeds or
                                // fails.
                                refreshLayout.setRefreshing(false);
                                if (result.success()) {
                                    ArrayList<ProductionScheduleModel> dt = result.val.dt;
                                    // Only while the request holds no items, meaning the first
                                    // page after a reset, is the page size taken from the
                                    // response's page total.
                                    if (request.getItemCount() == 0) {
                                        request.setPageSize(result.val.page.total());
                                    }
                                    request.updateHeader(result.val.page, false);
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i=0; i<dt.size(); i++) {
                                            ProductionScheduleModel item = dt.get(i);
                                            // index is the running item count before the add, so
                                            // numbering continues across pages. A first page of 20
                                            // items gets indexes 0 to 19, and the next page starts
                                            // at 20.
                                            item.index = request.getItemCount();
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        // Advances the page index so the next loadPage asks for
                                        // the following page.
                                        request.nextPage();
                                        // Once the request reports the pages are full, load-more
                                        // is ended; otherwise it is marked complete and stays
                                        // enabled for the next scroll.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else { //获取的数据为空的时候会走到这里
                                        // An empty or null page list ends load-more without
                                        // advancing the page.
                                        adapter.loadMoreEnd();
                                    }
                                } else showMessage(result.msg);
                                // The loading flag is cleared on both the success and the failure
                                // branch, so a failed page does not block later loads.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message instead of
                                // dereferencing it.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                // The spinner also stops on a transport error, so a failed pull
                                // does not leave it spinning.
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(this);
        // The search box must be filled before refresh, because loadPage reads searchEdit's text
        // for the first request.
        if(taskNo != null) {
            searchEdit.setText(taskNo);
        }
        // The first load of the list; later loads come from the query button, pull-to-refresh,
        // load-more or result code 13.
        pageRequest.refresh();
    }

    @Override
    public int setRootView() {
        return R.layout.page_flow_approvecraftinfo;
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
    public void onClick(View v) {
        switch (v.getId()) {
            // Reloads from the current filter fields; picker results do not reload on their own,
            // so changes take effect here.
            case R.id.btn_query: {
                pageRequest.refresh();
                break;
            }

            case R.id.tvClient: {
                // Opens the client picker for request code 6, passing the current clientId (""
                // when null) and the field's hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "":clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            }
            case R.id.tvFactory:
                // Opens the factory picker for request code 20 with the current factory id and the
                // full factoryList.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}),4)
                        .navigation(this, 20);
                break;

            case R.id.tvSewFactoryGroups:
                // Opens the sewing-group picker for request code 7 with the current group name and
                // value, so it can mark the existing choice.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupName)
                        .withString(StringFogRuntime.b(new byte[]{}), sewGroupValue)
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(this, 7);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str2;
        // Only RESULT_OK is handled; a cancelled or failed pick leaves every filter field
        // unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 6: { //当选择一个具体客户之后
                        str2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String idString  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        // An empty returned name clears the client selection: the text, clientId
                        // and clientName all reset, so the next load sends an empty client.
                        if(!TextUtils.isEmpty(str2)) {
                            clientText.setText(str2);
                            clientId = idString;
                            clientName = str2;
                        }else {
                            clientText.setText("");
                            clientId = null;
                            clientName = null;
                        }
                        break;
                    }
                    // All four group fields are replaced together from the result extras, while
                    // the label shown comes from a separate extra.
                    case 7: {
                        String groupId    = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String groupName  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String groupCode  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String groupValue  = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        str2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        sewGroupId = groupId;
                        sewGroupName = groupName;
                        sewGroupCode = groupCode;
                        sewGroupValue = groupValue;
                        sewFactoryGroupText.setText(str2);
                        break;
                    }
                    // Replaces the factory name and id; the list keeps its old rows until the next
                    // query or refresh.
                    case 20:
                        str2 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        selectedFactoryName = str2;
                        selectedFactoryId = factoryId;
                        factoryText.setText(str2);
                        break;
                    // A full reload of the list from the first page.
                    case 13:
                        pageRequest.refresh();
                        break;
                    // Codes 14 and 15 refresh only one row, using the task and cut numbers saved
                    // earlier by saveToRefreshUi. Without that earlier call, cutNo is null and
                    // refreshUi returns without a request.
                    case 14:
                    case 15:
                        refreshUi(this.taskNo, this.cutNo);
                        break;
                }
                break;
        }

    }

    public void onCompleteClick(String taskNo, String cutNo) {
    }

    /**
     * 更新派单信息
     */
    @Override
    public void refreshUi(String taskNo, String cutNo) {
        // Both keys are required to find a row; if either is empty, no request is sent.
        if(TextUtils.isEmpty(taskNo) || TextUtils.isEmpty(cutNo)) {
            return;
        }
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), taskNo)
                .putBody(StringFogRuntime.b(new byte[]{}), cutNo)
                .setLifecycleOwner(this)
                .setType(new TypeToken<BsResult<PSDanUpdateModel>>(){}.getType())
                .setCallback(new ObjectCallback<BsResult<PSDanUpdateModel>>() {
                    @Override
                    public void onResult(BsResult<PSDanUpdateModel> result) {
                        if(result.success()) {
                            PSDanUpdateModel resultModel = result.val;
                            List<ProductionScheduleModel> datas = adapter.getData();
                            // Looks up the row in the adapter's current data by cut and task
                            // number. A result of -1 means the row is no longer loaded, for
                            // example after a reload, and the update is dropped.
                            final int pos = ProductionScheduleModel.findItemByCutNoAndTaskNoFromList(taskNo, cutNo, datas);
                            if(pos == -1) {
                                return;
                            }
                            ProductionScheduleModel item = datas.get(pos);
                            // The row updates itself from the response, and it is given the whole
                            // list and its position along with the new data.
                            item.updateData(resultModel, datas, pos);
                            adapter.notifyDataSetChanged();
                        }else showMessage(result.msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable again falls back to a fixed message.
                        showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
                    }
                })
                .requestWithDialogOption(true);
    }

    @Override
    public void saveToRefreshUi(String taskNo, String cutNo) {
        // Only records the pair for a later refreshUi call on result 14 or 15; it also overwrites
        // any taskNo injected at launch.
        this.taskNo = taskNo;
        this.cutNo = cutNo;
    }
}
