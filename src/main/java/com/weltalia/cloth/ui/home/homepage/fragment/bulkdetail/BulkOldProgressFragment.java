/*
 * Shows a paged, filterable list of bulk progress items, with a horizontal summary strip of
 * per-client counts above it. bindData wires the views and adapters, builds the paging helper and
 * loads the first page. The filters are employee, flow, factory, keyword and a switch, and the
 * three pickers are opened through ARouter by onViewClick. onActivityResult writes each picker's
 * choice back into the matching id field and label. Every page request reads those fields and
 * labels at send time, so the query button only has to reset the pager and load again.
 */
package com.weltalia.cloth.ui.home.homepage.fragment.bulkdetail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSArouterFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizableWithOtherListSupport;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequestWithOtherListSupport;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithClientCounts;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewBulk;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.ui.home.homepage.adapter.ScheduleSumAdapter;
import com.weltalia.cloth.ui.home.homepage.adapter.bulkdetail.BulkViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The fragment is registered under this ARouter path, so other screens can open it by path without
 * a class reference.
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "unchecked"})
@Route(path = "/home/sub/produceprogress/old")
public class BulkOldProgressFragment extends BSArouterFragment {

    // These view references are null until bindData runs, and the pager callbacks read several of
    // them directly.
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public RecyclerView horizontalRecyclerView;
    public TextView flowNameView;
    public TextView factoryView;
    public EditText queryEdit;
    public TextView employeeView;
    public Button queryButton;
    public SwitchCompat cutOrDanSwitch;
    // It is created in setupPageRequest and owns the page index, loaded items, header and the
    // extra per-client list shown by sumAdapter.
    public PageLizeRequestWithOtherListSupport pageRequest;
    public ScheduleSumAdapter sumAdapter;

    // Filter state starts as empty strings, so the first request can put the ids into the body
    // before any picker has returned.
    public String factoryName = "";
    public String factoryId = "";
    public String employeeId = "";
    public String flowId = "";
    public String selectedKeyword = "";

    // Holds the factories from ConfigMaster, and the factory picker receives this list as an
    // object extra.
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    // Created in bindData before setupPageRequest, because the pager takes it as its list adapter.
    public BaseQuickAdapter listAdapter;

    // Returning null means the base class gets no title bar from this fragment, and bindData also
    // hides any bar found in the layout.
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public String getExtraValue() {
        return "";
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against container.
        return inflater.inflate(R.layout.page_bulkview, null);
    }

