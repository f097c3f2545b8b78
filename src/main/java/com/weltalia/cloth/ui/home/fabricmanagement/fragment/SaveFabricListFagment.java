/*
 * Shows a paged list of fabric-input records filtered by a date range, a chosen fabric and a
 * search text, and lets the user open or delete a record. bindData creates the adapter, the date
 * pickers and the PageLizeRequest, then starts the first load. Every page is fetched through
 * loadPage, which reads the current filter views and fields at request time. Picking a fabric
 * opens another screen with request code 7, and its result is stored in selectedFabricId and
 * selectedFabricNo, which take effect on the next query. Tapping a row opens a bottom menu whose
 * delete entry asks for confirmation, calls the server and reloads the list on success.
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
import com.weltalia.cloth.entity.fabricmanagement.FabricSave;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.fabricmanagement.adapter.SaveFabricAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 投入面料
 */
@Route(path = "/home/sub/fabricmanagement/save")
public class SaveFabricListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {

    public RelativeLayout contentLayout;
    public LinearLayout fullLayout;
    public TextView fabricNoText;
    public LinearLayout dateLayout;
    public TextView startDateText;
    public TextView endDateText;
    public LinearLayout queryLayout;
    public TextView fabricFactoryText;
    public Button queryButton;
    public LinearLayout searchLayout;
    public EditText searchInput;
    public FrameLayout headerLayout;
    public RecyclerView recyclerView;
    /**
     * Assigned only in onActivityResult from the picker result. It is passed back to the picker as
     * an extra, as an empty string when null, and null means no fabric is chosen.
     */
    public String selectedFabricId;

    /**
     * Sent as the fabric filter in loadPage, as an empty string when null. It is always set or
     * cleared together with selectedFabricId.
     */
    public String selectedFabricNo;
    /**
     * Nothing in this class assigns it, and its text view is hidden in bindData, so loadPage sends
     * an empty string unless another class sets this public field.
     */
    public String selectedFactory;
    /**
     * Created in bindData before initPageLize, because the PageLizeRequest is built around it.
     * refreshList returns early while it is still null.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    /**
     * Holds the list's paging state. loadPage reads the page index, item count and page fullness
     * from the instance handed to it, which is this same object.
     */
    public PageLizeRequest pageRequest;

    @Override
    public void initViews(View view) {
        // Only looks views up; listeners, pickers and data are attached later in bindData.
        contentLayout = view.findViewById(R.id.content_main);
        fullLayout = view.findViewById(R.id.layout_full);
        fabricNoText = view.findViewById(R.id.tvFabricNo);
        dateLayout = view.findViewById(R.id.llDate);
        startDateText = view.findViewById(R.id.tvDateStart);
        endDateText = view.findViewById(R.id.tvDateEnd);
        queryLayout = view.findViewById(R.id.llQuery);
        fabricFactoryText = view.findViewById(R.id.tvFabricFactory);
        queryButton = view.findViewById(R.id.btn_query);
        searchLayout = view.findViewById(R.id.llSearch);
        searchInput = view.findViewById(R.id.et);
        headerLayout = view.findViewById(R.id.llHeader);
        recyclerView = view.findViewById(R.id.rcv);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against a container.
        return inflater.inflate(R.layout.frg_danlist_inputfabric, null);
    }

