/*
 * Shows a searchable, paged list of ProductDanSimple rows fetched with the list method passed in
 * at launch, and forwards a tapped row to a further routed page. initData looks up the views,
 * builds the adapter, hands it to a PageLizeRequest in initPageRequest and then triggers the first
 * refresh. That order matters because the request receives the adapter and RecyclerView when it is
 * built. Replies from the forwarded page (codes 13 and 14), or a cancellation, close this page and
 * pass the outcome back.
 */
package com.weltalia.cloth.ui.home.customcraft;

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
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.adapter.basic.NewCustomProductDanListAdapter;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanSimple;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter resolves this path to the activity, and the companion $$ARouter$$Autowired class fills
 * the annotated fields below from the launch Intent.
 */
@Route(path = "/home/sub/customcraft/newredan")
public class NewRedanCustomCraft extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Optional seed item: its styleNo pre-fills the keyword, and navigateWithSingle forwards it
     * unchanged, possibly as null.
     */
    @Autowired
    public ProductDan danIn;
    /**
     * When null or empty, item taps go through navigateWithSingle; otherwise they go through
     * navigateWithList, which forwards this list.
     */
    @Autowired
    public List<ProductDan> dansIn;
    @Autowired
    public String listMethod;
    /**
     * Not used here except to be forwarded, together with startText and showStartToWork, to the
     * page opened on an item tap.
     */
    @Autowired
    public String updateMethod;
    @Autowired
    public String startText;
    @Autowired
    public boolean showStartToWork;

    public EditText etKeyword;
    public CellTitleBar titleBar;
    public FrameLayout llHeader;
    public Button btnQuery;
    public LinearLayout layoutFull;
    public RelativeLayout contentMain;
    public LinearLayout llQuery;
    public RecyclerView rcv;


    /**
     * Built in initPageRequest; it holds the loading flag, the page size and the accumulated rows
     * that onItemClick reads by position.
     */
    public PageLizeRequest pageLizeRequest;
    public BaseQuickAdapter adapter;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        etKeyword = (EditText) findViewById(R.id.et);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        llHeader = (FrameLayout) findViewById(R.id.llHeader);
        btnQuery =  findViewById(R.id.btn_query);
        layoutFull = (LinearLayout) findViewById(R.id.layout_full);
        contentMain = (RelativeLayout) findViewById(R.id.content_main);
        llQuery = (LinearLayout) findViewById(R.id.llQuery);
        rcv = findViewById(R.id.rcv);
        etKeyword.setHint(StringFogRuntime.b(new byte[]{}));
        // The scan button is hidden, though it is still registered with setOnclick below, and
        // onClick has no case for it.
        findViewById(R.id.btn_scan).setVisibility(View.GONE);
        if (danIn != null) {
            etKeyword.setText(danIn.styleNo);
        }
        // ui初始化
        adapter = new NewCustomProductDanListAdapter(null, this);

        //分页请求
        initPageRequest();

        // 支持点击的按钮
        setOnclick(new int[]{
                R.id.btn_query,
                R.id.btn_scan
        });

        // 刷新
        pageLizeRequest.refresh();
    }

    /**
     * The adapter must already exist here, because it is passed to the PageLizeRequest constructor
     * and is given the click listener afterwards. setupDefault(this) runs on the newly assigned
     * request within the same expression.
     */
    public void initPageRequest() {
        (pageLizeRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            // PageLizeRequest calls this for each page. Every call posts listMethod with the
            // trimmed keyword and expects a BsResult wrapping a list of ProductDanSimple, with the
            // dialog option enabled.
            @Override
            public void loadPage(boolean switched, PageLizeRequest request) {
                RequestInfo.createWithHeaders().setMethod(listMethod)
                        .putBody(StringFogRuntime.b(new byte[]{}), etKeyword.getText().toString().trim())
                        .setLifecycleOwner(NewRedanCustomCraft.this)
                        .setType(new TypeToken<BsResult<ArrayList<ProductDanSimple>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<ProductDanSimple>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<ProductDanSimple>> val) {
                                // A failed result clears the keyword and adds no rows, but it
                                // still reaches setLoading(false) below.
                                if (val.success()) {
                                    ArrayList<ProductDanSimple> list = val.val;
                                    // Only a response into an empty request sets the header and
                                    // fixes the page size to that response's length. For example,
                                    // a first reply of 15 rows sets 15, and a null list sets 0.
                                    if (request.getItemCount() == 0) {
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return StringFogRuntime.b(new byte[]{});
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
                                        request.setPageSize(list == null ? 0 : list.size());
                                    }

                                    // 判断数据是否为空
                                    if (!DataUtil.isListEmpty(list)) {
                                        // 循环放入item
                                        for (int i = 0; i < list.size(); i++) {
                                            // Rows are appended in arrival order, so the request's
                                            // item list lines up with the positions onItemClick
                                            // receives.
                                            ProductDanSimple bean = list.get(i);
                                            request.addItem(bean);
                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        // When isPageFull() is true, load-more is ended. Otherwise
                                        // the current load is marked complete and load-more stays
                                        // enabled for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();

                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());

                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                    // 判断数据 end
                                } else {
                                    etKeyword.setText("");
                                }
                                // Clearing the loading flag on both success and failure lets the
                                // next page or refresh proceed.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (e != null) {
                                    NewRedanCustomCraft.this.showMessage(e.getMessage());
                                }
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, rcv)).setupDefault(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Code 11 carries a scanned string: an empty one shows a message, otherwise it becomes the
     * keyword and performClick reruns the query through onClick. Codes 13 and 14 are the replies
     * to navigateWithList and navigateWithSingle, and an OK there clears the keyword, returns OK
     * and finishes. Code 10 and other codes do nothing on OK, while any cancelled result returns
     * CANCELED and closes this page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    break;
                case 11:
                    if (data != null) {
                        String codeContent = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (TextUtils.isEmpty(codeContent)) {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                        } else {
                            etKeyword.setText(codeContent);
                            btnQuery.performClick();
                        }
                    }
                    break;
                case 13:
                    etKeyword.setText("");
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 14:
                    etKeyword.setText("");
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public int setRootView() {
        return R.layout.page_customcraftlist_redan;
    }

    @Override
    public void onClick(View v) {
        // Only the query button is handled; a click on btn_scan falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_query:
                // A non-empty text from this check is shown and stops the query; an empty one
                // restarts paging via refresh.
                String inputHint = DataUtil.findFirstEmptyHintArray(new EditText[]{etKeyword});
                if (!TextUtils.isEmpty(inputHint)) {
                    showMessage(inputHint);
                    return;
                }
                pageLizeRequest.refresh();
                break;
        }
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the request's stored rows directly, so it depends on those rows
        // matching the adapter's order.
        ProductDanSimple itemAtFromList = (ProductDanSimple) pageLizeRequest.getItems().get(position);
        if (DataUtil.isListEmpty(dansIn)) {
            navigateWithSingle(itemAtFromList);
        } else {
            navigateWithList(itemAtFromList);
        }
    }

    /**
     * Guards again for an empty dansIn with a toast, since this public method can be called apart
     * from onItemClick. Request code 13 routes the reply to onActivityResult, where an OK also
     * closes this page.
     */
    public final void navigateWithList(ProductDanSimple selected) {
        if (DataUtil.isListEmpty(dansIn)) {
            Toast.makeText(this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), selected)
                .withObject(StringFogRuntime.b(new byte[]{}), dansIn)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), startText)
                .withBoolean(StringFogRuntime.b(new byte[]{}), showStartToWork)
                .navigation(this, 13);
    }

    /**
     * Mirrors navigateWithList, but it forwards danIn (which may be null) instead of the list,
     * uses request code 14 and has no emptiness guard.
     */
    public final void navigateWithSingle(ProductDanSimple selected) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))

                .withObject(StringFogRuntime.b(new byte[]{}), selected)
                .withObject(StringFogRuntime.b(new byte[]{}), danIn)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), startText)
                .withBoolean(StringFogRuntime.b(new byte[]{}), showStartToWork)
                .navigation(this, 14);
    }
}
