/*
 * Shows a paged list of pack-warning items fetched from a backend, filtered by client name, colour
 * names, trimmed search text and factory id. bindViews finds the views, creates the adapter,
 * builds the paged request around it, wires the clicks, sets up the factory filter once config is
 * loaded, and starts the first load. Filter fields are filled from picker screens that handleClick
 * opens with request codes 20, 6 and 9. onActivityResult reads those results back, and loadPage
 * reads the fields each time it sends a request. Tapping a row opens a bottom menu whose entries
 * route to other pages with that item's id.
 */
package com.weltalia.cloth.ui.home.packWarn;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithSumInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PackWarnItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.packWarn.adapter.PackWarnAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

@Route(path = "/home/sub/packwarn/")
public class packWarnPage extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Preset by the caller's intent when it supplies the extra. bindViews preselects a factory
     * only while this is null or empty.
     */
    @Autowired
    public String selectedFactoryName = "";
    /**
     * Sent as a request body value in loadPage and passed to the factory picker as the current
     * selection.
     */
    @Autowired
    public String selectedFactoryId = "";
    public CellTitleBar titleBar;
    public TextView colorView;


    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientView;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public Button queryButton;
    /**
     * Built in initPageRequest and must exist before newRequest runs.
     */
    public PageLizeRequest pageRequest;
    /**
     * Created before initPageRequest because PageLizeRequest takes it in its constructor.
     */
    public BaseQuickAdapter adapter;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    /**
     * Only used to preselect the current client in the client picker. clientName is the value sent
     * with each request and stays null until a client is picked.
     */
    public String clientId;
    public String clientName;
    /**
     * The ids go to the colour picker and the names go into the request body. Both are reset to ""
     * on each non-empty colour result.
     */
    public String selectedColorIds, selectedColorNames;
    public String selectedSewFactoryId, selectedSewFactoryName;
    public int selectedSewSpecType = 0;

    public TextView factoryView;
    /**
     * Filled from ConfigMaster's tag list after config loads and handed to the factory picker. It
     * is cleared before each refill so a repeated callback does not duplicate entries.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Override
    public int setRootView() {
        return R.layout.page_pack_warn;
    }

    @Override
    public void bindViews(Bundle bundle) {
        // Must run first: headerLayout and recyclerView are passed into PageLizeRequest, and
        // factoryView is used by the config callbacks below.
        initViews(findViewById(R.id.layout_full));
        adapter = new PackWarnAdapter(null);
        initPageRequest();
        // Clicks on these four views reach onClick, which forwards them to handleClick.
        setOnclick(R.id.tvFactory, R.id.tvClient, R.id.btn_query, R.id.tvColor);
        // factory filter: shown only when enabled, preselected when there is a single choice
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // When isSwitchOff returns true the factory filter is shown and populated;
                // otherwise it is hidden and the tag list is never loaded here.
                final boolean sFlag = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(sFlag ? View.VISIBLE : View.GONE);
                if (sFlag) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> stringIdTags = ConfigMaster.getInstance().getTagList();
                            // A factory is preselected only when none came in and exactly one tag
                            // exists. For example, with tags [A] and an empty name, A's name and
                            // idString become the filter and the view stops reacting to taps. With
                            // two tags the text is left untouched. A passed-in name is shown
                            // whatever the list holds.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                if (stringIdTags.size() == 1) {
                                    factoryView.setText(stringIdTags.get(0).name);
                                    selectedFactoryName = stringIdTags.get(0).name;
                                    selectedFactoryId = stringIdTags.get(0).idString;

                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(selectedFactoryName);
                            }
                            // Added in every case so the factory picker always has the full choice
                            // list.
                            factoryList.addAll(stringIdTags);
                        }
                    });
                }
            }
        });

        // Runs straight away. If config is not yet loaded, the first page is requested with
        // whatever selectedFactoryId holds at this moment.
        newRequest();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return titleBar;
    }

    @Override
    public boolean isSendReturnFlag() {
        return false;
    }

    /**
     * Wraps the adapter and recycler view in a pager whose loadPage sends one backend call per
     * page. The later setup(true) in newRequest follows this initial setup(false).
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout,
                new PageLizable() {
                    @Override
                    public void onReset(PageLizeRequest request) {

                    }

                    @Override
                    public void loadPage(boolean dialogSwitchOn, final PageLizeRequest request) {
                        // The body carries client name, colour names, trimmed search text, factory
                        // id, page size and the pager's current index. These are read at call
                        // time, so a changed filter also affects later load-more pages.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedColorNames)
                                .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                                .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                                .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                                .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                                .setLifecycleOwner(packWarnPage.this)
                                .setType(new TypeToken<BsResult<PageLizeDataWithSumInfo<PackWarnItem>>>() {
                                }.getType())
                                .setCallback(new ObjectCallback<BsResult<PageLizeDataWithSumInfo<PackWarnItem>>>() {

                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithSumInfo<PackWarnItem>> result) {
                                        // On a non-success result nothing is added, but the
                                        // loading flag is still cleared below.
                                        if (result.success()) {
                                            ArrayList<PackWarnItem> webObjects = result.val.dt;
                                            // Only on the first page, while the pager holds no
                                            // items, are the sum-info header title, the table
                                            // header and the reported total set. Later pages leave
                                            // them unchanged.
                                            if (request.getItemCount() == 0) {
                                                ((PackWarnAdapter) adapter).setHeaderTitle(result.val.toSumInfoInPackWarn());

                                                // table header row
                                                request.setHeader(new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        return PackWarnItem.headerColumn1Text();
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return PackWarnItem.headerColumn2Text();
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
                                                // The server's total is handed to setPageSize, and
                                                // isPageFull below decides whether more pages are
                                                // fetched.
                                                request.setPageSize(result.val.page.total());
                                            }
                                            // For a non-empty page, each item is passed to
                                            // addItem, then the whole list to addData, then the
                                            // page index advances. An empty page simply ends
                                            // load-more.
                                            if (!DataUtil.isListEmpty(webObjects)) {

                                                for (int i = 0; i < webObjects.size(); i++) {
                                                    final PackWarnItem item = webObjects.get(i);

                                                    request.addItem(item);
                                                }
                                                request.addData(webObjects);
                                                request.nextPage();

                                                // Once full, load-more is ended and disabled;
                                                // otherwise the current load-more finishes and stays
                                                // enabled.
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                }
                                                adapter.setEnableLoadMore(!request.isPageFull());

                                                adapter.notifyDataSetChanged();
                                            } else {
                                                adapter.loadMoreEnd();
                                            }
                                        }
                                        // Cleared on both success and non-success results, and in
                                        // onError, so the loading flag is reset on every outcome.
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // Falls back to a fixed message when no throwable is
                                        // supplied.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                        request.setLoading(false);

                                    }
                                })
                                .requestWithDialogOption(true);
                    }
                },
                adapter,
                recyclerView);

        pageRequest.setup(getContext(), false);

        // Row taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns early if bindViews has not created the adapter yet. Otherwise it reconfigures the
     * pager and refreshes it with the current filter fields.
     */
    public void newRequest() {
        if (adapter == null)
            return;
        pageRequest.setup(getContext(), true);

        pageRequest.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only needed to parse the colour picker's JSON result in case 9.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // Cancelled pickers change nothing. No case reloads the list; the new filter is used by
        // the next load, such as one started by the query button.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Result of the factory picker opened with code 20; it stores the returned id and
                // name and shows the name.
                case 20:
                    String sewFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedFactoryName = sewFactoryName;
                    factoryView.setText(sewFactoryName);
                    break;
                // Result of the client picker opened with code 6. An empty name clears the client
                // text, id and name, removing that filter.
                case 6:
                    String selectedSubStock = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String selectedSubStockId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    if (!TextUtils.isEmpty(selectedSubStock)) {
                        clientView.setText(selectedSubStock);
                        clientId = selectedSubStockId;
                        clientName = selectedSubStock;
                    } else {
                        clientView.setText("");
                        clientId = null;
                        clientName = null;
                    }
                    break;
                // Result of the colour picker opened with code 9. An empty JSON string keeps the
                // previous selection. A null parse is treated as an empty list, which leaves both
                // joined strings as "" and blanks the colour text. For example, two tags give
                // their ids and names each joined with the separator.
                case 9:
                    String selectedColorsJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(selectedColorsJson)) {
                        ArrayList<StringIdTag> selectedColors = serializationService.parseObject(selectedColorsJson, new TypeWrapper<ArrayList<StringIdTag>>() {
                        }.getType());

                        if (selectedColors == null)
                            selectedColors = new ArrayList<>();

                        selectedColorIds = "";
                        selectedColorNames = "";
                        if (!DataUtil.isListEmpty(selectedColors)) {
                            selectedColorIds = DataUtil.joinIdStrings(selectedColors, StringFogRuntime.b(new byte[]{}));
                            selectedColorNames = DataUtil.joinNameFields(selectedColors, StringFogRuntime.b(new byte[]{}));
                        }
                        colorView.setText(selectedColorNames);
                    }
                    break;

            }
        }
    }

    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    /**
     * If the adapter supports a click highlight, the tapped position is recorded and the list
     * redrawn. The menu is built only for PackWarnItem rows, so other row types show nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        if (item instanceof PackWarnItem) {
            final PackWarnItem workItem = (PackWarnItem) item;
            // Concatenating with "" turns the item id into its string form for the route extra.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + workItem.id)
                            .navigation(packWarnPage.this);
                }
            });

            // Same target pattern as the first entry, but it also passes the item's cutNo.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + workItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), workItem.cutNo)
                            .navigation(packWarnPage.this);
                }
            });

            // The third entry has no click listener attached.
            bottomMenuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog = bottomMenuBuilder.build();
            // Menu text is set to black before the dialog is shown through the support fragment
            // manager.
            dialog.setTextColor(CC.black);
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Looks up every view under the given root. An id missing from the page_pack_warn layout
     * leaves its field null.
     */
    public void initViews(View root) {
        titleBar = (CellTitleBar) root.findViewById(R.id.ctb);
        colorView = (TextView) root.findViewById(R.id.tvColor);
        fullLayout = (LinearLayout) root.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) root.findViewById(R.id.llQuery);
        clientView = (TextView) root.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) root.findViewById(R.id.llSearch);
        searchEdit = (EditText) root.findViewById(R.id.et);
        queryButton = (Button) root.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) root.findViewById(R.id.llHeader);
        recyclerView = (RecyclerView) root.findViewById(R.id.rcv);
        factoryView = (TextView) root.findViewById(R.id.tvFactory);
    }

    /**
     * Each picker's request code matches a case in onActivityResult: factory 20, client 6, colour
     * 9. The query button restarts loading through newRequest.
     */
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // The picker receives the current factory id, a false flag, factoryList as an
                // object extra (serialised by ARouter's SerializationService) and the int 4.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(this, 20);
                break;
            case R.id.btn_query:
                newRequest();
                break;
            case R.id.tvClient:
                // The client picker gets the current clientId, or "" when none is set, and the
                // client view's trimmed hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), null == clientId ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tvColor:
                // The colour picker gets the current colour ids plus fixed string and boolean
                // extras. Its result returns as code 9.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedColorIds)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(this, 9);
                break;
        }
    }
}
