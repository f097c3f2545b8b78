/*
 * Lists pattern items from the server page by page, filtered by a date range, a client, a style
 * with optional code and batch, a factory and a free-text search. Filter values live in fields and
 * views. Pickers opened from onViewClick return through onActivityResult by request code, and the
 * loadPage callback in setupPaging reads every filter each time a page is requested. bindData must
 * run after initViews: it builds the adapter before setupPaging and then loads the first page,
 * while refreshList does nothing until the adapter exists. Tapping a row opens a bottom menu whose
 * actions navigate with the item's id or taskNo, or confirm a delete. A search pushed in through
 * loadTab or pendingValue sets the pending flag, which handlePageResult or the error path clears.
 */
package com.weltalia.cloth.ui.home.flow.patternmanage.fragment;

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
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.PatternItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.patternmanage.adapter.PatternManageAdapter;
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

@Route(path = "/home/sub/patternmanage/done/")
public class PatternDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Passed to PatternManageAdapter in bindData; stays 0 when no argument supplies it.
     */
    @Autowired
    public int defaultIndex;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView clientView;
    /**
     * clientName and clientId are set together from the client picker result (code 6) and cleared
     * to null together. clientName goes into each page request, and clientId is sent back to the
     * picker as its current choice.
     */
    public String clientName;
    public String clientId;
    public LinearLayout searchLayout;
    public TextView styleView;
    /**
     * Style value returned by the style picker (code 7). It is passed back to that picker when it
     * is reopened, and it is cleared when the code picker (code 8) returns an empty code.
     */
    public String styleFilter;
    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    /**
     * Created in setupPaging and null until bindData runs; it holds the page index, item count and
     * loading flag used by every list request.
     */
    public PageLizeRequest pageLizeRequest;
    @Autowired
    public String factoryName = "";

    @Autowired
    public String factoryId = "";
    /**
     * Filled from ConfigMaster's tag list after the config loads and handed to the factory picker
     * as its options; it is cleared before each refill so entries never pile up.
     */
    public ArrayList<StringIdTag> factoryOptions = new ArrayList<>();

    public TextView factoryView;
    /**
     * styleName and styleCode are sent with each page request; selectedBatch is only forwarded to
     * the code picker and is not part of the list request.
     */
    public String styleName;
    public String styleCode;
    public String selectedBatch;

    /**
     * The date views these pickers are bound to supply the start and end text of each page
     * request.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Binds view references that bindData and the request callbacks rely on. If the base class
     * holds a pendingValue, that value goes into the search box and the pending flag is set, so
     * the first page result is routed through handlePageResult.
     */
    @Override
    public void initViews(View view) {
        fullLayout = (LinearLayout) view.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) view.findViewById(R.id.llQuery);

        dateLayout = (LinearLayout) view.findViewById(R.id.llDate);
        dateStartView = (TextView) view.findViewById(R.id.tvDateStart);

        dateEndView = (TextView) view.findViewById(R.id.tvDateEnd);

        clientView = (TextView) view.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) view.findViewById(R.id.llSearch);
        styleView = (TextView) view.findViewById(R.id.tvStyle);
        searchInput = (EditText) view.findViewById(R.id.et);
        queryButton = (Button) view.findViewById(R.id.btn_query);

        headerLayout = (FrameLayout) view.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) view.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);

        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Handles results by request code: 7 style picker, 8 style code picker, 6 client picker, 20
     * factory picker, 11 a returned code to look up, 10 the item action screen from the row menu.
     * Only RESULT_OK is handled. Choosing a filter does not reload the list; the new value takes
     * effect at the next query or page load.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                // The style name is shown and kept whether or not a code was chosen along with it.
                String newStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleFilter = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleView.setText(newStyleName);
                styleName = newStyleName;
                boolean colorSizeSelected = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                // If the style picker also chose a code and batch, the view shows the name and
                // code joined by DataUtil's separator. Otherwise the code and batch are cleared
                // and, when a style was chosen, the code picker opens next with request code 8,
                // whose result arrives in the branch below.
                if (colorSizeSelected){
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String batch =  data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedBatch = batch;
                    styleCode = code;
                    String text = DataUtil.concatWithDefaultSeparator(styleName,code);
                    styleView.setText(text);
                }else {
                    styleCode = "";
                    selectedBatch = "";
                    if (!TextUtils.isEmpty(styleFilter)){
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), selectedBatch)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }

                }

            } else if (requestCode == 8) {
                // 款号确定
                 String newStyleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                 selectedBatch =  data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = newStyleCode;
                // An empty code from the code picker also clears styleName and styleFilter, so the
                // next request carries no style constraint at all.
                if (TextUtils.isEmpty(newStyleCode)){
                    styleFilter = "";
                    styleName ="";
                }
                String text1 = DataUtil.concatWithDefaultSeparator(styleName,styleCode);

                styleView.setText(text1);
            }else if (requestCode == 6){
                String newClientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String newClientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty client name counts as clearing the choice: the view is emptied and both
                // fields become null, so the next request sends a null client name and the picker
                // later receives an empty current id.
                if (!TextUtils.isEmpty(newClientName)){
                    clientView.setText(newClientName);
                    clientId = newClientId;
                    clientName = newClientName;
                }else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            }else if (requestCode == 20){
                String newFactoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String newfactoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Both factory fields are replaced with no empty check, so an empty pick also
                // empties the factoryId sent in requests.
                factoryId = newfactoryId;
                factoryName = newFactoryName;
                factoryView.setText(factoryName);
            }else if (requestCode == 11){
                // This is the only branch that checks data for null; an empty code shows an error
                // instead of starting a lookup.
                if (data!=null){
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)){
                        showError(StringFogRuntime.b(new byte[]{}));
                    }else {
                        queryByCode(code);
                    }
                }
            }else if (requestCode == 10){
                // Reached when the item action screen, started with code 10 from the row menu,
                // returns OK; the list reloads to show the change.
                pageLizeRequest.refresh();
            }
        }
    }


    /**
     * Builds the lookup parameters from the code plus two fixed entries and passes them to
     * loadScanResult from BaseScanFragment.
     */
    public void queryByCode(String code) {
        Map<String, String> paramsMap = MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)

                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                .getEntries();
        loadScanResult(paramsMap);
    }

    private void consume(Object result) {
    }

    /**
     * First highlights the tapped row when the adapter supports ItemClickBackgroundEffect. Then,
     * only for PatternItem rows, it shows a bottom menu with five actions built from the item's id
     * or taskNo, plus a last entry with no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect obj = (ItemClickBackgroundEffect) adapter;
            obj.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);
        if (data instanceof PatternItem) {
            PatternItem item = (PatternItem) data;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens a screen for this item with its id passed as a string.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),""+item.id)
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),""+item.id)
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes both the item's taskNo and its id.
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(item.id))
                            .navigation(getActivity());
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Started with request code 10, so a RESULT_OK return reloads the list through
                    // onActivityResult.
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}),item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}),String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            }).addItem(StringFogRuntime.b(new byte[]{}),new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    // Deleting goes through a confirmation dialog first.
                    confirmDelete(item);
                }
            }).addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialg = builder.build();
            dialg.setTextColor(CC.black);
            dialg.show(getParentFragmentManager());
        }
    }

    /**
     * Shows a dialog whose message includes item.infoInFinishAction(). The first action only
     * dismisses it. The negative action dismisses it and sends a request with the item id and one
     * fixed body field, tied to this fragment's lifecycle and run with a progress dialog.
     */
    public void confirmDelete(PatternItem item){
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction()+StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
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
                        RequestInfo info = RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(PatternDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}),item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult object) {
                                        // The server message is shown whatever the outcome; the
                                        // list reloads only when the result reports success.
                                        showMessage(object.msg);
                                        if (object.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // A null throwable falls back to a fixed message.
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                });
                        info.requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onViewClick(View v) {
        // Handles the four ids registered in bindData. The query button reloads from the first
        // page with the current filters; the other three open pickers that report back through
        // onActivityResult with codes 6, 7 and 20.
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                // Sends the current clientId, or an empty string when none is chosen, along with
                // the view's trimmed hint text.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint()
                                .toString()
                                .trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // The current styleFilter is passed back to the style picker.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),styleFilter)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;

            case R.id.tvFactory:
                // Passes the current factoryId and factoryOptions; the list is still empty if the
                // config callback in bindData has not run yet.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}),4)
                        .navigation(getActivity(), 20);
                break;

        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parentLayout) {
        // Inflated with a null parent, so the layout params on the XML root are not resolved
        // against parentLayout.
        return inflater.inflate(R.layout.frg_pattern_done, null);

    }

    @Override
    public void bindData(View view) {
        // The adapter must exist before setupPaging, which hands it to PageLizeRequest and
        // registers the item click listener on it.
        adapter = new PatternManageAdapter(null);
        ((PatternManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start date defaults to now and the end date to the start of tomorrow. The end
        // picker's last argument is ONE_DAY_MILLIS * 365L, which is 365 days in milliseconds.
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(startTime, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(endTime, dateEndView, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        setupPaging();
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
               // The factory view is visible only when isSwitchOff() returns true, and only in
               // that case is the tag list loaded into factoryOptions.
               boolean factoryOn = ConfigMaster.getInstance().isSwitchOff();
               factoryView.setVisibility(factoryOn?View.VISIBLE:View.GONE);
               if (factoryOn){
                   ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                       @Override
                       public void run() {
                           factoryOptions.clear();
                           ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                           // With no preset factory and exactly one tag, that tag is chosen and
                           // the view's click listener is removed, so the picker cannot be opened.
                           // For example, tags [A] with an empty factoryName set factoryName to
                           // A's name and factoryId to A's idString. With a preset name, the view
                           // only displays it.
                           if (TextUtils.isEmpty(factoryName)){
                               if (tags.size() == 1){
                                   factoryView.setText(tags.get(0).name);
                                   factoryName = tags.get(0).name;
                                   factoryId = tags.get(0).idString;
                                   factoryView.setOnClickListener(null);
                               }
                           }else {
                               factoryView.setText(factoryName);
                           }
                           factoryOptions.addAll(tags);
                       }
                   });
               }
           }
       });
        // Called straight away rather than inside the config callbacks, so the first page may be
        // requested before an automatic factory choice is applied.
        refreshList();
    }

    /**
     * Connects PageLizeRequest to headerLayout, the adapter and recyclerView. Its loadPage
     * callback posts the current filters and page index each time a page is needed, and onReset
     * does nothing.
     */
    public void setupPaging(){
        pageLizeRequest = new PageLizeRequest(headerLayout, new PageLizable() {

            @Override
            public void loadPage(boolean refresh, PageLizeRequest pageLizeRequest) {
                // Every filter is read from the views and fields at request time, so a changed
                // picker value also affects a load-more request, not only the next refresh.
                RequestInfo info = RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),dateStartView.getText()
                                .toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),  dateEndView.getText()
                                .toString())
                        .putBody(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}),clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}),styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}),styleCode)

                        .putBody(StringFogRuntime.b(new byte[]{}),searchInput.getText()
                                .toString()
                                .trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(PatternDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PatternItem>> object) {
                                if (object.success()) {
                                    ArrayList<PatternItem> list = object.val.dt;
                                    // When no items are held yet, this is the first page: the
                                    // header text is built from page.t and page.q, a two-column
                                    // header row is installed, and the page size is set from
                                    // page.total().
                                    if (pageLizeRequest.getItemCount() == 0) {
                                        ((PatternManageAdapter) adapter).setHeaderText(object.val.page.t + StringFogRuntime.b(new byte[]{}) + object.val.page.q);
                                        pageLizeRequest.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return PatternItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PatternItem.headerRightAvailText();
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
                                        pageLizeRequest.setPageSize(object.val.page.total());
                                    }
                                    // An empty page ends load-more. Otherwise the items go into
                                    // pageLizeRequest's item list and into addData, and the page
                                    // index advances. Once isPageFull() holds, load-more ends;
                                    // until then it stays enabled.
                                    if (DataUtil.isListEmpty(list)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        for (int i = 0; i < list.size(); i++) {
                                            PatternItem obj =  list.get(i);
                                             pageLizeRequest.addItem(obj);
                                        }
                                        pageLizeRequest.addData(list);
                                        pageLizeRequest.nextPage();
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(pageLizeRequest.isPageFull() ? false : true);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // The loading flag is cleared after every result, successful or
                                // not, and handlePageResult then settles any pending search.
                                pageLizeRequest.setLoading(false);
                                PatternDoneFagment.this.handlePageResult(pageLizeRequest);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The error path clears the pending flag directly, because
                                // handlePageResult is not called here.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLizeRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        });
                info.requestWithDialogOption(true);
            }
            @Override
            public void onReset(PageLizeRequest pageLizeRequest){

            }
        }, adapter, recyclerView);
        // The first setup uses false, while refreshList calls setup with true before each reload.
        pageLizeRequest.setup(getContext(),false);
        adapter.setOnItemClickListener(this);
    }
    public void refreshList() {
        // Returns early until bindData has created the adapter, since onRefresh or loadTab can
        // arrive before that.
        if (adapter == null) {
            return;
        }
        // Reconfigures paging and reloads from the first page, passing a callback that clears the
        // adapter's header text.
        pageLizeRequest.setup(getContext(),true);
        pageLizeRequest.refreshThen(new Runnable() {
                        @Override
                        public void run() {
                            ((PatternManageAdapter) adapter).setHeaderText("");
                        }
                    });


    }

    @Override
    public void onRefresh(HashMap<String, String> extraMap) {
        // extraMap is ignored; any refresh simply reloads with the current filters.
        refreshList();
    }

    @Override
    public void loadTab(String operation) {
        // Puts the text into the search box and marks the search as pending. The click runs
        // onViewClick's query case, which calls refreshList, and the flag is resolved once the
        // page arrives.
        searchInput.setText(operation);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a search is pending. If exactly one item matched, it is passed to consume;
     * the pending value and flag are then cleared whatever the count. For example, a search
     * returning 3 items skips consume but still clears the flag.
     */
    public void handlePageResult(PageLizeRequest request){
        if (isSwitchPending()){
            if (request.getItems().size()==1){
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * No extra value is offered to the SubpageInteractive host, which hasExtraValue confirms by
     * returning false.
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
    public void refreshWithNewRequest(Map map, boolean shouldRefresh, Handler handler) {
        // Does nothing before bindData has created pageLizeRequest. map, shouldRefresh and handler
        // are ignored, and the list always reloads.
        if (pageLizeRequest ==null){
            return;
        }
        pageLizeRequest.refresh();
    }
}
