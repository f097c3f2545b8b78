/*
 * Lists ProductBedDan rows one page at a time and hands selected rows on to further screens for
 * assignment. The user narrows the query by factory, client, style with spec, and a search text.
 * Each picker is an ARouter activity started for a result, and onActivityResult stores the picked
 * values in fields that loadPage reads on the next refresh. Row menus, multi-select and confirm
 * each open a screen under its own request code. Codes 14 and 17 return a number that submitItems
 * turns into a confirm dialog and a submit request, after which the list refreshes or a follow-on
 * screen opens. Scans and loadTab set a pending flag so that a query with exactly one hit selects
 * that row.
 */
package com.weltalia.cloth.ui.home.flow.sewmanage.fragment;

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
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.base.BaseScanFragment;
import com.weltalia.cloth.component.Tablizable;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.component.pageLize.PageLizable;
import com.weltalia.cloth.component.pageLize.request.PageLizeRequest;
import com.weltalia.cloth.config.Constans;
import com.weltalia.cloth.entity.Craft;
import com.weltalia.cloth.entity.ProductBedDan;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.PageLizeData;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.fabricmanagement.SewItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.sewmanage.adapter.FlowSewToMakeProcessAdapter;
import com.weltalia.cloth.ui.home.processmanagement.listener.SubpageInteractive;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.OnMultipleItemClick;
import com.weltalia.cloth.ui.home.salary.SewManagement.listener.UIRefresh;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.ConfigMaster;
import com.weltalia.cloth.util.DataUtil;
import com.weltalia.cloth.util.FlowBedKey;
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

@Route(path = "/home/sub/sewmanage/addproc")
public class AddProcSewFagment extends BaseScanFragment implements OnMultipleItemClick<ProductBedDan>, UIRefresh, SubpageInteractive {
    private LinearLayout fullLayout;
    private CoordinatorLayout contentLayout;
    private EditText searchEdit;
    private LinearLayout searchLayout;
    private FrameLayout headerLayout;
    private Button queryButton;
    private RecyclerView recyclerView;

    private TextView styleView;
    private TextView clientView;
    private LinearLayout queryLayout;
    /**
     * Filled by ARouter injection from the fragment arguments, and handed to the adapter's
     * setDefaultIndex on every refreshList.
     */
    @Autowired
    public int defaultIndex;
    private BaseQuickAdapter adapter;

    /**
     * Created once in initPageRequest. It holds the page index, the accumulated items and the
     * loading state, and refreshList restarts it from the first page.
     */
    private PageLizeRequest pageRequest;
    /**
     * Only styleName and styleSpec go into the query body. styleCode is sent back to the style
     * picker, and styleId to the spec picker.
     */
    private String styleId;
    private String styleSpec;
    private String styleCode;
    private String styleName;
    /**
     * clientName is the value sent to the server. clientId only lets the client picker mark the
     * current choice.
     */
    private String clientId;
    private String clientName;
    /**
     * Set when a row menu opens or by multi-select, and read later by the menu listeners and by
     * result codes 13 and 14, so it must still refer to that row when those results arrive.
     */
    private ProductBedDan selectedItem;
    /**
     * The multi-selection from onItemsRefresh, submitted as a whole when result code 17 returns.
     */
    private ArrayList<ProductBedDan> selectedItems;

