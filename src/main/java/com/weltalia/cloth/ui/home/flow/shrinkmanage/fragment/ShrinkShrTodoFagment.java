/*
 * Shows a paged, filterable list of shrink-wash items and lets the user act on each row from a
 * bottom menu. bindData creates the adapter and the PageLizeRequest, wires the filter views and
 * starts the first load. Each loadPage call reads the current filter fields (keyword, clientName,
 * factoryId, styleId) together with the page index, and appends the returned items. Picker screens
 * opened from the filter views report back through onActivityResult, which updates those fields so
 * the next reload uses them. A pending scan or tab value is typed into the keyword box, and if
 * that search returns exactly one item, its detail screen opens directly.
 */
package com.weltalia.cloth.ui.home.flow.shrinkmanage.fragment;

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
import com.weltalia.cloth.entity.PageLizeDataWithSendBackTotal;
import com.weltalia.cloth.entity.ShrinkWashItem;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.shrinkmanage.adapter.ShrinkWashManageAdapter;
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
import java.util.Map;

@Route(path = "/home/sub/shrinkmanage/shrink/todo/")
public class ShrinkShrTodoFagment extends BaseScanFragment  implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {
    /**
     * Set by the autowired injector from the arguments. It is handed to the adapter and to the
     * second header column text, so it must be set before bindData runs.
     */
    @Autowired
    public int defaultIndex;
    /**
     * Request codes for navigation(activity, code) below. onActivityResult tells results apart by
     * these values, so they must differ from each other and from the literal 11 it also checks.
     */
    private static final int REQUEST_CODE_PD = 10;
    private static final int SELECT_FACTORY = 20;
    private static final int FUNCTION_REQUEST_CODE_FILTER_CLIENT = 6;
    private static final int FUNCTION_REQUEST_CODE_FILTER_STYLE = 8;

    public CoordinatorLayout contentLayout;
    public LinearLayout fullLayout;
    public TextView factoryText;
    public LinearLayout queryLayout, searchLayout;
    public TextView clientText, styleText;
    public EditText keywordInput;
    public Button queryButton;

    public FrameLayout headerLayout;
    public RecyclerView recyclerView;

    public BaseQuickAdapter adapter;
    public PageLizeRequest pageRequest;
    public final boolean selectable = false;
    /**
     * Also filled from the arguments. factoryId goes into every page request. bindData may fill
     * both fields itself when no name was passed and exactly one tag exists.
     */
    @Autowired
    public String factoryName = "", factoryId = "";
    /**
     * Refilled from ConfigMaster's tag list each time the loaded callback runs, and passed whole
     * to the factory picker.
     */
    public ArrayList<StringIdTag> selectedFactories = new ArrayList<>();

