/*
 * Shows a paged list of production-flow warning items, filtered by three status checkboxes, an
 * employee, a flow, a factory, a free-text query and a switch. Each page is fetched from the
 * server and appended through a PageLizeRequest bound to the adapter, header layout and
 * RecyclerView. bindData must run first: it finds the views and builds the adapter before
 * initPageRequest, which captures those references. Pickers opened through ARouter return with
 * request codes 6, 15 and 20, and onActivityResult stores their choices where the next loadPage
 * reads them, while code 31 from the item screen triggers a reload.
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
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BSArouterFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.FlowOrderWarnResponse;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.Page;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.progress.FlowDetail;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.homepage.adapter.bulkdetail.BulkNewViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 生产进度列表
 */
@Route(path = "/home/sub/produceprogress/new")
public class BulkNewProgressFragment extends BSArouterFragment {

    public RecyclerView recyclerView;
    /**
     * Created in bindData as a BulkNewViewAdapter; loadPage casts it back to that type to call
     * refreshSummary, so assigning another adapter type here would make every page load throw.
     */
    public BaseQuickAdapter adapter;

    public SwitchCompat cutOrDanSwitch;
    public Button queryButton;
    public EditText queryEdit;
    public FrameLayout headerLayout;

    public TextView factoryText;
    /**
     * Both start empty. loadFactories fills them when exactly one factory is available, and
     * request code 20 replaces them. factoryId is sent unchanged in every page request.
     */
    public String factoryName = "", factoryId = "";
    /**
     * Filled from the employee picker (code 6) and passed back to that picker when it reopens;
     * loadPage sends employeeText's displayed text rather than this id.
     */
    public String employeeId = "";
    public TextView employeeText;
    public TextView flowNameText;
    /**
     * flowCode can become null if the flow picker result lacks that extra, which is why loadPage
     * substitutes an empty string.
     */
    public String flowCode = "", flowName = "";
    /**
     * Paired by index with the first three entries of warnStatusTags in initStatusCheckBoxes.
     */
    public UnClickCheckBoxNew[] statusCheckBoxes = new UnClickCheckBoxNew[3];

    /**
     * Cleared and refilled by loadFactories, then handed to the factory picker as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    public PageLizeRequest<FlowOrderWarnResponse.FlowOrderWarnItem> pageRequest;
    /**
     * The checkbox listeners flip each tag's selected flag, and loadPage sends the chained
     * selected ids, so the checkbox state is the status filter.
     */
    public List<StringIdTag> warnStatusTags;

