/*
 * Lists sewing orders in one of three workshop states chosen by defaultIndex, filtered by client,
 * class, style number and, on the third tab, dates. initData builds the adapter, date pickers and
 * a PagedListController whose loadData posts SearchSewOrder page by page; reload restarts that
 * paging from page one. Tapping an order opens a bottom menu whose items depend on the tab and the
 * user's level, each leading to a routed page or a confirm dialog that posts a state change.
 * Picker pages report back through onActivityResult by request code, which either updates filter
 * fields or reloads.
 */
package com.weltalia.cloth.ui.home.SewManagement.fragment;

import static android.app.Activity.RESULT_OK;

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

import app.adapter.ClickPositionHolder;
import app.adapter.RowEntity;
import app.callback.Callback2;
import app.common.ColorRes;
import app.common.DateUtils2;
import app.common.TextSpanUtils;
import app.list.PagedListController;

import com.jzxiang.pickerview.data.Type;
import app.loader.PageLoadListener;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import webservice.ServiceConfig;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.jzxiang.pickerview.TimePickerDialog;
import com.weltalia.cloth.base.BSFragment;
import com.weltalia.cloth.entity.ProductDan;
import com.weltalia.cloth.entity.RequestInfo;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.ui.home.SewManagement.adapter.StartSewProductDanAdapter;
import com.weltalia.cloth.view.BottomMenuDialog;
import com.nzkapp.cloth.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.ArrayList;
import java.util.HashMap;

@Route(path = "/home/sub/sewmanagement/start")
public class StartSewFagment extends BSFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh {
    private LinearLayout dateLayout;
    private EditText styleNoEdit;
    private TextView styleTextView;
    private TextView clientTextView;
    private Button queryButton;
    private LinearLayout queryLayout;
    private RelativeLayout contentLayout;
    private LinearLayout fullLayout;
    private FrameLayout headerLayout;
    private RecyclerView recyclerView;
    private LinearLayout searchLayout;

    private TextView dateStartView;
    private TextView dateEndView;

    /**
     * Created in initData and handed to pageLoader; several methods cast it to
     * StartSewProductDanAdapter, so it has to stay that type or those casts throw.
     */
    private BaseQuickAdapter adapter;
    /**
     * Tab index injected from the route arguments: 0 maps to state 21, 1 to 60 and 2 to 61 (see
     * stateCodeOf). It also decides which filters and menu items appear.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Client filter: clientId is sent back to the picker as its preselection, while clientName is
     * what goes into the search request.
     */
    private String clientId;//选择客户
    private String clientName;

    /**
     * Class filter chosen in two steps, big class then sub class. Only the names go into the
     * search; the ids preselect the picker.
     */
    private String bigClassId;//class id
    private String bigClassName;
    private String subClassIds;
    private String subClassName;

    /**
     * Holds paging state (page number, loaded items, total) for the recycler; it is built once in
     * initList and restarted by reload.
     */
    private PagedListController pageLoader;

    /**
     * Set on each item tap. The menu listeners read this field at the moment they are tapped, not
     * a copy of the item.
     */
    private ProductDan selectedDan;//处于操作菜单状态的单


    /**
     * Static accessor so SetFirstCallback, in the same package, can redraw the list after the
     * urgent flag changes, because the field itself is private.
     */
    public static BaseQuickAdapter getAdapter(StartSewFagment fragment) {
        return fragment.adapter;
    }

    @Override
    public String getPageTitle() {
        return null;
    }

    /**
     * initData dereferences these fields, including dateLayout, dateStartView and recyclerView, so
     * they must be bound before it runs.
     */
    @Override
    public void initViews(View rootView) {
        clientTextView = rootView.findViewById(R.id.tvClient);
        styleNoEdit = rootView.findViewById(R.id.et);
        styleTextView = rootView.findViewById(R.id.tvStyle);
        queryButton = rootView.findViewById(R.id.btn_query);
        queryLayout = rootView.findViewById(R.id.llQuery);
        contentLayout = rootView.findViewById(R.id.content_main);
        fullLayout = rootView.findViewById(R.id.layout_full);
        searchLayout = rootView.findViewById(R.id.llSearch);
        dateLayout = rootView.findViewById(R.id.llDate);
        dateStartView = rootView.findViewById(R.id.tvDateStart);
        dateEndView = rootView.findViewById(R.id.tvDateEnd);
        headerLayout = rootView.findViewById(R.id.llHeader);
        recyclerView = rootView.findViewById(R.id.rcv);
    }