    private TextView factoryView;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Refilled from ConfigMaster once its config has loaded, and passed whole to the factory
     * picker.
     */
    private ArrayList<StringIdTag> factoryList = new ArrayList<>();


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    @Override
    public void initViews(View rootView) {
        searchEdit = rootView.findViewById(R.id.et);
        styleView = rootView.findViewById(R.id.tvStyle);
        clientView = rootView.findViewById(R.id.tvClient);
        headerLayout = rootView.findViewById(R.id.llHeader);
        queryButton = rootView.findViewById(R.id.btn_query);
        fullLayout = rootView.findViewById(R.id.layout_full);
        contentLayout = rootView.findViewById(R.id.content_main);
        queryLayout = rootView.findViewById(R.id.llQuery);
        recyclerView = rootView.findViewById(R.id.rcv);
        searchLayout = rootView.findViewById(R.id.llSearch);
        factoryView = rootView.findViewById(R.id.tvFactory);
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    @Override
    public void refreshWithNewRequest(final Map args, final boolean isRefresh, final Handler loadHandler) {
        queryButton.performClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Codes 10, 12, 15 and 16 come back from screens that may have changed rows, and only
        // reload the list.
        if (requestCode == 10) {
            refreshList();
            return;
        }
        if (requestCode == 12) {
            refreshList();
            return;
        }
        if (requestCode == 13) {
            // Code 13 needs the row whose menu was opened. A true flag in the result opens a
            // follow-up screen for that row, converted to a SewItem, under code 15, whose return
            // reloads the list; any other return reloads at once.
            if (selectedItem == null) return;
            if (data != null && data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withObject(StringFogRuntime.b(new byte[]{}), SewItem.byDanBedItem(selectedItem))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .navigation(getActivity(), 15);
            } else {
                refreshList();
            }
            return;
        }

        // Code 14 submits the single menu row. A non-empty number string goes to submitItems with
        // a one-element list. The first string extra is passed as submitItems' factoryName
        // argument, so it appears in the confirm text and becomes the row's tableName on success.
        // A missing result or an empty number only reloads.
        if (requestCode == 14) {
            if (data == null) {
                refreshList();
            } else {
                String factoryId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String bigNoString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                boolean reset = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                if (!TextUtils.isEmpty(bigNoString)) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    submitItems(dans, bigNoString, factoryId, reset);
                } else {
                    refreshList();
                }
            }
            return;
        }
        if (requestCode == 15) {
            refreshList();
            return;
        }
        if (requestCode == 16) {
            refreshList();
            return;
        }

        // Code 17 works like code 14, but submits the whole multi-selection kept in selectedItems.
        if (requestCode == 17) {
            if (data == null) {
                refreshList();
            } else {
                final String uuid = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String bigNoString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (!TextUtils.isEmpty(bigNoString)) {
                    boolean reset = data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false);
                    submitItems(selectedItems, bigNoString, uuid, reset);
                } else {
                    refreshList();
                }
            }
            return;
        }


        // Code 20 is the factory picker. The choice is stored and shown but no query is run, so it
        // takes effect on the next query or refresh.
        if (requestCode == 20) {
            String _name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String _id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            factoryName = _name;
            factoryId = _id;
            factoryView.setText(_name);
            return;
        }


