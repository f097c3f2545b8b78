/*
 * A fragment that shows ProductDanNew records in a paged list, filtered by date range, factory,
 * client, style and search text. bindData waits for ConfigMaster before setting up the factory
 * selector. It then installs the date pickers, builds the adapter and calls setupRequest, whose
 * loadPage posts the current filters and appends each page it gets back. The filters are picked on
 * screens opened from onViewClick, and onActivityResult stores what they return, keyed by request
 * code. The query button, loadTab or refreshWithNewRequest reloads the list, and tapping a row
 * opens a bottom menu of actions for that record.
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
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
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
import com.weltalia.cloth.entity.newdan.ProductDanNew;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.createfloworder.adapter.CreateFlowDanAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.weltalia.cloth.view.CellTitleBar;
import com.nzkapp.cloth.R;
import com.quatatia.util.DraggableFAB.DraggableButtonConfig;
import com.quatatia.util.DraggableFAB.MapWrapper;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.Map;

/**
 * 已完成
 */
@Route(path = "/home/sub/createfloworder/done/")
public class CreateFlowOrderDone extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, SubpageInteractive {

    public TextView factoryView;
    public TextView dateStartView, dateEndView;
    public TextView clientView, styleView;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;


    /**
     * Filled from the route arguments by the generated injector. It is handed to the adapter, and
     * each page request sends it as a one-based number through formatIndex.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Stays empty unless the arguments supply it, the factory picker returns it, or bindData
     * chooses it because the configured tag list has exactly one entry.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent unchanged in every page request, and passed to the factory picker as the current
     * selection.
     */
    @Autowired
    public String factoryId  = "";
    /**
     * Rebuilt from ConfigMaster's tag list in bindData and passed whole to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();
    /**
     * Null means no client is selected; it is always set or cleared together with clientName in
     * onActivityResult.
     */
    public String clientId;
    public String styleNo;
    /**
     * Filled by the style results for request codes 7 and 8; a non-batch pick with code 7 resets
     * it to an empty string.
     */
    public String styleId;
    public String styleName;
    /**
     * Sent as an empty string when null, and shown after the style name in the style view.
     */
    public String styleDateRange;
    public LinearLayout fullLayout, queryLayout;
    public LinearLayout dateLayout;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    /**
     * Stays null until setupRequest runs inside bindData; refreshWithNewRequest checks for null
     * before using it.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always created as a CreateFlowDanAdapter in bindData, which is what the casts in the request
     * callback and the query handler rely on.
     */
    public BaseQuickAdapter adapter;
    public String clientName;
    /**
     * Binds every view the fragment uses, so it must run before bindData builds the pickers,
     * adapter and request. If an inherited pendingValue is waiting, it goes into the search box
     * and the pending flag is raised, so that onRequestFinished handles the first result.
     */
    private void bindViews4(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        factoryView = view.findViewById(R.id.tvFactory);
        dateStartView = view.findViewById(R.id.tvDateStart);
        dateEndView = view.findViewById(R.id.tvDateEnd);
        searchLayout = view.findViewById(R.id.llSearch);
        clientView = view.findViewById(R.id.tvClient);
        styleView = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    private void consumeItem(Object value) {
    }

    /**
     * Starts a search for the given key: it fills the search box, marks the search as pending and
     * presses the query button in code. That click goes through onViewClick and refreshes
     * pageRequest.
     */
    @Override
    public void loadTab(String key) {
        searchEdit.setText(key);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * 请求完成
     */
    public void onRequestFinished(PageLizeRequest request) {
        // Acts only while a search started from a pending value or loadTab is in progress. If
        // exactly one item came back, it goes to consumeItem, and in every case the flag and
        // pendingValue are cleared so that later page loads skip this step.
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consumeItem(request.getItems().get(0));
            }

            setPendingFlag(false);
            pendingValue = null;
        }
    }

