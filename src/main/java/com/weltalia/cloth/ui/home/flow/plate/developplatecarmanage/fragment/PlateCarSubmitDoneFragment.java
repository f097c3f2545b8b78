/*
 * Shows a paged list of DevelopSubmitPlateCarItem records, filtered by a start date, an end date
 * and search text, and offers actions on each row. bindData builds the adapter and both date
 * pickers, then loadData wires a PageLizeRequest whose loadPage callback posts the filters with
 * the page size and index and appends the returned rows. refreshData resets and reloads that
 * request; the query button, onRefresh, a successful delete and an OK result for request code 10
 * all lead back to a reload. bindData reads view fields that initViews assigns, so it depends on
 * initViews having run first.
 */
package com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.fragment;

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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plate.developplatecarmanage.adapter.PlateCarSubmitAdapter;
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

@Route(path = "/home/sub/platecarsubmitmanage/done/")
public class PlateCarSubmitDoneFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Filled from the route's arguments when ARouter injection runs, and forwarded to the adapter
     * in bindData; it stays 0 if nothing is injected.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartView ;
    public TextView dateEndView ;
    public TextView clientView ;

    public LinearLayout searchLayout;
    public TextView styleView ;
    public EditText searchInput ;
    public Button queryButton;

    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;

    /**
     * Stays null until loadData runs, which is why refreshWithNewRequest checks it before use.
     */
    public PageLizeRequest pageRequest;
    /**
     * Although typed as BaseQuickAdapter, it always holds the PlateCarSubmitAdapter made in
     * bindData, and loadPage and refreshData cast it back to that type.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    public String filterText = "";
    public String filterCode = "";

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null parent, so the root view's layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    @Override
    public void bindData(View contentView) {
        // Starts with no data; rows arrive later through the PageLizeRequest that loadData builds
        // around this adapter.
        PlateCarSubmitAdapter markAdapter  = new PlateCarSubmitAdapter(null);
        adapter = markAdapter;
        markAdapter.setDefaultIndex(defaultIndex);

        // Initial picker values are the current time for the start and the start of tomorrow for
        // the end.
        long dateFrom = DateUtils2.now();
        long dateTo = DateUtils2.getTomorrowStart();

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(dateFrom, dateStartView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}),
                Type.YEAR_MONTH_DAY);
        // The end picker gets a limit of 365 × ONE_DAY_MILLIS, which is one year in milliseconds.
        endTimePicker = DateUtils2.bindPickerToView(dateTo, dateEndView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}),
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Must run before refreshData below, because refreshData uses the pageRequest that
        // loadData creates.
        loadData();

        // Only the query button is routed to onViewClick.
        setClickListeners(contentView,new int[]{R.id.btn_query});

        // The factory, client and style views are hidden; only the two date views and the search
        // input feed the request.
        factoryView.setVisibility(View.GONE);
        clientView.setVisibility(View.GONE);
        styleView.setVisibility(View.GONE);

        // Triggers the first load once the pickers, the request and the listeners are in place.
        refreshData();
    }

    @Override
    public void initViews(View rootView) {

        fullLayout = rootView.findViewById(R.id.layout_full);

        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        dateStartView = rootView.findViewById(R.id.tvDateStart);
        dateEndView = rootView.findViewById(R.id.tvDateEnd);
        clientView = rootView.findViewById(R.id.tvClient);

        searchLayout = rootView.findViewById(R.id.llSearch);
        styleView = rootView.findViewById(R.id.tvStyle);
        searchInput = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);

        headerContainer = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);

        searchInput.setHint(StringFogRuntime.decode(new byte[]{}));
    }

    @Override
    public void onViewClick(View v) {

        // Only the query button is handled; it reloads from page one with whatever the date views
        // and search input hold at that moment.
        switch (v.getId()){
            case R.id.btn_query:{
                refreshData();
                break;
            }
            default:break;
        }
    }

    /**
     * The host is offered no extra value, and hasExtraValue agrees by returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map requesInfo, boolean refresh, Handler handler) {

        // Ignores the map, the refresh flag and the handler; the reload reads its filters from the
        // views. The guard covers calls that arrive before loadData has built the request.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    public void loadData(){

        // The request ties the header container, the adapter and the recycler view together and
        // calls loadPage for each page; onReset does nothing here.
        pageRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest pageRequest) {

                // The body is built again for every page, so a load-more request sends the date
                // and search values the views hold at that moment, together with Constans.pageSize
                // and the current page index.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(PlateCarSubmitDoneFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(  new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // A result that is not a success adds no rows and falls through to
                                // clear the loading flag.
                                if(result.success()){
                                    ArrayList<DevelopSubmitPlateCarItem> array = result.val.dt;
                                    // An item count of 0 means this is the first page since the
                                    // last reset, so the header text, the table header and the
                                    // page size are set only once per reload.
                                    if (pageRequest.getItemCount() == 0) {
                                        PlateCarSubmitAdapter tempAdapter = (PlateCarSubmitAdapter)adapter;
                                        // The header text joins the page's t and q values around a
                                        // fixed separator.
                                        tempAdapter.setHeaderText(result.val.page.t+StringFogRuntime.decode(new byte[]{})+result.val.page.q);
                                        // Only the first two columns carry text, both taken from
                                        // DevelopSubmitPlateCarItem's static header strings; item
                                        // type 0 is passed for the header row.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightAvailText();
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

                                        // The page size passed to the request comes from the first
                                        // response's page.total(), not from the size that was
                                        // sent.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }

                                    // An empty or null page ends load-more and leaves the current
                                    // rows untouched.
                                    if(!DataUtil.isListEmpty(array)){
                                        for (int i=0;i<array.size();i++){
                                            DevelopSubmitPlateCarItem item = array.get(i);
                                            pageRequest.addItem(item);
                                        }
                                        pageRequest.addData(array);
                                        // Advances the page index, so the next loadPage asks for
                                        // the following page.
                                        pageRequest.nextPage();
                                        // Once the request reports the pages full, load-more is
                                        // ended; otherwise the current load is marked complete and
                                        // load-more stays on.
                                        if(pageRequest.isPageFull()){
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        }else{
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared after every result, success or not, so later pages or
                                // refreshes can start.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable falls back to a fixed message instead of
                                // calling getMessage.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        },adapter,recyclerView);
        pageRequest.setup(getContext(),false);

        // Row taps are delivered to onItemClick on this fragment.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 冲洗数据，可主动调用
     */
    public void refreshData(){
        // Returns when the adapter is null, which is the case before bindData has run.
        if (adapter == null) return;
        pageRequest.setup(getContext(),true);
        // The runnable resets the adapter's header text; the first page of the reload, with an
        // item count of 0, sets it again.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                PlateCarSubmitAdapter tempAdapter = (PlateCarSubmitAdapter)adapter;
                tempAdapter.setHeaderText("");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        // Adapters that support a click highlight record the tapped position, and the full redraw
        // shows the highlight.
        if(baseQuickAdapter instanceof ItemClickBackgroundEffect){
            ItemClickBackgroundEffect tempAdapter = (ItemClickBackgroundEffect)baseQuickAdapter;
            tempAdapter.setClickPosition(position);
            baseQuickAdapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // Rows that are not DevelopSubmitPlateCarItem open no menu.
        Object object = baseQuickAdapter.getData().get(position);
        if(!(object instanceof DevelopSubmitPlateCarItem)) return;
        DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) object;
        // The first entry navigates to another route, passing a fixed string and the item id as a
        // string.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),String.valueOf(item.id))
                        .navigation(getActivity());
            }
        });
        // The second entry starts its route for a result with request code 10, which
        // onActivityResult below matches to trigger a reload.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}),String.valueOf(item.id))
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .navigation(getActivity(),10);
            }
        });
        // The third entry asks for confirmation before the delete request is sent.
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDelete(item);
            }
        });
        // The last entry has no click listener.
        builder.addItem(StringFogRuntime.decode(new byte[]{}),null).build();

        BottomMenuDialog menuDialog = builder.build();
        // Menu text is drawn in CC.black before the dialog is shown in the parent fragment
        // manager.
        menuDialog.setTextColor(CC.black);
        menuDialog.show(getParentFragmentManager());
    }
    /**
     * Builds a two-action dialog whose message wraps item.infoInFinishAction(). The first action
     * only dismisses the dialog; the second, styled as negative, posts the item id and reloads the
     * list on success.
     */
    public void confirmDelete(DevelopSubmitPlateCarItem item) {

        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed before the request starts, so it is gone while
                        // the request's own dialog is displayed.
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(PlateCarSubmitDoneFragment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server's message is shown for every result, whether
                                        // or not it succeeded.
                                        showMessage(result.msg);
                                        if(result.success()){
                                            // Reloads from page one, so the deleted row disappears
                                            // from the list.
                                            refreshData();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A null throwable falls back to a fixed message instead
                                        // of calling getMessage.
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        // The map is ignored; a full reload uses the current view filters.
        refreshData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Reloads only when result code RESULT_OK comes back for request code 10. Unlike
        // refreshData, it calls refresh without setup and without resetting the header text.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10){
                pageRequest.refresh();
            }
        }
    }
}
