/*
 * A screen that lists wash warnings page by page, filtered by employee, wash factory, factory,
 * warning day and free query text. Each filter view opens a routed picker page with its own
 * request code, and onActivityResult stores the returned name and id in fields that loadPage later
 * sends with every page request. bindViews uses the views that initData looks up, so initData must
 * run first. The query button cancels pending requests, resets the PageLizeRequest and refreshes
 * it. Each response appends items and sets the adapter's load-more state.
 */
package com.weltalia.cloth.ui.home.flow.washwarnmanage;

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
import com.weltalia.cloth.entity.fabricmanagement.ItemViewWashWarn;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.network.WebRequestCore;
import com.weltalia.cloth.ui.base.route.ArouterActivity;
import com.weltalia.cloth.ui.home.flow.washwarnmanage.adapter.WashWarnViewAdapter;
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

@Route(path = "/home/sub/washwarn/")
public class WashWarnPage extends ArouterActivity {
    public static final String textConstantOne=StringFogRuntime.decode(new byte[]{});
    public static final String textConstantTwo=StringFogRuntime.decode(new byte[]{});
    public CellTitleBar ctb;
    public FrameLayout llHeader;
    public RecyclerView rcv;
    public RecyclerView rcvHorizontal;
    public LinearLayout controlLayout;
    public EditText queryEdit;
    public TextView employeeView;
    public TextView washFactoryView;
    public TextView infoView;
    public Button queryButton;
    public String factoryName;

    /**
     * Created by initPageRequest during bindViews. It holds the page index, the loaded items and
     * the loading flag, and it is null before bindViews runs.
     */
    public PageLizeRequest pageRequest;
    /**
     * Assigned in bindViews before initPageRequest, because the PageLizeRequest constructor
     * receives the field's value at the moment it is built. The response callback drives this
     * adapter's load-more state.
     */
    public BaseQuickAdapter adapter;
    /**
     * Set from the employee picker's result and passed back to that picker. A result with an empty
     * name sets it to null, and onClick turns a null back into an empty string before sending it.
     */
    public String employeeId="";

    /**
     * Id of the chosen wash factory, sent both to the wash-factory picker and with every list
     * query. A picker result with an empty name sets it to null.
     */
    public String washFactoryId="";

    @Override
    public void initData(Bundle savedInstanceState) {
        ctb = (CellTitleBar) findViewById(R.id.ctb);
        llHeader = (FrameLayout) findViewById(R.id.llHeader);
        rcv = (RecyclerView) findViewById(R.id.rcv);
        rcvHorizontal = (RecyclerView) findViewById(R.id.rcvHorizontal);
        controlLayout = (LinearLayout) findViewById(R.id.llControl);
        queryEdit = (EditText) findViewById(R.id.et_query);
        washFactoryView = (TextView) findViewById(R.id.tv_washFactory);
        employeeView = (TextView) findViewById(R.id.tv_employee);
        infoView = (TextView) findViewById(R.id.tvInfo);
        queryButton = (Button) findViewById(R.id.btn_query);
        factoryView=(TextView) findViewById(R.id.tvFactory);
        warnDayView=(TextView) findViewById(R.id.tv_warnday);
        // warnDay comes from stored configuration, so the value saved in onActivityResult can be
        // shown again when the screen is next opened.
        warnDay= FileSharedPreference.getOrCreateConfigValue(this,StringFogRuntime.decode(new byte[]{}));
        // queryEdit is an EditText, which is a TextView subclass, so it fits in this list. Every
        // filter control gets the same sized border drawable.
        final List<TextView> views = Arrays.asList(employeeView,washFactoryView,queryEdit,warnDayView,factoryView);
        for (int i=0;i<views.size();i++){
            views.get(i).setBackgroundDrawable(ViewUtil.createSizedBorderDrawable(CC.seBai,CC.black));
        }
    }