    /**
     * Must run after adapter, headerLayout and recyclerView are set, because all three are passed
     * to the PageLizeRequest constructor; bindData keeps that order.
     */
    private void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {

                    // Nothing is cleared here; loadPage rebuilds the summary every time and
                    // rebuilds the header when the request holds no items yet.
                    @Override
                    public void onReset(PageLizeRequest request) {

                    }

                    @Override
                    public void loadPage(boolean onReset, PageLizeRequest request) {
                        // Every page call reads the widgets and fields at that moment: selected
                        // status ids, employee text, query text, flowCode, factoryId, a value
                        // chosen by the switch, the fixed page size and the request's current page
                        // index. Filter changes therefore apply on the next refresh or load-more.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringIdTag.chainSelectedIds(warnStatusTags, StringFogRuntime.b(new byte[]{})))
                                .putBody(StringFogRuntime.b(new byte[]{}), employeeText.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), queryEdit.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), flowCode == null ? "" : flowCode)
                                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                                .putBody(StringFogRuntime.b(new byte[]{}), cutOrDanSwitch.isChecked()? StringFogRuntime.b(new byte[]{}):StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                                .setLifecycleOwner(BulkNewProgressFragment.this)
                                .setType(new TypeToken<BsResult<FlowOrderWarnResponse>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<FlowOrderWarnResponse>>() {
                                    @Override
                                    public void onResult(BsResult<FlowOrderWarnResponse> result) {
                                        if (result.success()) {
                                            if (result.val != null) {
                                                Page page = result.val.page;
                                                ((BulkNewViewAdapter) adapter).refreshSummary(result.val.sum, page);
                                                // Only while the request holds no items, meaning the
                                                // first page after a refresh: the page size is set
                                                // from page.total() and a header row with four blank
                                                // columns and item type 0 is installed.
                                                if (request.getItemCount() == 0) {
                                                    request.setPageSize(page.total());
                                                    request.setHeader(new Tablizable() {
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

                                                        @Override
                                                        public int getItemType() {
                                                            return 0;
                                                        }
                                                    });
                                                }
                                                // Assumes the parsed list is an ArrayList; any other
                                                // List implementation would make this cast throw
                                                // ClassCastException.
                                                ArrayList<FlowOrderWarnResponse.FlowOrderWarnItem> dt = (ArrayList<FlowOrderWarnResponse.FlowOrderWarnItem>) result.val.dt;
                                                if (!DataUtil.isListEmpty(dt)) {
                                                    for (FlowOrderWarnResponse.FlowOrderWarnItem item : dt) {
                                                        request.addItem(item);
                                                    }
                                                    request.addData(dt);
                                                    // Advancing the page index after appending makes the
                                                    // next load-more ask for the following page;
                                                    // isPageFull then decides whether load-more ends
                                                    // here.
                                                    request.nextPage();
                                                    adapter.loadMoreComplete();
                                                    if (request.isPageFull()) {
                                                        adapter.loadMoreEnd();
                                                    }
                                                } else {
                                                    // An empty or null page ends load-more, so the
                                                    // adapter stops requesting further pages.
                                                    adapter.loadMoreEnd();
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable ex) {
                                        // Clears the loading flag before reporting, and falls back
                                        // to a fixed message when the exception is null.
                                        request.setLoading(false);
                                        showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialogOption(true);
                    }
                }, adapter,
                recyclerView);
    }

    @Override
    public void bindData(View parentView) {
        headerLayout = parentView.findViewById(R.id.llHeader);
        recyclerView = parentView.findViewById(R.id.rcv);
        queryEdit = parentView.findViewById(R.id.et_query);
        queryButton = parentView.findViewById(R.id.btn_query);
        cutOrDanSwitch = parentView.findViewById(R.id.swtCutOrDan);
        factoryText = parentView.findViewById(R.id.tvFactory);
        employeeText = parentView.findViewById(R.id.tv_employee);
        flowNameText = parentView.findViewById(R.id.tvFlowName);

        statusCheckBoxes[0] = parentView.findViewById(R.id.ucbNormal);
        statusCheckBoxes[1] = parentView.findViewById(R.id.ucbWarn);
        statusCheckBoxes[2] = parentView.findViewById(R.id.ucb);
        initStatusCheckBoxes();

        // These four views route their clicks to onViewClick.
        setClickListeners(parentView, new int[]{R.id.btn_query, R.id.tvFactory, R.id.tv_employee, R.id.tvFlowName});
        cutOrDanSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only relabels the switch; the list does not reload until the next query or refresh,
            // which then sends the new switch value.
            buttonView.setText(isChecked ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        });

        loadFactories();

        // queryEdit fits in this TextView array because EditText extends TextView; all four get
        // the same bordered background.
        TextView[] childViews = new TextView[]{factoryText, employeeText, flowNameText, queryEdit};
        for (TextView childView : Arrays.asList(childViews)) {
            childView.setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));
        }

        adapter = new BulkNewViewAdapter(null, getActivity(), headerLayout);
        initPageRequest();
        pageRequest.setup(getContext(), false);
        // Rows for which getItem returns null are ignored; any other row opens the item menu.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FlowOrderWarnResponse.FlowOrderWarnItem item = (FlowOrderWarnResponse.FlowOrderWarnItem) adapter.getItem(position);
                if (item != null) {
                    showItemMenu(item);
                }
            }
        });

        refreshList();
    }

    /**
     * Runs once the config is loaded. The factory selector is shown only when isSwitchOff()
     * returns true. Clearing factoryList before refilling stops repeated calls from duplicating
     * entries. With no factory chosen yet, the only entry of a one-item list is selected
     * automatically; with zero or several entries the text stays empty until the user picks. An
     * existing choice is only redisplayed.
     */
    public final void loadFactories() {
        ConfigMaster.getInstance().runWhenLoaded(() -> {
            boolean visible = ConfigMaster.getInstance().isSwitchOff();
            factoryText.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (visible) {
                ConfigMaster.getInstance().runAfterLoad(() -> {
                    factoryList.clear();
                    ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                    if (TextUtils.isEmpty(factoryName)) {
                        if (list.size() == 1) {
                            factoryText.setText(list.get(0).name);
                            factoryName = list.get(0).name;
                            factoryId = list.get(0).idString;
                        }
                    } else {
                        factoryText.setText(factoryName);
                    }
                    factoryList.addAll(list);
                });
            }
        });

    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_query) {
            refreshList();
        } else if (id == R.id.tvFlowName) {
            // Passes the current flowCode along with fixed options.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), flowCode)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation(getActivity(), 15);

        } else if (id == R.id.tv_employee) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), employeeId == null ? "" : employeeId)
                    .withString(StringFogRuntime.b(new byte[]{}), employeeText.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        } else if (id == R.id.tvFactory) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList).withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        }
    }

    /**
     * Returns quietly before bindData has created the adapter; pageRequest is created right after
     * the adapter, so this check covers it too. setup with true prepares the request for a fresh
     * start before refresh loads again.
     */
    public void refreshList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refresh();
    }

    /**
     * Checkbox i shows tag i, so warnStatusTags needs at least three entries or get(i) throws.
     * Initial check state and colour mirror each tag's selected flag, red when selected and black
     * otherwise.
     */
    public final void initStatusCheckBoxes() {
        warnStatusTags = StringIdTag.warnStatusTags();
        for (int i = 0; i < statusCheckBoxes.length; i++) {
            final UnClickCheckBoxNew uccbn = statusCheckBoxes[i];
            final StringIdTag tag = warnStatusTags.get(i);
            uccbn.setText(tag.getName());
            uccbn.setChecked(tag.isSelected());
            uccbn.setTextColor(tag.isSelected() ? CC.googleRed : CC.black);
            uccbn.setOnClickListener(view -> {
                // The tag flag, the check mark and the colour flip together, then the list
                // reloads. For example, clicking a selected status unselects it, turns it black
                // and reloads without that status id.
                boolean transValue = tag.isSelected();
                tag.setSelected(!transValue);
                uccbn.setChecked(!transValue);
                uccbn.setTextColor(transValue ? CC.black : CC.googleRed);
                refreshList();
            });
        }
    }

    /**
     * The first menu entry loads the flow detail for item.flowId and opens an edit screen with
     * code 31, whose OK result reloads the list. The second opens a screen with the flow id and
     * task number and expects no result. The third has no click listener.
     */
    public void showItemMenu(FlowOrderWarnResponse.FlowOrderWarnItem item) {
        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), item.flowId)
                        .setLifecycleOwner(BulkNewProgressFragment.this)
                        .setType(new TypeToken<BsResult<FlowDetail>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<FlowDetail>>() {
                            @Override
                            public void onResult(BsResult<FlowDetail> data) {
                                // On success the detail's finish-time object and order info go to
                                // the next screen; on failure the server message is shown.
                                if (data.success()) {
                                    FlowDetail detail = data.val;
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .withString(StringFogRuntime.b(new byte[]{}), title)
                                            .withObject(StringFogRuntime.b(new byte[]{}), detail.flowEtFinishTimeObj)
                                            .withString(StringFogRuntime.b(new byte[]{}), item.flowId + "")
                                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                            .withString(StringFogRuntime.b(new byte[]{}), detail.order.getInfo_1())
                                            .navigation(getActivity(), 31);
                                } else {
                                    showMessage(data.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable ex) {
                                showMessage(ex != null ? ex.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .requestWithDialogOption(true);
            }
        });
        menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.flowId))
                        .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                        .navigation(getContext());
            }
        });
        menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        // 自定义颜色配置
        BottomMenuDialog dialog = menuBuilder.build();
        // The dialog is shown through the child fragment manager, so it belongs to this fragment.
        dialog.setTextColor(CC.black);
        dialog.show(getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results with data are used, so a cancelled picker leaves every filter unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Codes 6, 15 and 20 only store the choice and update its label; the list reloads on
            // the next query or refresh. Code 31 reloads at once.
            if (requestCode == 6) {
                employeeId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // This displayed name, not employeeId, is what loadPage sends as the employee
                // filter.
                employeeText.setText(data.getStringExtra(StringFogRuntime.b(new byte[]{})));
            } else if (requestCode == 15) {
                flowCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                flowNameText.setText(flowName);
            } else if (requestCode == 20) {
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryText.setText(factoryName);
            } else if (requestCode == 31) {
                refreshList();
            }
        }
    }

    @Override
    public CellTitleBar getTitleBar() {
        // Returning null means this fragment supplies no title bar.
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        // No extra value is offered, and getExtraValue returns an empty string to match.
        return false;
    }

    @Override
    public String getExtraValue() {
        return "";
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The layout is inflated without a parent and returned as the fragment's content view.
        return inflater.inflate(R.layout.fragment_bulk_new, null);
    }

}