    /**
     * clientId and clientName stay null until a client is picked, and are set back to null when
     * the picker returns an empty code. The page request sends clientName, not clientId, but sends
     * styleId.
     */
    public String clientId, clientName, styleId = "", styleName = "";

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Ignores all three arguments and refreshes the existing request. Before setupPageRequest has
     * run, it does nothing.
     */
    @Override
    public void refreshWithNewRequest(Map map, boolean forceUpdate, Handler mHandler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * The params are ignored; this is a full reload through reloadList.
     */
    @Override
    public void onRefresh(HashMap<String, String> params) {
        reloadList();
    }

    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        clientText = contentView.findViewById(R.id.tvClient);
        searchLayout = contentView.findViewById(R.id.llSearch);
        styleText = contentView.findViewById(R.id.tvStyle);
        keywordInput = contentView.findViewById(R.id.et);
        queryButton = contentView.findViewById(R.id.btn_query);

        headerLayout = contentView.findViewById(R.id.llHeader);
        contentLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryText = contentView.findViewById(R.id.tvFactory);

        // When a value arrived before the views existed, it is put in the keyword box and marked
        // pending. onPageLoaded can then auto-open a single match.
        if (pendingValue != null) {
            setPendingFlag(true);
            keywordInput.setText(pendingValue);
        }

        //可拖动的匹配
        DraggableButtonConfig.create(contentLayout);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_shrink_todo, null);
    }

    /**
     * The order matters: the adapter must exist before setupPageRequest, which hands it to
     * PageLizeRequest and sets its click listener. reloadList runs last, once the request is
     * built.
     */
    @Override
    public void bindData(View contentView) {
        // Starts with no data; rows arrive only through the page request.
        adapter = new ShrinkWashManageAdapter(null);
        ((ShrinkWashManageAdapter) adapter).setDefaultIndex(defaultIndex);
        styleText.setHint(StringFogRuntime.b(new byte[]{}));
        setupPageRequest();
        // Taps on these four views reach onViewClick.
        setClickListeners(contentView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff() returns true. Otherwise
                // the tag list is not loaded here, and factoryId stays at its argument value.
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that running the callback again does not duplicate
                        // tags.
                        selectedFactories.clear();
                        ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                        // With no factory name from the arguments and exactly one tag, that tag is
                        // preselected and the selector's click listener is removed, so the picker
                        // cannot open. Example: tags [A] gives factoryId = A.idString. With zero
                        // or several tags, the factory stays empty. A name passed in is only
                        // displayed; factoryId keeps its argument value.
                        if (TextUtils.isEmpty(factoryName)) {
                            if (tags.size() == 1) {
                                factoryText.setText(tags.get(0).name);
                                factoryName = tags.get(0).name;
                                factoryId = tags.get(0).idString;
                                factoryText.setOnClickListener(null);
                            }
                        } else factoryText.setText(factoryName);
                        selectedFactories.addAll(tags);
                    }
                });
            }
        });
        reloadList();
    }

    public void setupPageRequest() {
        // Wraps the header view, adapter and RecyclerView. The PageLizable below supplies each
        // page, and onReset does nothing.
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(final boolean refresh, final PageLizeRequest request) {
                // The body mixes fixed keyed values with live fields: the trimmed keyword,
                // clientName, factoryId, styleId, Constans.pageSize and the request's current page
                // index. They are read at call time, so a reload after changing a filter sends the
                // new values.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).

                        putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), keywordInput.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), styleId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex()).setLifecycleOwner(ShrinkShrTodoFagment.this).
                        setType(new TypeToken<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                        }.getType()).
                        setCallback(new ObjectCallback<BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithSendBackTotal<ShrinkWashItem>> response) {

                                // A response without success adds no rows and leaves load-more as
                                // it was. The loading flag is still cleared and onPageLoaded still
                                // runs below.
                                if (response.success()) {
                                    ArrayList<ShrinkWashItem> list = response.val.dt;
                                    // Only the first page (no items yet) builds the header text
                                    // from the response totals, installs the column header and
                                    // passes page.total() to setPageSize. Later pages leave all
                                    // three unchanged.
                                    if (request.getItemCount() == 0) {
                                        ((ShrinkWashManageAdapter) adapter).setHeaderText(response.val.page.t + StringFogRuntime.b(new byte[]{}) + response.val.sumPlateCarNum + StringFogRuntime.b(new byte[]{}) + response.val.sumWashBackQty);
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return ShrinkWashItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return ShrinkWashItem.headerRightNotAvailText(defaultIndex);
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
                                        request.setPageSize(response.val.page.total());
                                    }

                                    // Each item goes to the request through addItem and the whole
                                    // list through addData, then nextPage is called. If isPageFull
                                    // reports true, load-more ends. Otherwise it completes and
                                    // stays enabled. An empty or null list ends load-more at once.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int i = 0; i < list.size(); i++) {
                                            ShrinkWashItem item = list.get(i);
                                            request.addItem(item);
                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else adapter.loadMoreEnd();
                                }
                                // Runs for both successful and unsuccessful responses, so the
                                // pending-switch check below happens after every answered load.
                                request.setLoading(false);
                                onPageLoaded(request);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Shows the exception message, or a fixed text when the exception
                                // is null. The pending flag is cleared here, but onPageLoaded is
                                // not called, so pendingValue keeps its value.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).

                        requestWithDialogOption(true);

            }
        }, adapter, recyclerView);

        // Passes false here, while reloadList calls setup again with true before each refresh.
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    public void reloadList() {
        // The adapter is null until bindData runs, so an early onRefresh or query does nothing.
        if (adapter == null) {
            return;
        }
        // The callback given to refreshThen blanks the adapter's header text.
        pageRequest.setup(getContext(), true);
        pageRequest.

                refreshThen(new Runnable() {
                    @Override
                    public void run() {
                        ((ShrinkWashManageAdapter) adapter).setHeaderText("");
                    }
                });
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_query://开始查询
                reloadList();
                break;
            case R.id.tvFactory://工厂选择
                // Factory picker: it gets the current factoryId and the whole selectedFactories
                // list, and its answer comes back under SELECT_FACTORY.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)//当前选择的
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), selectedFactories)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), SELECT_FACTORY);
                break;
            case R.id.tvClient://客商,
                // Client picker: a null clientId is sent as an empty string, and the client view's
                // current hint text is passed along too.
                ARouter.getInstance().

                        build(StringFogRuntime.b(new byte[]{}))

                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)

                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim()).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).

                        navigation(getActivity(), FUNCTION_REQUEST_CODE_FILTER_CLIENT);
                break;
            case R.id.tvStyle://款号搜索
                // Style picker: it gets the current styleId, and its answer comes back under
                // FUNCTION_REQUEST_CODE_FILTER_STYLE.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleId)
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true).withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), FUNCTION_REQUEST_CODE_FILTER_STYLE);
                break;
        }
    }


    /**
     * Acts only while a switch is pending. Exactly one loaded item opens its detail screen; zero
     * or several items just end the pending state. Either way, pendingValue is cleared so later
     * loads do not auto-open.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                openItem(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Items kept by the request are expected to be ShrinkWashItem; any other type fails the cast.
     */
    private void openItem(Object object) {
        ShrinkWashItem item = (ShrinkWashItem) object;
        navigateToDetail(item);
    }

    /**
     * Uses REQUEST_CODE_PD, so coming back from the detail screen refreshes the list through
     * onActivityResult. The third bottom-menu entry sends the same route and extras.
     */
    private void navigateToDetail(ShrinkWashItem item) {
        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .withInt(StringFogRuntime.b(new byte[]{}), 2)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).navigation(getActivity(), REQUEST_CODE_PD);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Adapters that support it highlight the tapped row before the menu opens.
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // The position indexes adapter.getData(). A row that is not a ShrinkWashItem opens no
        // menu.
        Object object = adapter.getData().get(position);
        if (object instanceof ShrinkWashItem) {
            ShrinkWashItem item = (ShrinkWashItem) object;
            // This entry and the next navigate without a request code, so returning from them does
            // not refresh the list.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.id + "").navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.id + "").navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withInt(StringFogRuntime.b(new byte[]{}), 2)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id)).navigation(getActivity(), REQUEST_CODE_PD);
                }
            });

            // Opens a confirmation first; the request is sent only from that dialog.
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishDialog(item);
                }
            });
            // The last entry has a null listener.
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menu = builder.build();
            menu.setTextColor(CC.black);
            menu.show(getParentFragmentManager());
        }
    }

    @Override
    public void loadTab(String value) {
        keywordInput.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Builds a three-entry map holding the scanned value and two fixed values, and hands its
     * entries to loadScanResult in the base class.
     */
    public void handleScanCode(final String scanValue) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), scanValue).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are ignored, including a cancelled picker, which leaves the
        // filters unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FUNCTION_REQUEST_CODE_FILTER_STYLE) {//款号号
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // A non-empty code sets the filter: the code is shown and stored as the name, and
                // the second extra becomes the id. An empty code clears the text and sets both the
                // id and the name to null.
                if (!TextUtils.isEmpty(code)) {
                    styleText.setText(code);
                    styleId = value;
                    styleName = code;
                } else {
                    styleText.setText("");
                    styleId = null;
                    styleName = null;
                }
            } else if (requestCode == FUNCTION_REQUEST_CODE_FILTER_CLIENT) {
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String value = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(code)) {
                    clientText.setText(code);
                    clientId = value;
                    clientName = code;

                } else {
                    clientText.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == SELECT_FACTORY) {//工厂
                // The factory result is stored as returned, with no check for empty values.
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = name;
                factoryText.setText(name);
            } else if (requestCode == REQUEST_CODE_PD) {
                pageRequest.refresh();
            } else if (requestCode == 11 && data != null) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(result)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                this.handleScanCode(result);
            }
        }
    }


    /**
     * A two-action confirmation that shows the item's infoInFinishAction text. The first action
     * only dismisses. The second dismisses, then posts the item id with two fixed values, and
     * reloads the list on success.
     */
    public void showFinishDialog(final ShrinkWashItem info) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + info.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                     RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                                .setLifecycleOwner(ShrinkShrTodoFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), info.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult response) {
                                        // The server message is shown whatever the outcome; only a
                                        // successful response triggers the reload.
                                        showMessage(response.msg);
                                        if (response.success()) {
                                            reloadList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A null exception falls back to a fixed message, and the
                                        // list is left as it was.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();
                    }
                })
                .create(R.style.QMUI_Dialog)
                .show();
    }

}