    /**
     * 设置请求
     */
    public void setupRequest() {
        (pageRequest = new PageLizeRequest<ProductDanNew>(headerLayout, new PageLizable() {
            // Called by PageLizeRequest for each page. It reads the filters from the views and
            // fields at call time, so changes only take effect on the next load; reload is passed
            // on to the dialog option of the request.
            @Override
            public void loadPage(final boolean reload, final PageLizeRequest request) {
                // The request body holds, in order: the start and end date text, defaultIndex made
                // one-based, the client name, style name and style date range (each sent as an
                // empty string when null), factoryId, one empty field, the trimmed search text,
                // Constans.pageSize, and the request's current page index.
                RequestInfo
                        .createWithHeaders()
                        .setUrl(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), CreateFlowOrderDone.this.dateStartView.getText().toString()
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), CreateFlowOrderDone.this.dateEndView.getText().toString()
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), CreateFlowOrderDone.this.formatIndex(CreateFlowOrderDone.this.defaultIndex)
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), CreateFlowOrderDone.this.clientName == null ? "" : CreateFlowOrderDone.this.clientName
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), styleDateRange == null ? "" : styleDateRange
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), ""
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), CreateFlowOrderDone.this.searchEdit.getText().toString().trim()
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize
                        )
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex()
                        )
                        .setLifecycleOwner(CreateFlowOrderDone.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDanNew>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDanNew>>>() {
                            // The response is parsed with Gson into
                            // BsResult<PageLizeData<ProductDanNew>> using the TypeToken above.
                            // When the result is not a success, nothing is added, but loading
                            // still ends and onRequestFinished still runs.
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDanNew>> obj) {
                                if (obj.success()) {
                                    ArrayList<ProductDanNew> data = obj.val.dt;
                                    // An item count of zero means this is the first page after a
                                    // refresh. So only then is the adapter header set to page.t
                                    // and page.q joined by a fixed string, along with the column
                                    // titles and the total from page.total().
                                    if (request.getItemCount() == 0) {
                                        ((CreateFlowDanAdapter) adapter).setHeaderText(obj.val.page.t + StringFogRuntime.b(new byte[]{}) + obj.val.page.q);
                                        //设置表头
                                        request.setHeader(new Tablizable() {

                                            // Only the first two columns get titles; the third and
                                            // fourth return null and the item type is 0.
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
                                        //设置总数
                                        request.setPageSize(obj.val.page.total());
                                    }
                                    // Each returned record is registered with the request one by
                                    // one, and the whole list also goes to addData. nextPage then
                                    // advances the page index, so the next loadPage asks for the
                                    // following page.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            ProductDanNew pdn = data.get(i);
                                            request.addItem(pdn);
                                        }
                                        request.addData(data);
                                        //请求完成,定位到下一页
                                        request.nextPage();
                                        // Once isPageFull reports that the total has been reached,
                                        // load-more is ended. Otherwise the current load-more is
                                        // completed and stays on, since isPageFull is false in
                                        // that branch.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more and does not advance the
                                        // page index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                //请求结束
                                request.setLoading(false);
                                // Loading is cleared before onRequestFinished so that the request
                                // is idle whenever the pending search is resolved.
                                onRequestFinished(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null error shows a fixed fallback message. Loading ends and
                                // the pending flag is dropped, but onRequestFinished is not called
                                // here, so pendingValue stays set.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(reload);
            }

            // No extra state is cleared on reset; the filters live in the views and fields of the
            // fragment.
            @Override
            public void onReset(PageLizeRequest request) {

            }
        }, adapter, recyclerView)).setupDefault(hostContext);
        // Row taps are routed to onItemClick on this fragment; this must come after the adapter
        // has been created in bindData.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Wraps the scanned value and two fixed entries in a map, then passes its entries to the
     * inherited loadScanResult; onActivityResult calls it with request code 11.
     */
    public void openLocation(String val) {
        MapWrapper mapWrapper = MapWrapper
                .create()
                .put(StringFogRuntime.b(new byte[]{}), val)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
        loadScanResult(mapWrapper.getEntries());
    }

    /**
     * This page supplies no extra value, which matches hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * bindViews4 runs first because setClickListeners and bindData both need the bound views.
     * Clicks on the factory, client, style and query views are then sent to onViewClick.
     */
    @Override
    public void initViews(View contentView) {
        bindViews4(contentView);
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

    }

     /**
      * Each result is handled only when it is RESULT_OK and is matched by request code: 20 is the
      * factory, 6 the client, 7 the style (which may lead on to 8), 8 the style date range, and 11
      * a scanned value. Results only update the filters, and the list reloads on the next query.
      */
     @Override
     public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
         super.onActivityResult(requestCode, resultCode, data);

         SerializationService serializationService = ARouter.getInstance().navigation(SerializationService.class);

         if (resultCode == Activity.RESULT_OK) {
             if (requestCode == 20) {
                 String tagName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 this.factoryName = tagName;
                 factoryView.setText(tagName);
             } else if (requestCode == 6) {
                 String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 // An empty returned name means the client was cleared. The view text is then
                 // emptied and both id and name become null, and a null id is later sent to the
                 // picker as an empty string.
                 if (!TextUtils.isEmpty(clientName)) {
                     clientView.setText(clientName);
                     this.clientId = clientId;
                     this.clientName = clientName;
                 } else {
                     clientView.setText("");
                     this.clientId = null;
                     this.clientName = null;
                 }
             }

             if (requestCode == 7) {
                 String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 this.styleNo = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 this.styleName = styleName;
                 styleView.setText(styleName);
                 boolean batch = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                 // A batch pick brings its own date range and style id, and the view shows the
                 // name and range joined together. Otherwise the id and range are cleared, and if
                 // a style number came back, another screen is opened with request code 8, passed
                 // the now-empty styleId.
                 if (batch) {
                     styleDateRange = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                     this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                     styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleDateRange));
                 } else {
                     styleId = "";
                     styleDateRange = "";
                     if (!TextUtils.isEmpty(styleNo)) {
                         ARouter
                                 .getInstance()
                                 .build(StringFogRuntime.b(new byte[]{}))
                                 .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                 .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                 .withString(StringFogRuntime.b(new byte[]{}), this.styleId)
                                 .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                 .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                     }
                 }
             } else if (requestCode == 8) {
                 String styleDateRange = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 this.styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 this.styleDateRange = styleDateRange;
                 // An empty range from code 8 also blanks styleNo and styleName before the view
                 // text is rebuilt from name and range.
                 if (TextUtils.isEmpty(this.styleDateRange)) {
                     this.styleNo = "";
                     this.styleName = "";
                 }
                 styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, this.styleDateRange));
             } else if (requestCode == 11 && data != null) {
                 String retVal = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 // When the returned value is empty, an error message is shown and the method
                 // returns without calling openLocation.
                 if (TextUtils.isEmpty(retVal)) {
                     showError(StringFogRuntime.b(new byte[]{}));
                     return;
                 }
                 openLocation(retVal);
             }
         }
     }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for that
     * row's ProductDanNew. The first two entries open screens with the item id as text, the third
     * opens one with the whole item and request code 9, and the last entry has no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

        // Every row is redrawn so that the highlight moves to the new position.
        if (adapter instanceof ItemClickBackgroundEffect) {
            //设置刷新背景
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
         final ProductDanNew item = (ProductDanNew) adapter.getData().get(position);
         BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
         builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ARouter.getInstance()
                         .build(StringFogRuntime.b(new byte[]{}))
                         .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                         .withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
             }
         });
         builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 ARouter.getInstance()
                         .build(StringFogRuntime.b(new byte[]{}))
                         .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                         .withString(StringFogRuntime.b(new byte[]{}), item.id + "")
                         .navigation(getActivity());
             }
         });
         builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 ARouter.getInstance()
                         .build(StringFogRuntime.b(new byte[]{}))
                         .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                         .withObject(StringFogRuntime.b(new byte[]{}), item)
                         .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                         .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                         .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                         .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                         .navigation(getActivity(), 9);
             }
         });
         // This entry, launched with request code 10, is added only when ConfigMaster's
         // isCountZero returns true; it passes one more boolean than the entry for code 9.
         if (ConfigMaster.getInstance().isCountZero()) {
             builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     ARouter.getInstance()
                             .build(StringFogRuntime.b(new byte[]{}))
                             .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                             .withObject(StringFogRuntime.b(new byte[]{}), item)
                             .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                             .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                             .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                             .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                             .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 10);
                 }
             });
         }
         builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
         BottomMenuDialog dialog = builder.build();
         // Item text is drawn in black, and the dialog is shown through the parent fragment
         // manager.
         dialog.setTextColor(CC.black);
         dialog.show(getParentFragmentManager());

    }

    /**
     * 格式化序号
     */
    private String formatIndex(int index) {
        // Turns the zero-based index into one-based text; for example 0 becomes "1" and 2 becomes
        // "3".
        return String.valueOf(index +1);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null root, so the layout parameters on the layout's root element are not
        // applied at this point.
        return inflater.inflate(R.layout.frg_createfloworder_done, null);
    }

    /**
     * Sets up the filters and the list, then loads the first page. The factory selector is shown
     * only when isSwitchOff returns true, and only then is the tag list read, after ConfigMaster
     * has loaded. The adapter is built before setupRequest because the request takes it as an
     * argument and sets its click listener.
     */
    @Override
    public void bindData(View v) {
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isFactorySwitchOn = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isFactorySwitchOn ? View.VISIBLE : View.GONE);
                if (isFactorySwitchOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first so that another run of this callback does
                            // not add the tags twice.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // When no factory name was given, a single configured tag is chosen
                            // automatically and the click listener on the selector is removed.
                            // With several tags the name stays empty until the user picks one, and
                            // a given name is simply shown.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });

                }
            }
        });
        long from = DateUtils2.now();
        long to = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        // The start picker starts at the current time and the end picker at the start of tomorrow;
        // the end picker also gets a span of 365 times ONE_DAY_MILLIS.
        startPicker = DateUtils2.showPicker(from, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(to, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Created with no data and given defaultIndex before setupRequest, which needs a non-null
        // adapter.
        adapter = new CreateFlowDanAdapter(null);
        ((CreateFlowDanAdapter) adapter).setDefaultIndex(defaultIndex);
        setupRequest();
        // Runs the first loadPage with the default filters.
        pageRequest.refresh();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The arguments are ignored and the list reloads with the current filters. Nothing happens if
     * this is called before bindData has created pageRequest.
     */
    @Override
    public void refreshWithNewRequest(Map requestQuery, boolean isFormation, Handler mHandler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    /**
     * Each selector opens a pick screen, and its result comes back through onActivityResult under
     * the request code given here.
     */
    @Override
    public void onViewClick(final View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // Opens the factory picker with the current factoryId, the full factoryList and
                // the value 4, under request code 20.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                 // Opens the style picker with the current styleNo under request code 7; its
                 // result may in turn open the code 8 screen.
                 ARouter
                        .getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.styleNo)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // Opens the client picker under request code 6, passing clientId (or an empty
                // string when null) and the trimmed hint text of the client view.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), this.clientId == null ? "" : this.clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.btn_query:
                // Refreshes the list with the current filters, and the step passed to refreshThen
                // blanks the adapter's header text.
                pageRequest.refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((CreateFlowDanAdapter) adapter).setHeaderText("");
                    }
                });
                break;
        }
    }
}
