/*
 * Shows a paged list of `FlowProductDan` rows that can be filtered by client, style, secondary
 * style, search text and, in mode 1, a date range. `mode` is injected from router arguments.
 * `bindData` builds the adapter, the date pickers and a `PageLizeRequest`, and its `loadPage`
 * posts the current filter fields with the page size and index, then appends the results. Tapping
 * a filter view opens a picker screen with request code 6 or 7, and code 7 may go on to 8.
 * `onActivityResult` stores the picked values in fields that the next load reads. Tapping a row
 * opens a bottom menu whose entries navigate with codes 9 or 10, and results for codes 9 to 12
 * reload the list.
 */
package com.weltalia.cloth.ui.home.flow.clientPlaceOrder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.weltalia.cloth.ui.home.flow.clientPlaceOrder.adapter.ClientPlaceOrderAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/clientplaceorder/list")
public class clientPlaceOrderFagment extends BSFragment
        implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Set by the router injector before the views are built. A value of 1 shows the date row, and
     * any value of 1 or more makes `loadPage` send the dates. A value of 0 adds the edit and
     * delete menu items. The server receives `mode + 1`.
     */
    @Autowired
    public int mode;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public BaseQuickAdapter listAdapter;
    public LinearLayout fullLayout;
    public RelativeLayout contentLayout;
    public FrameLayout headerLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public EditText searchEdit;
    public TextView startDateText;
    public TextView endDateText;
    public Button queryButton;
    /**
     * Created in `initPageRequest` during `bindData` and null before that. Callers other than
     * `refreshList` assume `bindData` has already run.
     */
    public PageLizeRequest pageRequest;
    public RecyclerView recyclerView;
    public TextView clientText;
    public TextView styleText;
    /**
     * Filter state written by `onActivityResult` and read by `loadPage`. A null name is sent as an
     * empty string.
     */
    public String clientName, clientId;
    public String styleCode, secondaryCode;
    public String styleName, secondaryName;

    /**
     * Ignores the payload and reloads through `refreshList`.
     */
    @Override public void onRefresh(HashMap<String, String> payload) {
        refreshList();
    }

    @Override public boolean hasExtraValue() {
        return false;
    }

    @Override public String getExtraValue() {
        return null;
    }

    /**
     * The map, flag and handler are ignored. The list reloads from the first page and the header
     * text is cleared. `onResult` sets the header text again whenever `pageRequest` holds no
     * items.
     */
    @Override public void refreshWithNewRequest(Map map, boolean flag, Handler handler) {
        pageRequest.refreshThen(new Runnable() {
            @Override public void run() {
                ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
            }
        });
    }

    @Override public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.frg_create_danlist, null);
    }

    @Override public void initViews(View contentView) {
        fullLayout = (LinearLayout) contentView.findViewById(R.id.layout_full);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_main);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        searchEdit = (EditText) contentView.findViewById(R.id.et);
        clientText = (TextView) contentView.findViewById(R.id.tvClient);
        styleText = (TextView) contentView.findViewById(R.id.tvStyle);
        startDateText = (TextView) contentView.findViewById(R.id.tvDateStart);
        endDateText = (TextView) contentView.findViewById(R.id.tvDateEnd);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        // The date row is visible only when `mode` is exactly 1.
        dateLayout.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override public void bindData(View contentView) {
        // Starts with no data. The mode decides the adapter's default index.
        listAdapter = new ClientPlaceOrderAdapter(null);
        ((ClientPlaceOrderAdapter) listAdapter).setDefaultIndex(mode);

        long startTimeMillis = DateUtils2.now();
        long endTimeMillis = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(startTimeMillis, startDateText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The `L` suffix keeps the 365-day product in long arithmetic, so it cannot overflow an
        // int even if the day constant is an int.
        endDatePicker =
                DateUtils2.bindPickerToView(endTimeMillis, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY,
                        Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come after the adapter is created, because `initPageRequest` passes `listAdapter`
        // on and sets its click listener.
        initPageRequest();
        // Clicks on these three ids are routed to `onViewClick`.
        setClickListeners(contentView, new int[] {
                R.id.tvClient, R.id.tvStyle, R.id.btn_query
        });
        // Loads the first page with the empty initial filters.
        pageRequest.refresh();
    }

    /**
     * Turns the zero-based mode into the one-based value the server expects: mode 0 sends "1" and
     * mode 1 sends "2".
     */
    private String formatIndex(int index) {
        return String.valueOf(index + 1);
    }

    /**
     * Adds a menu entry that opens a confirmation dialog naming `product.styleNo`. The first
     * action only dismisses the dialog. The second, negative-styled action dismisses it and posts
     * `product.id` to the server.
     */
    public void addDeleteOption(BaseQuickAdapter adapter, FlowProductDan product, BottomMenuDialog.BottomMenuBuilder builder) {
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override public void onClick(View itemView) {
                QMUIDialog.MessageDialogBuilder dialog = new QMUIDialog.MessageDialogBuilder(hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(StringFogRuntime.b(new byte[]{}) + product.styleNo + StringFogRuntime.b(new byte[]{}))
                        .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), (actionDialog, index) -> actionDialog.dismiss()).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, (actionDialog, index) -> {
                            actionDialog.dismiss();
                            // Binding the request to this fragment as lifecycle owner ties the
                            // callback to the fragment's lifecycle.
                            RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(clientPlaceOrderFagment.this)
                                    .putBody(StringFogRuntime.b(new byte[]{}), product.id).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                                        @Override public void onResult(BsResult result) {
                                            // The server message is shown whether or not the
                                            // delete succeeded. Only a success reloads the list.
                                            showMessage(result.msg);
                                            if (result.success()) {
                                                pageRequest.refresh();
                                            }
                                        }

                                        @Override public void onError(Throwable errorMessage) {
                                            // A null throwable falls back to a fixed message, so
                                            // `getMessage` is never called on null.
                                            showMessage(errorMessage != null ? errorMessage.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        }
                                    }).requestWithDialog();
                        });
                // The dialog is built with the QMUI dialog style and shown at once.
                dialog.create(R.style.QMUI_Dialog).show();
            }
        });
    }

    /**
     * Wires the header layout, adapter and recycler view into a paging helper whose `loadPage`
     * callback fetches each page. `pageRequest` is assigned only after the constructor returns.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(
                headerLayout, new PageLizable() {

            // Nothing needs clearing on reset, because `loadPage` reads the filters fresh from the
            // fields on each call.
            @Override public void onReset(PageLizeRequest request) {

            }

            // Inside this method `pageRequest` names the parameter, not the field, and the result
            // callback below captures that parameter.
            @Override
            public void loadPage(boolean recover, PageLizeRequest pageRequest) {
                // For mode 0 (any value below 1) the two date fields are sent empty; otherwise the
                // trimmed picker text is sent. Null filter names become empty strings, and the
                // search text is trimmed. The body also carries the fixed page size and the
                // helper's current page index.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 1 ? "" : startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), mode < 1 ? "" : endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), formatIndex(mode)).putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), secondaryName == null ? "" : secondaryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex()).setLifecycleOwner(clientPlaceOrderFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<FlowProductDan>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<FlowProductDan>>>() {
                    @Override public void onResult(BsResult<PageLizeData<FlowProductDan>> result) {
                        // A failed result falls through to `setLoading(false)` without touching
                        // the list.
                        if (result.success()) {
                            ArrayList<FlowProductDan> items = result.val.dt;
                            // No items held means this is the first page after a refresh. Only
                            // then are the header text, the column-header row and the page size
                            // set.
                            if (pageRequest.getItemCount() == 0) {
                                // Joins the page's `t` and `q` values with a fixed separator to
                                // form the adapter's header text.
                                String headerText =
                                        result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q;
                                ((ClientPlaceOrderAdapter) listAdapter).setHeaderText(headerText);

                                // Header row of item type 0. Its first two column titles come from
                                // `FlowProductDan` for the current mode, and columns 3 and 4 stay
                                // empty.
                                pageRequest.setHeader(new Tablizable() {
                                    @Override public int getItemType() {
                                        return 0;
                                    }

                                    @Override public String getColumn1() {
                                        return FlowProductDan.column1HeaderInClientCreateTask(mode);
                                    }

                                    @Override public String getColumn2() {
                                        return FlowProductDan.column2HeaderInClientCreateTask(mode);
                                    }

                                    @Override public String getColumn3() {
                                        return null;
                                    }

                                    @Override public String getColumn4() {
                                        return null;
                                    }
                                });
                                // Passes the server's `page.total()` to the helper. `isPageFull`
                                // below is judged against that value.
                                pageRequest.setPageSize(result.val.page.total());
                            }
                            if (!DataUtil.isListEmpty(items)) {
                                for (int i = 0; i < items.size(); i++) {
                                    FlowProductDan item = items.get(i);
                                    pageRequest.addItem(item);
                                }
                                pageRequest.addData(items);
                                // After a non-empty page the index moves to the next page.
                                pageRequest.nextPage();
                                // When the helper reports the page full, load-more is ended.
                                // Otherwise it is marked complete and re-enabled.
                                if (pageRequest.isPageFull()) {
                                    listAdapter.loadMoreEnd();
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.loadMoreComplete();
                                    listAdapter.setEnableLoadMore(!pageRequest.isPageFull());
                                    listAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty or null page ends load-more without changing the page
                                // index.
                                listAdapter.loadMoreEnd();
                            }
                        }
                        // The loading flag is cleared for both successful and failed results.
                        // `onError` clears it as well.
                        pageRequest.setLoading(false);
                    }

                    @Override public void onError(Throwable errorMessage) {
                        showMessage(errorMessage != null ? errorMessage.getMessage() : StringFogRuntime.b(new byte[]{}));
                        pageRequest.setLoading(false);
                    }
                }).requestWithDialogOption(recover);
            }
        }, listAdapter, recyclerView);
        // Needs the host context, so it must run after the fragment is attached. Row taps go to
        // `onItemClick`.
        pageRequest.setupDefault(hostContext);
        listAdapter.setOnItemClickListener(this);
    }

    @Override public void onViewClick(View view) {
        switch (view.getId()) {
            // Reloads with whatever filters are currently stored. Choosing a client or style does
            // not reload by itself.
            case R.id.btn_query:
                pageRequest.refreshThen(new Runnable() {
                    @Override public void run() {
                        ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
                    }
                });
                break;
            // Opens the client picker with request code 6. It passes the view's hint and the
            // current client id, or an empty string if none is set. The choice comes back in
            // `onActivityResult`.
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "")
                        .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "").withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 6);
                break;
            // Opens the style picker with request code 7 and passes the current `styleCode`.
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(
                        StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(
                        StringFogRuntime.b(new byte[]{}), styleCode).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation((Activity) hostContext, 7);
                break;
        }
    }

    /**
     * Does nothing before `bindData` has created the adapter. Otherwise it re-applies `mode` to
     * the adapter, sets the paging helper up again and reloads from the first page.
     */
    public void refreshList() {
        if (listAdapter == null)
            return;
        ((ClientPlaceOrderAdapter) listAdapter).setDefaultIndex(mode);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override public void run() {
                ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
            }
        });
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {

        // Cancelled or failed results are ignored, so the filters keep their old values. Codes 6
        // to 8 read extras from `intent` without a null check.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    String customerName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String customerId = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty name clears the label, the id and the name. The next load then
                    // sends an empty client filter.
                    if (!TextUtils.isEmpty(customerName)) {
                        clientText.setText(customerName);
                        clientId = customerId;
                        clientName = customerName;
                    } else {
                        clientText.setText("");
                        clientId = null;
                        clientName = null;
                    }
                    break;
                case 7:
                    // Stores the picked style and shows its name.
                    styleName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleCode = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleText.setText(styleName);
                    // When the boolean extra is set, the picker also returned a secondary style,
                    // and the label becomes style and secondary joined by the default separator.
                    if (intent.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                        String secondaryName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        secondaryCode = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        this.secondaryName = secondaryName;
                        styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));
                    } else {
                        // Otherwise the secondary selection is reset. If a style code was chosen,
                        // the secondary picker opens with request code 8.
                        secondaryCode = StringFogRuntime.b(new byte[]{});
                        this.secondaryName = "";
                        if (!TextUtils.isEmpty(styleCode)) {
                            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(
                                    StringFogRuntime.b(new byte[]{}), secondaryCode).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(
                                    (Activity) hostContext, 8);
                        }
                    }
                    break;
                case 8:
                    String secondaryName = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    secondaryCode = intent.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    this.secondaryName = secondaryName;
                    // An empty secondary choice clears the style too. Both style filters are then
                    // dropped from the next request.
                    if (TextUtils.isEmpty(secondaryName)) {
                        styleCode = StringFogRuntime.b(new byte[]{});
                        styleName = "";
                    }
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, this.secondaryName));
                    break;
                // Codes 9 to 12 come back from the detail, edit and other item screens. Each
                // reloads from the first page and clears the header.
                case 10:
                    pageRequest.refreshThen(new Runnable() {
                        @Override public void run() {
                            ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
                        }
                    });
                    break;
                case 9:
                    pageRequest.refreshThen(new Runnable() {
                        @Override public void run() {
                            ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
                        }
                    });
                    break;
                case 11:
                    pageRequest.refreshThen(new Runnable() {
                        @Override public void run() {
                            ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
                        }
                    });
                    break;
                case 12:
                    pageRequest.refreshThen(new Runnable() {
                        @Override public void run() {
                            ((ClientPlaceOrderAdapter) listAdapter).setHeaderText("");
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it. It then builds a bottom menu for the
     * product at that position.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        FlowProductDan product = (FlowProductDan) adapter.getData().get(position);
        final BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder().addItem(StringFogRuntime.b(new byte[]{}),
                new View.OnClickListener() {
                    @Override public void onClick(View view) {
                        // Opens the item screen with code 10 and passes the product id. Mode 0
                        // sends a fixed value where other modes send `flowId`, and the last extra
                        // also depends on the mode.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}),
                                StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), product.id + "")
                                .withString(StringFogRuntime.b(new byte[]{}), mode == 0 ? StringFogRuntime.b(new byte[]{}) : product.flowId + "").withString(
                                StringFogRuntime.b(new byte[]{}), mode == 0 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})).navigation(
                                (Activity) hostContext, 10);
                    }
                });
        // Mode 0 adds an entry that passes the whole product object to another screen, also with
        // code 10.
        if (mode == 0) {
            builder.addItem(StringFogRuntime.b(new byte[]{}),
                    new View.OnClickListener() {
                        @Override public void onClick(View view) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{})).withObject(StringFogRuntime.b(new byte[]{}), product).withString(
                                    StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(
                                    (Activity) hostContext, 10);
                        }
                    });
        }

        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override public void onClick(View view) {
                // This entry is present in every mode. It passes the product and three boolean
                // flags, and its result comes back with code 9.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), product).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), product).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(
                        (Activity) hostContext, 9);
            }
        });
        // The delete entry is offered only in mode 0.
        if (mode == 0) {
            addDeleteOption(adapter, product, builder);
        }

        // Adds a final entry with no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        // The dialog is shown through the parent fragment manager, the same one that hosts the
        // date pickers.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }
}
