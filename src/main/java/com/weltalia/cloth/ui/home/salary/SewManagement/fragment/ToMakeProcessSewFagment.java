/*
 * Shows a paged list of ProductDan rows, each followed by its ProductDanCut rows, loaded from a
 * server request filtered only by the search text. bindData builds the adapter, the date pickers
 * and the page request, then calls refreshList; loadPage in initPageRequest then fills the adapter
 * one page at a time. The adapter reports taps back through onItemsRefresh, onConfirm and
 * onItemMenuBuild, which open other screens with request codes from 10 to 16. onActivityResult
 * answers those codes by reloading the list or by opening a further screen. The fields selectedDan
 * and dataList carry the chosen orders from the launch of a screen to the handling of its result.
 */
package com.weltalia.cloth.ui.home.salary.SewManagement.fragment;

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
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.ProductDanCut;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.SewManagement.adapter.SewToMakeProcessAdapter;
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
import java.util.List;

@Route(path = "/home/sub/sewmanagement/tomakeprocess")
public class ToMakeProcessSewFagment extends BSFragment implements OnMultipleItemClick<ProductDan>, UIRefresh {
    public TextView clientView;
    public TextView styleView;
    public LinearLayout searchLayout;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public LinearLayout fullLayout;
    public EditText searchEdit;
    public TextView startDateView;
    public TextView endDateView;
    public Button queryButton;
    public FrameLayout headerLayout;
    public RelativeLayout contentLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;
    /**
     * Drives paging and loading; it is created in initPageRequest, which needs adapter,
     * headerLayout and recyclerView to be set first.
     */
    public PageLizeRequest pageRequest;
    /**
     * Set by onItemsRefresh and onItemMenuBuild, and read again in onActivityResult for codes 13
     * and 14, so it must be set before those screens are launched.
     */
    public ProductDan selectedDan;
    /**
     * Filled from the arguments by the generated injector and pushed to the adapter on every
     * refreshList.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Holds the list from the last onItemsRefresh; it is reused when a result with code 17
     * arrives.
     */
    public ArrayList<ProductDan> dataList;

