/*
 * Shows a paged list of production orders (ProductDan), with each order's cut rows (ProductDanCut)
 * placed directly beneath it. Pages come from a server request filtered by style name, client name
 * and search text. initViews binds the views, then bindData builds the adapter, date pickers and
 * PageLizeRequest and starts the first load; refreshList restarts paging from page one. Row menus
 * and multi-select callbacks open other routed screens with request codes. onActivityResult
 * dispatches on those codes, either reloading the list or chaining to the next screen. The
 * selectedItem and selectedList fields carry the chosen orders from the menu step to the result
 * step.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement.fragment;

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
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.salary.PackManagement.adapter.PackToMakeProcessAdapter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.DataUtil;
import app.common.DateUtils2;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registered under this route path so ARouter can build it. As OnMultipleItemClick it receives
 * menu and confirm callbacks from the adapter; as UIRefresh, outside code can ask it to reload.
 */
@Route(path = "/home/sub/packmanagement/tomakeprocess")
public class MakeProcessPackFagment extends BSFragment implements OnMultipleItemClick<ProductDan>, UIRefresh {
    /**
     * Injected from the fragment arguments by the generated syringe, and pushed into the adapter
     * on every refreshList.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Both pickers are built in bindData, but the date row that holds their labels is hidden
     * there, and loadPage sends no dates.
     */
    public TimePickerDialog startTimePicker, endTimePicker;
    public EditText searchEdit;
    /**
     * The ids and names are set from the results of request codes 7 and 8. The names go into the
     * request body; styleId is passed back to the style picker.
     */
    public String clientId;
    public String clientName;
    public String styleId;
    public String styleName;
    /**
     * Assigned only in bindData, as a PackToMakeProcessAdapter, which is why the casts elsewhere
     * hold.
     */
    public BaseQuickAdapter adapter;

    /**
     * Set by onItemMenuBuild or onItemsRefresh, then read by the menu actions and by result codes
     * 13 and 14.
     */
    public ProductDan selectedItem;
    /**
     * Set by onItemsRefresh; onActivityResult reads it only for result code 17.
     */
    public ArrayList<ProductDan> selectedList;
    /**
     * Created in setupPageRequest; refreshList and loadPage drive paging through it.
     */
    public PageLizeRequest pageRequest;

    public TextView styleText;
    public TextView startDateText;
    public TextView endDateText;

