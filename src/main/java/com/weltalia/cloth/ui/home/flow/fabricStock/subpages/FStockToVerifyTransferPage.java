/*
 * Shows a paged list of fabric-stock transfer records and lets the user filter it by out factory,
 * in factory, fabric factory, fabric, free-text search and an audit-state toggle with a date
 * range. initData binds the views, and bindViews then builds the adapter, the date pickers and the
 * paged request, loads both factory option lists and starts the first query. Each filter picker is
 * opened through ARouter with its own request code, and onActivityResult writes the picked values
 * into fields that loadPage reads on the next query. Tapping an unaudited record opens a bottom
 * menu whose actions go to a verify page or a text-input page, and the text result is posted to
 * the server before the list reloads. When showToVerifyMode is set, the verify action hands the
 * record back to the calling page instead.
 */
package com.weltalia.cloth.ui.home.flow.fabricStock.subpages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricstock.FabricInputRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.fabricStock.adapter.FStockTransVerifyAdapter;
import com.weltalia.cloth.ui.home.flow.fabricStock.util.PickerQueryMapper;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.view.UnClickCheckBoxNew;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Map;

@Route(path = "/home/sub/fabricstock/transferlist/")
public class FStockToVerifyTransferPage extends ArouterActivity implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive {

    /**
     * Only onActivityResult sets these, for request codes 6 and 7. fabricFactoryId goes into both
     * the list query and the fabric picker's queries, while fabricIdFilter and fabricNameFilter
     * feed only the fabric picker and the fabric label.
     */
    public String fabricFactoryId, fabricFactoryName, fabricIdFilter, fabricNameFilter;
    /**
     * Declared as BaseQuickAdapter, but bindViews assigns a FStockTransVerifyAdapter, and the code
     * casts back to that type wherever it sets the header text or the default index.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog startDatePicker, endDatePicker;
    /**
     * Stays null until bindViews calls initPageRequest, which is why refreshWithNewRequest checks
     * it before use.
     */
    public PageLizeRequest pageRequest;
    /**
     * When true, the audit-state checkbox is hidden and the menu's verify action returns the
     * tapped record to the caller instead of opening the verify page.
     */
    @Autowired
    public boolean showToVerifyMode;
    /**
     * The record last picked from the bottom menu. The request-code-30 result is handled only when
     * this is non-null, and it supplies the id that gets posted.
     */
    public FabricInputRecord currentRecord;

    /**
     * A name passed in here takes precedence in loadInFactories: it is shown as-is, and the
     * single-option auto-select is skipped.
     */
    @Autowired
    public String selectedFactoryNameIn = "";
    /**
     * Sent as the in-factory value of every list query. Request code 20 replaces it with a joined
     * id string.
     */
    @Autowired
    public String selectedFactoryIdIn = "";
    /**
     * Filled either by the single-option auto-select in loadOutFactories or by the request-code-21
     * result. The id is sent as the out-factory value of every list query.
     */
    public String selectedFactoryNameOut = "";
    public String selectedFactoryIdOut = "";
    /**
     * All of these views are looked up in initData, so they are null before it runs.
     */
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView fabricFactoryText;
    public LinearLayout searchLayout;
    public TextView fabricText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryOutText;
    public TextView factoryInText;
    public UnClickCheckBoxNew verifyStateCheckBox;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout dateLayout;
    public CellTitleBar titleBar;

    @Override
    public int setRootView() {
        // Layout that must contain every id looked up in initData and listed in setOnclick.
        return R.layout.frg_fstock_toverify_trans;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        // Returns the title bar that initData binds, so the value is null if this is read before
        // initData.
        return titleBar;
    }

