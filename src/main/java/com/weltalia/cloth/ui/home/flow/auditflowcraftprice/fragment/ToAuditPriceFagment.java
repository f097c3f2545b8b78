/*
 * Lists price items awaiting audit, page by page, filtered by an audit option, a factory, a sewing
 * factory, a client and free search text. bindData creates the adapter and the paging request,
 * sets up the factory selector once configuration is loaded, and loads the first page. Each page
 * request reads the filter fields when it is sent. The pickers opened from onViewClick only store
 * their results in onActivityResult, so the list changes when query is pressed or a refresh
 * arrives. Tapping a row opens a bottom menu that routes to other screens, one of which reports
 * back to refresh the list.
 */
package com.weltalia.cloth.ui.home.flow.auditflowcraftprice.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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
import com.weltalia.cloth.base.BSArouterFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.AuditPriceItem;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.auditflowcraftprice.adapter.AuditPriceAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/auditflowcraftprice/todo/")
public
class ToAuditPriceFagment extends BSArouterFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Created in bindData as an AuditPriceAdapter. The casts in bindData, in the page callback and
     * in reloadData rely on that type, and reloadData treats null as "not bound yet".
     */
    public BaseQuickAdapter adapter;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView tvClient;
    public LinearLayout searchLayout;
    public TextView tvSltOption;
    public EditText et;
    public Button btn_query;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView rcv;
    public TextView tvFactory;
    public TextView tvSewFactory;
    /**
     * Built by initPageRequest and null before that, which refreshWithNewRequest checks.
     */
    public PageLizeRequest pageRequest;
    /**
     * Injected from the arguments. It is handed to the adapter and sent as a string in every page
     * request.
     */
    @Autowired
    public int defaultIndex;
    /**
     * May come from the arguments, from the single-factory case in bindData, or from picker result
     * 20. A non-empty value here stops bindData from auto-selecting a factory.
     */
    @Autowired
    public String factoryName;
    @Autowired
    public String factoryId;
    /**
     * Passed to the factory picker. It is cleared and refilled from configuration each time the
     * config callback runs.
     */
    public ArrayList<StringIdTag> factoryOptions;
    /**
     * The four sewing fields are replaced together by picker result 19. Only sewFactoryId and
     * sewFactoryName go into the request body.
     */
    public String sewGroupId;
    public String sewFactoryId;
    public String sewGroupName;
    public String sewFactoryName;
    /**
     * Stays null until a client is picked, and goes back to null when the picker returns an empty
     * name. That is why onViewClick maps a null clientId to "".
     */
    public String clientId;
    public String clientName;

    /**
     * Starts from the option marked selected in initSelectedOption and is replaced by picker
     * result 7. optionId filters the requests, and both values are passed to the audit screen.
     */
    public String optionName;
    public String optionId;

    public ArrayList<StringIdTag> sltOptions;

    public boolean loading;

    private TextView getFactoryText() {
        return tvFactory;
    }


    /**
     * Sets every filter string to "" so request bodies and picker extras do not get null for them;
     * clientId and clientName stay null. These values are also the fallbacks the argument injector
     * keeps when a key is absent.
     */
    public ToAuditPriceFagment() {
        super();
        optionName = "";
        optionId = "";

        factoryName = "";
        factoryId = "";
        factoryOptions = new ArrayList<>();

        sewGroupId = "";
        sewFactoryId = "";
        sewGroupName = "";
        sewFactoryName = "";
        loading = false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so any layout_ attributes on the layout's root view are not
        // applied here.
        return inflater.inflate(R.layout.frg_auditprice_todo, null);
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = (LinearLayout)contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout)contentView.findViewById(R.id.llQuery);
        tvClient = (TextView)contentView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout)contentView.findViewById(R.id.llSearch);
        tvSltOption = (TextView)contentView.findViewById(R.id.tvSltOption);
        et = (EditText)contentView.findViewById(R.id.et);
        btn_query = (Button)contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout)contentView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout)contentView.findViewById(R.id.content_main);
        rcv = (RecyclerView)contentView.findViewById(R.id.rcv);
        tvFactory = (TextView)contentView.findViewById(R.id.tvFactory);
        tvSewFactory = (TextView)contentView.findViewById(R.id.tvSewFactory);

        tvSewFactory.setHint(StringFogRuntime.b(new byte[]{}));

        DraggableButtonConfig.create(contentLayout);
        // Must come after tvSltOption is looked up, because initSelectedOption writes its hint and
        // text.
        initSelectedOption();
    }

    /**
     * Each picker is started with its own request code: 6 for client, 20 for factory, 7 for option
     * and 19 for sewing factory. onActivityResult uses that code to decide where the returned
     * values go. Only the query button reloads the list right away.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvSltOption:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), optionId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), sltOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 7);
                break;

            // Uses whatever filters are set at this moment, including the search text.
            case R.id.btn_query:
                reloadData();
                break;
            case R.id.tvSewFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), sewFactoryName)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withInt(StringFogRuntime.b(new byte[]{}), -1)
                        .navigation(getActivity(), 19);
        }
    }

    /**
     * The adapter must exist before initPageRequest, which hands it to PageLizeRequest and sets
     * its item click listener. initPageRequest also needs headerLayout and rcv from initViews.
     */
    @Override
    public void bindData(View contentView) {
        adapter = new AuditPriceAdapter(null);
        ((AuditPriceAdapter)adapter).setDefaultIndex(defaultIndex);
        initPageRequest();
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvSewFactory, R.id.tvClient, R.id.tvSltOption, R.id.btn_query});


        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {

            @Override
            public void run() {
                // The factory selector is visible only when isSwitchOff returns true. Only in that
                // case is the options list rebuilt in a second callback.
                boolean showFactory = ConfigMaster.getInstance().isSwitchOff();

                getFactoryText().setVisibility(showFactory ? View.VISIBLE : View.GONE);
                if (showFactory) {

                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {

                        @Override
                        public void run() {
                            factoryOptions.clear();
                            ArrayList<StringIdTag> configList = ConfigMaster.getInstance().getTagList();

                            // With no factory passed in and zero or several configured entries,
                            // the text stays empty, the picker stays clickable and factoryId stays
                            // "".
                            if (TextUtils.isEmpty(factoryName)) {
                                // 只有一个工厂时直接选中, 且不可切换
                                if (configList.size() == 1) {
                                    getFactoryText().setText(configList.get(0).name);
                                    factoryName = configList.get(0).name;
                                    factoryId = configList.get(0).idString;
                                    getFactoryText().setOnClickListener(null);
                                }
                            } else {
                                // 使用传入的工厂名称
                                getFactoryText().setText(factoryName);
                            }

                            // Because the list was cleared first, running this callback again does
                            // not duplicate entries.
                            factoryOptions.addAll(configList);
                        }
                    });
                }
            }
        });
        // Called without waiting for the configuration callbacks. The first page may therefore go
        // out before the single-factory case has set factoryId.
        reloadData();
    }

    /**
     * Each loadPage posts the filters as they are at that moment, the fixed page size and the
     * request's current page index. Results are added to the request and the adapter's load-more
     * state is updated.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<AuditPriceItem>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest request) {

                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), optionId)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), sewFactoryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.b(new byte[]{}), defaultIndex + "")
                        .setLifecycleOwner(ToAuditPriceFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<AuditPriceItem>>>() {}.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<AuditPriceItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<AuditPriceItem>> entityResult) {
                                // On failure nothing is added, but the loading flags below are
                                // still reset.
                                if (entityResult.success()) {

                                    ArrayList<AuditPriceItem> dt = entityResult.val.dt;
                                    // Only the first page, with no items held yet, sets the header
                                    // to t, a fixed separator and q, and sets the total from
                                    // page.total().
                                    if (request.getItemCount() == 0) {
                                        ((AuditPriceAdapter)adapter).setHeaderText(entityResult.val.page.t + StringFogRuntime.b(new byte[]{}) + entityResult.val.page.q);
                                        request.setPageSize(entityResult.val.page.total());
                                    }

                                    if (!DataUtil.isListEmpty(dt)) {


                                        // Each item goes to the request through addItem. The whole
                                        // list is also handed over through addData before nextPage
                                        // moves the page index forward.
                                        for (int i = 0; i < dt.size(); i++) {
                                            AuditPriceItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);
                                        request.nextPage();
                                        // Once the request reports itself full, loadMoreEnd stops
                                        // further page loads. Otherwise loadMoreComplete lets the
                                        // next scroll load another page.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page also ends load-more, even when the total
                                        // has not been reached.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                request.setLoading(false);
                                loading = false;
                            }

                            @Override
                            public void onError(final Throwable e) {
                                // Shows the throwable's message, or fixed text when the throwable
                                // is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {
            }
        }, adapter, rcv);
        // Set up here with false. reloadData calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);

        // 条目点击
        adapter.setOnItemClickListener(this);
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * The map is ignored; any refresh request reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> shouldRefresh) {
        reloadData();
    }

    @Override
    public void refreshWithNewRequest(Map request, boolean refreshAndRequest, Handler completeHandler) {
        // Returns quietly if the request has not been built yet; the arguments are not used.
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Only RESULT_OK results are handled. Picker results (6, 20, 19, 7) just store the values and
     * update their labels. Codes 10 and 15 refresh the list, and 15 is the code navigateToAudit
     * uses.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // The local factoryId hides the field, which is why the assignment uses this.
            if (requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = name;
                this.factoryId = factoryId;
                getFactoryText().setText(factoryName);
            } else if (requestCode == 6) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String idString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears the client filter, so later requests send a null
                // clientName.
                if (!TextUtils.isEmpty(name)) {
                    tvClient.setText(name);
                    this.clientId = idString;
                    this.clientName = name;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 19) {
                String selectedGroupId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String selectedGroupName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String results = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                sewGroupId = selectedGroupId;
                sewFactoryId = factoryId;
                this.sewGroupName = selectedGroupName;
                this.sewFactoryName = factoryName;
                // Shows the picker's combined result text instead of building a label from the
                // name fields.
                tvSewFactory.setText(results);

            } else if (requestCode == 10) {
                pageRequest.refresh();


            } else if (requestCode == 15) {
                pageRequest.refresh();
            } else if (requestCode == 7) {
                String optionName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String optionId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.optionName = optionName;
                this.optionId = optionId;
                tvSltOption.setText(optionName);
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports ItemClickBackgroundEffect. For an
     * AuditPriceItem it then builds a bottom menu whose first three entries route to other
     * screens, with the item's id turned into a string.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter1, View view, final int position) {



        if (adapter1 instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect)adapter1).setClickPosition(position);
            adapter1.notifyDataSetChanged();
        }
        Object item = adapter1.getData().get(position);
        if (item instanceof AuditPriceItem) {


            final AuditPriceItem auditPriceItem = (AuditPriceItem)item;
            BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + auditPriceItem.id)
                            .navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + auditPriceItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), auditPriceItem.cutNo)
                            .navigation(getActivity());
                }
            });


            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateToAudit(auditPriceItem);
                }
            });
            // This entry has no listener, so tapping it runs no action of this fragment.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null);
            builder.build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    /**
     * Passes the whole item and the current option. With request code 15, an OK result from that
     * screen refreshes the list in onActivityResult.
     */
    public void navigateToAudit(AuditPriceItem item) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), item)
                .withString(StringFogRuntime.b(new byte[]{}), optionName)
                .withString(StringFogRuntime.b(new byte[]{}), optionId)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 15);
    }

    /**
     * Sets a 12dp hint, since the second AbsoluteSizeSpan argument marks the size as dip. It then
     * takes the first option whose isSelected is true. With an empty list or no selected entry,
     * optionId and optionName both become "".
     */
    public final void initSelectedOption() {
        String placeHolder = StringFogRuntime.b(new byte[]{});
        SpannableString ss = new SpannableString(placeHolder);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
        ss.setSpan(ass, 0, placeHolder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSltOption.setHint(ss);

        StringIdTag found;
        sltOptions = StringIdTag.selectOptionsInAuditPrice(true);
        if (!DataUtil.isListEmpty(sltOptions)) {

            found = null;
            for (final StringIdTag ite : sltOptions) {
                if (ite.isSelected()) {
                    found = ite;
                    break;
                }
            }
        } else {
            found = null;
        }
        optionId = (found == null) ? "" : found.idString;
        optionName = (found == null) ? "" : found.name;
        tvSltOption.setText(optionName);
    }

    /**
     * A null adapter means bindData has not run. pageRequest is null then too, because both are
     * created there together. After the refresh completes, the header text is cleared.
     */
    public void reloadData() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((AuditPriceAdapter)adapter).setHeaderText("");
            }
        });
    }
}