    @Override
    public void bindData(View view) {
        // The adapter starts with no data; rows arrive only through loadPage.
        adapter = new SaveFabricAdapter(null);
        // The default range runs from the current time to the start of tomorrow.
        long startTime = DateUtils2.now();
        long endTime = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        // The start and end pickers are built by different helpers. The end one also receives a
        // span of 365 days in milliseconds (365 × ONE_DAY_MILLIS).
        startTimePicker = DateUtils2.showPicker(startTime, startDateText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(endTime, endDateText, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // The factory filter is hidden, so the user cannot set selectedFactory from this screen.
        fabricFactoryText.setVisibility(View.GONE);
        // initPageLize must run after the adapter exists and before refreshList, which calls setup
        // on pageRequest and would fail if it were still null.
        initPageLize();
        // Taps on the fabric field and the query button are routed to onViewClick.
        setClickListeners(view, new int[]{R.id.tvFabricNo, R.id.btn_query});
        refreshList();
    }

    public void initPageLize() {
        // Binds the header container, the paging callbacks, the adapter and the recycler view into
        // one request object. onReset is left empty, so a reset needs no extra work here.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageRequest) {

            }

            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest pageRequest) {
                // Filter values are read from the views when each page is requested, so edits made
                // after a query also affect later pages of that query. Null selections are sent as
                // empty strings, the page size comes from Constans.pageSize, and the index comes
                // from pageRequest.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFabricNo == null ? "" : selectedFabricNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedFactory == null ? "" : selectedFactory)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), pageRequest.getPageIndex())
                        .setLifecycleOwner(SaveFabricListFagment.this)

                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<FabricSave>>>() { }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<FabricSave>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<FabricSave>> result) {
                                // A result that is not a success skips every list update but still
                                // clears the loading flag below.
                                if (result.success()) {
                                    ArrayList<FabricSave> datas = result.val.dt;
                                    // An item count of zero marks the first page of a query. Only
                                    // then are the summary header text, the column header and the
                                    // page total set, so later pages leave them unchanged.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((SaveFabricAdapter) adapter).setHeaderText(
                                                result.val.page.t + StringFogRuntime.b(new byte[]{})
                                                        + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totalInputFabricNum) + StringFogRuntime.b(new byte[]{})
                                                        + DataUtil.formatDoubleNoTrailingZeros(result.val.total.totalUseFabricNum)
                                        );
                                        // The column header has labels for three columns, a null
                                        // fourth column and item type 0.
                                        pageRequest.setHeader(new Tablizable() {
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
                                                return StringFogRuntime.b(new byte[]{});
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
                                        // The page total from the first response is stored through
                                        // setPageSize. Later pages of the same query do not update
                                        // it.
                                        pageRequest.setPageSize(result.val.page.total());
                                    }
                                    // A non-empty page adds its rows and advances the page index.
                                    // An empty or null page ends load-more without moving the
                                    // index.
                                    if (!DataUtil.isListEmpty(datas)) {
                                        for (int i = 0; i < datas.size(); i++) {
                                            FabricSave fabricSave = datas.get(i);
                                            pageRequest.addItem(fabricSave);
                                        }
                                        pageRequest.addData(datas);
                                        pageRequest.nextPage();
                                        // Once pageRequest reports the page total reached,
                                        // load-more is ended. Otherwise the footer is reset and
                                        // load-more is re-enabled, so scrolling can fetch the next
                                        // page.
                                        if (pageRequest.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared for both successful and unsuccessful
                                // results, so a failed result does not block later loads.
                                pageRequest.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A null throwable only clears the loading flag, without showing a
                                // message.
                                if (e != null) {
                                    showMessage(e.getMessage());
                                }
                                pageRequest.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // This first setup call passes false; refreshList calls setup again with true before each
        // refresh.
        pageRequest.setup(getContext(),false);
        // Row taps go to onItemClick, which opens the action menu.
        adapter.setOnItemClickListener(this);
    }

    public void refreshList() {
        // Guards calls that arrive before bindData has created the adapter and pageRequest.
        if (adapter == null) {
            return;
        }
        // Each refresh re-runs setup and then, through the runnable, clears the summary header
        // text left by the previous query.
        pageRequest.setup(getContext(),true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SaveFabricAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFabricNo:
                // Opens the fabric picker with request code 7, which onActivityResult matches. The
                // current selection id, as an empty string when none, and the fabric view's hint
                // are passed along with fixed flags.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedFabricId == null ? "" : selectedFabricId)
                        .withString(StringFogRuntime.b(new byte[]{}), fabricNoText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                // The query button reloads from the first page using the current filters.
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only confirmed results for request code 7 are handled; a cancelled pick keeps the
        // previous selection.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            String strNames = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String strIds = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            // Empty names clear both the text and the stored selection, so the next query sends an
            // empty fabric filter. The list is not reloaded here, only on the next query.
            if (!TextUtils.isEmpty(strNames)) {
                fabricNoText.setText(strNames);
                selectedFabricId = strIds;
                selectedFabricNo = strNames;
            } else {
                fabricNoText.setText("");
                selectedFabricId = null;
                selectedFabricNo = null;
            }
        }

    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int i) {
        // Adapters that implement ItemClickBackgroundEffect mark the tapped row, and the whole
        // list is redrawn to move the mark.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(i);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object object = adapter.getData().get(i);
        // Rows that are not FabricSave open no menu.
        if (object instanceof FabricSave) {
            final FabricSave save = (FabricSave) object;
            // The first entry navigates with the record's taskNo and a fixed string extra.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), save.taskNo).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).navigation(getActivity());
                }
            });
            // The second entry deletes the row only after the confirmation dialog in
            // confirmDelete.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(save, adapter);
                }
            });
            // The third entry has no click listener, so choosing it runs no action.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog bottomMenuDialog = builder.build();
            // The menu text color is set to CC.black before the menu is shown.
            bottomMenuDialog.setTextColor(CC.black);
            bottomMenuDialog.show(getParentFragmentManager());
        }
    }

    public void confirmDelete(final FabricSave save, final BaseQuickAdapter adapter) {
        // The confirmation message includes the record's fabric number, used amount, unit and use
        // time, so the user can see which record will be removed.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{})
                        + save.fabricNo + StringFogRuntime.b(new byte[]{})
                        + save.useFabricNum + StringFogRuntime.b(new byte[]{})
                        + save.fabricUnit + StringFogRuntime.b(new byte[]{})
                        + save.useTime + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), (dialog, index) -> dialog.dismiss())
                .addAction(0, StringFogRuntime.b(new byte[]{}), 2, (dialog, index) -> {
                    // The dialog is closed before the delete request is sent.
                    dialog.dismiss();
                    // The server deletes by the record's id. The local list is not edited; it is
                    // rebuilt by the refresh on success.
                    RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                            .setLifecycleOwner(SaveFabricListFagment.this)
                            .putBody(StringFogRuntime.b(new byte[]{}), save.id)

                            .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                        @Override
                        public void onResult(BsResult result) {
                            // The server's message is shown whether or not the delete succeeded,
                            // but only success reloads the list.
                            showMessage(result.msg);
                            if (result.success()) {
                                refreshList();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A null throwable leaves the screen unchanged, with no message.
                            if (e != null) {
                                showMessage(e.getMessage());
                            }
                        }
                    }).requestWithDialog();
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

    /**
     * Part of the UIRefresh contract; this fragment supplies no extra value.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Always false, matching getExtraValue returning null.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * The map passed in is ignored; every refresh request reloads with the fragment's own filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> stringStringHashMap) {
        refreshList();
    }
}
