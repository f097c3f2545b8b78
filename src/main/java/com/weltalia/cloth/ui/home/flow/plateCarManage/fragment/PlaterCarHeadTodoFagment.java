/*
 * Lists plate-car tasks page by page under user-chosen filters, with actions on each row. bindData
 * creates the adapter and, through initPageList, a PageLizeRequest whose loadPage posts the
 * current filter fields together with the page size and index. Pickers opened through ARouter with
 * request codes 6, 7, 8 and 20 return in onActivityResult, which only updates filter fields; the
 * list reloads when the query button or refreshList runs. A row click opens a bottom menu of
 * navigation and delete actions. loadTab and onPageLoaded open a task directly when a pending
 * search returns exactly one row.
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

@Route(path = "/home/sub/platecarmanage/head/todo/")
public class PlaterCarHeadTodoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Created in bindData as a PlateCarManageAdapter. refreshList returns early while this is
     * still null, so a refresh requested before bindData does nothing.
     */
    public BaseQuickAdapter adapter;

    /**
     * Holds the factory name shown in factoryText. It changes when the factory picker returns
     * (code 20), or when the config holds exactly one tag and none was passed in.
     */
    @Autowired
    public String clientNameArg = "";
    /**
     * Holds the factory id that loadPage sends with every page request and that is passed to the
     * factory picker as the current choice.
     */
    @Autowired
    public String clientIdArg = "";
    /**
     * Passed to the adapter and to PlateCarItem.headerRightNotAvailText, so it changes both the
     * rows and the second header column.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Filled from ConfigMaster's tag list inside bindData and handed whole to the factory picker
     * as its choices.
     */
    public ArrayList<StringIdTag> clientList = new ArrayList<>();



    /**
     * Reports no extra value, which matches hasExtraValue returning false.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Returning null means this fragment supplies no CellTitleBar of its own.
     */
    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    public TextView styleText;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerContainer;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    public TextView clientText;

    public TextView factoryText;

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;

    /**
     * Binds the views and sets the search hint. If pendingValue already holds a search value, it
     * is copied into the search box and the pending flag is set. The first page that loads
     * afterwards then goes through the auto-open path in onPageLoaded.
     */
    @Override
    public void initViews(View layoutView) {
        fullLayout = layoutView.findViewById(R.id.layout_full);
        queryLayout = layoutView.findViewById(R.id.llQuery);
        clientText = layoutView.findViewById(R.id.tvClient);

        searchLayout = layoutView.findViewById(R.id.llSearch);
        styleText = layoutView.findViewById(R.id.tvStyle);
        searchEdit = layoutView.findViewById(R.id.et);
        queryButton = layoutView.findViewById(R.id.btn_query);

        headerContainer = layoutView.findViewById(R.id.llHeader);
        contentLayout = layoutView.findViewById(R.id.content_main);
        recyclerView = layoutView.findViewById(R.id.rcv);

        factoryText = layoutView.findViewById(R.id.tvFactory);
        searchEdit.setHint(StringFogRuntime.decode(new byte[]{}));
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Handles only RESULT_OK and dispatches on the request code. None of these branches reloads
     * the list; new filters apply on the next query or refresh. Only code 11 checks data for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 7 returns the first style level. If the boolean extra is true, the same result
            // also carries the second level, and both names are shown joined.
            if (requestCode == 7) {
                String styleFirstNameNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleFirstCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleFirstName = styleFirstNameNew;
                styleText.setText(styleFirstNameNew);
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    String styleSecondNameNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleSecondCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    styleSecondName = styleSecondNameNew;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleFirstName, styleSecondNameNew));
                } else {
                    // With no second level in the result, the old second level is cleared. If a
                    // first code was picked, the second-level picker opens with code 8, so its
                    // result arrives in the branch below.
                    styleSecondCode = "";
                    styleSecondName = "";
                    if (!TextUtils.isEmpty(styleFirstCode)) {
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .withString(StringFogRuntime.decode(new byte[]{}), styleSecondCode)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                                .navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String styleSecondNameNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleSecondCode = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleSecondName = styleSecondNameNew;
                // An empty second-level name clears the first level as well, so the whole style
                // filter is dropped rather than leaving half of it. Example: cancelling the second
                // step after picking a first level leaves both names empty.
                if (TextUtils.isEmpty(styleSecondNameNew)) {
                    styleFirstCode = "";
                    styleFirstName = "";
                }
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleFirstName, styleSecondName));
            } else if (requestCode == 6) {
                String clientNameNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientCodeNew = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                // An empty name clears the client filter. clientName is set to null rather than an
                // empty string, so loadPage then sends null for the client.
                if (!TextUtils.isEmpty(clientNameNew)) {
                    clientText.setText(clientNameNew);
                    clientCode = clientCodeNew;
                    clientName = clientNameNew;
                } else {
                    clientText.setText("");
                    clientCode = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {

                String name = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String id = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));

                // The factory picker's answer replaces clientIdArg, which the next loadPage sends,
                // and the name shown in factoryText.
                clientNameArg = name;
                clientIdArg = id;
                factoryText.setText(name);
            } else if (requestCode == 10) {//刷新页面
                // Code 10 is the request code used when opening task detail, both from
                // openTaskDetail and from the row menu. Coming back with RESULT_OK reloads the
                // list.
                pageRequest.refresh();
            } else if (requestCode == 11) {
                if (data == null) return;
                String code = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // A scan result with an empty code shows an error; any other code is passed to
                // queryByCode.
                if (TextUtils.isEmpty(code)) {
                    showError(StringFogRuntime.decode(new byte[]{}));
                } else {
                    queryByCode(code);
                }
            }
        }
    }

    /**
     * Created in initPageList and shared by refreshList, refreshWithNewRequest and the code 10
     * result.
     */
    public PageLizeRequest pageRequest;
    /**
     * The style and client filter fields stay null until a picker returns. loadPage sends them as
     * they stand.
     */
    public String styleFirstCode;
    public String styleFirstName;
    public String styleSecondCode;
    public String styleSecondName;
    public String clientCode;
    public String clientName;

    /**
     * Marks the clicked row for the click highlight when the adapter supports it, then redraws
     * every row so the old highlight clears. Rows that are not a PlateCarItem get no menu.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            {
                adapter.notifyDataSetChanged();
            }

        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object o = adapter.getData().get(position);
        if (o instanceof PlateCarItem) {
            PlateCarItem item = (PlateCarItem) o;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.id + "")
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.id + "")
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.id + "")
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .navigation(getActivity());
                }
            });
            // Opens task detail with the same extras and request code 10 as openTaskDetail, so the
            // list reloads on return.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                            .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.decode(new byte[]{}), item.id + "")
                            .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                            .withInt(StringFogRuntime.decode(new byte[]{}), 5)
                            .navigation(getActivity(), 10);
                }
            });
            // Deletion only happens after the user confirms in showDeleteDialog.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(item);
                }
            });
            // This last entry has no listener.
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();

            BottomMenuDialog dialog = builder.build();
            dialog.setTextColor(CC.black);
            dialog.show(getParentFragmentManager());

        }

    }

    /**
     * Inflates with a null parent, so the layout is not attached here.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_pattern_tocut, null);
    }

    /**
     * The adapter must exist before initPageList, because the page request and the item-click
     * listener are both bound to it. refreshList then starts the first load.
     */
    @Override
    public void bindData(View rootView) {
        adapter = new PlateCarManageAdapter(null);
        ((PlateCarManageAdapter) adapter).setDefaultIndex(defaultIndex);
        initPageList();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isSwitchOff = ConfigMaster.getInstance().isSwitchOff();
                // The factory picker is shown only when the config switch is off.
                factoryText.setVisibility(isSwitchOff ? View.VISIBLE : View.GONE);
                if (isSwitchOff) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Clearing first keeps repeated runs from adding the same tags twice.
                            clientList.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(clientNameArg)) {
                                // If no factory was passed in and there is exactly one tag, that
                                // tag is selected. Its click listener, set earlier by
                                // setClickListeners, is removed so the user cannot change it.
                                if (tags.size() == 1) {
                                    factoryText.setText(tags.get(0).name);
                                    clientNameArg = tags.get(0).name;
                                    clientIdArg = tags.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(clientNameArg);
                            }
                            clientList.addAll(tags);
                        }
                    });
                }
            }
        });
        refreshList();
    }

    @Override
    public void onViewClick(View v) {
        // Each picker opens with its own request code (20, 6, 7) so onActivityResult can tell the
        // answers apart. The query button only reloads with the current filters.
        switch (v.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), clientIdArg)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withObject(StringFogRuntime.decode(new byte[]{}), clientList)
                        .withInt(StringFogRuntime.decode(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvClient://客户
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.decode(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 6);

                break;
            case R.id.tvStyle://款号
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .withString(StringFogRuntime.decode(new byte[]{}), styleFirstCode)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.decode(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;

        }
    }



    /**
     * Builds the paged request around headerContainer, the adapter and the recycler view. loadPage
     * reads the filter fields and the search text at the moment each page is requested, so a
     * filter changed between pages applies to the following pages.
     */
    public void initPageList() {
        pageRequest = new PageLizeRequest<>(headerContainer, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean forceReload, PageLizeRequest request) {

                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), "")
                        .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientName)//客户
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleFirstName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), styleSecondName)
                        .putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.decode(new byte[]{}), clientIdArg)
                        .putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.decode(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(PlaterCarHeadTodoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<PlateCarItem>> bsResult) {
                                // Rows are appended and the header is set only when the result
                                // reports success. The code after this block runs on both
                                // outcomes.
                                if (bsResult.success()) {
                                    ArrayList<PlateCarItem> dt = bsResult.val.dt;
                                    // When the request holds no items yet, this is the first page.
                                    // Its header text, table header columns and the server's page
                                    // total are set only here, so later pages leave them alone.
                                    if (request.getItemCount() == 0) {
                                        ((PlateCarManageAdapter)adapter).setHeaderText( bsResult.val.page.t + StringFogRuntime.decode(new byte[]{}) + bsResult.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return PlateCarItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return PlateCarItem.headerRightNotAvailText(defaultIndex);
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
                                        request.setPageSize(bsResult.val.page.total());
                                    }
                                    // A non-empty page adds each row to the request, adds the list
                                    // as data and moves to the next page. Load-more stays enabled
                                    // only while isPageFull is false. An empty or null list ends
                                    // load-more.
                                    if (!DataUtil.isListEmpty(dt)) {
                                        for (int i = 0; i < dt.size(); i++) {
                                            PlateCarItem item = dt.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(dt);

                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        //没有更多数据
                                        adapter.loadMoreEnd();
                                    }
                                    loading = false;
                                }
                                // These two calls run even when the result reports failure, so a
                                // pending tab search is still cleared.
                                onPageLoaded(request);
                                request.setLoading(false);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Falls back to a fixed message when no throwable is given. Here
                                // the pending flag is cleared directly, without going through
                                // onPageLoaded, so pendingValue is not reset.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView);
        this.pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public boolean loading = false;

    /**
     * Acts only while a tab switch is pending. Exactly one loaded item opens its detail; zero or
     * several leave the list on screen. Clearing pendingValue and the flag afterwards keeps later
     * pages and refreshes from opening detail again.
     */
    public void onPageLoaded(PageLizeRequest pageRequest) {
        // 若为从外部Tab跳入，则直接执行主条码查询（模拟点击主条码打开执行页面）
        if (isSwitchPending()) {
            List items = pageRequest.getItems();
            if (items.size() == 1) {
                final Object o = items.get(0);
                openTaskDetailFromObject(o);
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Ignores its arguments and reloads with the fields already held. Before initPageList has run,
     * there is nothing to reload.
     */
    @Override
    public void refreshWithNewRequest(Map stringStringMap, boolean postOriginalModel, Handler handler) {
        if (this.pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }

    @Override
    public void onRefresh(HashMap<String, String> params) {
        refreshList();
    }

    /**
     * Sets the request up again and reloads from the start. The header text is cleared afterwards,
     * so the next first page writes fresh totals.
     */
    public void refreshList() {
        if (adapter == null) {
            return;
        }
        this.pageRequest.setup(getContext(), true);
        this.pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((PlateCarManageAdapter)adapter).setHeaderText("");
            }
        });
    }

    /**
     * Passes the scanned barcode with two fixed entries to loadScanResult.
     */
    public void queryByCode(String barcode) {
        MapWrapper wrapper = MapWrapper.create();
        wrapper.put(StringFogRuntime.decode(new byte[]{}), barcode)
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}));
        loadScanResult(wrapper.getEntries());
    }

    /**
     * The cast throws ClassCastException if the item is not a PlateCarItem.
     */
    private void openTaskDetailFromObject(Object o) {
        this.openTaskDetail((PlateCarItem) o);
    }

    /**
     * Opens with request code 10, so finishing the detail screen with RESULT_OK reloads the list.
     */
    public final void openTaskDetail(PlateCarItem item) {
        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{}))
                .withString(StringFogRuntime.decode(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                .withInt(StringFogRuntime.decode(new byte[]{}), 5)
                .navigation(getActivity(), 10);
    }

    /**
     * The first action only dismisses the dialog. The negative action dismisses, posts the delete
     * with item.id and shows the server's message. The list reloads only on success.
     */
    public void showDeleteDialog(PlateCarItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.decode(new byte[]{}))
                .setMessage(StringFogRuntime.decode(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.decode(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{}))
                                .setLifecycleOwner(PlaterCarHeadTodoFagment.this)
                                .putBody(StringFogRuntime.decode(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult bsResult) {
                                        showMessage(bsResult.msg);
                                        if (bsResult.success()) {
                                            refreshList();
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

    /**
     * Puts the value into the search box and marks the switch as pending before clicking the query
     * button. The reload that follows lets onPageLoaded open the task when exactly one row
     * matches.
     */
    @Override
    public void loadTab(String value) {
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Reports no extra value.
     */
    @Override
    public boolean hasExtraValue() {
        return false;
    }
}
