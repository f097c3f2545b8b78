/*
 * Shows a paged, searchable list of DevelopSubmitPlateCarItem entries and offers a bottom menu of
 * actions for each row. bindData creates the adapter, builds a PageLizeRequest around it in
 * initRequest, hides the filter selectors and starts the first load through refreshList. Each page
 * load posts the current search text, Constans.pageSize and the request's page index, then adds
 * the returned items to the request and updates the adapter's load-more state. Menu entries
 * navigate with ARouter and pass the item id; one entry starts its target with request code 10,
 * and a RESULT_OK under that code reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.fragment;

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
import com.weltalia.cloth.ui.home.flow.plate.patternsubmitmanage.adapter.PatternSubmitAdapter;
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
 * ARouter builds this fragment from this path; callers use it to open the to-do list.
 */
@Route(path = "/home/sub/patternsubmitmanage/todo/")
public class PatternSubmitTodoFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView select1View;
    public LinearLayout searchLayout;
    public TextView select2View;
    public TextView factoryView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * Declared as BaseQuickAdapter, but bindData always assigns a PatternSubmitAdapter, and the
     * casts to PatternSubmitAdapter further down depend on that.
     */
    public BaseQuickAdapter adapter;

    public ArrayList<StringIdTag> stringIdTags = new ArrayList<>();
    /**
     * Marked for ARouter injection; bindData passes its value to the adapter before any data is
     * loaded.
     */
    @Autowired()
    public int defaultIndex;//默认选中
    public String filterText ="";
    public String filterValue = "";
    /**
     * Stays null until initRequest runs from bindData, which is why refreshWithNewRequest checks
     * it first.
     */
    public PageLizeRequest pageRequest;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_plate_todo, null);
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        select1View = (TextView) contentView.findViewById(R.id.tvSelect1);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        select2View = (TextView) contentView.findViewById(R.id.tvSelect2);
        searchEdit = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryView = (TextView) contentView.findViewById(R.id.tvFactory);
    }

    @Override
    public void bindData(View contentView) {
        // The adapter must exist before initRequest, because the PageLizeRequest constructor and
        // the click-listener setup both take it.
        adapter = new PatternSubmitAdapter(null);
        ((PatternSubmitAdapter) adapter).setDefaultIndex(defaultIndex);
        initRequest();
        // Only the query button is registered, so onViewClick has just that one id to handle.
        setClickListeners(contentView,new int[]{R.id.btn_query});
        // The factory and both selector views are hidden, which leaves the search box and query
        // button as the only filter controls.
        factoryView.setVisibility(View.GONE);
        select1View.setVisibility(View.GONE);
        select2View.setVisibility(View.GONE);
        // Runs after initRequest so that refreshList finds both the adapter and pageRequest
        // already set.
        refreshList();
    }


    /**
     * Connects paging to the header layout, adapter and RecyclerView; the PageLizable callback
     * decides how each page is fetched and applied.
     */
    public void initRequest(){
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean firstPage, PageLizeRequest request) {
                // The method name and body keys are produced at runtime by StringFogRuntime.b. Two
                // fields are sent empty and one gets a fixed value, followed by the trimmed search
                // text, the page size and the current page index, so every page reflects whatever
                // is in the search box at that moment.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PatternSubmitTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> result) {

                                // On a failed result nothing is added and the adapter state is
                                // left alone, but the loading flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> dt = result.val.dt;
                                    // An item count of zero marks the first page of a refresh.
                                    // Only then are the header text (page.t and page.q joined by a
                                    // runtime string), the two-column table header and the page
                                    // size from page.total() set.
                                    if (request.getItemCount() == 0) {
                                        ((PatternSubmitAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightNotAvailTextPattern();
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
                                    // A null or empty list ends load-more, so scrolling to the
                                    // bottom does not ask for another page.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            DevelopSubmitPlateCarItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        // Advances the page index so the next loadPage call asks
                                        // for the following page.
                                        request.nextPage();
                                        // When the request reports it is full, load-more is
                                        // closed. Otherwise the current load is marked complete
                                        // and load-more stays on for the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Cleared on success and failure alike so that a later scroll or
                                // refresh can start a new load.
                                request.setLoading(false);
                            }
                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fallback text when no
                                // throwable was passed.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Prepares paging once during bindData; refreshList calls setup again with true before
        // each reload.
        pageRequest.setup(getContext(), false);
        // Routes row taps to onItemClick below.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early when called before bindData has created the adapter. Otherwise it reloads from
     * the first page and clears the adapter's header text once the refresh is done.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(),true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PatternSubmitAdapter) adapter).setHeaderText("");
            }
        });
    }
    /**
     * The request headers, flag and handler are ignored; this only reloads the existing request,
     * if there is one.
     */
    @Override
    public void refreshWithNewRequest(Map requestHeaders, boolean headerSameAsBefore, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * The header parameters are not used; any refresh from outside goes through refreshList.
     */
    @Override
    public void onRefresh(HashMap<String, String> headerParams) {
        refreshList();
    }


    /**
     * This page has no extra value to report, which matches hasExtraValue returning false.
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
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request code 10 is the one used by the second menu entry, so a successful return from
        // that screen reloads the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            pageRequest.refresh();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support it record the tapped position and redraw so the row is
        // highlighted.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The menu is built only when the tapped row holds a DevelopSubmitPlateCarItem; for any
        // other row type nothing happens.
        Object data = adapter.getData().get(position);
        if (data instanceof DevelopSubmitPlateCarItem) {
            DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) data;
            // The first entry opens its route with a fixed string extra and the item id turned
            // into a String, and does not wait for a result.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).
                            withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.id + "")
                            .navigation(getActivity());
                }
            });
            // The second entry passes the item id and a fixed extra, and starts with request code
            // 10 so that onActivityResult can reload the list on return.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.id + "")
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });
            // The third entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog1 = builder.build();
            // The menu text is drawn in CC.black and the dialog is shown through the parent
            // fragment manager.
            dialog1.setTextColor(CC.black);
            dialog1.show(getParentFragmentManager());
        }
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            // Re-querying means a full reload from the first page; loadPage reads searchEdit each
            // time, so the new search text is applied.
            case R.id.btn_query:
                refreshList();
                break;
        }
    }
}