        // Code 7 is the style picker. Code and name are always stored. When the boolean extra is
        // true the picker also returned a spec, and the view shows name and spec joined by
        // DataUtil's default separator.
        if (requestCode == 7) {
            String _name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleName = _name;
            styleView.setText(_name);
            if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                String _spec = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                styleSpec = _spec;
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, _spec));
                return;
            } else {
                // Without a spec the old id and spec are cleared. If a style code came back, the
                // spec picker opens under code 8 and is handed the styleId that was just cleared
                // to "".
                styleId = "";
                styleSpec = "";

                if (!TextUtils.isEmpty(styleCode)) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), styleId)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                }
            }
            return;
        }
        // Code 8 is the spec picker. An empty spec also clears code and name, so the next query
        // sends no style filter at all.
        if (requestCode == 8) {
            String _spec = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleId = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            styleSpec = _spec;
            if (TextUtils.isEmpty(styleSpec)) {
                styleCode = "";
                styleName = "";
            }
            styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSpec));
            return;
        }

        // Code 6 is the client picker. An empty name means the client filter was cleared, so id
        // and name become null, and the client picker is later given "" for the id.
        if (requestCode == 6) {
            String _name = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            String _id = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
            if (!TextUtils.isEmpty(_name)) {
                clientView.setText(_name);
                clientId = _id;
                clientName = _name;
            } else {
                clientView.setText("");
                clientId = null;
                clientName = null;
            }
            return;
        }
        // Code 11 is a scan. An empty result shows an error, and anything else starts a scan
        // lookup.
        if (requestCode == 11) {
            if (data != null) {
                String result = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                if (TextUtils.isEmpty(result)) {
                    showError(StringFogRuntime.b(new byte[]{}));
                } else {
                    queryByScan(result);
                }
            }
            return;
        }


    }

    /**
     * Builds a three-entry body around the scanned key and hands it to the inherited
     * loadScanResult, which does the lookup.
     */
    public void queryByScan(String bedKey) {
        Map<String, String> bodyMap = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), bedKey)
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                .put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();
        this.loadScanResult(bodyMap);
    }


    public final void onItemSelected(ProductBedDan bedItem) {
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_sew_tosew, null);
    }

    @Override
    public void bindData(View rootView) {
        adapter = new FlowSewToMakeProcessAdapter(null);
        ((FlowSewToMakeProcessAdapter) adapter).setItemClickListener(this);
        ((FlowSewToMakeProcessAdapter) adapter).setCheckable(true);
        initPageRequest();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory row is shown only when isSwitchOff returns true. Once the config has loaded,
        // its tag list replaces factoryList. If no factory was preset and exactly one tag exists,
        // say [A], then factoryName becomes A.name and factoryId becomes A.idString, and the click
        // listener set above is removed so the picker cannot open.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean visible = ConfigMaster.getInstance().isSwitchOff();
                getFactoryView().setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> factories = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (factories.size() == 1) {
                                    getFactoryView().setText(factories.get(0).name);
                                    factoryName = factories.get(0).name;
                                    factoryId = factories.get(0).idString;
                                    getFactoryView().setOnClickListener(null);
                                }
                            } else {
                                getFactoryView().setText(factoryName);
                            }
                            factoryList.addAll(factories);
                        }
                    });

                }
            }
        });

        refreshList();
    }

    /**
     * PageLizeRequest calls loadPage for each page it needs, including the first page after each
     * refresh. onReset does nothing here.
     */
    public void initPageRequest() {
        (pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(boolean beforePageRequest, final PageLizeRequest request) {
                // The filter fields and the search text are read when each page is requested, so
                // later pages use whatever values are current at that moment. The page index comes
                // from the request.
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)
                        .putBody(StringFogRuntime.b(new byte[]{}), styleSpec)
                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())
                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)
                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)
                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())
                        .setLifecycleOwner(AddProcSewFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeData<ProductBedDan>>>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult<PageLizeData<ProductBedDan>>>() {
                    @Override
                    public void onResult(BsResult<PageLizeData<ProductBedDan>> res) {
                        if (res.success()) {
                            ArrayList<ProductBedDan> frames = res.val.dt;
                            // A request with no items yet is on its first page. Only then are the
                            // header text set from the page's t and q values, the two-column
                            // header row set, and the request's page size set from total().
                            if (request.getItemCount() == 0) {
                                ((FlowSewToMakeProcessAdapter) adapter).setHeaderText(res.val.page.t + StringFogRuntime.b(new byte[]{}) + res.val.page.q);
                                request.setHeader(new Tablizable() {
                                    @Override
                                    public int getItemType() {
                                        return 0;
                                    }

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

                                });
                                request.setPageSize(res.val.page.total());
                            }

                            // Each row goes both into the request's item list, which
                            // onRequestFinished reads, and into its data. nextPage then advances
                            // the index. Once isPageFull reports true, load-more ends; otherwise
                            // it stays enabled for the next page.
                            if (!DataUtil.isListEmpty(frames)) {
                                for (int i = 0; i < frames.size(); i++) {
                                    ProductBedDan dan = frames.get(i);
                                    request.addItem(dan);
                                }
                                request.addData(frames);
                                request.nextPage();
                                if (request.isPageFull()) {
                                    getAdapter().loadMoreEnd();
                                    getAdapter().notifyDataSetChanged();
                                } else {
                                    getAdapter().loadMoreComplete();
                                    getAdapter().setEnableLoadMore(!request.isPageFull());
                                    getAdapter().notifyDataSetChanged();
                                }
                            } else {
                                // An empty page ends load-more, so scrolling asks for nothing
                                // further.
                                getAdapter().loadMoreEnd();
                            }
                        }
                        // The loading flag is cleared and onRequestFinished runs even when
                        // res.success() is false. onError clears the pending flag instead, with no
                        // auto-select.
                        request.setLoading(false);
                        onRequestFinished(request);
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                        request.setLoading(false);
                        setPendingFlag(false);
                    }
                }).requestWithDialogOption(true);
            }
        }, adapter, recyclerView)).setupDefault(getContext());
    }

    /**
     * Acts only while a scan or loadTab is pending. Exactly one loaded item is passed to
     * onObjectSelected. With 0 or 3 items the list is just shown, and in every case the pending
     * value and flag are cleared.
     */
    public void onRequestFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                onObjectSelected(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    @Override
    public void loadTab(String keyWord) {
        searchEdit.setText(keyWord);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Items that are not ProductBedDan are dropped, because onItemSelected takes only that type.
     */
    private void onObjectSelected(Object object) {
        if (!(object instanceof ProductBedDan)) {
            return;
        }
        onItemSelected((ProductBedDan) object);
    }

    /**
     * Does nothing before bindData has created the adapter. Restarts paging from the first page
     * and clears the header text once the reload is done, so the totals from the old query are not
     * left showing.
     */
    public void refreshList() {
        if (adapter == null) return;

        ((FlowSewToMakeProcessAdapter) adapter).setDefaultIndex(defaultIndex);
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((FlowSewToMakeProcessAdapter) adapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onViewClick(View v) {
        int resId = v.getId();

        if (resId == R.id.btn_query) {
            refreshList();
        } else if (resId == R.id.tvFactory) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                    .withInt(StringFogRuntime.b(new byte[]{}), 4)
                    .navigation(getActivity(), 20);
        } else if (resId == R.id.tvStyle) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), styleCode)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);

        } else if (resId == R.id.tvClient) {

            // A null clientId is sent as "" because withString is given the id directly. The
            // client view's hint is trimmed and passed along.
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                    .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                    .navigation(getActivity(), 6);
        }

    }

    /**
     * The dialog text joins the bed keys from FlowBedKey with factoryName. The first action only
     * dismisses. The confirm action sends bedKeys and bigNoString.
     */
    public final void showSubmitConfirm(final ArrayList<ProductBedDan> dans, final String bigNoString, final String factoryName, final boolean reset) {
        final boolean isSingle = dans.size() == 1;
        final String bedKeys = FlowBedKey.joinBedKeys(dans);
        new QMUIDialog.MessageDialogBuilder(hostContext).setTitle(R.string.sumbit_confirm).setMessage(StringFogRuntime.b(new byte[]{}) + bedKeys
                + StringFogRuntime.b(new byte[]{}) + factoryName + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), 2, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();

                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{}))
                        .setLifecycleOwner(AddProcSewFagment.this)
                        .putBody(StringFogRuntime.b(new byte[]{}), bedKeys)
                        .putBody(StringFogRuntime.b(new byte[]{}), bigNoString)
                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .setType(new TypeToken<BsResult>() {
                        }.getType()).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult res) {
                        // The server message is shown whether the submit succeeded or not.
                        showMessage(res.msg);
                        if (res.success()) {
                            // A single row is updated in place: tableName takes factoryName and
                            // tableId takes bigNoString parsed as an integer. For example, "12"
                            // gives 12, while a non-numeric string makes parseInt throw. With
                            // reset set, a follow-on screen opens under code 15; otherwise, and
                            // always for several rows, the list reloads.
                            if (isSingle) {
                                ProductBedDan dan = dans.get(0);
                                dan.tableName = factoryName;
                                dan.tableId = Integer.parseInt(bigNoString);
                                if (reset) {
                                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                                            .withObject(StringFogRuntime.b(new byte[]{}), SewItem.byDanBedItem(dan))
                                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                                            .navigation((Activity) hostContext, 15);
                                } else {
                                    refreshList();
                                }
                            } else {
                                refreshList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        showMessage(t != null ? t.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * A null or empty list shows a message and never reaches the confirm dialog.
     */
    public final void submitItems(ArrayList<ProductBedDan> dans, String bigNoString, String factoryName, boolean reset) {
        if (DataUtil.isListEmpty(dans)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        showSubmitConfirm(dans, bigNoString, factoryName, reset);
    }

    private BaseQuickAdapter getAdapter() {
        return adapter;
    }

    private TextView getFactoryView() {
        return factoryView;
    }


    @Override
    public void onRefresh(HashMap<String, String> option) {
        refreshList();
    }


    @Override
    public void onItemMenuBuild(final MultiItemEntity item, BottomMenuDialog.BottomMenuBuilder builder) {
        selectedItem = (ProductBedDan) item;
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(final View widget) {
                // The first two entries only open views keyed by the row's flowId. The second also
                // passes the row's bedNoParam().
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + selectedItem.flowId)
                        .navigation(AddProcSewFagment.this.getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(final View widget) {
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), "" + selectedItem.flowId)
                        .withString(StringFogRuntime.b(new byte[]{}), selectedItem.bedNoParam())
                        .navigation(AddProcSewFagment.this.getActivity());
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When ConfigMaster reports locked, the row is sent wrapped in a one-element list;
                // otherwise the row itself is sent. Both paths return under code 13.
                if (ConfigMaster.getInstance().isLocked()) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), dans)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 13);
                } else {

                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), selectedItem)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                            .navigation(getActivity(), 13);
                }
            }
        });
        builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locked path sends a one-element list. The unlocked path sends the row's
                // tableId and factoryId with the sewing department code. Both return under code
                // 14, which submits selectedItem.
                if (ConfigMaster.getInstance().isLocked()) {
                    ArrayList<ProductBedDan> dans = new ArrayList<>();
                    dans.add(selectedItem);
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withObject(StringFogRuntime.b(new byte[]{}), dans)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .navigation(getActivity(), 14);
                } else {

                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), "" + selectedItem.tableId)
                            .withString(StringFogRuntime.b(new byte[]{}), "" + selectedItem.factoryId)
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                            .withString(StringFogRuntime.b(new byte[]{}), Craft.deptCodeSew())
                            .navigation(getActivity(), 14);

                }
            }
        });

        // The last entry has no listener.
        builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
        BottomMenuDialog dialog = builder.build();
        dialog.setTextColor(CC.black);
        dialog.show(getParentFragmentManager());
    }

    @Override
    public void onItemsRefresh(ArrayList<ProductBedDan> selectedDaans) {
        selectedItems = selectedDaans;
        if (DataUtil.isListEmpty(selectedDaans)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        selectedItem = selectedItems.get(0);
        if (ConfigMaster.getInstance().isLocked()) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedDaans)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation((Activity) hostContext, 17);
        } else {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), "")
                    .withString(StringFogRuntime.b(new byte[]{}), "" + selectedItem.factoryId)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), Craft.deptCodeSew())
                    .withBoolean(StringFogRuntime.b(new byte[]{}), !DataUtil.isListEmpty(selectedItems) && selectedItems.size() > 1)
                    .navigation(getActivity(), 17);
        }
    }

    @Override
    public void onConfirm(ArrayList<ProductBedDan> selectedDaans) {
        if (DataUtil.isListEmpty(selectedDaans)) {
            showMessage(StringFogRuntime.b(new byte[]{}));
            return;
        }
        if (ConfigMaster.getInstance().isLocked()) {
            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedDaans)
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .navigation((Activity) hostContext, 16);

        } else {


            ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                    .withObject(StringFogRuntime.b(new byte[]{}), selectedDaans)
                    .withString(StringFogRuntime.b(new byte[]{}), selectedDaans.size() == 1 ? StringFogRuntime.b(new byte[]{}) : StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                    .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                    .navigation((Activity) hostContext, 16);
        }
    }

}