    @Override
    public boolean shouldAttachPageName() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.frg_danlist_sew, null);
    }

    /**
     * Sets up the page in a fixed order. First the adapter and pickers, then initList, which hands
     * adapter to the PagedListController. Then the click wiring, and finally the first reload.
     */
    @Override
    public void initData(View rootView) {
        // The date range applies only to tab 2, matching loadData, which sends empty dates when
        // defaultIndex is below 2.
        dateLayout.setVisibility(defaultIndex == 2 ? View.VISIBLE : View.GONE);
        // Starts with no data; rows arrive through pageLoader once loadData succeeds.
        adapter = new StartSewProductDanAdapter(null);
        long now = DateUtils2.now();
        long tomorrow = DateUtils2.getTomorrowStart();
        dateStartView.setHint(R.string.starttime);
        dateEndView.setHint(R.string.endtime);
        // The start picker defaults to now and the end picker to the start of tomorrow. The end
        // picker also receives one year in milliseconds (365 × ONE_DAY_MILLIS).
        startDatePicker = DateUtils2.showPicker(now, dateStartView, getParentFragmentManager(), "start", Type.YEAR_MONTH_DAY);
        endDatePicker = DateUtils2.bindPickerToView(tomorrow, dateEndView, getParentFragmentManager(), "end", Type.YEAR_MONTH_DAY, Type.YEAR_MONTH_DAY, null, 365L * DateUtils2.ONE_DAY_MILLIS);
        initList();
        // Routes taps on the client field, style field and query button to onViewClick.
        setClickListeners(rootView, new int[]{R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        reload();
    }

    private TimePickerDialog startDatePicker, endDatePicker;

    /**
     * Binds pageLoader to headerLayout, adapter and recyclerView. adapter must already exist here,
     * because the controller receives the reference at construction.
     */
    public void initList() {
        pageLoader = new PagedListController(headerLayout, new PageLoadListener() {
            @Override
            public void loadData(boolean isRefresh, final PagedListController pagerLoader) {
                // Each page request reads every filter from the current fields. Edits to the style
                // box or pickers therefore affect the next page load even without pressing query.
                RequestInfo.instance()
                        .method("SearchSewOrder")
                        .param("startDate", defaultIndex < 2 ? "" : dateStartView.getText().toString().trim())
                        .param("endDate", defaultIndex < 2 ? "" : dateEndView.getText().toString().trim())
                        .param("state", stateCodeOf(defaultIndex))
                        .param("clientName", clientName == null ? "" : clientName)
                        .param("bigClassName", bigClassName == null ? "" : bigClassName)
                        .param("subClassName", subClassName == null ? "" : subClassName)
                        .param("styleNo", styleNoEdit.getText().toString().trim())
                        .param("size", ServiceConfig.pageSize)
                        .param("page", pagerLoader.getPageNumber())
                        .context(getContext())
                        .type(new TypeToken<BsResult<PageLizeData<ProductDan>>>() {
                        }.getType())
                        .callback(new Callback2<BsResult<PageLizeData<ProductDan>>>() {
                            @Override
                            public void onSuccess(BsResult<PageLizeData<ProductDan>> result) {
                                // A reply that is not successful adds nothing but still reaches
                                // setLoading(false) below.
                                if (result.success()) {
                                    ArrayList<ProductDan> logos = result.val.dt;
                                    // An item count of 0 means this is the first page after a
                                    // refresh. The header text becomes t/q from the page info,
                                    // e.g. t=12 and q=340 show "12/340", and one placeholder
                                    // header row is added.
                                    if (pagerLoader.getItemCount() == 0) {
                                        ((StartSewProductDanAdapter) adapter).setHeaderText(result.val.page.t + "/" + result.val.page.q);
                                        pagerLoader.addHeaderRow(new RowEntity() {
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
                                        // The total is recorded only from the first page; later
                                        // pages leave it unchanged.
                                        pagerLoader.setTotalQuantity(result.val.page.total());
                                    }
                                    // For a non-empty page, rows go to both the displayed items
                                    // and the raw list, then the page number advances for the next
                                    // request.
                                    if (!TextSpanUtils.isListEmpty(logos)) {
                                        for (int i = 0; i < logos.size(); i++) {
                                            ProductDan phoneInfoToPost = logos.get(i);
                                            pagerLoader.addItem(phoneInfoToPost);
                                        }
                                        pagerLoader.addToRawList(logos);
                                        pagerLoader.nextPage();
                                        // Once everything is loaded, the adapter stops offering
                                        // load-more; otherwise it is re-armed for the next scroll.
                                        if (pagerLoader.isAllLoaded()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!pagerLoader.isAllLoaded());
                                            adapter.notifyDataSetChanged();

                                        }
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // number.
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Runs whether or not the reply succeeded, and the error path does
                                // the same, so the loading state is cleared after every reply.
                                pagerLoader.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                showMessage(throwable.getMessage());
                                pagerLoader.setLoading(false);
                            }
                        })
                        .execRawResult(true);
            }


            @Override
            public void resetData(PagedListController pagerLoader) {

            }
        }, adapter, recyclerView);
        // The first setup passes false; reload calls this again with true before refreshing.
        pageLoader.initRecyclerWithHeader(getContext(), false);
        // Item taps go to onItemClick, which builds the order menu.
        adapter.setOnItemClickListener(this);

    }

    /**
     * Restarts the list from page one with the current tab and filters. It is called by the query
     * button, onRefresh, several activity results and successful state changes.
     */
    public void reload() {
        // Covers calls that arrive before initData has built the adapter, such as an early
        // onRefresh; pageLoader is also still null at that point.
        if (adapter == null) {
            return;
        }
        ((StartSewProductDanAdapter) adapter).setDefaultIndex(defaultIndex);
        pageLoader.initRecyclerWithHeader(getContext(), true);
        // The runnable clears the old t/q header text; the first page of the new load writes it
        // again.
        pageLoader.refreshWith(new Runnable() {
            @Override
            public void run() {
                ((StartSewProductDanAdapter) adapter).setHeaderText("");

            }
        });
    }


    /**
     * Maps the tab to the state code sent as state: 0 gives "21", 1 gives "60" and 2 gives "61".
     * Any other index, e.g. 3 or -1, falls back to "1". The same codes appear as beforeState and
     * nowState in the UpdateCutSewState dialogs.
     */
    private String stateCodeOf(int index) {
        switch (index) {
            case 0:
                return "21";
            case 1:
                return "60";
            case 2:
                return "61";
        }
        return "1";
    }


    /**
     * Picker taps only navigate. The chosen values arrive later in onActivityResult, and the list
     * refreshes only when the query button calls reload.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                reload();
                break;
            case R.id.tvStyle:
                // Request code 7 opens the big class picker, preselected with bigClassId; its
                // result may chain into the sub class picker under code 8.
                ARouter.getInstance()
                        .build("/picker/class")
                        .withString("title", "选择大类")
                        .withString("hint", "请选择需要的大类")
                        .withString("sIds", bigClassId)
                        .withBoolean("showManageBtn", false)
                        .withBoolean("showChooseBigClass", true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                // Request code 6 opens the client picker, preselected by clientId (or an empty
                // string when none is set) and titled with the client field's hint.
                ARouter.getInstance()
                        .build("/picker/client")
                        .withBoolean("showSearchBar", true)
                        .withString("clientGuid", clientId == null ? "" : clientId)
                        .withString("title", clientTextView.getHint().toString().trim())
                        .withString("hintSearchBar", "搜索客户")
                        .withBoolean("autoLoadCache", true)
                        .navigation(getActivity(), 6);
                break;
        }

    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves every filter as it was.
     * Codes 6 to 8 update filters without reloading; codes 9, 10, 11, 12 and 14 reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK) {
            // client picker
            if (requestCode == 6) {
                // An empty name clears the whole client filter, so the next search sends an empty
                // clientName.
                String tmpClientName = data.getStringExtra("selectedName");
                if (TextUtils.isEmpty(tmpClientName)) {
                    clientTextView.setText("");
                    clientId = null;
                    clientName = null;
                } else {
                    clientTextView.setText(tmpClientName);
                    clientId = data.getStringExtra("selectedId");
                    clientName = tmpClientName;
                }
            // big class picker
            } else if (requestCode == 7) {
                String bigClassTmpName = data.getStringExtra("selectedName");
                bigClassId = data.getStringExtra("selectedId");
                bigClassName = bigClassTmpName;
                styleTextView.setText(bigClassTmpName);
                // A new big class resets the sub class, so an earlier sub choice is never paired
                // with a different big class.
                subClassIds = "";
                subClassName = "";
                // If a big class was chosen, the sub class picker opens at once under code 8; if
                // not, the flow stops here with subClassName empty.
                if (!TextUtils.isEmpty(bigClassId)) {
                    ARouter.getInstance()
                            .build("/picker/class")
                            .withString("title", "选择小类")
                            .withString("hint", "请选择需要的小类")
                            .withString("sIds", subClassIds)
                            .withBoolean("showManageBtn", false)
                            .withBoolean("showChooseBigClass", false)
                            .navigation(getActivity(), 8);
                }
            // sub class picker
            } else if (requestCode == 8) {
                String smallClassTmpName = data.getStringExtra("selectedName");
                subClassIds = data.getStringExtra("selectedId");
                subClassName = smallClassTmpName;
                // Choosing no sub class also clears the big class, which drops the whole class
                // filter.
                if (TextUtils.isEmpty(smallClassTmpName)) {
                    bigClassId = "";
                    bigClassName = "";
                }
                // E.g. big "Shirts" and sub "Long" show "Shirts-Long"; after the clearing above,
                // only "-" is shown.
                styleTextView.setText(bigClassName + "-" + subClassName);
            } else if (requestCode == 10) {
                // Codes 10, 11, 12 and 14 simply reload; code 10 is the detail page opened from
                // the order menu.
                reload();
            } else if (requestCode == 11) {
                reload();
            } else if (requestCode == 12) {
                reload();
            } else if (requestCode == 14) {
                reload();
            } else if (requestCode == 9) {
                // Code 9 switches the page to tab 0. The date row is hidden and, with defaultIndex
                // now 0, the search row is shown, then the list reloads.
                defaultIndex = 0;
                dateLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(defaultIndex == 2 || defaultIndex == 0 ? View.VISIBLE : View.GONE);
                reload();

            }
        }
    }

    /**
     * 生产菜单事件监听
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that track a clicked position receive it first and are redrawn before the menu
        // opens.
        if (adapter instanceof ClickPositionHolder) {
            ((ClickPositionHolder) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object item = adapter.getData().get(position);
        // Any row that is not a ProductDan returns here, and no menu is shown.
        if (!(item instanceof ProductDan)) return;
        selectedDan = (ProductDan) item;
        // The view item is always present. On tab 2 it is labelled as order details, otherwise as
        // view order; both use the same route and request code 10.
        builder.addItem(defaultIndex == 2 ? "订单详情" : "查看订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance()
                        .build("/home/sub/createtaskment/detail")
                        .withString("taskNo", selectedDan.taskNo)
                        .withString("name", defaultIndex == 2 ? "订单详情" : "查看订单")
                        .navigation(getActivity(), 10);
            }
        });
        // Tabs 0 and 1 get the workshop launch item: tab 0 starts production (21 to 60), and tab 1
        // revokes it (60 to 21).
        if (defaultIndex != 2) {
            boolean startFlag = defaultIndex == 0;
            builder.addItem(startFlag ? "启动车间生产" : "撤销车间生产命令", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSewLaunchDialog(startFlag, selectedDan, adapter);
                }
            });
        }
        //授权等级
        if (UserInfo.userInfo().dc < 10) {
            // Only users whose dc is below 10 reach this item. It offers the opposite of the
            // current flag, e.g. an urgent order offers the clear-urgent item with checked false.
            boolean flag = selectedDan.firstFlag();
            boolean newFlag = !flag;
            String setNewFlagText = flag ? "撤销加急" : "加急处理";
            addFirstFlagItem(selectedDan, builder, newFlag, setNewFlagText);
        }
        // Always present; opens the process and price editor, passing the whole order object,
        // under request code 15.
        builder.addItem("修改工序和工价", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ARouter.getInstance()
                        .build("/home/sub/sewmanagement/changeprice")
                        .withObject("dan", selectedDan)
                        .withString("name", "车间工序工价")
                        .navigation(getActivity(), 15);
            }
        });
        // Tabs 1 and 2 get the production toggle: tab 1 ends production (60 to 61), and tab 2
        // returns the order to production (61 to 60).
        if (defaultIndex != 0 && defaultIndex >= 1) {
            boolean endProduction = defaultIndex == 1;
            builder.addItem(endProduction ? "结束生产" : "回到生产中", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProductionToggleDialog(endProduction, selectedDan, adapter);
                }
            });
        }
        // Only tab 0 offers revoking the process template.
        if (defaultIndex == 0) {
            builder.addItem("撤销工序模版", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   showCancelTemplateDialog(selectedDan, adapter);
                }
            });
        }
        builder.addItem("取消", null).build();
        BottomMenuDialog dialog = builder.build();
        // The text colour is set on the built dialog before it is shown through the parent
        // fragment manager.
        dialog.setTextColor(ColorRes.black);
        dialog.show(getParentFragmentManager());
    }

    /**
     * 取消工序模版
     */
    public void showCancelTemplateDialog(final ProductDan dan, final BaseQuickAdapter adapter) {
        // Confirm posts CancelSewTableId with the order's taskNo; cancel only dismisses the
        // dialog.
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("单" + dan.taskNo + "撤销工序模版?")
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.instance()
                                .method("CancelSewTableId")
                                .context(getContext())
                                .param("taskNo", dan.taskNo)
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        showMessage(result.msg);
                                        // On success the whole list reloads; on failure only the
                                        // server message is shown.
                                        if (result.success()) {
                                            reload();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();


    }


    /**
     * Adds the urgent toggle item. checked is the state to set, and text serves as both the menu
     * label and the tail of the confirm message.
     */
    public void addFirstFlagItem(final ProductDan dan, BottomMenuDialog.BottomMenuBuilder builder, boolean checked, String text) {
        StartSewClickListener listener = new StartSewClickListener(this, dan, text, checked);
        builder.addItem(text, listener);
    }


    /**
     * over true moves the order from 60 to 61 (end production), false moves it from 61 to 60.
     * Either way the order leaves the current tab's state.
     */
    public void showProductionToggleDialog(boolean over, final ProductDan dan, final BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("单" + dan.taskNo + (over ? "结束生产?" : "回到生产中"))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // taskNo, id and cutCode identify the order, and beforeState and nowState
                        // carry the transition, e.g. over true sends "60" then "61".
                        RequestInfo.instance()
                                .method("UpdateCutSewState")
                                .context(getContext())
                                .param("taskNo", dan.taskNo)
                                .param("id", dan.id)
                                .param("cutNo", dan.cutCode)
                                .param("beforeState", over ? "60" : "61")
                                .param("nowState", over ? "61" : "60")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // On success the order is removed from the loaded
                                            // items with List.remove, which matches by equals, and
                                            // the list is redrawn without a new request.
                                            pageLoader.getItems().remove(dan);
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    /**
     * launch true moves the order from 21 to 60, false moves it from 60 back to 21, through the
     * same UpdateCutSewState call as the production toggle.
     */
    public void showSewLaunchDialog(boolean launch, final ProductDan dan, final BaseQuickAdapter adapter) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle("请确认执行下列操作:")
                .setMessage("单" + dan.taskNo + (launch ? "启动车间生产?" : "撤销车间生产命令?"))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确定", 2, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.instance()
                                .method("UpdateCutSewState")
                                .context(getContext())
                                .param("taskNo", dan.taskNo)
                                .param("id", dan.id)
                                .param("cutNo", dan.cutCode)
                                .param("beforeState", launch ? "21" : "60")
                                .param("nowState", launch ? "60" : "21")
                                .type(BsResult.class)
                                .callback(new Callback2<BsResult>() {
                                    @Override
                                    public void onSuccess(BsResult result) {
                                        showMessage(result.msg);
                                        if (result.success()) {
                                            // Unlike the production toggle, success here reloads
                                            // the whole list instead of removing the row.
                                            reload();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable t) {
                                        showMessage(t.getMessage());
                                    }
                                }).execRawResult();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }


    /**
     * Refresh requests from UIRefresh reload with the current filters; the info map is not read.
     */
    @Override
    public void onRefresh(HashMap<String, String> info) {
        reload();
    }
}
