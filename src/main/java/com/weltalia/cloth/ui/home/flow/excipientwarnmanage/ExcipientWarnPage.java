/*
 * Shows a paged list of warning items fetched from the server, filtered by employee, a free-text
 * query, a name field, a warn-day count and an optional factory id. initData binds the views and
 * reads the saved warn-day value. bindViews then wires the three picker views, fills the factory
 * list from ConfigMaster, builds the pager through initPageRequest and loads the first page. Each
 * page load posts the filter values as they stand at that moment and appends the returned items to
 * the pager and adapter. Pickers are opened with request codes 6, 7 and 20, and onActivityResult
 * writes their choices back into the fields that later loads send.
 */
package com.weltalia.cloth.ui.home.flow.excipientwarnmanage;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.ItemViewExcipentWarn;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.excipientwarnmanage.adapter.ExcipientWarnViewAdapter;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FileSharedPreference;
import com.weltalia.cloth.util.ViewUtil;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/home/sub/excipientwarn/")
public class ExcipientWarnPage extends ArouterActivity {


    /**
     * Created in initPageRequest and holding the paging state (page index, collected items,
     * loading flag). It must exist before the query button listener or the first loadPage call
     * runs.
     */
    public PageLizeRequest pageRequest;
    public BaseQuickAdapter adapter;

    public RecyclerView rcv;
    public RecyclerView rcvHorizontal;
    public CellTitleBar ctb;
    public TextView infoView;


    public LinearLayout controlLayout;
    public EditText queryEdit;
    public EditText excNameEdit;


    public TextView employeeView;
    public Button queryButton;

    public TextView factoryView;
    public TextView warnDayView;

    public FrameLayout llHeader;
    public String factoryName;
    /**
     * Set by the employee picker, and set to null when that picker returns an empty value. onClick
     * turns null back into "" before passing it on.
     */
    public String selectedEmployeeId = "";
    /**
     * Read from file preferences in initData, sent with every page load, and replaced and stored
     * again by the warn-day picker.
     */
    public String warnDays;

