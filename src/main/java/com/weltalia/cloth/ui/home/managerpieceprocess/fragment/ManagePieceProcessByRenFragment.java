/*
 * Shows a paged list of piece-process submissions, filtered by a picked employee, a start and end
 * date and a keyword. initData builds the adapter, wires two date pickers, creates the
 * PagedListController and loads the selectable employees, then refreshList starts the first page.
 * Each loadData call reads the filter views and selectedEmpId at request time. The row menu stores
 * selectedItem, which the quantity edit and the revoke request both read afterwards. Batch edit,
 * batch revoke and the employee chooser are opened for a result with request codes 16, 17 and 19,
 * and onActivityResult either reloads the list or stores the picked employee.
 */
package com.weltalia.cloth.ui.home.managerpieceprocess.fragment;

import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import app.adapter.RowEntity;
import app.callback.Callback2;
import com.jzxiang.pickerview.data.Type;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import app.loader.PageLoadListener;
import app.list.PagedListController;
import http.HttpRequester;
import app.net.JsonRequestCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import webservice.ServiceConfig;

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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.entity.GroupedIdTag;
import com.weltalia.cloth.entity.PageLizeDataWithTotal;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.TemplateModel;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.managepieceprocess.ManagePieceByRen;
import com.weltalia.cloth.ui.home.managerpieceprocess.adapter.ManagePieceProcessByRenAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists piece-process submissions filtered by employee, date range and keyword. The adapter
 * reports row menus and batch actions back through OnMultipleItemClick.
 */
@Route(path = "/home/sub/managerpieceprocess/byren")
public class ManagePieceProcessByRenFragment extends BSFragment implements OnMultipleItemClick<ManagePieceByRen>, UIRefresh {

    /**
     * Final and refilled in place with clear and addAll, so it is the same list object each time
     * it is handed to the employee chooser as an object extra.
     */
    public final ArrayList<GroupedIdTag> groupedEmps = new ArrayList<>();
    /**
     * Set by the ARouter injector from the "defaultIndex" argument, and handed to the adapter on
     * every refreshList.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Always holds a ManagePieceProcessByRenAdapter once initData has run; it is cast to that type
     * wherever its own methods are needed, and stays null before then.
     */
    public BaseQuickAdapter adapter;
    public TimePickerDialog startPicker, endPicker;
    /**
     * Stays 0 until the chooser returns a result, and is sent as employeeId on every page request,
     * 0 included.
     */
    public int selectedEmpId;
    public String selectedEmpName;
    public EditText keyWordEdit;
    public Button queryButton;
    public TextView startDateText, endDateText;
    public TextView styleText;
    /**
     * Created once in loadPieceList; refreshList relies on it, so it must exist before the first
     * refresh.
     */
    public PagedListController pageLoader;
    /**
     * Set when a row menu opens and read later by the revoke request and by openQtyDialog, so
     * opening another row's menu changes their target.
     */
    public ManagePieceByRen selectedItem;
    public RelativeLayout contentLayout;
    /**
     * Last batch handed over by the adapter, kept only to be passed to the batch screens.
     */
    public ArrayList<ManagePieceByRen> selectedItems;
    public LinearLayout dateLayout;
    public LinearLayout fullLayout;
    public FrameLayout headerLayout;

    public LinearLayout queryLayout, searchLayout;

    public RecyclerView recyclerView;

