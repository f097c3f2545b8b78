/*
 * Shows a paged list of wash-submission records, filtered by a date range, a trimmed search text
 * and an optional client. Tapping a record opens a bottom menu that routes to two screens for it
 * or asks to delete it. bindData builds the adapter, the two date pickers and the PageLizeRequest
 * (through setupList) and then calls reloadData, so initViews must already have filled the view
 * fields it uses. Each page request reads the filter views at the moment it is sent and appends
 * the results through PageLizeRequest. Results return through onActivityResult: code 7 from the
 * client picker sets the client filter, and code 10 from the edit route refreshes the list.
 */
package com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.fragment;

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
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitWashItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.washsubmitmanage.adapter.WashSubmitAdapter;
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

@Route(path = "/home/sub/washsubmitmanage/done/")
public class WashSubmitDoneFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Filled by the generated syringe from the fragment arguments. It is handed to the adapter
     * only once, in bindData, while the header's second column reads it each time the header is
     * built.
     */
    @Autowired
    public int defaultIndex;
    private TextView styleText;
    private LinearLayout fullLayout;
    private LinearLayout queryLayout;
    private LinearLayout dateLayout;
    private LinearLayout searchLayout;
    private String noteText = "", remarkText = "";
    private EditText searchEditText;
    private TextView clientText;
    private TextView factoryText;
    /**
     * clientId starts as "" and is sent with every page request. After a pick it holds the
     * returned id, or null when the pick came back with an empty name.
     */
    private String clientName = "", clientId = "";
    private TextView startDateText, endDateText;
    private TimePickerDialog startPicker, endPicker;
    private ArrayList<StringIdTag> tags = new ArrayList<>();
    private Button queryButton;
    private FrameLayout headerLayout;
    private CoordinatorLayout contentLayout;
    private RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    /**
     * Created in setupList and null before that, which is why refreshWithNewRequest checks it.
     */
    private PageLizeRequest pageRequest;

    @Override
    public void bindData(View rootView) {
        // The adapter is created with no data before setupList, because PageLizeRequest is built
        // around this adapter instance.
        adapter = new WashSubmitAdapter(null);
        ((WashSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        // By default the range runs from now to the start of tomorrow.
        long firstDate = DateUtils2.now();
        long lastDate = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(firstDate, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The last argument is 365 days in milliseconds (365 × ONE_DAY_MILLIS), passed to the
        // end-date binding.
        endPicker = DateUtils2.bindPickerToView(lastDate, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);
        // This must run before reloadData on the last line: reloadData only checks adapter, which
        // is already set here, and then dereferences pageRequest.
        setupList();
        // Only the query button and the client field are routed to onViewClick.
        setClickListeners(rootView, new int[]{R.id.btn_query, R.id.tvClient});
        // This fragment shares the frg_pattern_done layout, so the factory and style fields are
        // hidden here.
        this.factoryText.setVisibility(View.GONE);
        this.clientText.setHint(StringFogRuntime.b(new byte[]{}));
        this.styleText.setVisibility(View.GONE);
        reloadData();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map requestInfoMap, boolean isReset, Handler uiHandler) {
        if (null == pageRequest) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        startDateText = (TextView) view.findViewById(R.id.tvDateStart);
        endDateText = (TextView) view.findViewById(R.id.tvDateEnd);
        clientText = (TextView) view.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleText = (TextView) view.findViewById(R.id.tvStyle);
        searchEditText = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryText = (TextView) view.findViewById(R.id.tvFactory);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the root element's layout_* attributes are not applied
        // against a container.
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        // Query restarts paging from the first page using the current dates, search text and
        // client.
        if (id == R.id.btn_query) {
            reloadData();
        } else if (id == R.id.tvClient) {
            // Opens the client picker with the current clientId and request code 7. The picked
            // name and id come back in onActivityResult case 7.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        }
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    public void setupList() {
        // PageLizeRequest ties the header layout, adapter and RecyclerView together and calls
        // loadPage for each page it needs.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }

            @Override
            public void loadPage(boolean isReset, PageLizeRequest pageLizeRequest) {
                // Body values are read when each page is requested, not when Query is pressed, so
                // editing a filter between pages changes later pages too.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(WashSubmitDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitWashItem>> result) {
                                // On a failed result nothing is added, and only the loading flag
                                // below is reset.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitWashItem> beans = result.val.dt;
                                    // Item count zero marks the first page of a fresh load, so the
                                    // header text, header row and page size are set once per
                                    // reload from that response.
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        // set header
                                        ((WashSubmitAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // A two-column header row whose texts come from
                                        // DevelopSubmitPlateCarItem. Columns 3 and 4 are null and
                                        // the item type is 0.
                                        Tablizable header = new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftTextWashSubmit();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightTextWashSubmit(defaultIndex);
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
                                        };
                                        pageLizeRequest.setHeader(header);
                                        // The total from the first response is stored here.
                                        // isPageFull is checked against it after each later page.
                                        pageLizeRequest.setPageSize(result.val.page.total());
                                    }
                                    // Items are registered one by one and then appended as a
                                    // block, and the page index advances only when the page had
                                    // data.
                                    if (!DataUtil.isListEmpty(beans)) {
                                        for (int i = 0; i < beans.size(); i++) {
                                            DevelopSubmitWashItem bean = beans.get(i);
                                            pageLizeRequest.addItem(bean);
                                        }
                                        pageLizeRequest.addData(beans);
                                        pageLizeRequest.nextPage();
                                        // A full list ends load-more for good. Otherwise load-more
                                        // is completed and left enabled so scrolling asks for the
                                        // next page.
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page also ends load-more, so no further page is
                                        // requested.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after both successful and failed results, so the next
                                // load is not blocked.
                                pageLizeRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fallback text when the
                                // throwable is null, and releases the loading flag the same way
                                // onResult does.
                                showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // reloadData repeats setup, with true in place of false, before each refresh.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which builds the per-record menu.
        adapter.setOnItemClickListener(this);
    }

    public void reloadData() {
        // Guards calls that arrive before bindData has created the adapter.
        if (null == adapter) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The runnable given to refreshThen clears the adapter's header text; the first page of
        // the new load sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((WashSubmitAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> content) {
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    // 修改后返回，刷新数据
                    pageRequest.refresh();
                    break;
                case 7:
                    // 客户选取的返回
                    String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(name)) {
                        this.clientText.setText(name);
                        clientId = id;
                        clientName = name;
                    } else {
                        this.clientText.setText("");
                        clientId = null;
                        clientName = null;
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // When the adapter supports it, the tapped row is marked and the list redrawn before the
        // menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not DevelopSubmitWashItem get no menu.
        final Object bean = adapter.getData().get(position);
        if (bean instanceof DevelopSubmitWashItem) {
            final DevelopSubmitWashItem loadingItem = (DevelopSubmitWashItem) bean;
            // The first entry routes to a screen with the record id converted to a string, and it
            // has no result code.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(loadingItem.id))
                            .navigation(getActivity());
                }
            });
            // The second entry routes with the record id, the int 2 and request code 10, so
            // returning with RESULT_OK refreshes the list through onActivityResult.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(loadingItem.id))
                            .withInt(StringFogRuntime.b(new byte[]{}), 2)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // The third entry goes through the confirmation dialog in confirmDelete before any
            // request is sent.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(loadingItem);
                }
            });
            // The last entry has no listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Builds a two-action dialog: the first action only dismisses it. The second, styled as
     * negative, dismisses and then sends the record id in a request; the server message is always
     * shown, and a successful result reloads the list from the first page.
     */
    public void confirmDelete(final DevelopSubmitWashItem data) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + data.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(final QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(WashSubmitDoneFragment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), data.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server's message is shown whether or not the call succeeded.
                                showMessage(result.msg);
                                if (result.success()) {
                                    reloadData();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network or parse failures show the exception text, or a fallback
                                // when it is null, and the list is left unchanged.
                                showMessage(null != e ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }
}
