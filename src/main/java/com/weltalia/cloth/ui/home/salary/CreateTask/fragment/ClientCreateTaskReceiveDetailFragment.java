/*
 * Shows a paged list of product records loaded from the server and filtered by start date, end
 * date, client, style with an optional extra, and search text. bindData creates the adapter and
 * the date pickers, then loadList wires up a PageLizeRequest. That request's loadPage callback
 * sends the current filter values with the page index and appends the rows it gets back. Client
 * and style are chosen in other routed screens, started for results with codes 6, 7 and 8.
 * onActivityResult stores the returned names and codes in fields that the next page load reads,
 * while the query button and results 10 to 12 reload the list from the first page.
 */
package com.weltalia.cloth.ui.home.salary.CreateTask.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.clientcreatetaskment.adapter.ClientCreateTaskProductDanAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered with ARouter under this path so other screens can open it by path; routeClientId is
 * filled from the arguments by the companion injector.
 */
@Route(path = "/home/sub/createtaskment/clientreceive")
public class ClientCreateTaskReceiveDetailFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    /**
     * The pickers write into the start and end date text views, and loadPage reads the dates from
     * those views' text, not from the pickers.
     */
    private TimePickerDialog endDatePicker;
    private TimePickerDialog startDatePicker;
    /**
     * Created in bindData as a ClientCreateTaskProductDanAdapter, and several methods cast it back
     * to that class, so it must stay that type.
     */
    private BaseQuickAdapter adapter;
    /**
     * Created by loadList; onActivityResult and onViewClick call refreshThen on it, so loadList
     * must have run before either is used, which bindData ensures.
     */
    private PageLizeRequest pageRequest;
    /**
     * Codes returned by the picker screens. clientCode is passed back when the client picker is
     * reopened and styleCode when the style picker is reopened, but loadPage sends only the names.
     */
    private String clientCode, styleCode, extraCode;
    /**
     * Names sent as filters by loadPage; a null name means no filter and is sent as an empty
     * string.
     */
    private String clientName, styleName, extraName;
    private EditText etSearch;
    private TextView tvDateStart, tvClient;
    private TextView tvDateEnd, tvStyle;
    private RecyclerView rcv;
    private Button btnQuery;
    private FrameLayout llHeader;
    private LinearLayout layoutFull, llDate;
    private LinearLayout llQuery;
    private RelativeLayout contentMain;
    /**
     * Set by ARouter injection from the fragment arguments; no method shown in this class reads
     * it.
     */
    @Autowired
    String routeClientId;

    /**
     * Builds the paging request with llHeader as the header container and the adapter and recycler
     * view it drives, then makes this fragment the row click handler. adapter, llHeader and rcv
     * must already be set, because they are passed in here.
     */
    public void loadList() {
        pageRequest = new PageLizeRequest<>(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            // Called by the PageLizeRequest for each page, where dialog chooses whether a loading
            // dialog is shown. Filters are read from the views and fields at call time, so any
            // change takes effect on the next page load.
            @Override
            public void loadPage(boolean dialog, final PageLizeRequest request) {
                // Dates and search text are sent as trimmed view text and null names as empty
                // strings; the page size is the shared constant and the page index comes from the
                // request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), tvDateStart.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), tvDateEnd.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), extraName != null ? extraName : "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), etSearch.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ClientCreateTaskReceiveDetailFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // On a failed result no rows are added and the adapter's load-more
                                // state is left as it is, but loading is still cleared below.
                                if (result.success()) {
                                    ArrayList<ProductDan> newData = result.val.dt;
                                    // Only the first load, when the request holds no items yet,
                                    // sets the header text from the page summary, the two column
                                    // titles and the total, so later pages leave these untouched.
                                    if (request.getItemCount() == 0) {
                                        ((ClientCreateTaskProductDanAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        // Header with two titled columns; columns 3 and 4 return
                                        // null and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ProductDan.column1HeaderInClientCreateTask(1);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ProductDan.column2HeaderInClientCreateTask(1);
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(newData)) {
                                        // Each row is passed to the request one by one with
                                        // addItem and then as a whole list with addData, before
                                        // nextPage moves the page index on.
                                        for (int i = 0; i < newData.size(); i++) {
                                            ProductDan item = newData.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(newData);
                                        request.nextPage();
                                        // When the request reports it is full, load-more is ended
                                        // so no further pages are asked for; otherwise the current
                                        // load is marked complete and load-more stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty or null page, as judged by
                                        // DataUtil.isListEmpty, ends load-more without advancing
                                        // the page index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every result, successful or not, as onError also
                                // does, so the request is not left marked as loading.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception's message, or a fallback text when the
                                // throwable is null.
                                ClientCreateTaskReceiveDetailFragment.this.showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(dialog);
            }
        }, adapter, rcv);

        // Only sets the request up with the host context; the first page is requested by
        // pageRequest.refresh in bindData.
        pageRequest.setupDefault(hostContext);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
    }

    @Override
    public String getExtraValue() {
        return "";
    }

    /**
     * bindData reads tvDateStart, tvDateEnd, llHeader and rcv, so these lookups must already have
     * run when it is called; the date row is forced visible here.
     */
    @Override
    public void initViews(View view) {
        etSearch = view.findViewById(R.id.et);
        tvDateEnd = view.findViewById(R.id.tvDateEnd);
        tvDateStart = view.findViewById(R.id.tvDateStart);
        tvStyle = view.findViewById(R.id.tvStyle);
        tvClient = view.findViewById(R.id.tvClient);
        llHeader = view.findViewById(R.id.llHeader);
        llDate = view.findViewById(R.id.llDate);
        btnQuery = view.findViewById(R.id.btn_query);
        llQuery = view.findViewById(R.id.llQuery);
        rcv = view.findViewById(R.id.rcv);
        contentMain = view.findViewById(R.id.content_main);
        layoutFull = view.findViewById(R.id.layout_full);
        llDate.setVisibility(View.VISIBLE);
    }

    /**
     * Acts only when resultCode is RESULT_OK, so a cancelled picker leaves every filter as it was.
     * Codes 6 to 8 update filters without reloading, and 10 to 12 reload the list.
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty returned name clears the client filter: code and name both become null
                // and the label is blanked, so loadPage then sends an empty client.
                if (!TextUtils.isEmpty(clientName)) {
                    tvClient.setText(clientName);
                    this.clientCode = clientId;
                    this.clientName = clientName;
                } else {
                    tvClient.setText("");
                    this.clientCode = null;
                    this.clientName = null;
                }
            } else if (requestCode == 7) {
                // The returned style name and code always replace the previous ones, and the label
                // first shows only the style name.
                String goodsName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = goodsName;
                tvStyle.setText(styleName);
                // When the boolean extra is true, the returned extra name and code are stored as
                // well, and the label joins the style and extra names with the default separator.
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    String extraName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    extraCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    this.extraName = extraName;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, extraName));

                } else {
                    // Otherwise the extra filter is reset, and if a style code came back, a
                    // further picker is opened for result code 8 with the reset extra code.
                    extraCode = StringFogRuntime.decode(new byte[]{});
                    extraName = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), extraCode)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation((Activity) hostContext, 8);
                    }
                }
            } else if (requestCode == 8) {
                // An empty extra name from picker 8 also clears the style, so both filters are
                // dropped together. The label then shows the joined names, which may both be
                // empty.
                String extraName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                extraCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                this.extraName = extraName;
                if (TextUtils.isEmpty(this.extraName)) {
                    styleCode = StringFogRuntime.decode(new byte[]{});
                    styleName = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, this.extraName));
            } else if (requestCode == 10) {
                // Results 10, 11 and 12 each refresh the list the same way the query button does,
                // passing a runnable that blanks the header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
            } else if (requestCode == 11) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
            } else if (requestCode == 12) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ClientCreateTaskProductDanAdapter) adapter).setHeaderText("");
                    }
                });
            }
        }
    }

    /**
     * If the adapter supports click highlighting, the tapped position is stored and the list is
     * redrawn before the menu opens.
     */
    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        // The row is read from the adapter's data at the tapped position and captured as final for
        // the menu action.
        final ProductDan product = (ProductDan) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The first menu entry opens a screen with the row's task number for request code 10,
        // whose OK result reloads the list; the second entry has no click listener.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), product.taskNo)
                                .navigation((Activity) hostContext, 10);
                    }
                })
                .addItem(StringFogRuntime.decode(new byte[]{}), null)
                .build();

        BottomMenuDialog dialog = builder.build();
        // The menu text is set to black, and the dialog is shown with the parent fragment manager.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so no container applies layout params to the layout's root.
        return inflater.inflate(R.layout.pg_createtaskdetail_receivedetail, null);
    }

    /**
     * Order matters here: the adapter must exist before loadList hands it to the PageLizeRequest,
     * and loadList must run before refresh starts the first page.
     */
    @Override
    public void bindData(View view) {
        adapter = new ClientCreateTaskProductDanAdapter(null);
        ((ClientCreateTaskProductDanAdapter) adapter).setDefaultIndex(1);

        // The start picker is seeded with the current time and the end picker with the start of
        // tomorrow; the end picker's last argument is 365 times the one-day constant.
        long startDate = DateUtils2.now();
        long endDate = DateUtils2.getTomorrowStart();

        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(startDate, tvDateStart, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(endDate, tvDateEnd, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        loadList();
        // Clicks on the client label, the style label and the query button are routed to
        // onViewClick.
        setClickListeners(view, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Dispatches by view id. The client label opens a picker for code 6 with the label's hint and
     * the current clientCode, or an empty string when there is none. The style label opens one for
     * code 7 with the current styleCode.
     */
    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.tvClient) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), tvClient.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), "")
                    .withString(StringFogRuntime.decode(new byte[]{}), clientCode != null ? clientCode : "")
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                    .navigation((Activity) hostContext, 6);
        } else if (id == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), styleCode)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation((Activity) hostContext, 7);
        } else if (id == R.id.btn_query) {
            // The query button restarts paging from the first page with the current filters and
            // blanks the header text through the runnable.
            pageRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((ClientCreateTaskProductDanAdapter) adapter).setHeaderText("");
                }
            });
        }
    }
}
