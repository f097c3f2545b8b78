/*
 * Shows a paged list of DevelopSubmitPlateCarItem rows, filtered by a start date, an end date and
 * a search text, and lets the user open, edit or delete a row. initViews finds the widgets, and
 * bindData depends on them: it creates the BuySubmitAdapter and the date pickers, then loadData
 * builds a PageLizeRequest. That request's loadPage posts the current filters and page index and
 * feeds each response into the adapter. reloadList restarts paging; it runs on first bind, on the
 * query button, after a successful delete and from onRefresh. An edit page returning RESULT_OK for
 * request code 10, and refreshWithNewRequest, call pageRequest.refresh directly instead.
 */
package com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.DevelopSubmitPlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.buysubmitmanage.adapter.BuySubmitAdapter;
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

@Route(path = "/home/sub/buysubmitmanage/done/") //已提交
public class BuySubmitDoneFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout layoutFull;//所有子view
    public LinearLayout llQuery;
    public LinearLayout llDate;

    public TextView tvDateStart;
    public TextView tvDateEnd;

    public TextView tvSelect1;
    public LinearLayout llSearch;

    public TextView tvSelect2;
    public EditText et;


    public TextView tvFactory;
    public FrameLayout headerContainer;
    public RelativeLayout contentMain;
    public RecyclerView rcv;

    /**
     * These pickers are attached to tvDateStart and tvDateEnd; loadPage reads the chosen dates
     * from those text views, not from these objects.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in loadData and null until then, which is why refreshWithNewRequest checks it before
     * use.
     */
    public PageLizeRequest pageRequest;
    /**
     * Only ever assigned a BuySubmitAdapter, in bindData; the casts in loadData and reloadList
     * depend on that.
     */
    public BaseQuickAdapter adapter;
    public Button btnQuery;
    /**
     * Filled by the generated injector from the route arguments and passed to the adapter in
     * bindData.
     */
    @Autowired
    public int defaultIndex;
    public ArrayList<StringIdTag> idTags = new ArrayList<>();
    public String firstValue = "";
    public String secondValue = "";

    /**
     * This page reports no extra value to its container, and hasExtraValue below matches by
     * returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }


    /**
     * Every widget field is looked up here; bindData and loadData dereference them, so those views
     * must exist in frg_plate_done.
     */
    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);

        llQuery = view.findViewById(R.id.llQuery);

        llDate = view.findViewById(R.id.llDate);
        tvDateStart = view.findViewById(R.id.tvDateStart);
        tvDateEnd = view.findViewById(R.id.tvDateEnd);
        tvSelect1 = view.findViewById(R.id.tvSelect1);

        llSearch = view.findViewById(R.id.llSearch);
        tvSelect2 = view.findViewById(R.id.tvSelect2);
        et = view.findViewById(R.id.et);
        btnQuery = view.findViewById(R.id.btn_query);


        headerContainer = view.findViewById(R.id.llHeader);
        contentMain = view.findViewById(R.id.content_main);
        rcv = view.findViewById(R.id.rcv);
        tvFactory = view.findViewById(R.id.tvFactory);
    }

    /**
     * Only RESULT_OK refreshes, so a cancelled edit leaves the list as it is. Calling refresh
     * directly skips the setup(..., true) call and the header-text reset that reloadList performs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 10: request code of the edit page opened from the item menu
                case 10:
                    pageRequest.refresh();
                    break;
            }
        }
    }

    /**
     * The tapped row is highlighted only if the adapter implements ItemClickBackgroundEffect. Only
     * DevelopSubmitPlateCarItem rows get a menu; a row of any other type is highlighted and
     * nothing more.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);
        if (data instanceof DevelopSubmitPlateCarItem) {
            DevelopSubmitPlateCarItem plateItem = (DevelopSubmitPlateCarItem) data;
            menuBuilder
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id))
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateItem.id))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .navigation(getActivity(), 10);
                        }
                    });
            // This entry goes through confirmDelete, so nothing is sent until the user confirms;
            // the entry after it is added with no click listener.
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDelete(plateItem);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog menuDialog = menuBuilder.build();
            // The text colour is set on the built dialog before show, so the entries appear in
            // black from the start.
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        }
    }

    /**
     * The message wraps plateItem.infoInFinishAction() between two fixed strings. The first action
     * only dismisses the dialog; the second posts the item's id and a fixed value.
     */
    public void confirmDelete(DevelopSubmitPlateCarItem plateItem) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + plateItem.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        // The confirmation is closed before the request starts, so it is gone
                        // whether the request succeeds or fails.
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(BuySubmitDoneFragment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), (plateItem.id))
                                .putBody(StringFogRuntime.b(new byte[]{}), (StringFogRuntime.b(new byte[]{})))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown for every result, but the
                                        // list reloads only on success, so a refused request
                                        // leaves the rows unchanged.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        // A null error falls back to fixed text, so showMessage
                                        // never receives a message taken from a null throwable.
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                });
        builder.create(R.style.QMUI_Dialog).show();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout's root layout_ attributes are not resolved
        // against a container here.
        View rootView = inflater.inflate(R.layout.frg_plate_done, null);
        return rootView;
    }

    @Override
    public void bindData(View rootView) {
        // The adapter must exist before loadData hands it to the PageLizeRequest and registers the
        // click listener on it.
        adapter = new BuySubmitAdapter(null);
        ((BuySubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        // The default range runs from the current moment to the start of tomorrow, so only the
        // rest of today is covered until the user picks other dates.
        long dateStart = DateUtils2.now();
        long dateEnd = DateUtils2.getTomorrowStart();

        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(dateStart, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The 365L literal makes the product a long: a day of 86,400,000 ms times 365 is
        // 31,536,000,000, which is past int's 2,147,483,647 limit.
        endDatePicker = DateUtils2.bindPickerToView(dateEnd, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // loadData must run before reloadList below, because reloadList calls setup and
        // refreshThen on pageRequest.
        loadData();
        setClickListeners(rootView, new int[]{R.id.btn_query});

        // Hiding these leaves the date range, the search box and the query button as the only
        // filters.
        tvFactory.setVisibility(View.GONE);
        tvSelect1.setVisibility(View.GONE);
        tvSelect2.setVisibility(View.GONE);

        reloadList();
    }

    @Override
    public void onViewClick(View view) {
        // The query button reloads from the first page; loadPage reads the filters afresh, so
        // edited dates and search text take effect.
        if (view.getId() == R.id.btn_query) {
            reloadList();
        }
    }

    public void loadData() {
        // The request binds headerContainer, the adapter and rcv together. It is set up here with
        // false, and reloadList later calls setup again with true.
        pageRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            // Left empty: no state is kept outside the request that would need clearing when it
            // resets.
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean forLoadMore, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), (tvDateStart.getText().toString()))
                        .putBody(StringFogRuntime.b(new byte[]{}), (tvDateEnd.getText().toString()))
                        .putBody(StringFogRuntime.b(new byte[]{}), (StringFogRuntime.b(new byte[]{})))
                        .putBody(StringFogRuntime.b(new byte[]{}), (et.getText().toString().trim()))
                        .putBody(StringFogRuntime.b(new byte[]{}), (Constans.pageSize))
                        .putBody(StringFogRuntime.b(new byte[]{}), (request.getPageIndex()))
                        .setLifecycleOwner(BuySubmitDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // A result that is not a success adds nothing, but the loading
                                // flag is still cleared further down.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> pageData = result.val.dt;
                                    // An empty request means this is the first page. Only then are
                                    // the header text built from page.t and page.q, the header
                                    // columns set and the page size stored; later pages skip all
                                    // three.
                                    if (request.getItemCount() == 0) {
                                        ((BuySubmitAdapter) getListAdapter(BuySubmitDoneFragment.this)).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // The header fills only two columns, and columns 3 and 4
                                        // return null.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightAvailTextBuy();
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
                                        // The value comes from the first page's response only and
                                        // is not updated by later pages.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // For a non-empty page, each row is added to the request, the
                                    // list is added as data, and the page index advances. An empty
                                    // page leaves the index unchanged and ends load-more.
                                    if (!DataUtil.isListEmpty(pageData)) {
                                        for (int i = 0; i < pageData.size(); i++) {
                                            DevelopSubmitPlateCarItem item = pageData.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(pageData);
                                        request.nextPage();

                                        // When the request reports full, load-more is ended;
                                        // otherwise the current load is marked complete and
                                        // load-more stays enabled for the next page.
                                        if (request.isPageFull()) {
                                            getListAdapter(BuySubmitDoneFragment.this).loadMoreEnd();
                                            getListAdapter(BuySubmitDoneFragment.this).notifyDataSetChanged();
                                        } else {
                                            getListAdapter(BuySubmitDoneFragment.this).loadMoreComplete();
                                            getListAdapter(BuySubmitDoneFragment.this).setEnableLoadMore(!request.isPageFull());
                                            getListAdapter(BuySubmitDoneFragment.this).notifyDataSetChanged();
                                        }

                                    } else {
                                        getListAdapter(BuySubmitDoneFragment.this).loadMoreEnd();
                                    }
                                }
                                // This runs for both success and failure results so the request
                                // can load again; onError clears the flag the same way.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, rcv);
        pageRequest.setup(getContext(), false);

        // The listener is registered on the same adapter object the request fills, so taps map to
        // rows by position in its data.
        adapter.setOnItemClickListener(this);
    }

    /**
     * The adapter check makes this a no-op before bindData, which is when pageRequest is created.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The header text is cleared in the Runnable handed to refreshThen, and the first page's
        // response sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((BuySubmitAdapter) getListAdapter(BuySubmitDoneFragment.this)).setHeaderText("");
            }
        });
    }

    /**
     * The params are ignored; the filters always come from the on-screen fields.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

    /**
     * The map, reset flag and handler are ignored, and a call before loadData returns without
     * doing anything.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean reset, Handler handler) {
        PageLizeRequest request = pageRequest;
        if (request == null) {
            return;
        }
        request.refresh();
    }

    /**
     * These static accessors return the fields directly, so they give null before initViews, or
     * before bindData for the adapter.
     */
    public static EditText getSearchInput(BuySubmitDoneFragment containerFragment) {
        return containerFragment.et;
    }

    public static TextView getEndDateView(BuySubmitDoneFragment containerFragment) {
        return containerFragment.tvDateEnd;
    }

    public static TextView getStartDateView(BuySubmitDoneFragment containerFragment) {
        return containerFragment.tvDateStart;
    }

    public static BaseQuickAdapter getListAdapter(BuySubmitDoneFragment containerFragment) {
        return containerFragment.adapter;
    }
}
