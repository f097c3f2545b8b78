/*
 * Shows a paged list of sewing orders for one of three tab states and runs state changes on single
 * or selected orders. The list can be narrowed by client, class, style number and, on tab 2 only,
 * a date range. defaultIndex, injected through ARouter, chooses the state code sent to
 * SearchSewOrder, whether the date row is visible, and the adapter's mode. initData builds the
 * adapter, the date pickers and the PagedListController in that order, then refreshList reloads
 * from page one; each successful server action reloads the same way. Picker screens report back
 * through onActivityResult under codes 6 to 8 into filter fields that every page load reads.
 * onItemMenuBuild stores the tapped row in selectedProduct, and the row menu handlers read it when
 * clicked.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.TextSpanUtils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.list.PagedListController;

import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.ui.home.SewManagement.adapter.ToStartSewDanAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.HashMap;

import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;

import com.qmuiteam.qmui.skin.QMUISkinManager;

import webservice.ServiceConfig;

@Route(path = "/home/sub/sewmanagement/tostart")
public class ToStartSewFagment extends BSFragment implements UIRefresh, OnMultipleItemClick {
    /**
     * Holds a ToStartSewDanAdapter once initData runs; it stays null before that, and refreshList
     * checks for null to skip calls that come too early.
     */
    public BaseQuickAdapter adapter;
    public TextView startDateText, endDateText, styleText, clientText;
    public EditText searchEdit;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    public LinearLayout dateLayout, queryLayout, fullLayout, searchLayout;
    public RelativeLayout contentLayout;
    /**
     * Row whose bottom menu was built most recently; most menu handlers read this field at click
     * time, not at build time.
     */
    public ProductDan selectedProduct;
    public Button queryButton;

    /**
     * Filled from the fragment arguments by the ARouter injector. stateCode maps 0, 1 and 2 to
     * state codes, and 2 also shows the date row and sends its dates.
     */
    @Autowired(name = "defaultIndex")
    public int defaultIndex;

    /**
     * Filter values set by the client and class pickers; loadData sends null as an empty string,
     * so null and "" both mean no filter.
     */
    public String bigClassId, bigClassName, subClassName, clientId, subClassIds, clientName;

    /**
     * Calls loadData with its current page number, keeps the loaded rows and the total, and tracks
     * the loading flag; it is created only in loadOrders.
     */
    public PagedListController pageLoader;
    public TimePickerDialog startPicker, endPicker;

    // Maps the tab index to the server's order state code
    private String stateCode(int i) {
        switch (i) {
            case 0:
                return "21";
            case 1:
                return "60";
            case 2:
                return "61";
        }

        // Indexes outside 0 to 2 fall through to "1".
        return "1";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results with RESULT_OK change anything, and every branch reads extras from data.
        if (resultCode == Activity.RESULT_OK) {
            // Client picker result: an empty name clears the shown text, the id and the name, so
            // the next query sends an empty clientName.
            if (requestCode == 6) {
                String n = data.getStringExtra("selectedName");
                String id = data.getStringExtra("selectedId");
                if (!TextUtils.isEmpty(n)) {
                    clientText.setText(n);
                    clientId = id;
                    clientName = n;
                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 7) {
                //BigClass
                String n = data.getStringExtra("selectedName");
                // A new big class resets any earlier small class, then opens the small-class
                // picker, which answers under code 8; an empty big-class id stops here with the
                // small class already cleared.
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = n;
                styleText.setText(bigClassName);
                subClassIds = "";
                subClassName = "";
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance().build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassIds)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            } else if (requestCode == 8) {
                //只有小类
                String n = data.getStringExtra("selectedName");
                subClassIds = data.getStringExtra("selectedId");
                subClassName = n;
                // An empty small-class result also clears the big class, so neither class filters
                // the query; with both set to "" the label reads "-".
                if (TextUtils.isEmpty(subClassName)) {
                    bigClassId = "";
                    bigClassName = "";
                }
                styleText.setText(bigClassName + "-" + subClassName);
            } else if (requestCode == 9) {
                // Code 9 switches to tab 0 mode: the date row hides, the search row shows, and the
                // list reloads with state "21".
                defaultIndex = 0;
                dateLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                refreshList();
            } else if (requestCode == 10) {
                refreshList();
            } else if (requestCode == 11) {
                refreshList();
            } else if (requestCode == 12) {
                refreshList();
            } else if (requestCode == 14) {
                refreshList();
            } else if (requestCode == 15) {

            } else if (requestCode == 16) {
                // Refreshes through pageLoader directly with an empty callback, so the adapter
                // mode and header text are not reset as refreshList would do.
                pageLoader.refreshWith(() -> {

                });
            }
        }

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so no layout params from the container are applied to the root
        // view.
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    @Override
    public void initViews(View view) {
        // initData and loadData read these fields, so binding has to finish before either of them
        // runs.
        searchEdit = view.findViewById(R.id.et);
        styleText = view.findViewById(R.id.tvStyle);

        clientText = view.findViewById(R.id.tvClient);
        headerLayout = view.findViewById(R.id.llHeader);
        endDateText = view.findViewById(R.id.tvDateEnd);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        startDateText = view.findViewById(R.id.tvDateStart);
        contentLayout = view.findViewById(R.id.content_main);
        queryLayout = view.findViewById(R.id.llQuery);
        recyclerView = view.findViewById(R.id.rcv);
        searchLayout = view.findViewById(R.id.llSearch);
        dateLayout = view.findViewById(R.id.llDate);
    }

    @Override
    public String getPageTitle() {

        return null;
    }

    @Override
    public boolean shouldAttachPageName() {

        return false;
    }

    @Override
    public void initData(View view) {
        // The date row shows only on tab 2, which matches loadData sending dates only on that tab.
        dateLayout.setVisibility(defaultIndex == 2 ? View.VISIBLE : View.GONE);
        // The adapter starts with no data, since rows come in through pageLoader; the fragment
        // registers as its listener so row actions call back into it.
        adapter = new ToStartSewDanAdapter(null);
        ((ToStartSewDanAdapter) adapter).setListener(this);
        long now = DateUtils2.now();
        long tomorrow = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // The start picker opens at now and the end picker at tomorrow's start, with a 365-day
        // span passed to the end picker. Both write the chosen date into the text views that
        // loadData reads.
        startPicker = DateUtils2.showPicker(now, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        endPicker = DateUtils2.bindPickerToView(tomorrow, endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // This must come after the adapter and views exist, because loadOrders hands them to the
        // controller, and before refreshList, which uses pageLoader.
        loadOrders();

        setClickListeners(view, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});


        // First load; refreshList also pushes defaultIndex into the adapter before fetching.
        refreshList();
    }

    public void loadOrders() {

        // The listener's loadData is the only place SearchSewOrder is sent, once for each page the
        // controller asks for.
        pageLoader = new PagedListController(headerLayout, new PageLoadListener() {
            @Override
            public void resetData(PagedListController listController) {

            }

            @Override
            public void loadData(boolean isRefresh, PagedListController pagedListController) {
                // Every filter is read fresh on each page: nulls become "", the dates go out only
                // on tab 2, styleNo comes from the search box, and the page number comes from the
                // controller.
                RequestInfo.instance().method("SearchSewOrder")
                        .param("startDate", defaultIndex == 2 ? startDateText.getText().toString().trim() : "")
                        .param("endDate", defaultIndex == 2 ? endDateText.getText().toString().trim() : "")
                        .param("state", stateCode(defaultIndex))
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("bigClassName", bigClassName == null ? "" : bigClassName)
                        .param("subClassName", subClassName == null ? "" : subClassName)
                        .param("styleNo", searchEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pagedListController.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void a(BsResult<PageLizeData<ProductDan>> b) {
                                // A result that is not a success adds nothing but still reaches
                                // setLoading(false) below.
                                if (b.success()) {
                                    ArrayList<ProductDan> dt = b.val.dt;
                                    // Header text and total are set only while the controller
                                    // holds no rows, that is, on the first page after a refresh;
                                    // for example, page.t 3 and page.q 40 show as "3/40".
                                    if (pagedListController.getItemCount() == 0) {
                                        ((ToStartSewDanAdapter) adapter).setHeaderText(b.val.page.t + "/" + b.val.page.q);
                                        // The header row shows blanks in the first two columns,
                                        // null in the other two, and has item type 0.
                                        pagedListController.updateHeader(new RowEntity() {
                                            @Override
                                            public String getColumn1() {
                                                return " ";
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return " ";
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
                                        // The total from the first page is what isAllLoaded is
                                        // later compared against.
                                        pagedListController.setTotalQuantity(b.val.page.total());
                                    }

                                    // A page with rows adds each one, records the raw list and
                                    // moves the controller to the next page; an empty page ends
                                    // load-more at once.
                                    if (!TextSpanUtils.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            ProductDan dan = dt.get(i);
                                            pagedListController.addItem(dan);
                                        }

                                        pagedListController.addToRawList(dt);
                                        pagedListController.nextPage();

                                        // isAllLoaded decides between ending load-more and
                                        // allowing another page; either way notifyDataSetChanged
                                        // draws the added rows.
                                        if (pagedListController.isAllLoaded()) {
                                            adapter.loadMoreEnd();

                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pagedListController.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared after success and failure alike, so
                                // the controller can start another load.
                                pagedListController.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMessage(e.getMessage());
                                // The error path shows the message and clears the loading flag,
                                // leaving the rows already loaded in place.
                                pagedListController.setLoading(false);
                            }
                        }).execRawResult(true);
            }
        }, adapter, recyclerView);

        // Called with false on creation; refreshList calls it again with true before each reload.
        pageLoader.initRecyclerWithHeader(getContext(), false);

    }

    /**
     * Reloads from page one using the current filters: the adapter mode follows defaultIndex, the
     * recycler is set up again, and the header text is cleared through the refresh callback.
     */
    public void refreshList() {
        // Returns early if this runs before initData has built the adapter.
        if (adapter == null) {
            return;
        }

        ((ToStartSewDanAdapter) adapter).setDefaultIndex(defaultIndex);
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(() -> ((ToStartSewDanAdapter) adapter).setHeaderText(""));
    }

    /**
     * Asks for confirmation, then sends CancelSewTableId with the order's taskNo; the server
     * message is always shown, and the list reloads only on success.
     */
    public void showCancelDialog(ProductDan dan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("单" + dan.taskNo + "撤销工序模版?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The request goes out only after the confirm button is pressed and the
                        // dialog is dismissed.
                        RequestInfo.instance().method("CancelSewTableId")
                                .context(getContext())
                                .param("taskNo", dan.taskNo)
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void a(BsResult b) {
                                        showMessage(b.msg);
                                        if (b.success()) {
                                            ToStartSewFagment.this.refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                })
                                .execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onRefresh(HashMap<String, String> formParams) {
        // Reloads using the filters held in fields, not values from formParams.
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        // The query button reloads with the current filters; the client and style views open
        // pickers whose results come back to onActivityResult as codes 6 and 7.
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvClient:
                Postcard postcard = ARouter.getInstance().build("/picker/client")
                        .withBoolean("showSearchBar", true);
                // The current client id goes to the picker, with null sent as an empty string.
                String clientGud = clientId;
                postcard
                        .withString("clientGuid", clientGud == null ? "" : clientGud)
                        .withString("title", clientText.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                // The current bigClassId goes in as sIds; the small-class step in onActivityResult
                // passes the freshly reset subClassIds the same way.
                ARouter.getInstance().build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;
        }
    }

    @Override
    public void onItemsRefresh(ArrayList list) {

    }

    @Override
    public void onConfirm(ArrayList list) {
        // An empty selection shows a toast and sends no request.
        if (TextSpanUtils.isListEmpty(list)) {
            Toast.makeText(context, "您还没有选择任何单", Toast.LENGTH_SHORT).show();
            return;
        }

        // Task numbers build the confirm message and ids build the batch; for example, rows with
        // ids 5 and 9 give batchId "5,9".
        StringBuffer sbTasks = new StringBuffer();
        StringBuffer sbId = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            ProductDan dan = (ProductDan) list.get(i);
            sbTasks.append(dan.taskNo);
            sbId.append(dan.id);
            // A comma goes only between items, so there is no trailing separator.
            if (i != list.size() - 1) {
                sbTasks.append(",");
                sbId.append(",");
            }
        }

        String showMessage = "确认单" + sbTasks + "启动生产?";

        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage(showMessage)
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Moves the whole batch from state "21" to "60", the codes of tabs 0 and
                        // 1, and reloads on success.
                        RequestInfo.instance().method("UpdateCutSewStateBatch")
                                .context(getContext())
                                .param("batchId", sbId)
                                .param("beforeState", "21")
                                .param("nowState", "60")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void a(BsResult b) {
                                        showMessage(b.msg);
                                        if (b.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                })
                                .execRawResult();

                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Urgent-toggle item as a static class: it holds the fragment, order, label and target urgency
     * explicitly, and its click opens a confirm dialog reading taskNo followed by the label.
     */
    static class SewConfirmClickListener implements View.OnClickListener {
        ToStartSewFagment fragment;
        ProductDan dan;
        String label;
        /**
         * True sets the order urgent and false clears it; it is sent as iFirst "1" or "0".
         */
        boolean urgent;


        SewConfirmClickListener(ToStartSewFagment fragment, ProductDan dan, String label, boolean urgent) {
            this.fragment = fragment;
            this.dan = dan;
            this.label = label;
            this.urgent = urgent;
        }

        @Override
        public void onClick(View v) {
            new QMUIDialog.MessageDialogBuilder(fragment.getActivity())
                    .setTitle("请确认执行下列操作:")
                    .setMessage(dan.taskNo + label + "?")
                    .setSkinManager(QMUISkinManager.defaultInstance(fragment.getContext()))
                    .addAction("取消", new SewCancelListener(this)
                    )
                    .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new SewConfirmListener(this)
                    )
                    .create(R.style.QMUI_Dialog)
                    .show();
        }

        /**
         * The cancel button only dismisses the dialog.
         */
        static class SewCancelListener implements QMUIDialogAction.ActionListener {
            SewConfirmClickListener clickListener;

            SewCancelListener(SewConfirmClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }

        /**
         * The confirm button sends setFirst for the held order, and SetFirstResultCallback handles
         * the reply.
         */
        static class SewConfirmListener implements QMUIDialogAction.ActionListener {
            SewConfirmClickListener clickListener;

            SewConfirmListener(SewConfirmClickListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.instance().method("setFirst")
                        .context(clickListener.fragment.getContext())
                        .param("taskNo", clickListener.dan.taskNo)
                        .param("iFirst", clickListener.urgent ? "1" : "0")
                        .type(BsResult.class)
                        .callback(new SetFirstResultCallback(this))
                        .execRawResult();
            }

            /**
             * On success it writes the new flag into the ProductDan held by the click listener and
             * redraws without a server reload; for example, urgent true sets firstFlag to 1.
             */
            static class SetFirstResultCallback implements Callback2<BsResult> {

                SewConfirmListener confirmListener;

                SetFirstResultCallback(SewConfirmListener confirmListener) {
                    this.confirmListener = confirmListener;
                }

                @Override
                public void a(BsResult b) {
                    confirmListener.clickListener.fragment.showMessage(b.msg);
                    if (b.success()) {
                        confirmListener.clickListener.dan.firstFlag = (confirmListener.clickListener.urgent ? 1 : 0);
                        confirmListener.clickListener.fragment.adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    confirmListener.clickListener.fragment.showMessage(e.getMessage());
                }
            }
        }
    }

    /**
     * Moves one order between "21" and "60": isStart true sends before "21" and now "60", and
     * false sends the reverse. Success reloads the list.
     */
    public void showCutStateDialog(boolean isStart, ProductDan dan, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("单" + dan.taskNo + (isStart ? "启动车间生产?" : "撤销车间生产命令?"))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.instance().method("UpdateCutSewState")
                                .context(getContext())
                                .param("taskNo", dan.taskNo)
                                .param("id", dan.id)
                                .param("cutNo", dan.cutCode)
                                .param("beforeState", isStart ? "21" : "60")
                                .param("nowState", !isStart ? "21" : "60")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void a(BsResult b) {
                                        showMessage(b.msg);
                                        if (b.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e.getMessage());
                                    }
                                })
                                .execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void onItemMenuBuild(MultiItemEntity multiItemEntity, BottomMenuDialog.BottomMenuBuilder bottomMenuBuilder) {
        // Records the tapped row's index in the adapter and redraws; indexOf gives -1 if the item
        // is not in the adapter data.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(adapter.getData().indexOf(multiItemEntity));
            adapter.notifyDataSetChanged();
        }
        // The menu is built on a fresh builder created here.
        BottomMenuDialog.BottomMenuBuilder menu = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not a ProductDan get no menu.
        if (!(multiItemEntity instanceof ProductDan)) {
            return;
        }

        ProductDan dan = (ProductDan) multiItemEntity;

        // Menu handlers read selectedProduct when clicked, not when built, so they act on the row
        // from the latest onItemMenuBuild call.
        selectedProduct = dan;

        menu.addItem("查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen returns with code 10, which reloads the list; its title
                // depends on whether this is tab 2.
                ARouter.getInstance().build("/home/sub/createtaskment/detail")
                        .withString("taskNo", selectedProduct.taskNo)
                        .withString("name", defaultIndex == 2 ? "订单详情" : "查看订单")
                        .navigation(getActivity(), 10);
            }
        });


        // Tab 0 offers the start action and every other tab offers the undo action; startFlag is
        // fixed when the menu is built, unlike selectedProduct.
        boolean isStart = defaultIndex == 0;
        boolean startFlag = isStart;
        menu.addItem(isStart ? "启动车间生产" : "撤销车间生产命令", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCutStateDialog(startFlag, selectedProduct, adapter);
            }
        });


        // The urgent toggle appears only when the user's dc is below 10. Its label and target
        // follow the row's current flag, so an order that is not yet urgent gets urgent true.
        if (UserInfo.userInfo().dc < 10) {
            boolean isFirst = selectedProduct.firstFlag();
            boolean urgent = !isFirst;
            String label = !isFirst ? "加急处理" : "撤销加急";

            // The row is passed in directly, so this item keeps its order even if selectedProduct
            // changes later.
            addUrgentMenuItem(selectedProduct, menu, urgent, label);
        }


        menu.addItem("修改工序和工价", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen returns with code 15, which onActivityResult accepts without
                // reloading.
                ARouter.getInstance().build("/home/sub/sewmanagement/changeprice")
                        .withObject("dan", selectedProduct)
                        .withString("name", "车间工序工价")
                        .navigation(getActivity(), 15);
            }
        });

        // Cancel goes through showCancelDialog, which reloads the list only when the server
        // reports success.
        menu.addItem("撤销工序模版", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog(selectedProduct, adapter);
            }
        });

        // The cancel item has no listener attached.
        menu.addItem("取消", null).build();

        BottomMenuDialog dialog = menu.build();
        dialog.setTextColor(ColorRes.black);
        dialog.show(getParentFragmentManager());
    }

    public void addUrgentMenuItem(ProductDan selectedProduct, BottomMenuDialog.BottomMenuBuilder menu, boolean urgent, String label) {
        // Each call makes a new listener bound to the given order, label and urgency.
        menu.addItem(label, new SewConfirmClickListener(this, selectedProduct, label, urgent));
    }

}
