/*
 * Lists outbound store records, filtered by date range, client, store and a search text, in a
 * paged list shown by OutStoreAdapter. bindData creates the adapter, date pickers and pager, then
 * loads the first page through refreshList. Each page request carries the current filter fields
 * and page index. The first response also sets the header summary and column labels. Client and
 * store pickers are opened with request codes 5 and 7, and onActivityResult stores their returned
 * name and id in fields that the next page request reads. The query button and onRefresh both
 * reload from the first page.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.fragment;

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
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.finishedproductmanagement.adapter.OutStoreAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/finishedproductmanagement/outstore")
public class OutStoreListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

    public RecyclerView recyclerView;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public TextView storeView;
    public LinearLayout searchLayout;
    public TextView clientView;
    public FrameLayout headerLayout;
    public TextView endDateView;
    public Button queryButton;
    public LinearLayout fullLayout;
    public EditText searchEditText;
    public TextView startDateView;
    public LinearLayout searchTopLayout;
    public RelativeLayout contentLayout;

    /**
     * clientName and storeName are sent as filters, with null sent as an empty string. The ids are
     * only passed back to the pickers as the current selection.
     */
    public String clientId;
    public String clientName;
    public String storeId;
    public String storeName;
    /**
     * Always an OutStoreAdapter in practice; later casts to OutStoreAdapter rely on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Created in setupPager; refreshList dereferences it, so setupPager must run first.
     */
    public PageLizeRequest pageRequest;

    /**
     * Held for the fragment's lifetime; the date views' text feeds the request.
     */
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_danlist_outstore, null);
    }

    @Override
    public void initViews(View view) {
        searchEditText = (EditText) view.findViewById(R.id.et);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        storeView = (TextView) view.findViewById(R.id.tvStore);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        clientView = (TextView) view.findViewById(R.id.tvClient);
        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        endDateView = (TextView) view.findViewById(R.id.tvDateEnd);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        startDateView = (TextView) view.findViewById(R.id.tvDateStart);
        searchTopLayout = (LinearLayout) view.findViewById(R.id.llSearchTop);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
    }

    @Override
    public void bindData(View view) {
        // Created before setupPager, which hands this adapter to the pager and registers the item
        // click listener on it.
        adapter = new OutStoreAdapter(null);
        // Start defaults to now and end to the start of tomorrow; the end picker is limited to a
        // span of 365 days, 365 times ONE_DAY_MILLIS.
        final long startTime = DateUtils2.now();
        final long endTime = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(startTime, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(endTime, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY,
                null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Order matters: the pager must exist before the click handlers can call refreshList, and
        // refreshList needs both adapter and pageRequest.
        setupPager();
        setClickListeners(view, new int[]{R.id.tvClient, R.id.tvStore, R.id.btn_query});
        refreshList();
    }

    /**
     * headerLayout is the frame the pager uses for the table header; loadPage is called for each
     * page that needs loading.
     */
    public void setupPager() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {

            @Override
            public void loadPage(final boolean isFull, PageLizeRequest pageLize) {
                // Filters are read from the views at request time, so a query uses whatever dates,
                // client, store and search text are current when the page loads.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), storeName == null ? "" : storeName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLize.getPageIndex())
                        .setLifecycleOwner(OutStoreListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<OutStoreModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<OutStoreModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<OutStoreModel>> result) {
                                // A response that is not a success adds no rows and changes no
                                // load-more state; only the loading flag is cleared below.
                                if (result.success()) {
                                    ArrayList<OutStoreModel> dataList = result.val.dt;
                                    // No items yet means this is the first page of a refresh, so
                                    // the header summary and column labels are set only once per
                                    // refresh.
                                    if (pageLize.getItemCount() == 0) {
                                        // The summary joins the page's t value, the total outbound
                                        // quantity and the price total. DataUtil drops trailing
                                        // zeros from the price, so 120.50 would show as 120.5.
                                        double total = result.val.total.priceCount;
                                        ((OutStoreAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.total.outQtyCount + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(total));
                                        // Type 0 matches the header item type; the three column
                                        // getters supply the labels setHeaderPart writes into tv1
                                        // to tv3.
                                        pageLize.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                                return StringFogRuntime.b(new byte[]{});
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return null;
                                            }
                                        });

                                        // The total from the first response goes to setPageSize,
                                        // so later isPageFull checks measure against the count
                                        // from the first page of this refresh.
                                        int totalCount = result.val.page.total();
                                        pageLize.setPageSize(totalCount);
                                    }
                                    // An empty or missing list ends loading more, so scrolling
                                    // does not request further pages.
                                    if (!DataUtil.isListEmpty(dataList)) {
                                        for (OutStoreModel model : dataList) {
                                            // Each row is marked with preview in/out state before
                                            // it is added to the pager.
                                            model.setPreviewInOutState(true);
                                            pageLize.addItem(model);
                                        }
                                        // Rows go to the pager one by one and then as a whole
                                        // list, before the page index advances for the next
                                        // request.
                                        pageLize.addData(dataList);
                                        pageLize.nextPage();
                                        // Once the pager reports full, load-more stops; otherwise
                                        // the current load is marked complete so the next page can
                                        // be requested on scroll.
                                        if (pageLize.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLize.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every response, successful or not, so the pager can
                                // issue the next request; the error path does the same.
                                pageLize.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable shows nothing, but loading is still reset.
                                if (e != null) {
                                    OutStoreListFagment.this.showMessage(e.getMessage());
                                }
                                pageLize.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);

            }

            @Override
            public void onReset(PageLizeRequest pageLize) {
            }
        }, adapter, recyclerView);

        // Builds the pager without an immediate load; refreshList calls setup again with true when
        // it starts a query.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Reloads from the first page with the current filters; returns early if bindData has not
     * created the adapter yet.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        // The runnable empties the header text, which makes setHeaderPart hide the summary banner
        // until a first page sets new text.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((OutStoreAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        // The query button reloads; the client and store views open pickers whose result returns
        // with request code 5 or 7.
        int id = v.getId();
        if (id == R.id.btn_query) {
            refreshList();
        } else if (id == R.id.tvClient) {
            // Passes the current client id, or an empty string when none is chosen, and the view's
            // hint text to the picker.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId != null ? clientId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 5);
        } else if (id == R.id.tvStore) {
            // Same pattern for stores: current store id or empty string plus the store view's
            // hint, with the result expected under request code 7.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), storeId != null ? storeId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), storeView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(this.getActivity(), 7);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that track a clicked position get it updated and redrawn before navigating.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // Only OutStoreModel rows open the detail screen; other items at that position are
        // ignored.
        Object itemData = adapter.getData().get(position);
        if (itemData instanceof OutStoreModel) {
            final OutStoreModel model = (OutStoreModel) itemData;
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), model)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled pickers change nothing. For OK results, data must be non-null, since its
        // extras are read directly.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty name replaces the client filter; an empty one clears the view and
                // both fields, so later requests send an empty client name.
                if (!TextUtils.isEmpty(clientName)) {
                    this.clientView.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                    return;
                }
                this.clientView.setText("");
                this.clientId = null;
                this.clientName = null;
            } else if (requestCode == 7) {
                String storeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String storeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Same rule for the store filter: the name sets or clears the selection, and the
                // id follows the name.
                if (!TextUtils.isEmpty(storeName)) {
                    this.storeView.setText(storeName);
                    this.storeId = storeId;
                    this.storeName = storeName;
                    return;
                }
                this.storeView.setText("");
                this.storeId = null;
                this.storeName = null;
            }
        }
    }

    /**
     * No extra value is offered; getExtraValue returns null to match.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The map is ignored; any outside refresh reloads with the fragment's current filters.
     */
    @Override
    public void onRefresh(HashMap<String,String> map) {
        refreshList();
    }
}
