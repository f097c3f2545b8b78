/*
 * Shows a paged list of excipient management items, filtered by factory, client, style with
 * sub-style and free search text, and offers per-item actions from a bottom menu. Filter values
 * come back through onActivityResult from picker screens opened in onViewClick. They are stored in
 * fields that loadPage reads each time it builds a page request. bindData creates the adapter
 * first, then the PageLizeRequest in initPageRequest, then loads the first page, and reloadList
 * returns early until the adapter exists. Tab or scan input sets a pending flag so that
 * onDataLoaded can act when a result holds exactly one item.
 */
package com.weltalia.cloth.ui.home.flow.excipientsmanage.fragment;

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
import com.weltalia.cloth.entity.fabricmanagement.ExciManageItem;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.ui.home.flow.excipientsmanage.adapter.ExciManageAdapter;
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

@Route(path = "/home/sub/excipientsmanage/todo/")

public class ExciToDoFagment extends BaseScanFragment implements BaseQuickAdapter.OnItemClickListener, UIRefresh, SubpageInteractive{

    public LinearLayout fullLayout;
    public LinearLayout queryLayout;
    public TextView clientView;
    public LinearLayout searchLayout;
    public TextView styleView;
    public EditText searchEdit;
    public Button queryButton;
    public FrameLayout headerLayout;
    public CoordinatorLayout contentLayout;
    public RecyclerView recyclerView;
    public TextView factoryView;
    /**
     * Filled from route arguments by the generated injector; it is handed to the adapter and
     * chooses the header's second column text.
     */
    @Autowired
    public int defaultIndex;
    public BaseQuickAdapter listAdapter;
    @Autowired
    public String factoryName = "";
    @Autowired
    public String factoryId = "";
    /**
     * Filled from ConfigMaster once the config has loaded, and passed to the factory picker as its
     * choice list.
     */
    public ArrayList<StringIdTag> factoryTags = new ArrayList<>();
    /**
     * Created in initPageRequest and null until bindData runs, which refreshWithNewRequest checks
     * for.
     */
    public PageLizeRequest pageRequest;

    /**
     * Style and sub-style picks returned under request codes 7 and 8; loadPage sends the names,
     * while the ids are only passed back to the pickers.
     */
    public String subId;
    public String subName;
    public String styleId;
    public String styleName;
    /**
     * Client pick from request code 6, cleared to null when the picker returns no name; queries
     * send clientName, and clientId preselects the picker.
     */
    public String clientId;
    public String clientName;
    /**
     * Cleared at the end of each successful-response callback in loadPage.
     */
    public boolean requesting = false;

    @Override
    public CellTitleBar getTitleBar() {
        return null;
    }

    /**
     * Views are bound here before bindData uses them. If a scan value arrived earlier
     * (pendingValue), it goes into the search box and the pending flag is set, so the next loaded
     * page is checked for a single match.
     */
    @Override
    public void initViews(View root_view) {
        fullLayout = root_view.findViewById(R.id.layout_full);
        queryLayout = root_view.findViewById(R.id.llQuery);
        clientView = root_view.findViewById(R.id.tvClient);
        searchLayout = root_view.findViewById(R.id.llSearch);
        styleView = root_view.findViewById(R.id.tvStyle);
        searchEdit = root_view.findViewById(R.id.et);
        queryButton = root_view.findViewById(R.id.btn_query);
        headerLayout = root_view.findViewById(R.id.llHeader);
        contentLayout = root_view.findViewById(R.id.content_main);
        recyclerView = root_view.findViewById(R.id.rcv);
        factoryView = root_view.findViewById(R.id.tvFactory);

        if (pendingValue != null) {
            setPendingFlag(true);
            searchEdit.setText(pendingValue);
        }
        DraggableButtonConfig.create(contentLayout);
    }

    /**
     * The value goes into the search box and the pending flag is set before the Query click, which
     * runs reloadList, so onDataLoaded checks the resulting page.
     */
    @Override
    public void loadTab(String value) {
        searchEdit.setText(value);
        setPendingFlag(true);
        queryButton.performClick();
    }

