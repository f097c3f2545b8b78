/*
 * Shows finished QC records as a paged list, filtered by a date range, client, style and secondary
 * style, search text and factory, with a per-row menu for follow-up screens and deletion. bindData
 * builds the QCAdapter, the date pickers and the PageLizeRequest, registers the filter clicks,
 * fills the factory selector once configuration loads, and then calls reloadList for the first
 * page. Each page is fetched inside loadPage, which reads the current filter fields and appends
 * the results to the request and adapter. Picker screens opened from onViewClick and the row menu
 * report back through onActivityResult under request codes 6, 7, 8, 10, 11 and 20, and those
 * handlers update the fields that the next loadPage sends. A pending flag is set by loadTab or
 * initViews and is cleared in onRequestFinished, or in the error callback of loadPage.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.QCItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.qcmanage.adapter.QCAdapter;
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

@Route(path = "/home/sub/qcmanage/done/")
public class QCDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener,  UIRefresh,
        SubpageInteractive {

    /**
     * Passed to QCAdapter.setDefaultIndex in bindData and to QCItem.headerRightText, where it
     * chooses the second header column.
     */
    @Autowired
    public int defaultIndex;

    /**
     * When this is non-empty at config load it is only displayed; when it is empty and exactly one
     * tag exists, that tag's name replaces it.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent in every page request body; it is set by the factory picker (code 20) or by the
     * single-tag auto-selection in bindData.
     */
    @Autowired
    public String factoryId = "";

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView dateStartView;
    public TextView dateEndView;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    /**
     * Declared as BaseQuickAdapter but created as a QCAdapter in bindData, and the code casts it
     * back to QCAdapter; null here means bindData has not run yet.
     */
    public BaseQuickAdapter adapter;


    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    /**
     * Created in initList; reloadList, onActivityResult code 10 and refreshWithNewRequest all
     * drive it.
     */
    public PageLizeRequest pageRequest;

    /**
     * For style, secondary style and client, loadPage sends only the names; the ids are used only
     * to preselect entries when a picker is opened again.
     */
    public String styleId;//系列的ID
    public String secondaryId;//二级系列的ID
    public String styleName;//系列的名称
    public String secondaryName;//二级系列的名称
    public String clientId;//客户的ID
    public String clientName;
    public TextView factoryView;
    /**
     * Cleared and refilled from ConfigMaster's tag list after config load, then handed to the
     * factory picker as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Called after every result callback of loadPage, including results that are not a success. It
     * does something only when a switch is pending: a result with exactly one item hands that item
     * to applySingleItem, and then both the pending value and the flag are reset.
     */
    public void onRequestFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                applySingleItem(request.getItems().get(0));
            }

            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void applySingleItem(Object first) {

    }


    /**
     * The flag is set before the click, so the page that comes back is treated as the pending
     * switch. performClick goes through onViewClick's btn_query case to reloadList, which uses the
     * search text just set as the filter.
     */
    @Override
    public void loadTab(String extraValue) {
        searchEdit.setText(extraValue);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * The first action only closes the dialog. The second action, styled as negative, closes it
     * and sends the delete request with item.id. The message places item.infoInFinishAction()
     * between two fixed strings.
     */
    public void showDeleteDialog(QCItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                        // The request is tied to this fragment as lifecycle owner.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(QCDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whatever the outcome, but
                                        // the list reloads only on success, so a failed delete
                                        // leaves the rows untouched.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog).show();

    }

    /**
     * Must run after the adapter exists, because the PageLizeRequest is built around the adapter,
     * the header layout and the recycler. PageLizeRequest calls loadPage for each page, on refresh
     * and on load-more alike.
     */
    public void initList() {
        pageRequest = new PageLizeRequest<QCItem>(headerLayout,   new PageLizable() {


            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isRefresh, PageLizeRequest pageLizeRequest) {
                // The dates go out exactly as the two text views display them, the search text is
                // trimmed, the page size is the fixed Constans.pageSize and the index is whatever
                // the request currently holds.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), secondaryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLizeRequest.getPageIndex())
                        .setLifecycleOwner(QCDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<QCItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<QCItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<QCItem>> result) {
                                // A result that is not a success adds nothing, but it still falls
                                // through to clear loading and to call onRequestFinished below.
                                if (result.success()) {
                                    ArrayList<QCItem> dataList = result.val.dt;
                                    // Runs only while the request holds no items, which means the
                                    // first page after a refresh. It sets the header text from
                                    // page.t and page.q joined by a fixed string, installs the
                                    // column header and sets the page size from the totals.
                                    if (0 == pageLizeRequest.getItemCount()) {
                                        ((QCAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // Header row of type 0: a fixed left title, a right title
                                        // chosen by defaultIndex, and no third or fourth column.
                                        pageLizeRequest.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

                                            @Override
                                            public String getColumn1() {
                                                return QCItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return QCItem.headerRightText(defaultIndex);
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

                                        // This value, taken from the first page's totals, is what
                                        // isPageFull is checked against on later pages.
                                        pageLizeRequest.setPageSize(result.val.page.total());

                                    }

                                    if (!DataUtil.isListEmpty(dataList)) {
                                        // Each item is passed to addItem one by one, and then the
                                        // whole list goes to addData, so the item count is
                                        // non-zero before the next page arrives.
                                        for (int i = 0; i < dataList.size(); i++) {
                                            QCItem item = dataList.get(i);
                                            pageLizeRequest.addItem(item);
                                        }
                                        pageLizeRequest.addData(dataList);
                                        // Advances the page index that the next loadPage call
                                        // sends.
                                        pageLizeRequest.nextPage();
                                        // A full request ends load-more; otherwise the current
                                        // load-more finishes and stays enabled for the following
                                        // page.
                                        if (pageLizeRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLizeRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty or null page ends load-more with no other
                                        // change to the list.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Loading is cleared on every result and in onError, so the next
                                // refresh or load-more is not blocked.
                                pageLizeRequest.setLoading(false);
                                onRequestFinished(pageLizeRequest);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                // The error path resets only the flag, not pendingValue, and it
                                // does not call onRequestFinished.
                                pageLizeRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }

        }, adapter, recyclerView);
        // initList passes false here, while reloadList passes true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Returns without doing anything until bindData has created the adapter. The runnable passed
     * to refreshThen blanks the header text; the first-page branch of loadPage then fills it again
     * from the new totals.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((QCAdapter) adapter).setHeaderText("");
            }
        });
    }


    /**
     * Builds a three-entry map with the scanned value and two fixed pairs, and passes it to the
     * inherited loadScanResult.
     */
    public void queryByBarcode(String data) {
        Map<String, String> map = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), data)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        loadScanResult(map);
    }

    /**
     * The params are ignored; any refresh request reloads from the first page with the current
     * filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Looks up every view that bindData and loadPage read later, so it has to run before them.
     */
    @Override
    public void initViews(View rootView) {

        fullLayout = rootView.findViewById(R.id.layout_full);
        queryLayout = rootView.findViewById(R.id.llQuery);
        dateLayout = rootView.findViewById(R.id.llDate);
        dateStartView = rootView.findViewById(R.id.tvDateStart);
        dateEndView = rootView.findViewById(R.id.tvDateEnd);
        clientView = rootView.findViewById(R.id.tvClient);
        searchLayout = rootView.findViewById(R.id.llSearch);
        styleView = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        headerLayout = rootView.findViewById(R.id.llHeader);
        contentLayout = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);
        factoryView = rootView.findViewById(R.id.tvFactory);
        // A value that arrived before the views existed is placed into the search box now, and the
        // pending flag makes onRequestFinished clear it after the first load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Only RESULT_OK is handled. The request codes match the navigation calls in onViewClick (6,
     * 7, 20), the style branch below (8) and the fourth row-menu action (10). Only code 11 checks
     * data for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style picker result. If the boolean extra is true, a secondary style came back with
            // it and both are shown joined. Otherwise the secondary style is cleared, and a
            // non-empty styleId opens the secondary picker.
            if (requestCode == 7) {

                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = id;
                styleName = name;
                styleView.setText(name);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    secondaryId = id;
                    secondaryName = name;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));
                } else {
                    secondaryId = "";
                    secondaryName = "";
                    // secondaryId was just set to empty, so the secondary picker opens with
                    // nothing preselected, and its choice returns under code 8.
                    if (!TextUtils.isEmpty(styleId)) {//选择二级系列
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), secondaryId)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8)
                        ;
                    }
                }
            } else if (requestCode == 8) {//选择了二级系列
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                secondaryId = id;
                secondaryName = name;
                // An empty secondary name also clears the style, so choosing nothing at the second
                // level drops the whole style filter.
                if (TextUtils.isEmpty(secondaryName)) {
                    styleId = "";
                    styleName = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));
            } else if (6 == requestCode) {//选择了客户
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name resets the id and name to null rather than ""; onViewClick turns a
                // null clientId into "" when it reopens the picker.
                if (!TextUtils.isEmpty(name)) {
                    clientView.setText(name);
                    clientId = id;
                    clientName = name;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (20 == requestCode) {//选择了工厂
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The id and name are taken exactly as returned, even when empty, and the next
                // load sends this factoryId.
                factoryId = id;
                factoryName = name;
                factoryView.setText(name);
            } else if (11 == requestCode) {//扫码
                if (data != null) {
                    String mCutId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty scanned id shows an error and stops without querying.
                    if (TextUtils.isEmpty(mCutId)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }
                    //扫码返回，查询
                    queryByBarcode(mCutId);
                }
            } else if (requestCode == 10) {
                // Code 10 comes from the fourth row-menu action, so returning from that screen
                // refreshes the list.
                pageRequest.refresh();
            }

        }

    }

    /**
     * Highlights the clicked row when the adapter supports it, then builds a bottom menu. Only a
     * QCItem row gets a menu: three navigation actions, a fourth that returns under code 10, a
     * delete action and a final entry with no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();

        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        // When the row object is not a QCItem, no menu is shown.
        Object object = adapter.getData().get(position);
        if (object instanceof QCItem) {
            final QCItem Item = (QCItem) object;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + Item.id)
                                    .navigation(getActivity())
                            ;
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), "" + Item.id)
                                    .withString(StringFogRuntime.b(new byte[]{}), Item.cutNo)
                                    .navigation(getActivity())
                            ;
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), Item.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(Item.id))
                                    .navigation(getActivity())
                            ;
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This is the only menu action that waits for a result; code 10 makes
                            // onActivityResult refresh the list.
                            ARouter.getInstance()
                                    .build(StringFogRuntime.b(new byte[]{}))
                                    .withString(StringFogRuntime.b(new byte[]{}), Item.taskNo)
                                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(Item.id))
                                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                                    .navigation(QCDoneFagment.this.getActivity(), 10);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showDeleteDialog(Item);
                        }
                    })
                    .addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog d = builder.build();
            d.setTextColor(CC.black);
            d.show(getParentFragmentManager());
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the layout is not attached to a container here.
        return inflater.inflate(R.layout.frg_qc_done, null);
    }

    @Override
    public void bindData(View rootView) {
        // The adapter has to exist before initList, which builds the paging request around it.
        adapter = new QCAdapter(null);
        ((QCAdapter) adapter).setDefaultIndex(defaultIndex);


        // The start picker defaults to now and the end picker to the start of tomorrow; the end
        // picker also receives a span of 365 × DateUtils2.ONE_DAY_MILLIS.
        long now = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();


        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(now, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(end, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);


        initList();

        // These four ids are exactly the cases that onViewClick handles.
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() { // 数据异步加载
            @Override
            public void run() {
                // The factory selector is visible only when isSwitchOff() returns true; otherwise
                // factoryList is left empty.
                boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(showFactory ? View.VISIBLE : View.GONE);
                if (showFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared first, so running this again does not duplicate
                            // tags.
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();

                            // With no preset factory and exactly one tag, that tag is chosen and
                            // the click listener is removed so it cannot be changed. With a preset
                            // name, only the text is shown and factoryId keeps its injected value.
                            // With several tags and no preset, nothing is selected.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    factoryView.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // If the config callbacks above have not run yet, this first request uses factoryId as it
        // was injected; an auto-selected factory then takes effect from the next reload.
        reloadList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The params, the manual flag and the handler are ignored; this does nothing until initList
     * has created pageRequest.
     */
    @Override
    public void refreshWithNewRequest(Map<String, Object> params, boolean isManualRefresh, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        // Each picker is opened with the current selection so it can be preselected. Its result
        // returns under the code given to navigation: 6 for client, 20 for factory and 7 for
        // style. The query button reloads from the first page.
        switch (v.getId()) {
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6)

                ;
                break;
            case R.id.tvFactory:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20)

                ;
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7)

                ;
                break;
            case R.id.btn_query:
                reloadList();

                break;
            default:
                break;
        }
    }
}
