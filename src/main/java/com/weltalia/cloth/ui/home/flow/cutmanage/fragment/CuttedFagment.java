/*
 * Shows a paged, filterable list of cut orders, each followed by its cut records, with per-row
 * menus that route to other screens or send delete and record actions to the server. bindData
 * builds the adapter, date pickers and paging request, wires the click listeners, resolves the
 * factory filter from ConfigMaster and triggers the first load. loadPage reads the current filter
 * fields and views into a request body and appends the results through the PageLizeRequest. The
 * style, client and factory pickers are opened with request codes 7, 6 and 20, and
 * onActivityResult writes their picks back into the fields that the next load reads. Successful
 * deletes and record actions, and OK results for request code 10, all call reloadList, which
 * resets paging and clears the header text.
 */
package com.weltalia.cloth.ui.home.flow.cutmanage.fragment;

import android.app.Activity;
import android.content.Context;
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

import com.alibaba.android.arouter.facade.Postcard;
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
import com.weltalia.cloth.entity.fabricmanagement.CutItem;
import com.weltalia.cloth.entity.progress.FlowCutRecord;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutmanage.adapter.CutManageAdapter;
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

@Route(path = "/home/sub/cutmanage/cutted/")
public class CuttedFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Bound in initViews; loadPage reads the date views and the search box at request time, so
     * they must be bound before the first load.
     */
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;

    public LinearLayout dateLayout;

    public TextView dateStartView;
    public TextView dateEndView;
    public TextView styleView;
    public TextView clientView;
    public LinearLayout searchLayout;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;

    /**
     * Paging state shared by loadPage, reloadList, refreshWithNewRequest and onPageLoadFinished;
     * it is created in initPageList, so it stays null until bindData has run.
     */
    public PageLizeRequest pageRequest;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    /**
     * Created in bindData as a CutManageAdapter, and several casts rely on that concrete type;
     * reloadList returns early while it is still null.
     */
    public BaseQuickAdapter adapter;

    /**
     * Filled from the style picker results (request codes 7 and 8), not from the date views;
     * loadPage sends both in the request body.
     */
    public String dateStartText;
    public String dateEndText;
    /**
     * Stored from the style flow results, and set to an empty string before the follow-up picker
     * for request code 8 opens.
     */
    public String dateKey;
    /**
     * Client filter from request code 6; both fields go back to null when the picker returns an
     * empty title.
     */
    public String clientName;
    public String clientId;
    public String styleCode;
    /**
     * If this is still empty once the config has loaded and exactly one factory option exists,
     * bindData fills it and factoryId with that option.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Passed to the adapter in bindData and used for the second header column when the first page
     * arrives.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Options for the factory picker; bindData clears and refills the list in its after-load
     * runnable, and onViewClick passes it to the picker as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without a parent, so the parent plays no part in the root element's layout
        // params.
        return inflater.inflate(R.layout.frg_cut_done, null);
    }

    @Override
    public void initViews(View view) {
        fullLayout = view.findViewById(R.id.layout_full);
        queryLayout = view.findViewById(R.id.llQuery);
        dateLayout = view.findViewById(R.id.llDate);
        dateStartView = view.findViewById(R.id.tvDateStart);
        dateEndView = view.findViewById(R.id.tvDateEnd);
        clientView = view.findViewById(R.id.tvClient);
        searchLayout = view.findViewById(R.id.llSearch);
        styleView = view.findViewById(R.id.tvStyle);
        searchEdit = view.findViewById(R.id.et);
        queryButton = view.findViewById(R.id.btn_query);
        headerLayout = view.findViewById(R.id.llHeader);
        contentLayout = view.findViewById(R.id.content_main);
        recyclerView = view.findViewById(R.id.rcv);
        factoryView = view.findViewById(R.id.tvFactory);
        // A search value set before the views existed goes into the search box now; the pending
        // flag makes onPageLoadFinished settle it after the next load.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Called from onPageLoadFinished with the first item when a pending search returns exactly one
     * cut order.
     */
    private void consume(Object item) {
        //do nothing
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvStyle:
                // Opens the style picker with the current styleCode preselected; its result comes
                // back with request code 7.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // Client picker: an empty string is sent in place of a null clientId, and the
                // view's trimmed hint text goes along as an extra.
                Postcard postcard = ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}));
                postcard.withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId);
                postcard.withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim());
                postcard.withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}));
                postcard.withBoolean(StringFogRuntime.b(new byte[]{}), true);
                postcard.navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                // Factory picker gets the current factoryId and the cached factoryList as extras;
                // its result comes back with request code 20.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.btn_query:
                // Only reloads; loadPage reads the filter values from the fields and views when
                // the request is built.
                reloadList();
                break;
        }
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Must run after the adapter exists, because the paging request and the item click listener
     * are bound to it; bindData calls it right after creating the adapter.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            // Builds one page request from the current filter state: the text of both date views,
            // clientName, the two style values, the trimmed search text, factoryId, the page size
            // and the request's page index. Rows are added and the page advanced only on a
            // successful result.
            @Override
            public void loadPage(final boolean reload, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateStartText)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateEndText)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CuttedFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutItem>> bsResult) {
                                if (bsResult.success()) {
                                    ArrayList<CutItem> dataList = bsResult.val.dt;
                                    // Only while no items have been added yet (the first page)
                                    // does this set the header text from the page totals, install
                                    // the two-column header, and pass the server's total to
                                    // setPageSize; later pages leave all three unchanged.
                                    if (request.getItemCount() == 0) {
                                        ((CutManageAdapter) adapter).setHeaderText(bsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + bsResult.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return CutItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return CutItem.headerRightText(defaultIndex);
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
                                        request.setPageSize(bsResult.val.page.total());
                                    }
                                    // An empty page ends load-more without advancing the page
                                    // index.
                                    if (DataUtil.isListEmpty(dataList)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // each cut item is followed by its cut records
                                        for (int i = 0; i < dataList.size(); i++) {
                                            CutItem cutItem = dataList.get(i);
                                            request.addItem(cutItem);
                                            // Example: order A with two records followed by order
                                            // B with none adds the rows A, A's first record, A's
                                            // second record, B; onItemClick tells the two row
                                            // types apart by class.
                                            if (!DataUtil.isListEmpty(cutItem.cutList)) {
                                                for (FlowCutRecord record : cutItem.cutList) {
                                                    request.addItem(record);
                                                }
                                            }
                                        }
                                        // addData receives only the orders, while addItem above
                                        // received orders and records; onPageLoadFinished counts
                                        // getData but takes its item from getItems.
                                        request.addData(dataList);
                                        request.nextPage();
                                        // isPageFull decides whether load-more ends here or is
                                        // completed for the next page; both branches then redraw
                                        // the whole list.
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
                                // Runs after a failed result as well as a successful one, so
                                // loading is cleared and a pending search settled either way;
                                // onError clears the pending flag directly without calling
                                // onPageLoadFinished.
                                request.setLoading(false);
                                onPageLoadFinished(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Falls back to a fixed message when the throwable is null.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Set up with false here; reloadList sets it up again with true before every refresh.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which chooses the menu by row type.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Order matters: the adapter must exist before initPageList, and the reloadList at the end
     * needs both the adapter and the paging request.
     */
    @Override
    public void bindData(View view) {
        // Starts with no data; rows come only from the paging request.
        adapter = new CutManageAdapter(null);
        ((CutManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker defaults to now and the end picker to the start of tomorrow.
        long startMills = DateUtils2.now();
        long endMills = DateUtils2.getTomorrowStart();

        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        // Both pickers are tied to their date views, whose text loadPage sends in the request
        // body; the end picker gets 365 days in milliseconds as its last argument.
        startDatePicker = DateUtils2.showPicker(startMills, dateStartView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(endMills, dateEndView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageList();
        // Registers clicks for the four ids that onViewClick handles.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory selector is shown only when isSwitchOff() returns true, and its options are
        // read only in the after-load runnable.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean show = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(show ? View.VISIBLE : View.GONE);
                if (show) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // With no routed factory name and exactly one option, that option is
                            // chosen and the selector's click listener removed so it can't be
                            // changed; with zero or several options the filter stays empty. A
                            // routed factoryName is only displayed.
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
                            // The list was cleared at the start of this runnable, so running it
                            // again does not duplicate options.
                            factoryList.addAll(list);
                        }
                    });
                }
            }
        });
        // Runs right after the config callbacks are scheduled; the request uses whatever factoryId
        // holds at that moment.
        reloadList();

    }

    /**
     * Settles a pending search from initViews or loadTab: if exactly one order came back, the
     * first item goes to consume; the pending value and flag are then cleared whatever the count.
     */
    public void onPageLoadFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getData().size() == 1) {
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadList();
    }

    /**
     * Returns early until bindData has built the adapter; otherwise re-runs setup in reload mode
     * and refreshes with a runnable that blanks the header text, which loadPage sets again when a
     * page arrives with no items added yet.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Asks for confirmation first; the delete is sent only from the negative-styled action, the
     * server's message is shown whatever the outcome, and the list reloads only on success.
     */
    public void confirmDeleteItem(final CutItem item) {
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CuttedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    @Override
    public void loadTab(String option) {
        searchEdit.setText(option);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu by the
     * row's class: a cut order gets six entries, a cut record three, and any other row type opens
     * no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            // A full redraw so the highlight moves from the previously clicked row.
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object itemBean = adapter.getData().get(position);
        if (itemBean instanceof CutItem) {
            final CutItem cutItem = (CutItem) itemBean;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + cutItem.id)
                            .withString(StringFogRuntime.b(new byte[]{}), cutItem.cutNo)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteItem(cutItem);
                }
            });
            // These two entries differ only when the order has exactly one record: the first then
            // confirms that record's action, the second opens the record screen prompt; otherwise
            // both open the same order screen.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateCutItem(cutItem);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigateCutItemDirect(cutItem);
                }
            });
            // The final entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        } else if (itemBean instanceof FlowCutRecord) {
            final FlowCutRecord record = (FlowCutRecord) itemBean;
            // Both labels are built by the record from a fixed prefix; the two entries lead to
            // confirmRecordAction and openRecordMenu with the host context.
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmRecordAction(record, hostContext);
                }
            });
            builder.addItem(record.menuInfoInItemClick(StringFogRuntime.b(new byte[]{})), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRecordMenu(record, hostContext);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            BottomMenuDialog dialog1 = builder.build();
            dialog1.setTextColor(CC.black);
            dialog1.show(getParentFragmentManager());
        }
    }

    /**
     * Confirms before sending the record's id and flowId to the server; the server's message is
     * shown, and the list reloads only on success. The passed context is used for the dialog and
     * its skin manager.
     */
    public void confirmRecordAction(final FlowCutRecord record, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(context))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CuttedFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), record.flowId)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * With exactly one cut record the order's action goes straight to that record's confirmation;
     * with none or several (for example 0 or 3) it opens the order screen with request code 10,
     * whose OK result reloads the list.
     */
    public final void navigateCutItem(CutItem item) {
        FlowCutRecord flowCutRecord = !DataUtil.isListEmpty(item.cutList) && item.cutList.size() == 1 ? item.cutList.get(0) : null;
        if (flowCutRecord == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        } else {
            confirmRecordAction(flowCutRecord, hostContext);
        }
    }

    /**
     * Makes the same choice as navigateCutItem, but a single record leads to openRecordMenu
     * instead of confirmRecordAction.
     */
    public final void navigateCutItemDirect(CutItem item) {
        FlowCutRecord flowCutRecord = !DataUtil.isListEmpty(item.cutList) && item.cutList.size() == 1 ? item.cutList.get(0) : null;
        if (flowCutRecord == null) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 10);
        } else {
            openRecordMenu(flowCutRecord, hostContext);
        }
    }

    /**
     * After confirmation, opens the record screen with its id, cut number, flow id, the record
     * object and getExtraValue(), using request code 10 so an OK result reloads the list. The
     * context is cast to Activity for navigation, so callers must pass one.
     */
    public final void openRecordMenu(final FlowCutRecord record, final Context context) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + record.infoInItemClick() + StringFogRuntime.b(new byte[]{}))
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
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(record.id))
                                .withString(StringFogRuntime.b(new byte[]{}), record.cutNoParam)
                                .withString(StringFogRuntime.b(new byte[]{}), "" + record.flowId)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), getExtraValue())
                                .withObject(StringFogRuntime.b(new byte[]{}), record)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                                .navigation((Activity) context, 10);
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Called with a scanned code from request code 11; the code and two fixed entries go as a map
     * to loadScanResult.
     */
    public void searchByCode(String code) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Returns null, and openRecordMenu passes it along as an extra; hasExtraValue reports false to
     * match.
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
    public void refreshWithNewRequest(Map uParams, boolean immediately, Handler switchValue) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only OK results are handled, and for codes 7, 8, 6 and 20 data is read directly, so
        // those results must carry an intent.
        if (resultCode == Activity.RESULT_OK) {
            // Style pick: the title becomes dateStartText. If the flag extra is set, the second
            // value and key are stored and both values are shown joined; otherwise both are
            // cleared and, when a style code was chosen, a follow-up picker opens with request
            // code 8.
            if (requestCode == 7) {
                String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateStartText = title;
                styleView.setText(title);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String date1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    dateEndText = date1;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(dateStartText, date1));
                } else {
                    dateKey = "";
                    dateEndText = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        // dateKey was just set to an empty string, so this picker always receives
                        // an empty value for it.
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), dateKey)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Follow-up pick: an empty value also clears the style code and title before the
                // view shows the joined values.
                String date1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateEndText = date1;
                if (TextUtils.isEmpty(date1)) {
                    styleCode = "";
                    dateStartText = "";
                }
                styleView.setText(DataUtil.concatWithDefaultSeparator(dateStartText, dateEndText));
            } else if (requestCode == 6) {
                // Client pick: an empty title clears the filter, setting both clientId and
                // clientName to null.
                String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(title)) {
                    clientView.setText(title);
                    clientId = id;
                    clientName = title;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // Factory pick: the id and title are stored as returned, even when empty.
                String title = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = id;
                factoryName = title;
                factoryView.setText(title);
            }  else if (requestCode == 11) {
                // Scan result: an empty code shows an error; otherwise the code is searched.
                if (data != null) {
                    String stringExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(stringExtra)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        searchByCode(stringExtra);
                    }
                }
            }  else if (requestCode == 10) {
                // Returning from the order or record screens reloads the list.
                reloadList();
            }
        }
    }

}
