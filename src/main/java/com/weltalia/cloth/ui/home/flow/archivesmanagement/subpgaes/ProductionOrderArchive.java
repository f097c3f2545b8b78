/*
 * Shows one archive's production orders as a paged list and opens a detail page when an order is
 * tapped. initData binds the views, hides the query bar and segment control, sets up two date
 * pickers, builds the adapter, then wires a PageLizeRequest and triggers its first refresh. Each
 * page load posts archiveId, the page size and the current page index, then appends the returned
 * ProductDan rows to both the request's item list and the adapter. onItemClick reads the tapped
 * row back from that same item list and waits for ConfigMaster to load before choosing one of two
 * routes.
 */
package com.weltalia.cloth.ui.home.flow.archivesmanagement.subpgaes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.adapter.basic.ProductDanListAdapter;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/archivesmanagement/productionorder/")
public class ProductionOrderArchive extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * The title bar is only assigned in initData, so this returns null if called earlier.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }
    @Override
    public String getPageName() {
        return null;
    }

    public EditText searchInput;
    public CellTitleBar titleBar;
    public LinearLayout fullLayout;

    public LinearLayout queryLayout;
    public RelativeLayout contentLayout;
    public SegmentControl segmentControl;
    public TextView clientText, styleText, startDateText, endDateText;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public TimePickerDialog startPicker,endPicker;

    /**
     * Filled by the generated ARouter injector from the intent extra; it is the only filter sent
     * with each page request.
     */
    @Autowired
    public int archiveId;

    /**
     * Owns paging state (page index, loaded items, loading flag) shared by loadPage and
     * onItemClick.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;



    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        searchInput = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        fullLayout = findViewById(R.id.layout_full);

        styleText = findViewById(R.id.tvStyle);
        segmentControl = findViewById(R.id.segment);
        clientText = findViewById(R.id.tvClient);
        headerLayout = findViewById(R.id.llHeader);
        startDateText = findViewById(R.id.tvDateStart);
        endDateText = findViewById(R.id.tvDateEnd);
        queryButton = findViewById(R.id.btn_query);
        contentLayout = findViewById(R.id.content_main);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);

        // Query controls are hidden, so the list is filtered only by archiveId and not by the date
        // or text fields.
        queryLayout.setVisibility(View.GONE);
        segmentControl.setVisibility(View.GONE);

        // The adapter must exist before initPageRequest, which hands it to PageLizeRequest and
        // attaches the click listener to it.
        adapter = new ProductDanListAdapter(null);

        // Initial picker values: the start from DateUtils2.getDayStartOffset(-5) and the end from
        // DateUtils2.now().
        long startDate = DateUtils2.getDayStartOffset(-5), endDate = DateUtils2.now();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // 时间
        startPicker = DateUtils2.showPicker(startDate, startDateText, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L literal keeps the range product in long arithmetic instead of int.
        endPicker = DateUtils2.bindPickerToView(endDate, endDateText, getSupportFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();

        // Refresh needs pageRequest, so it must come after initPageRequest.
        pageRequest.refresh();

    }

    public void initPageRequest() {
        // The request drives loading through the adapter and RecyclerView and uses headerLayout as
        // its header container.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            // Nothing is cleared here on reset; item and page state stay with PageLizeRequest.
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest request) {
                // The body carries archiveId, Constans.pageSize and the request's current page
                // index, so each call fetches the next slice for this archive.
                RequestInfo
                        .createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                archiveId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ProductionOrderArchive.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<ProductDan>> bsResult) {
                        if (bsResult.success()) {
                            ArrayList<ProductDan> getDatas = bsResult.val.dt;
                            // An empty item list means this is the first page, so the header text
                            // and the total from the page info are set only once per load
                            // sequence.
                            if (request.getItemCount() == 0) {
                                ((ProductDanListAdapter) adapter).setHeaderText(bsResult.val.page.t
                                        + StringFogRuntime.decode(new byte[]{}) + bsResult.val.page.q);
                                request.setPageSize(bsResult.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(getDatas)) {
                                // Each row goes into the request's item list, which onItemClick
                                // indexes by position, so this list must stay in the same order as
                                // the adapter's data.
                                for (int i = 0, size = getDatas.size(); i < size; i++) {
                                    ProductDan order = getDatas.get(i);
                                    request.addItem(order);
                                }
                                request.addData(getDatas);

                                // The page index advances only after a non-empty page, so an empty
                                // response never skips a page.
                                request.nextPage();
                                // Once the request reports it is full, load-more is ended so no
                                // further page is requested.
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more, which stops repeated empty
                                // fetches.
                                adapter.loadMoreEnd();
                            }
                        }
                        // Runs after every result, successful or not, so the next load is not
                        // blocked by a stale loading flag.
                        request.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a decoded default message instead of
                        // throwing.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                        request.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        pageRequest.setupDefault(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    @Override
    public int setRootView() {
        return R.layout.page_danlist;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads from pageRequest's items rather than the adapter, relying on both lists keeping
        // the same order.
        ProductDan item = (ProductDan) pageRequest.getItems().get(position);
        // Navigation waits until ConfigMaster has loaded, because the route choice depends on a
        // config value.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When the config value is 2, the detail page is opened by the order's taskNo;
                // otherwise by its numeric id as a string. Both use request code 10.
                if (ConfigMaster.getInstance().getInt(StringFogRuntime.decode(new byte[]{})) == 2) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(ProductionOrderArchive.this, 10);
                } else {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(ProductionOrderArchive.this, 10);
                }

            }
        });
    }


}
