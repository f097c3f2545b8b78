/*
 * Shows a paged list of fabric call records with filters for factory, fabric number, free text and
 * an optional date range, and offers per-row actions from a bottom menu. bindData creates the
 * CallFabricAdapter, the two date pickers and the PageLizeRequest, then triggers the first load.
 * Every full reload goes through reloadList, which resets paging so that loadPage fetches page one
 * again; scrolling to the bottom asks loadPage for the following pages. The filter state lives in
 * the factory and fabric-number fields, the text box and the checkbox, and loadPage reads it fresh
 * on each request, so a changed filter takes effect only on the next reload. Selection screens
 * report back through onActivityResult, and delete or status changes reload the list once the
 * server reports success.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.fragment;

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

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.ItemClickBackgroundEffect;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.PageLizeDataWithFinishedProductTotal;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.fabricmanagement.FabricCall;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.CallFabricAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quatatia.view.UnClickCheckBox;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * ARouter path under which this fragment is registered; the class also acts as item-click listener
 * and as UIRefresh target.
 */
@Route(path = "/home/sub/fabricmanagement/call")
public class CallFabricListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    public EditText et;
    public RecyclerView rcv;
    /**
     * Owns the paging state (page index, item count, loading flag, header) and calls loadPage;
     * created in initPageRequest and reset by each reloadList.
     */
    public PageLizeRequest pageRequest;
    /**
     * Always a CallFabricAdapter once bindData has run, but typed as BaseQuickAdapter, so
     * header-text calls cast it; reloadList treats null as not yet bound.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog startDatePicker;
    public TimePickerDialog endDatePicker;
    public LinearLayout llDate;
    /**
     * Current factory filter; null means no factory filter, and loadPage then sends an empty
     * string in its place.
     */
    public String factoryName;
    public TextView tvFabricFactory;
    public LinearLayout llQuery;
    /**
     * Current fabric-number filter; null is sent as an empty string, just like factoryName.
     */
    public String fabricNoName;
    public TextView tvFabricNo;
    public LinearLayout llSearch;
    /**
     * Its checked state shows or hides llDate and decides both whether the date range is sent and
     * which status value loadPage puts in the body.
     */
    public UnClickCheckBox ucbInputEnd;
    public FrameLayout llHeader;
    public TextView tvDateEnd;
    public Button btnQuery;
    public LinearLayout layoutFull;
    public TextView tvDateStart;
    /**
     * Only handed back to the factory selection screen so it can show the current choice; the list
     * request uses factoryName instead.
     */
    public String factoryId;
    /**
     * Only handed back to the fabric-number selection screen; the list request uses fabricNoName.
     */
    public String fabricNoId;
    public LinearLayout llSearchTop;
    public RelativeLayout contentMain;

    @Override
    public String getExtraValue() {
        // No extra value is offered, and hasExtraValue reports false to match.
        return null;
    }

    @Override
    public void initViews(View v) {
        // bindData and the click handlers use these fields without null checks, so they rely on
        // this binding having run first.
        et = (EditText) v.findViewById(R.id.et);
        rcv = (RecyclerView) v.findViewById(R.id.rcv);
        llDate = (LinearLayout) v.findViewById(R.id.llDate);
        tvFabricFactory = (TextView) v.findViewById(R.id.tvFabricFactory);
        llQuery = (LinearLayout) v.findViewById(R.id.llQuery);
        tvFabricNo = (TextView) v.findViewById(R.id.tvFabricNo);
        llSearch = (LinearLayout) v.findViewById(R.id.llSearch);
        ucbInputEnd = (UnClickCheckBox) v.findViewById(R.id.ucbInputEnd);
        llHeader = (FrameLayout) v.findViewById(R.id.llHeader);
        tvDateEnd = (TextView) v.findViewById(R.id.tvDateEnd);
        btnQuery = (Button) v.findViewById(R.id.btn_query);
        layoutFull = (LinearLayout) v.findViewById(R.id.layout_full);
        tvDateStart = (TextView) v.findViewById(R.id.tvDateStart);
        llSearchTop = (LinearLayout) v.findViewById(R.id.llSearchTop);
        contentMain = (RelativeLayout) v.findViewById(R.id.content_main);
    }

    // Request codes: 6 = factory selection, 7 = fabric number selection, 8 and 12 = reload the list
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, such as a cancelled selection, leave the filters as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                // Name and id arrive as separate extras; only the name decides whether a selection
                // was made.
                String factoryName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(factoryName)) {
                    tvFabricFactory.setText(factoryName);
                    this.factoryId = factoryId;
                    this.factoryName = factoryName;
                } else {
                    // An empty name clears the label and both fields, which drops the factory
                    // filter; the list itself is not reloaded until a query or another reload.
                    tvFabricFactory.setText("");
                    this.factoryId = null;
                    this.factoryName = null;
                }
            } else if (requestCode == 7) {
                String fabricNoName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String fabricNoId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // Same rule as for the factory: a non-empty name sets the filter, otherwise both
                // fields are reset to null.
                if (!TextUtils.isEmpty(fabricNoName)) {
                    tvFabricNo.setText(fabricNoName);
                    this.fabricNoId = fabricNoId;
                    this.fabricNoName = fabricNoName;
                } else {
                    tvFabricNo.setText("");
                    this.fabricNoId = null;
                    this.fabricNoName = null;
                }
            } else if (requestCode == 8) {
                // The edit entry in the row menu starts its screen with code 8, so a finished edit
                // reloads the list.
                reloadList();
            } else if (requestCode == 12) {
                // Code 12 also reloads; nothing in this class starts a screen with that code.
                reloadList();
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support a click highlight get the tapped position and a full redraw before
        // the menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ItemClickBackgroundEffect clickBackgroundEffect = (ItemClickBackgroundEffect) adapter;
            clickBackgroundEffect.setClickPosition(position);
            adapter.notifyDataSetChanged();
        }

        // The menu is built on every tap, so its entries follow this row's current flags.
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(position);
        // Only FabricCall rows get a menu; for any other item type nothing is shown.
        if (object instanceof FabricCall) {
            FabricCall call = (FabricCall) object;
            // The first entry is always present and opens another screen with the row's task
            // number.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), call.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            // Delete is offered only while isExistToFabric is false for this row.
            if (!call.isExistToFabric()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCall(call, adapter);
                    }
                });
            }
            // Edit is offered only while isInputStatus is false; it is started for result with
            // code 8, which onActivityResult turns into a reload.
            if (!call.isInputStatus()) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), call.taskNo)
                                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(call.id))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 8);
                    }
                });
            }

            // The toggle entry is always added; its label depends on the current input status, and
            // changeInputStatus asks for confirmation before flipping it.
            builder.addItem(call.isInputStatus() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeInputStatus(call, adapter);
                }
            });
            // The last entry has a null listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            // Shown through the parent fragment manager.
            dialog.show(getParentFragmentManager());

        }
    }


    /**
     * Asks for confirmation with the row's factory, fabric number, quantity, unit and call time,
     * and only the second, negative-styled action sends the delete request with the row id. On
     * success the whole list is reloaded instead of removing the row locally, so paging and header
     * totals are rebuilt from the server; on failure only a message appears.
     */
    public void deleteCall(FabricCall call, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + call.factoryName + StringFogRuntime.b(new byte[]{}) + call.fabricNo + StringFogRuntime.b(new byte[]{}) + call.callFabricNum + StringFogRuntime.b(new byte[]{}) + call.fabricUnit + StringFogRuntime.b(new byte[]{}) + call.callTime + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The first action only closes the dialog and sends nothing.
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // The dialog is closed before the request starts, and the fragment is
                        // passed as lifecycle owner of the request.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CallFabricListFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), call.id)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        // The server message is shown whether or not the call
                                        // succeeded; only success reloads.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        // A null throwable shows nothing.
                                        if (t != null) {
                                            showMessage(t.getMessage());
                                        }
                                    }
                                }).requestWithDialog();

                    }
                }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * Confirms, then sends the row id together with two status values worked out from
     * isInputStatus before the change: a row now in input status sends 2 and then 1, any other row
     * sends 1 and then 2. On success the list reloads, so the row's new status, its menu entries
     * and the totals all come from the server.
     */
    public void changeInputStatus(FabricCall call, BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage((call.isInputStatus() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{})) + StringFogRuntime.b(new byte[]{}) + call.factoryName + StringFogRuntime.b(new byte[]{}) + call.fabricNo + StringFogRuntime.b(new byte[]{}) + call.callFabricNum + StringFogRuntime.b(new byte[]{}) + call.fabricUnit + StringFogRuntime.b(new byte[]{}) + call.callTime + StringFogRuntime.b(new byte[]{}))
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
                        // The dialog is closed before the request, as in deleteCall.
                        dialog.dismiss();

                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(CallFabricListFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), call.id)
                                .putBody(StringFogRuntime.b(new byte[]{}),call.isInputStatus()?2:1)
                                .putBody(StringFogRuntime.b(new byte[]{}), call.isInputStatus() ? 1 : 2)
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        if (t != null) {
                                            showMessage(t.getMessage());
                                        }
                                    }
                                }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }


    /**
     * Creates the paging helper around the header container, adapter and RecyclerView, with
     * loadPage as the per-page callback. The adapter must already exist, as bindData ensures,
     * because it is passed in here and then given this fragment as its click listener.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<FabricCall>(llHeader, new PageLizable() {
            @Override
            public void loadPage(boolean isScrollToBottom, PageLizeRequest pageRequest) {
                // Each page request builds its body from the current views and fields, so filters
                // are read when the request is made, not when they were picked.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), !ucbInputEnd.isChecked() ? "" : tvDateStart.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), !ucbInputEnd.isChecked() ? "" : tvDateEnd.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}),fabricNoName== null?"":fabricNoName)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryName != null ? factoryName : "")
                        .putBody(StringFogRuntime.b(new byte[]{}), et.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), ucbInputEnd.isChecked() ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(CallFabricListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricCall>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricCall>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricCall>> result) {
                                // A result that is not a success adds nothing and shows no
                                // message, but the loading flag is still cleared below.
                                if (result.success()) {
                                    ArrayList<FabricCall> array = result.val.dt;
                                    // An item count of zero marks the first page of a reload, so
                                    // the header text, column header and page total are set only
                                    // then. The header text joins the page field t with the call
                                    // and input totals, both formatted by
                                    // formatDoubleNoTrailingZeros.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((CallFabricAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totalCallfabricNum) + StringFogRuntime.b(new byte[]{}) + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totallInputFabricNum));
                                        // Column header for the table: only the first two columns
                                        // have labels, the other two return null.
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        });
                                        // The page total from the first response is stored once
                                        // per reload and later pages do not change it.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }

                                    // A non-empty page is handed to pageRequest through both
                                    // addItem and addData before the index advances.
                                    if (!DataUtil.isListEmpty(array)) {
                                        for (int i = 0; i < array.size(); i++) {
                                            FabricCall data = array.get(i);
                                            pageRequest.addItem(data);
                                        }
                                        pageRequest.addData(array);
                                        pageRequest.nextPage();
                                        // When pageRequest reports full, the load-more footer
                                        // ends; otherwise it completes and stays enabled for the
                                        // next scroll.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();

                                        } else {
                                            adapter.loadMoreComplete();
                                            // isPageFull was false on this branch, so this call
                                            // turns load-more on.
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page, for example from a filter matching
                                        // nothing, ends load-more without advancing the index.
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Cleared on both the result and the error path, so later pages
                                // can still be requested.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (t != null) {
                                    showMessage(t.getMessage());
                                }
                                pageRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest thiz) {

            }
        }, adapter, rcv);
        // Set up with false here and with true in reloadList; bindData runs this first and then
        // reloadList.
        pageRequest.setup(getContext(), false);
        // Item taps go to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Sets up pageRequest again and refreshes it, then clears the header text; the next first page
     * fills it in again. Until bindData has created the adapter this returns at once, so a refresh
     * or activity result arriving earlier does nothing.
     */
    public void reloadList() {
        if (adapter == null) {
            return;
        }

        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CallFabricAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> extraData) {
        // UIRefresh callback: extraData is ignored and a full reload runs.
        reloadList();
    }

    @Override
    public View createContentView(LayoutInflater inflate, ViewGroup parent) {
        // Inflated without a parent view group.
        return inflate.inflate(R.layout.frg_danlist_callfabric, null);
    }


    @Override
    public void bindData(View mbView) {
        // The adapter starts with no data; rows arrive through pageRequest.
        adapter = new CallFabricAdapter(null);

        // The start picker begins at the current time and the end picker at the start of tomorrow.
        long minDate = DateUtils2.now();
        long maxDate = DateUtils2.getTomorrowStart();

        tvDateStart.setHint(R.string.starttime);
        tvDateEnd.setHint(R.string.endtime);
        startDatePicker = DateUtils2.showPicker(minDate, tvDateStart, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);

        // The end picker also gets 365 days worth of milliseconds as its last argument.
        endDatePicker = DateUtils2.bindPickerToView(maxDate, tvDateEnd, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // Must follow adapter creation, since initPageRequest hands the adapter to the paging
        // helper.
        initPageRequest();

        // Taps on these four views go to onViewClick.
        setClickListeners(mbView, new int[]{R.id.tvFabricFactory, R.id.tvFabricNo, R.id.ucbInputEnd, R.id.btn_query
        });

        // The first load uses the defaults: the checkbox's initial state, empty text and no
        // factory or fabric-number filter.
        reloadList();

    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }


    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tvFabricFactory:
                // Opens the factory selection screen for result code 6, passing the current
                // factory id (empty if none) and the label's hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId != null ? factoryId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvFabricFactory.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFabricNo:
                // Opens the fabric-number selection screen for result code 7, passing the current
                // id (empty if none) and the label's hint text.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoId != null ? fabricNoId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvFabricNo.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.ucbInputEnd:
                // The checkbox is flipped here by hand and the date row shown or hidden to match;
                // the list is not reloaded until the query button.
                ucbInputEnd.setChecked(!ucbInputEnd.isChecked());
                llDate.setVisibility(ucbInputEnd.isChecked() ? View.VISIBLE : View.GONE);
                break;
            case R.id.btn_query:
                // The query button applies every current filter by reloading from page one.
                reloadList();
                break;
        }
    }
}
