/*
 * Shows a paged, searchable list of QC review items and offers per-item actions from a bottom
 * menu. bindData builds a QCPreviewAdapter and wires it, with the header view and RecyclerView,
 * into a PageLizeRequest, then starts the first load. Each loadPage call posts the trimmed search
 * text and the current page index, then appends the returned DevelopSubmitPlateCarItem rows. The
 * query button, onRefresh and refreshWithNewRequest all reload through that same request object.
 * The second menu action opens a screen for a result under request code 10, and a RESULT_OK reply
 * with that code reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.fragment;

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
import com.weltalia.cloth.ui.home.flow.plate.QCReviewManage.adapter.QCPreviewAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The generated QCReviewTodoFragment$$ARouter$$Autowired companion fills defaultIndex for
 * instances created through this route.
 */
@Route(path = "/home/sub/qcreviewmanage/todo/")
public class QCReviewTodoFragment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Paired with hasExtraValue returning false, so this fragment never supplies an extra value to
     * its host.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Caches every view this fragment touches. It must have run before bindData, which
     * dereferences tvFactory, tvSelect1, tvSelect2, llHeader and rcv right away.
     */
    @Override
    public void initViews(View getrentView) {
        layout_full = getrentView.findViewById(R.id.layout_full);
        llQuery = getrentView.findViewById(R.id.llQuery);
        tvSelect1 = getrentView.findViewById(R.id.tvSelect1);
        llSearch = getrentView.findViewById(R.id.llSearch);
        tvSelect2 = getrentView.findViewById(R.id.tvSelect2);
        et = getrentView.findViewById(R.id.et);
        btn_query = getrentView.findViewById(R.id.btn_query);
        llHeader = getrentView.findViewById(R.id.llHeader);
        content_main = getrentView.findViewById(R.id.content_main);
        rcv = getrentView.findViewById(R.id.rcv);
        tvFactory = getrentView.findViewById(R.id.tvFactory);
    }

    /**
     * Injected from the arguments; it is handed to the adapter and used to choose the text of the
     * second header column.
     */
    @Autowired
    public int defaultIndex;

    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    public String selectedValue1 = "";
    public String selectedValue2 = "";
    public LinearLayout layout_full;
    public LinearLayout llQuery;
    public TextView tvSelect1;
    public LinearLayout llSearch;
    public TextView tvSelect2;
    public EditText et;
    public Button btn_query;
    public FrameLayout llHeader;
    public RelativeLayout content_main;
    public RecyclerView rcv;
    public TextView tvFactory;

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated with no parent, so it is not attached here; the returned view is
        // handed back to the base class.
        return inflater.inflate(R.layout.frg_plate_todo, null);
    }

    /**
     * Holds the paging state (page index, item count, loading flag) that loadPage reads and
     * advances; it stays null until initPageRequest runs.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter listAdapter;

    @Override
    public void bindData(View getrentView) {
        // The adapter must exist before initPageRequest, because the PageLizeRequest constructor
        // takes it and initPageRequest attaches the item click listener to it.
        listAdapter = new QCPreviewAdapter(null);
        ((QCPreviewAdapter) listAdapter).setDefaultIndex(defaultIndex);
        initPageRequest();

        // Only the search field and the query button stay visible as inputs; the factory and both
        // select views are hidden.
        setClickListeners(getrentView, new int[]{R.id.btn_query});
        tvFactory.setVisibility(View.GONE);
        tvSelect1.setVisibility(View.GONE);
        tvSelect2.setVisibility(View.GONE);
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void refreshWithNewRequest(Map p, boolean hasQuickQueryRequest, Handler data) {
        // Calls that arrive before bindData has built the request are ignored instead of throwing.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    public void initPageRequest() {
        // Ties the header container, this paging callback, the adapter and the RecyclerView
        // together; the request calls loadPage for each page it wants.
        pageRequest = new PageLizeRequest(llHeader, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest request) {
                // Body fields are two empty strings, one fixed decoded value, the trimmed search
                // text, Constans.pageSize and the request's current page index. The page index is
                // the only one that changes between pages of a single search.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(QCReviewTodoFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // On an unsuccessful result nothing is added and load-more state
                                // is left untouched; only the loading flag is reset below.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> dt = result.val.dt;
                                    // Only the first page (item count still 0) sets up the header.
                                    // It joins page.t and page.q with a decoded separator into the
                                    // adapter's header text and installs a two-column table
                                    // header.
                                    if (request.getItemCount() == 0) {
                                        ((QCPreviewAdapter) (listAdapter)).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);

                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right-hand header label depends on
                                                // defaultIndex, so the same fragment can head the
                                                // list differently per route argument.
                                                return DevelopSubmitPlateCarItem.headerRightTextQc(defaultIndex);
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
                                        // Stores page.total() on the request once per refresh.
                                        // Later pages skip this block, so the value from the first
                                        // response stays in force.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(dt)) {
                                        // Each row is registered with the request one by one, then
                                        // the whole batch is given to addData. nextPage then moves
                                        // the index that the next loadPage will send.
                                        for (int i = 0; i < dt.size(); i++) {
                                            DevelopSubmitPlateCarItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // A full result ends load-more for good. Otherwise the
                                        // current load is marked complete and load-more stays
                                        // enabled, since isPageFull is false in this branch.
                                        if (request.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                            //加载完毕
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!request.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                            //仍然可以继续请求.
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        listAdapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared whether or not the result succeeded.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // Falls back to a fixed decoded message when no Throwable is
                                // supplied; the loading flag is cleared as in onResult.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);

            }
        }, listAdapter, rcv);
        // First setup passes false; refreshList always runs setup again with true before
        // reloading.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which builds the action menu.
        listAdapter.setOnItemClickListener(this);

    }

    /**
     * Returns early before bindData has created the adapter. It then re-runs setup and refreshes,
     * passing a Runnable that blanks the adapter's header text.
     */
    public void refreshList() {
        if (listAdapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((QCPreviewAdapter) (listAdapter)).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        // The map is ignored; any refresh signal simply repeats the current search.
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 10 matches the second menu action, which starts its screen with
        // navigation(getActivity(), 10); other codes and cancelled results leave the list as it
        // is.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            pageRequest.refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support a highlight record the tapped row and redraw the whole list so the
        // highlight moves.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not DevelopSubmitPlateCarItem open no menu at all.
        Object item = adapter.getData().get(position);
        if (item instanceof DevelopSubmitPlateCarItem) {
            DevelopSubmitPlateCarItem val = (DevelopSubmitPlateCarItem) item;
            // The first action routes with a fixed decoded string and the item id as a string, and
            // expects no result.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(val.id))
                                    .navigation(getActivity());
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                        // The second action passes the item id and a fixed value, and waits for a
                        // result under code 10 so the list can reload on return.
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.decode(new byte[]{}))
                                    .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(val.id))
                                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                    .navigation(getActivity(), 10);
                        }
                    })
                    .addItem(StringFogRuntime.decode(new byte[]{}), null)
                    .build();
            final BottomMenuDialog build = builder.build();
            // The menu text is set to CC.black, and the menu is shown through the parent fragment
            // manager.
            build.setTextColor(CC.black);
            build.show(getParentFragmentManager());
        }

    }

}
