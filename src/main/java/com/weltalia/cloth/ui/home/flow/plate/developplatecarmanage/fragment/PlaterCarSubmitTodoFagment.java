/*
 * Shows a paged, searchable list of DevelopSubmitPlateCarItem records. bindData creates the
 * PlateCarSubmitAdapter, builds the PageLizeRequest around it, hides three unused header texts and
 * loads the first page. Each page load posts the search text, page size and page index, and its
 * callback appends the items, sets the header on the first page, and either ends or re-enables
 * load-more. Tapping a row opens a bottom menu whose entries route elsewhere with the item id. The
 * query button, onRefresh, refreshWithNewRequest and an OK result for request code 10 all reload
 * the list.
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
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * defaultIndex is filled from the route's arguments by
 * PlaterCarSubmitTodoFagment$$ARouter$$Autowired, which keeps 0 when the key is absent.
 */
@Route(path = "/home/sub/platecarsubmitmanage/todo/")
public class PlaterCarSubmitTodoFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    @Autowired
    public int defaultIndex;

    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    /**
     * Null until bindData calls initPageRequest; refreshWithNewRequest checks for that.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;
    public RecyclerView listView;
    public EditText searchEdit;
    public TextView searchInput, clientText, styleText;
    public Button queryButton;
    public String lastQuery = "", lastSearchKey = "";
    public LinearLayout searchLayout, queryLayout, fullLayout;
    public ArrayList<StringIdTag> tagList = new ArrayList<>();

    /**
     * SubpageInteractive hooks: this page offers no extra value, so it returns null and
     * hasExtraValue reports false.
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
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with no parent, so the view is not attached here and the root element's layout_
        // attributes are not turned into LayoutParams.
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    /**
     * Only looks views up; bindData uses headerLayout, listView, searchEdit and the three text
     * views, so they must be found before it runs.
     */
    @Override
    public void initViews(View rootView) {
        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        clientText = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) rootView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) rootView.findViewById(R.id.content_main);
        listView = (RecyclerView) rootView.findViewById(R.id.rcv);
        searchInput = rootView.findViewById(R.id.tvFactory);
        searchEdit.setHint(StringFogRuntime.b(new byte[]{}));
    }

    @Override
    public void bindData(View view) {
        // The adapter has to exist before initPageRequest, which hands it to PageLizeRequest and
        // sets its item click listener.
        adapter = new PlateCarSubmitAdapter(null);
        ((PlateCarSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        // Only the query button is registered, matching the single case in onViewClick.
        setClickListeners(view, new int[]{R.id.btn_query});
        // The shared layout's factory, client and style texts are unused on this page and hidden.
        searchInput.setVisibility(View.GONE);
        clientText.setVisibility(View.GONE);
        styleText.setVisibility(View.GONE);
        reloadData();
    }

    /**
     * The parameters are ignored; the current request is refreshed with the search text already in
     * the box, and nothing happens before bindData has built the request.
     */
    @Override
    public void refreshWithNewRequest(Map param, boolean isLoadData, Handler mainHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                reloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        // Only adapters implementing ItemClickBackgroundEffect get the highlight, and
        // notifyDataSetChanged redraws every row so the previous highlight clears.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder dialogBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // position must lie inside the adapter's data; rows that are not DevelopSubmitPlateCarItem
        // get no menu.
        Object item = adapter.getData().get(position);
        if (item instanceof DevelopSubmitPlateCarItem) {
            final DevelopSubmitPlateCarItem plateCarItem = (DevelopSubmitPlateCarItem) item;
            dialogBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item id is sent as a string extra alongside one fixed string extra.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateCarItem.id))
                            .navigation(getActivity());
                }
            });
            dialogBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started with request code 10, which onActivityResult matches to refresh the
                    // list on RESULT_OK.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateCarItem.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            dialogBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            final BottomMenuDialog dialog = dialogBuilder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * 重载列表
     */
    private void reloadData() {
        // Returns early if bindData has not yet created the adapter, since pageRequest would also
        // be null.
        if (adapter == null) return;
        // Passes true here, while initPageRequest passes false for the initial setup.
        pageRequest.setup(getContext(), true);
        // After the refresh, the runnable clears the adapter's header text; the load callback sets
        // it again once a page arrives while the request holds no items.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarSubmitAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Called from bindData after the adapter exists; wires the header layout, the loader below,
     * the adapter and the RecyclerView into one paging request.
     */
    private void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean isRefresh, final PageLizeRequest request) {
                // Reads searchEdit on every page load, so later pages use whatever text is in the
                // box at that moment; the page index comes from the request, and this fragment is
                // passed as lifecycle owner.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PlaterCarSubmitTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {
                                // On a non-success result nothing is added, but the loading flag
                                // is still cleared below.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> dt = result.val.dt;
                                    // An empty request marks the first page: the header text joins
                                    // page.t and page.q with a fixed separator, the column header
                                    // is set, and page.total() goes to setPageSize.
                                    if (request.getItemCount() == 0) {
                                        // 首次才会执行
                                        ((PlateCarSubmitAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Two-column header from DevelopSubmitPlateCarItem's
                                        // static texts; columns 3 and 4 are null and the item type
                                        // is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightNotAvailText();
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
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Each item is passed to addItem, then the whole list to
                                    // addData, and nextPage runs only after a non-empty page, so
                                    // an empty response never advances.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            DevelopSubmitPlateCarItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // When the request reports full, load-more is ended;
                                        // otherwise the current load is marked complete and
                                        // load-more stays enabled for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more without calling nextPage.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Cleared on every result, success or not, so the next load-more
                                // can start; onError does the same.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception's message, or a fixed fallback when the
                                // throwable is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, listView);
        // Initial setup with false; reloadData later calls setup again with true before
        // refreshing.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which opens the bottom menu.
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only an OK result with request code 10 refreshes; other codes and cancelled results are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    pageRequest.refresh();
                    break;
            }
        }
    }

    @Override
    public void onRefresh(HashMap<String, String> actionInfo) {
        reloadData();
    }
}