    /**
     * bindViews reads verifyStateCheckBox, the date labels, headerLayout and recyclerView, so
     * these lookups have to happen before it.
     */
    @Override
    public void initData(Bundle bundle) {
        fullLayout = findViewById(R.id.layout_full);
        queryLayout = findViewById(R.id.llQuery);
        fabricFactoryText = findViewById(R.id.tvFabricFactory);
        searchLayout = findViewById(R.id.llSearch);
        fabricText = findViewById(R.id.tvFabric);
        searchEdit = findViewById(R.id.et);
        queryButton = findViewById(R.id.btn_query);
        headerLayout = findViewById(R.id.llHeader);
        contentLayout = findViewById(R.id.content_main);
        recyclerView = findViewById(R.id.rcv);
        factoryOutText = findViewById(R.id.tvFactoryOut);
        factoryInText = findViewById(R.id.tvFactoryIn);
        verifyStateCheckBox = findViewById(R.id.ucbVerifyState);
        startDateText = findViewById(R.id.tvDateStart);
        endDateText = findViewById(R.id.tvDateEnd);
        dateLayout = findViewById(R.id.llDate);
        titleBar = findViewById(R.id.ctb);

    }

    /**
     * Both lists are filled by the loaders below and passed whole to the multi-pick page as its
     * choices. They are cleared before being refilled, so repeated loads don't stack up entries.
     */
    public ArrayList<StringIdTag> factoryInOptions = new ArrayList<>();
    public ArrayList<StringIdTag> factoryOutOptions = new ArrayList<>();

