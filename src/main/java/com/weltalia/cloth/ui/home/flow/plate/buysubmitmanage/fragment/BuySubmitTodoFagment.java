/*
 * Shows a paged, searchable list of DevelopSubmitPlateCarItem rows loaded from the server and
 * offers actions for each row. bindData creates the BuySubmitAdapter, passes it defaultIndex,
 * builds the PageLizeRequest through initPageList and then starts the first load with reloadList.
 * The adapter has to exist before initPageList runs, because both the page request and the item
 * click listener are attached to it. Each page load reads the trimmed search text, so the query
 * button, onRefresh and an OK result for request code 10 all re-run the query with the current
 * keyword. Tapping a row highlights it when the adapter supports that and opens a bottom menu
 * whose entries route to other screens with the row id.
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
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/buysubmitmanage/todo/")
public class BuySubmitTodoFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {


    /**
     * View references are looked up by id in initViews and stay null until it has run.
     */
    public FrameLayout headerContainer;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public RecyclerView recyclerView;
    public RelativeLayout contentLayout;
    public EditText searchEdit;
    public Button queryButton;

    public ArrayList<StringIdTag> factories = new ArrayList<>();


    public String searchKeyword = "";
    public TextView select1Text;
    public TextView select2Text;
    public String selectFactory = "";
    public TextView factoryLabel;

    /**
     * Filled from the fragment's arguments by the generated ARouter injector, keeping its prior
     * value (0 on a fresh instance) when the key is missing; bindData passes it to the adapter.
     */
    @Autowired
    public int defaultIndex;

    @Override
    public void initViews(View mainView) {
        fullLayout = mainView.findViewById(R.id.layout_full);
        queryLayout = mainView.findViewById(R.id.llQuery);
        select1Text = mainView.findViewById(R.id.tvSelect1);
        searchLayout = mainView.findViewById(R.id.llSearch);
        select2Text = mainView.findViewById(R.id.tvSelect2);
        searchEdit = mainView.findViewById(R.id.et);
        queryButton = mainView.findViewById(R.id.btn_query);
        headerContainer = mainView.findViewById(R.id.llHeader);
        contentLayout = mainView.findViewById(R.id.content_main);
        recyclerView = mainView.findViewById(R.id.rcv);
        factoryLabel = mainView.findViewById(R.id.tvFactory);
    }

    /**
     * The host is offered no extra value: getExtraValue returns null and hasExtraValue reports
     * false.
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
     * Created only in initPageList, so it is null until bindData has run; refreshWithNewRequest
     * checks for that.
     */
    public PageLizeRequest pageRequest;

    /**
     * Needs adapter, recyclerView and headerContainer to be set already, since all three are
     * handed to the PageLizeRequest constructor and the click listener is registered on the
     * adapter afterwards.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest<DevelopSubmitPlateCarItem>(this.headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean reset, final PageLizeRequest request) {
                // Each page sends one request whose body carries fixed keys, the trimmed search
                // text, Constans.pageSize and the request's current page index. A progress dialog
                // is requested, and the lifecycle owner is set to this fragment.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), BuySubmitTodoFagment.this.searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(BuySubmitTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<DevelopSubmitPlateCarItem>> bsResult) {
                                if (bsResult.success()) {
                                    ArrayList<DevelopSubmitPlateCarItem> dt = bsResult.val.dt;
                                    // This block runs only while the request holds no items, which
                                    // means the first page after a reset. It sets the adapter
                                    // header to page.t, a separator and page.q, installs the
                                    // two-column table header, and sizes the request from
                                    // page.total().
                                    if (request.getItemCount() == 0) {
                                        ((BuySubmitAdapter) adapter).setHeaderText(bsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + bsResult.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return DevelopSubmitPlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return DevelopSubmitPlateCarItem.headerRightNotAvailTextBuy();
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
                                        request.setPageSize(bsResult.val.page.total());
                                    }
                                    // For a non-empty page, the items are added to the request one
                                    // by one with addItem and then as a batch with addData, after
                                    // which nextPage moves the index on. For example, 20 returned
                                    // rows give 20 addItem calls, one addData call and one
                                    // nextPage call.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            DevelopSubmitPlateCarItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);

                                        request.nextPage();

                                        // When the request reports itself full, load-more is
                                        // ended; otherwise the current load-more is marked
                                        // complete so scrolling can fetch the next page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(request.isPageFull() == false);
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so no further pages are
                                        // requested.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after every result, successful or
                                // not, and also in onError, so a failed page does not leave the
                                // request marked as loading.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable falls back to a fixed message instead of
                                // calling getMessage on null.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false, while reloadList passes true each time it reloads.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets the request up again
     * with true and refreshes it, passing a Runnable that clears the adapter's header text.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((BuySubmitAdapter) adapter).setHeaderText("");
            }
        });
    }


    public BaseQuickAdapter adapter;

    @Override
    public void onRefresh(HashMap<String, String> extraValues) {
        reloadList();
    }

    @Override
    public void refreshWithNewRequest(Map requestBody, boolean refresh, Handler mHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // returned from the page opened with request code 10
                case 10:
                    // The second entry of the row menu in onItemClick starts its screen with code
                    // 10, so an OK return from that screen reloads the list.
                    pageRequest.refresh();
                    break;
            }
        }
    }

    /**
     * The row is highlighted only when the adapter implements ItemClickBackgroundEffect. The menu
     * is built and shown only for DevelopSubmitPlateCarItem rows, so taps on rows holding other
     * data change nothing beyond the highlight.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bmd = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);
        if (data instanceof DevelopSubmitPlateCarItem) {
            final DevelopSubmitPlateCarItem item = (DevelopSubmitPlateCarItem) data;
            bmd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes with the row id converted to a string and expects no result back.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).navigation(getActivity());
                }
            });
            bmd.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Started with request code 10, so an OK result triggers the refresh in
                    // onActivityResult.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity(), 10);
                }
            });
            // This third entry has no click listener of its own.
            bmd.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = bmd.build();
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_plate_todo, null);
    }

    @Override
    public void bindData(View showView) {
        // The adapter is created and assigned before initPageList, which reads the adapter field.
        BuySubmitAdapter buySubmitAdapter = new BuySubmitAdapter(null);
        adapter = buySubmitAdapter;
        buySubmitAdapter.setDefaultIndex(defaultIndex);
        initPageList();
        setClickListeners(showView, new int[]{R.id.btn_query});
        // The factory label and both select texts are hidden, so only the search box and the query
        // button remain as filters.
        factoryLabel.setVisibility(View.GONE);
        select1Text.setVisibility(View.GONE);
        select2Text.setVisibility(View.GONE);
        // Starts the first load through the same path the query button uses.
        reloadList();
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Reloads from the first page; loadPage reads searchEdit again, so the current
                // keyword is applied.
                reloadList();
                break;
        }
    }
}
