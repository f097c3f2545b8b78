/*
 * Shows a paged list of inventory detail records filtered by a date range, a type, a store and
 * search text. bindData creates the adapter, requests the type list, sets up both date pickers,
 * builds the paging request and then runs the first refresh. Each page load reads the current
 * filter views and the typeId and storeId fields and posts them with the page size and page index.
 * While the paging request holds no items, a load also builds the adapter's header text from the
 * returned totals. The type and store views open selection screens with request codes 5 and 7, and
 * onActivityResult writes the choice back into the view and id fields for the next load.
 */
package com.weltalia.cloth.ui.home.inventorymanagement.fragment;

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
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.inventory.InventoryDetailModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.home.inventorymanagement.adapter.InventoryDetailListAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered under an ARouter path. Item clicks highlight a row, and UIRefresh lets other screens
 * trigger a reload.
 */
@Route(path = "/home/sub/inventorymanagement/inventorydetaillist")
public class InventoryDetailListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    /**
     * Bound in initViews. loadPage reads tvStartDate, tvEndDate and searchEdit on every page load,
     * so their current text is what gets filtered.
     */
    public LinearLayout layoutFull, queryLayout, dateLayout, searchLayout;
    public TextView tvType, tvStartDate, tvEndDate, tvStore;
    public EditText searchEdit;
    public Button queryButton;

    public FrameLayout headerLayout;
    public RelativeLayout contentMainLayout;
    public RecyclerView contentLayout;

    /**
     * Created in bindData as an InventoryDetailListAdapter. The page callback and refreshList cast
     * it to that type, and refreshList returns early while it is null.
     */
    public BaseQuickAdapter adapter;
    /**
     * Built in initPageLize around the adapter, so the adapter must exist first.
     */
    public PageLizeRequest pageRequest;

    /**
     * Given tvStartDate and tvEndDate, whose text loadPage sends as the date range.
     */
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    /**
     * Filled by loadDefaultType. Its first entry is the default type, reused by onActivityResult
     * when a type selection comes back with an empty name.
     */
    public ArrayList<StringIdTag> typeList;

    /**
     * typeId and storeId go into the request body. A null typeId is replaced by a fixed fallback
     * value and a null storeId by an empty string.
     */
    public String typeId;
    public String typeName;
    public String storeId;
    public String storeName;


    /**
     * Requests the type list through RanRequestMaster.requestCached and makes its first entry the
     * current type. If no response has arrived by the first page load, typeId is still null and
     * loadPage sends its fallback. A failed request only shows a message and leaves typeList
     * empty.
     */
    private void loadDefaultType() {
        typeList = new ArrayList<>();
        // The anonymous TypeToken subclass keeps the nested generic type, so the callback can
        // parse a BsResult holding a list of StringIdTag.
        java.lang.reflect.Type type = new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType();

        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> callback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(type) {

            @Override
            public void onError(Exception e) {
                // Falls back to a fixed message when no exception object is passed.
                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
            }

            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> result) {
                if (result.success()) {
                    ArrayList<StringIdTag> typeRes = result.val;
                    // Clears and refills the existing list rather than replacing it, so the list
                    // that onActivityResult reads is the same object.
                    typeList.clear();
                    typeList.addAll(typeRes);
                    // Selecting the first entry sets tvType's text and typeId, so the type filter
                    // is set without any user choice.
                    StringIdTag tag = typeList.get(0);
                    String name = tag.name;
                    String id = tag.idString;
                    tvType.setText(name);
                    typeId = id;
                    typeName = name;
                } else {
                    // A result that is not successful leaves the type unset and shows the server
                    // message.
                    showMessage(result.msg);
                }
            }
        };
        RequestInfo requestInfo = RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .setLifecycleOwner(this);

        RanRequestMaster.requestCached(StringFogRuntime.b(new byte[]{}), requestInfo, callback, this, false);
    }

    /**
     * Ties the header layout, the page loader, the adapter and the RecyclerView into one
     * PageLizeRequest. It then sets it up with false and routes item clicks to onItemClick.
     */
    public void initPageLize() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest request) {
                // Built fresh on each load from the current views and fields. Filter changes made
                // after a load therefore apply only to the next page request, such as after
                // pressing the query button.
                RequestInfo requestInfo = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvStartDate.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvEndDate.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), typeId == null ? StringFogRuntime.b(new byte[]{}) : typeId)
                        .putBody(StringFogRuntime.b(new byte[]{}), storeId == null ? "" : storeId)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(InventoryDetailListFagment.this);
                {
                    ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>>> observer =
                            new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>>>() {
                                @Override
                                public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>> result) {
                                    if (result.success()) {
                                        ArrayList<InventoryDetailModel> dataArray = result.val.dt;
                                        // The header is built only while the request holds no
                                        // items, so later pages append rows without rebuilding it.
                                        if (request.getItemCount() == 0) {
                                            double priceCount = result.val.total.priceCount;
                                            InventoryDetailListAdapter detailListAdapter = (InventoryDetailListAdapter) adapter;
                                            // Joins the t value from page with the sumInbound,
                                            // sumOutbound and sumMove totals, each placed after
                                            // its own fixed label string.
                                            String header = StringFogRuntime.b(new byte[]{}) + result.val.page.t
                                                    + StringFogRuntime.b(new byte[]{}) + result.val.total.sumInbound
                                                    + StringFogRuntime.b(new byte[]{}) + result.val.total.sumOutbound
                                                    + StringFogRuntime.b(new byte[]{}) + result.val.total.sumMove;
                                            detailListAdapter.setHeaderText(header);
                                            // Column header row with item type 0, three fixed
                                            // column titles and no fourth column.
                                            request.setHeader(new Tablizable() {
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
                                            // Passes page.total() from this response to
                                            // setPageSize, which isPageFull checks on later pages.
                                            request.setPageSize(result.val.page.total());
                                        }
                                        // An empty page stops load-more without adding items or
                                        // advancing the page index.
                                        if (DataUtil.isListEmpty(dataArray)) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            // Each model goes to addItem, then the whole batch to
                                            // addData, and nextPage then advances the index used
                                            // for the next request.
                                            for (InventoryDetailModel temp : dataArray) {
                                                request.addItem(temp);
                                            }
                                            request.addData(dataArray);
                                            request.nextPage();
                                            // Once isPageFull reports true, load-more is ended.
                                            // Otherwise the current load-more finishes and stays
                                            // enabled for the next page.
                                            if (request.isPageFull()) {
                                                adapter.loadMoreEnd();
                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter.loadMoreComplete();
                                                adapter.setEnableLoadMore(!request.isPageFull());
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                    // Runs for successful and unsuccessful results alike, so a
                                    // failed result still clears the loading flag. onError clears
                                    // it too.
                                    request.setLoading(false);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    request.setLoading(false);
                                }
                            };

                    java.lang.reflect.Type type = new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<InventoryDetailModel>>>() {
                    }.getType();
                    // The Type sets how the response is parsed, and requestWithDialogOption(true)
                    // sends the request with its dialog option turned on.
                    requestInfo.setType(type)
                            .setCallback(observer)
                            .requestWithDialogOption(true);
                }
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, contentLayout);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. Otherwise it sets up the paging request
     * again with true and refreshes it. The runnable empties the header text, so the header from
     * the previous result set is not left on screen.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                InventoryDetailListAdapter detailListAdapter = (InventoryDetailListAdapter) adapter;
                detailListAdapter.setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        tvType = view.findViewById(R.id.tvType);
        tvStartDate = view.findViewById(R.id.tvDateStart);
        tvEndDate = view.findViewById(R.id.tvDateEnd);
        searchLayout = view.findViewById(R.id.llSearch);
        tvStore = view.findViewById(R.id.tvStore);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentMainLayout = view.findViewById(R.id.content_main);
        contentLayout = view.findViewById(R.id.rcv);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the layout's root layout parameters are not applied from a
        // container here.
        return inflater.inflate(R.layout.frg_inventorydetaillist, null);
    }

    @Override
    public void bindData(final View rootView) {
        adapter = new InventoryDetailListAdapter(null);
        loadDefaultType();
        long time1 = DateUtils2.now();
        long time2 = DateUtils2.getTomorrowStart();

        tvStartDate.setHint(R.string.starttime);
        tvEndDate.setHint(R.string.endtime);
        // The start view gets showPicker, while the end view gets bindPickerToView with both date
        // types and a maximum span.
        startTimePicker = DateUtils2.showPicker(time1, tvStartDate, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // the end date picker covers a span of 365 days
        endTimePicker = DateUtils2.bindPickerToView(time2, tvEndDate, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageLize();
        // Routes taps on the type view, the store view and the query button to onViewClick.
        setClickListeners(rootView, new int[]{R.id.tvType, R.id.tvStore, R.id.btn_query});
        // Loads the first page right away with the default dates. At this point typeId may still
        // be unset.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(final View view) {
        int id = view.getId();
        if (id == R.id.tvType) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), typeId != null ? typeId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), tvType.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getActivity(), 5);
        } else if (id == R.id.tvStore) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), storeId != null ? storeId : "")
                    .withString(StringFogRuntime.b(new byte[]{}), tvStore.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        } else if (id == R.id.btn_query) {
            refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, so cancelling a selection keeps the current
        // filter.
        if (resultCode == Activity.RESULT_OK) {
            // 5: type selection, 7: store selection
            if (requestCode == 5) {
                String str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name reverts to the first entry of typeList. For example, clearing the
                // type selection restores the default type instead of leaving the filter blank.
                if (TextUtils.isEmpty(str)) {
                    StringIdTag tag = typeList.get(0);
                    str = tag.name;
                    selectId = tag.idString;
                }
                tvType.setText(str);
                typeId = selectId;
                typeName = str;
            } else if (requestCode == 7) {
                String str = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The store filter can be cleared. An empty name empties tvStore and nulls
                // storeId, so loadPage then sends an empty storeId. Neither branch reloads the
                // list, so the choice takes effect on the next query.
                if (!TextUtils.isEmpty(str)) {
                    tvStore.setText(str);
                    storeId = selectId;
                    storeName = str;
                } else {
                    tvStore.setText("");
                    storeId = null;
                    storeName = null;
                }
            }
        }
    }
}
