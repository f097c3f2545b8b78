/*
 * Shows a paged list of ShrinkWashItem records, filtered by a date range, free search text,
 * factory, style and client, and lets the user act on one record through a bottom menu. bindData
 * relies on the views found by initViews. It creates the adapter and the date pickers, wires the
 * PageLizeRequest in initPageRequest, and then calls reload. Each page load reads the current
 * filter fields and posts them with the page index. The first page also fills the header summary
 * and columns. The filter fields are set by the picker screens through onActivityResult, keyed by
 * request codes 6, 8 and 20, and are read again on the next load. A scan or tab switch sets a
 * pending flag, and finishRequest clears it once a page response arrives.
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
import java.util.List;
import java.util.Map;

/**
 * Serves as an item-click listener and as a UIRefresh and SubpageInteractive page, so a parent can
 * trigger reloads, tab loads and filtered refreshes.
 */
@Route(path = "/home/sub/shrinkmanage/head/done/")
public class ShrinkHeadDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout dateLayout;
    public TextView startDateView;
    public TextView endDateView;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;

    public EditText searchInput;

    public Button queryButton;

    public FrameLayout headerLayout;

    public CoordinatorLayout contentLayout;

    public RecyclerView recyclerView;

    public TextView factoryView;

    /**
     * Both pickers are bound to the date views in bindData. loadPage sends the text of those
     * views, not the picker objects.
     */
    public TimePickerDialog startPicker;
    public TimePickerDialog endPicker;
    /**
     * Stays null until initPageRequest runs from bindData. refreshWithNewRequest checks for this.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always holds a ShrinkWashManageAdapter once bindData has run, and the casts in loadPage and
     * reload depend on that.
     */
    public BaseQuickAdapter adapter;

    /**
     * Set from request code 6. When the picker returns an empty name, both fields become null, and
     * clientName is what the page query sends.
     */
    public String clientId;
    public String clientName;
    /**
     * Passed both to the adapter and to the second header column, so the same index drives row and
     * header text.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Starts empty. If it is still empty when the config tags load and there is exactly one tag,
     * that tag fills both factory fields.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";

    /**
     * Refilled from the config tag list each time the tags load, and handed to the factory picker
     * as an object extra.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    /**
     * Set from request code 8. Only styleId goes into the page query, and clearing the style sets
     * both fields to null.
     */
    public String styleName = "";
    public String styleId = "";

    // Called when a scan matched exactly one row; intentionally does nothing.
    private void onSingleResult(Object item) {}

    /**
     * Puts the text into the search box and marks the request as pending before clicking query.
     * The click goes through onViewClick to reload, and finishRequest later clears the flag.
     */
    @Override
    public void loadTab(String pending) {
        searchInput.setText(pending);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Acts only while a pending scan or tab switch is open. A response with exactly one row goes
     * to onSingleResult and a response with three rows does not, but both clear pendingValue and
     * the flag.
     */
    public void finishRequest(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                onSingleResult(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Offers two actions. The first only dismisses. The second dismisses, then posts the item id
     * along with two fixed body entries, shows the server's message whatever the outcome, and
     * reloads only on success.
     */
    public void confirm(ShrinkWashItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{}))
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
                        RequestInfo.createWithHeaders()
                                .setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ShrinkHeadDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        // A reload restarts paging from the first page, so the
                                        // list and the header totals reflect the record that was
                                        // just finished.
                                        if (result.success()) {

                                            reload();

                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A null throwable falls back to a fixed message, so
                                        // showMessage always gets some text.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();

                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Builds the paging request over the header layout, the adapter and the recycler view, then
     * calls setup with false. It must run after bindData has created the adapter, because the
     * adapter is passed in here and gets the click listener.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest<ShrinkWashItem>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest v) {

            }

            // Reads every filter at call time: the start and end date text, the trimmed search
            // text, factoryId, styleId, clientName, the page size and the request's page index. A
            // filter changed after a reload therefore also applies to the later pages of that
            // list.
            @Override
            public void loadPage(boolean reload, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(ShrinkHeadDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> result) {
                        if (result.success()) {
                            ArrayList<ShrinkWashItem> dt = result.val.dt;
                            // No items yet means this is the first page. Only then are the header
                            // text (the total plus three sums) and the header columns set, and the
                            // request's page size is set to the server total. For example, 45 rows
                            // gives a page size of 45, while Constans.pageSize is still what each
                            // call sends.
                            if (request.getItemCount() == 0) {
                                ShrinkWashManageAdapter adapter1 = (ShrinkWashManageAdapter) (adapter);
                                adapter1.setHeaderText(result.val.page.total()
                                        + StringFogRuntime.b(new byte[]{})
                                        + result.val.sumPlateCarNum
                                        + StringFogRuntime.b(new byte[]{})
                                        + result.val.sumWashSendQty
                                        + StringFogRuntime.b(new byte[]{})
                                        + result.val.sumWashBackQty);
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return ShrinkWashItem.headerLeftText();
                                    }

                                    @Override
                                    public String getColumn2() {
                                        // The second column's text depends on defaultIndex, so it
                                        // matches the row text the adapter builds with the same
                                        // index.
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

                                    @Override
                                    public int getItemType() {
                                        return 0;
                                    }
                                });

                                request.setPageSize(result.val.page.total());
                            }
                            // A non-empty page adds each row through addItem and then the whole
                            // list through addData, before advancing the page index. An empty page
                            // ends load-more straight away.
                            if (!DataUtil.isListEmpty(dt)) {
                                for (int i = 0; i < dt.size(); i++) {
                                    ShrinkWashItem dashboardItem = dt.get(i);
                                    request.addItem(dashboardItem);
                                }
                                request.addData(dt);
                                request.nextPage();
                                // A full request stops load-more. Otherwise the load is marked
                                // complete, and because isPageFull is false in this branch,
                                // setEnableLoadMore receives true.
                                if (request.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!request.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                adapter.loadMoreEnd();
                            }
                        }
                        // Runs whether or not the result succeeded, so a failed result also clears
                        // the loading state and closes out a pending scan through finishRequest.
                        request.setLoading(false);
                        finishRequest(request);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                        // Clears the loading state and the pending flag. Unlike finishRequest,
                        // this path leaves pendingValue as it is.
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }

        }, adapter, recyclerView)).setup(getContext(), false);
        // Routes row taps to onItemClick, which builds the action menu.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets the request up again
     * with true and clears the header text after the refresh; the first page of the new load fills
     * it back in.
     */
    public void reload() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ShrinkWashManageAdapter adapter1 = (ShrinkWashManageAdapter) (adapter);
                adapter1.setHeaderText("");
            }
        });
    }

    /**
     * Builds a body from the barcode and two fixed entries, and hands it to the base class's
     * loadScanResult.
     */
    public void searchByScanCode(String barcode) {
        Map<String, String> body = MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), barcode)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries();
        loadScanResult(body);
    }



    /**
     * Ignores the parameters and reloads with the filters already on screen.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reload();
    }
    /**
     * Returns null, which matches hasExtraValue returning false.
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
     * Finds every view that the later methods use. If a pending value arrived before the views
     * existed, it is restored into the search box and marked pending, so the first load clears it
     * through finishRequest.
     */
    @Override
    public void initViews(View contentView) {
        fullLayout = (LinearLayout) contentView.findViewById(R.id.layout_full);
        queryLayout = (LinearLayout) contentView.findViewById(R.id.llQuery);
        dateLayout = (LinearLayout) contentView.findViewById(R.id.llDate);
        startDateView = (TextView) contentView.findViewById(R.id.tvDateStart);
        endDateView = (TextView) contentView.findViewById(R.id.tvDateEnd);
        clientView = (TextView) contentView.findViewById(R.id.tvClient);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.llSearch);
        styleView = (TextView) contentView.findViewById(R.id.tvStyle);
        searchInput = (EditText) contentView.findViewById(R.id.et);
        queryButton = (Button) contentView.findViewById(R.id.btn_query);
        headerLayout = (FrameLayout) contentView.findViewById(R.id.llHeader);
        contentLayout = (CoordinatorLayout) contentView.findViewById(R.id.content_main);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rcv);
        factoryView = (TextView) contentView.findViewById(R.id.tvFactory);

        if (pendingValue != null) {
            setPendingFlag(true);
            searchInput.setText(pendingValue);
        }

        // Sets up the draggable-button helper on the coordinator layout that holds the list.
        DraggableButtonConfig.create(contentLayout);

    }

    /**
     * Handles only RESULT_OK results. Code 11 is a scan, 10 comes back from the item menu's third
     * action, 6 is the client picker, 8 is the style picker and 20 is the factory picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            SerializationService serializationService = ARouter.getInstance()
                    .navigation(SerializationService.class);

            // Null data is ignored, and an empty barcode shows an error instead of searching.
            if (requestCode == 11) {
                if (data == null) {
                    return;
                }

                String barcode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(barcode)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                } else {
                    searchByScanCode(barcode);
                }
            } else if (requestCode == 10) {

                // Refreshes the list after the screen opened with request code 10 from the item
                // menu returns.
                pageRequest.refresh();

            } else if (requestCode == 6) {

                clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // An empty name clears the view and nulls both client fields, so the next load
                // sends a null client name.
                if (!TextUtils.isEmpty(clientName)) {
                    clientView.setText(clientName);
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }

            } else if (requestCode == 8) {

                styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // Mirrors the client case: an empty style name nulls styleId as well, and that
                // null is what the next load sends.
                if (!TextUtils.isEmpty(styleName)) {
                    styleView.setText(styleName);
                } else {
                    styleView.setText("");
                    styleId = null;
                    styleName = null;
                }

            } else if (requestCode == 20) {
                // The factory result is stored and shown as returned, with no empty check. It
                // takes effect on the next load.
                String factoryNameT = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factoryNameT;
                factoryView.setText(factoryName);
            }

        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then opens a bottom menu, but only
     * for ShrinkWashItem rows.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect item = (ItemClickBackgroundEffect) adapter;
            item.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        List<?> data = adapter.getData();
        Object o = data.get(position);
        if (o instanceof ShrinkWashItem) {
            ShrinkWashItem item = (ShrinkWashItem) o;
            // Each of the first three actions navigates with the item id as a string. Only the
            // third passes the integer 3 and waits for a result with code 10, which
            // onActivityResult turns into a refresh.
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
                            .withInt(StringFogRuntime.b(new byte[]{}), 3)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(getActivity(), 10);

                }
            });

            // Opens the confirmation dialog, and that dialog's confirm action posts the record.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirm(item);
                }
            });
            // This last entry has no click listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            // The menu text color is set before the dialog is shown on the parent fragment
            // manager.
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null parent, so the layout's root attributes do not depend on the
        // container.
        View contentView = inflater.inflate(R.layout.frg_shrink_done, null);
        return contentView;
    }
    /**
     * Order matters here. The adapter must exist before initPageRequest uses it, the pickers and
     * hints set the date filters the first load reads, and reload comes last, once the paging
     * request is wired.
     */
    @Override
    public void bindData(View contentView) {
        adapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter) this.adapter).setDefaultIndex(defaultIndex);
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        // The start date is bound to the current time and the end date to the start of tomorrow.
        // The end picker also receives 365 × ONE_DAY_MILLIS, a one-year span in milliseconds.
        startPicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        endPicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        clientView.setHint(StringFogRuntime.b(new byte[]{}));
        styleView.setHint(StringFogRuntime.b(new byte[]{}));

        initPageRequest();

        // Click handlers are set for the factory, client and style views and the query button, and
        // all of them are dispatched in onViewClick.
        setClickListeners(contentView, new int[] {R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        // The factory view is shown only when isSwitchOff returns true, and the tags are loaded
        // only in that case. For example, with one tag and no injected factoryName, that tag's
        // name and idString become the factory fields. An injected name is simply shown.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isOn = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(isOn ? View.VISIBLE : View.GONE);
                if (isOn) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (tagList.size() == 1) {
                                    factoryView.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    // Clears the factory view's click listener, because a single
                                    // tag leaves nothing to choose.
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


        reload();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores the filter map, the refresh flag and the handler. It refreshes only once
     * initPageRequest has created the request.
     */
    @Override
    public void refreshWithNewRequest(Map filterItems, boolean refresh, Handler h) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }
    @Override

    public void onViewClick(View v) {
        // Query reloads from page one. The other three cases open a picker whose result comes back
        // to onActivityResult with codes 6, 20 and 8.
        switch(v.getId()) {
            case R.id.btn_query:

                reload();
                break;
            case R.id.tvClient:

                // A null clientId is sent as an empty string, and the client view's trimmed hint
                // is passed along as text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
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
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                // Passes the current styleId so the picker can show the current choice. It may be
                // null after the style has been cleared.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 8);
                break;
        }
    }

}