    /**
     * Called after every page response that reaches onResult. While a switch is pending, a result
     * with exactly one item is passed on as picked, and any other count only clears the pending
     * state. Example: a code matching one row hands that row to onItemPicked, while two rows leave
     * the list for the user. pendingValue is cleared so a later initViews does not apply it again.
     */
    public void onDataLoaded(PageLizeRequest pageRequest) {
        if (isSwitchPending()) {
            if (pageRequest.getItems().size() == 1) {
                handleSingleItem(pageRequest.getItems().get(0));
            }
            setPendingFlag(false);
            pendingValue = null;
        }
    }

    /**
     * The cast relies on the page holding ExciManageItem rows, which is all loadPage adds.
     */
    private void handleSingleItem(Object item) {
        onItemPicked((ExciManageItem) item);

    }

    public final void onItemPicked(ExciManageItem item) {
    }

    /**
     * Picker results are dispatched by request code, and only RESULT_OK is handled, so a cancelled
     * picker leaves the filters unchanged. Codes 6, 7, 8 and 20 only store a filter, which takes
     * effect on the next list load. Code 10 refreshes the list and code 11 handles a scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 7) {
                // This local shadows the subName field; it holds the picked style name.
                String subName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                styleName = subName;
                styleView.setText(subName);
                // When the style picker also returned a sub-style, both are stored and the label
                // shows them joined by DataUtil's default separator. Otherwise the sub-style is
                // cleared and, for a non-empty style id, the sub-style picker opens with request
                // code 8.
                if (data.getBooleanExtra(StringFogRuntime.decode(new byte[]{}), false)) {
                    String styleSubNamePick = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    String styleSubIdPick = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    subId = styleSubIdPick;
                    this.subName = styleSubNamePick;
                    styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, styleSubNamePick));
                } else {
                    subId = "";
                    this.subName = "";
                    if (!TextUtils.isEmpty(styleId)) {
                        //only try to navigate when a vaild style id selected.
                        ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), subId).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), false).navigation(getActivity(), 8);
                    }
                }
            } else if (requestCode == 8) {
                String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // subId is taken from the result even when the returned name is empty.
                subId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                subName = value;
                if(TextUtils.isEmpty(subName)){
                    //rebelive style when sub was empty
                    styleId ="";
                    styleName ="";
                }
                // Runs in both branches, so the label always reflects the current style and
                // sub-style fields.
                styleView.setText(DataUtil.concatWithDefaultSeparator(styleName, subName));
            } else if (requestCode == 6) {
                String clientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // A blank name means nothing was picked, so the id is nulled too; onViewClick
                // turns a null id into an empty string when it reopens the picker.
                if (!TextUtils.isEmpty(clientName)) {
                    clientView.setText(clientName);
                    this.clientId = clientId;
                    this.clientName = clientName;
                } else {
                    //如果选择没有，清理已有的ID选择
                    clientView.setText("");
                    this.clientId = null;
                    this.clientName = null;
                }
            } else if (requestCode == 20) {
                //工厂选择回调
                String clientName = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                String clientId = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                // The factory result is stored without an emptiness check, so whatever the picker
                // returns replaces the current factory id, which every page request sends.
                factoryId = clientId;
                factoryName = clientName;
                factoryView.setText(clientName);
            } else if(requestCode == 10){
                // Code 10 comes back from the two item-menu screens opened with that code;
                // refreshing reloads the rows so the change shows up.
                pageRequest.refresh();
            }else if (requestCode == 11) {
                // Unlike the other branches, the intent is null-checked here. An empty scanned
                // value shows an error, and any other value is looked up through queryByScanCode.
                if (data != null) {
                    String value = data.getStringExtra(StringFogRuntime.decode(new byte[]{}));
                    if (TextUtils.isEmpty(value)) {
                        showError(StringFogRuntime.decode(new byte[]{}));
                    } else {
                        queryByScanCode(value);
                    }
                }
            }

        }
    }

    /**
     * Highlights the tapped row when the adapter supports it, then builds a bottom menu of actions
     * for that item. Two entries open screens with request code 10, so the list refreshes on
     * return, and the others open screens without a result. The finish entry appears only when
     * exCount is 0, and the last entry has no listener.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ItemClickBackgroundEffect) {
            ((ItemClickBackgroundEffect) adapter).setClickPosition(position);
            // Redraws all rows so the highlight moves to the tapped position.
            adapter.notifyDataSetChanged();
        }
        BottomMenuDialog.BottomMenuBuilder builder = new BottomMenuDialog.BottomMenuBuilder();
        // Rows of any other type get no menu.
        Object itemData = adapter.getData().get(position);
        if (itemData instanceof ExciManageItem) {
            final ExciManageItem manageItem = (ExciManageItem) itemData;
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is turned into text by concatenating it with an empty string here and
                    // with String.valueOf below; both produce the same digits.
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "" + manageItem.id).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), "" + manageItem.id).withString(StringFogRuntime.decode(new byte[]{}), manageItem.cutNo).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(manageItem.id)).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(getActivity());
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(manageItem.id)).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(getActivity(), 10);
                }
            });
            builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), String.valueOf(manageItem.id)).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).navigation(getActivity(), 10);
                }
            });
            // Only items whose exCount is zero can be finished.
            if(manageItem.exCount==0) {
                builder.addItem(StringFogRuntime.decode(new byte[]{}), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showFinishConfirm(manageItem);

                    }
                });
            }
            builder.addItem(StringFogRuntime.decode(new byte[]{}), null).build();
            BottomMenuDialog bar = builder.build();
            bar.setTextColor(CC.black);
            bar.show(getParentFragmentManager());
        }
    }

    /**
     * Asks for confirmation before finishing the item. The first action only closes the dialog,
     * and the negative-styled action closes it and posts the item id to the server. The server
     * message is always shown, and the list reloads only on success, so a failed request leaves
     * the rows as they were.
     */
    public void showFinishConfirm(final ExciManageItem exciManageItem) {
        new QMUIDialog.MessageDialogBuilder(getActivity()).setTitle(StringFogRuntime.decode(new byte[]{})).setMessage(StringFogRuntime.decode(new byte[]{}) + exciManageItem.infoInFinishAction() + StringFogRuntime.decode(new byte[]{})).setSkinManager(QMUISkinManager.defaultInstance(getContext())).addAction(StringFogRuntime.decode(new byte[]{}), new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int which) {
                dialog.dismiss();
            }
        }).addAction(0, StringFogRuntime.decode(new byte[]{}), QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int which) {
                dialog.dismiss();
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).setLifecycleOwner(ExciToDoFagment.this).putBody(StringFogRuntime.decode(new byte[]{}), exciManageItem.id).putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).setType(BsResult.class)
                        .setCallback(new ObjectCallback<BsResult>() {
                            @Override
                            public void onResult(BsResult objectBsResult) {
                                showMessage(objectBsResult.msg);
                                if (objectBsResult.success()) {
                                    reloadList();
                                }
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A null throwable falls back to a fixed message instead of a null
                                // text.
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                            }
                        }).requestWithDialog();
            }
        }).create(R.style.QMUI_Dialog).show();
    }

    /**
     * Inflated with a null parent, so the layout_ params on the layout's root element are not
     * resolved against a container.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.frg_exci_todo, null);
    }

    /**
     * Order matters: the adapter must exist before initPageRequest, which passes listAdapter to
     * PageLizeRequest and registers the click listener on it, and reloadList needs both. The
     * factory selector is visible only when the config switch is off. After the tags load, a
     * single tag is auto-selected and its click listener is removed so it cannot be changed, while
     * a factory passed in through the route is just displayed.
     */
    @Override
    public void bindData(View rootView) {
        ExciManageAdapter adapter = new ExciManageAdapter(null);
        listAdapter = adapter;
        adapter.setDefaultIndex(defaultIndex);
        initPageRequest();
        setClickListeners(rootView, new int[]{R.id.tvFactory, R.id.tvClient, R.id.tvStyle, R.id.btn_query});
        ConfigMaster.getInstance().runWhenLoaded(new Runnable() {
            @Override
            public void run() {
                boolean inTagModel = ConfigMaster.getInstance().isSwitchOff();
                factoryView.setVisibility(inTagModel ? View.VISIBLE : View.GONE);
                if (inTagModel) {
                    ConfigMaster.getInstance().runAfterLoad(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared first so each run replaces the tag list instead of appending
                            // to it.
                            factoryTags.clear();
                            ArrayList<StringIdTag> tags = ConfigMaster.getInstance().getTagList();
                            if (TextUtils.isEmpty(factoryName)) {
                                // With zero or several tags and no routed factory, the factory
                                // stays empty until the user picks one.
                                if (tags.size() == 1) {
                                    factoryView.setText(tags.get(0).name);
                                    factoryName = tags.get(0).name;
                                    factoryId = tags.get(0).idString;
                                    factoryView.setOnClickListener(null);
                                }
                            } else {
                                factoryView.setText(factoryName);
                            }
                            factoryTags.addAll(tags);
                        }
                    });
                }

            }
        });
        // The first page loads at once without waiting for the config callbacks, so the first
        // request may go out with an empty factoryId.
        reloadList();
    }

    /**
     * Each filter label opens its picker with its own request code (factory 20, client 6, style
     * 7), which onActivityResult matches, and the current selection goes along so the picker can
     * mark it. Query only reloads, because the filters are read from fields when the request is
     * built.
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tvFactory:
                // factoryTags is passed whole as the choice list; it stays empty until the config
                // tags have loaded.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), factoryId).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withObject(StringFogRuntime.decode(new byte[]{}), factoryTags).withInt(StringFogRuntime.decode(new byte[]{}), 4).navigation(getActivity(), 20);
                break;
            case R.id.tvClient:
                // A null clientId becomes an empty string, and the label's trimmed hint text is
                // passed along.
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).withString(StringFogRuntime.decode(new byte[]{}), clientId == null ? "" : clientId).withString(StringFogRuntime.decode(new byte[]{}), clientView.getHint().toString().trim()).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 6);
                break;
            case R.id.tvStyle:
                ARouter.getInstance().build(StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).withString(StringFogRuntime.decode(new byte[]{}), styleId).withBoolean(StringFogRuntime.decode(new byte[]{}), false).withBoolean(StringFogRuntime.decode(new byte[]{}), true).navigation(getActivity(), 7);
                break;
            case R.id.btn_query:
                reloadList();
                break;
        }
    }

    /**
     * Ties PageLizeRequest to the header, adapter and RecyclerView; loadPage is the callback it
     * uses to fetch each page with the current filters.
     */
    public void initPageRequest() {
        pageRequest = new PageLizeRequest<>(headerLayout, new PageLizable() {
            @Override
            public void onReset(PageLizeRequest pageLizeRequest) {

            }

            @Override
            public void loadPage(final boolean isRefresh, final PageLizeRequest pageRequest) {
                RequestInfo.createWithHeaders().setMethod(StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), "").putBody(StringFogRuntime.decode(new byte[]{}), "").putBody(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).putBody(StringFogRuntime.decode(new byte[]{}), clientName).putBody(StringFogRuntime.decode(new byte[]{}), styleName).putBody(StringFogRuntime.decode(new byte[]{}), subName).putBody(StringFogRuntime.decode(new byte[]{}), searchEdit.getText().toString().trim()).putBody(StringFogRuntime.decode(new byte[]{}), factoryId).putBody(StringFogRuntime.decode(new byte[]{}), "").putBody(StringFogRuntime.decode(new byte[]{}), "").putBody(StringFogRuntime.decode(new byte[]{}), Constans.pageSize).putBody(StringFogRuntime.decode(new byte[]{}), pageRequest.getPageIndex()).setLifecycleOwner(ExciToDoFagment.this)
                        .setType(new TypeToken<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                        }.getType())
                        .setCallback(new ObjectCallback<BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>>>() {
                            @Override
                            public void onResult(BsResult<PageLizeDataWithFinishedProductTotal<ExciManageItem>> objectBsResult) {
                                if (objectBsResult.success()) {
                                    ArrayList<ExciManageItem> data = objectBsResult.val.dt;
                                    // Only the first page, while no items exist yet, sets the
                                    // header: the adapter's totals text from page.t and page.q,
                                    // the column titles, and page.total() handed to setPageSize.
                                    if (pageRequest.getItemCount() == 0) {
                                        ((ExciManageAdapter) listAdapter).setHeaderText(objectBsResult.val.page.t + StringFogRuntime.decode(new byte[]{}) + objectBsResult.val.page.q);
                                        pageRequest.setHeader(new Tablizable() {
                                            @Override
                                            public String getColumn1() {
                                                return ExciManageItem.headerLeftText();
                                            }

                                            @Override
                                            public String getColumn2() {
                                                // The second column title depends on the routed
                                                // defaultIndex.
                                                return ExciManageItem.headerRightText(defaultIndex);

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
                                        pageRequest.setPageSize(objectBsResult.val.page.total());
                                    }
                                    // A non-empty page is appended and the page index advanced.
                                    // While isPageFull is false, load-more stays enabled;
                                    // otherwise loadMoreEnd stops further loading. An empty page
                                    // also ends loading.
                                    if (!DataUtil.isListEmpty(data)) {
                                        for (int i = 0; i < data.size(); i++) {
                                            ExciManageItem pd = data.get(i);
                                            pageRequest.addItem(pd);
                                        }
                                        pageRequest.addData(data);
                                        pageRequest.nextPage();
                                        if (!pageRequest.isPageFull()) {
                                            listAdapter.loadMoreComplete();
                                            listAdapter.setEnableLoadMore(!pageRequest.isPageFull());
                                            listAdapter.notifyDataSetChanged();
                                        } else {
                                            listAdapter.loadMoreEnd();
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        listAdapter.loadMoreEnd();
                                    }
                                }
                                // Also reached when success is false, so the loading flag is
                                // cleared and the pending check still runs. onError clears loading
                                // and the pending flag without calling onDataLoaded.
                                pageRequest.setLoading(false);
                                onDataLoaded(pageRequest);

                                requesting = false;
                            }

                            @Override
                            public void onError(Throwable t) {
                                showMessage(t != null ? t.getMessage() : StringFogRuntime.decode(new byte[]{}));
                                pageRequest.setLoading(false);
                                setPendingFlag(false);
                            }
                        }).requestWithDialogOption(true);
            }

        }, listAdapter, recyclerView);

        pageRequest.setup(getContext(), false);
        // Registered here because listAdapter must already exist; taps open the item menu in
        // onItemClick.
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * Does nothing before bindData has created the adapter, so early calls from onRefresh or
     * onActivityResult are dropped. Otherwise paging restarts and refreshThen's callback clears
     * the totals header, which loadPage sets again on the first page.
     */
    public void reloadList() {
        if (listAdapter == null) {
            return;
        }
        pageRequest.setup(getContext(), true);
        pageRequest.refreshThen(new Runnable() {
            @Override
            public void run() {
                ((ExciManageAdapter) listAdapter).setHeaderText("");
            }
        });
    }

    @Override
    public void onRefresh(HashMap<String, String> msgData) {
        // Any refresh message reloads from the first page; msgData is not read.
        reloadList();
    }


    /**
     * Sends the scanned card number, together with two fixed entries, to the base class's
     * loadScanResult, which does the lookup.
     */
    public void queryByScanCode(String cardNum) {
        loadScanResult(MapWrapper.create().put(StringFogRuntime.decode(new byte[]{}), cardNum).put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).put(StringFogRuntime.decode(new byte[]{}), StringFogRuntime.decode(new byte[]{})).getEntries());
    }


    @Override
    public boolean hasExtraValue() {
        return false;
    }

    @Override
    public String getExtraValue() {
        return null;
    }

    /**
     * param, verifyMode and handler are ignored, and the existing request is refreshed. Before
     * bindData there is no request, so the call is dropped.
     */
    @Override
    public void refreshWithNewRequest(Map param, boolean verifyMode, Handler handler) {
        if (pageRequest == null) {
            return;
        }
        pageRequest.refresh();
    }
}
