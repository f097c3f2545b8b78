/*
 * Shows a paged, filterable list of ShrinkWashItem records and opens a bottom menu of actions for
 * each row. bindData builds the adapter, date pickers and PageLizeRequest, then calls reload.
 * Reload runs loadPage, which posts the current date, search, factory, style and client filters
 * with the page index and appends each returned page. Picker screens opened from onViewClick send
 * their results back through onActivityResult: request codes 6, 8 and 20 set the client, style and
 * factory, 10 refreshes the list and 11 runs a barcode query. pendingValue and the pending flag
 * let a tab or scan prefill the search once; onRequestFinished clears them.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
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
import java.util.HashMap;
import java.util.Map;

@Route(path = "/home/sub/shrinkmanage/pre/done/")
public class ShrinkPreDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Filled from navigation arguments by the injector. factoryId is sent with every page request
     * and preselected in the factory picker. An empty factoryName lets bindData auto-select a sole
     * factory.
     */
    @Autowired
    public String factoryName = "",factoryId = "";
    /**
     * Forwarded to the adapter in bindData and to ShrinkWashItem.headerRightAvailText for the
     * header's second column; it stays 0 when no argument is given.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Holds the paging state (page index, loaded item count, loading flag) and calls loadPage. It
     * is created in initPageList, so refreshWithNewRequest does nothing before bindData has run.
     */
    private PageLizeRequest pageRequest;
    /**
     * Always a ShrinkWashManageAdapter, created in bindData; it is cast to that type for
     * setHeaderText and setDefaultIndex.
     */
    private BaseQuickAdapter listAdapter;
    private LinearLayout fullLayout,queryLayout,dateLayout,searchLayout;
    private TextView startDateView,endDateView,clientView,styleView,factoryView;
    private TimePickerDialog startDatePicker,endDatePicker;
    /**
     * clientId and clientName start null and go back to null when the client picker returns an
     * empty name. styleId starts as "" but becomes null in the same case. The page request sends
     * clientName, not clientId.
     */
    private String clientId,clientName,styleName = "",styleId = "";
    /**
     * Refilled from ConfigMaster's tag list once config has loaded, and passed whole to the
     * factory picker.
     */
    private ArrayList<StringIdTag> factoryList = new ArrayList<>();
    private EditText searchInput;
    private Button queryButton;
    private FrameLayout headerLayout;
    private CoordinatorLayout contentLayout;
    private RecyclerView recyclerView;

    // Called when a pending search returns exactly one item; nothing to do here.
    private void consumeItem(Object obj) {
    }

    /**
     * Puts the tag in the search box, marks the search as pending and runs it through the query
     * button's click handler, which calls reload.
     */
    @Override
    public void loadTab(String tag) {
        searchInput.setText(tag);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a pending search is in progress. A result of exactly one item goes to
     * consumeItem. In both cases the pending value and flag are then cleared, so later page loads
     * do nothing here. Only the success callback calls this method; the error path clears the flag
     * itself.
     */
    public void onRequestFinished(PageLizeRequest request) {
        if(isSwitchPending()) {
            if(request.getItems().size() == 1) {
                consumeItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }



    /**
     * Asks for confirmation before deleting. The first action only closes the dialog; the second
     * sends the request with the item id and two fixed values.
     */
    public void confirmDelete(ShrinkWashItem washItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})+washItem.infoInFinishAction()+StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The confirmation closes before the request starts; requestWithDialog
                        // then shows its own progress dialog while the call runs.
                        dialog.dismiss();
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(ShrinkPreDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}),washItem.id)
                                .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult val) {
                                // The server message is shown whether or not the call succeeded;
                                // only a success reloads the list from page one.
                                showMessage(val.msg);
                                if(val.success()) {
                                    reload();
                                }
                            }
                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable falls back to a fixed message instead of its
                                // message text.
                                showMessage(throwable != null? throwable.getMessage():StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Connects the PageLizeRequest to the header layout, adapter and RecyclerView. It must run
     * after initViews and after listAdapter exists, which is the order bindData uses. loadPage
     * reads the filter values from the views on each call, so changes to the dates or search text
     * apply on the next load.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }
            @Override
            public void loadPage(boolean refresh, PageLizeRequest request) {
                // The body holds the start and end dates as their displayed text, the trimmed
                // search text, factoryId, styleId, clientName, Constans.pageSize and the current
                // page index. A null styleId or clientName is put in unchanged.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}),clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}),request.getPageIndex()).setLifecycleOwner(ShrinkPreDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {}.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> val) {
                        if (val.success()) {
                            ArrayList<ShrinkWashItem> items = val.val.dt;
                            // With no items loaded yet, meaning the first page after a refresh,
                            // the summary header is rebuilt from the page total and the three
                            // sums. The table header row is set, and the page size is taken from
                            // page.total(). Later pages skip this block.
                            if (request.getItemCount() == 0) {
                                ((ShrinkWashManageAdapter)listAdapter).setHeaderText(val.val.page.t+StringFogRuntime.b(new byte[]{})+val.val.sumPlateCarNum+StringFogRuntime.b(new byte[]{})+val.val.sumWashSendQty+StringFogRuntime.b(new byte[]{})+ val.val.sumWashBackQty);
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public int getItemType() {
                                        return 0;
                                    }
                                    @Override
                                    public String getColumn1() {
                                        return ShrinkWashItem.headerLeftText();
                                    }
                                    @Override
                                    public String getColumn2() {
                                        return ShrinkWashItem.headerRightAvailText(defaultIndex);
                                    }
                                    @Override
                                    public String getColumn3() {
                                        return null;
                                    }
                                    @Override
                                    public String getColumn4() {
                                        return null;
                                    }
                                });
                                request.setPageSize(val.val.page.total());
                            }
                            // Each item is added to the request one at a time, and the whole batch
                            // is also added as data before the page index advances. A full request
                            // ends load-more; otherwise load-more stays enabled for the next
                            // scroll. An empty page ends load-more without advancing the index.
                            if(!DataUtil.isListEmpty(items)) {
                                for(int i = 0;i<items.size();i++) {
                                    ShrinkWashItem tem = items.get(i);
                                    request.addItem(tem);
                                }
                                request.addData(items);
                                request.nextPage();
                                if(request.isPageFull()) {
                                    listAdapter.loadMoreEnd();
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.loadMoreComplete();
                                    // This branch runs only when isPageFull() was false, so the
                                    // argument passed here is true.
                                    listAdapter.setEnableLoadMore(!request.isPageFull());
                                    listAdapter.notifyDataSetChanged();
                                }
                            } else {
                                listAdapter.loadMoreEnd();
                            }
                        }
                        // Runs after a non-success result as well, so the loading flag and any
                        // pending search are settled even when the server rejects the query.
                        request.setLoading(false);
                        onRequestFinished(request);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // onRequestFinished is not called on this path, so the pending flag is
                        // cleared directly.
                        showMessage(throwable != null? throwable.getMessage():StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, listAdapter, recyclerView);

        // The first setup passes false; reload calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing until bindData has created the adapter. Otherwise it repeats setup, refreshes
     * from the first page and clears the summary header text through refreshThen. The next
     * first-page result rebuilds that header.
     */
    public void reload() {
        if(listAdapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ShrinkWashManageAdapter)listAdapter).setHeaderText("");
            }
        });
    }


    /**
     * Builds a three-entry map from the scanned code and two fixed values and passes it to
     * loadScanResult; onActivityResult calls this for request code 11.
     */
    public void queryByBarcode(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}),code).put(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * No extra value is exposed, and hasExtraValue returns false to match.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Looks up every view used later. If a pending value was set before the views existed, it is
     * copied into the search box and the pending flag is raised, so the first load in bindData
     * searches for it.
     */
    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        queryLayout = root.findViewById(R.id.llQuery);
        dateLayout = root.findViewById(R.id.llDate); startDateView = root.findViewById(R.id.tvDateStart);endDateView = root.findViewById(R.id.tvDateEnd);
        clientView = root.findViewById(R.id.tvClient);
        searchLayout = root.findViewById(R.id.llSearch); styleView = root.findViewById(R.id.tvStyle);searchInput = root.findViewById(R.id.et);queryButton = root.findViewById(R.id.btn_query);
        headerLayout = root.findViewById(R.id.llHeader);contentLayout = root.findViewById(R.id.content_main);recyclerView = root.findViewById(R.id.rcv);factoryView = root.findViewById(R.id.tvFactory);

        if(pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // resolved against the container.
        return inflater.inflate(R.layout.frg_shrink_done, null);
    }

    /**
     * The adapter is created first, because initPageList hands listAdapter to the PageLizeRequest
     * and reload returns early while it is null. The pickers and page list follow, and reload at
     * the end starts the first query.
     */
    @Override
    public void bindData(View root) {
        listAdapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter)listAdapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow.
        // The end picker also receives ONE_DAY_MILLIS times 365, one year in milliseconds.
        long current = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);

        startDatePicker = DateUtils2.showPicker(current, startDateView, getParentFragmentManager(),StringFogRuntime.b(new byte[]{}),Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(end,endDateView,getParentFragmentManager(),StringFogRuntime.b(new byte[]{}),Type.YEAR_MONTH_DAY,Type.YEAR_MONTH_DAY,null,DateUtils2.ONE_DAY_MILLIS*365L);
        clientView.setHint(StringFogRuntime.b(new byte[]{}));
        styleView.setHint(StringFogRuntime.b(new byte[]{}));

        initPageList();

        // Taps on the factory, client and style fields and on the query button are routed to
        // onViewClick.
        setClickListeners(root,new int[]{R.id.tvFactory,R.id.tvClient,R.id.tvStyle,R.id.btn_query});
        // Runs once config has loaded. The factory field is shown only when isSwitchOff() returns
        // true, and only then does a second callback fill factoryList and possibly preselect a
        // factory.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean factoryOn = ConfigMaster.getInstance().isSwitchOff();

                factoryView.setVisibility(factoryOn? View.VISIBLE:View.GONE);
                if(factoryOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> lst = ConfigMaster.getInstance().getTagList();
                            // A factory name from the arguments is shown as given. Without one,
                            // the field stays blank unless the tag list has exactly one entry. In
                            // both cases the full list is kept for the picker.
                            if(TextUtils.isEmpty(factoryName)) {
                                // A single factory is preselected and can't be changed
                                if(lst.size() == 1) {
                                    factoryView.setText(lst.get(0).name);
                                    factoryName = lst.get(0).name;
                                    factoryId = lst.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(lst);
                        }
                    });
                }
            }
        });
        // If the config callbacks have not run yet, this first page is requested without an
        // auto-selected factoryId.
        reload();
    }


    /**
     * Ignores the payload, the lazy flag and the handler, and just refreshes the existing request;
     * it returns early before initPageList.
     */
    @Override
    public void refreshWithNewRequest(Map<String, Object> payload, boolean isLazy, Handler handler) {
        if(pageRequest == null) return;
        pageRequest.refresh();
    }



    /**
     * The query button reloads from page one. The factory, client and style fields open picker
     * screens whose results return to onActivityResult under request codes 20, 6 and 8.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query: reload();break;
            case R.id.tvFactory:
                // Sends the current factoryId and the whole factoryList; ARouter's withObject
                // serializes the list through its SerializationService. The fixed values 4 and
                // false are passed along with them.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),false)
                        .withObject(StringFogRuntime.b(new byte[]{}),factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}),4)
                        .navigation(getActivity(),20);
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withString(StringFogRuntime.b(new byte[]{}),clientId == null? "":clientId)
                        .withString(StringFogRuntime.b(new byte[]{}),clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(getActivity(),6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),styleId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}),true)
                        .navigation(getActivity(),8);
                break;
        }
    }

    /**
     * Highlights the tapped row if the adapter supports it. The menu opens only when the row holds
     * a ShrinkWashItem; for any other row object the method returns after highlighting.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(adapter instanceof ItemClickBackgroundEffect) {
           ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
           adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object lst = adapter.getData().get(position);
        if(!(lst instanceof ShrinkWashItem)) return;
        ShrinkWashItem washItem = (ShrinkWashItem) lst;
        // The first two entries open screens with the item id as a string. The third opens one for
        // result under code 10, so its return refreshes the list, and the fourth asks to confirm a
        // delete.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),""+washItem.id)
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),""+washItem.id)
                        .navigation(getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}),1)
                        .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(washItem.id))
                        .navigation(getActivity(),10);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDelete(washItem);
            }
        });
        // The final entry has no listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}),null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }


    @Override
    public void onRefresh(HashMap<String, String> extra) {
        reload();
    }


    /**
     * Only RESULT_OK results are handled. None of the filter changes below reloads the list by
     * itself; they take effect the next time the query runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,@Nullable Intent data) {
        if(resultCode == Activity.RESULT_OK) {
            SerializationService service = ARouter.getInstance().navigation(SerializationService.class);
            if(requestCode == 6) {
                String lx = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String criteria = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(!TextUtils.isEmpty(lx)) {
                    // The name is shown and kept as clientName for requests. The id from the
                    // second extra is kept to preselect the client picker next time.
                    clientView.setText(lx); clientId = criteria;
                    clientName = lx;
                } else {
                    clientView.setText(""); clientId = null;clientName = null;
                }
            } else if(requestCode == 8) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(!TextUtils.isEmpty(name)) {
                    styleView.setText(name);
                    styleId  = id;
                    styleName = name;
                } else {
                    styleView.setText("");
                    // The style is reset to null, not to the "" it starts with; loadPage sends
                    // whichever value is current.
                    styleId = null;styleName = null;
                }
            } else if(requestCode == 10) {
                pageRequest.refresh();
            } else if(requestCode == 20) {
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The returned id and name replace the current factory as they are, even when
                // empty.
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryView.setText(factoryName);
            }  else if(requestCode == 11) {
                // Stops without a query if the intent is missing, and shows an error first if the
                // scanned number is empty.
                if(data == null) return;
                String number = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if(TextUtils.isEmpty(number)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                queryByBarcode(number);
            }
        }
    }
}
