/*
 * Shows a paged, filterable list of fabric input records and lets the user act on each row.
 * bindData creates the adapter and the two date pickers, then initPageList wires a PageLizeRequest
 * whose loadPage callback posts the current filter values (date texts, chosen fabric number and
 * factory names, search text, page size, page index) and appends each returned page to the
 * adapter. The picker screens opened from onViewClick report back through onActivityResult, which
 * only stores the choice in fields that the next loadPage reads. The query button, onRefresh and a
 * successful result for request code 8 all go through refreshList to reload from the first page.
 * Tapping a row opens a bottom menu whose entries navigate to other screens using the row's
 * taskNo.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.FabricInput;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.InputFabricAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ARouter builds this fragment from the route path rather than from a direct class reference.
 */
@Route(
        path = "/home/sub/fabricmanagement/input"
)
public class InputFabricListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    public EditText searchEditText;
    /**
     * Passed to the factory picker as its current selection, or an empty string while null;
     * cleared together with factoryName.
     */
    public String factoryCode;
    public TextView startDateText;
    public TextView endDateText;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public RecyclerView recyclerView;
    public TextView factoryText;
    /**
     * This name, not factoryCode, is what loadPage puts in the request body, sent as an empty
     * string while null.
     */
    public String factoryName;
    public TextView fabricNoText;
    /**
     * Same as factoryName: the name goes into the request body, and the code is only handed back
     * to the fabric number picker.
     */
    public String fabricNoName;
    public String fabricNoCode;
    /**
     * Built in initPageList; refreshList depends on it, so initPageList must run before any
     * refresh.
     */
    public PageLizeRequest pageLizeRequest;
    /**
     * Created in bindData before initPageList, because initPageList passes it to the
     * PageLizeRequest constructor and registers the item click listener on it.
     */
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    public LinearLayout searchLayout;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public Button queryButton;
    public RelativeLayout contentLayout;
    public LinearLayout fullLayout;

    @Override
    public boolean hasExtraValue() {
        // Reports no extra value; getExtraValue returns null to match.
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the returned view is not attached to any container here.
        View root = inflater.inflate(R.layout.frg_danlist_inputfabric, null);
        return root;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void initViews(View view) {
        // Only looks up views; bindData uses every one of these fields, so it must run after this.
        this.searchEditText = (EditText) view.findViewById(R.id.et);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        this.dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        this.queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);
        this.searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        this.headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        this.endDateText = (TextView) view.findViewById(R.id.tvDateEnd);
        this.queryButton = (Button) view.findViewById(R.id.btn_query);
        this.fabricNoText = (TextView) view.findViewById(R.id.tvFabricNo);
        this.fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        this.startDateText = (TextView) view.findViewById(R.id.tvDateStart);
        this.contentLayout = (RelativeLayout) view.findViewById(R.id.content_main);
        this.factoryText = (TextView) view.findViewById(R.id.tvFabricFactory);
    }

    @Override
    public void bindData(View view) {
        // Starts with no data; rows arrive page by page through loadPage.
        this.adapter = new InputFabricAdapter(null);
        long nowDay = DateUtils2.now();
        // The start picker begins at the current time and the end picker at the value from
        // getTomorrowStart.
        long monday = DateUtils2.getTomorrowStart();
        this.startDateText.setHint(R.string.starttime);
        this.endDateText.setHint(R.string.endtime);
        // Whatever text the date views hold when loadPage runs is sent as the date range, so an
        // unset date goes out as an empty string after trimming.
        this.startDatePicker = DateUtils2.showPicker(nowDay, this.startDateText, this.getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The final argument is 365 days expressed in milliseconds.
        this.endDatePicker = DateUtils2.bindPickerToView(monday, this.endDateText, this.getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Must come before refreshList, which uses pageLizeRequest and returns early while the
        // adapter is null.
        this.initPageList();
        // These are the three ids that onViewClick switches on; clicks from any other view fall
        // through the switch untouched.
        this.setClickListeners(view, new int[]{R.id.tvFabricFactory, R.id.tvFabricNo, R.id.btn_query});
        // First load of the list.
        this.refreshList();
    }

    // Request codes: 6 = factory picker, 7 = fabric number picker, 8 = item page that may change the list
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Restarts from page one with whatever filter values are currently stored.
                this.refreshList();
                break;
            case R.id.tvFabricFactory:
                // Passes the current factory code, or an empty string when none is set, plus the
                // label's trimmed hint; request code 6 brings the choice back to onActivityResult.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.factoryCode != null ? this.factoryCode : "").withString(StringFogRuntime.b(new byte[]{}), this.factoryText.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this.getActivity(), 6);
                break;
            case R.id.tvFabricNo:
                // Same pattern as the factory picker, keyed by fabricNoCode and returning under
                // request code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), this.fabricNoCode != null ? this.fabricNoCode : "").withString(StringFogRuntime.b(new byte[]{}), this.fabricNoText.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(this.getActivity(), 7);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled or failed results are ignored, so the previous selection stays in effect.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned name clears the label, name and code together. For example,
                // name "" with any code leaves all three empty, which removes that filter; the
                // code is stored only alongside a non-empty name.
                if (!TextUtils.isEmpty(factoryName)) {
                    this.factoryText.setText(factoryName);
                    this.factoryCode = factoryCode;
                    // No reload happens here; the new factory takes effect on the next query or
                    // refresh.
                    this.factoryName = factoryName;
                } else {
                    this.factoryText.setText("");
                    this.factoryName = null;
                    this.factoryCode = null;
                }
            } else if (requestCode == 7) {
                String fabricNoName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricNoCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(fabricNoName)) {
                    this.fabricNoText.setText(fabricNoName);
                    this.fabricNoCode = fabricNoCode;
                    this.fabricNoName = fabricNoName;
                } else {
                    this.fabricNoText.setText("");
                    this.fabricNoName = null;
                    this.fabricNoCode = null;
                }
            } else if (requestCode == 8) {
                // Code 8 comes from the second row-menu entry; a successful return reloads so the
                // list reflects changes made there.
                this.refreshList();
            }
        }
    }

    public void initPageList() {
        // The paging controller owns the header layout, adapter and RecyclerView; this first setup
        // uses false, while refreshList repeats setup with true before each reload.
        this.pageLizeRequest = new PageLizeRequest<FabricInput>(this.headerLayout, new PageLizable() {
            // Reset does nothing extra, so the filter fields keep their values across a reset.
            @Override
            public void onReset(PageLizeRequest request) {
            }

            // Each call posts one request built from the fields' current values, tied to this
            // fragment's lifecycle; the TypeToken keeps the nested generic types so the response
            // parses into BsResult of paged FabricInput rows with totals.
            @Override
            public void loadPage(final boolean refresh, final PageLizeRequest pageRequest) {
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).putBody(StringFogRuntime.b(new byte[]{}), InputFabricListFagment.this.startDateText.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), InputFabricListFagment.this.endDateText.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), InputFabricListFagment.this.fabricNoName == null ? "" : InputFabricListFagment.this.fabricNoName).putBody(StringFogRuntime.b(new byte[]{}), InputFabricListFagment.this.factoryName != null ? InputFabricListFagment.this.factoryName : "").putBody(StringFogRuntime.b(new byte[]{}), InputFabricListFagment.this.searchEditText.getText().toString().trim()).putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex()).setLifecycleOwner(InputFabricListFagment.this).setType((new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInput>>>() {
                }).getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInput>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInput>> result) {
                        // On a failed result nothing is added, but the loading flag is still
                        // cleared below.
                        if (result.success()) {
                            ArrayList<FabricInput> mlist = result.val.dt;
                            // An item count of zero means this is the first page after a refresh,
                            // so the summary header text and the table header are set only once
                            // per reload.
                            if (pageRequest.getItemCount() == 0) {
                                ((InputFabricAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totalInputFabricNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totalAllPrice));
                                // The header defines labels for columns 1 and 2, leaves columns 3
                                // and 4 null, and uses item type 0.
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
                                // The page size is taken from the server's paging info on the
                                // first page.
                                pageRequest.setPageSize(result.val.page.total());
                            }
                            // Each non-empty page is added and the page index advanced; isPageFull
                            // then decides between ending load-more and allowing another page.
                            if (!DataUtil.isListEmpty(mlist)) {
                                for (int i = 0; i < mlist.size(); i++) {
                                    FabricInput item = mlist.get(i);
                                    pageRequest.addItem(item);
                                }
                                pageRequest.addData(mlist);
                                pageRequest.nextPage();
                                if (pageRequest.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page stops further load-more requests.
                                adapter.loadMoreEnd();
                            }
                        }
                        // Reached on both success and failure results, so the loading state is
                        // always released and the next load can start.
                        pageRequest.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null throwable shows no message, but loading is still released.
                        if (e != null) {
                            showMessage(e.getMessage());
                        }
                        pageRequest.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        this.pageLizeRequest.setup(getContext(), false);
        // Row taps go to onItemClick.
        this.adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // onRefresh can call this before bindData has created the adapter and pageLizeRequest;
        // returning here avoids touching them.
        if (this.adapter == null) {
            return;
        }
        this.pageLizeRequest.setup(getContext(), true);
        // The runnable clears the adapter's header text; loadPage sets it again when the first
        // page arrives with an item count of zero.
        this.pageLizeRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((InputFabricAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        // The map is ignored; any refresh signal simply reloads the list with the current filters.
        this.refreshList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Highlights the tapped row only when the adapter supports the click-background effect.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object clickItem = adapter.getData().get(position);
        // Only FabricInput rows get a menu; a tap on any other item type does nothing further.
        if (clickItem instanceof FabricInput) {
            final FabricInput fabricInput = (FabricInput) clickItem;
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a screen for this row's taskNo without waiting for a result.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), fabricInput.taskNo).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(InputFabricListFagment.this.getActivity());
                }
            });
            // Offered only when isExistToFabric is false; it opens with request code 8 so that a
            // successful return reloads the list.
            if (!fabricInput.isExistToFabric()) {
                bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), fabricInput.taskNo).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(InputFabricListFagment.this.getActivity(), 8);
                    }
                });
            }
            // A final entry with no click handler is added.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = bottomMenuBuilder.build();
            bottomMenuDialog.setTextColor(CC.black);
            // Shown through the parent fragment manager, the same one the date pickers use.
            bottomMenuDialog.show(InputFabricListFagment.this.getParentFragmentManager());
        }
    }
}
