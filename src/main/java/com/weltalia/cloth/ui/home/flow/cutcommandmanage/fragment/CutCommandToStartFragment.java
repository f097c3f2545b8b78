/*
 * Shows a paged list of cut-command records, filtered by client, style with an optional sub-style,
 * factory and a free-text query, and offers per-row actions that include a confirmed finish
 * request. bindData builds the adapter, wires the paged request through initRequest and starts the
 * first load. Later loads go through reloadList, which resets paging and clears the table header.
 * Filter pickers return through onActivityResult with request codes 6, 7, 8 and 20, and each
 * branch only updates filter fields, so the list changes on the next query. A tab argument or a
 * pending value sets a pending flag, which onRequestFinished clears after the next successful or
 * failed result.
 */
package com.weltalia.cloth.ui.home.flow.cutcommandmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.CutCommandItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.cutcommandmanage.adapter.CutCommandAdapter;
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

/**
 * Handles row clicks for the adapter, UIRefresh.onRefresh and the SubpageInteractive callbacks.
 * The anonymous callbacks reach its fields through the static accessors further down.
 */
@Route(path = "/home/sub/cutcommand/tostart/")
public class CutCommandToStartFragment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Assigned in initViews and null until then. initRequest and onActivityResult dereference
     * these views directly.
     */
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientText;
    public LinearLayout searchLayout;
    public TextView styleText;
    public EditText queryInput;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;

    /**
     * Factory selector label. bindData shows it only when the configuration check allows it, and
     * removes its click listener when exactly one factory is available.
     */
    public TextView factoryText;


    /**
     * clientName goes into the list request body, and clientCode is handed to the client picker.
     * Both become null when the picker returns an empty name.
     */
    public String clientName, clientCode;
    /**
     * styleLabel is sent with the list request, and styleCode is handed to the style picker. Both
     * are cleared when the sub-style picker returns an empty name.
     */
    public String styleLabel, styleCode;
    /**
     * Filled from request codes 7 or 8. subLabel goes into the list request, and both fields are
     * reset to empty strings when the chosen style has no sub-style.
     */
    public String subLabel, subCode;

    /**
     * An empty value lets bindData auto-select the only configured factory. A non-empty one is
     * just displayed on the label.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as-is in every list request and passed to the factory picker as the current selection.
     * It stays empty until it is injected, picked or auto-selected.
     */
    @Autowired
    public String factoryId = "";
    /**
     * Choices handed to the factory picker. They are refilled from ConfigMaster's tag list once
     * configuration loads, and the list is empty before that.
     */
    public ArrayList<StringIdTag> factoryOptions = new ArrayList<>();

    /**
     * Created in bindData before initRequest hands it to the paged request. reloadList treats null
     * as not yet bound.
     */
    public BaseQuickAdapter adapter;
    /**
     * Passed to the adapter and used for the text of the header's second column. It stays 0 if the
     * route supplies none.
     */
    @Autowired
    public int defaultIndex;

    /**
     * Puts the tab argument into the query box, marks the next response as pending, then clicks
     * the query button so the load takes the same path as a manual query.
     */
    @Override
    public void loadTab(String args) {
        queryInput.setText(args);
        setPendingFlag(true);
        queryButton.performClick();
    }


    private void handleItem(Object o) {
    }

    /**
     * Created by initRequest and null before bindData runs, which refreshWithNewRequest checks.
     */
    public PageLizeRequest pageRequest;

    /**
     * Runs after every onResult, successful or not. Only while the pending flag is set does it
     * look at the loaded items, handing over the record when exactly one matched. It then clears
     * pendingValue and the flag so later page loads are unaffected.
     */
    public void onRequestFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            List list = request.getItems();
            if (list.size() == 1) {//扫码后直接得到一条记录
                handleItem(list.get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Needs adapter, headerLayout and recyclerView to be set already, since all three go into the
     * PageLizeRequest. setup is called with false here and with true in reloadList, and the row
     * click listener is attached at the end.
     */
    public void initRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void loadPage(boolean loadMore, PageLizeRequest request) {
                // Reads the filter fields at call time, so a changed filter only takes effect on
                // the next load. The query text is trimmed, the page size is fixed by
                // Constans.pageSize, and the page index comes from the request.
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), CutCommandToStartFragment.getClientName(CutCommandToStartFragment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), CutCommandToStartFragment.getStyleLabel(CutCommandToStartFragment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), CutCommandToStartFragment.getSubLabel(CutCommandToStartFragment.this))
                        .putBody(StringFogRuntime.b(new byte[]{}), CutCommandToStartFragment.getQueryInput(CutCommandToStartFragment.this).getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), CutCommandToStartFragment.this.factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(CutCommandToStartFragment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>
                                                         result) {
                                // A failed result adds nothing and leaves the page index
                                // unchanged. It still falls through to clear loading and busy
                                // below.
                                if (result.success()) {
                                    ArrayList<CutCommandItem> items = result.val.dt;
                                    // Zero held items marks the first page of a fresh load. Only
                                    // then are the header text, the header row and the request's
                                    // page size taken from the response: the text joins page.t and
                                    // page.q around a fixed separator, and the size comes from
                                    // page.total().
                                    if (request.getItemCount() == 0) {
                                        ((CutCommandAdapter) getAdapter(CutCommandToStartFragment.this)).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        // The header row has two columns, the left from
                                        // headerLeftText and the right chosen by defaultIndex.
                                        // Columns 3 and 4 return null, and the item type is 0.
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return CutCommandItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return CutCommandItem.headerRightText(defaultIndex);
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
                                        request.setPageSize(result.val.page.total());
                                    }

                                    // An empty page calls loadMoreEnd and does not advance the
                                    // page index.
                                    if (!DataUtil.isListEmpty(items)) {
                                        for (int i = 0; i < items.size(); i++) {
                                            CutCommandItem singleItem = items.get(i);
                                            request.addItem(singleItem);
                                        }
                                        // Items go to the request one by one through addItem and
                                        // then as a whole through addData. After that, nextPage
                                        // moves the index for the next loadPage call.
                                        request.addData(items);
                                        request.nextPage();
                                        // When the page is full the adapter is told nothing more
                                        // can load. Otherwise load-more completes, and since
                                        // isPageFull() was just false, setEnableLoadMore always
                                        // receives true.
                                        if (request.isPageFull()) {
                                            adapter.loadMoreEnd();
                                            adapter.notifyDataSetChanged();
                                        } else {
                                            adapter.loadMoreComplete();
                                            adapter.setEnableLoadMore(!request.isPageFull());
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        adapter.loadMoreEnd();
                                    }
                                }
                                // Clearing loading, calling onRequestFinished and clearing busy
                                // all happen for failed results as well as successful ones.
                                request.setLoading(false);
                                onRequestFinished(request);
                                setBusy(CutCommandToStartFragment.this, false);

                            }

                            @Override
                            public void onError(Throwable th) {
                                // Errors clear loading and the pending flag directly, without
                                // calling onRequestFinished, so pendingValue is left as it was.
                                showMessage(th != null ? th.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);

                            }
                        })
                        .requestWithDialogOption(true);
            }

            @Override
            public void onReset(PageLizeRequest req) {
            }
        }, adapter, recyclerView);
        pageRequest.setup(getContext(), false);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter. Otherwise it sets the request up again
     * with true and refreshes, then clears the header text so the first page of the new load
     * writes a fresh one.
     */
    public void reloadList() {
        if (adapter == null) return;
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutCommandAdapter) getAdapter(CutCommandToStartFragment.this)).setHeaderText("");//清空表头
            }
        });
    }

    /**
     * Passes the scanned string to loadScanResult along with two fixed entries, as a map built by
     * MapWrapper.
     */
    public void onScanResult(String result) {
        loadScanResult(MapWrapper.create()
                .put(StringFogRuntime.b(new byte[]{}), result)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .getEntries());
    }

    /**
     * Asks for confirmation before the finish request. The first action only dismisses. The
     * second, added with the negative property, dismisses and posts the item's id with a fixed
     * value; the server message is shown either way, and the list reloads only on success.
     */
    public final void showFinishDialog(CutCommandItem item) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getActivity());
        builder.setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
                .setSkinManager(QMUISkinManager.defaultInstance(getContext()))
                .addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(CutCommandToStartFragment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), item.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult result) {
                                showMessage(result.msg);
                                if (result.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable th) {
                                showMessage(th != null ? th.getMessage() : StringFogRuntime.b(new byte[]{}));
                            }
                        }).requestWithDialog();
                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Ignores the cached map and reloads with the current filters.
     */
    @Override
    public void onRefresh(HashMap<String, String> mapCache) {
        reloadList();
    }

    /**
     * Paired with hasExtraValue returning false, so no extra value is offered to the host.
     */
    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * Views must be bound before bindData builds the request around them. A pendingValue already
     * present is copied into the query box and marks the pending state, so the first response goes
     * through the pending branch of onRequestFinished.
     */
    @Override
    public void initViews(View root) {
        fullLayout=root. findViewById(R.id.layout_full);
        queryLayout=root. findViewById(R.id.llQuery);
        clientText =root. findViewById(R.id.tvClient);
        searchLayout=root. findViewById(R.id.llSearch);
        styleText = root.findViewById(R.id.tvStyle);
        queryInput = root. findViewById(R.id.et);
        queryButton = root.findViewById(R.id.btn_query);
        headerLayout=root. findViewById(R.id.llHeader);
        contentLayout =root. findViewById(R.id.content_main);
        recyclerView = root.findViewById(R.id.rcv);
        factoryText=root. findViewById(R.id.tvFactory);

        if (pendingValue != null) {
            setPendingFlag(true);
            queryInput.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root element's layout params from the XML are not
        // applied.
        View content = inflater.inflate(R.layout.frg_marker_todo, null);
        return content;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Only RESULT_OK is handled, and no branch reloads the list, so new filters apply when the
     * query button is pressed. Only the scan branch (code 11) checks data for null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {///款号
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleLabel = name;
                styleText.setText(name);
                // With a sub-style in the result, both style and sub-style are taken and shown
                // joined. Without one, the sub-style is cleared, and if a style code was chosen
                // the sub-style picker opens with request code 8 to complete the pair in a second
                // step.
                boolean hasSubStyle = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (hasSubStyle) {
                    String subStyleName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    subLabel = subStyleName;
                    styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, subStyleName));
                } else {
                    subCode = "";
                    subLabel = "";
                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .withString(StringFogRuntime.b(new byte[]{}), subCode)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {///子款
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                subCode = code;
                subLabel = name;
                if (TextUtils.isEmpty(name)) {//取消选择子款时，款号一并清空
                    styleCode = "";
                    styleLabel = "";
                }
                // Shows style and sub-style joined with DataUtil's default separator, even when
                // both have just been cleared.
                styleText.setText(DataUtil.concatWithDefaultSeparator(styleLabel, subLabel));
            } else if (requestCode == 6) {//客户
                String clientNameStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientCodeStr = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // An empty name clears both client fields to null, so the next request body
                // carries a null client name.
                if (!TextUtils.isEmpty(clientNameStr)) {
                    clientText.setText(clientNameStr);
                    clientCode = clientCodeStr;
                    clientName = clientNameStr;
                } else {
                    clientText.setText("");
                    clientCode = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {//工厂
                String name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                // The factory result is stored as it comes, even when empty, and loadPage sends
                // the new factoryId on the next load.
                factoryName = name;
                factoryId = code;
                factoryText.setText(factoryName);
            } else if (requestCode == 11 && data != null) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(result)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                    return;
                }
                onScanResult(result);
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then opens a bottom menu for
     * CutCommandItem rows only. Two entries navigate with the item id, the second also passing
     * cutNo; the third opens the finish confirmation, and the last has no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object data = adapter.getData().get(position);
        if (data instanceof CutCommandItem) {
            CutCommandItem item = (CutCommandItem) data;
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showItemActions(CutCommandToStartFragment.this, item);
                }
            });
            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            // The menu text is set to black before the menu is shown through the parent fragment
            // manager.
            menuDialog.setTextColor(CC.black);
            menuDialog.show(getParentFragmentManager());
        }
    }

    /**
     * The adapter must exist before initRequest hands it to the paged request. The first
     * reloadList does not wait for the configuration callbacks, so that load may go out before a
     * single factory is auto-selected.
     */
    @Override
    public void bindData(View rootView) {
        adapter = new CutCommandAdapter(null);
        ((CutCommandAdapter) adapter).setDefaultIndex(defaultIndex);

        initRequest();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // Configuration decides the factory selector: it is visible when isSwitchOff() returns
        // true and gone otherwise. The factory list is loaded only in the visible case.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean isMul = ConfigMaster.getInstance().isSwitchOff();
                getFactoryText(CutCommandToStartFragment.this).setVisibility(isMul ? View.VISIBLE : View.GONE);
                if (isMul) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Options are cleared before refilling, so a repeated callback does
                            // not stack duplicates. With no preset factoryName and exactly one
                            // tag, that tag is selected and the label stops responding to clicks;
                            // a preset name is only displayed. For example, tags [A] with an empty
                            // factoryName give factoryName A and A's idString as factoryId.
                            factoryOptions.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    getFactoryText(CutCommandToStartFragment.this).setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    getFactoryText(CutCommandToStartFragment.this).setOnClickListener(null);
                                }
                            } else {
                                getFactoryText(CutCommandToStartFragment.this).setText(factoryName);
                            }
                            factoryOptions.addAll(list);
                        }
                    });
                }
            }
        });
        reloadList();
    }

    /**
     * Static accessors through which the anonymous classes read a given fragment's fields and call
     * its methods.
     */
    public static TextView getFactoryText(CutCommandToStartFragment fragment) {
        return fragment.factoryText;
    }

    public static BaseQuickAdapter getAdapter(CutCommandToStartFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Writes the busy field and returns the value it stored.
     */
    public static boolean setBusy(CutCommandToStartFragment fragment, boolean busy) {
        fragment.busy = busy;
        return busy;
    }

    public static EditText getQueryInput(CutCommandToStartFragment fragment) {
        return fragment.queryInput;
    }

    public static String getSubLabel(CutCommandToStartFragment fragment) {
        return fragment.subLabel;
    }

    public static String getStyleLabel(CutCommandToStartFragment fragment) {
        return fragment.styleLabel;
    }

    public static String getClientName(CutCommandToStartFragment fragment) {
        return fragment.clientName;
    }

    /**
     * Target of the menu's third entry, which opens showFinishDialog.
     */
    public static void showItemActions(CutCommandToStartFragment fragment, CutCommandItem item) {
        fragment.showFinishDialog(item);
    }

    /**
     * Set back to false through setBusy after each successful or failed list result.
     */
    public boolean busy = false;

    /**
     * Ignores all three arguments and refreshes the paged request. It does nothing before
     * initRequest has created it.
     */
    @Override
    public void refreshWithNewRequest(Map hashMap, boolean z, Handler handler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    /**
     * Each selector opens a picker with its own request code (factory 20, client 6, style 7) and
     * passes the current selection. Results come back in onActivityResult, and only the query
     * button reloads the list.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // The factory picker receives factoryOptions as its choice list and the fixed int
                // 4.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryOptions)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // A null clientCode is sent as an empty string, and the label's trimmed hint text
                // is passed along too.
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).withString(StringFogRuntime.b(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                reloadList();
                break;
        }
    }
}
