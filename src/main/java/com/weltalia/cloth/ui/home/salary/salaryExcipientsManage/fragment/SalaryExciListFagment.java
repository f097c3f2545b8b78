/*
 * Shows a paged list of auxiliary-material salary items that can be filtered by a date range,
 * search text, supplier and material class. bindData creates the adapter, the date pickers and the
 * PageLizeRequest, then starts the first load. Each page load reads the current filter views and
 * fields, and its callback appends the rows, sets the header on the first page and switches
 * load-more on or off. Supplier, class and factory are chosen on other routed screens launched
 * with request codes 7, 6 and 20, and onActivityResult stores the choices for the next load.
 * bindData reads views that initViews looks up, so initViews must run first.
 */
package com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.ExciListItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.salaryExcipientsManage.adapter.SalaryExciListManageAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * 辅料工资管理
 */
@Route(path = "/home/sub/salaryexcipientsmanage/list/")
public class SalaryExciListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive{

    /**
     * Filled from the route's extras by ARouter injection and handed to the adapter in bindData.
     */
    @Autowired
    public int defaultIndex;

    // 开始日期 结束日期
    public LinearLayout layoutFull, queryLayout, dateLayout;
    public TextView startDateView, endDateView;
    public TimePickerDialog startPicker, endPicker;
    public LinearLayout searchLayout;
    public TextView factoryView, supplierView, exciClassView;

    /**
     * Passed unchanged to the factory picker; nothing in this class adds entries to it.
     */
    public ArrayList<StringIdTag> tags = new ArrayList<>();

    /**
     * The request body reads only factoryId, supplierName and exciClassName. supplierId,
     * exciClassId and factoryId are sent to the pickers as the current selection, and factoryName
     * is only shown in factoryView.
     */
    public String factoryName = "";
    public String factoryId = "";
    public String supplierName = "";
    public String supplierId = "";
    public String exciClassName = "";
    public String exciClassId = "";

    // 搜索
    public EditText searchEdit;
    public Button queryButton;

    /**
     * Stays null until bindData calls initPageRequest, so refreshWithNewRequest checks for null
     * before using it.
     */
    public PageLizeRequest pageRequest;
    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;

