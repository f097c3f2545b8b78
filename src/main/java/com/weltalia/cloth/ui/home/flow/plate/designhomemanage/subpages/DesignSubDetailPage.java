/*
 * Shows a paged list of design detail items, with a header row, whose server endpoint and request
 * parameters are chosen by uniqueId. The three autowired fields come from the launching intent and
 * steer the setup. initData finds the views and decides whether the sub-header (tag title and
 * month navigator) shows. bindViews creates the adapter, builds pageRequest through
 * initPageRequest, binds a year-month picker to timeText and starts the first load. Each month
 * change (back arrow, forward arrow or picker) calls newRequest, which resets paging and reloads,
 * and tapping a row opens another routed page for that item's id.
 */
package com.weltalia.cloth.ui.home.flow.plate.designhomemanage.subpages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.fabricmanagement.DesignDetailItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.plate.designhomemanage.adapter.DesignSubDetailAdapter;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@Route(path = "/home/sub/designhome/detail")
public class DesignSubDetailPage extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Selects both the header variant (typeIndex) and the endpoint; only 27 to 36 set an endpoint
     * path, and any other value leaves it empty.
     */
    @Autowired
    public int uniqueId;
    /**
     * When non-empty, shown in the sub-title; on the first page of a successful load it is
     * followed by the total from the response.
     */
    @Autowired
    public String tag;
    /**
     * Shows the month text and arrows; the month is sent only for uniqueId 29 and 30, though every
     * month change still reloads.
     */
    @Autowired
    public boolean showTimeArea;

    public RecyclerView recyclerView;
    public TimePickerDialog timePicker;
    public CellTitleBar titleBar;
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public TextView timeText, subTitleText;
    public LinearLayout subHeaderLayout, titleLayout;
    public ImageView backImage, forwardImage;

    /**
     * Created once in initPageRequest and kept; newRequest re-runs setup on this same object
     * instead of replacing it.
     */
    public PageLizeRequest pageRequest;
    /**
     * Layout variant passed to the adapter and to the DesignDetailItem header text lookups; it is
     * 0 unless uniqueId is 28, 29 or 30.
     */
    public int typeIndex = 0;

    @Override
    public int setRootView() {
        return R.layout.page_design_subdetail;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar = (CellTitleBar) findViewById(R.id.ctb);
        headerLayout = (FrameLayout) findViewById(R.id.llHeader);
        contentLayout = (RelativeLayout) findViewById(R.id.content_main);
        recyclerView = (RecyclerView) findViewById(R.id.rcv);
        timeText = (TextView) findViewById(R.id.tvTime);
        subHeaderLayout = (LinearLayout) findViewById(R.id.llSubHeader);
        backImage = (ImageView) findViewById(R.id.ivBack);
        forwardImage = (ImageView) findViewById(R.id.ivForward);
        subTitleText = (TextView) findViewById(R.id.tvSubTitle);
        titleLayout = (LinearLayout) findViewById(R.id.llTitle);

        subTitleText.setTextSize(16f);
        subTitleText.setGravity(Gravity.CENTER);
        subTitleText.setText("");

        final boolean isDataOverTime = showTimeArea;
        // The sub-header shows if there is a title or a month navigator. For example, an empty tag
        // with showTimeArea true shows only the time text and arrows, while a set tag with
        // showTimeArea false shows only the title.
        if (!TextUtils.isEmpty(tag) || isDataOverTime) {
            subHeaderLayout.setVisibility(View.VISIBLE);
            subTitleText.setVisibility(TextUtils.isEmpty(tag) ? View.GONE : View.VISIBLE);
            for (View view : Arrays.asList(timeText, backImage, forwardImage)) {
                view.setVisibility(isDataOverTime ? View.VISIBLE : View.GONE);
            }
            // Without the month controls, the title row loses its background.
            if (!isDataOverTime) {
                titleLayout.setBackground(null);
            }
        } else {
            subHeaderLayout.setVisibility(View.GONE);
        }

        // Routes taps on the two arrows to onClick.
        setOnclick(new int[]{R.id.ivBack, R.id.ivForward});
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // timeText itself holds the selected month, so stepping parses it as year-month, takes the
        // start of the previous month and formats it back; the text must therefore stay parseable
        // in that format.
        if (id == R.id.ivBack) {
            String timeStamp = this.timeText.getText().toString();
            long time = DateUtils2.getPreviousMonthStart(DateUtils2.parseDate(timeStamp, Type.YEAR_MONTH));
            this.timeText.setText(DateUtils2.formatDate(time, Type.YEAR_MONTH));
            // The month parameter changed, so paging restarts from the first page.
            newRequest();
        } else if (id == R.id.ivForward) {
            String timeStamp = this.timeText.getText().toString();
            // Same as the back arrow, but moves to the start of the next month.
            long time = DateUtils2.getNextMonthStart(DateUtils2.parseDate(timeStamp, Type.YEAR_MONTH));
            this.timeText.setText(DateUtils2.formatDate(time, Type.YEAR_MONTH));
            newRequest();
        }
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Starts with no data; pages are appended through pageRequest.
        adapter = new DesignSubDetailAdapter(null);
        // Must run after the adapter exists, because it casts adapter to set the default index and
        // hands it to PageLizeRequest.
        initPageRequest();
        final long time = DateUtils2.now();
        // Picker is limited to year and month. The last argument is one day in milliseconds times
        // 365, a year-long span whose use is up to bindPickerToView.
        timePicker = DateUtils2.bindPickerToView(
                time
                , timeText
                , getSupportFragmentManager()
                , StringFogRuntime.b(new byte[]{})
                , Type.YEAR_MONTH
                , Type.YEAR_MONTH
                , new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millis) {
                        // Writing the chosen month into timeText is what loadPage later reads for
                        // uniqueId 29 and 30.
                        timeText.setText(DateUtils2.formatDate(millis, Type.YEAR_MONTH));
                        newRequest();
                    }
                }
                , DateUtils2.ONE_DAY_MILLIS * 365L);

        // First load; the adapter now exists, so the null guard in newRequest lets it through.
        newRequest();
    }

    /**
     * Maps uniqueId to typeIndex (28 to 1, 29 to 2, 30 to 3, anything else to 0) and passes it to
     * the adapter. It then builds the PageLizeRequest whose loadPage callback sends each page
     * request and feeds the results into the adapter and recyclerView.
     */
    private void initPageRequest() {
        switch (uniqueId) {
            case 28:
                typeIndex = 1;
                break;
            case 29:
                typeIndex = 2;
                break;
            case 30:
                typeIndex = 3;
                break;
            default:
                typeIndex = 0;
        }
        ((DesignSubDetailAdapter) adapter).setDefaultIndex(typeIndex);
        pageRequest = new PageLizeRequest<DesignDetailItem>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean refresh, final PageLizeRequest request) {
                // A fresh RequestInfo and parameter map are built on every page load, so nothing
                // carries over between pages except what the request object holds.
                RequestInfo info = RequestInfo.createWithHeaders();
                HashMap<String, String> map = new HashMap<>();
                String apiPath = "";

                // Page size is the shared constant and the page index comes from the request,
                // which nextPage advances after each non-empty page.
                map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(Constans.pageSize));
                map.put(StringFogRuntime.b(new byte[]{}), String.valueOf(request.getPageIndex()));

                // endpoint and extra parameters depend on the report that opened this page
                switch (uniqueId) {
                    case 27:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        break;
                    case 28:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        break;
                    case 29:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        // The month is read from timeText when each page is requested, so every
                        // page of one load uses the month shown when it was sent.
                        map.put(StringFogRuntime.b(new byte[]{}), timeText.getText().toString());
                        break;
                    case 30:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), timeText.getText().toString());
                        break;
                    case 31:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        // Cases 31 to 36 each send one fixed value plus several empty-string
                        // parameters.
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                    case 32:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                    case 33:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                    case 34:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                    case 35:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                    case 36:
                        apiPath = StringFogRuntime.b(new byte[]{});
                        map.put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        map.put(StringFogRuntime.b(new byte[]{}), "");
                        break;
                }
                // An unmatched uniqueId leaves apiPath empty, and the request is still sent with
                // only the paging parameters.
                info.setMethod(apiPath);
                info.putAllBody(map);
                info.setLifecycleOwner(DesignSubDetailPage.this)
                        .setType(new TypeToken<BsResult<PageLizeData<DesignDetailItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<DesignDetailItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<DesignDetailItem>> result) {
                                if (result.success()) {
                                    ArrayList<DesignDetailItem> strings = result.val.dt;
                                    // An item count of zero marks the first page of a fresh load,
                                    // so the sub-title total, the header row and the total size
                                    // are set once per load.
                                    if (request.getItemCount() == 0) {
                                        if (!TextUtils.isEmpty(tag)) {
                                            subTitleText.setText(tag + StringFogRuntime.b(new byte[]{})
                                                    + result.val.page.t + StringFogRuntime.b(new byte[]{}));
                                        }
                                        // Both header texts depend on typeIndex; columns 3 and 4
                                        // are null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DesignDetailItem.headerLeftText(typeIndex);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DesignDetailItem.headerRightNotAvailText(typeIndex);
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
                                        // Records the server's total from page.total() on the
                                        // request.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(strings)) {
                                        // Each item is added to the request one by one, the whole
                                        // list is passed once more through addData, and nextPage
                                        // moves the index for the following loadPage.
                                        for (int i = 0; i < strings.size(); i++) {
                                            DesignDetailItem each = strings.get(i);
                                            request.addItem(each);
                                        }
                                        request.addData(strings);
                                        request.nextPage();

                                        // When the request reports full, load-more ends. Otherwise
                                        // the current load-more completes and setEnableLoadMore
                                        // receives true, since isPageFull was false in this
                                        // branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without notifying the
                                        // adapter of a change.
                                        adapter.loadMoreEnd();
                                    }
                                } else {
                                    // On a failed result the server message is shown, and the
                                    // title falls back to tag plus a suffix without any total.
                                    showMessage(result.msg);
                                    if (!TextUtils.isEmpty(tag)) {
                                        subTitleText.setText(tag + StringFogRuntime.b(new byte[]{}));
                                    }
                                }
                                // The loading flag is cleared here on success and failure alike,
                                // and again in onError, so a later page can be requested.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable ex) {
                                // A null throwable falls back to a fixed message.
                                showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            // No extra state to clear on reset; paging state lives in the request itself.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView);

        // First setup uses false; later reloads in newRequest call setup with true.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Restarts paging. It returns early while the adapter is still null (before bindViews), so
     * early month changes only update the text. Otherwise it re-runs setup with true and
     * refreshes, clearing the adapter's header text in the refreshThen callback.
     */
    private void newRequest() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((DesignSubDetailAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support a click highlight get the tapped position and a full redraw before
        // navigation.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // position indexes the adapter's data list, which holds the DesignDetailItem objects
        // appended by pageRequest.
        DesignDetailItem eachItem = (DesignDetailItem) adapter.getData().get(position);

        // Opens another routed page and passes a fixed string extra and the item's id converted to
        // a string.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(eachItem.id))
                .navigation(this);
    }
}
