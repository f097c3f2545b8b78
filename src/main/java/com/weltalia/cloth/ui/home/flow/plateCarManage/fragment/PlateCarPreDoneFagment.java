/*
 * Shows a paged server list of plate-car items, filtered by a date range, client, style,
 * sub-style, factory and a typed keyword. bindData needs the views found in initViews. It creates
 * the adapter, the date pickers and the PageLizeRequest, then starts the first load through
 * reloadPage. Each page request reads the current filter fields and views when it is sent, so a
 * new filter value only takes effect on the next reload or query tap. Picker screens opened
 * through ARouter return their choices to onActivityResult by request code. Tapping a row opens a
 * bottom menu of navigation actions and a delete confirmation that reloads the list on success.
 */
package com.weltalia.cloth.ui.home.flow.plateCarManage.fragment;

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

@Route(path = "/home/sub/platecarmanage/pre/done/")
public class PlateCarPreDoneFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Passed to the adapter in bindData and to PlateCarItem.headerRightAvailText when the first
     * page builds the table header.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Empty means no factory chosen yet; in that state bindData auto-selects the factory when the
     * config tag list has exactly one entry.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as a filter with every page request; changed by the factory picker (request code 20) or
     * by the single-entry auto-selection in bindData.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster's tag list after config loads, and handed to the factory picker
     * so it can list the choices.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();

    public LinearLayout llSearch;
    public TextView tvDateStart;
    public EditText et;
    /**
     * Created in initPageRequest and null until bindData has run, which is why
     * refreshWithNewRequest checks it first.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always holds a PlateCarManageAdapter built in bindData; several methods cast it back to that
     * type.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog endDatePicker;
    public TimePickerDialog startDatePicker;
    public LinearLayout llQuery;
    public TextView tvDateEnd;
    public RecyclerView rcv;
    public TextView tvStyle;
    public Button btnQuery;
    public TextView tvFactory;
    public LinearLayout llDate;
    public LinearLayout layoutFull;
    public TextView tvClient;
    public FrameLayout llHeader;
    public CoordinatorLayout contentMain;
    /**
     * Set together with clientName by the client picker (request code 6); both go back to null
     * when the picker returns an empty name.
     */
    public String clientId;
    public String clientName;
    /**
     * Set by the style picker (code 7), and cleared by the sub-style result (code 8) when that
     * result has no sub-style name.
     */
    public String styleId;
    public String styleName;
    /**
     * Comes from the picker results; cleared to "" when a parent style has no sub-style, then
     * passed to the sub-style picker.
     */
    public String styleCode;
    /**
     * Sent with every page request; code 7 and code 8 results update it, and the style text view
     * shows it joined to styleName.
     */
    public String subStyleName;

    /**
     * Puts the tab value into the keyword box, marks a switch as pending, then fakes a query tap
     * so onViewClick runs reloadPage; the flag stays set until onRequestDone or onError clears it.
     */
    @Override
    public void loadTab(String value) {
        et.setText(value);
        setPendingFlag(true);
        btnQuery.performClick();
    }

    /**
     * Runs after every response loadPage receives, whether or not it succeeded. Only does anything
     * while a switch is pending. getItems holds every item added so far, so exactly one match
     * overall sends that item to ignoreValue. It then clears pendingValue and the flag, so later
     * loads skip this block.
     */
    public void onRequestDone(PageLizeRequest request) {
        if (isSwitchPending()) {
            if(request.getItems().size() == 1){
                ignoreValue(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    private void ignoreValue(Object value) {

    }

    /**
     * Builds a two-action confirm dialog for one item; the item's infoInFinishAction text is
     * placed inside the message.
     */
    public void showDeleteDialog(PlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}),
                        new QMUIDialogAction.ActionListener() {
                            // The first action only closes the dialog and sends nothing.
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    // The second action is styled negative; it closes the dialog first and then
                    // posts item.id with one fixed extra field.
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Binding the request to this fragment as lifecycle owner ties the
                        // callback to the fragment's lifecycle.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(PlateCarPreDoneFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult data) {
                                // The server message is shown whatever the outcome, but the list
                                // reloads from the start only on success, so a failed delete
                                // leaves the current rows in place.
                                showMessage(data.msg);
                                if (data.success()) {
                                    reloadPage();
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // A null error falls back to a fixed message, so showMessage
                                // always gets some text.
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Wires llHeader, the adapter and the RecyclerView into one PageLizeRequest. It must run after
     * bindData has created the adapter, because the adapter is passed in here and the item click
     * listener is set on it at the end.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean reset, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateStart.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), tvDateEnd.getText().toString())
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PlateCarPreDoneFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> data) {
                                // On a failed result nothing is added, but the code after this
                                // block still runs onRequestDone and clears the loading flag.
                                if (data.success()) {
                                    ArrayList<PlateCarItem> items = data.val.dt;
                                    // No items collected yet marks the first page. Only then are
                                    // the summary header text, the table header and the page size
                                    // set, so later pages keep the first page's values.
                                    if (request.getItemCount() == 0) {//第一页
                                        PlateCarManageAdapter topAdapter = (PlateCarManageAdapter) adapter;
                                        // The header text joins the totals t and q from the page
                                        // info, with a fixed separator between them.
                                        topAdapter.setHeaderText(data.val.page.t + StringFogRuntime.b(new byte[]{}) + data.val.page.q);
                                        // The table header uses two columns, left text and a right
                                        // text chosen by defaultIndex; columns 3 and 4 are null
                                        // and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PlateCarItem.headerRightAvailText(defaultIndex);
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

                                        // Stores page.total() from the first response as the
                                        // request's page size; isPageFull below is checked after
                                        // each later page.
                                        request.setPageSize(data.val.page.total());
                                    }
                                    // Each item goes into the request's own list, which
                                    // getItemCount and onRequestDone read, and the whole batch
                                    // also goes into the adapter through addData.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            PlateCarItem item = items.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(items);

                                        // The page index advances before the fullness check, so
                                        // the next loadPage asks for the following page.
                                        request.nextPage();
                                        // When full, load-more is ended so scrolling stops asking
                                        // for pages; otherwise the current load-more is marked
                                        // complete and stays enabled.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page also ends load-more, even when the server
                                        // still reports a total.
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // onRequestDone runs before the loading flag is cleared.
                                onRequestDone(request);
                                request.setLoading(false);
                            }

                            // On a transport error, loading and the pending flag are cleared but
                            // pendingValue is left as it is, unlike onRequestDone.
                            @Override
                            public void onError(Throwable error) {
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, rcv);
        // First setup of the request with false; reloadPage calls setup again with true before
        // each full reload.
        pageRequest.setup(getContext(), false);
        // Row taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(PlateCarPreDoneFagment.this);
    }

    /**
     * Returns early while the adapter does not exist yet. Otherwise it sets the request up again
     * and refreshes it from the first page, passing a runnable that blanks the adapter's summary
     * header; the first page then writes a new one.
     */
    public void reloadPage() {
        if (adapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter) adapter).setHeaderText("");
            }
        });


    }

    /**
     * Puts the scanned code and two fixed entries into a map and passes it to the base class's
     * loadScanResult.
     */
    public void searchByCode(String code) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * Ignores the map and reloads the whole list with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> map) {
        reloadPage();
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Returns no title bar.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Finds every view the other methods use, so it must run before bindData, loadTab or any
     * picker result touches them.
     */
    @Override
    public void initViews(View view) {
        layoutFull = (LinearLayout) view.findViewById(R.id.layout_full);

        llQuery = (LinearLayout) view.findViewById(R.id.llQuery);

        llDate = (LinearLayout) view.findViewById(R.id.llDate);

        tvDateStart = (TextView) view.findViewById(R.id.tvDateStart);

        tvDateEnd = (TextView) view.findViewById(R.id.tvDateEnd);

        tvClient = (TextView) view.findViewById(R.id.tvClient);

        llSearch = (LinearLayout) view.findViewById(R.id.llSearch);

        tvStyle = (TextView) view.findViewById(R.id.tvStyle);

        et = (EditText) view.findViewById(R.id.et);

        btnQuery = (Button) view.findViewById(R.id.btn_query);

        llHeader = (FrameLayout) view.findViewById(R.id.llHeader);

        contentMain = (CoordinatorLayout) view.findViewById(R.id.content_main);

        rcv = (RecyclerView) view.findViewById(R.id.rcv);

        tvFactory = (TextView) view.findViewById(R.id.tvFactory);

        // The keyword box gets a fixed hint.
        et.setHint(StringFogRuntime.b(new byte[]{}));

        // A pendingValue set before the views existed is moved into the keyword box here and
        // flagged, so the next load finishes the switch in onRequestDone.
        if (pendingValue != null) {
            setPendingFlag(true);
            et.setText(pendingValue);
        }

        // Sets up the draggable button inside contentMain.
        DraggableButtonConfig.create(contentMain);

    }

    /**
     * Handles only RESULT_OK results; anything else, including a cancel, leaves every filter
     * unchanged. None of these branches reloads the list except codes 10 and 11, so new filters
     * apply on the next query tap.
     */
    @Override
    public  void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Style picker result: the name and id always replace the current style.
            if (requestCode == 7) {
                String stringExtra = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleName = stringExtra;
                tvStyle.setText(styleName);
                // When the result says a sub-style came with it, the sub-style name and code are
                // kept and the label shows both names joined by
                // DataUtil.concatWithDefaultSeparator.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    this.subStyleName = subStyleName;
                    tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));

                } else {
                    // Without a sub-style, code and sub-style are cleared. The local subStyleName
                    // exists only in the branch above, so this assigns the field.
                    styleCode = "";
                    subStyleName = "";
                    // A non-empty style id chains straight into the sub-style picker with request
                    // code 8. For example, picking a parent style with no sub-style returns here
                    // as code 7, which then opens the picker that answers as code 8.
                    if (!TextUtils.isEmpty(styleId)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {//没有子款，需要从列表中选择子款，用于选完了父款去选子款
                // If the sub-style picker returns an empty name, the parent style id and name are
                // cleared too, so the whole style filter drops and the label falls back to what
                // concatWithDefaultSeparator makes of the empty values.
                String subStyleName1 = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.subStyleName = subStyleName1;
                if (TextUtils.isEmpty(subStyleName1)) {
                    styleId = "";
                    styleName = "";
                }
                tvStyle.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {//选客户
                // An empty client name clears the label and sets both fields to null, so later
                // requests send a null clientName.
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(clientName)) {
                    tvClient.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    tvClient.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                // The factory picker's name and id replace the current factory; factoryId is sent
                // on the next load.
                String factory = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factory;
                tvFactory.setText(factoryName);
            } else if (requestCode == 10) {
                pageRequest.refresh();
            } else if (requestCode == 11) {//扫码
                if (data != null) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                    } else {
                        searchByCode(code);
                    }
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu only when
     * the row's data is a PlateCarItem, so other rows open nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        if (object instanceof PlateCarItem) {
            PlateCarItem item = (PlateCarItem) object;
            // The first three actions each open a screen with the item id; ""+item.id and
            // String.valueOf give the same text.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), ""+item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            // This action also passes taskNo and the int 3, and opens for result with code 10 so
            // onActivityResult refreshes the list on RESULT_OK.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 3)
                            .navigation(getActivity(), 10);
                }
            });

            // Delete goes through showDeleteDialog, so nothing is sent until the user confirms.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(item);
                }
            });
            // The last entry has a null listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                    .build();
            // The menu is shown with black text on the parent fragment manager.
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());

        }
    }

    /**
     * Inflating with a null parent means the layout's root layout_ attributes are not applied
     * against a container.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_done, null);
    }

    /**
     * Sets up the adapter, date pickers, paging and click handling, then loads the first page.
     */
    @Override
    public void bindData(View view) {
        // The adapter starts with null data, and defaultIndex is applied before any page arrives.
        adapter = new PlateCarManageAdapter(null);
        PlateCarManageAdapter adapter1 = (PlateCarManageAdapter) adapter;
        adapter1.setDefaultIndex(defaultIndex);
        // The start picker begins at now and the end picker at the start of tomorrow. The end
        // picker is bound to tvDateEnd with a range of 365 days of DateUtils2.ONE_DAY_MILLIS.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();

        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(start, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(end, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}),
                Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);


        // initPageRequest must follow adapter creation, since it hands the adapter to the
        // PageLizeRequest.
        initPageRequest();

        // Taps on the factory, client, style and query views all go to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff is true, and its list is
                // filled only in that case.
                boolean isShow = ConfigMaster.getInstance().isSwitchOff();
                tvFactory.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if (isShow) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> tagList = ConfigMaster.getInstance().getTagList();
                            // With no factory preset and exactly one tag, that tag is selected and
                            // the selector's click listener is removed so the picker can't be
                            // opened. With several tags nothing is preselected. A preset name is
                            // just displayed.
                            if (TextUtils.isEmpty(factoryName)) {//刚进入页面的时候默认选中第一项
                                if (tagList.size() == 1) {
                                    tvFactory.setText(tagList.get(0).name);
                                    factoryName = tagList.get(0).name;
                                    factoryId = tagList.get(0).idString;
                                    tvFactory.setOnClickListener(null);
                                }
                            } else {
                                tvFactory.setText(factoryName);
                            }
                            // factoryList is cleared first, so a repeat run replaces the list
                            // instead of appending duplicates.
                            factoryList.addAll(tagList);
                        }
                    });
                }

            }
        });

        // The first load runs with whatever factoryId holds at this moment.
        reloadPage();
    }

    /**
     * Ignores all its arguments; before bindData there is no pageRequest, so it does nothing.
     */
    @Override
    public void refreshWithNewRequest(Map request, boolean b, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            // Opens the factory picker with the current factoryId, the loaded factoryList and the
            // int 4, expecting request code 20.
            case R.id.tvFactory: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
            }
            break;
            // Opens the client picker with the current client id, or "" when none, and the client
            // label's hint, expecting request code 6.
            case R.id.tvClient: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), tvClient.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
            }
            break;
            // Opens the style picker with the current styleId, expecting code 7, which may chain
            // into code 8.
            case R.id.tvStyle: {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
            }
            break;
            // Query reloads from page one with every current filter.
            case R.id.btn_query: {
                reloadPage();
            }
            break;
        }
    }
}
