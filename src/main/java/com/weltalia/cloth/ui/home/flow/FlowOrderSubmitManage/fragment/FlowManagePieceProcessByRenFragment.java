/*
 * Lists piece-work records page by page, filtered by a date range, search text and a style picked
 * on another screen, and lets the user act on one record or a batch. `bindData` builds the
 * adapter, date pickers and `PageLizeRequest`, loads the style list and starts the first load.
 * Each page goes through `loadPage` into the shared adapter, and the first page of a refresh also
 * sets a summary header. Tapping a record stores it in `selectedPiece` and opens a bottom menu;
 * its actions edit the quantity or send another request, and both reload the list on success.
 * Batches go to other screens with request codes 16 and 17, and a style comes back with code 19,
 * all handled in `onActivityResult`.
 */
package com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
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

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.PageLizeDataWithTotal;
import com.weltalia.cloth.entity.TemplateModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.http.callback.SuperObjectCallback;
import com.weltalia.cloth.network.cache.RanRequestMaster;
import com.weltalia.cloth.ui.home.flow.FlowOrderSubmitManage.adapter.FlowManagePieceProcessByRenAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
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

/**
 * 计件任务管理
 */
@Route(path = "/home/sub/flowordersubmitmanage/byren")
public class FlowManagePieceProcessByRenFragment extends BSFragment
        implements OnMultipleItemClick<ManagePieceByRen>, UIRefresh {

    /**
     * This override returns null and `hasExtraValue` returns false, so the fragment reports no
     * extra value to its base class.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }
    /**
     * Injected from the arguments and passed to the adapter's `setDefaultIndex` on every refresh;
     * it stays 0 if nothing was injected.
     */
    @Autowired public int sourceId;
    public EditText searchEdit;
    public TextView styleView;
    public FrameLayout headerLayout;
    public TextView endDateView;
    public Button queryButton;
    public LinearLayout fullLayout;
    public TextView startDateView;
    public RelativeLayout contentLayout;
    public LinearLayout queryLayout;
    public RecyclerView       recyclerView;
    public LinearLayout searchLayout;
    public LinearLayout dateLayout;
    /**
     * Set only by a code-19 result. `styleId` goes into every page request, and 0 is sent until a
     * style is chosen.
     */
    public int styleId;
    public String     styleName;
    /**
     * Last batch handed over by `onItemsRefresh` or `onConfirm`; it is replaced on each call.
     */
    public ArrayList<ManagePieceByRen> selectedPieces;
    /**
     * Built once in `initPageRequest`; `refreshData` re-runs `setup` on this same object.
     */
    public PageLizeRequest             pageRequest;
    public BaseQuickAdapter            adapter;
    /**
     * Final, so the style callback clears and refills it in place, and the picker always receives
     * this one list object.
     */
    public final ArrayList<GroupedIdTag>     styleList = new ArrayList<>();
    public TimePickerDialog            startDatePicker;
    public TimePickerDialog            endDatePicker;
    /**
     * The record whose menu was opened last; the menu actions and the quantity dialog read it
     * later, so they act on that record.
     */
    public ManagePieceByRen            selectedPiece;

    @Override
    public void onItemMenuBuild(MultiItemEntity entity, BottomMenuDialog.BottomMenuBuilder builder) {
        // The entity must be a `ManagePieceByRen`; any other type throws a `ClassCastException`
        // here.
        selectedPiece = (ManagePieceByRen) entity;
        //添加编辑数量菜单
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQtyEditDialog();
            }
        });
        // The second entry posts the same five identifying fields that the quantity update uses;
        // it reloads the list on success and shows the server message otherwise.
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.id)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.pcsid)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.taskNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.cutNo)
                        .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.craftCode)
                        .setType(new TypeToken<BsResult<ArrayList<TemplateModel>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<ArrayList<TemplateModel>>>() {

                            @Override
                            public void onResult(BsResult<ArrayList<TemplateModel>> result) {
                                if (result.success()) {
                                    refreshData();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // A null throwable is shown as fixed fallback text instead of a
                                // message.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        })
                        .setLifecycleOwner(FlowManagePieceProcessByRenFragment.this)
                        .setDialogController(null)
                        .requestWithDialog();
            }
        });
        // A third entry that has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        //弹出菜单
        BottomMenuDialog menuDialog = builder.build();
        menuDialog.setTextColor(CC.black);
        // The dialog is shown with the parent fragment manager.
        menuDialog.show(getParentFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only `RESULT_OK` is handled, so cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 16 comes from `onConfirm` and code 17 from `onItemsRefresh`; both only reload
            // the list.
            if (requestCode == 16) {
                refreshData();
            }else if(requestCode == 17){
                refreshData();
            }else if(requestCode == 19){
                // Code 19 is the style picker opened in `onViewClick`. `data` must be non-null
                // here, and a missing id reads as 0, which sends no style filter.
                styleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getIntExtra(StringFogRuntime.b(new byte[]{}),0);
                styleView.setText(styleName);
            }
        }
    }

    @Override
    public void onItemsRefresh(ArrayList<ManagePieceByRen> models) {
        // An empty or null batch only shows a toast. Otherwise the batch goes to another screen
        // with code 17, whose OK result triggers a reload.
        this.selectedPieces = models;
        if (DataUtil.isListEmpty(selectedPieces)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedPieces)
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .navigation((Activity) hostContext, 17);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        //内容区域
        return inflater.inflate(R.layout.frg_managepiece_byren, null);
    }

    @Override
    public void initViews(View root) {
        // These lookups must run before `bindData`, which reads `startDateView`, `endDateView`,
        // `headerLayout` and `recyclerView`.
        searchEdit = (EditText) root.findViewById(R.id.et);
        styleView = (TextView) root.findViewById(R.id.tvStyle);
        headerLayout = (FrameLayout) root.findViewById(R.id.llHeader);
        endDateView = (TextView) root.findViewById(R.id.tvDateEnd);
        queryButton = (Button) root.findViewById(R.id.btn_query);
        fullLayout = (LinearLayout) root.findViewById(R.id.layout_full);
        startDateView = (TextView) root.findViewById(R.id.tvDateStart);
        contentLayout = (RelativeLayout) root.findViewById(R.id.content_main);
        queryLayout = (LinearLayout) root.findViewById(R.id.llQuery);
        recyclerView = (RecyclerView) root.findViewById(R.id.rcv);
        searchLayout = (LinearLayout) root.findViewById(R.id.llSearch);
        dateLayout = (LinearLayout) root.findViewById(R.id.llDate);
    }

    @Override
    public void bindData(View root) {
        //初始化列表
        FlowManagePieceProcessByRenAdapter pieceAdapter = new FlowManagePieceProcessByRenAdapter(null);
        // `adapter` must be assigned before `initPageRequest`, which hands it to
        // `PageLizeRequest`. `refreshData` also returns early while it is still null.
        adapter               = pieceAdapter;
        // Item clicks, menus and batch confirmations come back to this fragment through the
        // `OnMultipleItemClick` callbacks.
        pieceAdapter.setOnMultipleItemClick(this);
        // The start defaults to now and the end to the start of tomorrow, so a default query
        // covers today.
        long start = DateUtils2.now();
        long end   = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        //设置日期选择
        startDatePicker = DateUtils2.showPicker(start, startDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        // The `365L` keeps the span multiplication in long arithmetic, so it cannot overflow int
        // whatever type `ONE_DAY_MILLIS` has.
        endDatePicker = DateUtils2.bindPickerToView(end, endDateView, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        //初始化分页请求对象
        initPageRequest();
        //设置查询事件
        setClickListeners(root, new int[]{R.id.btn_query, R.id.tvStyle});
        //初始化款式信息
        String styleMethod = StringFogRuntime.b(new byte[]{});
        // The style list is fetched through `RanRequestMaster.requestCached`, with the method
        // string passed as its first argument.
        RequestInfo request = RequestInfo.createWithHeaders()
                .setMethod(styleMethod)
                .setLifecycleOwner(this);

        SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>> callback=new SuperObjectCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>(){}.getType()) {
            @Override
            public void onError(Exception ex) {
                showMessage(ex!=null?ex.getMessage():StringFogRuntime.b(new byte[]{}));
            }


            @Override
            public void onSuccess(BsResult<ArrayList<GroupedIdTag>> bsResult) {
                // On success the list contents are replaced. On failure the old contents stay and
                // the server message is shown.
                if(bsResult.success()){
                    ArrayList<GroupedIdTag> result=bsResult.val;
                    styleList.clear();
                    styleList.addAll(bsResult.val);
                }else{
                    showMessage(bsResult.msg);
                }
            }
        };

        RanRequestMaster.requestCached(styleMethod, request, callback,this,false);
        //加载数据
        refreshData();
    }

    /**
     * Ties the header layout, adapter and recycler view into one `PageLizeRequest`, which calls
     * `loadPage` for each page it needs.
     */
    public void initPageRequest() {
        //设定请求按照列表的布局来设定
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageRequest) {
            }

            @Override
            public void loadPage(boolean isFirstPage, PageLizeRequest request) {
                // Filters are read from the views when each page is requested, not when Query was
                // pressed, so edits made since then also apply to later pages.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), startDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), endDateView.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(FlowManagePieceProcessByRenFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithTotal<ManagePieceByRen>> pojoBsResult) {
                                if (pojoBsResult.success()) {
                                    final ArrayList<ManagePieceByRen> models = pojoBsResult.val.dt;
                                    // An item count of 0 marks the first page of a refresh. Only
                                    // then are the summary header text and the two-column header
                                    // row set, and `setPageSize` given `page.total()`.
                                    if (request.getItemCount() == 0) {
                                        //设置一个头部总结行
                                        ((FlowManagePieceProcessByRenAdapter) adapter).setHeaderText(pojoBsResult.val.page.t + StringFogRuntime.b(new byte[]{}) + pojoBsResult.val.total.totalSubmitQty);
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
                                        request.setPageSize(pojoBsResult.val.page.total());
                                    }
                                    if (!DataUtil.isListEmpty(models)) {
                                        // Items are added one by one through `addItem`, then as a
                                        // list through `addData`, and `nextPage` moves the index
                                        // on.
                                        for (int i = 0; i < models.size(); i++) {
                                            ManagePieceByRen item = models.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(models);
                                        request.nextPage();
                                        // Once `isPageFull` holds, loading more is ended. In the
                                        // else branch it is false, so `setEnableLoadMore` always
                                        // receives true there.
                                        if (request.isPageFull()) {
                                            //达到一个页面全满时，就不再加载更多了
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            //需要重制状态
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends loading more, even on the first page.
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Runs after a successful or an unsuccessful result, so the next
                                // page can be requested. An unsuccessful result shows no message
                                // here.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                // Loading is also cleared on error; otherwise `request` would stay
                                // marked as loading.
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        // Applies the default setup with the current context before any refresh.
        pageRequest.setupDefault(getContext());
    }

    @Override
    public void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_query:
                refreshData();
                break;
            case R.id.tvStyle:
                // Opens the style picker with the current `styleId` and the shared `styleList`;
                // the choice returns as code 19.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                        .withInt(StringFogRuntime.b(new byte[]{}),styleId)
                        .withObject(StringFogRuntime.b(new byte[]{}), styleList)
                        .navigation(getActivity(), 19);
                break;
        }
    }

    /**
     * Does nothing until `bindData` has created the adapter. After that, it re-applies `sourceId`,
     * resets `pageRequest` and reloads from the first page.
     */
    public void refreshData() {
        if(adapter==null){
            return;
        }

        ((FlowManagePieceProcessByRenAdapter)adapter).setDefaultIndex(sourceId);

        pageRequest.setup(getContext(), true);
        // The runnable clears the old header text. `loadPage` then writes a new one when the first
        // page arrives with an item count of 0.
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                //重置
                ((FlowManagePieceProcessByRenAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onConfirm(ArrayList<ManagePieceByRen> models) {
        // Same flow as `onItemsRefresh`, but it uses code 16 and a different route.
        this.selectedPieces = models;
        if (DataUtil.isListEmpty(selectedPieces)) {
            //显示提示消息
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
        } else {
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedPieces)
                    .withString(StringFogRuntime.b(new byte[]{}),StringFogRuntime.b(new byte[]{}))
                    .navigation((Activity) hostContext, 16);
        }
    }

    @Override
    public void onRefresh(HashMap<String, String> map) {
        refreshData();
    }

    /**
     * 修改数量对话框
     */
    public final void showQtyEditDialog() {
        // The current `submitQty` is used as the default text, e.g. 25 becomes "25".
        int qty = selectedPiece.submitQty;
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(hostContext);
        String         qtyString = String.valueOf(qty);
        // The title is built by `selectedPiece` from a fixed prefix.
        builder.setTitle(selectedPiece.changeQtyTitle(StringFogRuntime.b(new byte[]{})))
                .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                .setPlaceholder(R.string.quantity)
                .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL)
                .setDefaultText(qtyString)
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The cancel action only closes the dialog and sends nothing.
                        dialog.dismiss();
                    }
                })
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog qtyDialog, int index) {
                        // Read from `builder`, which this anonymous listener can capture because
                        // the local is effectively final.
                        final CharSequence text = builder.getEditText().getText();
                        // Null or empty input shows a message and keeps the dialog open. Any other
                        // text, including "0", goes on to a second confirmation.
                        if (!TextUtils.isEmpty(text)) {
                            QMUIDialog.MessageDialogBuilder messageDialogBuilder = new QMUIDialog.MessageDialogBuilder(hostContext);
                            messageDialogBuilder.setTitle(StringFogRuntime.b(new byte[]{}))
                                    .setMessage(StringFogRuntime.b(new byte[]{}) + text + StringFogRuntime.b(new byte[]{}))
                                    .setSkinManager(QMUISkinManager.defaultInstance(hostContext))
                                    .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog messageDialog, int qWhich) {
                                            messageDialog.dismiss();
                                        }
                                    })
                                    .addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                                        @Override
                                        public void onClick(QMUIDialog messageDialog, int jWhich) {
                                            // The quantity dialog is closed before the update is
                                            // sent, and the confirmation stays open until the
                                            // result arrives.
                                            qtyDialog.dismiss();
                                            RequestInfo.createWithHeaders()
                                                    .setMethod(StringFogRuntime.b(new byte[]{}))
                                                    .setLifecycleOwner(RequestInfo.asLifecycleOwner(hostContext))
                                                    .setType(new TypeToken<BsResult>() {}.getType())
                                                    .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.id)
                                                    .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.pcsid)
                                                    .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.taskNo)
                                                    .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.cutNo)
                                                    .putBody(StringFogRuntime.b(new byte[]{}), selectedPiece.craftCode)
                                                    .putBody(StringFogRuntime.b(new byte[]{}), text)
                                                    .setCallback(new ObjectCallback<BsResult>() {
                                                        @Override
                                                        public void onResult(BsResult bsResult) {
                                                            // The server message is shown for both success and
                                                            // failure.
                                                            showMessage(bsResult.msg);
                                                            if (bsResult.success()) {
                                                                // Success reloads the list so the edited quantity
                                                                // appears.
                                                                refreshData();
                                                                qtyDialog.dismiss();
                                                                messageDialog.dismiss();
                                                            } else {
                                                                messageDialog.dismiss();
                                                            }
                                                        }

                                                        @Override
                                                        public void onError(Throwable throwable) {
                                                            // On error, only a message is shown and the
                                                            // confirmation dialog stays open.
                                                            showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                                        }
                                                    })
                                                    .requestWithDialog();
                                        }
                                    })
                                    .create(R.style.QMUI_Dialog)
                                    .show();
                        } else {
                            showMessage(StringFogRuntime.b(new byte[]{}));
                        }
                    }
                });
        builder.show();

        // Runs 300 ms after `show`. It moves the cursor to the end of the default text, e.g. "25"
        // puts it at position 2.
        fullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText editText = builder.getEditText();
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }, 300);
    }

}
