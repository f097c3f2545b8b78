/*
 * Shows a paged list of PlateCarItem records filtered by a date range, client, style, free-text
 * search and factory, and offers actions for each row. bindData creates the adapter and date
 * pickers, builds the PageLizeRequest in initPageLoader and triggers reloadList. Each page request
 * then reads the current filter views and fields, and its response appends rows and updates the
 * load-more state. Picker screens opened from onViewClick report back through onActivityResult by
 * request code, and most only change fields and labels until query is pressed. initViews must run
 * before bindData, because bindData reads the views it binds.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.PlateCarItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.plateCarManage.adapter.PlateCarManageAdapter;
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

@Route(path = "/home/sub/platecarmanage/head/done/")
public class PlateCarHeadDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public TextView startDateView;
    public TextView endDateView;

    public TextView clientView;
    /**
     * clientName is sent with each page request and clientId is handed back to the client picker.
     * Both are set by request 6 and set to null when the picker returns no name.
     */
    public String clientName;
    public String clientId;

    public TextView styleView;
    /**
     * Style filter state: request 7 sets styleName and selectedStyleKey, and styleCode with
     * selectedSubCode come from request 7 or the follow-up request 8. Only styleName and styleCode
     * go into the page request.
     */
    public String styleName;
    public String selectedStyleKey;
    public String styleCode;
    public String selectedSubCode;

    public EditText searchInput;
    public Button queryButton;
    public FrameLayout headerContainer;

    public LinearLayout fullLayout;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TextView factoryView;

    /**
     * Always a PlateCarManageAdapter, created in bindData; it stays null before that, which
     * reloadList checks for.
     */
    public BaseQuickAdapter adapter;

    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;

    /**
     * Built once in initPageLoader; it drives paging and calls back into loadPage for every page.
     */
    public PageLizeRequest pageLoader;

    /**
     * Passed to the adapter and used for the second header column text.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Empty by default so bindData can tell whether a factory came in through routing; factoryId
     * is sent with every page request.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Factory choices taken from the ConfigMaster tag list and handed to the factory picker.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Runs a text search: fills the search box, raises the pending flag and clicks query, which
     * reloads the list. onLoadFinished clears the flag when the response arrives.
     */
    @Override
    public void loadTab(String value) {
        searchInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called after every page response that reaches onResult, successful or not. Only while a
     * switch is pending does it pass a lone result row to ignoreItem, then it clears pendingValue
     * and the flag. Network errors skip this and only clear the flag in onError.
     */
    public void onLoadFinished(PageLizeRequest pageLoadRequest) {
        if (isSwitchPending()) {
            if (pageLoadRequest.getItems().size() == 1) {
                ignoreItem(pageLoadRequest.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }
    /**
     * Asks for confirmation before finishing an item. The first action just closes the dialog; the
     * second posts the item id with a fixed value and reloads the list if the server reports
     * success.
     */
    public void showFinishConfirm(PlateCarItem item) {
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
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // Bound to this fragment as lifecycle owner; the server message is shown
                        // whether or not the call succeeded, and errors fall back to a fixed text
                        // when there is no exception.
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(PlateCarHeadDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult value) {
                                        showMessage(value.msg);
                                        if (value.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable error) {
                                        showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }
    /**
     * Wires the paging loader to the header container, adapter and RecyclerView, so the adapter
     * must already exist, as bindData ensures. It also makes this fragment the row click listener.
     */
    public void initPageLoader() {
        pageLoader = new PageLizeRequest(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLoadRequest) {

            }

            @Override
            public void loadPage(boolean loadMore, PageLizeRequest pageLoadRequest) {
                // Every page request reads the filters live from the views and fields, so edits
                // made since the last page apply to the next one. The page index comes from the
                // loader and the size from Constans.pageSize.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleCode)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageLoadRequest.getPageIndex()).setLifecycleOwner(PlateCarHeadDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> value) {
                                // A non-success result leaves the list untouched but still falls
                                // through to onLoadFinished and clears the loading state.
                                if (value.success()) {
                                    ArrayList<PlateCarItem> dataCache = value.val.dt;

                                    // Zero items means this is the first page of a load: the
                                    // adapter header gets page.t and page.q, the table header is
                                    // set, and page.total() is stored through setPageSize.
                                    if (pageLoadRequest.getItemCount() == 0) {
                                        ((PlateCarManageAdapter) adapter).setHeaderText(value.val.page.t + StringFogRuntime.b(new byte[]{}) + value.val.page.q);

                                        pageLoadRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The second header column text varies with the
                                                // routed defaultIndex.
                                                return PlateCarItem.headerRightAvailText(PlateCarHeadDoneFagment.this.defaultIndex);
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

                                        pageLoadRequest.setPageSize(value.val.page.total());
                                    }

                                    if (!DataUtil.isListEmpty(dataCache)) {
                                        // Each row is recorded through addItem, then the whole
                                        // page through addData, and nextPage advances the index
                                        // that the next loadPage sends.
                                        for (int i = 0; i < dataCache.size(); i++) {
                                            PlateCarItem bean = dataCache.get(i);
                                            pageLoadRequest.addItem(bean);
                                        }
                                        pageLoadRequest.addData(dataCache);
                                        pageLoadRequest.nextPage();
                                        // Once isPageFull reports true, loadMoreEnd stops further
                                        // paging. In the else branch isPageFull is false, so
                                        // setEnableLoadMore always receives true.
                                        if (pageLoadRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageLoadRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends paging without notifying the adapter.
                                        adapter.loadMoreEnd();
                                    }
                                }

                                // Runs before setLoading(false), so a pending search is settled
                                // while the loader still counts as loading.
                                onLoadFinished(pageLoadRequest);

                                pageLoadRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors show the exception message or a fallback text, release
                                // the loading state and clear the pending flag so a failed scan or
                                // tab search does not stay pending.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                pageLoadRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // Initial setup passes false; reloadList repeats the setup with true before each full
        // refresh.
        pageLoader.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    /**
     * Full reload of the list with the current filters; it does nothing before bindData has
     * created the adapter. The refreshThen runnable clears the header text, which the first page
     * of the new load fills again.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }
        pageLoader.setup(getContext(), true);
        pageLoader.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });
    }

    private void ignoreItem(Object obj) {
    }

    /**
     * Hands a scanned code, with two fixed entries, to the base class's loadScanResult; used for
     * request 11 results.
     */
    public void searchByScanCode(String msg) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), msg)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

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

    @Override
    public void initViews(View v) {
        fullLayout = v.findViewById(R.id.layout_full);
        queryLayout = v.findViewById(R.id.llQuery);
        this.dateLayout = v.findViewById(R.id.llDate);
        startDateView = v.findViewById(R.id.tvDateStart);
        endDateView = v.findViewById(R.id.tvDateEnd);

        clientView = v.findViewById(R.id.tvClient);

        searchLayout = v.findViewById(R.id.llSearch);

        styleView = v.findViewById(R.id.tvStyle);
        searchInput = v.findViewById(R.id.et);
        queryButton = v.findViewById(R.id.btn_query);
        headerContainer = v.findViewById(R.id.llHeader);

        factoryView = v.findViewById(R.id.tvFactory);

        contentLayout = v.findViewById(R.id.content_main);

        recyclerView = v.findViewById(R.id.rcv);

        searchInput.setHint(StringFogRuntime.b(new byte[]{}));
        // A pending value stored before the views existed is put into the search box with the flag
        // raised, so the next load's onLoadFinished consumes it.
        if (this.pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == android.app.Activity.RESULT_OK) {
            // Style picker result: when the boolean extra is set, the code and sub-code come back
            // with it and the label joins name and code. Otherwise both are cleared and, if a
            // style key was chosen, a code picker opens under request 8.
            if (requestCode == 7) {
                String styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedStyleKey = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.styleName = styleName;
                styleView.setText(styleName);
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    selectedSubCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleCode = code;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(this.styleName, code));
                } else {
                    selectedSubCode = "";
                    styleCode = "";
                    if (!TextUtils.isEmpty(selectedStyleKey)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), selectedSubCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // Code picker result; an empty code also clears the style key and name, so the
                // label joins two empty strings and no style filter remains.
                String subCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                selectedSubCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                styleCode = subCode;

                if (TextUtils.isEmpty(styleCode)) {
                    selectedStyleKey = "";

                    styleName = "";
                }

                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleCode));
            } else if (requestCode == 6) {
                // Client picker result; an empty name clears the label and sets both client fields
                // to null, which onViewClick turns into an empty id for the next pick.
                String customer = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String customerId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(customer)) {
                    clientView.setText(customer);
                    clientId = customerId;
                    clientName = customer;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 10) {
                // Returned from the screen opened by the menu's fourth entry with request 10; the
                // list is refreshed in place.
                pageLoader.refresh();
            } else if (requestCode == 20) {
                // Factory picker result: stores the id and name and shows the name.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.factoryName = factoryName;
                factoryView.setText(factoryName);
            } else if (requestCode == 11) {
                // Scan result: an empty string shows an error, and anything else is searched
                // through searchByScanCode.
                if (data != null) {
                    String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(result)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        searchByScanCode(result);
                    }
                }
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();

        Object obj = adapter.getData().get(position);
        if (obj instanceof PlateCarItem) {
            PlateCarItem plateCarItem = (PlateCarItem) obj;
            // The first three entries open routed screens with the item id. The fourth also sends
            // taskNo and the int 5 and waits for request 10, which refreshes the list on return.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + plateCarItem.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + plateCarItem.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateCarItem.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), plateCarItem.taskNo).withString(StringFogRuntime.b(new byte[]{}), String.valueOf(plateCarItem.id)).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withInt(StringFogRuntime.b(new byte[]{}), 5).navigation(getActivity(), 10);
                }
            });

            // Finishing goes through the confirmation dialog rather than a direct request.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishConfirm(plateCarItem);
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent, so the container argument is not used.
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    @Override
    public void bindData(View v) {
        adapter = new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        // 365L keeps the product in long arithmetic: 365 days of 86,400,000 ms is 31,536,000,000,
        // beyond int range. The value is handed to the end date picker.
        final long year = DateUtils2.ONE_DAY_MILLIS * 365L;
        startDatePicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, year);
        initPageLoader();
        setClickListeners(v, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // Once the configuration is loaded, the factory row is shown only when isSwitchOff()
        // returns true, and only then is the factory list filled.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean showFactory = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(showFactory ? View.VISIBLE : View.GONE);
                if (showFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so a repeated callback does not duplicate tags.
                            factoryList.clear();

                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            // A routed factory keeps its name on the label; with none routed and
                            // more than one tag, the label stays empty until the user picks one.
                            if (TextUtils.isEmpty(factoryName)) {
                                // A single factory is preselected and no longer selectable
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(tags);
                        }
                    });
                }
            }
        });
        reloadList();
    }

    @Override
    public void refreshWithNewRequest(Map queryParams, boolean silent, Handler handler) {
        if (pageLoader == null) {
            return;
        }

        pageLoader.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // The factory picker gets the current factoryId and factoryList and answers with
            // request 20.
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), factoryId).withBoolean(StringFogRuntime.b(new byte[]{}), false).withObject(StringFogRuntime.b(new byte[]{}), factoryList).withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            // The client picker gets the current client id, empty when none, plus the view's hint,
            // and answers with request 6.
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId).withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            // The style picker gets selectedStyleKey and answers with request 7.
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), selectedStyleKey).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            // Reloads from the first page with whatever filters are currently set.
            case R.id.btn_query:
                reloadList();
                break;
            default:
                break;
        }
    }
}
