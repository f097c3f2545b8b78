/*
 * Shows a paged, filterable list of ExciManageItem records and lets the user act on each row.
 * Filters are a start and end date picker, client, style with an optional date range, factory and
 * search text. Picker screens opened through ARouter return their choices to onActivityResult by
 * request code, and loadPage reads these fields and views each time a page is requested. bindData
 * must create the adapter before initRequest, because the PageLizeRequest is wired to it, and
 * refreshList then reloads from the first page. Tapping a row opens a bottom menu whose entries
 * route to other screens or confirm a finish action that posts to the server and reloads the list.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciManageAdapter;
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

@Route(path = "/home/sub/excipientsmanage/done/")
public class ExciDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Handed to the adapter's setDefaultIndex and to ExciManageItem.headerRightText for the second
     * header column.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Empty means no factory chosen yet, which lets bindData's config callback auto-select one
     * when the tag list has exactly one entry.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter in every page request and passed to the factory picker as the
     * current selection.
     */
    @Autowired
    public String factoryId = "";
    public LinearLayout ll;

    public LinearLayout llQuery;
    public LinearLayout llDate;
    public TextView tvDateStart;
    public TextView tvDateEnd;
    public TextView tvFactory;
    public TextView tvClient;
    public LinearLayout llSearch;
    public TextView tvStyle;
    public FrameLayout llHeader;
    public EditText et;
    public Button btnQuery;
    public CoordinatorLayout content;
    public RecyclerView rcv;

    /**
     * Both come from the style picker (code 7) or the date-range picker (code 8), and only the
     * text is sent in page requests.
     */
    public String dateRangeValue;
    public String dateRangeText;

    /**
     * The id preselects the client picker, and the name is the value sent as the client filter;
     * both become null when the picker returns an empty name.
     */
    public String clientId;
    public String clientName;

    /**
     * styleId preselects the style picker and styleName is sent as a filter; code 8 clears both
     * when its date range comes back empty.
     */
    public String styleId;
    public String styleName;

    /**
     * Rebuilt from the config tag list and handed to the factory picker, so the picker shows the
     * same choices this screen knows.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * The text these pickers write into tvDateStart and tvDateEnd is what loadPage sends as the
     * date bounds.
     */
    public TimePickerDialog pvTimeStart;
    public TimePickerDialog pvTimeEnd;

    public BaseQuickAdapter adapter;


    /**
     * Created in initRequest; tracks the page index, the loaded items and the loading state for
     * the list.
     */
    public PageLizeRequest pageRequest;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View viewRoot) {
        ll = viewRoot.findViewById(R.id.layout_full);
        llQuery = viewRoot.findViewById(R.id.llQuery);
        llDate = viewRoot.findViewById(R.id.llDate);
        tvDateStart = viewRoot.findViewById(R.id.tvDateStart);
        tvDateEnd = viewRoot.findViewById(R.id.tvDateEnd);
        tvClient = viewRoot.findViewById(R.id.tvClient);
        llSearch = viewRoot.findViewById(R.id.llSearch);
        tvStyle = viewRoot.findViewById(R.id.tvStyle);
        et = viewRoot.findViewById(R.id.et);
        btnQuery = viewRoot.findViewById(R.id.btn_query);
        llHeader = viewRoot.findViewById(R.id.llHeader);
        content = viewRoot.findViewById(R.id.content_main);
        rcv = viewRoot.findViewById(R.id.rcv);
        tvFactory = viewRoot.findViewById(R.id.tvFactory);


        // A value waiting from a scan or tab switch goes into the search box, and the pending flag
        // makes onLoadFinished handle the first load that follows.
        if (pendingValue != null) {
            setPendingFlag(true);
            et.setText(pendingValue);
        }
        DraggableButtonConfig.create(content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A picker closed without RESULT_OK leaves every filter as it was.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Code 7 is the style picker. When its boolean extra is set, the result also carries a
        // date range that is shown joined to the style name.
        if (requestCode == 7) {
            String style = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = style;
            tvStyle.setText(style);
            if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                String date = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRangeValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                dateRangeText = date;
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, date));
            } else {
                // Cleared before the date-range picker opens, so that picker receives an empty
                // range value.
                dateRangeValue = dateRangeText = "";
                // When a style was chosen without a range, the date-range picker opens next and
                // its result arrives as code 8.
                if (!TextUtils.isEmpty(styleId)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), dateRangeValue)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 8);
                }
            }
        } else if (requestCode == 8) {
            // Code 8 is the date-range picker.
            String date = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            dateRangeValue = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            dateRangeText = date;
            // An empty range also clears the style, so style and range are set or cleared
            // together; the label then shows only what is left.
            if (TextUtils.isEmpty(dateRangeText)) {
                styleId = "";
                styleName = "";
            }
            tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, dateRangeText));
        } else if (requestCode == 6) {//选择客户
            String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // An empty name means the selection was cleared. Id and name become null, and later
            // requests send a null client filter.
            if (!TextUtils.isEmpty(clientName)) {
                tvClient.setText(clientName);
                this.clientId = clientId;
                this.clientName = clientName;
            } else {
                tvClient.setText("");
                this.clientId = null;
                this.clientName = null;
            }

        } else if (requestCode == 10) {
            // Reloads the list with the filters unchanged.
            pageRequest.refresh();
        } else if (requestCode == 20) {
            // Code 20 is the factory picker; the new factoryId is used by the next query.
            String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.factoryName = factoryName;
            tvFactory.setText(factoryName);
        } else if (requestCode == 11) {
            // Code 11 carries a scanned barcode. An empty barcode shows an error instead of
            // searching.
            if (data == null) return;
            String barcode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (TextUtils.isEmpty(barcode)) {
                showError(StringFogRuntime.b(new byte[]{}));
                return;
            }
            searchByBarcode(barcode);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_exci_done, null);
    }

    @Override
    public void bindData(View viewRoot) {
        // Built with no data so that initRequest can attach it to the PageLizeRequest; the rows
        // arrive through loadPage.
        adapter = new ExciManageAdapter(null);
        ((ExciManageAdapter) adapter).setDefaultIndex(defaultIndex);
        // The start picker opens at the current time and the end picker at the start of tomorrow;
        // the end picker also gets a span of 365 × ONE_DAY_MILLIS.
        long timeStart = DateUtils2.now();
        long timeEnd = DateUtils2.getTomorrowStart();
        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        pvTimeStart = DateUtils2.showPicker(timeStart, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        pvTimeEnd = DateUtils2.bindPickerToView(timeEnd, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Must run before refreshList, which would otherwise use a null pageRequest.
        initRequest();
        setClickListeners(viewRoot, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory chooser is shown only when isSwitchOff is true, and the tag list is read
        // only after the config has loaded.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean bFactory = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(bFactory ? View.VISIBLE : View.GONE);
                if (bFactory) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing before addAll keeps the list from gaining duplicates if
                            // this callback runs more than once.
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no factory from the route arguments and exactly one tag, that
                            // tag becomes the selection.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    tvFactory.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    // Removing the click listener locks the single available
                                    // factory so it cannot be changed.
                                    tvFactory.setOnClickListener(null);

                                }
                            } else {
                                // A factory passed in the route arguments is only displayed; its
                                // id is kept as injected.
                                tvFactory.setText(factoryName);
                            }
                            factoryList.addAll(tagList);
                        }
                    });
                }
            }
        });
        // The first load starts at once and does not wait for the config callbacks above.
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void loadTab(String value) {
        et.setText(value);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    @Override
    public void onRefresh(HashMap<String, String> idMap) {
        refreshList();
    }

    /**
     * Runs after every result callback, success or not. While a switch is pending, a single
     * returned item is passed to discard, and the flag and pendingValue are then cleared in every
     * case.
     */
    public void onLoadFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                discard(request.getItems().get(0));
            }
            setPendingFlag(false);
            pendingValue = null;
        }
    }

    @Override
    public void refreshWithNewRequest(Map headers, boolean force, final Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    private void discard(Object objItem) {
    }

    @Override
    public void onViewClick(View item) {
        switch (item.getId()) {

            case R.id.btn_query:
                // No filter copying is needed here, because loadPage reads the current views and
                // fields each time it is called.
                refreshList();

                break;
            // Opens the client picker for code 6 with the current id, or "" when none is set, and
            // the tvClient hint text.
            case R.id.tvClient:
                //选择客户
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            // Opens the style picker for code 7 with the current styleId as the preselection.
            case R.id.tvStyle:
                //选择款号
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            // Opens the factory picker for code 20 with the current factoryId and the factoryList
            // built in bindData.
            case R.id.tvFactory:
                //选择工厂
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
        }
    }

    /**
     * Ties the header view, adapter and RecyclerView into one PageLizeRequest whose loadPage
     * callback fetches each page; it needs adapter and llHeader to be set first.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean isOnMore, final PageLizeRequest pageRequest) {
                // The body reads the date views, filters, search text and page index at call time,
                // so each page uses the filters that are current when it is fetched.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), dateRangeText)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(ExciDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>> result) {
                                // A failed result adds nothing, but the loading flag is still
                                // cleared below.
                                if (result.success()) {
                                    ArrayList<ExciManageItem> data = result.val.dt;
                                    // Only on the first page does the code set the header text,
                                    // built from page.t and page.q, the two-column header and the
                                    // page size taken from page.total().
                                    if (pageRequest.getItemCount() == 0) {

                                        ((ExciManageAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ExciManageItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ExciManageItem.headerRightText(defaultIndex);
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
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    // Each item goes to addItem and the whole page to addData
                                    // before the page index moves on. When isPageFull reports
                                    // true, load-more is ended; otherwise it stays enabled for the
                                    // next page.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            ExciManageItem info = data.get(i);
                                            pageRequest.addItem(info);
                                        }
                                        pageRequest.addData(data);
                                        pageRequest.nextPage();

                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Clearing the loading flag and calling onLoadFinished for every
                                // result keeps the pending state from outlasting one load.
                                pageRequest.setLoading(false);
                                onLoadFinished(pageRequest);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Falls back to a fixed message when no throwable is given; the
                                // loading and pending flags are then cleared so a later query can
                                // run.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));

                                pageRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, rcv);
        // The first setup call passes false, and refreshList repeats setup with true before each
        // reload.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);

    }

    public void refreshList() {
        // Returns early when bindData has not built the adapter yet.
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        // The header text is cleared in the runnable passed to refreshThen, and the first page of
        // the reload then sets new totals.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ExciManageAdapter) (adapter)).setHeaderText("");
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object obj = adapter.getData().get(position);
        if (obj instanceof ExciManageItem) {
            ExciManageItem item = (ExciManageItem) obj;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //完成
                    showFinishDialog(item);
                }
            });
            // The last entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            // This builder.build() call creates the dialog that is styled and shown.
            BottomMenuDialog bottomMenuDialog = builder.build();
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());
        }

    }

    /**
     * Asks for confirmation with the item's details. The first action only dismisses; the second,
     * styled as negative, posts the item id and shows the server's message, and the list reloads
     * only when that result succeeds.
     */
    public void showFinishDialog(final ExciManageItem item) {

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
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ExciDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));

                                    }
                                })
                                .requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    //扫码点击查询
    public void searchByBarcode(String barcode) {
        // The barcode and two fixed entries go into a string map, and loadScanResult runs the
        // lookup with it.
        Map<String, String> params = MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), barcode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries();
        loadScanResult(params);
    }
}
