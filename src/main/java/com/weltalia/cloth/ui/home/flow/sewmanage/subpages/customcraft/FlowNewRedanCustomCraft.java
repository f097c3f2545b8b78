/*
 * Lets the user look up a paged list of FlowProductDanSimple items by style number, through the
 * server method named in listMethod, and opens an update screen for the item they tap. ARouter
 * injects the launch extras: the beds, the method names and the start options. initData fills in
 * the style number from the passed beds, builds the adapter and the PageLizeRequest, and then runs
 * the first load. Tapping an item goes to a single update or a batch update depending on dansIn,
 * with request codes 14 or 13. onActivityResult passes the outcome back to the caller and finishes
 * this screen.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.subpages.customcraft;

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
import com.weltalia.cloth.adapter.basic.FlowNewCustomProductDanListAdapter;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.entity.FlowProductDanSimple;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/sub/flow/customcraft/newredan")
public class FlowNewRedanCustomCraft extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Single bed passed in; it is forwarded by the single-update route and is one source of the
     * prefilled style number.
     */
    @Autowired
    public ProductBedDan danIn;
    /**
     * Batch of beds; when this list is non-empty, a tapped item goes to the batch update instead
     * of the single one.
     */
    @Autowired
    public List<ProductBedDan> dansIn;

    /**
     * Server method used by every page load of the list.
     */
    @Autowired
    public String listMethod;
    /**
     * Forwarded unchanged to whichever update screen is opened.
     */
    @Autowired
    public String updateMethod;
    @Autowired
    public boolean showStartToWork;
    @Autowired
    public String startText;

    public EditText styleNoInput;

    public CellTitleBar titleBar;
    public FrameLayout headerLayout;

    public Button queryButton;

    public RecyclerView recyclerView;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public LinearLayout queryLayout;

    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;

    @Override
    public void bindViews(Bundle savedInstanceState) {
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public int setRootView() {
        return R.layout.page_customcraftlist_redan;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The base call runs first; the findViewById lookups below depend on the layout from
        // setRootView being in place.
        super.initData(savedInstanceState);
        styleNoInput = findViewById(R.id.et);
        titleBar = findViewById(R.id.ctb);
        headerLayout = findViewById(R.id.llHeader);

        queryButton = findViewById(R.id.btn_query);

        fullLayout = findViewById(R.id.layout_full);
        contentLayout = findViewById(R.id.content_main);
        queryLayout = findViewById(R.id.llQuery);
        recyclerView = findViewById(R.id.rcv);

        styleNoInput.setHint(StringFogRuntime.b(new byte[]{}));

        View scanButton = findViewById(R.id.btn_scan);
        // The scan button is hidden, and onClick ignores it even though it is registered for
        // clicks below.
        scanButton.setVisibility(View.GONE);

        // dansIn and danIn are merged into one list; for example, two beds in dansIn plus a
        // non-null danIn give three entries for the style number lookup.
        ArrayList<ProductBedDan> bedList = new ArrayList<>();
        if (!DataUtil.isListEmpty(dansIn)) {
            bedList.addAll(dansIn);
        }
        if (danIn != null) {
            bedList.add(danIn);
        }
        //get styleNo from dan
        String styleNo = ProductBedDan.uniqeStyleNoInBedList(bedList);

        // If the beds yield no single style number, the input stays blank, and the first load runs
        // with an empty style number.
        if (!TextUtils.isEmpty(styleNo)) {
            styleNoInput.setText(ProductBedDan.styleNoOnly(styleNo));
        }

        // The adapter must exist before initPageRequest, because the PageLizeRequest constructor
        // receives it.
        adapter = new FlowNewCustomProductDanListAdapter(null, this);
        initPageRequest();
        setOnclick(new int[]{R.id.btn_query, R.id.btn_scan});
        // The first page is requested straight away, using whatever style number was filled in
        // above.
        pageRequest.refresh();
    }

    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<FlowProductDanSimple>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean refresh, PageLizeRequest pageLizeRequest) {
                // Each load sends the current input text reduced by ProductBedDan.styleNoOnly, so
                // it always reads the input at request time.
                RequestInfo.createWithHeaders().setMethod(FlowNewRedanCustomCraft.this.listMethod)
                        .putBody(StringFogRuntime.b(new byte[]{}),
                                ProductBedDan.styleNoOnly(getStyleNoInput(FlowNewRedanCustomCraft.this).getText().toString()))
                        .setLifecycleOwner(FlowNewRedanCustomCraft.this)
                        .setType(new TypeToken<BsResult<ArrayList<FlowProductDanSimple>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<FlowProductDanSimple>>>() {
                            @Override
                            public void onResult(BsResult<ArrayList<FlowProductDanSimple>> rst) {
                                if (rst.success()) {
                                    ArrayList<FlowProductDanSimple> items = rst.val;
                                    // Only while the request holds no items is the two-column
                                    // header set and the page size taken from the response size:
                                    // 20 items give a page size of 20, and a null list gives 0.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        pageLizeRequest.setHeader(new Tablizable() {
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
                                        pageLizeRequest.setPageSize(items == null ? 0 : items.size());
                                    }
                                    // addItem fills the request's own list, which onItemClick
                                    // indexes by position; addData also receives the whole batch.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            FlowProductDanSimple item = items.get(i);
                                            pageLizeRequest.addItem(item);
                                        }
                                        pageLizeRequest.addData(items);

                                        pageLizeRequest.nextPage();

                                        // A full page stops further loading; otherwise loading is
                                        // marked complete and, since isPageFull was just false,
                                        // load-more is switched back on.
                                        if (pageLizeRequest.isPageFull()) {
                                            getListAdapter(FlowNewRedanCustomCraft.this).loadMoreEnd();
                                            getListAdapter(FlowNewRedanCustomCraft.this).notifyDataSetChanged();
                                        } else {
                                            getListAdapter(FlowNewRedanCustomCraft.this).loadMoreComplete();
                                            getListAdapter(FlowNewRedanCustomCraft.this).setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            getListAdapter(FlowNewRedanCustomCraft.this).notifyDataSetChanged();
                                        }
                                    } else {
                                        // A null or empty page ends load-more, so no further page
                                        // is requested.
                                        getListAdapter(FlowNewRedanCustomCraft.this).loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared on any result, including an
                                // unsuccessful one, which shows no message.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message so that showMessage
                                // always gets text.
                                FlowNewRedanCustomCraft.this.showMessage(error != null ? error.getMessage()
                                        : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, adapter, recyclerView)).setupDefault(this);

        // Taps on list rows come back to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These values match Activity.RESULT_OK and RESULT_CANCELED.
        final int OK = -1, BACK = 0;
        switch (resultCode) {
            case OK: {
                switch (requestCode) {
                    case 10: {
                        break;
                    }
                    // A non-empty style number returned here is put into the input, and clicking
                    // query runs the same empty check and refresh as a manual tap.
                    case 11: {
                        if (data != null) {
                            String sno = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            if (TextUtils.isEmpty(sno)) {
                                showMessage(StringFogRuntime.b(new byte[]{}));
                            } else {
                                styleNoInput.setText(sno);
                                //query for item
                                queryButton.performClick();
                            }
                        }
                        break;
                    }
                    // Code 13 comes from the batch update: the input is cleared and OK is passed
                    // back to the caller with no data.
                    case 13: {
                        styleNoInput.setText("");
                        setResult(OK);
                        finish();
                        break;
                    }
                    // Code 14 comes from the single update: its boolean extra is copied into a new
                    // Intent for the caller, defaulting to false when absent.
                    case 14: {
                        styleNoInput.setText("");
                        boolean updatePanValueOnly = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                        Intent intent = new Intent();
                        intent.putExtra(StringFogRuntime.b(new byte[]{}), updatePanValueOnly);
                        setResult(OK, intent);
                        finish();
                        break;
                    }
                }
                break;
            }
            // A cancelled result for any request code also cancels and closes this screen; other
            // result codes are ignored.
            case BACK:{
                setResult(BACK);
                finish();
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only the query button is handled; any other registered view falls through and nothing
        // happens.
        if (v.getId() == R.id.btn_query) {
            //提交
            EditText[] inputs = {styleNoInput};
            // If the style input is empty, the text returned by DataUtil is shown and no request
            // is sent.
            String error = DataUtil.findFirstEmptyHintArray(inputs);
            if (!TextUtils.isEmpty(error)) {
                showMessage(error);
                return;
            }

            // Reloads the list with the current input.
            pageRequest.refresh();
        }
    }

    /**
     * Static accessor that lets the anonymous callbacks in initPageRequest reach the adapter.
     */
    public static BaseQuickAdapter getListAdapter(FlowNewRedanCustomCraft craft) {
        return craft.adapter;
    }


    /**
     * Static accessor that lets the loadPage callback read the current input text.
     */
    public static EditText getStyleNoInput(FlowNewRedanCustomCraft craft) {
        return craft.styleNoInput;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the request's item list, which onResult fills through addItem in
        // the same order as the rows.
        FlowProductDanSimple item = (FlowProductDanSimple) pageRequest.getItems().get(position);
        // A null or empty dansIn means a single launch, so the tap follows danIn.
        if (DataUtil.isListEmpty(dansIn)) {
            // single
            navigateToSingleUpdate(item);
        } else {
            // batch
            navigateToBatchUpdate(item);
        }
    }

    public final void navigateToBatchUpdate(FlowProductDanSimple item) {
        // Repeats the batch check, so a direct call with no batch only shows a toast.
        if (DataUtil.isListEmpty(dansIn)) {
            Toast.makeText(this, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the tapped item, the whole batch, updateMethod and the start options; the result
        // comes back under request code 13.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), item)
                .withObject(StringFogRuntime.b(new byte[]{}), dansIn)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), startText)
                .withBoolean(StringFogRuntime.b(new byte[]{}), showStartToWork)
                .navigation(this, 13)
        ;
    }

    public final void navigateToSingleUpdate(FlowProductDanSimple item) {
        // Sends danIn, which may be null here because onItemClick tests only dansIn; the result
        // comes back under request code 14.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), item)
                .withObject(StringFogRuntime.b(new byte[]{}), danIn)
                .withString(StringFogRuntime.b(new byte[]{}), updateMethod)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), startText)
                .withBoolean(StringFogRuntime.b(new byte[]{}), showStartToWork)
                .navigation(this, 14);
    }
}
