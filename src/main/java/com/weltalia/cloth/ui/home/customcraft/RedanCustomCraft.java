/*
 * Lets the user pick another production order and copy its custom craft list onto the order held
 * in danIn. Orders are searched by number or style number and loaded page by page through
 * PagedListController. Tapping an order fetches its craft classes from the server and shows them
 * in a head-up dialog. Confirming there returns the list as JSON in the "list" extra with
 * RESULT_OK and closes the page.
 */
package com.weltalia.cloth.ui.home.customcraft;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RowEntity;
import app.callback.Callback2;
import app.common.TextSpanUtils;
import app.list.PagedListController;

import app.loader.PageLoadListener;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.CustomProductDanListAdapter;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.entity.CustomCraftClass;
import com.weltalia.cloth.entity.OrderCraft;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.ui.base.BaseEnjectActivity;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.customcraft.adapter.RedanAdapter;
import com.weltalia.cloth.view.BrickLinearLayout;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.quatatia.util.DeviceUtil;
import com.quatatia.view.HeadUpDialog;

import com.alibaba.android.arouter.launcher.ARouter;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import java.util.ArrayList;

import webservice.ServiceConfig;

/**
 * 自定义工序-续单
 */
@Deprecated
@Route(path = "/home/sub/customcraft/redan")
public class RedanCustomCraft extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the title bar found in initData, so this is null before initData has run.
        return titleBar;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {

    }

    /**
     * Holds the list of candidate orders. It must be looked up before initPageRequest, which
     * passes it to the controller.
     */
    public RecyclerView recyclerView;

    /**
     * 列表适配
     */
    public BaseQuickAdapter listAdapter;

    /**
     * 分页请求
     */
    public PagedListController pageLoader;

    /*
     * 查询
     */
    public Button queryButton;

    /**
     * Text from this box is sent as taskNo with every page request. The query button refuses to
     * refresh while the box is empty.
     */
    public EditText searchEdit;

    /*
     * 标题栏
     */
    public CellTitleBar titleBar;

    public FrameLayout headerLayout;

    public LinearLayout fullLayout;

    public RelativeLayout contentLayout;

    public LinearLayout queryLayout;

    /**
     * The target order for the copy. Its styleNo prefills the search, its clientName narrows every
     * page query, and its taskNo is the target in the copy request and in both dialog texts.
     */
    @Autowired
    public ProductDan danIn;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        searchEdit = (EditText) findViewById(R.id.et);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        headerLayout = (FrameLayout) findViewById(R.id.llHeader);
        queryButton = (Button) findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) findViewById(R.id.layout_full);
        contentLayout = (RelativeLayout) findViewById(R.id.content_main);
        queryLayout = (LinearLayout) findViewById(R.id.llQuery);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        searchEdit.setHint("单号/款号");
        findViewById(R.id.btn_scan).setVisibility(View.GONE);
        // When no order was injected, the search box simply starts empty.
        if (danIn != null) {
            searchEdit.setText(danIn.styleNo);
        }
        // The adapter has to exist before initPageRequest, because that method hands it to the
        // controller and registers the item click on it.
        listAdapter = new CustomProductDanListAdapter(null, this);
        initPageRequest();
        // The scan button is registered here even though it was hidden two lines above.
        setOnclick(new int[]{R.id.btn_query, R.id.btn_scan});
        // The first load runs with the prefilled style number as its filter.
        pageLoader.refresh();
    }

    /**
     * 分页初始化
     */
    public void initPageRequest() {
        // The listener is called with the controller for each page. It posts the query and reports
        // the outcome back through the adapter and the controller.
        pageLoader = new PagedListController<>(headerLayout, new PageLoadListener() {
            @Override
            public void resetData(PagedListController pageLoader) {

            }

            @Override
            public void loadData(boolean isPullRefresh, final PagedListController controller) {
                // The page size comes from ServiceConfig, and the page number comes from the
                // controller, which nextPage advances after each non-empty reply. A missing client
                // name is sent as an empty string.
                RequestInfo.instance().method("queryReproductionProduceOrder")
                        .param("taskNo", searchEdit.getText().toString().trim())
                        .param("clientName", danIn.clientName == null ? "" : danIn.clientName)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeData<ProductDan>> result) {
                                // A failed result adds nothing, but the loading flag is still
                                // cleared below, so a later refresh or load-more can run.
                                if (result.success()) {
                                    ArrayList<ProductDan> dt = result.val.dt;
                                    // While the controller holds no items yet, the header row and
                                    // the server's total are set. Later pages skip this step.
                                    if (controller.getItemCount() == 0) {
                                        // The header has blank first and second columns, null
                                        // third and fourth columns, and item type 0.
                                        controller.updateHeader(new RowEntity() {

                                            @Override
                                            public String getColumn1() {
                                                return " ";
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return " ";
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                        });
                                        controller.setTotalQuantity(result.val.page.total());
                                    }
                                    // Each order is added as a row and also to the raw list before
                                    // moving to the next page.
                                    if (!TextSpanUtils.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ProductDan item = dt.get(i);
                                            controller.addItem(item);
                                        }
                                        controller.addToRawList(dt);
                                        controller.nextPage();
                                        // Once everything is loaded, the load-more footer is
                                        // ended. Otherwise the current load is marked complete and
                                        // load-more stays enabled.
                                        if (controller.isAllLoaded()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!controller.isAllLoaded());
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // number.
                                        listAdapter.loadMoreEnd();
                                    }
                                }
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On a network or parse error the message is shown and loading is
                                // cleared, so the user can retry.
                                showMessage(throwable.getMessage());
                                controller.setLoading(false);
                            }
                        }).execRawResult(true);
            }
        }, listAdapter, recyclerView);
        pageLoader.initRecycler(this);
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * Only results with RESULT_OK are handled. For request 11, the "result" extra holds an order
     * number, which fills the search box. Clicking the query button then reuses onClick's empty
     * check and refresh.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    break;
                case 11:
                    if (data != null) {
                        String dan = data.getStringExtra("result");
                        if (TextUtils.isEmpty(dan)) {
                            showMessage("单号不能为空");
                        } else {
                            searchEdit.setText(dan);
                            queryButton.performClick();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the query button is handled here. The scan button is hidden, so it never reaches
        // this switch.
        switch (v.getId()) {
            case R.id.btn_query:
                // An empty search box stops the query and shows the returned text instead.
                String err = TextSpanUtils.findFirstEmptyEditArrayHint(new EditText[]{searchEdit});
                if (!TextUtils.isEmpty(err)) {
                    showMessage(err);
                    return;
                }
                pageLoader.refresh();
                break;
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_customcraftlist_redan;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the controller's item list, which the pager fills in the same order as
        // the adapter rows.
        final ProductDan danSel = (ProductDan) pageLoader.getItems().get(position);
        // Asks the server for the crafts to copy, using fromTaskNo as the tapped source order and
        // taskNo as the target danIn.
        RequestInfo.instance()
                .method("reproductionCustomProduceOrder")
                .param("taskNo", danIn.taskNo)
                .param("fromTaskNo", danSel.taskNo)
                .context(getContext())
                .type(new TypeToken<BsResult<ArrayList<CustomCraftClass>>>() {
                }.getType())
                .callback(new Callback2<BsResult<ArrayList<CustomCraftClass>>>() {
                    @Override
                    public void onSuccess(BsResult<ArrayList<CustomCraftClass>> result) {
                        if (result.success()) {
                            // A success with no value becomes an empty list, so the dialog still
                            // opens with no rows.
                            ArrayList<CustomCraftClass> list = result.val == null ? new ArrayList<>() : result.val;
                            showCraftDialog(list, danSel);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showMessage(throwable.getMessage());
                    }
                }).execRawResult(true);
    }

    /**
     * Builds a head-up dialog that lists the source order's craft classes with their crafts. The
     * right-hand button asks for a second confirmation before returning listIn to the caller.
     */
    public final void showCraftDialog(final ArrayList<CustomCraftClass> listIn, final ProductDan sel) {
        final HeadUpDialog popup = new HeadUpDialog();
        BrickLinearLayout view = new BrickLinearLayout(getContext(), null);
        view.setPadding(0, 0, 0, 0);
        view.addTitleBar(sel.taskNo + "工序列表");
        view.addTitleText("确认将以下工序设置到单" + danIn.taskNo + "(" + sel.styleNo + "-" + sel.cutCode + ")?");
        view.addLine();
        ArrayList<Tablizable> rows = new ArrayList<>();
        // Flattens the list so that each class is followed by its own crafts. For example, class A
        // with crafts a1 and a2, then class B with none, gives the rows A, a1, a2, B.
        for (CustomCraftClass ccc : listIn) {
            rows.add(ccc);
            if (!TextSpanUtils.isListEmpty(ccc.crafts)) {
                for (int i = 0; i < ccc.crafts.size(); i++) {
                    OrderCraft craft = ccc.crafts.get(i);
                    rows.add(craft);
                }
            }
        }
        RedanAdapter adapter = new RedanAdapter(rows);
        RecyclerView back = view.addRecyclerView(new LinearLayoutManager(this), 1);
        back.setAdapter(adapter);
        view.setPadding(0, 0, 0, 0);
        view.addSumbitSection()
                .bindLeft(BaseEnjectActivity.getStringWithResId(R.string.close), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                    }
                })
                .bindRight("确定选择", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new QMUIDialog.MessageDialogBuilder(RedanCustomCraft.this)
                                .setTitle(R.string.sumbit_confirm)
                                .setMessage("确认把单" + sel.taskNo + "的工序设置给单" + danIn.taskNo + "吗?")
                                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                                .addAction("取消", new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        dialog.dismiss();
                                    }
                                })
                                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                                    @Override
                                    public void onClick(QMUIDialog dialog, int index) {
                                        // Both the confirm dialog and the popup are dismissed
                                        // before the activity finishes.
                                        dialog.dismiss();
                                        popup.dismiss();
                                        Intent intent = new Intent();
                                        // Without a SerializationService the result is still
                                        // RESULT_OK, but it carries no "list" extra.
                                        SerializationService s = ARouter.getInstance().navigation(SerializationService.class);
                                        if (s != null)
                                            intent.putExtra("list", s.object2Json(listIn));
                                        setResult(RESULT_OK, intent);
                                        RedanCustomCraft.this.finish();
                                    }
                                }).create(R.style.QMUI_Dialog)
                                .show();
                    }
                });
        popup.setContent(view);
        // The popup is full screen width, wraps its content in height, and is centered.
        popup.setShowWay(new HeadUpDialog.ShowWay(DeviceUtil.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
                .alignCenter());
        popup.show(RedanCustomCraft.this, null, false);
    }

}