    /**
     * Needs adapter, headerContainer and recyclerView to be set first, because they are passed to
     * PageLizeRequest and the adapter gets this fragment as its item listener.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<ExciListItem>(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean firstNet, final PageLizeRequest request) {
                // The date text, search text and filter fields are read when each page is
                // requested, so a new filter only takes effect on the next load or refresh. Three
                // body values are always sent as empty strings, and the page index comes from the
                // request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                supplierName)
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                exciClassName).putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}),
                                request.getPageIndex())
                        .setLifecycleOwner(SalaryExciListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExciListItem>> result) {
                                // A failed result adds no rows, but the loading flag is still
                                // cleared below so a later load can run.
                                if (result.success()) {
                                    ArrayList<ExciListItem> dt = result.val.dt;
                                    // An item count of zero marks the first page of a fresh load.
                                    // Only then are the header text, the header row and the size
                                    // taken from this response; later pages leave them as they
                                    // are.
                                    if (request.getItemCount() == 0) {
                                        // 此处修改了标题信息
                                        ((SalaryExciListManageAdapter) adapter).setHeaderText((result.val.page.t
                                                + StringFogRuntime.decode(new byte[]{}) + result.val.page.q));
                                        // The header row has item type 0 and only two columns,
                                        // with ExciListItem's header texts on the left and right.
                                        // Columns 3 and 4 return null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return ExciListItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ExciListItem.headerRightText();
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
                                        // Gets the total reported on the first page, which the
                                        // request keeps for the later isPageFull checks.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Each row goes to the request through addItem and also to
                                    // addData as a whole list. nextPage then moves the page index
                                    // forward for the next loadPage call.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ExciListItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // When the request reports it is full, loading more is
                                        // ended. Otherwise the current load is marked complete and
                                        // load-more is turned on again, because the argument to
                                        // setEnableLoadMore is always true in this branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without calling
                                        // notifyDataSetChanged.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared whether or not the call succeeded, so the list can
                                // request again.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a default message when the error is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup is done with false. reloadData calls setup again with true before each
        // refresh.
        pageRequest.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when bindData has not yet created the adapter. Otherwise it sets the request
     * up again and refreshes it, and clears the adapter's header text in the callback given to
     * refreshThen.
     */
    public void reloadData() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SalaryExciListManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> attach) {
        // Ignores the attach map and always does a full reload with the current filters.
        reloadData();
    }

    /**
     * This page never supplies an extra value, so getExtraValue returns null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void refreshWithNewRequest(Map queryParams, boolean layoutChanged, final Handler handler) {
        // queryParams, layoutChanged and handler are all ignored. The refresh reuses the filters
        // already held in the views and fields.
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void initViews(View rootView) {
        // Views are looked up from the inflated frg_exci_report layout. Fields such as
        // startDateView and searchEdit are read later by loadPage.
        layoutFull = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        startDateView = rootView.findViewById(R.id.tvDateStart);
        endDateView = rootView.findViewById(R.id.tvDateEnd);

        searchLayout = rootView.findViewById(R.id.llSearch);
        exciClassView = rootView.findViewById(R.id.tvExciClass);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerContainer = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);

        // The layout id is spelled tvSuppier here, in setClickListeners and in onViewClick, so all
        // three must stay the same.
        supplierView = rootView.findViewById(R.id.tvSuppier);
    }

    @Override
    public void onViewClick(View v) {
        // The request codes used here (20, 7, 6) are the ones that onActivityResult checks to
        // decide which filter to update.
        switch (v.getId()) {
            // bindData hides factoryView, so this branch only runs if that view is shown again.
            // The picker gets factoryId as the current choice and the tags list.
            case R.id.tvFactory:
                // 厂家
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), tags)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);

                break;
            // The supplier picker gets supplierId as the current choice. The result comes back as
            // request code 7.
            case R.id.tvSuppier:
                // 供应商
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), supplierId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);

                break;
            // The class picker gets exciClassId and the trimmed hint text of exciClassView. The
            // result comes back as request code 6.
            case R.id.tvExciClass:
                // 辅料种类
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), exciClassId)
                        .withString(StringFogRuntime.decode(new byte[]{}), exciClassView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            // Reloads from the first page with whatever filters are set at that moment.
            case R.id.btn_query:
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with no parent, so the root layout parameters are not taken from a container.
        return inflater.inflate(R.layout.frg_exci_report, null);
    }

    @Override
    public void bindData(View rootView) {
        // Created with null data, so rows only arrive through the page request callbacks.
        adapter = new SalaryExciListManageAdapter(null);
        ((SalaryExciListManageAdapter)adapter).setDefaultIndex(defaultIndex);
        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startTime, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L literal keeps the multiplication in long arithmetic, which gives a span of one
        // year in milliseconds for the end picker.
        endPicker = DateUtils2.bindPickerToView(endTime, endDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        initPageRequest();

        factoryView = rootView.findViewById(R.id.tvFactory);
        // tvStyle is also registered, but onViewClick has no case for it, so its clicks fall
        // through to default and do nothing.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvSuppier,
                R.id.tvExciClass, R.id.tvStyle, R.id.btn_query});
        // 此处隐藏了厂家信息选择
        factoryView.setVisibility(View.GONE);
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or failed pick leaves every filter as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Both the supplier name and id are stored, but only the name is sent in the list request.
        if (requestCode == 7) {
            String supName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            supplierId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            supplierName = supName;
            supplierView.setText(supName);
        } else if (requestCode == 6) {
            String exciName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            String exciId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            // When the returned class name is empty, the view text is cleared, the id is set to a
            // fixed value and the name keeps the empty value. The filter then takes part in the
            // next load without a class name.
            if (!TextUtils.isEmpty(exciName)) {
                exciClassView.setText(exciName);
                exciClassId = exciId;
                exciClassName = exciName;
            } else {
                exciClassView.setText("");
                exciClassId = StringFogRuntime.decode(new byte[]{});
                exciClassName = exciName;
            }
        } else if (requestCode == 20) {
            // The local variable shadows the field, so the field is set through this.factoryName.
            String factoryName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            factoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
            this.factoryName = factoryName;
            factoryView.setText(factoryName);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the clicked row when the adapter supports it. The whole list is redrawn so
        // any earlier highlight is cleared.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        final BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not ExciListItem objects open no menu.
        Object object = adapter.getData().get(position);
        if (object instanceof ExciListItem) {
            ExciListItem item = (ExciListItem) object;
            // The first menu entry opens a routed screen with the row's taskNo.
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            // The second entry has no click handler.
            menuBuilder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog dialog = menuBuilder.build();
            // The dialog text is set to black and the dialog is shown with the parent fragment
            // manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }
}
