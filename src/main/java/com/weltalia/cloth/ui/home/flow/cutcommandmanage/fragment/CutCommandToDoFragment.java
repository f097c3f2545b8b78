/*
 * Shows a paged list of cut command items that can be filtered by factory, client, style and
 * search text, and opens a bottom menu of actions for a tapped row, one of which is a confirmed
 * delete. bindData creates the adapter, builds the PageLizeRequest and starts the first refresh.
 * Each loadPage posts the filter fields as they are at that moment, together with the page index.
 * Picker screens opened from onViewClick come back through onActivityResult, which stores the
 * choice in fields that the next loadPage reads. A pending flag links loadTab and initViews to
 * onLoadFinished, so a search driven by a code is settled when its load completes.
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
import java.util.Map;

@Route(path = "/home/sub/cutcommand/todo/")
public class CutCommandToDoFragment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive {

    public RecyclerView recyclerView;
    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public LinearLayout searchLayout;
    public Button queryBtn;

    public CoordinatorLayout contentLayout;

    public FrameLayout headerLayout;

    /**
     * Always created in bindData as a CutCommandAdapter; the casts in loadPage and refreshList
     * depend on that.
     */
    public BaseQuickAdapter adapter;
    /**
     * Stays null until initPageRequest runs, which is why refreshWithNewRequest checks it first.
     */
    public PageLizeRequest pageRequest;

    /**
     * Passed to the adapter and to the header's right-column text, so one fragment class can serve
     * different tabs.
     */
    @Autowired
    public int defaultTabIndex;

    public String styleCode;
    public String styleName;
    public String subStyleCode;
    public String subStyleName;

    /**
     * The empty default matters: bindData auto-selects a factory only while this is empty.
     */
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    public TextView factoryView;
    public String clientId;
    public String clientName;
    public TextView clientView;
    public EditText searchEdit;
    public TextView styleView;

    /**
     * Rebuilt from the config tag list in bindData and handed to the factory picker as its option
     * list.
     */
    public ArrayList<StringIdTag> factoryList = new ArrayList<>();


    /**
     * Writes the code into the search box and marks a pending search, then performClick routes
     * through onViewClick to refreshList; loadPage reads searchEdit, so the code becomes the query
     * filter.
     */
    @Override
    public void loadTab(String code) {
        searchEdit.setText(code);
        setPendingFlag(true);
        queryBtn.performClick();
    }

    /**
     * Runs after every onResult, whether or not the result succeeded, but does work only while a
     * pending search is flagged. With exactly one item, for example a code that matches a single
     * cut command, that item goes to consume; with zero or three items nothing is consumed. Either
     * way the value and flag are cleared, so later load-more pages are not treated as the code
     * search.
     */
    public void onLoadFinished(PageLizeRequest request) {
        if (isSwitchPending()) {
            if (request.getItems().size() == 1) {
                consume(request.getItems().get(0));
            }
            pendingValue = null;
            setPendingFlag(false);
        }
    }

    /**
     * Asks for confirmation first. The first action only dismisses; the negative-styled second
     * action dismisses and posts the item id. The server message is shown in both outcomes, and
     * only a successful result reloads the list from the first page.
     */
    public final void showDeleteDialog(CutCommandItem item) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.b(new byte[]{})).setMessage(StringFogRuntime.b(new byte[]{}) + item.infoInFinishAction() + StringFogRuntime.b(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.b(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.b(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.b(new byte[]{})).setLifecycleOwner(CutCommandToDoFragment.this).putBody(StringFogRuntime.b(new byte[]{}), item.id).putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).setType(BsResult.class).setCallback(new ObjectCallback<BsResult>() {
                    @Override
                    public void onResult(BsResult result) {
                        showMessage(result.msg);
                        if (result.success()) {
                            refreshList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A null throwable falls back to a fixed message, so showMessage always
                        // gets text.
                        showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                    }
                }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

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
     * Binds every view that later methods use, so nothing else may touch these fields before this
     * runs.
     */
    @Override
    public void initViews(View contentView) {
        fullLayout = contentView.findViewById(R.id.layout_full);
        queryLayout = contentView.findViewById(R.id.llQuery);
        searchLayout = contentView.findViewById(R.id.llSearch);
        searchEdit = contentView.findViewById(R.id.et);
        styleView = contentView.findViewById(R.id.tvStyle);
        clientView = contentView.findViewById(R.id.tvClient);
        queryBtn = contentView.findViewById(R.id.btn_query);
        headerLayout = contentView.findViewById(R.id.llHeader);
        contentLayout = contentView.findViewById(R.id.content_main);
        recyclerView = contentView.findViewById(R.id.rcv);
        factoryView = contentView.findViewById(R.id.tvFactory);

        // A value stored before the views existed is copied into the search box now, and the flag
        // is set so that the next completed load is handled as that search.
        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }

        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * Does nothing unless the result is RESULT_OK, so a cancelled picker leaves every filter
     * unchanged. Codes 6, 7 and 20 match the pickers launched in onViewClick, 8 is launched from
     * the style branch below, and 11 carries a scanned code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                // 一级款式
                String currentName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String currentCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                styleCode = currentCode;
                styleName = currentName;

                styleView.setText(currentName);

                // If the picker also returned a second-level style, both names are shown joined.
                // Otherwise the sub-style is cleared, and when a first-level style was chosen the
                // second-level picker opens with request code 8, passing the now-empty
                // subStyleCode.
                if (data.getBooleanExtra(StringFogRuntime.b(new byte[]{}), false)) {
                    String subName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    String subCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                    subStyleCode = subCode;
                    subStyleName = subName;

                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
                } else {
                    subStyleName = "";
                    subStyleCode = "";

                    if (!TextUtils.isEmpty(styleCode)) {
                        ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), subStyleCode).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                // 二级款式
                String currentName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                String currentCode = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                subStyleCode = currentCode;
                subStyleName = currentName;

                // An empty sub-style name also clears the first-level style, so clearing the
                // second step removes the whole style filter from the next query.
                if (TextUtils.isEmpty(subStyleName)) {
                    styleCode = "";
                    styleName = "";
                }

                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subStyleName));
            } else if (requestCode == 6) {
                // 客户
                String clientIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String clientIdName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));

                // A non-empty first extra is shown and kept as clientName, which loadPage sends,
                // and the second extra is kept as clientId, which onViewClick passes back to the
                // picker. An empty first extra nulls both, so the next query has no client filter.
                if (!TextUtils.isEmpty(clientIdString)) {
                    clientView.setText(clientIdString);
                    clientId = clientIdName;
                    clientName = clientIdString;
                } else {
                    clientView.setText("");
                    clientId = null;
                    clientName = null;
                }
            } else if (requestCode == 20) {
                // The first extra is displayed and kept as factoryName; the second becomes
                // factoryId, which is what loadPage sends.
                String factoryIdString = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                String factoryIdName = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                factoryName = factoryIdString;
                factoryId = factoryIdName;
                factoryView.setText(factoryIdString);
            } else if (requestCode == 11) {
                // An empty scanned code shows an error and stops without querying; otherwise the
                // code goes to searchByCode.
                if (null != data) {
                    String code = data.getStringExtra(StringFogRuntime.b(new byte[]{}));
                    if (TextUtils.isEmpty(code)) {
                        showError(StringFogRuntime.b(new byte[]{}));
                        return;
                    }

                    searchByCode(code);
                }
            }
        }
    }

    /**
     * Highlights the tapped row when the adapter supports click effects, then builds a bottom menu
     * only for CutCommandItem rows, so other row types get no menu. The two navigation entries
     * pass the item id (the second also passes cutNo), the third opens the delete confirmation,
     * and the fourth has no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        Object nativeItem = adapter.getData().get(position);
        if (nativeItem instanceof CutCommandItem) {
            CutCommandItem item = (CutCommandItem) nativeItem;

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), "" + item.id).withString(StringFogRuntime.b(new byte[]{}), item.cutNo).navigation(getActivity());
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(item);
                }
            });

            builder.addItem(StringFogRuntime.b(new byte[]{}), null).build();
            BottomMenuDialog menuDialog = builder.build();
            menuDialog.setTextColor(CC.black);
            // Shown through the parent fragment manager because this fragment is hosted as a
            // subpage.
            menuDialog.show(getParentFragmentManager());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_marker_todo, null);
    }

    /**
     * Order matters: the adapter must exist before initPageRequest, which hands it to the
     * PageLizeRequest and registers the click listener on it. refreshList also returns early while
     * the adapter is null.
     */
    @Override
    public void bindData(View view) {
        // 创建adapter
        adapter = new CutCommandAdapter(null);
        ((CutCommandAdapter) adapter).setDefaultIndex(defaultTabIndex);


        // 创建分页对象
        initPageRequest();

        // 设置点击监听器
        setClickListeners(view, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});

        // The factory filter is shown only when isSwitchOff returns true. In that case, once the
        // tag list is loaded, an empty factoryName with exactly one tag auto-selects that tag and
        // removes the click listener so the choice cannot be changed, while a preset factoryName
        // is just displayed. The list is cleared before addAll, so running this again does not
        // duplicate options.
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean on = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(on ? View.VISIBLE : View.GONE);
                if (on) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            factoryList.clear();
                            ArrayList<StringIdTag> modeValues = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                if (modeValues.size() == 1) {
                                    factoryView.setText(modeValues.get(0).name);
                                    factoryName = modeValues.get(0).name;
                                    factoryId = modeValues.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryList.addAll(modeValues);
                        }
                    });
                }
            }
        });

        // Does not wait for the config callbacks, so the first page is requested with whatever
        // factoryId holds at this point.
        refreshList();
    }

    /**
     * Ignores the params and handler and reloads with the fragment's current filter fields.
     */
    @Override
    public void refreshWithNewRequest(Map params, boolean userSearch, Handler reqMachineViewHandler) {
        if (pageRequest == null) return;
        pageRequest.refresh();
    }

    public void initPageRequest() {
        pageRequest = new PageLizeRequest(headerLayout, new PageLizable() {

            @Override
            public void onReset(PageLizeRequest request) {
            }

            // Reads clientName, the style names, the trimmed search text and factoryId at call
            // time, so a changed picker or edited search text only takes effect on the next load.
            // The page size comes from a constant, and the page index is taken from the request.
            @Override
            public void loadPage(final boolean isLoadMore, final PageLizeRequest request) {

                RequestInfo.createWithHeaders()
                        .setMethod(StringFogRuntime.b(new byte[]{}))

                        .putBody(StringFogRuntime.b(new byte[]{}), "")

                        .putBody(StringFogRuntime.b(new byte[]{}), "")

                        .putBody(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))

                        .putBody(StringFogRuntime.b(new byte[]{}), clientName)

                        .putBody(StringFogRuntime.b(new byte[]{}), "")

                        .putBody(StringFogRuntime.b(new byte[]{}), styleName)

                        .putBody(StringFogRuntime.b(new byte[]{}), subStyleName)

                        .putBody(StringFogRuntime.b(new byte[]{}), searchEdit.getText().toString().trim())

                        .putBody(StringFogRuntime.b(new byte[]{}), factoryId)

                        .putBody(StringFogRuntime.b(new byte[]{}), Constans.pageSize)

                        .putBody(StringFogRuntime.b(new byte[]{}), request.getPageIndex())

                        .setLifecycleOwner(CutCommandToDoFragment.this)

                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                        }.getType())

                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<CutCommandItem>> result) {
                                if (result.success()) {
                                    ArrayList<CutCommandItem> list = result.val.dt;
                                    // A request with no items means this is the first page after a
                                    // refresh, so only then are the header text (t and q joined,
                                    // for example 12 and 340 giving "12", the separator, then
                                    // "340"), the column header and the total used by isPageFull
                                    // set.
                                    if (request.getItemCount() == 0) {
                                        ((CutCommandAdapter) adapter).setHeaderText(result.val.page.t + StringFogRuntime.b(new byte[]{}) + result.val.page.q);
                                        request.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return CutCommandItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                return CutCommandItem.headerRightText(defaultTabIndex);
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
                                    // Each item is added to the request and the whole list to the
                                    // adapter, then the page advances. isPageFull decides whether
                                    // load-more ends or stays open for another page.
                                    if (!DataUtil.isListEmpty(list)) {
                                        CutCommandItem item;
                                        for (int i = 0; i < list.size(); i++) {
                                            item = list.get(i);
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
                                    } else {
                                        // An empty page ends load-more without advancing the page
                                        // index.
                                        adapter.loadMoreEnd();
                                    }

                                }
                                // Reset on every result, successful or not, so the next load is
                                // not blocked; onLoadFinished then settles any pending search.
                                request.setLoading(false);

                                onLoadFinished(request);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // On failure the loading state and the pending flag are cleared,
                                // but pendingValue is left as it is.
                                showMessage(throwable != null ? throwable.getMessage() : StringFogRuntime.b(new byte[]{}));
                                request.setLoading(false);

                                setPendingFlag(false);
                            }
                        })
                        .requestWithDialogOption(true);
            }
        }, adapter, recyclerView);

        // Set up before the click listener is attached; refreshList repeats setup with true before
        // each refresh.
        pageRequest.setup(getContext(), false);

        adapter.setOnItemClickListener(this);
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Re-runs setup and restarts from the first page. The runnable clears the header text, and
        // the first-page response sets it again with the new totals.
        if (adapter == null) return;

        pageRequest.setup(getContext(), true);

        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((CutCommandAdapter) adapter).setHeaderText("");
            }
        });
    }

    /**
     * Wraps the scanned code with two fixed entries and hands the map to the base class's
     * loadScanResult rather than to this list's query.
     */
    public void searchByCode(String code) {
        Map<String, String> params = MapWrapper.create().put(StringFogRuntime.b(new byte[]{}), code).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).put(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).getEntries();

        loadScanResult(params);
    }

    @Override
    public void onRefresh(HashMap<String, String> refreshExtras) {
        refreshList();
    }

    private void consume(Object nativeItem) {
    }

    /**
     * The query button reloads with the current filters. Each picker receives its current
     * selection so it can mark it: the style picker gets styleCode (code 7), the client picker
     * gets clientId or an empty string plus the hint text (code 6), and the factory picker gets
     * factoryId and factoryList (code 20). The returned request code selects the matching branch
     * in onActivityResult.
     */
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                refreshList();
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{})).withString(StringFogRuntime.b(new byte[]{}), styleCode).withBoolean(StringFogRuntime.b(new byte[]{}), false).withBoolean(StringFogRuntime.b(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.tvClient:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .withString(StringFogRuntime.b(new byte[]{}), clientId == null ? "" : clientId)
                        .withString(StringFogRuntime.b(new byte[]{}), clientView.getHint().toString().trim())
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withBoolean(StringFogRuntime.b(new byte[]{}), true)
                        .navigation(getActivity(), 6);
                break;
            case R.id.tvFactory:
                ARouter.getInstance().build(StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), StringFogRuntime.b(new byte[]{}))
                        .withString(StringFogRuntime.b(new byte[]{}), factoryId)
                        .withBoolean(StringFogRuntime.b(new byte[]{}), false)
                        .withObject(StringFogRuntime.b(new byte[]{}), factoryList)
                        .withInt(StringFogRuntime.b(new byte[]{}), 4)
                        .navigation(getActivity(), 20);
                break;
        }
    }
}