    /**
     * Binds the view fields by id; bindData and initPageRequest dereference several of them, so
     * this must run before either.
     */
    @Override
    public void initViews(View rootView) {
        searchEdit = rootView.findViewById(R.id.et);
        styleView = rootView.findViewById(R.id.tvStyle);
        clientView = rootView.findViewById(R.id.tvClient);
        headerLayout = rootView.findViewById(R.id.llHeader);
        endDateView = rootView.findViewById(R.id.tvDateEnd);
        queryButton = rootView.findViewById(R.id.btn_query);
        fullLayout = rootView.findViewById(R.id.layout_full);
        startDateView = rootView.findViewById(R.id.tvDateStart);
        contentLayout = rootView.findViewById(R.id.content_main);
        queryLayout = rootView.findViewById(R.id.llQuery);
        recyclerView = rootView.findViewById(R.id.rcv);
        searchLayout = rootView.findViewById(R.id.llSearch);
        dateLayout = rootView.findViewById(R.id.llDate);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    /**
     * Order matters here: the adapter must exist before initPageRequest hands it to the page
     * request, and refreshList returns early while adapter is still null.
     */
    @Override
    public void bindData(View view) {
        // The date row and the client and style labels are hidden, so the search text is the only
        // filter that loadPage sends.
        dateLayout.setVisibility(View.GONE);
        clientView.setVisibility(View.GONE);
        styleView.setVisibility(View.GONE);
        // The adapter starts with no data; all rows come from the page request.
        adapter = new SewToMakeProcessAdapter(null);
        ((SewToMakeProcessAdapter) adapter).setItemClickListener(this);
        // The start picker opens at the current time and the end picker at the start of tomorrow;
        // the end picker also receives a span of 365 days in milliseconds, ONE_DAY_MILLIS * 365.
        long startTs = DateUtils2.now();
        long endTs = DateUtils2.getTomorrowStart();
        startDateView.setHint(R.string.starttime);
        endDateView.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(startTs, startDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(endTs, endDateView, getParentFragmentManager(), StringFogRuntime.decode(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        initPageRequest();
        // Only the query button is wired, and its clicks arrive in onViewClick.
        setClickListeners(view, new int[]{R.id.btn_query});
        // Loads the first page as soon as the view is bound.
        refreshList();
    }

    @Override
    public void onViewClick(View view) {
        if (view.getId() == R.id.btn_query) {
            refreshList();
        }
    }

    public void initPageRequest() {
        pageRequest = new PageLizeRequest<ProductDan>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(final boolean isReload, final PageLizeRequest holder) {
                // Each page request sends the trimmed search text, the fixed page size
                // Constans.pageSize and the holder's current page index; it is tied to this
                // fragment's lifecycle and shows a dialog while it runs.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.decode(new byte[]{}), holder.getPageIndex()).setLifecycleOwner(ToMakeProcessSewFagment.this).setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                        // When the result is not a success, nothing is added, but loading is still
                        // cleared below, so a later scroll or query can ask again.
                        if (result.success()) {
                            ArrayList<ProductDan> newData = result.val.dt;
                            // The adapter header text, the table header and the total are set only
                            // while the holder is still empty, which means on the first page after
                            // a reload; the header text joins the page fields t and q with a
                            // decoded separator.
                            if (holder.getItemCount() == 0) {
                                ((SewToMakeProcessAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.decode(new byte[]{}) + result.val.page.q);
                                holder.setHeader(new Tablizable() {
                                    @Override
                                    public String getColumn1() {
                                        return StringFogRuntime.decode(new byte[]{});
                                    }

                                    @Override
                                    public String getColumn2() {
                                        return StringFogRuntime.decode(new byte[]{});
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
                                // Stores the total that the page object reports, which later feeds
                                // the holder's isPageFull check.
                                holder.setPageSize(result.val.page.total());
                            }
                            // Each order is added and then followed at once by its cuts, so the
                            // rows are interleaved. For example, a page with order D1 holding cuts
                            // C1, C2 and C3, then order D2 with none, adds D1, C1, C2, C3, D2 in
                            // that order.
                            if (!DataUtil.isListEmpty(newData)) {
                                for (int i = 0; i < newData.size(); i++) {
                                    ProductDan dan = newData.get(i);
                                    // autoLoadList is called on each order before its sub items
                                    // are read.
                                    dan.autoLoadList();
                                    holder.addItem(dan);

                                    List<ProductDanCut> cuts = dan.getSubItems();
                                    if (!DataUtil.isListEmpty(cuts)) {
                                        for (ProductDanCut cut : cuts) {
                                            holder.addItem(cut);
                                        }
                                    }
                                    // The order is marked expanded because its cuts are already in
                                    // the list.
                                    dan.setExpanded(true);
                                }

                                // addData receives only the top-level orders, on top of the
                                // per-row addItem calls above.
                                holder.addData(newData);
                                // The page index advances only after a non-empty, successful page,
                                // so the next loadPage asks for the following page.
                                holder.nextPage();
                                // When the holder reports it is full, load-more is ended.
                                // Otherwise the load finishes as complete and load-more stays
                                // enabled for the next scroll.
                                if (holder.isPageFull()) {
                                    adapter.loadMoreEnd();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(!holder.isPageFull());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more, so no further pages are requested.
                                adapter.loadMoreEnd();
                            }
                        }
                        // Loading is cleared whether the result succeeded or not.
                        holder.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable err) {
                        // Shows the error's message, or decoded fallback text when the error is
                        // null.
                        showMessage(err != null ? err.getMessage() : StringFogRuntime.decode(new byte[]{}));
                        holder.setLoading(false);
                    }
                }).requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest dxPageRequest) {

            }
        }, adapter, recyclerView);
        // Applies the page request's default setup, which needs a context.
        pageRequest.setupDefault(getContext());
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * This does nothing until bindData has created the adapter. Otherwise it passes defaultIndex
     * to the adapter and reloads from the first page, and the callback given to refreshThen clears
     * the adapter's header text. The first page's result sets that header text again.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        ((SewToMakeProcessAdapter) adapter).setDefaultIndex(defaultIndex);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((SewToMakeProcessAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Acts only on RESULT_OK. Codes 10, 11, 12, 15, 16 and 18 reload the list. Code 13 opens a
     * further screen for selectedDan, whose result comes back as 15. Codes 14 and 17 read a type
     * and a process name, and when the name is not empty they open the process list for
     * selectedDan alone (14) or for dataList (17).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10) {
                refreshList();
            } else if (requestCode == 11) {
                refreshList();
            } else if (requestCode == 12) {
                refreshList();
            } else if (requestCode == 13) {
                // Nothing is opened if no order has been selected yet.
                if (selectedDan != null) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), selectedDan).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity(), 15);
                }
            } else if (requestCode == 14) {
                String type = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String processName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(processName)) {
                    // The code 14 result always applies to the single selectedDan, wrapped in a
                    // one-item list.
                    ArrayList<ProductDan> selectedList = new ArrayList<>();
                    selectedList.add(selectedDan);
                    navigateToProcessList(selectedList, processName, type);
                }
            } else if (requestCode == 15) {
                refreshList();
            } else if (requestCode == 16) {
                refreshList();
            } else if (requestCode == 18) {
                refreshList();
            } else if (requestCode == 17) {
                String type = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String processName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                if (!TextUtils.isEmpty(processName)) {
                    navigateToProcessList(dataList, processName, type);
                }
            }
        }
    }

    /**
     * Called by the adapter with the orders it has gathered. An empty or null list shows a toast
     * and stops. Otherwise the first order becomes selectedDan and a screen is opened with code
     * 14, so the name it returns is applied to that first order only.
     */
    @Override
    public void onItemsRefresh(ArrayList<ProductDan> list) {
        dataList = list;
        if (DataUtil.isListEmpty(list)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        selectedDan = dataList.get(0);
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "").withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(getActivity(), 14);
    }

    /**
     * Opens a screen with the whole selected list under code 16, and the result reloads the list.
     * One string extra differs depending on whether the list holds exactly one order or several.
     * An empty list only shows a toast.
     */
    @Override
    public void onConfirm(ArrayList<ProductDan> selectedList) {
        if (DataUtil.isListEmpty(selectedList)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), selectedList).withString(StringFogRuntime.decode(new byte[]{}), selectedList.size() == 1 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation((Activity) hostContext, 16);
    }

    /**
     * item must be a ProductDan, because the cast fails for any other type. The menu holds four or
     * five entries. The first opens a screen by taskNo with code 10. The second passes the whole
     * order with code 13. The third passes tableId with code 14. The flag toggle appears only for
     * users for whom gendanOrManagerDept is true, and a last entry has no listener. The dialog is
     * then shown with black text.
     */
    @Override
    public void onItemMenuBuild(MultiItemEntity item, BottomMenuDialog.BottomMenuBuilder builder) {
        selectedDan = (ProductDan) item;
        BottomMenuDialog dialog;
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), selectedDan.taskNo).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(getActivity(), 10);
            }
        });
        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), selectedDan).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 13);
            }
        });


        builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefixing an empty string turns tableId into the String that withString needs.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "" + selectedDan.tableId).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(getActivity(), 14);
            }
        });
        if (UserInfo.userInfo().gendanOrManagerDept()) {
            // The toggle always targets the opposite of the current firstFlag, and the label is
            // picked from one of two fixed strings to match that direction.
            boolean firstFlag = selectedDan.firstFlag();
            boolean targetFlag = !firstFlag;
            String processString = !firstFlag
                    ? StringFogRuntime.decode(new byte[]{-97, -77, -18, -57, -21, -3, -42, -44, -49, -90, -62, -24})
                    : StringFogRuntime.decode(new byte[]{-100, -85, -22, -56, -1, -40, -42, -6, -21, -89, -46, -53});
            addMenuItem(selectedDan, builder, targetFlag, processString);

        }
        builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
        dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * Adds one entry that asks for confirmation first. The message is the taskNo, then the label,
     * then a decoded suffix. The first action only closes the dialog. The inner listeners capture
     * the selectedDan parameter, so a later change to the field does not affect a dialog that is
     * already open.
     */
    public void addMenuItem(ProductDan selectedDan, BottomMenuDialog.BottomMenuBuilder builder, boolean targetFlag, String processString) {
        builder.addItem(processString, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.decode(new byte[]{})).setMessage(selectedDan.taskNo + processString + StringFogRuntime.decode(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int middle) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.decode(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int middle) {
                        dialog.dismiss();
                        // Sends the order's taskNo and one of two one-byte decoded values, chosen
                        // by targetFlag.
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(ToMakeProcessSewFagment.this).putBody(StringFogRuntime.decode(new byte[]{}), selectedDan.taskNo).putBody(StringFogRuntime.decode(new byte[]{}), targetFlag ? StringFogRuntime.decode(new byte[]{75}) : StringFogRuntime.decode(new byte[]{74})).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                // The server message is shown whether or not the call succeeded.
                                showMessage(result.msg);
                                if (result.success()) {
                                    // On success, only the local order and the adapter are
                                    // updated, and the list is not reloaded.
                                    selectedDan.firstFlag = targetFlag ? 1 : 0;
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> extendInfo) {
        refreshList();
    }

    /**
     * An empty or null list shows a toast and opens nothing. Otherwise it passes the list, the
     * process name (through String.valueOf, so a null name becomes text), the type, and a string
     * that depends on whether the list has one order or several. It launches with code 18, whose
     * result reloads the list.
     */
    private void navigateToProcessList(final ArrayList<ProductDan> selectedList, final String processName, final String type) {
        if (DataUtil.isListEmpty(selectedList)) {
            Toast.makeText(hostContext, StringFogRuntime.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }

        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withObject(StringFogRuntime.decode(new byte[]{}), selectedList).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), selectedList.size() == 1 ? StringFogRuntime.decode(new byte[]{}) : StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(processName)).withString(StringFogRuntime.decode(new byte[]{}), type).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 18);
    }
}
