/*
 * Fragment that pages through in-store records and lets the user open, edit or delete them.
 * createContentView picks the layout from listType, initViews looks up the views, and bindData
 * builds the adapter, the date pickers and the paged request before loading the first page. Each
 * page is posted with the current filter fields and flattened into the list, so that every
 * InStoreModel row is followed by its OutStoreModel rows. Tapping a row opens a bottom menu whose
 * entries route to other screens with request codes. onActivityResult then updates the department
 * or style filters, handles a scan result, or reloads the list. isScanFlag lets a scan that
 * returns a single record open that record's detail automatically.
 */
package com.weltalia.cloth.ui.home.finishedproductmanagement.fragment;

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

import com.alibaba.android.arouter.facade.annotation.Autowired;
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
import com.weltalia.cloth.entity.finishedprocess.InStoreModel;
import com.weltalia.cloth.entity.finishedprocess.OutStoreModel;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.finishedproductmanagement.adapter.InStoreAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.sample.CustomViewFinderScannerActivity;

/**
 * 入库/退货
 */
@Route(path = "/home/sub/finishedproductmanagement/instore")
public class InStoreListFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    //成品管理查询入参
    private String deptId = null; //选择的部门ID
    /**
     * The ids only seed the picker screens opened from onViewClick; the query body in loadPage
     * sends deptName and storeName, never the ids.
     */
    private String storeId = null; //选择的款号
    private String deptName = null; //选择的部门
    private String storeName = null; //选择的款号

    /**
     * Its text is sent as a search term, and a scan result from request code 11 is written into
     * it.
     */
    private EditText searchEditText;
    private RecyclerView recyclerView;
    private Button scanButton;
    /**
     * Created in bindData and handed to PageLizeRequest, so it must exist before initPageRequest
     * runs; refreshList returns early while it is null.
     */
    private BaseQuickAdapter adapter;
    /**
     * Owns paging state: page index, item count, loading flag and page size, all read and updated
     * by the loadPage callback.
     */
    private PageLizeRequest pageRequest;
    private FrameLayout headerLayout;

    LinearLayout llDate, llSearch, llSearchTop, llQuery, fullLayout;
    TextView tvDeptName, tvStoreName, tvStartDate, tvEndDate;
    EditText etOpener;
    Button btnQuery;

    /**
     * The start picker is created with showPicker and the end picker with bindPickerToView;
     * loadPage reads the date text from the views they write to.
     */
    TimePickerDialog startDatePickerDialog, endDatePickerDialog;

    RelativeLayout contentLayout;

    /**
     * Filled from the fragment arguments by the generated injector. Value 0 selects the
     * not-in-store layout, adds extra menu entries and blanks the date filters; any other value
     * uses the in-store layout and sends both dates.
     */
    @Autowired
    public int listType; //区分查询类型：0：未入库，1：入库退货

    /**
     * Set to true only when a scan result arrives (request code 11) and cleared in openDetail, so
     * that a scan-driven reload opens its detail screen at most once.
     */
    private boolean isScanFlag = false;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Looks up views in whichever layout createContentView inflated for the current listType.
     */
    @Override
    public void initViews(View root) {
        fullLayout = root.findViewById(R.id.layout_full);
        contentLayout = root.findViewById(R.id.content_main);
        tvDeptName = root.findViewById(R.id.tvDept);
        tvStoreName = root.findViewById(R.id.tvStore);

        llQuery = root.findViewById(R.id.llQuery);
        llSearchTop = root.findViewById(R.id.llSearchTop);
        btnQuery = root.findViewById(R.id.btn_query);

        recyclerView = root.findViewById(R.id.rcv);
        scanButton = root.findViewById(R.id.btnScan);
        headerLayout = root.findViewById(R.id.llHeader);

        llDate = root.findViewById(R.id.llDate);
        llSearch = root.findViewById(R.id.llSearch);

        tvStartDate = root.findViewById(R.id.tvDateStart);
        tvEndDate = root.findViewById(R.id.tvDateEnd);
        etOpener = root.findViewById(R.id.tvOpener);
        searchEditText = root.findViewById(R.id.et);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Example: listType 0 inflates frg_danlist_notinstore, while 1 or any other value inflates
        // frg_danlist_instore. The layout is inflated without a parent.
        return inflater.inflate(listType == 0 ? R.layout.frg_danlist_notinstore : R.layout.frg_danlist_instore, null);
    }

    @Override
    public void bindData(View root) {
        // The adapter starts with no data; rows are added only through pageRequest in loadPage.
        adapter = new InStoreAdapter(null);
        long currentMills = DateUtils2.now();
        // The start picker opens at the current time, and the end picker opens at the start of the
        // next day.
        long endTimeMills = DateUtils2.getTomorrowStart();


        tvStartDate.setHint(R.string.starttime);
        tvEndDate.setHint(R.string.endtime);

        startDatePickerDialog = DateUtils2.showPicker(currentMills,
                tvStartDate, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The end picker receives 365 days in milliseconds as its last argument, computed as
        // ONE_DAY_MILLIS * 365L so the multiplication is done in long.
        endDatePickerDialog = DateUtils2.bindPickerToView(endTimeMills,
                tvEndDate, getParentFragmentManager(),
                StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);

        // The order matters: initPageRequest needs the adapter and headerLayout, and refreshList
        // needs pageRequest.
        initPageRequest();
        setClickListeners(root, new int[]{R.id.tvDept, R.id.tvStore,
                R.id.tvOpener, R.id.btnScan, R.id.btn_query});
        // Loads the first page as soon as the views are bound.
        refreshList();
    }


    /**
     * Builds a bottom menu whose entries depend on whether the tapped row is an outbound child row
     * or an inbound parent row, and on listType.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 对item做一下点击效果
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            // The whole list is redrawn so the previously highlighted row loses its highlight.
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Adapter data mixes InStoreModel and OutStoreModel rows, because loadPage adds each
        // parent followed by its children.
        Object item = adapter.getData().get(position);

        if (item instanceof OutStoreModel) {
            OutStoreModel outStoreModel = (OutStoreModel) item;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))//路由
                            .withObject(StringFogRuntime.b(new byte[]{}), outStoreModel)//扩展字段的传递
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());//跳转的上下文;
                }
            });
            // The edit entry for an outbound row is offered only when listType is 0. It sends
            // request code 17, which onActivityResult answers with a list-only refresh.
            if (listType == 0) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ARouter.getInstance()
                                .build(StringFogRuntime.b(new byte[]{}))//路由
                                .withString(StringFogRuntime.b(new byte[]{}), outStoreModel.outStoreNo)
                                .withString(StringFogRuntime.b(new byte[]{}), outStoreModel.inputStoreNo)
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .navigation(getActivity(), 17);
                    }
                });
            }
            // Deletion always asks for confirmation first; no request is sent until the dialog's
            // second action is tapped.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteOutStore(outStoreModel, adapter);
                }
            });
        } else if (item instanceof InStoreModel) {
            InStoreModel danModel = (InStoreModel) item;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))//路由
                            .withObject(StringFogRuntime.b(new byte[]{}), danModel)//扩展字段的传递
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity());//跳转的上下文;
                }
            });
            // Only when listType is 0 does an inbound row get the entry that opens its detail
            // through openDetail.
            if (listType == 0) {
                builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDetail(danModel);
                    }
                });
            }
        }
        // The last menu entry has no listener, so tapping it only closes the menu.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();

        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());

    }

    /**
     * Clearing isScanFlag first stops a later reload from opening the detail screen again. Request
     * code 9 makes onActivityResult switch listType to 0 and reload.
     */
    private void openDetail(InStoreModel route) {
        isScanFlag = false;

        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))//路由
                .withString(StringFogRuntime.b(new byte[]{}), route.inputStoreNo)//扩展字段的传递
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))//扩展字段的传递
                .navigation(getActivity(), 9);//跳转的上下文;
    }

    /**
     * Turns a zero-based index into a one-based string, for example 0 becomes "1". loadPage uses
     * it to send listType, so listType 0 is sent as "1" and 1 as "2".
     */
    private String formatRowNumber(int index) {
        return String.valueOf(index + 1);
    }

    public void initPageRequest() {
        // Ties paging to headerLayout, the adapter and recyclerView; loadPage is called with the
        // request for each page to fetch.
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {
            }

            @Override
            public void loadPage(final boolean firstTime, final PageLizeRequest request) {
                // Both date filters are sent as empty strings when listType is 0. The store and
                // department names fall back to empty strings when nothing is selected, and the
                // page index comes from the request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), listType == 0 ? "" : tvStartDate.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), listType == 0 ? "" : tvEndDate.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), formatRowNumber(listType))
                        .putBody(StringFogRuntime.b(new byte[]{}), etOpener.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), storeName != null ? storeName : "")//款号名称
                        .putBody(StringFogRuntime.b(new byte[]{}), deptName != null ? deptName : "")//部门名称
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEditText.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)//每页查询数量
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())//当前页数
                        .setLifecycleOwner(InStoreListFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<InStoreModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<InStoreModel>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<InStoreModel>> result) {
                                if (result.success()) {
                                    final ArrayList<InStoreModel> newData = result.val.dt;
                                    // An item count of zero marks the first page of a refresh.
                                    // Only then are the header text (built from the totals in the
                                    // response) and the two-column table header set.
                                    if (request.getItemCount() == 0) {
                                        ((InStoreAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.total.finishQtyCount + StringFogRuntime.b(new byte[]{}) + result.val.total.outQtyCount);
                                        request.setHeader(new Tablizable() {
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

                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }
                                        });
                                        // The page size comes from page.total() in the first
                                        // page's response and is not updated by later pages.
                                        request.setPageSize(result.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(newData)) {
                                        // 每个入库单之后紧跟它的出库单
                                        for (int i = 0; i < newData.size(); i++) {
                                            InStoreModel parent = newData.get(i);
                                            request.addItem(parent);
                                            List<OutStoreModel> childList = parent.outlist;
                                            if (!DataUtil.isListEmpty(childList)) {
                                                for (final OutStoreModel child : childList) {
                                                    child.inputStoreNo = parent.inputStoreNo;
                                                    request.addItem(child);
                                                }

                                            }
                                        }
                                        // addData receives only the parent list, while addItem
                                        // above has already received both parents and children.
                                        request.addData(newData);
                                        request.nextPage();
                                        // When the request reports a full page count, load-more
                                        // stops; otherwise it stays enabled for the next scroll.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                        // newData counts parents only. A scan whose search matches
                                        // exactly one inbound record opens it directly, however
                                        // many outbound rows that record has.
                                        if (newData.size() == 1 && isScanFlag) {
                                            openDetail(newData.get(0));
                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Loading is cleared whether or not the result succeeded; an
                                // unsuccessful result adds no rows and shows no message.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable t) {
                                if (t != null) {
                                    showMessage(t.getMessage());
                                }
                                request.setLoading(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // The first setup passes false; refreshList calls setup again with true before every
        // refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Reloads from the first page with the current filters. setDefaultIndex receives listType each
     * time, so the adapter follows changes such as the switch to 0 made by request code 9.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((InStoreAdapter) adapter).setDefaultIndex(listType);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((InStoreAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * The params map is ignored; any external refresh simply reloads with the fragment's own
     * filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        // Department and style selection use request codes 6 and 7, and the scanner uses 11;
        // onActivityResult handles each code. The current name is taken from each text view's hint
        // and passed to the picker screen.
        switch (v.getId()) {
            case R.id.tvDept: //部门
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))//路由
                        .withString(StringFogRuntime.b(new byte[]{}), deptId != null ? deptId : "")//部门id
                        .withString(StringFogRuntime.b(new byte[]{}), tvDeptName.getHint().toString().trim()) //部门name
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
            case R.id.tvStore: //款号
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))//路由
                        .withString(StringFogRuntime.b(new byte[]{}), storeId != null ? storeId : "")
                        .withString(StringFogRuntime.b(new byte[]{}), tvStoreName.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.btnScan: //扫码
                Intent scannerIntent = new Intent(getContext(), CustomViewFinderScannerActivity.class);
                startActivityForResult(scannerIntent, 11);
                break;
            case R.id.btn_query: //查询
                refreshList();
                break;
        }
    }

    /**
     * Shows a two-action dialog built from the outbound record's number, date and quantity. The
     * second action has prop 2 and posts outStoreNo to delete the record; the server message is
     * always shown, and the list reloads only on success.
     */
    public void confirmDeleteOutStore(OutStoreModel outStoreModel, BaseQuickAdapter adapter) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + outStoreModel.outStoreNo + StringFogRuntime.b(new byte[]{}) + outStoreModel.outStoreDate + StringFogRuntime.b(new byte[]{}) + outStoreModel.outQty + StringFogRuntime.b(new byte[]{}))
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
                                .setLifecycleOwner(InStoreListFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), outStoreModel.outStoreNo)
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
                                    public void onError(Throwable t) {
                                        if (t != null) {
                                            showMessage(t.getMessage());
                                        }
                                    }
                                }).requestWithDialog();


                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, including a cancelled picker or scanner, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    String deptName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String deptId_ = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    // An empty name from the picker clears the text, the id and the name together,
                    // so the next query sends an empty department name.
                    if (!TextUtils.isEmpty(deptName)) {
                        tvDeptName.setText(deptName);
                        deptId = deptId_;
                        this.deptName =deptName;
                    } else {
                        tvDeptName.setText("");
                        deptId = null;
                        this.deptName =null;
                    }
                    break;
                case 7:
                    String storeName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String storeId_ = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (!TextUtils.isEmpty(storeName)) {
                        tvStoreName.setText(storeName);
                        storeId = storeId_;
                        this.storeName =storeName;
                    } else {
                        tvStoreName.setText("");
                        storeId = null;
                        this.storeName =null;
                    }
                    break;
                case 9:
                    // Forces the not-in-store mode. With listType set to 0, the check below always
                    // makes llSearch visible, and the date row is hidden because dates are not
                    // sent in this mode.
                    listType = 0;
                    llDate.setVisibility(View.GONE);
                    llSearch.setVisibility(listType == 2 || listType == 0 ? View.VISIBLE : View.GONE);
                    refreshList();
                    break;
                case 10:
                    refreshList();
                    break;
                case 11://扫码
                    // The flag is set before the data check, so it stays true even when no text
                    // comes back. It is only cleared by openDetail.
                    isScanFlag = true;
                    if (data != null) {
                        String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        if (!TextUtils.isEmpty(result)) {
                            searchEditText.setText(result);
                            refreshList();
                        }
                    }
                    break;
                case 12:
                    refreshList();
                    break;
                case 14:
                    refreshList();
                    break;
                case 16:
                    // Codes 16 and 17 reload through pageRequest directly, skipping
                    // setDefaultIndex and the setup call made in refreshList.
                    pageRequest.refreshThen(new Runnable() {
                        @Override
                        public void run() {
                            // 仅刷新列表
                        }
                    });
                    break;
                case 17:
                    pageRequest.refreshThen(new Runnable() {
                        @Override
                        public void run() {
                            // 仅刷新列表
                        }
                    });
                    break;
            }
        }
    }

}
