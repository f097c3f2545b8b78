/*
 * Shows a paged list of records filtered by factory, progress, style and sub-style, client and
 * search text, and offers per-record actions from a bottom menu. Each filter label opens a routed
 * picker with its own request code. onActivityResult stores the returned id and name pairs,
 * updates the labels, and for some codes reloads the list. bindData creates the adapter and then
 * calls initPageRequest, which needs that adapter and the bound views. Its loadPage callback posts
 * every filter with the page index and appends each returned page. The toggle and confirm menu
 * entries ask for confirmation before they post a request.
 */
package com.weltalia.cloth.ui.home.flow.createfloworder.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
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
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/home/sub/createfloworder/doing/")
public class CreateFlowOrderDoing extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive {

    /**
     * Passed to the adapter through setDefaultIndex and sent, plus one, on every page load: 0 is
     * sent as "1".
     */
    @Autowired
    public int defaultIndex;
    /**
     * Empty means no factory is chosen; bindData shows a preset name or auto-selects the only tag.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter on every page load; set by the factory picker (code 20) or by
     * auto-selection in bindData.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Raw-typed and created in bindData; it is cast to CreateFlowDanAdapter wherever header text
     * is set, and it must exist before initPageRequest runs.
     */
    public BaseQuickAdapter danAdapter;
    /**
     * Stays null until initPageRequest, which is why refreshWithNewRequest checks it.
     */
    public PageLizeRequest pageRequest;
    /**
     * Progress filter name and id, set from picker result code 15; the id is sent on every load.
     */
    public String progressName = "";
    public String progressId = "";
    /**
     * Set from picker code 7; null names are sent as empty strings by loadPage.
     */
    public String styleName;
    public String styleId;
    /**
     * Set by code 7 when the result carries a sub-style, or by code 8; cleared to empty when code
     * 7 returns none.
     */
    public String subStyleId;
    public String subStyleName;
    /**
     * Set by code 6 and reset to null when the client pick comes back empty; clientName is sent as
     * is.
     */
    public String clientName;
    public String clientId;
    public LinearLayout layoutFull, queryLayout, dateLayout;
    public TextView factoryText, progressText, clientText;
    public TextView styleText;
    public LinearLayout searchLayout;
    public EditText searchEditText;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Holds the config tag list so it can be handed to the factory picker; bindData clears it
     * before refilling it.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();

    /**
     * Converts the zero-based index to the one-based text the request expects, e.g. 0 gives "1"
     * and 3 gives "4".
     */
    private String toPageNumber(int x) {
        return String.valueOf(x + 1);
    }

    /**
     * Looks up every view the other methods use, so it must run before bindData touches the labels
     * or builds the page request.
     */
    private void bindContentViews(View view) {
        layoutFull = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        factoryText = view.findViewById(R.id.tvFactory);
        progressText = view.findViewById(R.id.tvProgress);
        styleText = view.findViewById(R.id.tvStyle);
        searchLayout = view.findViewById(R.id.llSearch);
        clientText = view.findViewById(R.id.tvClient);
        searchEditText = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);