    /**
     * Filled from intent extras, from the only factory tag when exactly one exists, or from the
     * factory picker. The id is sent with every page load.
     */
    @Autowired
    public String selectedFactoryName = "";
    @Autowired
    public String selectedFactoryId = "";
    /**
     * Cleared and refilled from ConfigMaster's tag list once config has loaded, then handed whole
     * to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public static final String constantOne = StringFogRuntime.decode(new byte[]{});

    public static final String constantTwo = StringFogRuntime.decode(new byte[]{});

    @Override
    public int setRootView() {
        return R.layout.page_excipientwarnview;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        ctb = findViewById(R.id.ctb);
        llHeader = findViewById(R.id.llHeader);

        rcv = findViewById(R.id.rcv);
        rcvHorizontal = findViewById(R.id.rcvHorizontal);


        controlLayout = findViewById(R.id.llControl);
        queryEdit = findViewById(R.id.et_query);

        excNameEdit = findViewById(R.id.et_excname);
        employeeView = findViewById(R.id.tv_employee);

        infoView = findViewById(R.id.tvInfo);
        queryButton = findViewById(R.id.btn_query);


        factoryView = findViewById(R.id.tvFactory);
        warnDayView = findViewById(R.id.tv_warnday);
        // Read here because bindViews shows it in warnDayView right away, and the page loader
        // sends it with the first request.
        warnDays = FileSharedPreference.getOrCreateConfigValue(this, StringFogRuntime.decode(new byte[]{}));

        // EditText extends TextView, so the two edit fields and the three picker labels share one
        // list and get the same bordered background.
        List<TextView> items =
                Arrays.asList(employeeView,
                        excNameEdit,
                        queryEdit,
                        warnDayView,
                        factoryView);

        for (int i = 0; i < items.size(); i++) {
            items.get(i).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai, CC.black));

        }

    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // The label is the warn-day value between two decoded strings. onActivityResult case 7
        // rebuilds the same format after a new choice.
        warnDayView.setText(StringFogRuntime.decode(new byte[]{}) + warnDays + StringFogRuntime.decode(new byte[]{}));

        // The header starts hidden. It is given to PageLizeRequest, and a header row is set there
        // on the first page of results.
        llHeader.setVisibility(View.GONE);


        // Clicks on these three ids go to onClick below. The query button gets its own listener
        // further down.
        setOnclick(new int[]{R.id.tv_employee, R.id.tv_warnday, R.id.tvFactory});

        // The factory selector is shown only when isSwitchOff returns true. The nested
        // runAfterLoad then fills the factory list and may preselect a factory.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean openswitch = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(openswitch ? View.VISIBLE : View.GONE);
                if (openswitch) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();

                            // With no factory name from the intent and exactly one tag, that tag
                            // becomes the selection and the click listener is removed so the
                            // picker cannot open. With zero or several tags the name stays empty
                            // and the choice is left to the picker.
                            if (TextUtils.isEmpty(selectedFactoryName)) {
                                // a single factory is preselected and cannot be changed
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    selectedFactoryName = tags.get(0).name;
                                    selectedFactoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(selectedFactoryName);
                            }
                            // The list is refilled with every tag whether or not one was
                            // preselected, so the picker always sees the full set.
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });

        // The adapter must exist before initPageRequest, because the PageLizeRequest constructor
        // receives it.
        adapter = new ExcipientWarnViewAdapter(null, this, null);
        initPageRequest();
        pageRequest.setupDefault(this);
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outstanding requests are cancelled first. Then the paging state is reset and the
                // list refreshed, so the new filter values load from the start.
                WebRequestCore.cancelAllRequests();
                pageRequest.reset2();
                pageRequest.refresh();
            }
        });

        // Starts the first load as soon as the views and pager are set up, using the filters as
        // they are now.
        pageRequest.loadPage(true);

    }


    /**
     * Builds the pager. onReset clears the info line, and loadPage posts the filters with the
     * current page index and the fixed Constans.pageSize. The adapter and rcv passed at the end
     * must already be assigned.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest(llHeader, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
                infoView.setText("");
            }

            @Override
            public void loadPage(boolean firstload, PageLizeRequest request) {

                // Every body value is read from the views or fields at call time, so each load,
                // including later pages, uses the filters as currently shown.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), employeeView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .putBody(StringFogRuntime.decode(new byte[]{}), warnDays)
                        .putBody(StringFogRuntime.decode(new byte[]{}), selectedFactoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}), excNameEdit.getText().toString().trim())
                        .setLifecycleOwner(ExcipientWarnPage.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ItemViewExcipentWarn>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ItemViewExcipentWarn>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ItemViewExcipentWarn>> result) {
                                // On success the page's items are appended. On failure the message
                                // is shown only if nothing has loaded yet.
                                if (result.success()) {

                                    ArrayList<ItemViewExcipentWarn> items = result.val.dt;
                                    // Only when the pager holds no items, meaning the first page
                                    // after a reset, are the info line, the total size and an
                                    // empty header row set.
                                    if (request.getItemCount() == 0) {
                                        // The info line is page.t and page.q joined by a decoded
                                        // separator.
                                        infoView.setText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                        request.setPageSize(result.val.page.total());
                                        request.setHeader(new Tablizable() {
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
                                    }

                                    // A non-empty page is recorded in the pager, passed to the
                                    // adapter through addData, and the page index advanced.
                                    // isPageFull then decides whether load-more ends or stays
                                    // enabled.
                                    if (!DataUtil.isListEmpty(items)) {

                                        for (int i = 0; i < items.size(); i++) {
                                            ItemViewExcipentWarn applications = items.get(i);
                                            request.addItem(applications);
                                        }

                                        request.addData(items);
                                        request.nextPage();

                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                        }

                                    } else {
                                        // An empty page ends load-more, so scrolling does not keep
                                        // requesting further pages.
                                        adapter.loadMoreEnd();
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    // On a failed later page the rows already shown are kept and
                                    // no message appears. Load-more ends in both cases.
                                    if (request.getItems().size() == 0) {
                                        showMessage(result.msg);
                                    }
                                    adapter.loadMoreEnd();
                                }

                                // The loading flag is cleared on both branches, which lets the
                                // pager start its next load.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a decoded default message, so
                                // showMessage always gets a string.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);

            }

        }, adapter, rcv);

    }

    /**
     * Each picker is opened with its own request code (6, 7 or 20), and onActivityResult matches
     * its result by that code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_employee:
                // The employee picker receives the current employee id, with null passed as "",
                // and the trimmed hint text of the employee view.
                ARouter.getInstance()
                        .build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), (selectedEmployeeId == null ? "" : selectedEmployeeId))
                        .withString(StringFogRuntime.decode(new byte[]{}), employeeView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 6);
                break;
            case R.id.tv_warnday:


                // Builds the day options for one month and sends them with the current warnDays as
                // the preselected value.
                ArrayList<StringIdTag> items = StringIdTag.makeDayListForOnemonth();

                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), warnDays)
                        .withObject(StringFogRuntime.decode(new byte[]{}), items)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 7);
                break;


            case R.id.tvFactory:

                // The factory picker gets the current factory id, the factoryList filled in
                // bindViews, and the int 4, and returns with code 20.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), selectedFactoryId)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(this, 20);

                break;
        }
    }


    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every filter as it was.
     * None of the cases reloads the list; the new filters apply on the next query or page load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 6: employee picker, 7: warn-day picker, 20: factory picker
            switch (requestCode) {
                case 6:
                    String values = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String ids = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // An empty returned value clears the employee text and sets the id to null.
                    // Any other value sets both the text and the id.
                    if (!TextUtils.isEmpty(values)) {
                        employeeView.setText(values);
                        selectedEmployeeId = ids;
                    } else {
                        employeeView.setText("");
                        selectedEmployeeId = null;
                    }
                    break;

                case 7: {

                    data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String valueId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    // An empty returned id falls back to a decoded default. The result is then
                    // shown in the label and stored through FileSharedPreference.
                    warnDays = TextUtils.isEmpty(valueId) ? StringFogRuntime.decode(new byte[]{}) : valueId;
                    warnDayView.setText(StringFogRuntime.decode(new byte[]{}) + warnDays + StringFogRuntime.decode(new byte[]{}));
                    FileSharedPreference.putStringValue(this, StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}), warnDays);


                }
                break;
                case 20:
                    // The factory name and id are both replaced from the result, and the name is
                    // shown. The new id is sent with the next page load.
                    String values3 = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    selectedFactoryId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    selectedFactoryName = values3;
                    factoryView.setText(values3);
                    break;


            }

        }

    }

    /**
     * The login info is shown only when the launching intent carries this boolean extra set to
     * true, and it defaults to false.
     */
    @Override
    public boolean isShowLoginInfo() {
        return getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false);
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    /**
     * The return flag enabled above is placed on the ctb title bar bound in initData.
     */
    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }


    @Override
    public boolean isSendReturnFlag() {
        return true;
    }
}
