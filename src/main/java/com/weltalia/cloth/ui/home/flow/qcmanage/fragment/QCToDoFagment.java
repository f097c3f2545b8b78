/*
 * Shows a paged, filterable list of QC to-do items and offers actions on each one. bindData
 * creates the adapter, then initPageRequest wires a PageLizeRequest whose loadPage posts the
 * current filters and the page index, and appends each page to the adapter. onViewClick launches
 * picker screens with request codes, and onActivityResult stores what they return into the client,
 * style, secondary and factory fields that the next load reads. loadTab and onPageLoaded share the
 * base class's pending flag and pendingValue, so a search started from outside opens the item
 * directly when exactly one row comes back. Tapping a row opens a bottom menu of navigation and
 * finish actions.
 */
package com.weltalia.cloth.ui.home.flow.qcmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.QCItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.qcmanage.adapter.QCAdapter;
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

@Route(path = "/home/sub/qcmanage/todo/")
public class QCToDoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    /**
     * Injected from the arguments; bindData may replace it with the only config tag, and the
     * factory picker (request 20) may overwrite it.
     */
    @Autowired
    public String factoryName = "";
    /**
     * Sent as the factory filter on every page load; it changes together with factoryName.
     */
    @Autowired
    public String factoryId = "";
    public TextView factoryText;
    public CoordinatorLayout mLLRoot;
    public BaseQuickAdapter qcAdapter;
    /**
     * Created in initPageRequest and null before bindData runs, which is why refreshWithNewRequest
     * checks it first.
     */
    public PageLizeRequest request;
    public RecyclerView recyclerView;
    public LinearLayout layout_full;
    public LinearLayout llQuery, llSearch;
    //筛选条件
    public TextView clientText, styleText;
    /**
     * The style, client and secondary selections come back from pickers 7, 6 and 8. loadPage posts
     * only the names; the codes are sent back to the pickers as the current selection.
     */
    public String styleCode, styleName;
    public String clientCode, clientName;
    public String secondaryCode, secondaryName;
    public FrameLayout llHeader;

    public EditText searchEdit;
    public Button queryButton;
    /**
     * Options handed to the factory picker. It is refilled from ConfigMaster's tag list once
     * config has loaded.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();
    /**
     * Reset to false at the end of each page result callback.
     */
    public boolean loading = false;

    /**
     * Injected, then passed to the adapter and to the right column header so both use the same
     * index.
     */
    @Autowired
    public int defaultIndex;

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Puts value into the search box, marks a switch as pending, then clicks the query button,
     * which calls refreshList. When the first page arrives, onPageLoaded opens the item directly
     * if exactly one row matched.
     */
    @Override
    public void loadTab(String value) {
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Runs after every page result that reaches the end of onResult, but acts only while a switch
     * is pending. With exactly one loaded item it opens that item; with zero or several it leaves
     * the list showing. In every case it clears pendingValue and the flag, so later pages do not
     * auto-open anything.
     */
    public void onPageLoaded(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                openItemFromObject(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * The request holds items as Object. The cast relies on loadPage adding only QCItem instances.
     */
    private void openItemFromObject(Object o) {
        openItemPage((QCItem) o);
    }

    /**
     * Binds the view fields. If a pending value was set before the views existed, it is copied
     * into the search box and the flag is set, so the first loaded page can auto-open a single
     * match.
     */
    @Override
    public void initViews(View rootView) {
        layout_full = rootView.findViewById(R.id.layout_full);
        llQuery = rootView.findViewById(R.id.llQuery);
        clientText = rootView.findViewById(R.id.tvClient);
        llSearch = rootView.findViewById(R.id.llSearch);
        styleText = rootView.findViewById(R.id.tvStyle);
        searchEdit = rootView.findViewById(R.id.et);
        queryButton = rootView.findViewById(R.id.btn_query);
        llHeader = rootView.findViewById(R.id.llHeader);

        mLLRoot = rootView.findViewById(R.id.content_main);
        recyclerView = rootView.findViewById(R.id.rcv);

        factoryText = rootView.findViewById(R.id.tvFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(mLLRoot);
    }

    /**
     * Builds a confirm dialog around qcItem.infoInFinishAction(). The first action only dismisses.
     * The second dismisses, then posts the item id with a fixed second body value under a blocking
     * dialog; the server message is shown either way, and the list reloads only on success.
     */
    public void showFinishConfirm(QCItem qcItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity())
                .setTitle(StringFogRuntime.b(new byte[]{}))
                .setMessage(StringFogRuntime.b(new byte[]{}) + qcItem.infoInFinishAction() + StringFogRuntime.b(new byte[]{}))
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
                                .setLifecycleOwner(QCToDoFagment.this)
                                .putBody(StringFogRuntime.b(new byte[]{}), qcItem.id)
                                .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                .setType(BsResult.class)
                                .setCallback(new ObjectCallback<BsResult>() {
                                    @Override
                                    public void onResult(BsResult obj) {
                                        showMessage(obj.msg);
                                        if (obj.success()) {
                                            refreshList();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The error may be null, so a fixed fallback text is shown
                                        // instead of calling getMessage on it.
                                        showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                    }
                                }).requestWithDialog();

                    }
                }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Must run after qcAdapter is assigned, because the adapter and the recycler view go into the
     * PageLizeRequest constructor and the item click listener is set on the adapter at the end.
     */
    public void initPageRequest() {
        request = new PageLizeRequest(llHeader, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest request) {

            }

            @Override
            public void loadPage(boolean search, final PageLizeRequest request) {
                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), "")
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), secondaryName)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(QCToDoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<QCItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<QCItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<QCItem>> obj) {
                                if (obj.success()) {
                                    ArrayList<QCItem> list = obj.val.dt;
                                    // A zero item count means nothing has been loaded since the
                                    // last reset, so this is the first page. It sets the adapter's
                                    // header text from the page fields t and q joined by a fixed
                                    // separator, installs the column header and sets the page size
                                    // from page.total(). Later pages skip this block.
                                    if (request.getItemCount() == 0) {
                                        // First page, add header
                                        ((QCAdapter) qcAdapter).setHeaderText(obj.val.page.t + StringFogRuntime.b(new byte[]{}) + obj.val.page.q);
                                        request.setHeader(new Tablizable() {

                                            @Override
                                            public String getColumn1() {
                                                return QCItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The right column label depends on defaultIndex,
                                                // the same value the adapter received in bindData.
                                                return QCItem.headerRightText(defaultIndex);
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
                                        request.setPageSize(obj.val.page.total());
                                    }
                                    // Each item is recorded in the request, the whole list is
                                    // appended to the adapter data, and the page index advances.
                                    // If isPageFull then reports that everything is loaded,
                                    // load-more ends. Otherwise it completes and stays enabled for
                                    // the next scroll. An empty page ends load-more without
                                    // advancing the index.
                                    if (!DataUtil.isListEmpty(list)) {
                                        for (int j = 0; j < list.size(); j++) {
                                            QCItem ho = list.get(j);
                                            request.addItem(ho);

                                        }
                                        request.addData(list);
                                        request.nextPage();
                                        if (request.isPageFull()) {
                                            qcAdapter.loadMoreEnd();
                                            qcAdapter.notifyDataSetChanged();
                                        } else {
                                            qcAdapter.loadMoreComplete();
                                            qcAdapter.setEnableLoadMore(!request.isPageFull());
                                            qcAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        qcAdapter.loadMoreEnd();
                                    }
                                }
                                // This also runs when the body reports failure, which skips adding
                                // data. Loading is cleared before onPageLoaded checks for a
                                // pending auto-open.
                                request.setLoading(false);
                                onPageLoaded(request);
                                loading = false;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A request failure clears the pending flag but does not call
                                // onPageLoaded, so pendingValue is left as it was.
                                showMessage(e != null ? e.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }
        }, qcAdapter, recyclerView);
        // The initial wiring passes false to setup; refreshList passes true before each refresh.
        request.setup(getContext(), false);
        qcAdapter.setOnItemClickListener(this);
    }

    /**
     * Returns early before bindData has created the adapter. Otherwise it re-runs setup and
     * refreshes, handing refreshThen a Runnable that blanks the adapter's header text so old
     * totals do not stay on screen.
     */
    public void refreshList() {
        if (qcAdapter == null) {
            return;
        }
        request.setup(getContext(), true);
        request.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((QCAdapter) qcAdapter).setHeaderText("");
            }
        });
    }

    /**
     * Reached from the scan result (request 11). It passes the barcode plus two fixed entries to
     * the base class's loadScanResult as a map.
     */
    public void searchByBarcode(String barcode) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), barcode).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries());
    }

    /**
     * Opens the item page with its task number and id. Request code 10 makes an OK return refresh
     * the list in onActivityResult.
     */
    public final void openItemPage(QCItem item) {
        ARouter.getInstance()
                .build(StringFogRuntime.b(new byte[]{}))
                .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .navigation(getActivity(), 10);
    }

    /**
     * The parameter map is ignored; any refresh signal just reloads from the first page.
     */
    @Override
    public void onRefresh(HashMap<String, String> parameter) {
        refreshList();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against a container here.
        return inflater.inflate(R.layout.frg_qc_todo, null);
    }

    /**
     * Order matters: the adapter is created and given defaultIndex before initPageRequest, which
     * needs it. The closing refreshList does not wait for config, so the first page may go out
     * with the injected factoryId before a single config tag replaces it.
     */
    @Override
    public void bindData(View container) {
        QCAdapter adapter = new QCAdapter(null);
        qcAdapter = adapter;
        adapter.setDefaultIndex(defaultIndex);
        initPageRequest();
        setClickListeners(container, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                // The factory selector is shown only when isSwitchOff() returns true, and tags are
                // loaded only in that case.
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                factoryText.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so that running this again does not duplicate tags.
                            factoryTags.clear();
                            ArrayList<StringIdTag> list = ConfigMaster.getInstance().getTagList();
                            // If no factory name was injected and config has exactly one tag, that
                            // tag is selected and the selector's click listener is removed,
                            // because there is nothing else to pick. With several tags, nothing is
                            // preselected. An injected name is just displayed.
                            if (TextUtils.isEmpty(factoryName)) {
                                if (list.size() == 1) {
                                    factoryText.setText(list.get(0).name);
                                    factoryName = list.get(0).name;
                                    factoryId = list.get(0).idString;
                                    factoryText.setOnClickListener(null);
                                }
                            } else {
                                factoryText.setText(factoryName);
                            }
                            factoryTags.addAll(list);
                        }
                    });
                }
            }
        });
        refreshList();
    }

    @Override
    public boolean hasExtraValue() {
        return false;
    }

    /**
     * Ignores all three arguments and refreshes the existing request. It does nothing if
     * initPageRequest has not run yet.
     */
    @Override
    public void refreshWithNewRequest(Map parameters, boolean secondaryPage,final Handler excuteAfterComplement) {
        if (request == null) return;
        request.refresh();
    }

    /**
     * Each picker is launched with a request code that onActivityResult matches: factory 20 (the
     * current factoryId, with factoryTags as options), style 7 (the current styleCode) and client
     * 6 (the current clientCode or an empty string, plus the client view's hint). The query button
     * only reloads with the current filters.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryTags)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                ARouter.getInstance()
                        .build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientCode == null ? "" : clientCode)
                        .withString(StringFogRuntime.b(new byte[]{}), clientText.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);

                break;
            case R.id.btn_query:
                refreshList();
                break;
        }
    }

    /**
     * Only RESULT_OK is handled; other result codes leave every filter unchanged. For codes 6, 20,
     * 7 and 8, data is read without a null check, so those pickers must return an intent. None of
     * these filter cases reloads the list; the new values take effect on the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 6:
                        String client_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String client_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        // An empty client name clears the code and name to null and empties the
                        // text, which removes the client filter.
                        if (!TextUtils.isEmpty(client_name)) {
                            clientText.setText(client_name);
                            clientCode = client_id;
                            clientName = client_name;
                        } else {
                            clientText.setText("");
                            clientCode = null;
                            clientName = null;
                        }
                        break;
                    case 20:
                        // The picker's name extra becomes both factoryName and the displayed text.
                        // The id extra becomes the filter sent with the next load.
                        String factoryCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        factoryName = factoryCode;
                        factoryText.setText(factoryCode);
                        break;
                    // Returned from the item page opened with request code 10, either directly or
                    // from the menu.
                    case 10:
                        request.refresh();
                        break;
                    case 7:
                        String style_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String style_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        styleName = style_name;
                        styleCode = style_id;
                        styleText.setText(style_name);
                        // If the style result also carries a secondary selection, both are stored
                        // and styleText shows them joined. Otherwise the secondary filter is set
                        // to empty strings, and if a style code was chosen, the secondary picker
                        // opens with request 8, passing the just-emptied secondaryCode.
                        if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                            String secondary_name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            String secondary_id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            secondaryName = secondary_name;
                            secondaryCode = secondary_id;
                            styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));
                        } else {
                            secondaryCode = "";
                            secondaryName = "";
                            if (!TextUtils.isEmpty(styleCode)) {
                                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                        .withString(StringFogRuntime.b(new byte[]{}), secondaryCode)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                                        .navigation(getActivity(), 8);
                            }
                        }
                        break;

                    case 8:
                        String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                        String resulttag = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                        secondaryName = result;
                        secondaryCode = resulttag;

                        // An empty secondary result also clears the style. For example, if a style
                        // is chosen and the secondary picker then returns no name, styleCode and
                        // styleName both become empty, and styleText is rebuilt from the two empty
                        // names.
                        if (TextUtils.isEmpty(secondaryName)) {
                            styleCode = "";
                            styleName = "";
                        }

                        styleText.setText(DataUtil.concatWithDefaultSeparator(styleName, secondaryName));
                        break;

                    // This is the only case that checks data for null. An empty scanned text shows
                    // an error and returns before any search.
                    case 11:
                        if (data != null) {
                            String text = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                            if (TextUtils.isEmpty(text)) {
                                showError(StringFogRuntime.b(new byte[]{}));
                                return;
                            }
                            searchByBarcode(text);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu for a
     * QCItem. The first three entries open pages for the item (by id; by id and cut number; by
     * task number and id). The fourth opens the item page with request code 10, as openItemPage
     * does, so an OK return refreshes the list. The fifth asks to confirm finishing, and the last
     * entry has a null listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            // Redraws every row so that both the previously highlighted row and the new one
            // update.
            adapter.notifyDataSetChanged();
        }

        BottomMenuDialog.BottomMenuBuilder menuBuilder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows that are not QCItem get no menu at all.
        Object obj = adapter.getData().get(position);
        if (obj instanceof QCItem) {
            final QCItem item = (QCItem) obj;
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .navigation(getActivity());
                }
            });
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + item.id)
                            .withString(StringFogRuntime.b(new byte[]{}), item.cutNo)
                            .navigation(getActivity());
                }
            });
            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .navigation(getActivity());
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance()
                            .build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), item.taskNo)
                            .withString(StringFogRuntime.b(new byte[]{}), String.valueOf(item.id))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 10);
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFinishConfirm(item);
                }
            });

            menuBuilder.addItem(StringFogRuntime.b(new byte[]{}), null).build();

            BottomMenuDialog menuDialog = menuBuilder.build();
            menuDialog.setTextColor(CC.black);
            // Shown through the parent fragment manager, so the dialog is attached at the same
            // level as this fragment.
            menuDialog.show(getParentFragmentManager());
        }
    }
}