    @Override
    public boolean shouldAttachPageName() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_managepiece_byren, null);
    }

    @Override
    public void initViews(View contentView) {
        keyWordEdit = contentView.findViewById(R.id.et);
        styleText = contentView.findViewById(R.id.tvStyle);
        headerLayout = contentView.findViewById(R.id.llHeader);
        endDateText = contentView.findViewById(R.id.tvDateEnd);
        queryButton = contentView.findViewById(R.id.btn_query);
        fullLayout = contentView.findViewById(R.id.layout_full);
        startDateText = contentView.findViewById(R.id.tvDateStart);
        contentLayout = contentView.findViewById(R.id.content_main);
        queryLayout = contentView.findViewById(R.id.llQuery);
        recyclerView = contentView.findViewById(R.id.rcv);
        searchLayout = contentView.findViewById(R.id.llSearch);
        dateLayout = contentView.findViewById(R.id.llDate);
    }

    @Override
    public void initData(View contentView) {
        // The adapter must exist before loadPieceList, because the PagedListController is built
        // around it.
        adapter = new ManagePieceProcessByRenAdapter(null);
        ((ManagePieceProcessByRenAdapter) adapter).setCallback(this);
        // Start defaults to the current moment and end to the start of tomorrow, so the first
        // query covers today.
        long start = DateUtils2.now();
        long end = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startPicker = DateUtils2.showPicker(start, startDateText, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        // The 365L keeps the span in long arithmetic; with a day of 86,400,000 ms the product
        // 31,536,000,000 would overflow an int.
        endPicker = DateUtils2.bindPickerToView(end, endDateText, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // Builds pageLoader before refreshList below uses it.
        loadPieceList();
        // Routes taps on the query button and the employee label to onViewClick.
        setClickListeners(contentView, new int[]{R.id.btn_query, R.id.tvStyle});
        // Loads the employees that can be picked as a filter
        JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>> callback = new JsonRequestCallback<BsResult<ArrayList<GroupedIdTag>>>(new TypeToken<BsResult<ArrayList<GroupedIdTag>>>() {
        }.getType()) {
            @Override
            public void onResponse(BsResult<ArrayList<GroupedIdTag>> empResult) {
                // On success the list's contents are replaced, not the list itself, so the chooser
                // always receives the latest employees.
                if (empResult.success()) {
                    ArrayList<GroupedIdTag> tempDt = empResult.val;
                    groupedEmps.clear();
                    groupedEmps.addAll(empResult.val);
                } else {
                    showMessage(empResult.msg);
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage(e.getMessage());
            }
        };
        HttpRequester.request("managerSubmitCraftByCraftEmployee", RequestInfo.instance().method("managerSubmitCraftByCraftEmployee").context(getContext()), callback, this, false);
        // Starts loading the first page with the default dates, an empty keyword and employee id
        // 0.
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvStyle:
                // Passes the current selection and the loaded employees to the chooser; its result
                // arrives in onActivityResult under request code 19.
                ARouter.getInstance().build("/home/sub/managerpieceprocess/productionordersubmit/byemp/chooseemp").withString("title", "选择职员").withInt("selectedEmpId", selectedEmpId).withObject("groupedEmps", groupedEmps).navigation(getActivity(), 19);
                break;
            case R.id.btn_query:
                // Reloads from page one, picking up whatever is now in the date, keyword and
                // employee filters.
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    @Override
    public void onItemMenuBuild(MultiItemEntity multiItemEntity, BottomMenuDialog.BottomMenuBuilder builder) {
        // Remembered in a field because the menu actions run later, after this method returns.
        selectedItem = (ManagePieceByRen) multiItemEntity;
        builder.addItem("修改数量", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQtyDialog();
            }
        });
        builder.addItem("撤销本次提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revokes the submission identified by id, pcsid, taskNo, cutNo and craftCode;
                // only a successful result reloads the list, otherwise the server's message is
                // shown.
                RequestInfo
                        .instance().method("managerDeleteBatchCraftSubmitQty")
                        .param("id", selectedItem.id)
                        .param("pcsid", selectedItem.pcsid)
                        .param("taskNo", selectedItem.taskNo)
                        .param("cutNo", selectedItem.cutNo)
                        .param("craftCode", selectedItem.craftCode)

                        .type(new TypeToken<BsResult<ArrayList<TemplateModel>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<ArrayList<TemplateModel>>>() {
                            @Override
                            public void onSuccess(BsResult<ArrayList<TemplateModel>> result) {
                                if (result.success()) {
                                    refreshList();
                                } else {
                                    showMessage(result.msg);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable.getMessage());
                            }
                        }).context(null).execRawResult();
            }
        });
        builder.addItem("取消", null).build();
        // Dialog text is set to black before it is shown through the parent fragment manager.
        BottomMenuDialog bottomMenuDialog = builder.build();
        bottomMenuDialog.setTextColor(ColorRes.black);
        bottomMenuDialog.show(getParentFragmentManager());
    }

    public void loadPieceList() {
        // The controller owns page numbering, the header row and the loading flag; this listener
        // only performs the request for the controller's current page.
        pageLoader = new PagedListController(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isReload, PagedListController controller) {
                // Filter values are read from the views on every call, so edits take effect on the
                // next load without rebuilding anything.
                RequestInfo.instance()
                        .method("managerGetCraftListBySubmitEmployee")
                        .param("startDate", startDateText.getText().toString().trim())
                        .param("endDate", endDateText.getText().toString().trim())
                        .param("keyWord", keyWordEdit.getText().toString().trim())
                        .param("employeeId", selectedEmpId)
                        .param("size", ServiceConfig.pageSize)
                        .param("page", controller.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeDataWithTotal<ManagePieceByRen>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeDataWithTotal<ManagePieceByRen>> result) {
                                if (result.success()) {
                                    ArrayList<ManagePieceByRen> items = result.val.dt;
                                    // First page: show totals and insert the header row
                                    if (controller.getItemCount() == 0) {
                                        ((ManagePieceProcessByRenAdapter) adapter).setHeaderText(result.val.page.t + "/" + result.val.total.totalSubmitQty);
                                        // Header row of item type 0, with blank first and second
                                        // columns and no third or fourth.
                                        controller.updateHeader(new RowEntity() {
                                            @Override
                                            public int getItemType() {
                                                return 0;
                                            }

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
                                        });
                                        // Gives the controller the page total from the response,
                                        // which later feeds isAllLoaded.
                                        controller.setTotalQuantity(result.val.page.total());
                                    }
                                    // An empty page stops further load-more requests without
                                    // advancing the page.
                                    if (TextSpanUtils.isListEmpty(items)) {
                                        adapter.loadMoreEnd();
                                    } else {
                                        // Each item is added to the displayed list and the whole
                                        // batch to the raw list before the page number moves on,
                                        // so the next request asks for the following page.
                                        for (int i = 0; i < items.size(); ++i) {
                                            ManagePieceByRen singleItem = items.get(i);
                                            controller.addItem(singleItem);
                                        }
                                        controller.addToRawList(items);
                                        controller.nextPage();
                                        // When everything is loaded the load-more footer is ended;
                                        // otherwise it is marked complete so scrolling can trigger
                                        // the next page.
                                        if (controller.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!controller.isAllLoaded());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // Cleared on every response, a failed result included, so the
                                // controller can start another load; onError clears it too.
                                controller.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable.getMessage());
                                controller.setLoading(false);
                            }
                        })
                        .execRawResult(true);
            }

            @Override
            public void resetData(PagedListController controller) {
            }
        }, adapter, recyclerView);
        // Attaches the adapter and recycler view through the controller, using the fragment's
        // context.
        pageLoader.initRecycler(getContext());

    }

    /**
     * Two-step edit: the quantity input first, then a confirmation dialog. It needs selectedItem
     * to be set, which onItemMenuBuild does.
     */
    public final void openQtyDialog() {
        // The current quantity is prefilled as text, and the title repeats craft, user and old
        // quantity.
        int qty = selectedItem.submitQty;
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);
        String text = String.valueOf(qty);
        builder.setTitle("修改数量：" + selectedItem.craftName + "-" + selectedItem.userName + "(" + selectedItem.submitQty + ")" + "?")
                .setSkinManager(QMUISkinManager.defaultInstance(context)).setPlaceholder(R.string.quantity).setInputType(InputType.TYPE_CLASS_NUMBER).setDefaultText(text)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog inputDialog, int inputIndex) {
                // Read when OK is pressed, not when the dialog was built; the numeric input type
                // allows digits only, so only an empty field is rejected here.
                final CharSequence qty = builder.getEditText().getText();
                if (TextUtils.isEmpty(qty)) {
                    showMessage("数量不能为空");
                    return;
                }
                // A second dialog asks for confirmation before anything is sent; cancelling it
                // leaves the input dialog open for another try.
                QMUIDialog.MessageDialogBuilder confirmBuilder = new QMUIDialog.MessageDialogBuilder(context);
                confirmBuilder.setTitle("请确认执行下列操作:").setMessage("确认修改数量为" + qty + "?").setSkinManager(QMUISkinManager.defaultInstance(context)).addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog confirmDialog, int index) {
                        // The input dialog closes as soon as the change is confirmed, before the
                        // request is answered.
                        inputDialog.dismiss();
                        RequestInfo
                                .instance().method("managerModifyCompleteCraftSubmitQty")
                                .context(context)
                                .type(new TypeToken<BsResult>() {
                                }.getType())
                                .param("id", selectedItem.id)
                                .param("pcsid", selectedItem.pcsid)
                                .param("taskNo", selectedItem.taskNo)
                                .param("cutNo", selectedItem.cutNo)
                                .param("craftCode", selectedItem.craftCode)
                                .param("submitQty", qty)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        // The server message is shown in both cases; on success
                                        // the list reloads from page one, on failure only the
                                        // confirm dialog closes.
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            refreshList();
                                            inputDialog.dismiss();
                                            confirmDialog.dismiss();
                                        } else {
                                            confirmDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        // On a transport error only the message is shown and the
                                        // confirm dialog stays open.
                                        showMessage(throwable.getMessage());
                                    }
                                })
                                .execRawResult();
                    }
                });
                confirmBuilder.create(R.style.QMUI_Dialog).show();

            }
        })
                .show();
        // Move the cursor to the end of the prefilled quantity once the dialog is shown
        fullLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EditText editText = builder.getEditText();
                editText.setSelection(editText.getText().toString().trim().length());
            }
        }, 300L);
    }

    @Override
    public void onConfirm(ArrayList<ManagePieceByRen> items) {
        selectedItems = items;
        if (TextSpanUtils.isListEmpty(selectedItems)) {
            Toast.makeText(context, "您还没有选择任何单", Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build("/home/sub/managerpieceprocess/byren/batchinput").withObject("dansIn", selectedItems).withString("name", "批量修改").navigation((Activity) context, 16);
    }

    @Override
    public void onItemsRefresh(ArrayList<ManagePieceByRen> items) {
        selectedItems = items;
        if (TextSpanUtils.isListEmpty(selectedItems)) {
            Toast.makeText(context, "您还没有选择任何单", Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build("/home/sub/managerpieceprocess/byren/batchcanccel").withObject("dansIn", selectedItems).withString("name", "批量撤销").navigation((Activity) context, 17);
    }

    @Override
    public void onRefresh(HashMap<String, String> conditions) {
        refreshList();
    }

    public void refreshList() {
        // Guards calls that arrive before initData has created the adapter; pageLoader is created
        // in that same method, so it is never touched before it exists.
        if (adapter == null) {
            return;
        }
        ((ManagePieceProcessByRenAdapter) adapter).setDefaultIndex(defaultIndex);
        // The header is reset along with the list, and the runnable clears the old totals text, so
        // the next first page writes fresh totals.
        pageLoader.initRecyclerWithHeader(getContext(), true);
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((ManagePieceProcessByRenAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 16) {
                refreshList();
            } else if (requestCode == 17) {
                refreshList();
            } else if (requestCode == 19) {
                // Only stores the new filter and its label; the list reloads when the query button
                // is pressed, and a missing id extra falls back to 0.
                selectedEmpName = data.getStringExtra("selectedName");
                selectedEmpId = data.getIntExtra("selectedId", 0);
                styleText.setText(selectedEmpName);
            }

        }
    }
}
