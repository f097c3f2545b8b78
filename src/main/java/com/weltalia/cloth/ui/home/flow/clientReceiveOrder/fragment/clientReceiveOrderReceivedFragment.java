/*
 * Shows a paged list of FlowProductDan records filtered by a date range, client, style, sub-style
 * and keyword. initViews finds the views, and bindData then builds the adapter, binds the date
 * pickers, calls setupList to create the PageLizeRequest and loads the first page. The client and
 * style filters are picked on other routes opened with request codes 6, 7 and 8. onActivityResult
 * writes what they return into the clientName, styleName and subStyleName fields, which loadPage
 * reads on every request. Tapping a row opens a bottom menu, and its third entry comes back
 * through request code 10, which reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.clientReceiveOrder.fragment;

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
import com.weltalia.cloth.entity.FlowProductDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.clientReceiveOrder.adapter.clientReceiveOrderAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Besides the route, the fragment is the item-click listener for its own adapter; its UIRefresh
 * onRefresh ignores its params.
 */
@Route(path = "/home/sub/clientreceiveorder/receive")
public class clientReceiveOrderReceivedFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

    /**
     * Filled from the fragment's arguments by the ARouter injector, which keeps the current value
     * when the argument is missing.
     */
    @Autowired
    public String routeParam;
    /**
     * Created in setupList and null until then, so the query button and the reloads in
     * onActivityResult depend on bindData having run.
     */
    public PageLizeRequest pageRequest;
    /**
     * Declared as the raw base type but always built as clientReceiveOrderAdapter in bindData; the
     * casts to that class elsewhere rely on this.
     */
    public BaseQuickAdapter adapter;

    @Override
    public void onRefresh(HashMap<String, String> params) {

    }

    public LinearLayout queryLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView clientView;
    public EditText keywordEdit;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public FrameLayout headerLayout;
    public TextView styleView;

    /**
     * Ids of the current selections; clientId and styleId are sent back into their pickers, and
     * subStyleId into the sub-style route.
     */
    public String clientId;
    public String styleId;
    public String subStyleId;

    /**
     * Names of the current selections; loadPage sends these as the filters, with null sent as an
     * empty string.
     */
    public String clientName;
    public String styleName;
    public String subStyleName;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public Button queryButton;
    public LinearLayout dateLayout;

    @Override
    public String getExtraValue() {
        return "";
    }

    @Override
    public void initViews(View view) {
        keywordEdit =  view.findViewById(R.id.et);
        styleView =  view.findViewById(R.id.tvStyle);
        clientView = view.findViewById(R.id.tvClient);
        headerLayout =view.findViewById(R.id.llHeader);
        endDateView = view.findViewById(R.id.tvDateEnd);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        startDateView =  view.findViewById(R.id.tvDateStart);
        contentLayout = view.findViewById(R.id.content_main);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout =  view.findViewById(R.id.llDate);
        recyclerView = view.findViewById(R.id.rcv);

        // Makes the date row visible, since loadPage reads the start and end text as filters.
        dateLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(final int requestCode, int resultCode, @Nullable final Intent data) {
        // Only RESULT_OK is handled, and each branch returns, so a single request code is acted on
        // per result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {//返回的是客戶信息
                final String htc_clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                final String clientIdExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name clears the client filter completely: the label, the id and
                // the name, so the next query sends an empty client.
                if (!TextUtils.isEmpty(htc_clientName)) {
                    clientView.setText(htc_clientName);
                    clientId = clientIdExtra;
                    clientName = htc_clientName;
                } else {
                    clientView.setText("");
                    clientId =  null;
                    clientName = null;
                }
                return;
            }
            if (requestCode == 7) {//返回款式信息
                final String styleName_n = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = styleName_n;
                styleView.setText(styleName_n);
                // When the style picker reports a sub-style, it is taken from the same result and
                // shown joined to the style; otherwise a separate sub-style picker is opened
                // below.
                final boolean showSubStyle = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (showSubStyle) {
                    String _subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = _subStyleName;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, _subStyleName));
                    return;
                }

                // The sub-style is reset before the sub-style picker launches, and this reset id
                // is what that picker receives.
                subStyleId = StringFogRuntime.b(new byte[]{});
                subStyleName = "";
                // The sub-style picker opens only when a style id came back; it returns through
                // request code 8.
                if (!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation((Activity) hostContext, 8);
                }

                return;
            }

            if (requestCode == 8) {//返回款式子类
                final String subStyleName_n = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleName = subStyleName_n;

                // An empty sub-style name also resets the style, so both filters are dropped
                // together rather than leaving a style with no sub-style.
                if (TextUtils.isEmpty(subStyleName)) {
                    styleId = StringFogRuntime.b(new byte[]{});
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
                return;
            }
            // Codes 10, 11 and 12 all reload the list from the first page and clear the adapter's
            // header text; of these, only code 10 is requested in this class, from the row menu.
            if (requestCode == 10) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                    }
                });
                return;
            }
            if (requestCode == 11) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                    }
                });
                return;
            }
            if (requestCode == 12) {
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                    }
                });
                return;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Highlights the tapped row only when the adapter supports it, then redraws the whole
        // list.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        // Assumes every entry in the adapter's data is a FlowProductDan.
        final FlowProductDan item = (FlowProductDan) adapter.getData().get(position);

        // The menu gets four entries in order: two open routes with the row's flowId, the third
        // opens for a result, and the last has no listener.
        BottomMenuDialog.BottomMenuBuilder bd = new BottomMenuDialog.BottomMenuBuilder();
        // 添加按钮，并且设置颜色

        bd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),"" + item.flowId)
                        .navigation(getActivity());

            }
        });
        bd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),"" + item.flowId)
                        .navigation(getActivity());

            }
        });

        bd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the row's id and flowIdStr and opens for result 10, so finishing that
                // screen with RESULT_OK reloads this list.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),""+item.id)
                        .withString(StringFogRuntime.b(new byte[]{}),item.flowIdStr())
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation((Activity) hostContext,10);

            }
        });

        bd.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        // 建造者模式创建对象
        BottomMenuDialog dialog = bd.build();
        // 如果需要改颜色就调用
        dialog.setTextColor(CC.black);
        // Shown with the parent fragment manager, the same one the date pickers use.
        dialog.show(getParentFragmentManager());

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the XML root's layout_* attributes are not applied.
        return inflater.inflate(R.layout.pg_createtaskdetail_receivedetail, null);
    }





    @Override
    public void bindData(View view) {
        // The adapter must exist before setupList, which hands it to PageLizeRequest.
        adapter = new clientReceiveOrderAdapter(null);
        ((clientReceiveOrderAdapter)adapter).setDefaultIndex(1);
        // The start picker defaults to now, and the end picker defaults to the start of tomorrow.
        long nowDate = DateUtils2.now();
        long nowDateAfter = DateUtils2.getTomorrowStart();

        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(nowDate, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L literal forces long arithmetic: with a day of 86,400,000 ms the span is
        // 31,536,000,000, which would overflow int.
        endDatePicker   = DateUtils2.bindPickerToView(nowDateAfter, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        setupList();

        // Only these three views route their clicks to onViewClick.
        int[] clickIds = new int[] {
                R.id.tvClient,
                R.id.tvStyle,
                R.id.btn_query,
        };
        setClickListeners(view, clickIds);
        // Loads the first page right after the list is set up, using the empty initial filters.
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View v) {
        // Each picker is opened for a result, and its request code picks the branch in
        // onActivityResult that applies the selection.
        int id = v.getId();
        if (id == R.id.tvClient) {
            // The client picker gets the client label's hint text and the current client id, or an
            // empty string when none is chosen, and returns with code 6.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "")
                    .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation((Activity) hostContext, 6);
        }else if (id == R.id.tvStyle) {
            // The style picker gets the current styleId, which may be null, and returns with code
            // 7.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation((Activity) hostContext, 7);
        }
        else if (v.getId() == R.id.btn_query) {
            // 刷新
            pageRequest.refreshThen(new Runnable() {
                @Override
                public void run() {
                    ((clientReceiveOrderAdapter) adapter).setHeaderText("");
                }
            });
        }


    }

    public void setupList() {
        // Ties paging to headerLayout, the adapter and recyclerView; loadPage runs for each page,
        // with reset passed through to the request's dialog option.
        pageRequest = new PageLizeRequest<FlowProductDan>(headerLayout, new PageLizable() {

            @Override
            public void loadPage(boolean reset, final PageLizeRequest req) {

                // Each page request sends the trimmed start and end date text, the client, style
                // and sub-style names, the trimmed keyword, the page size and req's current page
                // index; the fragment is the lifecycle owner.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName==null?"":clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName==null?"":styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName==null?"":subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), keywordEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), req.getPageIndex())
                        .setLifecycleOwner(clientReceiveOrderReceivedFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<FlowProductDan>>>(){}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<FlowProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<FlowProductDan>> result) {
                                // A response that is not a success adds nothing and leaves the
                                // adapter's load-more state unchanged; only the loading flag is
                                // cleared below.
                                if (result.success()) {
                                    final ArrayList<FlowProductDan> dt = result.val.dt;

                                    // The header text, column header row and setPageSize value are
                                    // set only when req has no items yet, so only the first page
                                    // sets them.
                                    if (req.getItemCount() == 0) {
                                        ((clientReceiveOrderAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        req.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                // Argument 1 picks the column heading variant that
                                                // this list shows.
                                                return FlowProductDan.column1HeaderInClientCreateTask(1);
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return FlowProductDan.column2HeaderInClientCreateTask(1);
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return null;
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }


                                        });
                                        // Stores page.total() from the first response through
                                        // setPageSize; later pages keep that value.
                                        req.setPageSize(result.val.page.total());
                                    }

                                    // Each item goes to req one at a time through addItem, then
                                    // the whole list through addData, and the page index then
                                    // advances.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            final FlowProductDan item = dt.get(i);
                                            req.addItem(item);
                                        }

                                        req.addData(dt);
                                        req.nextPage();
                                        // When req reports the page full, load-more is ended;
                                        // otherwise load-more finishes for this page and stays
                                        // enabled.
                                        if (req.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!req.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so no further page is
                                        // requested by scrolling.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // The loading flag is cleared for every response, successful or
                                // not.
                                req.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Shows the error's message, or a fixed fallback text when the
                                // throwable is null, and clears the loading flag.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                                req.setLoading(false);
                            }
                        }).requestWithDialogOption(reset);
            }

            @Override
            public void onReset(PageLizeRequest req) {

            }
        }, adapter, recyclerView);
        // Finishes the default setup with the host context; the row clicks are then routed to
        // onItemClick.
        pageRequest.setupDefault(hostContext);

        // 设置Item里控件的点击事件。
        adapter.setOnItemClickListener(clientReceiveOrderReceivedFragment.this);
    }

}