    /**
     * The label depends only on the checkbox state, so it is read again after each toggle in
     * onClick and once at bind time.
     */
    @NonNull
    public final String getVerifyStateLabel() {
        return (verifyStateCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}));
    }

    /**
     * Fetches the out-factory choices through RanRequestMaster.requestCached, passing the same
     * method string both as the first argument and as the request method, with this page as
     * lifecycle owner. The reply replaces factoryOutOptions. Exactly one option is picked
     * automatically and locked, and an empty list hides the label. For example, one option shows
     * its name and stores its id, while three options leave the label clickable with nothing
     * selected.
     */
    public final void loadOutFactories() {
        String method = StringFogRuntime.b(new byte[]{});
        SuperObjectCallback<BsResult<ArrayList<StringIdTag>>> superCallback = new SuperObjectCallback<BsResult<ArrayList<StringIdTag>>>(new TypeToken<BsResult<ArrayList<StringIdTag>>>() {
        }.getType()) {
            @Override
            public void onSuccess(BsResult<ArrayList<StringIdTag>> bsResult) {
                // val is taken as-is; success() is not checked here, unlike the list callback.
                ArrayList<StringIdTag> ret = bsResult.val;
                FStockToVerifyTransferPage.this.factoryOutOptions.clear();
                FStockToVerifyTransferPage.this.factoryOutOptions.addAll(ret);
                // A single option is selected automatically and can no longer be changed
                if (FStockToVerifyTransferPage.this.factoryOutOptions.size() == 1) {
                    FStockToVerifyTransferPage.this.factoryOutText.setText(FStockToVerifyTransferPage.this.factoryOutOptions.get(0).name);
                    selectedFactoryNameOut = factoryOutOptions.get(0).name;
                    selectedFactoryIdOut = factoryOutOptions.get(0).idString;
                    // setOnclick in bindViews runs before loadOutFactories is called, so removing
                    // the listener here stays in effect and tapping the label no longer opens the
                    // picker.
                    FStockToVerifyTransferPage.this.factoryOutText.setOnClickListener(null);
                }
                // The label's visibility follows the option list, so an empty reply hides the
                // out-factory filter while any earlier selection is kept.
                FStockToVerifyTransferPage.this.factoryOutText.setVisibility(factoryOutOptions.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(@Nullable Exception e) {
                // A null exception falls back to a fixed message, so showMessage still gets text.
                showMessage(e == null ? StringFogRuntime.b(new byte[]{}) : e.getMessage());
            }
        };

        RanRequestMaster.requestCached(
                method,
                RequestInfo.createWithHeaders()
                        .setMethod(method)
                        .setLifecycleOwner(this),
                superCallback,
                null,
                false);
    }

    /**
     * Runs in two stages through ConfigMaster. Once the config is loaded, isSwitchOff decides
     * whether the in-factory label is shown at all, and a false result stops here with no options
     * loaded. Otherwise a second callback, run after loading, fills factoryInOptions from
     * getTagList and picks the selection the same way loadOutFactories does, unless a name was
     * passed in.
     */
    public final void loadInFactories() {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean mine = ConfigMaster.getInstance().isSwitchOff();
                FStockToVerifyTransferPage.this.factoryInText.setVisibility(mine ? View.VISIBLE : View.GONE);
                if (!mine) {
                    return;
                }
                // The option list comes from ConfigMaster's tag list rather than from a network
                // request like the out factories.
                ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        factoryInOptions.clear();
                        ArrayList<StringIdTag> ret = ConfigMaster.getInstance().getTagList();
                        // Example: with no name passed in and a one-entry tag list, that entry
                        // becomes selected and locked. If a name was passed in, only the label
                        // text is set, and the passed id is kept even when it is not in the list.
                        if (TextUtils.isEmpty(selectedFactoryNameIn)) {
                            if (ret.size() == 1) {
                                FStockToVerifyTransferPage.this.factoryInText.setText(ret.get(0).name);
                                selectedFactoryNameIn = ret.get(0).name;
                                selectedFactoryIdIn = ret.get(0).idString;
                                FStockToVerifyTransferPage.this.factoryInText.setOnClickListener(null);
                            }
                        } else {
                            FStockToVerifyTransferPage.this.factoryInText.setText(selectedFactoryNameIn);
                        }
                        // The list is filled even when a selection already exists, so the picker
                        // can still offer every choice.
                        FStockToVerifyTransferPage.this.factoryInOptions.addAll(ret);
                    }
                });
            }
        });
    }

    /**
     * The order matters here. The adapter has to exist before initPageRequest hands it to
     * PageLizeRequest, and the factory loaders and newRequest run last, once the views, pickers
     * and click handlers are in place.
     */
    @Override
    public void bindViews(Bundle bundle) {
        adapter = new FStockTransVerifyAdapter(null);
        ((FStockTransVerifyAdapter) adapter).setDefaultIndex(verifyStateCheckBox.isChecked() ? 1 : 0);
        long now = DateUtils2.now();
        long startYear = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // The start picker opens at the current time. The end picker is bound at the start of
        // tomorrow and receives a one-year span, ONE_DAY_MILLIS × 365.
        startDatePicker = DateUtils2.showPicker(now, startDateText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(startYear, endDateText, getSupportFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageRequest();

        // Each listed id is sent to onClick. A loader may later remove the listener from a factory
        // label when only one option exists.
        setOnclick(new int[]{R.id.tvFactoryOut, R.id.tvFactoryIn, R.id.ucbVerifyState, R.id.tvFabricFactory, R.id.tvFabric, R.id.btn_query});

        verifyStateCheckBox.setText(getVerifyStateLabel());
        // In this mode the toggle is hidden, so every query keeps whatever checkbox state the
        // layout starts with.
        if (showToVerifyMode) {
            verifyStateCheckBox.setVisibility(View.GONE);
        }
        loadInFactories();
        loadOutFactories();
        // newRequest returns early if the adapter is null, but at this point bindViews has already
        // created it.
        newRequest();
    }

    /**
     * Builds the paged request. loadPage rebuilds the query body from the current field values on
     * each call, so a changed filter only takes effect on the next load or refresh. While the
     * checkbox is unchecked, both date values are sent as empty strings and the state value
     * switches to its other constant.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean force, PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryIdOut)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactoryIdIn)
                        .putBody(StringFogRuntime.b(new byte[]{}), verifyStateCheckBox.isChecked() ? startDateText.getText().toString().trim() : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), verifyStateCheckBox.isChecked() ? endDateText.getText().toString().trim() : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), verifyStateCheckBox.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FStockToVerifyTransferPage.this)
                        .setType(
                                new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                                }.getType()
                        )
                        .setCallback
                                (new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>>>() {
                                    @Override
                                    public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricInputRecord>> bsResult
                                    ) {
                                        // A failed result adds nothing and does not end load-more,
                                        // but it still falls through to setLoading(false).
                                        if (bsResult.success()) {
                                            ArrayList<FabricInputRecord> thisPageData = bsResult.val.dt;
                                            // First page: set up the header row and the total
                                            if (request.getItemCount() == 0) {
                                                ((FStockTransVerifyAdapter) adapter).setHeaderText(
                                                        bsResult.val.page.getFStockInventory()
                                                );
                                                request.setHeader(new Tablizable() {
                                                    @Override
                                                    public String getColumn1() {
                                                        // The left and right column titles come from
                                                        // FabricInputRecord, the right one with argument 0,
                                                        // and the third and fourth columns are left empty.
                                                        return FabricInputRecord.getTransHeaderLeftText();
                                                    }

                                                    @Override
                                                    public String getColumn2() {
                                                        return FabricInputRecord.getTransHeaderRightText(0);
                                                    }

                                                    @Override
                                                    public String getColumn3() {
                                                        return "";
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
                                                // The server total is passed to setPageSize, and
                                                // isPageFull below then decides whether more pages
                                                // are requested.
                                                request.setPageSize(bsResult.val.page.total());
                                            }
                                            // An empty or null page stops load-more without
                                            // advancing the page index.
                                            if (DataUtil.isListEmpty(thisPageData)) {
                                                adapter.loadMoreEnd();
                                            } else {
                                                // Records go into the request one by one with
                                                // addItem, then as a batch with addData, before
                                                // nextPage advances the index.
                                                for (int i = 0; i < thisPageData.size(); i++) {
                                                    FabricInputRecord record = thisPageData.get(i);
                                                    request.addItem(record);
                                                }
                                                request.addData(thisPageData);
                                                request.nextPage();
                                                // A full request ends load-more. Otherwise load-more
                                                // is re-enabled, because isPageFull was just false
                                                // in this branch.
                                                if (request.isPageFull()) {
                                                    adapter.loadMoreEnd();
                                                    adapter.notifyDataSetChanged();
                                                } else {
                                                    adapter.loadMoreComplete();
                                                    adapter.setEnableLoadMore(!request.isPageFull());
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }
                                        // Loading is reset whether the result succeeded or failed,
                                        // and onError does the same, so a later load is not held
                                        // back.
                                        request.setLoading(false);
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                                        request.setLoading(false);
                                    }
                                }
                                )
                        .requestWithDialogOption(true);
            }

            // Left empty, so a reset adds nothing beyond what PageLizeRequest itself does.
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }
        }, adapter, recyclerView);
        // The first setup passes false. newRequest repeats setup with true before each fresh
        // query.
        pageRequest.setup(getContext(), false);
        // The page is registered as the item-click handler only after the adapter has been
        // created.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Re-runs setup and refreshes the list, passing a Runnable through refreshThen that clears the
     * adapter's header text. The first-page reply in loadPage sets the header text again.
     */
    public void newRequest() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(
                new Runnable() {
                    @Override
                    public void run() {
                        ((FStockTransVerifyAdapter) adapter).setHeaderText(
                                ""
                        );
                    }
                }
        );
    }

    @Override
    public boolean isSendReturnFlag() {
        // Reports false to the base class's return-flag check.
        return false;
    }

    public void resetPart() {

    }

    /**
     * Handles the results of the pages opened from this one, and only on RESULT_OK: 7 is the
     * fabric picker, 6 the fabric-factory picker, 9 the verify page, 20 and 21 the in- and
     * out-factory pickers, and 30 the text input. Except for code 9, which refreshes the list, and
     * code 30, which posts and reloads on success, results only update filter fields and labels,
     * so the next query picks them up.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Fetched on every result, though only codes 20 and 21 parse JSON with it.
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (resultCode == RESULT_OK) {
            if (requestCode == 7) {
                String tagNameFilter = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String tagIdFilter = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String searchFabricFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String searchFabricFactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The fabric factory is replaced only when the picker returns a non-empty id. The
                // fabric filter and its label are replaced every time, even with a null value.
                if (!TextUtils.isEmpty(searchFabricFactoryId)) {
                    fabricFactoryId = searchFabricFactoryId;
                    fabricFactoryName = searchFabricFactoryName;
                }
                fabricIdFilter = tagIdFilter;
                fabricNameFilter = tagNameFilter;
                fabricText.setText(tagNameFilter);
                fabricFactoryText.setText(fabricFactoryName);
            } else if (requestCode == 6) {
                String factoryNameFilter = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryIdFilter = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty returned name clears the factory id, the factory name and the label.
                if (!TextUtils.isEmpty(factoryNameFilter)) {
                    fabricFactoryText.setText(factoryNameFilter);
                    fabricFactoryId = factoryIdFilter;
                    fabricFactoryName = factoryNameFilter;
                } else {
                    fabricFactoryText.setText("");
                    fabricFactoryId = "";
                    fabricFactoryName = "";
                }
                // Sets the label to the final name, which is the value already set in either
                // branch above.
                fabricFactoryText.setText(fabricFactoryName);
                // A new fabric factory clears the fabric selection
                fabricIdFilter = "";
                fabricNameFilter = "";
                fabricText.setText("");
            } else if (requestCode == 9) {
                // The verify page returned OK, so the current list is reloaded.
                pageRequest.refresh();
            } else if (requestCode == 20) {
                // An empty JSON extra leaves the current in-factory selection untouched. Otherwise
                // the parsed tag list, or an empty list if parsing gives null, is joined into one
                // id string and one name string. For example, tags with ids 1 and 2 become a
                // single string holding both ids with the separator between them.
                String tagJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(tagJson)) {
                    ArrayList<StringIdTag> tags = serializationService.parseObject(
                            tagJson,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType()
                    );
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    selectedFactoryIdIn = DataUtil.joinIdStrings(tags, StringFogRuntime.b(new byte[]{}));
                    selectedFactoryNameIn = DataUtil.joinNameFields(tags, StringFogRuntime.b(new byte[]{}));
                    factoryInText.setText(selectedFactoryNameIn);
                }
            } else if (requestCode == 21) {
                // Same handling as code 20, applied to the out-factory selection and its label.
                String tagJson = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(tagJson)) {
                    ArrayList<StringIdTag> tags = serializationService.parseObject(
                            tagJson,
                            new TypeWrapper<ArrayList<StringIdTag>>() {
                            }.getType()
                    );
                    if (tags == null) {
                        tags = new ArrayList<>();
                    }
                    selectedFactoryIdOut = DataUtil.joinIdStrings(tags, StringFogRuntime.b(new byte[]{}));
                    selectedFactoryNameOut = DataUtil.joinNameFields(tags, StringFogRuntime.b(new byte[]{}));
                    factoryOutText.setText(selectedFactoryNameOut);
                }
            } else if (requestCode == 30 && currentRecord != null) {
                String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), currentRecord.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), text)
                        .setLifecycleOwner(this)
                        .setType(
                                new TypeToken<BsResult>() {
                                }.getType()
                        ).setCallback(
                                new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        if (result.success()) {
                                            newRequest();
                                        } else {
                                            showMessage(result.msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable == null ? StringFogRuntime.b(new byte[]{}) : throwable.getMessage());
                                    }
                                }
                        ).requestWithDialogOption(true);
            }
        }
    }

    /**
     * Click dispatcher for the ids registered in bindViews. Each picker is given the current
     * selection and returns through onActivityResult under the request code passed to navigation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ucbVerifyState:
                // The checkbox state is flipped here in code. The label, the adapter's default
                // index, the date-row visibility and a list refresh then all follow the new state.
                verifyStateCheckBox.setChecked(!verifyStateCheckBox.isChecked());
                verifyStateCheckBox.setText(getVerifyStateLabel());
                ((FStockTransVerifyAdapter) adapter).setDefaultIndex(verifyStateCheckBox.isChecked() ? 1 : 0);
                dateLayout.setVisibility(verifyStateCheckBox.isChecked() ? View.VISIBLE : View.GONE);
                pageRequest.refresh();
                break;
            case R.id.tvFactoryIn:
                // The in-factory picker receives the current id string and factoryInOptions as its
                // choice list, and returns under code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryIdIn)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryInOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(FStockToVerifyTransferPage.this, 20);
                break;
            case R.id.tvFactoryOut:
                // Same picker as the in-factory case, fed with the out-factory selection and
                // options, and returning under code 21.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFactoryIdOut)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOutOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(FStockToVerifyTransferPage.this, 21);
                break;
            case R.id.btn_query:
                // Starts a fresh query through newRequest instead of a plain refresh, so the
                // header text is reset as well.
                newRequest();
                break;
            case R.id.tvFabric:
                // Both query strings carry the current fabric factory id, and the second also
                // carries its name. The picker returns under code 7.
                String commonQuery = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), fabricFactoryId).toJson();
                String extraQuery = PickerQueryMapper.create()
                        .put(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .put(StringFogRuntime.b(new byte[]{}), fabricFactoryName).toJson();
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricIdFilter)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), commonQuery)
                        .withString(StringFogRuntime.b(new byte[]{}), extraQuery)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(FStockToVerifyTransferPage.this, 7);
                break;
            case R.id.tvFabricFactory:
                // Opens the fabric-factory picker with the current factory id, and the result
                // returns under code 6.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricFactoryId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(FStockToVerifyTransferPage.this, 6);
                break;
            default:
                break;
        }
    }

    /**
     * If the adapter supports it, the tapped row is highlighted first. Only FabricInputRecord
     * items with no audit go on to the bottom menu, and transHasAudit returning true ends here
     * with no action. The menu has a verify action, a text-input action and a third item with no
     * listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        // position is used directly as an index into the adapter's data list.
        Object object = adapter.getData().get(position);
        if (object instanceof FabricInputRecord) {
            FabricInputRecord inputRecord = (FabricInputRecord) object;
            if (inputRecord.transHasAudit()) return;
            else {
                BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
                builder.addItem(StringFogRuntime.b(new byte[]{}),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // toVerify builds the record that is sent to the verify
                                        // page. In showToVerifyMode the original inputRecord is
                                        // returned to the caller instead, and currentRecord is not
                                        // set.
                                        FabricInputRecord record = inputRecord.toVerify();
                                        if (showToVerifyMode) {
                                            finishWithRecord(inputRecord);
                                            return;
                                        }
                                        currentRecord = inputRecord;
                                        // Runs before factoryId and factoryName are read for the
                                        // extras below. The verify page returns under code 9,
                                        // which triggers a refresh.
                                        record.syncInputFactoryInfo();
                                        ARouter.getInstance()
                                                .build(StringFogRuntime.b(new byte[]{}))
                                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), record.factoryId)
                                                .withString(StringFogRuntime.b(new byte[]{}), record.factoryName)
                                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                                .navigation(FStockToVerifyTransferPage.this, 9);
                                    }
                                }
                        )
                        .addItem(StringFogRuntime.b(new byte[]{}),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Stored so that the code-30 result knows which record id
                                        // to post along with the entered text.
                                        currentRecord = inputRecord;
                                        ARouter.getInstance()
                                                .build(StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withString(StringFogRuntime.b(new byte[]{}), "")
                                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                                .withInt(StringFogRuntime.b(new byte[]{}), 1)
                                                .navigation(FStockToVerifyTransferPage.this, 30);
                                    }
                                }
                        )
                        .addItem(StringFogRuntime.b(new byte[]{}), null).build();

                BottomMenuDialog dialog = builder.build();
                // The menu is shown on the support fragment manager with black item text.
                dialog.setTextColor(CC.black);
                dialog.show(getSupportFragmentManager());
            }
        }
    }

    /**
     * The map, the flag and the handler are all ignored. When the page is set up, this simply
     * refreshes the current query.
     */
    @Override
    public void refreshWithNewRequest(Map recallBundle, boolean shouldRefresh, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    // Returns the chosen record to the caller as JSON and closes the page
    public final void finishWithRecord(FabricInputRecord record) {
        // If no SerializationService is available, the result still comes back as RESULT_OK, but
        // without the record extra.
        Intent intent = new Intent();
        SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);
        if (serializationService != null) {
            intent.putExtra(StringFogRuntime.b(new byte[]{}), serializationService.object2Json(record));
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