    @Override
    public void onClick(View v) {
        // navigation(this, code) opens a picker for a result. The code chosen in each case is the
        // only thing onActivityResult uses to tell the results apart.
        switch (v.getId()){
            case  R.id.tv_employee:{
                // The employee picker gets the current employee id, with null replaced by an empty
                // string, and the trimmed hint text of employeeView.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .withString(StringFogRuntime.decode(new byte[]{}), this.employeeId == null ? "" : this.employeeId)
                        .withString(StringFogRuntime.decode(new byte[]{}),this.employeeView.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}),true)
                        .navigation(this,6);
                break;
            }case R.id.tv_washFactory:{
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), this.washFactoryId)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this,7);
                break;
            }case R.id.tvFactory:{
                // The factory picker gets selectedFactoryId and factoryList. If bindViews has not
                // yet filled the list from ConfigMaster, the list is passed empty.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))

                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), this.selectedFactoryId)

                        .withBoolean(StringFogRuntime.decode(new byte[]{}),false)
                        .withObject(StringFogRuntime.decode(new byte[]{}),factoryList)
                        .withInt(StringFogRuntime.decode(new byte[]{}),4)

                        .navigation(this,20);
                break;
            }
            case R.id.tv_warnday:{
                // Builds the selectable days with StringIdTag.makeDayListForOnemonth and passes
                // the current warnDay so the picker can start from it.
                final ArrayList<StringIdTag> list = StringIdTag.makeDayListForOnemonth();
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))

                        .withString(StringFogRuntime.decode(new byte[]{}), this.warnDay)
                        .withObject(StringFogRuntime.decode(new byte[]{}), list)

                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(this, 8);
                break;
            }
        }
    }
    @Override
    public boolean isShowLoginInfo() {
        // Read from the launching intent; false when the extra is absent.
        return getIntent().getBooleanExtra(StringFogRuntime.decode(new byte[]{}),false);
    }

    @Override
    public boolean isShowReturnFlag() {
        return true;
    }

    @Override
    public boolean isSendReturnFlag() {
        return true;
    }

    @Override
    public CellTitleBar getReturnFlagPosition() {
        return ctb;
    }

    @Override
    public boolean enableDispatchOnActivityResultToFragment() {
        return false;
    }

    /**
     * Loaded in initData, replaced by the day picker's result, shown in warnDayView and sent as a
     * body field in every page request.
     */
    public String warnDay;

    // request codes: 6 employee, 7 wash factory, 8 warn day, 20 factory
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves every filter as it was.
        if (resultCode==RESULT_OK){
            if (requestCode== 6){
                final String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // An empty or missing name clears both the label and employeeId. Note that
                // loadPage sends the employeeView label text, not employeeId.
                if (!TextUtils.isEmpty(name)){
                    employeeView.setText(name);
                    this.employeeId = id;
                }
                else {
                    employeeView.setText("");
                    this.employeeId = null;
                }
            }
            else if (requestCode== 7){
                final String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // Same rule as the employee branch. Here the id matters to the query, because
                // washFactoryId is one of the request body fields.
                if (!TextUtils.isEmpty(name)){
                    washFactoryView.setText(name);
                    this.washFactoryId = id;
                }
                else {
                    washFactoryView.setText("");
                    this.washFactoryId = null;
                }
            }else if (requestCode==8){
                data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                final String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // When the picker returns no id, warnDay falls back to a fixed default. The label
                // is then rebuilt with the same prefix and suffix that bindViews uses, and the
                // value is written to FileSharedPreference.
                String tempWarnDay = TextUtils.isEmpty(id) ? StringFogRuntime.decode(new byte[]{}):id;
                warnDay=tempWarnDay;
                warnDayView.setText(StringFogRuntime.decode(new byte[]{})+warnDay+StringFogRuntime.decode(new byte[]{}));
                FileSharedPreference.putStringValue(this,StringFogRuntime.decode(new byte[]{}),StringFogRuntime.decode(new byte[]{}),warnDay);
            }else if  (requestCode==20){
                     final  String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                     // Unlike the other branches there is no empty check. The returned id and name
                     // are copied as they are, and the name is shown on factoryView.
                     selectedFactoryId=data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                     selectedFactoryName=name;
                     factoryView.setText(name);
            }
        }
    }

    @Override
    public String getPageName() {
        return StringFogRuntime.decode(new byte[]{});
    }

    /**
     * Filled from intent extras by WashWarnPage$$ARouter$$Autowired, and later overwritten by the
     * factory picker or by the single-entry preselection in bindViews.
     */
    @Autowired
    public String selectedFactoryName="";
    @Autowired
    public String selectedFactoryId="";
    public TextView factoryView;
    /**
     * Cleared and refilled from ConfigMaster's tag list when the switch is off, then handed to the
     * factory picker. It stays empty when the factory filter is hidden.
     */
    public ArrayList<StringIdTag> factoryList=new ArrayList<>();

    public TextView warnDayView;
    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Shows the warnDay read in initData before any picker result arrives.
        warnDayView.setText(StringFogRuntime.decode(new byte[]{})+warnDay+StringFogRuntime.decode(new byte[]{}));
        llHeader.setVisibility( View.GONE);
        // Lists the four view ids that onClick handles. queryButton gets its own listener further
        // down.
        setOnclick(new int[]{R.id.tv_employee,R.id.tv_warnday,R.id.tv_washFactory,R.id.tvFactory});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory filter is visible only when isSwitchOff returns true. Otherwise
                // factoryView is hidden and factoryList is never filled.
                final boolean isOff = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isOff ? View.VISIBLE:View.GONE);
                if (isOff){
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            final ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // A name that is already known, from the intent extras or an earlier
                            // pick, is simply shown. With no name, a tag list of exactly one entry
                            // is taken over. For example, a single entry with name "A" and
                            // idString "1" makes factoryView show "A", every query send "1", and
                            // clicks on factoryView stop doing anything.
                            if (TextUtils.isEmpty(selectedFactoryName)){
                                // a single factory is preselected and no longer selectable
                                if (list.size() == 1) {
                                    factoryView.setText(list.get(0).name);
                                    selectedFactoryName=list.get(0).name;
                                    selectedFactoryId=list.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            }else {
                                factoryView.setText(selectedFactoryName);
                            }
                            // The whole list is kept even when its only entry was preselected.
                            factoryList.addAll(list);
                        }
                    });
                }

            }
        });

        // Must be assigned before initPageRequest. Otherwise the PageLizeRequest constructor would
        // receive null instead of this adapter.
        adapter=new WashWarnViewAdapter(null,this,null);

        initPageRequest();
        pageRequest.setupDefault(this);
        queryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pending requests are cancelled before the reset, so callbacks from the previous
                // query do not append items to the new list.
                WebRequestCore.cancelAllRequests();
                pageRequest.reset2();
                pageRequest.refresh();
            }
        });
        // Loads the first page with fromInit set to true.
        pageRequest.loadPage(true);
    }

    public void    initPageRequest(){
        pageRequest=new PageLizeRequest(llHeader,new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
                // Clears the result summary that the first page of a query writes.
                infoView.setText("");

            }
            @Override
            public void loadPage(boolean fromInit,final PageLizeRequest request) {
                // The body carries the employee label text, the query text, Constans.pageSize, the
                // current page index, warnDay, selectedFactoryId and washFactoryId. The Gson
                // TypeToken keeps the full generic type so the response is parsed into
                // BsResult<PageLizeData<ItemViewWashWarn>>.
                final RequestInfo queryInfo= RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}),employeeView.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}),queryEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}),Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}),request.getPageIndex())
                        .putBody(StringFogRuntime.decode(new byte[]{}),warnDay)
                        .putBody(StringFogRuntime.decode(new byte[]{}),selectedFactoryId)
                        .putBody(StringFogRuntime.decode(new byte[]{}),washFactoryId)


                        .setLifecycleOwner(WashWarnPage.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ItemViewWashWarn>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ItemViewWashWarn>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ItemViewWashWarn>> backData) {
                                if (backData.success()) {

                                    final ArrayList<ItemViewWashWarn> dataItems = backData.val.dt;
                                    // Runs only while the request holds no items, which means the
                                    // first page of a query. It writes the summary from page.t and
                                    // page.q, sets the page size from page.total() and installs a
                                    // header row with blank columns and item type 0.
                                    if (request.getItemCount() == 0) {
                                          infoView.setText(backData.val.page.t+StringFogRuntime.decode(new byte[]{})+backData.val.page.q+StringFogRuntime.decode(new byte[]{}));
                                        request.setPageSize(backData.val.page.total());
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

                                    // Each item is added to the request one by one, and then the
                                    // whole list is passed to addData before the page index
                                    // advances. isPageFull then decides between ending load-more
                                    // and completing it. In the else branch isPageFull is false,
                                    // so load-more stays enabled.
                                    if (!DataUtil.isListEmpty(dataItems)) {
                                        for (int i = 0; i < dataItems.size(); i++) {
                                            final ItemViewWashWarn dto = dataItems.get(i);
                                            request.addItem(dto);
                                        }

                                            request.addData(dataItems);
                                            request.nextPage();
                                            if (request.isPageFull()) {
                                                adapter.loadMoreEnd();
                                            } else {
                                                adapter.loadMoreComplete();
                                                adapter.setEnableLoadMore(!request.isPageFull());
                                            }


                                    } else {

                                        // A successful response with no items ends load-more.
                                        adapter.loadMoreEnd();
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                  // A failure message is shown only when nothing has been loaded
                                  // yet. A failed later page just ends load-more without a
                                  // message.
                                  if (request.getItems().size()==0) {
                                      showMessage(backData.msg);
                                  }

                                    adapter.loadMoreEnd();

                                }
                                // The loading flag is cleared on both the success and the failure
                                // paths of onResult.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable falls back to a fixed message instead of
                                // calling getMessage.
                                showMessage(e == null ? StringFogRuntime.decode(new byte[]{}) : e.getMessage());

                                request.setLoading(false);
                            }
                        });
                queryInfo.requestWithDialogOption( true);
            }
        }, adapter,rcv);
    }
    @Override
    public int setRootView() {
        // Layout that holds every view id looked up in initData.
        return R.layout.page_washwarnview;
    }
}