        // A value left pending by the base fragment is put into the search box and flagged, so the
        // first load filters by it; onPageLoaded clears it afterwards.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEditText.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public void initViews(View root) {
        bindContentViews(root);
        setClickListeners(root, new int[]{R.id.tvFactory, R.id.tvProgress, R.id.tvStyle, R.id.tvClient, R.id.btn_query}
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

        if (resultCode == Activity.RESULT_OK) {
            String name;
            // Factory (20) and progress (15) each store the returned id and name and show the name
            // on the label.
            if (requestCode == 20) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == 15) {
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                progressId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                progressName = name;
                progressText.setText(name);
            }

            // Stores the chosen style. If the result flags a sub-style, its id and name are stored
            // and the label shows both joined by the default separator, and the method returns.
            // Otherwise the sub-style is cleared and, when a style id exists, a second picker is
            // opened for its sub-style.
            if (requestCode == 7) {

                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = name;

                styleText.setText(name);
                boolean isSub = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (isSub) {
                    name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subStyleName = name;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, name));
                    return;
                } else {
                    subStyleId = "";
                    subStyleName = "";
                }
                if (!TextUtils.isEmpty(styleId)) {
                    // This chained picker gets the just-cleared subStyleId and returns through
                    // code 8.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), subStyleId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                // An empty sub-style name also drops the main style, so the next load sends empty
                // names for both.
                subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subStyleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                if (TextUtils.isEmpty(subStyleName)) {
                    styleId = "";
                    styleName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));

            } else if (requestCode == 6) {
                // An empty client name resets the label and both fields; a null clientId is later
                // sent to the picker as "" by the click handler.
                name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(name)) {
                    clientText.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }

            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 12) {
                pageRequest.refresh();
            } else if (requestCode == 11) {//扫描结果

                // Only this branch checks data for null. An empty scanned code shows an error and
                // stops; otherwise the code is passed to submitScanCode.
                if (data != null) {
                    name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(name)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    submitScanCode(name);
                }
            }
        }


    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {

        // Inflated with no parent, so the view is returned unattached.
        View view = inflater.inflate(R.layout.frg_createfloworder_waitcut, null);
        return view;
    }

    @Override
    public void bindData(View contentView) {

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory label is visible only when isSwitchOff is true; otherwise it stays
                // hidden and the tag list is never loaded.
                final boolean isOff = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(isOff ? View.VISIBLE : View.GONE);
                if (isOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryTags.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // With no preset factory and exactly one tag, that tag is selected and
                            // the label's click listener is removed, so the picker cannot be
                            // opened. With zero or several tags the filter stays empty. A preset
                            // name is just shown.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tags.size() == 1) {
                                    factoryText.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            // The list was cleared above, so running this again replaces the tags
                            // instead of duplicating them.
                            factoryTags.addAll(tags);
                        }

                    });
                }

            }
        });
        // Starts with no data; rows arrive through the page request.
        CreateFlowDanAdapter adapter = new CreateFlowDanAdapter(null);
        this.danAdapter = adapter;
        adapter.setDefaultIndex(defaultIndex);

        initPageRequest();
        pageRequest.refresh();
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public void loadTab(String tabName) {
        searchEditText.setText(tabName);
        setPendingFlag(true);
        queryButton.performClick();
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void refreshWithNewRequest(Map extraParam, boolean refresh, Handler delayHandler) {
        if (pageRequest == null)
            return;
        pageRequest.refresh();
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // The whole list is redrawn so the highlight moves to the new row.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // Rows are assumed to be ProductDanNew, the type loadPage adds.
        final ProductDanNew item = (ProductDanNew) adapter.getData().get(position);
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                        .navigation(CreateFlowOrderDoing.this.getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                        .navigation(CreateFlowOrderDoing.this.getActivity());
            }
        });
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            // The toggle asks for the opposite of the current flag: when firstFlag() is false, tag
            // is true and the first title is used, and a successful request sets firstFlag to 1.
            final boolean isFirst = item.firstFlag();
            addToggleItem(item, builder, isFirst == false,
                    isFirst == false ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
        }

        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens an editor for the item and returns with code 12, which refreshes the list.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), item)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(CreateFlowOrderDoing.this.getActivity(), 12);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns with code 9.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), item)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(CreateFlowOrderDoing.this.getActivity(), 9);
            }
        });
        // Shown only when the config's isCountZero switch is on; its screen returns with code 10,
        // which refreshes the list.
        if (ConfigMaster.getInstance().isCountZero()) {
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), item)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                            .navigation(CreateFlowOrderDoing.this.getActivity(), 10);
                }
            });
        }
        // Passes isComplete as false, so the request sends the second of its two status values.
        addConfirmItem(item, builder, false, StringFogRuntime.b(new byte[]{}));
        // The last entry has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();


        BottomMenuDialog dialog = builder.build();
        // Text colour is set before show.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }


    private void handleSingleItem(Object item) {
    }

    /**
     * Called after each load result. When a pending search is active and exactly one row came
     * back, that row goes to handleSingleItem; the flag and pending value are then cleared so
     * later loads do not repeat it.
     */
    public void onPageLoaded(PageLizeRequest pageLizeRequest) {
        if (isSwitchPending()) {
            if (pageLizeRequest.getItems().size() == 1)
                handleSingleItem(pageLizeRequest.getItems().get(0));
            setPendingFlag(false);
            pendingValue = null;
        }
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // Besides the current id, the factory picker gets the loaded tag list and the int
                // 4; its result returns as code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvProgress:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), progressId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getActivity(), 15);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // The client picker gets an empty string instead of a null id, plus the label's
                // trimmed hint text; its result returns as code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                // Reloads from the start and hands over a task that clears the adapter's header
                // text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((CreateFlowDanAdapter) danAdapter).setHeaderText("");
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Builds the pager around the header layout, the adapter and the recycler view, then applies
     * its defaults and sets this fragment as item click listener. danAdapter and the views must
     * already be set, so this runs from bindData after the adapter is created.
     */
    public void initPageRequest() {

        this.pageRequest = new PageLizeRequest(headerLayout,
                new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest pageLizeRequest) {
                    }

                    @Override
                    public void loadPage(final boolean showDialog, final PageLizeRequest pageRequest) {
                        // Posts all current filters with the page size and the pager's current
                        // page index. Null style and sub-style names become "", while clientName,
                        // factoryId and progressId are sent as they are. The search text is
                        // trimmed, and defaultIndex goes through toPageNumber.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .putBody(StringFogRuntime.b(new byte[]{}), "")
                                .putBody(StringFogRuntime.b(new byte[]{}), toPageNumber(defaultIndex))
                                .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                                .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                                .putBody(StringFogRuntime.b(new byte[]{}), subStyleName != null ? subStyleName : "")
                                .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                                .putBody(StringFogRuntime.b(new byte[]{}), progressId)
                                .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                                .setLifecycleOwner(CreateFlowOrderDoing.this)
                                .setType(new TypeToken<BsResult<PageLizeData<ProductDanNew>>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDanNew>>>() {
                                    // Handles one page. Rows are added only when the result
                                    // succeeds, but the loading flag is cleared and onPageLoaded
                                    // runs in every case.
                                    @Override
                                    public void onResult(BsResult<PageLizeData<ProductDanNew>> result) {
                                        if (result.success()) {

                                            ArrayList<ProductDanNew> dt = result.val.dt;
                                            // With no items yet, this is the first page: the
                                            // summary header text is built from page.t and page.q
                                            // with a separator, a two-column table header is set,
                                            // and page.total() is passed to setPageSize.
                                            if (pageRequest.getItemCount() == 0) {
                                                //添加汇总
                                                ((CreateFlowDanAdapter) danAdapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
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
                                                pageRequest.setPageSize(result.val.page.total());
                                            }
                                            if (!DataUtil.isListEmpty(dt)) {
                                                // Each row is added to the pager one by one, the
                                                // whole list is added as data, and the pager then
                                                // advances to the next page index.
                                                for (int i = 0; i < dt.size(); i++) {
                                                    ProductDanNew info = dt.get(i);
                                                    pageRequest.addItem(info);
                                                }
                                                pageRequest.addData(dt);
                                                pageRequest.nextPage();
                                                // A full pager ends load-more; otherwise loading
                                                // completes and load-more stays enabled for the next
                                                // scroll.
                                                if (pageRequest.isPageFull()) {
                                                    danAdapter.loadMoreEnd();
                                                    danAdapter.notifyDataSetChanged();
                                                } else {//还能下滑加载
                                                    danAdapter.loadMoreComplete();
                                                    danAdapter.setEnableLoadMore(!pageRequest.isPageFull());
                                                    danAdapter.notifyDataSetChanged();
                                                }

                                            } else {
                                                // An empty page ends load-more.
                                                danAdapter.loadMoreEnd();
                                            }

                                        }
                                        // Runs after both success and failure results, so a
                                        // pending search is cleared even when the server reports
                                        // an error.
                                        pageRequest.setLoading(false);
                                        onPageLoaded(pageRequest);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Shows the error message or a fallback text, then clears
                                        // loading and the pending flag; pendingValue itself is
                                        // kept.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        pageRequest.setLoading(false);
                                        setPendingFlag(false);
                                    }
                                }).requestWithDialogOption(showDialog);
                    }
                }, danAdapter, recyclerView);

        // hostContext is a field of the base fragment.
        pageRequest.setupDefault(hostContext);
        danAdapter.setOnItemClickListener(this);
    }

    public void submitScanCode(String code) {
        // Wraps the scanned code with two fixed entries; the base fragment's loadScanResult gets
        // the map entries.
        MapWrapper exParams = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        loadScanResult(exParams.getEntries());
    }

    /**
     * Adds a menu entry that asks for confirmation before posting the item id with one of two
     * status values chosen by tag. On success only the local flag changes (1 when tag is true, 0
     * otherwise) and the list is redrawn, with no reload.
     */
    public void addToggleItem(final ProductDanNew item, BottomMenuDialog.BottomMenuBuilder builder, boolean tag, final String title) {
        builder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(CreateFlowOrderDoing.this.hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(item.taskNo + title + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(CreateFlowOrderDoing.this.getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            // The first action only closes the dialog.
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            // The negative-styled action closes the dialog and sends the request.
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderDoing.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), tag ? StringFogRuntime.b(new byte[]{75}) : StringFogRuntime.b(new byte[]{74}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown whatever the outcome.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    item.firstFlag = tag ? 1 : 0;
                                                    danAdapter.notifyDataSetChanged();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog)
                        .show();
            }
        });


    }

    /**
     * Works like addToggleItem, with isComplete choosing between two status values. On success the
     * whole list is refreshed instead of a local field being updated.
     */
    public void addConfirmItem(final ProductDanNew item, BottomMenuDialog.BottomMenuBuilder builder, final boolean isComplete, final String title) {
        builder.addItem(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(CreateFlowOrderDoing.this.hostContext)
                        .setTitle(StringFogRuntime.b(new byte[]{}))
                        .setMessage(item.taskNo + title + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(CreateFlowOrderDoing.this.getContext()))
                        .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();

                            }
                        })
                        .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // Posts the item id and status value under the fragment's
                                // lifecycle, with a progress dialog.
                                RequestInfo.createWithHeaders()
                                        .setMethod(StringFogRuntime.b(new byte[]{}))
                                        .setLifecycleOwner(CreateFlowOrderDoing.this)
                                        .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                        .putBody(StringFogRuntime.b(new byte[]{}), isComplete ? StringFogRuntime.b(new byte[]{72}) : StringFogRuntime.b(new byte[]{75}))
                                        .setType(BsResult.class)
                                        .setCallback(new ObjectCallback<BsResult>() {
                                            @Override
                                            public void onResult(BsResult result) {
                                                // The server message is shown even when the request
                                                // fails.
                                                showMessage(result.msg);
                                                if (result.success()) {
                                                    pageRequest.refresh();
                                                }

                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                            }
                                        }).requestWithDialog();
                            }
                        }).create(R.style.QMUI_Dialog)
                        .show();
            }
        });

    }

}
