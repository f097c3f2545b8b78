/*
 * Shows a paged, searchable inventory list for one store in a RecyclerView, and opens a bottom
 * menu of actions when a row is tapped. bindData finds the views, creates the adapter, wires a
 * PageLizeRequest through initPageLize and starts the first load. Each page request sends storeId,
 * the trimmed search text, the page size and the page index, and its callback appends rows and
 * decides whether more pages can be loaded. storeId and storeName change only in onActivityResult,
 * after the store picker returns. The query button, onRefresh and successful returns from some
 * child screens all reload the list through refreshList.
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
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.inventory.InventoryModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.inventorymanagement.adapter.InventoryListAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Registered with ARouter under this path, so other screens open it by route string rather than by
 * class.
 */
@Route(path = "/home/sub/inventorymanagement/inventorylist")
public class InventoryListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    public LinearLayout fullLayout;
    public PageLizeRequest pageLizeRequest;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public TextView storeText;
    public EditText searchInput;
    public Button queryButton;
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Sent as-is with every page request; it stays null until the picker returns a non-empty store
     * name, and the picker is opened with an empty string while it is null.
     */
    public String storeId;
    public String storeName;

    /**
     * Must run after adapter, headerLayout and recyclerView are assigned, because they are passed
     * into the PageLizeRequest here; bindData keeps that order.
     */
    public void initPageLize() {
        pageLizeRequest = new PageLizeRequest<InventoryModel>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(boolean reset, PageLizeRequest pageRequest) {
                // The search text is read when each page is requested, so editing the field
                // changes nothing until the next load.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), storeId)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(InventoryListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<InventoryModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<InventoryModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<InventoryModel>> result) {
                                // A failed result adds no rows, but loading is still cleared below
                                // so further loads are not left waiting.
                                if (result.success()) {
                                    ArrayList<InventoryModel> dt = result.val.dt;
                                    // This block runs only while the request holds no items, which
                                    // is the first page after a refresh. It sets the summary text
                                    // from two fields of result.val.page, the table header and the
                                    // total.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((InventoryListAdapter) adapter).setHeaderText(StringFogRuntime.b(new byte[]{}) + result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        //表头
                                        pageRequest.setHeader(new Tablizable() {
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
                                        // The value from page.total() is stored only from the
                                        // first page; later pages leave it unchanged.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    // A non-empty page is handed to the request and advances the
                                    // page index once. A null or empty page ends load-more without
                                    // advancing, so the same index is asked for again if loading
                                    // restarts.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            InventoryModel model = dt.get(i);
                                            pageRequest.addItem(model);
                                        }
                                        pageRequest.addData(dt);
                                        pageRequest.nextPage();
                                        // After each non-empty page, load-more either ends for
                                        // good or completes and stays available, depending on
                                        // isPageFull.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            // In this branch isPageFull was just false, so this
                                            // keeps load-more enabled.
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Reset whether or not the result succeeded, matching onError
                                // below, so the request's loading flag never stays set after a
                                // response.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Uses the throwable's message, or a fixed fallback text when the
                                // throwable is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageRequest.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

        }, adapter, recyclerView);
        // The first setup passes false; refreshList passes true before each refresh.
        pageLizeRequest.setup(getContext(), false);

        // Routes row taps to onItemClick of this fragment.
        adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // Returns before bindData has created the adapter, so onRefresh or onActivityResult
        // arriving earlier do nothing instead of touching a null pageLizeRequest.
        if (adapter == null) {
            return;
        }
        pageLizeRequest.setup(getContext(), true);
        // After the refresh call, the summary text above the list is cleared. It is filled again
        // by the first page callback.
        pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((InventoryListAdapter) adapter).setHeaderText("");
            }
        });
    }


    @Override
    public void initViews(View cisview) {

    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The extras map is ignored; every call reloads with the current store and search text.
     */
    @Override
    public void onRefresh(HashMap<String, String> extras) {
        refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK returns are handled. Codes 10, 12 and 14 reload through refreshList, and
        // 12 is the code used by the first bottom-menu entry.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                refreshList();
            } else if (requestCode == 12) {
                refreshList();
            } else if (requestCode == 14) {
                refreshList();
            } else if (requestCode == 16) {
                // Codes 16 and 17 refresh without calling setup again, and their follow-up
                // runnable does nothing, so the summary text is not cleared.
                pageLizeRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (requestCode == 17) {
                pageLizeRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            } else if (requestCode == 7) {
                // Code 7 comes from the store picker opened in onViewClick. Example: a non-empty
                // name shows on the label and both fields are stored. An empty or missing name
                // clears the label and sets both fields to null, so the next request sends a null
                // store id.
                String storeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String storeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(storeName)) {
                    storeText.setText(storeName);
                    // The list is not reloaded here; the new store applies on the next
                    // refreshList, such as from the query button.
                    this.storeId = storeId;
                    this.storeName = storeName;
                } else {
                    storeText.setText("");
                    this.storeId = null;
                    this.storeName = null;
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field. When it supports a click highlight, the tapped
        // position is recorded and the list redrawn to show it.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object dataObject = adapter.getData().get(position);
        // The two navigation entries are added only when the tapped row is an InventoryModel; the
        // last entry is added for every row.
        if (dataObject instanceof InventoryModel) {
            InventoryModel model = (InventoryModel) dataObject;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a route with the model and a fixed string. Request code 12 brings a
                    // RESULT_OK return back to onActivityResult, which then reloads the list.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), model)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 12);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No request code is given here, so this screen's result does not reach
                    // onActivityResult and the list is not reloaded on return.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), model)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
        }
        // This last entry has a null click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog bottomMenuDialog = builder.build();
        bottomMenuDialog.setTextColor(CC.black);
        // The dialog is shown through the parent fragment manager, not this fragment's child
        // manager.
        bottomMenuDialog.show(getParentFragmentManager());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_inventorylist, null);
    }

    @Override
    public void bindData(View cv) {
        // The adapter starts with no data; rows arrive only through the page callbacks. It is
        // created first because initPageLize and refreshList both depend on it.
        adapter = new InventoryListAdapter(null);
        fullLayout = cv.findViewById(R.id.layout_full);
        queryLayout = cv.findViewById(R.id.llQuery);
        searchLayout = cv.findViewById(R.id.llSearch);
        storeText = cv.findViewById(R.id.tvStore);
        searchInput = cv.findViewById(R.id.et);
        queryButton = cv.findViewById(R.id.btn_query);
        headerLayout = cv.findViewById(R.id.llHeader);
        contentLayout = cv.findViewById(R.id.content_main);
        recyclerView = cv.findViewById(R.id.rcv);

        // Runs after every view lookup above, since the PageLizeRequest takes headerLayout and
        // recyclerView.
        initPageLize();
        // Both the query button and the store label send their clicks to onViewClick.
        setClickListeners(cv, new int[]{R.id.btn_query, R.id.tvStore});
        // Starts the first load once everything is wired.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View origin) {
        // The query button restarts from the first page with the current store and search text.
        if (origin.getId() == R.id.btn_query) {
            refreshList();
        } else if (origin.getId() == R.id.tvStore) {
            // The store label opens the picker with request code 7, passing the current storeId or
            // an empty string when none is set, and the label's trimmed hint text.
            ARouter.getInstance().
                    build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), storeId == null ? "" : storeId)
                    .withString(StringFogRuntime.b(new byte[]{}), storeText.getHint().toString().trim())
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
        }
    }
}