    // The order matters here: views first, then adapters, then the pager (which needs listAdapter,
    // headerLayout and recyclerView), then setup, and only then the first loadPage.
    @Override
    public void bindData(View view) {
        headerLayout = view.findViewById(R.id.llHeader);
        recyclerView = view.findViewById(R.id.rcv);
        horizontalRecyclerView = view.findViewById(R.id.rcvHorizontal);
        flowNameView = (TextView) view.findViewById(R.id.tvFlowName);
        factoryView = (TextView) view.findViewById(R.id.tvFactory);
        queryEdit = (EditText) view.findViewById(R.id.et_query);
        employeeView = (TextView) view.findViewById(R.id.tv_employee);
        queryButton = (Button) view.findViewById(R.id.btn_query);
        cutOrDanSwitch = view.findViewById(R.id.swtCutOrDan);
        // The layout may or may not contain a title bar; it is hidden only when present, which
        // avoids a null dereference.
        if (view.findViewById(R.id.ctb) != null) {
            view.findViewById(R.id.ctb).setVisibility(View.GONE);
        }
        sumAdapter = new ScheduleSumAdapter(null);
        horizontalRecyclerView.setAdapter(sumAdapter);
        horizontalRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        listAdapter = new BulkViewAdapter(null, getActivity(), null);
        // Each of these four ids goes to onViewClick, which tells them apart by id.
        setClickListeners(view, new int[]{R.id.tvFlowName, R.id.tv_employee, R.id.tvFactory, R.id.btn_query});
        // This runs asynchronously through ConfigMaster callbacks, so the factory label may be
        // filled in after the first page request has already gone out.
        loadFactoryList();
        // queryEdit fits in this TextView list because EditText extends TextView, so all four
        // filter fields get the same bordered background.
        for (TextView tView : Arrays.asList(factoryView, employeeView, flowNameView, queryEdit)) {
            tView.setBackgroundDrawable(
                    ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black)
            );
        }
        setupPageRequest();
        pageRequest.setup(getContext());
        sumAdapter.setNewData(pageRequest.getOtherData());
        // Passing true asks for the first page with recreation. Rows arrive later through the
        // ObjectCallback in setupPageRequest.
        pageRequest.loadPage(true);
        // Only the switch label changes on toggle. The checked state is read the next time a page
        // is requested, so toggling alone does not reload.
        cutOrDanSwitch.setOnCheckedChangeListener(
                (cb, check) -> cb.setText(check
                        ? StringFogRuntime.decode(new byte[]{})
                        : StringFogRuntime.decode(new byte[]{}))
        );
    }

    // The factory label is shown only when the ConfigMaster flag read below is true. The list is
    // filled only after the second, runAfterLoad callback.
    private void loadFactoryList() {
        ConfigMaster.getInstance().runWhenLoaded(
                () -> {
                    boolean hasFactory = ConfigMaster.getInstance().isSwitchOff();
                    factoryView.setVisibility(hasFactory ? View.VISIBLE : View.GONE);
                    if (hasFactory) {
                        ConfigMaster.getInstance().runAfterLoad(
                                () -> {
                                    // Clearing before addAll keeps the list from repeating entries
                                    // if this callback runs more than once.
                                    factoryList.clear();
                                    ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                                    // With no factory chosen yet and exactly one factory on offer,
                                    // that one is chosen for the user. With zero or several, the
                                    // label stays blank. An existing factoryName is shown again.
                                    if (TextUtils.isEmpty(factoryName)) {
                                        if (list.size() == 1) {
                                            factoryView.setText(list.get(0).name);
                                            factoryName = list.get(0).name;
                                            factoryId = list.get(0).idString;
                                        }
                                    } else {
                                        factoryView.setText(factoryName);
                                    }
                                    factoryList.addAll(list);
                                }
                        );
                    }
                }
        );
    }

    // The anonymous PageLizableWithOtherListSupport supplies loadPage, which the pager calls for
    // the first page and each further page. onReset is left empty.
    public void setupPageRequest() {
        pageRequest = new PageLizeRequestWithOtherListSupport<>(
                headerLayout, new PageLizableWithOtherListSupport() {
            @Override
            public void loadPage(boolean requireRecreate, PageLizeRequestWithOtherListSupport pageLizer) {
                // Every filter is read from the views and fields when the request is built, so
                // edits take effect on the next page or query without extra syncing. A null flowId
                // is sent as an empty string.
                RequestInfo.createWithHeaders()
                        .setMethod(
                                StringFogRuntime.decode(new byte[]{})
                        )
                        .putBody(StringFogRuntime.decode(new byte[]{}), employeeView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), flowId == null ? "" : flowId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), cutOrDanSwitch.isChecked() ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), pageLizer.getPageIndex())
                        .setLifecycleOwner(BulkOldProgressFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithClientCounts<ItemViewBulk>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithClientCounts<ItemViewBulk>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithClientCounts<ItemViewBulk>> value) {
                                if (value.success()) {
                                    // An empty pager means this is the first page of a query. Page
                                    // size, header and client counts are therefore set once per
                                    // query, not on every page.
                                    if (pageLizer.getItemCount() == 0) {
                                        // The pager's page size is taken from the total the server
                                        // reports for the whole result.
                                        pageLizer.setPageSize(value.val.page.total());
                                        pageLizer.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn3() {
                                                return "";
                                            }

                                            @Override
                                            public String getColumn4() {
                                                return "";
                                            }
                                        });
                                        // The client counts go into the pager's extra list, and
                                        // sumAdapter.notifyDataSetChanged below redraws the strip.
                                        pageLizer.addOtherData(value.val.clientCounts);
                                    }
                                    ArrayList<ItemViewBulk> dt = value.val.dt;
                                    // An empty or missing page ends load-more, so scrolling does
                                    // not keep asking for pages.
                                    if (DataUtil.isListEmpty(dt)) {
                                        listAdapter.loadMoreEnd();
                                    } else {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ItemViewBulk iv = dt.get(i);
                                            pageLizer.addItem(iv);
                                        }
                                        // The rows go to the pager both one by one through addItem
                                        // and as a batch through addData.
                                        pageLizer.addData(dt);
                                        // The index advances only after a non-empty page, so the
                                        // next loadPage asks for the following page.
                                        pageLizer.nextPage();
                                        // Once the pager reports full, load-more is ended.
                                        // Otherwise the spinner is stopped and load-more stays
                                        // enabled.
                                        if (pageLizer.isPageFull()) {
                                            listAdapter.loadMoreEnd();
                                        } else {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!pageLizer.isPageFull());
                                        }
                                    }
                                    sumAdapter.notifyDataSetChanged();
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    // A result that is not a success also ends load-more, so a
                                    // failed query does not keep retrying on scroll.
                                    listAdapter.loadMoreEnd();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // When there is no Throwable, a fixed message is shown in its
                                // place.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequestWithOtherListSupport pageLizer) {

            }
        }, listAdapter, recyclerView);
    }

    // The request codes used here are 15 for flow, 6 for employee and 20 for factory.
    // onActivityResult matches on these same numbers, so both places must change together.
    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.tvFlowName) {
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), flowId)
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .navigation(getActivity(), 15);
        } else if (view.getId() == R.id.tv_employee) {
            // The current employeeId goes to the picker, with null sent as an empty string, and
            // the view's hint is passed along as well.
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .withString(StringFogRuntime.decode(new byte[]{}), employeeId == null ? "" : employeeId)
                    .withString(StringFogRuntime.decode(new byte[]{}), employeeView.getHint().toString().trim())
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (view.getId() == R.id.tvFactory) {
            ARouter.getInstance()
                    .build(StringFogRuntime.decode(new byte[]{}))
                    .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                    .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                    .navigation(getActivity(), 20);
        } else if (view.getId() == R.id.btn_query) {
            // Requests still in flight are cancelled first, so an old response cannot add rows to
            // the list that is about to be reset.
            WebRequestCore.cancelAllRequests();
            // The pager is reset, then the summary strip is redrawn to match, and then refresh
            // loads the first page with the current filters.
            pageRequest.reset3();
            sumAdapter.notifyDataSetChanged();
            pageRequest.refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or a missing intent leaves the earlier selection and label unchanged.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            if (requestCode == 6) {
                employeeId = intent.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                employeeView.setText(intent.getStringExtra(StringFogRuntime.decode(new byte[]{})));
            } else if (requestCode == 15) {
                flowId = intent.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                flowNameView.setText(intent.getStringExtra(StringFogRuntime.decode(new byte[]{})));
            } else if (requestCode == 20) {
                // Only factoryId and the label change here. factoryName keeps its earlier value.
                factoryId = intent.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                factoryView.setText(intent.getStringExtra(StringFogRuntime.decode(new byte[]{})));
            }
        }
    }
}