    public TextView clientText;
    public LinearLayout searchLayout;
    public LinearLayout dateLayout;
    public LinearLayout queryLayout;
    public RelativeLayout contentLayout;
    public LinearLayout fullLayout;
    public RecyclerView recyclerView;
    public Button queryButton;
    public FrameLayout headerLayout;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means any layout params on the layout's root element are
        // not applied.
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    @Override
    public void initViews(View view) {
        // Every view field is bound here, so this must run before bindData and before any page
        // load reads searchEdit or headerLayout.
        searchEdit = view.findViewById(R.id.et);
        styleText = view.findViewById(R.id.tvStyle);
        clientText = view.findViewById(R.id.tvClient);
        headerLayout = view.findViewById(R.id.llHeader);
        endDateText = view.findViewById(R.id.tvDateEnd);
        queryButton = view.findViewById(R.id.btn_query);
        fullLayout = view.findViewById(R.id.layout_full);
        startDateText = view.findViewById(R.id.tvDateStart);
        contentLayout = view.findViewById(R.id.content_main);
        queryLayout = view.findViewById(R.id.llQuery);
        recyclerView = view.findViewById(R.id.rcv);
        searchLayout = view.findViewById(R.id.llSearch);
        dateLayout = view.findViewById(R.id.llDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Past this point, codes 14, 17, 7 and 8 read
        // extras from data and so expect a non-null Intent.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Codes 10, 12, 15, 16 and 18 all mean another screen changed data, so the list is
        // reloaded from page one.
        if (requestCode == 10) {
            refreshList();
        } else if (requestCode == 12) {
            refreshList();
        } else if (requestCode == 13) {
            // Code 13 does not reload: it chains to a further screen with the same selectedItem,
            // and that screen's result comes back as code 15, which does reload.
            ARouter.getInstance()
                    .build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedItem)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation(getActivity(), 15);
        } else if (requestCode == 14) {
            // Code 14 carries an id and an execute type. Only with a non-empty id is selectedItem
            // opened, alone in a one-item list, through openSelectedItems.
            String executeType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String dispId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(dispId)) {
                ArrayList<ProductDan> danList = new ArrayList<>();
                danList.add(selectedItem);
                openSelectedItems(danList, dispId, executeType);
            }
        } else if (requestCode == 15) {
            refreshList();
        } else if (requestCode == 16) {
            refreshList();
        } else if (requestCode == 17) {
            // Code 17 does the same with the whole selectedList instead of a single item.
            String executeType = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String dispId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(dispId)) {
                openSelectedItems(selectedList, dispId, executeType);
            }
        } else if (requestCode == 18) {
            refreshList();
        } else if (requestCode == 7) {
            // Code 7 is the style picker's result: it stores the style id and name and shows the
            // name on the style label.
            String model = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.styleId = styleId;
            styleName = model;
            styleText.setText(model);
            // When the flag extra is true, the client came back with the style, and the label
            // shows both joined by DataUtil's default separator.
            if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                this.clientId = clientId;
                this.clientName = clientName;
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, clientName));
            } else {
                // Otherwise the client is cleared. With a non-empty style id, a client picker is
                // opened under code 8 and receives the cleared, empty clientId.
                this.clientId = "";
                this.clientName = "";
                if (TextUtils.isEmpty(styleId)) {
                    return;
                }
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), this.clientId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getActivity(), 8);
            }
        } else if (requestCode == 8) {
            // Code 8 is the client result. An empty client name also clears the style, so the
            // label and the next request drop both filters together.
            String clientName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String clientId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            this.clientId = clientId;
            this.clientName = clientName;
            if (TextUtils.isEmpty(clientName)) {
                this.styleId = "";
                styleName = "";
            }
            styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, clientName));
        }
    }

    @Override
    public void bindData(View view) {
        // With the date row and client label hidden, the visible filters are the style label and
        // the search box.
        dateLayout.setVisibility(View.GONE);
        clientText.setVisibility(View.GONE);
        // The adapter starts with no data; this fragment is set as its listener so row menus and
        // confirms come back here.
        adapter = new PackToMakeProcessAdapter(null);
        ((PackToMakeProcessAdapter) adapter).setItemClickListener(this);

        // The start picker opens on the current time, the end picker on the start of tomorrow. The
        // end picker is also given a span of 365 days in milliseconds.
        long minDate = DateUtils2.now();
        long maxDate = DateUtils2.getTomorrowStart();
        startDateText.setHint(R.string.starttime);
        endDateText.setHint(R.string.endtime);
        startTimePicker = DateUtils2.showPicker(minDate, startDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY);
        endTimePicker = DateUtils2.bindPickerToView(maxDate, endDateText, getParentFragmentManager(), StringFogRuntime.b(new byte[]{}), Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, DateUtils2.ONE_DAY_MILLIS * 365L);
        // This must follow the adapter's creation: PageLizeRequest receives the adapter reference
        // when it is built, and a null would be captured if the order were swapped.
        setupPageRequest();
        // Taps on the style label and the query button are routed to onViewClick.
        setClickListeners(view, new int[]{R.id.tvStyle, R.id.btn_query});
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public void onViewClick(View v) {
        // The query button simply reloads; the search text is read when the page request is sent,
        // not here.
        if (v.getId() == R.id.btn_query) {
            refreshList();
        } else if (v.getId() == R.id.tvStyle) {
            // The style label opens the style picker under code 7, passing the current styleId.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 7);
        }
    }

    /**
     * Builds the pager over the header layout, adapter and RecyclerView; the pager calls loadPage
     * once for each page it needs.
     */
    public void setupPageRequest() {
        (pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest r) {
            }

            // Null style or client names are sent as "". The page index comes from the pager, so
            // each call asks for the next page of Constans.pageSize rows.
            @Override
            public void loadPage(final boolean refresh, final PageLizeRequest request) {
                // 执行网络请求
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName == null ? "" : styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName == null ? "" : clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(MakeProcessPackFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeData<ProductDan>> result) {
                                // A result that is not a success adds nothing and shows no
                                // message; it only clears the loading flag below.
                                if (result.success()) {
                                    ArrayList<ProductDan> items = result.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // refresh. Only then are the header text (the page's t and q
                                    // joined by a fixed string), the header row and the row total
                                    // set.
                                    if (request.getItemCount() == 0) {
                                        //设置数量和合计，这数据只有在刷新的时候需要进行设置
                                        ((PackToMakeProcessAdapter)adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // 刷新时，需要将头部添加进列表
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
                                        // 设置请求的列表的总行数，需要使用后台返回的数据
                                        request.setPageSize(result.val.page.total());
                                    }
                                    // Rows are flattened with each order first and then its cuts.
                                    // For example, orders A with 3 cuts and B with none give five
                                    // addItem calls: A, its 3 cuts, then B.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            ProductDan item = items.get(i);
                                            item.autoLoadList();
                                            request.addItem(item);
                                            List<ProductDanCut> subItems = item.getSubItems();
                                            if (!DataUtil.isListEmpty(subItems)) {
                                                for (ProductDanCut child : subItems) {
                                                    request.addItem(child);
                                                }
                                            }
                                            // The order is marked expanded because its children
                                            // are already in the row list; addData then receives
                                            // only the orders.
                                            item.setExpanded(true);
                                        }
                                        request.addData(items);
                                        // The page index advances before the fullness check.
                                        // Load-more is ended once the server total is reached;
                                        // otherwise it stays enabled for the next page.
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            //全部加载结束
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            //本次加载结束
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty page ends load-more, so the pager requests no
                                        // further pages.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // The loading flag is cleared on every result, success or not, so
                                // another page or refresh can start.
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // 请求失败，提示错误信息
                                showMessage(error != null ? error.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView)).setupDefault(getContext());
    }

    public void refreshList() {
        // This guards calls that arrive before bindData has built the adapter, such as onRefresh
        // or an activity result.
        if (adapter == null) {
            return;
        }
        ((PackToMakeProcessAdapter)adapter).setDefaultIndex(defaultIndex);
        // The adapter gets the injected defaultIndex, and the pager is reset to start from page
        // one.
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            // This runnable clears the header text once the refresh finishes.
            @Override
            public void run() {
                //刷新毕，清空合计信息
                ((PackToMakeProcessAdapter)adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onConfirm(ArrayList<ProductDan> items) {
        if (DataUtil.isListEmpty(items)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        // This casts hostContext to Activity, so the host must be an Activity.
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), items)
                .withString(StringFogRuntime.b(new byte[]{}), items.size() == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation((Activity) hostContext, 16);
    }

    @Override
    public void onRefresh(HashMap<String, String> bundle) {
        refreshList();
    }

    @Override
    public void onItemMenuBuild(MultiItemEntity data, BottomMenuDialog.BottomMenuBuilder builder) {
        selectedItem = (ProductDan) data;
        //添加菜单项
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first entry opens a screen with the order's taskNo; its result under code 10
                // reloads the list.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedItem.taskNo)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 10);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second entry passes the whole order. Its result under code 13 chains to
                // another screen, as handled in onActivityResult.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedItem)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 13);
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third entry passes tableId as a string; a result under code 14 with an id
                // opens the order through openSelectedItems.
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), selectedItem.tableId + "")
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .navigation(getActivity(),  14);
            }
        });
        // The last entry has no click listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null)
                .build();
        BottomMenuDialog dialog = builder.build();
        // The dialog text is set to black, and the dialog is shown through the parent fragment
        // manager.
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    @Override
    public void onItemsRefresh(ArrayList<ProductDan> dans) {
        // An empty selection is stored, then only a toast is shown.
        selectedList = dans;
        if (DataUtil.isListEmpty(selectedList)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        // The first order becomes selectedItem, and a screen is opened under code 14 with an empty
        // id string. That code's result reopens selectedItem alone, while selectedList is read
        // only under code 17.
        selectedItem = selectedList.get(0);
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), "")
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                .navigation(getActivity(),  14);
    }

    /**
     * whId and executeType come from the code 14 or 17 result extras. An empty list only shows a
     * toast. Otherwise the orders go to the next screen, with a string extra chosen by whether
     * there is one order or several; its result under code 18 reloads the list.
     */
    public final void openSelectedItems(ArrayList<ProductDan> dans, String whId,String executeType) {
        if (DataUtil.isListEmpty(dans)) {
            Toast.makeText(hostContext, StringFogRuntime.b(new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withObject(StringFogRuntime.b(new byte[]{}), dans)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), dans.size() == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), whId)
                .withString(StringFogRuntime.b(new byte[]{}), executeType)
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                .navigation(getActivity(), 18);
    }
}
